/*
 * Bare public-field holder; clientTimestamp is a boxed Long that may be null.
 */
package com.galvelix.base.struct;

public class SendMessageBody {
	public Long clientTimestamp ; //客户端时间戳
	public String messageOid; 
}
