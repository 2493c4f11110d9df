/*
 * Binds AddTemporaryAuthorizeActivity's six view fields and sends clicks on tv_determine and the
 * four ll_ rows to its onClick through debounced listeners. Each clicked view is kept in a field
 * so that unbind can detach its listener. unbind then clears the activity's fields and may be
 * called only once.
 */
package com.mimedex.bengbuoa.view.my.authorize;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddTemporaryAuthorizeActivity_ViewBinding implements Unbinder {
  private AddTemporaryAuthorizeActivity target;

  /**
   * Each of these five fields keeps one clicked view, the one assigned to it in the constructor,
   * so unbind can remove that view's listener.
   */
  private View view7f090483;

  private View view7f090205;

  private View view7f090211;

  private View view7f09020b;

  private View view7f0901fa;

  public AddTemporaryAuthorizeActivity_ViewBinding(AddTemporaryAuthorizeActivity target) {
    // Uses the activity's decor view as the root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AddTemporaryAuthorizeActivity_ViewBinding(final AddTemporaryAuthorizeActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // tv_determine is both a field and a click target, so it is found once as a View and then cast
    // with castView, which checks the type.
    view = Utils.findRequiredView(source, R.id.tv_determine, "field 'tvDetermine' and method 'onClick'");
    target.tvDetermine = Utils.castView(view, R.id.tv_determine, "field 'tvDetermine'", TextView.class);
    view7f090483 = view;
    // All five listeners route to the same onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The permission, user and two time rows are click targets only and are not stored on the
    // activity.
    view7f090205 = view = Utils.findRequiredView(source, R.id.ll_permission, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view7f090211 = view = Utils.findRequiredView(source, R.id.ll_user, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view7f09020b = view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view7f0901fa = view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTemporaryAuthorizeActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvPermission = null;
    target.tvUser = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvDetermine = null;

    // Detaching the listeners drops their captured target reference.
    view7f090483.setOnClickListener(null);
    view7f090483 = null;
    view7f090205.setOnClickListener(null);
    view7f090205 = null;
    view7f090211.setOnClickListener(null);
    view7f090211 = null;
    view7f09020b.setOnClickListener(null);
    view7f09020b = null;
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
  }
}
