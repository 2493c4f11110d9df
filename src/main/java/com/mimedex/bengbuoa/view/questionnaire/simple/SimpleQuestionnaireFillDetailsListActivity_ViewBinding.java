/*
 * Connects the four widgets of SimpleQuestionnaireFillDetailsListActivity to its fields and clears
 * them again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up topbar, tvTitle, recyclerView and emptyView by id, and each must exist and
 * have the stated type or the lookup fails. unbind nulls those fields and may run only once.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class SimpleQuestionnaireFillDetailsListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null marks the bindings as cleared.
   */
  private SimpleQuestionnaireFillDetailsListActivity target;

  public SimpleQuestionnaireFillDetailsListActivity_ViewBinding(
      SimpleQuestionnaireFillDetailsListActivity target) {
    // Uses the whole window's view tree as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SimpleQuestionnaireFillDetailsListActivity_ViewBinding(
      SimpleQuestionnaireFillDetailsListActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RYEmptyView.class);
  }

  @Override
  public void unbind() {
    SimpleQuestionnaireFillDetailsListActivity target = this.target;
    // A second call to unbind throws IllegalStateException instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
