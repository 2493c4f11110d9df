/*
 * Activity screen for one chat group: it shows the group photo, name, member count and a grid of
 * the first members, and it offers owner and member actions such as invite, rename, change photo,
 * transfer owner, dissolve, exit and clear history. onCreate binds views, reads the group id from
 * the intent, builds the member adapter, registers a group-change observer and shows a loading
 * view. Each onResume loads group info, from the local database when a row exists and otherwise by
 * remote search, and loads the member list. The member list decides who owns the group and which
 * owner-only controls are visible. Picker and selector results come back through onActivityResult
 * and start server calls, and successful invite or transfer calls reload everything from the
 * server.
 */
package com.mimedex.bengbuoa.ztest.chat;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.ImagePickerLauncher;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.DefaultImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.ImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.model.GLImage;
import com.mimedex.bengbuoa.ztest.chat.GroupUserListActivity.TeamMemberAdapter;
import com.mimedex.bengbuoa.ztest.chat.ui.dialog.EasyAlertDialogHelper;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.GroupMemberVo;
import com.galvelix.model.GroupVo;
import com.galvelix.model.SearchGroupVo;
import com.galvelix.util.IMDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupInfoActivity extends BaseActivity {

    @BindView(R.id.transferOwner)
    TextView transferOwner;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.team_head_image)
    ImageView teamHeadImage;
    @BindView(R.id.team_name)
    EditText teamName;
    @BindView(R.id.edit_enable)
    ImageView editEnable;
    @BindView(R.id.team_info_header)
    RelativeLayout teamInfoHeader;
    @BindView(R.id.groupMemberNum)
    TextView groupMemberNum;
    @BindView(R.id.team_member_recycleView)
    RecyclerView teamMemberRecycleView;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.clearChatHistory)
    TextView clearChatHistory;
    @BindView(R.id.dissolveTheGroup)
    TextView dissolveTheGroup;
    @BindView(R.id.exit_group_chat)
    TextView exitGroupChat;
    @BindView(R.id.emptyView)
    RYEmptyView mEmptyView;

    /**
     * Request codes that route selector results in onActivityResult: 12 sends the picked contacts
     * to inviteGroup and 13 sends the picked user to transferOwner; the image picker uses the
     * literal 4 in both showSelector and onActivityResult.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 12;
    private static final int REQUEST_CODE_USER_SELECT = 13;
    /**
     * Intent key written by start and read back by parseIntentData, so both must use this same
     * constant.
     */
    private static final String EXTRA_ID = "EXTRA_ID";

    private String teamId;
    /**
     * Owner's user oid. updateTeamInfo sets it from the group record and addTeamMembers sets it
     * from the member whose type is 1; the transfer-owner selector uses it to filter the current
     * owner out.
     */
    private String creator;
    private TeamMemberAdapter adapter;
    /**
     * members holds the full list with the owner moved to index 0; dataSource is what the grid
     * shows, at most five members plus the adapter's ADD entry.
     */
    private List<GroupMemberVo> members;
    private List<GroupMemberVo> dataSource;
    private GroupVo team;
    /**
     * isSelfAdmin decides whether the user may change the photo and whether exiting is refused.
     * updateTeamInfo and addTeamMembers can set it to true, but only addTeamMembers resets it to
     * false.
     */
    private boolean isSelfAdmin = false;
    private boolean isSelfManager = false;
    private ContactSelectOption contactSelectOption = new ContactSelectOption();

    /**
     * Uses startActivityForResult so the caller can see RESULT_OK, which this screen sets only
     * after the group is dissolved.
     */
    public static void start(Activity context, String teamId,int requestCode) {
        Intent intent = new Intent(context,GroupInfoActivity.class);
        intent.putExtra(EXTRA_ID, teamId);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * initAdapter must run before any member callback, because it creates members and dataSource.
     * The showLoading call is ended by loadFinish in both requestMembers callbacks, and
     * registerObserver(true) is paired with registerObserver(false) in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imtest_group_info);
        ButterKnife.bind(this);
        parseIntentData();
        initView();
        initAdapter();
        initListener();
        registerObserver(true);
        mEmptyView.showLoading();
    }

    /**
     * Runs on every return to the screen, for example after the member list or a selector closes.
     * Passing false lets a cached database row be shown without a network call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTeamInfo(false);
        requestMembers();
    }

    /**
     * The name starts read-only and the top bar's save text starts disabled; the edit icon's click
     * handler turns both on.
     */
    private void initView() {
        setEditTextEnable(teamName, false);
        editEnable.setVisibility(View.VISIBLE);
        topbar.setRightTitleText("保存");
        topbar.setRightTextEnable(false);
    }

    /**
     * Focusability and input type are switched together, so with false the field cannot gain focus
     * or bring up a keyboard, and with true it takes plain text again.
     */
    private void setEditTextEnable(EditText editText, boolean enable) {
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
        editText.setInputType(enable ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    /**
     * A null or empty member list leaves the previous members and grid unchanged; loadFinish runs
     * on both success and error, so the loading view always ends.
     */
    private void requestMembers() {
        ImManager.getAllGroupMembers(teamId, new IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>>() {
            @Override
            public void onSuccess(ImResultBase<List<GroupMemberVo>> result) {
                List<GroupMemberVo> data = result.data;
                if (!(data == null || data.isEmpty())) {
                    updateTeamMember(data);
                }
                mEmptyView.loadFinish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mEmptyView.loadFinish();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Only a non-empty list gets through here in practice, because a null list passes this check
     * and then addTeamMembers returns at once. reset is true, so the old members are replaced
     * rather than added to.
     */
    private void updateTeamMember(List<GroupMemberVo> data) {
        if (data != null && data.isEmpty()) {
            return;
        }

        addTeamMembers(data, true);
    }

    /**
     * Both permission flags are cleared first and then rebuilt from member types. When reset is
     * false and members already has entries, data is not added, and only the ownership pass and
     * redraw run on the existing list.
     */
    private void addTeamMembers(List<GroupMemberVo> data, boolean reset) {
        if (data == null || data.isEmpty()) {
            return;
        }
        isSelfManager = false;
        isSelfAdmin = false;

        // 更新群成员表
        if (reset) {
            members.clear();
        }

        if (members.isEmpty()) {
            members.addAll(data);
        }

        GroupMemberVo removeAdmin = null;
        // 确定群主
        for (GroupMemberVo r : members) {
            if (r == null) {
                continue;
            }
            // Each non-null member must carry a non-null user oid here, because equals is called
            // on it.
            if (r.getUserOid().equals(ImClient.getInstance().getUserVoOid())) {
                if (r.getGroupMemberType() == 1) {
                    isSelfAdmin = true;
                    creator = ImClient.getInstance().getUserVoOid();
                    removeAdmin = r;
                }
            } else {
                if (r.getGroupMemberType() == 1) {
                    removeAdmin = r;
                    creator = r.getUserOid();
                }
            }
        }

        // If no member has type 1, removeAdmin stays null and the list keeps its order.
        if (removeAdmin != null) {
            members.remove(removeAdmin);
            members.add(0, removeAdmin);
        }

        // 更新权限
        updateAuthenView();

        // 更新
        updateTeamMemberDataSource();
    }

    /**
     * Transfer, dissolve and the name edit icon are shown only to the owner. updateTeamInfo does
     * not call this method, so visibility changes only after a member load.
     */
    private void updateAuthenView() {
        if (isSelfAdmin || isSelfManager) {
            transferOwner.setVisibility(View.VISIBLE);
            dissolveTheGroup.setVisibility(View.VISIBLE);
            editEnable.setVisibility(View.VISIBLE);
        } else {
            transferOwner.setVisibility(View.GONE);
            dissolveTheGroup.setVisibility(View.GONE);
            editEnable.setVisibility(View.GONE);
        }
    }


    /**
     * Example with 8 members: dataSource gets members 0–4 plus ADD, which is 6 cells and exactly
     * one row of the 6-column grid, and the count text becomes "共8人". With no members the grid is
     * hidden and the count text keeps the value from updateTeamInfo.
     */
    private void updateTeamMemberDataSource() {
        if (members.size() > 0) {
            teamMemberRecycleView.setVisibility(View.VISIBLE);
            dataSource.clear();
            int memberCount = members.size();
            if (memberCount > 5) {
                List<GroupMemberVo> groupMemberVos = members.subList(0, 5);
                dataSource.addAll(groupMemberVos);
            } else {
                dataSource.addAll(members);
            }
            dataSource.add(TeamMemberAdapter.ADD);
            adapter.notifyDataSetChanged();
            groupMemberNum.setText(String.format(Locale.getDefault(), "共%d人", memberCount));
        } else {
            teamMemberRecycleView.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter keeps a reference to dataSource, so later clear, add and notifyDataSetChanged
     * calls redraw the grid. members and dataSource must therefore be modified in place, never
     * reassigned.
     */
    private void initAdapter() {
        members = new ArrayList<>();
        dataSource = new ArrayList<>();
        teamMemberRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        adapter = new TeamMemberAdapter(this, dataSource);
        // Tapping the ADD cell opens a multi-select contact picker with current members
        // preselected and an empty groupOid. The result returns with REQUEST_CODE_CONTACT_SELECT
        // and is passed to inviteGroup.
        adapter.setAddUserCall(new AddUserCall() {
            @Override
            public void addCall() {
                contactSelectOption.groupOid = "";
                contactSelectOption.selectedList =getMembersOidList();
                contactSelectOption.multi = true;
                ContactSelectActivity.start(mContext, REQUEST_CODE_CONTACT_SELECT, contactSelectOption);
            }

            @Override
            public void deleteMember(GroupMemberVo groupMemberVo) {

            }
        });
        teamMemberRecycleView.setAdapter(adapter);
    }

    /**
     * Both branches add the oid, so the result is every member's oid in members order, including
     * the current user's. It is passed as the selector's preselected list.
     */
    private ArrayList getMembersOidList() {
        ArrayList arrayList = new ArrayList();
        for(int i = 0 ; i < members.size();i++){
            String memberOid = members.get(i).getUserOid();
            if(!memberOid.equals(ImClient.getInstance().getUserVoOid())){
                arrayList.add(memberOid);
            }else {
                arrayList.add(memberOid);
            }
        }
        return arrayList;
    }

    private void parseIntentData() {
        teamId = getIntent().getStringExtra(EXTRA_ID);
    }

    private void initListener() {
        topbar.setTopBarClickListener(this);
    }

    /**
     * With refreshRemote false, a local GroupVo is shown directly. Otherwise the server is
     * searched, and the first result is written to the database with the false flag and then
     * displayed. SearchGroupVo is passed to updateTeamInfo, so it is a GroupVo.
     */
    private void loadTeamInfo(boolean refreshRemote) {
        GroupVo localVo = IMDbHelper.getInstance().getTeamById(teamId);
        if (localVo != null && !refreshRemote) {
            updateTeamInfo(localVo);
        } else {
            ImManager.searchGroup(teamId, new IMApiSuccessAction<ImResultBase<List<SearchGroupVo>>>() {
                @Override
                public void onSuccess(ImResultBase<List<SearchGroupVo>> result) {
                    List<SearchGroupVo> data = result.data;
                    // An empty or null list reaches onGetTeamInfoFailed; otherwise the first group
                    // is used.
                    if (data == null || data.isEmpty()) {
                        onGetTeamInfoFailed();
                        return;
                    }
                    SearchGroupVo searchGroupVo = data.get(0);
                    IMDbHelper.getInstance().insertGroupVo(searchGroupVo.transform(), false);

                    // 更新界面
                    updateTeamInfo(searchGroupVo);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    onGetTeamInfoFailed();
                }
            });
        }
    }

    /**
     * Used for both an empty search result and a request error; the screen shows a toast and
     * closes, because there is no group to display.
     */
    private void onGetTeamInfoFailed() {
        showToast(getString(R.string.team_not_exist));
        finish();
    }

    /**
     * A null record closes the screen. This method sets isSelfAdmin to true when the record's
     * creator is the current user, but never sets it back to false. The count shown here comes
     * from the group record and is overwritten when the member list loads.
     */
    private void updateTeamInfo(GroupVo tempGroupVo) {
        team = tempGroupVo;
        if (team == null) {
            showToast(getString(R.string.team_not_exist));
            finish();
            return;
        }

        creator = team.getCreator();
        if (creator.equals(ImClient.getInstance().getUserVoOid())) {
            isSelfAdmin = true;
        }

        // title、header、teamName
        setTitle(team.getName());
        ImageUtil.loadCircleImage(getContext(), teamHeadImage, team.getPhoto());
        teamName.setText(team.getName());
        groupMemberNum.setText(String.format(Locale.getDefault(), "共%d人", team.getMemberCount()));
    }

    /**
     * Only RESULT_OK results are handled. For code 4 the picker runs in single mode, so the first
     * returned GLImage's path is made into a File and uploaded as the group photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CONTACT_SELECT) {
                inviteGroup(data);
            }else if(requestCode == REQUEST_CODE_USER_SELECT){
                transferOwner(data);
                //转让群主
            }else if (requestCode == 4) {
                ArrayList<GLImage> pathList = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
                if (pathList == null) {
                    showToast(getString(R.string.picker_image_error));
                    return;
                }
                GLImage image = pathList.get(0);
                String path = image.getPath();
                File file = new File(path);
                updateMainPhoto(file);
            }
        }
    }

    /**
     * The RESULT_DATA string from the contact selector is passed to the server unchanged as the
     * invitee oids. On success, group info and members are both reloaded from the server so the
     * count and grid show the new members.
     */
    private void inviteGroup(Intent data) {
        String oids = data.getStringExtra("RESULT_DATA");
        ImManager.inviteGroup(teamId, oids, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                showToast("邀请加群成功");
                loadTeamInfo(true);
                requestMembers();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                showToast(errorMsg);
            }
        });
    }

    /**
     * A single click handler bound by ButterKnife and dispatched by view id.
     */
    @OnClick({R.id.clearChatHistory, R.id.dissolveTheGroup, R.id.edit_enable, R.id.exit_group_chat, R.id.groupMemberNum, R.id.team_head_image, R.id.transferOwner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearChatHistory:
                EasyAlertDialogHelper.OnClearMessageListener listener = new EasyAlertDialogHelper.OnClearMessageListener() {
                    @Override
                    public void clearAllMessage() {
                        clearChatHistory();
                        showToast("清除聊天消息成功");
                    }
                };
                EasyAlertDialogHelper.popClearMessageConfirmDialog(this, listener, "清空聊天记录");
                break;
            case R.id.dissolveTheGroup:
                EasyAlertDialogHelper.OnDialogActionListener onDialogActionListener = new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {
                        dissolveTheGroup();
                    }

                    @Override
                    public void doCancelAction() {

                    }
                };
                EasyAlertDialogHelper.createOkCancelDiolag(mContext, "解散群组", "确定要解散群组吗？", true, onDialogActionListener).show();
                break;
            // Makes the name editable, shows the keyboard and enables save. INVISIBLE keeps the
            // icon's space in the layout. showKeyboard runs before requestFocus, so when no view
            // has focus it falls back to toggling the soft input.
            case R.id.edit_enable:
                setEditTextEnable(teamName, true);
                showKeyboard(true);
                topbar.setRightTextEnable(true);
                editEnable.setVisibility(View.INVISIBLE);
                teamName.requestFocus();
                break;
            // The owner only gets an explanation dialog, because exiting is refused until
            // ownership is transferred. Other members get a confirm dialog whose button calls
            // exitGroupChat.
            case R.id.exit_group_chat:
                if (isSelfAdmin) {
                    EasyAlertDialogHelper.showOneButtonDiolag(mContext, "退出群组",
                            "您是该群群主，不能退出，如要退出群组，请先转让群主", "确定", true, null);
                } else {
                    EasyAlertDialogHelper.showOneButtonDiolag((Context) this.mContext, "退出群组", "您确定要退出该群？", "确定", true,(v)-> exitGroupChat());
                }
                break;
            case R.id.groupMemberNum:
                GroupUserListActivity.start(mContext, teamId);
                break;
            // Only the owner can open the picker, using request code 4, which onActivityResult
            // uses to upload the chosen image.
            case R.id.team_head_image:
                if (isSelfAdmin) {
                    showSelector(R.string.pick_image, 4);
                } else {
                    showToast("只有群主可以更换群头像");
                }

                break;
            // The selector is limited to this group, runs in single-select mode, preselects all
            // members and filters out the current creator. The chosen oid comes back with
            // REQUEST_CODE_USER_SELECT and goes to transferOwner.
            case R.id.transferOwner:
                //转让群主
                contactSelectOption.groupOid = teamId;
                contactSelectOption.selectedList =getMembersOidList();
                ArrayList arrayList = new ArrayList();
                arrayList.add(creator);
                contactSelectOption.filterList = arrayList;
                contactSelectOption.multi = false;
                ContactSelectActivity.start(mContext, REQUEST_CODE_USER_SELECT, contactSelectOption);
                break;
        }
    }

    /**
     * The current text is sent as the new name, and the field goes back to read-only at once
     * whatever the server answers. On success the returned GroupVo is written to the database.
     */
    @Override
    public void onTopBarRightTextClick() {
        updateGroupName(teamName.getText().toString());
        setEditTextEnable(teamName, false);
        hideKeyboard(teamName);
        editEnable.setVisibility(View.VISIBLE);
        topbar.setRightTextEnable(false);
    }

    /**
     * Opens the shared single-image picker with the camera option; title is a string resource id
     * and requestCode selects the onActivityResult branch.
     */
    private void showSelector(int title, int requestCode) {
        ImagePickerOption option =
                DefaultImagePickerOption.getInstance().setShowCamera(true)
                        .setPickType(ImagePickerOption.PickType.Image).setMultiMode(false);
        ImagePickerLauncher.selectImage(this, requestCode, option, title);
    }

    /**
     * On success the local group row is removed with tuichuTeam and the screen closes without
     * setting a result.
     */
    private void exitGroupChat() {
        ImManager.leaveGroupMember(teamId, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                IMDbHelper.getInstance().tuichuTeam(teamId);
                showToast("退出群成功");
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                showToast(errorMsg);
            }
        });
    }

    /**
     * Works only on the local database: it deletes the group's stored messages and then updates
     * the matching conversation row. No server request is made.
     */
    private void clearChatHistory() {
        IMDbHelper.getInstance().clearAllGroupIMMessageVoByOid(teamId);
        IMDbHelper.getInstance().updateConversationVoByOid(teamId);
    }

    /**
     * Runs after the dialog is confirmed. On success the local group is deleted and RESULT_OK is
     * returned to the caller that used start.
     */
    private void dissolveTheGroup() {
        ImManager.deleteGroup(teamId, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                showToast("解散群成功");

                IMDbHelper.getInstance().deleteTeam(teamId);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                showToast(errorMsg);
            }
        });
    }

    /**
     * RESULT_DATA holds the single selected oid. The member reload on success runs addTeamMembers,
     * which clears and recomputes isSelfAdmin from member types, so the former owner loses owner
     * controls.
     */
    private void transferOwner(Intent data) {
        String oids = data.getStringExtra("RESULT_DATA");

        ImManager.setGroupHolder(teamId, oids, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                showToast("转让群成功");
                loadTeamInfo(true);
                requestMembers();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                showToast(errorMsg);
            }
        });
    }

    /**
     * Does not change the field itself, because the user's text is already displayed. Only the
     * returned GroupVo is saved locally, with the true flag.
     */
    private void updateGroupName(String groupName) {
        ImManager.updateGroupName(teamId, groupName, new IMApiSuccessAction<ImResultBase<GroupVo>>() {
            @Override
            public void onSuccess(ImResultBase<GroupVo> result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                IMDbHelper.getInstance().insertGroupVo(result.data, true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                showToast(errorMsg);
            }
        });
    }

    // 注册/注销群信息更改观察者
    private void registerObserver(boolean register) {
        // ImManager.observeGroupVoChange takes the register flag, so the same observer instance
        // must be passed when registering and when unregistering.
        ImManager.observeGroupVoChange(observer, register);
    }

    //群信息更改观察者
    Observer<GroupVo> observer = new Observer<GroupVo>() {
        @Override
        public void onChanged(@Nullable GroupVo newGroupVo) {
            loadTeamInfo(true);
            requestMembers();
        }
    };

    //更改群头像
    private void updateMainPhoto(File file) {
        // The loading view is dismissed in both callbacks. On success the returned GroupVo is
        // stored in the database, and the header image is not reloaded here.
        showLoadingView("上传中...");
        ImManager.updateMainPhoto(teamId, file, new IMApiSuccessAction<ImResultBase<GroupVo>>() {
            @Override
            public void onSuccess(ImResultBase<GroupVo> result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                disMissLoadingView();
                IMDbHelper.getInstance().insertGroupVo(result.data, true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                disMissLoadingView();
                showToast(errorMsg);
            }
        });
    }

    /**
     * 控制键盘显示
     */
    protected void showKeyboard(boolean isShowKeyboard) {

        // With no focused view, the show path toggles the soft input rather than targeting a view,
        // and the hide path does nothing.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        if (isShowKeyboard) {
            if (getCurrentFocus() == null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0); //强制显示键盘
            } else {
                inputMethodManager.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //强制隐藏键盘
        }
    }


    /*
     * * 默认收起键盘的方法 *
     */
    protected void hideKeyboard(View v) {
        // Uses the given view's window token, so it works even when focus has moved away from that
        // view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Unregisters the observer registered in onCreate, so group changes stop triggering reloads
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObserver(false);
    }
}
