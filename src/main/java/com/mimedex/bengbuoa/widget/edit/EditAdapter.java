/*
 * Manages a list of rows that can enter an edit state, where each row can be opened to show a
 * delete button and, inside an EditRecyclerView with sorting on, dragged to a new place.
 * onBindViewHolder sets each row's EditLayout state from isEdit, the sort setting and
 * openPosition, wires the row's buttons, then calls the subclass's onBindEditViewHolder. Click
 * handlers read the holder's current adapter position, not the bound one. During a drag
 * EditRecyclerView calls onItemMove for each step and onDragFinished at the end; onItemMove,
 * removePosition and setEdit close any opened row.
 */
package com.mimedex.bengbuoa.widget.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可编辑列表的适配器: 编辑状态下每行可删除, 可拖动排序
 * <p>
 * In edit mode a row shows its pre-delete button; tapping it reveals the delete button (one row
 * at a time), and tapping that calls {@link #onItemDelete(int)} with the row's position, where the
 * screen confirms and, once the server agrees, calls {@link #removePosition(int)}. When the list is
 * an {@link EditRecyclerView} with sorting on, pressing a row's sort handle drags it; the new order
 * is in {@link #getList()} at once. Rows are rebound after a drag, so positions captured in
 * onBindEditViewHolder stay right.
 */
public abstract class EditAdapter<T> extends RecyclerView.Adapter<EditViewHolder> {

    /**
     * Holds the caller's list itself, so changes made directly to it need a matching notify call.
     */
    protected Context mContext;
    protected List<T> mList;

    /**
     * Read during binding; change it only through setEdit so every row is redrawn.
     */
    private boolean isEdit = false;
    /**
     * 已点开删除按钮的行, -1 表示没有
     */
    private int openPosition = -1;
    /**
     * Set only while attached to an EditRecyclerView; null means sorting counts as off.
     */
    private EditRecyclerView editRecyclerView;

    public EditAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list == null ? new ArrayList<T>() : list;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * 进入/退出编辑状态, 并重绘所有行
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        // Entering or leaving edit mode closes any opened delete button.
        openPosition = -1;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 删除一行(数据和界面)
     */
    public void removePosition(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            // Out-of-range positions are ignored without an error.
            return;
        }
        mList.remove(position);
        openPosition = -1;
        notifyItemRemoved(position);
        // 后面的行位置变了, 重新绑定
        notifyItemRangeChanged(position, mList.size() - position);
    }

    public abstract EditViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindEditViewHolder(EditViewHolder holder, int position);

    /**
     * 点击了某行的删除按钮
     */
    protected void onItemDelete(int position) {
    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateEditViewHolder(parent, viewType);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final EditViewHolder holder, int position) {
        if (holder.editLayout != null) {
            // Only the row whose position equals openPosition shows its delete button.
            holder.editLayout.setState(isEdit, isSortEnabled(), position == openPosition);
        }
        if (holder.vPreDelete != null) {
            holder.vPreDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter position is used because the bound position can be stale
                    // after removals or moves; NO_POSITION means the row is on its way out.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int oldOpen = openPosition;
                    // Tapping the opened row again closes it, tapping another opens that one: with
                    // row 2 open, tapping row 5 sets openPosition to 5 and rebinds rows 2 and 5.
                    openPosition = oldOpen == adapterPosition ? -1 : adapterPosition;
                    if (oldOpen >= 0 && oldOpen != adapterPosition) {
                        notifyItemChanged(oldOpen);
                    }
                    notifyItemChanged(adapterPosition);
                }
            });
        }
        if (holder.vDelete != null) {
            holder.vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // The adapter doesn't remove the row itself; the subclass does that
                        // through removePosition when it chooses.
                        onItemDelete(adapterPosition);
                    }
                }
            });
        }
        if (holder.vSort != null) {
            holder.vSort.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the press starts a drag, and consuming it keeps the touch from the row;
                    // other events pass through.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isEdit && isSortEnabled()) {
                        editRecyclerView.startDrag(holder);
                        return true;
                    }
                    return false;
                }
            });
        }
        // Called last, so the subclass can override anything set above.
        onBindEditViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof EditRecyclerView) {
            // Kept so the adapter can read the sort setting and start drags.
            editRecyclerView = (EditRecyclerView) recyclerView;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (recyclerView == editRecyclerView) {
            // Cleared only when detaching from the same view, so detaching from a different list
            // keeps the current one.
            editRecyclerView = null;
        }
    }

    private boolean isSortEnabled() {
        return editRecyclerView != null && editRecyclerView.isOpenSort();
    }

    /**
     * 拖动时交换数据(由 EditRecyclerView 调用)
     */
    boolean onItemMove(int fromPosition, int toPosition) {
        if (mList == null || fromPosition < 0 || toPosition < 0
                || fromPosition >= mList.size() || toPosition >= mList.size()) {
            return false;
        }
        // Swapping neighbours one by one moves the item and shifts the ones between by one: from 1
        // to 3, [A,B,C,D] becomes [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }
        openPosition = -1;
        // Only the move is announced; rows keep stale bound positions until onDragFinished rebinds
        // them.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * 拖动结束(由 EditRecyclerView 调用): 重新绑定所有行, 行里记下的位置随之更新
     */
    void onDragFinished() {
        notifyDataSetChanged();
    }

    /**
     * 是否允许拖动(编辑状态且打开了排序)
     */
    boolean canDrag() {
        // EditRecyclerView checks this for every drag, so leaving edit mode blocks new drags.
        return isEdit && isSortEnabled();
    }
}
