/*
 * Binds a SinginActivity's top bar, tab layout and list fields to views found by id, and unbind
 * sets the same three fields back to null, once only.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class SinginActivity_ViewBinding implements Unbinder {
    private SinginActivity target;

    @UiThread
    public SinginActivity_ViewBinding(SinginActivity target) {
        // The decor view is the search root, so the layout must already be set, as onCreate does
        // with setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SinginActivity_ViewBinding(SinginActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, rather than leaving
        // the field null.
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SinginActivity target = this.target;
        // Clearing target first makes a repeat unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
        target.mTabLayout = null;
        target.mList = null;
    }
}
