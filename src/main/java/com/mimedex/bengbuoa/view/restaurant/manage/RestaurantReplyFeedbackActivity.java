/*
 * Collects a reply to one restaurant feedback entry and posts it to the server. The reply has a
 * visibility type and some text. start() passes the feedback oid as an extra and launches this
 * screen for a result. initView copies the user oid and feedback oid into the shared params object
 * and builds a two-option popup whose choice writes the reply type. The submit button checks the
 * type, then the content, before submit() sends params. On success this screen notifies
 * feedback-list listeners, returns RESULT_OK and closes. On an error or failure it hides the
 * loading view, shows the message and stays open so the user can retry.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.param.ReplyFeedbackParams;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 回复意见反馈
 */
public class RestaurantReplyFeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.fl_submit)
    FrameLayout flSubmit;

    /**
     * Request body filled in several steps: the ids in initView, the reply type by the popup
     * callback and the content by the submit handler. submit() sends it as it stands at that
     * moment.
     */
    ReplyFeedbackParams params = new ReplyFeedbackParams();

    SingleSelectPopWindow singleSelectPopWindow;

    /**
     * The caller receives the outcome in onActivityResult under requestCode. RESULT_OK is set only
     * after a successful submit.
     */
    public static void start(Activity activity, String oid, int requestCode) {
        Intent intent = new Intent(activity, RestaurantReplyFeedbackActivity.class);
        intent.putExtra("restaurant_feedback_oid", oid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_reply_feedback);
        // Binding must come before initView, because initView uses every bound view field straight
        // away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        params.setUserOid(app.getUserOid());
        // Android's getStringExtra returns null when the extra is absent, so opening this screen
        // without start() leaves the feedback oid null.
        params.setRestaurantFeedBackOid(getIntent().getStringExtra("restaurant_feedback_oid"));

        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        List<ParentCodeInfo> datas = new ArrayList<>();
        // These two options are the only values the reply type can take.
        datas.add(new ParentCodeInfo("1", "对所有人可见"));
        datas.add(new ParentCodeInfo("2", "仅餐厅管理员可见"));

        singleSelectPopWindow.setData(datas);
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl impl) {
                // The chosen entry's name is shown in tvType and its code becomes the reply type
                // that the submit check looks for.
                tvType.setText(impl.getShowName());
                params.setReplyType(impl.getShowCode());
                return null;
            }
        });
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singleSelectPopWindow.showPopupWindow(topbar);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply type stays empty until the popup is used, so an untouched form reports
                // the missing visibility choice before it checks the content.
                String type = params.getReplyType();
                if (TextUtils.isEmpty(type)) {
                    showToast("请选择是否对所有用户可见");
                    return;
                }
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入回复内容");
                    return;
                }
                params.setReplyContent(content);
                submit();
            }
        });

    }


    private void submit() {
        // Each of the three callbacks below dismisses this loading view, so it never stays on
        // screen after the request ends.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().replyRestaurantFeedback(params)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        disMissLoadingView();
                        showToast(result.msg);
                        // Other screens are told to reload their feedback lists before this one
                        // finishes.
                        EventNotifier.getInstance().updateFeedbackList();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int errCode,String errMsg) {
                        // The base handling runs first; the loading view is then removed and the
                        // server's message is shown.
                        super.onError(errCode, errMsg);
                        disMissLoadingView();
                        showToast(errMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        // A transport-level failure is handled like a server error: the screen
                        // stays open with the message shown.
                        super.onFail(msg);
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }

}
