/*
 * Lets a caller pick pictures through whatever system app answers the request and get local file
 * paths back. start launches the activity for a result; onCreate reads the option (or a fresh
 * default) and calls pick once; the system's answer reaches onActivityResult, which goes through
 * readPicked, toLocalFile for each URI (or the camera thumbnail), then crop when asked, and wraps
 * each path in a GLImage. The option field is shared by all these steps and is set before any of
 * them runs.
 */
package com.mimedex.bengbuoa.ztest.chat.media.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.galvelix.util.StorageType;
import com.galvelix.util.StorageUtil;
import com.mimedex.bengbuoa.util.FileUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.DefaultImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.ImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.model.GLImage;
import com.mimedex.bengbuoa.ztest.chat.util.BitmapDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker, without a screen of its own. Stand-in for a gallery and camera UI: it asks
 * the system for pictures (ACTION_GET_CONTENT, else ACTION_PICK; with showCamera the chooser also
 * offers ACTION_IMAGE_CAPTURE), copies what comes back into the IM image directory, crops it when
 * asked, and returns the files to its caller as GLImage in ImagePickerLauncher.EXTRA_RESULT_ITEMS.
 */
public class ImagePickerActivity extends Activity {
    private static final String TAG = "ImagePickerActivity";

    private static final String EXTRA_OPTION = "option";

    private static final String EXTRA_TITLE = "title";

    /**
     * One request code serves the chooser, plain ACTION_GET_CONTENT and the ACTION_PICK fallback,
     * so onActivityResult treats their answers alike.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * Set in onCreate and never null afterwards; pick, onActivityResult and crop all read it.
     */
    private ImagePickerOption option;

    /**
     * Called by ImagePickerLauncher; title is a string resource id or 0, carried as an int extra
     * and resolved only in pick.
     */
    static void start(Activity activity, int requestCode, ImagePickerOption option, int title) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_OPTION, option);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (ImagePickerOption) getIntent().getSerializableExtra(EXTRA_OPTION);
        if (option == null) {
            option = DefaultImagePickerOption.getInstance();
        }
        // After a restart the system picker is already open and its result still comes here.
        if (savedInstanceState == null) {
            pick();
        }
    }

    private void pick() {
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.setType("image/*");
        content.addCategory(Intent.CATEGORY_OPENABLE);
        // Several pictures are allowed only without crop, because a cropped pick keeps just the
        // first picture.
        if (option.isMultiMode() && !option.isCrop()) {
            content.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent request = content;
        if (option.isShowCamera()) {
            int title = getIntent().getIntExtra(EXTRA_TITLE, 0);
            // A title of 0 gives a chooser with a null title; the camera capture intent is added
            // as an extra choice beside the content pickers.
            request = Intent.createChooser(content, title != 0 ? getString(title) : null);
            request.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        try {
            // When no app handles the request, ACTION_PICK on external images is tried, which has
            // neither multiple selection nor the camera; when that fails too the activity ends
            // cancelled after a toast.
            startActivityForResult(request, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(this, "没有可以选择图片的应用", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and the activity stays open.
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<GLImage> images = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            for (String path : readPicked(data)) {
                images.add(new GLImage(option.isCrop() ? crop(path) : path));
                // Keeps only the first path unless multi mode without crop; e.g. multi mode with 3
                // URIs gives 3 images, but with crop on gives 1 cropped image.
                if (!option.isMultiMode() || option.isCrop()) {
                    break;
                }
            }
        }
        // A confirmed pick that yielded no readable file shows a toast, a user cancel does not;
        // both return RESULT_CANCELED.
        if (images.isEmpty()) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(ImagePickerLauncher.EXTRA_RESULT_ITEMS, images);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * Local file paths of what the picker returned: the selected URIs (one or several) or a
     * camera thumbnail.
     */
    private List<String> readPicked(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // Multiple selection arrives as ClipData; when it is present getData is not consulted.
        // URIs that fail to copy are dropped and the rest kept.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toLocalFile(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        // A camera capture without an output URI returns only a Bitmap under "data"; it is saved
        // as a JPEG only when no URI gave a path.
        Object thumbnail = data.getExtras() != null ? data.getExtras().get("data") : null;
        if (paths.isEmpty() && thumbnail instanceof Bitmap) {
            String path = newImagePath(".jpg");
            if (FileUtil.saveBitmapFile((Bitmap) thumbnail, path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * A file: URI is used as it is; any other is copied into the IM image directory.
     */
    private String toLocalFile(Uri uri) {
        // A file URI is used in place only if it names an existing regular file; otherwise it
        // yields null and nothing is copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() != null && new File(uri.getPath()).isFile() ? uri.getPath() : null;
        }
        String type = getContentResolver().getType(uri);
        // The suffix follows the MIME type, e.g. image/png gives ".png"; an unknown type or one
        // without a mapped extension gives ".jpg".
        String ext = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : null;
        String path = newImagePath(TextUtils.isEmpty(ext) ? ".jpg" : "." + ext);
        // The output file is created before the input stream is checked, so a null stream and a
        // failed copy both delete it, leaving no partial files; both streams are closed by
        // try-with-resources.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(path)) {
            if (in == null) {
                new File(path).delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return path;
        } catch (IOException | SecurityException e) {
            LogX.e(TAG, "copy " + uri + " failed: " + e);
            new File(path).delete();
            return null;
        }
    }

    /**
     * The picture cut around its centre to the aspect of the requested size and scaled to it;
     * path itself when no size is set or the picture can't be read.
     */
    private String crop(String path) {
        // outPutX/outPutY win when positive, else the focus size; if either side ends up 0 or less
        // the original path is returned uncropped.
        int width = option.getOutPutX() > 0 ? option.getOutPutX() : option.getFocusWidth();
        int height = option.getOutPutY() > 0 ? option.getOutPutY() : option.getFocusHeight();
        if (width <= 0 || height <= 0) {
            return path;
        }
        // decodeSampled only halves while both sides stay at least the requested size, so the
        // source is no smaller than the target unless the picture itself is.
        Bitmap source = BitmapDecoder.decodeSampled(path, width, height);
        if (source == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return path;
        }
        // The larger ratio makes the cut region match the target aspect; e.g. 800x600 to 200x200
        // gives scale max(0.25, 0.333) = 0.333, a 600x600 cut at offset (100, 0), scaled to
        // 200x200.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
        // Math.max(1, ...) keeps createBitmap from getting a zero side when rounding yields 0.
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
                (source.getHeight() - cropHeight) / 2, Math.max(1, cropWidth), Math.max(1, cropHeight));
        Bitmap scaled = Bitmap.createScaledBitmap(part, width, height, true);
        String cropped = newImagePath(".jpg");
        // If saving the scaled bitmap fails the uncropped path is returned.
        return FileUtil.saveBitmapFile(scaled, cropped) ? cropped : path;
    }

    private String newImagePath(String suffix) {
        // Milliseconds plus nanoTime % 1000 make names differ when several files are written
        // within the same millisecond, as in one multi-pick.
        String name = "pick_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + suffix;
        String path = StorageUtil.getWritePath(name, StorageType.TYPE_IMAGE);
        // When the IM storage path is unavailable the file goes into the app's cache directory.
        return TextUtils.isEmpty(path) ? new File(getCacheDir(), name).getAbsolutePath() : path;
    }
}
