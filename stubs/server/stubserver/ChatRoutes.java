// Stand-in for the app's servers (stubserver.StubServer): IM REST of the chat screens and the IM test front end.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * IM REST (port 9091) of the chat screens and the IM test front end:
 * IM sign-in, user search, friends and friend requests, group search and administration, who read
 * a group message (the frequent-contact switch is OrganRoutes', collecting a message MyRoutes'). Tables:
 * - "imFriend" {userOid, friendOid}: one row per direction; seeded from seed-chat.json.
 * - "imFriendRequest" {oid = friendRequestOid, sendOid, acceptOid, reason, status 0 open | 1 passed
 *   | 2 ignored, acked}: pushed as 9 to the receiver (acked by 10, see ImSocket).
 * - "imGroupMessage": group messages written by ImSocket {oid = messageOid, senderOid, groupOid,
 *   msg, type, target, timestamp, member*, recalled, readAcked}; "imGroupInbox" {messageOid,
 *   groupOid, userOid, delivered, isRead, recallAcked}: one row per member the message went to.
 * - "imGroupNotice" (see ImSdkRoutes): the notices of a rename (5), new photo (6), removal (3) and
 *   dissolution (4), one row per member told, pushed as 13.
 */
final class ChatRoutes {
    /** The IM system user that sends meeting, approval and order notices. */
    static final String SYSTEM_OID = "00000000-0000-0000-0000-000000000000";

    private ChatRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-chat.json");
        im.add("user/login", ChatRoutes::login);
        im.add("user/search", ChatRoutes::searchUser);
        im.add("friend/myFriends", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : Store.get().findAll("imFriend", "userOid", r.require("userOid"))) {
                out.add(imUser(Store.str(f, "friendOid")));
            }
            return out;
        });
        im.add("friendRequest/addFriendRequest", ChatRoutes::addFriendRequest);
        im.add("friendRequest/queryFriendRequests", ChatRoutes::friendRequests);
        im.add("friendRequest/passFriendRequest", r -> answerFriendRequest(r, 1));
        im.add("friendRequest/ignoreFriendRequest", r -> answerFriendRequest(r, 2));
        im.add("friendRequest/deleteFriendRequest", r -> {
            Store.get().delete("imFriendRequest", Store.str(friendRequest(r), "oid"));
            return "";
        });
        im.add("group/search", ChatRoutes::searchGroup);
        im.add("group/updateGroupName", r -> updateGroup(r, "name", r.require("name"), 5));
        im.add("group/updateMainPhoto", r -> {
            Request.Upload photo = r.file("mainPhoto");
            if (photo == null) {
                throw new ApiError("缺少文件");
            }
            return updateGroup(r, "mainPhoto", photo.path, 6);
        });
        im.add("group/deleteGroup", ChatRoutes::deleteGroup);
        im.add("groupMember/getAllGroupMembers", ChatRoutes::members);
        im.add("groupMember/deleteGroupMember", ChatRoutes::deleteMember);
        im.add("groupMember/leaveGroupMember", ChatRoutes::leave);
        im.add("groupMember/setGroupHolder", ChatRoutes::setHolder);
        im.add("groupMember/getReadAndUnReadGroupMembers", ChatRoutes::readers);
        // Test helper: a system notice (meeting, approval, order) from the system user, as the OA side sends them.
        im.add("stub/imSystemNotice", r -> {
            JsonObject m = Store.get().insert("imMessage", Store.obj("senderOid", SYSTEM_OID, "receiverOid",
                    Store.str(imUser(r.require("receiverOid")), "oid"), "msg", r.require("msg"), "type", 6,
                    "target", r.str("target", ""), "timestamp", Store.get().nextTimestamp(), "delivered", false, "isRead", 0));
            m.addProperty("messageOid", Store.str(m, "oid"));
            ImSocket.push(Store.str(m, "receiverOid"), ImSocket.frame(ImSocket.PRIVATE_CHAT_REQ, ImSocket.PRIVATE_CHAT,
                    m.get("timestamp").getAsLong(), m));
            return Store.str(m, "oid");
        });
    }

    // ---- users and friends ----

    /** loginName + password (plain): the IM user whose OA user has that password. */
    private static Object login(Request r) throws ApiError {
        JsonObject vo = Store.get().find("imUser", "loginName", r.require("loginName"));
        JsonObject oa = vo == null ? null : Store.get().find("user", "imUserId", Store.str(vo, "oid"));
        if (oa == null || !Store.md5(r.require("password")).equals(Store.str(oa, "password"))) {
            throw new ApiError("用户名或密码错误");
        }
        return vo;
    }

    /** Keyword = phone (or login name): SearchUserVo with friendStatus 1 for a friend, else 0. */
    private static Object searchUser(Request r) throws ApiError {
        String me = r.require("currentOid");
        String key = r.require("keyword").trim();
        JsonArray out = new JsonArray();
        for (JsonObject u : Store.get().table("user")) {
            JsonObject vo = Store.get().get("imUser", Store.str(u, "imUserId"));
            if (vo != null && (key.equals(Store.str(u, "phone")) || key.equals(Store.str(vo, "loginName")))) {
                JsonObject hit = vo.deepCopy();
                hit.addProperty("friendStatus", isFriend(me, Store.str(vo, "oid")) ? 1 : 0);
                out.add(hit);
            }
        }
        return out;
    }

    /** sendOid asks acceptOid; the request is pushed to it as 9 (or waits until it is online: see friendRequests). */
    private static Object addFriendRequest(Request r) throws ApiError {
        JsonObject sender = imUser(r.require("sendOid"));
        String to = Store.str(imUser(r.require("acceptOid")), "oid");
        if (to.equals(Store.str(sender, "oid")) || isFriend(Store.str(sender, "oid"), to)) {
            throw new ApiError("已经是好友");
        }
        JsonObject fr = Store.get().insert("imFriendRequest", Store.obj("sendOid", Store.str(sender, "oid"),
                "acceptOid", to, "reason", r.str("reason", ""), "status", 0, "acked", false, "createTime", Store.now()));
        ImSocket.push(to, ImSocket.frame(ImSocket.FRIEND_REQUEST_REQ, null, Store.get().nextTimestamp(), requestVo(fr)));
        return "";
    }

    /** Page {total, list} of the FriendRequestVo sent to currentOid, newest first. */
    private static Object friendRequests(Request r) throws ApiError {
        List<JsonObject> rows = Store.get().findAll("imFriendRequest", "acceptOid", r.require("currentOid"));
        int size = Math.max(1, r.integer("pageSize", 10));
        int from = Math.min(rows.size(), (Math.max(1, r.integer("pageIndex", 1)) - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1 - from; i >= 0 && i > rows.size() - 1 - from - size; i--) {
            list.add(requestVo(rows.get(i)));
        }
        return Store.obj("total", rows.size(), "list", list);
    }

    /** The receiver passes (1: both become friends, the sender gets 11 with the new friend) or ignores (2) a request. */
    private static Object answerFriendRequest(Request r, int status) throws ApiError {
        JsonObject fr = friendRequest(r);
        Store.get().update("imFriendRequest", Store.str(fr, "oid"), Store.obj("status", status));
        String from = Store.str(fr, "sendOid"), to = Store.str(fr, "acceptOid");
        if (status == 1 && !isFriend(from, to)) {
            Store.get().insert("imFriend", Store.obj("userOid", from, "friendOid", to));
            Store.get().insert("imFriend", Store.obj("userOid", to, "friendOid", from));
            ImSocket.push(from, ImSocket.frame(ImSocket.FRIEND_REQ, null, Store.get().nextTimestamp(), imUser(to)));
        }
        return "";
    }

    /** The request friendRequestOid sent to currentOid. */
    private static JsonObject friendRequest(Request r) throws ApiError {
        JsonObject fr = Store.get().get("imFriendRequest", r.require("friendRequestOid"));
        if (fr == null || !r.require("currentOid").equals(Store.str(fr, "acceptOid"))) {
            throw new ApiError("好友请求不存在");
        }
        return fr;
    }

    private static JsonObject requestVo(JsonObject fr) throws ApiError {
        JsonObject s = imUser(Store.str(fr, "sendOid"));
        return Store.obj("friendRequestOid", Store.str(fr, "oid"), "sendOid", Store.str(s, "oid"),
                "sendLoginName", Store.str(s, "loginName"), "sendNickName", Store.str(s, "nickName"),
                "sendGender", s.get("gender"), "sendHeadImg", Store.str(s, "headImg"), "reason", Store.str(fr, "reason"),
                "status", fr.get("status"));
    }

    private static boolean isFriend(String a, String b) {
        for (JsonObject f : Store.get().findAll("imFriend", "userOid", a)) {
            if (b.equals(Store.str(f, "friendOid"))) {
                return true;
            }
        }
        return false;
    }

    // ---- groups ----

    /**
     * The group whose oid is the title (also when dissolved: the app looks groups up by oid and
     * reads the first hit), else the groups not dissolved whose groupNo is the title or whose name
     * contains it; memberStatus 1 for currentOid's.
     */
    private static Object searchGroup(Request r) throws ApiError {
        String me = r.require("currentOid");
        String title = r.require("title").trim();
        JsonArray out = new JsonArray();
        for (JsonObject g : Store.get().table("imGroup")) {
            if (title.equals(Store.str(g, "oid")) || !"1".equals(Store.str(g, "isDelete"))
                    && (title.equals(Store.str(g, "groupNo")) || String.valueOf(Store.str(g, "name")).contains(title))) {
                JsonObject vo = groupVo(g, me);
                vo.addProperty("memberStatus", isMember(Store.str(g, "oid"), me) ? 1 : 0);
                out.add(vo);
            }
        }
        return out;
    }

    /** The owner changes one field of the group; the other members get notice type (reason = the new value). */
    private static Object updateGroup(Request r, String field, String value, int noticeType) throws ApiError {
        String me = r.require("currentOid");
        JsonObject g = ownGroup(r.require("groupOid"), me);
        Store.get().update("imGroup", Store.str(g, "oid"), Store.obj(field, value));
        notice(g, me, noticeType, value, null);
        return groupVo(g, me);
    }

    /** The owner dissolves the group (isDelete 1); the other members get notice 4. */
    private static Object deleteGroup(Request r) throws ApiError {
        String me = r.require("owner");
        JsonObject g = ownGroup(r.require("groupOid"), me);
        Store.get().update("imGroup", Store.str(g, "oid"), Store.obj("isDelete", 1));
        notice(g, me, 4, "", null);
        return new JsonArray();
    }

    /** GroupMemberVo of every member, memberNickName from the IM user when the row has none. */
    private static Object members(Request r) throws ApiError {
        String groupOid = Store.str(memberGroup(r.require("groupOid"), r.require("currentOid")), "oid");
        JsonArray out = new JsonArray();
        for (JsonObject m : Store.get().findAll("imGroupMember", "groupOid", groupOid)) {
            JsonObject vo = m.deepCopy();
            if (Store.isEmpty(Store.str(m, "memberNickName"))) {
                vo.addProperty("memberNickName", Store.str(imUser(Store.str(m, "userOid")), "nickName"));
            }
            out.add(vo);
        }
        return out;
    }

    /** The owner removes deleteUserOid, who gets notice 3. */
    private static Object deleteMember(Request r) throws ApiError {
        String me = r.require("currentOid");
        JsonObject g = ownGroup(r.require("groupOid"), me);
        JsonObject m = member(Store.str(g, "oid"), r.require("deleteUserOid"));
        if (m == null || me.equals(Store.str(m, "userOid"))) {
            throw new ApiError("不能移除该成员");
        }
        removeMember(g, m);
        notice(g, me, 3, "", Store.str(m, "userOid"));
        return new JsonArray();
    }

    /** A member other than the owner leaves. */
    private static Object leave(Request r) throws ApiError {
        String me = r.require("currentOid");
        JsonObject g = memberGroup(r.require("groupOid"), me);
        if (me.equals(Store.str(g, "owner"))) {
            throw new ApiError("群主不能退出，请先转让群主");
        }
        removeMember(g, member(Store.str(g, "oid"), me));
        return new JsonArray();
    }

    /** The owner hands the group to the member beHandlerOid. */
    private static Object setHolder(Request r) throws ApiError {
        String me = r.require("currentOid");
        JsonObject g = ownGroup(r.require("groupOid"), me);
        JsonObject next = member(Store.str(g, "oid"), r.require("beHandlerOid"));
        if (next == null) {
            throw new ApiError("该用户不是群成员");
        }
        Store.get().update("imGroupMember", Store.str(member(Store.str(g, "oid"), me), "oid"), Store.obj("groupMemberType", 3));
        Store.get().update("imGroupMember", Store.str(next, "oid"), Store.obj("groupMemberType", 1));
        Store.get().update("imGroup", Store.str(g, "oid"), Store.obj("owner", Store.str(next, "userOid")));
        return new JsonArray();
    }

    /** {read, unRead}: the UserVo of the members a group message went to, by whether they read it. */
    private static Object readers(Request r) throws ApiError {
        JsonArray read = new JsonArray(), unRead = new JsonArray();
        for (JsonObject in : Store.get().findAll("imGroupInbox", "messageOid", r.require("groupMessageOid"))) {
            ("1".equals(Store.str(in, "isRead")) ? read : unRead).add(imUser(Store.str(in, "userOid")));
        }
        return Store.obj("read", read, "unRead", unRead);
    }

    // ---- for ImSocket and ImSdkRoutes ----

    static boolean isMember(String groupOid, String userOid) {
        JsonObject g = Store.get().get("imGroup", groupOid);
        return g != null && !"1".equals(Store.str(g, "isDelete")) && member(groupOid, userOid) != null;
    }

    static List<String> memberOids(String groupOid) {
        List<String> out = new ArrayList<String>();
        for (JsonObject m : Store.get().findAll("imGroupMember", "groupOid", groupOid)) {
            out.add(Store.str(m, "userOid"));
        }
        return out;
    }

    /** userOid's inbox row of a group message, or null. */
    static JsonObject inbox(String messageOid, String userOid) {
        for (JsonObject in : Store.get().findAll("imGroupInbox", "messageOid", messageOid)) {
            if (userOid.equals(Store.str(in, "userOid"))) {
                return in;
            }
        }
        return null;
    }

    /** GroupChatReqBodyVo of a stored group message; readCount counts the sender and every reader. */
    static JsonObject groupItem(JsonObject m) {
        int readCount = 1;
        for (JsonObject in : Store.get().findAll("imGroupInbox", "messageOid", Store.str(m, "oid"))) {
            readCount += "1".equals(Store.str(in, "isRead")) ? 1 : 0;
        }
        JsonObject vo = Store.obj("messageOid", Store.str(m, "oid"), "senderOid", Store.str(m, "senderOid"),
                "receiverOid", Store.str(m, "groupOid"), "groupOid", Store.str(m, "groupOid"), "msg", Store.str(m, "msg"),
                "type", m.get("type"), "target", Store.str(m, "target"), "timestamp", m.get("timestamp"),
                "createTimeStamp", m.get("timestamp"), "readCount", readCount);
        for (String k : new String[]{"memberLoginName", "memberNickName", "memberGender", "memberHeadImg", "memberType",
                "memberCreateTime"}) {
            vo.add(k, m.get(k));
        }
        return vo;
    }

    /** userOid read the group message: its sender gets 7/13 {messageOid, readCount, groupOid}; false if it was not sent to userOid. */
    static boolean groupRead(String userOid, String messageOid) {
        JsonObject in = inbox(messageOid, userOid);
        if (in == null) {
            return false;
        }
        Store.get().update("imGroupInbox", Store.str(in, "oid"), Store.obj("isRead", 1));
        JsonObject m = Store.get().update("imGroupMessage", messageOid, Store.obj("readAcked", false));
        JsonObject item = groupItem(m);
        ImSocket.push(Store.str(m, "senderOid"), ImSocket.frame(ImSocket.GROUP_CHAT_REQ, ImSocket.GROUP_READ,
                Store.get().nextTimestamp(), Store.obj("messageOid", messageOid, "readCount", item.get("readCount"),
                        "groupOid", Store.str(m, "groupOid"))));
        return true;
    }

    /** What getOffLineChat serves of groups to userOid: {groupChat, groupChatReCall, groupChatVoReadList}. */
    static JsonObject groupOffline(String userOid) {
        JsonArray chats = new JsonArray(), recalls = new JsonArray(), reads = new JsonArray();
        for (JsonObject in : Store.get().findAll("imGroupInbox", "userOid", userOid)) {
            JsonObject m = Store.get().get("imGroupMessage", Store.str(in, "messageOid"));
            boolean recalled = "true".equals(Store.str(m, "recalled")) && !"true".equals(Store.str(in, "recallAcked"));
            if (!"true".equals(Store.str(in, "delivered")) || recalled) {
                chats.add(groupItem(m));
                if (recalled) {
                    recalls.add(Store.str(m, "oid"));
                }
            }
        }
        for (JsonObject m : Store.get().findAll("imGroupMessage", "senderOid", userOid)) {
            if (!"true".equals(Store.str(m, "readAcked"))) {
                reads.add(groupItem(m));
            }
        }
        return Store.obj("groupChat", chats, "groupChatReCall", recalls, "groupChatVoReadList", reads);
    }

    // ---- helpers ----

    private static JsonObject imUser(String oid) throws ApiError {
        JsonObject u = Store.get().get("imUser", oid);
        if (u == null) {
            throw new ApiError("用户不存在");
        }
        return u;
    }

    private static JsonObject member(String groupOid, String userOid) {
        for (JsonObject m : Store.get().findAll("imGroupMember", "groupOid", groupOid)) {
            if (userOid.equals(Store.str(m, "userOid"))) {
                return m;
            }
        }
        return null;
    }

    /** The group, if userOid is a member of it. */
    private static JsonObject memberGroup(String groupOid, String userOid) throws ApiError {
        if (!isMember(groupOid, userOid)) {
            throw new ApiError("您不是该群成员");
        }
        return Store.get().get("imGroup", groupOid);
    }

    /** The group, if userOid owns it. */
    private static JsonObject ownGroup(String groupOid, String userOid) throws ApiError {
        JsonObject g = memberGroup(groupOid, userOid);
        if (!userOid.equals(Store.str(g, "owner"))) {
            throw new ApiError("只有群主可以操作");
        }
        return g;
    }

    private static void removeMember(JsonObject g, JsonObject m) {
        Store.get().delete("imGroupMember", Store.str(m, "oid"));
        Store.get().update("imGroup", Store.str(g, "oid"), Store.obj("memberCount", memberOids(Store.str(g, "oid")).size()));
    }

    private static JsonObject groupVo(JsonObject g, String me) {
        JsonObject vo = g.deepCopy();
        vo.addProperty("memberCount", memberOids(Store.str(g, "oid")).size());
        vo.addProperty("currentOid", me);
        return vo;
    }

    /** A group notice from sender, kept per receiver (to, or every other member) and pushed as 13. */
    private static void notice(JsonObject g, String sender, int type, String reason, String to) throws ApiError {
        JsonObject s = imUser(sender);
        List<String> receivers = new ArrayList<String>();
        if (to != null) {
            receivers.add(to);
        } else {
            receivers.addAll(memberOids(Store.str(g, "oid")));
            receivers.remove(sender);
        }
        for (String receiver : receivers) {
            String oid = Store.newOid();
            JsonObject n = Store.get().insert("imGroupNotice", Store.obj("oid", oid, "groupNoticeOid", oid,
                    "groupOid", Store.str(g, "oid"), "sendOid", sender, "acceptOid", receiver, "receiverOid", receiver,
                    "type", type, "reason", reason, "status", 1, "ownStatus", 1, "sendUserNickName",
                    Store.str(s, "nickName"), "sendUserLoginName", Store.str(s, "loginName"), "acked", false));
            ImSocket.push(receiver, ImSocket.frame(ImSocket.GROUP_NOTICE_REQ, null, Store.get().nextTimestamp(), n));
        }
    }
}
