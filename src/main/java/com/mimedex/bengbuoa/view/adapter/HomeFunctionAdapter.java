/*
 * Adapter for the home screen's function entries, each with an icon resource, a name and a count
 * badge. It extends MultiItemTypeAdapter directly and uses one delegate for all items. updateCount
 * changes a stored entry's count and redraws only that row.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 首页功能入口
 */
public class HomeFunctionAdapter extends MultiItemTypeAdapter<HomeFunctionInfo> {

    public HomeFunctionAdapter(Context context, List<HomeFunctionInfo> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<HomeFunctionInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_home_function;
            }

            @Override
            public boolean isForViewType(HomeFunctionInfo item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, HomeFunctionInfo item, int position) {
                ImageView imageView = holder.getView(R.id.iv_icon);
                imageView.setImageResource(item.icon);
                holder.setText(R.id.tv_name, item.name);
                // The badge shows only for counts above zero, but its text is still set, so a
                // count of 0 is written and hidden.
                holder.setVisible(R.id.tv_count, item.count > 0);
                holder.setText(R.id.tv_count, "" + item.count);
            }
        });

    }

    /**
     * 更新数量
     */
    public void updateCount(int position, int count) {
        // Changes the item in mDatas in place; position must lie within the list, or get throws
        // IndexOutOfBoundsException.
        mDatas.get(position).count = count;
        notifyItemChanged(position);
    }
}
