/*
 * Fills the three view fields of HelpFeedbackListActivity by id and routes clicks on tv_add to the
 * activity's onClick. unbind clears the fields and detaches that click listener.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class HelpFeedbackListActivity_ViewBinding implements Unbinder {
    private HelpFeedbackListActivity target;

    /**
     * Kept so unbind can detach the listener, which holds a reference to the activity.
     */
    private View tvAdd;

    public HelpFeedbackListActivity_ViewBinding(HelpFeedbackListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpFeedbackListActivity_ViewBinding(final HelpFeedbackListActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        tvAdd = view;
        // ButterKnife's debouncing listener drops any further click that arrives before its reset
        // runs on the main thread, so a quick double tap starts the form only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        HelpFeedbackListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.recyclerView = null;
        target.emptyview = null;

        // The listener is removed before the reference is dropped, so the view no longer points at
        // the activity after unbind.
        tvAdd.setOnClickListener(null);
        tvAdd = null;
    }
}
