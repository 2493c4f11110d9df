/*
 * Settings screen. Its labels show the app's upgrade state and whether a gesture password is on. A
 * tap on a row routes through one onClick to the skin, help/feedback and gesture-password screens,
 * an upgrade check, or a logout confirmation. A gesture password is turned on only after
 * SetGesturePasswordActivity returns RESULT_OK for REQUEST_CODE, while turning it off takes effect
 * at once. In both cases the stored flag and the icon's selected state are updated together.
 */
package com.mimedex.bengbuoa.view.my.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.view.login.SetGesturePasswordActivity;
import com.mimedex.bengbuoa.view.my.setting.help.HelpFeedbackListActivity;
import com.mimedex.bengbuoa.widget.TopBar;
import com.tencent.bugly.beta.Beta;

public class SettingActivity extends BaseActivity {

  @BindView(R.id.topbar)
  TopBar topbar;
  @BindView(R.id.iv_gesture_password)
  ImageView ivGesturePassword;
  @BindView(R.id.tv_skin)
  TextView tvSkin;
  @BindView(R.id.tv_version)
  TextView tvVersion;
  @BindView(R.id.tv_feedback)
  TextView tvFeedback;
  @BindView(R.id.tv_logout)
  TextView tvLogout;

  public static void start(Context context) {
    Intent intent = new Intent(context, SettingActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    topbar.setTopBarClickListener(this);
    //版本更新提示
    if (null != Beta.getUpgradeInfo()) {
      tvVersion.setText("发现新版本");
    } else {
      tvVersion.setText("已是最新版本");
    }

    // The icon's selected state mirrors the stored flag when the screen opens.
    boolean openGesturePassword = CacheHelper.getInstance().EnableGesturePassword();
    ivGesturePassword.setSelected(openGesturePassword);
  }


  @OnClick({R.id.iv_gesture_password,
    R.id.tv_skin, R.id.tv_version, R.id.tv_feedback, R.id.tv_logout})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_gesture_password:
        boolean openGesturePassword = CacheHelper.getInstance().EnableGesturePassword();
        // When the flag is off, the setup screen opens for a result and the flag is left unchanged
        // here; onActivityResult turns it on.
        if (!openGesturePassword) {
          SetGesturePasswordActivity.start(this, REQUEST_CODE);
        } else {
          // Turning it off clears the stored password and the flag, then unselects the icon, with
          // no confirmation.
          CacheHelper.getInstance().GesturePassword(null);
          CacheHelper.getInstance().EnableGesturePassword(false);
          ivGesturePassword.setSelected(false);
        }
        break;

      case R.id.tv_skin:
        ThemeSkinActivity.start(mContext);
        break;
      case R.id.tv_version:
        // The tap only starts a check through Beta; the label set in initView is not refreshed.
        Beta.checkUpgrade();
        break;
      case R.id.tv_feedback:
        HelpFeedbackListActivity.start(mContext);
        break;
      case R.id.tv_logout:
        AlertDialog alertDialog2 =
          new AlertDialog.Builder(mContext).setTitle(null).setMessage("确认退出登录")
            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Logout runs only from the dialog's confirm button; cancel just closes the
                // dialog.
                app.logout(false);
              }
            })
            .setNegativeButton("取消", null)
            .create();
        autoSize();
        alertDialog2.show();
        break;
    }
  }

  /**
   * The same value must be used to start SetGesturePasswordActivity and to match its result below.
   */
  public final static int REQUEST_CODE = 96;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled or differently coded result leaves the flag off and the icon unselected.
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      CacheHelper.getInstance().EnableGesturePassword(true);
      ivGesturePassword.setSelected(true);
    }
  }
}
