/*
 * Lists restaurant dishes in swipe-menu rows whose revealed button either enables or disables a
 * dish. The isDisable flag passed at construction fixes the button's label and color for the whole
 * adapter: true gives the enable button in the theme's primary color, false gives the disable
 * button in red. Taps go to one OnDisableClickListener, which may be set after construction
 * because it is read only when a click happens.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.ThemeUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DisableFoodListAdapter extends RvMuiltItemAdapter<RestaurantFoodInfo> {
    /**
     * Read at click time by every row, so setting it later still affects rows already bound; when
     * it is null, taps do nothing.
     */
    OnDisableClickListener mOnDisableClickListener;

    public DisableFoodListAdapter(Context context, List<RestaurantFoodInfo> data, boolean isDisable) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<RestaurantFoodInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_food_disable;
            }

            @Override
            public boolean isForViewType(RestaurantFoodInfo item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, final RestaurantFoodInfo item, int position) {
                ImageUtil.loadImage(mContext, (ImageView) holder.getView(R.id.iv_pic), item.getMainPhotoUrl());
                holder.setText(R.id.tv_name, item.name);
                holder.setText(R.id.tv_introduction, item.getMainMaterials());
                // The price's string form goes after the yen sign and a space, for example a price
                // of 12.5 shows as ¥ 12.5.
                holder.setText(R.id.tv_price, String.format("¥ %s", item.price));

                final SwipeMenuLayout smlayout = holder.getView(R.id.smlayout);
                TextView tvDisable = holder.getView(R.id.tv_disable);
                // isDisable is captured from the constructor, so one adapter instance shows the
                // same action on every row.
                if (isDisable) {
                    tvDisable.setBackgroundColor(ContextCompat.getColor(mContext, ThemeUtil.getColorPrimary(context)));
                    tvDisable.setText("启用");
                } else {
                    tvDisable.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red_ef4646));
                    tvDisable.setText("停用");
                }

                tvDisable.setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        // The swipe menu closes only after the listener is told, and only if one
                        // is set; with no listener the menu stays open.
                        if (mOnDisableClickListener != null) {
                            mOnDisableClickListener.onDisableClick(item);
                            smlayout.smoothClose();
                        }
                    }
                });

                // Tapping the row body and tapping the edit button both call onFoodClick with the
                // same item.
                holder.getView(R.id.rl_food).setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        if (mOnDisableClickListener != null) {
                            mOnDisableClickListener.onFoodClick(item);
                        }
                    }
                });

                holder.getView(R.id.tv_edit).setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        if (mOnDisableClickListener != null) {
                            mOnDisableClickListener.onFoodClick(item);
                        }
                    }
                });
            }
        });

    }

    public void setOnDisableClickListener(OnDisableClickListener onDisableClickListener) {
        mOnDisableClickListener = onDisableClickListener;
    }

    /**
     * Callbacks for a row: onDisableClick for the swipe button, onFoodClick for the row body or
     * the edit button.
     */
    public interface OnDisableClickListener {
        void onDisableClick(RestaurantFoodInfo foodInfo);

        void onFoodClick(RestaurantFoodInfo foodInfo);
    }
}
