/*
 * Binds the QR code activity's seven view fields from a root view and routes clicks on the
 * save-picture text to the activity's onClick. The save-picture view is also kept in its own
 * field, so unbind can detach that listener after the activity's fields are cleared.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class MeetingQRCodeActivity_ViewBinding implements Unbinder {
  private MeetingQRCodeActivity target;

  private View mSavePictureView;

  public MeetingQRCodeActivity_ViewBinding(MeetingQRCodeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MeetingQRCodeActivity_ViewBinding(final MeetingQRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mImageQR = Utils.findRequiredViewAsType(source, R.id.image_QR, "field 'mImageQR'", ImageView.class);
    target.mMeetingImgBg = Utils.findRequiredViewAsType(source, R.id.meeting_img_bg, "field 'mMeetingImgBg'", FrameLayout.class);
    target.mMeetingName = Utils.findRequiredViewAsType(source, R.id.meetingName, "field 'mMeetingName'", TextView.class);
    target.mMeetingTime = Utils.findRequiredViewAsType(source, R.id.meetingTime, "field 'mMeetingTime'", TextView.class);
    target.mMeetingLocation = Utils.findRequiredViewAsType(source, R.id.meetingLocation, "field 'mMeetingLocation'", TextView.class);
    // The view is looked up untyped first because it serves both the field and the click binding;
    // the cast to TextView follows.
    view = Utils.findRequiredView(source, R.id.savePicture, "field 'mSavePicture' and method 'onClick'");
    target.mSavePicture = Utils.castView(view, R.id.savePicture, "field 'mSavePicture'", TextView.class);
    mSavePictureView = view;
    // The debouncing listener ignores further clicks until the main thread has run the reset
    // posted by the previous click, then calls the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MeetingQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mImageQR = null;
    target.mMeetingImgBg = null;
    target.mMeetingName = null;
    target.mMeetingTime = null;
    target.mMeetingLocation = null;
    target.mSavePicture = null;

    // Removing the listener drops the reference the anonymous class holds to the activity.
    mSavePictureView.setOnClickListener(null);
    mSavePictureView = null;
  }
}
