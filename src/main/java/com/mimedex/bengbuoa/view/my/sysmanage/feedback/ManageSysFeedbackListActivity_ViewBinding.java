/*
 * Connects ManageSysFeedbackListActivity's top bar, tab layout and pager fields to views in its
 * layout, and clears them again. The one-argument constructor searches the activity's decor view.
 * Each id lookup fails if the view is missing or has another type. unbind nulls the fields and the
 * stored target.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.feedback;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageSysFeedbackListActivity_ViewBinding implements Unbinder {
    private ManageSysFeedbackListActivity target;

    public ManageSysFeedbackListActivity_ViewBinding(ManageSysFeedbackListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ManageSysFeedbackListActivity_ViewBinding(ManageSysFeedbackListActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ManageSysFeedbackListActivity target = this.target;
        // target is null only after an earlier unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
