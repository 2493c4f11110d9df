/*
 * Robolectric tests that drive the app's IM client end to end against a stub server, which is
 * started once for the class and reset before each test. Each test signs in through the real login
 * screen and may open a second raw WebSocket client (Peer) that speaks the frame protocol
 * directly. Results are checked through the stub's state and offline endpoints, the local
 * database, registered observers and Robolectric shadows. Work runs on network and service
 * threads, so checks poll with TestSupport.waitFor instead of asserting at once. After each test
 * the app logs out and every peer is closed.
 */
package com.mimedex.bengbuoa;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.galvelix.base.enums.ChatMsgTypeEnum;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.base.struct.LoginStatusVo;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiManger;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.MessageBuilder;
import com.galvelix.model.OffLineChatResponse;
import com.galvelix.service.LongConnectService;
import com.galvelix.util.IMDbHelper;
import com.galvelix.util.NotificationUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimedex.bengbuoa.view.login.LoginActivity;
import com.mimedex.bengbuoa.view.my.setting.SettingActivity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM SDK: user A is the app signed in as zhangsan (im0002); user B is zhaoliu (im0005)
 * on a second IM client speaking the wire protocol (Peer).
 */
@RunWith(RobolectricTestRunner.class)
public class ImSdkTest {
    /**
     * The app's user and the peer's user; state() and offline() look them up on the server by
     * these oids.
     */
    private static final String A = "im0002", B = "im0005";
    /**
     * Every Peer opened by peer() in this test, so signOff can close them all; the list is
     * copy-on-write because it is iterated while connections may still be delivering.
     */
    private final List<Peer> peers = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void server() {
        // Started once before any test; the per-test reset then clears only the stub's data.
        TestSupport.startServer();
    }

    @Before
    public void reset() throws Exception {
        // Counters such as handshakes and sockets start fresh here, which the exact counts
        // asserted below (1, 2, sockets - 1) depend on.
        http(IMApiManger.API_URL + "stub/reset");
    }

    @After
    public void signOff() {
        // ImManager is reached statically, so its sign-in state outlives this test instance;
        // logging out before closing the peers keeps it from carrying into the next test.
        ImManager.logout(null);
        for (Peer p : peers) {
            p.close();
        }
    }

    @Test
    public void startThenSignInAfterOaLoginHandshakesAndAnotherLoginKicks() throws Exception {
        // Checked before signIn, so the system user row and the notification channel must already
        // exist from app start alone.
        assertNotNull(IMDbHelper.getInstance().getUserVo(ImManager.SYSTEM_OID));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel(NotificationUtil.sID));
        List<LoginStatusVo> statuses = new CopyOnWriteArrayList<>();
        // Registered before signing in, so a status pushed when the session is kicked is captured.
        ImManager.observeLoginStatusRequest(statuses::add, true);
        signIn();
        assertEquals(A, ImClient.getInstance().getUserVoOid());
        assertEquals(1, state(A).get("handshakes").getAsInt());

        // The peer handshakes with A's own oid; the server then kicks the app's session and the
        // observer gets exactly one status, with value 1.
        peer(A, "zhangsan"); // the same IM user signs in elsewhere
        TestSupport.waitFor("kicked", () -> statuses.size() == 1);
        assertEquals(1, statuses.get(0).getStatus());
        // Idling five seconds of main-looper time passes the reconnect delay, and the sleep lets
        // network threads run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the reconnect after close
        Thread.sleep(500);
        // The count of 2 is the app's first handshake plus the peer's; a re-handshake by the app
        // would make it 3.
        assertEquals("no re-handshake that would kick the other session", 2, state(A).get("handshakes").getAsInt());
    }

    @Test
    public void signOutFromSettingsClosesTheConnection() throws Exception {
        signIn();
        // Read after sign-in; once signed out the count must drop by one, so no new socket was
        // opened.
        int sockets = state(A).get("sockets").getAsInt();
        SettingActivity settings = TestSupport.start(SettingActivity.class, null);
        settings.findViewById(R.id.tv_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("offline", () -> !state(A).get("online").getAsBoolean());
        assertEquals("", ImClient.getInstance().getUserVoOid());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Thread.sleep(500);
        assertFalse(state(A).get("online").getAsBoolean());
        assertEquals(1, state(A).get("handshakes").getAsInt());
        assertEquals("no reconnect after signing out", sockets - 1, state(A).get("sockets").getAsInt());
    }

    @Test
    public void heartbeatRepeatsThroughTheAlarmAndADroppedConnectionReconnects() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // First pass: the handshake has queued a LongConnectService start. Firing the alarm's
        // PendingIntent and idling the looper queues the next start, which the second pass picks
        // up, so heartbeats goes 1 then 2.
        for (int beat = 1; beat <= 2; beat++) { // the handshake starts the service, then the alarm's receiver does
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(LongConnectService.class.getName(), started.getComponent().getClassName());
            // Robolectric does not run a started service by itself, so the queued Intent is built
            // into the service here; beat doubles as the start id.
            Robolectric.buildService(LongConnectService.class, started).create().startCommand(0, beat);
            // The loop variable is copied because the lambda needs an effectively final value.
            int expected = beat;
            TestSupport.waitFor("heartbeat " + beat, () -> state(A).get("heartbeats").getAsInt() == expected);
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
            alarm.operation.send();
            ShadowLooper.idleMainLooper();
        }

        dropAndAwaitReconnect();
    }

    @Test
    public void offlineMessagesAndRecallsAreSyncedAtTheNextHandshakeAndAcked() throws Exception {
        // B sends two messages while A is offline, then a 5/2 frame naming the second, and waits
        // for the server's 6/2 reply before A signs in.
        Peer b = peer(B, "zhaoliu");
        String oid = b.say(A, "下午开会");
        String recalled = b.say(A, "发错了");
        b.send(5, 2, 0, obj("messageOid", recalled));
        b.await(6, 2);
        signIn();
        assertEquals("下午开会", waitForMessage(oid).getMsg());
        TestSupport.waitFor("recall applied", () -> "对方撤回了一条消息".equals(waitForMessage(recalled).getMsg()));
        assertEquals(ChatMsgTypeEnum.TIP_MSG.type, waitForMessage(recalled).getType());
        // Unread is 2: both offline messages count, including the one turned into a tip.
        TestSupport.waitFor("unread", () -> IMDbHelper.getInstance().getConversationVoByOid(B).getUnReadMsgCnt() == 2);
        TestSupport.waitFor("group list", () -> IMDbHelper.getInstance().getTeamById("g0001") != null);
        // Both the private-chat and the recall lists on the server must empty, showing the client
        // acked what it synced.
        TestSupport.waitFor("acked", () -> offline(A).getPrivateChat().isEmpty() && offline(A).getPrivateChatReCall().isEmpty());
    }

    @Test
    public void liveMessageReachesTheObserversAndPostsANotification() throws Exception {
        List<IMMessageVo> messages = new CopyOnWriteArrayList<>();
        List<ConversationVo> conversations = new CopyOnWriteArrayList<>();
        // Observers are registered before sign-in so nothing pushed after the handshake is missed.
        ImManager.observeNewIMMessageVo(messages::addAll, true);
        ImManager.observeConversationChange(conversations::add, true);
        signIn();
        String oid = peer(B, "zhaoliu").say(A, "收到请回复");

        TestSupport.waitFor("message", () -> messages.stream().anyMatch(m -> oid.equals(m.getMessageOid())));
        TestSupport.waitFor("conversation", () -> conversations.stream().anyMatch(c -> B.equals(c.getOid()) && c.getUnReadMsgCnt() == 1));
        TestSupport.waitFor("acked", () -> offline(A).getPrivateChat().isEmpty());
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Exactly one notification must be shown, with the message text as its content.
        assertEquals(1, shown.size());
        assertEquals("收到请回复", shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void sentImageIsUploadedThenAckedWithTheServerOid() throws Exception {
        Peer b = peer(B, "zhaoliu");
        signIn();
        // A three-byte file, so the download below can be checked by length.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        IMMessageVo sent = MessageBuilder.createImgMessage(B, ChatTypeEnum.CHAT_P2P, photo, "photo.png", 10, 20);
        ImClient.getInstance().sendMessage(sent);

        // The frame B receives carries the server's oid; the local row is then looked up under
        // that oid and must show a successful send.
        JsonObject got = b.await(5, 1).getAsJsonObject("body");
        String serverOid = got.get("messageOid").getAsString();
        IMMessageVo row = waitForMessage(serverOid);
        assertEquals(MsgASendStatusEnum.SEND_SUCCESS.status.intValue(), row.getStatus());
        assertEquals(got.get("msg").getAsString(), row.getMsg());
        // http() does a GET for IMG_URL addresses; bytes 1, 2, 3 decode to three characters, so a
        // length of 3 means the uploaded content came back.
        assertEquals(3, http(IMApiManger.IMG_URL + row.getMsg()).length());
        // The conversation's latest message must point at the server oid.
        TestSupport.waitFor("conversation", () -> serverOid.equals(IMDbHelper.getInstance().getConversationVoByOid(B).getMessageOid()));
    }

    @Test
    public void recallTurnsTheMessageIntoATipOnBothSides() throws Exception {
        Peer b = peer(B, "zhaoliu");
        signIn();
        ImClient.getInstance().sendMessage(MessageBuilder.createTextMessage(B, ChatTypeEnum.CHAT_P2P, "发错了"));
        // The local row is found under the oid from the frame B receives.
        IMMessageVo mine = waitForMessage(b.await(5, 1).getAsJsonObject("body").get("messageOid").getAsString());
        ImClient.getInstance().revokeMessage(mine);
        // B must get a 5/2 frame with the same oid, and A's own row then holds the own-side tip
        // text.
        assertEquals(mine.getMessageOid(), b.await(5, 2).getAsJsonObject("body").get("messageOid").getAsString());
        TestSupport.waitFor("own recall", () -> "你撤回了一条消息".equals(waitForMessage(mine.getMessageOid()).getMsg()));

        String theirs = b.say(A, "也发错了");
        waitForMessage(theirs);
        // B sends a 5/2 frame for its own message; A's row must become a TIP_MSG with the
        // other-side tip text.
        b.send(5, 2, 0, obj("messageOid", theirs));
        TestSupport.waitFor("their recall", () -> "对方撤回了一条消息".equals(waitForMessage(theirs).getMsg()));
        assertEquals(ChatMsgTypeEnum.TIP_MSG.type, waitForMessage(theirs).getType());
        TestSupport.waitFor("acked", () -> offline(A).getPrivateChatReCall().isEmpty());
    }

    @Test
    public void readReceiptsGoBothWays() throws Exception {
        Peer b = peer(B, "zhaoliu");
        signIn();
        String theirs = b.say(A, "看到了吗");
        waitForMessage(theirs);
        List<String> accepted = new CopyOnWriteArrayList<>();
        // A marks B's message read through ImManager; onError also adds to the list, so a failure
        // shows up as an entry other than the oid.
        ImManager.updateReadMessage(theirs, ChatTypeEnum.CHAT_P2P.type, new IMApiSuccessAction<ImResultBase<String>>() {
            @Override
            public void onSuccess(ImResultBase<String> result) {
                accepted.add(result.data);
            }

            @Override
            public void onError(int code, String msg) {
                accepted.add("error " + msg);
            }
        });
        TestSupport.waitFor("accepted", () -> accepted.contains(theirs));
        // B must then receive a 5/3 frame naming the same message.
        assertEquals(theirs, b.await(5, 3).getAsJsonObject("body").get("messageOid").getAsString());

        ImClient.getInstance().sendMessage(MessageBuilder.createTextMessage(B, ChatTypeEnum.CHAT_P2P, "看到了"));
        String mine = b.await(5, 1).getAsJsonObject("body").get("messageOid").getAsString();
        waitForMessage(mine);
        // Called as B (first argument) straight on the API and blocked on, so the receipt for A's
        // message goes out from the server.
        IMApiManger.getApiService().updateReadMessage(B, mine, ChatTypeEnum.CHAT_P2P.type).toBlocking().first();
        TestSupport.waitFor("read by B", () -> waitForMessage(mine).getIsRead() == 1);
        // The server's pending read receipts for A must empty, meaning the client acked the
        // receipt.
        TestSupport.waitFor("receipt acked", () -> offline(A).getPrivateChatRead().isEmpty());
    }

    @Test
    public void aSavedUserHandshakesAgainWhenTheAppStartsAnew() throws Exception {
        signIn();
        // Disconnects without logging out, so the saved user stays in place.
        ImClient.getInstance().disConnect(); // the process ends; the signed-in user stays saved
        TestSupport.waitFor("offline", () -> !state(A).get("online").getAsBoolean());
        ImClient.getInstance().init(RuntimeEnvironment.getApplication()); // what App.onCreate runs on the next start
        // Re-running init with a saved user must handshake again on its own: 1 from signIn plus 1
        // here.
        TestSupport.waitFor("handshake", () -> state(A).get("handshakes").getAsInt() == 2);
    }

    @Test
    public void aSendCutOffByADroppedConnectionFailsAfterTheTimeout() throws Exception {
        signIn();
        // No ack ever comes for this receiver, so the send can only end by timing out.
        IMMessageVo lost = MessageBuilder.createTextMessage("im9999", ChatTypeEnum.CHAT_P2P, "在吗"); // no such user: no ack
        ImClient.getInstance().sendMessage(lost);
        dropAndAwaitReconnect();
        // The drop and reconnect alone must leave the row in SENDING.
        assertEquals(MsgASendStatusEnum.SENDING.status.intValue(), waitForMessage(lost.getMessageOid()).getStatus());
        // The timeout runs on the main looper clock, so advancing it by TIME_OUT moves the row to
        // SEND_FAIL.
        ShadowLooper.idleMainLooper(ImClient.TIME_OUT, TimeUnit.MILLISECONDS);
        assertEquals(MsgASendStatusEnum.SEND_FAIL.status.intValue(), waitForMessage(lost.getMessageOid()).getStatus());
    }

    // ---- helpers ----

    /** Signs in as zhangsan on the login screen, as a user does; returns when the IM handshake is done. */
    private static void signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etLoginAccount)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.etPassword)).setText(TestSupport.PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        // Besides being online on the server, the handshake must have queued a service start; peek
        // leaves it queued for the heartbeat test.
        TestSupport.waitFor("IM handshake", () -> state(A).get("online").getAsBoolean()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
    }

    /** The server drops A's connection; the client reconnects 2 s later (main looper clock) and handshakes again. */
    private static void dropAndAwaitReconnect() throws Exception {
        http(IMApiManger.IM_API_URL + "stub/imDrop?oid=" + A);
        TestSupport.waitFor("dropped", () -> !state(A).get("online").getAsBoolean());
        // Expecting exactly 2 handshakes assumes a single handshake before the drop; after any
        // other reconnect this wait would not be met.
        TestSupport.waitFor("reconnected", () -> state(A).get("online").getAsBoolean()
                && state(A).get("handshakes").getAsInt() == 2);
    }

    /** The stored message with this oid, once it is there. */
    private static IMMessageVo waitForMessage(String oid) {
        // The row is read twice because the polling lambda can only report a boolean.
        TestSupport.waitFor("message " + oid, () -> IMDbHelper.getInstance().getIMMessageVoByMessageOid(oid) != null);
        return IMDbHelper.getInstance().getIMMessageVoByMessageOid(oid);
    }

    /** What the server keeps for user oid (getOffLineChat, read-only). */
    private static OffLineChatResponse offline(String oid) {
        // Blocks for the first emitted response and returns only its data field.
        return IMApiManger.getApiService().getOffLineChat(oid).toBlocking().first().data;
    }

    /** {online, handshakes, heartbeats} of an IM user on the server. */
    private static JsonObject state(String oid) {
        try {
            // Checked exceptions are wrapped because state() is called inside waitFor lambdas,
            // which cannot throw them.
            return new JsonParser().parse(http(IMApiManger.IM_API_URL + "stub/imState?oid=" + oid)).getAsJsonObject()
                    .getAsJsonObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String http(String url) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        // Stub and API addresses take a POST with an empty body; image addresses are fetched with
        // a plain GET.
        if (!url.startsWith(IMApiManger.IMG_URL)) {
            request.post(RequestBody.create(null, new byte[0]));
        }
        // Uses the app's own OkHttpClient and returns the response body as text.
        return IMApiManger.getOkHttpClient().newCall(request.build()).execute().body().string();
    }

    private Peer peer(String oid, String loginName) throws Exception {
        Peer p = new Peer(oid);
        // Added before the handshake so signOff closes it even if the await below fails.
        peers.add(p);
        // The handshake frame carries loginName and oid; the 2/x answer means the server accepted
        // it.
        p.send(1, 0, 0, obj("loginName", loginName, "oid", oid));
        p.await(2, 0);
        return p;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Keys and values alternate, so an odd count fails on the last key; values go through
        // Gson, so numbers stay JSON numbers and a JsonObject nests as it is.
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** User B's IM client; keeps every frame it gets. */
    private static final class Peer extends WebSocketClient {
        final String oid;
        final List<JsonObject> got = new CopyOnWriteArrayList<>();

        Peer(String oid) throws Exception {
            super(URI.create(IMApiManger.WEB_SOCKET_URL));
            this.oid = oid;
            // Construction fails the test unless the socket opens within 10 seconds.
            assertTrue(connectBlocking(10, TimeUnit.SECONDS));
        }

        void send(int type, int messageType, long timestamp, JsonObject body) {
            // Every frame is a header of type, messageType and timestamp plus a body.
            JsonObject header = obj("type", type, "messageType", messageType, "timestamp", timestamp);
            send(obj("header", header, "body", body).toString());
        }

        /** Sends a text to user `to`; returns the server's oid from its 6/1 answer. */
        String say(String to, String text) {
            long t = System.currentTimeMillis();
            // The message sent has type 1 in its body and an empty target.
            send(5, 1, t, obj("senderOid", oid, "receiverOid", to, "msg", text, "type", 1, "target", ""));
            return await(6, 1).getAsJsonObject("body").get("messageOid").getAsString();
        }

        /** The first frame of this type (and messageType, unless 0), taken out of `got`. */
        JsonObject await(int type, int messageType) {
            // A one-element array carries the match out of the lambda.
            JsonObject[] found = new JsonObject[1];
            TestSupport.waitFor("frame " + type + "/" + messageType + " to " + oid, () -> {
                for (JsonObject f : got) {
                    JsonObject h = f.getAsJsonObject("header");
                    // messageType 0 acts as a wildcard, so only the header type is compared then.
                    if (h.get("type").getAsInt() == type && (messageType == 0 || h.get("messageType").getAsInt() == messageType)) {
                        // The matched frame is removed, so repeated awaits for the same type
                        // return later frames in turn.
                        got.remove(f);
                        found[0] = f;
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        @Override
        public void onMessage(String text) {
            // Called on the socket's own thread; the copy-on-write list lets await iterate and
            // remove at the same time.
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
