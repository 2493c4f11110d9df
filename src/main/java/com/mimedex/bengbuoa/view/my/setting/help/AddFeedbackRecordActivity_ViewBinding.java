/*
 * Copies the six views of an AddFeedbackRecordActivity layout into its topbar, title and content
 * fields, incognito toggle, submit text and submit frame. unbind clears all six. Each lookup
 * throws if its id is absent or has another view type, so the layout must be set first.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddFeedbackRecordActivity_ViewBinding implements Unbinder {
  private AddFeedbackRecordActivity target;

  public AddFeedbackRecordActivity_ViewBinding(AddFeedbackRecordActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AddFeedbackRecordActivity_ViewBinding(AddFeedbackRecordActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvIncognito = Utils.findRequiredViewAsType(source, R.id.tv_incognito, "field 'tvIncognito'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.flSubmit = Utils.findRequiredViewAsType(source, R.id.fl_submit, "field 'flSubmit'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AddFeedbackRecordActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields of an activity that is no
    // longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvIncognito = null;
    target.tvSubmit = null;
    target.flSubmit = null;
  }
}
