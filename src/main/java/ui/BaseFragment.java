/*
 * Base fragment that inflates a shared layout and calls initViews and then initData once its view
 * exists. loadData runs only on the first lazyLoad, which is reached when the visibility hint is
 * true and the view exists, or on a resume while the hint is still true. Subclasses supply the
 * three hooks. showLoading and hideLoading manage a single progress dialog, which is dismissed
 * when the view is destroyed.
 */
package ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.components.SimpleImmersionFragment;

import lib.client.common.base.R;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends SimpleImmersionFragment {

    public boolean isViewCreated = false;
    /**
     * Last value passed to setUserVisibleHint; if the hint is never set it stays false, and
     * onResume never loads.
     */
    public boolean isVisibleToUser = false;
    /**
     * Cleared after the first loadData, so later visibility changes and resumes do not load again.
     */
    public boolean isFirstLoad = true;

    public ProgressDialog progressDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // initViews runs before initData, so data binding can use the views set up there.
        initViews();
        initData(savedInstanceState);
    }

    /**
     * 当Fragment可见时的回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // If visibility arrives before the view exists, nothing loads here; onResume loads later if
        // isVisibleToUser is still set.
        if (isVisibleToUser && isViewCreated) {
            lazyLoad();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismisses a dialog that is still showing so that it does not outlive the view.
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every later resume isFirstLoad is already false, so lazyLoad does nothing.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void initImmersionBar() {
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
        if (isFirstLoad) {
            loadData();
            isFirstLoad = false;
        }
    }


    /**
     * 初始化View
     */
    public abstract void initViews();

    /**
     * 初始化绑定数据
     *
     * @param savedInstanceState 传递值
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 首次可见时加载数据
     */
    public abstract void loadData();

    // 显示ProgressDiaLog
    public void showLoading() {
        // A dialog still on screen is dismissed before it is replaced, so only one shows. The
        // fragment must be attached, because the dialog is built on getActivity().
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setTitle("");
        this.progressDialog.setMessage(getString(R.string.loading));
        this.progressDialog.show();
        return;
    }

    // 隐藏progressDiaLog
    public void hideLoading() {
        // A dialog that is no longer showing keeps its reference here; the next showLoading
        // replaces it anyway.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
