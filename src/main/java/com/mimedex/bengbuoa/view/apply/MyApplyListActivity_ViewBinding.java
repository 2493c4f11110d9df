/*
 * Binds MyApplyListActivity's fields to views found by id under a root view and routes the fl_type
 * and fl_time clicks to its onClick; unbind undoes both. Keeping the two clickable views in fields
 * is what lets unbind detach their listeners after the activity fields are cleared.
 */
package com.mimedex.bengbuoa.view.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyApplyListActivity_ViewBinding implements Unbinder {
  private MyApplyListActivity target;

  private View viewFlType;
  private View viewFlTime;

  @UiThread
  public MyApplyListActivity_ViewBinding(MyApplyListActivity target) {
    // Uses the decor view as root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyApplyListActivity_ViewBinding(final MyApplyListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type makes ButterKnife throw, naming
    // the field in the message.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.flSort = Utils.findRequiredViewAsType(source, R.id.fl_sort, "field 'flSort'", FrameLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    // bottomLine is kept as a plain View because the activity uses it only as the popups' anchor.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    view = Utils.findRequiredView(source, R.id.fl_type, "method 'onClick'");
    viewFlType = view;
    // DebouncingOnClickListener passes the click to target.onClick; both frames share that method,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_time, "method 'onClick'");
    viewFlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyApplyListActivity target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.etSearch = null;
    target.refreshLayout = null;
    target.emptyview = null;
    target.topbar = null;
    target.tvType = null;
    target.tvTime = null;
    target.flSort = null;
    target.tvSort = null;
    target.bottomLine = null;

    // Detaching the listeners drops the anonymous listeners' hold on the activity.
    viewFlType.setOnClickListener(null);
    viewFlType = null;
    viewFlTime.setOnClickListener(null);
    viewFlTime = null;
  }
}
