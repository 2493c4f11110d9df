// Stand-in for the app's servers (stubserver.StubServer): what a client sent.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the client sent, as one view: the query string, an urlencoded form, a JSON object body and
 * the text parts of a multipart body, all merged into one JsonObject of parameters (later sources
 * win), plus the multipart files, saved under files() and served on the files port by their path.
 */
final class Request {
    private static File filesRoot;

    final String method;
    final String path;
    private final JsonObject params = new JsonObject();
    private JsonElement body;
    private final Map<String, Upload> files = new LinkedHashMap<String, Upload>();

    /** An uploaded file: path is relative to files() and is what the app gets back. */
    static final class Upload {
        String field;
        String fileName;
        String contentType;
        String path;
        File file;
        long size;
    }

    Request(String method, String path, String query, String contentType, byte[] content) throws IOException {
        this.method = method;
        this.path = path;
        parseForm(query);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(content, Store.UTF8);
        if (ct.startsWith("multipart/")) {
            parseMultipart(contentType, content);
        } else if (ct.contains("urlencoded")) {
            parseForm(text);
        } else if (!text.trim().isEmpty()) {
            try {
                body = new JsonParser().parse(text);
            } catch (RuntimeException notJson) {
                body = new JsonPrimitive(text);
            }
            if (body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                    params.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    // ---- reading parameters ----

    /** All parameters merged (live object). */
    JsonObject json() {
        return params;
    }

    /** The parsed body when it was not a form or multipart (object, array or plain text), else null. */
    JsonElement body() {
        return body;
    }

    boolean has(String name) {
        return str(name) != null;
    }

    String str(String name) {
        return Store.str(params, name);
    }

    String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    /** A required non-empty parameter; refusal "缺少参数 name" otherwise. */
    String require(String name) throws ApiError {
        String v = str(name);
        if (Store.isEmpty(v)) {
            throw new ApiError("缺少参数 " + name);
        }
        return v;
    }

    /** The parameter as a number, or null when missing, empty or not a number. */
    Integer integer(String name) {
        String v = str(name);
        try {
            return Store.isEmpty(v) ? null : Integer.valueOf((int) Double.parseDouble(v.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    int integer(String name, int def) {
        Integer v = integer(name);
        return v == null ? def : v;
    }

    Upload file(String field) {
        return files.get(field);
    }

    List<Upload> files() {
        return new ArrayList<Upload>(files.values());
    }

    @Override
    public String toString() {
        String s = method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
        return s.length() > 400 ? s.substring(0, 400) + "…" : s;
    }

    // ---- where uploads live ----

    /** Root of the served files: -Dstubserver.files, else a fresh temp directory. */
    static synchronized File filesRoot() {
        if (filesRoot == null) {
            String dir = System.getProperty("stubserver.files");
            try {
                filesRoot = dir != null ? new File(dir)
                        : java.nio.file.Files.createTempDirectory("stubserver-files").toFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            filesRoot.mkdirs();
        }
        return filesRoot;
    }

    // ---- parsing ----

    private void parseForm(String form) throws IOException {
        if (Store.isEmpty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.addProperty(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // e.g. a raw '%' sent un-encoded
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private void parseMultipart(String contentType, byte[] content) throws IOException {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            return;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(Store.UTF8);
        int pos = indexOf(content, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < content.length && content[start] == '-' && content[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(content, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(content, "\r\n\r\n".getBytes(Store.UTF8), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(content, start, headEnd - start, Store.UTF8);
                int dataEnd = Math.max(headEnd + 4, next - 2); // CRLF before the next delimiter
                byte[] data = new byte[dataEnd - headEnd - 4];
                System.arraycopy(content, headEnd + 4, data, 0, data.length);
                part(head, data);
            }
            pos = next;
        }
    }

    private void part(String head, byte[] data) throws IOException {
        String disposition = "";
        String type = null;
        for (String line : head.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                disposition = line;
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        Matcher n = NAME.matcher(disposition);
        String name = n.find() ? n.group(1) : "";
        Matcher f = FILENAME.matcher(disposition);
        if (!f.find()) {
            params.addProperty(name, new String(data, Store.UTF8));
            return;
        }
        Upload u = new Upload();
        u.field = name;
        u.fileName = decode(f.group(1));
        u.contentType = type;
        u.size = data.length;
        String ext = "";
        int dot = u.fileName.lastIndexOf('.');
        if (dot >= 0 && u.fileName.length() - dot <= 8) {
            ext = u.fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        }
        u.path = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + Store.newOid() + ext;
        u.file = new File(filesRoot(), u.path);
        u.file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(u.file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        files.put(name, u);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
