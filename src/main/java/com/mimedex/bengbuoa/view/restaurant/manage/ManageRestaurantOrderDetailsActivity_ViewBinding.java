/*
 * Binds the order detail activity's view fields to views found by id, and releases them again. The
 * one-argument constructor searches the activity's decor view, while the two-argument form
 * searches any given root. findRequiredViewAsType fails when a view is missing or has another
 * type, so the layout must contain all fifteen ids with matching types. unbind clears target
 * first, so a second call throws IllegalStateException, and then nulls every field.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageRestaurantOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private ManageRestaurantOrderDetailsActivity target;

  public ManageRestaurantOrderDetailsActivity_ViewBinding(
      ManageRestaurantOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageRestaurantOrderDetailsActivity_ViewBinding(
      ManageRestaurantOrderDetailsActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is absent or the view has
    // another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_name, "field 'tvRestaurantName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.llGoods, "field 'llGoods'", LinearLayout.class);
    target.textMealCode = Utils.findRequiredViewAsType(source, R.id.text_meal_code, "field 'textMealCode'", TextView.class);
    target.tvMealCode = Utils.findRequiredViewAsType(source, R.id.tv_meal_code, "field 'tvMealCode'", TextView.class);
    target.textTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textTotal'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsvRoot, "field 'nsvRoot'", ScrollView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tvAccept, "field 'tvAccept'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tvRefuse, "field 'tvRefuse'", TextView.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.flBottom, "field 'flBottom'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ManageRestaurantOrderDetailsActivity target = this.target;
    // Guards against a second unbind; the check reads the local copy taken before the field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is set to null so the activity keeps no views after unbind; using them
    // afterwards throws NullPointerException.
    target.topbar = null;
    target.tvRestaurantName = null;
    target.tvStatus = null;
    target.llGoods = null;
    target.textMealCode = null;
    target.tvMealCode = null;
    target.textTotal = null;
    target.tvTotalPrice = null;
    target.llContent = null;
    target.rlRemark = null;
    target.tvRemark = null;
    target.nsvRoot = null;
    target.tvAccept = null;
    target.tvRefuse = null;
    target.flBottom = null;
  }
}
