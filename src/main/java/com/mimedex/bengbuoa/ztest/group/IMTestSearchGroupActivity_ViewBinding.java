/*
 * Binds IMTestSearchGroupActivity's three view fields to views found by ID under a root view, with
 * no click handlers, and nulls them again in unbind. Each lookup throws if its view is missing or
 * has the wrong type.
 */
package com.mimedex.bengbuoa.ztest.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class IMTestSearchGroupActivity_ViewBinding implements Unbinder {
  private IMTestSearchGroupActivity target;

  /**
   * Searches from the window's decor view, the root of the activity's whole view tree.
   */
  public IMTestSearchGroupActivity_ViewBinding(IMTestSearchGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IMTestSearchGroupActivity_ViewBinding(IMTestSearchGroupActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    IMTestSearchGroupActivity target = this.target;
    // Nulling target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.etSearch = null;
  }
}
