/*
 * Shows an organization tree as a flat RecyclerView list, where org nodes and user nodes get
 * different row layouts, and lets the user pick users. Tapping an org name expands it by inserting
 * its children right after it in mDatas. Tapping it again collapses it by removing every shown
 * descendant. In multi mode user rows show a checkbox, and checked users are tracked in two
 * parallel lists of IM oids and UserInfo. In single mode a row tap goes straight to a callback or
 * a detail screen, and setOption supplies preselection, hidden users, mode and group together.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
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
import com.mimedex.bengbuoa.view.organ.SelectChanged;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AccountManageAdapter extends RvMuiltItemAdapter<ITreeNote> {
    private ContactSelectOption option;
    /**
     * When non-empty, rows drop the level-based indentation.
     */
    private String groupOid = "";
    /**
     * IM oids of users selected before this screen; their checkboxes are shown checked and
     * disabled, so they cannot be unselected here.
     */
    private ArrayList<String> seleList = new ArrayList<>();
    private boolean multi = false;//是否多选
    private SelectChanged selectChanged;
    /**
     * IM oids checked in this adapter, kept in step with userInfos by the checkbox listener and by
     * setUserInfos.
     */
    private List<String> userOidsResult = new ArrayList<>();
    private ArrayList<UserInfo> userInfos = new ArrayList<>();
    /**
     * IM oids of users hidden from every list this adapter builds; setFilterList stores the
     * caller's list reference.
     */
    private ArrayList<String> filterList = new ArrayList<>();
    private RadioClickListener radioClickListener;

    public void setRadioClickListener(RadioClickListener radioClickListener) {
        this.radioClickListener = radioClickListener;
    }

    //迭代所有的子节点及其子节点
    private List<ITreeNote> getchildrens(List<ITreeNote> childrens) {
        // Returns the given children plus, for each expanded one, its own shown descendants, which
        // is what a collapse must take out of mDatas. Each expanded node is reset to collapsed on
        // the way, so reopening later shows only one level. Example: children [B, D] with B
        // expanded over child C gives [B, D, C]; the order does not matter because the caller uses
        // removeAll.
        List<ITreeNote> temp = new ArrayList<>();
        if (childrens != null) {
            childrens = filterList(childrens, filterList);
            temp.addAll(childrens);
            for (int i = 0; i < childrens.size(); i++) {
                ITreeNote node = childrens.get(i);
                if (!node.isExpand()) {
                    continue;
                }
                node.setExpand(false);
                List<ITreeNote> node_childrens = node.getChildrens();
                node_childrens = filterList(getchildrens(node_childrens), filterList);
                temp.addAll(node_childrens);
            }
        }
        return temp;
    }

    public AccountManageAdapter(Context context, List<ITreeNote> mNodes) {
        super(context, mNodes);
        addItemViewDelegate(new ItemViewDelegate<ITreeNote>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_organ;
            }

            @Override
            public boolean isForViewType(ITreeNote item, int position) {
                return item instanceof OrgStructInfo;
            }

            @Override
            public void convert(ViewHolder holder, final ITreeNote iTreeNote, final int position) {
                //设置节点图标
                TextView name = holder.getView(R.id.name);
                RelativeLayout nodeRoot = holder.getView(R.id.root);
                ImageView expand = holder.getView(R.id.expand);
                name.setText(iTreeNote.getDisplayName());
                expand.setSelected(iTreeNote.isExpand());
                // Without a group the row is indented 10 dp per tree level, so level 2 gives
                // dp2px(20); with a group the padding is zero.
                if (TextUtils.isEmpty(groupOid)) {
                    nodeRoot.setPadding(CommonUtil.dp2px(iTreeNote.getLevel() * 10), 0, 0, 0);
                } else {
                    nodeRoot.setPadding(0, 0, 0, 0);
                }
                // The expand toggle is driven by the name text, not the whole row.
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<ITreeNote> childrens = iTreeNote.getChildrens();
                        // Hidden users are removed from the node's own child list before
                        // insertion, so they never appear.
                        childrens = filterList(childrens, filterList);
                        boolean expand = !iTreeNote.isExpand();
                        iTreeNote.setExpand(expand);
                        // Rebinds this row so the expand arrow shows the new state.
                        notifyItemChanged(position);
                        // Children always go directly below the node, and collapse relies on that
                        // same contiguous range when it reports the removal.
                        int startChange = position + 1;
                        if (expand) {
                            mDatas.addAll(startChange, childrens);
                            notifyItemRangeInserted(startChange, childrens.size());
                            // Later rows shift position, and rebinding them refreshes the position
                            // captured by their click listeners.
                            notifyItemRangeChanged(startChange, mDatas.size() - startChange);
                        } else {
                            // Collapsing removes all shown descendants, not just direct children,
                            // and closes expanded subtrees.
                            List<ITreeNote> temp = getchildrens(childrens);
                            mDatas.removeAll(temp);
                            notifyItemRangeRemoved(startChange, temp.size());
                            notifyItemRangeChanged(startChange, mDatas.size() - startChange);
                        }
                    }
                });
            }


        });
        addItemViewDelegate(new ItemViewDelegate<ITreeNote>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_organ_user;
            }

            @Override
            public boolean isForViewType(ITreeNote item, int position) {
                return item instanceof UserInfo;
            }

            @Override
            public void convert(ViewHolder holder, ITreeNote iTreeNote, int position) {
                ImageView header = holder.getView(R.id.imageViewHeader);
                TextView userName = holder.getView(R.id.tvUserName);
                RelativeLayout nodeRoot = holder.getView(R.id.root);
                userName.setText(iTreeNote.getDisplayName());
                if (TextUtils.isEmpty(groupOid)) {
                    nodeRoot.setPadding(CommonUtil.dp2px(iTreeNote.getLevel() * 10), 0, 0, 0);
                } else {
                    nodeRoot.setPadding(CommonUtil.dp2px(10), 0, 0, 0);
                }
                // User rows carry their UserInfo as the node value, and the cast relies on that.
                UserInfo info = (UserInfo) iTreeNote.getValue();
                ImageUtil.loadCircleImage(context, header, info.head);
                String itemOid = info.getIMoid();

                AppCompatCheckBox cbSelected = holder.getView(R.id.cbSelected);
                cbSelected.setVisibility(multi ? View.VISIBLE : View.GONE);
                // Cleared before setting the checked state, so that a recycled row's old listener
                // does not fire and change the selection lists.
                cbSelected.setOnCheckedChangeListener(null);
                // Preselected users are disabled and always shown checked; all others show whether
                // they are in userOidsResult.
                boolean enableFlag = !seleList.contains(itemOid);
                cbSelected.setEnabled(enableFlag);
                if (enableFlag) {
                    cbSelected.setChecked(userOidsResult.contains(itemOid));
                } else {
                    cbSelected.setChecked(seleList.contains(itemOid));
                }
                cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        // Both lists are updated together so getUserOids and getUserInfos stay
                        // matched; removal relies on equals for the oid string and the UserInfo.
                        if (checked) {
                            userOidsResult.add(itemOid);
                            userInfos.add(info);
                        } else {
                            userOidsResult.remove(itemOid);
                            userInfos.remove(info);
                        }
                        if (selectChanged != null) {
                            selectChanged.selectChanged();
                        }
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In multi mode the checkbox handles selection, so row taps do nothing.
                        if (multi)
                            return;
                        // If a listener is set, the tap hands it the chosen user; otherwise the
                        // detail screen opens for the user's oid.
                        if (radioClickListener != null) {
                            radioClickListener.click(info);
                        } else
                            ManageExamineUserActivity.start(mContext, info.oid);
                    }
                });
            }
        });
    }

    public void setOption(ContactSelectOption option) {
        // A null option leaves every setting as it was. The selection is set before the filter,
        // and the filter step refreshes the list.
        if (option == null) {
            return;
        }
        this.option = option;
        setUserOids(option.selectedList);
        setUserInfos(option.selectList);
        setFilterList(option.filterList);
        setMulti(option.multi);
        setGroupOid(option.groupOid);
    }

    public void setGroupOid(String groupOid) {
        this.groupOid = groupOid;
    }

    public void setUserOids(ArrayList<String> userOids) {
        // Null keeps the current preselection; otherwise the preselection is replaced.
        if (userOids == null) {
            return;
        }
        seleList.clear();
        seleList.addAll(userOids);
    }

    //是否多选 多选显示checkbox 点击选择，单选 点击直接回调
    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public void setSelectChanged(SelectChanged selectChanged) {
        this.selectChanged = selectChanged;
    }

    /**
     * Returns the live list, so changes made by the caller alter the adapter's selection.
     */
    public List<String> getUserOids() {
        return userOidsResult;
    }

    public void setUserOidsResult(List<String> userOidsResult) {
        // Contents are replaced in place, so the list reference that callers already hold stays
        // valid.
        this.userOidsResult.clear();
        this.userOidsResult.addAll(userOidsResult);
    }

    public ArrayList<UserInfo> getUserInfos() {
        return userInfos;
    }

    /**
     * Rebuilds the oid list from the users' IM oids so the two selection lists match; userList
     * must not be null.
     */
    public void setUserInfos(List<UserInfo> userList) {
        this.userInfos.clear();
        this.userInfos.addAll(userList);
        List<String> userOids = new ArrayList<>();
        for (UserInfo info : userList) {
            userOids.add(info.getIMoid());
        }
        setUserOidsResult(userOids);
    }

    public void setFilterList(ArrayList<String> filterList) {
        // Filters mDatas in place and redraws everything; later expansions filter with the same
        // list.
        this.filterList = filterList;
        mDatas = filterList(mDatas, filterList);
        notifyDataSetChanged();
    }

    //从列表中移除 oid 在 filterList 中的用户节点
    public List<ITreeNote> filterList(List<ITreeNote> from, ArrayList<String> filterList) {
        // Drops only UserInfo nodes whose IM oid is listed; org nodes always stay. The given list
        // itself is changed and returned, so a node's child list loses the hidden users for good.
        // Example: [orgA, u1, u2] with u2's oid listed becomes [orgA, u1]; an empty filter leaves
        // it unchanged.
        List<ITreeNote> fliterDataList = new ArrayList<ITreeNote>();
        for (int i = 0; i < from.size(); i++) {
            ITreeNote node = from.get(i);
            if (node instanceof UserInfo) {
                UserInfo info = (UserInfo) node;
                if (filterList.contains(info.getIMoid())) {
                    fliterDataList.add(node);
                }
            }
        }
        boolean result = from.removeAll(fliterDataList);
        // Logs false when nothing matched.
        LogX.d(TAG, "remove = " + result);
        return from;
    }

    /**
     * Receives the tapped user in single-select mode when set; otherwise the detail screen opens.
     */
    public interface RadioClickListener {
        void click(UserInfo info);
    }
}
