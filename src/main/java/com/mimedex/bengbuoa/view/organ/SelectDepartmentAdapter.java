/*
 * Shows an organization tree as a flat, indented RecyclerView list of department rows, and strips
 * user entries from every child list it touches. Tapping a row expands it by inserting its
 * filtered children right after it in mDatas, or collapses it by removing every descendant that
 * getchildrens finds. Tapping the select icon works by mode: in multi mode it toggles the node's
 * own select flag and keeps selectList in step, and in single mode it makes the node selectItem.
 * Callers read selectItem or selectList afterwards. Call setMulti before the list binds, because
 * convert reads the flag on every bind.
 */
package com.mimedex.bengbuoa.view.organ;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.ITreeNote;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * item_select_department
 * 选择部门列表适配器
 */
public class SelectDepartmentAdapter extends RvMuiltItemAdapter<ITreeNote> {
    /**
     * Single-select result. Drawing compares it by oid, and the tap handler compares it by
     * reference.
     */
    public ITreeNote selectItem;// 选中的对象
    private boolean multi = false;//是否多选
    /**
     * Multi-select result, in tap order. The icon listener keeps it in step with each node's
     * isSelect flag.
     */
    public ArrayList<ITreeNote> selectList = new ArrayList<>();// 选中的对象

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public boolean isMulti() {
        return this.multi;
    }

    /**
     * 获取子节点数据
     *
     * @param mList
     * @return
     */
    private List<ITreeNote> getchildrens(List<ITreeNote> mList) {
        // Collects every department below the given list, whether or not it was shown: first the
        // direct children, then the descendants of each child in turn. It clears each one's expand
        // flag so a later expand starts closed. Null input yields an empty list.
        List<ITreeNote> mList2 = new ArrayList<>();
        if (mList != null) {
            mList = filterList(mList);
            mList2.addAll(mList);
            for (int i = 0; i < mList.size(); i++) {
                ITreeNote mApartment = mList.get(i);
                mApartment.setExpand(false);
                mList2.addAll(filterList(getchildrens(mApartment.getChildrens())));
            }
        }
        return mList2;
    }

    /**
     * Registers a single delegate, so only OrgStructInfo rows have a matching view type; any other
     * item type has no delegate to draw it.
     */
    public SelectDepartmentAdapter(Context context, List<ITreeNote> data) {
        super(context, data);

        addItemViewDelegate(new ItemViewDelegate<ITreeNote>() {
            @Override
            public boolean isForViewType(ITreeNote item, int position) {
                return item instanceof OrgStructInfo;
            }

            @Override
            public void convert(ViewHolder holder, final ITreeNote iTreeNote, final int position) {
                TextView name = holder.getView(R.id.name);
                ImageView iv_select = holder.getView(R.id.iv_select);
                RelativeLayout root = holder.getView(R.id.root);
                ImageView iv_exp = holder.getView(R.id.expand);

                name.setText(iTreeNote.getDisplayName());
                iv_exp.setSelected(iTreeNote.isExpand());
                // Indents by 10 dp per level, so a level-3 node gets dp2px(30) pixels of left
                // padding.
                root.setPadding(CommonUtil.dp2px(iTreeNote.getLevel() * 10), 0, 0, 0);
                if (multi) {
                    iv_select.setSelected(iTreeNote.isSelect());// 多选模式下 根据 iTreeNote.isSelect() 来确定当前条目是否被选中
                } else {// 单选模式
                    if (selectItem != null && iTreeNote.getOid().equals(selectItem.getOid())) {
                        iv_select.setSelected(true);// 当前 selectItem 不为空 当前条目id等于selectItem的id 就把选择图标设置为被选中
                    } else {
                        iv_select.setSelected(false);
                    }
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ITreeNote> orgStructInfos = iTreeNote.getChildrens();
                        // filterList removes user entries from this child list itself, so only
                        // departments decide whether the row can expand.
                        orgStructInfos = filterList(orgStructInfos);
                        // Rows without department children ignore taps, so a leaf never toggles
                        // its expand arrow.
                        if (orgStructInfos.size() > 0) {
                            boolean isExpand = !iTreeNote.isExpand();
                            iTreeNote.setExpand(isExpand);
                            notifyItemChanged(position);
                            if (isExpand) {// 展开
                                // Only the direct children are inserted; deeper levels appear when
                                // those rows are tapped in turn.
                                mDatas.addAll(position + 1, orgStructInfos);
                                notifyItemRangeInserted(position + 1, orgStructInfos.size());
                            } else {// 合并
                                List<ITreeNote> chnList = getchildrens(orgStructInfos);
                                // getchildrens may list descendants that were never shown, so the
                                // removed count is measured from the change in list size rather
                                // than from chnList.size(). Example: collapsing a department whose
                                // only child is itself collapsed over two more departments gives a
                                // chnList of 3 but removes 1 row.
                                int sizeBefore = mDatas.size();
                                mDatas.removeAll(chnList);
                                notifyItemRangeRemoved(position + 1, sizeBefore - mDatas.size());
                            }
                            // Rows below have shifted, and each listener keeps the position it was
                            // bound with. Every later row is therefore rebound to refresh those
                            // captured positions.
                            notifyItemRangeChanged(position + 1, mDatas.size() - (position + 1));
                        }

                    }
                });

                iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (multi) {
                            // The flag flips first so the add/remove branch below reads the new
                            // state; only this row is redrawn.
                            iTreeNote.setSelect(!iTreeNote.isSelect());
                            notifyItemChanged(position);
                            if (iTreeNote.isSelect()) {// 加入集合
                                selectList.add(iTreeNote);
                            } else {// 移除集合
                                selectList.remove(iTreeNote);
                            }
                        } else {// 单选模式
                            // Tapping the current selection does nothing. Any other pick redraws
                            // the whole list, because the position of the previously selected row
                            // is not tracked.
                            if (selectItem == null || selectItem != iTreeNote) {
                                selectItem = iTreeNote;
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_department;
            }
        });
    }

    /**
     * 过滤掉人员
     *
     * @param mList
     * @return
     */
    public List<ITreeNote> filterList(List<ITreeNote> mList) {
        // Removes every UserInfo from the given list in place and returns that same list; null
        // yields a new empty list. Matches are collected first and removed afterwards so the index
        // loop is not disturbed.
        if (mList == null)
            return new ArrayList<>();
        ArrayList<ITreeNote> mRemoveList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            ITreeNote iTreeNote = mList.get(i);
            if (iTreeNote instanceof UserInfo) {
                mRemoveList.add(iTreeNote);
            }
        }
        boolean remove = mList.removeAll(mRemoveList);
        LogX.d(TAG, "remove = " + remove);

        return mList;
    }
}
