/*
 * Binds the views of MyFragment's layout to its fields and routes clicks on eight views to its
 * single onClick method, then undoes both in unbind. The constructor looks each view up in the
 * source by id, casts it where a typed field needs it, and keeps every clickable view in a private
 * field so that unbind can detach its listener later. unbind works once: it clears the target
 * reference first, so a second call throws.
 */
package com.mimedex.bengbuoa.view.main;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; it stays set until unbind, and null means the bindings
   * were already cleared.
   */
  private MyFragment target;

  /**
   * Clickable view kept only so unbind can remove its listener; the next seven fields follow the
   * same pattern for the other clickable views.
   */
  private View view7f090076;

  private View view7f0904e4;

  private View view7f09046a;

  private View view7f0904b4;

  private View view7f090471;

  private View view7f09045e;

  private View view7f0904e7;

  private View view7f0904d7;

  /**
   * Each required lookup throws if the id is missing from source, and the quoted text names the
   * field or method in that error, so the layout must contain every id used here.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.dashView = Utils.findRequiredView(source, R.id.dashView, "field 'dashView'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserID = Utils.findRequiredViewAsType(source, R.id.tvUserID, "field 'tvUserID'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tvDepartmentName, "field 'tvDepartmentName'", TextView.class);
    // cardView is both a field and a click source: it is found once as a plain View, cast for the
    // field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.cardView, "field 'cardView' and method 'onClick'");
    target.cardView = Utils.castView(view, R.id.cardView, "field 'cardView'", CardView.class);
    view7f090076 = view;
    // Every listener forwards to the same target.onClick, so that method must tell the views apart
    // by the clicked view's id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system_management, "field 'tvSystemManagement' and method 'onClick'");
    target.tvSystemManagement = Utils.castView(view, R.id.tv_system_management, "field 'tvSystemManagement'", TextView.class);
    view7f0904e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewLineSystemManagement = Utils.findRequiredView(source, R.id.view_line_system_management, "field 'viewLineSystemManagement'");
    // From here on the views get only a click listener and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_audit_log, "method 'onClick'");
    view7f09046a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collection, "method 'onClick'");
    view7f0904b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onClick'");
    view7f090471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
    view7f09045e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_temporary_authorization, "method 'onClick'");
    view7f0904e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    view7f0904d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Stops a repeated unbind from touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the layout's views.
    target.topbar = null;
    target.dashView = null;
    target.tvUserName = null;
    target.tvUserID = null;
    target.ivAvatar = null;
    target.tvDepartmentName = null;
    target.cardView = null;
    target.tvSystemManagement = null;
    target.viewLineSystemManagement = null;

    // Each anonymous listener holds the fragment, so removing it before dropping the view
    // reference keeps the views from pointing back at the fragment.
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f0904e4.setOnClickListener(null);
    view7f0904e4 = null;
    view7f09046a.setOnClickListener(null);
    view7f09046a = null;
    view7f0904b4.setOnClickListener(null);
    view7f0904b4 = null;
    view7f090471.setOnClickListener(null);
    view7f090471 = null;
    view7f09045e.setOnClickListener(null);
    view7f09045e = null;
    view7f0904e7.setOnClickListener(null);
    view7f0904e7 = null;
    view7f0904d7.setOnClickListener(null);
    view7f0904d7 = null;
  }
}
