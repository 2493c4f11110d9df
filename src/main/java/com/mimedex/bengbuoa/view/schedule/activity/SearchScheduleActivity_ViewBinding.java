/*
 * Butter Knife binding for SearchScheduleActivity. It assigns the four view fields from a root
 * view and installs no listeners. unbind nulls those fields and throws if it is called twice.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class SearchScheduleActivity_ViewBinding implements Unbinder {
  private SearchScheduleActivity target;

  public SearchScheduleActivity_ViewBinding(SearchScheduleActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchScheduleActivity_ViewBinding(SearchScheduleActivity target, View source) {
    this.target = target;

    // Each lookup is required, so binding throws if an id is missing or the view has an unexpected
    // type.
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'mSearchEdit'", AppCompatEditText.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    SearchScheduleActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdit = null;
    target.mTopbar = null;
    target.mList = null;
    target.emptyView = null;
  }
}
