/*
 * ButterKnife binding for ManageAuditListActivity. It finds eight views under a root and stores
 * them in the activity's fields. It also attaches debounced click listeners to the type and time
 * containers, which have no fields, and sends both to the activity's onClick. unbind clears the
 * fields and detaches both listeners, and it may run only once.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.audit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ManageAuditListActivity_ViewBinding implements Unbinder {
    private ManageAuditListActivity target;

    /**
     * The two containers are only click targets. They are kept here so unbind can remove their
     * listeners.
     */
    private View flTypeView;
    private View flTimeView;

    public ManageAuditListActivity_ViewBinding(ManageAuditListActivity target) {
        // Binding against the decor view requires that setContentView has already run, as onCreate
        // does.
        this(target, target.getWindow().getDecorView());
    }

    public ManageAuditListActivity_ViewBinding(final ManageAuditListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has a different type, so a layout without one
        // of these views fails at bind time rather than later.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // bottomLine is bound as a plain View, with no cast, because it only serves as the popups'
        // anchor.
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        View view;
        // The description names only the method, since this view has no field.
        view = Utils.findRequiredView(source, R.id.fl_type, "method 'onClick'");
        flTypeView = view;
        // Debouncing drops rapid repeat taps, so one burst of taps does not open the type or time
        // popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_time, "method 'onClick'");
        flTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ManageAuditListActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.etSearch = null;
        target.refreshLayout = null;
        target.emptyview = null;
        target.topbar = null;
        target.tvType = null;
        target.tvTime = null;
        target.bottomLine = null;

        // Removing the listeners drops the references they hold to the activity before the views
        // are released.
        flTypeView.setOnClickListener(null);
        flTypeView = null;
        flTimeView.setOnClickListener(null);
        flTimeView = null;
    }
}
