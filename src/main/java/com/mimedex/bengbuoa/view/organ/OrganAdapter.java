/*
 * Renders a flattened organisation tree in which department rows expand and collapse in place and
 * user rows can be ticked or tapped. The visible rows live in mDatas; expanding splices a node's
 * children in right after it, collapsing removes every nested descendant gathered by getchildrens.
 * filterList prunes users whose IM oid is in filterList, both on setup and whenever a node is
 * opened. setOption loads the locked, preselected and filter lists and the mode; in multi mode
 * checkboxes fill userOidsResult and userInfos and fire SelectChanged, otherwise a row tap goes to
 * the RadioClickListener or opens a one-to-one chat.
 */
package com.mimedex.bengbuoa.view.organ;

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
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.galvelix.client.immodel.ImClient;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrganAdapter extends RvMuiltItemAdapter<ITreeNote> {
    private ContactSelectOption option;
    /**
     * Empty means tree mode with rows indented by level; a non-empty value drops the level indent.
     */
    private String groupOid = "";
    /**
     * IM oids chosen before the screen opened; their checkboxes are shown ticked and disabled so
     * they cannot be unticked.
     */
    private ArrayList<String> seleList = new ArrayList<>();

    private boolean multi = false;
    /**
     * The selection result, kept in step with userInfos by the checkbox listener: an oid is added
     * or removed together with its UserInfo.
     */
    private List<String> userOidsResult = new ArrayList<>();
    private ArrayList<UserInfo> userInfos = new ArrayList<>();
    private SelectChanged selectChanged;
    private RadioClickListener radioClickListener;
    private ArrayList<String> filterList = new ArrayList<>();//需过滤掉的用户IM oid

    /**
     * Collects all descendants of the given nodes: first the nodes themselves, then each one's
     * subtree, so children A and B give A, B, A's subtree, B's subtree. Filtered users are removed
     * from each children list in place, and each node visited has its expanded flag reset, so a
     * later reopen shows it collapsed.
     */
    private List<ITreeNote> getchildrens(List<ITreeNote> file) {
        List<ITreeNote> childs = new ArrayList<>();// 创建子目录列表集合
        if (file != null) {
            file = filterList(file, filterList);
            childs.addAll(file);// 把子目录添加到集合
            // 遍历子目录，看子目录是否还有子目录
            for (int i = 0; i < file.size(); i++) {
                ITreeNote iTreeNote = file.get(i);
                iTreeNote.setExpand(false);
                // 遍历到的子目录继续向下遍历，返回的是它的孩子目录
                List<ITreeNote> childrens = getchildrens(iTreeNote.getChildrens());
                childrens = filterList(childrens, filterList);
                childs.addAll(childrens);// 遍历完，把本级的所有目录全部记录下来
            }
        }
        return childs;
    }

    public OrganAdapter(Context context, List<ITreeNote> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<ITreeNote>() {
            @Override
            public boolean isForViewType(ITreeNote iNote, int position) {
                return iNote instanceof OrgStructInfo;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_organ;
            }

            @Override
            public void convert(ViewHolder holder, ITreeNote iTreeNote, int position) {
                TextView name = holder.getView(R.id.name);
                RelativeLayout root = holder.getView(R.id.root);
                ImageView expand = holder.getView(R.id.expand);
                name.setText(iTreeNote.getDisplayName());
                expand.setSelected(iTreeNote.isExpand());
                // Tree mode indents each row by 10 dp per level, e.g. level 2 gets 20 dp; group
                // mode shows departments flush left.
                if (TextUtils.isEmpty(groupOid)) {
                    root.setPadding(CommonUtil.dp2px(iTreeNote.getLevel() * 10), 0, 0, 0);
                } else {
                    root.setPadding(0, 0, 0, 0);
                }
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<ITreeNote> childrens = iTreeNote.getChildrens();
                        // filterList removes filtered users from the node's own children list, not
                        // from a copy, so they stay gone on later toggles.
                        List<ITreeNote> iTreeNotes = filterList(childrens, filterList);

                        boolean expand = !iTreeNote.isExpand();
                        iTreeNote.setExpand(expand);
                        notifyItemChanged(position);
                        //处理其子节点的添加和移除
                        int start = position + 1;
                        // Example: a department at position 3 with two visible children inserts
                        // them at 4 and 5. Every row from start onward is then rebound, because
                        // each row's click listener holds the position it was bound with, which
                        // the shift made stale.
                        if (expand) {
                            mDatas.addAll(start, iTreeNotes);
                            notifyItemRangeInserted(start, iTreeNotes.size());
                            notifyItemRangeChanged(start, mDatas.size() - start);
                        } else {
                            // Collapse removes the whole nested subtree, not just direct children,
                            // and counts what left by size difference: 10 rows before and 4
                            // descendants present gives a removal of 4 rows from start.
                            List<ITreeNote> childs = getchildrens(iTreeNotes);
                            int before = mDatas.size();
                            mDatas.removeAll(childs);
                            notifyItemRangeRemoved(start, before - mDatas.size());
                            notifyItemRangeChanged(start, mDatas.size() - start);
                        }
                    }
                });
            }
        });
        addItemViewDelegate(new ItemViewDelegate<ITreeNote>() {
            @Override
            public boolean isForViewType(ITreeNote iNote, int position) {
                return iNote instanceof UserInfo;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_organ_user;
            }

            @Override
            public void convert(ViewHolder holder, ITreeNote iTreeNote, int position) {
                ImageView imageViewHeader = holder.getView(R.id.imageViewHeader);
                TextView tvUserName = holder.getView(R.id.tvUserName);
                RelativeLayout root = holder.getView(R.id.root);
                tvUserName.setText(iTreeNote.getDisplayName());
                if (TextUtils.isEmpty(groupOid)) {
                    root.setPadding(CommonUtil.dp2px(iTreeNote.getLevel() * 10), 0, 0, 0);
                } else {
                    root.setPadding(CommonUtil.dp2px(10), 0, 0, 0);
                }
                // The row's value is read as a UserInfo, and its IM oid keys every selection check
                // below.
                UserInfo info = (UserInfo) iTreeNote.getValue();
                ImageUtil.loadCircleImage(context, imageViewHeader, info.getAvatar());
                String itemOid = info.getIMoid();
                AppCompatCheckBox checkBox = holder.getView(R.id.cbSelected);
                checkBox.setVisibility(multi ? View.VISIBLE : View.GONE);
                // The old listener is detached first so setting the recycled checkbox's state
                // below does not fire it and alter the selection lists.
                checkBox.setOnCheckedChangeListener(null);
                boolean isChecked = seleList.contains(itemOid);
                checkBox.setEnabled(!isChecked);
                if (isChecked) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(userOidsResult.contains(itemOid));
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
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
                        // In multi mode row taps do nothing; a RadioClickListener, when set, takes
                        // the tap instead of the chat. Otherwise a chat opens only if the user has
                        // an IM oid that differs from the signed-in IM user's oid, else a toast is
                        // shown.
                        if (multi) return;
                        if (radioClickListener != null) {
                            radioClickListener.click(info);
                            return;
                        }
                        String oid = info.getIMoid();
                        if (TextUtils.isEmpty(oid)) {
                            CommonUtil.showToast("未获得聊天信息");
                        } else if (TextUtils.equals(oid, ImClient.getInstance().getUserVoOid())) {
                            CommonUtil.showToast( "不可以和自己聊天");
                        } else {
                            P2PMessageActivity.start(mContext, oid, null);
                        }
                    }
                });
            }
        });
    }

    public void setRadioClickListener(RadioClickListener radioClickListener) {
        this.radioClickListener = radioClickListener;
    }

    public interface RadioClickListener {
        void click(UserInfo info);
    }

    /**
     * A null option is ignored. Locked oids, preselected users, the filter and the mode are copied
     * from it; setFilterList also prunes the current rows and redraws.
     */
    public void setOption(ContactSelectOption option) {
        if (option == null) return;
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

    /**
     * Null keeps the current list; otherwise the contents are copied, so later changes to the
     * caller's list have no effect.
     */
    public void setUserOids(ArrayList<String> seleList) {
        if (seleList == null) return;
        this.seleList.clear();
        this.seleList.addAll(seleList);
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public void setSelectChanged(SelectChanged selectChanged) {
        this.selectChanged = selectChanged;
    }

    public List<String> getUserOids() {
        return userOidsResult;
    }

    public void setUserOidsResult(List<String> userOids) {
        this.userOidsResult.clear();
        this.userOidsResult.addAll(userOids);
    }

    public ArrayList<UserInfo> getUserInfos() {
        return userInfos;
    }

    /**
     * Replaces the selected users and rebuilds the oid list from their IM oids, so both results
     * start in step.
     */
    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos.clear();
        this.userInfos.addAll(userInfos);
        List<String> userOids = new ArrayList<>();
        for (UserInfo userInfo : userInfos) {
            userOids.add(userInfo.getIMoid());
        }
        setUserOidsResult(userOids);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy; the current rows are pruned in
     * place and fully redrawn.
     */
    public void setFilterList(ArrayList<String> filterList) {
        this.filterList = filterList;
        mDatas = filterList(mDatas, filterList);
        this.notifyDataSetChanged();
    }

    /**
     * Removes, from the given list itself, each UserInfo whose IM oid is in filterList and returns
     * that same list; only UserInfo entries are collected for removal. An empty list comes back
     * unchanged.
     */
    public List<ITreeNote> filterList(List<ITreeNote> list, ArrayList<String> filterList) {
        List<ITreeNote> removes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ITreeNote iTreeNote = list.get(i);
            if (iTreeNote instanceof UserInfo) {
                UserInfo info = (UserInfo) iTreeNote;
                if (filterList.contains(info.getIMoid())) {
                    removes.add(iTreeNote);
                }
            }
        }
        boolean remove = list.removeAll(removes);
        LogX.d(TAG, "remove = " + remove);
        return list;
    }
}
