/*
 * Connects AccountManageActivity's layout to its fields and click handling using ButterKnife. The
 * constructor fills the top bar, three action text views and the recycler view. It gives each text
 * view a debouncing listener that calls the activity's onClick. unbind clears the fields and
 * listeners, and fails if called twice.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AccountManageActivity_ViewBinding implements Unbinder {
    private AccountManageActivity target;
    /**
     * These keep the three clickable views so unbind can detach their listeners after the
     * activity's fields are cleared.
     */
    private View view2131297379;
    private View view2131297377;
    private View view2131297471;

    public AccountManageActivity_ViewBinding(AccountManageActivity target) {
        // Searches the window decor view, so setContentView must already have run, as it does in
        // onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
        this.target = target;


        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        // One lookup serves both the field and the click handler. castView then checks that the
        // view is a TextView before it is stored, and throws if it is not.
        View view = Utils.findRequiredView(source, R.id.tv_add_account, "field 'tvAddAccount' and method 'onClick'");
        target.tvAddAccount = Utils.castView(view, R.id.tv_add_account, "field 'tvAddAccount'", TextView.class);
        view2131297379 = view;
        // Rapid repeat taps are debounced, so a double tap reaches onClick once and opens one
        // add-account screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_unlock, "field 'tvAccountUnlock' and method 'onClick'");
        target.tvAccountUnlock = Utils.castView(view, R.id.tv_account_unlock, "field 'tvAccountUnlock'", TextView.class);
        view2131297377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_password_reset, "field 'tvPasswordReset' and method 'onClick'");
        target.tvPasswordReset = Utils.castView(view, R.id.tv_password_reset, "field 'tvPasswordReset'", TextView.class);
        view2131297471 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AccountManageActivity target = this.target;
        // target is cleared before anything else, so a second call throws here before touching the
        // nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.tvAddAccount = null;
        target.tvAccountUnlock = null;
        target.tvPasswordReset = null;
        target.recyclerView = null;

        view2131297379.setOnClickListener(null);
        view2131297379 = null;
        view2131297377.setOnClickListener(null);
        view2131297377 = null;
        view2131297471.setOnClickListener(null);
        view2131297471 = null;
    }
}
