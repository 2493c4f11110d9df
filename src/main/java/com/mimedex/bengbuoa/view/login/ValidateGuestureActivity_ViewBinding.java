/*
 * Connects ValidateGuestureActivity to its layout. Views are found by id under source and stored
 * in the activity's fields. Clicks on the forget link are routed to the activity's no-argument
 * onClick. unbind clears those fields and that listener, and it may run only once.
 */
package com.mimedex.bengbuoa.view.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.lockpattern.widget.LockPatternView;

public class ValidateGuestureActivity_ViewBinding implements Unbinder {
  private ValidateGuestureActivity target;

  /**
   * Holds the forget-link view so unbind can remove its click listener.
   */
  private View view2131297431;

  public ValidateGuestureActivity_ViewBinding(ValidateGuestureActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ValidateGuestureActivity_ViewBinding(final ValidateGuestureActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view is of
    // another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.locusview, "field 'lockPatternView'", LockPatternView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    view2131297431 = view;
    // The clicked view is not passed on, because the target's onClick takes no arguments. The
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ValidateGuestureActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.lockPatternView = null;
    target.tvStatus = null;
    target.tvForget = null;

    // Detaching the listener stops the view from holding a reference back to the activity.
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
  }
}
