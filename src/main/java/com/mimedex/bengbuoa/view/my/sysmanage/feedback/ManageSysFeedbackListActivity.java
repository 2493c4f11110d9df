/*
 * Shows the feedback management screen as two tabs, 待处理 and 已处理, each holding a
 * ManageSysFeedbackListFragment. initView creates the fragments for statuses 1 and 2 in the same
 * order as tabTitles, then hands the pager, titles and fragments to the tab layout.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 系统意见反馈管理列表
 */
public class ManageSysFeedbackListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Titles are matched to fragments by index, so this array and tabs must keep the same length
     * and order.
     */
    String[] tabTitles = new String[]{"待处理", "已处理"};
    ArrayList<Fragment> tabs = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ManageSysFeedbackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_feedback_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        tabs.add(ManageSysFeedbackListFragment.newFragment(1));
        tabs.add(ManageSysFeedbackListFragment.newFragment(2));
        tabLayout.setViewPager(viewPager,tabTitles,this,tabs);
    }
}
