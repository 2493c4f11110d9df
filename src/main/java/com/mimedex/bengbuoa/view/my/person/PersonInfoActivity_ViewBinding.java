/*
 * Connects PersonInfoActivity's layout to its fields and its click handler. Each lookup by id
 * fails with the quoted field or method name if the view is missing or has the wrong type. Seven
 * rows pass their taps to target.onClick through debouncing listeners. unbind reverses all of
 * this: it nulls the activity's fields and detaches every row listener.
 */
package com.mimedex.bengbuoa.view.my.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private PersonInfoActivity target;

    /**
     * The row views are kept so unbind can remove their listeners, including the three rows that
     * have no field in the activity.
     */
    private View rlPositionView;
    private View rlBindingPhoneView;
    private View rlCityView;
    private View rlPermIHaveView;
    private View rlOfficePhoneView;
    private View rlMailboxView;
    private View rlHeaderView;

    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // Views that only need a field use findRequiredViewAsType, which finds and casts in one
        // step.
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
        target.mImageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'mImageViewHeader'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
        target.mTvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountNumber, "field 'mTvAccountNumber'", TextView.class);
        target.mTvdepartment = Utils.findRequiredViewAsType(source, R.id.tvdepartment, "field 'mTvdepartment'", TextView.class);
        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'mTvPosition'", TextView.class);
        target.mTvBindingPhone = Utils.findRequiredViewAsType(source, R.id.tvBindingPhone, "field 'mTvBindingPhone'", TextView.class);
        target.mTvOfficePhone = Utils.findRequiredViewAsType(source, R.id.tvOfficePhone, "field 'mTvOfficePhone'", TextView.class);
        target.mTvMailbox = Utils.findRequiredViewAsType(source, R.id.tvMailbox, "field 'mTvMailbox'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'mTvCity'", TextView.class);
        target.mTvAccountStatus = Utils.findRequiredViewAsType(source, R.id.tvAccountStatus, "field 'mTvAccountStatus'", TextView.class);
        target.mTvPermIHave = Utils.findRequiredViewAsType(source, R.id.tvPermIHave, "field 'mTvPermIHave'", TextView.class);
        // Views that need both a field and a click handler are found first and cast afterwards, so
        // the error text names both the field and onClick.
        view = Utils.findRequiredView(source, R.id.rlPosition, "field 'mRlPosition' and method 'onClick'");
        target.mRlPosition = Utils.castView(view, R.id.rlPosition, "field 'mRlPosition'", RelativeLayout.class);
        rlPositionView = view;
        // DebouncingOnClickListener drops a tap that follows another too closely, so a fast double
        // tap starts a child screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlBindingPhone, "field 'mRlBindingPhone' and method 'onClick'");
        target.mRlBindingPhone = Utils.castView(view, R.id.rlBindingPhone, "field 'mRlBindingPhone'", RelativeLayout.class);
        rlBindingPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCity, "field 'mRlCity' and method 'onClick'");
        target.mRlCity = Utils.castView(view, R.id.rlCity, "field 'mRlCity'", RelativeLayout.class);
        rlCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlPermIHave, "field 'mRlPermIHave' and method 'onClick'");
        target.mRlPermIHave = Utils.castView(view, R.id.rlPermIHave, "field 'mRlPermIHave'", RelativeLayout.class);
        rlPermIHaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The office phone, mailbox and header rows have only a click handler; no activity field
        // receives them.
        view = Utils.findRequiredView(source, R.id.rlOfficePhone, "method 'onClick'");
        rlOfficePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlMailbox, "method 'onClick'");
        rlMailboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlHeader, "method 'onClick'");
        rlHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonInfoActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity no longer holds its views after unbinding.
        target.mTopbar = null;
        target.mImageViewHeader = null;
        target.mTvUserName = null;
        target.mTvAccountNumber = null;
        target.mTvdepartment = null;
        target.mTvPosition = null;
        target.mTvBindingPhone = null;
        target.mTvOfficePhone = null;
        target.mTvMailbox = null;
        target.mTvCity = null;
        target.mTvAccountStatus = null;
        target.mTvPermIHave = null;
        target.mRlPosition = null;
        target.mRlBindingPhone = null;
        target.mRlCity = null;
        target.mRlPermIHave = null;

        // Detaches the listeners from the kept row views so they no longer call into the activity.
        rlPositionView.setOnClickListener(null);
        rlPositionView = null;
        rlBindingPhoneView.setOnClickListener(null);
        rlBindingPhoneView = null;
        rlCityView.setOnClickListener(null);
        rlCityView = null;
        rlPermIHaveView.setOnClickListener(null);
        rlPermIHaveView = null;
        rlOfficePhoneView.setOnClickListener(null);
        rlOfficePhoneView = null;
        rlMailboxView.setOnClickListener(null);
        rlMailboxView = null;
        rlHeaderView.setOnClickListener(null);
        rlHeaderView = null;
    }
}
