/*
 * Stand-in for flyco tablayout's CustomTabEntity: only what this app calls.
 * Own code written from its callers.
 */
package com.flyco.tablayout.listener;

/**
 * One tab of a CommonTabLayout. The icons are optional: 0 (the default) means a text-only tab.
 */
public interface CustomTabEntity {

    String getTabTitle();

    default int getTabSelectedIcon() {
        return 0;
    }

    default int getTabUnselectedIcon() {
        return 0;
    }
}
