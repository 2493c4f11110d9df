// Stand-in for the app's servers (stubserver.StubServer): schedule.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Schedule (日程): personal and leader entries, the leaders, the leader-schedule right, the
 * reminder/repeat options. Tables: schedule, scheduleLeader, scheduleOption (seed-schedule.json);
 * the right is the userPermission flag LingDaoRiCheng (SysManageRoutes).
 *
 * A "schedule" row is a ScheduleInfo: createBy (owner; for a leader entry the leader), startTime and
 * endTime "yyyy-MM-dd HH:mm:ss", isLeader 1 = personal / 2 = leader entry (type 1 上午 / 2 下午),
 * repeatPeriod = a cycle itemCode (an RRULE, written into the phone calendar as is), warnTime =
 * reminderTime itemCodes (minutes before the start, comma list), isDelete 0/1 (deleted rows are
 * kept). In getScheduleByDate's answer isDelete is 1 for the requester's own entries: the client
 * mirrors only those into the phone calendar (ScheduleModel.scheduleToLocal).
 */
final class ScheduleRoutes {

    private ScheduleRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-schedule.json");
        oa.add("app/schedule/getScheduleByDate", ScheduleRoutes::byDate);
        oa.add("app/schedule/saveSchedule", ScheduleRoutes::save);
        oa.add("app/schedule/updateScheduleStatus", ScheduleRoutes::delete);
        oa.add("app/schedule/getLeader", r -> leaders());
        oa.add("app/schedule/getScheduleByLeader2", ScheduleRoutes::byLeader);
        oa.add("app/schedule/getScheduleJurisdiction", ScheduleRoutes::jurisdiction);
        oa.add("app/schedule/getCycleAndReminder", r -> Store.obj("cycle", options("cycle"),
                "reminderTime", options("reminderTime"), "reminder", options("reminder")));
    }

    /**
     * The personal entries of "oid": of month "date" of "year" when both are given, whose title,
     * remark or address contains "search" when it is given; by start time.
     */
    private static Object byDate(Request r) throws ApiError {
        String me = Store.str(OaCoreRoutes.user(r.require("oid")), "oid");
        Integer month = r.integer("date");
        Integer year = r.integer("year");
        String prefix = month == null || year == null ? "" : String.format("%04d-%02d", year, month);
        String search = r.str("search", "").trim();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : Store.get().findAll("schedule", "createBy", me)) {
            if (OaCoreRoutes.deleted(row) || "2".equals(Store.str(row, "isLeader"))
                    || !String.valueOf(Store.str(row, "startTime")).startsWith(prefix)
                    || !(contains(row, "title", search) || contains(row, "remark", search) || contains(row, "address", search))) {
                continue;
            }
            JsonObject copy = row.deepCopy();
            copy.addProperty("isDelete", 1);
            out.add(copy);
        }
        return Store.array(byStart(out));
    }

    private static boolean contains(JsonObject row, String field, String text) {
        String v = Store.str(row, field);
        return text.isEmpty() || (v != null && v.contains(text));
    }

    /** SaveScheduleParams: a new entry without oid, else a change of that entry. Returns the entry. */
    private static Object save(Request r) throws ApiError {
        String owner = Store.str(OaCoreRoutes.user(r.require("createBy")), "oid");
        if (Store.isEmpty(r.str("title"))) {
            throw new ApiError("请输入日程内容");
        }
        String start = r.require("startTime");
        String end = r.str("endTime", start);
        if (end.compareTo(start) < 0) {
            throw new ApiError("结束时间不能早于开始时间");
        }
        boolean leader = r.integer("isLeader", 1) == 2;
        if (leader && Store.get().find("scheduleLeader", "userOid", owner) == null) {
            throw new ApiError("所选人员不是领导");
        }
        JsonObject row = Store.obj("title", r.str("title"), "startTime", start, "endTime", end,
                "address", r.str("address", ""), "remark", r.str("remark", ""),
                "repeatPeriod", r.str("repeatPeriod", ""), "warnTime", r.str("warnTime", ""),
                "warnMethod", r.str("warnMethod", ""), "isLeader", leader ? 2 : 1,
                "type", r.integer("type", 0),
                "createBy", owner, "updateTime", Store.now());
        String oid = r.str("oid");
        if (Store.isEmpty(oid)) {
            row.addProperty("createTime", Store.now());
            row.addProperty("isDelete", 0);
            return Store.get().insert("schedule", row).deepCopy();
        }
        JsonObject old = Store.get().get("schedule", oid);
        if (old == null || OaCoreRoutes.deleted(old)) {
            throw new ApiError("日程不存在");
        }
        return Store.get().update("schedule", oid, row).deepCopy();
    }

    /** updateScheduleStatus?oid&userOid: deletes the entry (its owner, or one with the leader-schedule right). */
    private static Object delete(Request r) throws ApiError {
        JsonObject row = Store.get().get("schedule", r.require("oid"));
        if (row == null || OaCoreRoutes.deleted(row)) {
            throw new ApiError("日程不存在");
        }
        String user = r.require("userOid");
        if (!user.equals(Store.str(row, "createBy")) && !permitted(user)) {
            throw new ApiError("无权删除该日程");
        }
        Store.get().update("schedule", Store.str(row, "oid"), Store.obj("isDelete", 1, "updateBy", user,
                "updateTime", Store.now()));
        return Routes.withMsg("删除成功", "");
    }

    /** The leaders (UserInfo) in sortNum order. */
    private static JsonArray leaders() throws ApiError {
        List<JsonObject> rows = Store.get().table("scheduleLeader");
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return a.get("sortNum").getAsInt() - b.get("sortNum").getAsInt();
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(OaCoreRoutes.userInfo(OaCoreRoutes.user(Store.str(row, "userOid"))));
        }
        return out;
    }

    /**
     * ScheduleLeaderParams {oid, nowDate, count, eq}: the leader's entries of the first "count" days
     * (that have entries) from nowDate's day on (eq 2), or of the last "count" days up to it (eq 1).
     */
    private static Object byLeader(Request r) throws ApiError {
        String leader = r.require("oid");
        String day = r.require("nowDate").substring(0, 10);
        boolean later = r.integer("eq", 2) != 1;
        int count = Math.max(1, r.integer("count", 10));
        TreeSet<String> days = new TreeSet<String>();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : Store.get().findAll("schedule", "createBy", leader)) {
            String d = day(row);
            if (!OaCoreRoutes.deleted(row) && "2".equals(Store.str(row, "isLeader"))
                    && (later ? d.compareTo(day) >= 0 : d.compareTo(day) <= 0)) {
                rows.add(row);
                days.add(d);
            }
        }
        List<String> kept = new ArrayList<String>(later ? days : days.descendingSet());
        kept = kept.subList(0, Math.min(count, kept.size()));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : byStart(rows)) {
            if (kept.contains(day(row))) {
                out.add(row);
            }
        }
        return Store.array(out);
    }

    /** Result 1 when the user holds the leader-schedule right, else a refusal. */
    private static Object jurisdiction(Request r) throws ApiError {
        if (!permitted(r.require("userOid"))) {
            throw new ApiError("没有领导日程权限");
        }
        return "";
    }

    private static boolean permitted(String user) {
        return SysManageRoutes.holds(user, "LingDaoRiCheng", "");
    }

    /** The ReminderTimeInfo options of one kind (cycle, reminderTime, reminder) in orderBy order. */
    private static JsonArray options(String kind) {
        List<JsonObject> rows = Store.get().findAll("scheduleOption", "parentCode", kind);
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return a.get("orderBy").getAsInt() - b.get("orderBy").getAsInt();
            }
        });
        return Store.array(rows);
    }

    /** The "yyyy-MM-dd" of the entry's startTime. */
    private static String day(JsonObject row) {
        String start = String.valueOf(Store.str(row, "startTime"));
        return start.length() < 10 ? start : start.substring(0, 10);
    }

    private static List<JsonObject> byStart(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(Store.str(a, "startTime")).compareTo(String.valueOf(Store.str(b, "startTime")));
            }
        });
        return out;
    }
}
