/*
 * Binds ContactFragment's topbar and recentContacts fields to the views with those ids in the
 * fragment's root, as called from onCreateView, and clears both fields on unbind.
 */
package com.mimedex.bengbuoa.view.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // Both views are required: a missing id or a wrong type throws, so fragment_contact must
    // contain them under these ids.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.recentContacts = Utils.findRequiredViewAsType(source, R.id.recentContacts, "field 'recentContacts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recentContacts = null;
  }
}
