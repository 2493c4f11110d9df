/*
 * Collects one group name and creates a custom group for the current user on the server. start
 * opens this screen so that it reports back to the caller. A tap on the top bar's right text
 * checks the input, and addCustomGroup then sends the request. On success the screen sets
 * RESULT_OK and closes, so the caller can reload its list.
 */
package com.mimedex.bengbuoa.view.meeting.customgroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

public class AddCustomGroupActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * startActivityForResult hands requestCode back unchanged, so the caller's onActivityResult
     * can match it when RESULT_OK arrives after a save.
     */
    public static void start(Activity mContext, int requestCode) {
        mContext.startActivityForResult(new Intent(mContext, AddCustomGroupActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_group);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registering this activity sends the right-text tap to onTopBarRightTextClick.
        topbar.setTopBarClickListener(this);
    }

    @Override
    public void onTopBarRightTextClick() {
        String name = etName.getText().toString().trim();
        // The name is trimmed first, so input of only spaces counts as empty. The field's hint is
        // reused as the warning toast, and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            showToast(etName.getHint().toString());
        } else {
            addCustomGroup(name);
        }
    }

    private void addCustomGroup(String name) {
        showLoading();
        // The second argument is always null here. The loading view is dismissed on every outcome:
        // success, server error or transport failure. Only success closes the screen, so after an
        // error the user can edit the name and try again.
        addSubscribe(ApiManger.getInstance().getApiService().addCustomGroup(name, null, app.getUserOid())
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
