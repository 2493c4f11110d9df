/*
 * Gathers a feedback title, its content and an anonymous toggle, fills one shared
 * AddSysFeedbackParams and posts it through the API service. onCreate binds the views, then
 * initView wires the listeners and stores the user oid in params. The submit click checks both
 * text fields, writes them and the anonymity flag into params, then calls submit. On success the
 * feedback list is told to refresh and the screen closes. On error or failure the loading view is
 * hidden and the message is shown, so the form stays open for another try.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.content.Context;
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
import com.mimedex.bengbuoa.model.param.AddSysFeedbackParams;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

//意见反馈
public class AddFeedbackRecordActivity extends BaseActivity{


    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_incognito)
    TextView tvIncognito;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.fl_submit)
    FrameLayout flSubmit;

    /**
     * One params object is reused across attempts: userOid is set once in initView, while title,
     * content and isAnonymous are overwritten on every submit click.
     */
    AddSysFeedbackParams params=new AddSysFeedbackParams();

    public static void start(Context context) {
        Intent intent = new Intent(context, AddFeedbackRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sys_feedback);
        // Binding must come before initView, which calls methods on the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        tvIncognito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // The selected state is the only record of anonymity; it is read when submit is
             // clicked.
             tvIncognito.setSelected(!tvIncognito.isSelected());
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = etTitle.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so a title of spaces
                // passes this check.
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入标题");
                    return;
                }
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    return;
                }
                // Values are written only after both checks pass, so a rejected click leaves
                // params as they were.
                params.setTitle(title);
                params.setContent(content);
                // 1: anonymous, 2: named
                if (tvIncognito.isSelected()){
                    params.setIsAnonymous(1);
                }else {
                    params.setIsAnonymous(2);
                }
                submit();
            }
        });

        // Runs once at setup, before any click can reach submit.
        params.setUserOid(app.getUserOid());
    }

    private void submit() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().submitSysFeedback(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase info) {
                        disMissLoadingView();
                        showToast(info.msg);
                        // The list is notified before finish so screens showing the feedback list
                        // can reload.
                        EventNotifier.getInstance().updateFeedbackList();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The base handler runs first, and then the loading view is hidden so the
                        // user can retry.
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
