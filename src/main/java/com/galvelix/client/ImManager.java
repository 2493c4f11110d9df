/*
 * Static facade for the IM client. initSdk stores the options, captures the ImManagerModel and
 * ImManagerObserver singletons, initialises the web API, SQLite helper, preferences, ImClient and
 * storage, and registers a network-change receiver on the application. After that, each request
 * method forwards its arguments and callback unchanged to the model, and each notify or observe
 * method forwards to the observer. Results reach callers through IMApiSuccessAction callbacks or
 * lifecycle Observers, not through return values. Both delegates sit in static fields that only
 * initSdk assigns, so initSdk must run before any other method here, or the forwarding calls
 * dereference null.
 */
package com.galvelix.client;

import android.app.Application;
import android.arch.lifecycle.Observer;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.galvelix.base.struct.ImResultBase;
import com.galvelix.base.struct.LoginStatusVo;
import com.galvelix.base.struct.Page;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.client.immodel.ImManagerModel;
import com.galvelix.client.immodel.Options;
import com.galvelix.client.imobserver.ImManagerObserver;
import com.galvelix.data.IMApiManger;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.data.IMLogX;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.FriendRequestVo;
import com.galvelix.model.GroupMemberVo;
import com.galvelix.model.GroupVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.OffLineChatResponse;
import com.galvelix.model.ReadAndUnReadGroupMembers;
import com.galvelix.model.SearchGroupVo;
import com.galvelix.model.SearchUserVo;
import com.galvelix.model.UserVo;
import com.galvelix.model.params.UserRegisteredParams;
import com.galvelix.receiver.ConnectChangeReceiver;
import com.galvelix.util.IMDbHelper;
import com.galvelix.util.IMPrefUtility;
import com.galvelix.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * IM 客户管理类
 * 通过这个类代替持有IMApi、IMDbHelper等对象
 */
public class ImManager {

    private static final String TAG = "ImManager";
    /**
     * Model singleton behind every request method; it stays null until initSdk runs, and no method
     * checks it before use.
     */
    private static ImManagerModel clientModel;
    /**
     * Observer singleton behind every notify and observe method; like clientModel, it is assigned
     * only in initSdk.
     */
    private static ImManagerObserver clientObserver;
    /**
     * Public and mutable: initSdk overwrites it with whatever opts it receives, null included, and
     * nothing in this class reads it back.
     */
    public static Options options;
    public static final String SYSTEM_OID = "00000000-0000-0000-0000-000000000000";

    /**
     * Setup order: options and both singletons are captured first. The API, database, preference,
     * client and storage helpers are then initialised with the application context, and only then
     * is the broadcast receiver registered.
     */
    public static void initSdk(Application context, Options opts) {
        IMLogX.d("initSdk() called with: context = [" + context + "]");
        options = opts;
        // Fetched here rather than in static initialisers, so the fields remain null until this
        // method executes.
        clientModel = ImManagerModel.getInstance();
        clientObserver = ImManagerObserver.getInstance();
        //初始化webApi
        IMApiManger.init();
        //初始化sqlite
        IMDbHelper.getInstance().initHelper(context);
        IMPrefUtility.init(context);
        ImClient.getInstance().init(context);
        StorageUtil.init(context, "");
        // The filter covers the general connectivity broadcast plus Wi-Fi enabled-state and Wi-Fi
        // network-state changes, so the receiver hears both kinds of network transition.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Each initSdk call registers a new ConnectChangeReceiver instance on the Application
        // context, and this class never unregisters it, so calling initSdk twice means each
        // matching broadcast is delivered to two receivers.
        context.registerReceiver(new ConnectChangeReceiver(), filter);
    }

    /* 登录 */
    public static void login(String username, String password, IMApiSuccessAction<ImResultBase> callback) {
        // Asynchronous: the outcome reaches the caller only through callback, and the same holds
        // for every request method below.
        clientModel.login(username, password, callback);
    }

    /* 注销 */
    public static void logout(IMApiSuccessAction<ImResultBase> callback) {
        clientModel.logout(callback);
    }

    /* 注册 */
    public static void registered(UserRegisteredParams userRegisteredParams, IMApiSuccessAction<ImResultBase<UserVo>> callback) {
        clientModel.registered(userRegisteredParams, callback);
    }

    /* 获取最近聊天用户列表 */
    public static void getRecentContact(IMApiSuccessAction<ImResultBase<List<UserVo>>> callback) {
        clientModel.getRecentContact(callback);
    }

    /* 获取好友列表 */
    public static void getFriendsList(IMApiSuccessAction<ImResultBase<List<UserVo>>> callback) {
        clientModel.getFriendsList(callback);
    }

    /* 获取新朋友列表 */
    public static void getFriendsRequestList(int pageIndex, int pageSize, IMApiSuccessAction<ImResultBase<Page<FriendRequestVo>>> callback) {
        // pageIndex and pageSize pass straight through with no range check, so their base and
        // limits are whatever the model accepts.
        clientModel.getFriendsRequestList(pageIndex, pageSize, callback);
    }

    /* 搜索用户列表 */
    public static void requestSearchUserList(String key, IMApiSuccessAction<ImResultBase<List<SearchUserVo>>> callback) {
        // key is forwarded exactly as typed; no trimming or validation happens at this layer.
        clientModel.requestSearchUserList(key, callback);
    }

    /* 添加好友请求 */
    public static void addFriendRequest(UserVo userVo, String message, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.addFriendRequest(userVo, message, callback);
    }

    /* 同意好友请求 */
    public static void agreeFriendRequest(String id, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.agreeFriendRequest(id, callback);
    }

    /* 拒绝好友请求 */
    public static void refuseFriendRequest(String id, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.refuseFriendRequest(id, callback);
    }

    /* 删除好友请求 */
    public static void deleteFriendRequest(String id, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.deleteFriendRequest(id, callback);
    }

    /* 获取群列表 */
    public static void getGroupList(IMApiSuccessAction<ImResultBase<List<GroupVo>>> callback) {
        clientModel.getGroupList(callback);
    }

    /* 创建一个讨论组 */
    public static void addGroup(String name, String uids, IMApiSuccessAction<ImResultBase<GroupVo>> callback) {
        // uids is a single String, so any joining of several member ids has to happen before this
        // call; the same applies to inviteGroup and deleteGroupMember.
        clientModel.addGroup(name, uids, callback);
    }

    /* 搜索分组 */
    public static void searchGroup(String key, IMApiSuccessAction<ImResultBase<List<SearchGroupVo>>> callback) {
        clientModel.searchGroup(key, callback);
    }

    /* 删除群 */
    public static void deleteGroup(String groupId, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.deleteGroup(groupId, callback);
    }

    /* 群邀请 */
    public static void inviteGroup(String gid, String uids, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.inviteGroup(gid, uids, callback);
    }

    /* 根据群ID批量移除出本群 */
    public static void deleteGroupMember(String groupId, String uids, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.deleteGroupMember(groupId, uids, callback);
    }

    /* 群成员退群 */
    public static void leaveGroupMember(String groupId, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.leaveGroupMember(groupId, callback);
    }

    /* 群成员转让 */
    public static void setGroupHolder(String groupId, String uid, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.setGroupHolder(groupId, uid, callback);
    }

    /* 设置群管理员 */
    public static void setGroupAdministrator(String groupId, String uid, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.setGroupAdministrator(groupId, uid, callback);
    }

    /* 取消群管理员 */
    public static void setGroupGeneral(String groupId, String uid, IMApiSuccessAction<ImResultBase> callback) {
        clientModel.setGroupGeneral(groupId, uid, callback);
    }

    /* 获取一个群里的所有成员 */
    public static void getAllGroupMembers(String groupId, IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>> callback) {
        clientModel.getAllGroupMembers(groupId, callback);
    }

    /* 获取一个群里的所有成员管理员 */
    public static void getAdminGroupMembers(String groupId, IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>> callback) {
        clientModel.getAdminGroupMembers(groupId, callback);
    }

    /* 更新群头像 */
    public static void updateMainPhoto(String groupId, File mainPhoto, IMApiSuccessAction<ImResultBase<GroupVo>> callback) {
        // The File is handed over as is; its existence and size are not checked at this layer.
        clientModel.updateMainPhoto(groupId, mainPhoto, callback);
    }

    /* 更新群名称 */
    public static void updateGroupName(String groupId, String groupName, IMApiSuccessAction<ImResultBase<GroupVo>> callback) {
        clientModel.updateGroupName(groupId, groupName, callback);
    }

    /* 拉取离线消息 */
    public static void synOfflineMessage(String maxLookTime, IMApiSuccessAction<ImResultBase<OffLineChatResponse>> callback) {
        // maxLookTime is kept as a String and forwarded without parsing.
        clientModel.synOfflineMessage(maxLookTime, callback);
    }

    /* 上传文件 */
    public static void uploadFile(String rmId, File file, IMApiSuccessAction<ImResultBase<String>> callback) {
        clientModel.uploadFile(rmId, file, callback);
    }

    /* 更新消息阅读状态 */
    public static void updateReadMessage(String msgId, int msgTime, IMApiSuccessAction<ImResultBase<String>> callback) {
        // msgTime is an int here, unlike the String time used by synOfflineMessage; neither value
        // is converted before forwarding.
        clientModel.updateReadMessage(msgId, msgTime, callback);
    }

    /* 获取群组已读未读成员集合 */
    public static void getReadAndUnReadGroupMembers(String groupId, IMApiSuccessAction<ImResultBase<ReadAndUnReadGroupMembers>> callback) {
        clientModel.getReadAndUnReadGroupMembers(groupId, callback);
    }

    /* ---------------------------------------------obs-------------------------------- */

    /* 通知好友请求 */
    public static void notifyNewFriendRequest(FriendRequestVo friendRequestVo) {
        // Notify methods only publish through the observer singleton; they do not touch the model
        // or make any request.
        clientObserver.notifyNewFriendRequest(friendRequestVo);
    }

    /* 通知好友信息 */
    public static void notifyFriendInfoChange(UserVo userVo) {
        clientObserver.notifyFriendInfoChange(userVo);
    }

    /* 通知会话更新 */
    public static void notifyConversationChange(ConversationVo conversationVo) {
        clientObserver.notifyConversationChange(conversationVo);
    }

    /* 通知会话移除 */
    public static void notifyConversationRemove(ConversationVo conversationVo) {
        clientObserver.notifyConversationRemove(conversationVo);
    }

    /* 通知新的消息 */
    public static void notifyNewIMMessageVo(IMMessageVo imMessageVo) {
        // Wraps one message in a fresh one-element list and reuses the list overload, so
        // observeNewIMMessageVo listeners always receive a List; a single incoming message arrives
        // as a list of size 1.
        List<IMMessageVo> newList = new ArrayList<>();
        newList.add(imMessageVo);
        notifyNewIMMessageVo(newList);
    }

    /* 通知新的消息集合 */
    public static void notifyNewIMMessageVo(List<IMMessageVo> imMessageVoList) {
        clientObserver.notifyNewIMMessageVo(imMessageVoList);
    }

    /* 通知消息更新 */
    public static void notifyIMMessageVoChange(IMMessageVo imMessageVo) {
        clientObserver.notifyIMMessageVoChange(imMessageVo);
    }

    /* 通知群组变化 */
    public static void notifyGroupVoChange(GroupVo groupVo) {
        clientObserver.notifyGroupVoChange(groupVo);
    }

    /* 通知群组信息改变 */
    public static void notifyGroupVoInfoChange(GroupVo groupVo) {
        // Group changes and group info changes go to separate observer methods, and listeners
        // choose one through the matching observe call.
        clientObserver.notifyGroupVoInfoChange(groupVo);
    }

    /* 监听好友请求 */
    public static void observeNewFriendRequest(android.arch.lifecycle.Observer<FriendRequestVo> observer, boolean isObserverForever) {
        // isObserverForever is forwarded untouched; ImManagerObserver decides how that flag
        // changes the registration.
        clientObserver.observeNewFriendRequest(observer, isObserverForever);
    }

    /* 监听新朋友 */
    public static void observeNewFriend(android.arch.lifecycle.Observer<UserVo> observer, boolean isObserverForever) {
        clientObserver.observeNewFriend(observer, isObserverForever);
    }

    /* 监听新的会话 */
    public static void observeConversationChange(android.arch.lifecycle.Observer<ConversationVo> observer, boolean isObserverForever) {
        clientObserver.observeConversationChange(observer, isObserverForever);
    }

    /* 监听会话移除 */
    public static void observeConversationRemove(android.arch.lifecycle.Observer<ConversationVo> observer, boolean isObserverForever) {
        clientObserver.observeConversationRemove(observer, isObserverForever);
    }

    /* 监听新的消息列表 */
    public static void observeNewIMMessageVo(android.arch.lifecycle.Observer<List<IMMessageVo>> observer, boolean isObserverForever) {
        clientObserver.observeNewIMMessageVo(observer, isObserverForever);
    }

    /* 监听消息更新 */
    public static void observeIMMessageVoChange(android.arch.lifecycle.Observer<IMMessageVo> observer, boolean isObserverForever) {
        clientObserver.observeIMMessageVoChange(observer, isObserverForever);
    }

    /* 监听群组 */
    public static void observeGroupVoChange(android.arch.lifecycle.Observer<GroupVo> observer, boolean isObserverForever) {
        clientObserver.observeGroupVoChange(observer, isObserverForever);
    }

    /* 监听群组信息改变 */
    public static void observeGroupVoInfoChange(android.arch.lifecycle.Observer<GroupVo> observer, boolean isObserverForever) {
        clientObserver.observeGroupVoInfoChange(observer, isObserverForever);
    }

    /* 监听登录状态 */
    public static void observeLoginStatusRequest(android.arch.lifecycle.Observer<LoginStatusVo> observer, boolean isObserverForever) {
        clientObserver.observeLoginStatusRequest(observer, isObserverForever);
    }
}
