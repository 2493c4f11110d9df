/*
 * Connects each view field of RestaurantAddFeedbackActivity to the view with its id in the layout,
 * and clears those fields again on unbind.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class RestaurantAddFeedbackActivity_ViewBinding implements Unbinder {
    private RestaurantAddFeedbackActivity target;

    @UiThread
    public RestaurantAddFeedbackActivity_ViewBinding(RestaurantAddFeedbackActivity target) {
        // When no root view is passed, the window's decor view is used as the root for the id
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RestaurantAddFeedbackActivity_ViewBinding(RestaurantAddFeedbackActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of the wrong type. The
        // quoted field name appears in that error message.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tvRestaurant = Utils.findRequiredViewAsType(source, R.id.tv_restaurant, "field 'tvRestaurant'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvIncognito = Utils.findRequiredViewAsType(source, R.id.tv_incognito, "field 'tvIncognito'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.flSubmit = Utils.findRequiredViewAsType(source, R.id.fl_submit, "field 'flSubmit'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurantAddFeedbackActivity target = this.target;
        // Bindings can be cleared only once; a second call throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting every field to null drops the activity's references to its views, so any later
        // access fails with a NullPointerException.
        target.topbar = null;
        target.tvRestaurant = null;
        target.etTitle = null;
        target.etContent = null;
        target.tvIncognito = null;
        target.tvSubmit = null;
        target.flSubmit = null;
    }
}
