/*
 * Binds the six view fields of EditSimpleQuestionnaireActivity by resource id and nulls them again
 * in unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType takes a description of each field, used to report a view that is missing
 * or of the wrong class.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class EditSimpleQuestionnaireActivity_ViewBinding implements Unbinder {
  private EditSimpleQuestionnaireActivity target;

  public EditSimpleQuestionnaireActivity_ViewBinding(EditSimpleQuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditSimpleQuestionnaireActivity_ViewBinding(EditSimpleQuestionnaireActivity target,
      View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.flSubmit = Utils.findRequiredViewAsType(source, R.id.fl_submit, "field 'flSubmit'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    EditSimpleQuestionnaireActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.tvSubmit = null;
    target.flSubmit = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
