/*
 * Wires IMTestGroupInfoActivity's view fields to views found by resource ID and routes clicks on
 * four of them to the activity's onClick(View), then undoes all of it in unbind. The constructor
 * looks up each required view under the given root and casts it to the field's type. It also keeps
 * the four clickable views in its own fields so unbind can later detach their listeners. unbind
 * may run only once, because it clears the target reference first and throws when it finds it
 * already cleared.
 */
package com.mimedex.bengbuoa.ztest.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class IMTestGroupInfoActivity_ViewBinding implements Unbinder {
  private IMTestGroupInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor; the three view
   * fields below serve the same purpose for their views.
   */
  private View transferOwnerView;

  private View dissolveTheGroupView;

  private View clearChatHistoryView;

  private View exitGroupChatView;

  /**
   * Uses the activity window's decor view as the search root, so every ID must exist somewhere in
   * the activity's inflated view tree.
   */
  public IMTestGroupInfoActivity_ViewBinding(IMTestGroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IMTestGroupInfoActivity_ViewBinding(final IMTestGroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the ID is absent or the view has another type, so a
    // layout change that drops or retypes a view fails here at bind time rather than later.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.teamHeadImage = Utils.findRequiredViewAsType(source, R.id.team_head_image, "field 'teamHeadImage'", ImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.teamInfoHeader = Utils.findRequiredViewAsType(source, R.id.team_info_header, "field 'teamInfoHeader'", RelativeLayout.class);
    target.groupMemberNum = Utils.findRequiredViewAsType(source, R.id.groupMemberNum, "field 'groupMemberNum'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.teamMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.team_member_recycleView, "field 'teamMemberRecycleView'", RecyclerView.class);
    // Clickable views are fetched as plain View first so the same reference can be cast into the
    // field, kept for unbind and given a listener; the description names the method so a failed
    // lookup reports it.
    view = Utils.findRequiredView(source, R.id.transferOwner, "field 'transferOwner' and method 'onClick'");
    target.transferOwner = Utils.castView(view, R.id.transferOwner, "field 'transferOwner'", TextView.class);
    transferOwnerView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap fires once. All four views share target.onClick, which must tell them apart
    // by the passed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dissolveTheGroup, "field 'dissolveTheGroup' and method 'onClick'");
    target.dissolveTheGroup = Utils.castView(view, R.id.dissolveTheGroup, "field 'dissolveTheGroup'", TextView.class);
    dissolveTheGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearChatHistory, "field 'clearChatHistory' and method 'onClick'");
    target.clearChatHistory = Utils.castView(view, R.id.clearChatHistory, "field 'clearChatHistory'", TextView.class);
    clearChatHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_group_chat, "field 'exitGroupChat' and method 'onClick'");
    target.exitGroupChat = Utils.castView(view, R.id.exit_group_chat, "field 'exitGroupChat'", TextView.class);
    exitGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IMTestGroupInfoActivity target = this.target;
    // Reading and then nulling target first makes a second unbind fail fast instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.teamHeadImage = null;
    target.teamName = null;
    target.teamInfoHeader = null;
    target.groupMemberNum = null;
    target.more = null;
    target.teamMemberRecycleView = null;
    target.transferOwner = null;
    target.dissolveTheGroup = null;
    target.clearChatHistory = null;
    target.exitGroupChat = null;

    // Listeners are removed so these views stop holding anonymous listeners that reference the
    // activity.
    transferOwnerView.setOnClickListener(null);
    transferOwnerView = null;
    dissolveTheGroupView.setOnClickListener(null);
    dissolveTheGroupView = null;
    clearChatHistoryView.setOnClickListener(null);
    clearChatHistoryView = null;
    exitGroupChatView.setOnClickListener(null);
    exitGroupChatView = null;
  }
}
