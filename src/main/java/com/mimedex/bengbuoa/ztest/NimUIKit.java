/*
 * Static setup for the chat module, run with the Application. It stores the app context, then
 * prepares storage, screen metrics and stickers. Last it starts the IM SDK with its options and
 * turns on SDK logging. getContext returns null until init has run.
 */
package com.mimedex.bengbuoa.ztest;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.ztest.chat.emoji.StickerManager;
import com.mimedex.bengbuoa.ztest.chat.util.ScreenUtil;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.Options;
import com.galvelix.data.IMLogX;
import com.galvelix.util.StorageUtil;

public class NimUIKit {
    public static int audioRecordMaxTime = 120;
    private static Context mContext;

    public static void init(Application application) {
        // Set first because the storage path on the next step calls getContext.
        mContext = application.getApplicationContext();

        // init kit module
        StorageUtil.init(application, Environment.getExternalStorageDirectory() + "/" + getContext().getPackageName() + "/nim");
        ScreenUtil.init(application);
        StickerManager.getInstance().init();
        // init im sdk
        ImManager.initSdk(application, getOptions());
        IMLogX.isShowLogs(true);
    }


    private static Options getOptions() {
        Options options = new Options();
        // Only the notification icon is set; the other option fields keep their defaults.
        options.notifyIcon = R.mipmap.ic_launcher;
        return options;
    }

    public static Context getContext() {
        return mContext;
    }


}
