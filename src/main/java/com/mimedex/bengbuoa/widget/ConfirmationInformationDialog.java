package com.mimedex.bengbuoa.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;

/**
 * 确认信息对话框: 标题、要确认的内容、"取消" / "确定"
 * <p>
 * show(title, message) fills the texts and shows the dialog; "确定" closes it and then calls the
 * listener, "取消" (or back) only closes it. The same dialog can be shown again with new texts.
 */
public class ConfirmationInformationDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private String title;
    private String message;
    private OnConfirmListener onConfirmListener;

    public ConfirmationInformationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_confirmation_information);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tvTitle = findViewById(R.id.widget_confirm_title);
        tvMessage = findViewById(R.id.widget_confirm_message);
        findViewById(R.id.widget_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.widget_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        showTexts();
    }

    /**
     * 显示对话框
     *
     * @param title   标题
     * @param message 要确认的内容(可多行)
     */
    public void show(String title, String message) {
        this.title = title;
        this.message = message;
        // before the first show() the views do not exist yet; onCreate fills them
        showTexts();
        show();
    }

    private void showTexts() {
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
            tvMessage.setText(message);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    /**
     * 点击"确定"的回调
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
