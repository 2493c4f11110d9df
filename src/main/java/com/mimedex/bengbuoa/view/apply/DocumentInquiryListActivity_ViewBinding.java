/*
 * Looks up ten views of the document inquiry list screen by id, stores them in the
 * DocumentInquiryListActivity's fields, and connects the department and time filter containers to
 * its onClick. unbind clears every field, detaches both listeners, and throws if called a second
 * time.
 */
package com.mimedex.bengbuoa.view.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class DocumentInquiryListActivity_ViewBinding implements Unbinder {
  private DocumentInquiryListActivity target;

  private View view7f090153;

  private View view7f09015a;

  public DocumentInquiryListActivity_ViewBinding(DocumentInquiryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DocumentInquiryListActivity_ViewBinding(final DocumentInquiryListActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PtrFrameLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RYEmptyView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.flSort = Utils.findRequiredViewAsType(source, R.id.fl_sort, "field 'flSort'", FrameLayout.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    // bottomLine is bound as a plain View with no class check. The activity uses it as the anchor
    // for the date popup.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // fl_department and fl_time have no fields in the activity. They are looked up only to receive
    // click listeners and are stored here so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.fl_department, "method 'onClick'");
    view7f090153 = view;
    // A quick double tap reaches onClick only once because of the debouncing listener. onClick
    // tells the two containers apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_time, "method 'onClick'");
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentInquiryListActivity target = this.target;
    // Because target is set to null right after this check, a repeated unbind fails fast instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etSearch = null;
    target.list = null;
    target.refreshLayout = null;
    target.emptyview = null;
    target.tvDepartment = null;
    target.tvTime = null;
    target.flSort = null;
    target.tvSort = null;
    target.bottomLine = null;

    // Detaching the listeners lets the views be released without keeping the activity reachable.
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
  }
}
