/*
 * Binds IMTestFriendFragment's four view fields by id and attaches debouncing click listeners to
 * topbar_right_text and rlFriendRequest. Both listeners forward the clicked view to
 * target.onClick, which chooses the action by view id. The fields view7f0903fb and view7f0902f4
 * keep those two views so that unbind can remove their listeners. unbind then nulls every field
 * and the stored target.
 */
package com.mimedex.bengbuoa.ztest.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class IMTestFriendFragment_ViewBinding implements Unbinder {
    private IMTestFriendFragment target;

    private View view7f0902f4;
    private View view7f0903fb;

    public IMTestFriendFragment_ViewBinding(final IMTestFriendFragment target, View source) {
        this.target = target;

        View view;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tvNewRequest = Utils.findRequiredViewAsType(source, R.id.tvNewRequest, "field 'tvNewRequest'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrClassicFrameLayout.class);
        // The "method 'onClick'" text names the method needing this view in the error raised when
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.topbar_right_text, "method 'onClick'");
        view7f0903fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlFriendRequest, "method 'onClick'");
        view7f0902f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        IMTestFriendFragment target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.tvNewRequest = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Removing the listeners drops their references to the fragment held by these views.
        view7f0903fb.setOnClickListener(null);
        view7f0903fb = null;
        view7f0902f4.setOnClickListener(null);
        view7f0902f4 = null;
    }
}
