/*
 * Connects GroupsSearchFragment to its layout: the constructor finds resultList under the given
 * root, casts it to RecyclerView and sets mResultList. unbind clears that field again.
 */
package com.mimedex.bengbuoa.view.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;

public class SearchActivity$GroupsSearchFragment_ViewBinding implements Unbinder {
  private SearchActivity.GroupsSearchFragment target;

  public SearchActivity$GroupsSearchFragment_ViewBinding(SearchActivity.GroupsSearchFragment target,
      View source) {
    this.target = target;

    target.mResultList = Utils.findRequiredViewAsType(source, R.id.resultList, "field 'mResultList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity.GroupsSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target gone, a second unbind call hits the check above and throws.
    this.target = null;

    target.mResultList = null;
  }
}
