/*
 * Acts as an in-process event hub for instant-messaging updates. One lazily created shared
 * instance keeps a separate SparseArray of Observer callbacks for each event kind: friend
 * requests, friend users, conversation changes, conversation removals, new message lists, message
 * changes, group changes, group member changes and login status. A caller registers or unregisters
 * through an observe method with an isAdd flag. A producer calls the matching notify method, which
 * hands one value to each observer registered for that kind at that moment. Delivery is
 * synchronous, so onChanged runs on whatever thread called notify.
 */
package com.galvelix.client.imobserver;

import android.arch.lifecycle.Observer;
import android.util.SparseArray;

import com.galvelix.base.struct.LoginStatusVo;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.FriendRequestVo;
import com.galvelix.model.GroupVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.UserVo;

import java.util.List;

public class ImManagerObserver {
    /**
     * Shared instance, created on the first getInstance call by a plain null check with no
     * locking.
     */
    private static ImManagerObserver instance;

    public static ImManagerObserver getInstance() {
        if(instance==null){
            instance = new ImManagerObserver();
        }
        return instance;
    }

    //好友请求改变
    private SparseArray<Observer<FriendRequestVo>> friendRequestSparseArray;
    /**
     * Returns the array and creates it empty on first use; every getter below follows the same
     * lazy pattern, so code should reach the arrays only through these getters.
     */
    private SparseArray<Observer<FriendRequestVo>> getFriendRequestSparseArray(){
        if(friendRequestSparseArray==null){
            friendRequestSparseArray = new SparseArray<>();
        }
        return friendRequestSparseArray;
    }
    //新好友改变
    private SparseArray<Observer<UserVo>> newFriendSparseArray;
    private SparseArray<Observer<UserVo>> getNewFriendSparseArray(){
        if(newFriendSparseArray==null){
            newFriendSparseArray = new SparseArray<>();
        }
        return newFriendSparseArray;
    }
    //群聊更新
    private SparseArray<Observer<ConversationVo>> conversationChangeSparseArray;
    private SparseArray<Observer<ConversationVo>> getConversationChangeSparseArray(){
        if(conversationChangeSparseArray==null){
            conversationChangeSparseArray = new SparseArray<>();
        }
        return conversationChangeSparseArray;
    }
    //新消息
    private SparseArray<Observer<List<IMMessageVo>>> newIMMessageVoSparseArray;
    private SparseArray<Observer<List<IMMessageVo>>> getNewIMMessageVoSparseArray(){
        if(newIMMessageVoSparseArray==null){
            newIMMessageVoSparseArray = new SparseArray<>();
        }
        return newIMMessageVoSparseArray;
    }
    //消息改变
    private SparseArray<Observer<IMMessageVo>> iMMessageVoChangeSparseArray;
    private SparseArray<Observer<IMMessageVo>> getiMMessageVoChangeSparseArray(){
        if(iMMessageVoChangeSparseArray==null){
            iMMessageVoChangeSparseArray = new SparseArray<>();
        }
        return iMMessageVoChangeSparseArray;
    }
    //群聊资料改变
    private SparseArray<Observer<GroupVo>> groupVoChangeSparseArray;
    private SparseArray<Observer<GroupVo>> getGroupVoChangeSparseArray(){
        if(groupVoChangeSparseArray==null){
            groupVoChangeSparseArray = new SparseArray<>();
        }
        return groupVoChangeSparseArray;
    }
    //群聊成员更新
    private SparseArray<Observer<GroupVo>> groupVoInfoChangeSparseArray;
    private SparseArray<Observer<GroupVo>> getGroupVoInfoChangeSparseArray(){
        if(groupVoInfoChangeSparseArray==null){
            groupVoInfoChangeSparseArray = new SparseArray<>();
        }
        return groupVoInfoChangeSparseArray;
    }
    //登录状态
    private SparseArray<Observer<LoginStatusVo>> loginStatusSparseArray;
    private SparseArray<Observer<LoginStatusVo>> getLoginStatusSparseArray(){
        if(loginStatusSparseArray==null){
            loginStatusSparseArray = new SparseArray<>();
        }
        return loginStatusSparseArray;
    }
    /**
     * Passes loginStatusVo to each login-status observer. SparseArray keeps its keys sorted, so
     * observers are called in ascending hash-code order, not in registration order. With no
     * observers the loop does nothing, and a null value is passed on unchanged.
     */
    public void notifyLoginStatusRequest(LoginStatusVo loginStatusVo) {
        // Iterates over a copy so that an observer that adds or removes itself inside onChanged
        // cannot shift the indexes of this loop. An observer removed during the pass still
        // receives this value, and one added during the pass does not.
        SparseArray<Observer<LoginStatusVo>> observers = getLoginStatusSparseArray().clone();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            Observer<LoginStatusVo> observer = observers.valueAt(i);
            observer.onChanged(loginStatusVo);
        }
    }
    /**
     * Keys each observer by its hashCode. Adding the same instance twice therefore keeps one
     * entry, removal finds the entry by the hash code of the observer passed in, and removing an
     * observer that was never added does nothing.
     */
    public void observeLoginStatusRequest(Observer<LoginStatusVo> observer, boolean isAdd) {
        if(isAdd) {
            getLoginStatusSparseArray().put(observer.hashCode(), observer);
        }else{
            getLoginStatusSparseArray().remove(observer.hashCode());
        }
    }



    /**
     * Delivers a friend request to every friend-request observer, using the same copy-then-iterate
     * pass as the login notifier.
     */
    public void notifyNewFriendRequest(FriendRequestVo friendRequestVo ) {
        SparseArray<Observer<FriendRequestVo>> observers = getFriendRequestSparseArray().clone();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            Observer<FriendRequestVo> observer = observers.valueAt(i);
            observer.onChanged(friendRequestVo);
        }
    }
    /**
     * isAdd true stores the observer under its hash code, and false deletes that key.
     */
    public void observeNewFriendRequest(Observer<FriendRequestVo> observer, boolean isAdd) {
        if(isAdd) {
            getFriendRequestSparseArray().put(observer.hashCode(), observer);
        }else{
            getFriendRequestSparseArray().remove(observer.hashCode());
        }
    }

    /**
     * Uses the same array as observeNewFriend, so each observer registered there receives every
     * UserVo passed here.
     */
    public void notifyFriendInfoChange(UserVo userVo) {
        SparseArray<Observer<UserVo>> observers = getNewFriendSparseArray().clone();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            Observer<UserVo> observer = observers.valueAt(i);
            observer.onChanged(userVo);
        }
    }
    public void observeNewFriend(Observer<UserVo> observer, boolean isAdd) {
        if(isAdd) {
            getNewFriendSparseArray().put(observer.hashCode(), observer);
        }else{
            getNewFriendSparseArray().remove(observer.hashCode());
        }
    }

    /**
     * Conversation removals use a separate array, so an observer registered here never receives
     * removal events, and the reverse also holds.
     */
    public void notifyConversationChange(ConversationVo conversationVo) {
        SparseArray<Observer<ConversationVo>> observers = getConversationChangeSparseArray().clone();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            Observer<ConversationVo> observer = observers.valueAt(i);
            observer.onChanged(conversationVo);
        }
    }
    public void observeConversationChange(Observer<ConversationVo> observer, boolean isAdd) {
        if(isAdd) {
            getConversationChangeSparseArray().put(observer.hashCode(), observer);
        }else{
            getConversationChangeSparseArray().remove(observer.hashCode());
        }
    }

    //群聊移除和退出
    private SparseArray<Observer<ConversationVo>> conversationRemoveSparseArray;
    /**
     * Declared lower than the other arrays but created lazily in the same way.
     */
    private SparseArray<Observer<ConversationVo>> getConversationRemoveSparseArray(){
        if(conversationRemoveSparseArray==null){
            conversationRemoveSparseArray = new SparseArray<>();
        }
        return conversationRemoveSparseArray;
    }

    /**
     * Only observers registered through observeConversationRemove receive this conversation.
     */
    public void notifyConversationRemove(ConversationVo conversationVo) {
        SparseArray<Observer<ConversationVo>> observers = getConversationRemoveSparseArray().clone();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            Observer<ConversationVo> observer = observers.valueAt(i);
            observer.onChanged(conversationVo);
        }
    }
    public void observeConversationRemove(Observer<ConversationVo> observer, boolean isAdd) {
        if(isAdd) {
            getConversationRemoveSparseArray().put(observer.hashCode(), observer);
        }else{
            getConversationRemoveSparseArray().remove(observer.hashCode());
        }
    }

    /**
     * The list reference itself is handed to each observer and is not copied, so a change one
     * observer makes to it is seen by the observers called after it and by the caller.
     */
    public void notifyNewIMMessageVo(List<IMMessageVo> imMessageVoList) {
        SparseArray<Observer<List<IMMessageVo>>> observers = getNewIMMessageVoSparseArray().clone();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            Observer<List<IMMessageVo>> observer = observers.valueAt(i);
            observer.onChanged(imMessageVoList);
        }
    }
    public void observeNewIMMessageVo(Observer<List<IMMessageVo>> observer, boolean isAdd) {
        if(isAdd) {
            getNewIMMessageVoSparseArray().put(observer.hashCode(), observer);
        }else{
            getNewIMMessageVoSparseArray().remove(observer.hashCode());
        }
    }

    /**
     * Delivers a single changed message, as opposed to the batch list that notifyNewIMMessageVo
     * sends.
     */
    public void notifyIMMessageVoChange(IMMessageVo iMMessageVo) {
        SparseArray<Observer<IMMessageVo>> observers = getiMMessageVoChangeSparseArray().clone();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            Observer<IMMessageVo> observer = observers.valueAt(i);
            observer.onChanged(iMMessageVo);
        }
    }
    public void observeIMMessageVoChange(Observer<IMMessageVo> observer, boolean isAdd) {
        if(isAdd) {
            getiMMessageVoChangeSparseArray().put(observer.hashCode(), observer);
        }else{
            getiMMessageVoChangeSparseArray().remove(observer.hashCode());
        }
    }

    /**
     * Group changes and group member changes carry the same GroupVo type but use separate arrays,
     * so an observer has to register with the method whose notify the producer calls.
     */
    public void observeGroupVoChange(Observer<GroupVo> observer, boolean isAdd) {
        if(isAdd) {
            getGroupVoChangeSparseArray().put(observer.hashCode(), observer);
        }else{
            getGroupVoChangeSparseArray().remove(observer.hashCode());
        }
    }
    /**
     * Reaches only observers added through observeGroupVoChange, in ascending hash-code order.
     */
    public void notifyGroupVoChange(GroupVo groupVo) {
        SparseArray<Observer<GroupVo>> observers = getGroupVoChangeSparseArray().clone();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            Observer<GroupVo> observer = observers.valueAt(i);
            observer.onChanged(groupVo);
        }
    }

    /**
     * Registering here does not subscribe to notifyGroupVoChange, and the reverse also holds.
     */
    public void observeGroupVoInfoChange(Observer<GroupVo> observer, boolean isAdd) {
        if(isAdd) {
            getGroupVoInfoChangeSparseArray().put(observer.hashCode(), observer);
        }else{
            getGroupVoInfoChangeSparseArray().remove(observer.hashCode());
        }
    }
    /**
     * Reaches only observers added through observeGroupVoInfoChange. A group update delivered here
     * is not repeated to the other GroupVo observers.
     */
    public void notifyGroupVoInfoChange(GroupVo groupVo) {
        SparseArray<Observer<GroupVo>> observers = getGroupVoInfoChangeSparseArray().clone();
        int size = observers.size();
        for (int i = 0; i < size; i++) {
            Observer<GroupVo> observer = observers.valueAt(i);
            observer.onChanged(groupVo);
        }
    }
}
