/*
 * Shows the details of one IM group, whose id arrives in the EXTRA_ID extra, and lets the user
 * invite members, transfer ownership, leave or dissolve the group. onCreate reads the id and
 * builds the member grid. It loads the group's name and member count from the local database or,
 * failing that, from a server search, and asks the server for all members. Members land in the
 * members list, and at most five of them plus an add cell are copied into dataSource for the grid.
 * Invite and transfer both go through ContactSelectActivity and come back in onActivityResult,
 * which picks the server call by request code.
 */
package com.mimedex.bengbuoa.ztest.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.TopBar;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.GroupMemberVo;
import com.galvelix.model.GroupVo;
import com.galvelix.model.SearchGroupVo;
import com.galvelix.util.IMDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 群相关详情界面
 */
public class IMTestGroupInfoActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.team_info_header)
    RelativeLayout teamInfoHeader;
    @BindView(R.id.team_head_image)
    ImageView teamHeadImage;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.team_member_recycleView)
    RecyclerView teamMemberRecycleView;
    @BindView(R.id.groupMemberNum)
    TextView groupMemberNum;
    @BindView(R.id.exit_group_chat)
    TextView exitGroupChat;
    @BindView(R.id.transferOwner)
    TextView transferOwner;
    @BindView(R.id.dissolveTheGroup)
    TextView dissolveTheGroup;
    @BindView(R.id.clearChatHistory)
    TextView clearChatHistory;

    private static final String EXTRA_ID = "EXTRA_ID";
    /**
     * These request codes tell onActivityResult whether a contact selection is an invite or an
     * ownership transfer.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 12;
    private static final int REQUEST_CODE_USER_SELECT = 13;

    private String teamId; // 群id
    private String creator;
    private GroupVo team;
    /**
     * updateTeamInfo sets isSelfAdmin when the current user created the group; addTeamMembers
     * resets isSelfManager to false and recomputes isSelfAdmin from the creator.
     */
    private boolean isSelfAdmin = false;
    private boolean isSelfManager = false;
    /**
     * members holds the full list from the server; dataSource is the list handed to the adapter
     * and refilled in place before each notifyDataSetChanged.
     */
    private List<GroupMemberVo> members; // 所有群成员
    private List<GroupMemberVo> dataSource;
    private TeamMemberAdapter adapter;
    private ContactSelectOption contactSelectOption = new ContactSelectOption();


    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, IMTestGroupInfoActivity.class);
        intent.putExtra(EXTRA_ID, teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imtest_group_info);
        ButterKnife.bind(this);
        // Order matters here: teamId must be read before the loads, and initAdapter must create
        // members, dataSource and adapter before a member response can arrive and use them.
        parseIntentData();
        initAdapter();
        initListener();
        loadTeamInfo();
        requestMembers();
    }

    private void requestMembers() {
        ImManager.getAllGroupMembers(teamId, new IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>>() {
            @Override
            public void onSuccess(ImResultBase<List<GroupMemberVo>> result) {
                List<GroupMemberVo> members = result.data;
                // A null or empty result, and any error, leave the grid as it is; an error shows a message.
                if (members != null && !members.isEmpty()) {
                    updateTeamMember(members);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * 更新群成员UI
     */
    private void updateTeamMember(List<GroupMemberVo> list) {
        // A null list falls through to addTeamMembers, which also returns on it.
        if (list != null && list.isEmpty()) {
            return;
        }
        addTeamMembers(list, true);
    }

    /**
     * 添加群成员
     */
    private void addTeamMembers(List<GroupMemberVo> list, boolean needClear) {
        if (list == null || list.isEmpty()) {
            //如果列表为空，直接返回，不在处理数据
            return;
        }
        isSelfManager = false;
        isSelfAdmin = creator != null && creator.equals(ImClient.getInstance().getUserVoOid());
        // With needClear false and members already filled, the incoming list is not added, because
        // copying only happens into an empty list.
        if (needClear) {
            members.clear();
        }
        if (members.isEmpty()) {
            members.addAll(list);
        }
        updateAuthenView();
        updateTeamMemberDataSource();
    }

    // 更新管理权限的UI
    private void updateAuthenView() {
        if (isSelfAdmin) {

        } else if (isSelfManager) {

        } else {

        }

    }

    /**
     * 根据成员数量刷新群成员数量布局
     */
    private void updateTeamMemberDataSource() {
        // With no members the grid is hidden and the method returns before dataSource is cleared.
        if (members.size() > 0) {
            teamMemberRecycleView.setVisibility(View.VISIBLE);

        } else {
            teamMemberRecycleView.setVisibility(View.GONE);
            return;
        }
        dataSource.clear();
        // Example: 8 members give the first 5 plus the ADD cell, six cells in all; 3 members give
        // all 3 plus ADD, four cells.
        if (members.size() > 5) {
            // subList is a view of members, but addAll copies its elements, so later changes to
            // members reach the grid only when this method runs again.
            List<GroupMemberVo> groupMemberVos = members.subList(0, 5);
            dataSource.addAll(groupMemberVos);
        } else {
            dataSource.addAll(members);
        }

        dataSource.add(TeamMemberAdapter.ADD);
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        members = new ArrayList<>();
        dataSource = new ArrayList<>();
        // 创建grid模式的RecyclerView
        teamMemberRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        adapter = new TeamMemberAdapter(this, dataSource);
        adapter.setAddUserCall(new AddUserCall() {
            @Override
            public void addCall() {
                // The selector opens in multi-select mode, with the current members minus the
                // current user passed as selectedList. Its result returns under
                // REQUEST_CODE_CONTACT_SELECT and is handled by inviteGroup.
                contactSelectOption.groupOid = "";
                contactSelectOption.selectedList = getMembersOidList();
                contactSelectOption.multi = true;
                ContactSelectActivity.start((Context) mContext, REQUEST_CODE_CONTACT_SELECT, contactSelectOption);
            }
        });
        teamMemberRecycleView.setAdapter(adapter);
    }

    /**
     * Collects the userOid of every member except the current user; for example, members A, B and
     * self give [A, B]. An empty members list gives an empty list.
     */
    private ArrayList getMembersOidList() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < members.size(); i++) {
            GroupMemberVo groupMemberVo = members.get(i);
            String useroid = groupMemberVo.getUserOid();
            if (!useroid.equals(ImClient.getInstance().getUserVoOid())) {
                list.add(useroid);
            }
        }
        return list;
    }


    private void parseIntentData() {
        Intent intent = getIntent();
        // teamId stays null if the extra is missing.
        teamId = intent.getStringExtra(EXTRA_ID);

    }

    private void initListener() {
        // The activity itself is passed as the top-bar listener, so top-bar clicks reach the
        // handler it inherits from BaseActivity.
        topbar.setTopBarClickListener(this);
    }

    private void loadTeamInfo() {
        // The local database is tried first, and the server is searched only when it has no group
        // with this id.
        GroupVo team = IMDbHelper.getInstance().getTeamById(teamId);
        if (team != null) {
            updateTeamInfo(team);
        } else {
            ImManager.searchGroup(teamId, new IMApiSuccessAction<ImResultBase<List<SearchGroupVo>>>() {
                @Override
                public void onSuccess(ImResultBase<List<SearchGroupVo>> result) {
                    // Only the first search hit is used; it is cached with insertGroupVo's flag
                    // set to false and then shown.
                    if (result.data == null || result.data.isEmpty()) {
                        onGetTeamInfoFailed();
                        return;
                    }
                    SearchGroupVo searchGroupVo = result.data.get(0);
                    IMDbHelper.getInstance().insertGroupVo(searchGroupVo.transform(), false);
                    updateTeamInfo(searchGroupVo);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    onGetTeamInfoFailed();
                }
            });

        }
    }

    private void onGetTeamInfoFailed() {
        showToast(getString(R.string.team_not_exist));
        finish();
    }

    // 更新群信息
    private void updateTeamInfo(GroupVo team) {
        this.team = team;
        if (this.team == null) {
            showToast(getString(R.string.team_not_exist));
            finish();
            return;
        }
        creator = this.team.getCreator();
        // The current user counts as admin only when their oid equals the group's creator.
        if (creator.equals(ImClient.getInstance().getUserVoOid())) {
            isSelfAdmin = true;
        }
        setTitle(this.team.getName());
        teamName.setText(this.team.getName());
        // Example: a member count of 12 shows as 共12人.
        groupMemberNum.setText(String.format("共%d人", this.team.getMemberCount()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or otherwise non-OK result is ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CONTACT_SELECT) {
            inviteGroup(data);
        } else if (requestCode == REQUEST_CODE_USER_SELECT) {
            transferOwner(data);
        }

    }

    private void inviteGroup(Intent data) {
        // RESULT_DATA is the selector's result string, passed to the server unchanged as the ids
        // to invite.
        String oids = data.getStringExtra("RESULT_DATA");
        ImManager.inviteGroup(teamId, oids, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                showToast("邀请加群成功");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                showToast(errorMsg);
            }
        });
    }

    @OnClick({R.id.exit_group_chat, R.id.transferOwner, R.id.dissolveTheGroup, R.id.clearChatHistory})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_group_chat:
                exitGroupChat();
                break;
            case R.id.transferOwner:
                // A fresh single-select option is used, so settings from addCall do not carry over.
                ContactSelectOption transferOption = new ContactSelectOption();
                transferOption.multi = false;
                ContactSelectActivity.start(mContext, REQUEST_CODE_USER_SELECT, transferOption);
                break;
            case R.id.dissolveTheGroup:
                dissolveTheGroup();
                break;
            case R.id.clearChatHistory:
                clearChatHistory();
                break;
        }
    }

    private void clearChatHistory() {

    }

    private void exitGroupChat() {
        ImManager.leaveGroupMember(teamId, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                // The screen stays open after leaving, and the toast is the only feedback.
                showToast("退出群成功");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
            }
        });
    }

    private void dissolveTheGroup() {
        ImManager.deleteGroup(teamId, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                // As with leaving, success only shows a toast and errors are only logged.
                showToast("解散群成功");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
            }
        });
    }

    private void transferOwner(Intent data) {
        // The selected contact result is sent as the new group holder.
        String oids = data.getStringExtra("RESULT_DATA");
        ImManager.setGroupHolder(teamId, oids, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                showToast("转让群成功");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
            }
        });
    }
}
