/*
 * Wires SettingActivity's top bar and five setting rows to its fields by id. Each of the five rows
 * gets a debouncing listener that forwards the tapped view to the activity's single onClick, which
 * switches on the view id. Every row view is also kept in a private field of its own, so unbind()
 * can remove each listener after the activity's fields have been cleared.
 */
package com.mimedex.bengbuoa.view.my.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which then throws if it finds it already null.
   */
  private SettingActivity target;

  /**
   * One stored view per clickable row, used only to detach its listener in unbind().
   */
  private View mIvGesturePasswordView;
  private View mTvSkinView;
  private View mTvVersionView;
  private View mTvFeedbackView;
  private View mTvLogoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the search root, so every id is found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // The top bar is found but not given a click listener here.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    View view;
    // For each clickable row the view is found once, then cast into the activity field, stored,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_gesture_password, "field 'ivGesturePassword' and method 'onClick'");
    target.ivGesturePassword = Utils.castView(view, R.id.iv_gesture_password, "field 'ivGesturePassword'", ImageView.class);
    mIvGesturePasswordView = view;
    // Every row's listener calls the same target.onClick, so a new row also needs a case in that
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skin, "field 'tvSkin' and method 'onClick'");
    target.tvSkin = Utils.castView(view, R.id.tv_skin, "field 'tvSkin'", TextView.class);
    mTvSkinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onClick'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    mTvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onClick'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    mTvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    mTvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind() twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.ivGesturePassword = null;
    target.tvSkin = null;
    target.tvVersion = null;
    target.tvFeedback = null;
    target.tvLogout = null;

    // Listeners are detached after the activity fields are nulled, and each stored view is dropped
    // right after.
    mIvGesturePasswordView.setOnClickListener(null);
    mIvGesturePasswordView = null;
    mTvSkinView.setOnClickListener(null);
    mTvSkinView = null;
    mTvVersionView.setOnClickListener(null);
    mTvVersionView = null;
    mTvFeedbackView.setOnClickListener(null);
    mTvFeedbackView = null;
    mTvLogoutView.setOnClickListener(null);
    mTvLogoutView = null;
  }
}
