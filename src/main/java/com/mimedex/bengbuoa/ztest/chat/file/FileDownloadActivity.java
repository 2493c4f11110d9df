/*
 * Shows one file message and lets the user download or open it through a single button whose role
 * depends on whether a local copy exists. onCreate resolves the display name, looks for a local
 * copy with findLocalFile and lets showState set the label and button text from localFile. A tap
 * either opens localFile or runs download, which fetches the file off the main thread into
 * downloadTarget and stores the result back in localFile, so the next tap opens it. downloadTarget
 * also names the file that later visits look for, so a finished download is found again without
 * downloading.
 */
package com.mimedex.bengbuoa.ztest.chat.file;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.model.IMMessageVo;
import com.galvelix.util.IMImageUitls;
import com.galvelix.util.StorageType;
import com.galvelix.util.StorageUtil;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.FileUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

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
 * A file message: name and icon, a download from the file server into the IM file directory, and
 * "打开" with an app that can show it. A file this device sent is opened from where it was picked.
 */
public class FileDownloadActivity extends BaseActivity {

    private static final String EXTRA_MESSAGE = "message";

    private IMMessageVo message;

    private TextView statusLabel;

    private ProgressBar progressBar;

    private Button button;

    private File localFile;

    /**
     * A start from a context that is not an Activity, such as the application context, needs
     * FLAG_ACTIVITY_NEW_TASK, because the new activity has no task to join.
     */
    public static void start(Context context, IMMessageVo message) {
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_file_download);
        message = getIntent().getParcelableExtra(EXTRA_MESSAGE);
        // Without the message nothing below can run, so the screen closes before any view is set
        // up.
        if (message == null) {
            finish();
            return;
        }
        TopBar topBar = getView(R.id.topbar);
        topBar.setTopBarClickListener(this);

        String fileName = getFileName();
        ImageView icon = getView(R.id.chat_file_icon);
        icon.setImageResource(FileIcons.smallIcon(fileName));
        TextView nameLabel = getView(R.id.chat_file_name);
        nameLabel.setText(fileName);
        statusLabel = getView(R.id.chat_file_status);
        progressBar = getView(R.id.chat_file_progress);
        button = getView(R.id.chat_file_button);
        // One button serves both actions: while localFile is null it downloads, afterwards it
        // opens; showState keeps its text in step.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localFile != null) {
                    openFile(localFile);
                } else {
                    download();
                }
            }
        });

        // Resolved before showState, so the first label and button text already match what is on
        // the device.
        localFile = findLocalFile();
        showState();
    }

    /**
     * The name comes from the message's own file name, else from the name
     * FileUtil.getFileNameFromPath takes from filePath, else from the same taken from msg; the
     * first non-empty one wins.
     */
    private String getFileName() {
        if (!TextUtils.isEmpty(message.getFileName())) {
            return message.getFileName();
        }
        String name = FileUtil.getFileNameFromPath(message.getFilePath());
        return !TextUtils.isEmpty(name) ? name : FileUtil.getFileNameFromPath(message.getMsg());
    }

    /**
     * The picked file for one's own message, else an earlier download; null when there is none.
     */
    private File findLocalFile() {
        // The picked file only counts while it still exists as a regular file; if it was moved or
        // deleted, the download copy is tried instead.
        if (message.isMySend() && !TextUtils.isEmpty(message.getFilePath())) {
            File picked = new File(message.getFilePath());
            if (picked.isFile()) {
                return picked;
            }
        }
        File target = downloadTarget();
        // An empty file counts as not downloaded, so a zero-length leftover still shows "下载".
        return target != null && target.isFile() && target.length() > 0 ? target : null;
    }

    private File downloadTarget() {
        // The message oid prefix keeps two messages carrying the same file name apart: oid 42 with
        // "a.pdf" gives the name "42_a.pdf" in the file directory. An empty path from StorageUtil
        // becomes null, which both callers treat as no target.
        String path = StorageUtil.getWritePath(message.getMessageOid() + "_" + getFileName(), StorageType.TYPE_FILE);
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    private void showState() {
        // This is also the end state after a download, whether it succeeded or failed, so it hides
        // the progress bar and re-enables the button in both cases.
        progressBar.setVisibility(View.GONE);
        button.setEnabled(true);
        if (localFile != null) {
            statusLabel.setText(String.format(Locale.getDefault(), "%s\n%s",
                    FileUtil.FormetFileSize(localFile.length()), localFile.getAbsolutePath()));
            button.setText("用其他应用打开");
        } else {
            statusLabel.setText("文件未下载");
            button.setText("下载");
        }
    }

    private void download() {
        final File target = downloadTarget();
        // Only a message whose status is SEND_SUCCESS is downloaded; any other status, or no
        // writable target, ends with a toast and no request.
        if (target == null || message.getStatus() != MsgASendStatusEnum.SEND_SUCCESS.status) {
            showToast("文件不可下载");
            return;
        }
        final String url = IMImageUitls.getFileUrl(message);
        // The button is disabled so a second tap cannot start a parallel download into the same
        // file; showState enables it again.
        progressBar.setVisibility(View.VISIBLE);
        button.setEnabled(false);
        statusLabel.setText("下载中...");
        // fetch does blocking network and file work inside the Callable; the threads it runs and
        // reports on come from RxUtil.normalSchedulers.
        addSubscribe(Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return fetch(url, target);
            }
        }).compose(RxUtil.<File>normalSchedulers()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                // Storing the file makes the button open it from now on.
                localFile = file;
                showState();
                showToast("下载完成");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // localFile is left as it was, so after a failure the button still offers "下载" for
                // another try.
                showState();
                showToast("下载失败");
            }
        }));
    }

    /**
     * Downloads url into target through a temporary file, so a broken download leaves nothing.
     */
    private static File fetch(String url, File target) throws IOException {
        // The download is written next to the target with ".part" appended, e.g. "42_a.pdf.part",
        // so findLocalFile never sees a half-written target.
        File part = new File(target.getAbsolutePath() + ".part");
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-2xx reply or a missing body becomes an IOException, which reaches the error
            // Consumer of download.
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
        } finally {
            // The response is closed in finally, so the connection is released whether the copy
            // succeeded or threw.
            response.close();
        }
        // The target only appears once the copy is complete. If the rename fails, the .part file
        // is removed and the failure goes to the caller as an IOException.
        if (!part.renameTo(target)) {
            part.delete();
            throw new IOException("rename to " + target + " failed");
        }
        return target;
    }

    private void openFile(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The receiving app gets read access only to this content URI; without the grant it could
        // not read a file kept in app storage.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                    type != null ? type : "*/*");
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            showToast("没有可以打开此文件的应用");
        } catch (RuntimeException e) {
            // e.g. a picked file outside the FileProvider's paths (file_paths.xml)
            showToast("无法打开此文件：" + file.getAbsolutePath());
        }
    }
}
