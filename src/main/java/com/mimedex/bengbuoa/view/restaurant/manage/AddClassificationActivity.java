/*
 * Adds a menu classification with a user-entered name to the restaurant whose id arrives as the
 * "restaurant_oid" extra. The caller starts it with startActivityForResult. A tap on the top bar's
 * right text checks the trimmed name and then submits it with the current user's id and the
 * restaurant id. On success the screen shows the server message, returns RESULT_OK and closes; on
 * an error or failure it only shows the message and stays open, so the user can retry.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class AddClassificationActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Set from the intent in initView and sent unchanged with the request.
     */
    String restaurantOid;

    /**
     * The caller's reqCode comes back in its onActivityResult, together with RESULT_OK once the
     * classification has been added.
     */
    public static void start(Activity activity,String restaurantOid, int reqCode) {
        Intent intent = new Intent(activity, AddClassificationActivity.class);
        intent.putExtra("restaurant_oid", restaurantOid);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_classification);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantOid = getIntent().getStringExtra("restaurant_oid");
    }

    @Override
    public void onTopBarRightTextClick() {
        String name = etName.getText().toString().trim();
        // Input of only spaces trims to an empty string and is rejected. The field's hint text is
        // reused as the toast message.
        if (TextUtils.isEmpty(name)) {
            showToast(etName.getHint().toString());
            return;
        }

        addMenuClassification(name);
    }

    private void addMenuClassification(String name) {
        // Every path below calls disMissLoadingView before showing its toast, so the loading view
        // never stays up after a response.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .addMenuClassification(app.getUserOid(),restaurantOid,name)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase resultBase) {
                                   disMissLoadingView();
                                   showToast(resultBase.msg);

                                   // RESULT_OK is set before finish so the caller sees it; an
                                   // error or failure sets no result and leaves the screen open.
                                   setResult(Activity.RESULT_OK);
                                   finish();
                               }

                               @Override
                               public void onError(int code, String msg) {
                                   disMissLoadingView();
                                   showToast(msg);
                               }
                           }, new ApiFailAction() {
                               @Override
                               public void onFail(String msg) {
                                   disMissLoadingView();
                                   showToast(msg);
                               }
                           }
                ));
    }
}
