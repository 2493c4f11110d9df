/*
 * Reply body that carries only the id of a group notice.
 */
package com.galvelix.base.struct;

import java.io.Serializable;

public class GroupNoticeRespBody implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupNoticeOid;

	/**
	 * Leaves the id null until setGroupNoticeOid is called.
	 */
	public GroupNoticeRespBody(){
	}

	public GroupNoticeRespBody(String groupNoticeOid) {
		this.groupNoticeOid = groupNoticeOid;
	}

	public String getGroupNoticeOid() {
		return groupNoticeOid;
	}

	public void setGroupNoticeOid(String groupNoticeOid) {
		this.groupNoticeOid = groupNoticeOid;
	}
}
