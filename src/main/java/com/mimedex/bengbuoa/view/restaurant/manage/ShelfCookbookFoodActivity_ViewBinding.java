/*
 * Connects ShelfCookbookFoodActivity's annotated fields and its onClick handler to the layout
 * views, and undoes that on unbind. The one-argument constructor searches the activity's decor
 * view, and each required lookup fails if the id is missing or has the wrong type. The three
 * clickable views get debouncing listeners that all forward to target.onClick, which tells them
 * apart by id. They are also kept in fields so unbind can detach them.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ShelfCookbookFoodActivity_ViewBinding implements Unbinder {
  private ShelfCookbookFoodActivity target;

  private View view7f090302;

  private View view7f090210;

  private View view7f0901f7;

  public ShelfCookbookFoodActivity_ViewBinding(ShelfCookbookFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShelfCookbookFoodActivity_ViewBinding(final ShelfCookbookFoodActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
    target.ivFoodPic = Utils.findRequiredViewAsType(source, R.id.iv_food_pic, "field 'ivFoodPic'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The local view is reused for each clickable id, so the field copy is the only reference
    // unbind can use to remove that listener.
    view = Utils.findRequiredView(source, R.id.rl_food, "method 'onClick'");
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    view7f090210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    view7f0901f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target and every bound field so the activity's views are no longer held here. A
   * second call finds target null and throws IllegalStateException instead of touching views that
   * were already released.
   */
  @Override
  public void unbind() {
    ShelfCookbookFoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvFood = null;
    target.ivFoodPic = null;
    target.tvType = null;
    target.tvDate = null;

    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f0901f7.setOnClickListener(null);
    view7f0901f7 = null;
  }
}
