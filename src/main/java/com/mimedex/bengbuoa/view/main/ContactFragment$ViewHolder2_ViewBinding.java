/*
 * Binds the three LinearLayout rows of ContactFragment's ViewHolder2 and routes a click on any of
 * them to the holder's onclick method, passing the tapped view so that onclick can switch on its
 * id. Each row is also kept in the view7f0901fc, view7f090202 and view7f090204 fields so that
 * unbind can detach the listeners after clearing the holder's fields. The constructor must have
 * run before unbind, and unbind may run only once.
 */
package com.mimedex.bengbuoa.view.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;

public class ContactFragment$ViewHolder2_ViewBinding implements Unbinder {
  private ContactFragment.ViewHolder2 target;

  private View view7f0901fc;

  private View view7f090202;

  private View view7f090204;

  public ContactFragment$ViewHolder2_ViewBinding(final ContactFragment.ViewHolder2 target,
      View source) {
    this.target = target;

    View view;
    // Each view is looked up once, cast into the typed holder field, and then reused as the click
    // target, so field and listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_frequent_contacts, "field 'llFrequentContacts' and method 'onclick'");
    target.llFrequentContacts = Utils.castView(view, R.id.ll_frequent_contacts, "field 'llFrequentContacts'", LinearLayout.class);
    view7f0901fc = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // has been handled, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_group, "field 'llMyGroup' and method 'onclick'");
    target.llMyGroup = Utils.castView(view, R.id.ll_my_group, "field 'llMyGroup'", LinearLayout.class);
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_organization, "field 'llOrganization' and method 'onclick'");
    target.llOrganization = Utils.castView(view, R.id.ll_organization, "field 'llOrganization'", LinearLayout.class);
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment.ViewHolder2 target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFrequentContacts = null;
    target.llMyGroup = null;
    target.llOrganization = null;

    // Removing the listeners stops these views from keeping the holder reachable through the
    // anonymous listeners once bindings are cleared.
    view7f0901fc.setOnClickListener(null);
    view7f0901fc = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}
