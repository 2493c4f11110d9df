// Stand-in for the app's servers (stubserver.StubServer): IM-side data and REST.
package stubserver;

import com.google.gson.JsonObject;

/**
 * IM side data and REST (port 9091). Tables:
 * - "imUser": UserVo rows {oid, loginName, nickName, gender, headImg, type, createTime}; an OA user
 *   points at its row through imUserId / imLoginName.
 * - "imMessage": one-to-one messages written by ImSocket: {oid = messageOid, messageOid, senderOid,
 *   receiverOid, msg, type, target, timestamp (server ms), clientTimestamp, delivered (false until
 *   the receiver acks 6/1), isRead (0/1)}. Undelivered rows are what getOffLineChat should serve.
 * The IM REST endpoints are in ImSdkRoutes (sync, groups list, upload, read receipts) and the
 * feature route files that use them.
 */
final class ImRoutes {
    private ImRoutes() {
    }

    static void register(Routes oa, Routes im) {
    }

    /** The IM identity of an OA user, created (imUser row + imUserId/imLoginName) if missing. */
    static JsonObject imUserFor(JsonObject user) {
        Store s = Store.get();
        JsonObject vo = s.get("imUser", Store.str(user, "imUserId"));
        if (vo == null) {
            vo = s.insert("imUser", Store.obj("loginName", Store.str(user, "account"),
                    "nickName", Store.str(user, "name"), "gender", user.has("sex") ? user.get("sex") : null,
                    "headImg", Store.str(user, "head"), "type", 0, "createTime", Store.now()));
            s.update("user", Store.str(user, "oid"), Store.obj("imUserId", Store.str(vo, "oid"),
                    "imLoginName", Store.str(vo, "loginName")));
        }
        return vo;
    }
}
