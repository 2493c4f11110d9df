/*
 * Connects HomeFragment's annotated fields and click method to the views in its layout, and undoes
 * that connection on unbind. The constructor looks up each view by id and assigns it to the
 * fragment. Four clickable views all send their clicks to the fragment's single onClick, which
 * switches on the view id. Those views are also kept in fields here so unbind can remove their
 * listeners.
 */
package com.mimedex.bengbuoa.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.MyConvenientBanner;
import com.mimedex.bengbuoa.widget.NotifyTextView;
import com.mimedex.bengbuoa.widget.TopBar;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already cleared.
   */
  private HomeFragment target;

  private View ivAnnouncementMoreView;
  private View tvSearchView;
  private View ivNewsMoreView;
  private View rlReportCenterView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing or has another type, and the quoted text names
    // the field in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
    target.ivAnnouncement = Utils.findRequiredViewAsType(source, R.id.iv_announcement, "field 'ivAnnouncement'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_announcement_more, "field 'ivAnnouncementMore' and method 'onClick'");
    target.ivAnnouncementMore = Utils.castView(view, R.id.iv_announcement_more, "field 'ivAnnouncementMore'", ImageView.class);
    ivAnnouncementMoreView = view;
    // Debounced, so a quick second tap is dropped before it can start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", NotifyTextView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'convenientBanner'", MyConvenientBanner.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    // This view is not kept in a field of the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news_more, "method 'onClick'");
    ivNewsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report_center, "method 'onClick'");
    rlReportCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call throws here instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rvFunction = null;
    target.ivAnnouncement = null;
    target.ivAnnouncementMore = null;
    target.tvNotify = null;
    target.convenientBanner = null;
    target.rvNews = null;

    // Removing the listeners drops each view's reference back to the fragment through
    // target.onClick.
    ivAnnouncementMoreView.setOnClickListener(null);
    ivAnnouncementMoreView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivNewsMoreView.setOnClickListener(null);
    ivNewsMoreView = null;
    rlReportCenterView.setOnClickListener(null);
    rlReportCenterView = null;
  }
}
