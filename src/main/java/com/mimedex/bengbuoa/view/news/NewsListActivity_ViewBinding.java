/*
 * Fills the activity's four view fields, including the search box, by looking up each id in a root
 * view, and clears them on unbind. The one-argument constructor uses the window's decor view as
 * that root. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.mimedex.bengbuoa.view.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class NewsListActivity_ViewBinding implements Unbinder {
    private NewsListActivity target;

    public NewsListActivity_ViewBinding(NewsListActivity target) {
        // The decor view contains the whole content layout, so every bound id can be found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        // The search box must be an EditText in the layout; a missing id or another type makes
        // this lookup throw.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NewsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here means a repeated unbind is caught by the null check above.
        this.target = null;

        target.topbar = null;
        target.etSearch = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
