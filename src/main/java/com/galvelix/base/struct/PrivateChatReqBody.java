/*
 * Carries a one-to-one chat message: sender and receiver ids, message text, a type code, a message
 * id and a target, with three constructors that fill growing subsets of these. GroupChatReqBody
 * builds on it, so field changes here also change group requests.
 */
package com.galvelix.base.struct;

import java.io.Serializable;

public class PrivateChatReqBody implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String senderOid;

	private String receiverOid;

	private String msg;

    private Integer type;

    /**
     * messageOid and target start as empty strings, so the four- and five-arg constructors leave
     * the unset ones empty rather than null; passing null explicitly still stores null.
     */
    private String messageOid = "";

    private String target = "";

    
    public PrivateChatReqBody(){
    }
    
	/**
	 * Sets only the first four fields; type is boxed and may be null.
	 */
	public PrivateChatReqBody(String senderOid, String receiverOid, String msg, Integer type) {
		this.senderOid = senderOid;
		this.receiverOid = receiverOid;
		this.msg = msg;
		this.type = type;
	}

    public PrivateChatReqBody(String senderOid, String receiverOid, String msg, Integer type, String messageOid) {
		this.senderOid = senderOid;
		this.receiverOid = receiverOid;
		this.msg = msg;
		this.type = type;
		this.messageOid = messageOid;
	}

    public PrivateChatReqBody(String senderOid, String receiverOid, String msg, Integer type, String messageOid, String target) {
        this.senderOid = senderOid;
        this.receiverOid = receiverOid;
        this.msg = msg;
        this.type = type;
        this.messageOid = messageOid;
        this.target = target;
    }

    public String getSenderOid(){
		return senderOid;
	}

	public void setSenderOid(String senderOid){
		this.senderOid = senderOid;
	}

	public String getReceiverOid(){
		return receiverOid;
	}

	public void setReceiverOid(String receiverOid){
		this.receiverOid = receiverOid;
	}

	public String getMsg(){
		return msg;
	}

	public void setMsg(String msg){
		this.msg = msg;
	}

	public Integer getType(){
		return type;
	}

	public void setType(Integer type){
		this.type = type;
	}

	public String getMessageOid() {
		return messageOid;
	}

	public void setMessageOid(String messageOid) {
		this.messageOid = messageOid;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, quoting the string ones.
		return "PrivateChatReqBody{" +
				"senderOid='" + senderOid + '\'' +
				", receiverOid='" + receiverOid + '\'' +
				", msg='" + msg + '\'' +
				", type=" + type +
				", messageOid='" + messageOid + '\'' +
				", target='" + target + '\'' +
				'}';
	}

	/**
	 * Returns the fixed serialization id; being static, it is not a bean property.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
