/*
 * Wires the activity's three view fields to views in its layout by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view. Each lookup
 * fails if the id is missing or the view has another type.
 */
package com.mimedex.bengbuoa.ztest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class IMTestSearchUserActivity_ViewBinding implements Unbinder {
  private IMTestSearchUserActivity target;

  public IMTestSearchUserActivity_ViewBinding(IMTestSearchUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IMTestSearchUserActivity_ViewBinding(IMTestSearchUserActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    IMTestSearchUserActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.etSearch = null;
  }
}
