// Stand-in for com.zhpan.bannerview's BaseBannerAdapter: the page layout and binding BannerViewPager uses.
package com.zhpan.bannerview;

public abstract class BaseBannerAdapter<T> {
    public abstract int getLayoutId(int viewType);

    public abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);
}
