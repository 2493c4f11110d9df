/*
 * Binds IMTestConversationFragment's topbar, recyclerView and refreshLayout fields to views found
 * by id in the source view. findRequiredViewAsType fails when a view is missing or has the wrong
 * type. unbind nulls those fields and the stored target.
 */
package com.mimedex.bengbuoa.ztest.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.FixScrollerPtrFrameLayout;
import com.mimedex.bengbuoa.widget.FixScrollerRecyclerView;
import com.mimedex.bengbuoa.widget.TopBar;

public class IMTestConversationFragment_ViewBinding implements Unbinder {
    private IMTestConversationFragment target;

    public IMTestConversationFragment_ViewBinding(IMTestConversationFragment target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FixScrollerRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", FixScrollerPtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        IMTestConversationFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
