/*
 * Carries one friend request as a serializable bean: the request id, the sender's id, login name,
 * nickname, gender code and head image, the reason text and a status code. Values are filled
 * through the all-args constructor or the setters, and toString gives a one-line form for logs.
 */
package com.galvelix.base.struct;

import java.io.Serializable;

public class FriendRequestReqBody implements Serializable {

	/**
	 * Fixed so Java serialization keeps accepting stored or sent forms after compatible class
	 * changes; altering it makes older forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	private String friendRequestOid;
	private String sendOid;
	private String sendLoginName;
	private String sendNickName;
	/**
	 * Gender and status are boxed, so they stay null when a caller never sets them and must be
	 * null-checked before unboxing.
	 */
	private Integer sendGender;
	private String sendHeadImg;
	private String reason;
	private Integer status;
	
	/**
	 * Leaves every field null so an instance can be built empty and filled through the setters.
	 */
	public FriendRequestReqBody() {}

	public FriendRequestReqBody(String friendRequestOid, String sendOid, String sendLoginName, String sendNickName,
			Integer sendGender, String sendHeadImg, String reason, Integer status) {
		super();
		this.friendRequestOid = friendRequestOid;
		this.sendOid = sendOid;
		this.sendLoginName = sendLoginName;
		this.sendNickName = sendNickName;
		this.sendGender = sendGender;
		this.sendHeadImg = sendHeadImg;
		this.reason = reason;
		this.status = status;
	}

	public String getFriendRequestOid() {
		return friendRequestOid;
	}

	public void setFriendRequestOid(String friendRequestOid) {
		this.friendRequestOid = friendRequestOid;
	}

	public String getSendOid() {
		return sendOid;
	}

	public void setSendOid(String sendOid) {
		this.sendOid = sendOid;
	}

	public String getSendLoginName() {
		return sendLoginName;
	}

	public void setSendLoginName(String sendLoginName) {
		this.sendLoginName = sendLoginName;
	}

	public String getSendNickName() {
		return sendNickName;
	}

	public void setSendNickName(String sendNickName) {
		this.sendNickName = sendNickName;
	}

	public Integer getSendGender() {
		return sendGender;
	}

	public void setSendGender(Integer sendGender) {
		this.sendGender = sendGender;
	}

	public String getSendHeadImg() {
		return sendHeadImg;
	}

	public void setSendHeadImg(String sendHeadImg) {
		this.sendHeadImg = sendHeadImg;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "FriendRequestReqBody{" +
				"friendRequestOid='" + friendRequestOid + '\'' +
				", sendOid='" + sendOid + '\'' +
				", sendNickName='" + sendNickName + '\'' +
				", sendGender=" + sendGender +
				", sendHeadImg='" + sendHeadImg + '\'' +
				", reason='" + reason + '\'' +
				", status=" + status +
				'}';
	}
}
