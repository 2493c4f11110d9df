/*
 * Stand-in for bigkoo ConvenientBanner's holder.Holder: only what this app calls.
 * Own code written from its callers.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
