package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * Binds the top bar and the name field of the add-classification screen and clears them in unbind.
 * Each lookup fails at once if its id is missing or the view has another type. unbind nulls target
 * before clearing the fields, so a second call throws IllegalStateException.
 */
public class AddClassificationActivity_ViewBinding implements Unbinder {
  private AddClassificationActivity target;

  @UiThread
  public AddClassificationActivity_ViewBinding(AddClassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClassificationActivity_ViewBinding(AddClassificationActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
  }
}
