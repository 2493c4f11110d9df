/*
 * Connects IMTestGroupJoinActivity's seven annotated fields to views under a root view and
 * forwards clicks on the apply button to the activity's no-argument onClick. unbind clears the
 * fields and the button's listener and may run only once.
 */
package com.mimedex.bengbuoa.ztest.group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class IMTestGroupJoinActivity_ViewBinding implements Unbinder {
  private IMTestGroupJoinActivity target;

  /**
   * Held so unbind can detach the listener from the apply button.
   */
  private View applyJoinView;

  public IMTestGroupJoinActivity_ViewBinding(IMTestGroupJoinActivity target) {
    // Searches from the window's decor view, the root of the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public IMTestGroupJoinActivity_ViewBinding(final IMTestGroupJoinActivity target, View source) {
    this.target = target;

    View view;
    target.teamHeadImage = Utils.findRequiredViewAsType(source, R.id.team_head_image, "field 'teamHeadImage'", ImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.teamType = Utils.findRequiredViewAsType(source, R.id.team_type, "field 'teamType'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.teamWrap = Utils.findRequiredViewAsType(source, R.id.team_wrap, "field 'teamWrap'", LinearLayout.class);
    // The lookup message names both the field and the onClick method, so a missing apply_join view
    // reports what depends on it.
    view = Utils.findRequiredView(source, R.id.apply_join, "field 'applyJoin' and method 'onClick'");
    target.applyJoin = Utils.castView(view, R.id.apply_join, "field 'applyJoin'", Button.class);
    applyJoinView = view;
    // The activity's onClick takes no argument, so the clicked view passed to doClick is
    // discarded; debouncing keeps a rapid double tap from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Every required lookup throws if its ID is missing, so the binding order only decides which
    // missing view is reported first.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
  }

  @Override
  public void unbind() {
    IMTestGroupJoinActivity target = this.target;
    // Target is cleared before the fields, so a repeat call throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamHeadImage = null;
    target.teamName = null;
    target.teamType = null;
    target.memberCount = null;
    target.teamWrap = null;
    target.applyJoin = null;
    target.topbar = null;

    applyJoinView.setOnClickListener(null);
    applyJoinView = null;
  }
}
