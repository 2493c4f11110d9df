/*
 * Binds the five views that ModifyAccountPasswordActivity declares and sends clicks on the submit
 * and forgot-password views to its onClick. Both listeners are ButterKnife
 * DebouncingOnClickListener instances, which drop rapid repeat clicks. The two clickable views are
 * kept in fields so that unbind can remove their listeners.
 */
package com.mimedex.bengbuoa.view.my.password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ModifyAccountPasswordActivity_ViewBinding implements Unbinder {
  private ModifyAccountPasswordActivity target;

  /**
   * Holds the tvSubmit view so unbind can remove its click listener.
   */
  private View view2131297360;

  /**
   * Holds the tvForgetPassword view for the same reason.
   */
  private View view2131297327;

  public ModifyAccountPasswordActivity_ViewBinding(ModifyAccountPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call it.
   */
  public ModifyAccountPasswordActivity_ViewBinding(final ModifyAccountPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmNewPassword, "field 'etConfirmNewPassword'", EditText.class);
    // The "method 'onClick'" text only describes this lookup if the view is missing.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPassword, "method 'onClick'");
    view2131297327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyAccountPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvAccount = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmNewPassword = null;

    // Listeners are cleared before the references are dropped, so these views can no longer call
    // into the unbound activity.
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131297327.setOnClickListener(null);
    view2131297327 = null;
  }
}
