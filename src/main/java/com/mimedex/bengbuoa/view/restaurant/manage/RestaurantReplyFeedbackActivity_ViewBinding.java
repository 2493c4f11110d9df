/*
 * Connects RestaurantReplyFeedbackActivity's view fields to the views with matching ids, and
 * clears them again. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor assigns each field through findRequiredViewAsType, which fails if an id
 * is missing or the view has another type. unbind nulls every field and may run only once.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class RestaurantReplyFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings are already
   * released.
   */
  private RestaurantReplyFeedbackActivity target;

  public RestaurantReplyFeedbackActivity_ViewBinding(RestaurantReplyFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RestaurantReplyFeedbackActivity_ViewBinding(RestaurantReplyFeedbackActivity target,
      View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.flSubmit = Utils.findRequiredViewAsType(source, R.id.fl_submit, "field 'flSubmit'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RestaurantReplyFeedbackActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvType = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.flSubmit = null;
  }
}
