/*
 * Stand-in for bigkoo ConvenientBanner's holder.CBViewHolderCreator: only what this app calls.
 * Own code written from its callers.
 */
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new Holder for each banner page.
 */
public interface CBViewHolderCreator {

    @SuppressWarnings("rawtypes")
    Holder createHolder();
}
