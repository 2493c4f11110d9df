/*
 * ButterKnife view binding for the password reset screen. The constructor looks up each required
 * view by id, stores it in the activity's field, and routes the select row and the submit button
 * to the activity's onClick through debouncing listeners. unbind undoes this by clearing the
 * fields and both listeners, and it may run only once.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AccountPasswordResetActivity_ViewBinding implements Unbinder {
  private AccountPasswordResetActivity target;

  private View view7f090309;

  private View view7f0904df;

  public AccountPasswordResetActivity_ViewBinding(AccountPasswordResetActivity target) {
    // Given just the activity, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AccountPasswordResetActivity_ViewBinding(final AccountPasswordResetActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has the wrong type, and the message names the
    // field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvSelectUser = Utils.findRequiredViewAsType(source, R.id.tv_select_user, "field 'tvSelectUser'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.rlDepartment = Utils.findRequiredViewAsType(source, R.id.rl_department, "field 'rlDepartment'", RelativeLayout.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.tvSuccessAccount = Utils.findRequiredViewAsType(source, R.id.tv_success_account, "field 'tvSuccessAccount'", TextView.class);
    target.tvSuccessPassword = Utils.findRequiredViewAsType(source, R.id.tv_success_password, "field 'tvSuccessPassword'", TextView.class);
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_select, "method 'onClick'");
    // The clicked views are kept so that unbind can detach their listeners.
    view7f090309 = view;
    // Debouncing drops a second click that arrives before the first is handled, so one tap cannot
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view7f0904df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountPasswordResetActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvSelectUser = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvAccount = null;
    target.rlAccount = null;
    target.tvDepartment = null;
    target.rlDepartment = null;
    target.llAdd = null;
    target.tvSuccessAccount = null;
    target.tvSuccessPassword = null;
    target.rlSuccess = null;

    // Removing the listeners drops the references they hold to the activity.
    view7f090309.setOnClickListener(null);
    view7f090309 = null;
    view7f0904df.setOnClickListener(null);
    view7f0904df = null;
  }
}
