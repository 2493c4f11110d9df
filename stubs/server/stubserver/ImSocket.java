// Stand-in for the app's servers (stubserver.StubServer): the IM WebSocket server.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The IM WebSocket (ws://HOST:9092/websocket), frames:
 * {"header":{"type","messageType","timestamp","errorCode"},"body":{…}}.
 * Done: handshake 1 -> 2 (one connection per IM user; a new login kicks the old one with ERROR "4"),
 * heartbeat 3 -> 4, private message 5/1 -> stored, 6/1 to the sender, 5/1 to the receiver if online,
 * and the receiver's ack 6/1 (marks it delivered); recall 5/2 -> 6/2 to the sender, 5/2 to the
 * receiver, whose ack 6/2 clears it; the sender's ack 6/3 of a read receipt (pushed by
 * updateReadMessage) and the ack 14 of a group notice. Handshakes and heartbeats are counted on the
 * imUser row. Any other frame before a handshake -> ERROR "5".
 * Group chat (tables of ChatRoutes): 7/11 from a member -> imGroupMessage + one imGroupInbox row per
 * other member, 8/11 to the sender, 7/11 to the members online (never echoed to the sender); their
 * ack 8/11 marks the inbox row delivered. Recall 7/12 -> 8/12 to the sender, 7/12 to the members,
 * whose ack 8/12 clears it; the sender's ack 8/13 of a read receipt (7/13, pushed by
 * updateReadMessage). The ack 10 of a friend request (9, pushed by ChatRoutes).
 */
final class ImSocket extends WebSocketServer {
    static final int ERROR = -1, HAND_SHAKE_REQ = 1, HAND_SHAKE_RESP = 2, HEART_BEAT_REQ = 3, HEART_BEAT_RESP = 4,
            PRIVATE_CHAT_REQ = 5, PRIVATE_CHAT_RESP = 6, GROUP_CHAT_REQ = 7, GROUP_CHAT_RESP = 8,
            FRIEND_REQUEST_REQ = 9, FRIEND_REQUEST_RESP = 10, FRIEND_REQ = 11, GROUP_NOTICE_REQ = 13, GROUP_NOTICE_RESP = 14;
    static final int PRIVATE_CHAT = 1, PRIVATE_RECALL = 2, PRIVATE_READ = 3, GROUP_CHAT = 11, GROUP_RECALL = 12,
            GROUP_READ = 13;

    private static volatile ImSocket running;

    /** IM user oid -> its connection. */
    private final Map<String, WebSocket> online = new ConcurrentHashMap<String, WebSocket>();
    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception startError;

    ImSocket(int port) {
        super(StubServer.address(port));
        setReuseAddr(true);
        // No ping timer: the library's timer thread is not a daemon and would keep a test JVM alive.
        // Clients heartbeat every 60 s; a dead connection is dropped when TCP reports it.
        setConnectionLostTimeout(0);
    }

    // ---- for REST handlers that push frames ----

    /** Sends a frame to an IM user; false when the user is not connected. */
    static boolean push(String imOid, JsonObject frame) {
        ImSocket s = running;
        WebSocket conn = s == null || imOid == null ? null : s.online.get(imOid);
        if (conn == null || !conn.isOpen()) {
            return false;
        }
        String text = Routes.GSON.toJson(frame);
        StubServer.log("WS -> " + imOid + " " + text);
        conn.send(text);
        return true;
    }

    static boolean isOnline(String imOid) {
        ImSocket s = running;
        return s != null && imOid != null && s.online.containsKey(imOid);
    }

    /** Open WebSocket connections, signed in or not. */
    static int openSockets() {
        ImSocket s = running;
        return s == null ? 0 : s.getConnections().size();
    }

    /** Closes an IM user's connection from the server side (a dropped connection); false if none. */
    static boolean drop(String imOid) {
        ImSocket s = running;
        WebSocket conn = s == null || imOid == null ? null : s.online.get(imOid);
        if (conn == null) {
            return false;
        }
        conn.close(CloseFrame.GOING_AWAY, "dropped");
        return true;
    }

    /** A frame; messageType, timestamp and body may be null (then left out). */
    static JsonObject frame(int type, Integer messageType, Long timestamp, JsonElement body) {
        JsonObject header = new JsonObject();
        header.addProperty("type", type);
        if (messageType != null) {
            header.addProperty("messageType", messageType);
        }
        if (timestamp != null) {
            header.addProperty("timestamp", timestamp);
        }
        JsonObject f = new JsonObject();
        f.add("header", header);
        if (body != null) {
            f.add("body", body);
        }
        return f;
    }

    static JsonObject error(String errorCode) {
        JsonObject f = frame(ERROR, null, null, null);
        f.getAsJsonObject("header").addProperty("errorCode", errorCode);
        return f;
    }

    // ---- WebSocketServer ----

    @Override
    public void onStart() {
        running = this;
        // Java-WebSocket 1.3.9 can lose a write wake-up: a frame queued from another thread while the
        // selector finishes the connection's previous write stays queued. Nudge such connections.
        StubServer.daemon(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                    try {
                        for (WebSocket conn : getConnections()) {
                            if (conn.hasBufferedData()) {
                                onWriteDemand(conn);
                            }
                        }
                    } catch (ConcurrentModificationException e) {
                        // a connection opened or closed while copying the list: the next round sees it
                    }
                }
            }
        }, "stubserver-ws-flush").start();
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/websocket")) {
            conn.close(CloseFrame.POLICY_VALIDATION, "path must be /websocket");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String me = conn.getAttachment();
        if (me != null) {
            online.remove(me, conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) { // the server itself, e.g. the port is taken
            startError = ex;
            started.countDown();
        } else {
            StubServer.log("WS error: " + ex);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        StubServer.log("WS <- " + (conn.getAttachment() == null ? "?" : conn.getAttachment()) + " " + text);
        try {
            JsonObject msg = new JsonParser().parse(text).getAsJsonObject();
            JsonObject header = object(msg.get("header"));
            if (header == null || !header.has("type")) {
                send(conn, error("2"));
                return;
            }
            JsonObject body = object(msg.get("body"));
            onFrame(conn, header, body == null ? new JsonObject() : body);
        } catch (Exception e) {
            StubServer.log("WS bad frame: " + e);
            send(conn, error("1"));
        }
    }

    private void onFrame(WebSocket conn, JsonObject header, JsonObject body) {
        int type = header.get("type").getAsInt();
        int messageType = header.has("messageType") ? header.get("messageType").getAsInt() : 0;
        if (type == HAND_SHAKE_REQ) {
            handshake(conn, body);
            return;
        }
        String me = conn.getAttachment();
        if (me == null) {
            send(conn, error("5"));
            return;
        }
        if (type == HEART_BEAT_REQ) {
            count(me, "heartbeats");
            send(conn, frame(HEART_BEAT_RESP, null, null, null));
        } else if (type == PRIVATE_CHAT_REQ && messageType == PRIVATE_CHAT) {
            privateChat(conn, me, header, body);
        } else if (type == PRIVATE_CHAT_REQ && messageType == PRIVATE_RECALL) {
            recall(conn, me, body);
        } else if (type == PRIVATE_CHAT_RESP && messageType > 0 && messageType <= PRIVATE_READ) {
            // acks: 1 = received (by the receiver), 2 = recall received (receiver), 3 = read receipt received (sender)
            JsonObject m = Store.get().get("imMessage", Store.str(body, "messageOid"));
            String party = messageType == PRIVATE_READ ? "senderOid" : "receiverOid";
            if (m != null && me.equals(Store.str(m, party))) {
                Store.get().update("imMessage", Store.str(m, "oid"), messageType == PRIVATE_CHAT ? Store.obj("delivered", true)
                        : messageType == PRIVATE_RECALL ? Store.obj("delivered", true, "recallAcked", true)
                        : Store.obj("readAcked", true));
            }
        } else if (type == GROUP_CHAT_REQ && messageType == GROUP_CHAT) {
            groupChat(conn, me, header, body);
        } else if (type == GROUP_CHAT_REQ && messageType == GROUP_RECALL) {
            groupRecall(conn, me, body);
        } else if (type == GROUP_CHAT_RESP && messageType >= GROUP_CHAT && messageType <= GROUP_READ) {
            // acks: 11 = received, 12 = recall received (members' inbox rows), 13 = read receipt received (sender)
            String oid = Store.str(body, "messageOid");
            if (messageType == GROUP_READ) {
                JsonObject m = Store.get().get("imGroupMessage", oid);
                if (m != null && me.equals(Store.str(m, "senderOid"))) {
                    Store.get().update("imGroupMessage", oid, Store.obj("readAcked", true));
                }
            } else {
                JsonObject in = ChatRoutes.inbox(oid, me);
                if (in != null) {
                    Store.get().update("imGroupInbox", Store.str(in, "oid"), messageType == GROUP_CHAT
                            ? Store.obj("delivered", true) : Store.obj("delivered", true, "recallAcked", true));
                }
            }
        } else if (type == FRIEND_REQUEST_RESP) {
            JsonObject fr = Store.get().get("imFriendRequest", Store.str(body, "friendRequestOid"));
            if (fr != null && me.equals(Store.str(fr, "acceptOid"))) {
                Store.get().update("imFriendRequest", Store.str(fr, "oid"), Store.obj("acked", true));
            }
        } else if (type == GROUP_NOTICE_RESP) {
            JsonObject n = Store.get().get("imGroupNotice", Store.str(body, "groupNoticeOid"));
            if (n != null && me.equals(Store.str(n, "receiverOid"))) {
                Store.get().update("imGroupNotice", Store.str(n, "oid"), Store.obj("acked", true));
            }
        }
    }

    /** Adds one to a counter on the IM user's row (handshakes, heartbeats). */
    private static void count(String imOid, String field) {
        JsonObject u = Store.get().get("imUser", imOid);
        Store.get().update("imUser", imOid, Store.obj(field, (u.has(field) ? u.get(field).getAsInt() : 0) + 1));
    }

    /** The sender recalls its message (server oid): 6/2 to it, 5/2 to the receiver if online; kept for offline sync until acked. */
    private void recall(WebSocket conn, String me, JsonObject body) {
        JsonObject m = Store.get().get("imMessage", Store.str(body, "messageOid"));
        if (m == null || !me.equals(Store.str(m, "senderOid"))) {
            send(conn, error("6"));
            return;
        }
        Store.get().update("imMessage", Store.str(m, "oid"), Store.obj("recalled", true, "recallAcked", false));
        JsonObject oid = Store.obj("messageOid", Store.str(m, "oid"));
        send(conn, frame(PRIVATE_CHAT_RESP, PRIVATE_RECALL, null, oid));
        push(Store.str(m, "receiverOid"), frame(PRIVATE_CHAT_REQ, PRIVATE_RECALL, Store.get().nextTimestamp(), oid));
    }

    /** LoginReqBody {loginName, oid}: the oid must be a known IM user. */
    private void handshake(WebSocket conn, JsonObject body) {
        String oid = Store.str(body, "oid");
        if (Store.isEmpty(oid) || Store.get().get("imUser", oid) == null) {
            send(conn, error("3"));
            return;
        }
        WebSocket old = online.put(oid, conn);
        if (old != null && old != conn) {
            send(old, error("4"));
            old.setAttachment(null);
            old.close(CloseFrame.NORMAL, "logged in elsewhere");
        }
        conn.setAttachment(oid);
        count(oid, "handshakes");
        send(conn, frame(HAND_SHAKE_RESP, null, null, null));
    }

    /** Stores the message, answers 6/1 {clientTimestamp, messageOid} and delivers 5/1 if the receiver is online. */
    private void privateChat(WebSocket conn, String me, JsonObject header, JsonObject body) {
        String receiver = Store.str(body, "receiverOid");
        if (!me.equals(Store.str(body, "senderOid"))) {
            send(conn, error("6"));
            return;
        }
        if (Store.isEmpty(receiver) || Store.get().get("imUser", receiver) == null) {
            send(conn, error("7"));
            return;
        }
        long clientTs = header.has("timestamp") ? header.get("timestamp").getAsLong()
                : body.has("timestamp") ? body.get("timestamp").getAsLong() : 0L;
        long ts = Store.get().nextTimestamp();
        String oid = Store.newOid();
        JsonObject m = Store.obj("oid", oid, "messageOid", oid, "senderOid", me, "receiverOid", receiver,
                "msg", Store.str(body, "msg"), "type", body.has("type") ? body.get("type") : null,
                "target", Store.str(body, "target") == null ? "" : Store.str(body, "target"),
                "timestamp", ts, "clientTimestamp", clientTs, "delivered", me.equals(receiver), "isRead", 0);
        Store.get().insert("imMessage", m);
        send(conn, frame(PRIVATE_CHAT_RESP, PRIVATE_CHAT, null, Store.obj("clientTimestamp", clientTs, "messageOid", oid)));
        if (!me.equals(receiver)) {
            push(receiver, frame(PRIVATE_CHAT_REQ, PRIVATE_CHAT, ts, Store.obj("messageOid", oid, "senderOid", me,
                    "receiverOid", receiver, "msg", m.get("msg"), "type", m.get("type"), "target", m.get("target"),
                    "timestamp", ts)));
        }
    }

    /** GroupChatReqBody from a member: stored, 8/11 {clientTimestamp, messageOid} back, 7/11 to the other members online. */
    private void groupChat(WebSocket conn, String me, JsonObject header, JsonObject body) {
        String group = Store.str(body, "groupOid");
        if (!me.equals(Store.str(body, "senderOid"))) {
            send(conn, error("6"));
            return;
        }
        if (!ChatRoutes.isMember(group, me)) {
            send(conn, error("7"));
            return;
        }
        long clientTs = header.has("timestamp") ? header.get("timestamp").getAsLong() : 0L;
        long ts = Store.get().nextTimestamp();
        String oid = Store.newOid();
        JsonObject m = body.deepCopy();
        m.addProperty("oid", oid);
        m.addProperty("messageOid", oid);
        m.addProperty("receiverOid", group);
        m.addProperty("target", Store.str(body, "target") == null ? "" : Store.str(body, "target"));
        m.addProperty("timestamp", ts);
        m.addProperty("clientTimestamp", clientTs);
        m.addProperty("readAcked", true);
        Store.get().insert("imGroupMessage", m);
        send(conn, frame(GROUP_CHAT_RESP, GROUP_CHAT, null, Store.obj("clientTimestamp", clientTs, "messageOid", oid,
                "groupOid", group)));
        JsonObject pushed = ChatRoutes.groupItem(m);
        for (String member : ChatRoutes.memberOids(group)) {
            if (!member.equals(me)) {
                Store.get().insert("imGroupInbox", Store.obj("messageOid", oid, "groupOid", group, "userOid", member,
                        "delivered", false, "isRead", 0));
                push(member, frame(GROUP_CHAT_REQ, GROUP_CHAT, ts, pushed));
            }
        }
    }

    /** The sender recalls its group message: 8/12 to it, 7/12 to the other members (kept until each acks). */
    private void groupRecall(WebSocket conn, String me, JsonObject body) {
        JsonObject m = Store.get().get("imGroupMessage", Store.str(body, "messageOid"));
        if (m == null || !me.equals(Store.str(m, "senderOid"))) {
            send(conn, error("6"));
            return;
        }
        String oid = Store.str(m, "oid");
        Store.get().update("imGroupMessage", oid, Store.obj("recalled", true));
        JsonObject ref = Store.obj("messageOid", oid, "groupOid", Store.str(m, "groupOid"));
        send(conn, frame(GROUP_CHAT_RESP, GROUP_RECALL, null, ref));
        for (JsonObject in : Store.get().findAll("imGroupInbox", "messageOid", oid)) {
            Store.get().update("imGroupInbox", Store.str(in, "oid"), Store.obj("recallAcked", false));
            push(Store.str(in, "userOid"), frame(GROUP_CHAT_REQ, GROUP_RECALL, Store.get().nextTimestamp(), ref));
        }
    }

    /** The header/body may come as an object or as a JSON string. */
    private static JsonObject object(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            return s.startsWith("{") ? new JsonParser().parse(s).getAsJsonObject() : null;
        }
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static void send(WebSocket conn, JsonObject frame) {
        if (conn.isOpen()) {
            conn.send(Routes.GSON.toJson(frame));
        }
    }
}
