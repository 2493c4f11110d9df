package com.mimedex.bengbuoa.base.refreshview.impl;

import android.content.Context;

import com.mimedex.bengbuoa.base.refreshview.view.IDataAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器基类 (在 zhy MultiItemTypeAdapter 上加了刷新/加载更多)
 * <p>
 * refresh(List) takes the given list itself as the adapter's data (it is not copied), so later
 * changes to that list show after the next notify; loadMore appends to it.
 */
public class RvMuiltItemAdapter<T> extends MultiItemTypeAdapter<T> implements IDataAdapter<List<T>> {

    /**
     * 日志标签(子类的类名)
     */
    protected final String TAG = getClass().getSimpleName();

    public RvMuiltItemAdapter(Context context, List<T> datas) {
        super(context, datas == null ? new ArrayList<T>() : datas);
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
        // 全部重绘: 行里按位置决定的样式(如最后一行不显示分割线)也要更新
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
