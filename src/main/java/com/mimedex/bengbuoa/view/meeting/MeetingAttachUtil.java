/*
 * Lets meeting screens check whether an attachment is on the device, download it, and open it with
 * another app. getLocalFile works out one file location per attachment, and alreadyExists, open
 * and download all use it, so open picks up a finished download on its own. download runs fetch
 * inside an RxJava Observable built with RxUtil.normalSchedulers and reports the outcome through
 * Callback. fetch streams the HTTP body through one lazily created OkHttpClient. open builds a
 * VIEW intent from either a FileProvider URI for the local file or the server URL.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.model.AttachInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.FileUtil;
import com.mimedex.bengbuoa.util.RxUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 会议附件: 下载到本机、判断是否已下载、用其他应用打开
 * <p>
 * An attachment's filePath is the path the upload returned ("src"); the file is served by the
 * file server ({@link FileUtil#getImageUrl(String)}, port 9093). A download goes to the app's
 * download directory under "oid_fileName", through a ".part" file, so a broken download leaves
 * nothing behind and {@link #alreadyExists(AttachInfo)} only sees complete files.
 */
public class MeetingAttachUtil {

    /**
     * Subfolder of the downloads directory that holds every attachment.
     */
    private static final String DIR_NAME = "meeting";

    /**
     * Created on first use by getClient and reused by every later download.
     */
    private static OkHttpClient okHttpClient;

    private MeetingAttachUtil() {
    }

    /**
     * 下载结果回调, 在主线程调用
     */
    public interface Callback {
        void onLoadFailed();

        void onReady();
    }

    /**
     * 附件是否已下载到本机
     */
    public static boolean alreadyExists(AttachInfo info) {
        File file = getLocalFile(App.getInstance(), info);
        // A zero-length file counts as not downloaded.
        return file != null && file.isFile() && file.length() > 0;
    }

    /**
     * 打开附件: 已下载的用本机文件, 否则用文件服务器上的地址交给其他应用(浏览器)打开
     */
    public static void open(AttachInfo info) {
        // The application context works without an activity, which is why the intent needs
        // FLAG_ACTIVITY_NEW_TASK below.
        Context context = App.getInstance();
        if (info == null) {
            return;
        }
        File file = getLocalFile(context, info);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (file != null && file.isFile() && file.length() > 0) {
            // The authority is the package name plus ".fileprovider" and must match the provider
            // the app declares.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                    getMimeType(file.getName()));
            // Lets the receiving app read the content URI without holding any storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            String url = FileUtil.getImageUrl(info.getFilePath());
            if (TextUtils.isEmpty(url)) {
                CommonUtil.showToast("附件地址为空");
                return;
            }
            // No MIME type is set, so the system picks a handler from the URL alone.
            intent.setData(Uri.parse(url));
        }
        // started from the application context
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            CommonUtil.showToast("没有可以打开此文件的应用");
        } catch (RuntimeException e) {
            // Any other runtime failure names the local path if there is one, otherwise the
            // attachment's file name.
            CommonUtil.showToast("无法打开此文件：" + (file != null ? file.getAbsolutePath() : info.getFileName()));
        }
    }

    /**
     * 下载附件到本机; 完成后 callback.onReady(), 失败 callback.onLoadFailed() (都在主线程)
     */
    public static void download(Context context, final AttachInfo info, final Callback callback) {
        // A null info gives a null target and an empty url, so the method fails right away, before
        // the start toast.
        final File target = info == null ? null : getLocalFile(context, info);
        final String url = info == null ? "" : FileUtil.getImageUrl(info.getFilePath());
        if (target == null || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        CommonUtil.showToast("开始下载");
        // An IOException thrown by fetch inside the callable reaches the error consumer below.
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return fetch(url, target);
            }
        }).compose(RxUtil.<File>normalSchedulers()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                // file is the target that fetch returns after the rename.
                CommonUtil.showToast("已下载到 " + file.getAbsolutePath());
                if (callback != null) {
                    callback.onReady();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        });
    }

    /**
     * 附件在本机的位置; 没有文件名时为 null
     */
    private static File getLocalFile(Context context, AttachInfo info) {
        if (context == null || info == null) {
            return null;
        }
        String name = info.getFileName();
        if (TextUtils.isEmpty(name)) {
            // Without a file name, the last part of the server path is used.
            name = FileUtil.getFileNameFromPath(info.getFilePath());
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // the same name can be attached to several meetings
        if (!TextUtils.isEmpty(info.oid)) {
            // For example, oid "12" and name "a.pdf" give "12_a.pdf".
            name = info.oid + "_" + name;
        }
        // App-specific external storage; this returns null when it is not available, and the
        // internal files directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir = new File(dir, DIR_NAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            // A null result makes alreadyExists false and makes download fail through the
            // callback.
            return null;
        }
        return new File(dir, name);
    }

    /**
     * Synchronized so that two downloads started together share one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    private static File fetch(String url, File target) throws IOException {
        // The body is written to "<target>.part" first, so the target name only appears once the
        // whole body has been written.
        File part = new File(target.getAbsolutePath() + ".part");
        Response response = getClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-2xx status, for example 404, becomes IOException "HTTP 404".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } catch (IOException e) {
            // Any IOException during the request or the copy removes the partial file and is then
            // rethrown to the caller.
            part.delete();
            throw e;
        } finally {
            // Closes the response whether the copy succeeded or failed.
            response.close();
        }
        if (target.exists()) {
            // An older copy is removed first because renameTo may refuse to overwrite an existing
            // file.
            target.delete();
        }
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("rename to " + target + " failed");
        }
        return target;
    }

    private static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }
}
