/*
 * Shows one restaurant order to the restaurant side: it reads the order id from the launching
 * Intent, fetches that order from the API and fills the header, food rows, detail rows and remark
 * from the reply. onCreate binds the views, registers for bus events, reads the id in initView and
 * only then calls getOrderDetails, because the request sends orderOid. For a pending order (status
 * 1), the accept and refuse buttons open ConfirmRefuseOrderActivity. An "update_order_info" event
 * on the bus reloads the whole page, so every container is cleared before it is rebuilt.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.OrderDetailsContentInfo;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.StringUtil;
import com.mimedex.bengbuoa.widget.TopBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 商家管理 - 订单详情页
 * */
public class ManageRestaurantOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_restaurant_name)
    TextView tvRestaurantName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.llGoods)
    LinearLayout llGoods;
    @BindView(R.id.text_meal_code)
    TextView textMealCode;
    @BindView(R.id.tv_meal_code)
    TextView tvMealCode;
    @BindView(R.id.text_total)
    TextView textTotal;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.rl_remark)
    RelativeLayout rlRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.nsvRoot)
    ScrollView nsvRoot;
    @BindView(R.id.tvAccept)
    TextView tvAccept;
    @BindView(R.id.tvRefuse)
    TextView tvRefuse;
    @BindView(R.id.flBottom)
    FrameLayout flBottom;

    /**
     * Set in initView from the Intent extra "restaurant_order_oid", and null if the extra was
     * absent; it is passed unchanged to the order request.
     */
    String orderOid;//订单id

    /**
     * Opens the page from an Activity context; the extra key must match the one initView reads.
     */
    public static void start(Context context, String orderOid) {
        Intent intent = new Intent(context, ManageRestaurantOrderDetailsActivity.class);
        intent.putExtra("restaurant_order_oid", orderOid);
        context.startActivity(intent);
    }

    /**
     * For callers that may not be an Activity context, where starting an Activity needs
     * FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP closes any activities sitting above an instance of this
     * page that is already in the task.
     */
    public static void startNewTask(Context context, String orderOid) {
        Intent intent = new Intent(context, ManageRestaurantOrderDetailsActivity.class);
        intent.putExtra("restaurant_order_oid", orderOid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_restaurant_order_details);
        ButterKnife.bind(this);
        // Registered before the first load and paired with unRegisterBus in onDestroy, so
        // updateDetails gets events only while the page exists.
        registerBus();

        // initView must run first, since it sets orderOid, which getOrderDetails sends.
        initView();
        getOrderDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBus();
    }

    private void initView() {
        // The activity itself serves as the top bar's click listener.
        topbar.setTopBarClickListener(this);

        Intent intent = getIntent();
        orderOid = intent.getStringExtra("restaurant_order_oid");
    }

    /**
     * Shows the loading view, requests the order for the current user and orderOid on the RxUtil
     * schedulers, and keeps the subscription through addSubscribe. Success, API error and failure
     * all dismiss the loading view, and both error paths toast the message. updateDetails calls
     * this again, so each render must replace what the last one drew.
     */
    private void getOrderDetails() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getOrderDetails(app.getUserOid(), orderOid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<RestaurantOrderInfo>>() {
                               @Override
                               public void onSuccess(ResultBase<RestaurantOrderInfo> resultBase) {
                                   disMissLoadingView();
                                   RestaurantOrderInfo orderInfo = resultBase.obj;

                                   tvRestaurantName.setText(orderInfo.restaurantName);
                                   tvStatus.setText(orderInfo.getReserveStatusName());
                                   // Status 1: the remark is hidden and the accept/refuse bar is
                                   // shown. Both buttons open ConfirmRefuseOrderActivity with the
                                   // order oid, passing true for accept and false for refuse; the
                                   // listeners are set again on each reload.
                                   if (orderInfo.reserveStatus == 1) {
                                       rlRemark.setVisibility(View.GONE);
                                       flBottom.setVisibility(View.VISIBLE);
                                       tvAccept.setOnClickListener(new NoDoubleClicksListener() {
                                           @Override
                                           public void noDoubleClick(View v) {
                                               ConfirmRefuseOrderActivity.start(mContext, orderInfo.oid, true);
                                           }
                                       });
                                       tvRefuse.setOnClickListener(new NoDoubleClicksListener() {
                                           @Override
                                           public void noDoubleClick(View v) {
                                               ConfirmRefuseOrderActivity.start(mContext, orderInfo.oid, false);
                                           }
                                       });
                                   } else {
                                       // Any other status hides the bar and shows the remark row,
                                       // which holds the refuse reason or 无.
                                       flBottom.setVisibility(View.GONE);
                                       rlRemark.setVisibility(View.VISIBLE);
                                   }
                                   // The meal code label and value appear only for status 2.
                                   if (orderInfo.reserveStatus == 2) {
                                       textMealCode.setVisibility(View.VISIBLE);
                                       tvMealCode.setVisibility(View.VISIBLE);
                                       tvMealCode.setText(orderInfo.dinnerCode);
                                   } else {
                                       textMealCode.setVisibility(View.GONE);
                                       tvMealCode.setVisibility(View.GONE);
                                   }
                                   // Each food row is 58dp tall and fills the width; one params
                                   // object is shared by every row added in the loop.
                                   LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(58));
                                   // Cleared first so that a reload does not append new rows after
                                   // the old ones.
                                   llGoods.removeAllViews();
                                   for (RestaurantFoodInfo info : orderInfo.restaurantOrderFoodList) {
                                       // Inflated without a parent; the row's size comes from the
                                       // layoutParams passed to addView.
                                       View view = LayoutInflater.from(mContext).inflate(R.layout.layout_food_info, null);
                                       ImageView ivPic = view.findViewById(R.id.iv_pic);
                                       TextView tvName = view.findViewById(R.id.tv_name);
                                       TextView tvCount = view.findViewById(R.id.tv_count);
                                       TextView tvPrice = view.findViewById(R.id.tv_price);

                                       ImageUtil.loadImage(mContext, ivPic, info.getMainPhotoUrl());
                                       tvName.setText(info.name);
                                       tvCount.setText(String.format("x%s", info.count));
                                       // The line price is count times unit price shown with two
                                       // decimals, e.g. count 3 and price 12.5 give ¥ 37.50.
                                       tvPrice.setText(String.format("¥ %s", new BigDecimal(info.count).multiply(new BigDecimal(info.price)).setScale(2).toPlainString()));
                                       llGoods.addView(view, layoutParams);
                                   }
                                   // The total is shown exactly as the server sent it and is not
                                   // summed from the rows above.
                                   tvTotalPrice.setText(String.format("¥ %s", orderInfo.totalPrice));

                                   // Label/value rows are built in display order; the 接单人 and 接单时间
                                   // rows are added only when updateUser is present.
                                   List<OrderDetailsContentInfo> orderDetailsContentInfoList = new ArrayList<>();
                                   orderDetailsContentInfoList.add(new OrderDetailsContentInfo("下单时间：", orderInfo.createTime));
                                   // dinnerTime feeds two rows: its date part here and its clock
                                   // part two rows below.
                                   orderDetailsContentInfoList.add(new OrderDetailsContentInfo("就餐日期：", StringUtil.getTimeStrFromFormatStr("yyyy-MM-dd", orderInfo.dinnerTime)));
                                   orderDetailsContentInfoList.add(new OrderDetailsContentInfo("餐别：", orderInfo.getDinnerStatusName()));
                                   orderDetailsContentInfoList.add(new OrderDetailsContentInfo("预计就餐时间：", StringUtil.getTimeStrFromFormatStr("HH:mm", orderInfo.dinnerTime)));//只取时间部分
                                   orderDetailsContentInfoList.add(new OrderDetailsContentInfo("就餐方式：", orderInfo.getDinnerTypeName()));
                                   orderDetailsContentInfoList.add(new OrderDetailsContentInfo("就餐人数：", orderInfo.getDinnerCountName()));
                                   orderDetailsContentInfoList.add(new OrderDetailsContentInfo("订餐人：", orderInfo.getUserName(), orderInfo.getUserAvatar()));
                                   orderDetailsContentInfoList.add(new OrderDetailsContentInfo("手机号码：", orderInfo.getUserTel()));
                                   if (orderInfo.updateUser != null) {
                                       orderDetailsContentInfoList.add(new OrderDetailsContentInfo("接单人：", orderInfo.updateUser.name, orderInfo.updateUser.getAvatar()));
                                       orderDetailsContentInfoList.add(new OrderDetailsContentInfo("接单时间：", orderInfo.updateTime));
                                   }

                                   // Detail rows get a new 49dp-high params object instead of the
                                   // food rows' 58dp.
                                   layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(49));
                                   llContent.removeAllViews();
                                   for (OrderDetailsContentInfo info : orderDetailsContentInfoList) {
                                       View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_order_details_content, null);
                                       TextView tvTip = view.findViewById(R.id.tv_tip);
                                       TextView tvContent = view.findViewById(R.id.tv_content);
                                       tvTip.setText(info.name);
                                       tvContent.setText(info.content);
                                       // Rows are matched by their label text, so only the 订餐人 and
                                       // 接单人 rows show a circular avatar; changing those labels
                                       // above would drop the avatar.
                                       if (info.name.equals("订餐人：") || info.name.equals("接单人：")) {
                                           ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
                                           ivAvatar.setVisibility(View.VISIBLE);
                                           ImageUtil.loadCircleImage(mContext, ivAvatar, info.avatar);
                                       }
                                       llContent.addView(view, layoutParams);
                                   }

                                   // A null or empty refuse reason shows 无.
                                   if (TextUtils.isEmpty(orderInfo.reserveRefuseReason)) {
                                       tvRemark.setText("无");
                                   } else {
                                       tvRemark.setText(orderInfo.reserveRefuseReason);
                                   }
                                   // The scroll view is made visible only on success, after every
                                   // section is filled.
                                   nsvRoot.setVisibility(View.VISIBLE);
                               }

                               @Override
                               public void onError(int code, String errorMsg) {
                                   // The base action's handling runs first, then the loading view
                                   // is hidden and the message is toasted.
                                   super.onError(code, errorMsg);
                                   disMissLoadingView();
                                   showToast(errorMsg);
                               }
                           }
                        , new ApiFailAction() {
                            @Override
                            public void onFail(String errorMsg) {
                                super.onFail(errorMsg);
                                disMissLoadingView();
                                showToast(errorMsg);
                            }
                        }));
    }

    /**
     * Runs on the main thread because getOrderDetails updates views; events with other keys are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDetails(Event<String> event) {//收到更新事件后重新加载订单详情
        if ("update_order_info".equals(event.key)) {
            getOrderDetails();
        }
    }
}
