/*
 * Records a new gesture password. The user draws a pattern of at least four cells twice, and when
 * both drawings match, the pattern's hash is stored through CacheHelper and the activity finishes
 * with RESULT_OK. firstPattern holds the first drawing between the two calls to onPatternComplete.
 */
package com.mimedex.bengbuoa.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.lockpattern.util.LockPatternUtil;
import com.mimedex.bengbuoa.widget.lockpattern.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码: 画两次相同的图案(至少连接4个点)后保存 (是否开启由启动它的页面决定)
 */
public class SetGesturePasswordActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    private static final int MIN_CELLS = 4;
    private TextView tvStatus;
    private LockPatternView lockPatternView;
    private List<LockPatternView.Cell> firstPattern;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SetGesturePasswordActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gesture_password);
        TopBar topbar = getView(R.id.topbar);
        topbar.setTopBarClickListener(this);
        tvStatus = getView(R.id.tv_status);
        lockPatternView = getView(R.id.locusview);
        lockPatternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternStart() {
        // Cancels any pending clear of the last drawing and resets the display, so a new stroke
        // starts on a blank grid.
        lockPatternView.removePostClearPatternRunnable();
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> pattern) {
        // Example: a 3-cell drawing is rejected and firstPattern is left as it was. A 5-cell
        // drawing is stored as the first. A second drawing that differs clears firstPattern, so
        // the user must draw twice again.
        if (pattern.size() < MIN_CELLS) {
            tvStatus.setText("至少连接4个点，请重新绘制");
        } else if (firstPattern == null) {
            firstPattern = new ArrayList<>(pattern);
            tvStatus.setText("请再次绘制手势密码");
        } else if (firstPattern.equals(pattern)) {
            CacheHelper.getInstance().GesturePassword(LockPatternUtil.patternToHash(pattern));
            setResult(RESULT_OK);
            finish();
            return;
        } else {
            firstPattern = null;
            tvStatus.setText("两次绘制不一致，请重新设置");
        }
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }
}
