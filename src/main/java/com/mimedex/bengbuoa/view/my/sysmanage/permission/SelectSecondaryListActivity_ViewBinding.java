/*
 * Binds topbar and recyclerView of SelectSecondaryListActivity for ButterKnife.bind; the
 * one-argument constructor uses the window's decor view as the root that both views are looked up
 * in, and unbind sets both fields back to null.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.permission;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class SelectSecondaryListActivity_ViewBinding implements Unbinder {
    private SelectSecondaryListActivity target;

    public SelectSecondaryListActivity_ViewBinding(SelectSecondaryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectSecondaryListActivity_ViewBinding(SelectSecondaryListActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        // The id here is recyclerView, while the other screen uses recycler_view; each must match
        // its own layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectSecondaryListActivity target = this.target;
        // unbind works once; a second call throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.recyclerView = null;
    }
}
