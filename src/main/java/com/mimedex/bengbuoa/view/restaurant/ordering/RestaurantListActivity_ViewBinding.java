/*
 * Binds RestaurantListActivity's topbar, recyclerView and emptyView fields and routes clicks on
 * the four shortcut views to its onClick. The one-argument constructor uses the window's decor
 * view as the lookup root. Each clickable view is kept in its own field only so unbind can detach
 * its listener. unbind clears the fields and listeners once and throws on any later call.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class RestaurantListActivity_ViewBinding implements Unbinder {
  private RestaurantListActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view7f0904f5;

  private View view7f0904f4;

  private View view7f090498;

  private View view7f09048f;

  @UiThread
  public RestaurantListActivity_ViewBinding(RestaurantListActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantListActivity_ViewBinding(final RestaurantListActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyView'", RYEmptyView.class);
    // Fails if the view is missing; the description names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.tv_weekly_recipe, "method 'onClick'");
    view7f0904f5 = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until a
    // re-enable posted to the main thread runs, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same onClick, which chooses the screen by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_waiting_dinner, "method 'onClick'");
    view7f0904f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_historical_order, "method 'onClick'");
    view7f090498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view7f09048f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; then each stored view loses its listener, so the views no longer
    // hold a reference to the activity.
    target.topbar = null;
    target.recyclerView = null;
    target.emptyView = null;

    view7f0904f5.setOnClickListener(null);
    view7f0904f5 = null;
    view7f0904f4.setOnClickListener(null);
    view7f0904f4 = null;
    view7f090498.setOnClickListener(null);
    view7f090498 = null;
    view7f09048f.setOnClickListener(null);
    view7f09048f = null;
  }
}
