/*
 * Binds PasswordTypeActivity's top bar and sends clicks on its two option views to onClick through
 * debouncing listeners. unbind clears the top bar, removes both listeners and drops the view
 * references. A second call to unbind throws.
 */
package com.mimedex.bengbuoa.view.my.password;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class PasswordTypeActivity_ViewBinding implements Unbinder {
  private PasswordTypeActivity target;

  /**
   * Holds the tvModifyAccountPassword view so unbind can remove its listener.
   */
  private View view2131297339;

  /**
   * Holds the tvModifyGesturePassword view for the same reason.
   */
  private View view2131297340;

  public PasswordTypeActivity_ViewBinding(PasswordTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so both anonymous listeners can call its onClick.
   */
  public PasswordTypeActivity_ViewBinding(final PasswordTypeActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.tvModifyAccountPassword, "method 'onClick'");
    view2131297339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvModifyGesturePassword, "method 'onClick'");
    view2131297340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;

    // Listeners are cleared before the fields are set to null, so no click can reach the activity
    // after unbinding.
    view2131297339.setOnClickListener(null);
    view2131297339 = null;
    view2131297340.setOnClickListener(null);
    view2131297340 = null;
  }
}
