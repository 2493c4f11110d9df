/*
 * Collects the filter for restaurant order statistics into one OrderStatisticsParams and opens the
 * matching result list. initView seeds the restaurant id from the intent, today's date in both
 * date fields and meal code "2" with inquiry mode "2" as defaults. It also sets up one shared date
 * dialog and one shared single-choice popup. onClick opens those pickers or the contact and food
 * selectors, whose picks come back through onActivityResult into params. Submit copies the date
 * text into params, checks it, and routes by inquiryMode to the by-user or by-food list.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.OrderStatisticsParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.DateUtil;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class OrderStatisticsFilterActivity extends BaseActivity {
    /**
     * Request codes for the two selectors; onActivityResult tells their results apart by these
     * values.
     */
    public static final int REQUEST_CODE_FOOD = 1002;
    private static final int REQUEST_CODE_USER = 1001;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.text_meal)
    TextView textMeal;
    @BindView(R.id.tv_meal)
    TextView tvMeal;
    @BindView(R.id.text_inquiry_mode)
    TextView textInquiryMode;
    @BindView(R.id.tv_inquiry_mode)
    TextView tvInquiryMode;
    @BindView(R.id.text_user)
    TextView textUser;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.text_food)
    TextView textFood;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.ll_food)
    LinearLayout llFood;

    /**
     * Which date field the shared dialog is editing. onClick sets it just before the dialog opens,
     * and the dialog's callback reads it.
     */
    boolean isStartDate;
    private SelectDateTimeDialog selectDateTimeDialog;
    SingleSelectPopWindow singleSelectPopWindow;
    /**
     * Popup choices as code/name pairs; the codes are what go into params.
     */
    List<ParentCodeInfo> mealMornList = new ArrayList<>();// 用餐时间
    List<ParentCodeInfo> inquiryModeList = new ArrayList<>();// 查询方式

    /**
     * Shared filter state: every picker writes into this one object, and submit passes it to the
     * list screen.
     */
    OrderStatisticsParams params = new OrderStatisticsParams();

    public static void start(Context context, String restaurantOid) {
        Intent intent = new Intent(context, OrderStatisticsFilterActivity.class);
        intent.putExtra("restaurant_oid", restaurantOid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_statistics_filter);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // Restaurant id from start; the food selector is later opened with it.
        params.setRestaurantInfoOid(getIntent().getStringExtra("restaurant_oid"));

        // Both fields start at the same date, so the start and end checks pass until the user
        // moves one of them.
        String s = DateUtil.getCurrentDate();
        tvStartDate.setText(s);
        tvEndDate.setText(s);

        selectDateTimeDialog = new SelectDateTimeDialog(mContext, 2);
        selectDateTimeDialog.setOnSelectDateTimeListener(new SelectDateTimeDialog.OnSelectDateTimeListener() {
            @Override
            public void onSelectDateTime(String date) {
                // A new start date is rejected if it sorts after the current end text. The
                // comparison is on strings, so it orders dates only when both share one fixed
                // format. An empty end field accepts any start.
                if (isStartDate) {// 开始日期
                    String endDate = tvEndDate.getText().toString();
                    if (TextUtils.isEmpty(endDate)) {
                        tvStartDate.setText(date);
                    } else {
                        if (date.compareTo(endDate) > 0) {
                            CommonUtil.showToast("开始时间不能大于结束时间");
                        } else {
                            tvStartDate.setText(date);
                        }
                    }
                } else {// 结束日期
                    String startDate = tvStartDate.getText().toString();
                    if (TextUtils.isEmpty(startDate)) {
                        tvEndDate.setText(date);
                    } else {
                        // Same rule from the end side: the new end date is rejected when the
                        // current start text sorts after it.
                        if (startDate.compareTo(date) > 0) {
                            CommonUtil.showToast("结束时间不能小于开始时间");
                        } else {
                            tvEndDate.setText(date);
                        }
                    }
                }
            }
        });

        // An empty code means no meal filter; the callback then leaves dinnerStatusName empty, so
        // the list summary omits the meal.
        mealMornList.add(new ParentCodeInfo("", "不限"));
        mealMornList.add(new ParentCodeInfo("1", "早餐"));
        mealMornList.add(new ParentCodeInfo("2", "午餐"));
        mealMornList.add(new ParentCodeInfo("3", "晚餐"));

        inquiryModeList.add(new ParentCodeInfo("1", "按用户"));
        inquiryModeList.add(new ParentCodeInfo("2", "按菜品"));

        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        singleSelectPopWindow.setViewBlock(new Function2<View, SelectListImpl, Unit>() {
            @Override
            public Unit invoke(View view, SelectListImpl selectListImpl) {
                // One popup serves both fields. The anchor view passed to showPopupWindow comes
                // back here and decides which field the pick belongs to.
                if (view == tvMeal) {
                    tvMeal.setText(selectListImpl.getShowName());
                    params.setDinnerStatus(selectListImpl.getShowCode());
                    if (TextUtils.isEmpty(selectListImpl.getShowCode())) {
                        params.dinnerStatusName = "";
                    } else {
                        params.dinnerStatusName = selectListImpl.getShowName();
                    }
                } else if (view == tvInquiryMode) {
                    tvInquiryMode.setText(selectListImpl.getShowName());
                    params.inquiryMode = selectListImpl.getShowCode();
                    // Mode "1" keeps only the user row and wipes any food pick; any other code
                    // keeps only the food row and wipes any user pick. Switching mode therefore
                    // drops the other mode's selection.
                    if ("1".equals(params.inquiryMode)) {
                        llUser.setVisibility(View.VISIBLE);
                        llFood.setVisibility(View.GONE);
                        tvFood.setText("");
                        params.setRestaurantFoodOid(null);
                        params.restaurantFoodName = null;
                    } else {
                        llUser.setVisibility(View.GONE);
                        llFood.setVisibility(View.VISIBLE);
                        tvUser.setText("");
                        params.setCreateBy(null);
                        params.createByName = null;
                    }
                }
                return null;
            }
        });

        // Defaults match the second entry of each list, meal code "2" and inquiry mode "2", with
        // the food row showing.
        params.dinnerStatusName = "午餐";//记录名称跳转用
        tvMeal.setText(params.dinnerStatusName);
        params.setDinnerStatus("2");
        tvInquiryMode.setText("按菜品");
        params.inquiryMode = "2";
        llUser.setVisibility(View.GONE);
        llFood.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_start_date, R.id.tv_end_date, R.id.tv_meal, R.id.tv_inquiry_mode, R.id.tv_user, R.id.tv_food, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date:// 开始日期
                // Must be set before show, since the single dialog callback branches on it.
                isStartDate = true;
                autoSize();
                selectDateTimeDialog.show();
                break;
            case R.id.tv_end_date:// 结束日期
                isStartDate = false;
                autoSize();
                selectDateTimeDialog.show();
                break;
            case R.id.tv_meal:// 用餐时间
                singleSelectPopWindow.showPopupWindow(tvMeal, mealMornList);
                break;
            case R.id.tv_inquiry_mode:// 查询方式
                singleSelectPopWindow.showPopupWindow(tvInquiryMode, inquiryModeList);
                break;
            case R.id.tv_user:// 用户
                ContactSelectOption option = new ContactSelectOption();
                // Single choice with an empty filter list; onActivityResult keeps only the first
                // returned user.
                option.multi = false;
                option.filterList = new ArrayList<>();
                ContactSelectActivity.start(OrderStatisticsFilterActivity.this, REQUEST_CODE_USER, option);
                break;
            case R.id.tv_food:
                SelectFoodListActivity.start(this,params.getRestaurantInfoOid(),3,REQUEST_CODE_FOOD);
                break;
            case R.id.tv_submit:// 提交
                // Dates are read from the text fields only at submit, so until then the fields,
                // not params, hold them.
                params.setDinnerStartTime(tvStartDate.getText().toString());
                if (TextUtils.isEmpty(params.getDinnerStartTime())) {
                    showToast("请选择开始时间");
                    return;
                }
                params.setDinnerEndTime(tvEndDate.getText().toString());
                if (TextUtils.isEmpty(params.getDinnerEndTime())) {
                    showToast("请选择结束时间");
                    return;
                }
                if (TextUtils.isEmpty(params.inquiryMode)) {
                    showToast("请选择查询方式");
                    return;
                }
                // Any mode other than "1" goes to the by-food list.
                if ("1".equals(params.inquiryMode)) {
                    OrderStatisticsByUserListActivity.start(mContext, params);
                } else {
                    OrderStatisticsByFoodListActivity.start(mContext, params);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector changes nothing and leaves params as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_USER) {
                // An empty list leaves the previous user in place.
                ArrayList<UserInfo> checkedList = data.getParcelableArrayListExtra("RESULT_DATA_USER");
                if (checkedList.size() > 0) {
                    UserInfo userInfo = checkedList.get(0);
                    tvUser.setText(userInfo.name);
                    params.setCreateBy(userInfo.oid);
                    params.createByName = userInfo.name;
                }
            } else if (requestCode == REQUEST_CODE_FOOD) {
                RestaurantFoodInfo info = data.getParcelableExtra("select_info");
                // A result without this extra leaves the earlier food pick unchanged.
                if (info != null) {
                    tvFood.setText(info.name);
                    params.setRestaurantFoodOid(info.oid);
                    params.restaurantFoodName = info.name;
                }
            }
        }
    }
}
