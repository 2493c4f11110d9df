/*
 * Looks up the three view fields of DepartmentMemberListActivity by id when constructed, and sets
 * them back to null in unbind(). Utils.findRequiredViewAsType throws if an id is absent or has the
 * wrong type, and the quoted field name goes into that error message.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class DepartmentMemberListActivity_ViewBinding implements Unbinder {
  private DepartmentMemberListActivity target;

  public DepartmentMemberListActivity_ViewBinding(DepartmentMemberListActivity target) {
    // With no explicit root, the window's decor view is searched, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentMemberListActivity_ViewBinding(DepartmentMemberListActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DepartmentMemberListActivity target = this.target;
    // A second unbind() throws; target is cleared before the fields so this check catches repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etSearch = null;
    target.recyclerView = null;
  }
}
