// Stand-in for the app's servers (stubserver.StubServer): the path -> handler registry of one HTTP server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The path -> handler registry of one HTTP server (OA on 9090 or IM on 9091), and its envelopes.
 * Paths are matched without the leading slash and without the query string; the query is merged
 * into the Request. A handler's return value becomes the envelope's obj/data (null -> {}; return
 * "" for String results and a JsonArray for lists); throw ApiError for a refusal; return
 * Routes.withMsg(msg, obj) to change the success msg. Raw handlers' results are written as they
 * are (String -> HTML page, anything else -> JSON). Any verb reaches the handler (see r.method).
 */
final class Routes implements HttpHandler {
    interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A success answer with its own msg. */
    static final class Reply {
        final String msg;
        final Object obj;

        Reply(String msg, Object obj) {
            this.msg = msg;
            this.obj = obj;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final String name;
    private final boolean im;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
    private final Set<String> raw = ConcurrentHashMap.newKeySet();

    private Routes(String name, boolean im) {
        this.name = name;
        this.im = im;
    }

    /** OA envelope {"result":1,"msg":"成功","obj":…}. */
    static Routes oa() {
        return new Routes("OA", false);
    }

    /** IM envelope {"code":1,"msg":"SUCCESS","data":…}. */
    static Routes im() {
        return new Routes("IM", true);
    }

    /** Registers an enveloped handler. */
    void add(String path, Handler h) {
        handlers.put(key(path), h);
    }

    /** Registers a handler whose answer is written as is. */
    void addRaw(String path, Handler h) {
        add(path, h);
        raw.add(key(path));
    }

    static Reply withMsg(String msg, Object obj) {
        return new Reply(msg, obj);
    }

    // ---- envelopes ----

    JsonObject ok(Object value) {
        String msg = im ? "SUCCESS" : "成功";
        if (value instanceof Reply) {
            msg = ((Reply) value).msg;
            value = ((Reply) value).obj;
        }
        return envelope(1, msg, value == null ? new JsonObject() : toJson(value));
    }

    JsonObject refusal(int code, String msg) {
        return envelope(code, msg, JsonNull.INSTANCE);
    }

    private JsonObject envelope(int code, String msg, JsonElement obj) {
        JsonObject o = new JsonObject();
        o.addProperty(im ? "code" : "result", code);
        o.addProperty("msg", msg);
        o.add(im ? "data" : "obj", obj);
        return o;
    }

    static JsonElement toJson(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    // ---- paging ----

    /**
     * One page of rows, the obj of ResultBase<PageInfoBase<T>>:
     * {"list":[…],"total":N,"pageNum":page,"pageSize":limit,"pages":P,"hasNextPage":bool}.
     * Reads "page" (1-based, default 1) and "limit" (default 10) from the request.
     */
    static JsonObject page(List<JsonObject> rows, Request r) {
        int page = Math.max(1, r.integer("page", r.integer("pageNum", 1)));
        int limit = r.integer("limit", r.integer("pageSize", 10));
        if (limit <= 0) {
            limit = 10;
        }
        int total = rows.size();
        int pages = (total + limit - 1) / limit;
        int from = Math.min((page - 1) * limit, total);
        int to = Math.min(from + limit, total);
        JsonObject o = new JsonObject();
        o.add("list", Store.array(rows.subList(from, to)));
        o.addProperty("total", total);
        o.addProperty("pageNum", page);
        o.addProperty("pageSize", limit);
        o.addProperty("pages", pages);
        o.addProperty("hasNextPage", page < pages);
        return o;
    }

    // ---- HTTP ----

    static String key(String path) {
        int q = path.indexOf('?');
        String p = q < 0 ? path : path.substring(0, q);
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = key(ex.getRequestURI().getRawPath());
            Handler h = handlers.get(path);
            if (h == null) {
                StubServer.log(name + " 404 " + ex.getRequestMethod() + " " + path);
                write(ex, 404, "text/plain", "no route: " + path);
                return;
            }
            Request r = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), Request.readAll(ex.getRequestBody()));
            StubServer.log(name + " " + r);
            Object answer;
            try {
                Object value = h.handle(r);
                if (raw.contains(path)) {
                    if (value instanceof String) {
                        write(ex, 200, "text/html", (String) value);
                        return;
                    }
                    answer = value == null ? new JsonObject() : toJson(value);
                } else {
                    answer = ok(value);
                }
            } catch (ApiError e) {
                StubServer.log(name + " refused " + path + ": " + e.getMessage());
                answer = refusal(e.code, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                answer = refusal(0, "stub server error: " + e);
            }
            write(ex, 200, "application/json", GSON.toJson((JsonElement) answer));
        } catch (Throwable t) {
            t.printStackTrace();
            write(ex, 500, "text/plain", String.valueOf(t));
        } finally {
            ex.close();
        }
    }

    static void write(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(Store.UTF8);
        ex.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
