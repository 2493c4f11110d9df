/*
 * Finds the six detail views of AuthorizeRecordDetailsActivity under a source view and assigns
 * them to its fields. There are no click targets, so unbind only clears those fields and rejects
 * being called a second time.
 */
package com.mimedex.bengbuoa.view.my.authorize;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AuthorizeRecordDetailsActivity_ViewBinding implements Unbinder {
  private AuthorizeRecordDetailsActivity target;

  public AuthorizeRecordDetailsActivity_ViewBinding(AuthorizeRecordDetailsActivity target) {
    // Uses the window's decor view as the source, so this must run after the content view has been
    // set, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizeRecordDetailsActivity_ViewBinding(AuthorizeRecordDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view type differs, naming the field in the
    // message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthorizeRecordDetailsActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvPermission = null;
    target.tvUser = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvFinish = null;
  }
}
