// Stand-in for the app's servers (stubserver.StubServer): OA core (start-up, login, dictionary, org tree, audit log, uploads).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * OA core: start-up, login and device binding, SMS codes, dictionary, org tree, audit log, home
 * page, uploads and the notice/news detail page. Tables: user, dept, dic, smsCode, operateHistory,
 * file, notice, news (read), contact (read).
 *
 * Login contract (the client decides from the returned UserInfo):
 * - empty "phone": the phone must be bound first (getCode type 1 + bindingLinkTel);
 * - "androidToken" different from the sent currentToken: new device, verify it (getCode type 2 +
 *   verificationEquipment). A user with a phone and no stored token adopts the token at login.
 * bindingLinkTel and verificationEquipment store the device token as the user's androidToken, which
 * checkLogin then compares.
 */
final class OaCoreRoutes {
    static final String LOGIN_FAILED = "用户名或密码错误";
    static final String NO_USER = "用户不存在";
    private static final long CODE_TTL_MS = 10 * 60 * 1000L;
    private static final Random RANDOM = new Random();

    private OaCoreRoutes() {
    }

    static void register(Routes oa, Routes im) {
        oa.add("app/user/userLogin", OaCoreRoutes::userLogin);
        oa.add("app/user/checkLogin", OaCoreRoutes::checkLogin);
        oa.add("app/user/getCode", OaCoreRoutes::getCode);
        oa.add("app/user/forgetPwd", OaCoreRoutes::forgetPwd);
        oa.add("app/user/bindingLinkTel", OaCoreRoutes::bindingLinkTel);
        oa.add("app/user/verificationEquipment", OaCoreRoutes::verificationEquipment);
        oa.add("app/user/getImInfo", OaCoreRoutes::getImInfo);
        oa.add("app/user/getUserInfo", OaCoreRoutes::getUserInfo);
        oa.add("app/dic/getDic", r -> Store.array(Store.get().table("dic")));
        oa.add("app/common/getDicByParentCode", OaCoreRoutes::getDicByParentCode);
        oa.add("app/dept/getList", OaCoreRoutes::deptList);
        oa.add("app/operateHistory/saveOperateHistory", OaCoreRoutes::saveOperateHistory);
        oa.add("app/index/getIndex", OaCoreRoutes::getIndex);
        oa.addRaw("common/uploadFile", OaCoreRoutes::uploadFile);
        oa.addRaw("common/uploadFile3", OaCoreRoutes::uploadFile);
        oa.addRaw("app/detail", OaCoreRoutes::detail);
    }

    // ---- helpers other route files use ----

    /** The stored user, or refusal "用户不存在". */
    static JsonObject user(String oid) throws ApiError {
        JsonObject u = Store.get().get("user", oid);
        if (u == null) {
            throw new ApiError(NO_USER);
        }
        return u;
    }

    /** A user row as the app's UserInfo: a copy without the password, with deptName filled in. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        JsonObject dept = Store.get().get("dept", Store.str(user, "deptOid"));
        if (dept != null) {
            u.addProperty("deptName", Store.str(dept, "deptName"));
        }
        if (!u.has("isContact")) {
            u.addProperty("isContact", 2);
        }
        return u;
    }

    static boolean deleted(JsonObject row) {
        String d = Store.str(row, "isDelete");
        return "1".equals(d) || "Y".equalsIgnoreCase(d) || "true".equals(d);
    }

    /** Newest first by the given "yyyy-MM-dd HH:mm:ss" field. */
    static List<JsonObject> newestFirst(List<JsonObject> rows, final String field) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(Store.str(b, field)).compareTo(String.valueOf(Store.str(a, field)));
            }
        });
        return out;
    }

    // ---- login, device, codes ----

    private static Object userLogin(Request r) throws ApiError {
        String account = r.str("account", "").trim();
        JsonObject u = null;
        for (JsonObject row : Store.get().table("user")) {
            if (account.equalsIgnoreCase(Store.str(row, "account")) || account.equals(Store.str(row, "phone"))) {
                u = row;
                break;
            }
        }
        if (u == null || !r.str("password", "").equalsIgnoreCase(Store.str(u, "password"))) {
            throw new ApiError(LOGIN_FAILED);
        }
        checkStatus(u);
        String token = r.str("currentToken");
        if (!Store.isEmpty(Store.str(u, "phone")) && Store.isEmpty(Store.str(u, "androidToken")) && !Store.isEmpty(token)) {
            Store.get().update("user", Store.str(u, "oid"), Store.obj("androidToken", token));
        }
        return userInfo(u);
    }

    private static void checkStatus(JsonObject u) throws ApiError {
        String status = Store.str(u, "status");
        if ("2".equals(status)) {
            throw new ApiError("账号已停用");
        }
        if ("3".equals(status)) {
            throw new ApiError("账号已锁定");
        }
    }

    /** Result 1 only when the user exists and the token is its stored device token. */
    private static Object checkLogin(Request r) throws ApiError {
        JsonObject u = user(r.str("currentOid"));
        String token = r.str("currentToken");
        if (Store.isEmpty(token) || !token.equals(Store.str(u, "androidToken"))) {
            throw new ApiError("设备验证失败，请重新登录");
        }
        checkStatus(u);
        return new JsonObject();
    }

    /**
     * A stand-in SMS gateway: a 6-digit code per phone, printed and answered in msg (obj stays empty;
     * codes are checked here only).
     * type 1 = a phone to bind (must be free), type 2 = a bound phone (forgot password, new device,
     * the change-phone screen's first step through verificationEquipment).
     */
    private static Object getCode(Request r) throws ApiError {
        String tel = r.require("linkTel");
        if (!tel.matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号");
        }
        JsonObject owner = Store.get().find("user", "phone", tel);
        int type = r.integer("type", 1);
        if (type == 1 && owner != null) {
            throw new ApiError("该手机号已被绑定");
        }
        if (type == 2 && owner == null) {
            throw new ApiError("该手机号未绑定账号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.get().insert("smsCode", Store.obj("linkTel", tel, "code", code, "type", type,
                "imei", r.str("imei"), "createTime", Store.now(), "time", System.currentTimeMillis(), "used", false));
        StubServer.log("SMS to " + tel + ": " + code);
        return Routes.withMsg("验证码已发送：" + code, "");
    }

    /** Checks the newest unused code sent to the phone and uses it up. */
    static void checkCode(String tel, String code) throws ApiError {
        JsonObject last = null;
        for (JsonObject row : Store.get().findAll("smsCode", "linkTel", tel)) {
            if (!"true".equals(Store.str(row, "used"))) {
                last = row;
            }
        }
        if (last == null || code == null || !code.trim().equals(Store.str(last, "code"))) {
            throw new ApiError("验证码错误");
        }
        if (System.currentTimeMillis() - last.get("time").getAsLong() > CODE_TTL_MS) {
            throw new ApiError("验证码已过期");
        }
        Store.get().update("smsCode", Store.str(last, "oid"), Store.obj("used", true));
    }

    private static Object forgetPwd(Request r) throws ApiError {
        String tel = r.require("linkTel");
        String pwd = r.require("password");
        JsonObject u = Store.get().find("user", "phone", tel);
        if (u == null) {
            throw new ApiError("该手机号未绑定账号");
        }
        checkCode(tel, r.str("code"));
        return userInfo(Store.get().update("user", Store.str(u, "oid"), Store.obj("password", pwd.toLowerCase())));
    }

    private static Object bindingLinkTel(Request r) throws ApiError {
        JsonObject u = user(r.str("oid"));
        String tel = r.require("linkTel");
        JsonObject owner = Store.get().find("user", "phone", tel);
        if (owner != null && owner != u) {
            throw new ApiError("该手机号已被绑定");
        }
        checkCode(tel, r.str("code"));
        JsonObject changes = Store.obj("phone", tel);
        if (!Store.isEmpty(r.str("currentToken"))) {
            changes.addProperty("androidToken", r.str("currentToken"));
        }
        return userInfo(Store.get().update("user", Store.str(u, "oid"), changes));
    }

    private static Object verificationEquipment(Request r) throws ApiError {
        String tel = r.require("linkTel");
        JsonObject u = Store.isEmpty(r.str("oid")) ? Store.get().find("user", "phone", tel) : user(r.str("oid"));
        if (u == null || !tel.equals(Store.str(u, "phone"))) {
            throw new ApiError("手机号与账号不符");
        }
        checkCode(tel, r.str("code"));
        return userInfo(Store.get().update("user", Store.str(u, "oid"), Store.obj("androidToken", r.require("token"))));
    }

    private static Object getImInfo(Request r) throws ApiError {
        JsonObject u = user(r.str("userOid"));
        return Store.obj("oid", Store.str(u, "imUserId"), "imUserId", Store.str(u, "imUserId"),
                "imLoginName", Store.str(u, "imLoginName"), "sysUserOid", Store.str(u, "oid"));
    }

    /** UserInfo of "oid"; isContact says whether it is in currentUserOid's table "contact" rows. */
    private static Object getUserInfo(Request r) throws ApiError {
        JsonObject u = userInfo(user(r.str("oid")));
        String me = r.str("currentUserOid");
        if (me != null) {
            boolean contact = false;
            for (JsonObject c : Store.get().findAll("contact", "userOid", me)) {
                contact |= Store.str(u, "oid").equals(Store.str(c, "contactUserOid"));
            }
            u.addProperty("isContact", contact ? 1 : 2);
        }
        return u;
    }

    // ---- dictionary, org tree, audit log ----

    /** The children of one dictionary parent code. */
    private static Object getDicByParentCode(Request r) throws ApiError {
        String code = r.require("parentCode");
        JsonObject parent = Store.get().find("dic", "itemCode", code);
        JsonElement children = parent == null ? null : parent.get("sysDicChildList");
        return children != null && children.isJsonArray() ? children : new JsonArray();
    }

    /** All departments in sortNum order, each with sysUserList = its users as UserInfo. */
    static Object deptList(Request r) {
        List<JsonObject> depts = new ArrayList<JsonObject>();
        for (JsonObject d : Store.get().table("dept")) {
            if (deleted(d)) {
                continue;
            }
            JsonObject copy = d.deepCopy();
            JsonArray users = new JsonArray();
            for (JsonObject u : Store.get().findAll("user", "deptOid", Store.str(d, "oid"))) {
                users.add(userInfo(u));
            }
            copy.add("sysUserList", users);
            depts.add(copy);
        }
        Collections.sort(depts, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return sortNum(a) - sortNum(b);
            }
        });
        return Store.array(depts);
    }

    private static int sortNum(JsonObject d) {
        JsonElement e = d.get("sortNum");
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsInt();
    }

    /** Stores {createBy,title,type} with createTime; AuditLogInfo readers join createUser. */
    private static Object saveOperateHistory(Request r) {
        JsonObject row = r.json().deepCopy();
        row.addProperty("createTime", Store.now());
        row.addProperty("isDelete", "0");
        Store.get().insert("operateHistory", row);
        return new JsonObject();
    }

    // ---- home page ----

    /**
     * HomeInfo. Counts read other features' tables (keep these fields or change them here):
     * auditCount = "auditDetail" rows with userOid = me and status 1 (待审批);
     * scheduleCount = "schedule" rows created by me whose startTime is still ahead;
     * meetingInfoCount = "meeting" rows created by me or whose "userOids" (comma list) names me.
     * newsList rows carry compliment 1 when I like them (MainRoutes.newsFor).
     */
    private static Object getIndex(Request r) throws ApiError {
        String me = user(r.str("userOid")).get("oid").getAsString();
        Store s = Store.get();
        int audit = 0;
        for (JsonObject d : s.findAll("auditDetail", "userOid", me)) {
            audit += "1".equals(Store.str(d, "status")) ? 1 : 0;
        }
        int schedule = 0;
        String now = Store.now();
        for (JsonObject d : s.findAll("schedule", "createBy", me)) {
            schedule += !deleted(d) && now.compareTo(String.valueOf(Store.str(d, "startTime"))) <= 0 ? 1 : 0;
        }
        int meeting = 0;
        for (JsonObject m : s.table("meeting")) {
            boolean mine = me.equals(Store.str(m, "createBy"))
                    || ("," + Store.str(m, "userOids") + ",").contains("," + me + ",");
            meeting += mine && !deleted(m) ? 1 : 0;
        }
        List<JsonObject> headlines = new ArrayList<JsonObject>();
        List<JsonObject> news = new ArrayList<JsonObject>();
        for (JsonObject n : newestFirst(published("news"), "createTime")) {
            if (("Y".equals(Store.str(n, "isTop")) || "1".equals(Store.str(n, "isTop"))) && headlines.size() < 5) {
                headlines.add(n);
            }
            if (news.size() < 10) {
                news.add(MainRoutes.newsFor(n, me));
            }
        }
        List<JsonObject> notices = newestFirst(published("notice"), "createTime");
        JsonObject home = new JsonObject();
        home.add("headlinesList", Store.array(headlines));
        home.add("newsList", Store.array(news));
        home.add("noticeList", Store.array(notices.subList(0, Math.min(5, notices.size()))));
        home.addProperty("scheduleCount", schedule);
        home.addProperty("meetingInfoCount", meeting);
        home.addProperty("auditCount", audit);
        return home;
    }

    /** Rows with status 1 (published) and not deleted. */
    static List<JsonObject> published(String table) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : Store.get().table(table)) {
            if ("1".equals(Store.str(row, "status")) && !deleted(row)) {
                out.add(row);
            }
        }
        return out;
    }

    // ---- upload and detail page ----

    /** Multipart part "file" (or the first file) -> {"src": path served on the files port}. */
    private static Object uploadFile(Request r) throws ApiError {
        Request.Upload f = r.file("file");
        if (f == null && !r.files().isEmpty()) {
            f = r.files().get(0);
        }
        if (f == null) {
            throw new ApiError("没有上传文件");
        }
        Store.get().insert("file", Store.obj("src", f.path, "fileName", f.fileName, "size", f.size,
                "createBy", r.str("currentOid", r.str("userOid")), "createTime", Store.now()));
        return Store.obj("src", f.path);
    }

    /** app/detail?oid=&type=1 (notice) | 2 (news)&userOid= : an HTML page; counts a read. */
    private static Object detail(Request r) {
        String table = "2".equals(r.str("type")) ? "news" : "notice";
        JsonObject row = Store.get().get(table, r.str("oid"));
        if (row == null || deleted(row)) {
            return "<html><head><meta charset=\"utf-8\"><title>找不到网页</title></head><body>找不到网页</body></html>";
        }
        int reads = row.has("readCount") ? row.get("readCount").getAsInt() : 0;
        Store.get().update(table, Store.str(row, "oid"), Store.obj("readCount", reads + 1));
        String title = esc(Store.str(row, "title"));
        String meta = esc(Store.str(row, "publisher") == null ? "" : Store.str(row, "publisher")) + " "
                + esc(Store.str(row, "createTime"));
        String content = Store.str(row, "content");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title></head><body>"
                + "<h2 id=\"title\">" + title + "</h2><p id=\"meta\">" + meta + "</p>"
                + "<div id=\"content\">" + (content == null ? "" : content) + "</div></body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
