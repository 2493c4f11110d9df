/*
 * Creates a new stamp type, or edits one when started through startDetails with an existing
 * StampTypeInfo. In edit mode, initView changes the title, fills in the name and sets the selected
 * state of tvCompanyLevel from the stored type. Tapping tvCompanyLevel toggles its selected state,
 * which is the only place the level choice is held. On submit, the trimmed name is checked, the
 * READ_PHONE_STATE permission is checked, and addStampType is sent with the type code and an
 * optional typeId. Success returns RESULT_OK and closes the screen.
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
import com.mimedex.bengbuoa.model.StampTypeInfo;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddStampTypeActivity extends BaseActivity {
    /**
     * startDetails writes this key and initView reads it.
     */
    public static final String STAMP_TYPE_INFO = "stamp_type_info";
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_company_level)
    TextView tvCompanyLevel;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddStampTypeActivity.class), requestCode);
    }

    public static void startDetails(Activity activity, StampTypeInfo stampTypeInfo, int requestCode) {

        Intent intent = new Intent(activity, AddStampTypeActivity.class);
        intent.putExtra(STAMP_TYPE_INFO, stampTypeInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Null means a new type is being created; non-null means an existing one is being edited.
     */
    StampTypeInfo stampTypeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stamp_type);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        stampTypeInfo = getIntent().getParcelableExtra(STAMP_TYPE_INFO);
        if(stampTypeInfo != null) {
            topbar.setTitleText("修改印章类型");
            etName.setText(stampTypeInfo.title);
            // Moves the cursor to the end of the filled-in name.
            etName.setSelection(etName.length());
            // Only type "1" marks the level as selected. Any other value, including null, leaves
            // it unselected.
            tvCompanyLevel.setSelected("1".equals(stampTypeInfo.type));
        }
    }

    @OnClick(R.id.tv_company_level)
    public void onClick() {
        // The toggled state is read back in addStampType when the form is submitted.
        tvCompanyLevel.setSelected(!tvCompanyLevel.isSelected());
    }

    @Override
    public void onTopBarRightTextClick() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(etName.getHint().toString());
            return;
        }
        addStampType(name);
    }

    private void addStampType(String name) {
        // A selected level sends "1" and an unselected one sends "2".
        String type = tvCompanyLevel.isSelected() ? "1" : "2";
        // typeId is null when creating a type and the existing oid when editing one, so the same
        // call does both.
        String  typeId = stampTypeInfo != null ? stampTypeInfo.oid : null;
        // Without the permission, this asks for it and sends nothing. The next tap sends the
        // request once the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            return;
        }
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().addStampType(app.getUserOid(), "1", Util.getIMEI(),
                name, type,typeId)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase value) {
                        // Every callback path dismisses the loading view that showLoading opened.
                        disMissLoadingView();
                        showToast(value.msg);
                        setResult(RESULT_OK);
                        finish();
                    }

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
