// Stand-in for the app's servers (stubserver.StubServer): meetings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Meetings: rooms by region, my meetings (paged), create/edit/cancel, details, attendance feedback,
 * check-in and the custom meeting groups. Tables (seed-meeting.json):
 * - meetingAddress: regions (parentOid "", type 2) and rooms (parentOid = region oid, type 1);
 * - meeting: the MeetingInfo fields, plus "userOids" (comma list of all members, read by getIndex);
 *   "status" is stored as 1 or 4 (cancelled) and answered as 1/2/3 by the clock;
 * - meetingMember: one row per user and list (type 1 manager = reportMemberList, 2 participant =
 *   joinMemberList), status 1 unprocessed, 2 join, 3 leave, 4 delegate; receptionTime = checked in;
 * - meetingAttach: {meetingInfoOid, fileName, filePath, fileSize};
 * - meetingGroup: custom groups {group_name, group_members (comma oids), create_user_oid, create_time}.
 */
final class MeetingRoutes {
    private static final String NOT_FOUND = "会议不存在";
    private static final String NOT_MEMBER = "您不是该会议的参会人员";

    private MeetingRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-meeting.json");
        seedFile("upload/seed/agenda.txt", "会议议程\n1. 工作总结\n2. 下季度安排\n");
        oa.add("app/meeting/getMeetingQuYu", r -> Store.array(addresses(null)));
        oa.add("app/meeting/getMeetingAddress", r -> Store.array(addresses(Store.isEmpty(r.str("parentOid")) ? "*" : r.str("parentOid"))));
        oa.add("app/meeting/getMeetingPage", MeetingRoutes::page);
        oa.add("app/meeting/addMeeting", MeetingRoutes::addMeeting);
        oa.add("app/meeting/getMeetingInfo", r -> view(meeting(r.str("oid"))));
        oa.add("app/meeting/cancelMeetingInfo", MeetingRoutes::cancel);
        oa.add("app/meeting/updateFeedBack", MeetingRoutes::feedback);
        oa.add("app/meeting/updateReception", MeetingRoutes::reception);
        oa.add("app/meeting/getReceptionOrUnReception", MeetingRoutes::receptionList);
        oa.add("app/meeting/member/group", MeetingRoutes::group);
    }

    /** A file the seed rows name, written into the files root served on :9093. */
    private static void seedFile(String path, String text) {
        try {
            File f = new File(Request.filesRoot(), path);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), text.getBytes(Store.UTF8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- rooms ----

    /** parent null: the regions; "*": all rooms; else the rooms of that region. */
    private static List<JsonObject> addresses(String parent) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : Store.get().table("meetingAddress")) {
            String p = Store.str(a, "parentOid");
            boolean region = Store.isEmpty(p);
            if (!OaCoreRoutes.deleted(a) && (parent == null ? region : !region && ("*".equals(parent) || parent.equals(p)))) {
                out.add(a);
            }
        }
        return out;
    }

    // ---- meetings ----

    private static JsonObject meeting(String oid) throws ApiError {
        JsonObject m = Store.get().get("meeting", oid);
        if (m == null || OaCoreRoutes.deleted(m)) {
            throw new ApiError(NOT_FOUND);
        }
        return m;
    }

    /** 1 not started, 2 started, 3 ended by the clock; 4 cancelled as stored. */
    private static int status(JsonObject m) {
        if ("4".equals(Store.str(m, "status"))) {
            return 4;
        }
        String now = Store.now();
        if (now.compareTo(String.valueOf(Store.str(m, "meetingTime"))) < 0) {
            return 1;
        }
        return now.compareTo(String.valueOf(Store.str(m, "endTime"))) < 0 ? 2 : 3;
    }

    private static List<JsonObject> members(String meetingOid) {
        return Store.get().findAll("meetingMember", "meetingInfoOid", meetingOid);
    }

    /** The meeting as MeetingInfo: rooms with their region, creator, attachments, members, sysUserMap. */
    private static JsonObject view(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("userOids");
        v.addProperty("status", status(m));
        JsonArray rooms = new JsonArray();
        for (String oid : split(Store.str(m, "meetingAddressOid"))) {
            JsonObject room = Store.get().get("meetingAddress", oid);
            if (room != null) {
                room = room.deepCopy();
                JsonObject region = Store.get().get("meetingAddress", Store.str(room, "parentOid"));
                room.add("parentMeetingAddress", region == null ? Store.obj("title", "") : region);
                rooms.add(room);
            }
        }
        v.add("meetingAddressList", rooms);
        JsonObject creator = Store.get().get("user", Store.str(m, "createBy"));
        v.add("createByUser", creator == null ? new JsonObject() : OaCoreRoutes.userInfo(creator));
        v.add("meetingAttachList", Store.array(Store.get().findAll("meetingAttach", "meetingInfoOid", Store.str(m, "oid"))));
        JsonArray report = new JsonArray();
        JsonArray join = new JsonArray();
        JsonObject users = new JsonObject();
        for (JsonObject row : members(Store.str(m, "oid"))) {
            JsonObject u = Store.get().get("user", Store.str(row, "userOid"));
            JsonObject member = row.deepCopy();
            if (u != null) {
                member.add("sysUser", OaCoreRoutes.userInfo(u));
                users.add(Store.str(u, "oid"), OaCoreRoutes.userInfo(u));
            }
            ("1".equals(Store.str(row, "type")) ? report : join).add(member);
        }
        v.add("reportMemberList", report);
        v.add("joinMemberList", join);
        v.add("sysUserMap", users);
        return v;
    }

    /** joinPeople / reportPeople: meetings I am a member of; createBy: meetings I created (either matches); title: a keyword. */
    private static Object page(Request r) {
        String join = r.str("joinPeople");
        String report = r.str("reportPeople");
        String creator = r.str("createBy");
        String title = r.str("title");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : OaCoreRoutes.newestFirst(Store.get().table("meeting"), "meetingTime")) {
            if (OaCoreRoutes.deleted(m) || (!Store.isEmpty(title) && !String.valueOf(Store.str(m, "title")).contains(title))) {
                continue;
            }
            boolean mine = creator != null && creator.equals(Store.str(m, "createBy"));
            for (JsonObject row : members(Store.str(m, "oid"))) {
                String type = Store.str(row, "type");
                String user = Store.str(row, "userOid");
                mine |= "1".equals(type) ? user.equals(report) : user.equals(join);
            }
            if (mine) {
                rows.add(view(m));
            }
        }
        return Routes.page(rows, r);
    }

    /** AddMeetingParams; with oldOid an edit of that meeting (its creator, not yet started). Answers the oid. */
    private static Object addMeeting(Request r) throws ApiError {
        String me = OaCoreRoutes.user(r.str("currentOid")).get("oid").getAsString();
        String title = r.require("title");
        String start = r.require("meetingTime");
        String end = r.require("endTime");
        if (end.compareTo(start) <= 0) {
            throw new ApiError("结束时间必须晚于开始时间");
        }
        for (String room : split(r.require("meetingAddressOid"))) {
            if (Store.get().get("meetingAddress", room) == null) {
                throw new ApiError("会议室不存在");
            }
        }
        List<String> report = users(r.require("reportPeople"));
        List<String> join = users(r.require("joinPeople"));
        Set<String> all = new LinkedHashSet<String>(report);
        all.addAll(join);
        JsonObject row = Store.obj("title", title, "description", r.str("description"),
                "meetingAddressOid", r.str("meetingAddressOid"), "meetingTime", start, "endTime", end,
                "remark", r.str("remark"), "outsidePeople", r.str("outsidePeople"), "linkTel", r.str("linkTel"),
                "remind", r.str("remind", ""), "smsRemind", r.str("smsRemind", ""),
                "shortMessageRemind", r.str("shortMessageRemind", ""), "userOids", String.join(",", all));
        String oid = r.str("oldOid");
        Map<String, JsonObject> old = new LinkedHashMap<String, JsonObject>();
        if (Store.isEmpty(oid)) {
            row.addProperty("status", 1);
            row.addProperty("isDelete", 0);
            row.addProperty("createBy", me);
            row.addProperty("createTime", Store.now());
            oid = Store.str(Store.get().insert("meeting", row), "oid");
        } else {
            JsonObject m = meeting(oid);
            if (!me.equals(Store.str(m, "createBy")) || status(m) != 1) {
                throw new ApiError("只有发起人可以修改未开始的会议");
            }
            Store.get().update("meeting", oid, row);
            for (JsonObject member : members(oid)) {
                old.put(Store.str(member, "type") + ":" + Store.str(member, "userOid"), member);
                Store.get().delete("meetingMember", Store.str(member, "oid"));
            }
            for (JsonObject a : Store.get().findAll("meetingAttach", "meetingInfoOid", oid)) {
                Store.get().delete("meetingAttach", Store.str(a, "oid"));
            }
        }
        addMembers(oid, "1", report, old);
        addMembers(oid, "2", join, old);
        JsonElement attaches = Store.isEmpty(r.str("attachList")) ? new JsonArray() : JsonParser.parseString(r.str("attachList"));
        for (JsonElement e : attaches.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            Store.get().insert("meetingAttach", Store.obj("meetingInfoOid", oid, "fileName", Store.str(a, "fileName"),
                    "filePath", Store.str(a, "filePath"), "fileSize", a.get("fileSize"), "createBy", me, "isDelete", 0));
        }
        return oid;
    }

    /** Members kept from before an edit keep their feedback and check-in. */
    private static void addMembers(String meetingOid, String type, List<String> users, Map<String, JsonObject> old) {
        for (String user : users) {
            JsonObject row = old.get(type + ":" + user);
            if (row == null) {
                row = Store.obj("meetingInfoOid", meetingOid, "userOid", user, "type", Integer.valueOf(type),
                        "status", 1, "isEntrust", 0, "createTime", Store.now());
            }
            Store.get().insert("meetingMember", row);
        }
    }

    private static List<String> users(String oids) throws ApiError {
        List<String> out = split(oids);
        for (String oid : out) {
            OaCoreRoutes.user(oid);
        }
        return out;
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<String>();
        for (String s : String.valueOf(list).split(",")) {
            if (!s.trim().isEmpty() && !"null".equals(s.trim()) && !out.contains(s.trim())) {
                out.add(s.trim());
            }
        }
        return out;
    }

    private static Object cancel(Request r) throws ApiError {
        JsonObject m = meeting(r.str("meetingInfoOid"));
        if (!String.valueOf(r.str("userOid")).equals(Store.str(m, "createBy"))) {
            throw new ApiError("只有发起人可以取消会议");
        }
        if (status(m) != 1) {
            throw new ApiError("会议已开始、结束或已取消");
        }
        Store.get().update("meeting", Store.str(m, "oid"), Store.obj("status", 4));
        return Routes.withMsg("会议已取消", "");
    }

    /** The user's rows must exist; 3 (leave) and 4 (delegate) need a remark, 4 a delegate. */
    private static Object feedback(Request r) throws ApiError {
        JsonObject m = meeting(r.str("meetingInfoOid"));
        List<JsonObject> rows = Store.get().findAll("meetingMember", "meetingInfoOid", Store.str(m, "oid"));
        int status = r.integer("status", -1);
        if (status < 2 || status > 4) {
            throw new ApiError("请先选择是否参加会议");
        }
        if (status != 2 && Store.isEmpty(r.str("feedbackRemark"))) {
            throw new ApiError("请填写备注信息");
        }
        String delegate = status == 4 ? OaCoreRoutes.user(r.str("entrustUserOid")).get("oid").getAsString() : "";
        boolean found = false;
        for (JsonObject row : rows) {
            if (String.valueOf(r.str("userOid")).equals(Store.str(row, "userOid"))) {
                found = true;
                Store.get().update("meetingMember", Store.str(row, "oid"), Store.obj("status", status,
                        "feedbackRemark", r.str("feedbackRemark", ""), "feedbackTime", Store.now(),
                        "isEntrust", status == 4 ? 1 : 0, "entrustUserOid", delegate));
            }
        }
        if (!found) {
            throw new ApiError(NOT_MEMBER);
        }
        return Routes.withMsg("反馈成功", "");
    }

    private static Object reception(Request r) throws ApiError {
        JsonObject m = meeting(r.str("meetingInfoOid"));
        if (status(m) == 4 || status(m) == 3) {
            throw new ApiError("会议已结束或已取消");
        }
        boolean found = false;
        String now = Store.now();
        for (JsonObject row : members(Store.str(m, "oid"))) {
            if (String.valueOf(r.str("userOid")).equals(Store.str(row, "userOid"))) {
                found = true;
                if (Store.isEmpty(Store.str(row, "receptionTime"))) {
                    Store.get().update("meetingMember", Store.str(row, "oid"), Store.obj("receptionTime", now));
                }
            }
        }
        if (!found) {
            throw new ApiError(NOT_MEMBER);
        }
        return Routes.withMsg("签到成功", "");
    }

    /** {reception: members checked in, unReception: the others}, one row per user. */
    private static Object receptionList(Request r) throws ApiError {
        JsonObject m = meeting(r.str("meetingInfoOid"));
        Map<String, JsonObject> byUser = new LinkedHashMap<String, JsonObject>();
        for (JsonObject row : members(Store.str(m, "oid"))) {
            JsonObject seen = byUser.get(Store.str(row, "userOid"));
            if (seen == null || Store.isEmpty(Store.str(seen, "receptionTime"))) {
                byUser.put(Store.str(row, "userOid"), row);
            }
        }
        List<JsonObject> in = new ArrayList<JsonObject>();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : byUser.values()) {
            (Store.isEmpty(Store.str(row, "receptionTime")) ? out : in).add(row);
        }
        JsonObject o = new JsonObject();
        o.add("reception", Store.array(in));
        o.add("unReception", Store.array(out));
        return o;
    }

    // ---- custom groups ----

    /**
     * GET ?createUserOid: my groups; POST groupName, groupMembers, createUserOid: add; PUT ?oid with
     * groupName and/or groupMembers: a parameter not sent stays as it was; DELETE ?oid.
     */
    private static Object group(Request r) throws ApiError {
        if ("GET".equals(r.method)) {
            return Store.array(Store.get().findAll("meetingGroup", "create_user_oid", r.require("createUserOid")));
        }
        if ("POST".equals(r.method)) {
            String owner = OaCoreRoutes.user(r.str("createUserOid")).get("oid").getAsString();
            String name = r.require("groupName").trim();
            for (JsonObject g : Store.get().findAll("meetingGroup", "create_user_oid", owner)) {
                if (name.equals(Store.str(g, "group_name"))) {
                    throw new ApiError("会议组名称已存在");
                }
            }
            Store.get().insert("meetingGroup", Store.obj("group_name", name, "group_members",
                    String.join(",", users(r.str("groupMembers", ""))), "create_user_oid", owner, "create_time", Store.now()));
            return Routes.withMsg("添加成功", "");
        }
        JsonObject g = Store.get().get("meetingGroup", r.require("oid"));
        if (g == null) {
            throw new ApiError("会议组不存在");
        }
        if ("DELETE".equals(r.method)) {
            Store.get().delete("meetingGroup", Store.str(g, "oid"));
            return Routes.withMsg("删除成功", "");
        }
        JsonObject changes = new JsonObject();
        if (r.has("groupName")) {
            changes.addProperty("group_name", r.require("groupName").trim());
        }
        if (r.has("groupMembers")) {
            changes.addProperty("group_members", String.join(",", users(r.str("groupMembers"))));
        }
        return Routes.withMsg("修改成功", Store.get().update("meetingGroup", Store.str(g, "oid"), changes));
    }
}
