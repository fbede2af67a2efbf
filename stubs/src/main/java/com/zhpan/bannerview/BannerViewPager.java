// Stand-in for com.zhpan.bannerview's BannerViewPager: a plain androidx ViewPager showing one page per item,
// each inflated from the adapter's layout and bound by its bindData. No auto-play, indicator or looping.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BannerViewPager<T> extends ViewPager {
    private BaseBannerAdapter<T> bannerAdapter;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseBannerAdapter<T> adapter) {
        bannerAdapter = adapter;
    }

    /** Accepted and not used: there is no auto-play to stop and start with the lifecycle. */
    public void setLifecycleRegistry(Lifecycle lifecycle) {
    }

    public void create(List<T> data) {
        super.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(getContext()).inflate(bannerAdapter.getLayoutId(0), container, false);
                bannerAdapter.bindData(new BaseViewHolder<>(page), data.get(position), position, data.size());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
