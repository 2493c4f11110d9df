/*
 * Reply for a chat message that pairs the message id with the client timestamp; GroupChatRespBody
 * extends it with a group id.
 */
package com.galvelix.base.struct;

import java.io.Serializable;

public class PrivateChatRespBody implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String messageOid;

	/**
	 * Primitive long, so it is 0 when unset and can never be null.
	 */
	private long clientTimestamp;

	/**
	 * Leaves messageOid null.
	 */
	public PrivateChatRespBody(){

	}

	public PrivateChatRespBody(String messageOid, long clientTimestamp) {
		this.messageOid = messageOid;
		this.clientTimestamp = clientTimestamp;
	}

	public String getMessageOid(){
		return messageOid;
	}

	public void setMessageOid(String messageOid){
		this.messageOid = messageOid;
	}

	public long getClientTimestamp(){
		return clientTimestamp;
	}

	public void setClientTimestamp(long clientTimestamp){
		this.clientTimestamp = clientTimestamp;
	}

	@Override
	public String toString() {
		return "PrivateChatRespBody{" +
				"messageOid='" + messageOid + '\'' +
				", clientTimestamp=" + clientTimestamp +
				'}';
	}
}
