/*
 * Shows one feedback entry passed in by intent and, in manage mode, lets the user ignore it or
 * reply to it. initView reads the entry and the mode flag, builds the ignore confirmation dialog
 * and wires the reply button. initData then fills the labels, choosing which reply views to show
 * from status, replyType and handleUser. Ignoring updates this screen in place, while a successful
 * reply closes it.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.mimedex.bengbuoa.model.RestaurantFeedbackInfo;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.restaurant.manage.RestaurantReplyFeedbackActivity;
import com.mimedex.bengbuoa.widget.TopBar;

public class RestaurantFeedbackDetailsActivity extends BaseActivity {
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
     * Set from the intent in initView and read by initData, the reply button and the ignore
     * request.
     */
    RestaurantFeedbackInfo info;
    /**
     * Decides whether initData offers the ignore and reply actions or only a read-only view of the
     * reply.
     */
    boolean isManage;
    /**
     * Request code for the reply screen; only a RESULT_OK result with this code closes this
     * screen.
     */
    int REQUEST_CODE = 1001;

    /**
     * @param isManage 是否是管理状态
     */
    public static void start(Context context, RestaurantFeedbackInfo info, boolean isManage) {
        // initView reads both extras back under these same keys.
        Intent starter = new Intent(context, RestaurantFeedbackDetailsActivity.class);
        starter.putExtra("feedback_info", info);
        starter.putExtra("is_manage", isManage);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_feedback_details);
        ButterKnife.bind(this);
        // Order matters: initView fills info and isManage, which initData reads.
        initView();
        initData();
    }

    private void initView() {
        info = getIntent().getParcelableExtra("feedback_info");
        isManage = getIntent().getBooleanExtra("is_manage", false);
        topbar.setTopBarClickListener(this);
        // Built once and reused on each right-text click. Only the positive button starts the
        // ignore request; the negative button just closes the dialog.
        dialog = new AlertDialog.Builder(mContext).setTitle(null)
                .setMessage("确认忽略该留言")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitIgnoreFeedback();
                    }
                }).setNegativeButton("取消", null).create();
        tvSubmitReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply screen gets only the feedback oid and is opened for a result.
                RestaurantReplyFeedbackActivity.start(RestaurantFeedbackDetailsActivity.this, info.oid, REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful reply the screen closes instead of redrawing; it has no fresh data to
        // show.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            finish();
        }
    }

    private void initData() {
        tvTitle.setText(info.title);
        tvContent.setText(info.content);
        // If createUser is null the author label keeps its layout text. With isAnonymous == 1 the
        // label says anonymous even though a name is available.
        if (info.createUser != null) {
            if (info.isAnonymous == 1) {
                tvFeedbackPeople.setText("留言人：匿名");
            } else {
                tvFeedbackPeople.setText(String.format("留言人：%s", info.createUser.name));
            }
        }
        tvFeedbackTime.setText(info.createTime);

        // Status 1 enables the ignore text and shows the reply button. Status 2 shows the reply
        // only when handleUser is set. Status 3 only relabels the reply header. Any other status
        // changes nothing.
        if (isManage) {//可操作状态
            switch (info.status) {
                case 1:
                    topbar.setRightTextEnable(true).setRightTitleText("忽略");//未处理
                    tvSubmitReply.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (info.handleUser != null) {
                        tvReplyContent.setVisibility(View.VISIBLE);
                        tvReplyPeople.setVisibility(View.VISIBLE);
                        tvReplyTime.setVisibility(View.VISIBLE);
                        tvReplyContent.setText(info.replyContent);
                        tvReplyPeople.setText(String.format("回复人：%s", info.handleUser.name));
                        tvReplyTime.setText(info.handleTime);
                    }
                    break;
                case 3:
                    textReply.setText("已忽略");
                    break;
            }

        } else {
            // The reply is shown only when all three conditions hold; otherwise the empty
            // placeholder appears. For example, status 2 with replyType 2 shows the placeholder.
            if (info.status == 2 && info.replyType == 1 && info.handleUser != null) {//回复
                tvReplyContent.setVisibility(View.VISIBLE);
                tvReplyPeople.setVisibility(View.VISIBLE);
                tvReplyTime.setVisibility(View.VISIBLE);
                tvReplyContent.setText(info.replyContent);
                tvReplyPeople.setText(String.format("回复人：%s", info.handleUser.name));
                tvReplyTime.setText(info.handleTime);
            } else {//未回复
                ivEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Assigned in initView; used only by onTopBarRightTextClick.
     */
    AlertDialog dialog;

    /**
     * In initData the right text is enabled only in manage mode for status 1, which is the case
     * this confirmation is meant for.
     */
    @Override
    public void onTopBarRightTextClick() {
        autoSize();
        dialog.show();
    }

    /**
     * Sends the feedback oid together with the current user's oid.
     */
    private void submitIgnoreFeedback() {
        showLoadingView("提交中...");
        addSubscribe(ApiManger.getInstance().getApiService()
                .ignoreFeedback(info.oid, app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase resultBase) {
                                   disMissLoadingView();
                                   showToast(resultBase.msg);
                                   // On success the screen stays open but turns off both actions
                                   // and shows the ignored label, so the entry cannot be ignored
                                   // twice or replied to from here.
                                   topbar.setRightTextEnable(false);
                                   tvSubmitReply.setVisibility(View.GONE);
                                   textReply.setText("已忽略");
                                   EventNotifier.getInstance().updateFeedbackList();
                               }

                               @Override
                               public void onError(int i, String s) {
                                   super.onError(i, s);
                                   disMissLoadingView();
                                   showToast(s);
                               }
                           }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String e) {
                                super.onFail(e);
                                disMissLoadingView();
                                showToast(e);
                            }
                        }
                )
        );

    }
}
