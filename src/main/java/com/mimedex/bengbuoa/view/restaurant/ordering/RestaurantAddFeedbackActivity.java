/*
 * Lets the user write a feedback message for a restaurant and submit it. A single
 * AddFeedbackParams object collects the request fields step by step. The user oid is set when the
 * views are set up, and the restaurant oid is set when the picker screen returns a result. The
 * title, content and anonymity flag are copied from the form only after the submit button's checks
 * pass. A successful submit tells listeners to refresh the feedback list and closes the screen.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.model.param.AddFeedbackParams;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

public class RestaurantAddFeedbackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_restaurant)
    TextView tvRestaurant;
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
     * Request code used when opening the restaurant picker; onActivityResult ignores any result
     * that carries a different code.
     */
    int REQUEST_CODE = 1001;
    /**
     * One params instance lives as long as the activity, so a retry after a failed submit resends
     * the same restaurant and user along with the newly read title and content.
     */
    AddFeedbackParams params = new AddFeedbackParams();

    /**
     * Opened with a plain intent and no extras; everything the screen needs comes from the form or
     * the picker.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RestaurantAddFeedbackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_restaurant_feedback);
        // Must run before initView, which calls methods on the bound views and would fail on null
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        tvRestaurant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for a result, which is handled in onActivityResult.
                SelectRestaurantListActivity.start(RestaurantAddFeedbackActivity.this, 2, REQUEST_CODE);
            }
        });
        tvIncognito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is the only record of the anonymity choice; submit reads it
                // back instead of keeping a separate flag.
                tvIncognito.setSelected(!tvIncognito.isSelected());
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: restaurant, then title, then content. The first
                // missing value shows its toast and returns, so no request is sent.
                if (TextUtils.isEmpty(params.getRestaurantInfoOid())) {
                    showToast("请选择餐厅");
                    return;
                }
                String title = etTitle.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so a title made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入标题");
                    return;
                }
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入内容");
                    return;
                }
                params.setTitle(title);
                params.setContent(content);
                // Selected maps to 1 and unselected maps to 2; the details screen treats
                // isAnonymous == 1 as anonymous.
                if (tvIncognito.isSelected()) {//匿名提交
                    params.setIsAnonymous(1);
                } else {
                    params.setIsAnonymous(2);
                }
                submit();
            }
        });
        // Set once during setup, before any submit click can happen.
        params.setUserOid(app.getUserOid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker fails the RESULT_OK check and keeps the earlier choice. Picking again
        // overwrites both the label and the oid.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // The key "restaurant_info" must match the one the picker uses when it puts its
            // result.
            RestaurantInfo info = data.getParcelableExtra("restaurant_info");
            tvRestaurant.setText(info.name);
            params.setRestaurantInfoOid(info.oid);
        }
    }

    private void submit() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .submitRestaurantFeedback(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase resultBase) {
                                   disMissLoadingView();
                                   showToast(resultBase.msg);
                                   // Notifies listeners before finish() so the list screen can
                                   // reload and show the new entry.
                                   EventNotifier.getInstance().updateFeedbackList();
                                   finish();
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
