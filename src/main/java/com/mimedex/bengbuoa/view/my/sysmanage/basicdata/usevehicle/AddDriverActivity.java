/*
 * Shows a form for adding a driver or, when started with a DriverInfo extra, for editing that
 * driver and switching it between enabled and disabled. start opens a blank form and startDetails
 * passes the record. initView reads the record into driverInfo, and every later step uses that
 * field to choose between create and edit. The top bar's right text submits the form through
 * addDriver. The status text asks for confirmation before enableDisableDriver runs. Both requests
 * show a loading view and, on success, set RESULT_OK and finish, so the activity that started this
 * one for a result learns that the data changed.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.mimedex.bengbuoa.model.DriverInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddDriverActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Intent extra key that startDetails writes the DriverInfo under and initView reads it back
     * from.
     */
    public static final String DRIVER_INFO = "driver_info";

    /**
     * Opens the form in create mode: no extra is put, so driverInfo stays null after initView.
     */
    public static void start(Activity context,  int requestCode) {
        Intent intent = new Intent(context, AddDriverActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the form in details mode; getParcelableExtra in initView can only return this object
     * if DriverInfo is Parcelable.
     */
    public static void startDetails(Activity context, DriverInfo driverInfo, int requestCode) {
        Intent intent = new Intent(context, AddDriverActivity.class);
        intent.putExtra(DRIVER_INFO, driverInfo);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Null in create mode, otherwise the record being edited; onClick and its dialog read status
     * and oid from it, so they need details mode.
     */
    DriverInfo driverInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
        // Binding must come after setContentView, so the views exist, and before initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        // This activity is passed in as the top bar's listener, which is how
        // onTopBarRightTextClick is reached.
        topbar.setTopBarClickListener(this);
        driverInfo = getIntent().getParcelableExtra(DRIVER_INFO);
        // Details mode: the title changes, the status toggle becomes visible and both fields are
        // prefilled from the record.
        if (driverInfo != null){
            topbar.setTitleText("司机详情");
            tvStatus.setVisibility(View.VISIBLE);
            etName.setText(driverInfo.driverName);
            etPhone.setText(driverInfo.driverLinkTel);
            // Status 1 counts as enabled, so the label offers to disable and the view is marked
            // selected; any other value offers to enable.
            if (driverInfo.status == 1){
                tvStatus.setText("停用该司机");
                tvStatus.setSelected(true);
            }else {
                tvStatus.setText("启用该司机");
                tvStatus.setSelected(false);
            }
        }
    }

    /**
     * Checks the trimmed fields in order and stops at the first empty one with a toast, so a blank
     * name is reported before a blank phone. A name of only spaces counts as empty.
     */
    @Override
    public void onTopBarRightTextClick() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            showToast("请输入司机姓名");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            showToast("请输入司机联系方式");
            return;
        }
        // Passing the existing oid updates that driver and null creates a new one; addDriver also
        // uses this oid to pick the audit label.
        if (driverInfo != null)
            addDriver(driverInfo.oid, name, phone);
        else addDriver(null, name, phone);
    }

    @OnClick(R.id.tv_status)
    public void onClick() {
        // Uses the same status rule as initView: 1 asks to confirm disabling, any other value asks
        // to confirm enabling.
        String confirmText = driverInfo.status == 1?"确认停用该司机":"确认启用该司机";
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(null)
                .setMessage(confirmText)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      // Runs only when the user taps confirm; the cancel button has a null
                      // listener and just closes the dialog.
                      enableDisableDriver( driverInfo.oid);
                    }
                }).setNegativeButton("取消", null).create();

        autoSize();
        dialog.show();
    }


    /**
     * Sends the create-or-update request for the current user. doOnNext comes before the scheduler
     * transform and the subscriber, so the audit record is written only when result is 1. It is
     * labelled as an add when oid is null or empty, otherwise as an edit.
     */
    private void addDriver(String oid, String name, String phone) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .addDriver(app.getUserOid(), oid, name, phone)
                .doOnNext(base -> {
                    if (base.result ==1) {
                        CacheHelper.insertAudit(TextUtils.isEmpty(oid)?"添加司机":"修改司机");
                    }
                })
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase resultBase) {
                        disMissLoadingView();
                        showToast(resultBase.msg);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int resultCode, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }


    /**
     * The request carries only the user oid and the driver oid, with no target status. Unlike
     * addDriver, this path writes no audit entry.
     */
    private void enableDisableDriver(String oid) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .enableDisableDriver(app.getUserOid(),oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase resultBase) {
                        disMissLoadingView();
                        showToast(resultBase.msg);
                        setResult(Activity.RESULT_OK);
                        // Reports success to the activity that started this one for a result, then
                        // closes this screen.
                        finish();
                    }

                    @Override
                    public void onError(int resultCode, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }
}
