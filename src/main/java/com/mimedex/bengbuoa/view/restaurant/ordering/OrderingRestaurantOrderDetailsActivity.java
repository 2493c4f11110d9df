/*
 * Shows one restaurant meal order on screen. It reads an order id from the launching Intent, asks
 * the API for that order for the current user, and fills the screen from the returned
 * RestaurantOrderInfo. onCreate binds the views, then initView stores the id, then getOrderDetails
 * starts the request. That order matters because the request reads orderOid and its callback
 * writes into the bound views. The success callback fills the status header, one row per ordered
 * food, the total, a label/value list of order facts and the remark text, and only then shows the
 * scroll root.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 订餐 - 餐厅订单详情页
 */
public class OrderingRestaurantOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_restaurant_name)
    TextView tvRestaurantName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.llGoods)
    LinearLayout llGoods;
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
    @BindView(R.id.tvLook)
    TextView tvLook;
    @BindView(R.id.flLook)
    FrameLayout flLook;


    /**
     * Set once in initView from the "restaurant_order_oid" extra and read by getOrderDetails; it
     * is null if the launcher supplied no such extra.
     */
    String orderOid;//订单id;


    /**
     * Plain launch from an Activity context; the extra key here must match the one initView reads.
     */
    public static void start(Context context, String restaurantOrderOid) {
        Intent intent = new Intent(context, OrderingRestaurantOrderDetailsActivity.class);
        intent.putExtra("restaurant_order_oid", restaurantOrderOid);
        context.startActivity(intent);
    }

    /**
     * For callers without an Activity context, which need FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP
     * removes the activities above an existing copy of this screen, and without SINGLE_TOP that
     * copy is recreated, so onCreate runs again and loads the new order id.
     */
    public static void startNewTask(Context context, String restaurantOrderOid) {
        Intent intent = new Intent(context, OrderingRestaurantOrderDetailsActivity.class);
        intent.putExtra("restaurant_order_oid", restaurantOrderOid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordering_restaurant_order_details);
        // Binding must come before initView and the request, since every @BindView field is null
        // until this call.
        ButterKnife.bind(this);
        initView();
        // Runs after initView so that orderOid is already set when the request is built.
        getOrderDetails();
    }


    private void initView() {
        // The activity itself is passed as the top bar's click listener.
        topbar.setTopBarClickListener(this);

        orderOid = getIntent().getStringExtra("restaurant_order_oid");
    }

    private void getOrderDetails() {
        // The loading indicator is dismissed in each of the three callbacks below, whichever one
        // runs.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .getOrderDetails(app.getUserOid(), orderOid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<RestaurantOrderInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<RestaurantOrderInfo> data) {
                        disMissLoadingView();
                        RestaurantOrderInfo orderInfo = data.obj;
                        //设置状态和餐厅
                        tvRestaurantName.setText(orderInfo.restaurantName);
                        tvStatus.setText(orderInfo.getClientReserveStatusName());
                        // The selected state is on for reserveStatus 2 or below and off above it;
                        // for example, status 1 is selected and status 3 is not.
                        tvStatus.setSelected(orderInfo.reserveStatus <= 2);

                        // Only status 2 shows the meal code entry. The listener captures orderInfo
                        // and passes the whole order to MealCodeActivity, and no branch here hides
                        // flLook again.
                        if (orderInfo.reserveStatus==2){
                            flLook.setVisibility(View.VISIBLE);
                            tvLook.setOnClickListener(new NoDoubleClicksListener() {
                                @Override
                                public void noDoubleClick(View v) {
                                    MealCodeActivity.start(mContext, orderInfo);
                                }
                            });
                        }

                        // The remark row is hidden for status 1 alone. Every other status shows
                        // it, with "无" when there is no refusal reason.
                        if(orderInfo.reserveStatus==1){
                            rlRemark.setVisibility(View.GONE);//拒绝原因不显示
                        }else{
                            rlRemark.setVisibility(View.VISIBLE);//其他情况显示
                        }
                        //设置列表
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(58));
                        // Clears earlier rows so a repeated load rebuilds the list instead of
                        // appending to it. One 58dp LayoutParams instance is shared by every food
                        // row.
                        llGoods.removeAllViews();
                        for (RestaurantFoodInfo food : orderInfo.restaurantOrderFoodList) {
                            // Inflated with a null parent, so each row's size comes from the
                            // params passed to addView below.
                            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_food_info, null);
                            ImageView iv_pic = itemView.findViewById(R.id.iv_pic);
                            TextView tv_name = itemView.findViewById(R.id.tv_name);
                            TextView tv_count = itemView.findViewById(R.id.tv_count);
                            TextView tv_price = itemView.findViewById(R.id.tv_price);
                            ImageUtil.loadImage(mContext, iv_pic, food.getMainPhotoUrl());
                            tv_name.setText(food.name);
                            tv_count.setText(String.format("x%s", food.count));
                            // The line total is count times price in BigDecimal. For example,
                            // count 3 and price 12.5 give 37.5, shown as "¥ 37.50". setScale(2)
                            // has no rounding mode, so a product with more than two decimal places
                            // throws ArithmeticException.
                            tv_price.setText(String.format("¥ %s", new BigDecimal(food.count).multiply(new BigDecimal(food.price)).setScale(2).toPlainString()));
                            llGoods.addView(itemView, params);
                        }
                        //设置总价
                        tvTotalPrice.setText(String.format("¥ %s", orderInfo.totalPrice));

                        //设置下方内容列表
                        List<OrderDetailsContentInfo> detailList = new ArrayList<>();
                        // Rows appear in the order they are added. dinnerTime feeds two rows, once
                        // formatted as a date and once as hours and minutes.
                        detailList.add(new OrderDetailsContentInfo("下单时间：", orderInfo.createTime));
                        detailList.add(new OrderDetailsContentInfo("就餐日期：", StringUtil.getTimeStrFromFormatStr("yyyy-MM-dd", orderInfo.dinnerTime)));
                        detailList.add(new OrderDetailsContentInfo("餐别：", orderInfo.getDinnerStatusName()));
                        detailList.add(new OrderDetailsContentInfo("预计就餐时间：", StringUtil.getTimeStrFromFormatStr("HH:mm", orderInfo.dinnerTime)));
                        detailList.add(new OrderDetailsContentInfo("就餐方式：", orderInfo.getDinnerTypeName()));
                        detailList.add(new OrderDetailsContentInfo("就餐人数：", orderInfo.getDinnerCountName()));
                        // The receiver and acceptance-time rows exist only when updateUser is set,
                        // and the receiver row also carries an avatar URL.
                        if (orderInfo.updateUser != null) {
                            detailList.add(new OrderDetailsContentInfo("接单人：", orderInfo.updateUser.name, orderInfo.updateUser.getAvatar()));
                            detailList.add(new OrderDetailsContentInfo("接单时间：", orderInfo.updateTime));
                        }
                        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(49));
                        llContent.removeAllViews();
                        for (OrderDetailsContentInfo detail : detailList) {
                            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_list_order_details_content, null);
                            TextView tv_tip = itemView.findViewById(R.id.tv_tip);
                            TextView tv_content = itemView.findViewById(R.id.tv_content);
                            tv_tip.setText(detail.name);
                            tv_content.setText(detail.content);
                            // The avatar row is found by its label text, so this string must match
                            // the label used when the receiver row was added. The avatar view in
                            // other rows is not touched.
                            if (detail.name.equals("接单人：")) {
                                ImageView iv_avatar = itemView.findViewById(R.id.iv_avatar);
                                iv_avatar.setVisibility(View.VISIBLE);
                                ImageUtil.loadCircleImage(mContext, iv_avatar, detail.avatar);
                            }
                            llContent.addView(itemView, contentParams);
                        }

                        //设置拒绝原因
                        if (TextUtils.isEmpty(orderInfo.reserveRefuseReason)) {
                            tvRemark.setText("无");
                        } else {
                            tvRemark.setText(orderInfo.reserveRefuseReason);
                        }

                        // The root is shown only after every section is filled; neither error
                        // callback reaches this line.
                        nsvRoot.setVisibility(View.VISIBLE);
                    }

                    // Error reply handled on the success-side action: after the base handling it
                    // dismisses loading and shows the message, and the screen content is left as
                    // it was.
                    @Override
                    public void onError(int errCode, String errMessage) {
                        super.onError(errCode, errMessage);
                        disMissLoadingView();
                        showToast(errMessage);
                    }
                }, new ApiFailAction() {
                    // The failure path from ApiFailAction receives only a message and handles it
                    // the same way as onError.
                    @Override
                    public void onFail(String errMessage) {
                        super.onFail(errMessage);
                        disMissLoadingView();
                        showToast(errMessage);
                    }
                })
        );
    }

}
