/*
 * Holds one group notice as a serializable bean of plain fields with getters and setters. It
 * stores the notice, receiving user, group and sender ids, two status codes, a type code, the
 * sender's profile values, a reason, and the id and profile values of a final handler. No
 * constructor is declared, so instances start through the implicit no-arg constructor and every
 * field stays null until set.
 */
package com.galvelix.base.struct;

import java.io.Serializable;

/**
 * No toString is overridden, so logging an instance prints only the class name and hash code.
 */
public class GroupNoticeReqBody implements Serializable {

	/**
	 * Pinned at 1, matching the other bodies here, so serialized notices stay readable after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String groupNoticeOid;

	private String acceptOid;

	private String groupOid;

	private String sendOid;

	/**
	 * ownStatus and status are separate codes; this class sets neither from the other and checks
	 * no range.
	 */
	private Integer ownStatus;

	private Integer status;

	private Integer type;

	/**
	 * The sendUser* fields are copies kept beside sendOid; nothing here ties them to that id, so
	 * callers must set them together to keep them consistent.
	 */
	private String sendUserHeadImg;

	private String sendUserLoginName;

	private String sendUserNickName;

	private Integer sendUserGender;

	private Integer sendUserType;

	private String reason;

	/**
	 * The finalHandle* fields pair with finalHandleOid in the same way and remain null until a
	 * caller sets them.
	 */
	private String finalHandleOid;

	private String finalHandleUserLoginName;

	private String finalHandleUserNickName;

	private Integer finalHandleUserGender;

	private String finalHandleUserHeadImg;

	private Integer finalHandleUserType;

	public String getGroupNoticeOid() {
		return this.groupNoticeOid;
	}

	public void setGroupNoticeOid(String groupNoticeOid) {
		this.groupNoticeOid = groupNoticeOid;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getSendOid() {
		return this.sendOid;
	}

	public void setSendOid(String sendOid) {
		this.sendOid = sendOid;
	}

	public String getSendUserLoginName(){
		return this.sendUserLoginName;
	}

	public void setSendUserLoginName(String sendUserLoginName){
		this.sendUserLoginName = sendUserLoginName;
	}

	public String getSendUserNickName(){
		return this.sendUserNickName;
	}

	public void setSendUserNickName(String sendUserNickName){
		this.sendUserNickName = sendUserNickName;
	}

	public Integer getSendUserGender(){
		return this.sendUserGender;
	}

	public void setSendUserGender(Integer sendUserGender){
		this.sendUserGender = sendUserGender;
	}

	public String getSendUserHeadImg(){
		return this.sendUserHeadImg;
	}

	public void setSendUserHeadImg(String sendUserHeadImg){
		this.sendUserHeadImg = sendUserHeadImg;
	}

	public Integer getSendUserType(){
		return this.sendUserType;
	}

	public void setSendUserType(Integer sendUserType){
		this.sendUserType = sendUserType;
	}

	public String getAcceptOid() {
		return this.acceptOid;
	}

	public void setAcceptOid(String acceptOid) {
		this.acceptOid = acceptOid;
	}

	public String getGroupOid() {
		return this.groupOid;
	}

	public void setGroupOid(String groupOid) {
		this.groupOid = groupOid;
	}

	public String getReason() {
		return this.reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Integer getOwnStatus() {
		return this.ownStatus;
	}

	public void setOwnStatus(Integer ownStatus) {
		this.ownStatus = ownStatus;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getFinalHandleOid() {
		return finalHandleOid;
	}

	public void setFinalHandleOid(String finalHandleOid) {
		this.finalHandleOid = finalHandleOid;
	}

	public String getFinalHandleUserLoginName(){
		return this.finalHandleUserLoginName;
	}

	public void setFinalHandleUserLoginName(String finalHandleUserLoginName){
		this.finalHandleUserLoginName = finalHandleUserLoginName;
	}

	public String getFinalHandleUserNickName(){
		return this.finalHandleUserNickName;
	}

	public void setFinalHandleUserNickName(String finalHandleUserNickName){
		this.finalHandleUserNickName = finalHandleUserNickName;
	}

	public Integer getFinalHandleUserGender(){
		return this.finalHandleUserGender;
	}

	public void setFinalHandleUserGender(Integer finalHandleUserGender){
		this.finalHandleUserGender = finalHandleUserGender;
	}

	public String getFinalHandleUserHeadImg(){
		return this.finalHandleUserHeadImg;
	}

	public void setFinalHandleUserHeadImg(String finalHandleUserHeadImg){
		this.finalHandleUserHeadImg = finalHandleUserHeadImg;
	}

	public Integer getFinalHandleUserType(){
		return this.finalHandleUserType;
	}

	public void setFinalHandleUserType(Integer finalHandleUserType){
		this.finalHandleUserType = finalHandleUserType;
	}

	/**
	 * Static accessor that just returns the fixed serialization id; it is not one of the bean's
	 * instance properties.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
