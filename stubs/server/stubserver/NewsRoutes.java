// Stand-in for the app's servers (stubserver.StubServer): announcements and news.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Announcements (app/notice/…) and news (app/news/…): channels, lists by channel with paging and
 * title search, likes, my published items and drafts, publish / save draft / edit (multipart with
 * picture and attachments). Seeded from seed-news.json. Tables per kind (notice | news):
 * KIND (rows: title, content, KINDChannelOid, publisher, mainPhoto, attachments, isShare, isPublish,
 * [isTop], likeCount, readCount, createBy, createTime, updateTime, status 1 published | 2 draft,
 * isDelete), KINDChannel {oid,title,sortNum} and KINDLike {KINDOid,userOid}. Who may publish in a
 * channel: userPermission rows (SysManageRoutes) of flag GongGao | XinWen, scope the channel's oid.
 * In the lists each row carries compliment = 1 when the asking user likes it, else 0, and the
 * channel's title in KINDChannelTitle.
 */
final class NewsRoutes {
    static final int PUBLISHED = 1, DRAFT = 2;

    private NewsRoutes() {
    }

    /** One of the two kinds: notice (公告) or news (新闻). */
    private static final class Kind {
        final String table;
        final String name;
        final String channelField;
        final String flag;

        Kind(String table, String name, String flag) {
            this.table = table;
            this.name = name;
            this.flag = flag;
            this.channelField = table + "ChannelOid";
        }

        String channels() {
            return table + "Channel";
        }

        String likes() {
            return table + "Like";
        }
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-news.json");
        add(oa, new Kind("notice", "公告", "GongGao"), "Notice");
        add(oa, new Kind("news", "新闻", "XinWen"), "News");
    }

    private static void add(Routes oa, final Kind k, String cap) {
        String p = "app/" + k.table + "/";
        oa.add(p + "get" + cap + "Channel", r -> channels(k, r));
        oa.add(p + "get" + cap + "Jurisdiction", r -> jurisdiction(k, r));
        oa.add(p + "get" + cap + "InfoPage", r -> infoPage(k, r));
        oa.add(p + "likes" + cap + "Info", r -> like(k, r));
        oa.add(p + "getMy" + cap, r -> mine(k, r));
        oa.add(p + "save" + cap + "Info", r -> save(k, r));
    }

    /** All channels; with userOid only those the user may publish in. */
    private static Object channels(Kind k, Request r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        String user = r.str("userOid");
        for (JsonObject c : Store.get().table(k.channels())) {
            if (!OaCoreRoutes.deleted(c) && (Store.isEmpty(user) || mayPublish(k, user, Store.str(c, "oid")))) {
                out.add(c);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return a.get("sortNum").getAsInt() - b.get("sortNum").getAsInt();
            }
        });
        return Store.array(out);
    }

    private static boolean mayPublish(Kind k, String user, String channel) {
        return SysManageRoutes.holds(user, k.flag, channel);
    }

    /** Success when the user may publish in some channel; refusal code 0 otherwise. */
    private static Object jurisdiction(Kind k, Request r) throws ApiError {
        OaCoreRoutes.user(r.str("userOid"));
        boolean any = false;
        for (JsonObject p : Store.get().findAll("userPermission", "userOid", r.str("userOid"))) {
            any |= k.flag.equals(Store.str(p, "permission"));
        }
        if (!any) {
            throw new ApiError("您还没有发布" + k.name + "的权限");
        }
        return "";
    }

    /** Published rows, newest first, of one channel (all for an empty one) whose title contains "title". */
    private static Object infoPage(Kind k, Request r) {
        String channel = r.str(k.channelField);
        String title = r.str("title", "").trim();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : OaCoreRoutes.newestFirst(OaCoreRoutes.published(k.table), "createTime")) {
            if ((Store.isEmpty(channel) || channel.equals(Store.str(row, k.channelField)))
                    && String.valueOf(Store.str(row, "title")).contains(title)) {
                rows.add(view(k, row, r.str("userOid")));
            }
        }
        return Routes.page(rows, r);
    }

    /** A copy of the row for a list: channel title and whether the user likes it. */
    private static JsonObject view(Kind k, JsonObject row, String user) {
        JsonObject v = row.deepCopy();
        JsonObject channel = Store.get().get(k.channels(), Store.str(row, k.channelField));
        if (channel != null) {
            v.addProperty(k.table + "ChannelTitle", Store.str(channel, "title"));
        }
        v.addProperty("compliment", likeOf(k, user, Store.str(row, "oid")) == null ? 0 : 1);
        return v;
    }

    private static JsonObject likeOf(Kind k, String user, String oid) {
        for (JsonObject l : Store.get().findAll(k.likes(), "userOid", user)) {
            if (oid.equals(Store.str(l, k.table + "Oid"))) {
                return l;
            }
        }
        return null;
    }

    /** Toggles the user's like; msg "点赞成功" or "取消点赞成功" (the app reads the prefix). */
    private static Object like(Kind k, Request r) throws ApiError {
        String user = Store.str(OaCoreRoutes.user(r.str("userOid")), "oid");
        JsonObject row = Store.get().get(k.table, r.require("oid"));
        if (row == null || OaCoreRoutes.deleted(row) || status(row) != PUBLISHED) {
            throw new ApiError("该" + k.name + "不存在");
        }
        synchronized (Store.get()) {
            JsonObject like = likeOf(k, user, Store.str(row, "oid"));
            int count = row.has("likeCount") ? row.get("likeCount").getAsInt() : 0;
            if (like != null) {
                Store.get().delete(k.likes(), Store.str(like, "oid"));
                row.addProperty("likeCount", Math.max(0, count - 1));
                return Routes.withMsg("取消点赞成功", "");
            }
            Store.get().insert(k.likes(), Store.obj("userOid", user, k.table + "Oid", Store.str(row, "oid"),
                    "createTime", Store.now()));
            row.addProperty("likeCount", count + 1);
            return Routes.withMsg("点赞成功", "");
        }
    }

    private static int status(JsonObject row) {
        JsonElement s = row.get("status");
        return s == null || !s.isJsonPrimitive() ? 0 : (int) s.getAsDouble();
    }

    /** createBy's rows: isPublish "1" those sent to publish, "2" the drafts; newest change first. */
    private static Object mine(Kind k, Request r) throws ApiError {
        String user = Store.str(OaCoreRoutes.user(r.str("createBy")), "oid");
        String which = r.str("isPublish");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : Store.get().findAll(k.table, "createBy", user)) {
            boolean draft = status(row) == DRAFT;
            if (!OaCoreRoutes.deleted(row) && (Store.isEmpty(which) || draft == "2".equals(which))) {
                JsonObject v = view(k, row, user);
                v.addProperty("changed", String.valueOf(Store.str(row, "updateTime") == null
                        ? Store.str(row, "createTime") : Store.str(row, "updateTime")));
                rows.add(v);
            }
        }
        return Routes.page(OaCoreRoutes.newestFirst(rows, "changed"), r);
    }

    /**
     * Multipart save: a new row, or with "oid" an edit of the creator's own row. isPublish "1"
     * publishes (status 1), "2" keeps a draft (status 2). Part "img" becomes mainPhoto (kept on an
     * edit without one); any other file parts are added to "attachments".
     */
    private static Object save(Kind k, Request r) throws ApiError {
        String user = Store.str(OaCoreRoutes.user(r.str("createBy")), "oid");
        String title = r.require("title");
        String content = r.require("content");
        String channel = r.require(k.channelField);
        if (Store.get().get(k.channels(), channel) == null) {
            throw new ApiError("栏目不存在");
        }
        if (!mayPublish(k, user, channel)) {
            throw new ApiError("您没有该栏目的发布权限");
        }
        String isPublish = r.str("isPublish", "2");
        if (!"1".equals(isPublish) && !"2".equals(isPublish)) {
            throw new ApiError("发布状态错误");
        }
        JsonObject old = null;
        if (!Store.isEmpty(r.str("oid"))) {
            old = Store.get().get(k.table, r.str("oid"));
            if (old == null || OaCoreRoutes.deleted(old)) {
                throw new ApiError("该" + k.name + "不存在");
            }
            if (!user.equals(Store.str(old, "createBy"))) {
                throw new ApiError("只能修改自己创建的" + k.name);
            }
        }
        String now = Store.now();
        JsonObject row = Store.obj("title", title, "content", content, k.channelField, channel,
                "publisher", r.str("publisher", ""), "isShare", r.str("isShare", "1"), "isPublish", isPublish,
                "status", "1".equals(isPublish) ? PUBLISHED : DRAFT, "updateTime", now);
        if (r.has("isTop")) {
            row.addProperty("isTop", r.str("isTop"));
        }
        JsonArray attachments = old != null && old.has("attachments") ? old.getAsJsonArray("attachments").deepCopy()
                : new JsonArray();
        for (Request.Upload f : r.files()) {
            if ("img".equals(f.field)) {
                row.addProperty("mainPhoto", f.path);
            } else {
                attachments.add(Store.obj("fileName", f.fileName, "src", f.path, "size", f.size));
            }
        }
        row.add("attachments", attachments);
        if (old == null) {
            row.addProperty("createBy", user);
            row.addProperty("createTime", now);
            row.addProperty("mainPhoto", row.has("mainPhoto") ? Store.str(row, "mainPhoto") : "");
            row.addProperty("likeCount", 0);
            row.addProperty("readCount", 0);
            row.addProperty("isPush", "1");
            row.addProperty("isDelete", "0");
            Store.get().insert(k.table, row);
        } else {
            if (status(old) != PUBLISHED && "1".equals(isPublish)) {
                row.addProperty("createTime", now); // a published draft counts as new
            }
            Store.get().update(k.table, Store.str(old, "oid"), row);
        }
        return Routes.withMsg("1".equals(isPublish) ? "发布成功" : "保存成功", "");
    }
}
