/*
 * Drives a tree picker over departments (OrgStructInfo) and people (UserInfo), flattened into
 * mDatas, indented by level and expanded or collapsed in place. State is seeded from
 * SelectDepartmentPersonnelConfig. filterList applies presets and forbidden items as each child
 * list is first filtered, and drops every match it applies so it is used only once. In multi
 * person mode, ticking a department ticks everyone beneath it, and each change walks upward
 * through setSelectAllParentList so a department shows ticked only when all its children are. In
 * department mode, people are filtered out of the tree entirely.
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
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectDepartmentPersonnelAdapter extends RvMuiltItemAdapter<ITreeNote> {
    public ITreeNote selectItem;// 选中的对象
    /**
     * Presets not yet met by filterList; it shrinks as matches are applied.
     */
    public ArrayList<ITreeNote> originalSelectList = new ArrayList<>();// 初始选中的对象
    /**
     * Forbidden items not yet met by filterList; each match becomes ticked and disabled, then
     * leaves this list.
     */
    public ArrayList<ITreeNote> notSelectedList = new ArrayList<>();// 禁止选择的对象
    public ArrayList<ITreeNote> selectList = new ArrayList<>();// 选中的对象
    public boolean multi;
    public boolean isSelectUser;// 是否可选择人员

    public SelectDepartmentPersonnelAdapter(Context context, List<ITreeNote> data, SelectDepartmentPersonnelConfig config) {
        super(context, data);
        this.selectItem = config.selectItem;
        this.originalSelectList.addAll(config.selectList);
        this.selectList.addAll(config.selectList);
        this.notSelectedList.addAll(config.notSelectedList);
        this.multi = config.multi;
        this.isSelectUser = config.isSelectUser;

        // Before the first bind, department ticks are derived bottom-up from their children,
        // starting at each top-level department.
        if (multi && isSelectUser) {// 多选模式 并且 是选择人员
            for (ITreeNote node : data) {
                if (node instanceof OrgStructInfo) {
                    initDepartmentSelect((OrgStructInfo) node);
                }
            }
        }

        // 部门适配器
        addItemViewDelegate(new ItemViewDelegate<ITreeNote>() {
            @Override
            public boolean isForViewType(ITreeNote item, int position) {
                return item instanceof OrgStructInfo;
            }

            @Override
            public void convert(ViewHolder holder, final ITreeNote iTreeNote, final int position) {
                TextView name = holder.getView(R.id.name);
                ImageView iv_select = holder.getView(R.id.iv_select);// item_select_department 里的 iv_select 部门选择  item_select_department_personnel 里的 iv_select 人员选择
                RelativeLayout root = holder.getView(R.id.root);
                ImageView iv_exp = holder.getView(R.id.expand);

                name.setText(iTreeNote.getDisplayName());
                iv_exp.setSelected(iTreeNote.isExpand());
                root.setPadding(CommonUtil.dp2px(iTreeNote.getLevel() * 10), 0, 0, 0);
                if (multi) {
                    iv_select.setSelected(iTreeNote.isSelect());// 多选模式下 根据 iTreeNote.isSelect() 来确定当前条目是否被选中
                } else {// 单选模式
                    // Hiding the department icon in single person mode means only person rows can
                    // become selectItem.
                    if (isSelectUser) {
                        iv_select.setVisibility(View.INVISIBLE);// 单选人员时 部门选择图标隐藏
                    } else {
                        if (selectItem != null && iTreeNote.getOid().equals(selectItem.getOid())) {
                            iv_select.setSelected(true);// 当前 selectItem 不为空 当前条目id等于selectItem的id 就把选择图标设置为被选中
                        } else {// 可以选择部门单选模式
                            iv_select.setSelected(false);
                        }
                    }
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ITreeNote> orgStructInfos = iTreeNote.getChildrens();
                        // filterList edits this child list in place and applies any preset or
                        // forbidden marks to its members before they are shown.
                        orgStructInfos = filterList(orgStructInfos);
                        if (orgStructInfos.size() > 0) {
                            boolean isExpand = !iTreeNote.isExpand();
                            iTreeNote.setExpand(isExpand);
                            notifyItemChanged(position);
                            if (isExpand) {// 展开
                                mDatas.addAll(position + 1, orgStructInfos);
                                notifyItemRangeInserted(position + 1, orgStructInfos.size());
                            } else {// 合并
                                // Only rows shown under this one are returned: getchildrens
                                // descends only into expanded departments and closes them, so the
                                // size equals the rows removed. Example: children [X expanded over
                                // p1 and p2, Y closed] give [X, Y, p1, p2], 4 rows.
                                List<ITreeNote> chnList = getchildrens(orgStructInfos);
                                mDatas.removeAll(chnList);
                                notifyItemRangeRemoved(position + 1, chnList.size());
                            }
                            // Rebinds every later row so the position each listener captured at
                            // bind time matches the shifted list.
                            notifyItemRangeChanged(position + 1, mDatas.size() - (position + 1));
                        }

                    }
                });

                iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (multi) {// 多选模式
                            iTreeNote.setSelect(!iTreeNote.isSelect());
                            if (iTreeNote.isSelect()) {// 加入集合
                                selectList.add(iTreeNote);
                            } else {// 移除集合
                                selectList.remove(iTreeNote);
                            }
                            if (isSelectUser) {// 选择人员，需要把子节点的人员也选中
                                List<ITreeNote> childList = iTreeNote.getChildrens();
                                childList = filterList(childList);
                                if (childList.size() > 0) {
                                    // A closed department is opened so its newly ticked children
                                    // show. No range notice is sent, because notifyDataSetChanged
                                    // below redraws everything.
                                    if (!iTreeNote.isExpand()) {
                                        iTreeNote.setExpand(true);
                                        mDatas.addAll(position + 1, childList);
                                    }
                                    // Ticks or unticks the whole subtree, including collapsed
                                    // parts, not only the shown rows.
                                    setSelectAllChildList(childList, iTreeNote.isSelect());
                                }

                                // The cast holds because this delegate binds only OrgStructInfo.
                                // Passing the department's own oid re-derives its tick from its
                                // children first, then moves on to its parent and upward.
                                String oid = ((OrgStructInfo) iTreeNote).oid;
                                setSelectAllParentList(oid);
                            }

                            notifyDataSetChanged();
                        } else {// 单选模式
                            if (selectItem == null || selectItem != iTreeNote) {
                                selectItem = iTreeNote;
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
                // Disabled icons ignore taps, so forbidden items and departments with no
                // selectable child cannot be toggled.
                iv_select.setEnabled(iTreeNote.isSelectEnable());
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_department;
            }
        });

        // 人员适配器
        addItemViewDelegate(new ItemViewDelegate<ITreeNote>() {
            @Override
            public boolean isForViewType(ITreeNote item, int position) {
                return item instanceof UserInfo;
            }

            @Override
            public void convert(ViewHolder holder, final ITreeNote iTreeNote, int position) {
                ImageView header = holder.getView(R.id.imageViewHeader);
                ImageView iv_select = holder.getView(R.id.iv_select);
                TextView name = holder.getView(R.id.name);
                RelativeLayout root = holder.getView(R.id.root);
                name.setText(iTreeNote.getDisplayName());
                root.setPadding(CommonUtil.dp2px(iTreeNote.getLevel() * 10), 0, 0, 0);
                // The avatar comes from getValue(), cast to UserInfo, not from the row item
                // itself.
                UserInfo userInfo = (UserInfo) iTreeNote.getValue();
                ImageUtil.loadCircleImage(context, header, userInfo.getAvatar());

                if (multi) {// 多选模式
                    iv_select.setSelected(iTreeNote.isSelect());
                } else {// 单选模式
                    if (selectItem != null && iTreeNote.getOid().equals(selectItem.getOid())) {
                        iv_select.setSelected(true);
                    } else {
                        iv_select.setSelected(false);
                    }
                }

                iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (multi) {// 多选模式
                            iTreeNote.setSelect(!iTreeNote.isSelect());
                            if (iTreeNote.isSelect()) {// 加入集合
                                selectList.add(iTreeNote);
                            } else {// 移除集合
                                selectList.remove(iTreeNote);
                            }
                            // Re-evaluates the person's department and its ancestors, but only
                            // departments currently shown in mDatas are reached.
                            String deptOid = ((UserInfo) iTreeNote).deptOid;
                            setSelectAllParentList(deptOid);
                            notifyDataSetChanged();
                        } else {// 单选模式
                            if (selectItem == null || selectItem != iTreeNote) {
                                selectItem = iTreeNote;
                                notifyDataSetChanged();
                            }
                        }

                    }
                });
                iv_select.setEnabled(iTreeNote.isSelectEnable());
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_select_department_personnel;
            }
        });
    }

    /**
     * Finds the first shown department with this oid and ticks it exactly when every child is
     * ticked; no children counts as all ticked. It then repeats with that department's parentOid,
     * and stops at the first oid with no shown department. Example: D holds A ticked and B
     * unticked; ticking B ticks D, then D's parent is checked.
     */
    private void setSelectAllParentList(String parentOid) {
        OrgStructInfo parent = null;
        for (ITreeNote node : mDatas) {
            if (node instanceof OrgStructInfo && ((OrgStructInfo) node).oid.equals(parentOid)) {
                parent = (OrgStructInfo) node;
                break;
            }
        }
        if (parent != null) {//根据所有子节点的选中状态来决定父节点是否选中
            boolean allSelect = true;
            for (ITreeNote node : parent.getChildrens()) {
                if (!node.isSelect()) {
                    allSelect = false;
                    break;
                }
            }
            parent.setSelect(allSelect);

            setSelectAllParentList(parent.parentOid);// 根据所有子节点的选中状态来决定父节点是否选中  递归遍历父节点
        }
    }

    /**
     * 设置点击部门全选选中部门下的所有人员，取消选中部门取消任何人员
     *
     * @param list
     */
    private void setSelectAllChildList(List<ITreeNote> list, boolean isSelect) {
        // People are added to selectList only when newly ticked, so a repeated select adds no
        // duplicates. On untick, people that are not selectable stay ticked. Departments are set
        // directly and descended into, but never added to selectList here.
        for (ITreeNote note : list) {
            if (note instanceof UserInfo) {// 人员
                if (isSelect) {// 选中
                    if (!note.isSelect()) {
                        selectList.add(note);
                        note.setSelect(true);
                    }
                } else {// 取消选中
                    if (note.isSelect() && note.isSelectEnable()) {
                        selectList.remove(note);
                        note.setSelect(false);
                    }
                }
            } else if (note instanceof OrgStructInfo) {//部门
                note.setSelect(isSelect);
                if (note.getChildrens() != null && note.getChildrens().size() > 0) {
                    setSelectAllChildList(note.getChildrens(), isSelect);
                }
            }

        }
    }


    /**
     * 获取子节点数据
     *
     * @param mList
     * @return
     */
    private List<ITreeNote> getchildrens(List<ITreeNote> mList) {
        // Returns the filtered children, followed by the descendants of each child that is
        // expanded. It clears those expand flags so the subtree reopens closed, and collapsed
        // children contribute only themselves.
        List<ITreeNote> mList2 = new ArrayList<>();
        if (mList != null) {
            mList = filterList(mList);
            mList2.addAll(mList);
            for (int i = 0; i < mList.size(); i++) {
                ITreeNote mApartment = mList.get(i);
                if (mApartment.isExpand()) {
                    mApartment.setExpand(false);
                    mList2.addAll(filterList(getchildrens(mApartment.getChildrens())));
                }
            }
        }
        return mList2;
    }

    /**
     * 过滤人员、并处理禁选、已选人员
     *
     * @param mList
     * @return
     */
    public List<ITreeNote> filterList(List<ITreeNote> mList) {
        // Works on the list in place and returns it; null gives a new empty list. In person mode
        // nothing is removed: people get preset and forbidden marks, and departments pass
        // unchanged. In department mode people are removed and departments get the marks. Example:
        // with isSelectUser false, a UserInfo passes the outer test through !isSelectUser and
        // fails the inner one, so it is queued for removal.
        if (mList == null)
            return new ArrayList<>();

        ArrayList<ITreeNote> mRemoveList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // The label lets the forbidden-item loop leave this block directly after a match.
            iTreeNote : {
                ITreeNote iTreeNote = mList.get(i);
                if (iTreeNote instanceof UserInfo || !isSelectUser) {
                    if (isSelectUser || iTreeNote instanceof OrgStructInfo) {
                        for (ITreeNote note : originalSelectList) {
                            if (iTreeNote.getOid().equals(note.getOid())) {
                                iTreeNote.setSelect(true);// 已经选择的人员  显示为选中状态
                                if (iTreeNote instanceof OrgStructInfo) {
                                    // The shown department stands in for the preset, so a later click can remove it.
                                    selectList.set(selectList.indexOf(note), iTreeNote);
                                }
                                // break follows the removal at once, so the for-each never
                                // advances over the changed list.
                                originalSelectList.remove(note);// 从原始选择列表移除 防止重复设置 去掉部门可以多次遍历到同一个人员
                                break;
                            }
                        }

                        // A node can be both preset and forbidden; this pass runs second, so the
                        // node ends ticked and disabled.
                        for (ITreeNote note : notSelectedList) {
                            if (iTreeNote.getOid().equals(note.getOid())) {
                                iTreeNote.setSelectEnable(false);// 禁可选
                                iTreeNote.setSelect(true);// 禁止选择的人员  显示为选中状态
                                notSelectedList.remove(note);// 禁止选择的人员 从禁止选择列表移除 防止重复设置  去掉部门可以多次遍历到同一个人员
                                break iTreeNote;
                            }
                        }
                    } else {
                        mRemoveList.add(iTreeNote);
                    }
                }
            }
        }
        // Removal waits until after the scan so indexes in the loop stay valid.
        boolean remove = mList.removeAll(mRemoveList);
        LogX.d(TAG, "remove = " + remove);

        return mList;
    }

    /**
     * 初始化部门选择状态
     *
     * @param node
     */
    private void initDepartmentSelect(OrgStructInfo node) {
        // Sets a department's marks from its filtered children, deepest first: ticked only if
        // every child is ticked, and enabled if any child is enabled. A department with no
        // children ends ticked and disabled. Filtering here also applies preset and forbidden
        // marks to people before they are read. Null input does nothing.
        if (node != null) {
            boolean isSelect = true;
            boolean isSelectEnable = false;// 有可选的子节点则为true
            List<ITreeNote> childList = node.getChildrens();
            for (ITreeNote temp : filterList(childList)) {
                if (temp instanceof OrgStructInfo) {
                    // Sub-departments are settled first so their own marks count toward this
                    // department.
                    initDepartmentSelect((OrgStructInfo) temp);
                }
                if (!temp.isSelect()) {
                    isSelect = false;
                }
                if (temp.isSelectEnable()) {
                    isSelectEnable = true;
                }
            }
            node.setSelect(isSelect);
            node.setSelectEnable(isSelectEnable);
        }
    }

}
