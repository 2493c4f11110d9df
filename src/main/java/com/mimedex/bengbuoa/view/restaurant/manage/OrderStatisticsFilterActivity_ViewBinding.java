/*
 * Binds the filter screen's views and routes its clicks. The constructor looks up thirteen views
 * by id under the source, assigns them to the activity's fields, and gives seven views a listener
 * that forwards to the activity's onClick. Those seven views are also kept in this object's
 * fields, so unbind can detach the listeners after clearing the activity's references.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class OrderStatisticsFilterActivity_ViewBinding implements Unbinder {
    private OrderStatisticsFilterActivity target;

    /**
     * Views that carry a listener, held only so unbind can remove it.
     */
    private View startDateClickView;
    private View endDateClickView;
    private View mealClickView;
    private View inquiryModeClickView;
    private View userClickView;
    private View foodClickView;
    private View submitClickView;

    public OrderStatisticsFilterActivity_ViewBinding(OrderStatisticsFilterActivity target) {
        // Uses the decor view as the source, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public OrderStatisticsFilterActivity_ViewBinding(final OrderStatisticsFilterActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        // Looked up as a plain View first because the same view is both a field and a click
        // source. The description string names both, for the error raised when the id is missing.
        View startDateView = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
        target.tvStartDate = Utils.castView(startDateView, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        startDateClickView = startDateView;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled. The handler is the activity's onClick, which switches on the view id.
        startDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View endDateView = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
        target.tvEndDate = Utils.castView(endDateView, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        endDateClickView = endDateView;
        endDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Label views get only the field and no listener.
        target.textMeal = Utils.findRequiredViewAsType(source, R.id.text_meal, "field 'textMeal'", TextView.class);
        View mealView = Utils.findRequiredView(source, R.id.tv_meal, "field 'tvMeal' and method 'onClick'");
        target.tvMeal = Utils.castView(mealView, R.id.tv_meal, "field 'tvMeal'", TextView.class);
        mealClickView = mealView;
        mealView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textInquiryMode = Utils.findRequiredViewAsType(source, R.id.text_inquiry_mode, "field 'textInquiryMode'", TextView.class);
        View inquiryModeView = Utils.findRequiredView(source, R.id.tv_inquiry_mode, "field 'tvInquiryMode' and method 'onClick'");
        target.tvInquiryMode = Utils.castView(inquiryModeView, R.id.tv_inquiry_mode, "field 'tvInquiryMode'", TextView.class);
        inquiryModeClickView = inquiryModeView;
        inquiryModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textUser = Utils.findRequiredViewAsType(source, R.id.text_user, "field 'textUser'", TextView.class);
        View userView = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onClick'");
        target.tvUser = Utils.castView(userView, R.id.tv_user, "field 'tvUser'", TextView.class);
        userClickView = userView;
        userView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        target.textFood = Utils.findRequiredViewAsType(source, R.id.text_food, "field 'textFood'", TextView.class);
        View foodView = Utils.findRequiredView(source, R.id.tv_food, "field 'tvFood' and method 'onClick'");
        target.tvFood = Utils.castView(foodView, R.id.tv_food, "field 'tvFood'", TextView.class);
        foodClickView = foodView;
        foodView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llFood = Utils.findRequiredViewAsType(source, R.id.ll_food, "field 'llFood'", LinearLayout.class);
        // The submit button is bound to the method alone, so the activity has no field for it;
        // only submitClickView keeps a reference to it.
        View submitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitClickView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderStatisticsFilterActivity target = this.target;
        // A second call fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared first, and the listeners on the held views are removed
        // after.
        target.topbar = null;
        target.tvStartDate = null;
        target.tvEndDate = null;
        target.textMeal = null;
        target.tvMeal = null;
        target.textInquiryMode = null;
        target.tvInquiryMode = null;
        target.textUser = null;
        target.tvUser = null;
        target.llUser = null;
        target.textFood = null;
        target.tvFood = null;
        target.llFood = null;

        // Removing each listener stops clicks from reaching the released activity; the view
        // reference itself is dropped next.
        startDateClickView.setOnClickListener(null);
        startDateClickView = null;
        endDateClickView.setOnClickListener(null);
        endDateClickView = null;
        mealClickView.setOnClickListener(null);
        mealClickView = null;
        inquiryModeClickView.setOnClickListener(null);
        inquiryModeClickView = null;
        userClickView.setOnClickListener(null);
        userClickView = null;
        foodClickView.setOnClickListener(null);
        foodClickView = null;
        submitClickView.setOnClickListener(null);
        submitClickView = null;
    }
}
