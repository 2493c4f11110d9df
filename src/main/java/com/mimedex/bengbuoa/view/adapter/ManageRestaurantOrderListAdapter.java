/*
 * Lists restaurant orders for a manager using two row layouts chosen by reserveStatus: orders at
 * status 1 get a layout with accept and refuse buttons, and all others a processed layout with a
 * status label and order time. The two isForViewType checks are complementary, so each order
 * matches exactly one delegate. Both delegates end by calling baseInfo, which fills the fields the
 * layouts share (dinner time, food count, diners, dinner type, customer, up to four food photos)
 * and sets the row tap that opens the order details. Accept and refuse open the same confirm
 * screen and differ only in a boolean argument.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.StringUtil;
import com.mimedex.bengbuoa.view.restaurant.manage.ConfirmRefuseOrderActivity;
import com.mimedex.bengbuoa.view.restaurant.manage.ManageRestaurantOrderDetailsActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ManageRestaurantOrderListAdapter extends RvMuiltItemAdapter<RestaurantOrderInfo> {

    public ManageRestaurantOrderListAdapter(Context context, List<RestaurantOrderInfo> dataList) {
        super(context, dataList);

        addItemViewDelegate(new ItemViewDelegate<RestaurantOrderInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_restaurant_manage_order_wait_processed;
            }

            @Override
            public boolean isForViewType(RestaurantOrderInfo item, int i) {
                // Exactly one delegate claims each order: this one for reserveStatus 1, the one
                // below for every other value.
                return item.reserveStatus == 1;
            }

            @Override
            public void convert(ViewHolder holder, RestaurantOrderInfo item, int position) {

                // Accept passes true and refuse passes false to the same confirm screen, both
                // keyed by the order's oid.
                holder.getView(R.id.tv_accept).setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        ConfirmRefuseOrderActivity.start(mContext, item.oid, true);
                    }
                });
                holder.getView(R.id.tv_refuse).setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        ConfirmRefuseOrderActivity.start(mContext, item.oid, false);
                    }
                });

                // Called after the buttons are wired; it also sets the row's own click, which
                // opens the details screen rather than the confirm screen.
                baseInfo(holder, item);
            }
        });

        addItemViewDelegate(new ItemViewDelegate<RestaurantOrderInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_restaurant_manage_order_processed;
            }

            @Override
            public boolean isForViewType(RestaurantOrderInfo item, int i) {
                return item.reserveStatus != 1;
            }

            @Override
            public void convert(ViewHolder holder, RestaurantOrderInfo item, int position) {
                TextView tv_status = holder.getView(R.id.tv_status);
                // A reserveStatus at or below 2 draws the label selected and a higher one
                // unselected, so 2 is selected and 3 is not; status 1 never reaches this delegate.
                tv_status.setSelected(item.reserveStatus <= 2);

                tv_status.setText(item.getReserveStatusName());
                //下单时间
                holder.setText(R.id.tv_time, "下单时间：" + item.createTime);

                baseInfo(holder, item);
            }
        });
    }

    /**
     * 基础信息
     * @param holder
     * @param item
     */
    private void baseInfo(ViewHolder holder, RestaurantOrderInfo item) {
        //就餐时间
        holder.setText(R.id.tv_eat_time, "就餐时间：" + StringUtil.getTimeStrFromFormatStr("yyyy-MM-dd HH:mm ", item.dinnerTime) + item.getDinnerStatusName());
        //商品份数与就餐人数
        TextView tv_food_count = holder.getView(R.id.tv_food_count);
        // The item count line is always written first; the diner line is appended only for a
        // positive dinnerCount, so 3 items with 0 diners shows just "共3份商品".
        tv_food_count.setText(String.format("共%s份商品", item.totalFoodCount));
        if (item.dinnerCount > 0) {
            tv_food_count.append(String.format("\n就餐人数：%s人", item.dinnerCount));
        }
        holder.setText(R.id.tv_type, item.getDinnerTypeName());

        // Without a creator the customer text is cleared so a recycled row does not keep the
        // previous customer's name and phone.
        if (item.createUser != null) {
            holder.setText(R.id.tv_user_info, "订餐人：" + item.createUser.name + "\n手机号：" + item.createUser.phone);
        }else {
            holder.setText(R.id.tv_user_info, "");
        }

        ImageView iv_pic0 = holder.getView(R.id.iv_pic0);
        ImageView iv_pic1 = holder.getView(R.id.iv_pic1);
        ImageView iv_pic2 = holder.getView(R.id.iv_pic2);
        ImageView iv_pic3 = holder.getView(R.id.iv_pic3);
        //默认隐藏
        iv_pic0.setVisibility(View.INVISIBLE);
        iv_pic1.setVisibility(View.INVISIBLE);
        iv_pic2.setVisibility(View.INVISIBLE);
        iv_pic3.setVisibility(View.INVISIBLE);

        // All four thumbnails start INVISIBLE, which keeps their space in the row. One is then
        // shown per food entry in list order, so 2 foods show pic0 and pic1 and leave pic2 and
        // pic3 hidden. Entries past the fourth are not shown, and a null list leaves all four
        // hidden.
        if (item.restaurantOrderFoodList != null) {
            if (item.restaurantOrderFoodList.size() > 0) {
                iv_pic0.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(mContext, iv_pic0, item.restaurantOrderFoodList.get(0).getMainPhotoUrl());
            }
            if (item.restaurantOrderFoodList.size() > 1) {
                iv_pic1.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(mContext, iv_pic1, item.restaurantOrderFoodList.get(1).getMainPhotoUrl());
            }
            if (item.restaurantOrderFoodList.size() > 2) {
                iv_pic2.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(mContext, iv_pic2, item.restaurantOrderFoodList.get(2).getMainPhotoUrl());
            }
            if (item.restaurantOrderFoodList.size() > 3) {
                iv_pic3.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(mContext, iv_pic3, item.restaurantOrderFoodList.get(3).getMainPhotoUrl());
            }
        }

        // Set here instead of in each delegate, so both row types open the same order details
        // screen by oid.
        holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                ManageRestaurantOrderDetailsActivity.start(mContext, item.oid);
            }
        });
    }
}
