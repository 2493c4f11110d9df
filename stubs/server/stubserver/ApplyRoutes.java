// Stand-in for the app's servers (stubserver.StubServer): applications (leave, vehicle, seal) and their approval chain.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Applications (leave, vehicle, seal) and the approval chain that also carries notice/news
 * records, as the app's details screen shows it. Seed: seed-apply.json.
 *
 * Tables:
 * - auditRecord {oid, type 1 notice|2 news|3 leave|4 seal|5 car, status 1 审批中|2 已通过|3 未通过|4 已作废,
 *   userOid (applicant), deptOid, createTime, seq (order), attach (the typed record, served as the
 *   JSON string attachContent), attachTitle (searched by title), relationOid, isDelete}
 * - auditDetail {oid, auditRecordOid, type (step: 1 公司领导, 2 部门, 3 人力资源部, 4 综合管理部,
 *   5 车辆管理员, 6 印章归口部门, 7 用印处理, 8 中心主任), userOid, status 1 待审批|2 通过|3 不通过|4 委托|5 回退,
 *   auditOption, backType, explainUserOid, explainAuditDetailOid, carJson, createTime, updateTime, seq}.
 *   Rows with status 1 are the current step; OaCoreRoutes.getIndex counts them per user.
 * Reads SysManageRoutes' tables: userPermission {userOid, permission, scope} for who approves (the
 * approver flags SysManageRoutes.APPROVERS by type: 1 company leader, 2 department leader (scope =
 * deptOid), 3 center director, 4 HR, 5 综合管理部, 6 vehicle manager, 7 seal processing (scope = seal
 * type oid or empty for all); YinZhangGuiKouShenPi (scope = seal type oid) = the seal's owning
 * department; DanJuChaXun = may use document inquiry), car and carDriver (status 1 = in use; listed
 * by app/index/getCar and getCarDriver), sealType {title, type "1" company level}, sealInfo {sealTypeOid, name}.
 *
 * Chains (the next step is decided when a step passes; steps 1 and 8 go to the leader the approver picked):
 * leave: 2 → 3 (duration > 1) → 1 (duration > 2); seal: 2 → company seal ? (daily filing ? 7 : 1 → 7) : 6 → 7;
 * car, long distance: 2 → 4 → 5 → 1; short: 2 → 5 → 8 (when rented); notice/news: 2 → 1 (when a leader is picked).
 */
final class ApplyRoutes {
    static final String RECORD = "auditRecord", DETAIL = "auditDetail";
    private static final int PENDING = 1, PASSED = 2, REJECTED = 3, ENTRUSTED = 4, SENT_BACK = 5;
    private static final int END = 0;

    private ApplyRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-apply.json");
        oa.add("app/application/saveLeaveApplication", ApplyRoutes::saveLeave);
        oa.add("app/application/saveVehicleApplication", ApplyRoutes::saveVehicle);
        oa.add("app/application/saveSealApplication", ApplyRoutes::saveSeal);
        oa.add("app/auditRecord/getAuditRecordPageByCreateUserOid", ApplyRoutes::myApplications);
        oa.add("app/auditRecord/getAuditRecordPageByAuditUserOid", ApplyRoutes::myApprovals);
        oa.add("app/auditRecord/selectPageAuditRecordWithMe", ApplyRoutes::documentInquiry);
        oa.add("app/auditRecord/getAuditJurisdiction", ApplyRoutes::inquiryPermission);
        oa.add("app/auditRecord/getAuditRecord", ApplyRoutes::details);
        oa.add("app/auditRecord/getApproverList", ApplyRoutes::currentApprovers);
        oa.add("app/auditRecord/updateAuditDetailStatus", ApplyRoutes::approve);
        oa.add("app/auditRecord/saveEntrust", ApplyRoutes::entrust);
        oa.add("app/auditRecord/getRegression", ApplyRoutes::sendBackSteps);
        oa.add("app/auditRecord/saveRegression", ApplyRoutes::sendBack);
        oa.add("app/auditRecord/cancelApplication", ApplyRoutes::cancel);
        oa.add("app/auditRecord/updateAudtiRecordByLeader", ApplyRoutes::changeLeader);
        oa.add("app/notice/getNoticeApprovalData", r -> Store.obj("leader", users(holders("1", null, null))));
    }

    // ---- submit ----

    private static Object saveLeave(Request r) throws ApiError {
        JsonObject u = OaCoreRoutes.user(r.str("userOid"));
        String start = r.require("startTime"), end = r.require("endTime");
        if (start.compareTo(end) > 0) {
            throw new ApiError("开始时间不能大于结束时间");
        }
        JsonObject leave = Store.obj("type", r.require("type"), "startTime", start, "endTime", end,
                "duration", r.integer("duration", 1), "reason", r.require("reason"));
        return submit(3, u, "leaveApplication", leave);
    }

    private static Object saveVehicle(Request r) throws ApiError {
        JsonObject u = OaCoreRoutes.user(r.str("userOid"));
        JsonObject car = Store.obj("linkTel", r.require("linkTel"), "isLongDistance", r.integer("isLongDistance", 2),
                "address", r.require("address"), "startTime", r.str("startTime"), "remark", r.require("remark"));
        return submit(5, u, "vehicleApplication", car);
    }

    private static Object saveSeal(Request r) throws ApiError {
        JsonObject u = OaCoreRoutes.user(r.str("userOid"));
        JsonObject info = Store.get().get("sealInfo", r.require("sealInfoOid"));
        if (info == null) {
            throw new ApiError("印章不存在");
        }
        JsonObject type = Store.get().get("sealType", Store.str(info, "sealTypeOid"));
        JsonObject seal = Store.obj("sealTypeOid", Store.str(type, "oid"), "sealInfoOid", Store.str(info, "oid"),
                "count", r.require("count"), "isKeepRecord", r.str("isKeepRecord"), "content", r.require("content"),
                "sealType", type, "sealInfo", info);
        return submit(4, u, "sealApplication", seal);
    }

    /** Stores the typed record and its audit record, then opens the department step. */
    private static Object submit(int type, JsonObject user, String table, JsonObject attach) throws ApiError {
        String me = Store.str(user, "oid");
        String now = Store.now();
        attach.addProperty("createBy", me);
        attach.addProperty("createTime", now);
        Store.get().insert(table, attach);
        JsonObject record = Store.obj("type", type, "status", 1, "userOid", me, "deptOid", Store.str(user, "deptOid"),
                "createTime", now, "seq", Store.get().nextTimestamp(), "relationOid", Store.str(attach, "oid"),
                "attach", attach, "attachTitle", Store.str(user, "name") + "的" + TYPE_NAMES[type], "isDelete", "0");
        List<String> approvers = approvers(record, 2, null);
        if (approvers.isEmpty()) {
            throw new ApiError("未找到部门审批领导");
        }
        Store.get().insert(RECORD, record);
        openStep(record, 2, approvers, null);
        return Routes.withMsg("提交成功", "");
    }

    private static final String[] TYPE_NAMES = {"", "公告申请", "新闻申请", "请假申请", "用印申请", "用车申请"};

    // ---- lists ----

    private static Object myApplications(Request r) throws ApiError {
        String me = r.require("userOid");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject rec : filtered(r, Store.get().findAll(RECORD, "userOid", me))) {
            out.add(listRow(rec));
        }
        return Routes.page(out, r);
    }

    /** status 1: my current steps; 2: records I have handled; empty: both. */
    private static Object myApprovals(Request r) throws ApiError {
        String me = r.require("auditUserOid");
        String status = r.str("status", "");
        Set<String> oids = new LinkedHashSet<String>();
        for (JsonObject d : Store.get().findAll(DETAIL, "userOid", me)) {
            boolean pending = status(d) == PENDING;
            if (status.isEmpty() || pending == "1".equals(status)) {
                oids.add(Store.str(d, "auditRecordOid"));
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject rec : filtered(r, records(oids))) {
            if (!"1".equals(status) || status(rec) == 1) {
                out.add(listRow(rec));
            }
        }
        return Routes.page(out, r);
    }

    /** Records I applied for or took part in; holders of the inquiry permission see all. */
    private static Object documentInquiry(Request r) throws ApiError {
        String me = r.require("userOid");
        List<JsonObject> rows;
        if (SysManageRoutes.holds(me, "DanJuChaXun", "")) {
            rows = Store.get().table(RECORD);
        } else {
            Set<String> oids = new LinkedHashSet<String>();
            for (JsonObject d : Store.get().findAll(DETAIL, "userOid", me)) {
                oids.add(Store.str(d, "auditRecordOid"));
            }
            for (JsonObject rec : Store.get().findAll(RECORD, "userOid", me)) {
                oids.add(Store.str(rec, "oid"));
            }
            rows = records(oids);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject rec : filtered(r, rows)) {
            out.add(listRow(rec));
        }
        return Routes.page(out, r);
    }

    private static Object inquiryPermission(Request r) throws ApiError {
        if (!SysManageRoutes.holds(r.require("userOid"), "DanJuChaXun", "")) {
            throw new ApiError("您还没有单据查询的权限");
        }
        return "";
    }

    private static List<JsonObject> records(Set<String> oids) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String oid : oids) {
            JsonObject rec = Store.get().get(RECORD, oid);
            if (rec != null) {
                out.add(rec);
            }
        }
        return out;
    }

    /** Filters type, deptOid, createStartTime/createEndTime (dates), attachTitle; sorts by orderBy (default DESC). */
    private static List<JsonObject> filtered(Request r, List<JsonObject> rows) {
        String type = r.str("type", ""), dept = r.str("deptOid", ""), title = r.str("attachTitle", "");
        String from = r.str("createStartTime", ""), to = r.str("createEndTime", "");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject rec : rows) {
            String day = Store.str(rec, "createTime").substring(0, 10);
            if (OaCoreRoutes.deleted(rec)
                    || !type.isEmpty() && !type.equals(Store.str(rec, "type"))
                    || !dept.isEmpty() && !dept.equals(Store.str(rec, "deptOid"))
                    || !title.isEmpty() && !Store.str(rec, "attachTitle").contains(title.trim())
                    || !from.isEmpty() && day.compareTo(from) < 0
                    || !to.isEmpty() && day.compareTo(to) > 0) {
                continue;
            }
            out.add(rec);
        }
        final boolean asc = "ASC".equalsIgnoreCase(r.str("orderBy"));
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(a.get("seq").getAsLong(), b.get("seq").getAsLong());
                return asc ? c : -c;
            }
        });
        return out;
    }

    /** An audit record as the app's ApplyRecordingInfo (without its steps). */
    private static JsonObject listRow(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        o.remove("attach");
        o.remove("seq");
        o.addProperty("attachContent", rec.get("attach").toString());
        JsonObject applicant = Store.get().get("user", Store.str(rec, "userOid"));
        o.add("createUser", applicant == null ? null : OaCoreRoutes.userInfo(applicant));
        o.add("sysDept", Store.get().get("dept", Store.str(rec, "deptOid")));
        return o;
    }

    // ---- details ----

    /** {flag, bean}: flag is false only for a user who has a current step of the record. */
    private static Object details(Request r) throws ApiError {
        JsonObject rec = record(r.str("oid"));
        String me = r.str("userOid");
        boolean flag = true;
        JsonArray details = new JsonArray();
        for (JsonObject d : steps(rec)) {
            flag &= !(status(d) == PENDING && Store.str(d, "userOid").equals(me));
            JsonObject o = d.deepCopy();
            o.remove("seq");
            JsonObject u = Store.get().get("user", Store.str(d, "userOid"));
            o.add("sysUser", u == null ? null : OaCoreRoutes.userInfo(u));
            o.add("sysDept", u == null ? null : Store.get().get("dept", Store.str(u, "deptOid")));
            JsonObject explain = Store.get().get("user", Store.str(d, "explainUserOid"));
            o.add("explainUser", explain == null ? null : OaCoreRoutes.userInfo(explain));
            details.add(o);
        }
        JsonObject bean = listRow(rec);
        bean.add("auditDetails", details);
        bean.addProperty("flag", flag);
        return Store.obj("flag", flag, "bean", bean);
    }

    private static Object currentApprovers(Request r) throws ApiError {
        List<String> oids = new ArrayList<String>();
        for (JsonObject d : current(record(r.str("oid")))) {
            oids.add(Store.str(d, "userOid"));
        }
        return users(oids);
    }

    // ---- actions on the current step ----

    private static Object approve(Request r) throws ApiError {
        JsonObject rec = record(r.str("oid"));
        JsonObject mine = myStep(rec, r.str("userOid"));
        int type = status(mine, "type");
        boolean pass = "1".equals(r.str("status"));
        JsonObject changes = Store.obj("status", pass ? PASSED : REJECTED, "auditOption", r.str("auditOption", ""),
                "updateTime", Store.now(), "isPush", r.str("isPush"));
        if (!pass) {
            close(rec, mine, changes, REJECTED);
            return Routes.withMsg("审批成功", "");
        }
        String leader = r.str("leader", "");
        if (rec.get("type").getAsInt() == 5 && type == 5) {
            changes.addProperty("carJson", carJson(r).toString());
        }
        int next = next(rec, type, leader, r.str("isRent"));
        List<String> approvers = next == END ? new ArrayList<String>() : approvers(rec, next, leader);
        if (next != END && approvers.isEmpty()) {
            throw new ApiError(next == 1 || next == 8 ? "请选择审批领导" : "未找到" + STEP_NAMES[next] + "审批人");
        }
        if (next == END) {
            close(rec, mine, changes, 2);
        } else {
            finishStep(rec, mine, changes);
            openStep(rec, next, approvers, null);
        }
        return Routes.withMsg("审批成功", "");
    }

    private static final String[] STEP_NAMES = {"", "公司领导", "部门", "人力资源部", "综合管理部", "车辆管理员", "印章归口部门", "用印处理", "中心主任"};

    /** {isRent 1|0, carInfo, carDriver}: a car and a driver in use are required unless the car is rented. */
    private static JsonObject carJson(Request r) throws ApiError {
        if (Store.isEmpty(r.str("isRent"))) {
            throw new ApiError("请选择是否租车");
        }
        if ("1".equals(r.str("isRent"))) {
            return Store.obj("isRent", 1);
        }
        JsonObject car = Store.get().get("car", r.str("carInfoOid"));
        JsonObject driver = Store.get().get("carDriver", r.str("carDriverOid"));
        if (car == null || driver == null) {
            throw new ApiError(car == null ? "请选择车辆" : "请选择司机");
        }
        return Store.obj("isRent", 0, "carInfo", car, "carDriver", driver);
    }

    /** The step after a passed one, or END. */
    private static int next(JsonObject rec, int step, String leader, String isRent) {
        JsonObject a = rec.getAsJsonObject("attach");
        switch (rec.get("type").getAsInt()) {
            case 3:
                int duration = a.get("duration").getAsInt();
                return step == 2 && duration > 1 ? 3 : step == 3 && duration > 2 ? 1 : END;
            case 4:
                boolean company = "1".equals(Store.str(a.getAsJsonObject("sealType"), "type"));
                if (step == 2) {
                    return !company ? 6 : "1".equals(Store.str(a, "isKeepRecord")) ? 7 : 1;
                }
                return step == 1 || step == 6 ? 7 : END;
            case 5:
                if (a.get("isLongDistance").getAsInt() == 1) {
                    return step == 2 ? 4 : step == 4 ? 5 : step == 5 ? 1 : END;
                }
                return step == 2 ? 5 : step == 5 && "1".equals(isRent) ? 8 : END;
            default: // notice, news
                return step == 2 && !leader.isEmpty() ? 1 : END;
        }
    }

    /** Delegates my current step to another user, who then holds it. */
    private static Object entrust(Request r) throws ApiError {
        JsonObject rec = record(r.str("oid"));
        JsonObject mine = myStep(rec, r.str("createBy"));
        String leader = r.require("leader");
        OaCoreRoutes.user(leader);
        if (leader.equals(r.str("createBy"))) {
            throw new ApiError("不能委托给自己");
        }
        Store.get().update(DETAIL, Store.str(mine, "oid"), Store.obj("status", ENTRUSTED,
                "auditOption", r.require("explainText"), "explainUserOid", leader, "updateTime", Store.now()));
        List<String> to = new ArrayList<String>();
        to.add(leader);
        openStep(rec, status(mine, "type"), to, Store.str(mine, "oid"));
        return Routes.withMsg("委托成功", "");
    }

    /** The earlier steps this record has passed, oldest first (codes as strings). */
    private static Object sendBackSteps(Request r) throws ApiError {
        JsonArray out = new JsonArray();
        for (Integer t : passedBefore(record(r.str("oid")), r.integer("type", 0))) {
            out.add(String.valueOf(t));
        }
        return out;
    }

    private static List<Integer> passedBefore(JsonObject rec, int current) {
        Set<Integer> types = new LinkedHashSet<Integer>();
        for (JsonObject d : steps(rec)) {
            if (status(d) == PASSED && status(d, "type") != current) {
                types.add(status(d, "type"));
            }
        }
        return new ArrayList<Integer>(types);
    }

    /** Sends the record back to an earlier step, to the user who passed it last. */
    private static Object sendBack(Request r) throws ApiError {
        JsonObject rec = record(r.str("oid"));
        JsonObject mine = myStep(rec, r.str("createBy"));
        int target = r.integer("type", 0);
        if (!passedBefore(rec, status(mine, "type")).contains(target)) {
            throw new ApiError("请选择回退环节");
        }
        String who = null;
        for (JsonObject d : steps(rec)) {
            if (status(d) == PASSED && status(d, "type") == target) {
                who = Store.str(d, "userOid");
            }
        }
        finishStep(rec, mine, Store.obj("status", SENT_BACK, "backType", target,
                "auditOption", r.require("explainText"), "updateTime", Store.now()));
        List<String> to = new ArrayList<String>();
        to.add(who);
        openStep(rec, target, to, null);
        return Routes.withMsg("回退成功", "");
    }

    /** Voids a record still under approval; its current steps are dropped. */
    private static Object cancel(Request r) throws ApiError {
        JsonObject rec = record(r.str("oid"));
        if (status(rec) != 1) {
            throw new ApiError("该申请已结束，不能作废");
        }
        for (JsonObject d : current(rec)) {
            Store.get().delete(DETAIL, Store.str(d, "oid"));
        }
        Store.get().update(RECORD, Store.str(rec, "oid"), Store.obj("status", 4));
        return Routes.withMsg("作废成功", "");
    }

    /** Gives the company leader step (type 1) to another company leader. */
    private static Object changeLeader(Request r) throws ApiError {
        JsonObject rec = record(r.str("oid"));
        String leader = r.require("leader");
        if (!holders("1", null, null).contains(leader)) {
            throw new ApiError("该用户不是公司领导");
        }
        List<JsonObject> current = current(rec);
        if (current.isEmpty() || status(current.get(0), "type") != 1) {
            throw new ApiError("当前不在公司领导审批环节");
        }
        for (JsonObject d : current) {
            Store.get().delete(DETAIL, Store.str(d, "oid"));
        }
        List<String> to = new ArrayList<String>();
        to.add(leader);
        openStep(rec, 1, to, null);
        return Routes.withMsg("修改成功", "");
    }

    // ---- steps ----

    private static JsonObject record(String oid) throws ApiError {
        JsonObject rec = Store.get().get(RECORD, oid);
        if (rec == null || OaCoreRoutes.deleted(rec)) {
            throw new ApiError("申请不存在");
        }
        return rec;
    }

    /** All steps of a record in the order they were opened. */
    private static List<JsonObject> steps(JsonObject rec) {
        List<JsonObject> out = Store.get().findAll(DETAIL, "auditRecordOid", Store.str(rec, "oid"));
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("seq").getAsLong(), b.get("seq").getAsLong());
            }
        });
        return out;
    }

    private static List<JsonObject> current(JsonObject rec) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject d : steps(rec)) {
            if (status(d) == PENDING) {
                out.add(d);
            }
        }
        return out;
    }

    /** The user's current step of a record under approval, else a refusal. */
    private static JsonObject myStep(JsonObject rec, String userOid) throws ApiError {
        if (status(rec) == 1) {
            for (JsonObject d : current(rec)) {
                if (Store.str(d, "userOid").equals(userOid)) {
                    return d;
                }
            }
        }
        throw new ApiError("该申请已处理或您不是当前审批人");
    }

    private static void openStep(JsonObject rec, int type, List<String> users, String entrustedFrom) {
        for (String u : users) {
            Store.get().insert(DETAIL, Store.obj("auditRecordOid", Store.str(rec, "oid"), "type", type, "userOid", u,
                    "status", PENDING, "explainAuditDetailOid", entrustedFrom, "createBy", Store.str(rec, "userOid"),
                    "createTime", Store.now(), "seq", Store.get().nextTimestamp(), "isDelete", "0", "backType", 0));
        }
    }

    /** Writes my decision and drops the step's other current rows. */
    private static void finishStep(JsonObject rec, JsonObject mine, JsonObject changes) {
        for (JsonObject d : current(rec)) {
            if (d != mine) {
                Store.get().delete(DETAIL, Store.str(d, "oid"));
            }
        }
        Store.get().update(DETAIL, Store.str(mine, "oid"), changes);
    }

    private static void close(JsonObject rec, JsonObject mine, JsonObject changes, int recordStatus) {
        finishStep(rec, mine, changes);
        Store.get().update(RECORD, Store.str(rec, "oid"), Store.obj("status", recordStatus));
    }

    /** Who handles a step: the picked leader for steps 1 and 8, else the permission holders. */
    private static List<String> approvers(JsonObject rec, int step, String leader) {
        List<String> out = new ArrayList<String>();
        if (step == 1 || step == 8) {
            if (leader != null && !leader.isEmpty() && Store.get().get("user", leader) != null) {
                out.add(leader);
            }
            return out;
        }
        JsonObject a = rec.getAsJsonObject("attach");
        switch (step) {
            case 2:
                return holders("2", Store.str(rec, "deptOid"), null);
            case 6:
                for (JsonObject p : Store.get().findAll("userPermission", "scope", Store.str(a, "sealTypeOid"))) {
                    if ("YinZhangGuiKouShenPi".equals(Store.str(p, "permission"))) {
                        out.add(Store.str(p, "userOid"));
                    }
                }
                return out;
            case 7:
                return holders("7", null, Store.str(a, "sealTypeOid"));
            default: // 3 HR -> 4, 4 综合管理部 -> 5, 5 vehicle manager -> 6
                return holders(String.valueOf(step + 1), null, null);
        }
    }

    /** Users holding an approver permission type (deptOid / flag1 must match the row's scope when given and set). */
    private static List<String> holders(String type, String deptOid, String flag1) {
        List<String> out = new ArrayList<String>();
        String flag = SysManageRoutes.APPROVERS[Integer.parseInt(type) - 1];
        for (JsonObject p : Store.get().findAll("userPermission", "permission", flag)) {
            String d = Store.str(p, "scope"), f = d;
            if ((deptOid == null || deptOid.equals(d)) && (flag1 == null || Store.isEmpty(f) || flag1.equals(f))
                    && !out.contains(Store.str(p, "userOid"))) {
                out.add(Store.str(p, "userOid"));
            }
        }
        return out;
    }

    private static JsonArray users(List<String> oids) {
        JsonArray out = new JsonArray();
        for (String oid : oids) {
            JsonObject u = Store.get().get("user", oid);
            if (u != null) {
                out.add(OaCoreRoutes.userInfo(u));
            }
        }
        return out;
    }

    private static int status(JsonObject row) {
        return status(row, "status");
    }

    private static int status(JsonObject row, String field) {
        String v = Store.str(row, field);
        return Store.isEmpty(v) ? 0 : (int) Double.parseDouble(v);
    }
}
