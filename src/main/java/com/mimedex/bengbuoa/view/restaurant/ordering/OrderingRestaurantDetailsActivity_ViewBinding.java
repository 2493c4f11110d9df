/*
 * Binds each view field of OrderingRestaurantDetailsActivity by looking up its id under a root
 * view, and clears those fields again in unbind. The one-argument constructor uses the window's
 * decor view as the root.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class OrderingRestaurantDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks that the bindings have already been cleared.
     */
    private OrderingRestaurantDetailsActivity target;

    public OrderingRestaurantDetailsActivity_ViewBinding(OrderingRestaurantDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderingRestaurantDetailsActivity_ViewBinding(OrderingRestaurantDetailsActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, and the quoted text names
        // the field when a lookup fails.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.textMenu = Utils.findRequiredViewAsType(source, R.id.text_menu, "field 'textMenu'", TextView.class);
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
        target.textTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textTotal'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.ivFoods = Utils.findRequiredViewAsType(source, R.id.iv_foods, "field 'ivFoods'", ImageView.class);
        target.tvFoodCount = Utils.findRequiredViewAsType(source, R.id.tv_food_count, "field 'tvFoodCount'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderingRestaurantDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.rlRoot = null;
        target.topbar = null;
        target.textMenu = null;
        target.rv1 = null;
        target.rv2 = null;
        target.textTotal = null;
        target.tvTotalPrice = null;
        target.tvSubmit = null;
        target.rlBottom = null;
        target.ivFoods = null;
        target.tvFoodCount = null;
    }
}
