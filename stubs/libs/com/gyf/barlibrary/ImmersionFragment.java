/*
 * Stand-in for gyf ImmersionBar's ImmersionFragment (com.gyf.barlibrary): only what this app
 * calls. Own code written from its callers, on the support-library Fragment.
 */
package com.gyf.barlibrary;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A support Fragment that calls initImmersionBar when its activity is created and each time it
 * is shown again after being hidden, so a fragment can set up the status bar it wants while it is
 * visible.
 */
public abstract class ImmersionFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden()) {
            initImmersionBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
        }
    }

    public abstract void initImmersionBar();
}
