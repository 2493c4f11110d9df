/*
 * Holds a new group's name, owner oid and main photo reference; it offers setters only, with no
 * getters.
 */
package com.galvelix.model.params;

public class AddGroupParams {

    private String name;

    private String owner;

    private String mainPhoto;

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }
}
