/*
 * Adds a group id to the private chat reply that carries a message id and client timestamp;
 * toString puts the group id first, then the parent's text.
 */
package com.galvelix.base.struct;

import java.io.Serializable;

public class GroupChatRespBody extends PrivateChatRespBody implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String groupOid;

	public GroupChatRespBody(){
		super();
	}

	public GroupChatRespBody(String messageOid, long clientTimestamp, String groupOid) {
		// The parent stores messageOid and clientTimestamp.
		super(messageOid, clientTimestamp);
		this.groupOid = groupOid;
	}

	public String getGroupOid(){
		return groupOid;
	}

	public void setGroupOid(String groupOid){
		this.groupOid = groupOid;
	}

	@Override
	public String toString() {
		return "GroupChatRespBody{" +
				"groupOid='" + groupOid + '\'' +
				"} " + super.toString();
	}
}
