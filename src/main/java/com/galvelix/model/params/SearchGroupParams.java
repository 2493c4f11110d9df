/*
 * Holds currentOid and a title text to search groups by; setters only, no getters.
 */
package com.galvelix.model.params;

public class SearchGroupParams {

    private String currentOid;

    private String title;

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
