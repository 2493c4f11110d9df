/*
 * Connects AddAccountActivity's fields to the views of its layout and routes taps on the
 * department, sex, city and submit views to its onClick. The constructor looks up each view by id
 * under the given root with the expected type, and keeps the four clickable views in view7f090480,
 * view7f0904d8, view7f090472 and view7f0904df. unbind clears every field and listener and throws
 * if called twice.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  private View view7f090480;
  private View view7f0904d8;
  private View view7f090472;
  private View view7f0904df;

  /**
   * Searches from the window's decor view, so the activity's content view must be set first.
   */
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or mismatched type fails here, naming the field in the message.
   */
  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.textAccount = Utils.findRequiredViewAsType(source, R.id.text_account, "field 'textAccount'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.textDepartment = Utils.findRequiredViewAsType(source, R.id.text_department, "field 'textDepartment'", TextView.class);
    // tv_department is both a bound field and a click target, so it is found once, cast, and kept
    // in view7f090480 for unbind.
    view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onClick'");
    target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    view7f090480 = view;
    // Debounced clicks pass the tapped view to onClick, which switches on its id; the same pattern
    // repeats for sex, city and submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view7f0904d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view7f090472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.tvSuccessAccount = Utils.findRequiredViewAsType(source, R.id.tv_success_account, "field 'tvSuccessAccount'", TextView.class);
    target.tvSuccessPassword = Utils.findRequiredViewAsType(source, R.id.tv_success_password, "field 'tvSuccessPassword'", TextView.class);
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    // Submit has no field in the activity, so the view is only looked up for its click listener
    // and held in view7f0904df.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view7f0904df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAccountActivity target = this.target;
    // A cleared target marks the binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on its views.
    target.topbar = null;
    target.textAccount = null;
    target.etAccount = null;
    target.textName = null;
    target.etName = null;
    target.textDepartment = null;
    target.tvDepartment = null;
    target.etPhone = null;
    target.tvSex = null;
    target.tvCity = null;
    target.llAdd = null;
    target.tvSuccessAccount = null;
    target.tvSuccessPassword = null;
    target.rlSuccess = null;

    // Each of the four listeners is removed so the views stop calling into the activity.
    view7f090480.setOnClickListener(null);
    view7f090480 = null;
    view7f0904d8.setOnClickListener(null);
    view7f0904d8 = null;
    view7f090472.setOnClickListener(null);
    view7f090472 = null;
    view7f0904df.setOnClickListener(null);
    view7f0904df = null;
  }
}
