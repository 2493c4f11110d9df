/*
 * Binds the views of the printing-use application screen to the fields of an
 * ApplyUsePrintingActivity and sends clicks on the type, name and daily-filing views to its single
 * onClick. The two-argument constructor does every lookup against a root view, and the
 * one-argument form passes the activity's window decor view as that root. unbind reverses the work
 * and can succeed only once per instance.
 */
package com.mimedex.bengbuoa.view.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ApplyUsePrintingActivity_ViewBinding implements Unbinder {
  private ApplyUsePrintingActivity target;

  /**
   * These three fields keep the clickable views so that unbind can detach their listeners. Each
   * one is set in the same step that registers its listener.
   */
  private View view7f0904ed;

  private View view7f0904b5;

  private View view7f09047b;

  public ApplyUsePrintingActivity_ViewBinding(ApplyUsePrintingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyUsePrintingActivity_ViewBinding(final ApplyUsePrintingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException that names the quoted field when the
    // id is missing from source or the view has another class. A layout without any of these ids
    // therefore fails here at bind time, not later through a null field.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
    // The view is looked up once and then cast, because it serves both as the tvType field and as
    // the click source stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view7f0904ed = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled. It then passes the view to the activity's shared onClick, which has to branch on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view7f0904b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    // etCount, etRemark and tvSubmit get only fields. No listener is attached to them here.
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.llDailyFiling = Utils.findRequiredViewAsType(source, R.id.ll_daily_filing, "field 'llDailyFiling'", LinearLayout.class);
    target.textDailyFiling = Utils.findRequiredViewAsType(source, R.id.text_daily_filing, "field 'textDailyFiling'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_daily_filing, "field 'tvDailyFiling' and method 'onClick'");
    target.tvDailyFiling = Utils.castView(view, R.id.tv_daily_filing, "field 'tvDailyFiling'", TextView.class);
    view7f09047b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textRemark = Utils.findRequiredViewAsType(source, R.id.text_remark, "field 'textRemark'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyUsePrintingActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.textType = null;
    target.tvType = null;
    target.textName = null;
    target.tvName = null;
    target.textCount = null;
    target.etCount = null;
    target.llDailyFiling = null;
    target.textDailyFiling = null;
    target.tvDailyFiling = null;
    target.textRemark = null;
    target.etRemark = null;
    target.tvSubmit = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view7f0904ed.setOnClickListener(null);
    view7f0904ed = null;
    view7f0904b5.setOnClickListener(null);
    view7f0904b5 = null;
    view7f09047b.setOnClickListener(null);
    view7f09047b = null;
  }
}
