/*
 * Connects a MutilMeetingRegionActivity to its layout by finding the top bar and list views by id
 * and storing them in the activity's fields; unbind later clears those same fields and may run
 * only once.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class MutilMeetingRegionActivity_ViewBinding implements Unbinder {
    private MutilMeetingRegionActivity target;

    @UiThread
    public MutilMeetingRegionActivity_ViewBinding(MutilMeetingRegionActivity target) {
        // With only the activity given, views are searched in its window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MutilMeetingRegionActivity_ViewBinding(MutilMeetingRegionActivity target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", TopBar.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MutilMeetingRegionActivity target = this.target;
        // Because target is cleared first, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
        target.mList = null;
    }
}
