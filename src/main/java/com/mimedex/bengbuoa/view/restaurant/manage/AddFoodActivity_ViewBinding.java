package com.mimedex.bengbuoa.view.restaurant.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * Binds the top bar, the picture and the three input fields of the add-dish screen, and nulls them
 * again in unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup fails at once if its id is missing or the view is not the expected type. unbind clears
 * target first, so calling it twice throws IllegalStateException instead of silently clearing
 * twice.
 */
public class AddFoodActivity_ViewBinding implements Unbinder {
  private AddFoodActivity target;

  @UiThread
  public AddFoodActivity_ViewBinding(AddFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFoodActivity_ViewBinding(AddFoodActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etRawMaterial = Utils.findRequiredViewAsType(source, R.id.et_raw_material, "field 'etRawMaterial'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.ivPic = null;
    target.etName = null;
    target.etPrice = null;
    target.etRawMaterial = null;
  }
}
