/*
 * Binds IMTestGroupFragment's views from a root view and sends clicks on tvCreateGroup and the top
 * bar's right text to the fragment's onClick; unbind releases both. The constructor looks up every
 * required view, so it must run after the layout is inflated. A missing or wrongly typed view
 * fails at once, and the quoted field description appears in the error. The two view fields keep
 * the clickable views so unbind can detach their listeners.
 */
package com.mimedex.bengbuoa.ztest.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class IMTestGroupFragment_ViewBinding implements Unbinder {
  private IMTestGroupFragment target;

  private View view2131297307;

  private View view2131297275;

  public IMTestGroupFragment_ViewBinding(final IMTestGroupFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCreateGroup, "field 'tvCreateGroup' and method 'onClick'");
    target.tvCreateGroup = Utils.castView(view, R.id.tvCreateGroup, "field 'tvCreateGroup'", TextView.class);
    view2131297307 = view;
    // The debouncing listener ignores further clicks until the main thread has run a posted
    // re-enable, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_right_text, "method 'onClick'");
    view2131297275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IMTestGroupFragment target = this.target;
    // A second unbind throws instead of running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvCreateGroup = null;

    // Detaching the listeners stops these views from holding the fragment through the anonymous
    // click classes.
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
    view2131297275.setOnClickListener(null);
    view2131297275 = null;
  }
}
