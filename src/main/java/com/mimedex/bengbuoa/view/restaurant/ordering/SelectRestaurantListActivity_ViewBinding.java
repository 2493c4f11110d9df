/*
 * Fills SelectRestaurantListActivity's topbar, recyclerView and emptyView fields from a root view
 * and clears them on unbind; no click handlers are bound. The constructor fails if any id is
 * missing or has the wrong view type. unbind works once per instance.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class SelectRestaurantListActivity_ViewBinding implements Unbinder {
  private SelectRestaurantListActivity target;

  @UiThread
  public SelectRestaurantListActivity_ViewBinding(SelectRestaurantListActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRestaurantListActivity_ViewBinding(SelectRestaurantListActivity target,
      View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyView'", RYEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRestaurantListActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
