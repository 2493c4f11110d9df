/*
 * Looks up the views of CreateSimpleQuestionnaireActivity from its window and stores them in the
 * activity's package-visible fields. Taps on the end-time, view-range and create views are routed
 * to its onClick. The three clickable views are also kept here so that unbind can detach their
 * listeners; unbind then clears both those fields and the activity's fields.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class CreateSimpleQuestionnaireActivity_ViewBinding implements Unbinder {
  private CreateSimpleQuestionnaireActivity target;

  private View view2131297422;

  private View view2131297523;

  private View view2131297401;

  @UiThread
  public CreateSimpleQuestionnaireActivity_ViewBinding(
      CreateSimpleQuestionnaireActivity target) {
    // The decor-view root needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateSimpleQuestionnaireActivity_ViewBinding(
      final CreateSimpleQuestionnaireActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout mismatch shows up at bind time.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A view that is both a field and a click target is found once, cast into the field, and kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131297422 = view;
    // Rapid repeat taps are dropped by the debouncing listener before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_range, "field 'tvViewRange' and method 'onClick'");
    target.tvViewRange = Utils.castView(view, R.id.tv_view_range, "field 'tvViewRange'", TextView.class);
    view2131297523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onClick'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    view2131297401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so that this.target can be cleared before the activity's fields
    // are nulled.
    CreateSimpleQuestionnaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the activity holding no references to its views after unbind.
    target.topbar = null;
    target.etTitle = null;
    target.etContent = null;
    target.recyclerView = null;
    target.tvEndTime = null;
    target.tvViewRange = null;
    target.tvCreate = null;

    // Detaching each listener drops the anonymous listener's reference back to the activity.
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131297523.setOnClickListener(null);
    view2131297523 = null;
    view2131297401.setOnClickListener(null);
    view2131297401 = null;
  }
}
