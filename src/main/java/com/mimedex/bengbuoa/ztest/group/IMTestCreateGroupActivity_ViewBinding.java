/*
 * Binds IMTestCreateGroupActivity's top bar, input, image and button fields from a root view. It
 * fails at once with the quoted description when a view is missing or of another type. It
 * registers no listeners, so unbind only nulls the four fields, and it throws if called a second
 * time.
 */
package com.mimedex.bengbuoa.ztest.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class IMTestCreateGroupActivity_ViewBinding implements Unbinder {
  private IMTestCreateGroupActivity target;

  public IMTestCreateGroupActivity_ViewBinding(IMTestCreateGroupActivity target) {
    // An activity binds against its window's decor view, so the lookups cover the whole content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public IMTestCreateGroupActivity_ViewBinding(IMTestCreateGroupActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etRegisteredAccount = Utils.findRequiredViewAsType(source, R.id.etRegisteredAccount, "field 'etRegisteredAccount'", EditText.class);
    target.etRegisteredPassword = Utils.findRequiredViewAsType(source, R.id.etRegisteredPassword, "field 'etRegisteredPassword'", ImageView.class);
    target.btnRegistered = Utils.findRequiredViewAsType(source, R.id.btnRegistered, "field 'btnRegistered'", Button.class);
  }

  @Override
  public void unbind() {
    IMTestCreateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etRegisteredAccount = null;
    target.etRegisteredPassword = null;
    target.btnRegistered = null;
  }
}
