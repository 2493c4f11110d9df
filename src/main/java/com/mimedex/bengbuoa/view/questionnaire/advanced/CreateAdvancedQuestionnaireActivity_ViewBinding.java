/*
 * Connects CreateAdvancedQuestionnaireActivity's fields to the views in its layout and routes
 * clicks on the end time, view range and create views to its onClick. The constructor looks up
 * each view by id. If a view is missing or of the wrong type, it fails with an exception that
 * names the field. It also keeps the three clickable views in its own fields. unbind() reverses
 * all of this and may be called only once.
 */
package com.mimedex.bengbuoa.view.questionnaire.advanced;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class CreateAdvancedQuestionnaireActivity_ViewBinding implements Unbinder {
    private CreateAdvancedQuestionnaireActivity target;

    private View view7f09048e;
    private View view7f0904f3;
    private View view7f090479;

    public CreateAdvancedQuestionnaireActivity_ViewBinding(CreateAdvancedQuestionnaireActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public CreateAdvancedQuestionnaireActivity_ViewBinding(final CreateAdvancedQuestionnaireActivity target, View source) {
        this.target = target;

        View view;
        // Views without a click handler are only looked up and cast.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rvEvaluator = Utils.findRequiredViewAsType(source, R.id.rvEvaluator, "field 'rvEvaluator'", RecyclerView.class);
        target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rvAnswer, "field 'rvAnswer'", RecyclerView.class);
        // Each clickable view is found first and then cast, so the same view can get a listener
        // and be kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view7f09048e = view;
        // The debouncing listener forwards each accepted click to target.onClick, which picks the
        // action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view_range, "field 'tvViewRange' and method 'onClick'");
        target.tvViewRange = Utils.castView(view, R.id.tv_view_range, "field 'tvViewRange'", TextView.class);
        view7f0904f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onClick'");
        target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
        view7f090479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CreateAdvancedQuestionnaireActivity target = this.target;
        // A second call throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to its views.
        target.topbar = null;
        target.etTitle = null;
        target.etContent = null;
        target.rvEvaluator = null;
        target.rvAnswer = null;
        target.tvEndTime = null;
        target.tvViewRange = null;
        target.tvCreate = null;

        // Removing the click listeners stops the views from holding listeners that reach the
        // activity through target.
        view7f09048e.setOnClickListener(null);
        view7f09048e = null;
        view7f0904f3.setOnClickListener(null);
        view7f0904f3 = null;
        view7f090479.setOnClickListener(null);
        view7f090479 = null;
    }
}
