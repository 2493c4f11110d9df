/*
 * Binds the views of ReleaseNewsActivity's layout into its fields and sends clicks on five of them
 * to the activity's single onClick method. unbind later undoes all of this. The constructor looks
 * up each required view by id under the source view and casts it to the field's type. Each
 * clickable view is also kept in a private field so that unbind can detach its listener. Binding
 * must happen after the layout is in place, and unbind may run only once.
 */
package com.mimedex.bengbuoa.view.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ReleaseNewsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ReleaseNewsActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners it set, because the
   * target's own fields are nulled before that step.
   */
  private View view7f090474;

  private View view7f0901b3;

  private View view7f0904a1;

  private View view7f0904a0;

  private View view7f0901c8;

  public ReleaseNewsActivity_ViewBinding(ReleaseNewsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseNewsActivity_ViewBinding(final ReleaseNewsActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    // Lookup and cast are split here because the same view is needed for both the field and the
    // listener; the description string only feeds the error message when the id is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_column, "field 'tvColumn' and method 'onClick'");
    target.tvColumn = Utils.castView(view, R.id.tv_column, "field 'tvColumn'", TextView.class);
    view7f090474 = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been released, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share one handler, so the activity has to tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    target.etPromulgator = Utils.findRequiredViewAsType(source, R.id.et_promulgator, "field 'etPromulgator'", EditText.class);
    target.ivMainPhoto = Utils.findRequiredViewAsType(source, R.id.iv_main_photo, "field 'ivMainPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_pic, "field 'ivDeletePic' and method 'onClick'");
    target.ivDeletePic = Utils.castView(view, R.id.iv_delete_pic, "field 'ivDeletePic'", ImageView.class);
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlMainPhoto = Utils.findRequiredViewAsType(source, R.id.rl_main_photo, "field 'rlMainPhoto'", RelativeLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_is_share, "field 'tvIsShare' and method 'onClick'");
    target.tvIsShare = Utils.castView(view, R.id.tv_is_share, "field 'tvIsShare'", TextView.class);
    view7f0904a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_home, "field 'tvIsHome' and method 'onClick'");
    target.tvIsHome = Utils.castView(view, R.id.tv_is_home, "field 'tvIsHome'", TextView.class);
    view7f0904a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_pic, "field 'ivSelectPic' and method 'onClick'");
    target.ivSelectPic = Utils.castView(view, R.id.iv_select_pic, "field 'ivSelectPic'", ImageView.class);
    view7f0901c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseNewsActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so any later call fails at the check
    // above.
    this.target = null;

    target.topbar = null;
    target.etTitle = null;
    target.tvColumn = null;
    target.etPromulgator = null;
    target.ivMainPhoto = null;
    target.ivDeletePic = null;
    target.rlMainPhoto = null;
    target.etContent = null;
    target.tvIsShare = null;
    target.tvIsHome = null;
    target.ivSelectPic = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity through target.
    view7f090474.setOnClickListener(null);
    view7f090474 = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
    view7f0904a1.setOnClickListener(null);
    view7f0904a1 = null;
    view7f0904a0.setOnClickListener(null);
    view7f0904a0 = null;
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
  }
}
