/*
 * Collects a stamp name for one stamp type and submits it to the server. A caller opens it through
 * start with a StampTypeInfo and a request code. onCreate binds the views and then reads that
 * extra, closing the screen if the extra is missing. A tap on the top bar's right text trims and
 * checks the input, checks the READ_PHONE_STATE permission, and sends the name with the type's
 * oid. On success it returns RESULT_OK to the caller and closes; on failure it shows the message
 * and stays open.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.StampTypeInfo;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddStampNameActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_name)
    EditText etName;
    StampTypeInfo stampTypeInfo;

    /**
     * The extra key must match the one read in initView. The caller gets the outcome in
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, StampTypeInfo stampTypeInfo, int requestCode) {
        Intent intent = new Intent(activity, AddStampNameActivity.class);
        intent.putExtra("stamp_type_info", stampTypeInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stamp_name);
        // Binding has to happen before initView, because initView uses topbar.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        topbar.setTopBarClickListener(this);
        // A missing extra closes the screen, because addStampName later reads stampTypeInfo.oid.
        stampTypeInfo = getIntent().getParcelableExtra("stamp_type_info");
        if (stampTypeInfo == null) {
            finish();
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // Trimming makes input of only spaces count as empty. The field's hint is reused as the
        // prompt shown to the user.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(etName.getHint().toString());
            return;
        }
        addStampName(name);
    }

    private void addStampName(String name) {
        // Without the permission, this asks for it and returns without sending. The name is sent
        // on a later tap once the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            return;
        }
        // Every callback below dismisses this loading view, whatever the outcome.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().addStampName(app.getUserOid(), "1", Util.getIMEI(), stampTypeInfo.oid, name)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    // RESULT_OK is set before finish so the caller knows a name was added.
                    @Override
                    public void onSuccess(ResultBase value) {
                        disMissLoadingView();
                        showToast(value.msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    // onError receives a code and a message, while onFail receives only a message.
                    // Both keep the screen open with the input intact so the user can try again.
                    @Override
                    public void onError(int code, String errorMsg) {
                        disMissLoadingView();
                        showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        disMissLoadingView();
                        showToast(error);
                    }
                }));
    }

}
