package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * The "Me" pages: profile edits and avatar, the permissions a user holds, password change, saved
 * chat messages, my audit log, help topics, feedback and the city list. Tables (seed-my.json):
 * - userPermission: {userOid, permission (a MyPermissionInfo flag name), item (optional: one row of
 *   that flag's list, e.g. a news channel {oid,title} for XinWen)};
 * - areaCustom: cities {oid, name}; a user's areaCode is a city oid;
 * - sysImCollection: CollectionInfo {createBy, sendOid, groupName, type, msg, target, flag1 = time saved};
 * - commonProblem: {type 1 help topic | 2 about us, title, content (HTML)};
 * - sysFeedBack: SysFeedbackInfo {createBy, title, content, isAnonymous 1|2, status 1 open | 2 replied |
 *   3 ignored, replyType (1 = reply shown to its author), replyContent, handleBy, handleTime};
 *   answered with createUser/handleUser joined.
 * The audit log is OaCoreRoutes' table operateHistory {createBy, title, type 1|2, createTime}.
 */
final class MyRoutes {
    private MyRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-my.json");
        seedFile("upload/seed/photo.png", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGMwTpsJAAICATNWh+JUAAAAAElFTkSuQmCC", 0);
        seedFile("upload/seed/voice.wav", "UklGRmQGAABXQVZFZm10IBAAAAABAAEAQB8AAIA+AAACABAAZGF0YUAGAAA=", 1600);
        seedFile("upload/seed/plan.txt", Base64.getEncoder().encodeToString("2024年工作计划\n".getBytes(Store.UTF8)), 0);
        oa.add("app/user/updateUserInfo", MyRoutes::updateUserInfo);
        oa.add("app/user/updatePwdByOldPwd", MyRoutes::updatePassword);
        oa.add("app/accountManagement/getPermission", MyRoutes::permissions);
        oa.add("app/areaCustom/getAreaCustomList", r -> Store.array(Store.get().table("areaCustom")));
        oa.add("app/sysImCollection/saveSysImCollection", MyRoutes::saveCollection);
        oa.add("app/sysImCollection/getPage", r -> Routes.page(OaCoreRoutes.newestFirst(
                Store.get().findAll("sysImCollection", "createBy", r.require("createBy")), "flag1"), r));
        oa.add("app/sysImCollection/deleteSysImCollection", MyRoutes::deleteCollection);
        oa.add("app/operateHistory/getPage", MyRoutes::auditPage);
        oa.add("app/commonProblem/getList", r -> Store.array(Store.get().findAll("commonProblem", "type", r.require("type"))));
        oa.add("app/sysFeedBack/saveFeedBack", MyRoutes::saveFeedback);
        oa.add("app/sysFeedBack/getPage", MyRoutes::feedbackPage);
    }

    /** A seed file served on :9093: base64 content followed by zeroBytes zero bytes. */
    private static void seedFile(String path, String base64, int zeroBytes) {
        try {
            byte[] head = Base64.getDecoder().decode(base64);
            File f = new File(Request.filesRoot(), path);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), Arrays.copyOf(head, head.length + zeroBytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- profile, password, permissions ----

    /**
     * JSON {oid, post, telephone, email, areaCode, areaName}: the non-empty fields are stored (the
     * city name is the areaCustom row's); multipart {oid, mainPhoto file}: the file becomes "head".
     */
    private static Object updateUserInfo(Request r) throws ApiError {
        JsonObject u = OaCoreRoutes.user(r.str("oid"));
        JsonObject changes = new JsonObject();
        for (String field : new String[]{"post", "telephone", "email"}) {
            if (!Store.isEmpty(r.str(field))) {
                changes.addProperty(field, r.str(field).trim());
            }
        }
        if (!Store.isEmpty(r.str("areaCode"))) {
            JsonObject city = Store.get().get("areaCustom", r.str("areaCode"));
            if (city == null) {
                throw new ApiError("城市不存在");
            }
            changes.addProperty("areaCode", Store.str(city, "oid"));
            changes.addProperty("areaName", Store.str(city, "name"));
        }
        Request.Upload photo = r.file("mainPhoto");
        if (photo != null) {
            changes.addProperty("head", photo.path);
        }
        return Routes.withMsg("修改成功", OaCoreRoutes.userInfo(Store.get().update("user", Store.str(u, "oid"), changes)));
    }

    /** form {userOid, oldPwd, newPwd}, both MD5 as the app sends them. */
    private static Object updatePassword(Request r) throws ApiError {
        JsonObject u = OaCoreRoutes.user(r.str("userOid"));
        if (!r.require("oldPwd").equalsIgnoreCase(Store.str(u, "password"))) {
            throw new ApiError("原密码错误");
        }
        Store.get().update("user", Store.str(u, "oid"), Store.obj("password", r.require("newPwd").toLowerCase()));
        return "";
    }

    /** MyPermissionInfo: flag 1 for each userPermission row of the user, each row's item in its flag's list. */
    private static Object permissions(Request r) throws ApiError {
        String me = Store.str(OaCoreRoutes.user(r.str("userOid")), "oid");
        JsonObject info = new JsonObject();
        for (String list : new String[]{"CanTingGuanLiYuanList", "YongYinShenPiList", "GongGaoList", "XinWenList",
                "YinZhangGuiKouShenPiList", "BuMenLingDaoShenPiList"}) {
            info.add(list, new JsonArray());
        }
        for (JsonObject row : Store.get().findAll("userPermission", "userOid", me)) {
            String flag = Store.str(row, "permission");
            info.addProperty(flag, 1);
            if (row.has("item") && info.has(flag + "List")) {
                info.getAsJsonArray(flag + "List").add(row.get("item"));
            }
        }
        return info;
    }

    // ---- saved chat messages ----

    private static Object saveCollection(Request r) throws ApiError {
        OaCoreRoutes.user(r.str("createBy"));
        JsonObject row = Store.obj("createBy", r.str("createBy"), "sendOid", r.str("sendOid"),
                "groupName", r.str("groupName", ""), "type", r.integer("type"), "msg", r.require("msg"),
                "target", r.str("target", ""), "flag1", Store.now(), "createTime", Store.now());
        Store.get().insert("sysImCollection", row);
        return Routes.withMsg("收藏成功", "");
    }

    private static Object deleteCollection(Request r) throws ApiError {
        JsonObject row = Store.get().get("sysImCollection", r.require("sysImCollectionOid"));
        if (row == null || !r.require("createBy").equals(Store.str(row, "createBy"))) {
            throw new ApiError("收藏不存在");
        }
        Store.get().delete("sysImCollection", Store.str(row, "oid"));
        return "";
    }

    // ---- audit log ----

    /**
     * JSON {createBy (empty = everyone), type "" | 1 | 2, createStartTime, createEndTime (dates,
     * inclusive), title (part of it), page, limit}: newest first, with createUser.
     */
    private static Object auditPage(Request r) {
        String by = r.str("createBy"), type = r.str("type"), title = r.str("title");
        String from = r.str("createStartTime"), to = r.str("createEndTime");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : OaCoreRoutes.newestFirst(Store.get().table("operateHistory"), "createTime")) {
            String time = Store.str(row, "createTime");
            if (OaCoreRoutes.deleted(row)
                    || !Store.isEmpty(by) && !by.equals(Store.str(row, "createBy"))
                    || !Store.isEmpty(type) && !type.equals(Store.str(row, "type"))
                    || !Store.isEmpty(title) && !String.valueOf(Store.str(row, "title")).contains(title.trim())
                    || !Store.isEmpty(from) && time.compareTo(from) < 0
                    || !Store.isEmpty(to) && time.substring(0, Math.min(to.length(), time.length())).compareTo(to) > 0) {
                continue;
            }
            rows.add(withUser(row, "createBy", "createUser"));
        }
        return Routes.page(rows, r);
    }

    /** A copy of row with the user named by field joined in as key (when there is one). */
    private static JsonObject withUser(JsonObject row, String field, String key) {
        JsonObject copy = row.deepCopy();
        JsonObject u = Store.get().get("user", Store.str(row, field));
        if (u != null) {
            copy.add(key, OaCoreRoutes.userInfo(u));
        }
        return copy;
    }

    // ---- feedback ----

    /** JSON {userOid, title, content, isAnonymous 1|2}: stored open (status 1), no reply. */
    private static Object saveFeedback(Request r) throws ApiError {
        String me = Store.str(OaCoreRoutes.user(r.str("userOid")), "oid");
        Store.get().insert("sysFeedBack", Store.obj("createBy", me, "title", r.require("title"),
                "content", r.require("content"), "isAnonymous", r.integer("isAnonymous", 2), "status", 1,
                "replyType", 0, "createTime", Store.now(), "isDelete", "0"));
        return Routes.withMsg("提交成功", "");
    }

    /** JSON {createBy, appStatus 1 open | 2 handled (replied or ignored), page, limit}: newest first. */
    private static Object feedbackPage(Request r) {
        String by = r.str("createBy");
        Integer appStatus = r.integer("appStatus");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : OaCoreRoutes.newestFirst(Store.get().table("sysFeedBack"), "createTime")) {
            boolean open = "1".equals(Store.str(row, "status"));
            if (OaCoreRoutes.deleted(row) || !Store.isEmpty(by) && !by.equals(Store.str(row, "createBy"))
                    || appStatus != null && (appStatus == 1) != open) {
                continue;
            }
            rows.add(withUser(withUser(row, "createBy", "createUser"), "handleBy", "handleUser"));
        }
        return Routes.page(rows, r);
    }
}
