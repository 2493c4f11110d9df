/*
 * Shows a failure toast whenever RePlugin reports a failed plugin install, then passes the path
 * and result code unchanged to the base class.
 */
package com.mimedex.bengbuoa.plugin;

import android.content.Context;

import com.qihoo360.replugin.RePluginEventCallbacks;
import com.mimedex.bengbuoa.util.CommonUtil;

public class MyRePluginEventCallbacks extends RePluginEventCallbacks {

    public MyRePluginEventCallbacks(Context context) {
        super(context);
    }

    @Override
    public void onInstallPluginFailed(String path, InstallResult code) {

        CommonUtil.showToast("安装失败");

        super.onInstallPluginFailed(path, code);
    }
}
