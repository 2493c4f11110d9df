package com.mimedex.bengbuoa.ztest.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;

/**
 * Base of the chat screens: an app screen that shows one content fragment in its layout's
 * message_fragment_container.
 */
public abstract class UI extends BaseActivity {

    /**
     * Puts fragment in place of the one shown before and returns it, already attached.
     */
    public Fragment switchContent(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.message_fragment_container, fragment).commitAllowingStateLoss();
        fm.executePendingTransactions();
        return fragment;
    }
}
