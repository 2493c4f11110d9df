/*
 * Binds the order screen's views and click handlers. The constructor looks up each required view
 * in source and assigns it to the activity's fields. Each of the six clickable text views gets a
 * DebouncingOnClickListener that forwards to target.onClick, which switches on the view id. The
 * listener views are kept in fields so unbind can detach them. unbind clears every bound field and
 * listener, and a second call throws IllegalStateException.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class OrderingRestaurantSubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses it to detect a repeated call.
   */
  private OrderingRestaurantSubmitOrderActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131297454;
  private View view2131297452;
  private View view2131297450;
  private View view2131297453;
  private View view2131297455;
  private View view2131297360;

  /**
   * Binds against the window's decor view, so the content view must already be set; onCreate calls
   * setContentView before binding.
   */
  public OrderingRestaurantSubmitOrderActivity_ViewBinding(OrderingRestaurantSubmitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderingRestaurantSubmitOrderActivity_ViewBinding(final OrderingRestaurantSubmitOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted
    // description names the field in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tv_restaurant_name, "field 'tvRestaurantName'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.llGoods, "field 'llGoods'", LinearLayout.class);
    target.textTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'textTotal'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // Found first as a plain View and then cast, because the same view fills a field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_meal_date, "field 'tvMealDate' and method 'onClick'");
    target.tvMealDate = Utils.castView(view, R.id.tv_meal_date, "field 'tvMealDate'", TextView.class);
    view2131297450 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap, for example
    // on submit, reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meal_morn, "field 'tvMealMorn' and method 'onClick'");
    target.tvMealMorn = Utils.castView(view, R.id.tv_meal_morn, "field 'tvMealMorn'", TextView.class);
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meal_time, "field 'tvMealTime' and method 'onClick'");
    target.tvMealTime = Utils.castView(view, R.id.tv_meal_time, "field 'tvMealTime'", TextView.class);
    view2131297454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meal_type, "field 'tvMealType' and method 'onClick'");
    target.tvMealType = Utils.castView(view, R.id.tv_meal_type, "field 'tvMealType'", TextView.class);
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_meal_people, "field 'tvMealPeople' and method 'onClick'");
    target.tvMealPeople = Utils.castView(view, R.id.tv_meal_people, "field 'tvMealPeople'", TextView.class);
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; it gets no click listener here.
    target.flSubmit = Utils.findRequiredViewAsType(source, R.id.flSubmit, "field 'flSubmit'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OrderingRestaurantSubmitOrderActivity target = this.target;
    // Fails fast so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves no references from the activity to its views after unbind.
    target.topbar = null;
    target.tvRestaurantName = null;
    target.llGoods = null;
    target.textTotal = null;
    target.tvTotalPrice = null;
    target.tvMealDate = null;
    target.tvMealMorn = null;
    target.tvMealTime = null;
    target.tvMealType = null;
    target.tvMealPeople = null;
    target.tvSubmit = null;
    target.flSubmit = null;

    // Detaching each listener removes the views' references back to target through the anonymous
    // listeners.
    view2131297450.setOnClickListener(null);
    view2131297450 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297454.setOnClickListener(null);
    view2131297454 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
  }
}
