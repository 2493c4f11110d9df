/*
 * Finds the top bar and name field of AddStampNameActivity by id within a source view and assigns
 * them to its fields. The one-argument constructor uses the window's decor view as the source.
 * unbind nulls those fields and can run only once.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddStampNameActivity_ViewBinding implements Unbinder {
  private AddStampNameActivity target;

  @UiThread
  public AddStampNameActivity_ViewBinding(AddStampNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStampNameActivity_ViewBinding(AddStampNameActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    AddStampNameActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
  }
}
