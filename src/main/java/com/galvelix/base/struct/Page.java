package com.galvelix.base.struct;

import java.util.List;

/**
 * One page of a paged IM list: {"total":N,"list":[...]}.
 */
public class Page<T> {

    private int total;

    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
