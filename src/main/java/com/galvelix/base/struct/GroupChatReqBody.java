/*
 * Extends the private chat request with group data: the group id, a read counter, and the sending
 * member's login name, nickname, gender, head image, member type and creation time. The sender,
 * receiver, message, type, message id and target fields come from the parent, and toString appends
 * the parent's text after its own.
 */
package com.galvelix.base.struct;

import java.io.Serializable;

public class GroupChatReqBody extends PrivateChatReqBody implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 0 rather than null, and neither constructor resets it, so a fresh instance always
	 * reports zero reads until setReadCount is called.
	 */
	private Integer readCount = 0;

	private String  groupOid;

	private String 	memberLoginName;

	private String 	memberNickName;

	private Integer memberGender;

	private String  memberHeadImg;

	private Integer memberType;

	private String memberCreateTime;

	/**
	 * Keeps the parent's empty-string defaults for message id and target and leaves the member
	 * fields null.
	 */
	public GroupChatReqBody(){
		super();
	}

	public GroupChatReqBody(String senderOid, String receiverOid, String msg, String messageOid, Integer type, String target, String groupOid, String memberLoginName, String memberNickName, Integer memberGender, String memberHeadImg, Integer memberType, String memberCreateTime) {
		// This constructor's parameters put messageOid before type, while the parent's six-arg
		// constructor takes type before messageOid; the call reorders them, so callers must follow
		// this class's order.
		super(senderOid, receiverOid, msg, type, messageOid, target);
		this.groupOid = groupOid;
		this.memberLoginName = memberLoginName;
		this.memberNickName = memberNickName;
		this.memberGender = memberGender;
		this.memberHeadImg = memberHeadImg;
		this.memberType = memberType;
		this.memberCreateTime = memberCreateTime;
	}

	public String getGroupOid(){
		return groupOid;
	}

	public void setGroupOid(String groupOid){
		this.groupOid = groupOid;
	}

	public Integer getReadCount(){
		return readCount ;
	}

	public void setReadCount(Integer readCount){
		this.readCount = readCount;
	}

	public String getMemberLoginName() {
		return memberLoginName;
	}

	public void setMemberLoginName(String memberLoginName) {
		this.memberLoginName = memberLoginName;
	}

	public String getMemberNickName() {
		return memberNickName;
	}

	public void setMemberNickName(String memberNickName) {
		this.memberNickName = memberNickName;
	}

	public Integer getMemberGender() {
		return memberGender;
	}

	public void setMemberGender(Integer memberGender) {
		this.memberGender = memberGender;
	}

	public String getMemberHeadImg() {
		return memberHeadImg;
	}

	public void setMemberHeadImg(String memberHeadImg) {
		this.memberHeadImg = memberHeadImg;
	}

	public Integer getMemberType() {
		return memberType;
	}

	public void setMemberType(Integer memberType) {
		this.memberType = memberType;
	}

	public String getMemberCreateTime() {
		return memberCreateTime;
	}

	public void setMemberCreateTime(String memberCreateTime) {
		this.memberCreateTime = memberCreateTime;
	}

	@Override
	public String toString() {
		return "GroupChatReqBody{" +
				"groupOid='" + groupOid + '\'' +
				", readCount=" + readCount +
				", memberLoginName='" + memberLoginName + '\'' +
				", memberNickName='" + memberNickName + '\'' +
				", memberGender=" + memberGender +
				", memberHeadImg='" + memberHeadImg + '\'' +
				", memberType=" + memberType +
				", memberCreateTime='" + memberCreateTime + '\'' +
				"} " + super.toString();
	}
}
