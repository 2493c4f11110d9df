/*
 * Connects ShelfFoodByClassActivity's fields and its onClick handler to the layout, and releases
 * them on unbind. Four views are found by id and assigned. The food row and the class row get
 * debouncing listeners that forward to target.onClick, which switches on the view id. Those two
 * views are kept in fields because unbind must remove their listeners.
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

public class ShelfFoodByClassActivity_ViewBinding implements Unbinder {
  private ShelfFoodByClassActivity target;

  private View view7f090302;

  private View view7f0901f4;

  public ShelfFoodByClassActivity_ViewBinding(ShelfFoodByClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id, and the activity constructor passes its decor view; a
   * missing or mistyped view makes the lookup fail here.
   */
  public ShelfFoodByClassActivity_ViewBinding(final ShelfFoodByClassActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
    target.ivFoodPic = Utils.findRequiredViewAsType(source, R.id.iv_food_pic, "field 'ivFoodPic'", ImageView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_food, "method 'onClick'");
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_class, "method 'onClick'");
    view7f0901f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Setting target to null first makes a repeated call throw IllegalStateException instead of
   * dereferencing cleared fields.
   */
  @Override
  public void unbind() {
    ShelfFoodByClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvFood = null;
    target.ivFoodPic = null;
    target.tvClass = null;

    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
  }
}
