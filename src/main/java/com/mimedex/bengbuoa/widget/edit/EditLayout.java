package com.mimedex.bengbuoa.widget.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可编辑列表(EditRecyclerView)的一行
 * <p>
 * A horizontal LinearLayout; the row layout puts in it, left to right: the pre-delete button
 * (iv_pre_delete), the content (tv_name, weight 1), the sort handle (iv_sort) and the delete
 * button (tv_delete). EditAdapter shows them by state through visibility:
 * normal → content only; edit → pre-delete + content + sort handle (when sorting is on);
 * edit and opened (pre-delete tapped) → pre-delete + content + delete button.
 */
public class EditLayout extends LinearLayout {

    private View vPreDelete;
    private View vSort;
    private View vDelete;
    private boolean open = false;

    public EditLayout(Context context) {
        this(context, null);
    }

    public EditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 由 EditViewHolder 传入各部分视图, 任一可为 null
     */
    void setParts(View preDelete, View sort, View delete) {
        vPreDelete = preDelete;
        vSort = sort;
        vDelete = delete;
    }

    /**
     * 按状态显示各部分
     *
     * @param edit        是否编辑状态
     * @param sortEnabled 是否允许拖动排序
     * @param open        是否已点开删除按钮
     */
    void setState(boolean edit, boolean sortEnabled, boolean open) {
        this.open = edit && open;
        setVisible(vPreDelete, edit);
        setVisible(vSort, edit && sortEnabled && !this.open);
        setVisible(vDelete, this.open);
    }

    boolean isOpen() {
        return open;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
