// Stand-in for the app's servers (stubserver.StubServer): the in-memory database.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the servers' database: named tables of Gson JsonObject rows, kept in memory and
 * seeded from /stubserver/seed.json and the features' seed-*.json files (each an object of table
 * name -> array of rows).
 * Every row has a string "oid"; insert() makes one (a UUID) when the row has none.
 * table() and findAll() return snapshot lists of the live rows: add and remove rows with
 * insert()/delete(); change a row with update() (or edit its fields while holding the Store lock).
 */
final class Store {
    static final Charset UTF8 = Charset.forName("UTF-8");
    /** seed.json, then each feature's own seed file (added by its route file's register()). */
    private static final List<String> SEED_FILES = new ArrayList<String>(Collections.singletonList("seed.json"));

    private static Store instance;

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    private long lastTimestamp;

    static synchronized Store get() {
        if (instance == null) {
            instance = new Store();
            instance.reset();
        }
        return instance;
    }

    /** A feature's seed file beside seed.json, e.g. "seed-meeting.json": its rows are added to the tables. */
    static synchronized void addSeed(String file) {
        SEED_FILES.add(file);
        if (instance != null) {
            instance.load(file);
        }
    }

    /** Drops all data and loads the seed files again. */
    synchronized void reset() {
        tables.clear();
        for (String file : SEED_FILES) {
            load(file);
        }
    }

    private void load(String file) {
        JsonObject seed = loadSeed(file);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = rows(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
    }

    synchronized List<JsonObject> table(String name) {
        return new ArrayList<JsonObject>(rows(name));
    }

    synchronized JsonObject get(String table, String oid) {
        return find(table, "oid", oid);
    }

    /** First row whose field equals value (compared as strings), or null. */
    synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> all = findAll(table, field, value);
        return all.isEmpty() ? null : all.get(0);
    }

    synchronized List<JsonObject> findAll(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (value == null) {
            return out;
        }
        for (JsonObject row : rows(table)) {
            if (value.equals(str(row, field))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds the row (given an oid if it has none) and returns it. */
    synchronized JsonObject insert(String table, JsonObject row) {
        if (str(row, "oid") == null || str(row, "oid").isEmpty()) {
            row.addProperty("oid", newOid());
        }
        rows(table).add(row);
        return row;
    }

    /** Copies every member of changes into the row; returns the row, or null if there is none. */
    synchronized JsonObject update(String table, String oid, JsonObject changes) {
        JsonObject row = get(table, oid);
        if (row != null) {
            for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                if (!"oid".equals(e.getKey())) {
                    row.add(e.getKey(), e.getValue());
                }
            }
        }
        return row;
    }

    synchronized boolean delete(String table, String oid) {
        JsonObject row = get(table, oid);
        return row != null && rows(table).remove(row);
    }

    /** Strictly increasing milliseconds, so two server timestamps never collide. */
    synchronized long nextTimestamp() {
        lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        return lastTimestamp;
    }

    private List<JsonObject> rows(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<JsonObject>();
            tables.put(name, rows);
        }
        return rows;
    }

    // ---- helpers for rows and values ----

    static String newOid() {
        return UUID.randomUUID().toString();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the app's date format. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A field as a string: primitives as text, objects/arrays as JSON, missing/null as null. */
    static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Lower-case MD5 hex, as the app sends passwords. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds a JsonObject from key, value, key, value… (values: strings, numbers, booleans, JSON, beans). */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add(String.valueOf(keyValues[i]), v == null ? JsonNull.INSTANCE : Routes.toJson(v));
        }
        return o;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }

    /** The classpath resource /stubserver/FILE, else the source file seen from the repo root. */
    private static JsonObject loadSeed(String file) {
        try {
            InputStream in = Store.class.getResourceAsStream("/stubserver/" + file);
            if (in == null) {
                String path = "stubs/server/stubserver/" + file;
                File f = new File(path);
                if (!f.isFile()) {
                    System.err.println("[stub] no seed data " + path + ", skipped");
                    return new JsonObject();
                }
                in = new FileInputStream(f);
            }
            Reader r = new InputStreamReader(in, UTF8);
            try {
                return new JsonParser().parse(r).getAsJsonObject();
            } finally {
                r.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad seed data: " + e, e);
        }
    }
}
