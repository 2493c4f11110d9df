/*
 * Binds MyAuditListActivity's annotated fields to views found under a source view and routes
 * clicks on the two filter rows to its onClick through debounced listeners. The one-argument
 * constructor uses the window's decor view as the source. unbind nulls every field, detaches both
 * listeners and may be called only once.
 */
package com.mimedex.bengbuoa.view.my.audit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyAuditListActivity_ViewBinding implements Unbinder {
  private MyAuditListActivity target;

  /**
   * Keeps the fl_type view so unbind can remove its listener.
   */
  private View view7f09015c;

  /**
   * Keeps the fl_time view for the same reason.
   */
  private View view7f09015a;

  public MyAuditListActivity_ViewBinding(MyAuditListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAuditListActivity_ViewBinding(final MyAuditListActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // the wrong type, so a layout mismatch shows up at bind time.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // bottomLine is bound as a plain View, so its type is not checked.
    view = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view7f09015c = view = Utils.findRequiredView(source, R.id.fl_type, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap opens the popup only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view7f09015a = view = Utils.findRequiredView(source, R.id.fl_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyAuditListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.etSearch = null;
    target.refreshLayout = null;
    target.emptyview = null;
    target.topbar = null;
    target.tvType = null;
    target.tvTime = null;
    target.bottomLine = null;

    // Removing the listeners releases the anonymous classes that hold the final target reference.
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
  }
}
