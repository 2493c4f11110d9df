/*
 * An OkHttp request body that sends fixed bytes as text/plain; a String is encoded with the
 * platform default charset, and a null String becomes an empty body.
 */
package com.galvelix.model;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class TextRequestBody extends RequestBody {

  byte[] content;

  public TextRequestBody(String text) {
    if (text == null) {
      text = "";
    }
    content = text.getBytes();
  }
  public TextRequestBody(byte[] data) {
    // The array is stored as given, so later changes to it alter what is sent.
    content = data;
  }

  @Override
  public MediaType contentType() {
    return MediaType.parse("text/plain");
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    sink.write(content, 0, content.length);
  }
}
