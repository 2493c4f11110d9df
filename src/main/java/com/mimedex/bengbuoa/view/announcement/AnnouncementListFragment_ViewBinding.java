/*
 * Connects AnnouncementListFragment to its three views and later releases them. The constructor
 * looks up the list, refresh layout and empty view by id under the given root and casts each one
 * to its field type. unbind clears the target and those fields.
 */
package com.mimedex.bengbuoa.view.announcement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AnnouncementListFragment_ViewBinding implements Unbinder {
  private AnnouncementListFragment target;

  public AnnouncementListFragment_ViewBinding(AnnouncementListFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here, at bind time, with a message naming the field.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    AnnouncementListFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.emptyview = null;
  }
}
