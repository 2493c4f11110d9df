/*
 * Wraps a string or byte array as an OkHttp request body labelled text/plain and writes the stored
 * bytes to the sink unchanged.
 */
package com.mimedex.bengbuoa.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class TextRequestBody extends RequestBody {
    byte[] content;

    public TextRequestBody(String content){
        if(content ==null){content="";}
        // A null string becomes an empty body, and getBytes() encodes with the platform default
        // charset.
        this.content=content.getBytes();
    }
    public TextRequestBody(byte[] content){
        this.content=content;
    }
    @Override
    public MediaType contentType() {
        return MediaType.parse("text/plain");
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        bufferedSink.write(content,0,content.length);
    }
}
