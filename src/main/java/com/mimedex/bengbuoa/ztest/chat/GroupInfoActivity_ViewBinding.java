/*
 * Binds GroupInfoActivity's view fields by finding each required view under a source view and
 * casting it to the field's type, and sends clicks on seven of them to the activity's single
 * onClick method through debouncing listeners. A view that is missing or has the wrong type makes
 * the lookup throw, and the quoted description names the field. The clickable views are also kept
 * in this object's own fields so that unbind can detach their listeners. Call unbind at most once:
 * it nulls every bound field on the activity, clears the listeners and drops the target, and a
 * second call throws IllegalStateException.
 */
package com.mimedex.bengbuoa.ztest.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

public class GroupInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it is set to null by unbind and then acts as the
     * already-unbound flag.
     */
    private GroupInfoActivity target;
    /**
     * Each clickable view is kept here, separate from the activity's fields, so unbind can still
     * clear its listener after those fields are nulled.
     */
    private View view7f090389;
    private View view7f0900ec;
    private View view7f090171;
    private View view7f0903ff;
    private View view7f0900c4;
    private View view7f09008a;
    private View view7f090121;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
        this.target = target;

        View view;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        // Looked up as a plain View first, because this one view is both stored in a field and
        // given a click listener.
        view = Utils.findRequiredView(source, R.id.team_head_image, "field 'teamHeadImage' and method 'onClick'");
        target.teamHeadImage = Utils.castView(view, R.id.team_head_image, "field 'teamHeadImage'", ImageView.class);
        view7f090389 = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners forward to the same onClick, so the activity must tell them
                // apart by the view it is passed.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_enable, "field 'editEnable' and method 'onClick'");
        target.editEnable = Utils.castView(view, R.id.edit_enable, "field 'editEnable'", ImageView.class);
        view7f0900ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", EditText.class);
        target.teamInfoHeader = Utils.findRequiredViewAsType(source, R.id.team_info_header, "field 'teamInfoHeader'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.groupMemberNum, "field 'groupMemberNum' and method 'onClick'");
        target.groupMemberNum = Utils.castView(view, R.id.groupMemberNum, "field 'groupMemberNum'", TextView.class);
        view7f090171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
        target.teamMemberRecycleView = Utils.findRequiredViewAsType(source, R.id.team_member_recycleView, "field 'teamMemberRecycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.transferOwner, "field 'transferOwner' and method 'onClick'");
        target.transferOwner = Utils.castView(view, R.id.transferOwner, "field 'transferOwner'", TextView.class);
        view7f0903ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dissolveTheGroup, "field 'dissolveTheGroup' and method 'onClick'");
        target.dissolveTheGroup = Utils.castView(view, R.id.dissolveTheGroup, "field 'dissolveTheGroup'", TextView.class);
        view7f0900c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clearChatHistory, "field 'clearChatHistory' and method 'onClick'");
        target.clearChatHistory = Utils.castView(view, R.id.clearChatHistory, "field 'clearChatHistory'", TextView.class);
        view7f09008a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_group_chat, "field 'exitGroupChat' and method 'onClick'");
        target.exitGroupChat = Utils.castView(view, R.id.exit_group_chat, "field 'exitGroupChat'", TextView.class);
        view7f090121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The empty view is only bound as a field and has no click handling, so unbind clears no
        // listener for it.
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", RYEmptyView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and cleared before any field is touched, so a repeated
        // or nested unbind hits the exception instead of nulling twice.
        GroupInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's references lets the views be released along with the layout, and
        // any later use of these fields will fail.
        target.topbar = null;
        target.teamHeadImage = null;
        target.editEnable = null;
        target.teamName = null;
        target.teamInfoHeader = null;
        target.groupMemberNum = null;
        target.more = null;
        target.teamMemberRecycleView = null;
        target.transferOwner = null;
        target.dissolveTheGroup = null;
        target.clearChatHistory = null;
        target.exitGroupChat = null;
        target.mEmptyView = null;

        // The click views are stored here and not on the activity, so listeners can be detached
        // even though the activity's fields were nulled above.
        view7f090389.setOnClickListener(null);
        view7f090389 = null;
        view7f0900ec.setOnClickListener(null);
        view7f0900ec = null;
        view7f090171.setOnClickListener(null);
        view7f090171 = null;
        view7f0903ff.setOnClickListener(null);
        view7f0903ff = null;
        view7f0900c4.setOnClickListener(null);
        view7f0900c4 = null;
        view7f09008a.setOnClickListener(null);
        view7f09008a = null;
        view7f090121.setOnClickListener(null);
        view7f090121 = null;
    }
}
