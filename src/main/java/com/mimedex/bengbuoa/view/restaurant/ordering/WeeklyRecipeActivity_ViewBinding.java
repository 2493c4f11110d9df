/*
 * Connects WeeklyRecipeActivity's topbar, title, name and two list fields to the views with
 * matching IDs under a root view, and unbind sets all five back to null.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class WeeklyRecipeActivity_ViewBinding implements Unbinder {
  private WeeklyRecipeActivity target;

  public WeeklyRecipeActivity_ViewBinding(WeeklyRecipeActivity target) {
    // With no root given, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WeeklyRecipeActivity_ViewBinding(WeeklyRecipeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is missing or the view is not of the
    // expected type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeeklyRecipeActivity target = this.target;
    // unbind works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.rv1 = null;
    target.rv2 = null;
  }
}
