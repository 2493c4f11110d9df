/*
 * Holds currentOid and a keyword to search users by; setters only, no getters.
 */
package com.galvelix.model.params;

public class SearchUserParams {

    private String currentOid;

    private String keyword;

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
