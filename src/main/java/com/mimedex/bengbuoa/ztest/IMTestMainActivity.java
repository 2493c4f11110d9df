/*
 * Hosts four tab fragments in one container. It adds them all once and then switches by showing
 * one and hiding the rest, so each tab keeps its state while hidden. A TabLayout drives showTab,
 * and current remembers the visible index. The IM login status is observed from onCreate until
 * onDestroy, and status 1 signs the user out and opens the login screen.
 */
package com.mimedex.bengbuoa.ztest;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galvelix.base.struct.LoginStatusVo;
import com.galvelix.client.ImManager;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.ztest.fragment.IMTestConversationFragment;
import com.mimedex.bengbuoa.ztest.fragment.IMTestFriendFragment;
import com.mimedex.bengbuoa.ztest.fragment.IMTestGroupFragment;
import com.mimedex.bengbuoa.ztest.fragment.IMTestMyFragment;

/**
 * Main screen of the IM test front end: conversations, friends, groups and "my" page as tabs.
 * When the server reports that this account signed in elsewhere, the user is signed out here and
 * sent to the login screen.
 */
public class IMTestMainActivity extends BaseActivity {

    /**
     * Titles double as fragment tags and fix the tab order; the fragments array must be filled in
     * the same order.
     */
    private static final String[] TITLES = {"消息", "好友", "群组", "我的"};

    private final Fragment[] fragments = new Fragment[TITLES.length];

    /**
     * Starts at −1 so the first showTab call always commits, whatever index it is given.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_imtest_main);

        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TITLES.length; i++) {
            // After a restart the fragment manager has brought the tabs back already.
            fragments[i] = fm.findFragmentByTag(TITLES[i]);
        }
        // Only the first tag is checked: when it is missing, all four fragments are created and
        // added together; otherwise the ones found by tag are used.
        if (fragments[0] == null) {
            fragments[0] = new IMTestConversationFragment();
            fragments[1] = new IMTestFriendFragment();
            fragments[2] = new IMTestGroupFragment();
            fragments[3] = new IMTestMyFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                transaction.add(R.id.chat_main_container, fragments[i], TITLES[i]);
                // Added hidden so only the tab chosen by showTab becomes visible.
                transaction.hide(fragments[i]);
            }
            // commitNow applies the adds at once, before showTab begins its own transaction on the
            // same fragments.
            transaction.commitNow();
        }

        TabLayout tabs = getView(R.id.chat_main_tabs);
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Shows the selected tab, or tab 0 when none is selected.
        showTab(tabs.getSelectedTabPosition() >= 0 ? tabs.getSelectedTabPosition() : 0);

        ImManager.observeLoginStatusRequest(loginStatusObserver, true);
    }

    @Override
    protected void onDestroy() {
        ImManager.observeLoginStatusRequest(loginStatusObserver, false);
        super.onDestroy();
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // Allowing state loss lets a tab switch go through even after the activity's state was
        // saved; that show/hide is then not part of the saved state.
        transaction.commitAllowingStateLoss();
        current = index;
    }

    private final Observer<LoginStatusVo> loginStatusObserver = new Observer<LoginStatusVo>() {
        @Override
        public void onChanged(LoginStatusVo loginStatusVo) {
            // Null and every status other than 1 are ignored.
            if (loginStatusVo == null || loginStatusVo.getStatus() != 1) {
                return;
            }
            // The observer may be called off the main thread, so the toast, logout and screen
            // change are posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("账号已在其他设备登录");
                    ImManager.logout(null);
                    skipActivity(IMTestLoginActivity.class);
                }
            });
        }
    };
}
