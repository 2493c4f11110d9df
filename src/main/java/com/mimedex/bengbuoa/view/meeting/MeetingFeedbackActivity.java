/*
 * Shows a meeting's summary and lets the current user submit whether they will attend, together
 * with a remark. On success it returns RESULT_OK to the caller. The meeting arrives as a
 * parcelable extra set by start. The attendance choice comes back from JoinFeedbackActivity
 * through onActivityResult, which fills mParams with the user, the meeting and the status, and
 * keeps the remark text in step with any chosen delegate. Submitting is refused while the status
 * check fails, and choices 3 and 4 also need a remark. updateFeedBack sends mParams and closes the
 * screen when the server reports success.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.mimedex.bengbuoa.model.MeetingInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.UpdateFeedBackParams;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.Objects;

public class MeetingFeedbackActivity extends BaseActivity {
    /**
     * Extra key shared by start and onCreate for the meeting.
     */
    private static final String EXT = "ext";

    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.imageViewHeader)
    AppCompatImageView mImageViewHeader;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvCreateUser)
    TextView mTvCreateUser;
    @BindView(R.id.left)
    TextView mLeft;
    @BindView(R.id.tvTypeOfPart)
    TextView mTvTypeOfPart;
    @BindView(R.id.tvFeedback)
    TextView mTvFeedback;
    @BindView(R.id.editFeedback)
    AppCompatEditText mEditFeedback;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    private MeetingInfo meetingInfo;
    private UpdateFeedBackParams mParams;
    /**
     * Ties the JoinFeedbackActivity launch to its result. It is separate from the requestCode the
     * caller passes to start.
     */
    private static final int REQUEST_CODE = 90;
    /**
     * The last choice from JoinFeedbackActivity. It is 0 until a result arrives, because both the
     * field default and the getIntExtra default are 0. Values 2, 3 and 4 get a label, 3 and 4
     * require a remark, and 4 also carries a delegate user.
     */
    private int mJoinType;

    public static void start(Activity activity, MeetingInfo meetingInfo, int requestCode) {
        Intent intent = new Intent(activity, MeetingFeedbackActivity.class);
        intent.putExtra(EXT, meetingInfo);
        // Launched for a result so the caller receives the RESULT_OK that updateFeedBack sets
        // after a successful submit.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_feedback);
        ButterKnife.bind(this);
        mTopbar.setTopBarClickListener(this);
        // updateUI reads this meeting and its createByUser without null checks, so callers must
        // always pass a meeting through start.
        meetingInfo = getIntent().getParcelableExtra(EXT);
        mParams = new UpdateFeedBackParams();
        updateUI();
    }

    private void updateUI() {
        mTvTitle.setText(meetingInfo.title);
        mTvStatus.setText(meetingInfo.getStatusStr());
        mTvContent.setText(meetingInfo.description);
        mTvTime.setText(meetingInfo.createTime);
        mTvCreateUser.setText(meetingInfo.createByUser.name);
        ImageUtil.loadCircleImage(mContext, mImageViewHeader, meetingInfo.createByUser.getAvatar());

    }

    @OnClick({R.id.btnSubmit, R.id.tvTypeOfPart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // The status in mParams is set only in onActivityResult. This check therefore
                // blocks the submit until a choice has replaced the value that means "not chosen".
                // The toast asks the user to choose whether to attend first.
                if (mParams.getStatus() == -1) {
                    showToast("请先选择是否参加会议");
                    return;
                }
                String remark = Objects.requireNonNull(mEditFeedback.getText()).toString();
                // The remark is stored before it is validated, so the params always hold the
                // current text even when the check below stops the submit.
                mParams.setFeedbackRemark(remark);
                // For example, choice 3 with an empty remark shows a toast asking for a remark and
                // returns. Choice 2 with an empty remark submits.
                if ((mJoinType == 3 || mJoinType == 4) && TextUtils.isEmpty(remark)) {
                    showToast("请填写备注信息");
                    return;
                }
                //执行提交操作
                updateFeedBack();
                break;
            case R.id.tvTypeOfPart:
                JoinFeedbackActivity.start(MeetingFeedbackActivity.this, REQUEST_CODE);
                break;
        }
    }

    private void updateFeedBack() {
        addSubscribe(ApiManger.getInstance().getApiService().updateFeedBack(mParams).compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                        showToast(result.msg);
                        // RESULT_OK lets the caller know the feedback was saved. finish then
                        // returns to that caller.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        showToast(errMsg);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE == requestCode) {
            if (data == null) return;
            String typeOfPart = "";
            // This key must match the one JoinFeedbackActivity puts into its result intent.
            mJoinType = data.getIntExtra("是否参加", 0);
            if (mJoinType == 4) {
                ArrayList<UserInfo> users = data.getParcelableArrayListExtra("RESULT_DATA_USER");
                // Only the first user selected as the delegate is used. Their oid goes into the
                // params.
                UserInfo user = users.get(0);
                mParams.setEntrustUserOid(user.getOid());
                String feedbackRemark = mEditFeedback.getText().toString();
                // The remark may hold the auto text " 委托<name>同事参加" naming the delegate. An empty
                // remark gets that text. A remark containing " 委托" is rewritten only if the whole
                // text matches the pattern: choosing B after A turns " 委托A同事参加" into " 委托B同事参加",
                // while "note 委托A同事参加" stays unchanged.
                if (TextUtils.isEmpty(feedbackRemark)) {
                    mEditFeedback.setText(String.format(" 委托%s同事参加", user.getName()));
                } else if (feedbackRemark.contains(" 委托")) {
                    String replace = feedbackRemark.replaceAll("^ 委托(.*)同事参加$", String.format(" 委托%s同事参加", user.getName()));
                    mEditFeedback.setText(replace);
                }
            } else {
                // Leaving delegate mode strips the auto text only when it is the entire remark. It
                // also clears the delegate oid, so an earlier delegate is not submitted.
                String remark = mEditFeedback.getText().toString()
                        .replaceAll("^ 委托(.*)同事参加$", "");
                mEditFeedback.setText(remark);
                mParams.setEntrustUserOid("");
            }
            // Any choice other than 2, 3 or 4 leaves the label blank.
            if (mJoinType == 2) {
                typeOfPart = "参加";
            } else if (mJoinType == 3) {
                typeOfPart = "请假";
            } else if (mJoinType == 4) {
                typeOfPart = "委托参加";
            }
            mTvTypeOfPart.setText(typeOfPart);

            // The user, the meeting and the status are filled together, and only here, so a submit
            // that passes the status check carries all three.
            mParams.setUserOid(app.getUserOid());
            mParams.setMeetingInfoOid(meetingInfo.oid);
            mParams.setStatus(mJoinType);

        }
    }
}
