/*
 * Adds drag-to-reorder to a RecyclerView whose adapter is an EditAdapter, through an
 * ItemTouchHelper attached in the constructor. The helper's callback asks the adapter whether
 * dragging is allowed, forwards each move to onItemMove, and after a drag posts onDragFinished.
 * Drags start only through startDrag, which EditAdapter calls when a sort handle is pressed;
 * swipes do nothing.
 */
package com.mimedex.bengbuoa.widget.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

/**
 * 可编辑列表: 配合 EditAdapter, 编辑状态下按住行的排序手柄可上下拖动排序
 * <p>
 * Sorting is on by default; setOpenSort(false) hides the sort handles and turns dragging off.
 */
public class EditRecyclerView extends RecyclerView {

    /**
     * EditAdapter reads this when binding rows to decide whether the sort handle shows.
     */
    private boolean openSort = true;
    private final ItemTouchHelper itemTouchHelper;

    public EditRecyclerView(Context context) {
        this(context, null);
    }

    public EditRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // Looked up on each call, so the adapter may be set or replaced after
                // construction.
                EditAdapter<?> adapter = getEditAdapter();
                if (adapter != null && adapter.canDrag()) {
                    // Vertical drag only, with no swipe directions; returning 0 blocks the drag
                    // entirely.
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
                return 0;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                EditAdapter<?> adapter = getEditAdapter();
                // Returning false leaves the dragged row where it is.
                return adapter != null && adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                // 不支持侧滑
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // 只从排序手柄开始拖动
                return false;
            }

            @Override
            public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                final EditAdapter<?> adapter = getEditAdapter();
                if (adapter != null) {
                    // 拖动结束后再整体重绑, 避免在布局过程中通知
                    post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.onDragFinished();
                        }
                    });
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(this);
    }

    private EditAdapter<?> getEditAdapter() {
        Adapter adapter = getAdapter();
        // Any other adapter type gives null, and every callback then does nothing.
        return adapter instanceof EditAdapter ? (EditAdapter<?>) adapter : null;
    }

    /**
     * 是否允许拖动排序
     */
    public void setOpenSort(boolean openSort) {
        this.openSort = openSort;
        if (getAdapter() != null) {
            // Rebinding makes every row recompute whether its sort handle shows.
            getAdapter().notifyDataSetChanged();
        }
    }

    public boolean isOpenSort() {
        return openSort;
    }

    /**
     * 开始拖动某一行(由 EditAdapter 在按下排序手柄时调用)
     */
    void startDrag(ViewHolder holder) {
        // With sorting off, the request is ignored.
        if (openSort) {
            itemTouchHelper.startDrag(holder);
        }
    }
}
