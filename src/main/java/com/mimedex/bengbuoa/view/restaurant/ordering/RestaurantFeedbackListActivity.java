/*
 * Hosts two feedback list tabs in a ViewPager behind a sliding tab strip and offers a button that
 * opens the add-feedback screen. The first tab is built with newFragment(false) and the second
 * with newFragment(true), in the same order as the titles.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;

public class RestaurantFeedbackListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    /**
     * Titles are matched to fragments by position, so this array and tabs must keep the same order
     * and length.
     */
    String[] tabTitles = {"全部", "我的留言"};
    ArrayList<Fragment> tabs = new ArrayList<>();
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_add)
    ImageView ivAdd;

    public static void start(Context context) {
        Intent starter = new Intent(context, RestaurantFeedbackListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_feedback_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String restaurantOid = getIntent().getStringExtra("restaurant_oid");//餐厅oid
        topbar.setTopBarClickListener(this);
        // The first tab receives false and the second true, matching tabTitles index 0 and 1.
        tabs.add(RestaurantFeedbackListFragment.newFragment(false));
        tabs.add(RestaurantFeedbackListFragment.newFragment(true));
        // SlidingTabLayout builds the pager's adapter from the fragment list and shows the titles
        // by position.
        tabLayout.setViewPager(viewPager, tabTitles, this, tabs);

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result; the add screen refreshes the lists through
                // EventNotifier instead.
                RestaurantAddFeedbackActivity.start(mContext);
            }
        });
    }
}
