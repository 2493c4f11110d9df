/*
 * Stand-in for flyco tablayout's OnTabSelectListener: only what this app calls.
 * Own code written from its callers.
 */
package com.flyco.tablayout.listener;

/**
 * Told when the user taps a tab: onTabSelect for a tab that was not selected, onTabReselect for
 * the one already selected.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
