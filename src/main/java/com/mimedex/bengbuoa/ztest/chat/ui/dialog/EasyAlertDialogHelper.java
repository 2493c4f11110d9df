/*
 * Builds support-library AlertDialogs with fixed button labels and passes button taps to caller
 * listeners, each checked for null before use. The clear-history and one-button dialogs are shown
 * here; the OK/cancel dialog is returned unshown so the caller can keep and show it. The
 * clear-history dialog sets its title as given, while the other two set one only when it is
 * non-empty.
 */
package com.mimedex.bengbuoa.ztest.chat.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

/**
 * 聊天界面用的简单确认对话框
 */
public class EasyAlertDialogHelper {

    /**
     * 清空聊天记录确认框: 点"确定"时回调 clearAllMessage
     */
    public static void popClearMessageConfirmDialog(Activity activity, final OnClearMessageListener listener, String title) {
        // The negative button has no listener and only closes the dialog; only the positive button
        // reaches clearAllMessage.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("确定要清空聊天记录吗？")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // With a null listener confirming just closes the dialog.
                        if (listener != null) {
                            listener.clearAllMessage();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 确定/取消 对话框(由调用方 show)
     */
    public static AlertDialog createOkCancelDiolag(Context context, String title, String message, boolean cancelable,
                                                   final OnDialogActionListener listener) {
        // With cancelable false the back key does not close it, so only the two buttons do.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.doCancelAction();
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.doOkAction();
                        }
                    }
                });
        // A null or empty title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    /**
     * 只有一个按钮的提示框, 点按钮先关闭再回调 listener (可为 null)
     */
    public static void showOneButtonDiolag(Context context, String title, String message, String buttonText,
                                           boolean cancelable, final View.OnClickListener listener) {
        // An empty buttonText falls back to the default positive label.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(buttonText) ? "确定" : buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            // The listener gets the positive button view when the dialog is an
                            // AlertDialog, else null.
                            View button = dialogInterface instanceof AlertDialog
                                    ? ((AlertDialog) dialogInterface).getButton(which) : null;
                            listener.onClick(button);
                        }
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Shown at once; the caller gets no handle to dismiss it from code.
        builder.create().show();
    }

    /**
     * 清空聊天记录回调
     */
    public interface OnClearMessageListener {
        void clearAllMessage();
    }

    /**
     * 确定/取消 回调
     */
    public interface OnDialogActionListener {
        void doOkAction();

        /**
         * Called only from the negative button; closing by back key sets no cancel listener, so it
         * does not reach here.
         */
        void doCancelAction();
    }
}
