/*
 * Routes each frame the server sends, given as a parsed header plus a raw JSON body, to a handler
 * chosen first by the header's action type and then by its message type. Handlers update the local
 * database through IMDbHelper, refresh conversations through ConversationHelper, raise
 * notifications or observer callbacks, and most then answer with an acknowledgement frame. Inbound
 * chat, read, recall, notice and friend frames are acknowledged, and every acknowledgement goes
 * through send() only after isVerificationFailed() finds a logged-in user. Responses to this
 * client's own sends and recalls only reconcile local rows and send nothing back.
 */
package com.galvelix.client.immodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.ErrorCode;
import com.galvelix.base.enums.MessageTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.base.enums.MsgActionEnum;
import com.galvelix.base.struct.GroupChatRespBody;
import com.galvelix.base.struct.GroupNoticeReqBody;
import com.galvelix.base.struct.GroupNoticeRespBody;
import com.galvelix.base.struct.Header;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.base.struct.LoginStatusVo;
import com.galvelix.base.struct.NettyMessage;
import com.galvelix.base.struct.PrivateChatRespBody;
import com.galvelix.base.struct.SendMessageBody;
import com.galvelix.client.ImManager;
import com.galvelix.client.imobserver.ImManagerObserver;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.data.IMLogX;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.FriendRequestVo;
import com.galvelix.model.GroupChatReqBodyVo;
import com.galvelix.model.GroupVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.SearchGroupVo;
import com.galvelix.model.UserVo;
import com.galvelix.model.params.FriendRequestRespBody;
import com.galvelix.msg.JsonUtil;
import com.galvelix.util.ConversationHelper;
import com.galvelix.util.IMDbHelper;
import com.galvelix.util.IMGsonUtils;
import com.galvelix.util.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 实际处理各类消息的model
 */

public class ImClientMsgProxy {

    /**
     * Used only to build the NotificationUtil that shows new-message notifications.
     */
    private Context context;
    /**
     * Bound to the main looper so observer callbacks for a forced logout are delivered on the UI
     * thread.
     */
    private Handler mainHandler;

    public ImClientMsgProxy(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * Entry point for one decoded frame; a header type matching no branch is silently ignored, and
     * each handler parses bodyJson into its own body class.
     */
    public void processingMessages(final Header header, String bodyJson) {
        int type = header.getType();

        if (type == MsgActionEnum.ERROR.type) {
            String errorMsg = "";
            // A code that matches none of the known ErrorCode values leaves errorMsg empty, so the
            // frame only produces a log line.
            final String errorCode = header.getErrorCode();
            if (errorCode.equals(ErrorCode.ERROR_1.code)) {
                errorMsg = ErrorCode.ERROR_1.content;
            } else if (errorCode.equals(ErrorCode.ERROR_2.code)) {
                errorMsg = ErrorCode.ERROR_2.content;
            } else if (errorCode.equals(ErrorCode.ERROR_3.code)) {
                errorMsg = ErrorCode.ERROR_3.content;
            } else if (errorCode.equals(ErrorCode.ERROR_4.code)) {
                errorMsg = ErrorCode.ERROR_4.content;
                // The runnable is queued on the main thread, so disConnect() below is always
                // called before observers receive the status-1 login notice.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginStatusVo loginStatusVo = new LoginStatusVo();
                        loginStatusVo.setStatus(1);
                        ImManagerObserver.getInstance().notifyLoginStatusRequest(loginStatusVo);
                    }
                });
                ImClient.getInstance().disConnect();
            } else if (errorCode.equals(ErrorCode.ERROR_5.code)) {
                errorMsg = ErrorCode.ERROR_5.content;
                // The handshake flag is cleared before loginHandshake() is called again, so the
                // client treats itself as not yet handshaken while it retries.
                ImClient.getInstance().setHandshakeSuccess(false);
                ImClient.getInstance().loginHandshake();
            } else if (errorCode.equals(ErrorCode.ERROR_6.code)) {
                errorMsg = ErrorCode.ERROR_6.content;
            } else if (errorCode.equals(ErrorCode.ERROR_7.code)) {
                errorMsg = ErrorCode.ERROR_7.content;
            }
            IMLogX.d("操作失败：" + errorMsg);
        } else if (type == MsgActionEnum.FRIEND_REQUEST_REQ.type) {
            IMLogX.d("接到好友请求");
            // The acknowledgement and the observer notification both happen in
            // replyReceiveFriendRequest, so both are skipped when no user is logged in.
            FriendRequestVo target = IMGsonUtils.parseJson(bodyJson, FriendRequestVo.class);
            replyReceiveFriendRequest(target);

        }else if (type == MsgActionEnum.FRIEND_REQ.type) {
            IMLogX.d("接到好友通过请求");
            UserVo target = IMGsonUtils.parseJson(bodyJson, UserVo.class);
            // The new friend is stored before the acknowledgement guard, so the local row exists
            // even when no reply can be sent.
            IMDbHelper.getInstance().insertUserVo(target);
            replyReceiveAgreeFriend(target);
        }

        //消息
        else if (type == MsgActionEnum.PRIVATE_CHAT_REQ.type) {
            // Within a private chat request, read receipts and recalls get their own handlers; any
            // other message type is treated as a new chat message.
            int messageType = header.getMessageType();
            if (MessageTypeEnum.PRIVATE_READ.messageType == messageType) {
                privateChartREAD(header,bodyJson);
            } else if (MessageTypeEnum.PRIVATE_RECALL.messageType == messageType) {
                privateChartRecallREQ(header,bodyJson);
            } else {
                privateChartREQ(header,bodyJson);
            }
        }

        else if (type == MsgActionEnum.PRIVATE_CHAT_RESP.type) {
            // Only recalls are split out here; every other message type is handled as confirmation
            // of a message this client sent.
            int messageType = header.getMessageType();
            if (MessageTypeEnum.PRIVATE_RECALL.messageType == messageType) {
                privateChartRecallResponse(header,bodyJson);
            } else {
                privateChartResponse(header,bodyJson);
            }
        }

        else if (type == MsgActionEnum.GROUP_CHAT_REQ.type) {
            // Same split as for private chats: read receipt, recall, otherwise a new group
            // message.
            int messageType = header.getMessageType();
            if (MessageTypeEnum.GROUP_READ.messageType == messageType) {
                groupChartReadREQ(header, bodyJson);
            }else  if (MessageTypeEnum.GROUP_RECALL.messageType == messageType) {
                groupChartRecallREQ(header,bodyJson);
            } else {
                groupChartREQ(header, bodyJson);
            }
        }

        else if (type == MsgActionEnum.GROUP_CHAT_RESP.type) {
            // Recall confirmations are split out; all other group responses are treated as send
            // confirmations.
            int messageType = header.getMessageType();
            if (MessageTypeEnum.GROUP_RECALL.messageType == messageType) {
                groupChartRecallResponse(header, bodyJson);
            } else {
                groupChartResponse(header, bodyJson);
            }
        }

        else if (type == MsgActionEnum.GROUP_NOTICE_REQ.type) {
            // Group change notices pushed by the server, such as renames, photo changes, kicks and
            // dissolutions.
            groupNoticeREQ(header,bodyJson);
        }

        else if (type == MsgActionEnum.GROUP_NOTICE_RESP.type) {
            // The server's reply to a group notice frame.
            groupNoticeResponse(header,bodyJson);
        }

    }

    /**
     *  群通知
     */
    private void groupNoticeResponse(Header header,String bodyJson) {
        // Only logs the response with its raw header and body.
        IMLogX.d("groupNoticeResponse() called with: header = [" + header + "], bodyJson = [" + bodyJson + "]");
        GroupNoticeRespBody groupChatRespBody = IMGsonUtils.parseJson(bodyJson, GroupNoticeRespBody.class);
    }

    /**
     * Notices sent by this user are skipped locally, since the user already made the change;
     * notices from others are applied by type, and every notice is acknowledged by its
     * groupNoticeOid if a user is logged in.
     */
    private void groupNoticeREQ(Header header,String bodyJson) {
        IMLogX.d("groupNoticeREQ() called with: header = [" + header + "], bodyJson = [" + bodyJson + "]");
        //1. 解析消息内容
        GroupNoticeReqBody body = IMGsonUtils.parseJson(bodyJson, GroupNoticeReqBody.class);
        String  sendOid = body.getSendOid();
        String groupOid = body.getGroupOid();
        String  reason = body.getReason();
        Integer type = body.getType();

        // Equality with the current user's oid marks a notice this user caused.
        if (!sendOid.equals(ImClient.getInstance().getUserVoOid())) {
            if (type == 7) {
                // Type 7 restores the group to isDelete 0; like types 3, 5 and 6 it does nothing
                // when the group is not stored locally.
                GroupVo groupVo = IMDbHelper.getInstance().getTeamById(groupOid);
                if (groupVo != null) {
                    groupVo.setIsDelete(0);  //0:正常
                    IMDbHelper.getInstance().updateGroupInfo(groupVo, true);

                    //会话处理
                    ConversationVo conversationVo = IMDbHelper.getInstance().getConversationVoByOid(groupOid);
                    if (conversationVo != null) {
                        // The stored conversation is written back without edits here, and only
                        // when a conversation for this group already exists.
                        IMDbHelper.getInstance().updateConversationVo(conversationVo);
                    }
                }
            }else if (type == 6 ) {  //改群头像
                GroupVo groupVo = IMDbHelper.getInstance().getTeamById(groupOid);
                if (groupVo != null) {
                    // For type 6 the reason field carries the new group photo value, which is
                    // stored as mainPhoto.
                    groupVo.setMainPhoto(reason);
                    IMDbHelper.getInstance().updateGroupInfo(groupVo, true);

                    //会话处理
                    ConversationVo conversationVo = IMDbHelper.getInstance().getConversationVoByOid(groupOid);
                    if (conversationVo != null) {
                        IMDbHelper.getInstance().updateConversationVo(conversationVo);
                    }
                }
            } else if (type == 5) {  //改群名
                GroupVo groupVo = IMDbHelper.getInstance().getTeamById(groupOid);
                if (groupVo != null) {
                    // For type 5 the reason field carries the new group name.
                    groupVo.setName(reason);
                    IMDbHelper.getInstance().updateGroupInfo(groupVo, true);

                    //会话处理
                    ConversationVo conversationVo = IMDbHelper.getInstance().getConversationVoByOid(groupOid);
                    if (conversationVo != null) {
                        IMDbHelper.getInstance().updateConversationVo(conversationVo);
                    }
                }
            } else if (type == 4) {  //群被群主拉解散了
                // Type 4 removes the group row outright instead of flagging it, and leaves the
                // conversation untouched.
                IMDbHelper.getInstance().deleteTeam(groupOid);
            } else if (type == 3 ) {  //我被管理员踢了
                GroupVo groupVo = IMDbHelper.getInstance().getTeamById(groupOid);
                if (groupVo != null) {
                    // Type 3 keeps the group row but marks it with isDelete 2, unlike type 4 which
                    // deletes it.
                    groupVo.setIsDelete(2);
                    IMDbHelper.getInstance().updateGroupInfo(groupVo, true);

                    //会话处理
                    ConversationVo conversationVo = IMDbHelper.getInstance().getConversationVoByOid(groupOid);
                    if (conversationVo != null) {
                        IMDbHelper.getInstance().updateConversationVo(conversationVo);
                    }
                }
            }
        } else {
            //当前自己操作的

        }

        //回复该信息
        if (isVerificationFailed()) {
            // Without a logged-in user the notice is still applied locally but never acknowledged.
            return;
        }
        NettyMessage success = new NettyMessage();
        Header header2 = new Header();
        header2.setType(MsgActionEnum.GROUP_NOTICE_RESP.type);
        success.setHeader(header2);
        GroupNoticeRespBody respBody = new GroupNoticeRespBody();
        // The acknowledgement echoes the notice oid so the server can match it to the notice it
        // pushed.
        respBody.setGroupNoticeOid(body.getGroupNoticeOid());
        success.setBody(respBody);
        String json = IMGsonUtils.toJson(success);
        IMLogX.d("回复 群通知请求 ");
        send(json);
    }


    /**
     * 群聊 消息已读接收
     */
    private void groupChartReadREQ(Header header, String bodyJson) {
        // Applies a group read receipt: the stored message gets the reported read count and is
        // flagged read, then the receipt is acknowledged.
        IMLogX.d("收到一条群聊已读消息请求");
        IMLogX.d(bodyJson);
        //1. 解析消息内容
        GroupChatReqBodyVo target = IMGsonUtils.parseJson(bodyJson, GroupChatReqBodyVo.class);
        // Holds the message oid used as the database lookup key.
        String receiveUserOid = target.getMessageOid();
        Integer readCount = target.getReadCount();
        //2.先查出该消息，然后 设置已读数量  修改数据库
        IMMessageVo messageByRead = IMDbHelper.getInstance().getIMMessageVoByMessageOid(receiveUserOid);
        // An unknown message oid changes nothing locally, but the receipt is still acknowledged.
        if (messageByRead != null) {
            // The count is stored as given, not added to; a receipt with readCount 3 sets
            // isReadNum to 3 whatever the old value was.
            messageByRead.setIsReadNum(readCount);
            messageByRead.setIsRead(1);
            IMDbHelper.getInstance().updateIMMessageVo(messageByRead, true);
        }

        //2.回复已读消息
        if (isVerificationFailed()) {return;}
        NettyMessage success = new NettyMessage();
        Header header2 = new Header();
        header2.setType(MsgActionEnum.GROUP_CHAT_RESP.type);
        header2.setMessageType(MessageTypeEnum.GROUP_READ.messageType);
        success.setHeader(header2);
        // The acknowledgement carries the message oid, the local clock time and the group oid from
        // the receipt.
        success.setBody(new GroupChatRespBody(target.getMessageOid(), System.currentTimeMillis(),target.getGroupOid()));
        String json = IMGsonUtils.toJson(success);
        IMLogX.d("回复 群聊 消息已读");
        send(json);
    }

    /**
     * 私聊 消息已读接收
     */
    private void privateChartREAD(Header header,String bodyJson) {
        // Marks one of this user's private messages as read by the peer, then acknowledges with
        // PRIVATE_CHAT_RESP and PRIVATE_READ.
        IMLogX.d("收到私聊 消息已读");
        IMLogX.d("privateChartREAD() called with: header = [" + header + "], bodyJson = [" + bodyJson + "]");
        //1. 解析消息内容
        IMMessageVo target = IMGsonUtils.parseJson(bodyJson, IMMessageVo.class);
        String receiveUserOid = target.messageOid;
        //2.先查出该消息，然后 设置已读  修改数据库
        IMMessageVo imMessageVo = IMDbHelper.getInstance().getIMMessageVoByMessageOid(receiveUserOid);
        // When the message is not stored locally, only the acknowledgement is sent.
        if (imMessageVo != null) {
            imMessageVo.setIsRead(1);
            IMDbHelper.getInstance().updateIMMessageVo(imMessageVo, true);
        }

        //2.回复已读消息
        if (isVerificationFailed()) {return;}
        NettyMessage success = new NettyMessage();
        Header header2 = new Header();
        header2.setType(MsgActionEnum.PRIVATE_CHAT_RESP.type);
        header2.setMessageType(MessageTypeEnum.PRIVATE_READ.messageType);
        success.setHeader(header2);
        success.setBody(new PrivateChatRespBody(receiveUserOid, System.currentTimeMillis()));
        String json = IMGsonUtils.toJson(success);
        IMLogX.d("回复  收到 私聊 消息已读");
        send(json);
    }

    /**
     * 私聊 消息撤回请求接收
     */
    private void privateChartRecallREQ(Header header,String bodyJson) {
        // Turns a recalled private message into a tip row, then acknowledges the recall; the
        // conversation list is not touched here.
        IMLogX.d("收到一条私聊撤回消息");
        IMLogX.d("privateChartRecallREQ() called with: header = [" + header + "], bodyJson = [" + bodyJson + "]");
        //1. 解析消息内容
        IMMessageVo target = IMGsonUtils.parseJson(bodyJson, IMMessageVo.class);
        String receiveUserOid = target.messageOid;
        //2.修改数据库的撤回信息
        IMMessageVo imMessageVo = IMDbHelper.getInstance().getIMMessageVoByMessageOid(receiveUserOid);
        if (imMessageVo != null) {
            // The recalled message keeps its row and oid but becomes a sent TIP_MSG whose text
            // replaces the original content.
            imMessageVo.sessionType = ChatTypeEnum.CHAT_P2P;  //聊天类型
            imMessageVo.status = MsgASendStatusEnum.SEND_SUCCESS.status;  //发送成功
            imMessageVo.setType(ChatMsgTypeEnum.TIP_MSG.type);  //撤回消息设置为提示消息
            // isMySend() chooses the wording: "你" when this user sent the message, "对方" otherwise.
            String thxText = imMessageVo.isMySend()?"你":"对方";
            imMessageVo.setMsg(thxText+"撤回了一条消息");
            IMDbHelper.getInstance().updateIMMessageVo(imMessageVo, true);
        }

        //2.回复
        if (isVerificationFailed()) { return; }
        NettyMessage success = new NettyMessage();
        Header header2 = new Header();
        header2.setType(MsgActionEnum.PRIVATE_CHAT_RESP.type);
        header2.setMessageType(MessageTypeEnum.PRIVATE_RECALL.messageType);
        success.setHeader(header2);
        success.setBody(new PrivateChatRespBody(receiveUserOid, System.currentTimeMillis()));
        String json = IMGsonUtils.toJson(success);
        IMLogX.d("回复收到私聊 撤回消息 消息");
        send(json);
    }

    /**
     * 群聊 消息撤回请求接收
     */
    private void groupChartRecallREQ(Header header,String bodyJson) {
        // Same recall conversion as the private case, acknowledged as a group recall.
        IMLogX.d("收到一条群聊撤回消息");
        //1. 解析消息内容
        IMMessageVo target = IMGsonUtils.parseJson(bodyJson, IMMessageVo.class);
        String receiveUserOid = target.messageOid;
        //2.修改数据库的撤回信息
        IMMessageVo imMessageVo = IMDbHelper.getInstance().getIMMessageVoByMessageOid(receiveUserOid);
        if (imMessageVo != null) {
            imMessageVo.sessionType = ChatTypeEnum.CHAT_GROUP;  //聊天类型
            imMessageVo.status = MsgASendStatusEnum.SEND_SUCCESS.status;  //发送成功
            imMessageVo.setType(ChatMsgTypeEnum.TIP_MSG.type);  //撤回消息设置为提示消息
            String thxText = imMessageVo.isMySend()?"你":"对方";
            imMessageVo.setMsg(thxText+"撤回了一条消息");
            IMDbHelper.getInstance().updateIMMessageVo(imMessageVo, true);
        }

        //2.回复
        if (isVerificationFailed()) {return;}
        NettyMessage success = new NettyMessage();
        Header header2 = new Header();
        header2.setType(MsgActionEnum.GROUP_CHAT_RESP.type);
        header2.setMessageType(MessageTypeEnum.GROUP_RECALL.messageType);
        success.setHeader(header2);
        // The group oid is taken from the stored message when it exists, otherwise from the recall
        // request body.
        success.setBody(new GroupChatRespBody(receiveUserOid, System.currentTimeMillis(), imMessageVo != null ? imMessageVo.getGroupOid() : target.groupOid));
        String json = IMGsonUtils.toJson(success);
        IMLogX.d("回复收到群聊 撤回消息 消息");
        send(json);
    }

    /**
     * 私聊 消息接收
     */
    private void privateChartREQ(Header header,String bodyJson) {
        // Stores an incoming private message, updates its conversation and unread count, shows a
        // notification, then acknowledges receipt.
        IMLogX.d("收到一条私聊消息");
        //1. 解析消息内容
        IMMessageVo target = IMGsonUtils.parseJson(bodyJson, IMMessageVo.class);
        // target.target holds a JSON string of media details; when JsonUtil.object returns an
        // object, height, width, duration and file name are copied onto the message.
        JSONObject value = JsonUtil.object(target.target);
        if (value != null) {
            target.imgH = JsonUtil.getInt(value, "h");
            target.imgW = JsonUtil.getInt(value, "w");
            //视频和语音
            target.duration = JsonUtil.getLong(value, "dur") ;
            target.fileName = JsonUtil.getString(value,"filename");
        }
        //2.存储并更新会话
        target.sessionType = ChatTypeEnum.CHAT_P2P;  //聊天类型
        target.status = MsgASendStatusEnum.SEND_SUCCESS.status;  //发送成功
        // The send time comes from the server header, not the local clock.
        target.timestamp = header.getTimestamp();  //发送时间
        IMDbHelper.getInstance().insertIMMessageVo(target, true);
        //存储并更新会话
        ConversationHelper.getInstance().createOrUpdate(target, ChatTypeEnum.CHAT_P2P.type,target.senderOid);
        ConversationHelper.getInstance().updateNum(target);
        // showNotification itself skips messages sent by this user and returns early when
        // notifications are off or no icon is set.
        showNotification(target);

        //3.回复收到消息
        if (isVerificationFailed()) {return;}
        NettyMessage success = new NettyMessage();
        Header header2 = new Header();
        header2.setType(MsgActionEnum.PRIVATE_CHAT_RESP.type);
        header2.setMessageType(MessageTypeEnum.PRIVATE_CHAT.messageType);
        success.setHeader(header2);
        success.setBody(new PrivateChatRespBody(target.getMessageOid(), System.currentTimeMillis()));
        String json = IMGsonUtils.toJson(success);
        IMLogX.d("回复收到私聊消息");
        send(json);
    }

    /**
     * 群聊 消息接收
     */
    private void groupChartREQ(Header header,String bodyJson) {
        // Stores an incoming group message; its conversation is updated at once when the group is
        // known locally, otherwise after the group details are fetched.
        IMLogX.d("收到一条群聊消息");
        //1. 解析消息内容
        IMMessageVo target = IMGsonUtils.parseJson(bodyJson, IMMessageVo.class);
        JSONObject value = JsonUtil.object(target.target);
        if (value != null) {
            target.imgH = JsonUtil.getInt(value, "h");
            target.imgW = JsonUtil.getInt(value, "w");
            //视频和语音
            target.duration = JsonUtil.getLong(value, "dur") ;
            target.fileName = JsonUtil.getString(value,"filename");
        }
        //2.存储并更新会话
        target.sessionType = ChatTypeEnum.CHAT_GROUP;  //聊天类型
        target.status = MsgASendStatusEnum.SEND_SUCCESS.status;  //发送成功
        target.timestamp = header.getTimestamp();  //发送时间
        IMDbHelper.getInstance().insertIMMessageVo(target, true);

        //存储并更新会话
        GroupVo groupVoDao = IMDbHelper.getInstance().getGroupVoDao().load(target.groupOid);
        if (groupVoDao != null) {//群存在
            // A group conversation is keyed by the group oid, unlike private chats, which use the
            // sender.
            ConversationHelper.getInstance().createOrUpdate(target,ChatTypeEnum.CHAT_GROUP.type,target.getGroupOid());
            ConversationHelper.getInstance().updateNum(target);
        } else {//群不存在，就去获取，获取成功，会话创建
            //获取群聊详情
            ImGroupModel.getInstance().searchGroup(target.getGroupOid(), new IMApiSuccessAction<ImResultBase<List<SearchGroupVo>>>() {
                @Override
                public void onSuccess(ImResultBase<List<SearchGroupVo>> serverArg) {
                    List<SearchGroupVo> data = serverArg.data;
                    // A reply with no data stores nothing and creates no conversation; the message
                    // row inserted earlier remains.
                    if (data == null) {
                        return;
                    }
                    List<GroupVo> ads = new ArrayList<>();
                    for (SearchGroupVo vo : data) {
                        // Each search result is converted to a GroupVo and saved in one batch
                        // before the conversation is created.
                        GroupVo t = vo.transform();
                        ads.add(t);
                    }
                    //保存群信息
                    IMDbHelper.getInstance().insertGroupVo(ads, true);

                    //存储并更新会话
                    ConversationHelper.getInstance().createOrUpdate(target,ChatTypeEnum.CHAT_GROUP.type,target.getGroupOid());
                    ConversationHelper.getInstance().updateNum(target);
                }

                @Override
                public void onError(int code, String msg) {
                    // On failure only a log line is written; the message stays stored without a
                    // conversation entry.
                    IMLogX.d("onError() called with: errorCode = [" + code + "], errorMsg = [" + msg + "]");
                }
            });
        }
        showNotification(target);

        //3.回复收到消息
        if (isVerificationFailed()) {return;}
        NettyMessage success = new NettyMessage();
        Header header2 = new Header();
        header2.setType(MsgActionEnum.GROUP_CHAT_RESP.type);
        header2.setMessageType(MessageTypeEnum.GROUP_CHAT.messageType);
        success.setHeader(header2);
        success.setBody(new GroupChatRespBody(target.getMessageOid(), System.currentTimeMillis(),target.getGroupOid()));
        String json = IMGsonUtils.toJson(success);
        IMLogX.d("回复收到群聊 消息");
        send(json);
    }


    /**
     * 私聊 撤回成功
     */
    private void privateChartRecallResponse(Header header,String bodyJson) {
        // Confirms a recall this user made: the stored message becomes a tip, and the conversation
        // is refreshed by receiver oid; no acknowledgement is sent.
        IMLogX.d("私聊撤回消息成功");
        //1. 解析消息内容
        SendMessageBody target = IMGsonUtils.parseJson(bodyJson, SendMessageBody.class);
        //2.存储并更新会话
        IMMessageVo imMessageVo = IMDbHelper.getInstance().getIMMessageVoByMessageOid(target.messageOid);
        if (imMessageVo != null) {
            imMessageVo.sessionType = ChatTypeEnum.CHAT_P2P;  //聊天类型
            imMessageVo.status = MsgASendStatusEnum.SEND_SUCCESS.status;  //发送成功
            imMessageVo.setType(ChatMsgTypeEnum.TIP_MSG.type);  //撤回消息设置为提示消息
            String thxText = imMessageVo.isMySend()?"你":"对方";
            imMessageVo.setMsg(thxText+"撤回了一条消息");
            IMDbHelper.getInstance().updateIMMessageVo(imMessageVo, true);
            //更新会话
            ConversationHelper.getInstance().createOrUpdateRecall(imMessageVo,ChatTypeEnum.CHAT_P2P.type,imMessageVo.receiverOid);
        }
    }

    /**
     * 群聊 撤回成功
     */
    private void groupChartRecallResponse(Header header,String bodyJson) {
        // Group counterpart of the recall confirmation; it likewise keys the conversation by the
        // message's receiverOid.
        IMLogX.d("群聊撤回消息成功");
        //1. 解析消息内容
        SendMessageBody target = IMGsonUtils.parseJson(bodyJson, SendMessageBody.class);
        //2.存储并更新会话
        IMMessageVo imMessageVo = IMDbHelper.getInstance().getIMMessageVoByMessageOid(target.messageOid);
        if (imMessageVo != null) {
            imMessageVo.sessionType = ChatTypeEnum.CHAT_GROUP;  //聊天类型
            imMessageVo.status = MsgASendStatusEnum.SEND_SUCCESS.status;  //发送成功
            imMessageVo.setType(ChatMsgTypeEnum.TIP_MSG.type);  //撤回消息设置为提示消息
            String thxText = imMessageVo.isMySend()?"你":"对方";
            imMessageVo.setMsg(thxText+"撤回了一条消息");
            IMDbHelper.getInstance().updateIMMessageVo(imMessageVo, true);
            //更新会话
            ConversationHelper.getInstance().createOrUpdateRecall(imMessageVo,ChatTypeEnum.CHAT_GROUP.type,imMessageVo.receiverOid);
        }
    }

    /**
     * 私聊 发送消息成功
     */
    private void privateChartResponse(Header header, String bodyJson) {
        // Confirms a message this user sent. The pending row is found by its client timestamp,
        // because the server's messageOid is only known from this response.
        IMLogX.d("--------------------发送消息成功响应------------------------------");
        //1. 解析消息内容
        SendMessageBody target = IMGsonUtils.parseJson(bodyJson, SendMessageBody.class);
        //2.存储并更新会话
        IMMessageVo imMessageVo = IMDbHelper.getInstance().getIMMessageVo(target.clientTimestamp);
        // When no pending row matches the timestamp, the response is ignored.
        if (imMessageVo != null) {
            // The pending row is deleted first, then the same object is written back with the
            // server oid and SEND_SUCCESS.
            IMDbHelper.getInstance().deleteIMMessageVo(imMessageVo);  //删除存储该消息
            imMessageVo.sessionType = ChatTypeEnum.CHAT_P2P;
            imMessageVo.messageOid = target.messageOid;   //单聊 群聊  赋值给messageOid
            imMessageVo.status = MsgASendStatusEnum.SEND_SUCCESS.status;  //发送成功
            IMDbHelper.getInstance().updateIMMessageVo(imMessageVo, true);
            // The conversation is matched by the old client timestamp so its entry for the pending
            // message is updated too.
            ConversationHelper.getInstance().updateConversationVoByTimestamp(imMessageVo,target.clientTimestamp);
        }
    }


    /**
     * 群聊 发送消息成功
     */
    private void groupChartResponse(Header header, String bodyJson) {
        // Same reconciliation as the private send confirmation, with sessionType set to group.
        IMLogX.d("群聊 发送消息成功");
        //1. 解析消息内容
        SendMessageBody target = IMGsonUtils.parseJson(bodyJson, SendMessageBody.class);
        //2.存储并更新会话
        IMMessageVo imMessageVo = IMDbHelper.getInstance().getIMMessageVo(target.clientTimestamp);
        if (imMessageVo != null) {
            IMDbHelper.getInstance().deleteIMMessageVo(imMessageVo);  //删除存储该消息
            imMessageVo.sessionType = ChatTypeEnum.CHAT_GROUP;
            imMessageVo.messageOid = target.messageOid;   //单聊 群聊  赋值给messageOid
            imMessageVo.status = MsgASendStatusEnum.SEND_SUCCESS.status;  //发送成功
            IMDbHelper.getInstance().updateIMMessageVo(imMessageVo, true);
            //存储并更新会话
            ConversationHelper.getInstance().updateConversationVoByTimestamp(imMessageVo,target.clientTimestamp);
        }
    }



    /**
     * 回复收到 好友请求
     */
    void replyReceiveFriendRequest(FriendRequestVo target) {
        // Returning here skips both the acknowledgement and the observer notification, so no new
        // friend request reaches observers while logged out.
        if (isVerificationFailed()) {return;}
        NettyMessage success = new NettyMessage();
        Header header2 = new Header();
        header2.setType(MsgActionEnum.FRIEND_REQUEST_RESP.type);
        success.setHeader(header2);
        // The acknowledgement body carries only the friend request oid.
        success.setBody(new FriendRequestRespBody(target.getFriendRequestOid()));
        String json = IMGsonUtils.toJson(success);
        IMLogX.d("回复收到好友请求");
        send(json);
        //统一处理后通知观察者
        ImManager.notifyNewFriendRequest(target);
    }


    /**
     * 回复收到 好友已通过请求
     */
    void replyReceiveAgreeFriend(UserVo friendRequestVo) {
        // The acknowledgement is a bare FRIEND_RESP header with no body; observers then get the
        // new friend's user data.
        if (isVerificationFailed()) {return;}
        NettyMessage success = new NettyMessage();
        Header header2 = new Header();
        header2.setType(MsgActionEnum.FRIEND_RESP.type);
        success.setHeader(header2);
        String json = IMGsonUtils.toJson(success);
        IMLogX.d("回复收到好友通过请求");
        send(json);
        //统一处理后通知观察者
        ImManager.notifyFriendInfoChange(friendRequestVo);
    }




    /**
     * 新消息通知: one notification (id MESSAGEID) for a message from someone else, titled with the
     * sender's nick name, unless notifications are switched off or no icon is configured.
     */
    private void showNotification(IMMessageVo message) {
        if (!NotificationUtil.canShowNotification() || ImManager.options == null
                || ImManager.options.notifyIcon == 0 || message.isMySend()) {
            return;
        }
        UserVo sender = message.getUserVo();
        // Example: a sender with nick name "Ann" titles the notification "Ann"; an unknown sender
        // or a null nick name falls back to NotificationUtil.sName.
        String title = sender != null && sender.getNickName() != null ? sender.getNickName() : NotificationUtil.sName;
        new NotificationUtil(context).sendNotification(title, message.getTipMsg(), NotificationUtil.MESSAGEID);
    }

    /**
     * Every outbound frame in this class goes through the ImClient singleton's connection.
     */
    private void send(String data) {
        ImClient.getInstance().sendMsg(data);
    }

    /**
     * Returns true when ImClient holds no user; every acknowledgement path checks it before
     * building a reply.
     */
    private boolean isVerificationFailed() {
        UserVo userVo = ImClient.getInstance().getUserVo();
        if (userVo == null) {
            return true;
        }
        return false;
    }

}
