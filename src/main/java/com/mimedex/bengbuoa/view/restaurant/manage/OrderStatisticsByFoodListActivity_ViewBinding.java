/*
 * Connects the food statistics activity's top bar, condition text, list and empty view to views in
 * its layout, looked up from the decor view when only the activity is given. unbind nulls each
 * field and throws if it is called a second time.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class OrderStatisticsByFoodListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone.
   */
  private OrderStatisticsByFoodListActivity target;

  public OrderStatisticsByFoodListActivity_ViewBinding(OrderStatisticsByFoodListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderStatisticsByFoodListActivity_ViewBinding(OrderStatisticsByFoodListActivity target,
      View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    // The field recyclerView is bound to the id list, so the two names differ.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyView'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    OrderStatisticsByFoodListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvCondition = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
