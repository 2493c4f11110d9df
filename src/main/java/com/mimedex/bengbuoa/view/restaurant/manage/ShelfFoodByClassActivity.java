/*
 * Lets a user assign a dish to one of a restaurant's menu classifications and save that pairing.
 * start passes the restaurant oid and, optionally, a preselected MenuClassificationInfo; initView
 * fills ShelfFoodByClassParams from them plus the current user oid. Both the dish and the
 * classification are picked in SelectFoodListActivity and come back through onActivityResult, told
 * apart by request code. The top bar's right text validates the two oids and calls
 * updateRestaurantFoodType. That call writes an audit entry when the result is 1 and returns
 * RESULT_OK to the caller on success.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.mimedex.bengbuoa.model.MenuClassificationInfo;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.model.param.ShelfFoodByClassParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

public class ShelfFoodByClassActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.iv_food_pic)
    ImageView ivFoodPic;
    /**
     * Shared request body: the pickers fill restaurantFoodOid and restaurantTypeOid, and the save
     * call sends it as it stands.
     */
    ShelfFoodByClassParams params = new ShelfFoodByClassParams();

    String restaurantOid;
    /**
     * Two distinct codes are needed because both pickers return their choice under the same
     * "select_info" key, but with different types.
     */
    public static final int REQUEST_CODE_FOOD = 1001;
    public static final int REQUEST_CODE_CLASS = 1002;
    /**
     * Holds the current classification; it is replaced whenever a new one is picked, and only its
     * oid is sent.
     */
    MenuClassificationInfo menuClassificationInfo;

    public static void start(Activity activity, String restaurantId, MenuClassificationInfo info, int requestCode) {
        Intent intent = new Intent(activity, ShelfFoodByClassActivity.class);
        intent.putExtra("restaurant_oid", restaurantId);
        intent.putExtra("menu_classification_info", info);
        activity.startActivityForResult(intent, requestCode);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_food_class);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * If the classification extra is null, the type oid stays empty, so the user must pick a class
     * before validation passes.
     */
    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantOid = getIntent().getStringExtra("restaurant_oid");
        menuClassificationInfo = getIntent().getParcelableExtra("menu_classification_info");
        if (menuClassificationInfo != null) {
            tvClass.setText(menuClassificationInfo.title);
            params.setRestaurantTypeOid(menuClassificationInfo.oid);
        }
        params.setUserOid(app.getUserOid());
    }


    @OnClick({R.id.rl_food, R.id.ll_class})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_food:
                    // Both rows open SelectFoodListActivity with different mode numbers; only the
                    // request code decides how the result is read.
                    SelectFoodListActivity.start(ShelfFoodByClassActivity.this, restaurantOid, 2, REQUEST_CODE_FOOD);
                break;
            case R.id.ll_class:
                SelectFoodListActivity.start(ShelfFoodByClassActivity.this, restaurantOid, 1, REQUEST_CODE_CLASS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOOD:
                    // For this request "select_info" holds a RestaurantFoodInfo; its name and
                    // photo are shown and its oid is saved.
                    RestaurantFoodInfo info = data.getParcelableExtra("select_info");
                    if (info != null) {
                        tvFood.setText(info.name);
                        ImageUtil.loadImage(mContext, ivFoodPic, info.getMainPhotoUrl());
                        params.setRestaurantFoodOid(info.oid);
                    }
                    break;
                case REQUEST_CODE_CLASS:
                    // The same key is read here as a MenuClassificationInfo; a null result leaves
                    // the label and params unchanged.
                    menuClassificationInfo = data.getParcelableExtra("select_info");
                    if (menuClassificationInfo != null) {
                        tvClass.setText(menuClassificationInfo.title);
                        params.setRestaurantTypeOid(menuClassificationInfo.oid);
                    }
                    break;
            }
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // Food is checked before classification, so when both are missing the user first sees the
        // dish prompt.
        if (TextUtils.isEmpty(params.getRestaurantFoodOid())) {
            showToast("请选择菜品");
            return;
        }
        if (TextUtils.isEmpty(params.getRestaurantTypeOid())) {
            showToast("请选择所属分类");
            return;
        }
        updateRestaurantFoodType();
    }

    /**
     * The audit insert sits before compose, so it runs on the response before the scheduling
     * transformer and before onSuccess; a response whose result is not 1 writes no audit entry.
     * Every callback dismisses the loading view, and only onSuccess sets RESULT_OK and finishes.
     */
    private void updateRestaurantFoodType() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().updateRestaurantFoodType(params)
                // record an audit entry once the server accepts the change
                .doOnNext(data -> {
                    if (data.result == 1) {
                        CacheHelper.insertAudit("上架食品");
                    }
                })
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
                    public void onError(int code, String msg) {
                        disMissLoadingView();
                        showToast(msg);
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
