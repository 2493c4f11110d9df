/*
 * Fills the fragment's three view fields by looking up each id in the fragment's inflated view,
 * and nulls them on unbind. Only the two-argument constructor exists, so the caller must pass the
 * root view. A second unbind throws IllegalStateException because target is already null.
 */
package com.mimedex.bengbuoa.view.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ManageNewsListFragment_ViewBinding implements Unbinder {
    private ManageNewsListFragment target;

    public ManageNewsListFragment_ViewBinding(ManageNewsListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type, so
        // fragment_announcement_list must contain all three.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    }

    @Override
    public void unbind() {
        ManageNewsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields is what lets a repeated unbind be detected.
        this.target = null;

        target.list = null;
        target.refreshLayout = null;
        target.emptyview = null;
    }
}
