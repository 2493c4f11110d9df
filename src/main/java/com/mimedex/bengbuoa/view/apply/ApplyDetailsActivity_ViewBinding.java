/*
 * Binds the request-details screen's views into an ApplyDetailsActivity and later clears them. The
 * constructor looks up every field by resource id under a root view. unbind() reverses that, and
 * it may run only once per binding.
 */
package com.mimedex.bengbuoa.view.apply;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.StepView;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * Binds view fields only. No click listeners are attached here, so unbind() has nothing else to
 * detach.
 */
public class ApplyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(). Null afterwards is the marker that the
   * bindings were already cleared.
   */
  private ApplyDetailsActivity target;

  /**
   * Uses the window's decor view as the search root so ids anywhere in the activity layout are
   * found. It only works after setContentView has inflated the layout, otherwise every required
   * lookup fails.
   */
  public ApplyDetailsActivity_ViewBinding(ApplyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType throws if the id is absent under source or the view is not of the
   * given class. The quoted string names the field in that error message. A layout missing any of
   * these ids therefore fails here rather than later with a null field.
   */
  public ApplyDetailsActivity_ViewBinding(ApplyDetailsActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.ivApplyUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_apply_user_avatar, "field 'ivApplyUserAvatar'", ImageView.class);
    target.tvApplyUserName = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_name, "field 'tvApplyUserName'", TextView.class);
    target.tvApplyType = Utils.findRequiredViewAsType(source, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
    target.tvApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
    target.tvApplyStatusTip = Utils.findRequiredViewAsType(source, R.id.tv_apply_status_tip, "field 'tvApplyStatusTip'", TextView.class);
    target.ivStatusPic = Utils.findRequiredViewAsType(source, R.id.iv_status_pic, "field 'ivStatusPic'", ImageView.class);
    target.rvApplyDetails = Utils.findRequiredViewAsType(source, R.id.rv_apply_details, "field 'rvApplyDetails'", RecyclerView.class);
    target.rvProcessingPerson = Utils.findRequiredViewAsType(source, R.id.rv_processing_person, "field 'rvProcessingPerson'", RecyclerView.class);
    target.tvUnfold = Utils.findRequiredViewAsType(source, R.id.tvUnfold, "field 'tvUnfold'", TextView.class);
    target.rvApproverProcess = Utils.findRequiredViewAsType(source, R.id.rvApproverProcess, "field 'rvApproverProcess'", RecyclerView.class);
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsvRoot, "field 'nsvRoot'", NestedScrollView.class);
    target.tvApproval = Utils.findRequiredViewAsType(source, R.id.tvApproval, "field 'tvApproval'", TextView.class);
    target.flApproval = Utils.findRequiredViewAsType(source, R.id.flApproval, "field 'flApproval'", FrameLayout.class);
    target.textCarInfo = Utils.findRequiredViewAsType(source, R.id.text_car_info, "field 'textCarInfo'", TextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tvCarInfo, "field 'tvCarInfo'", TextView.class);
    target.rlCarInfo = Utils.findRequiredViewAsType(source, R.id.rlCarInfo, "field 'rlCarInfo'", RelativeLayout.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", StepView.class);
    target.textStepView = Utils.findRequiredViewAsType(source, R.id.text_stepView, "field 'textStepView'", TextView.class);
    target.textProcessingPerson = Utils.findRequiredViewAsType(source, R.id.text_processing_person, "field 'textProcessingPerson'", TextView.class);
    target.flApproverProcess = Utils.findRequiredViewAsType(source, R.id.flApproverProcess, "field 'flApproverProcess'", FrameLayout.class);
    target.textApprovalResults = Utils.findRequiredViewAsType(source, R.id.text_approval_results, "field 'textApprovalResults'", TextView.class);
    target.tvApprovalResults = Utils.findRequiredViewAsType(source, R.id.tv_approval_results, "field 'tvApprovalResults'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyDetailsActivity target = this.target;
    // Reading and nulling this.target before clearing fields means a second unbind() call hits
    // this check and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the bound views. Any later code
    // touching these fields will see null.
    target.topbar = null;
    target.ivApplyUserAvatar = null;
    target.tvApplyUserName = null;
    target.tvApplyType = null;
    target.tvApplyStatus = null;
    target.tvApplyStatusTip = null;
    target.ivStatusPic = null;
    target.rvApplyDetails = null;
    target.rvProcessingPerson = null;
    target.tvUnfold = null;
    target.rvApproverProcess = null;
    target.nsvRoot = null;
    target.tvApproval = null;
    target.flApproval = null;
    target.textCarInfo = null;
    target.tvCarInfo = null;
    target.rlCarInfo = null;
    target.stepView = null;
    target.textStepView = null;
    target.textProcessingPerson = null;
    target.flApproverProcess = null;
    target.textApprovalResults = null;
    target.tvApprovalResults = null;
  }
}
