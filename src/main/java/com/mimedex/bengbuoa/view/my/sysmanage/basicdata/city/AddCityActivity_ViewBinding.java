/*
 * Binds AddCityActivity's topbar and etName fields by id from its layout and nulls them on unbind,
 * which throws if called a second time.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * 添加城市
 */
public class AddCityActivity_ViewBinding implements Unbinder {

  private AddCityActivity target;
  public AddCityActivity_ViewBinding(AddCityActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target,target.getWindow().getDecorView());
  }

  public AddCityActivity_ViewBinding(AddCityActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source,R.id.topbar,"field 'topbar'", TopBar.class);
    target.etName = Utils.findRequiredViewAsType(source,R.id.et_name,"field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    AddCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
  }
}
