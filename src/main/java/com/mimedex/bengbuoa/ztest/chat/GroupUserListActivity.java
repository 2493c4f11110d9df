/*
 * Shows the members of one group in a six-column grid, with an add tile after them and, when the
 * current user is the group owner, a delete tile after that. The group id comes from the launching
 * intent. Members are fetched through ImManager; addTeamMembers moves the owner to the front and
 * sets isSelfAdmin, and updateTeamMemberDataSource copies the members into the list the adapter
 * shows. The nested adapter calls back through AddUserCall: the add tile opens the contact
 * selector, whose result leads to inviteGroup, and a member's delete icon calls deleteMember. Each
 * successful change reloads the whole member list.
 */
package com.mimedex.bengbuoa.ztest.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.helper.UserInfoProvider;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.GroupMemberVo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupUserListActivity extends BaseActivity implements AddUserCall {
    /**
     * Passed when the contact selector is launched and matched in onActivityResult, so results
     * from other screens are ignored.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 30;

    /**
     * Puts the group id under TEAM_ID; onCreate reads it back from there.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, GroupUserListActivity.class);
        intent.putExtra(TEAM_ID, teamId);
        context.startActivity(intent);
    }

    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.list)
    RecyclerView mList;
    private String teamId;
    private TeamMemberAdapter adapter;
    /**
     * 是否是群主
     */
    private boolean isSelfAdmin = false;
    /**
     * Holds only real members, with the owner moved to index 0; the add and delete tiles never go
     * in here.
     */
    private List<GroupMemberVo> members = new ArrayList<>();
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * reassigned; it holds the members plus the trailing tile entries.
     */
    private List<GroupMemberVo> dataSource = new ArrayList<>();

    public static final String TEAM_ID = "teamId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_user_list);
        ButterKnife.bind(this);
        teamId = getIntent().getStringExtra(TEAM_ID);
        mTopbar.setTopBarClickListener(this);
        // Six cells per row; members and tiles wrap onto new rows in list order.
        mList.setLayoutManager(new GridLayoutManager(mContext, 6));
        adapter = new TeamMemberAdapter(mContext, dataSource);
        adapter.setAddUserCall(this);
        mList.setAdapter(adapter);
        // The grid starts empty and is filled only when this first fetch succeeds.
        requestMembers();
    }

    private void requestMembers() {
        // Each fetch passes rebuild = true, so a successful reload replaces the shown list rather
        // than adding to it.
        ImManager.getAllGroupMembers(teamId, new IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>>() {
            @Override
            public void onSuccess(ImResultBase<List<GroupMemberVo>> result) {
                List<GroupMemberVo> data = result.data;
                addTeamMembers(data, true);
            }

            // A failed load leaves the grid as it was and shows a message.
            @Override
            public void onError(int i, String s) {
                showToast("获取群成员失败");
            }
        });
    }

    /**
     * A null or empty result returns before anything is reset, so the previous grid and
     * isSelfAdmin stay as they were.
     */
    private void addTeamMembers(List<GroupMemberVo> teamMembers, boolean rebuild) {
        if (teamMembers == null || teamMembers.isEmpty()) {
            return;
        }
        // Reset before the scan so that an owner flag from an earlier load does not outlive a
        // change of owner.
        isSelfAdmin = false;

        if (rebuild) {
            members.clear();
        }

        // 初次全拉，增量更新
        if (members.isEmpty()) {
            members.addAll(teamMembers);
        }

        GroupMemberVo owner = null;
        // The loop finds the member with type 1 (the owner, per the comments below) and checks
        // whether that member is the signed-in user; if several have type 1, the last one found
        // becomes owner.
        for (GroupMemberVo v : members) {
            if (v == null) {
                continue;
            }
            // 设置是否是群主，是否可以移出成员
            if (v.getUserOid().equals(ImClient.getInstance().getUserVoOid())) {
                if (v.getGroupMemberType().intValue() == 1) {
                    isSelfAdmin = true;
                }
            }

            // 设置群主
            if (v.getGroupMemberType().intValue() == 1) {
                owner = v;
            }
        }

        // 群主排在首位
        if (owner != null) {
            // remove(Object) drops the first equal entry, and the owner is then put at the front;
            // for example [A, B, O, C] becomes [O, A, B, C].
            members.remove(owner);
            members.add(0, owner);
        }

        updateTeamMemberDataSource();
    }

    /**
     * For example, three members with the current user as owner give [O, A, B, ADD, DELETE], five
     * cells; for any other user the list is [O, A, B, ADD], four cells.
     */
    private void updateTeamMemberDataSource() {
        dataSource.clear();
        dataSource.addAll(members);
        dataSource.add(TeamMemberAdapter.ADD);
        if (isSelfAdmin) {
            dataSource.add(TeamMemberAdapter.DELETE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addCall() {
        ContactSelectOption option = new ContactSelectOption();
        option.groupOid = "";
        // The current members' user ids, owner first, go to the selector as already selected;
        // multi allows several picks in one pass.
        option.selectedList = getMembersOidList();
        option.multi = true;
        ContactSelectActivity.start(mContext, REQUEST_CODE_CONTACT_SELECT, option);
    }

    /**
     * Builds the id list from members, not dataSource, so the tile entries are never included.
     */
    private ArrayList getMembersOidList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            list.add(members.get(i).getUserOid());
        }
        return list;
    }

    @Override
    public void deleteMember(GroupMemberVo groupMemberVo) {
        showLoading();
        ImManager.deleteGroupMember(teamId, groupMemberVo.getUserOid(), new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase result) {
                disMissLoadingView();
                adapter.tuichushanchu();
                requestMembers();
            }

            @Override
            public void onError(int i, String s) {
                disMissLoadingView();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection, or a result for any other request code, is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CONTACT_SELECT) {
            inviteGroup(data);
        }
    }

    private void inviteGroup(Intent data) {
        // The selector's RESULT_DATA string is passed to inviteGroup unchanged; on success the
        // member list is fetched again.
        String list = data.getStringExtra("RESULT_DATA");
        showLoading();
        ImManager.inviteGroup(teamId, list, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                disMissLoadingView();
                showToast("邀请加群成功");
                requestMembers();
            }

            @Override
            public void onError(int i, String s) {
                LogX.d(TAG, "onError() called with: errorCode = [" + i + "], errorMsg = [" + s + "]");
                disMissLoadingView();
            }
        });
    }


    /**
     * Picks one of three cell types per item: a member cell for items with a non-empty oid, and
     * add or delete tiles for items equal to the shared ADD and DELETE entries. It keeps a
     * delete-mode flag and reports add and delete requests to the AddUserCall it is given.
     */
    public static class TeamMemberAdapter extends MultiItemTypeAdapter<GroupMemberVo> {
        /**
         * Static entries shared by every adapter instance; the tile delegates recognise them with
         * equals.
         */
        public static GroupMemberVo ADD = new GroupMemberVo();
        public static GroupMemberVo DELETE = new GroupMemberVo();
        private AddUserCall addUserCall;
        /**
         * Delete mode: while it is on, member cells other than the owner show a delete icon. The
         * delete tile toggles it.
         */
        private boolean canDelete = false;

        /**
         * Turns delete mode off without redrawing; the grid updates when the next reload calls
         * notifyDataSetChanged.
         */
        public void tuichushanchu() {
            canDelete = false;
        }

        public TeamMemberAdapter(Context context, List<GroupMemberVo> datas) {
            super(context, datas);
            // One provider is created per adapter and used for every member cell.
            final UserInfoProvider userInfoProvider = new UserInfoProvider();
            // 显示用户头像
            addItemViewDelegate(new ItemViewDelegate<GroupMemberVo>() {

                @Override
                public boolean isForViewType(GroupMemberVo item, int position) {
                    return !TextUtils.isEmpty(item.getOid());
                }

                @Override
                public void convert(ViewHolder holder, final GroupMemberVo groupMemberVo, int position) {
                    ImageView imageViewHeader = holder.getView(R.id.imageViewHeader);
                    ImageView delete = holder.getView(R.id.iv_delete);
                    // The icon shows only in delete mode and never on a type-1 member, so the
                    // owner's cell never offers removal.
                    delete.setVisibility(canDelete && groupMemberVo.getGroupMemberType().intValue() != 1 ? View.VISIBLE : View.GONE);
                    // The listener is set again on every bind because holders are reused, so it
                    // always captures the member this cell now shows.
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addUserCall != null) {
                                addUserCall.deleteMember(groupMemberVo);
                            }
                        }
                    });

                    // Uses the provider's display name and avatar when it knows the user;
                    // otherwise falls back to the member's nickname and loads no avatar.
                    UserInfo userInfo = userInfoProvider.getUserInfo(groupMemberVo.getUserOid());
                    if (userInfo != null) {
                        holder.setText(R.id.textViewName, userInfo.getShowName());
                        ImageUtil.loadCircleImage(mContext, imageViewHeader, userInfo.getAvatar());
                    } else {
                        holder.setText(R.id.textViewName, groupMemberVo.getMemberNickName());
                        ImageUtil.loadCircleImage(mContext, imageViewHeader, "");
                    }
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_group_user;
                }
            });

            // + - 按钮
            addItemViewDelegate(new ItemViewDelegate<GroupMemberVo>() {

                @Override
                public boolean isForViewType(GroupMemberVo item, int position) {
                    return item.equals(ADD);
                }

                @Override
                public void convert(ViewHolder holder, GroupMemberVo groupMemberVo, int position) {
                    holder.setText(R.id.textViewName, "添加");
                    holder.setImageResource(R.id.imageViewHeader, R.drawable.nim_team_member_add_selector);
                    // Sets the click on the whole cell, so tapping anywhere in the tile starts the
                    // add flow.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addUserCall != null) {
                                addUserCall.addCall();
                            }
                        }
                    });
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.nim_team_member_item_add;
                }
            });

            // + - 按钮
            addItemViewDelegate(new ItemViewDelegate<GroupMemberVo>() {

                @Override
                public boolean isForViewType(GroupMemberVo item, int position) {
                    return item.equals(DELETE);
                }

                @Override
                public void convert(ViewHolder holder, GroupMemberVo teamMember, int position) {
                    holder.setText(R.id.textViewName, "删除");
                    holder.setImageResource(R.id.imageViewHeader, R.drawable.nim_team_member_delete_selector);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips delete mode and redraws the whole grid, so every member cell
                            // reruns its icon visibility check.
                            canDelete = !canDelete;
                            notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public int getItemViewLayoutId() {
                    // Uses the same layout as the add tile; only the text and icon set in convert
                    // differ.
                    return R.layout.nim_team_member_item_add;
                }
            });
        }


        /**
         * If none is set, the add tile and delete icons do nothing when tapped.
         */
        public void setAddUserCall(AddUserCall addUserCall) {
            this.addUserCall = addUserCall;
        }
    }
}
