/*
 * Lets an operator pick one user from the contact selector and submit an unlock request for that
 * user's account. The shared AccountUnlockParams object is filled in stages: initView sets the
 * acting user's oid and type, onActivityResult stores the picked user in selectUser, and the
 * submit click copies that user's oid and the value from Util.getIMEI just before accountUnlock
 * sends it. Submit refuses to proceed until a user has been picked. When the response arrives, an
 * audit entry is written if its result field is 1, and ApiSuccessAction's onSuccess then swaps the
 * form for the success panel.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.mimedex.bengbuoa.model.param.AccountUnlockParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

//账号解锁
public class AccountUnlockActivity extends BaseActivity {

    /**
     * Request code passed to ContactSelectActivity and matched in onActivityResult; the same value
     * is also passed as the permission request code in onClick.
     */
    public static final int REQUEST_CODE_USER = 1001;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_select_user)
    TextView tvSelectUser;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.rl_department)
    RelativeLayout rlDepartment;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;


    @BindView(R.id.iv_success)
    ImageView ivSuccess;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.rl_success)
    RelativeLayout rlSuccess;

    /**
     * Request body built up across initView and onClick and sent by accountUnlock; one instance
     * lives for the whole screen, so fields set earlier persist between submits.
     */
    AccountUnlockParams params = new AccountUnlockParams();

    /**
     * Null until a user is picked; the submit branch checks it, and accountUnlock reads its name
     * for the audit text.
     */
    private UserInfo selectUser;

    /**
     * Starts the screen with no extras; everything it needs comes from the logged-in app state and
     * the user picker.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountUnlockActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_unlock);
        // Binding must happen before initView, because initView uses topbar, which is injected
        // here.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        topbar.setTopBarClickListener(this);

        // The acting user's oid and a fixed type of "1" are set once; later steps only add the
        // target user and the token.
        params.setCurrentOid(app.getUserOid());
        params.setCurrentType("1");
    }

    @OnClick({R.id.rl_select, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select:
                // Configures the picker for a single selection with an empty filterList; the
                // choice comes back through onActivityResult under REQUEST_CODE_USER.
                ContactSelectOption option = new ContactSelectOption();
                option.multi = false;
                option.filterList = new ArrayList<>();
                ContactSelectActivity.start(this, REQUEST_CODE_USER, option);

                break;
            case R.id.tv_submit:

                // Blocks submitting until onActivityResult has stored a user, so params never goes
                // out without a userOid picked on this screen.
                if (selectUser == null) {
                    showToast("请选择账号");
                    return;
                }
                // Util.getIMEI is only reached once READ_PHONE_STATE is granted; without it this
                // tap just shows the permission request and sends nothing.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_USER);
                } else {
                    // The target oid and token are written just before sending, so they reflect
                    // the latest pick.
                    params.setUserOid(selectUser.oid);
                    params.setCurrentToken(Util.getIMEI());
                    accountUnlock();
                }

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous selection and UI untouched.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case REQUEST_CODE_USER:
                    List<UserInfo> userInfos = data.getParcelableArrayListExtra("RESULT_DATA_USER");

                    // Only the first entry is used, matching the single-choice picker; an empty
                    // list leaves the screen as it was.
                    if (userInfos.size() > 0) {
                        selectUser = userInfos.get(0);
                        tvUserName.setText(selectUser.name);
                        ImageUtil.loadCircleImage(mContext, ivUserAvatar, selectUser.getAvatar());
                        tvAccount.setText(selectUser.account);
                        tvDepartment.setText(selectUser.deptName);


                        // Hides the prompt text and shows the user detail views filled in above.
                        tvSelectUser.setVisibility(View.GONE);
                        ivUserAvatar.setVisibility(View.VISIBLE);
                        tvUserName.setVisibility(View.VISIBLE);
                        rlAccount.setVisibility(View.VISIBLE);
                        rlDepartment.setVisibility(View.VISIBLE);

                    }


                    break;
            }
        }
    }



    private void accountUnlock() {
        // The loading indicator is cleared in each of the three callbacks below.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().accountUnlock(params)
                        .compose(RxUtil.normalSchedulers())
                        .doOnNext(baseResultBase -> {
                            // Runs on the response before the subscriber callbacks; it writes an
                            // audit record naming the unlocked user only when result is 1, reading
                            // selectUser at that moment.
                            if (baseResultBase.result==1)
                                CacheHelper.insertAudit("解锁'" + selectUser.name + "'的账户");

                        })
                        .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        disMissLoadingView();

                        // Replaces the form with the success panel; nothing on this screen shows
                        // the form again.
                        llAdd.setVisibility(View.GONE);
                        rlSuccess.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onError(int rCode, String errorMessage) {
                        // Only the message is shown; the error code is not used.
                        disMissLoadingView();
                        showToast(errorMessage);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String e) {
                        // Shows the failure text; the form stays visible so the user can submit
                        // again.
                        disMissLoadingView();
                        showToast(e);

                    }
                })
        );
    }

}
