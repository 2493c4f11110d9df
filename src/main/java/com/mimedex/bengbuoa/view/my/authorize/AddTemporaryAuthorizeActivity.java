/*
 * A form for adding a temporary authorization. The user picks one contact through
 * ContactSelectActivity, and a start and an end time through one shared date-time dialog.
 * isStartDate records which time row opened the dialog, so it must be set before show(). The
 * dialog callback checks the new value against the other field and rejects, with a toast, a start
 * later than the end or an end earlier than the start. The chosen contact comes back through
 * onActivityResult under REQUEST_CODE_USER, and start opens the screen for a result.
 */
package com.mimedex.bengbuoa.view.my.authorize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;

public class AddTemporaryAuthorizeActivity extends BaseActivity {

    /**
     * The request code passed to ContactSelectActivity and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_USER = 1001;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_determine)
    TextView tvDetermine;

    /**
     * One dialog serves both time fields; which field it fills depends on isStartDate when the
     * callback runs.
     */
    private SelectDateTimeDialog selectDateTimeDialog;

    /**
     * True when the start-time row opened the dialog, false when the end-time row did.
     */
    boolean isStartDate;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddTemporaryAuthorizeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_temporary_authorization);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);

        selectDateTimeDialog = new SelectDateTimeDialog(mContext, 1);
        selectDateTimeDialog.setOnSelectDateTimeListener(new SelectDateTimeDialog.OnSelectDateTimeListener() {
            @Override
            public void onSelectDateTime(String time) {
                // Each check compares against the other field's current text; if that field is
                // still empty, any value is accepted.
                if (isStartDate) {
                    String endTime = tvEndTime.getText().toString();
                    if (TextUtils.isEmpty(endTime)) {
                        tvStartTime.setText(time);
                    } else if (time.compareTo(endTime) > 0) {
                        CommonUtil.showToast("开始时间不能大于结束时间");
                    } else {
                        tvStartTime.setText(time);
                    }
                } else {
                    String startTime = tvStartTime.getText().toString();
                    if (TextUtils.isEmpty(startTime)) {
                        tvEndTime.setText(time);
                    } else if (startTime.compareTo(time) > 0) {
                        CommonUtil.showToast("结束时间不能小于开始时间");
                    } else {
                        tvEndTime.setText(time);
                    }
                }
            }
        });

    }

    @OnClick({R.id.ll_permission, R.id.ll_user, R.id.ll_start_time, R.id.ll_end_time, R.id.tv_determine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_permission: {

            }
            break;
            case R.id.ll_user: {
                ContactSelectOption option = new ContactSelectOption();
                // Allows a single selection and starts filterList empty.
                option.multi = false;
                option.filterList = new ArrayList<>();

                ContactSelectActivity.start(this, REQUEST_CODE_USER, option);
            }
            break;
            case R.id.ll_start_time: {
                // The flag is set before show() so the shared callback writes into the start
                // field.
                isStartDate = true;
                autoSize();
                selectDateTimeDialog.show();
            }
            break;
            case R.id.ll_end_time: {
                isStartDate = false;
                autoSize();
                selectDateTimeDialog.show();
            }
            break;
            case R.id.tv_determine: {

            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, leaving the current user text unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_USER: {
                // Only the first returned user is shown, which matches option.multi = false; an
                // empty list leaves tvUser as it was.
                ArrayList<UserInfo> userList = data.getParcelableArrayListExtra("RESULT_DATA_USER");
                if (userList.size() > 0) {
                    UserInfo userInfo = userList.get(0);
                    tvUser.setText(userInfo.name);
                }
            }
            break;
        }
    }
}
