package ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lib.client.common.base.R;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends f.l.a.v.a {

    /**
     * These flags gate lazyLoad: loadData runs once, after the view exists and the fragment is
     * visible.
     */
    public boolean isViewCreated = false;
    public boolean isVisibleToUser = false;
    public boolean isFirstLoad = true;

    public ProgressDialog progressDialog = null;

    @Override
    public View i0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public void e0(Bundle savedInstanceState) {
        super.e0(savedInstanceState);
    }

    @Override
    public void D0(View view, Bundle savedInstanceState) {
        super.D0(view, savedInstanceState);
        isViewCreated = true;
        initViews();
        initData(savedInstanceState);
    }

    /**
     * 当Fragment可见时的回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void q1(boolean isVisibleToUser) {
        super.q1(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // If visibility arrives before the view exists, nothing loads here; z0 loads later if
        // isVisibleToUser is still set.
        if (isVisibleToUser && isViewCreated) {
            lazyLoad();
        }

    }

    @Override
    public void u0() {
        super.u0();

        hideLoading();
    }

    @Override
    public void z0() {
        super.z0();
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void a() {
    }

    /**
     * 懒加载
     */
    public void lazyLoad() {
        if (isFirstLoad) {
            loadData();
            // Cleared only after loadData returns, so a loadData that throws leaves it true and
            // the next call retries.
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
        // A dialog still on screen is dismissed first so only one shows at a time.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = new ProgressDialog(n());
        this.progressDialog.setTitle("");
        this.progressDialog.setMessage(G(R.string.loading));
        this.progressDialog.show();
        return;
    }

    // 隐藏progressDiaLog
    public void hideLoading() {
        // A dialog that is no longer showing keeps its reference; showLoading replaces it anyway.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
