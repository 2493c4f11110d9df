/*
 * Lets the signed-in user change the account password. onClick checks the three fields in a fixed
 * order and stops at the first failure with a toast. It then hashes the old and new passwords with
 * MD5 and passes them to submit. submit calls the API with RxUtil's schedulers and hands the
 * subscription to addSubscribe. On success it writes an audit entry, shows a message and logs the
 * user out; on either error path it hides the loading view and shows the message it got.
 */
package com.mimedex.bengbuoa.view.my.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.MD5;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.login.ForgetPasswordActivity;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.util.StringUtil;

/**
 * 功能描述：修改帐号密码
 */
public class ModifyAccountPasswordActivity extends BaseActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyAccountPasswordActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etConfirmNewPassword)
    EditText etConfirmNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_account_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // Reads the name from the app's user info, which must already be loaded when this screen
        // opens.
        tvAccount.setText(app.getUserInfo().name);
    }


    @OnClick({R.id.tvSubmit,R.id.tvForgetPassword})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                String oldPassword = etOldPassword.getText().toString();
                // An empty field shows that field's own hint as the toast, so the hint wording
                // doubles as the error text.
                if (TextUtils.isEmpty(oldPassword)) {
                    showToast(etOldPassword.getHint().toString());
                    return;
                }
                String newPassword = etNewPassword.getText().toString();
                if (TextUtils.isEmpty(newPassword)) {
                    showToast(etNewPassword.getHint().toString());
                    return;
                }
                // Length is checked before the character rule, so a 7-character password gets the
                // length message even if it mixes all four character kinds.
                if (newPassword.length() < 8){
                    showToast("新密码至少为8位");
                    return;
                }
                // On rejection the toast states the rule: at least three of digits, uppercase,
                // lowercase and special characters.
                if (!StringUtil.isPassword(newPassword)){
                    showToast("新密码至少包含数字、大写字母、小写字母、特殊字符中的三种");
                    return;
                }
                String confirmPassword = etConfirmNewPassword.getText().toString();
                if (TextUtils.isEmpty(confirmPassword)) {
                    showToast(etConfirmNewPassword.getHint().toString());
                    return;
                }
                // Runs only after the confirm field is non-empty, so an empty confirm field shows
                // its hint, not the mismatch message.
                if (!newPassword.equals(confirmPassword)){
                    showToast("两次新密码不一致");
                    return;
                }
                // Only hashed values are passed on; the plain text stays in this method.
                submit(MD5.md5(oldPassword),MD5.md5(newPassword));
                break;
            case R.id.tvForgetPassword:
                ForgetPasswordActivity.start(mContext);
                break;
        }
    }

    private void submit(String oldPassword, String newPassword) {
        // The loading view shown here is hidden again in each of the three callbacks below.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .modifyAccountPassword(app.getUserOid(),oldPassword,newPassword)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase resultBase) {
                        disMissLoadingView();
                        CacheHelper.insertAudit("修改账户密码");
                        showToast("修改成功 请重新登录！");
                        app.logout(false);
                    }

                    @Override
                    public void onError(int status, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                })
        );
    }


}
