/*
 * Looks up the top bar and the name field in the activity's view tree and assigns them to its
 * fields. unbind clears them again.
 */
package com.mimedex.bengbuoa.view.meeting.customgroup;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddCustomGroupActivity_ViewBinding implements Unbinder {
    private AddCustomGroupActivity target;

    public AddCustomGroupActivity_ViewBinding(AddCustomGroupActivity target) {
        // The search starts from the window's decor view, so it covers the whole content the
        // activity set.
        this(target, target.getWindow().getDecorView());
    }

    public AddCustomGroupActivity_ViewBinding(AddCustomGroupActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    }

    @Override
    public void unbind() {
        AddCustomGroupActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.etName = null;
    }
}
