/*
 * Stand-in for me.rosuh AndroidFilePicker's config.FilePickerManager: only what this app calls.
 * Own code written from its callers. Instead of the library's own picker screen it opens the
 * system document picker (ACTION_OPEN_DOCUMENT, or ACTION_GET_CONTENT before Android 4.4) from a
 * headless support Fragment, copies each chosen document into the app's cache, and delivers
 * RESULT_OK with the caller's request code to the activity's onActivityResult, where obtainData()
 * returns the copied files' paths.
 */
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Usage, as in the app:
 * <pre>
 * FilePickerManager.INSTANCE.from(activity).enableSingleChoice().maxSelectable(1)
 *         .showCheckBox(false).forResult(requestCode);
 * // in onActivityResult(requestCode, RESULT_OK, data):
 * List&lt;String&gt; paths = FilePickerManager.INSTANCE.obtainData();
 * </pre>
 * The activity must be a support FragmentActivity (AppCompatActivity).
 */
public final class FilePickerManager {
    public static final FilePickerManager INSTANCE = new FilePickerManager();

    static final String FRAGMENT_TAG = "FilePickerStandIn";

    private final List<String> mData = new ArrayList<>();

    private FilePickerManager() {
    }

    /**
     * Starts a picker configuration for activity.
     */
    public PickerConfig from(Activity activity) {
        return new PickerConfig(activity);
    }

    /**
     * The absolute paths of the files picked last (copies in the app's cache directory); empty
     * when nothing was picked.
     */
    public List<String> obtainData() {
        synchronized (mData) {
            return new ArrayList<>(mData);
        }
    }

    void setData(List<String> paths) {
        synchronized (mData) {
            mData.clear();
            mData.addAll(paths);
        }
    }

    /**
     * The chained options of one pick.
     */
    public static final class PickerConfig {
        private final Activity mActivity;
        private boolean mSingleChoice;
        private int mMaxSelectable = Integer.MAX_VALUE;

        PickerConfig(Activity activity) {
            mActivity = activity;
        }

        /** One file only. */
        public PickerConfig enableSingleChoice() {
            mSingleChoice = true;
            return this;
        }

        /** At most max files; extra ones picked in the system picker are dropped. */
        public PickerConfig maxSelectable(int max) {
            mMaxSelectable = Math.max(1, max);
            return this;
        }

        /**
         * Accepted for the call only: the system picker draws its own selection marks.
         */
        public PickerConfig showCheckBox(boolean show) {
            return this;
        }

        /**
         * Opens the picker; the activity's onActivityResult gets requestCode with RESULT_OK and
         * the paths in obtainData(), or RESULT_CANCELED when nothing was picked.
         */
        public void forResult(int requestCode) {
            if (!(mActivity instanceof FragmentActivity)) {
                throw new IllegalArgumentException("FilePickerManager needs a FragmentActivity");
            }
            INSTANCE.setData(Collections.<String>emptyList());
            boolean multiple = !mSingleChoice && mMaxSelectable > 1;
            FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
            Fragment existing = fm.findFragmentByTag(FRAGMENT_TAG);
            if (existing != null) {
                fm.beginTransaction().remove(existing).commitNowAllowingStateLoss();
            }
            PickerFragment fragment = PickerFragment.newInstance(requestCode, multiple,
                    mSingleChoice ? 1 : mMaxSelectable);
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            fragment.launch();
        }
    }

    /**
     * The headless fragment that starts the system picker and receives its answer.
     */
    public static class PickerFragment extends Fragment {
        private static final int PICK_CODE = 0x2F;
        private static final String ARG_REQUEST = "request_code";
        private static final String ARG_MULTIPLE = "multiple";
        private static final String ARG_MAX = "max";

        static PickerFragment newInstance(int requestCode, boolean multiple, int max) {
            PickerFragment fragment = new PickerFragment();
            android.os.Bundle args = new android.os.Bundle();
            args.putInt(ARG_REQUEST, requestCode);
            args.putBoolean(ARG_MULTIPLE, multiple);
            args.putInt(ARG_MAX, max);
            fragment.setArguments(args);
            return fragment;
        }

        void launch() {
            Intent intent = new Intent(Build.VERSION.SDK_INT >= 19
                    ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            if (Build.VERSION.SDK_INT >= 18) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getArguments().getBoolean(ARG_MULTIPLE));
            }
            startActivityForResult(intent, PICK_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != PICK_CODE) {
                return;
            }
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            List<String> paths = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                int max = getArguments().getInt(ARG_MAX, Integer.MAX_VALUE);
                for (Uri uri : uris(data)) {
                    if (paths.size() >= max) {
                        break;
                    }
                    String path = toLocalPath(activity, uri);
                    if (path != null) {
                        paths.add(path);
                    }
                }
            }
            INSTANCE.setData(paths);
            int callerCode = getArguments().getInt(ARG_REQUEST);
            int callerResult = paths.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            deliverResult(activity, callerCode, callerResult);
        }

        private static List<Uri> uris(Intent data) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = Build.VERSION.SDK_INT >= 16 ? data.getClipData() : null;
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
            return uris;
        }

        /**
         * A file: Uri gives its own path; any other document is copied into
         * cacheDir/picked_files under its display name.
         */
        private static String toLocalPath(Context context, Uri uri) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            File dir = new File(context.getCacheDir(), "picked_files");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            String name = displayName(context, uri);
            File target = new File(dir, name);
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return target.getAbsolutePath();
            } catch (IOException | SecurityException e) {
                return null;
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }

        private static String displayName(Context context, Uri uri) {
            String name = null;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // no name from the provider
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (name == null || name.isEmpty()) {
                name = uri.getLastPathSegment();
            }
            if (name == null || name.isEmpty()) {
                name = "picked_" + System.currentTimeMillis();
            }
            // Keep only the last segment, so a name cannot point outside the cache directory.
            return name.substring(name.lastIndexOf('/') + 1);
        }

        private static void closeQuietly(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }

        /**
         * Calls the activity's own onActivityResult (a protected method of Activity) with the
         * caller's request code, as if the picker had been started by the activity itself.
         */
        private static void deliverResult(Activity activity, int requestCode, int resultCode) {
            Class<?> type = activity.getClass();
            while (type != null) {
                try {
                    Method method = type.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, requestCode, resultCode, null);
                    return;
                } catch (NoSuchMethodException e) {
                    type = type.getSuperclass();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not deliver the picker result", e);
                }
            }
        }
    }
}
