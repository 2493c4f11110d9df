/*
 * Connects FrequentContactsSearchFragment to its layout: the constructor looks up resultList under
 * the given root view as a RecyclerView and assigns it to mResultList. unbind sets that field back
 * to null.
 */
package com.mimedex.bengbuoa.view.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;

public class SearchActivity$FrequentContactsSearchFragment_ViewBinding implements Unbinder {
  private SearchActivity.FrequentContactsSearchFragment target;

  public SearchActivity$FrequentContactsSearchFragment_ViewBinding(
      SearchActivity.FrequentContactsSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout has no such view, and the quoted field name
    // appears in its message.
    target.mResultList = Utils.findRequiredViewAsType(source, R.id.resultList, "field 'mResultList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity.FrequentContactsSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultList = null;
  }
}
