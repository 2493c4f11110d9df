/*
 * Collects a name and a meeting region, then posts them together with the current user's id
 * through addMeetingRoom. The region can come in with the launch intent or be picked later from
 * the region list. Both paths store it in meetingRegionInfo and show its title in tvRegion. A save
 * needs a non-blank name and a chosen region. On success the screen sets RESULT_OK and closes.
 */
package com.mimedex.bengbuoa.view.meeting.customgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.mimedex.bengbuoa.model.MeetingRegionInfo;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting.ManageMeetingRegionActivity;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddCustomGroupMemberActivity extends BaseActivity {
    /**
     * Request code for the region picker. onActivityResult matches it to take the picked region.
     */
    public static final int REQUEST_CODE_REGION = 1001;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_region)
    TextView tvRegion;

    /**
     * Stays null until a region is passed in or picked. addMeetingRoom reads its oid, so
     * onTopBarRightTextClick must reject null before that call.
     */
    MeetingRegionInfo meetingRegionInfo;

    public static void start(Activity mContext, MeetingRegionInfo meetingRegionInfo, int requestCode) {
        Intent intent = new Intent(mContext, AddCustomGroupMemberActivity.class);
        // The key "meeting_region_info" is the same one read in initView and in the picker's
        // result.
        intent.putExtra("meeting_region_info", meetingRegionInfo);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meeting_room);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        Intent intent = getIntent();
        // If the extra is missing, the region label keeps its text from the layout.
        meetingRegionInfo = intent.getParcelableExtra("meeting_region_info");
        if (meetingRegionInfo != null) {
            tvRegion.setText(meetingRegionInfo.title);
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // The checks run in a fixed order: blank name first, then missing region. Each failing
        // check shows a toast and returns without sending anything.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(etName.getHint().toString());
            return;
        }
        if (meetingRegionInfo == null) {
            showToast("请选择会议室所属区域");
            return;
        }
        addMeetingRoom(name);
    }

    @OnClick(R.id.tv_region)
    public void onClick() {
        // Opens the region list with REQUEST_CODE_REGION, so the chosen item comes back through
        // onActivityResult.
        ManageMeetingRegionActivity.startSelect(this, REQUEST_CODE_REGION, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, and any region chosen earlier is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_REGION:
                    MeetingRegionInfo meetingRegionInfo = data.getParcelableExtra("meeting_region_info");
                    // A result that carries no region leaves the current selection and its label
                    // unchanged.
                    if (meetingRegionInfo != null) {
                        this.meetingRegionInfo = meetingRegionInfo;
                        tvRegion.setText(meetingRegionInfo.title);
                    }
                    break;
            }
        }
    }

    private void addMeetingRoom(String name) {
        showLoading();
        // The arguments go in the order user oid, name, region oid. The loading view is dismissed
        // on all three outcomes, and only success closes the screen.
        addSubscribe(ApiManger.getInstance().getApiService().addMeetingRoom(app.getUserOid(), name, meetingRegionInfo.oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase data) {
                        disMissLoadingView();
                        showToast(data.msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int responseCode, String responseMessage) {
                        disMissLoadingView();
                        showToast(responseMessage);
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
