/*
 * Base activity that screens extend to get the user's theme, AutoSize density, a status bar tinted
 * with the theme color, and helpers for loading dialogs, toasts, navigation and the soft keyboard.
 * onCreate applies the theme before the framework creates the window, then sets mContext and app,
 * initialises the status bar and starts a screen observer that opens KeepAliveActivity whenever
 * the screen turns off. onDestroy undoes this: it dismisses the dialog, disposes every
 * subscription passed to addSubscribe and shuts the observer down. Clicks on the TopBar are routed
 * by view id to four hooks that subclasses may override.
 */
package com.mimedex.bengbuoa.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.gyf.barlibrary.ImmersionBar;
import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.PixelSizeUtil;
import com.mimedex.bengbuoa.util.ThemeUtil;
import com.mimedex.bengbuoa.widget.TopBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeCompat;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements TipCommonMvpView, TopBar.onTopBarClickListener {
    protected Context mContext;
    protected App app;
    /**
     * Taken from the runtime class, so it holds the concrete subclass's simple name rather than
     * BaseActivity; the lifecycle logs use it to tell screens apart.
     */
    protected String TAG = getClass().getSimpleName();
    protected LoadingDialog loadingDialog;
    /**
     * Subscriptions handed to addSubscribe collect here and are all disposed together in
     * onDestroy, so pending requests stop calling back into a destroyed screen.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Shared failure handler for API calls: after the base class handles the error, its text is
     * shown to the user as a toast from this activity.
     */
    public ApiFailAction failAction = new ApiFailAction() {
        @Override
        public void onFail(String ex) {
            super.onFail(ex);
            BaseActivity.this.showToast(ex);
        }
    };

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created in initKeepAlie during onCreate and shut down in onDestroy; it is package-private,
     * so other classes in this package can reach it.
     */
    ScreenObserver observer;

    /**
     * The cast is unchecked: if the caller assigns the result to the wrong view type, the
     * ClassCastException appears at the caller's assignment, not here.
     */
    protected <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    protected <T extends View> T getViewFromLayout(int layoutId) {
        return getViewFromLayout(layoutId, null, false);
    }

    protected <T extends View> T getViewFromLayout(int layoutId, ViewGroup newParent, boolean isAttachToParent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return (T) (inflater.inflate(layoutId, newParent, isAttachToParent));
    }

    /**
     * Inflates a new, unattached copy of the layout and returns only the child with viewId; the
     * rest of the inflated tree is not kept.
     */
    protected <T extends View> T getViewFromLayout(int layoutId, int viewId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(layoutId, null, false);
        return (T) (view.findViewById(viewId));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 主题必须在super.onCreate之前设置
        initTheme();
        super.onCreate(savedInstanceState);
        LogX.e("retrofit", "onCreate() [" + TAG + "]");
        // mContext must be set before immersionBar() runs on the next lines, because that method
        // reads the primary color through mContext.
        mContext = this;
        app = App.getInstance();
        immersionBar().init();
        initKeepAlie();
    }

    protected void initTheme() {
        int theme = ThemeUtil.getInstance().getCurrentTheme();
        setTheme(theme);
    }

    /**
     * Each activity instance registers its own observer. Only screen-off does real work, by
     * launching KeepAliveActivity; screen-on and user-present only log.
     */
    private void initKeepAlie() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        observer = new ScreenObserver(this);
        observer.startObserver(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                LogX.e("ON!!!!!!!!!!!!!!!!!!!!!!!");
            }

            @Override
            public void onScreenOff() {
                LogX.e("OFF!!!!!!!!!!!!!!!!!!!!!!!");
                KeepAliveActivity.Start(mContext);
            }

            @Override
            public void onUserPresent() {
                LogX.d(TAG, "onUserPresent !!!!!!!!!!!!!!!!!!!!!");
            }
        });
    }

    /**
     * Returns a builder that has not been applied yet: the status bar takes the theme's
     * colorPrimary, content fits below the system bars and keyboard handling is off. The caller
     * must call init(), as onCreate does, and subclasses can override this to change the settings.
     */
    public ImmersionBar immersionBar() {
        int colorPrimary = ThemeUtil.getColorPrimary(mContext);
        return ImmersionBar.with(this)
                .keyboardEnable(false).fitsSystemWindows(true)
                .statusBarColor(colorPrimary);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the window goes away, so no dialog is left
        // attached to a finishing activity.
        disMissLoadingView();
        super.onDestroy();
        mContext = null;
        ImmersionBar.with(this).destroy();
        disposables.dispose();
        // This depends on onCreate having run, since observer is only created there.
        observer.shutdownObserver();
        LogX.e("retrofit", "onDestroy() [" + TAG + "]");
    }

    public void autoSize() {
        AutoSize.autoConvertDensity(this, PixelSizeUtil.getAndroidScreenWidth(mContext), true);
    }

    /**
     * Every resource lookup first reapplies AutoSize's density to the global resources, so
     * dimensions read through this activity use the adapted metrics.
     */
    @Override
    public Resources getResources() {
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        return super.getResources();
    }

    public void showActivity(Intent intent) {
        this.startActivity(intent);
    }

    public void showActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public void showActivity(Class<?> cls) {
        this.startActivity(new Intent(mContext, cls));
    }

    /**
     * Starts the target and finishes this activity, so pressing back from the new screen does not
     * return here.
     */
    public void skipActivity(Class<?> cls) {
        this.showActivity(cls);
        this.finish();
    }

    /**
     * Builds an explicit intent for a component given by package name and full class name, which
     * may belong to another app.
     */
    public void showActivity(String packageTo, String clazz) {
        Intent intent = new Intent();
        intent.setClassName(packageTo, clazz);
        this.startActivity(intent);
    }

    /**
     * Here packageTo is used as a class name inside this app's own package, because setClassName
     * receives the context.
     */
    public void showActivity(String packageTo) {
        Intent intent = new Intent();
        intent.setClassName(mContext, packageTo);
        this.startActivity(intent);
    }

    /**
     * Subscribing and unsubscribing must be paired, for example in onCreate and onDestroy;
     * EventBus rejects a second register of the same object.
     */
    protected void registerBus() {
        EventBus.getDefault().register(this);
    }

    protected void unRegisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoadingView(int resourceId) {
        showLoadingView(getResources().getString(resourceId));
    }

    @Override
    public void showLoadingView(String msg) {
        // Each call makes a new dialog and overwrites the field, so a dialog still showing from an
        // earlier call is dismissed first.
        disMissLoadingView();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTvMessage(msg);
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        CommonUtil.showToast(msg);
    }

    /**
     * Shows the dialog with the default text "加载中..." (loading).
     */
    protected void showLoading() {
        showLoadingView("加载中...");
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // Using the decor view's window token hides the keyboard whichever view currently has
        // focus; the isActive check skips the call when no input method is active.
        InputMethodManager in = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (in != null && in.isActive()) {
            in.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        // The field is made focusable and given focus first so the keyboard forced open below
        // types into this EditText.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager in = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        in.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void disMissLoadingView() {
        // Safe to call repeatedly: it does nothing when no dialog was created or the current one
        // is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onTopBarViewClick(View view) {
        // Ids other than the four TopBar ids are ignored.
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
     * By default the left image acts like back and closes the screen.
     */
    public void onTopBarLeftImgClick() {
        finish();
    }//左边按钮点击回调

    /**
     * 用来处理取消订阅事件(网络请求等)
     */
    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The remaining hooks are empty by default; subclasses override the ones their TopBar uses.
     */
    public void onTopBarTitleClick() {
    }//标题点击回调

    public void onTopBarRightImgClick() {
    }//右边的按钮点击回调

    public void onTopBarRightTextClick() {
    }//右边的文本点击回调

}
