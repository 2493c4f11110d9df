/*
 * Connects the restaurant details activity's annotated fields to views in its layout, and sends
 * clicks on the three tiles to the activity's onClick. Each lookup fails with an exception if a
 * required view is missing or has the wrong type, and the quoted description names the field in
 * that message. The clickable views are kept in fields so unbind can remove their listeners after
 * clearing every bound field.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ManegeRestaurantDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * cleared.
   */
  private ManegeRestaurantDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener from this tile.
   */
  private View view7f090157;

  private View view7f090155;

  private View view7f090156;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public ManegeRestaurantDetailsActivity_ViewBinding(ManegeRestaurantDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManegeRestaurantDetailsActivity_ViewBinding(final ManegeRestaurantDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.viewNewMessage = Utils.findRequiredView(source, R.id.view_new_message, "field 'viewNewMessage'");
    // The description mentions both the field and the onClick method, because this view serves
    // both and the text appears in any lookup error.
    view = Utils.findRequiredView(source, R.id.fl_order_statistics, "field 'flOrderStatistics' and method 'onClick'");
    target.flOrderStatistics = Utils.castView(view, R.id.fl_order_statistics, "field 'flOrderStatistics'", FrameLayout.class);
    view7f090157 = view;
    // doClick passes the clicked view on, so the activity's onClick can switch on its id; the
    // debouncing base class is meant to filter rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_leave_message, "field 'flLeaveMessage' and method 'onClick'");
    target.flLeaveMessage = Utils.castView(view, R.id.fl_leave_message, "field 'flLeaveMessage'", FrameLayout.class);
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_order_history, "field 'flOrderHistory' and method 'onClick'");
    target.flOrderHistory = Utils.castView(view, R.id.fl_order_history, "field 'flOrderHistory'", FrameLayout.class);
    view7f090156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    ManegeRestaurantDetailsActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.ivPic = null;
    target.tvName = null;
    target.viewNewMessage = null;
    target.flOrderStatistics = null;
    target.flLeaveMessage = null;
    target.flOrderHistory = null;
    target.list = null;
    target.refreshLayout = null;
    target.emptyview = null;

    // Removing the listeners drops the views' references back to the activity.
    view7f090157.setOnClickListener(null);
    view7f090157 = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090156.setOnClickListener(null);
    view7f090156 = null;
  }
}
