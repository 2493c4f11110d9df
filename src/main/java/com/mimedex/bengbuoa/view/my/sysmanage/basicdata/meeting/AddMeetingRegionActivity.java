/*
 * Lets the user type a meeting-region name and submit it to the server. A caller opens it through
 * start with a request code. Input flows from the top bar's right-text click, through an emptiness
 * check, into addMeetingRegion, which posts the name together with the current user's oid. On
 * success the screen sets RESULT_OK and finishes, so the caller's onActivityResult learns that a
 * region was added.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddMeetingRegionActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * startActivityForResult is what lets the RESULT_OK set after a successful add reach the
     * caller under requestCode.
     */
    public static void start(Activity mActivity, int requestCode) {
        Intent intent = new Intent(mActivity, AddMeetingRegionActivity.class);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meeting_region);
        // bind must follow setContentView, because the fields are looked up in the inflated
        // layout; initView then relies on topbar being bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
    }

    @Override
    public void onTopBarRightTextClick() {
        String strName = etName.getText().toString().trim();
        // Whitespace-only input trims to an empty string and is rejected, and the field's hint
        // text is reused as the toast message.
        if (TextUtils.isEmpty(strName)){
            showToast(etName.getHint().toString());
            return;
        }
        addMeetingRegion(strName);
    }

    private void addMeetingRegion(String strName) {
        showLoading();
        // The subscription is registered through addSubscribe; both the server-error path and the
        // failure path hide the loading view and show a toast, leaving the screen open for another
        // attempt.
        addSubscribe(ApiManger.getInstance().getApiService()
                .addMeetingRegion(app.getUserOid(), strName)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase resultBase) {
                        disMissLoadingView();
                        showToast(resultBase.msg);
                        // The result is set before finish so that it is delivered to the caller.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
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
}
