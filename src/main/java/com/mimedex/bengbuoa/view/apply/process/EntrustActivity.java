/*
 * A screen that delegates an application to another person. The application oid comes in through
 * the start intent, and the person is chosen with ContactSelectActivity. An explanation is typed
 * into etContent. Every value collects in params: the oid and creator in initView, the leader in
 * onActivityResult, and the text in onTopBarRightTextClick. The top bar's right text then checks
 * the inputs and sends params to submitApplyEntrust. On success it asks the application details to
 * refresh and closes.
 */
package com.mimedex.bengbuoa.view.apply.process;

import android.content.Context;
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
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.EntrustParams;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;

/**
 * 委托
 */
public class EntrustActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tvEntrust)
    TextView tvEntrust;
    @BindView(R.id.etContent)
    EditText etContent;

    /**
     * One request object holds all the inputs until submit sends it; nothing is sent until both
     * checks pass.
     */
    private EntrustParams params=new EntrustParams();

    /**
     * Stores the oid under "apply_oid", the key that initView reads back, and starts the screen
     * without asking for a result.
     */
    public static void start(Context context, String oid) {
        Intent intent = new Intent(context, EntrustActivity.class);
        intent.putExtra("apply_oid", oid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entrust);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        // With this activity as the listener, a tap on the right text calls
        // onTopBarRightTextClick, which is the only path to submit.
        topbar.setTopBarClickListener(this);

        params.setOid(getIntent().getStringExtra("apply_oid"));
        // The creator is the signed-in user taken from app, not the person picked as delegate.
        params.setCreateBy(app.getUserOid());
    }

    @OnClick(R.id.tvEntrust)
    public void onClick() {
        // The picker allows a single person and is given an empty filter list; the choice comes
        // back through onActivityResult under REQUEST_CODE_USER.
        ContactSelectOption option = new ContactSelectOption();
        option.multi = false;
        option.filterList = new ArrayList<>();
        ContactSelectActivity.start(this, REQUEST_CODE_USER, option);
    }

    /**
     * Links the picker launch in onClick to the matching branch in onActivityResult.
     */
    public static final int REQUEST_CODE_USER = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the earlier choice and the leader
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_USER) {
            ArrayList<UserInfo> list = data.getParcelableArrayListExtra("RESULT_DATA_USER");
            // An empty result keeps the earlier choice; with single selection only the first user
            // is used.
            if (list.size() > 0) {
                UserInfo userInfo = list.get(0);
                tvEntrust.setText(userInfo.name);
                params.setLeader(userInfo.oid);
            }
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // The delegate is checked before the text, so only one toast appears; the first missing
        // value stops the submit.
        if (TextUtils.isEmpty(params.getLeader())) {
            showToast("请选择委托人");
            return;
        }
        // Trimming makes a reason of only spaces, such as "   ", count as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入委托说明");
            return;
        }
        params.setExplainText(content);
        submit();
    }


    private void submit() {
        // Each of the three callbacks below dismisses this loading view, so it closes on every
        // outcome.
        showLoading();

        addSubscribe(ApiManger.getInstance()
                .getApiService()
                .submitApplyEntrust(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(
                        new ApiSuccessAction<ResultBase>() {
                            @Override
                            public void onSuccess(ResultBase model) {
                                disMissLoadingView();
                                showToast(model.msg);
                                // Other screens showing the application are told to reload before
                                // this one finishes.
                                EventNotifier.getInstance().updateApplyDetails();
                                finish();
                            }

                            @Override
                            public void onError(int code, String message) {
                                super.onError(code, message);
                                disMissLoadingView();
                                showToast(message);
                            }
                        },
                        new ApiFailAction() {
                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                disMissLoadingView();
                                showToast(message);
                            }
                        }
                ));

    }

}
