package com.mimedex.bengbuoa.view.schedule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * Connects ChooseLeaderActivity's top bar and list fields to views found under a root view, and
 * clears them again on unbind.
 */
public class ChooseLeaderActivity_ViewBinding implements Unbinder {
  private ChooseLeaderActivity target;

  /**
   * Uses the window's decor view as the root to search.
   */
  public ChooseLeaderActivity_ViewBinding(ChooseLeaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseLeaderActivity_ViewBinding(ChooseLeaderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the field in the message.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseLeaderActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRecyclerView = null;
  }
}
