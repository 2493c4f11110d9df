/*
 * A menu screen for choosing between changing the account password and changing the gesture
 * password. The account option opens ModifyAccountPasswordActivity directly. The gesture option
 * starts SetGesturePasswordActivity for a result. Only a RESULT_OK return carrying REQUEST_CODE
 * writes an audit entry.
 */
package com.mimedex.bengbuoa.view.my.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.view.login.SetGesturePasswordActivity;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * 功能描述：密码类型选择界面
 */
public class PasswordTypeActivity extends BaseActivity {
    /**
     * onActivityResult matches this code to the gesture password screen.
     */
    public static final int REQUEST_CODE =96;
    public static void start(Context context) {
        Intent starter = new Intent(context, PasswordTypeActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.topbar)
    TopBar topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_type);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        topbar.setTopBarClickListener(this);
    }

    @OnClick({R.id.tvModifyAccountPassword, R.id.tvModifyGesturePassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvModifyAccountPassword:
                ModifyAccountPasswordActivity.start(mContext);
                break;
            case R.id.tvModifyGesturePassword:
                // Passes this activity rather than mContext, since this screen must receive the
                // result.
                SetGesturePasswordActivity.start(this,REQUEST_CODE);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return or one with another code writes no audit entry.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            CacheHelper.insertAudit("修改手势密码");
        }
    }
}
