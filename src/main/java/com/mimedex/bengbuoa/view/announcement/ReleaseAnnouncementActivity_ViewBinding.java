/*
 * Finds the activity's view fields by id under a root view and attaches click listeners to the
 * column, delete-image, share and pick-image views, each of which forwards to target.onClick. Each
 * clickable view is also kept in a field so unbind can later detach its listener and release the
 * activity's views.
 */
package com.mimedex.bengbuoa.view.announcement;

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

public class ReleaseAnnouncementActivity_ViewBinding implements Unbinder {
  private ReleaseAnnouncementActivity target;

  private View view7f0904a1;

  private View view7f0901b3;

  private View view7f090474;

  private View view7f0901c8;

  public ReleaseAnnouncementActivity_ViewBinding(ReleaseAnnouncementActivity target) {
    // This uses the window's decor view as the root, so the layout must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseAnnouncementActivity_ViewBinding(final ReleaseAnnouncementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in the error message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_column, "field 'tvColumn' and method 'onClick'");
    target.tvColumn = Utils.castView(view, R.id.tv_column, "field 'tvColumn'", TextView.class);
    view7f090474 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    ReleaseAnnouncementActivity target = this.target;
    // target is cleared first, so calling unbind a second time reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.ivSelectPic = null;

    // Removing the listeners means the views kept here no longer reference the activity.
    view7f090474.setOnClickListener(null);
    view7f090474 = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
    view7f0904a1.setOnClickListener(null);
    view7f0904a1 = null;
    view7f0901c8.setOnClickListener(null);
    view7f0901c8 = null;
  }
}
