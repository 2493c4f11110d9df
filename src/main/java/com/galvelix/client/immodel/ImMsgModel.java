/*
 * Wraps the IM message HTTP calls and applies their results to the local store. synOfflineMessage
 * pulls everything queued while offline and processes it in a fixed order: private read receipts,
 * private messages, group read receipts, group messages, then group notices. Each item is written
 * through IMDbHelper, and ConversationHelper is used for new messages. Each item is then
 * acknowledged over the socket through ImClient.sendMsg. The remaining methods are thin wrappers
 * that pass each HTTP result to the caller's IMApiSuccessAction. A transport failure is reported
 * through onError with code -1.
 */
package com.galvelix.client.immodel;

import android.util.Log;

import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.MessageTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.base.enums.MsgActionEnum;
import com.galvelix.base.struct.GroupChatRespBody;
import com.galvelix.base.struct.GroupNoticeReqBody;
import com.galvelix.base.struct.GroupNoticeRespBody;
import com.galvelix.base.struct.Header;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.base.struct.NettyMessage;
import com.galvelix.base.struct.PrivateChatRespBody;
import com.galvelix.data.IMApiFailAction;
import com.galvelix.data.IMApiManger;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.data.IMLogX;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.FileRequestBody;
import com.galvelix.model.GroupChatReqBodyVo;
import com.galvelix.model.GroupVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.OffLineChatResponse;
import com.galvelix.model.PrivateChatReqBodyVo;
import com.galvelix.model.ReadAndUnReadGroupMembers;
import com.galvelix.model.UserVo;
import com.galvelix.msg.JsonUtil;
import com.galvelix.util.ConversationHelper;
import com.galvelix.util.IMDbHelper;
import com.galvelix.util.IMGsonUtils;
import com.galvelix.util.IMRxUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

public class ImMsgModel {
    /**
     * The shared instance is created on the first getInstance call, and that same object is
     * returned on every later call.
     */
    private static ImMsgModel instance;

    public static ImMsgModel getInstance() {
        if (instance == null) {
            instance = new ImMsgModel();
        }
        return instance;
    }

    /**
     * Handles one offline batch. Local records are updated and each item is acknowledged to the
     * server before the caller's callback is told of success. The caller receives the raw result,
     * so it can read the same lists again.
     */
    public void synOfflineMessage(String currentOid, IMApiSuccessAction<ImResultBase<OffLineChatResponse>> imApiSuccessAction) {
        // Unlike the other requests here, this one is subscribed without
        // IMRxUtil.normalSchedulers, so it runs on whatever scheduler the API observable already
        // uses.
        Observable<ImResultBase<OffLineChatResponse>> imResultBaseObservable = IMApiManger.getApiService().getOffLineChat(currentOid);
        imResultBaseObservable.subscribe(new IMApiSuccessAction<ImResultBase<OffLineChatResponse>>() {
            @Override
            public void onSuccess(ImResultBase<OffLineChatResponse> result) {
                Log.d("mlk", "onSuccess() called with: result = [" + result + "]");
                // result.data is read without a null check; each of the seven lists inside it is
                // checked for null before use.
                OffLineChatResponse offLineResponse = result.data;

                List<PrivateChatReqBodyVo> privateChatReqBodyVoList = offLineResponse.getPrivateChat();
                List<PrivateChatReqBodyVo> privateChatReqBodyVoList1 = offLineResponse.getPrivateChatRead();
                List<String> privateReCallList = offLineResponse.getPrivateChatReCall();

                List<GroupChatReqBodyVo> groupChatReqBodyVoListList = offLineResponse.getGroupChat();
                List<GroupChatReqBodyVo> groupChatReqBodyVoList1 = offLineResponse.getGroupChatVoReadList();
                List<String> groupReCallList = offLineResponse.getGroupChatReCall();

                List<GroupNoticeReqBody> groupNoticeReqBodyList = offLineResponse.getGroupNoticeReqBodies();

                //接收到私聊阅读消息
                if (privateChatReqBodyVoList1 != null) {
                    // Read receipts are handled before new private messages. If a receipt creates
                    // a local row for a message that is also in the new list, updateMsg later
                    // finds that row and only updates it. In that case no conversation is created
                    // and no unread count is raised.
                    for (PrivateChatReqBodyVo privateChatReqBodyVo : privateChatReqBodyVoList1) {
                        String messageOid = privateChatReqBodyVo.getMessageOid();
                        IMMessageVo messageVo = IMDbHelper.getInstance().getIMMessageVoByMessageOid(messageOid);
                        // A receipt may refer to a message not stored on this device, so a full
                        // record is built from the receipt payload and marked as already sent.
                        if (messageVo == null){
                            messageVo = new IMMessageVo();
                            messageVo.setMessageOid(privateChatReqBodyVo.getMessageOid());
                            messageVo.setSenderOid(privateChatReqBodyVo.getSenderOid());
                            messageVo.setReceiverOid(privateChatReqBodyVo.getReceiverOid());
                            messageVo.setSessionType(ChatTypeEnum.CHAT_P2P);
                            messageVo.setMsg(privateChatReqBodyVo.getMsg());
                            messageVo.setType(privateChatReqBodyVo.getType());
                            messageVo.setTarget(privateChatReqBodyVo.getTarget());
                            messageVo.setStatus(MsgASendStatusEnum.SEND_SUCCESS.status);
                            messageVo.setTimestamp(privateChatReqBodyVo.getCreateTimeStamp());

                            // The target field may hold a JSON object carrying image height and
                            // width, a duration and a file name. If JsonUtil.object returns null,
                            // those fields are left unset.
                            JSONObject jsonObject = JsonUtil.object(privateChatReqBodyVo.getTarget());
                            if (jsonObject!=null){
                                messageVo.setImgH(JsonUtil.getInt(jsonObject,"h"));
                                messageVo.setImgW(JsonUtil.getInt(jsonObject,"w"));
                                messageVo.setDuration(JsonUtil.getLong(jsonObject,"dur"));
                                messageVo.setFileName(JsonUtil.getString(jsonObject,"filename"));
                            }
                        }

                        // The message is marked as read, stored, and then acknowledged.
                        messageVo.setIsRead(1);
                        IMDbHelper.getInstance().updateIMMessageVo(messageVo,false);
                        IMLogX.d("回复  收到 私聊 消息已读");

                        // The acknowledgement uses a PRIVATE_CHAT_RESP header with the
                        // PRIVATE_READ message type. Its body carries the message oid and the
                        // current device time.
                        NettyMessage wMsg = new NettyMessage();
                        Header wHeader = new Header();
                        wHeader.setType(MsgActionEnum.PRIVATE_CHAT_RESP.type);
                        wHeader.setMessageType(MessageTypeEnum.PRIVATE_READ.messageType);

                        wMsg.setHeader(wHeader);
                        wMsg.setBody(new PrivateChatRespBody(messageVo.getMessageOid(), System.currentTimeMillis()));
                        String msgJson = IMGsonUtils.toJson(wMsg);

                        ImClient.getInstance().sendMsg(msgJson);

                    }

                }

                //收到私聊消息
                if (privateChatReqBodyVoList != null) {

                    // New private messages are built the same way as receipts, except that they
                    // always start as a fresh object rather than a stored record.
                    for (int i = 0; i < privateChatReqBodyVoList.size(); i++) {

                        PrivateChatReqBodyVo privateChatReqBodyVo = privateChatReqBodyVoList.get(i);

                        IMMessageVo messageVo = new IMMessageVo();
                        messageVo.setMessageOid(privateChatReqBodyVo.getMessageOid());
                        messageVo.setSenderOid(privateChatReqBodyVo.getSenderOid());
                        messageVo.setReceiverOid(privateChatReqBodyVo.getReceiverOid());
                        messageVo.setSessionType(ChatTypeEnum.CHAT_P2P);
                        messageVo.setMsg(privateChatReqBodyVo.getMsg());
                        messageVo.setType(privateChatReqBodyVo.getType());
                        messageVo.setTarget(privateChatReqBodyVo.getTarget());
                        messageVo.setStatus(MsgASendStatusEnum.SEND_SUCCESS.status);
                        messageVo.setTimestamp(privateChatReqBodyVo.getCreateTimeStamp());
                        JSONObject jsonObject = JsonUtil.object(privateChatReqBodyVo.getTarget());
                        if (jsonObject!=null){
                            messageVo.setImgH(JsonUtil.getInt(jsonObject,"h"));
                            messageVo.setImgW(JsonUtil.getInt(jsonObject,"w"));
                            messageVo.setDuration(JsonUtil.getLong(jsonObject,"dur"));
                            messageVo.setFileName(JsonUtil.getString(jsonObject,"filename"));
                        }
                        // The acknowledgement type defaults to PRIVATE_CHAT. It switches to
                        // PRIVATE_RECALL only when the message oid appears in the recall list.
                        Integer messageType = MessageTypeEnum.PRIVATE_CHAT.messageType;
                        // A recalled message is kept, but its text is replaced by a recall tip and
                        // its type becomes TIP_MSG. For example, if oid m1 is in the recall list
                        // and isMySend() is true, the stored text uses the first-person variant
                        // and the acknowledgement is sent as PRIVATE_RECALL.
                        if (privateReCallList != null && privateReCallList.contains(privateChatReqBodyVo.getMessageOid())) {
                            messageVo.setMsg((messageVo.isMySend() ? "你" : "对方") + "撤回了一条消息");
                            messageVo.setType(ChatMsgTypeEnum.TIP_MSG.type);
                            messageType = MessageTypeEnum.PRIVATE_RECALL.messageType;
                        }

                        // The conversation key for a private message is the peer's oid: the
                        // receiver when the current user sent it from another device, otherwise
                        // the sender.
                        updateMsg(messageVo, ChatTypeEnum.CHAT_P2P.type, messageVo.isMySend() ? messageVo.getReceiverOid() : messageVo.getSenderOid());

                        IMLogX.d("回复收到私聊消息");
                        NettyMessage wMsg = new NettyMessage();
                        Header wHeader = new Header();
                        wHeader.setType(MsgActionEnum.PRIVATE_CHAT_RESP.type);
                        wHeader.setMessageType(messageType);

                        wMsg.setHeader(wHeader);
                        wMsg.setBody(new PrivateChatRespBody(messageVo.getMessageOid(), System.currentTimeMillis()));
                        String msgJson = IMGsonUtils.toJson(wMsg);
                        ImClient.getInstance().sendMsg(msgJson);

                    }

                }

                //收到群消息已读
                if (groupChatReqBodyVoList1 != null) {
                    // Group read receipts follow the private receipt path. The fallback record
                    // also sets groupOid, and uses the group oid as the receiver.
                    for (GroupChatReqBodyVo groupChatReqBodyVo : groupChatReqBodyVoList1) {
                        String messageOid = groupChatReqBodyVo.getMessageOid();
                        IMMessageVo messageVo = IMDbHelper.getInstance().getIMMessageVoByMessageOid(messageOid);
                        if (messageVo == null){
                            messageVo = new IMMessageVo();
                            messageVo.setMessageOid(groupChatReqBodyVo.getMessageOid());
                            messageVo.setSenderOid(groupChatReqBodyVo.getSenderOid());
                            messageVo.setReceiverOid(groupChatReqBodyVo.getGroupOid());
                            messageVo.setGroupOid(groupChatReqBodyVo.getGroupOid());
                            messageVo.setSessionType(ChatTypeEnum.CHAT_GROUP);
                            messageVo.setMsg(groupChatReqBodyVo.getMsg());
                            messageVo.setType(groupChatReqBodyVo.getType());
                            messageVo.setTarget(groupChatReqBodyVo.getTarget());
                            messageVo.setStatus(MsgASendStatusEnum.SEND_SUCCESS.status);
                            messageVo.setTimestamp(groupChatReqBodyVo.getCreateTimeStamp());
                            JSONObject jsonObject = JsonUtil.object(groupChatReqBodyVo.getTarget());
                            if (jsonObject!=null){
                                messageVo.setImgH(JsonUtil.getInt(jsonObject,"h"));
                                messageVo.setImgW(JsonUtil.getInt(jsonObject,"w"));
                                messageVo.setDuration(JsonUtil.getLong(jsonObject,"dur"));
                                messageVo.setFileName(JsonUtil.getString(jsonObject,"filename"));
                            }
                        }

                        messageVo.setIsRead(1);
                        // Besides the read flag, the server's read count is stored so the group
                        // message can show how many members have read it.
                        messageVo.setIsReadNum(groupChatReqBodyVo.getReadCount());
                        IMDbHelper.getInstance().updateIMMessageVo(messageVo,false);
                        IMLogX.d("回复 群聊 消息已读");

                        NettyMessage wMsg = new NettyMessage();
                        Header wHeader = new Header();
                        wHeader.setType(MsgActionEnum.GROUP_CHAT_RESP.type);
                        wHeader.setMessageType(MessageTypeEnum.GROUP_READ.messageType);

                        wMsg.setHeader(wHeader);
                        // Group acknowledgements carry the group oid in addition to the message
                        // oid and the time.
                        wMsg.setBody(new GroupChatRespBody(messageVo.getMessageOid(), System.currentTimeMillis(),messageVo.getGroupOid()));
                        String msgJson = IMGsonUtils.toJson(wMsg);
                        ImClient.getInstance().sendMsg(msgJson);

                    }

                }
                //收到群消息
                if (groupChatReqBodyVoListList != null) {

                    // New group messages mirror the private loop. Recall detection uses the group
                    // recall list, and the acknowledgement type becomes GROUP_RECALL instead of
                    // GROUP_CHAT.
                    for (int i = 0; i < groupChatReqBodyVoListList.size(); i++) {
                        GroupChatReqBodyVo groupChatReqBodyVo = groupChatReqBodyVoListList.get(i);
                        IMMessageVo messageVo = new IMMessageVo();
                        messageVo.setMessageOid(groupChatReqBodyVo.getMessageOid());
                        messageVo.setSenderOid(groupChatReqBodyVo.getSenderOid());
                        messageVo.setReceiverOid(groupChatReqBodyVo.getGroupOid());
                        messageVo.setGroupOid(groupChatReqBodyVo.getGroupOid());
                        messageVo.setSessionType(ChatTypeEnum.CHAT_GROUP);
                        messageVo.setMsg(groupChatReqBodyVo.getMsg());
                        messageVo.setType(groupChatReqBodyVo.getType());
                        messageVo.setTarget(groupChatReqBodyVo.getTarget());
                        messageVo.setStatus(MsgASendStatusEnum.SEND_SUCCESS.status);
                        messageVo.setTimestamp(groupChatReqBodyVo.getCreateTimeStamp());
                        JSONObject jsonObject = JsonUtil.object(groupChatReqBodyVo.getTarget());
                        if (jsonObject!=null){
                            messageVo.setImgH(JsonUtil.getInt(jsonObject,"h"));
                            messageVo.setImgW(JsonUtil.getInt(jsonObject,"w"));
                            messageVo.setDuration(JsonUtil.getLong(jsonObject,"dur"));
                            messageVo.setFileName(JsonUtil.getString(jsonObject,"filename"));
                        }
                        Integer messageType = MessageTypeEnum.GROUP_CHAT.messageType;
                        if (groupReCallList != null && groupReCallList.contains(groupChatReqBodyVo.getMessageOid())) {
                            messageVo.setMsg((messageVo.isMySend() ? "你" : "对方") + "撤回了一条消息");
                            messageVo.setType(ChatMsgTypeEnum.TIP_MSG.type);
                            messageType = MessageTypeEnum.GROUP_RECALL.messageType;
                        }
                        // Group conversations are always keyed by the group oid, whoever sent the
                        // message.
                        updateMsg(messageVo, ChatTypeEnum.CHAT_GROUP.type, messageVo.getGroupOid());

                        IMLogX.d("回复收到群聊 消息");
                        NettyMessage wMsg = new NettyMessage();
                        Header wHeader = new Header();
                        wHeader.setType(MsgActionEnum.GROUP_CHAT_RESP.type);
                        wHeader.setMessageType(messageType);

                        wMsg.setHeader(wHeader);
                        wMsg.setBody(new GroupChatRespBody(messageVo.getMessageOid(), System.currentTimeMillis(),messageVo.getGroupOid()));
                        String msgJson = IMGsonUtils.toJson(wMsg);
                        ImClient.getInstance().sendMsg(msgJson);
                    }

                }
                //收到群通知
                if (groupNoticeReqBodyList != null) {

                    // Each notice is acknowledged at the end of its iteration, whether or not it
                    // changed anything locally.
                    for (int i = 0; i < groupNoticeReqBodyList.size(); i++) {
                        GroupNoticeReqBody groupNoticeReqBody = groupNoticeReqBodyList.get(i);
                        //发送者Oid
                        String sendOid = groupNoticeReqBody.getSendOid();
                        //群组Oid
                        String groupOid = groupNoticeReqBody.getGroupOid();
                        //通知内容
                        String reason = groupNoticeReqBody.getReason();
                        //操作类型
                        Integer type = groupNoticeReqBody.getType();
                        // Only notices sent by another user change local data. sendOid is
                        // dereferenced here, so each notice is expected to carry one.
                        if (!sendOid.equals(ImClient.getInstance().getUserVoOid())){
                            // Applied as online: 5 new name (reason), 6 new photo (reason), 3 this
                            // user removed, 7 restored. A group not known here is skipped.
                            GroupVo groupVo = IMDbHelper.getInstance().getTeamById(groupOid);
                            if (groupVo != null && (type == 3 || type == 5 || type == 6 || type == 7)){// 修改群资料
                                if (type == 5) groupVo.setName(reason);
                                if (type == 6) groupVo.setMainPhoto(reason);
                                if (type == 3) groupVo.setIsDelete(2);
                                if (type == 7) groupVo.setIsDelete(0);
                                // After the group row is saved, the matching conversation, if any,
                                // is saved again through updateConversationVo.
                                IMDbHelper.getInstance().updateGroupInfo(groupVo,true);
                                ConversationVo vo = IMDbHelper.getInstance().getConversationVoByOid(groupOid);
                                if (vo != null){
                                    IMDbHelper.getInstance().updateConversationVo(vo);
                                }
                            }else if (type == 4){ //解散群聊

                                // Type 4 removes the group locally. This branch is reached for
                                // type 4 whether or not the group is stored.
                                IMDbHelper.getInstance().deleteTeam(groupOid);

                            }
                        }else {
                            // A notice the current user sent produces no local change, including
                            // type 5.
                            if (type == 5){//修改群资料

                            }
                        }

                        IMLogX.d("回复 群通知请求 ");
                        // The notice acknowledgement sets only the header type and carries the
                        // notice oid; no message type is set.
                        NettyMessage wMsg = new NettyMessage();
                        Header wHeader = new Header();
                        wHeader.setType(MsgActionEnum.GROUP_NOTICE_RESP.type);
                        wMsg.setHeader(wHeader);

                        GroupNoticeRespBody groupNoticeRespBody = new GroupNoticeRespBody();
                        groupNoticeRespBody.setGroupNoticeOid(groupNoticeReqBody.getGroupNoticeOid());
                        wMsg.setBody(groupNoticeRespBody);
                        String msgJson = IMGsonUtils.toJson(wMsg);
                        ImClient.getInstance().sendMsg(msgJson);
                    }

                }

                // The caller is called only after every list has been processed and acknowledged.
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onSuccess(result);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Server-reported errors keep their own code when passed to the caller.
                Log.d("mlk", "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + msg + "]");
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(errorCode, msg);
                }
            }
        }, new IMApiFailAction() {
            @Override
            public void onFail(String msg) {
                Log.d("mlk", "onFail() called with: msg = [" + msg + "]");
                if (imApiSuccessAction != null) {
                    // A failure with no server code, reported through IMApiFailAction, reaches the
                    // caller as error code -1.
                    imApiSuccessAction.onError(-1, msg);
                }
            }
        });

    }

    /**
     * Inserts or updates one message using its oid as the key. Only the first sighting of an oid
     * creates or updates the conversation entry and raises its count. A redelivered message is
     * only rewritten, so counts are not raised twice.
     */
    private void updateMsg(IMMessageVo messageVo, Integer type, String conversationId) {

        if (IMDbHelper.getInstance().getIMMessageVoByMessageOid(messageVo.getMessageOid()) == null){
            IMLogX.d("本地不存在消息 更新消息数量");
            IMDbHelper.getInstance().insertIMMessageVo(messageVo,false);
            // The conversation entry is created or refreshed before updateNum is called on it.
            ConversationHelper.getInstance().createOrUpdate(messageVo, type, conversationId);
            ConversationHelper.getInstance().updateNum(messageVo);
        }else {
            // The existing record is overwritten with the new object. A recall arriving for a
            // stored message therefore replaces its text with the tip.
            IMDbHelper.getInstance().updateIMMessageVo(messageVo,false);
        }

    }

    /**
     * Sends the file and the current user oid as multipart parts and passes the server's string
     * result to the callback.
     */
    public void uploadFile(String currentOid,File file, IMApiSuccessAction<ImResultBase<String>> imApiSuccessAction) {

        Map<String, RequestBody> params = new HashMap<>();

        RequestBody currentOidRequestBody =
                RequestBody.create(MediaType.parse("text/plain"), currentOid);
        params.put("currentOid", currentOidRequestBody);

        String filename = file.getName();
        try {
            // The file name is URL-encoded, so a b.png becomes a+b.png. If encoding throws, the
            // raw name is kept.
            filename = URLEncoder.encode(filename, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = new FileRequestBody(12, file);

        // The map key closes the quoted part name and appends a filename attribute. When the key
        // is written into the part's header, it carries the name file together with the encoded
        // file name.
        String key = "file\";filename=\"" + filename;

        params.put(key, requestBody);

        Observable<ImResultBase<String>> uploadObservable = IMApiManger.getApiService().uploadFile(params);
        // The three callbacks only pass results on; nothing is stored locally.
        uploadObservable.compose(IMRxUtil.<ImResultBase<String>>normalSchedulers()).subscribe(new IMApiSuccessAction<ImResultBase<String>>() {
            @Override
            public void onSuccess(ImResultBase<String> result) {
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onSuccess(result);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(errorCode, msg);
                }
            }
        }, new IMApiFailAction() {
            @Override
            public void onFail(String msg) {
                Log.d("mlk", "onFail() called with: msg = [" + msg + "]");
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(-1, msg);
                }
            }
        });

    }

    /**
     * Reports to the server that the current user has read a message. The type value is passed
     * through unchanged.
     */
    public void updateReadMessage(String messageOid, int type, IMApiSuccessAction<ImResultBase<String>> imApiSuccessAction) {
        UserVo userVo = ImClient.getInstance().getUserVo();
        // With no logged-in user, the callback receives -1 and a not-logged-in message, and no
        // request is sent.
        if (userVo == null) {
            if (imApiSuccessAction != null) {
                imApiSuccessAction.onError(-1, "用户未登录");
            }
            return;
        }
        Observable<ImResultBase<String>> imResultBaseObservable = IMApiManger.getApiService().
                updateReadMessage(userVo.getOid(), messageOid, type);

        imResultBaseObservable.compose(IMRxUtil.<ImResultBase<String>>normalSchedulers()).subscribe(new IMApiSuccessAction<ImResultBase<String>>() {
            @Override
            public void onSuccess(ImResultBase<String> result) {

                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onSuccess(result);
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(errorCode, msg);
                }
            }
        }, new IMApiFailAction() {
            @Override
            public void onFail(String msg) {
                Log.d("mlk", "onFail() called with: msg = [" + msg + "]");
                if (imApiSuccessAction != null) {
                    imApiSuccessAction.onError(-1, msg);
                }
            }
        });
    }

    /**
     * Fetches the read and unread member lists for one group message and passes them to the
     * callback without changes.
     */
    public void getReadAndUnReadGroupMembers(String messageId, IMApiSuccessAction<ImResultBase<ReadAndUnReadGroupMembers>> imApiSuccessAction) {
        IMApiManger.getApiService().getReadAndUnReadGroupMembers(messageId)
                .compose(IMRxUtil.<ImResultBase<ReadAndUnReadGroupMembers>>normalSchedulers())
                .subscribe(new IMApiSuccessAction<ImResultBase<ReadAndUnReadGroupMembers>>() {
                    @Override
                    public void onSuccess(ImResultBase<ReadAndUnReadGroupMembers> result) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(errorCode, msg);
                        }

                    }
                }, new IMApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        Log.d("mlk", "onFail() called with: msg = [" + msg + "]");
                        if (imApiSuccessAction != null) {
                            imApiSuccessAction.onError(-1, msg);
                        }

                    }
                });
    }

}
