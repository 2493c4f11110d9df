/*
 * Connects each view field of RestaurantFeedbackDetailsActivity to the view with its id in the
 * layout, and clears those fields on unbind.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class RestaurantFeedbackDetailsActivity_ViewBinding implements Unbinder {
    private RestaurantFeedbackDetailsActivity target;

    @UiThread
    public RestaurantFeedbackDetailsActivity_ViewBinding(RestaurantFeedbackDetailsActivity target) {
        // When no root view is passed, the window's decor view is used as the root, so every id
        // below must exist somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RestaurantFeedbackDetailsActivity_ViewBinding(RestaurantFeedbackDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type. Even views that
        // initData hides or shows by status must therefore be present in the layout. The quoted
        // field name is only used in the error message.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvFeedbackPeople = Utils.findRequiredViewAsType(source, R.id.tv_feedback_people, "field 'tvFeedbackPeople'", TextView.class);
        target.tvFeedbackTime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'tvFeedbackTime'", TextView.class);
        target.textReply = Utils.findRequiredViewAsType(source, R.id.text_reply, "field 'textReply'", TextView.class);
        target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
        target.tvReplyPeople = Utils.findRequiredViewAsType(source, R.id.tv_reply_people, "field 'tvReplyPeople'", TextView.class);
        target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
        // The empty-state image and text are looked up here whether or not they end up visible.
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvSubmitReply = Utils.findRequiredViewAsType(source, R.id.tv_submit_reply, "field 'tvSubmitReply'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurantFeedbackDetailsActivity target = this.target;
        // unbind works once: it clears target first, so a repeated call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set back to null; code that runs after unbind and touches these
        // views would fail.
        target.topbar = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvFeedbackPeople = null;
        target.tvFeedbackTime = null;
        target.textReply = null;
        target.tvReplyContent = null;
        target.tvReplyPeople = null;
        target.tvReplyTime = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.tvSubmitReply = null;
    }
}
