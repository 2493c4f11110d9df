/*
 * Shows a form for adding a vehicle or, when started with a VehicleInfo extra, for editing it and
 * switching it between enabled and disabled. start opens a blank form and startDetails passes the
 * record. initView stores the record in vehicleInfo, and that field decides create versus edit for
 * the rest of the screen. The top bar's right text validates the plate and model, then calls
 * addVehicle. The status text asks for confirmation before enableDisableVehicle runs. Each
 * successful request sets RESULT_OK and finishes, so the activity that started this one for a
 * result learns that the data changed.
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
import com.mimedex.bengbuoa.model.VehicleInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddVehicleActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_number_plate)
    EditText etNumberPlate;
    @BindView(R.id.et_vehicle_model)
    EditText etVehicleModel;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Intent extra key shared by startDetails, which writes the VehicleInfo, and initView, which
     * reads it.
     */
    public static final String VEHICLE_INFO = "vehicle_info";

    /**
     * Create mode: no extra is put, so vehicleInfo stays null and the status toggle is never made
     * visible.
     */
    public static void start(Activity context,  int requestCode) {
        Intent intent = new Intent(context, AddVehicleActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Details mode; the record comes back through getParcelableExtra, so VehicleInfo must be
     * Parcelable.
     */
    public static void startDetails(Activity context, VehicleInfo vehicleInfo, int requestCode) {
        Intent intent = new Intent(context, AddVehicleActivity.class);
        intent.putExtra(VEHICLE_INFO, vehicleInfo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Null when adding, otherwise the record being edited; onClick reads its status and oid
     * without a null check, so it needs details mode.
     */
    VehicleInfo vehicleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        // Must run after setContentView and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Passing this activity as the listener is how top bar clicks reach
        // onTopBarRightTextClick.
        topbar.setTopBarClickListener(this);
        vehicleInfo = getIntent().getParcelableExtra(VEHICLE_INFO);
        // Details mode: retitles the screen, shows the status toggle and prefills the plate and
        // model.
        if (vehicleInfo != null){
            topbar.setTitleText("车辆详情");
            tvStatus.setVisibility(View.VISIBLE);
            etNumberPlate.setText(vehicleInfo.licensePlateNumber);
            etVehicleModel.setText(vehicleInfo.vehicleModel);
            // Status 1 counts as enabled, so the label offers to disable and the view is marked
            // selected; any other value offers to enable.
            if (vehicleInfo.status == 1){
                tvStatus.setText("停用该车辆");
                tvStatus.setSelected(true);
            }else {
                tvStatus.setText("启用该车辆");
                tvStatus.setSelected(false);
            }
        }
    }

    /**
     * Checks the plate first and then the model, each after trimming, and stops at the first empty
     * one with a toast.
     */
    @Override
    public void onTopBarRightTextClick() {
        String numberPlate = etNumberPlate.getText().toString().trim();
        if (TextUtils.isEmpty(numberPlate)){
            showToast("请输入车号");
            return;
        }
        String vehicleModel = etVehicleModel.getText().toString().trim();
        if (TextUtils.isEmpty(vehicleModel)){
            showToast("请输入车辆型号");
            return;
        }
        // The existing oid makes the request an update; null makes it a create, which also changes
        // the audit label in addVehicle.
        if (vehicleInfo != null)
            addVehicle(vehicleInfo.oid, numberPlate, vehicleModel);
        else addVehicle(null, numberPlate, vehicleModel);
    }

    @OnClick(R.id.tv_status)
    public void onClick() {
        // Follows the same status rule as initView, so the prompt matches the label the user
        // tapped.
        String confirmText = vehicleInfo.status == 1 ? "确认停用该车辆" : "确认启用该车辆";
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(null)
                .setMessage(confirmText)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      // Runs only after the user confirms; cancel closes the dialog without a
                      // request.
                      enableDisableVehicle( vehicleInfo.oid);
                    }
                }).setNegativeButton("取消", null).create();

        autoSize();
        dialog.show();
    }


    /**
     * The plate is sent as identifyPlate. When result is 1, doOnNext writes an audit entry before
     * the reply reaches the subscriber. The entry is labelled as an add when oid is null or empty,
     * otherwise as an edit.
     */
    private void addVehicle(String oid, String identifyPlate, String vehicleModel) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .addVehicle(app.getUserOid(), oid, identifyPlate, vehicleModel)
                .doOnNext(base -> {
                    if (base.result ==1) {
                        CacheHelper.insertAudit(TextUtils.isEmpty(oid)?"添加车辆":"修改车辆");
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
     * Sends only the user oid and vehicle oid, with no target status, and writes no audit entry,
     * unlike addVehicle.
     */
    private void enableDisableVehicle(String oid) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .enableDisableVehicle(app.getUserOid(), oid)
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
