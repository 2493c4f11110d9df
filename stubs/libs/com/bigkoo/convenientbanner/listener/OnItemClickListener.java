/*
 * Stand-in for bigkoo ConvenientBanner's listener.OnItemClickListener: only what this app calls.
 * Own code written from its callers.
 */
package com.bigkoo.convenientbanner.listener;

/**
 * Told the data position of the banner page the user tapped.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
