// Stand-in for the app's servers (stubserver.StubServer): IM REST of the IM SDK's sync and messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * IM REST (port 9091) of the IM SDK's sign-in sync and messages:
 * getOffLineChat, group/getGroupList, uploadFile, updateReadMessage. Tables besides ImRoutes':
 * - "imMessage" (written by ImSocket) also gets recalled/recallAcked and readAcked here and there.
 * - "imGroup": GroupVo rows; "imGroupMember": {groupOid, userOid, memberNickName, groupMemberType
 *   (1 = owner)}; seeded from seed-im.json.
 * - "imGroupNotice": GroupNoticeReqBody rows, one per receiver {oid = groupNoticeOid, receiverOid,
 *   acked}; served by getOffLineChat until the receiver acks 14.
 * Test helpers: stub/imState?oid= {online, handshakes, heartbeats, sockets: all open connections}; stub/imDrop?oid= closes that
 * user's WebSocket from the server side.
 */
final class ImSdkRoutes {
    private ImSdkRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-im.json");
        im.add("getOffLineChat", ImSdkRoutes::offLineChat);
        im.add("group/getGroupList", ImSdkRoutes::groupList);
        im.add("uploadFile", ImSdkRoutes::uploadFile);
        im.add("updateReadMessage", ImSdkRoutes::updateReadMessage);
        im.add("stub/imState", r -> {
            JsonObject u = imUser(r.require("oid"));
            return Store.obj("online", ImSocket.isOnline(Store.str(u, "oid")), "handshakes", number(u, "handshakes"),
                    "heartbeats", number(u, "heartbeats"), "sockets", ImSocket.openSockets());
        });
        im.add("stub/imDrop", r -> ImSocket.drop(imUser(r.require("oid")).get("oid").getAsString()));
    }

    /**
     * What waits for userOid: messages to it not yet acked (a recalled one with its oid in
     * privateChatReCall), read receipts of its own messages not yet acked, its group notices.
     */
    private static Object offLineChat(Request r) throws ApiError {
        String me = Store.str(imUser(r.require("userOid")), "oid");
        JsonArray chats = new JsonArray(), reads = new JsonArray(), recalls = new JsonArray(), notices = new JsonArray();
        for (JsonObject m : Store.get().table("imMessage")) {
            boolean recalled = flag(m, "recalled") && !flag(m, "recallAcked");
            if (me.equals(Store.str(m, "receiverOid")) && (!flag(m, "delivered") || recalled)) {
                chats.add(chatItem(m));
                if (recalled) {
                    recalls.add(Store.str(m, "oid"));
                }
            }
            if (me.equals(Store.str(m, "senderOid")) && number(m, "isRead") == 1 && !flag(m, "readAcked")) {
                reads.add(chatItem(m));
            }
        }
        for (JsonObject n : Store.get().findAll("imGroupNotice", "receiverOid", me)) {
            if (!flag(n, "acked")) {
                notices.add(n);
            }
        }
        JsonObject out = ChatRoutes.groupOffline(me);
        return Store.obj("privateChat", chats, "privateChatRead", reads, "privateChatReCall", recalls,
                "groupChat", out.get("groupChat"), "groupChatVoReadList", out.get("groupChatVoReadList"),
                "groupChatReCall", out.get("groupChatReCall"), "groupNoticeReqBodies", notices);
    }

    /** The groups currentOid is a member of (not dissolved), as GroupVo with memberCount. */
    private static Object groupList(Request r) throws ApiError {
        String me = Store.str(imUser(r.require("currentOid")), "oid");
        JsonArray out = new JsonArray();
        for (JsonObject member : Store.get().findAll("imGroupMember", "userOid", me)) {
            JsonObject g = Store.get().get("imGroup", Store.str(member, "groupOid"));
            if (g != null && number(g, "isDelete") != 1) {
                JsonObject vo = g.deepCopy();
                vo.addProperty("memberCount", Store.get().findAll("imGroupMember", "groupOid", Store.str(g, "oid")).size());
                vo.addProperty("currentOid", me);
                out.add(vo);
            }
        }
        return out;
    }

    /** Multipart currentOid + file: the file is kept and served on :9093; the answer is its path. */
    private static Object uploadFile(Request r) throws ApiError {
        imUser(r.require("currentOid"));
        Request.Upload f = r.file("file");
        if (f == null) {
            throw new ApiError("缺少文件");
        }
        return f.path;
    }

    /**
     * userOid has read messageOids ("a,b") of a chat of type (1 = one-to-one): the ones sent to it
     * are marked read and their senders get 5/3 (or it in getOffLineChat until they ack); of a group
     * chat (2), see ChatRoutes.groupRead. The answer is the accepted oids, comma-joined.
     */
    private static Object updateReadMessage(Request r) throws ApiError {
        String me = Store.str(imUser(r.require("userOid")), "oid");
        List<String> accepted = new ArrayList<String>();
        if (r.integer("type", 1) == 1) {
            for (String oid : r.require("messageOids").split(",")) {
                JsonObject m = Store.get().get("imMessage", oid.trim());
                if (m != null && me.equals(Store.str(m, "receiverOid"))) {
                    Store.get().update("imMessage", oid.trim(), Store.obj("isRead", 1, "readAcked", false));
                    accepted.add(oid.trim());
                    ImSocket.push(Store.str(m, "senderOid"), ImSocket.frame(ImSocket.PRIVATE_CHAT_REQ, ImSocket.PRIVATE_READ,
                            Store.get().nextTimestamp(), Store.obj("messageOid", oid.trim())));
                }
            }
        } else {
            for (String oid : r.require("messageOids").split(",")) {
                if (ChatRoutes.groupRead(me, oid.trim())) {
                    accepted.add(oid.trim());
                }
            }
        }
        return String.join(",", accepted);
    }

    /** PrivateChatReqBodyVo of a stored message. */
    private static JsonObject chatItem(JsonObject m) {
        return Store.obj("messageOid", Store.str(m, "oid"), "senderOid", Store.str(m, "senderOid"),
                "receiverOid", Store.str(m, "receiverOid"), "msg", Store.str(m, "msg"), "type", m.get("type"),
                "target", Store.str(m, "target"), "createTimeStamp", m.get("timestamp"));
    }

    private static JsonObject imUser(String oid) throws ApiError {
        JsonObject u = Store.get().get("imUser", oid);
        if (u == null) {
            throw new ApiError("用户不存在");
        }
        return u;
    }

    private static boolean flag(JsonObject row, String field) {
        return "true".equals(Store.str(row, field));
    }

    private static int number(JsonObject row, String field) {
        String v = Store.str(row, field);
        return Store.isEmpty(v) ? 0 : (int) Double.parseDouble(v);
    }
}
