// Stand-in for the app's servers (stubserver.StubServer): system management.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * System management: the admin gate and the user's own permission flags, accounts
 * (enable/disable, add, unlock, reset password), everyone's audit log, basic data (cities, meeting
 * regions and rooms, seal types and names, vehicles and drivers), users' feedback and who holds
 * which permission. Tables (seed-sysmanage.json):
 * - userPermission {userOid, permission = a MyPermissionInfo flag name, scope = "" or the channel,
 *   restaurant, seal type or department it is limited to}; NewsRoutes, ScheduleRoutes and
 *   RestaurantRoutes check their rights against it; ApplyRoutes reads the approver flags
 *   (APPROVERS), YinZhangGuiKouShenPi and DanJuChaXun from it;
 * - areaCustom {name} (CityInfo); sealType {title, type 1 company level | 2}; sealInfo {sealTypeOid,
 *   name}; car {licensePlateNumber, vehicleModel, status 1 in use | 0 stopped}; carDriver
 *   {driverName, driverLinkTel, status}; sysFeedBack {title, content, isAnonymous 1|2, status
 *   1 waiting | 2 replied | 3 ignored, replyType 1 (a reply the writer sees), replyContent, handleBy}.
 * Also writes user, imUser and meetingAddress (regions parentOid "", rooms parentOid = region oid;
 * MeetingRoutes lists them) and reads operateHistory (OaCoreRoutes saves it). The Me pages (MyRoutes)
 * use the same getPermission, city list, audit page and feedback page (with createBy: the writer's own).
 * Test helper: stub/userStatus?oid=&status=3 locks an account, as failed logins would.
 */
final class SysManageRoutes {
    /** The admin modules' flags by getAccountManagementJurisdiction type 1..6. */
    static final String[] MODULES = {"ZhangHuGuanLi", "QuanXianGuanLi", "ShenJiRiZhi", "JiChuShuJu", "LiuYanFanKui",
            "DiaoChaWenJuan"};
    /** app/permission/*ByPermission: flag by type 1..7 (2 is scoped by deptOid, 7 by flag1 = seal type). */
    static final String[] APPROVERS = {"GongSiLingDaoShenPi", "BuMenLingDaoShenPi", "ZhongXinZhuRenShenPi",
            "RenLiZiYuanBuShenPi", "ZongHeGuanLiBuShenPi", "CheLiangGuanLiShenPi", "YongYinShenPi"};
    private static final String NO_RIGHT = "您没有该权限";
    private static final Random RANDOM = new Random();

    private SysManageRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-sysmanage.json");
        oa.add("app/accountManagement/getPermission", SysManageRoutes::myPermissions);
        oa.add("app/accountManagement/getAccountManagementJurisdiction", r -> {
            String type = r.require("type");
            if (!holds(r.str("userOid"), module(type), "")) {
                throw new ApiError(NO_RIGHT);
            }
            return "";
        });
        // accounts
        oa.add("app/user/updateStatus", SysManageRoutes::enableDisable);
        oa.add("app/user/addUser", SysManageRoutes::addUser);
        oa.add("app/user/updateUnlock", r -> {
            JsonObject u = target(r.str("currentOid"), r.str("userOid"));
            if (!"3".equals(Store.str(u, "status"))) {
                throw new ApiError("该账号未被锁定");
            }
            Store.get().update("user", Store.str(u, "oid"), Store.obj("status", 1));
            return Routes.withMsg("解锁成功", "");
        });
        oa.add("app/user/updateRestPwd", r -> {
            JsonObject u = target(r.str("currentOid"), r.str("userOid"));
            String pwd = newPassword();
            Store.get().update("user", Store.str(u, "oid"), Store.obj("password", Store.md5(pwd)));
            return pwd;
        });
        oa.add("stub/userStatus", r -> Store.get().update("user", r.require("oid"), Store.obj("status", r.integer("status"))));
        oa.add("app/operateHistory/getPage", SysManageRoutes::auditPage);
        // basic data
        oa.add("app/areaCustom/getAreaCustomList", r -> Store.array(Store.get().table("areaCustom")));
        oa.add("app/areaCustom/saveOrUpdateAreaCustom", r -> save(r, "areaCustom", "oid", Store.obj("name", r.require("name"))));
        oa.add("app/areaCustom/deleteAreaCustom", r -> delete(r, "areaCustom", "oid"));
        oa.add("app/meeting/saveMeetingQuYu", r -> save(r, "meetingAddress", "oid",
                Store.obj("title", r.require("title"), "parentOid", "", "type", 2, "status", 1)));
        oa.add("app/meeting/saveMeetingAddress", r -> save(r, "meetingAddress", "oid",
                Store.obj("title", r.require("title"), "parentOid", region(r.str("parentOid")), "type", 1, "status", 1)));
        oa.add("app/meeting/deleteMeetingAddress", SysManageRoutes::deleteAddress);
        oa.add("app/sealInfo/getSealTypeList", r -> Store.array(Store.get().table("sealType")));
        oa.add("app/sealInfo/updateSealType", r -> save(r, "sealType", "sealTypeOid",
                Store.obj("title", r.require("title"), "type", r.str("type", "2"))));
        oa.add("app/sealInfo/deleteSealType", r -> {
            if (!Store.get().findAll("sealInfo", "sealTypeOid", r.str("sealTypeOid")).isEmpty()) {
                throw new ApiError("请先删除该类型下的印章");
            }
            return delete(r, "sealType", "sealTypeOid");
        });
        oa.add("app/sealInfo/getSealInfoList", r -> Store.array(Store.get().findAll("sealInfo", "sealTypeOid",
                r.require("sealTypeOid"))));
        oa.add("app/sealInfo/updateSealInfo", r -> {
            if (Store.get().get("sealType", r.str("sealTypeOid")) == null) {
                throw new ApiError("印章类型不存在");
            }
            return save(r, "sealInfo", "sealInfoOid", Store.obj("sealTypeOid", r.str("sealTypeOid"), "name", r.require("title")));
        });
        oa.add("app/sealInfo/deleteSealInfo", r -> delete(r, "sealInfo", "sealInfoOid"));
        oa.add("app/index/getCar", r -> Store.array(Store.get().findAll("car", "status", r.str("status", "1"))));
        oa.add("app/index/getCarDriver", r -> Store.array(Store.get().findAll("carDriver", "status", r.str("status", "1"))));
        oa.add("app/index/saveOrUpdateCar", r -> save(r, "car", "oid", Store.obj("licensePlateNumber",
                r.require("licensePlateNumber"), "vehicleModel", r.require("vehicleModel"))));
        oa.add("app/index/saveOrUpdateCarDriver", r -> save(r, "carDriver", "oid", Store.obj("driverName",
                r.require("driverName"), "driverLinkTel", r.require("driverLinkTel"))));
        oa.add("app/index/updateCarOrDriverStatus", r -> {
            String table = "2".equals(r.str("type")) ? "carDriver" : "car";
            JsonObject row = row(table, r.str("oid"));
            int status = "1".equals(Store.str(row, "status")) ? 0 : 1;
            Store.get().update(table, Store.str(row, "oid"), Store.obj("status", status));
            return Routes.withMsg(status == 1 ? "启用成功" : "停用成功", "");
        });
        oa.add("app/index/delCarOrDriver", r -> delete(r, "2".equals(r.str("type")) ? "carDriver" : "car", "oid"));
        // feedback
        oa.add("app/sysFeedBack/getPage", SysManageRoutes::feedbackPage);
        oa.add("app/sysFeedBack/updateFeedBackStatus", r -> handle(r, Store.obj("status", 3)));
        oa.add("app/sysFeedBack/updateFeedBackReply", r -> handle(r, Store.obj("status", 2, "replyType", 1,
                "replyContent", r.require("replyContent"))));
        // who holds a permission
        holders(oa, "app/news", "NewsPermission", "XinWen", "newsChannelOid", "newsInfoPermissionOid");
        holders(oa, "app/notice", "NoticePermission", "GongGao", "noticeChannelOid", "noticeInfoPermissionOid");
        holders(oa, "app/schedule", "SchedulePermission", "LingDaoRiCheng", null, "schedulePermissionOid");
        holders(oa, "app/restaurant", "RestaurantPermission", "CanTingGuanLiYuan", "restaurantInfoOid", "restaurantPermissionOid");
        holders(oa, "app/auditRecord", "AuditPermission", "DanJuChaXun", null, "auditPermissionOid");
        holders(oa, "app/sealInfo", "SealPermission", "YinZhangGuiKouShenPi", "sealTypeOid", "sealPermissionOid");
        holders(oa, "app/accountManagement", "AccountManagementPermission", null, null, "accountManagementOid");
        holders(oa, "app/permission", "Permission", null, null, "permissionOid");
    }

    // ---- permissions ----

    static boolean holds(String userOid, String permission, String scope) {
        for (JsonObject row : Store.get().findAll("userPermission", "userOid", userOid)) {
            if (Store.str(row, "permission").equals(permission) && scope.equals(scopeOf(row))) {
                return true;
            }
        }
        return false;
    }

    private static String scopeOf(JsonObject row) {
        String scope = Store.str(row, "scope");
        return scope == null ? "" : scope;
    }

    private static String module(String type) throws ApiError {
        int t = Integer.parseInt(type);
        if (t < 1 || t > MODULES.length) {
            throw new ApiError("权限类型错误");
        }
        return MODULES[t - 1];
    }

    /**
     * MyPermissionInfo: each held flag 1; the channel, restaurant, seal type or department a row is
     * scoped to in its flag's list.
     */
    private static Object myPermissions(Request r) throws ApiError {
        String me = Store.str(OaCoreRoutes.user(r.str("userOid")), "oid");
        JsonObject info = new JsonObject();
        for (String list : new String[]{"CanTingGuanLiYuanList", "YongYinShenPiList", "GongGaoList", "XinWenList",
                "YinZhangGuiKouShenPiList", "BuMenLingDaoShenPiList"}) {
            info.add(list, new JsonArray());
        }
        for (JsonObject row : Store.get().findAll("userPermission", "userOid", me)) {
            String flag = Store.str(row, "permission");
            info.addProperty(flag, 1);
            String table = flag.startsWith("BuMen") ? "dept" : flag.startsWith("Y") ? "sealType"
                    : flag.startsWith("CanTing") ? "restaurantInfo" : flag.equals("XinWen") ? "newsChannel"
                    : flag.equals("GongGao") ? "noticeChannel" : null;
            JsonElement entry = table == null ? null : Store.get().get(table, Store.str(row, "scope"));
            if (entry != null && info.has(flag + "List")) {
                info.getAsJsonArray(flag + "List").add(entry);
            }
        }
        return info;
    }

    /**
     * PREFIX/getUserByX, addUserByX, deleteUserByX on userPermission. The flag is fixed, or for
     * accountManagement the module of "type", or for permission the approver of "type". The scope
     * is the given parameter, deptOid (type 2) or flag1 (type 7).
     */
    private static void holders(Routes oa, String prefix, String name, final String flag, final String scopeParam,
                                final String deleteParam) {
        oa.add(prefix + "/getUserBy" + name, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject row : Store.get().table("userPermission")) {
                JsonObject u = Store.get().get("user", Store.str(row, "userOid"));
                if (u != null && Store.str(row, "permission").equals(flag(r, flag))
                        && scope(r, scopeParam).equals(scopeOf(row))) {
                    out.add(Store.obj("oid", Store.str(row, "oid"), "user", OaCoreRoutes.userInfo(u)));
                }
            }
            return out;
        });
        oa.add(prefix + "/addUserBy" + name, r -> {
            String permission = flag(r, flag);
            String scope = scope(r, scopeParam);
            for (String oid : r.require("userOids").split(",")) {
                OaCoreRoutes.user(oid);
                if (!holds(oid, permission, scope)) {
                    Store.get().insert("userPermission", Store.obj("userOid", oid, "permission", permission, "scope", scope,
                            "createBy", r.str("currentOid"), "createTime", Store.now()));
                }
            }
            return Routes.withMsg("添加成功", "");
        });
        oa.add(prefix + "/deleteUserBy" + name, r -> {
            if (!Store.get().delete("userPermission", r.require(deleteParam))) {
                throw new ApiError("权限记录不存在");
            }
            return Routes.withMsg("删除成功", "");
        });
    }

    private static String flag(Request r, String fixed) throws ApiError {
        if (fixed != null) {
            return fixed;
        }
        if (r.path.startsWith("app/accountManagement")) {
            return module(r.require("type"));
        }
        int t = Integer.parseInt(r.require("type"));
        if (t < 1 || t > APPROVERS.length) {
            throw new ApiError("权限类型错误");
        }
        return APPROVERS[t - 1];
    }

    private static String scope(Request r, String param) {
        if (param != null) {
            return r.str(param, "");
        }
        if (!r.path.startsWith("app/permission")) {
            return "";
        }
        String type = r.str("type");
        return "2".equals(type) ? r.str("deptOid", "") : "7".equals(type) ? r.str("flag1", "") : "";
    }

    // ---- accounts ----

    /** The user an account manager (currentOid) acts on. */
    private static JsonObject target(String currentOid, String userOid) throws ApiError {
        if (!holds(currentOid, MODULES[0], "")) {
            throw new ApiError(NO_RIGHT);
        }
        return OaCoreRoutes.user(userOid);
    }

    /** Switches isAble Y <-> N (status 1 normal <-> 2 disabled); answers the UserInfo. */
    private static Object enableDisable(Request r) throws ApiError {
        JsonObject u = target(r.str("currentOid"), r.str("userOid"));
        boolean able = !"Y".equals(Store.str(u, "isAble"));
        return OaCoreRoutes.userInfo(Store.get().update("user", Store.str(u, "oid"),
                Store.obj("isAble", able ? "Y" : "N", "status", able ? 1 : 2)));
    }

    /** AddAccountParams; answers the generated password. The user gets an IM account too. */
    private static Object addUser(Request r) throws ApiError {
        if (!holds(r.str("currentOid"), MODULES[0], "")) {
            throw new ApiError(NO_RIGHT);
        }
        String account = r.require("account").trim();
        String phone = r.str("phone", "").trim();
        for (JsonObject u : Store.get().table("user")) {
            if (account.equalsIgnoreCase(Store.str(u, "account"))) {
                throw new ApiError("账号已存在");
            }
            if (!phone.isEmpty() && phone.equals(Store.str(u, "phone"))) {
                throw new ApiError("该手机号已被绑定");
            }
        }
        if (Store.get().get("dept", r.require("deptOid")) == null) {
            throw new ApiError("部门不存在");
        }
        JsonObject city = Store.get().get("areaCustom", r.str("areaCode"));
        String pwd = newPassword();
        String oid = Store.newOid();
        String imOid = "im-" + oid;
        Store.get().insert("user", Store.obj("oid", oid, "account", account, "password", Store.md5(pwd),
                "name", r.require("name"), "sex", r.integer("sex", 1), "head", "", "phone", phone, "telPhone", "",
                "email", "", "post", "", "city", "", "areaCode", city == null ? "" : Store.str(city, "oid"),
                "areaName", city == null ? "" : Store.str(city, "name"), "deptOid", r.str("deptOid"), "status", 1,
                "isAble", "Y", "imUserId", imOid, "imLoginName", account, "createTime", Store.now(), "androidToken", ""));
        Store.get().insert("imUser", Store.obj("oid", imOid, "loginName", account, "nickName", r.str("name"),
                "gender", r.integer("sex", 1), "headImg", "", "type", 0, "createTime", Store.now()));
        return pwd;
    }

    /** Eight characters with upper case, lower case and digits. */
    private static String newPassword() {
        return "Oa" + String.format("%06d", RANDOM.nextInt(1000000));
    }

    /** MyAuditListParams: createBy (empty = everyone), type, createStartTime/createEndTime (days), title. */
    private static Object auditPage(Request r) {
        String by = r.str("createBy", "");
        String type = r.str("type", "");
        String from = r.str("createStartTime", "");
        String to = r.str("createEndTime", "");
        String title = r.str("title", "");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject h : OaCoreRoutes.newestFirst(Store.get().table("operateHistory"), "createTime")) {
            String time = Store.str(h, "createTime");
            if (OaCoreRoutes.deleted(h) || (!by.isEmpty() && !by.equals(Store.str(h, "createBy")))
                    || (!type.isEmpty() && !type.equals(Store.str(h, "type")))
                    || (!from.isEmpty() && time.compareTo(from) < 0)
                    || (!to.isEmpty() && time.substring(0, Math.min(to.length(), time.length())).compareTo(to) > 0)
                    || !String.valueOf(Store.str(h, "title")).contains(title)) {
                continue;
            }
            JsonObject row = h.deepCopy();
            JsonObject u = Store.get().get("user", Store.str(h, "createBy"));
            row.add("createUser", u == null ? new JsonObject() : OaCoreRoutes.userInfo(u));
            rows.add(row);
        }
        return Routes.page(rows, r);
    }

    // ---- basic data ----

    private static JsonObject row(String table, String oid) throws ApiError {
        JsonObject row = Store.get().get(table, oid);
        if (row == null) {
            throw new ApiError("数据不存在");
        }
        return row;
    }

    /** Adds the fields as a new row, or with the key parameter changes that row. */
    private static Object save(Request r, String table, String key, JsonObject fields) throws ApiError {
        String oid = r.str(key);
        if (Store.isEmpty(oid)) {
            fields.addProperty("createBy", r.str("createBy", r.str("currentOid", r.str("userOid"))));
            fields.addProperty("createTime", Store.now());
            if (table.startsWith("car")) {
                fields.addProperty("status", 1);
                fields.addProperty("isDelete", "0");
            }
            Store.get().insert(table, fields);
            return Routes.withMsg("添加成功", "");
        }
        Store.get().update(table, Store.str(row(table, oid), "oid"), fields);
        return Routes.withMsg("修改成功", "");
    }

    private static Object delete(Request r, String table, String key) throws ApiError {
        Store.get().delete(table, Store.str(row(table, r.require(key)), "oid"));
        return Routes.withMsg("删除成功", "");
    }

    private static String region(String oid) throws ApiError {
        JsonObject region = Store.get().get("meetingAddress", oid);
        if (region == null || !Store.isEmpty(Store.str(region, "parentOid"))) {
            throw new ApiError("请选择会议室所属区域");
        }
        return oid;
    }

    /** A room, or a region without rooms. */
    private static Object deleteAddress(Request r) throws ApiError {
        JsonObject a = row("meetingAddress", r.require("oid"));
        if (Store.isEmpty(Store.str(a, "parentOid"))
                && !Store.get().findAll("meetingAddress", "parentOid", Store.str(a, "oid")).isEmpty()) {
            throw new ApiError("请先删除该区域下的会议室");
        }
        return delete(r, "meetingAddress", "oid");
    }

    // ---- feedback ----

    /** SysFeedbackParams: createBy (the writer's own), appStatus 1 waiting | 2 handled (replied or ignored). */
    private static Object feedbackPage(Request r) {
        String by = r.str("createBy", "");
        Integer app = r.integer("appStatus");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : OaCoreRoutes.newestFirst(Store.get().table("sysFeedBack"), "createTime")) {
            boolean waiting = "1".equals(Store.str(f, "status"));
            if (OaCoreRoutes.deleted(f) || (!by.isEmpty() && !by.equals(Store.str(f, "createBy")))
                    || (app != null && app > 0 && waiting != (app == 1))) {
                continue;
            }
            JsonObject row = f.deepCopy();
            for (String who : new String[]{"create", "handle"}) {
                JsonObject u = Store.get().get("user", Store.str(f, who + "By"));
                if (u != null) {
                    row.add(who + "User", OaCoreRoutes.userInfo(u));
                }
            }
            rows.add(row);
        }
        return Routes.page(rows, r);
    }

    /** Replies to or ignores a waiting feedback as the feedback manager userOid. */
    private static Object handle(Request r, JsonObject changes) throws ApiError {
        if (!holds(r.str("userOid"), MODULES[4], "")) {
            throw new ApiError(NO_RIGHT);
        }
        JsonObject f = row("sysFeedBack", r.require("sysFeedBackOid"));
        if (!"1".equals(Store.str(f, "status"))) {
            throw new ApiError("该留言已处理");
        }
        changes.addProperty("handleBy", r.str("userOid"));
        changes.addProperty("handleTime", Store.now());
        Store.get().update("sysFeedBack", Store.str(f, "oid"), changes);
        return Routes.withMsg(changes.has("replyContent") ? "回复成功" : "已忽略", "");
    }
}
