/*
 * Connects each view field of OrderingRestaurantOrderDetailsActivity to the view with the matching
 * id under a root view, and clears those fields again on unbind. The one-argument constructor uses
 * the window's decor view as that root, so the content view must already be set before it runs.
 * After unbind every field is null, and the binding cannot be cleared a second time.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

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

public class OrderingRestaurantOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; it is null afterward, which marks the binding as cleared.
     */
    private OrderingRestaurantOrderDetailsActivity target;

    public OrderingRestaurantOrderDetailsActivity_ViewBinding(OrderingRestaurantOrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup names its field in quotes for the error raised when the id is missing or the
     * view is of another type.
     */
    public OrderingRestaurantOrderDetailsActivity_ViewBinding(OrderingRestaurantOrderDetailsActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_name, "field 'tvRestaurantName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.llGoods = Utils.findRequiredViewAsType(source, R.id.llGoods, "field 'llGoods'", LinearLayout.class);
        target.textTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textTotal'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsvRoot, "field 'nsvRoot'", ScrollView.class);
        target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", TextView.class);
        target.flLook = Utils.findRequiredViewAsType(source, R.id.flLook, "field 'flLook'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        OrderingRestaurantOrderDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views.
        target.topbar = null;
        target.tvRestaurantName = null;
        target.tvStatus = null;
        target.llGoods = null;
        target.textTotal = null;
        target.tvTotalPrice = null;
        target.llContent = null;
        target.rlRemark = null;
        target.tvRemark = null;
        target.nsvRoot = null;
        target.tvLook = null;
        target.flLook = null;
    }
}
