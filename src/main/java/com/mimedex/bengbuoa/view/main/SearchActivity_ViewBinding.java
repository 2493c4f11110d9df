/*
 * Looks up SearchActivity's tab layout, back button, search field and view pager and assigns them
 * to its fields. It also wires the back button to target.onClick. unbind clears the fields and
 * removes that listener.
 */
package com.mimedex.bengbuoa.view.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.ztest.chat.ui.widget.ClearableEditTextWithIcon;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View mBtnBackView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    // The back button is found as a plain View so it can be cast into the field and also carry the
    // listener. A missing id throws with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    mBtnBackView = view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.editSearch, "field 'mEditSearch'", ClearableEditTextWithIcon.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mBtnBack = null;
    target.mEditSearch = null;
    target.mViewPager = null;

    mBtnBackView.setOnClickListener(null);
    mBtnBackView = null;
  }
}
