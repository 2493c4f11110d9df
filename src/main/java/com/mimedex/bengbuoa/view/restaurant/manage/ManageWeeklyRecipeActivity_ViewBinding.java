/*
 * Binds ManageWeeklyRecipeActivity's five annotated view fields to views found by id and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * layout must already be set, as onCreate does before ButterKnife.bind. Each lookup requires the
 * view to exist with the field's type.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageWeeklyRecipeActivity_ViewBinding implements Unbinder {
  private ManageWeeklyRecipeActivity target;

  public ManageWeeklyRecipeActivity_ViewBinding(ManageWeeklyRecipeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageWeeklyRecipeActivity_ViewBinding(ManageWeeklyRecipeActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageWeeklyRecipeActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.rv1 = null;
    target.rv2 = null;
  }
}
