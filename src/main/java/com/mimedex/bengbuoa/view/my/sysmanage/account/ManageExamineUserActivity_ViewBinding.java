/*
 * Connects ManageExamineUserActivity to its layout: it looks up each annotated view by id, stores
 * it in the activity's field, and attaches a click listener to the six ids that onClick lists.
 * Each listener is a DebouncingOnClickListener that passes the clicked view to target.onClick,
 * where the activity dispatches on the view id. The clickable views are also kept in this object's
 * own fields, so unbind() can still detach their listeners after it has nulled the activity's
 * fields. rlAuditLog has no activity field; only its click handler is attached. unbind() may run
 * once, and a second call throws IllegalStateException.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageExamineUserActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which is how a repeated unbind() is detected.
   */
  private ManageExamineUserActivity target;

  /**
   * These hold the views that have click listeners, rlAuditLogView included, so unbind() can
   * remove each listener without relying on the activity's fields.
   */
  private View tvEnableView;
  private View tvDisableView;
  private View rlPositionView;
  private View rlCityView;
  private View rlPermIHaveView;
  private View rlAuditLogView;

  public ManageExamineUserActivity_ViewBinding(ManageExamineUserActivity target) {
    // Searching from the decor view covers the activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it to call onClick.
   */
  public ManageExamineUserActivity_ViewBinding(final ManageExamineUserActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    target.mImageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'mImageViewHeader'", ImageView.class);
    target.tvBoos = Utils.findRequiredViewAsType(source, R.id.tv_boos, "field 'tvBoos'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // For ids that carry both a field and a click handler, the view is found once and then cast;
    // the description naming both the field and the method appears in the error if the id is
    // missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.tv_enable, "field 'tvEnable' and method 'onClick'");
    target.tvEnable = Utils.castView(view, R.id.tv_enable, "field 'tvEnable'", TextView.class);
    tvEnableView = view;
    // Debouncing drops rapid repeated taps, so one tap on enable or disable leads to one
    // updateUserEnableDisable() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disable, "field 'tvDisable' and method 'onClick'");
    target.tvDisable = Utils.castView(view, R.id.tv_disable, "field 'tvDisable'", TextView.class);
    tvDisableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountNumber, "field 'mTvAccountNumber'", TextView.class);
    target.mTvdepartment = Utils.findRequiredViewAsType(source, R.id.tvdepartment, "field 'mTvdepartment'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'mTvPosition'", TextView.class);
    target.mTvBindingPhone = Utils.findRequiredViewAsType(source, R.id.tvBindingPhone, "field 'mTvBindingPhone'", TextView.class);
    target.mTvOfficePhone = Utils.findRequiredViewAsType(source, R.id.tvOfficePhone, "field 'mTvOfficePhone'", TextView.class);
    target.mTvMailbox = Utils.findRequiredViewAsType(source, R.id.tvMailbox, "field 'mTvMailbox'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
    target.mTvAccountStatus = Utils.findRequiredViewAsType(source, R.id.tvAccountStatus, "field 'mTvAccountStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPosition, "field 'mRlPosition' and method 'onClick'");
    target.mRlPosition = Utils.castView(view, R.id.rlPosition, "field 'mRlPosition'", RelativeLayout.class);
    rlPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlBindingPhone = Utils.findRequiredViewAsType(source, R.id.rlBindingPhone, "field 'mRlBindingPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlCity, "field 'mRlCity' and method 'onClick'");
    target.mRlCity = Utils.castView(view, R.id.rlCity, "field 'mRlCity'", RelativeLayout.class);
    rlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPermIHave, "field 'mRlPermIHave' and method 'onClick'");
    target.mRlPermIHave = Utils.castView(view, R.id.rlPermIHave, "field 'mRlPermIHave'", RelativeLayout.class);
    rlPermIHaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The audit-log row only triggers onClick; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.rlAuditLog, "method 'onClick'");
    rlAuditLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManageExamineUserActivity target = this.target;
    // The check comes before any field is cleared, so a second call fails without touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to views after unbinding.
    target.topbar = null;
    target.svRoot = null;
    target.mImageViewHeader = null;
    target.tvBoos = null;
    target.tvId = null;
    target.tvEnable = null;
    target.tvDisable = null;
    target.mTvUserName = null;
    target.mTvAccountNumber = null;
    target.mTvdepartment = null;
    target.mTvPosition = null;
    target.mTvBindingPhone = null;
    target.mTvOfficePhone = null;
    target.mTvMailbox = null;
    target.mTvCity = null;
    target.mTvAccountStatus = null;
    target.mRlPosition = null;
    target.mRlBindingPhone = null;
    target.mRlCity = null;
    target.mRlPermIHave = null;

    // The listeners are removed through this object's stored views, because the activity's view
    // fields were already nulled above; clearing them stops the views from still calling
    // target.onClick.
    tvEnableView.setOnClickListener(null);
    tvEnableView = null;
    tvDisableView.setOnClickListener(null);
    tvDisableView = null;
    rlPositionView.setOnClickListener(null);
    rlPositionView = null;
    rlCityView.setOnClickListener(null);
    rlCityView = null;
    rlPermIHaveView.setOnClickListener(null);
    rlPermIHaveView = null;
    rlAuditLogView.setOnClickListener(null);
    rlAuditLogView = null;
  }
}
