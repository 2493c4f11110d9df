/*
 * Connects BindPhoneNumberActivity's annotated fields to views in its layout and routes taps on
 * the captcha view and the login button to onViewClicked. The constructor looks up each view by
 * id; a missing id or a wrong view type makes the lookup fail. It keeps the two clickable views so
 * that unbind can detach their listeners. unbind clears every field and listener and may run only
 * once.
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

public class BindPhoneNumberActivity_ViewBinding implements Unbinder {
  private BindPhoneNumberActivity target;

  private View view2131296344;

  private View view2131296654;

  /**
   * Uses the window's decor view as the root, so ids are searched in the whole activity layout.
   * setContentView must therefore run first, as onCreate does before ButterKnife.bind.
   */
  public BindPhoneNumberActivity_ViewBinding(BindPhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneNumberActivity_ViewBinding(final BindPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.mEtLoginAccount = Utils.findRequiredViewAsType(source, R.id.etLoginAccount, "field 'mEtLoginAccount'", CleanableEditText.class);
    target.mCaptchaCode = Utils.findRequiredViewAsType(source, R.id.captchaCode, "field 'mCaptchaCode'", EditText.class);
    // One lookup serves both the field and the click listener; the view is found once and then
    // cast to ValidCodeTextView.
    view = Utils.findRequiredView(source, R.id.imgCaptcha, "field 'mImgCaptcha' and method 'onViewClicked'");
    target.mImgCaptcha = Utils.castView(view, R.id.imgCaptcha, "field 'mImgCaptcha'", ValidCodeTextView.class);
    view2131296654 = view;
    // DebouncingOnClickListener drops taps that follow one another too closely, so a fast double
    // tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btnLogin, "field 'mBtnLogin'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneNumberActivity target = this.target;
    // A second call throws rather than doing nothing, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mEtLoginAccount = null;
    target.mCaptchaCode = null;
    target.mImgCaptcha = null;
    target.mBtnLogin = null;

    // The listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
