/*
 * Binds the order list screen's four views. The constructor looks each one up by id under the
 * source view and stores it in the activity's field, and unbind clears those fields. The
 * one-argument constructor uses the window's decor view as the source, so it must run after
 * setContentView.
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

public class OrderStatisticsByUserListActivity_ViewBinding implements Unbinder {
    private OrderStatisticsByUserListActivity target;

    public OrderStatisticsByUserListActivity_ViewBinding(OrderStatisticsByUserListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderStatisticsByUserListActivity_ViewBinding(OrderStatisticsByUserListActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup fail here, and the description
        // string names the field in that error.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    }

    @Override
    public void unbind() {
        OrderStatisticsByUserListActivity target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.tvCondition = null;
        target.list = null;
        target.emptyview = null;
    }
}
