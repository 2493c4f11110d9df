/*
 * Connects MeetingDetailsActivity's view fields to the views of its layout, sends clicks on eight
 * of those views to the activity's single onClick, and undoes all of it in unbind. The constructor
 * looks up each id under source and casts it to the field's declared type. For each clickable view
 * it also keeps the found view in a field of its own, so that unbind can later detach the
 * listener. The one-argument constructor searches the window's decor view, so it must run after
 * the activity's content view is set. unbind may run only once.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class MeetingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is also the
   * "already cleared" marker that unbind checks.
   */
  private MeetingDetailsActivity target;

  /**
   * Each view7f… field keeps one clicked view (this one is the tvReporter view) only so that
   * unbind can remove its listener. The constructor assigns them in the order they are declared.
   */
  private View view7f090449;

  private View view7f090440;

  private View view7f09014f;

  private View view7f090072;

  private View view7f09026a;

  private View view7f090009;

  private View view7f090355;

  private View view7f09034b;

  public MeetingDetailsActivity_ViewBinding(MeetingDetailsActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found under it. If this runs before setContentView, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it. They call target.onClick directly,
   * not this.target, so a listener stays tied to the activity until unbind detaches it.
   */
  public MeetingDetailsActivity_ViewBinding(final MeetingDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted string only feeds that error message.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.mImageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'mImageViewHeader'", AppCompatImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'mTvLocation'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
    // A view that is both a field and a click target is found once without a type, then cast for
    // the field. The same instance then gets the listener. The description names both bindings, so
    // the error for a missing view says which one failed.
    view = Utils.findRequiredView(source, R.id.tvReporter, "field 'mTvReporter' and method 'onClick'");
    target.mTvReporter = Utils.castView(view, R.id.tvReporter, "field 'mTvReporter'", TextView.class);
    view7f090449 = view;
    // ButterKnife's DebouncingOnClickListener ignores further debounced clicks until the main
    // thread has run the click already taken. A fast double tap, even across two bound views,
    // therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick with the clicked view, so the activity must
        // tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvParticipants, "field 'mTvParticipants' and method 'onClick'");
    target.mTvParticipants = Utils.castView(view, R.id.tvParticipants, "field 'mTvParticipants'", TextView.class);
    view7f090440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvExtPartInMeetingStaff = Utils.findRequiredViewAsType(source, R.id.tvExtPartInMeetingStaff, "field 'mTvExtPartInMeetingStaff'", TextView.class);
    target.mTvMobilePhone = Utils.findRequiredViewAsType(source, R.id.tvMobilePhone, "field 'mTvMobilePhone'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'mTvRemark'", TextView.class);
    target.mTvMeetingFile = Utils.findRequiredViewAsType(source, R.id.tvMeetingFile, "field 'mTvMeetingFile'", TextView.class);
    target.mFileList = Utils.findRequiredViewAsType(source, R.id.fileList, "field 'mFileList'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mPersonnelList = Utils.findRequiredViewAsType(source, R.id.personnelList, "field 'mPersonnelList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.flFeedback, "field 'mFlFeedback' and method 'onClick'");
    target.mFlFeedback = Utils.castView(view, R.id.flFeedback, "field 'mFlFeedback'", LinearLayout.class);
    view7f09014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.cancelMeeting, "field 'mCancelMeeting' and method 'onClick'");
    target.mCancelMeeting = Utils.castView(view, R.id.cancelMeeting, "field 'mCancelMeeting'", TextView.class);
    view7f090072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyMeeting, "field 'mModifyMeeting' and method 'onClick'");
    target.mModifyMeeting = Utils.castView(view, R.id.modifyMeeting, "field 'mModifyMeeting'", TextView.class);
    view7f09026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ConferenceRegistration, "field 'mConferenceRegistration' and method 'onClick'");
    // This click target is cast to ImageView, unlike the TextView and LinearLayout targets around
    // it. If the widget type in the layout changes, this class argument must change too, or the
    // cast throws.
    target.mConferenceRegistration = Utils.castView(view, R.id.ConferenceRegistration, "field 'mConferenceRegistration'", ImageView.class);
    view7f090009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smsNotification, "field 'mSmsNotification' and method 'onClick'");
    target.mSmsNotification = Utils.castView(view, R.id.smsNotification, "field 'mSmsNotification'", TextView.class);
    view7f090355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shortmessageNotification, "field 'mShortmessageNotification' and method 'onClick'");
    target.mShortmessageNotification = Utils.castView(view, R.id.shortmessageNotification, "field 'mShortmessageNotification'", TextView.class);
    view7f09034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMeetingReminder = Utils.findRequiredViewAsType(source, R.id.meetingReminder, "field 'mMeetingReminder'", TextView.class);
  }

  @Override
  public void unbind() {
    MeetingDetailsActivity target = this.target;
    // A second call throws instead of passing silently, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled. A later call then fails at the check above.
    this.target = null;

    // Nulling every bound field keeps the activity from holding views of a layout that is going
    // away. Any code that reads these fields after unbind sees null.
    target.mTopbar = null;
    target.mTvTitle = null;
    target.mTvStatus = null;
    target.mTvContent = null;
    target.tvCreateTime = null;
    target.tvUsername = null;
    target.mImageViewHeader = null;
    target.mTvLocation = null;
    target.mTvTime = null;
    target.mTvEndTime = null;
    target.mTvReporter = null;
    target.mTvParticipants = null;
    target.mTvExtPartInMeetingStaff = null;
    target.mTvMobilePhone = null;
    target.mTvRemark = null;
    target.mTvMeetingFile = null;
    target.mFileList = null;
    target.mTabLayout = null;
    target.mPersonnelList = null;
    target.mFlFeedback = null;
    target.mScrollView = null;
    target.mCancelMeeting = null;
    target.mModifyMeeting = null;
    target.mConferenceRegistration = null;
    target.mSmsNotification = null;
    target.mShortmessageNotification = null;
    target.mMeetingReminder = null;

    // Removing each listener cuts the path from the view back to the activity through the
    // anonymous class. Each kept view is then released.
    view7f090449.setOnClickListener(null);
    view7f090449 = null;
    view7f090440.setOnClickListener(null);
    view7f090440 = null;
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
    view7f090009.setOnClickListener(null);
    view7f090009 = null;
    view7f090355.setOnClickListener(null);
    view7f090355 = null;
    view7f09034b.setOnClickListener(null);
    view7f09034b = null;
  }
}
