/*
 * Shows any list of SelectListImpl items as single-line rows, writing each item's getShowName()
 * into the title. The generic parameter lets one adapter serve every type that implements that
 * interface.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The bound on T lets convert call getShowName without a cast.
 */
public class SelectVehicleDriverListAdapter<T extends SelectListImpl> extends RvMuiltItemAdapter<T> {

    public SelectVehicleDriverListAdapter(Context context, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public boolean isForViewType(T t, int i) {
                return true;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_select_vehicle_driver;
            }



            @Override
            public void convert(ViewHolder holder, T t, int i) {
                holder.setText(R.id.tv_title,t.getShowName());
            }
        });
    }
}
