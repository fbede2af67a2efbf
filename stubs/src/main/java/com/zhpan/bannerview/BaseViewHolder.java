// Stand-in for com.zhpan.bannerview's BaseViewHolder: holds one inflated page and finds views in it.
package com.zhpan.bannerview;

import android.view.View;

public class BaseViewHolder<T> {
    private final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public <V extends View> V findViewById(int viewId) {
        return itemView.findViewById(viewId);
    }
}
