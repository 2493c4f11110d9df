/*
 * Keeps one WebSocket session to the chat server for the logged-in user: init builds the client
 * and connects, onOpen and the handshake response drive login and start LongConnectService, and
 * every other incoming frame is split into header and body and handed to ImClientMsgProxy. The
 * shared flags isLoginSuccess and isHandshakeSuccess gate sending; a close or error resets the
 * handshake and, while logged in, schedules a reconnect through mHandler. Outgoing chat and recall
 * messages are wrapped in a NettyMessage with a typed Header, and media files are uploaded first
 * so the message carries the returned URL. Each message passed to sendMessageRecord gets a delayed
 * check that marks it failed if it is still sending.
 */
package com.galvelix.client.immodel;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.MessageTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.base.enums.MsgActionEnum;
import com.galvelix.base.struct.GroupChatReqBody;
import com.galvelix.base.struct.Header;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.base.struct.LoginReqBody;
import com.galvelix.base.struct.NettyMessage;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiManger;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.data.IMLogX;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.UserVo;
import com.galvelix.service.LongConnectService;
import com.galvelix.util.ConversationHelper;
import com.galvelix.util.IMDbHelper;
import com.galvelix.util.IMGsonUtils;
import com.galvelix.util.IMPrefUtility;
import com.galvelix.util.NotificationUtil;

import java.io.File;
import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class ImClient {

    /**
     * 超时时间 毫秒
     */
    public static final int TIME_OUT = 1000 * 60;
    /**
     * JSON keys of every frame; the body key may be absent, and onMessage then passes an empty
     * string.
     */
    public static final String HEADER = "header";
    public static final String BODY = "body";
    private static final String TAG = ImClient.class.getSimpleName();
    /**
     * 用户信息
     */
    private static final String IM_LOGIN_USER_INFO = "im_login_user_info";
    /**
     * 是否登录成功
     */
    private boolean isLoginSuccess = false;
    /**
     * 是否握手成功
     */
    private boolean isHandshakeSuccess = false;
    /**
     * 心跳频率
     */
    private static final long HEART_BEAT_RATE = 60 * 1000;
    /**
     * Built once in init; sendMsg, reconnectWs and isVerificationFailed all act on this instance,
     * so init must run before any send.
     */
    private WebSocketClient client;
    private Application context;
    private ImClientMsgProxy imClientMsgProxy;
    private UserVo userVo;

    /**
     * Lets other code clear or set the handshake state; onOpen and loginHandshake read it to
     * decide between starting LongConnectService and sending a new handshake.
     */
    public void setHandshakeSuccess(boolean handshakeSuccess) {
        isHandshakeSuccess = handshakeSuccess;
    }

    /**
     * Only message what=1 is sent here, and any message runs reconnectWs. The handler binds to the
     * looper of the thread that first creates the instance. sendMessageRecord also posts its
     * timeout runnables to it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            reconnectWs();
            return true;
        }
    });

    private static ImClient instance;

    public static ImClient getInstance() {
        if (instance == null) {
            instance = new ImClient();
        }
        return instance;
    }

    /**
     * 连接
     */
    public void init(final Application context) {
        // The user is loaded before isLoginSuccess is set, so a profile stored in preferences
        // resumes the session without a new login.
        this.context = context;
        getUserVo();
        isLoginSuccess = userVo != null;
        IMLogX.d("-------------------IM  聊天 服务初始化    initClient  userVo = " + userVo);
        imClientMsgProxy = new ImClientMsgProxy(context);
        // Notification channels exist only from Android O, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationUtil notificationUtil = new NotificationUtil(context);
            notificationUtil.createNotificationChannel();
        }
        //初始化 WebSocket
        client = new WebSocketClient(URI.create(IMApiManger.WEB_SOCKET_URL)) {

            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                IMLogX.i("WebSocketClient：连接成功");
                // Nothing is sent on open until a user is logged in; a reconnect after an earlier
                // handshake only restarts the service, while a fresh session sends the handshake.
                if (userVo != null && isLoginSuccess) {
                    if (isHandshakeSuccess) {
                        LongConnectService.start(context);
                    } else {
                        loginHandshake();
                    }
                }
            }

            //WebSocket 消息回调
            @Override
            public void onMessage(String message) {
                IMLogX.i("收到WebSocket: \nmessage = " + message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String headerString = jsonObject.getString(HEADER);

                    Header header = IMGsonUtils.parseJson(headerString, Header.class);
                    int actionType = header.getType();
                    // The first handshake response finishes login; later duplicates return early
                    // so offline sync and the group refresh run once per session.
                    if (actionType == MsgActionEnum.HAND_SHAKE_RESP.type) {
                        if (isHandshakeSuccess) {
                            IMLogX.d("已经登录握手成功");
                            return;
                        }
                        IMLogX.d("登录握手成功        开始发送心跳请求");
                        LongConnectService.start(context);
                        // Offline sync and group refresh need the user's oid, so an empty oid
                        // skips them while the handshake still counts as done.
                        if (userVo != null && !TextUtils.isEmpty(userVo.getOid())) {
                            //同步 离线消息
                            ImManager.synOfflineMessage(userVo.getOid(), null);
                            //更新群列表 信息
                            ImManager.getGroupList(null);
                        }
                        // Set only after the sync calls, so an exception in them leaves the
                        // handshake unmarked and a later onOpen will send it again.
                        isHandshakeSuccess = true;
                    } else if (actionType == MsgActionEnum.HEART_BEAT_RESP.type) {
                        IMLogX.d("心跳检测成功");
                    } else {
                        // Any other action type, such as chat or recall, goes to the proxy with
                        // the raw body string.
                        String body = jsonObject.has(BODY) ? jsonObject.getString(BODY) : "";
                        imClientMsgProxy.processingMessages(header, body);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose(int i, String s, boolean b) {
                IMLogX.e("WebSocketClient,onClose(): code = [" + i + "], reason = [" + s + "], remote = [" + b + "]");
                // Every new connection must handshake again, so the flag is cleared before the
                // reconnect is scheduled.
                isHandshakeSuccess = false;
                if (isLoginSuccess) {
                    // Waits HEART_BEAT_RATE / 30 = 60000 / 30 = 2000 ms before reconnecting; after
                    // logout isLoginSuccess is false and no reconnect is queued.
                    mHandler.sendEmptyMessageDelayed(1, HEART_BEAT_RATE / 30);
                }
            }

            @Override
            public void onError(Exception e) {
                IMLogX.e("WebSocketClient.onError()", e);
                isHandshakeSuccess = false;
                if (isLoginSuccess) {
                    mHandler.sendEmptyMessageDelayed(1, HEART_BEAT_RATE / 30);
                }

            }
        };
        connect();

    }

    //连接
    public void connect() {
        if (client != null) {
            client.connect();
            IMLogX.i("开始连接");
        }
    }

    /**
     * 关闭连接
     */
    public void disConnect() {
        // Cleared first so the onClose fired by close() does not schedule a reconnect; removing
        // all callbacks also drops pending send-timeout checks.
        isLoginSuccess = false;
        mHandler.removeCallbacksAndMessages(null);
        if (client != null)
            client.close();
    }

    //断线 重连
    private void reconnectWs() {
        // Drops any queued reconnect so several close and error events collapse into one attempt.
        mHandler.removeMessages(1);
        // reconnectBlocking waits for the handshake, so it runs off the handler thread; the lock
        // on this instance keeps two threads from reconnecting at once, and the isOpen check skips
        // a socket that is already up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //重连
                    synchronized (ImClient.this) {
                        if (!client.isOpen()) client.reconnectBlocking();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取 链接
     * @return
     */
    private WebSocketClient getClient() {
        if (client != null) {
            if (client.isClosed()) {
                reconnectWs();
            }

        } else {
            connect();
        }
        return client;
    }

    /**
     * 验证 链接及登录
     * @return
     */
    private boolean isVerificationFailed() {
        if (userVo == null || !isLoginSuccess) {
            return true;
        } else {
            if (client.isClosed()) {
                reconnectWs();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Sends HAND_SHAKE_REQ with the user's login name and oid; it is skipped when verification
     * fails or a handshake already succeeded, and the response is handled in onMessage.
     */
    public void loginHandshake() {
        if (isVerificationFailed()) return;
        if (isHandshakeSuccess) return;
        IMLogX.d("----------------------建立握手请求---------------");
        NettyMessage nettyMessage = new NettyMessage();
        Header header = new Header();
        header.setType(MsgActionEnum.HAND_SHAKE_REQ.type);
        nettyMessage.setHeader(header);
        nettyMessage.setBody(new LoginReqBody(userVo.getLoginName(), userVo.getOid()));
        String sendStr = IMGsonUtils.toJson(nettyMessage);
        sendMsg(sendStr);
    }


    /**
     * Unlike loginHandshake this does not check the handshake flag, so a heartbeat can go out on a
     * connection still waiting for its handshake response.
     */
    public void startHeartbeat() {
        if (isVerificationFailed()) return;
        NettyMessage nettyMessage = new NettyMessage();
        Header header = new Header();
        header.setType(MsgActionEnum.HEART_BEAT_REQ.type);
        nettyMessage.setHeader(header);
        nettyMessage.setBody(new LoginReqBody(userVo.getLoginName(), userVo.getOid()));
        String sendStr = IMGsonUtils.toJson(nettyMessage);
        IMLogX.d("-------------------发送心跳请求---------------------");
        sendMsg(sendStr);
    }


    /**
     * Frames sent while the socket is not open are only logged, not queued; the timeout in
     * sendMessageRecord later marks such chat messages failed.
     */
    void sendMsg(String sendStr) {
        if (client != null && client.isOpen()) {
            IMLogX.i("发送WebSocket消息 ：\n " + sendStr);
            client.send(sendStr);
        } else {
            IMLogX.d("未连接");
        }
    }


    public Application getContext() {
        return context;
    }

    /**
     * Reads the stored JSON on first call and caches the result; while nothing is cached each call
     * reads preferences again.
     */
    public UserVo getUserVo() {
        if (userVo == null) {
            userVo = IMGsonUtils.parseJson(IMPrefUtility.get(IM_LOGIN_USER_INFO, ""), UserVo.class);
        }
        return userVo;
    }

    /**
     * Keeps memory and preferences in step; a null user is still written to preferences, but only
     * a real user is inserted into the database.
     */
    void setUserVo(UserVo userVo) {
        this.userVo = userVo;
        IMPrefUtility.put(IM_LOGIN_USER_INFO, IMGsonUtils.toJson(userVo));
        if (userVo != null) {
            IMDbHelper.getInstance().insertUserVo(userVo);
        }
    }

    /**
     * Returns an empty string instead of null when no user is stored, so callers such as
     * sendMessage can pass it on directly.
     */
    public String getUserVoOid() {
        if (getUserVo() == null) {
            return "";
        }
        return getUserVo().getOid();
    }

    /**
     * If the socket is closed here, loginHandshake starts a reconnect through isVerificationFailed
     * and onOpen then sends the handshake.
     */
    public void loginSuccess(UserVo userVo) {
        setUserVo(userVo);
        isLoginSuccess = true;
        loginHandshake();
    }

    public void logout() {
        setUserVo(null);
        isLoginSuccess = false;
        disConnect();
    }

    public boolean isLoginSuccess() {
        return isLoginSuccess;
    }

    /**
     * 发送消息
     *
     * @param message vo
     */
    public void sendMessage(final IMMessageVo message) {
        if (message == null) return;
        final NettyMessage nettyMessage = new NettyMessage();
        Header header = new Header();
        final GroupChatReqBody body;
        //私聊 信息处理
        if (message.sessionType == ChatTypeEnum.CHAT_P2P) {
            header.setType(MsgActionEnum.PRIVATE_CHAT_REQ.type);
            header.setMessageType(MessageTypeEnum.PRIVATE_CHAT.messageType);
            header.setTimestamp(message.timestamp);
            nettyMessage.setBody(message);
            body = null;
        } else {
            //群聊时，receiverId 存储的是 groupId
            message.groupOid = message.getReceiverOid();
            UserVo userVo = ImClient.getInstance().getUserVo();
            //群聊 信息处理
            body = new GroupChatReqBody(message.getSenderOid(),
                    message.getReceiverOid(),
                    message.getMsg(),
                    message.getMessageOid(),
                    message.getType(),
                    message.getTarget(),
                    message.getGroupOid(),
                    userVo.getLoginName(),
                    userVo.getNickName(),
                    userVo.getGender(),
                    userVo.getHeadImg(),
                    userVo.getType(),
                    userVo.getCreateTime());

            header.setType(MsgActionEnum.GROUP_CHAT_REQ.type);
            header.setMessageType(MessageTypeEnum.GROUP_CHAT.messageType);
            header.setTimestamp(message.timestamp);
            nettyMessage.setBody(body);
        }

        nettyMessage.setHeader(header);
        // Stored before any upload, so both the upload error path and the send timeout can find it
        // again by messageOid.
        IMDbHelper.getInstance().insertIMMessageVo(message, false);
        // Photo, music and file messages send only after upload; their text is replaced by the
        // returned URL, and the local file object is used first, with the stored path as the
        // fallback.
        if (message.getType().equals(ChatMsgTypeEnum.PHOTO_MSG.type) ||
                message.getType().equals(ChatMsgTypeEnum.MUSIC_MSG.type) ||
                message.getType().equals(ChatMsgTypeEnum.FILE_MSG.type)) {
            File toUpload = message.file;
            if (toUpload == null) {
                toUpload = new File(message.getFilePath());
            }
            ImManager.uploadFile(getUserVoOid(), toUpload, new IMApiSuccessAction<ImResultBase<String>>() {
                @Override
                public void onSuccess(ImResultBase<String> imResultBase) {
                    String fileUrl = imResultBase.data;
                    if (fileUrl != null) {
                        // body is null for private chat, where the message itself is the body.
                        if (body != null) {
                            body.setMsg(fileUrl);
                        }
                        message.setMsg(fileUrl);
                    } else {
                        IMLogX.d("-------------- 远程文件服务拒绝连接--------------");
                        // A success without a URL follows the same path as a failed upload, so the
                        // message is not sent.
                        onError(0, "fileUrl is null");
                        return;
                    }
                    sendMessageRecord(nettyMessage, message);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Log.d("imdev", "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                    final ConversationVo conversationVo = ConversationHelper.getInstance().createOrUpdate(message, message.getSessionType().type, message.getReceiverOid());
                    //当文件上传失败时，设置消息状态为 发送失败
                    IMMessageVo storedMessageVo = IMDbHelper.getInstance().getIMMessageVoByMessageOid(message.getMessageOid());
                    // Only a message still sending is marked failed, so a status already set
                    // elsewhere, such as a server ack, is not overwritten.
                    if (storedMessageVo != null && storedMessageVo.status == MsgASendStatusEnum.SENDING.status) {
                        storedMessageVo.setStatus(MsgASendStatusEnum.SEND_FAIL.status);
                        IMDbHelper.getInstance().updateIMMessageVo(storedMessageVo, true);
                        //更新 会话消息
                        IMDbHelper.getInstance().insertConversationVo(conversationVo);
                    }
                }
            });
        } else {
            sendMessageRecord(nettyMessage, message);
        }
    }

    /**
     * 撤回消息
     *
     * @param message
     */
    public void revokeMessage(IMMessageVo message) {
        if (message == null) return;
        IMLogX.d("----------撤回消息---------");
        final NettyMessage nettyMessage = new NettyMessage();
        Header header = new Header();
        // The check here is for CHAT_GROUP, so any session type other than group is recalled as
        // private, the reverse of the test in sendMessage.
        if (message.sessionType == ChatTypeEnum.CHAT_GROUP) {
            header.setType(MsgActionEnum.GROUP_CHAT_REQ.type);
            header.setMessageType(MessageTypeEnum.GROUP_RECALL.messageType);
            header.setTimestamp(message.timestamp);

            UserVo userVo = ImClient.getInstance().getUserVo();
            //群聊 信息处理
            nettyMessage.setBody(new GroupChatReqBody(message.getSenderOid(),
                    message.getReceiverOid(),
                    message.getMsg(),
                    message.getMessageOid(),
                    message.getType(),
                    message.getTarget(),
                    message.getGroupOid(),
                    userVo.getLoginName(),
                    userVo.getNickName(),
                    userVo.getGender(),
                    userVo.getHeadImg(),
                    userVo.getType(),
                    userVo.getCreateTime()));
        } else {
            header.setType(MsgActionEnum.PRIVATE_CHAT_REQ.type);
            header.setMessageType(MessageTypeEnum.PRIVATE_RECALL.messageType);
            header.setTimestamp(message.timestamp);
            nettyMessage.setBody(message);
        }
        nettyMessage.setHeader(header);
        sendMessageRecord(nettyMessage, message);
    }

    /**
     * 发送 消息
     *
     * @param nettyMessage
     * @param message
     */
    private void sendMessageRecord(NettyMessage nettyMessage, final IMMessageVo message) {
        // When verification fails the frame is dropped, but the conversation update and the
        // timeout below still run, so the message ends as failed after TIME_OUT.
        if (!isVerificationFailed()) {
            String json = IMGsonUtils.toJson(nettyMessage);
            sendMsg(json);
        }

        IMLogX.d("sendMessageRecord() called with: nettyMessage = [" + nettyMessage + "], message = [" + message + "]");
        // The conversation is built now, at send time, and the timeout stores this same snapshot.
        final ConversationVo finalConversationVo =
                ConversationHelper.getInstance().createOrUpdate(message, message.getSessionType().type, message.getReceiverOid());
        // After TIME_OUT, 60000 ms, a message still in SENDING is set to SEND_FAIL; for example,
        // one sent while the server never replied shows as failed one minute later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //查询 消息状态 ，某些情况下 登录在线，但是消息并未发送出去，
                // 此消息一直处于 发送中
                IMMessageVo imMessageVo = IMDbHelper.getInstance().getIMMessageVoByMessageOid(message.getMessageOid());
                if (imMessageVo != null && imMessageVo.status == MsgASendStatusEnum.SENDING.status) {
                    imMessageVo.setStatus(MsgASendStatusEnum.SEND_FAIL.status);
                    IMDbHelper.getInstance().updateIMMessageVo(imMessageVo, true);
                    //更新 会话消息
                    IMDbHelper.getInstance().insertConversationVo(finalConversationVo);
                }
            }
        }, TIME_OUT);
    }

}
