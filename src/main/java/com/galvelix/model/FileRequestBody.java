package com.galvelix.model;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Multipart file part. kind 11 is a group photo, 12 a chat file; the content type is guessed from
 * the file name and falls back to image/jpeg or application/octet-stream by kind.
 */
public class FileRequestBody extends RequestBody {

    public static final int KIND_GROUP_PHOTO = 11;
    public static final int KIND_CHAT_FILE = 12;

    private final int kind;
    private final File file;

    public FileRequestBody(int kind, File file) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public MediaType contentType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = kind == KIND_GROUP_PHOTO ? "image/jpeg" : "application/octet-stream";
        }
        return MediaType.parse(type);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            sink.writeAll(source);
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }
}
