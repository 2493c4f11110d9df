/*
 * Returns a cache directory path: the app's external cache directory when it exists and its
 * canonical path resolves. Otherwise it returns a folder named after the package under the
 * external storage root.
 */
package com.mimedex.bengbuoa.ztest;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.IOException;

class NimSDKOptionConfig {

    static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)
            if (context.getExternalCacheDir() != null)
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The fallback reads the package name through NimUIKit, so NimUIKit.init must have run
        // first.
        return (TextUtils.isEmpty(storageRootPath)) ? Environment.getExternalStorageDirectory() + "/" + NimUIKit.getContext().getPackageName() : storageRootPath;
    }
}
