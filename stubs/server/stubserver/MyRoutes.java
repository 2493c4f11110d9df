// Stand-in for the app's servers (stubserver.StubServer): the "Me" pages.
package stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

/**
 * The "Me" pages: profile edits and avatar, password change, saved chat messages, help topics and
 * writing feedback. Tables (seed-my.json):
 * - sysImCollection: CollectionInfo {createBy, sendOid, groupName, type, msg, target, flag1 = time saved};
 * - commonProblem: {type 1 help topic | 2 about us, title, content (HTML)}.
 * Writes sysFeedBack and reads areaCustom (a user's areaCode is a city oid), both SysManageRoutes'
 * tables; the permissions a user holds, the city list, my audit log and my feedback with its reply
 * are SysManageRoutes' endpoints (getPermission, getAreaCustomList, operateHistory/getPage and
 * sysFeedBack/getPage with createBy).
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
        oa.add("app/sysImCollection/saveSysImCollection", MyRoutes::saveCollection);
        oa.add("app/sysImCollection/getPage", r -> Routes.page(OaCoreRoutes.newestFirst(
                Store.get().findAll("sysImCollection", "createBy", r.require("createBy")), "flag1"), r));
        oa.add("app/sysImCollection/deleteSysImCollection", MyRoutes::deleteCollection);
        oa.add("app/commonProblem/getList", r -> Store.array(Store.get().findAll("commonProblem", "type", r.require("type"))));
        oa.add("app/sysFeedBack/saveFeedBack", MyRoutes::saveFeedback);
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

    // ---- feedback ----

    /** JSON {userOid, title, content, isAnonymous 1|2}: stored open (status 1), no reply. */
    private static Object saveFeedback(Request r) throws ApiError {
        String me = Store.str(OaCoreRoutes.user(r.str("userOid")), "oid");
        Store.get().insert("sysFeedBack", Store.obj("createBy", me, "title", r.require("title"),
                "content", r.require("content"), "isAnonymous", r.integer("isAnonymous", 2), "status", 1,
                "replyType", 0, "createTime", Store.now(), "isDelete", "0"));
        return Routes.withMsg("提交成功", "");
    }
}
