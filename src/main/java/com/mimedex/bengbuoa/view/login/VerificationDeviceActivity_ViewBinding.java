/*
 * Connects VerificationDeviceActivity to its layout. The constructor finds the account field, the
 * code field, imgCaptcha and the login button by id under source and stores them in the activity's
 * fields. Clicks on imgCaptcha and the login button are both routed to the activity's onClick,
 * which switches on the view id. unbind clears the fields and both listeners, and it may be called
 * only once.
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
import com.mimedex.bengbuoa.widget.ValidCodeTextView;

public class VerificationDeviceActivity_ViewBinding implements Unbinder {
  private VerificationDeviceActivity target;

  /**
   * view2131296654 holds imgCaptcha and view2131296344 holds the login button. Both are kept so
   * unbind can detach their listeners.
   */
  private View view2131296654;

  private View view2131296344;

  public VerificationDeviceActivity_ViewBinding(VerificationDeviceActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationDeviceActivity_ViewBinding(final VerificationDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail with an error naming the field.
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.etLoginAccount, "field 'etLoginAccount'", CleanableEditText.class);
    target.captchaCode = Utils.findRequiredViewAsType(source, R.id.captchaCode, "field 'captchaCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgCaptcha, "field 'imgCaptcha' and method 'onClick'");
    target.imgCaptcha = Utils.castView(view, R.id.imgCaptcha, "field 'imgCaptcha'", ValidCodeTextView.class);
    view2131296654 = view;
    // The clicked view itself is passed on, so the target's onClick can tell imgCaptcha and the
    // login button apart by id. Rapid repeat clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    VerificationDeviceActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginAccount = null;
    target.captchaCode = null;
    target.imgCaptcha = null;
    target.btnLogin = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
