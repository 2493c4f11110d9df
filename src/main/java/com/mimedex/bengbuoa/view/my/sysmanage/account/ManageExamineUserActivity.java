/*
 * Loads one user's profile by oid from the API, shows it, lets the viewer switch that user between
 * enabled and disabled, and opens that user's permissions or audit log. start() stores the oid
 * under "user_oid", onCreate reads it in initView() and then calls getUserInfo(), whose result
 * fills userInfo for setViewData() to render. The enable/disable request copies only the returned
 * isAble into userInfo and renders again. Every network path hides the loading view, and errors
 * are shown as a toast of the server or failure message.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.view.my.sysmanage.audit.ManageAuditListActivity;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageExamineUserActivity extends BaseActivity {

    @BindView(R.id.topbar)TopBar topbar;
    @BindView(R.id.sv_root)ScrollView svRoot;
    @BindView(R.id.imageViewHeader)ImageView mImageViewHeader;
    @BindView(R.id.tv_boos)TextView tvBoos;
    @BindView(R.id.tv_id)TextView tvId;
    @BindView(R.id.tv_enable)TextView tvEnable;
    @BindView(R.id.tv_disable)TextView tvDisable;
    @BindView(R.id.tvUserName)TextView mTvUserName;
    @BindView(R.id.tvAccountNumber)TextView mTvAccountNumber;
    @BindView(R.id.tvdepartment)TextView mTvdepartment;
    @BindView(R.id.tvPosition)TextView mTvPosition;
    @BindView(R.id.tvBindingPhone)TextView mTvBindingPhone;
    @BindView(R.id.tvOfficePhone)TextView mTvOfficePhone;
    @BindView(R.id.tvMailbox)TextView mTvMailbox;
    @BindView(R.id.tvCity)TextView mTvCity;
    @BindView(R.id.tvAccountStatus)TextView mTvAccountStatus;
    @BindView(R.id.rlPosition)RelativeLayout mRlPosition;
    @BindView(R.id.rlBindingPhone)RelativeLayout mRlBindingPhone;
    @BindView(R.id.rlCity)RelativeLayout mRlCity;
    @BindView(R.id.rlPermIHave)RelativeLayout mRlPermIHave;
    /**
     * Oid from the launching Intent; it is used for the profile request and passed to both the
     * permissions and the audit-log screens.
     */
    String userOid;
    /**
     * Null until getUserInfo() succeeds; setViewData() does nothing while it is null.
     */
    UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_examine_user);
        ButterKnife.bind(this);
        // getUserInfo() sends userOid, so initView() must run first to read it from the Intent.
        initView();
        getUserInfo();
    }

    private void initView() {
        userOid = getIntent().getStringExtra("user_oid");
        topbar.setTopBarClickListener(this);
    }

    public static void start(Context context, String userOid) {
        Intent starter = new Intent(context, ManageExamineUserActivity.class);
        starter.putExtra("user_oid", userOid);
        context.startActivity(starter);
    }

    private void setViewData() {
        if (userInfo == null) {
            return;
        }
        // The scroll root is made visible only here, so until a profile loads it keeps whatever
        // visibility the layout gives it.
        svRoot.setVisibility(View.VISIBLE);
        ImageUtil.loadCircleImage(mContext, mImageViewHeader, userInfo.getAvatar());
        tvBoos.setText(userInfo.name);
        tvId.setText(userInfo.getAccount());
        // "Y" selects the enable label and "N" selects the disable label; any other value,
        // including null, leaves both unselected.
        tvEnable.setSelected("Y".equals(userInfo.isAble));
        tvDisable.setSelected("N".equals(userInfo.isAble));
        mTvUserName.setText(userInfo.name);
        mTvAccountNumber.setText(userInfo.getAccount());
        mTvdepartment.setText(userInfo.getDeptName());
        mTvPosition.setText(userInfo.getPosition());
        mTvBindingPhone.setText(userInfo.getPhone());
        mTvOfficePhone.setText(userInfo.getTelPhone());
        mTvMailbox.setText(userInfo.getEmail());
        mTvCity.setText(userInfo.getCity());
        mTvAccountStatus.setText(userInfo.getAccountStatus());
    }

    private void getUserInfo() {
        showLoading();
        // addSubscribe hands the subscription to BaseActivity, and normalSchedulers is applied
        // before subscribing; both the success and the error callbacks hide the loading view.
        addSubscribe(ApiManger.getInstance().getApiService().getUserInfo(userOid)
                .compose(RxUtil.<ResultBase<UserInfo>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<UserInfo> result) {
                        disMissLoadingView();
                        // The whole cached user is replaced by the response object before
                        // rendering.
                        userInfo = result.obj;
                        setViewData();
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        disMissLoadingView();
                        showToast(message);
                    }
                }));
    }

    @OnClick({R.id.tv_enable, R.id.tv_disable,  R.id.rlPosition,R.id.rlCity, R.id.rlPermIHave,R.id.rlAuditLog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_enable:
                // A tap on the label that is already selected does nothing, so a request is sent
                // only when the tap asks for the other state.
                if (!tvEnable.isSelected()) {
                    updateUserEnableDisable();
                }
                break;
            case R.id.tv_disable:
                if (!tvDisable.isSelected()) {
                    // Both labels call the same method, which sends no target state; the resulting
                    // state is taken from the response.
                    updateUserEnableDisable();
                }
                break;
            case R.id.rlPermIHave:
                // Opens the permissions screen for the user being viewed, not for the logged-in
                // user.
                UserHaveAccessActivity.start(mContext,userOid);
                break;
            case R.id.rlAuditLog:
                ManageAuditListActivity.startSearch(mContext,userOid);
                break;
        }
    }

    private void updateUserEnableDisable() {
        // When READ_PHONE_STATE has not been granted, this asks for it with request code 1001 and
        // returns without sending anything; Util.getIMEI() is called only after this check passes.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
            return;
        }
        showLoading();
        // Sends the logged-in user's oid from app, the device id from Util.getIMEI(), and the oid
        // of the user being viewed.
        addSubscribe(ApiManger.getInstance().getApiService()
                .updateUserEnableDisable(app.getUserInfo().oid, Util.getIMEI(), userInfo.oid)
                .compose(RxUtil.<ResultBase<UserInfo>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {

                    @Override
                    public void onSuccess(ResultBase<UserInfo> result) {
                        disMissLoadingView();
                        // Only isAble is copied from the response, and the rest of the loaded
                        // profile is kept; setViewData() then moves the selection between the two
                        // labels.
                        userInfo.isAble = result.obj.isAble;
                        setViewData();
                        // The toast follows the new state: "Y" shows the enable-success text, and
                        // any other value shows the disable-success text.
                        if ("Y".equals(userInfo.isAble)) {
                            showToast("启用成功");
                        } else {
                            showToast("停用成功");
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String message) {
                        disMissLoadingView();
                        showToast(message);
                    }
                }));
    }

    public static final int CHOOSE_PHOTO_REQUEST = 23;

}
