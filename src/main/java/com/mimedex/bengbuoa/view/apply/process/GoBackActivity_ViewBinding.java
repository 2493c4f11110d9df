/*
 * Connects GoBackActivity's view fields and its tvProcess click to the views in a layout, and can
 * undo this later. Each required lookup stops binding with an error if the id is missing or the
 * view is the wrong type. The click goes through a debouncing listener, so fast repeat taps do not
 * open the popup twice. unbind clears the fields and the listener and may run only once.
 */
package com.mimedex.bengbuoa.view.apply.process;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class GoBackActivity_ViewBinding implements Unbinder {
  private GoBackActivity target;

  private View tvProcessClick;

  public GoBackActivity_ViewBinding(GoBackActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GoBackActivity_ViewBinding(final GoBackActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.tvProcess, "field 'tvProcess' and method 'onClick'");
    target.tvProcess = Utils.castView(view, R.id.tvProcess, "field 'tvProcess'", TextView.class);
    // The clicked view is kept only so that unbind can remove its listener.
    tvProcessClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    GoBackActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvProcess = null;
    target.etContent = null;

    tvProcessClick.setOnClickListener(null);
    tvProcessClick = null;
  }
}
