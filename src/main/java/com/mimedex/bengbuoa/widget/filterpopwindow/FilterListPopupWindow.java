/*
 * Presents filter choices as a grid in a full-screen pop-up dropped below an anchor view. setData
 * copies the choices, resets the highlight to the first entry and caps the list's height at
 * maxRows. show then shrinks the window so it reaches only from the anchor's bottom edge to the
 * screen bottom. The adapter and onItemClick share selectedPosition: a click stores it and rebinds
 * all rows to move the highlight. Every close, whether by choice or by a tap on the root view,
 * reports through onDismiss.
 */
package com.mimedex.bengbuoa.widget.filterpopwindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvCommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表筛选弹窗: 在锚点(筛选栏下边线)下方展开选项, 其余部分为半透明遮罩
 * <p>
 * The entries show getFilterName(); the chosen one is highlighted (the first entry until
 * something is chosen). Choosing an entry closes the pop-up, so the listener gets
 * onPopWindowDismissed(owner) and then onPopItemSelected(entry, owner); a tap on the shade only
 * closes it.
 */
public class FilterListPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF3A8EE6;
    /**
     * Per-row height assumed when capping the list in updateListHeight, converted to pixels with
     * the display density.
     */
    private static final float ROW_HEIGHT_DP = 44;

    private final Context mContext;
    private final RecyclerView recyclerView;
    private final FilterAdapter adapter;
    private final int spanCount;
    /**
     * Zero or below turns the row cap off.
     */
    private final float maxRows;
    private int selectedPosition = 0;
    private OnFilterClickListener onFilterClickListener;
    private int owner;

    /**
     * @param context   上下文
     * @param spanCount 每行几项(列数)
     * @param maxRows   最多显示几行, 可以是小数(如 7.5 表示露出半行提示可滚动); 多出的滚动显示
     */
    public FilterListPopupWindow(Context context, int spanCount, float maxRows) {
        mContext = context;
        // At least one column, which GridLayoutManager needs and which keeps the row count in
        // updateListHeight from dividing by zero.
        this.spanCount = Math.max(1, spanCount);
        this.maxRows = maxRows;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(this);

        View view = LayoutInflater.from(context).inflate(R.layout.widget_pop_filter_list, null);
        recyclerView = view.findViewById(R.id.widget_filter_list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, this.spanCount));
        adapter = new FilterAdapter(context);
        recyclerView.setAdapter(adapter);
        // A tap on the root view only dismisses, so the listener hears onPopWindowDismissed and no
        // selection.
        view.findViewById(R.id.widget_filter_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * 设置选项
     */
    public void setData(List<? extends FilterInfoUiModel> data) {
        // Copied into a new list so a null argument becomes an empty list and the caller's own
        // list is not handed to the adapter.
        List<FilterInfoUiModel> list = new ArrayList<>();
        if (data != null) {
            list.addAll(data);
        }
        selectedPosition = 0;
        adapter.refresh(list);
        // Runs after refresh because the row count comes from adapter.getItemCount().
        updateListHeight();
    }

    /**
     * @param listener 回调
     * @param owner    回调时原样带回, 区分同一界面的多个弹窗
     */
    public void setOnFilterListener(OnFilterClickListener listener, int owner) {
        onFilterClickListener = listener;
        this.owner = owner;
    }

    /**
     * 在 anchor 下方展开, 高度到屏幕底部
     */
    public void show(View anchor) {
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // Only when the anchor's bottom lies on screen; otherwise the height set earlier
        // (MATCH_PARENT, or that of the last show) stays. Example: screen 1920 px and anchor
        // bottom at 400 give a 1520 px window.
        if (rect.bottom > 0 && rect.bottom < screenHeight) {
            setHeight(screenHeight - rect.bottom);
        }
        showAsDropDown(anchor);
    }

    @Override
    public void onDismiss() {
        if (onFilterClickListener != null) {
            onFilterClickListener.onPopWindowDismissed(owner);
        }
    }

    private void updateListHeight() {
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        int rows = (adapter.getItemCount() + spanCount - 1) / spanCount;
        float shownRows = maxRows > 0 ? Math.min(rows, maxRows) : rows;
        int rowHeight = (int) (ROW_HEIGHT_DP * mContext.getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // Fixed height only when rows are cut off. Example: 30 items, 3 columns, maxRows 7.5,
        // density 2 give rows 10, rowHeight (int)(88 + 0.5) = 88 and height (int)(7.5 * 88) = 660
        // px; 12 items (4 rows) wrap instead.
        lp.height = shownRows < rows ? (int) (shownRows * rowHeight) : ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(lp);
    }

    private void onItemClick(int position) {
        // Also rejects RecyclerView.NO_POSITION (-1), which getAdapterPosition can return.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        FilterInfoUiModel item = adapter.getDatas().get(position);
        selectedPosition = position;
        // Rebinds the rows so the new highlight shows the next time the window opens.
        adapter.notifyDataSetChanged();
        dismiss();
        if (onFilterClickListener != null) {
            onFilterClickListener.onPopItemSelected(item, owner);
        }
    }

    /**
     * 选项列表
     */
    private class FilterAdapter extends RvCommonAdapter<FilterInfoUiModel> {

        FilterAdapter(Context context) {
            super(context, R.layout.widget_item_filter_list, new ArrayList<FilterInfoUiModel>());
        }

        @Override
        protected void convert(final ViewHolder holder, FilterInfoUiModel item, int position) {
            TextView tvName = holder.getView(R.id.widget_filter_name);
            tvName.setText(item.getFilterName());
            tvName.setTextColor(position == selectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after rows move.
                    onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }
}
