/*
 * Connects the cookbook time screen to its layout. It finds the top bar and the six time fields,
 * stores them in the activity, and makes each time field pass taps to the activity's onClick. The
 * fields view7f09046e through view7f090484 keep their own reference to each clickable view so that
 * unbind can remove the listeners later. Binding happens once, in the constructor; unbind reverses
 * it and may be called only once.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageCookbookTimeActivity_ViewBinding implements Unbinder {
    private ManageCookbookTimeActivity target;

    private View view7f09046e;
    private View view7f09046d;
    private View view7f0904a7;
    private View view7f0904a6;
    private View view7f090485;
    private View view7f090484;

    public ManageCookbookTimeActivity_ViewBinding(ManageCookbookTimeActivity target) {
        // Uses the window's decor view as the search root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    public ManageCookbookTimeActivity_ViewBinding(final ManageCookbookTimeActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable field: the view is found by id, cast to TextView
        // for the activity field, kept for unbind, then given a listener.
        View view;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        view = Utils.findRequiredView(source, R.id.tv_breakfast_start_time, "field 'tvBreakfastStartTime' and method 'onClick'");
        // Finding and casting are separate steps here because the same view also needs a click
        // listener; a missing id or a view that is not a TextView throws with the quoted
        // description.
        target.tvBreakfastStartTime = Utils.castView(view, R.id.tv_breakfast_start_time, "field 'tvBreakfastStartTime'", TextView.class);
        view7f09046e = view;
        // ButterKnife's debouncing listener drops a repeat click that comes too close after the
        // first one, so a quick double tap opens the time picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method, and onClick tells the fields apart by
                // view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_breakfast_end_time, "field 'tvBreakfastEndTime' and method 'onClick'");
        target.tvBreakfastEndTime = Utils.castView(view, R.id.tv_breakfast_end_time, "field 'tvBreakfastEndTime'", TextView.class);
        view7f09046d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lunch_start_time, "field 'tvLunchStartTime' and method 'onClick'");
        target.tvLunchStartTime = Utils.castView(view, R.id.tv_lunch_start_time, "field 'tvLunchStartTime'", TextView.class);
        view7f0904a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lunch_end_time, "field 'tvLunchEndTime' and method 'onClick'");
        target.tvLunchEndTime = Utils.castView(view, R.id.tv_lunch_end_time, "field 'tvLunchEndTime'", TextView.class);
        view7f0904a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dinner_start_time, "field 'tvDinnerStartTime' and method 'onClick'");
        target.tvDinnerStartTime = Utils.castView(view, R.id.tv_dinner_start_time, "field 'tvDinnerStartTime'", TextView.class);
        view7f090485 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dinner_end_time, "field 'tvDinnerEndTime' and method 'onClick'");
        target.tvDinnerEndTime = Utils.castView(view, R.id.tv_dinner_end_time, "field 'tvDinnerEndTime'", TextView.class);
        view7f090484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ManageCookbookTimeActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.tvBreakfastStartTime = null;
        target.tvBreakfastEndTime = null;
        target.tvLunchStartTime = null;
        target.tvLunchEndTime = null;
        target.tvDinnerStartTime = null;
        target.tvDinnerEndTime = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the released activity.
        view7f09046e.setOnClickListener(null);
        view7f09046e = null;
        view7f09046d.setOnClickListener(null);
        view7f09046d = null;
        view7f0904a7.setOnClickListener(null);
        view7f0904a7 = null;
        view7f0904a6.setOnClickListener(null);
        view7f0904a6 = null;
        view7f090485.setOnClickListener(null);
        view7f090485 = null;
        view7f090484.setOnClickListener(null);
        view7f090484 = null;
    }
}
