/*
 * Shows the checkout screen for a canteen meal order. It reads a SubmitMenuFoodInfo from the
 * launching intent, lists each food with its line price, and seeds an OrderingRestaurantParams
 * with the user oid, the restaurant oid and a food string. Two date/time dialogs and one shared
 * SingleSelectPopWindow let the user pick date, time, meal period, dining mode and headcount, and
 * each pick updates the text views and params together. Pressing submit opens a confirmation
 * dialog only if params.isNotEmpty accepts the date and time text. Only the dialog's confirm
 * callback runs submit(), which posts params, opens the new order's details and finishes with
 * RESULT_OK.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.model.SubmitMenuFoodInfo;
import com.mimedex.bengbuoa.model.param.OrderingRestaurantParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.DateUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.ConfirmationInformationDialog;
import com.mimedex.bengbuoa.widget.SelectDateTimeDialog;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 食堂 - 下单
 */
public class OrderingRestaurantSubmitOrderActivity extends BaseActivity{

  /**
   * Intent extra key shared by start() and initView(); if the extra is absent, getParcelableExtra
   * returns null and initView fails on submitInfo.name.
   */
  private static final String SUBMIT_INFO = "submit_info";

  /**
   * The caller only sees RESULT_OK after a successful submit, because setResult is called nowhere
   * else; backing out gives Android's default RESULT_CANCELED.
   */
  public static void start(Activity activity, SubmitMenuFoodInfo submitInfo, int requestCode) {
    Intent i = new Intent(activity, OrderingRestaurantSubmitOrderActivity.class);
    i.putExtra(SUBMIT_INFO, submitInfo);
    activity.startActivityForResult(i, requestCode);
  }

  @BindView(R.id.topbar) TopBar topbar;
  @BindView(R.id.tv_restaurant_name) TextView tvRestaurantName;
  @BindView(R.id.llGoods) LinearLayout llGoods;
  @BindView(R.id.text_total) TextView textTotal;
  @BindView(R.id.tv_total_price) TextView tvTotalPrice;
  @BindView(R.id.tv_meal_date) TextView tvMealDate;
  @BindView(R.id.tv_meal_morn) TextView tvMealMorn;
  @BindView(R.id.tv_meal_time) TextView tvMealTime;
  @BindView(R.id.tv_meal_type) TextView tvMealType;
  @BindView(R.id.tv_meal_people) TextView tvMealPeople;
  @BindView(R.id.tvSubmit) TextView tvSubmit;
  @BindView(R.id.flSubmit) FrameLayout flSubmit;

  /**
   * Its restaurantFoodList drives both the food rows and the food string sent to the server.
   */
  SubmitMenuFoodInfo submitInfo;
  /**
   * Built up as the user picks; besides the codes sent to the server, its name fields hold the
   * labels used in the confirmation text.
   */
  OrderingRestaurantParams params = new OrderingRestaurantParams();
  // 选择日期
  SelectDateTimeDialog selectDateDialog;
  // 选择时间
  SelectDateTimeDialog selectTimeDialog;
  // 选择餐别、就餐方式、就餐人数
  SingleSelectPopWindow singleSelectPopWindow;
  ConfirmationInformationDialog confirmationInformationDialog;

  /**
   * Option lists for the shared pop window; each ParentCodeInfo pairs the code written to params
   * with the label shown.
   */
  List<ParentCodeInfo> mealMornList = new ArrayList<>();
  List<ParentCodeInfo> mealTypeList = new ArrayList<>();
  List<ParentCodeInfo> mealPeopleList = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ordering_restaurant_submit_order);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    topbar.setTopBarClickListener(this);
    submitInfo = getIntent().getParcelableExtra(SUBMIT_INFO);

    tvRestaurantName.setText(submitInfo.name);
    // The total is shown as passed in; it is not recomputed from the row prices below.
    tvTotalPrice.setText(String.format("¥ %s", submitInfo.totalPrice));

    params.setUserOid(app.getUserOid());
    params.setRestaurantInfoOid(submitInfo.oid);

    StringBuilder stringBuilder = new StringBuilder();
    // Every food row gets full width and a fixed 58dp height, converted to pixels.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(58));
    llGoods.removeAllViews();
    for (RestaurantFoodInfo goodInfo : submitInfo.restaurantFoodList) {
      View childView = LayoutInflater.from(mContext).inflate(R.layout.layout_food_info, null);
      ImageView iv_pic = childView.findViewById(R.id.iv_pic);
      TextView tv_name = childView.findViewById(R.id.tv_name);
      TextView tv_count = childView.findViewById(R.id.tv_count);
      TextView tv_price = childView.findViewById(R.id.tv_price);

      ImageUtil.loadImage(mContext, iv_pic, goodInfo.getMainPhotoUrl());
      tv_name.setText(goodInfo.name);
      tv_count.setText(String.format("x%s", goodInfo.count));
      // The line price is count × price at scale 2, e.g. count 3 and price 4.5 give "¥ 13.50";
      // setScale(2) has no rounding mode, so the product must need no more than two decimals or it
      // throws ArithmeticException.
      String price = String.format("¥ %s", new BigDecimal(goodInfo.count).multiply(new BigDecimal(goodInfo.price)).setScale(2).toPlainString());
      tv_price.setText(price);

      llGoods.addView(childView, layoutParams);

      // 拼接 "oid":count 形式的菜品数量
      if (CommonUtil.isNotEmpty(stringBuilder.toString())) {
        // A comma goes before every entry but the first, and no braces are added, so foods a×2 and
        // b×1 give "a":2,"b":1.
        stringBuilder.append(",");
      }
      stringBuilder.append("\"");
      stringBuilder.append(goodInfo.oid);
      stringBuilder.append("\":");
      stringBuilder.append(goodInfo.count);
    }
    // Set once, since the food list cannot change on this screen.
    params.setFood(stringBuilder.toString());

    // The date defaults to today; meal period, time, dining mode and headcount stay unset until
    // picked.
    tvMealDate.setText(DateUtil.getCurrentDate());
    selectDateDialog = new SelectDateTimeDialog(mContext, 2);
    // The listeners only update the text views; the date and time are read back from them when
    // submit is pressed.
    selectDateDialog.setOnSelectDateTimeListener(e -> tvMealDate.setText(e));

    selectTimeDialog = new SelectDateTimeDialog(mContext, 3);
    selectTimeDialog.setOnSelectDateTimeListener(e -> tvMealTime.setText(e));

    // One pop window serves all three pickers, and the anchor view passed to showPopupWindow tells
    // the block below which field was chosen.
    singleSelectPopWindow = new SingleSelectPopWindow(mContext);

    mealMornList.add(new ParentCodeInfo("1", "早餐"));
    mealMornList.add(new ParentCodeInfo("2", "午餐"));
    mealMornList.add(new ParentCodeInfo("3", "晚餐"));

    mealTypeList.add(new ParentCodeInfo("1", "食堂"));
    mealTypeList.add(new ParentCodeInfo("2", "打包"));

    // Headcount options 1 to 30, each with code "n" and label "n人".
    for (int i = 1; i <= 30; i++) {
      mealPeopleList.add(new ParentCodeInfo(i+"", i + "人"));
    }

    // Matches the anchor by reference against the three text views, so it must receive the same
    // view that onClick passed to showPopupWindow.
    singleSelectPopWindow.setViewBlock((view, info) -> {
      if (view == tvMealMorn) {
        tvMealMorn.setText(info.getShowName());
        params.dinnerStatusName = info.getShowName();
        params.setDinnerStatus(info.getShowCode());
        // Choosing a meal period also presets the expected time (1 → 07:00, 2 → 12:00, 3 → 17:30)
        // and overwrites any time picked earlier; the time dialog can still change it afterwards.
        switch (info.getShowCode()) {
          case "1":
            tvMealTime.setText("07:00");
            break;
          case "2":
            tvMealTime.setText("12:00");
            break;
          case "3":
            tvMealTime.setText("17:30");
            break;
        }
      } else if (view == tvMealType) {
        tvMealType.setText(info.getShowName());
        params.dinnerTypeName = info.getShowName();
        params.setDinnerType(info.getShowCode());
      } else if (view == tvMealPeople) {
        tvMealPeople.setText(info.getShowName());
        params.dinnerCountName = info.getShowName();
        params.setDinnerCount(info.getShowCode());
      }
      return null;
    });

    // The order is sent only from this confirm callback, after the user has seen the summary.
    confirmationInformationDialog = new ConfirmationInformationDialog(mContext);
    confirmationInformationDialog.setOnConfirmListener(new ConfirmationInformationDialog.OnConfirmListener() {
      @Override public void onConfirm() {
        submit();
      }
    });
  }

  @OnClick({R.id.tv_meal_date, R.id.tv_meal_morn, R.id.tv_meal_time, R.id.tv_meal_type, R.id.tv_meal_people, R.id.tvSubmit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_meal_date:
        autoSize();
        selectDateDialog.show();
        break;
      case R.id.tv_meal_morn:
        singleSelectPopWindow.showPopupWindow(tvMealMorn, mealMornList);
        break;
      case R.id.tv_meal_time:
        autoSize();
        selectTimeDialog.show();
        break;
      case R.id.tv_meal_type:
        singleSelectPopWindow.showPopupWindow(tvMealType, mealTypeList);
        break;
      case R.id.tv_meal_people:
        singleSelectPopWindow.showPopupWindow(tvMealPeople, mealPeopleList);
        break;
      case R.id.tvSubmit:
        // The summary is built only when isNotEmpty accepts the date and time; it uses the labels
        // stored in params, not the codes.
        if (params.isNotEmpty(tvMealDate.getText().toString(), tvMealTime.getText().toString())) {
          StringBuilder builder = new StringBuilder();
          builder.append("就餐日期：").append(tvMealDate.getText().toString());
          builder.append("\n餐别：").append(params.dinnerStatusName);
          builder.append("\n预计就餐时间：").append(tvMealTime.getText().toString());
          builder.append("\n就餐方式：").append(params.dinnerTypeName);
          // Headcount is the one line the summary leaves out when nothing was picked.
          if (CommonUtil.isNotEmpty(params.dinnerCountName)) {
            builder.append("\n就餐人数：").append(params.dinnerCountName);
          }
          autoSize();
          confirmationInformationDialog.show("确认信息", builder.toString());
        }
        break;
      default:
        break;
    }
  }

  private void submit() {
    // The loading view shown here is dismissed in each of the three outcomes below.
    showLoading();
    addSubscribe(ApiManger.getInstance().getApiService().submitRestaurantOrder(params)
        .doOnNext(base -> {
          if (base.result == 1) {
            CacheHelper.insertAudit("订餐");
          }
        })
        .compose(RxUtil.normalSchedulers())
        .subscribe(new ApiSuccessAction<ResultBase<RestaurantOrderInfo>>() {
          @Override public void onSuccess(ResultBase<RestaurantOrderInfo> base) {
            disMissLoadingView();
            showToast(base.msg);
            // 传给 详情页选中的oid
            OrderingRestaurantOrderDetailsActivity.start(mContext, base.obj.oid);
            setResult(Activity.RESULT_OK);
            finish();
          }

          // On a server error or failure the screen stays open, so the user can confirm and submit
          // again.
          @Override public void onError(int code, String message) {
            super.onError(code, message);
            disMissLoadingView();
            showToast(message);
          }
        }, new ApiFailAction() {
          // Network or other failures are handled the same way: hide loading, show the message,
          // keep the screen open.
          @Override public void onFail(String msg) {
            super.onFail(msg);
            disMissLoadingView();
            showToast(msg);
          }
        }));
  }

}
