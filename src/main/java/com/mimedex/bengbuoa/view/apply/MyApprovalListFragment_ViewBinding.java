/*
 * Connects MyApprovalListFragment to its layout. The constructor looks up each annotated view by
 * id, checks its type and stores it in the fragment's field. It also sends clicks on the type,
 * department and time tabs to the fragment's onClick. unbind undoes all of this and may run only
 * once per binding.
 */
package com.mimedex.bengbuoa.view.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyApprovalListFragment_ViewBinding implements Unbinder {
  private MyApprovalListFragment target;

  /**
   * Kept so unbind can remove the click listener set on the R.id.fl_type view.
   */
  private View view7f09015c;

  /**
   * Kept so unbind can remove the click listener set on the R.id.fl_department view.
   */
  private View view7f090153;

  /**
   * Kept so unbind can remove the click listener set on the R.id.fl_time view.
   */
  private View view7f09015a;

  @UiThread
  public MyApprovalListFragment_ViewBinding(final MyApprovalListFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup throws and uses the quoted field
    // description in its message.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.flSort = Utils.findRequiredViewAsType(source, R.id.fl_sort, "field 'flSort'", FrameLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    view = Utils.findRequiredView(source, R.id.fl_type, "method 'onClick'");
    view7f09015c = view;
    // ButterKnife's DebouncingOnClickListener blocks rapid repeated clicks and passes the rest on
    // to the fragment's onClick through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_department, "method 'onClick'");
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_time, "method 'onClick'");
    view7f09015a = view;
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
    // target is cleared before the fields, so a second unbind finds null and throws.
    MyApprovalListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no views from a layout that has been torn
    // down.
    target.list = null;
    target.refreshLayout = null;
    target.emptyview = null;
    target.tvType = null;
    target.tvDepartment = null;
    target.tvTime = null;
    target.flSort = null;
    target.tvSort = null;
    target.bottomLine = null;

    // Removing the listeners stops the views from reaching the fragment through the anonymous
    // listeners.
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
  }
}
