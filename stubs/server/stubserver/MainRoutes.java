// Stand-in for the app's servers (stubserver.StubServer): the main screen and its tabs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen and its tabs: liking news on the home page, the home search of notices and news
 * by title (the QR check-in is MeetingRoutes', group chats OrganRoutes', the "Me" tab's
 * permissions SysManageRoutes'); on IM the contacts tab's recent contacts.
 * Tables: newsLike {newsOid, userOid}.
 * Reads news, notice, imMessage and imUser.
 */
final class MainRoutes {
    private MainRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-main.json");
        im.add("user/getRecentContact", MainRoutes::recentContacts);
    }

    // ---- news likes ----

    /** A news row as the given user sees it: a copy with compliment 1 when the user likes it, else 0. */
    static JsonObject newsFor(JsonObject news, String userOid) {
        JsonObject copy = news.deepCopy();
        copy.addProperty("compliment", like(Store.str(news, "oid"), userOid) == null ? 0 : 1);
        return copy;
    }

    private static JsonObject like(String newsOid, String userOid) {
        for (JsonObject l : Store.get().findAll("newsLike", "newsOid", newsOid)) {
            if (Store.str(l, "userOid").equals(userOid)) {
                return l;
            }
        }
        return null;
    }

    // ---- IM: recent contacts ----

    /** The IM users the user exchanged one-to-one messages with, most recent first. */
    private static Object recentContacts(Request r) throws ApiError {
        String me = r.require("userOid");
        Map<String, Long> last = new LinkedHashMap<String, Long>();
        for (JsonObject m : Store.get().table("imMessage")) {
            String other = me.equals(Store.str(m, "senderOid")) ? Store.str(m, "receiverOid")
                    : me.equals(Store.str(m, "receiverOid")) ? Store.str(m, "senderOid") : null;
            long time = m.has("timestamp") ? m.get("timestamp").getAsLong() : 0;
            if (other != null && (!last.containsKey(other) || last.get(other) < time)) {
                last.put(other, time);
            }
        }
        List<Map.Entry<String, Long>> byTime = new ArrayList<Map.Entry<String, Long>>(last.entrySet());
        byTime.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray users = new JsonArray();
        for (Map.Entry<String, Long> e : byTime) {
            JsonObject vo = Store.get().get("imUser", e.getKey());
            if (vo != null) {
                users.add(vo);
            }
        }
        return users;
    }
}
