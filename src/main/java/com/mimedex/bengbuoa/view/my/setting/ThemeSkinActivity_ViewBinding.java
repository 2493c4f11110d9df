/*
 * Copies the topbar and recycler_view views of a ThemeSkinActivity layout into its mTopbar and
 * mRecyclerView fields, and unbind sets them back to null. The layout must already be set, because
 * findRequiredViewAsType throws when a view id is missing or has the wrong type.
 */
package com.mimedex.bengbuoa.view.my.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ThemeSkinActivity_ViewBinding implements Unbinder {
  private ThemeSkinActivity target;

  public ThemeSkinActivity_ViewBinding(ThemeSkinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeSkinActivity_ViewBinding(ThemeSkinActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemeSkinActivity target = this.target;
    // A second unbind fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRecyclerView = null;
  }
}
