/*
 * Looks up each view of FriendInfoActivity by id, stores it in the activity's fields, and wires
 * five clickable views to the activity's single onClick. The constructor must run after the
 * content view is set, since a required lookup fails on a missing id. unbind() reverses this: it
 * clears every field and listener, and it may run only once.
 */
package com.mimedex.bengbuoa.ztest.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * Binds the views of FriendInfoActivity and routes the clicks of its five buttons to
 * target.onClick, in the form ButterKnife generates.
 */
public class FriendInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what marks the binding as released.
     */
    private FriendInfoActivity target;
    /**
     * Views kept only so unbind can remove their click listeners.
     */
    private View viewIsCommonlyUsed;
    private View viewClearChatHistory;
    private View viewPhone;
    private View viewLlSendMassage;
    private View viewSendMassage;

    public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
        // Uses the window's decor view as root, so any id in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public FriendInfoActivity_ViewBinding(final FriendInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, naming the
        // field in its message.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.imageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'imageViewHeader'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", TextView.class);
        target.frequentContacts = Utils.findRequiredViewAsType(source, R.id.frequentContacts, "field 'frequentContacts'", TextView.class);
        // Uses findRequiredView and then castView instead of one call, because the raw view is
        // also kept for its listener.
        view = Utils.findRequiredView(source, R.id.isCommonlyUsed, "field 'isCommonlyUsed' and method 'onClick'");
        target.isCommonlyUsed = Utils.castView(view, R.id.isCommonlyUsed, "field 'isCommonlyUsed'", ImageView.class);
        viewIsCommonlyUsed = view;
        // A debouncing listener drops a further click that arrives before the current one's reset
        // is run, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners route to the same method, which has to tell the views apart
                // by p0's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clearChatHistory, "field 'clearChatHistory' and method 'onClick'");
        target.clearChatHistory = Utils.castView(view, R.id.clearChatHistory, "field 'clearChatHistory'", TextView.class);
        viewClearChatHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountNumber, "field 'tvAccountNumber'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
        target.tvMobilePhone = Utils.findRequiredViewAsType(source, R.id.tvMobilePhone, "field 'tvMobilePhone'", TextView.class);
        target.tvOfficePhone = Utils.findRequiredViewAsType(source, R.id.tvOfficePhone, "field 'tvOfficePhone'", TextView.class);
        target.tvMailbox = Utils.findRequiredViewAsType(source, R.id.tvMailbox, "field 'tvMailbox'", TextView.class);
        view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onClick'");
        target.phone = Utils.castView(view, R.id.phone, "field 'phone'", ImageView.class);
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSendMassage, "field 'llSendMassage' and method 'onClick'");
        target.llSendMassage = Utils.castView(view, R.id.llSendMassage, "field 'llSendMassage'", LinearLayout.class);
        viewLlSendMassage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sendMassage, "field 'sendMassage' and method 'onClick'");
        target.sendMassage = Utils.castView(view, R.id.sendMassage, "field 'sendMassage'", ImageView.class);
        viewSendMassage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FriendInfoActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind sees the binding as released.
        this.target = null;

        target.topbar = null;
        target.imageViewHeader = null;
        target.userName = null;
        target.userPhone = null;
        target.frequentContacts = null;
        target.isCommonlyUsed = null;
        target.clearChatHistory = null;
        target.tvUserName = null;
        target.tvAccountNumber = null;
        target.tvDepartment = null;
        target.tvPosition = null;
        target.tvMobilePhone = null;
        target.tvOfficePhone = null;
        target.tvMailbox = null;
        target.phone = null;
        target.llSendMassage = null;
        target.sendMassage = null;

        // Removing the listeners drops their reference to target, so the views no longer keep the
        // activity reachable.
        viewIsCommonlyUsed.setOnClickListener(null);
        viewIsCommonlyUsed = null;
        viewClearChatHistory.setOnClickListener(null);
        viewClearChatHistory = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewLlSendMassage.setOnClickListener(null);
        viewLlSendMassage = null;
        viewSendMassage.setOnClickListener(null);
        viewSendMassage = null;
    }
}
