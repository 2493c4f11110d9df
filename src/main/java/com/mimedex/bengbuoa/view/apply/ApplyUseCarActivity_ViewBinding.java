/*
 * Connects ApplyUseCarActivity's fields to views found in the given root and routes clicks on the
 * use-car and time fields to the activity's single onClick. The two clickable views are also kept
 * in fields of their own, so unbind can detach their listeners after the activity's fields are
 * nulled. The one-argument constructor searches the window's decor view, so the activity's content
 * view must already be set when it runs.
 */
package com.mimedex.bengbuoa.view.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ApplyUseCarActivity_ViewBinding implements Unbinder {
  private ApplyUseCarActivity target;

  /**
   * Held apart from target's fields because target is dropped on unbind while these views'
   * listeners still need clearing.
   */
  private View viewTvUseCar;
  private View viewTvTime;

  public ApplyUseCarActivity_ViewBinding(ApplyUseCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyUseCarActivity_ViewBinding(final ApplyUseCarActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.textUseCar = Utils.findRequiredViewAsType(source, R.id.text_use_car, "field 'textUseCar'", TextView.class);
    // Looked up once as a plain View and then cast, so one view serves both the field and the
    // click listener; the description names both uses in any missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_use_car, "field 'tvUseCar' and method 'onClick'");
    target.tvUseCar = Utils.castView(view, R.id.tv_use_car, "field 'tvUseCar'", TextView.class);
    viewTvUseCar = view;
    // The debouncing listener hands each accepted click to the activity's onClick, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textRemark = Utils.findRequiredViewAsType(source, R.id.text_remark, "field 'textRemark'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyUseCarActivity target = this.target;
    // target is cleared right after this check, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.textPhone = null;
    target.etPhone = null;
    target.textUseCar = null;
    target.tvUseCar = null;
    target.textLocation = null;
    target.etLocation = null;
    target.textTime = null;
    target.tvTime = null;
    target.textRemark = null;
    target.etRemark = null;
    target.tvSubmit = null;

    // Removing the listeners drops the anonymous classes' reference to the activity captured
    // through the final target parameter.
    viewTvUseCar.setOnClickListener(null);
    viewTvUseCar = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
  }
}
