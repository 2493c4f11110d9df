/*
 * Connects SystemManagementActivity's layout to its fields and click handling using ButterKnife.
 * The constructor looks up the top bar and five menu entries in the given root view and stores the
 * top bar in the activity. It gives each entry a debouncing listener that forwards to the
 * activity's onClick. unbind reverses this and may run only once.
 */
package com.mimedex.bengbuoa.view.my.sysmanage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class SystemManagementActivity_ViewBinding implements Unbinder{
    /**
     * Kept until unbind so that a second unbind call can be detected. The five view fields below
     * keep the entries whose listeners unbind must remove.
     */
    private SystemManagementActivity target;
    private View view2131297288;
    private View view2131297304;
    private View view2131297295;
    private View view2131297296;
    private View view2131297324;

    public SystemManagementActivity_ViewBinding(SystemManagementActivity target) {
        // With no root given, the activity's window decor view is searched, so the content view
        // must already be set, as it is in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public SystemManagementActivity_ViewBinding(final SystemManagementActivity target, View source) {
        this.target = target;


        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        // findRequiredView throws if the id is missing from the bound view tree, so every one of
        // these five entries must exist in the layout.
        view2131297288 = Utils.findRequiredView(source, R.id.tvAccountManagement, "method 'onClick'");
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // sends only one permission request.
        view2131297288.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131297304 = Utils.findRequiredView(source, R.id.tvCompetenceManagement, "method 'onClick'");
        view2131297304.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131297295 = Utils.findRequiredView(source, R.id.tvAuditLogManagement, "method 'onClick'");
        view2131297295.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131297296 = Utils.findRequiredView(source, R.id.tvBasicDataManagement, "method 'onClick'");
        view2131297296.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2131297324 = Utils.findRequiredView(source, R.id.tvFeedbackManagement, "method 'onClick'");
        view2131297324.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SystemManagementActivity target = this.target;
        // target is cleared before the views, so a second unbind call fails here instead of
        // touching already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        view2131297288.setOnClickListener(null);
        view2131297288 = null;
        view2131297304.setOnClickListener(null);
        view2131297304 = null;
        view2131297295.setOnClickListener(null);
        view2131297295 = null;
        view2131297296.setOnClickListener(null);
        view2131297296 = null;
        view2131297324.setOnClickListener(null);
        view2131297324 = null;
    }
}
