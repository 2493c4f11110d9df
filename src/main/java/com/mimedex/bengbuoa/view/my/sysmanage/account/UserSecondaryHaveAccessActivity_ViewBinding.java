/*
 * Connects UserSecondaryHaveAccessActivity's topbar, recyclerView and emptyview fields to views
 * under a root view, and releases them on unbind.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class UserSecondaryHaveAccessActivity_ViewBinding implements Unbinder {
  private UserSecondaryHaveAccessActivity target;
  /**
   * Defaults the root to the activity window's decor view, which holds the content only after
   * setContentView.
   */
  public UserSecondaryHaveAccessActivity_ViewBinding(UserSecondaryHaveAccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups fail at once if the layout lacks any of the three ids or holds a different
   * view type there.
   */
  public UserSecondaryHaveAccessActivity_ViewBinding(UserSecondaryHaveAccessActivity target, View source) {
    this.target = target;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    UserSecondaryHaveAccessActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target=null;
    target.topbar = null;
    target.recyclerView = null;
    target.emptyview = null;
  }
}
