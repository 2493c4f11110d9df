/*
 * Shows a diner's restaurant orders in a RecyclerView, with one row layout for every item. The
 * single delegate fills each row with the restaurant name, the formatted dinner time, the total
 * price and the creation time, and styles the status label from reserveStatus. Orders in status 2
 * also show a meal-code button, which opens MealCodeActivity with the whole order. Tapping
 * anywhere else on the row opens the order details screen, passing only the order's oid.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.StringUtil;
import com.mimedex.bengbuoa.view.restaurant.ordering.MealCodeActivity;
import com.mimedex.bengbuoa.view.restaurant.ordering.OrderingRestaurantOrderDetailsActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyRestaurantOrderListAdapter extends RvMuiltItemAdapter<RestaurantOrderInfo> {

    public MyRestaurantOrderListAdapter(Context context, List<RestaurantOrderInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<RestaurantOrderInfo>() {
            @Override
            public boolean isForViewType(RestaurantOrderInfo o, int i) {
                // This always returns true, so every order uses this one layout and no second
                // delegate is needed.
                return true;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_my_restaurant_order;
            }

            @Override
            public void convert(ViewHolder holder, final RestaurantOrderInfo item, int i) {
                TextView tvMealCode = holder.getView(R.id.tv_meal_code);
                holder.setText(R.id.tv_name, item.restaurantName);//名字
                holder.setText(R.id.tv_eat_time, "就餐时间：" + StringUtil.getTimeStrFromFormatStr("yyyy-MM-dd HH:mm ", item.dinnerTime));
                holder.setText(R.id.tv_total_price, "总价：¥ " + item.totalPrice);
                holder.setText(R.id.tv_order_time, "下单时间：" + item.createTime);
                TextView tvStatus = holder.getView(R.id.tv_status);
                // Statuses 2 and below draw the label in its selected state and higher statuses
                // draw it unselected. For example, reserveStatus 1 gives a selected label and 3
                // gives an unselected one.
                tvStatus.setSelected(item.reserveStatus<=2);
                tvStatus.setText(item.getClientReserveStatusName());
                // Visibility is set in both branches because recycled rows keep the previous
                // item's state. Only status 2 shows the meal-code button.
                if (item.reserveStatus==2){
                    tvMealCode.setVisibility(View.VISIBLE);
                }else {
                    tvMealCode.setVisibility(View.GONE);
                }
                // Both listeners are rebound on every bind, so a recycled row opens the order it
                // now shows rather than the one it showed before.
                tvMealCode.setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View view) {
                        MealCodeActivity.start(mContext,item);
                    }
                });
                holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View view) {
                        OrderingRestaurantOrderDetailsActivity.start(mContext,item.oid);
                    }
                });
            }
        });
    }
}
