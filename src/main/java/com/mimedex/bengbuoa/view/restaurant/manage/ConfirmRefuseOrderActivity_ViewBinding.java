/*
 * Looks up the seven views of the confirm-refuse order screen by id, stores them in the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor searches from the
 * window's decor view. unbind can run only once, because a second call throws.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ConfirmRefuseOrderActivity_ViewBinding implements Unbinder {
    private ConfirmRefuseOrderActivity target;

    /**
     * Searches the whole activity window, so the activity's layout must already be set when this
     * runs.
     */
    public ConfirmRefuseOrderActivity_ViewBinding(ConfirmRefuseOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception naming the field if the id is missing or the view has
     * another type, so every id here must exist in the layout under source.
     */
    public ConfirmRefuseOrderActivity_ViewBinding(ConfirmRefuseOrderActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.flSubmit = Utils.findRequiredViewAsType(source, R.id.fl_submit, "field 'flSubmit'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ConfirmRefuseOrderActivity target = this.target;
        // A null target means unbind has already run, and throwing here keeps the release
        // one-shot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these nulls the activity no longer holds any of the bound views.
        target.topbar = null;
        target.textStartTime = null;
        target.tvType = null;
        target.llType = null;
        target.etContent = null;
        target.tvSubmit = null;
        target.flSubmit = null;
    }
}
