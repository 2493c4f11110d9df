/*
 * Checks the user's gesture password before the app can be used. Each finished pattern is compared
 * with the password stored in CacheHelper. A match closes the screen and returns to the activity
 * that started it for a result; a mismatch shows an error text and resets the display for another
 * try. Leaving with back or the top-bar left image also exits the app. The forget link asks for
 * confirmation, then turns the gesture password off and logs out.
 */
package com.mimedex.bengbuoa.view.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.lockpattern.util.LockPatternUtil;
import com.mimedex.bengbuoa.widget.lockpattern.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证手势密码
 */
public class ValidateGuestureActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.locusview)
    LockPatternView lockPatternView;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    /**
     * 当前绘制图案
     */
    private List<LockPatternView.Cell> mChosenPattern = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guesture_valid);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Started in the caller's task so the result is delivered; the caller's request code is
     * passed through unchanged.
     */
    public static void start(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, ValidateGuestureActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    private void initView() {
        topbar.setTitleText("验证手势密码");
        // The status line starts with the default prompt; a failed check replaces it with the
        // error text.
        tvStatus.setText(R.string.gesture_default);
        lockPatternView.setOnPatternListener(this);
    }


    @Override
    public void onTopBarViewClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_img:
                // Goes through onBackPressed so the top-bar exit also closes the app.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished by super first, then the whole app is exited, so neither back
        // path returns to the caller.
        app.exitApp();
    }

    @OnClick(R.id.tv_forget)
    public void onClick() {
        // The negative button has no listener, so it only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("忘记手势密码")
                .setMessage("忘记手势密码,将会关闭手势密码功能，并需要重新登录!")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The gesture password is disabled before logout, so the app does not ask
                        // for it again after the user logs back in.
                        CacheHelper.getInstance().EnableGesturePassword(false);
                        app.logout(false);
                    }
                })
                .create();

        autoSize();
        dialog.show();
    }


    @Override
    public void onPatternStart() {
        lockPatternView.removePostClearPatternRunnable();
        // Each new drawing starts in the default display mode, clearing any earlier error styling
        // on the pattern.
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> pattern) {
        if (mChosenPattern == null) {
            mChosenPattern = new ArrayList<>(pattern);
        }
        // On a match the screen closes without calling setResult, so the caller receives
        // RESULT_CANCELED with no data.
        if (LockPatternUtil.checkPattern(pattern, CacheHelper.getInstance().GesturePassword())) {
            finish();
        } else {
            tvStatus.setTextColor(getResources().getColor(R.color.grey_a5a5a5));
            tvStatus.setText(R.string.gesture_error);
            // After a mismatch the display mode is set back to DEFAULT so the next try starts
            // clean; only the status text shows the error.
            lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }
    }
}
