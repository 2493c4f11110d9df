/*
 * Renders a list of function entries in two row kinds chosen by itemType. A value of 1 gives a
 * section title row, and any other value gives an entry row with an icon and a name. Each delegate
 * accepts exactly the items the other rejects, so every item matches one layout.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//应用列表
public class ApplicationListAdapter extends MultiItemTypeAdapter<HomeFunctionInfo> {
    public ApplicationListAdapter(Context context, List<HomeFunctionInfo> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<HomeFunctionInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_application_title;
            }

            @Override
            public boolean isForViewType(HomeFunctionInfo item, int position) {
                return item.itemType == 1;
            }

            @Override
            public void convert(ViewHolder holder, HomeFunctionInfo item, int position) {
                View view = holder.getView(R.id.top_line);
                // The line above a title is hidden only at position 0. The first section therefore
                // starts with no line, while later titles are separated from the entries above
                // them.
                if (position == 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_name, item.name);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<HomeFunctionInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_application_list;
            }

            @Override
            public boolean isForViewType(HomeFunctionInfo item, int position) {
                return item.itemType != 1;
            }

            @Override
            public void convert(ViewHolder holder, HomeFunctionInfo item, int position) {
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                // icon is passed to setImageResource, so it must be a drawable resource id.
                ivIcon.setImageResource(item.icon);
                holder.setText(R.id.tv_name, item.name);
            }
        });
    }
}
