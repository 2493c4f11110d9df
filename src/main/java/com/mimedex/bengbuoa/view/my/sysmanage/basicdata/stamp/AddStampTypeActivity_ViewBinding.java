/*
 * Finds the top bar, name field and company-level TextView of AddStampTypeActivity by id within a
 * source view, and assigns them to its fields. It also attaches a debounced click listener to the
 * level view that calls target.onClick. It keeps its own reference to that view so unbind can
 * remove the listener after the activity's fields are nulled.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddStampTypeActivity_ViewBinding implements Unbinder {
  private AddStampTypeActivity target;

  /**
   * This reference is kept separately because target.tvCompanyLevel is nulled in unbind before the
   * listener is removed.
   */
  private View tvCompanyLevelView;

  @UiThread
  public AddStampTypeActivity_ViewBinding(AddStampTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStampTypeActivity_ViewBinding(final AddStampTypeActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_company_level, "field 'tvCompanyLevel' and method 'onClick'");
    // The view is first looked up once and then cast, so the same View serves both the field and
    // the listener.
    target.tvCompanyLevel = Utils.castView(view, R.id.tv_company_level, "field 'tvCompanyLevel'", TextView.class);
    tvCompanyLevelView = view;
    // ButterKnife's debouncing listener ignores a click that comes immediately after another, so a
    // quick double tap toggles the level only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddStampTypeActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
    target.tvCompanyLevel = null;

    // Removing the listener stops the view from calling onClick on an activity whose bindings are
    // already cleared.
    tvCompanyLevelView.setOnClickListener(null);
    tvCompanyLevelView = null;
  }
}
