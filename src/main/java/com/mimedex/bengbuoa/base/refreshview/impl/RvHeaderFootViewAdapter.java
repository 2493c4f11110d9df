/*
 * Wraps another RecyclerView adapter and shows caller-supplied header views before its rows and
 * footer views after them. Every position-based method splits the combined index into three ranges
 * (header, inner row, footer) using the current header count and the inner adapter's live
 * getItemCount. Inner positions are shifted by the header count both ways. An observer on the
 * inner adapter re-posts its notifications with that shift. The IDataAdapter methods hand data
 * changes to the inner adapter when it supports them.
 */
package com.mimedex.bengbuoa.base.refreshview.impl;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mimedex.bengbuoa.base.refreshview.view.IDataAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部/底部视图的列表适配器: 头部视图、内部适配器的行、底部视图依次显示
 * <p>
 * This is the adapter given to the RecyclerView and to PtrRefreshViewHolder.setDataAdapter. It
 * observes the wrapped adapter, so a notify on the wrapped adapter also reaches the list (shifted
 * by the header rows); notifying both, as the screens do, is harmless. Rows of the wrapped
 * adapter are bound with their position in its own data (without headers).
 */
public class RvHeaderFootViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IDataAdapter<List<T>> {

    /**
     * 头部、底部视图的 viewType 从这里开始, 内部适配器用的是小数值
     */
    private static final int TYPE_HEADER_BASE = 100000;
    /**
     * Header index i gets type 100000 + i and footer index i gets 200000 + i; onCreateViewHolder
     * maps a type back by subtracting these bases.
     */
    private static final int TYPE_FOOTER_BASE = 200000;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * Header views in display order; for a header, its adapter position is its index in this list.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();

    /**
     * @param adapter 被包装的适配器(通常是 RvMuiltItemAdapter 或 RvCommonAdapter, 其数据类型应为 T)
     * @param context 调用方传入; 头部、底部视图由调用方自己创建, 这里用不到
     */
    public RvHeaderFootViewAdapter(RecyclerView.Adapter<?> adapter, Context context) {
        // Held as a raw type so this adapter's ViewHolder can be passed to it; create and bind for
        // every inner position are delegated here.
        mInnerAdapter = adapter;
        // 内部适配器的变化转给本适配器(位置加上头部数)
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change in the inner data also redraws headers and footers, since footer
                // positions may move.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // getHeadersCount is read when the notification arrives; e.g. with 2 headers, an
                // inner change at 3 is reported at position 5.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView moves one item at a time
                for (int i = 0; i < itemCount; i++) {
                    // Each step is shifted separately; e.g. with 1 header, moving 2 items from 0
                    // to 4 reports moves 1 to 5 and 2 to 6.
                    notifyItemMoved(fromPosition + i + getHeadersCount(), toPosition + i + getHeadersCount());
                }
            }
        });
    }

    /**
     * A new header shifts every later position by one, so the whole list is redrawn instead of
     * reporting a single insert.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        notifyDataSetChanged();
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    private int getFootersCount() {
        return mFootViews.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterPosition(int position) {
        // Every position from headers plus inner rows upward is a footer; e.g. 2 headers and 5
        // rows make position 7 and up footers.
        return position >= getHeadersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // The base plus the header's index gives each header its own type, and so its own
            // ViewHolder.
            return TYPE_HEADER_BASE + position;
        }
        if (isFooterPosition(position)) {
            // With 2 headers, 5 rows and one footer, position 7 gives 200000 + 7 - 2 - 5 = 200000.
            return TYPE_FOOTER_BASE + position - getHeadersCount() - getRealItemCount();
        }
        // The inner adapter is asked with the header offset removed, so it sees its own indices.
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types within the current header or footer counts get a fixed container; every other
        // type goes to the inner adapter.
        if (viewType >= TYPE_FOOTER_BASE && viewType - TYPE_FOOTER_BASE < mFootViews.size()
                || viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < mHeaderViews.size()) {
            // 每个头/底部行用一个容器, 绑定时把视图放进去, 同一视图不会同时挂在两个父布局上
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FixedViewHolder(container);
        }
        return (RecyclerView.ViewHolder) mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // For a header position, the position itself is the index into mHeaderViews.
            bindFixedView((FrameLayout) holder.itemView, mHeaderViews.get(position));
            return;
        }
        if (isFooterPosition(position)) {
            bindFixedView((FrameLayout) holder.itemView, mFootViews.get(position - getHeadersCount() - getRealItemCount()));
            return;
        }
        // Inner rows are bound with the header offset removed.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    private void bindFixedView(FrameLayout container, View view) {
        // Binding a view into the container it already sits in does nothing, so it is not removed
        // and added again.
        if (view.getParent() == container) {
            return;
        }
        // A View can have only one parent and addView throws if it already has one, so the view is
        // first taken out of the container that last held it, for example another holder.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clears any other header or footer left in this container by an earlier bind.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public int getItemCount() {
        // With no headers or footers this equals the inner adapter's count.
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }

    /**
     * 网格布局中头部、底部占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The inner adapter is told about the attach too, so its own setup for this RecyclerView
        // still runs.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // The existing lookup is captured before it is replaced, so the inner adapter's span
            // sizes stay in effect for its rows.
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position) || isFooterPosition(position)) {
                        return grid.getSpanCount();
                    }
                    // Inner rows are looked up with the header offset removed; without a previous
                    // lookup, each row takes one span.
                    return previous != null ? previous.getSpanSize(position - getHeadersCount()) : 1;
                }
            });
        }
    }

    /**
     * 用新数据替换内部适配器的全部数据
     */
    @SuppressWarnings("unchecked")
    @Override
    public void refresh(List<T> data) {
        // An IDataAdapter inner adapter replaces its data and notifies itself; the observer passes
        // that notification on to this adapter.
        if (mInnerAdapter instanceof IDataAdapter) {
            // 内部适配器的通知会转到本适配器
            ((IDataAdapter<List<T>>) mInnerAdapter).refresh(data);
        } else if (mInnerAdapter instanceof MultiItemTypeAdapter) {
            List<T> datas = ((MultiItemTypeAdapter<T>) mInnerAdapter).getDatas();
            // If the argument is already the inner list, clearing it first would empty both, so
            // the copy is skipped.
            if (datas != data) {
                // The inner adapter's own list is refilled in place; a null argument leaves it
                // empty.
                datas.clear();
                if (data != null) {
                    datas.addAll(data);
                }
            }
            // The list was changed without the inner adapter's notify, so this adapter notifies
            // directly.
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 在内部适配器末尾追加一页数据
     */
    @SuppressWarnings("unchecked")
    @Override
    public void loadMore(List<T> data) {
        if (mInnerAdapter instanceof IDataAdapter) {
            ((IDataAdapter<List<T>>) mInnerAdapter).loadMore(data);
        } else if (mInnerAdapter instanceof MultiItemTypeAdapter) {
            // A null or empty page adds nothing but still triggers a redraw.
            if (data != null && !data.isEmpty()) {
                ((MultiItemTypeAdapter<T>) mInnerAdapter).getDatas().addAll(data);
            }
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 只重绘已有数据
     */
    @Override
    public void refresh() {
        // Redraws headers, inner rows and footers without touching any data.
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterType() {
        return TYPE_RECYERVIEW;
    }

    /**
     * 头部/底部行的 ViewHolder
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
