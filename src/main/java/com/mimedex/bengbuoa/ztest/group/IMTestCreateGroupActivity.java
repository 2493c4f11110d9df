/*
 * Creates an IM group from the text entered in etRegisteredAccount. onCreate inflates the layout,
 * binds the views through ButterKnife and makes the top bar's left image close the screen. click
 * trims the entered text and, when it is not blank, hands it to registered, which calls
 * ImManager.addGroup with an empty second argument. On success the returned group is written to
 * the local database through IMDbHelper and a toast confirms it. On error the server's message is
 * shown as a toast.
 */
package com.mimedex.bengbuoa.ztest.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.widget.TopBar;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.GroupVo;
import com.galvelix.util.IMDbHelper;

public class IMTestCreateGroupActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.etRegisteredAccount)
    EditText etRegisteredAccount;
    @BindView(R.id.etRegisteredPassword)
    ImageView etRegisteredPassword;
    @BindView(R.id.btnRegistered)
    Button btnRegistered;


    /**
     * 启动此Activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IMTestCreateGroupActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_test_activity_create_group);
        // Binding must follow setContentView, because the lookups search the window's view tree.
        ButterKnife.bind(this);
        btnRegistered.setOnClickListener(this::click);

        topbar.setTopBarClickListener(new TopBar.onTopBarClickListener() {
            @Override
            public void onTopBarViewClick(View view) {
                if (view.getId() == R.id.topbar_left_img) {
                    finish();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void click(View view) {
        if (view.getId() == R.id.btnRegistered) {
            String account = etRegisteredAccount.getText().toString().trim();
            // Blank or whitespace-only input is ignored, and the user gets no message.
            if (!TextUtils.isEmpty(account)) {
                registered(account, "");
            }
        }
    }


    public void registered(String account, String password) {
        ImManager.addGroup(account, password, new IMApiSuccessAction<ImResultBase<GroupVo>>() {
            @Override
            public void onSuccess(ImResultBase<GroupVo> result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                // result.data is stored as returned; the second argument to insertGroupVo is true
                // here, while the group info screen passes false.
                IMDbHelper.getInstance().insertGroupVo(result.data, true);
                showToast("创建群成功");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }


}
