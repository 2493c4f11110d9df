/*
 * Links MeetingFeedbackActivity's fields to the views of its layout and sends clicks on
 * tvTypeOfPart and btnSubmit to the activity's onClick. unbind reverses this once. Each id is
 * looked up under source and cast to the field's type. The two clicked views are also kept in
 * their own fields, so unbind can remove their listeners. The one-argument constructor searches
 * the window's decor view, so the content view must already be set.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class MeetingFeedbackActivity_ViewBinding implements Unbinder {
  private MeetingFeedbackActivity target;

  /**
   * Holds the tvTypeOfPart view for unbind to detach.
   */
  private View view7f090454;

  /**
   * Holds the btnSubmit view for unbind to detach.
   */
  private View view7f09005b;

  public MeetingFeedbackActivity_ViewBinding(MeetingFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetingFeedbackActivity_ViewBinding(final MeetingFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws, and the message names the field.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvCreateUser = Utils.findRequiredViewAsType(source, R.id.tvCreateUser, "field 'mTvCreateUser'", TextView.class);
    target.mImageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'mImageViewHeader'", AppCompatImageView.class);
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.left, "field 'mLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTypeOfPart, "field 'mTvTypeOfPart' and method 'onClick'");
    target.mTvTypeOfPart = Utils.castView(view, R.id.tvTypeOfPart, "field 'mTvTypeOfPart'", TextView.class);
    view7f090454 = view;
    // The debounced listener ignores a second click until the main thread has handled the first.
    // Both listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedback, "field 'mTvFeedback'", TextView.class);
    target.mEditFeedback = Utils.findRequiredViewAsType(source, R.id.editFeedback, "field 'mEditFeedback'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingFeedbackActivity target = this.target;
    // The target field doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mTvTitle = null;
    target.mTvStatus = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvCreateUser = null;
    target.mImageViewHeader = null;
    target.mLeft = null;
    target.mTvTypeOfPart = null;
    target.mTvFeedback = null;
    target.mEditFeedback = null;
    target.mBtnSubmit = null;

    // Detaching the listeners drops their captured reference to the activity before the kept views
    // are released.
    view7f090454.setOnClickListener(null);
    view7f090454 = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
  }
}
