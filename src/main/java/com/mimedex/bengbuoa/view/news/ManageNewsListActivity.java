/*
 * Shows the current user's news in two tabs, published and drafts, but only after the server
 * confirms that the user may publish news. onCreate binds the views, sets up the top bar, then
 * calls checkingPermission. On success the tab strip and pager are made visible, the top bar's
 * right image is enabled, and two ManageNewsListFragment pages are attached with status "1" and
 * "2". Error code 0 shows an empty view saying the user has no permission; any other error or
 * failure only shows a toast. Tapping the top bar's right image opens ReleaseNewsActivity.
 */
package com.mimedex.bengbuoa.view.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;

public class ManageNewsListActivity extends BaseActivity {


    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;


    /**
     * Titles pair with pages by index: index 0 goes with the status "1" page and index 1 with the
     * status "2" page added in onSuccess.
     */
    String[] tabTitles = new String[]{"我发布的", "草稿"};
    ArrayList<Fragment> tabs = new ArrayList<>();

    /**
     * Launches the screen without extras; the user id comes from app when the permission check
     * runs.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ManageNewsListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_announcement_list);
        // Binding must come before initView and checkingPermission, because both of them use the
        // bound view fields.
        ButterKnife.bind(this);

        initView();
        checkingPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initView() {
        // Registering this activity as the listener is what routes right-image taps to
        // onTopBarRightImgClick.
        topbar.setTitleText("新闻")
                .setTopBarClickListener(this);
    }

    private void checkingPermission() {
        // The loading view is dismissed in every outcome callback: onSuccess, onError and onFail.
        showLoading();

        addSubscribe(ApiManger.getInstance().getApiService().getNewsJurisdiction(app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase bean) {
                        disMissLoadingView();
                        tabLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        // The publish entry is enabled only on this path, once the server has
                        // accepted the permission check.
                        topbar.setRightImgEnable(true);

                        // The order of these adds must match tabTitles, so that tab 0 lists status
                        // "1" and tab 1 lists status "2".
                        tabs.add(ManageNewsListFragment.newManageNewsListFragment("1"));
                        tabs.add(ManageNewsListFragment.newManageNewsListFragment("2"));

                        tabLayout.setViewPager(viewPager, tabTitles, ManageNewsListActivity.this, tabs);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        disMissLoadingView();
                        // For this request, error code 0 means the user lacks permission, so the
                        // tabs are never set up and the empty view explains why; any other code is
                        // shown as a toast.
                        if (errorCode == 0) {
                            //没有发布新闻的权限
                            emptyview.setVisibility(View.VISIBLE);
                            emptyview.setImgEmptyRes(R.drawable.img_empty2);
                            emptyview.showEmptyNoBtn("您还没有发布新闻的权限");
                        } else {
                            showToast(errorMsg);
                        }
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        disMissLoadingView();
                        showToast(errMsg);
                    }
                }));

    }

    /**
     * Opens the news publishing screen; this only takes effect after onSuccess has enabled the
     * right image.
     */
    @Override
    public void onTopBarRightImgClick() {
        //发布新闻
        ReleaseNewsActivity.start(mContext);
    }
}
