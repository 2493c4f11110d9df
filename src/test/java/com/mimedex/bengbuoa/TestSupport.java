package com.mimedex.bengbuoa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.LoginParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.MD5;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.view.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.galvelix.data.IMApiManger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for tests that run the app against the stand-in server (started in-process).
 */
public final class TestSupport {
    public static final String PASSWORD = "Abc12345";

    private TestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads);
     * its clock moves on with the time waited, so delayed messages run as they would on a phone.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long last = System.currentTimeMillis();
        long end = last + 30000;
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Logs in as the program does after a successful login: user stored, login flag set.
     */
    public static UserInfo login(String account) {
        LoginParams params = new LoginParams();
        params.setAccount(account);
        params.setPassword(MD5.md5(PASSWORD));
        params.setCurrentToken(Util.getIMEI());
        UserInfo user = ApiManger.getInstance().getApiService().userLogin(params).blockingFirst().obj;
        App.getInstance().setUserInfo(user);
        CacheHelper.getInstance().setLoginStatus(true);
        return user;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The activity the given one started last, or null.
     */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Signs in on the login screen, as a user does, and returns when the app's IM client has
     * handshaken as the account's IM user imOid.
     */
    public static void imSignIn(String account, String imOid) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etLoginAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor("IM handshake of " + imOid, () -> imOnline(imOid)
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
    }

    /** Whether the stand-in server has a handshaken WebSocket of this IM user. */
    public static boolean imOnline(String imOid) {
        return new JsonParser().parse(http(IMApiManger.IM_API_URL + "stub/imState?oid=" + imOid)).getAsJsonObject()
                .getAsJsonObject("data").get("online").getAsBoolean();
    }

    /** POST (GET for the files port) to a stand-in server URL; the answer's text. */
    public static String http(String url) {
        try {
            okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url);
            if (!url.startsWith(IMApiManger.IMG_URL)) {
                request.post(okhttp3.RequestBody.create(null, new byte[0]));
            }
            return IMApiManger.getOkHttpClient().newCall(request.build()).execute().body().string();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object from key, value, key, value... */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /**
     * A second IM user's client speaking the wire protocol, signed in
     * (handshaken) on creation; keeps every frame it gets. closeAll() ends them all.
     */
    public static final class ImPeer extends WebSocketClient {
        private static final List<ImPeer> OPEN = new CopyOnWriteArrayList<>();
        public final String oid;
        public final List<JsonObject> got = new CopyOnWriteArrayList<>();

        public ImPeer(String oid, String loginName) throws Exception {
            super(URI.create(IMApiManger.WEB_SOCKET_URL));
            this.oid = oid;
            OPEN.add(this);
            if (!connectBlocking(10, TimeUnit.SECONDS)) {
                fail("peer " + oid + " did not connect");
            }
            send(1, 0, 0, obj("loginName", loginName, "oid", oid));
            await(2, 0);
        }

        public static void closeAll() {
            for (ImPeer p : OPEN) {
                p.close();
            }
            OPEN.clear();
        }

        public void send(int type, int messageType, long timestamp, JsonObject body) {
            send(obj("header", obj("type", type, "messageType", messageType, "timestamp", timestamp), "body", body).toString());
        }

        /** Sends a text to user `to` (type 5) or group `to` (type 7); returns the server oid of its answer. */
        public String say(String to, boolean group, String text) {
            JsonObject body = obj("senderOid", oid, "receiverOid", to, "msg", text, "type", 1, "target", "");
            if (group) {
                body.addProperty("groupOid", to);
            }
            send(group ? 7 : 5, group ? 11 : 1, System.currentTimeMillis(), body);
            return await(group ? 8 : 6, group ? 11 : 1).get("messageOid").getAsString();
        }

        /** The body of the first frame of this type (and messageType, unless 0), taken out of `got`. */
        public JsonObject await(int type, int messageType) {
            JsonObject[] found = new JsonObject[1];
            waitFor("frame " + type + "/" + messageType + " to " + oid, () -> {
                for (JsonObject f : got) {
                    JsonObject h = f.getAsJsonObject("header");
                    if (h.get("type").getAsInt() == type && (messageType == 0 || h.get("messageType").getAsInt() == messageType)) {
                        got.remove(f);
                        found[0] = f.has("body") ? f.getAsJsonObject("body") : new JsonObject();
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        @Override
        public void onMessage(String text) {
            got.add(new JsonParser().parse(text).getAsJsonObject());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
        }
    }
}
