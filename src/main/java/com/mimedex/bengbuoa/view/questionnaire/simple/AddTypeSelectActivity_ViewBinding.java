/*
 * Wires the four tappable views of AddTypeSelectActivity to its onClick, looking each up by id
 * from the window's decor view or from a given root, and undoes the wiring in unbind. Each view is
 * kept in its own field only so that unbind can drop its listener; the activity's own fields are
 * not touched.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.bengbuoa.R;

public class AddTypeSelectActivity_ViewBinding implements Unbinder {
  private AddTypeSelectActivity target;

  private View view2131297457;

  private View view2131297426;

  private View view2131297479;

  private View view2131296688;

  @UiThread
  public AddTypeSelectActivity_ViewBinding(AddTypeSelectActivity target) {
    // Binding against the decor view needs the content view to be set already, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTypeSelectActivity_ViewBinding(final AddTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws an exception naming onClick rather than
    // returning null.
    view = Utils.findRequiredView(source, R.id.tv_multiple_choice_question, "method 'onClick'");
    view2131297457 = view;
    // The debouncing listener drops a rapid repeat tap before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fill_in_the_blanks, "method 'onClick'");
    view2131297426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remark, "method 'onClick'");
    view2131297479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; target is cleared first so that this guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131297457.setOnClickListener(null);
    view2131297457 = null;
    view2131297426.setOnClickListener(null);
    view2131297426 = null;
    view2131297479.setOnClickListener(null);
    view2131297479 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
