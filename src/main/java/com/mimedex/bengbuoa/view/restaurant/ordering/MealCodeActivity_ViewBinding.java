/*
 * Fills MealCodeActivity's seven view fields (the top bar and six text views) from its layout, and
 * clears them again on unbind. Each required lookup fails when its id is missing from the layout
 * or the view found has a different type.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class MealCodeActivity_ViewBinding implements Unbinder {
  private MealCodeActivity target;

  @UiThread
  public MealCodeActivity_ViewBinding(MealCodeActivity target) {
    // The decor view is the search root here, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealCodeActivity_ViewBinding(MealCodeActivity target, View source) {
    // The target is kept so that unbind can later clear the same activity's fields.
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMealDateTime = Utils.findRequiredViewAsType(source, R.id.tv_meal_date_time, "field 'tvMealDateTime'", TextView.class);
    target.tvMealMorn = Utils.findRequiredViewAsType(source, R.id.tv_meal_morn, "field 'tvMealMorn'", TextView.class);
    target.tvMealType = Utils.findRequiredViewAsType(source, R.id.tv_meal_type, "field 'tvMealType'", TextView.class);
    target.tvNumberPeople = Utils.findRequiredViewAsType(source, R.id.tv_number_people, "field 'tvNumberPeople'", TextView.class);
    target.tvMealCode = Utils.findRequiredViewAsType(source, R.id.tv_meal_code, "field 'tvMealCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any code in the activity that touches them afterwards
    // throws NullPointerException.
    target.topbar = null;
    target.tvName = null;
    target.tvMealDateTime = null;
    target.tvMealMorn = null;
    target.tvMealType = null;
    target.tvNumberPeople = null;
    target.tvMealCode = null;
  }
}
