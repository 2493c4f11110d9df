/*
 * Binds UpdateBindPhoneActivity's top bar, code view, button and two edit fields to its fields by
 * id. The code view and the button each get a debouncing listener that forwards to the activity's
 * onClick. Those two views are kept so unbind() can detach their listeners after the activity
 * fields are cleared.
 */
package com.mimedex.bengbuoa.view.my.person;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.ValidCodeTextView;

public class UpdateBindPhoneActivity_ViewBinding implements Unbinder {
  private UpdateBindPhoneActivity target;

  /**
   * Kept only so unbind() can remove the click listener set on each view.
   */
  private View mVerCodeView;
  private View mButtonView;

  public UpdateBindPhoneActivity_ViewBinding(UpdateBindPhoneActivity target) {
    // The decor view is the root, so all five ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateBindPhoneActivity_ViewBinding(final UpdateBindPhoneActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    View view;
    // The description string names both the field and the onClick method, so it can describe
    // either kind of binding for this id.
    view = Utils.findRequiredView(source, R.id.verCode, "field 'mVerCode' and method 'onClick'");
    target.mVerCode = Utils.castView(view, R.id.verCode, "field 'mVerCode'", ValidCodeTextView.class);
    mVerCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    mButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'mEditPhone'", AppCompatEditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    UpdateBindPhoneActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mVerCode = null;
    target.mButton = null;
    target.mEditPhone = null;
    target.editCode = null;

    // Listeners are removed after the activity fields are cleared; both stored views are then
    // dropped.
    mVerCodeView.setOnClickListener(null);
    mVerCodeView = null;
    mButtonView.setOnClickListener(null);
    mButtonView = null;
  }
}
