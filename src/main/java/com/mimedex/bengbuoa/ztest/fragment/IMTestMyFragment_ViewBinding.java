/*
 * Binds IMTestMyFragment's top bar and two user text views from the given root and sends a
 * debounced click on tvLogout to the fragment's onClick. Each lookup fails at once with the quoted
 * description if the view is missing or of another type. unbind clears the fields and detaches the
 * listener, and it refuses a second call.
 */
package com.mimedex.bengbuoa.ztest.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class IMTestMyFragment_ViewBinding implements Unbinder {
  private IMTestMyFragment target;

  private View view2131297334;

  public IMTestMyFragment_ViewBinding(final IMTestMyFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'onClick'");
    // This view is kept only so unbind can remove its listener.
    view2131297334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IMTestMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvUserName = null;
    target.tvPhone = null;

    view2131297334.setOnClickListener(null);
    view2131297334 = null;
  }
}
