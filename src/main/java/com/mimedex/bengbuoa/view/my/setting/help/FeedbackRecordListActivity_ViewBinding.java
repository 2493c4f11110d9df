/*
 * Binds only the topbar view of a FeedbackRecordListActivity layout into its field, throwing if
 * that id is absent or not a TopBar, and unbind clears it again.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class FeedbackRecordListActivity_ViewBinding implements Unbinder {
  private FeedbackRecordListActivity target;

  public FeedbackRecordListActivity_ViewBinding(FeedbackRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackRecordListActivity_ViewBinding(FeedbackRecordListActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
  }

  @Override
  public void unbind() {
    FeedbackRecordListActivity target = this.target;
    // A repeat unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
  }
}
