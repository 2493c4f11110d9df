/*
 * Creates a meeting room from a typed name plus a chosen region. The region can arrive preset
 * through the "meeting_region_info" extra passed to start. It can also be picked by tapping
 * tvRegion, which opens ManageMeetingRegionActivity in selection mode and reads the chosen
 * MeetingRegionInfo back in onActivityResult. meetingRegionInfo is the shared state: either path
 * sets it, submit checks it, and its oid is sent along with the name and user oid. A successful
 * add returns RESULT_OK to the caller and closes the screen.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting;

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
import com.mimedex.bengbuoa.widget.TopBar;

public class AddMeetingRoomActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    /**
     * Null until a region is preset or picked; submit refuses while it stays null.
     */
    MeetingRegionInfo meetingRegionInfo;
    /**
     * Request code for the region picker, matched again in onActivityResult.
     */
    public static  final  int REQUEST_CODE_REGION = 1001;

    public static void start(Activity mActivity, MeetingRegionInfo info, int requestCode) {
        Intent intent = new Intent(mActivity, AddMeetingRoomActivity.class);
        // info may be null, in which case the region label stays empty until the user picks one.
        intent.putExtra("meeting_region_info",info);
        mActivity.startActivityForResult(intent, requestCode);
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

        // The same key is used by start and by the picker's result, so both paths fill
        // meetingRegionInfo the same way.
        meetingRegionInfo = getIntent().getParcelableExtra("meeting_region_info");
        if (meetingRegionInfo!=null){
            tvRegion.setText(meetingRegionInfo.title);
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        String strName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(strName)){
            showToast(etName.getHint().toString());
            return;
        }
        // The name is checked before the region, so an empty name is reported first even when no
        // region has been chosen.
        if (meetingRegionInfo == null) {
            showToast("请选择会议室所属区域");
            return;
        }

        addMeetingRoom(strName);
    }

    @OnClick(R.id.tv_region)
    public void onClick() {
        ManageMeetingRegionActivity.startSelect(this,REQUEST_CODE_REGION, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only after RESULT_OK, so a cancelled picker keeps the earlier region; a
        // null regionInfo also leaves the earlier selection in place.
        if (resultCode == RESULT_OK){
            if (requestCode == REQUEST_CODE_REGION){
                MeetingRegionInfo regionInfo = data.getParcelableExtra("meeting_region_info");
                if (regionInfo!=null){
                    meetingRegionInfo = regionInfo;
                    tvRegion.setText(regionInfo.title);
                }
            }
        }
    }

    private void addMeetingRoom(String strName) {
        showLoading();
        // meetingRegionInfo is non-null here because the only caller returns early when it is
        // null.
        addSubscribe(ApiManger.getInstance().getApiService()
                .addMeetingRoom(app.getUserOid(), strName, meetingRegionInfo.oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase resultBase) {
                        disMissLoadingView();
                        showToast(resultBase.msg);
                        // The result is set before finish so the caller's onActivityResult sees
                        // RESULT_OK.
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
