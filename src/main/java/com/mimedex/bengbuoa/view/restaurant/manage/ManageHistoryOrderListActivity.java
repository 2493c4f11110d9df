/*
 * Shows a restaurant's history orders in two swipeable tabs with one fragment per tab. The
 * restaurant id comes through the intent from start, and initView passes it to both fragments
 * before the tab strip is attached to the pager.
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

/**
 * 历史订单列表
 */
public class ManageHistoryOrderListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Titles are matched to tabs by position, so this order must follow the order in which
     * initView adds the fragments.
     */
    String[] tabTitles={"已接受","不接受"};

    ArrayList<Fragment> tabs = new ArrayList<>();

    /**
     * 启动
     */
    public static void start(Context context, String restaurantOid) {
        Intent starter = new Intent(context, ManageHistoryOrderListActivity.class);
        starter.putExtra("restaurant_oid", restaurantOid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_manage_history_order_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String mRestaurantInfoOid = getIntent().getStringExtra("restaurant_oid");
        topbar.setTopBarClickListener(this);

        // Both tabs list the same restaurant; the only difference between them is the second
        // argument, 2 for the first tab and 3 for the second.
        tabs.add(ManageHistoryOrderListFragment.newFragment(mRestaurantInfoOid,2));
        tabs.add(ManageHistoryOrderListFragment.newFragment(mRestaurantInfoOid,3));
        tabLayout.setViewPager(viewPager,tabTitles,this,tabs);
    }
}
