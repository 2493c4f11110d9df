/*
 * Stand-in for com.zhy base-adapter's ItemViewDelegate: only what this app calls.
 * Own code written from its callers.
 */
package com.zhy.adapter.recyclerview.base;

/**
 * One row type of a MultiItemTypeAdapter: its layout, which items it shows, and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
