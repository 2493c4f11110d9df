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
 * permissions MyRoutes'); on IM the contacts tab's recent contacts.
 * Tables: newsLike {newsOid, userOid}.
 * Reads news, notice, imMessage and imUser.
 */
final class MainRoutes {
    private MainRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-main.json");
        oa.add("app/news/likesNewsInfo", MainRoutes::likeNews);
        oa.add("app/notice/getNoticeInfoPage", r -> titleSearch("notice", "noticeChannelOid", r));
        oa.add("app/news/getNewsInfoPage", r -> titleSearch("news", "newsChannelOid", r));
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

    /** Likes the news, or takes the like back when the user already likes it; keeps likeCount. */
    private static Object likeNews(Request r) throws ApiError {
        String me = Store.str(OaCoreRoutes.user(r.str("userOid")), "oid");
        Store s = Store.get();
        synchronized (s) {
            JsonObject news = s.get("news", r.require("oid"));
            if (news == null || OaCoreRoutes.deleted(news)) {
                throw new ApiError("新闻不存在");
            }
            int count = news.has("likeCount") ? news.get("likeCount").getAsInt() : 0;
            JsonObject like = like(Store.str(news, "oid"), me);
            if (like == null) {
                s.insert("newsLike", Store.obj("newsOid", Store.str(news, "oid"), "userOid", me, "createTime", Store.now()));
                s.update("news", Store.str(news, "oid"), Store.obj("likeCount", count + 1));
                return Routes.withMsg("点赞成功", "");
            }
            s.delete("newsLike", Store.str(like, "oid"));
            s.update("news", Store.str(news, "oid"), Store.obj("likeCount", Math.max(0, count - 1)));
            return Routes.withMsg("取消点赞成功", "");
        }
    }

    /** Published rows whose title contains "title" (all when empty), of one channel if given, newest first. */
    private static Object titleSearch(String table, String channelField, Request r) {
        String title = r.str("title", "").trim();
        String channel = r.str(channelField, "");
        String me = r.str("userOid", "");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : OaCoreRoutes.newestFirst(OaCoreRoutes.published(table), "createTime")) {
            if (String.valueOf(Store.str(row, "title")).contains(title)
                    && (channel.isEmpty() || channel.equals(Store.str(row, channelField)))) {
                rows.add("news".equals(table) ? newsFor(row, me) : row);
            }
        }
        return Routes.page(rows, r);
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
