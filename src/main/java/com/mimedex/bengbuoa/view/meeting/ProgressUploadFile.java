/*
 * Uploads one file as a multipart form to the common/uploadFile endpoint under IMApiManger.API_URL
 * and reports progress, failure and the server response to one UploadListener. run builds the form
 * part from createCustomRequestBody, whose body streams the file in chunks and calls a
 * ProgressListener after each write; run's listener turns that into a percentage. The request goes
 * out asynchronously on a shared static OkHttpClient, so setUploadListener should be called before
 * run, and callbacks arrive on OkHttp's worker threads rather than the UI thread.
 */
package com.mimedex.bengbuoa.view.meeting;

import com.galvelix.data.IMApiManger;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressUploadFile {
    private static final String TAG = "ProgressUploadFile";
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private UploadListener mUploadListener;

    public void run(File file) {
        // A missing file returns quietly, with no listener callback at all.
        if (!file.exists()) {
            return;
        }
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String name = "";
        try {
            // The file name is URL-encoded as UTF-8 for the part's filename; if encoding throws,
            // name keeps its initial value.
            name = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        multipartBody.addFormDataPart("file", name, createCustomRequestBody(MultipartBody.FORM, file, new ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                // Percent of bytes sent, truncated: with 5000 total and 2952 remaining, 2048 * 100
                // / 5000 gives 40.
                int percent = (int) ((totalBytes - remainingBytes) * 100 / totalBytes);
                if (null != mUploadListener) {
                    mUploadListener.onProgress(totalBytes, remainingBytes, percent, done);
                }
            }
        }));

        MultipartBody multipartBody1 = multipartBody.build();
        Request request = new Request.Builder().url(IMApiManger.API_URL + "common/uploadFile").post(multipartBody1).build();
        // enqueue returns at once; later exactly one of onFailure or onResponse is forwarded.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != mUploadListener) {
                    mUploadListener.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != mUploadListener) {
                    mUploadListener.onResponse(call, response);
                }
            }
        });
    }


    /**
     * 包装完成的RequestBody
     *
     * @param contentType MediaType
     * @param file        上传的文件
     * @param listener    进度返回接口
     * @return 包装完成的RequestBody
     */
    public static RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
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
                    Buffer buf = new Buffer();
                    // Remaining starts at the file length and drops by each read of up to 2048
                    // bytes; for a 5000-byte file it goes 2952, 904, 0.
                    Long remaining = contentLength();
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        // The subtraction happens before the comparison, so done is true only on
                        // the call where remaining reaches zero.
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Non-IO exceptions are wrapped so writeTo keeps its IOException contract; the
                    // finally block closes the file source either way.
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                } finally {
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }

    interface UploadListener {
        void onFailure(Call call, IOException e);

        void onResponse(Call call, Response response) throws IOException;

        void onProgress(long totalBytes, long remainingBytes, int percent, boolean done);
    }

    /**
     * 上传进度监听
     */
    interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }


    public void setUploadListener(UploadListener uploadListener) {
        mUploadListener = uploadListener;
    }

}
