/*
 * Holds two UserVo lists, read and unRead, stored and returned by reference with no copying;
 * either one is null until set.
 */
package com.galvelix.model;

import java.util.List;

public class ReadAndUnReadGroupMembers {
	
	private List<UserVo> unRead;
	
	private List<UserVo> read;

	public List<UserVo> getUnRead() {
		return unRead;
	}

	public void setUnRead(List<UserVo> unRead) {
		this.unRead = unRead;
	}

	public List<UserVo> getRead() {
		return read;
	}

	public void setRead(List<UserVo> read) {
		this.read = read;
	}

}
