/*
 * Connects the top bar, tab strip, pager and add button of RestaurantFeedbackListActivity to the
 * views with their ids, and clears them on unbind.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class RestaurantFeedbackListActivity_ViewBinding implements Unbinder {
    private RestaurantFeedbackListActivity target;

    @UiThread
    public RestaurantFeedbackListActivity_ViewBinding(RestaurantFeedbackListActivity target) {
        // Uses the window's decor view as the lookup root when no view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RestaurantFeedbackListActivity_ViewBinding(RestaurantFeedbackListActivity target, View source) {
        this.target = target;

        // Any missing id or mismatched view type throws here, before initView can run.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurantFeedbackListActivity target = this.target;
        // A repeated unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views so they are not held past unbinding.
        target.topbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.ivAdd = null;
    }
}
