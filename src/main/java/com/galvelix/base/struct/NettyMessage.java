package com.galvelix.base.struct;

/**
 * One WebSocket frame: {"header":{...},"body":{...}}. The body is written with its runtime type.
 */
public class NettyMessage {

    private Header header;

    private Object body;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    @Override
    public String toString() {
        return "NettyMessage{" +
                "header=" + header +
                ", body=" + body +
                '}';
    }
}
