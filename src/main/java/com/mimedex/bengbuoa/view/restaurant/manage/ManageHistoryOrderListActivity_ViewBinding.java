/*
 * Finds the top bar, tab strip and pager of the history order screen by id, puts them in the
 * activity's fields, and sets them to null again on unbind. Each id must exist in the layout with
 * the listed view type, or binding throws. unbind works only once.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageHistoryOrderListActivity_ViewBinding implements Unbinder {
    private ManageHistoryOrderListActivity target;

    public ManageHistoryOrderListActivity_ViewBinding(ManageHistoryOrderListActivity target) {
        // Searches the activity's decor view, so it works only after the content view has been
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ManageHistoryOrderListActivity_ViewBinding(ManageHistoryOrderListActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ManageHistoryOrderListActivity target = this.target;
        // Reaching this point with no target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
