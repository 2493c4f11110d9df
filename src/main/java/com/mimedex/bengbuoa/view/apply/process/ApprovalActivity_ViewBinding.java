/*
 * Connects ApprovalActivity's fields to the views of its layout and routes clicks on its seven
 * clickable views to the activity's onClick. Each field is looked up by id under a root view and
 * cast to its declared type. Clickable views also get a debouncing listener and are kept here so
 * that unbind can detach them. unbind may run once: it nulls every bound field and listener
 * reference, and a second call throws.
 */
package com.mimedex.bengbuoa.view.apply.process;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ApprovalActivity_ViewBinding implements Unbinder {
  private ApprovalActivity target;

  /**
   * References to the views that were given click listeners, kept only so unbind can remove those
   * listeners.
   */
  private View tvThroughView;
  private View tvLeadershipView;
  private View sendPushView;
  private View carRentalView;
  private View vehicleView;
  private View driverView;
  private View directorCentreView;

  public ApprovalActivity_ViewBinding(ApprovalActivity target) {
    // Binding from the activity alone uses its window decor view as the root, so every id must
    // exist somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ApprovalActivity_ViewBinding(final ApprovalActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has another type; the field is never left null.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.tvThrough, "field 'tvThrough' and method 'onClick'");
    target.tvThrough = Utils.castView(view, R.id.tvThrough, "field 'tvThrough'", TextView.class);
    tvThroughView = view;
    // Debouncing drops a repeat click that arrives before the previous one has been handled, so
    // one tap cannot open two pickers or toggle push twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textLeadership = Utils.findRequiredViewAsType(source, R.id.textLeadership, "field 'textLeadership'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLeadership, "field 'tvLeadership' and method 'onClick'");
    target.tvLeadership = Utils.castView(view, R.id.tvLeadership, "field 'tvLeadership'", TextView.class);
    tvLeadershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSendPush, "field 'tvSendPush' and method 'onClick'");
    target.tvSendPush = Utils.castView(view, R.id.tvSendPush, "field 'tvSendPush'", TextView.class);
    sendPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLeadership = Utils.findRequiredViewAsType(source, R.id.llLeadership, "field 'llLeadership'", LinearLayout.class);
    target.llCarRental = Utils.findRequiredViewAsType(source, R.id.llCarRental, "field 'llCarRental'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCarRental, "field 'tvCarRental' and method 'onClick'");
    target.tvCarRental = Utils.castView(view, R.id.tvCarRental, "field 'tvCarRental'", TextView.class);
    carRentalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVehicle = Utils.findRequiredViewAsType(source, R.id.llVehicle, "field 'llVehicle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvVehicle, "field 'tvVehicle' and method 'onClick'");
    target.tvVehicle = Utils.castView(view, R.id.tvVehicle, "field 'tvVehicle'", TextView.class);
    vehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llDriver = Utils.findRequiredViewAsType(source, R.id.llDriver, "field 'llDriver'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDriver, "field 'tvDriver' and method 'onClick'");
    target.tvDriver = Utils.castView(view, R.id.tvDriver, "field 'tvDriver'", TextView.class);
    driverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The click target here is the LinearLayout itself, matching the R.id.llDirectorCentre case in
    // onClick. tvDirectorCentre, bound below, is only a field.
    view = Utils.findRequiredView(source, R.id.llDirectorCentre, "field 'llDirectorCentre' and method 'onClick'");
    target.llDirectorCentre = Utils.castView(view, R.id.llDirectorCentre, "field 'llDirectorCentre'", LinearLayout.class);
    directorCentreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDirectorCentre = Utils.findRequiredViewAsType(source, R.id.tvDirectorCentre, "field 'tvDirectorCentre'", TextView.class);
    target.textDirectorCentre = Utils.findRequiredViewAsType(source, R.id.textDirectorCentre, "field 'textDirectorCentre'", TextView.class);
  }

  @Override
  public void unbind() {
    ApprovalActivity target = this.target;
    // target doubles as the bound flag. It is nulled first, so a second unbind throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvThrough = null;
    target.textLeadership = null;
    target.tvLeadership = null;
    target.etContent = null;
    target.tvSendPush = null;
    target.llLeadership = null;
    target.llCarRental = null;
    target.tvCarRental = null;
    target.llVehicle = null;
    target.tvVehicle = null;
    target.llDriver = null;
    target.tvDriver = null;
    target.llDirectorCentre = null;
    target.tvDirectorCentre = null;
    target.textDirectorCentre = null;

    // Detaching each listener drops the reference from the view back to the activity.
    tvThroughView.setOnClickListener(null);
    tvThroughView = null;
    tvLeadershipView.setOnClickListener(null);
    tvLeadershipView = null;
    sendPushView.setOnClickListener(null);
    sendPushView = null;
    carRentalView.setOnClickListener(null);
    carRentalView = null;
    vehicleView.setOnClickListener(null);
    vehicleView = null;
    driverView.setOnClickListener(null);
    driverView = null;
    directorCentreView.setOnClickListener(null);
    directorCentreView = null;
  }
}
