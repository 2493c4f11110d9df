/*
 * Fills the reply activity's top bar, reply text field, submit text and its frame from the layout
 * into the activity's fields, and nulls them again on unbind. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView. A missing view or one of
 * the wrong type fails at bind time, and the error names the field. A second unbind throws.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageSysReplyFeedbackActivity_ViewBinding implements Unbinder {
  private ManageSysReplyFeedbackActivity target;

  @UiThread
  public ManageSysReplyFeedbackActivity_ViewBinding(ManageSysReplyFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageSysReplyFeedbackActivity_ViewBinding(ManageSysReplyFeedbackActivity target,
      View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.flSubmit = Utils.findRequiredViewAsType(source, R.id.fl_submit, "field 'flSubmit'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageSysReplyFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the check above.
    this.target = null;

    target.topbar = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.flSubmit = null;
  }
}
