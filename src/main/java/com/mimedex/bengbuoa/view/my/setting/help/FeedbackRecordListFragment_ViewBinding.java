/*
 * Fills the fragment's three view fields by id when ButterKnife.bind runs, and clears them again
 * in unbind.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FeedbackRecordListFragment_ViewBinding implements Unbinder {
    private FeedbackRecordListFragment target;

    public FeedbackRecordListFragment_ViewBinding(FeedbackRecordListFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the layout lacks the id or the
        // view has another type.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    }

    @Override
    public void unbind() {
        FeedbackRecordListFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call reaches this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.refreshLayout = null;
        target.emptyview = null;
    }
}
