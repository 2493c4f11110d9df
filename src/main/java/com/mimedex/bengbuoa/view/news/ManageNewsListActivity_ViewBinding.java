/*
 * Fills the activity's four view fields by looking up each id in a root view, and clears those
 * fields again on unbind. The one-argument constructor uses the window's decor view as that root.
 * unbind works only once: the first call nulls target, so a second call throws
 * IllegalStateException.
 */
package com.mimedex.bengbuoa.view.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageNewsListActivity_ViewBinding implements Unbinder {
    private ManageNewsListActivity target;

    public ManageNewsListActivity_ViewBinding(ManageNewsListActivity target) {
        // The decor view holds the whole window, so every id in the content layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    public ManageNewsListActivity_ViewBinding(ManageNewsListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain all four ids with these classes.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    }

    @Override
    public void unbind() {
        ManageNewsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail fast instead of nulling the
        // fields twice.
        this.target = null;

        target.topbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.emptyview = null;
    }
}
