/*
 * Gathers the client's user, friend, group and message operations behind one shared object, so
 * callers need only this entry point. Each public method forwards its arguments unchanged to the
 * same-named method on the singleton of ImUserModel, ImFriendsModel, ImGroupModel or ImMsgModel,
 * and returns nothing itself. Results reach the caller only through the IMApiSuccessAction it
 * passes in, typed to the ImResultBase payload of that operation. The class keeps no state apart
 * from its own instance, so any order of calls is set by the delegate models, not here.
 */
package com.galvelix.client.immodel;

import com.galvelix.base.struct.ImResultBase;
import com.galvelix.base.struct.Page;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.FriendRequestVo;
import com.galvelix.model.GroupMemberVo;
import com.galvelix.model.GroupVo;
import com.galvelix.model.OffLineChatResponse;
import com.galvelix.model.ReadAndUnReadGroupMembers;
import com.galvelix.model.SearchGroupVo;
import com.galvelix.model.SearchUserVo;
import com.galvelix.model.UserVo;
import com.galvelix.model.params.UserRegisteredParams;

import java.io.File;
import java.util.List;

/**
 * 将用户内部使用的Model进行整合到一个类
 * 统一管理
 */

public class ImManagerModel {
    //单例
    private static ImManagerModel instance;


    /**
     * The instance is created on the first call, while the field is still null; every later call
     * returns that same object.
     */
    public static ImManagerModel getInstance() {
        if (instance == null) {
            instance = new ImManagerModel();
        }
        return instance;
    }


    //-------------------- 对ImUserModel 部分 --------------------

    public void login(final String account, final String password, final IMApiSuccessAction<ImResultBase> imApiSuccessAction) {
        // Account and password are passed on with no checks here, so empty or null values reach
        // ImUserModel as given.
        ImUserModel.getInstance().login(account, password, imApiSuccessAction);
    }

    public void logout(final IMApiSuccessAction<ImResultBase> imBaseSuccessAction) {
        ImUserModel.getInstance().logout(imBaseSuccessAction);
    }

    /**
     * Unlike login and logout, whose callbacks take a plain ImResultBase, the registration
     * callback is typed to carry the new UserVo.
     */
    public void registered(final UserRegisteredParams userRegisteredParams, final IMApiSuccessAction<ImResultBase<UserVo>> superCallBack) {
        ImUserModel.getInstance().registered(userRegisteredParams, superCallBack);
    }

    /**
     * The recent-contact list arrives as a List of UserVo inside the result, the same payload
     * shape as the friends list below.
     */
    public void getRecentContact(final IMApiSuccessAction<ImResultBase<List<UserVo>>> callBack) {
        ImUserModel.getInstance().getRecentContact(callBack);
    }


    //-------------------- 对ImFriendsModel 部分 --------------------
    public void getFriendsList(final IMApiSuccessAction<ImResultBase<List<UserVo>>> callBack) {
        ImFriendsModel.getInstance().getFriendsList(callBack);
    }

    /**
     * pageIndex and pageSize are forwarded without range checks, and the result comes back wrapped
     * in a Page of FriendRequestVo.
     */
    public void getFriendsRequestList(final int pageIndex, final int pageSize, final IMApiSuccessAction<ImResultBase<Page<FriendRequestVo>>> callBack) {
        ImFriendsModel.getInstance().getFriendsRequestList(pageIndex, pageSize, callBack);
    }

    public void requestSearchUserList(final String requestSearchParam, final IMApiSuccessAction<ImResultBase<List<SearchUserVo>>> callBack) {
        ImFriendsModel.getInstance().requestSearchUserList(requestSearchParam, callBack);
    }

    public void addFriendRequest(final UserVo userVo, final String remark, final IMApiSuccessAction<ImResultBase> callBack) {
        ImFriendsModel.getInstance().addFriendRequest(userVo, remark, callBack);
    }

    /**
     * The id names a friend request. Agree, refuse and delete take the same arguments and differ
     * only in which ImFriendsModel method they call.
     */
    public void agreeFriendRequest(final String id, final IMApiSuccessAction<ImResultBase> callBack) {
        ImFriendsModel.getInstance().agreeFriendRequest(id, callBack);
    }

    public void refuseFriendRequest(final String id, final IMApiSuccessAction<ImResultBase> callBack) {
        ImFriendsModel.getInstance().refuseFriendRequest(id, callBack);
    }

    public void deleteFriendRequest(final String id, final IMApiSuccessAction<ImResultBase> callBack) {
        ImFriendsModel.getInstance().deleteFriendRequest(id, callBack);
    }


    //-------------------- 对ImGroupModel 部分 --------------------

    public void getGroupList(final IMApiSuccessAction<ImResultBase<List<GroupVo>>> callBack) {
        ImGroupModel.getInstance().getGroupList(callBack);
    }

    public void searchGroup(final String name, final IMApiSuccessAction<ImResultBase<List<SearchGroupVo>>> callBack) {
        ImGroupModel.getInstance().searchGroup(name, callBack);
    }

    /**
     * The callback receives the created GroupVo, so the caller can use the new group without
     * fetching the list again.
     */
    public void addGroup(final String groupName, final String remark, final IMApiSuccessAction<ImResultBase<GroupVo>> callBack) {
        ImGroupModel.getInstance().addGroup(groupName, remark, callBack);
    }

    public void deleteGroup(final String id, final IMApiSuccessAction<ImResultBase> callBack) {
        ImGroupModel.getInstance().deleteGroup(id, callBack);
    }

    /**
     * memberIds is a single String passed through as is; this layer does not split it or check its
     * format.
     */
    public void inviteGroup(final String id, final String memberIds, final IMApiSuccessAction<ImResultBase> callBack) {
        ImGroupModel.getInstance().inviteGroup(id, memberIds, callBack);
    }

    /**
     * deleteGroupMember removes the given userId from group id, while leaveGroupMember below takes
     * only the group id.
     */
    public void deleteGroupMember(final String id, final String userId, final IMApiSuccessAction<ImResultBase> callBack) {
        ImGroupModel.getInstance().deleteGroupMember(id, userId, callBack);
    }

    public void leaveGroupMember(final String id, final IMApiSuccessAction<ImResultBase> callBack) {
        ImGroupModel.getInstance().leaveGroupMember(id, callBack);
    }

    /**
     * The holder, administrator and general setters share one signature of group id plus user id
     * and differ only in the delegate method they call.
     */
    public void setGroupHolder(final String id, final String userId, final IMApiSuccessAction<ImResultBase> callBack) {
        ImGroupModel.getInstance().setGroupHolder(id, userId, callBack);
    }

    public void setGroupAdministrator(final String id, final String userId, final IMApiSuccessAction<ImResultBase> callBack) {
        ImGroupModel.getInstance().setGroupAdministrator(id, userId, callBack);
    }

    public void setGroupGeneral(final String id, final String userId, final IMApiSuccessAction<ImResultBase> callBack) {
        ImGroupModel.getInstance().setGroupGeneral(id, userId, callBack);
    }

    public void getAllGroupMembers(final String id, final IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>> callBack) {
        ImGroupModel.getInstance().getAllGroupMembers(id, callBack);
    }

    public void getAdminGroupMembers(final String id, final IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>> callBack) {
        ImGroupModel.getInstance().getAdminGroupMembers(id, callBack);
    }

    /**
     * The photo File goes to ImGroupModel unchanged; the callback gets the GroupVo as the result
     * returns it.
     */
    public void updateMainPhoto(final String id, final File file, final IMApiSuccessAction<ImResultBase<GroupVo>> callBack) {
        ImGroupModel.getInstance().updateMainPhoto(id, file, callBack);
    }

    public void updateGroupName(final String id, final String text, final IMApiSuccessAction<ImResultBase<GroupVo>> callBack) {
        ImGroupModel.getInstance().updateGroupName(id, text, callBack);
    }


    //-------------------- 对ImMsgModel 部分 --------------------
    public void synOfflineMessage(final String id, final IMApiSuccessAction<ImResultBase<OffLineChatResponse>> callBack) {
        ImMsgModel.getInstance().synOfflineMessage(id, callBack);
    }

    /**
     * The type string travels with the file, and the result payload is a single String.
     */
    public void uploadFile(final String type, final File file, final IMApiSuccessAction<ImResultBase<String>> callBack) {
        ImMsgModel.getInstance().uploadFile(type, file, callBack);
    }

    /**
     * messageId is an int, unlike the String ids used elsewhere, and is sent with readTargetType.
     */
    public void updateReadMessage(final String readTargetType, final int messageId, final IMApiSuccessAction<ImResultBase<String>> callBack) {
        ImMsgModel.getInstance().updateReadMessage(readTargetType, messageId, callBack);
    }

    /**
     * The payload is one ReadAndUnReadGroupMembers object for the given id.
     */
    public void getReadAndUnReadGroupMembers(final String id,final IMApiSuccessAction<ImResultBase<ReadAndUnReadGroupMembers>> callBack) {
        ImMsgModel.getInstance().getReadAndUnReadGroupMembers(id, callBack);
    }
}
