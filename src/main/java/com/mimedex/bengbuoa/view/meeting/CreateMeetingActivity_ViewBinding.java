/*
 * Binds the meeting-creation activity's views to its fields and routes ten of them to its single
 * onClick handler. The constructor resolves each view id inside a root view and casts it to the
 * field's type. For each clickable view it also keeps the raw view in a private field and attaches
 * a debouncing listener that calls target.onClick. unbind() must run exactly once: it clears every
 * field on the activity, then detaches each stored listener. A second call throws.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can release every binding
 * through one unbind() call.
 */
public class CreateMeetingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind(). unbind() treats a null value here as proof that
   * the bindings were already cleared.
   */
  private CreateMeetingActivity target;

  /**
   * Raw references to the ten views that get click listeners. unbind() needs them to detach the
   * listeners, which the activity's typed fields alone would not allow once those fields are
   * nulled.
   */
  private View editMeetingLocationView;
  private View editMeetingTimeView;
  private View editMeetingEndTimeView;
  private View editReporterView;
  private View editParticipantsView;
  private View editMessagePushView;
  private View editSmsNotificationView;
  private View editMeetingReminderView;
  private View addMeetingFileView;
  private View btnSubmitView;

  @UiThread
  public CreateMeetingActivity_ViewBinding(CreateMeetingActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMeetingActivity_ViewBinding(final CreateMeetingActivity target, View source) {
    this.target = target;

    // A single scratch variable, reused for each clickable view in turn.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error message.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    target.mMeetingName = Utils.findRequiredViewAsType(source, R.id.meetingName, "field 'mMeetingName'", TextView.class);
    target.mEditMeetingName = Utils.findRequiredViewAsType(source, R.id.editMeetingName, "field 'mEditMeetingName'", AppCompatEditText.class);
    target.mMeetingIntro = Utils.findRequiredViewAsType(source, R.id.meetingIntro, "field 'mMeetingIntro'", TextView.class);
    target.mEditMeetingIntro = Utils.findRequiredViewAsType(source, R.id.editMeetingIntro, "field 'mEditMeetingIntro'", AppCompatEditText.class);
    target.mMeetingLocation = Utils.findRequiredViewAsType(source, R.id.meetingLocation, "field 'mMeetingLocation'", TextView.class);
    // Clickable views take two steps. findRequiredView fetches the untyped view, then castView
    // checks its type. That way the same object can be stored for listener removal and also
    // assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.editMeetingLocation, "field 'mEditMeetingLocation' and method 'onClick'");
    target.mEditMeetingLocation = Utils.castView(view, R.id.editMeetingLocation, "field 'mEditMeetingLocation'", TextView.class);
    editMeetingLocationView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // released, which guards against double taps. All ten listeners call the same target.onClick,
    // so that method has to tell views apart, for example by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMeetingTime = Utils.findRequiredViewAsType(source, R.id.meetingTime, "field 'mMeetingTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editMeetingTime, "field 'mEditMeetingTime' and method 'onClick'");
    target.mEditMeetingTime = Utils.castView(view, R.id.editMeetingTime, "field 'mEditMeetingTime'", TextView.class);
    editMeetingTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMeetingEndTime = Utils.findRequiredViewAsType(source, R.id.meetingEndTime, "field 'mMeetingEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editMeetingEndTime, "field 'mEditMeetingEndTime' and method 'onClick'");
    target.mEditMeetingEndTime = Utils.castView(view, R.id.editMeetingEndTime, "field 'mEditMeetingEndTime'", TextView.class);
    editMeetingEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReporter = Utils.findRequiredViewAsType(source, R.id.reporter, "field 'mReporter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editReporter, "field 'mEditReporter' and method 'onClick'");
    target.mEditReporter = Utils.castView(view, R.id.editReporter, "field 'mEditReporter'", TextView.class);
    editReporterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mParticipants = Utils.findRequiredViewAsType(source, R.id.participants, "field 'mParticipants'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editParticipants, "field 'mEditParticipants' and method 'onClick'");
    target.mEditParticipants = Utils.castView(view, R.id.editParticipants, "field 'mEditParticipants'", TextView.class);
    editParticipantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The external-participants, contact-number and notes pairs have no listener, so they are
    // bound with the one-step typed lookup.
    target.mExtPartInMeeting = Utils.findRequiredViewAsType(source, R.id.extPartInMeeting, "field 'mExtPartInMeeting'", TextView.class);
    target.mEditExtPartInMeeting = Utils.findRequiredViewAsType(source, R.id.editExtPartInMeeting, "field 'mEditExtPartInMeeting'", AppCompatEditText.class);
    target.mContactNumber = Utils.findRequiredViewAsType(source, R.id.contactNumber, "field 'mContactNumber'", TextView.class);
    target.mEditContactNumber = Utils.findRequiredViewAsType(source, R.id.editContactNumber, "field 'mEditContactNumber'", AppCompatEditText.class);
    target.mMeetingNotes = Utils.findRequiredViewAsType(source, R.id.meetingNotes, "field 'mMeetingNotes'", TextView.class);
    target.mEditMeetingNotes = Utils.findRequiredViewAsType(source, R.id.editMeetingNotes, "field 'mEditMeetingNotes'", AppCompatEditText.class);
    target.mMessagePush = Utils.findRequiredViewAsType(source, R.id.messagePush, "field 'mMessagePush'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editMessagePush, "field 'mEditMessagePush' and method 'onClick'");
    target.mEditMessagePush = Utils.castView(view, R.id.editMessagePush, "field 'mEditMessagePush'", TextView.class);
    editMessagePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSmsNotification = Utils.findRequiredViewAsType(source, R.id.smsNotification, "field 'mSmsNotification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editsmsNotification, "field 'mEditsmsNotification' and method 'onClick'");
    target.mEditsmsNotification = Utils.castView(view, R.id.editsmsNotification, "field 'mEditsmsNotification'", TextView.class);
    editSmsNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMeetingReminder = Utils.findRequiredViewAsType(source, R.id.meetingReminder, "field 'mMeetingReminder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editmeetingReminder, "field 'mEditmeetingReminder' and method 'onClick'");
    target.mEditmeetingReminder = Utils.castView(view, R.id.editmeetingReminder, "field 'mEditmeetingReminder'", TextView.class);
    editMeetingReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMeetingInformation = Utils.findRequiredViewAsType(source, R.id.meetingInformation, "field 'mMeetingInformation'", TextView.class);
    // Unlike the other clickable views, this one is cast to AppCompatImageView rather than
    // TextView. The field type on the activity has to match, or the cast check fails.
    view = Utils.findRequiredView(source, R.id.addMeetingFile, "field 'mAddMeetingFile' and method 'onClick'");
    target.mAddMeetingFile = Utils.castView(view, R.id.addMeetingFile, "field 'mAddMeetingFile'", AppCompatImageView.class);
    addMeetingFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListFile = Utils.findRequiredViewAsType(source, R.id.listFile, "field 'mListFile'", RecyclerView.class);
    // The submit button uses the same onClick path as the field editors. Debouncing therefore also
    // limits repeated submits from fast taps.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll container is bound last. It has no listener, so unbind() only nulls it.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field. That way the rest of the method can
    // still reach the activity after this.target is null.
    CreateMeetingActivity target = this.target;
    // Calling unbind() twice lands here on the second call and throws IllegalStateException
    // instead of failing partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 32 view fields on the activity. After this, any activity code that touches them
    // hits a NullPointerException.
    target.mTopbar = null;
    target.mMeetingName = null;
    target.mEditMeetingName = null;
    target.mMeetingIntro = null;
    target.mEditMeetingIntro = null;
    target.mMeetingLocation = null;
    target.mEditMeetingLocation = null;
    target.mMeetingTime = null;
    target.mEditMeetingTime = null;
    target.mMeetingEndTime = null;
    target.mEditMeetingEndTime = null;
    target.mReporter = null;
    target.mEditReporter = null;
    target.mParticipants = null;
    target.mEditParticipants = null;
    target.mExtPartInMeeting = null;
    target.mEditExtPartInMeeting = null;
    target.mContactNumber = null;
    target.mEditContactNumber = null;
    target.mMeetingNotes = null;
    target.mEditMeetingNotes = null;
    target.mMessagePush = null;
    target.mEditMessagePush = null;
    target.mSmsNotification = null;
    target.mEditsmsNotification = null;
    target.mMeetingReminder = null;
    target.mEditmeetingReminder = null;
    target.mMeetingInformation = null;
    target.mAddMeetingFile = null;
    target.mListFile = null;
    target.mBtnSubmit = null;
    target.mScrollView = null;

    // Each stored view first gets a null listener, which drops the anonymous listener and its
    // captured target. Only then is the reference itself cleared. Doing it in the other order
    // would lose the handle needed to detach the listener.
    editMeetingLocationView.setOnClickListener(null);
    editMeetingLocationView = null;
    editMeetingTimeView.setOnClickListener(null);
    editMeetingTimeView = null;
    editMeetingEndTimeView.setOnClickListener(null);
    editMeetingEndTimeView = null;
    editReporterView.setOnClickListener(null);
    editReporterView = null;
    editParticipantsView.setOnClickListener(null);
    editParticipantsView = null;
    editMessagePushView.setOnClickListener(null);
    editMessagePushView = null;
    editSmsNotificationView.setOnClickListener(null);
    editSmsNotificationView = null;
    editMeetingReminderView.setOnClickListener(null);
    editMeetingReminderView = null;
    addMeetingFileView.setOnClickListener(null);
    addMeetingFileView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
