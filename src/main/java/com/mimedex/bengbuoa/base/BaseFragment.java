/*
 * Base fragment giving screens the same loading dialog, toast, navigation and TopBar dispatch that
 * BaseActivity gives activities, along with a one-time lazy load. onCreate records the host
 * activity as mContext, and onDestroy dismisses the dialog, clears mContext and disposes all
 * subscriptions from addSubscribe. onHiddenChanged tracks visibility and calls onVisiable, which
 * runs lazyLoad at most once, and only when the fragment is visible and isPrepared is true. Unlike
 * the activity, no TopBar click does anything by default, and no status-bar styling is applied.
 */
package com.mimedex.bengbuoa.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionFragment;
import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.PixelSizeUtil;
import com.mimedex.bengbuoa.widget.TopBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends ImmersionFragment implements TipCommonMvpView, TopBar.onTopBarClickListener {
    protected String TAG = getClass().getSimpleName();
    protected View contentView;
    protected Context mContext;
    protected App app;
    protected boolean isVisiable; //当前fragment是否可见
    protected boolean isFirstIn = true; //记录是否是第一次加载
    protected boolean isPrepared; // 标志位，View已经初始化完成（避免空指针异常）
    protected LoadingDialog loadingDialog;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 用来处理取消订阅事件(网络请求等)
     */
    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity; it is null before onCreate and after onDestroy, so
        // helpers that use it (dialogs, inflation, intents) only work between those two calls.
        mContext = getActivity();
        app = App.getInstance();
    }

    /**
     * This runs when a transaction shows or hides the fragment, not when it is first added, so
     * isVisiable only follows show/hide switching.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisiable = true;
            onVisiable();
        } else {
            isVisiable = false;
        }
    }

    /**
     * Example: a hidden fragment is shown, so isVisiable is true; if isPrepared and isFirstIn are
     * both true, isFirstIn becomes false and lazyLoad runs. Later shows skip it. If isPrepared is
     * still false when the fragment is shown, this call loads nothing.
     */
    protected void onVisiable() {
        if (isVisiable && isFirstIn && isPrepared) {
            isFirstIn = false;
            lazyLoad();
        }
    }

    protected void onInVisiable() {
    }

    public App getApp() {
        return this.app;
    }

    protected void registerBus() {
        EventBus.getDefault().register(this);
    }

    protected void unRegisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected <T extends View> T getView(int id, View view) {
        return (T) view.findViewById(id);
    }

    /**
     * Looks up inside contentView, so the subclass must have assigned contentView before calling
     * this.
     */
    protected <T extends View> T getView(int id) {
        return getView(id, contentView);
    }

    protected <T extends View> T getViewFromLayout(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return (T) (inflater.inflate(layoutId, null, false));
    }

    protected <T extends View> T getViewFromLayout(int layoutId, ViewGroup newParent, boolean isAttachToParent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return (T) (inflater.inflate(layoutId, newParent, isAttachToParent));
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before the fragment is torn down, while mContext still refers to
        // the host.
        disMissLoading();
        super.onDestroy();
        mContext = null;
        disposables.dispose();
    }

    public View getContentView() {
        return contentView;
    }

    public void showActivity(Intent intent) {
        startActivity(intent);
    }

    protected void showLoading() {
        showLoading("加载中...");
    }

    /**
     * The dialog is built on mContext, the host activity, so this must run while the fragment is
     * attached.
     */
    protected void showLoading(String msg) {
        // A new dialog replaces the field each time, as in the activity; the earlier
        // dialog is dismissed first.
        disMissLoading();
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setTvMessage(msg);
        loadingDialog.show();
    }

    /**
     * Dismisses whenever a dialog has been created, whether or not it is still showing.
     */
    protected void disMissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public void showActivity(Class<?> cls) {
        this.startActivity(new Intent(mContext, cls));
    }

    @Override
    public void showToast(String msg) {
        CommonUtil.showToast(msg);
    }

    @Override
    public void showLoadingView(String message) {
        showLoading(message);
    }

    @Override
    public void showLoadingView(int resourceId) {
        showLoadingView(getResources().getString(resourceId));
    }

    @Override
    public void disMissLoadingView() {
        disMissLoading();
    }

    @Override
    public void onTopBarViewClick(View view) {
        // Same id dispatch as BaseActivity, but here every hook defaults to doing nothing,
        // including the left image.
        switch (view.getId()) {
            case R.id.topbar_left_img://左边
                onTopBarLeftImgClick();
                break;
            case R.id.topbar_title:
                onTopBarTitleClick();
                break;
            case R.id.topbar_right_img:
                onTopBarRightImgClick();
                break;
            case R.id.topbar_right_text:
                onTopBarRightTextClick();
                break;
            default:
                break;
        }
    }

    /**
     * Skipped while the fragment is not attached, since the density is applied to the host
     * activity.
     */
    public void autoSize() {
        if (getActivity() != null) {
            AutoSize.autoConvertDensity(getActivity(), PixelSizeUtil.getAndroidScreenWidth(mContext), true);
        }
    }

    /**
     * Left empty, so the fragment applies no status-bar settings of its own and keeps the host's.
     */
    @Override
    public void initImmersionBar() {
    }

    /**
     * Hook for the one-time first load triggered from onVisiable.
     */
    protected void lazyLoad() {
    }

    public void onTopBarLeftImgClick() {
    }//左边按钮点击回调

    public void onTopBarTitleClick() {
    }//标题点击回调

    public void onTopBarRightImgClick() {
    }//右边的按钮点击回调

    public void onTopBarRightTextClick() {
    }//右边的文本点击回调
}
