/*
 * Connects QuestionnaireListFragment's list, refresh layout and empty view to views found by id
 * under the given root. The fragment passes its inflated content view as that root. On unbind the
 * fields are set to null. A missing or wrongly typed view throws an exception naming the field.
 */
package com.mimedex.bengbuoa.view.questionnaire;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class QuestionnaireListFragment_ViewBinding implements Unbinder {
    private QuestionnaireListFragment target;

    public QuestionnaireListFragment_ViewBinding(QuestionnaireListFragment target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyView'", RYEmptyView.class);
    }

    @Override
    public void unbind() {
        QuestionnaireListFragment target = this.target;
        // onDestroyView calls this once for each bind; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.refreshLayout = null;
        target.emptyView = null;
    }
}
