/*
 * A GroupVo carrying an extra memberStatus that defaults to 0.
 */
package com.galvelix.model;

import java.io.Serializable;

public class SearchGroupVo extends GroupVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0 rather than null, though the setter accepts null.
     */
    private Integer memberStatus = 0;

    public SearchGroupVo() {
    }

    public Integer getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Integer memberStatus) {
        this.memberStatus = memberStatus;
    }

    /**
     * Copies the inherited group fields into a new plain GroupVo; memberStatus is not carried
     * over.
     */
    public GroupVo transform() {
        return new GroupVo(this.oid,this.getName(),this.getGroupNo(),this.getMainPhoto(),this.getDescription(),this.getOwner(),this.getType(),this.getExtra(),this.getMemberCount(),this.getIsMute(),this.getJoinType(),this.getCreateTime(),this.getIsDelete(),this.getCurrentOid());
    }
}
