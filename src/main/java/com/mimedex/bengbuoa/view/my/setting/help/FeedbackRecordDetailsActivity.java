/*
 * Shows one feedback record passed in the intent and, for a manager, lets them ignore it or open a
 * reply screen. onCreate binds the views, initView reads the extras and builds the confirm dialog
 * and the reply click, and initData fills the text and chooses the reply block from status,
 * isManage and replyType. Ignoring goes from the dialog to submitIgnoreFeedback and then the API,
 * and a success updates this screen in place. A reply screen result of RESULT_OK with the matching
 * request code closes this screen.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.SysFeedbackInfo;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.my.sysmanage.feedback.ManageSysReplyFeedbackActivity;
import com.mimedex.bengbuoa.widget.TopBar;

//反馈意见详情
public class FeedbackRecordDetailsActivity extends BaseActivity{
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_feedback_people)
    TextView tvFeedbackPeople;
    @BindView(R.id.tv_feedback_time)
    TextView tvFeedbackTime;
    @BindView(R.id.text_reply)
    TextView textReply;
    @BindView(R.id.tv_reply_content)
    TextView tvReplyContent;
    @BindView(R.id.tv_reply_people)
    TextView tvReplyPeople;
    @BindView(R.id.tv_reply_time)
    TextView tvReplyTime;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_submit_reply)
    TextView tvSubmitReply;

    /**
     * Read from the "feedback_info" extra in initView; every later step dereferences it without a
     * null check.
     */
    SysFeedbackInfo info;
    boolean isManage;
    AlertDialog dialog;
    /**
     * The same value is passed to the reply screen and compared in onActivityResult.
     */
    int REQUEST_CODE=1001;



    /**
     * isManage chooses the manager layout in initData; callers that pass false get the read-only
     * view.
     */
    public static void start(Context context, SysFeedbackInfo info,boolean isManage) {
        Intent intent = new Intent(context, FeedbackRecordDetailsActivity.class);
        intent.putExtra("feedback_info", info);
        intent.putExtra("is_manage",isManage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_feedback_details);
        ButterKnife.bind(this);
        // initView must run first, since initData reads info and isManage, which initView assigns.
        initView();
        initData();
    }

    private void initView() {
        info = (SysFeedbackInfo) getIntent().getParcelableExtra("feedback_info");
        isManage = getIntent().getBooleanExtra("is_manage", false);
        topbar.setTitleText("反馈详情").setTopBarClickListener(this);
        // The dialog is built once and reused; the negative button has no listener, so it only
        // dismisses.
        dialog = new AlertDialog.Builder(mContext).setTitle(null)
                .setMessage("确认忽略该反馈")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitIgnoreFeedback();
                    }
                })
                .setNegativeButton("取消", null).create();
        tvSubmitReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the record's oid along with REQUEST_CODE, the value onActivityResult
                // checks.
                ManageSysReplyFeedbackActivity.start(FeedbackRecordDetailsActivity.this,info.oid,REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled reply or another request code leaves this screen
        // open.
        if (resultCode== Activity.RESULT_OK&&requestCode==REQUEST_CODE){
            finish();
        }
    }

    private void initData() {
        tvTitle.setText(info.title);
        tvContent.setText(info.content);
        // With no createUser, the feedback-people line keeps whatever the layout holds.
        if (info.createUser!=null){
            // Only 1 shows the anonymous label; any other value, such as 2, shows the creator's
            // name.
            if (info.isAnonymous==1){
                tvFeedbackPeople.setText("留言人：匿名");
            }else {
                tvFeedbackPeople.setText(String.format("留言人：%s", info.createUser.name));
            }

        }

        tvFeedbackTime.setText(info.createTime);

        if (isManage){//如果是管理员去查看
            // Status 1 enables the ignore action and shows the reply button, status 2 shows the
            // reply only when handleUser is set, status 3 marks the record ignored, and any other
            // status changes nothing.
            switch (info.status){
                case 1:
                    topbar.setRightTextEnable(true).setRightTitleText("忽略");
                    tvSubmitReply.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (info.handleUser!=null){
                        tvReplyContent.setVisibility(View.VISIBLE);
                        tvReplyPeople.setVisibility(View.VISIBLE);
                        tvReplyTime.setVisibility(View.VISIBLE);
                        tvReplyContent.setText(info.replyContent);
                        tvReplyPeople.setText(String.format("回复人：%s", info.handleUser.name));
                        tvReplyTime.setText(info.handleTime);
                    }
                    break;
                case 3://已忽略
                    textReply.setText("已忽略");
                 break;
            }

        }else {//普通用户去查看详情
            // All three must hold: for example, status 2 with replyType 2 falls through to the
            // empty placeholder.
            if (info.status==2&& info.replyType==1&&info.handleUser!=null){

                tvReplyContent.setVisibility(View.VISIBLE);
                tvReplyPeople.setVisibility(View.VISIBLE);
                tvReplyTime.setVisibility(View.VISIBLE);
                tvReplyContent.setText(info.replyContent);
                tvReplyPeople.setText(String.format("回复人：%s", info.handleUser.name));
                tvReplyTime.setText(info.handleTime);


            }else {
                ivEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onTopBarRightTextClick() {
        //忽略反馈
        autoSize();
        // Confirming in this dialog triggers submitIgnoreFeedback.
        dialog.show();
    }



    private void submitIgnoreFeedback() {
        showLoadingView("提交中...");
        addSubscribe(ApiManger.getInstance().getApiService().ignoreSysFeedback(info.oid,app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase info) {
                        disMissLoadingView();
                        showToast(info.msg);
                        // These three updates make the screen match the ignored status without
                        // reloading the record.
                        topbar.setRightTextEnable(false);
                        tvSubmitReply.setVisibility(View.GONE);
                        textReply.setText("已忽略");
                        // Lets list screens refresh, because the record's status has changed.
                        EventNotifier.getInstance().updateFeedbackList();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));


  }

}
