/*
 * Connects the views and the click handler declared in PermissionUserListActivity:
 * ButterKnife.bind finds this class by name, the constructor looks up topbar, recycler_view and
 * emptyView and wires tv_add to onClick, and unbind clears all of it.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.permission;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class PermissionUserListActivity_ViewBinding implements Unbinder {
    private PermissionUserListActivity target;

    /**
     * Keeps the tv_add view so unbind can remove its click listener.
     */
    private View view7f090462;

    public PermissionUserListActivity_ViewBinding(PermissionUserListActivity target) {
        // With only the activity given, the window's decor view is the root that every view is
        // looked up in.
        this(target, target.getWindow().getDecorView());
    }

    public PermissionUserListActivity_ViewBinding(final PermissionUserListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has another type, so a layout
        // mismatch fails at bind time.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RYEmptyView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        view7f090462 = view;
        // DebouncingOnClickListener drops quick repeat taps, so one tap starts one permission
        // check or picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PermissionUserListActivity target = this.target;
        // A second unbind throws instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.recyclerView = null;
        target.emptyView = null;

        view7f090462.setOnClickListener(null);
        view7f090462 = null;
    }
}
