/*
 * Takes an account and a password, requires both to be non-empty, and calls the IM login; while
 * the request runs, the button is disabled and a loading view shows. On success it moves to the
 * main test screen. On failure it enables the button again and shows the server message or a
 * fallback.
 */
package com.mimedex.bengbuoa.ztest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiSuccessAction;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * Sign-in of the IM test front end: IM login name and password (user/login). On success the IM
 * client holds the user and opens its socket, and the main screen follows.
 */
public class IMTestLoginActivity extends BaseActivity {

    private EditText etAccount;

    private EditText etPassword;

    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_imtest_login);
        TopBar topBar = getView(R.id.topbar);
        topBar.setTopBarClickListener(this);
        etAccount = getView(R.id.chat_login_account);
        etPassword = getView(R.id.chat_login_password);
        btnLogin = getView(R.id.chat_login_button);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // The last signed-in account is filled in.
        if (ImClient.getInstance().getUserVo() != null) {
            etAccount.setText(ImClient.getInstance().getUserVo().getLoginName());
        }
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so leading or trailing spaces are sent
        // as typed.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToast("请输入账号和密码");
            return;
        }
        // Disabled before the call so another tap cannot start a second login while one is
        // pending; both callbacks enable it again.
        btnLogin.setEnabled(false);
        showLoadingView("登录中...");
        ImManager.login(account, password, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase response) {
                disMissLoadingView();
                btnLogin.setEnabled(true);
                skipActivity(IMTestMainActivity.class);
            }

            @Override
            public void onError(int code, String msg) {
                disMissLoadingView();
                btnLogin.setEnabled(true);
                // A null or empty server message falls back to 登录失败.
                showToast(TextUtils.isEmpty(msg) ? "登录失败" : msg);
            }
        });
    }
}
