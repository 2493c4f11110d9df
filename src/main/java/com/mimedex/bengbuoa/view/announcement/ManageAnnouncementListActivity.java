/*
 * Lets the user manage their own announcements, with tabs for published items and drafts and a
 * top-bar button for creating a new one. onCreate binds the views, sets the title and then asks
 * the server whether the user may publish. Only a successful answer reveals the tabs, enables the
 * top-bar image and builds the two list fragments. An error with code 0 shows a no-permission
 * empty view instead, and other errors show a toast.
 */
package com.mimedex.bengbuoa.view.announcement;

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

/**
 * 公告列表  带发布功能
 */
public class ManageAnnouncementListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;

    /**
     * The titles follow the order of the fragments added in checkingPermission: status "1" first,
     * then "2" for drafts.
     */
    String[] tabTitles = {"我发布的", "草稿"};
    ArrayList<Fragment> tabs = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ManageAnnouncementListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_announcement_list);

        // Binding has to come before initView and checkingPermission, because both use the bound
        // views.
        ButterKnife.bind(this);

        initView();

        checkingPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        topbar.setTitleText("公告")
                .setTopBarClickListener(this);
    }

    /**
     * 检查权限    是否可以发布公告
     */
    private void checkingPermission() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getNoticeJurisdiction(app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase data) {
                        disMissLoadingView();
                        // The tab strip and the pager are made visible only here, so a user
                        // without permission sees neither.
                        tabLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        topbar.setRightImgEnable(true);
                        // Each fragment keeps its argument as the isPublish value it sends with
                        // its list request.
                        tabs.add(ManageAnnouncementListFragment.newManageAnnouncementListFragment("1"));
                        tabs.add(ManageAnnouncementListFragment.newManageAnnouncementListFragment("2"));
                        tabLayout.setViewPager(viewPager, tabTitles, ManageAnnouncementListActivity.this, tabs);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        disMissLoadingView();
                        // Code 0 is treated as having no permission. Any other error code shows
                        // the server message as a toast.
                        if (errorCode == 0) {
                            emptyview.setVisibility(View.VISIBLE);
                            emptyview.setImgEmptyRes(R.drawable.img_empty2);
                            emptyview.showEmptyNoBtn("您还没有发布公告的权限");
                        } else {
                            showToast(msg);
                        }
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        disMissLoadingView();
                        showToast(error);
                    }
                }));

    }

    /**
     * Opens the release screen. The right image is enabled only in the permission-check success
     * branch.
     */
    @Override
    public void onTopBarRightImgClick() {
        ReleaseAnnouncementActivity.start(mContext);
    }
}
