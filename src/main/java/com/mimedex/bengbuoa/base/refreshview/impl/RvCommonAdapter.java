package com.mimedex.bengbuoa.base.refreshview.impl;

import android.content.Context;

import com.mimedex.bengbuoa.base.refreshview.view.IDataAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局列表适配器基类 (在 zhy CommonAdapter 上加了刷新/加载更多)
 * <p>
 * Subclasses bind each row in convert(ViewHolder, T, int). refresh(List) takes the given list
 * itself as the adapter's data (it is not copied); loadMore appends to it.
 */
public abstract class RvCommonAdapter<T> extends CommonAdapter<T> implements IDataAdapter<List<T>> {

    public RvCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas == null ? new ArrayList<T>() : datas);
    }

    /**
     * 用新数据替换全部数据; null 当作空列表
     */
    @Override
    public void refresh(List<T> data) {
        mDatas = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加一页数据
     */
    @Override
    public void loadMore(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (!(mDatas instanceof ArrayList)) {
            // 固定大小或只读的列表不能追加, 换成可修改的副本
            mDatas = mDatas == null ? new ArrayList<T>() : new ArrayList<T>(mDatas);
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 只重绘已有数据
     */
    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterType() {
        return TYPE_RECYERVIEW;
    }
}
