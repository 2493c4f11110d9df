// Stand-in for the app's servers (stubserver.StubServer): contacts and groups.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts and groups: frequent contacts on the OA side, and the IM group endpoints the
 * group list, group creation and the group-member picker call. Tables:
 * - "contact" (also read by OaCoreRoutes.getUserInfo): {userOid, contactUserOid}, OA user oids;
 * - "imGroup": GroupVo rows {oid, name, groupNo, mainPhoto, description, owner, type, memberCount,
 *   isMute, joinType, createTime, isDelete}; owner is an IM user oid;
 * - "imGroupMember": {oid, groupOid, userOid (IM oid), memberNickName, groupMemberType (1 owner,
 *   3 member)}.
 */
final class OrganRoutes {
    private OrganRoutes() {
    }

    static void register(Routes oa, Routes im) {
        oa.add("app/user/getCommonContact", OrganRoutes::getCommonContact);
        oa.add("app/user/updateCommonContact", OrganRoutes::updateCommonContact);
        im.add("group/addGroup", OrganRoutes::addGroup);
        im.add("groupMember/addGroupMember", OrganRoutes::addGroupMember);
    }

    // ---- frequent contacts ----

    /** The user's frequent contacts as UserInfo (the app reads their oids). */
    private static Object getCommonContact(Request r) throws ApiError {
        String me = Store.str(OaCoreRoutes.user(r.str("userOid")), "oid");
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.get().findAll("contact", "userOid", me)) {
            JsonObject u = Store.get().get("user", Store.str(c, "contactUserOid"));
            if (u != null) {
                JsonObject info = OaCoreRoutes.userInfo(u);
                info.addProperty("isContact", 1);
                out.add(info);
            }
        }
        return out;
    }

    /** Toggles beOid in userOid's frequent contacts (the profile switch sends the same call both ways). */
    private static Object updateCommonContact(Request r) throws ApiError {
        String me = Store.str(OaCoreRoutes.user(r.str("userOid")), "oid");
        String other = Store.str(OaCoreRoutes.user(r.str("beOid")), "oid");
        for (JsonObject c : Store.get().findAll("contact", "userOid", me)) {
            if (other.equals(Store.str(c, "contactUserOid"))) {
                Store.get().delete("contact", Store.str(c, "oid"));
                return "";
            }
        }
        Store.get().insert("contact", Store.obj("userOid", me, "contactUserOid", other, "createTime", Store.now()));
        return "";
    }

    // ---- IM groups ----

    /** {name, owner, mainPhoto}: a new group whose only member is its owner. */
    private static Object addGroup(Request r) throws ApiError {
        String name = r.require("name");
        String owner = r.require("owner");
        if (Store.get().get("imUser", owner) == null) {
            throw new ApiError("用户不存在");
        }
        JsonObject g = Store.get().insert("imGroup", Store.obj("name", name,
                "groupNo", String.valueOf(Store.get().nextTimestamp() % 100000000L),
                "mainPhoto", r.str("mainPhoto", ""), "description", "", "owner", owner, "type", 1, "extra", "",
                "memberCount", 0, "isMute", 0, "joinType", 0, "createTime", Store.now(), "isDelete", 0));
        addMember(g, owner, 1);
        return g;
    }

    /** {groupOid, currentOid, userOids: "a,b"}: a member invites IM users (existing members are skipped). */
    private static Object addGroupMember(Request r) throws ApiError {
        JsonObject g = group(r.require("groupOid"), r.require("currentOid"));
        for (String oid : r.require("userOids").split(",")) {
            if (Store.get().get("imUser", oid.trim()) == null) {
                throw new ApiError("用户不存在");
            }
        }
        for (String oid : r.require("userOids").split(",")) {
            if (member(Store.str(g, "oid"), oid.trim()) == null) {
                addMember(g, oid.trim(), 3);
            }
        }
        return new JsonArray();
    }

    /** The live group, or a refusal when it is gone or the user is not a member. */
    private static JsonObject group(String groupOid, String userOid) throws ApiError {
        JsonObject g = Store.get().get("imGroup", groupOid);
        if (g == null || OaCoreRoutes.deleted(g)) {
            throw new ApiError("群组不存在");
        }
        if (member(groupOid, userOid) == null) {
            throw new ApiError("您不是该群成员");
        }
        return g;
    }

    private static JsonObject member(String groupOid, String userOid) {
        for (JsonObject m : Store.get().findAll("imGroupMember", "groupOid", groupOid)) {
            if (userOid.equals(Store.str(m, "userOid"))) {
                return m;
            }
        }
        return null;
    }

    private static void addMember(JsonObject g, String userOid, int type) {
        JsonObject vo = Store.get().get("imUser", userOid);
        String groupOid = Store.str(g, "oid");
        Store.get().insert("imGroupMember", Store.obj("groupOid", groupOid, "userOid", userOid,
                "memberNickName", Store.str(vo, "nickName"), "groupMemberType", type, "createTime", Store.now()));
        Store.get().update("imGroup", groupOid, Store.obj("memberCount",
                Store.get().findAll("imGroupMember", "groupOid", groupOid).size()));
    }
}
