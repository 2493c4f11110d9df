/*
 * Binds GroupUserListActivity's top bar and member list fields by finding required views under a
 * source view; unbind nulls both fields and throws if it is called a second time.
 */
package com.mimedex.bengbuoa.ztest.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class GroupUserListActivity_ViewBinding implements Unbinder {
    private GroupUserListActivity target;

    /**
     * Searches the window's decor view, so setContentView must run before this constructor.
     */
    public GroupUserListActivity_ViewBinding(GroupUserListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GroupUserListActivity_ViewBinding(GroupUserListActivity target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupUserListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
        target.mList = null;
    }
}
