/*
 * Binds the activity's top bar and RecyclerView fields by view id, searching the window's decor
 * view when no source view is given. unbind clears both fields and the target reference, and a
 * second call throws IllegalStateException.
 */
package com.mimedex.bengbuoa.view.organ;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class SelectDepartmentPersonnelActivity_ViewBinding implements Unbinder {
  private SelectDepartmentPersonnelActivity target;

  public SelectDepartmentPersonnelActivity_ViewBinding(SelectDepartmentPersonnelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDepartmentPersonnelActivity_ViewBinding(SelectDepartmentPersonnelActivity target,
                                                       View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or has another
    // view type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectDepartmentPersonnelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.list = null;
  }
}
