/*
 * Binds JoinFeedbackActivity's views for ButterKnife.bind(this). The constructor looks up each
 * required view by id, assigns it to the activity field and, for the three tappable views,
 * installs a debouncing listener that forwards to the activity's onClick. unbind reverses this
 * once, clearing the fields and listeners.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class JoinFeedbackActivity_ViewBinding implements Unbinder {
  private JoinFeedbackActivity target;

  /**
   * The bound views are kept so unbind can detach their listeners.
   */
  private View tvJoinView;
  private View tvLeaveView;
  private View tvEntrustedToParticipateView;

  public JoinFeedbackActivity_ViewBinding(JoinFeedbackActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must run before binding,
    // as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public JoinFeedbackActivity_ViewBinding(final JoinFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or its type does not match.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.tvJoin, "field 'mTvJoin' and method 'onClick'");
    target.mTvJoin = Utils.castView(view, R.id.tvJoin, "field 'mTvJoin'", TextView.class);
    tvJoinView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a double tap cannot finish the screen or open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeave, "field 'mTvLeave' and method 'onClick'");
    target.mTvLeave = Utils.castView(view, R.id.tvLeave, "field 'mTvLeave'", TextView.class);
    tvLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEntrustedToParticipate, "field 'mTvEntrustedToParticipate' and method 'onClick'");
    target.mTvEntrustedToParticipate = Utils.castView(view, R.id.tvEntrustedToParticipate, "field 'mTvEntrustedToParticipate'", TextView.class);
    tvEntrustedToParticipateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinFeedbackActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mTvJoin = null;
    target.mTvLeave = null;
    target.mTvEntrustedToParticipate = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
    tvLeaveView.setOnClickListener(null);
    tvLeaveView = null;
    tvEntrustedToParticipateView.setOnClickListener(null);
    tvEntrustedToParticipateView = null;
  }
}
