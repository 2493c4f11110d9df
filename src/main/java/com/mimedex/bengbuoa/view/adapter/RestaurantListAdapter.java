/*
 * Shows restaurants as rows with a picture and a name, using one layout for every item. The
 * picture is always requested through ImageUtil.loadImage with the restaurant's main photo, and
 * the image view is never hidden.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.RestaurantInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RestaurantListAdapter extends RvMuiltItemAdapter<RestaurantInfo> {

    public RestaurantListAdapter(Context context, List<RestaurantInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<RestaurantInfo>() {
            @Override
            public boolean isForViewType(RestaurantInfo o, int i) {
                // A single delegate serves every restaurant.
                return true;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_restaurant_list;
            }

            @Override
            public void convert(ViewHolder holder, RestaurantInfo restaurantInfo, int i) {
                ImageView ivPic = holder.getView(R.id.iv_pic);
                // The image is loaded on every bind, so a recycled row replaces the previous
                // restaurant's picture.
                ImageUtil.loadImage(mContext, ivPic, restaurantInfo.getMainPhoto());
                holder.setText(R.id.tv_title, restaurantInfo.name);
            }
        });
    }
}
