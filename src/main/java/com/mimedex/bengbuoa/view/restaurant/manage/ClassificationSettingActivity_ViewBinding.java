/*
 * Binds ClassificationSettingActivity's three view fields to views found by id and clears them on
 * unbind. The one-argument constructor searches the activity's decor view. unbind works only once;
 * a second call throws IllegalStateException.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;

public class ClassificationSettingActivity_ViewBinding implements Unbinder {
  private ClassificationSettingActivity target;

  @UiThread
  public ClassificationSettingActivity_ViewBinding(ClassificationSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassificationSettingActivity_ViewBinding(ClassificationSettingActivity target,
                                                   View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another type; the quoted
    // field name appears in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EditRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassificationSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.topbar = null;
    target.tvAdd = null;
    target.recyclerView = null;
  }
}
