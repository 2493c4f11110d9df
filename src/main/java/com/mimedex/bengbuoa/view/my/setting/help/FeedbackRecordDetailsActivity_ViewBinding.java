/*
 * Copies twelve views of a FeedbackRecordDetailsActivity layout into its fields: the top bar, the
 * title and content, the feedback author and time, the reply label, content, author and time, the
 * empty-state image and text, and the reply button. unbind nulls them all. Every lookup is
 * required, so the layout must hold each id with a matching view type, or construction throws
 * before the activity can use any field.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class FeedbackRecordDetailsActivity_ViewBinding implements Unbinder {
  private FeedbackRecordDetailsActivity target;

  public FeedbackRecordDetailsActivity_ViewBinding(FeedbackRecordDetailsActivity target) {
    // Searches the decor view, so this constructor only works after setContentView has filled the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackRecordDetailsActivity_ViewBinding(FeedbackRecordDetailsActivity target,
      View source) {
    this.target = target;

    // Fields are assigned in order; if a lookup throws, the fields after it stay unassigned.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvFeedbackPeople = Utils.findRequiredViewAsType(source, R.id.tv_feedback_people, "field 'tvFeedbackPeople'", TextView.class);
    target.tvFeedbackTime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'tvFeedbackTime'", TextView.class);
    target.textReply = Utils.findRequiredViewAsType(source, R.id.text_reply, "field 'textReply'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.tvReplyPeople = Utils.findRequiredViewAsType(source, R.id.tv_reply_people, "field 'tvReplyPeople'", TextView.class);
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvSubmitReply = Utils.findRequiredViewAsType(source, R.id.tv_submit_reply, "field 'tvSubmitReply'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackRecordDetailsActivity target = this.target;
    // The first unbind drops the target reference, so calling it again throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbind.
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
