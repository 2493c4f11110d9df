/*
 * Holds currentOid plus pageIndex and pageSize for a paged friend query; the two ints stay 0 until
 * their setters run.
 */
package com.galvelix.model.params;

public class QueryFriendParams {

    private String currentOid;

    private int pageIndex;

    private int pageSize;

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
