/*
 * Lets a user put one dish onto a restaurant's menu for a chosen meal type and date, then save it.
 * The caller passes the restaurant oid and a date string through start. initView copies them, plus
 * the current user oid, into a single ShelfCookbookFoodParams, and each picker then fills in its
 * part: the dish comes back through onActivityResult, the meal type from a pop-up list, and the
 * date from a dialog. Tapping the top bar's right text checks the three required fields and posts
 * params through saveRestaurantWeekMenu, returning RESULT_OK to the caller on success.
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
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.param.ShelfCookbookFoodParams;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ShelfCookbookFoodActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.iv_food_pic)
    ImageView ivFoodPic;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Read from the launching intent, then forwarded to SelectFoodListActivity and copied into
     * params as the restaurant info oid.
     */
    private String restaurantOid;
    /**
     * Single request body shared by every picker callback and by the save call; a field stays
     * empty until its picker sets it, which is what the checks in onTopBarRightTextClick rely on.
     */
    private ShelfCookbookFoodParams params = new ShelfCookbookFoodParams();
    private SingleSelectPopWindow singleSelectPopWindow;
    private SelectDateTimeDialog selectDateTimeDialog;
    public static final int REQUEST_CODE_FOOD = 1001;

    /**
     * The extra keys here must match the ones read in initView; requestCode lets the caller
     * recognise the RESULT_OK sent back after a successful save.
     */
    public static void start(Activity activity, String restaurantId, String dateString, int requestCode) {
        Intent intent = new Intent(activity, ShelfCookbookFoodActivity.class);
        intent.putExtra("restaurant_oid", restaurantId);
        intent.putExtra("date_string", dateString);
        activity.startActivityForResult(intent, requestCode);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_cookbook_food);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Runs once after ButterKnife.bind, so the bound views exist. The intent's date is both shown
     * and stored as the start time, so the date check passes without opening the dialog unless the
     * caller sent no date.
     */
    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantOid = getIntent().getStringExtra("restaurant_oid");
        String dateSting = getIntent().getStringExtra("date_string");
        params.setStartTime(dateSting);
        tvDate.setText(params.getStartTime());
        params.setRestaurantInfoOid(restaurantOid);
        params.setCreateBy(app.getUserOid());
        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        // Each ParentCodeInfo pairs a code ("1", "2", "3") with a meal label; picking one shows
        // the label and stores the code as params' type, so choosing the second entry stores "2".
        List<SelectListImpl> classList = new ArrayList<>();
        classList.add(new ParentCodeInfo("1", "早餐"));
        classList.add(new ParentCodeInfo("2", "午餐"));
        classList.add(new ParentCodeInfo("3", "晚餐"));
        singleSelectPopWindow.setData(classList);
        singleSelectPopWindow.setViewBlock(new Function2<View, SelectListImpl, Unit>() {
            @Override
            public Unit invoke(View view, SelectListImpl o) {
                tvType.setText(o.getShowName());
                params.setType(o.getShowCode());
                return null;
            }
        });
        // The dialog callback overwrites both the shown date and params' start time, replacing the
        // value that came from the intent.
        selectDateTimeDialog = new SelectDateTimeDialog(mContext, 2);
        selectDateTimeDialog.setOnSelectDateTimeListener(new SelectDateTimeDialog.OnSelectDateTimeListener() {
            @Override
            public void onSelectDateTime(String time) {
                tvDate.setText(time);
                params.setStartTime(time);
            }
        });
    }

    @OnClick({R.id.rl_food, R.id.ll_type, R.id.ll_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_food:
                // REQUEST_CODE_FOOD is what onActivityResult matches to read the picked dish.
                SelectFoodListActivity.start(ShelfCookbookFoodActivity.this, restaurantOid, 3, REQUEST_CODE_FOOD);
                break;
            case R.id.ll_type:
                singleSelectPopWindow.showPopupWindow(topbar);
                break;
            case R.id.ll_date:
                selectDateTimeDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave params untouched. The picker returns a RestaurantFoodInfo under
        // "select_info"; only its oid goes into params, while the name and photo are for display.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FOOD) {
                RestaurantFoodInfo info = data.getParcelableExtra("select_info");
                if (info != null) {
                    tvFood.setText(info.name);
                    ImageUtil.loadImage(mContext, ivFoodPic, info.getMainPhotoUrl());
                    params.setRestaurantFoodOid(info.oid);
                }
            }
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // The checks run in order (dish, then meal type, then date), so the first missing field
        // decides which toast is shown; the request is sent only when all three are non-empty.
        if (TextUtils.isEmpty(params.getRestaurantFoodOid())) {
            showToast("请选择菜品");
            return;
        }
        if (TextUtils.isEmpty(params.getType())) {
            showToast("请选择餐别");
            return;
        }
        if (TextUtils.isEmpty(params.getStartTime())) {
            showToast("请选择日期");
            return;
        }

        saveRestaurantWeekMenu();
    }

    /**
     * showLoading is paired with disMissLoadingView in all three outcomes (success, server error,
     * request failure), so the loading view is cleared whichever fires. Only success sets
     * RESULT_OK and closes the screen; errors keep the form open for another try.
     */
    private void saveRestaurantWeekMenu() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().saveRestaurantWeekMenu(params)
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
