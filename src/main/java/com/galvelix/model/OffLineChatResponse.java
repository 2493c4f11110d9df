/*
 * Carries seven lists: private and group chat bodies, their read counterparts, two lists of
 * strings for recalls, and group notice bodies. It only stores them. Each setter keeps the list
 * reference it is given and each getter returns that reference unchanged, with no copy, validation
 * or default, so any list never set is null. toString prints every list, though not in field
 * order.
 */
package com.galvelix.model;

import com.galvelix.base.struct.GroupNoticeReqBody;

import java.util.List;

public class OffLineChatResponse {

	private List<GroupChatReqBodyVo> groupChatVoReadList;
	private List<PrivateChatReqBodyVo> privateChat;
	private List<PrivateChatReqBodyVo> privateChatRead;//私聊已读
	private List<GroupChatReqBodyVo> groupChat;//群聊
	/**
	 * Recall entries are held as plain strings, not message bodies, for both private and group
	 * chats.
	 */
	private List<String> privateChatReCall;
	private List<String> groupChatReCall;

	private List<GroupNoticeReqBody> groupNoticeReqBodies;
	
	public List<GroupChatReqBodyVo> getGroupChatVoReadList() {
		return groupChatVoReadList;
	}

	public void setGroupChatVoReadList(List<GroupChatReqBodyVo> groupChatVoReadList) {
		this.groupChatVoReadList = groupChatVoReadList;
	}

	public List<PrivateChatReqBodyVo> getPrivateChat() {
		return privateChat;
	}

	public void setPrivateChat(List<PrivateChatReqBodyVo> privateChat) {
		this.privateChat = privateChat;
	}

	public List<PrivateChatReqBodyVo> getPrivateChatRead() {
		return privateChatRead;
	}

	public void setPrivateChatRead(List<PrivateChatReqBodyVo> privateChatRead) {
		this.privateChatRead = privateChatRead;
	}

	public List<GroupChatReqBodyVo> getGroupChat() {
		return groupChat;
	}

	public void setGroupChat(List<GroupChatReqBodyVo> groupChat) {
		this.groupChat = groupChat;
	}

	public List<String> getPrivateChatReCall() {
		return privateChatReCall;
	}

	public void setPrivateChatReCall(List<String> privateChatReCall) {
		this.privateChatReCall = privateChatReCall;
	}

	public List<String> getGroupChatReCall() {
		return groupChatReCall;
	}

	public void setGroupChatReCall(List<String> groupChatReCall) {
		this.groupChatReCall = groupChatReCall;
	}

	public List<GroupNoticeReqBody> getGroupNoticeReqBodies() {
		return groupNoticeReqBodies;
	}

	public void setGroupNoticeReqBodies(List<GroupNoticeReqBody> groupNoticeReqBodies) {
		this.groupNoticeReqBodies = groupNoticeReqBodies;
	}

	@Override
	public String toString() {
		// Each list prints through its own toString, so a list that was never set shows as null.
		return "OffLineChatResponse{" +
				"privateChat=" + privateChat +
				", privateChatRead=" + privateChatRead +
				", groupChat=" + groupChat +
				", groupChatVoReadList=" + groupChatVoReadList +
				", privateChatReCall=" + privateChatReCall +
				", groupChatReCall=" + groupChatReCall +
				", groupNoticeReqBodies=" + groupNoticeReqBodies +
				'}';
	}
}
