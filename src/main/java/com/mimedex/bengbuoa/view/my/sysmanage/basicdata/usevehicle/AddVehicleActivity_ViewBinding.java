/*
 * Finds the vehicle form's views and assigns them to the fields of AddVehicleActivity, sends
 * status-text taps to its onClick, and clears all of this in unbind. The one-argument constructor
 * looks up views under the activity window's decor view; the two-argument constructor takes any
 * root. A missing or wrongly typed view fails at the find call with a message naming the field it
 * was meant for.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddVehicleActivity_ViewBinding implements Unbinder {
  private AddVehicleActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on the status view.
   */
  private View view7f0904de;

  public AddVehicleActivity_ViewBinding(AddVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddVehicleActivity_ViewBinding(final AddVehicleActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.etNumberPlate = Utils.findRequiredViewAsType(source, R.id.et_number_plate, "field 'etNumberPlate'", EditText.class);
    target.etVehicleModel = Utils.findRequiredViewAsType(source, R.id.et_vehicle_model, "field 'etVehicleModel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onClick'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view7f0904de = view;
    // Debouncing drops rapid repeat taps, so a double tap on the status text opens only one
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddVehicleActivity target = this.target;
    // The first unbind nulls target, so a second call throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etNumberPlate = null;
    target.etVehicleModel = null;
    target.tvStatus = null;

    // Removing the listener stops later taps on the status view from calling onClick on the
    // unbound activity.
    view7f0904de.setOnClickListener(null);
    view7f0904de = null;
  }
}
