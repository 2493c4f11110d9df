/*
 * Connects a SendSmsActivity to its views. The constructor finds the top bar, the content field
 * and the list by id and stores them in the activity's fields. It also attaches a debounced click
 * handler to the send view that forwards each tap to the activity's onClick. unbind reverses all
 * of this and can run only once.
 */
package com.mimedex.bengbuoa.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class SendSmsActivity_ViewBinding implements Unbinder {
  private SendSmsActivity target;

  private View tvSendView;

  public SendSmsActivity_ViewBinding(SendSmsActivity target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SendSmsActivity_ViewBinding(final SendSmsActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    // The send view is kept here only so unbind can detach its listener later.
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendSmsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etContent = null;
    target.recyclerView = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
