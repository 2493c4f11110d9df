/*
 * Handles a request for an activity whose plugin RePlugin has not installed.
 * onPluginNotExistsForActivity asks the user in a dialog. On confirmation,
 * simulateInstallExternalPlugin copies the bundled plugin APK from assets into the app's files
 * directory, installs and preloads it through RePlugin, and then starts the activity that was
 * first requested. Each outcome is reported with a toast.
 */
package com.mimedex.bengbuoa.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.utils.FileUtils;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.PixelSizeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import me.jessyan.autosize.AutoSize;

public class MyRePluginCallbacks extends RePluginCallbacks {
    public MyRePluginCallbacks(Context context) {
        super(context);
    }

    /**
     * Returns true as soon as the dialog is shown, without waiting for the choice. The install
     * runs only if the positive button is tapped; cancel just closes the dialog.
     */
    @Override
    public boolean onPluginNotExistsForActivity(final Context context, final String plugin, final Intent intent, int processNameType) {

        AlertDialog builder = new AlertDialog.Builder(context)
                .setTitle(null)
                .setMessage("未安装插件，是否安装？")
                .setPositiveButton("安装", new DialogInterface.OnClickListener() { //设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //确定操作
                        simulateInstallExternalPlugin(context, plugin, intent);
                    }
                }).setNegativeButton("取消", null).create();

        // Density is adjusted with AutoSize just before showing, and only when the context is an
        // Activity, so the dialog is scaled to the screen width. For any other context it shows
        // unadjusted.
        if (context instanceof Activity) {
            AutoSize.autoConvertDensity((Activity) context, PixelSizeUtil.getAndroidScreenWidth(context), true);
        }

        builder.show();

        return true;
    }

    /**
     * The asset path and the target name both come from the plugin name. Plugin "foo" is read from
     * assets/plugins/foo.apk and written to <filesDir>/foo.apk.
     */
    private void simulateInstallExternalPlugin(Context context, String plugin, Intent intent) {
        String pluginName = plugin + ".apk";
        String assets = "plugins" + File.separator + pluginName;
        // openFileOutput writes directly into the files dir, so the copy lands there
        String external = Utils.getApp().getFilesDir().getAbsolutePath() + File.separator + pluginName;

        // Any earlier copy is removed first, so a leftover file cannot pass the exists check below
        // if the copy fails.
        File file = new File(external);
        if (file.exists()) {
            FileUtils.deleteQuietly(file);
        }

        copyAssetsFileToAppFiles(assets, pluginName);

        PluginInfo info = null;
        // If the copy failed, the file is absent, install is skipped and info stays null, which
        // leads to the failure toast.
        if (file.exists()) {
            info = RePlugin.install(external);
        }

        if (info == null) {
            CommonUtil.showToast("安装失败");
        }else {
           // The activity starts only after preload succeeds. A failed preload gets the same toast
           // as a failed install.
           boolean isPreload = RePlugin.preload(info);

            if (isPreload) {
                CommonUtil.showToast("安装完成");
                RePlugin.startActivity(context, intent);
            }else {
                CommonUtil.showToast("安装失败");
            }
       }
     }

    /**
     * Streams the asset in 1024-byte chunks until read returns -1, writing exactly byteCount bytes
     * each time so the last partial chunk adds no stale bytes. Errors are printed, not rethrown,
     * so the caller sees failure only through the file check.
     */
    private void copyAssetsFileToAppFiles(String assetsFileRelativePath, String newFileName) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = Utils.getApp().getAssets().open(assetsFileRelativePath);
            fos = Utils.getApp().openFileOutput(newFileName, Context.MODE_PRIVATE);

            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
