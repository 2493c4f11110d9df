/*
 * Connects SetGuesturePwdActivity to its layout: the constructor finds each view under source by
 * id and stores it in the activity's fields. Clicks on the reset button, the confirm button and
 * the forget link are routed to the activity's onClick. unbind clears those fields and detaches
 * the three click listeners. A binding can be unbound only once; a second call throws.
 */
package com.mimedex.bengbuoa.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.locuspwd.LocusPwdView;

public class SetGuesturePwdActivity_ViewBinding implements Unbinder {
  private SetGuesturePwdActivity target;

  /**
   * These three fields keep the clickable views, so unbind can remove their listeners after the
   * target's fields are cleared. view2131297431 holds the forget link, view2131296354 the reset
   * button and view2131296350 the confirm button.
   */
  private View view2131297431;

  private View view2131296354;

  private View view2131296350;

  public SetGuesturePwdActivity_ViewBinding(SetGuesturePwdActivity target) {
    // This form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SetGuesturePwdActivity_ViewBinding(final SetGuesturePwdActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing under source, or of another type, makes the lookup fail with an error
    // naming the field, so the layout must contain every id used here.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.locusview = Utils.findRequiredViewAsType(source, R.id.locusview, "field 'locusview'", LocusPwdView.class);
    // The view is first found as a plain View so the same object can be cast into the field and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    view2131296354 = view;
    // The debouncing listener forwards one click to target.onClick and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    view2131297431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetGuesturePwdActivity target = this.target;
    // A second unbind has nothing left to clear, so it throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call fails at the check above.
    this.target = null;

    target.topbar = null;
    target.tvTip = null;
    target.locusview = null;
    target.btnReset = null;
    target.btnConfirm = null;
    target.llOperation = null;
    target.tvForget = null;

    // Listeners are removed so the views no longer keep a reference to the activity's click
    // handling.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
  }
}
