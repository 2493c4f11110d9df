package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * Binds the four views of the voting results screen to its fields when constructed and clears them
 * in unbind. The one-argument constructor searches the activity window's decor view; each lookup
 * goes through ButterKnife's findRequiredViewAsType, which fails if the id is missing or the view
 * has another type. unbind nulls this.target first, so a second call throws IllegalStateException
 * instead of clearing twice.
 */
public class SimpleQuestionnaireVotingResultsActivity_ViewBinding implements Unbinder {
  private SimpleQuestionnaireVotingResultsActivity target;

  @UiThread
  public SimpleQuestionnaireVotingResultsActivity_ViewBinding(SimpleQuestionnaireVotingResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleQuestionnaireVotingResultsActivity_ViewBinding(SimpleQuestionnaireVotingResultsActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RYEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleQuestionnaireVotingResultsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvCount = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
