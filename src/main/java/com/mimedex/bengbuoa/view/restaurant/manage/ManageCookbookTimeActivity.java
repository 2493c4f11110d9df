/*
 * Lets a user set the start and end times of breakfast, lunch and dinner for one restaurant, then
 * save them. The restaurant id arrives in the intent from start, initView puts it into params, and
 * it is used first to load the current times and again when saving. All six time fields open one
 * shared picker dialog. selectTimeType is set just before the dialog shows and tells the dialog
 * callback which field to fill. Saving checks all six texts in order, copies them into params and,
 * on success, returns RESULT_OK to the caller and closes.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.model.param.UpdateRestaurantInfoTimeParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * 食谱时间设置管理
 */
public class ManageCookbookTimeActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_breakfast_start_time)
    TextView tvBreakfastStartTime;
    @BindView(R.id.tv_breakfast_end_time)
    TextView tvBreakfastEndTime;
    @BindView(R.id.tv_lunch_start_time)
    TextView tvLunchStartTime;
    @BindView(R.id.tv_lunch_end_time)
    TextView tvLunchEndTime;
    @BindView(R.id.tv_dinner_start_time)
    TextView tvDinnerStartTime;
    @BindView(R.id.tv_dinner_end_time)
    TextView tvDinnerEndTime;

    /**
     * Holds the request body: initView fills in the restaurant id at startup, and the six times
     * are added only after validation passes.
     */
    private UpdateRestaurantInfoTimeParams params = new UpdateRestaurantInfoTimeParams();
    private SelectDateTimeDialog selectDateTimeDialog;
    /**
     * Runs 1 to 6 in the order breakfast start, breakfast end, lunch start, lunch end, dinner
     * start, dinner end, and stays 0 until a field is tapped.
     */
    private int selectTimeType;

    /**
     * Opened for a result so the caller learns through RESULT_OK that the times were saved;
     * initView reads the id back under the same extra key.
     */
    public static void start(Activity activity, String restaurantInfoOid, int requestCode) {
        Intent starter = new Intent(activity, ManageCookbookTimeActivity.class);
        starter.putExtra("restaurant_oid", restaurantInfoOid);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_cookbook_time);
        ButterKnife.bind(this);
        // initView must run before getRestaurantInfo, because the load reads the restaurant id
        // that initView puts into params.
        initView();
        getRestaurantInfo();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        String restaurantOid = getIntent().getStringExtra("restaurant_oid");
        params.setRestaurantInfoOid(restaurantOid);
        // One dialog serves all six fields, and only selectTimeType changes between uses.
        selectDateTimeDialog = new SelectDateTimeDialog(mContext, 3);
        selectDateTimeDialog.setOnSelectDateTimeListener(new SelectDateTimeDialog.OnSelectDateTimeListener() {
            @Override
            public void onSelectDateTime(String time) {
                // Sends the picked time to the field recorded by showTimeSelect; a value outside 1
                // to 6, such as the initial 0, updates nothing.
                switch (selectTimeType) {
                    case 1:
                        tvBreakfastStartTime.setText(time);
                        break;
                    case 2:
                        tvBreakfastEndTime.setText(time);
                        break;
                    case 3:
                        tvLunchStartTime.setText(time);
                        break;
                    case 4:
                        tvLunchEndTime.setText(time);
                        break;
                    case 5:
                        tvDinnerStartTime.setText(time);
                        break;
                    case 6:
                        tvDinnerEndTime.setText(time);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.tv_breakfast_start_time, R.id.tv_breakfast_end_time, R.id.tv_lunch_start_time, R.id.tv_lunch_end_time, R.id.tv_dinner_start_time, R.id.tv_dinner_end_time})
    public void onClick(View view) {
        // Maps each tapped field to its slot number, for example lunch end to 4, which the dialog
        // callback later turns back into tvLunchEndTime.
        switch (view.getId()) {
            case R.id.tv_breakfast_start_time:
                showTimeSelect(1);
                break;
            case R.id.tv_breakfast_end_time:
                showTimeSelect(2);
                break;
            case R.id.tv_lunch_start_time:
                showTimeSelect(3);
                break;
            case R.id.tv_lunch_end_time:
                showTimeSelect(4);
                break;
            case R.id.tv_dinner_start_time:
                showTimeSelect(5);
                break;
            case R.id.tv_dinner_end_time:
                showTimeSelect(6);
                break;
        }
    }

    private void showTimeSelect(int index) {
        // Must be set before show, because the dialog listener reads it when the user picks a
        // time.
        selectTimeType = index;
        autoSize();
        selectDateTimeDialog.show();
    }

    /**
     * 获取饭店详情
     */
    public void getRestaurantInfo() {
        // Each of the three callbacks below dismisses the loading view, so every path must keep
        // that call.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getRestaurantInfo(params.getRestaurantInfoOid())
                .compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<RestaurantInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<RestaurantInfo> result) {
                        disMissLoadingView();
                        RestaurantInfo mRestaurantInfo = result.obj;
                        // A stored value fills the fields only if it is longer than 10 characters
                        // and splits on " - " into exactly two parts. For example "07:00 - 09:00"
                        // has 13 characters and fills start 07:00 and end 09:00. A value without
                        // the separator leaves both fields as they were.
                        if (CommonUtil.isNotEmpty(mRestaurantInfo.breakfastTime) && mRestaurantInfo.breakfastTime.length() > 10) {
                            String[] breakfastTimeArr = mRestaurantInfo.breakfastTime.split(" - ");
                            if (breakfastTimeArr.length == 2) {
                                tvBreakfastStartTime.setText(breakfastTimeArr[0]);
                                tvBreakfastEndTime.setText(breakfastTimeArr[1]);
                            }
                        }
                        if (CommonUtil.isNotEmpty(mRestaurantInfo.lunchTime) && mRestaurantInfo.lunchTime.length() > 10) {
                            String[] lunchTimeArr = mRestaurantInfo.lunchTime.split(" - ");
                            if (lunchTimeArr.length == 2) {
                                tvLunchStartTime.setText(lunchTimeArr[0]);
                                tvLunchEndTime.setText(lunchTimeArr[1]);
                            }
                        }
                        if (CommonUtil.isNotEmpty(mRestaurantInfo.dinnerTime) && mRestaurantInfo.dinnerTime.length() > 10) {
                            String[] dinnerTimeArr = mRestaurantInfo.dinnerTime.split(" - ");
                            if (dinnerTimeArr.length == 2) {
                                tvDinnerStartTime.setText(dinnerTimeArr[0]);
                                tvDinnerEndTime.setText(dinnerTimeArr[1]);
                            }
                        }
                    }

                    @Override
                    public void onError(int returnCode, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        disMissLoadingView();
                        showToast(errorMsg);
                    }
                }));
    }

    @Override
    public void onTopBarRightTextClick() {
        // Texts are trimmed, so a field holding only spaces counts as not selected.
        String breakfastStartTime = tvBreakfastStartTime.getText().toString().trim();
        String breakfastEndTime = tvBreakfastEndTime.getText().toString().trim();
        String lunchStartTime = tvLunchStartTime.getText().toString().trim();
        String lunchEndTime = tvLunchEndTime.getText().toString().trim();
        String dinnerStartTime = tvDinnerStartTime.getText().toString().trim();
        String dinnerEndTime = tvDinnerEndTime.getText().toString().trim();
        // Checks run meal by meal and stop at the first problem, so each tap shows at most one
        // toast.
        if (TextUtils.isEmpty(breakfastStartTime)) {
            showToast("请选择早餐开始时间");
            return;
        }
        if (TextUtils.isEmpty(breakfastEndTime)) {
            showToast("请选择早餐结束时间");
            return;
        }
        // Times are compared as strings: "07:30" against "09:00" matches on '0', then '7' against
        // '9' gives a negative result, so it passes. Equal start and end also pass, because only a
        // result above zero is rejected.
        if (breakfastStartTime.compareTo(breakfastEndTime) > 0) {
            CommonUtil.showToast("早餐开始时间不能大于结束时间");
            return;
        }
        if (TextUtils.isEmpty(lunchStartTime)) {
            showToast("请选择午餐开始时间");
            return;
        }
        if (TextUtils.isEmpty(lunchEndTime)) {
            showToast("请选择午餐结束时间");
            return;
        }
        if (lunchStartTime.compareTo(lunchEndTime) > 0) {
            CommonUtil.showToast("午餐开始时间不能大于结束时间");
            return;
        }
        if (TextUtils.isEmpty(dinnerStartTime)) {
            showToast("请选择晚餐开始时间");
            return;
        }
        if (TextUtils.isEmpty(dinnerEndTime)) {
            showToast("请选择晚餐结束时间");
            return;
        }
        if (dinnerStartTime.compareTo(dinnerEndTime) > 0) {
            CommonUtil.showToast("晚餐开始时间不能大于结束时间");
            return;
        }
        // params changes only after every check has passed, so a rejected attempt leaves its
        // previous contents untouched.
        params.setBreakfastStartTime(breakfastStartTime);
        params.setBreakfastEndTime(breakfastEndTime);
        params.setLunchStartTime(lunchStartTime);
        params.setLunchEndTime(lunchEndTime);
        params.setDinnerStartTime(dinnerStartTime);
        params.setDinnerEndTime(dinnerEndTime);
        updateRestaurantInfoTime();
    }

    /**
     * 提交信息
     */
    private void updateRestaurantInfoTime() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().updateRestaurantInfoTime(params)
                .compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        // On success the server's message is shown, and RESULT_OK tells the caller
                        // that opened this screen through start that the save went through.
                        disMissLoadingView();
                        showToast(result.msg);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int returnCode, String msg) {
                        // On an error the screen stays open with the entered times kept, so the
                        // user can tap save again.
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        disMissLoadingView();
                        showToast(errorMsg);
                    }
                }));
    }
}
