/*
 * Connects ForgetPasswordActivity's seven annotated fields to views in its layout and routes taps
 * on the captcha view and the submit button to onClick. Each lookup fails if the id is missing or
 * the view has a different type. Only the two clickable views are kept in fields, so that unbind
 * can detach their listeners; the other five are just assigned to the activity's fields. unbind
 * nulls all of them and throws if it is called a second time.
 */
package com.mimedex.bengbuoa.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.CleanableEditText;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.ValidCodeTextView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view2131296654;

  private View view2131296344;

  /**
   * Searches from the window's decor view, so setContentView must already have run, as it does in
   * onCreate before ButterKnife.bind.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.etLoginAccount, "field 'etLoginAccount'", CleanableEditText.class);
    target.captchaCode = Utils.findRequiredViewAsType(source, R.id.captchaCode, "field 'captchaCode'", EditText.class);
    // The view is found once and then cast, so one lookup serves both the imgCaptcha field and its
    // click listener.
    view = Utils.findRequiredView(source, R.id.imgCaptcha, "field 'imgCaptcha' and method 'onClick'");
    target.imgCaptcha = Utils.castView(view, R.id.imgCaptcha, "field 'imgCaptcha'", ValidCodeTextView.class);
    view2131296654 = view;
    // The debouncing listener ignores taps that follow too closely, so a quick double tap does not
    // request two codes or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two password fields get no listener; onClick only reads their text.
    target.pleaseSetANewPassword = Utils.findRequiredViewAsType(source, R.id.pleaseSetANewPassword, "field 'pleaseSetANewPassword'", CleanableEditText.class);
    target.pleaseEnterYourNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.pleaseEnterYourNewPasswordAgain, "field 'pleaseEnterYourNewPasswordAgain'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Calling unbind again throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etLoginAccount = null;
    target.captchaCode = null;
    target.imgCaptcha = null;
    target.pleaseSetANewPassword = null;
    target.pleaseEnterYourNewPasswordAgain = null;
    target.btnLogin = null;

    // Detaching the listeners drops the views' references to the activity, which the anonymous
    // listener classes hold.
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
