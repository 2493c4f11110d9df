/*
 * Screen where a manager types a reply to one system feedback entry and sends it. start passes the
 * feedback oid through the intent. initView copies that oid and the logged-in user's oid into a
 * single params object. Each tap on submit adds the typed text and calls submit. On success the
 * feedback list is told to update, and RESULT_OK goes back to the caller before the screen closes.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.feedback;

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
import com.mimedex.bengbuoa.model.param.ReplySysFeedbackParams;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

public class ManageSysReplyFeedbackActivity extends BaseActivity {
  @BindView(R.id.topbar)
  TopBar topbar;
  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.tv_submit)
  TextView tvSubmit;
  @BindView(R.id.fl_submit)
  FrameLayout flSubmit;

  /**
   * Built once and reused, so a retry after a failed send keeps the same oids and only replaces
   * the reply text.
   */
  ReplySysFeedbackParams params = new ReplySysFeedbackParams();

  /**
   * Takes an Activity rather than a Context because the caller waits for a result under
   * requestCode.
   */
  public static void start(Activity context, String oid, int requestCode) {
    Intent starter = new Intent(context, ManageSysReplyFeedbackActivity.class);
    starter.putExtra("sys_feedback_oid", oid);
    context.startActivityForResult(starter, requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sys_reply_feedback);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    topbar.setTopBarClickListener(this);
    params.setUserOid(app.getUserOid());
    params.setSysFeedBackOid(getIntent().getStringExtra("sys_feedback_oid"));

    tvSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String content = etContent.getText().toString();
        // Only an empty string is blocked here; text made only of spaces is sent unchanged.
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
    // Every outcome below (success, server error or request failure) dismisses this loading view
    // before showing a toast.
    showLoading();
    addSubscribe(ApiManger.getInstance().getApiService().replySysFeedback(params)
        .compose(RxUtil.<ResultBase>normalSchedulers())
        .subscribe(new ApiSuccessAction<ResultBase>() {
          @Override
          public void onSuccess(ResultBase result) {
            disMissLoadingView();
            showToast(result.msg);
            EventNotifier.getInstance().updateFeedbackList();
            // Set before finish so the starting activity receives RESULT_OK for its requestCode.
            setResult(Activity.RESULT_OK);
            finish();
          }

          @Override
          public void onError(int code, String message) {
            super.onError(code, message);
            disMissLoadingView();
            showToast(message);
          }
        }, new ApiFailAction() {
          @Override
          public void onFail(String errorMsg) {
            super.onFail(errorMsg);
            disMissLoadingView();
            showToast(errorMsg);
          }
        }));
  }
}
