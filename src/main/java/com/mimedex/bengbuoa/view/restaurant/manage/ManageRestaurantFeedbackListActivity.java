/*
 * Shows a restaurant's feedback in two swipeable tabs, one per processing status. start passes the
 * restaurant oid as an intent extra. onCreate binds the views and builds one feedback list
 * fragment per status, then attaches both tabs to the ViewPager through the tab layout.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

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

public class ManageRestaurantFeedbackListActivity extends BaseActivity {
    /**
     * Titles match the tabs list by index: "待处理" goes with status 1 and "已处理" with status 2.
     */
    String[] tabTitles = {"待处理", "已处理"};
    ArrayList<Fragment> tabs = new ArrayList<>();
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The oid goes under "restaurant_oid", the extra initView reads back.
     */
    public static void start(Context context, String restaurantOid) {
        Intent starter = new Intent(context, ManageRestaurantFeedbackListActivity.class);
        starter.putExtra("restaurant_oid", restaurantOid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_feedback_list);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        String restaurantOid = getIntent().getStringExtra("restaurant_oid");
        topbar.setTopBarClickListener(this);
        // The two tabs are added in the same order as tabTitles, so adding or reordering a tab
        // means updating both.
        tabs.add(ManageRestaurantFeedbackListFragment.newFragment(restaurantOid, 1));
        tabs.add(ManageRestaurantFeedbackListFragment.newFragment(restaurantOid, 2));
        // Links the tab strip to the pager, using this activity and the fragment list to back the
        // pages.
        tabLayout.setViewPager(viewPager, tabTitles, this, tabs);
    }
}
