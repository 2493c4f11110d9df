/*
 * A UserVo with an extra friendStatus Integer that starts at 0 and is read and written through
 * plain accessors.
 */
package com.galvelix.model;

import java.io.Serializable;

public class SearchUserVo extends UserVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer friendStatus = 0;

    public SearchUserVo() {
    }

    public Integer getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(Integer friendStatus) {
        this.friendStatus = friendStatus;
    }

}
