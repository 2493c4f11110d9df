/*
 * ButterKnife binding for AuditFilterTypeActivity. It finds each view under a root, stores the
 * view in the activity's field, and sends clicks on the user row and the two choice labels to the
 * activity's single onClick. The constructor does all lookups and listener wiring at once. unbind
 * reverses this: it clears the fields and detaches the listeners, and it may run only once.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.audit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AuditFilterTypeActivity_ViewBinding implements Unbinder {
    private AuditFilterTypeActivity target;

    /**
     * These keep the clickable views after the activity's fields are nulled, so unbind can still
     * remove their listeners.
     */
    private View llUserView;
    private View tvSelectUserView;
    private View tvSelectVagueView;

    public AuditFilterTypeActivity_ViewBinding(AuditFilterTypeActivity target) {
        // Uses the window's decor view as the root. Binding must therefore come after
        // setContentView, which is the order used in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public AuditFilterTypeActivity_ViewBinding(final AuditFilterTypeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type. The quoted text only names the field in that error.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        View view;
        // The row is both a field and a click source, so it is found once as a plain View and then
        // cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'onClick'");
        target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        llUserView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not open the
        // contact selector twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_user, "field 'tvSelectUser' and method 'onClick'");
        target.tvSelectUser = Utils.castView(view, R.id.tv_select_user, "field 'tvSelectUser'", TextView.class);
        tvSelectUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_vague, "field 'tvSelectVague' and method 'onClick'");
        target.tvSelectVague = Utils.castView(view, R.id.tv_select_vague, "field 'tvSelectVague'", TextView.class);
        tvSelectVagueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AuditFilterTypeActivity target = this.target;
        // A second call throws, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.tvUser = null;
        target.llUser = null;
        target.tvSelectUser = null;
        target.tvSelectVague = null;

        // Removing the listeners drops the anonymous listeners that hold the activity, so the
        // views no longer reference it after unbind.
        llUserView.setOnClickListener(null);
        llUserView = null;
        tvSelectUserView.setOnClickListener(null);
        tvSelectUserView = null;
        tvSelectVagueView.setOnClickListener(null);
        tvSelectVagueView = null;
    }
}
