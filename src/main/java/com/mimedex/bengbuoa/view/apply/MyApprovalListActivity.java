/*
 * Hosts two MyApprovalListFragment tabs, pending and processed, in a ViewPager under a
 * SlidingTabLayout, and lets an intent extra choose which tab shows first. start puts the status
 * into the intent, and initView reads it only after the tabs are built, so the page switch has
 * pages to move to.
 */
package com.mimedex.bengbuoa.view.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;

/**
 * 我的审批列表
 */
public class MyApprovalListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Titles are matched to tabs by index, so their order must follow the fragments added in
     * initView.
     */
    String[] tabTitles = {"待处理", "已处理"};
    ArrayList<Fragment> tabs = new ArrayList<>();

    public static void start(Context mContext,String approvalStatus) {
        Intent intent = new Intent(mContext, MyApprovalListActivity.class);
        intent.putExtra("approval_status",approvalStatus);
        mContext.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_approval_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        //1待处理 2已处理
        tabs.add(MyApprovalListFragment.newMyApprovalListFragment("1"));
        tabs.add(MyApprovalListFragment.newMyApprovalListFragment("2"));
        tabLayout.setViewPager(viewPager, tabTitles, this, tabs);
        String approval_status = getIntent().getStringExtra("approval_status");
        // Only "2" moves to the second tab; null, "1" or any other value leaves the first tab
        // showing.
        if("2".equals(approval_status)){
            viewPager.setCurrentItem(1);
        }
    }

    @Override public void onTopBarRightImgClick() {
        SearchMyApprovalListActivity.start(mContext);
    }
}
