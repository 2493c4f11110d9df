/*
 * Connects AccountUnlockActivity's fields to the views of its layout and routes clicks to its
 * onClick. The constructor looks up each view by id under the given root, casting it to the
 * field's declared type, and keeps the two clickable views in view7f090309 and view7f0904df so
 * unbind can detach their listeners. unbind clears every field and works only once; a second call
 * throws.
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

public class AccountUnlockActivity_ViewBinding implements Unbinder {
  private AccountUnlockActivity target;

  private View view7f090309;
  private View view7f0904df;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set
   * before this runs.
   */
  public AccountUnlockActivity_ViewBinding(AccountUnlockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with the quoted description if the id is missing or the view has another
   * type; the description names both field and method when the view is also a click target.
   */
  public AccountUnlockActivity_ViewBinding(final AccountUnlockActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvSelectUser = Utils.findRequiredViewAsType(source, R.id.tv_select_user, "field 'tvSelectUser'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onClick'");
    target.rlSelect = Utils.castView(view, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    // Kept so unbind can remove this listener later.
    view7f090309 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // picker twice; doClick passes the view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.rlDepartment = Utils.findRequiredViewAsType(source, R.id.rl_department, "field 'rlDepartment'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f0904df = view;
    // Same debounced routing for the submit button, which also keeps a double tap from firing two
    // unlock requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountUnlockActivity target = this.target;
    // The target reference doubles as the bound/unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be collected after unbinding.
    target.topbar = null;
    target.tvSelectUser = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.rlSelect = null;
    target.tvAccount = null;
    target.rlAccount = null;
    target.tvDepartment = null;
    target.rlDepartment = null;
    target.tvSubmit = null;
    target.llAdd = null;
    target.ivSuccess = null;
    target.tvSuccess = null;
    target.rlSuccess = null;

    // Listeners are removed so the views no longer call back into the activity.
    view7f090309.setOnClickListener(null);
    view7f090309 = null;
    view7f0904df.setOnClickListener(null);
    view7f0904df = null;
  }
}
