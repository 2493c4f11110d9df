/*
 * Gathers the parts of one editable list row: the constructor calls the five abstract hooks, keeps
 * each returned view in a public field, then passes the three action views to the EditLayout. The
 * hooks run inside this constructor, before the subclass's own field initializers have run.
 */
package com.mimedex.bengbuoa.widget.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 可编辑列表的 ViewHolder: 子类从行布局中指出各部分视图
 */
public abstract class EditViewHolder extends RecyclerView.ViewHolder {

    public EditLayout editLayout;
    /**
     * 内容视图(如名称)
     */
    public View vContent;
    /**
     * 左侧"预删除"按钮, 点击后出现删除按钮
     */
    public View vPreDelete;
    /**
     * 删除按钮
     */
    public View vDelete;
    /**
     * 拖动排序手柄
     */
    public View vSort;

    public EditViewHolder(View itemView) {
        super(itemView);
        editLayout = setEditLayout(itemView);
        vContent = setContent(itemView);
        vPreDelete = setPreDelete(itemView);
        vDelete = setDelete(itemView);
        vSort = setSort(itemView);
        if (editLayout != null) {
            // Skipped when no EditLayout is returned; note the argument order here is pre-delete,
            // sort, delete.
            editLayout.setParts(vPreDelete, vSort, vDelete);
        }
    }

    public abstract EditLayout setEditLayout(View itemView);

    public abstract View setContent(View itemView);

    public abstract View setPreDelete(View itemView);

    public abstract View setDelete(View itemView);

    public abstract View setSort(View itemView);
}
