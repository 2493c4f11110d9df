/*
 * Runs a two-step flow for setting or changing a gesture password: the user draws a pattern, draws
 * it again to confirm, and a confirm tap saves it under the preference key "GUESTRE_PWD". The
 * intent extra picks the mode. ACTION_SETNEW starts at STATUS_INPUTNEW. ACTION_MODIFY starts at
 * STATUS_VALID and requires the stored pattern before the new-pattern flow begins. LocusPwdView
 * reports each finished drawing to onComplete, which moves currentStatus forward. The reset button
 * and the forget link both call resetToSetNew to return to STATUS_INPUTNEW. Only a confirm tap
 * while at STATUS_CONFIRM_SUCCESS writes the pattern and closes the screen.
 */
package com.mimedex.bengbuoa.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.PrefUtility;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.locuspwd.LocusPwdView;

/**
 * 设置手势密码的界面
 */
@Deprecated
public class SetGuesturePwdActivity extends BaseActivity implements LocusPwdView.OnCompleteListener, TopBar.onTopBarClickListener {
    /**绘制手势密码*/
    public static final int ACTION_SETNEW = 11133;
    /**修改已有的手势密码*/
    public static final int ACTION_MODIFY = 114445;
    /**
     * These statuses make up the state machine held in currentStatus. For a new pattern the value
     * runs 112 (input) to 113 (confirm), then to 114 on a match or 115 on a mismatch. Modify mode
     * starts at 111 first.
     */
    private static final int STATUS_VALID = 111;
    private static final int STATUS_INPUTNEW = 112;
    private static final int STATUS_CONFIRM = 113;
    private static final int STATUS_CONFIRM_SUCCESS = 114;
    private static final int STATUS_CONFIRM_FAIL = 115;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.locusview)
    LocusPwdView locusview;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_operation)
    LinearLayout llOperation;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    /**
     * This default is always replaced in onCreate by the intent extra, which itself falls back to
     * ACTION_SETNEW.
     */
    private int actionType = ACTION_MODIFY;
    private int currentStatus;
    /**
     * Holds the pattern read from preferences in modify mode; the first drawing must equal it.
     */
    private String savedPwd = "";
    /**
     * Holds the first drawing of the new pattern so the second drawing can be compared against it.
     * It is empty whenever the flow is at the input step.
     */
    private String lastGuestruePwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_guesture_pwd);
        ButterKnife.bind(this);
        // The listener is attached before initView, so every finished drawing reaches onComplete
        // once the mode is set.
        locusview.setOnCompleteListener(this);
        // If the "gesture_action" extra is missing, the screen opens in set-new mode. Any value
        // other than the two ACTION constants matches no case in initView or onComplete, so
        // drawings change nothing.
        actionType = getIntent().getIntExtra("gesture_action", ACTION_SETNEW);
        initView();
    }

    /**
     * The extra key must match the one read in onCreate, or the screen falls back to set-new mode.
     */
    public static void start(Context context, int action) {
        Intent starter = new Intent(context, SetGuesturePwdActivity.class);
        starter.putExtra("gesture_action", action);
        context.startActivity(starter);
    }

    private void initView() {
        switch (actionType) {
            case ACTION_SETNEW:
                topbar.setTitleText("绘制新手势密码");
                locusview.setFirstPassword("");
                currentStatus = STATUS_INPUTNEW;
                break;
            case ACTION_MODIFY:
                topbar.setTitleText("修改手势密码");
                tvTip.setText("请绘制您的图案");
                // If nothing is stored yet, this reads "", so the first drawing is compared with
                // an empty string.
                savedPwd = PrefUtility.get("GUESTRE_PWD","");
                locusview.setFirstPassword(savedPwd);
                currentStatus = STATUS_VALID;
                tvForget.setVisibility(View.VISIBLE);
                break;
        }
        topbar.setTopBarClickListener(this);
    }

    private void processNewPwd(String password){
        // First drawing: the confirm button is shown but disabled until a matching second drawing
        // arrives.
        if (currentStatus == STATUS_INPUTNEW) {
            llOperation.setVisibility(View.VISIBLE);
            btnConfirm.setEnabled(false);
            currentStatus = STATUS_CONFIRM;
            lastGuestruePwd = password;
            // The first drawing is handed to the view and the canvas is cleared so the user can
            // draw it again.
            locusview.setFirstPassword(lastGuestruePwd);
            locusview.clearPassword();
        } else if (currentStatus == STATUS_CONFIRM) {
            if (password.equals(lastGuestruePwd)) {
                //重复输入成功，可以之后确定
                btnConfirm.setEnabled(true);
                currentStatus = STATUS_CONFIRM_SUCCESS;
            }else{
                currentStatus = STATUS_CONFIRM_FAIL;
            }
        }
    }

    @OnClick({R.id.btn_reset, R.id.btn_confirm,R.id.tv_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                resetToSetNew();
                break;
            case R.id.btn_confirm:
                // A confirm tap at any status other than STATUS_CONFIRM_SUCCESS is ignored, so
                // nothing is saved without a matching second drawing.
                if (currentStatus == STATUS_CONFIRM_SUCCESS) {
                    PrefUtility.put("GUESTRE_PWD",lastGuestruePwd);
                    showToast("设置成功");
                    finish();
                }
                break;
            case R.id.tv_forget:
                // Clears the stored pattern before restarting the flow, so leaving now keeps no
                // gesture password. INVISIBLE hides the link but keeps its space in the layout.
                PrefUtility.put("GUESTRE_PWD","");
                showToast("密码已重置");
                tvForget.setVisibility(View.INVISIBLE);
                resetToSetNew();
                break;
        }
    }

    private void resetToSetNew(){
        // Clears the first drawing and the view's reference pattern together, so the next drawing
        // counts as a fresh first entry.
        lastGuestruePwd = "";
        currentStatus = STATUS_INPUTNEW;
        locusview.clearPassword(0L);
        locusview.setFirstPassword("");
        tvTip.setText("绘制新的锁屏图案，至少连接4个点");
        // The reset/confirm row stays hidden until a first drawing has been made.
        llOperation.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onComplete(String password) {
        // Set-new mode sends every drawing to processNewPwd. Modify mode first checks the drawing
        // against the saved pattern while at STATUS_VALID.
        switch (actionType) {
            case ACTION_SETNEW:
                processNewPwd(password);
                break;
            case ACTION_MODIFY:
                if (currentStatus == STATUS_VALID) {
                    // A correct match with the saved pattern moves straight into the new-pattern
                    // flow at STATUS_INPUTNEW. A wrong one keeps the status at STATUS_VALID so the
                    // user can retry.
                    if (password.equals(savedPwd)) {
                        resetToSetNew();
                    }else{
                        tvTip.setText("请重试");
                        locusview.markError(0L);
                    }
                }else{
                    processNewPwd(password);
                }

                break;
        }
    }

    @Override
    public void onPrompt(String prompt) {
        // Shows whatever prompt text the view reports during drawing.
        tvTip.setText(prompt);
    }



    @Override
    public void onTopBarViewClick(View view) {
        // Only the top bar's left image is handled; it closes the screen without saving.
        switch (view.getId()) {
            case R.id.topbar_left_img:
                finish();
                break;
        }
    }
}
