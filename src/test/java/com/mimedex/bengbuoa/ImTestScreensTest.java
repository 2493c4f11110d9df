/*
 * Drives the IM test screens under Robolectric against a local HTTP server that is started once
 * per class, resetting the server data and signing the shared IM client out before each test. Each
 * test signs account im0002 in through the login screen via main() and picks a tab of the main
 * screen. Other accounts act either as ImPeer clients or through REST calls made with im().
 * waitFor then polls until the asynchronous result shows on screen or on the server. tab() finds
 * each tab's fragment by its title tag, so it relies on the main screen registering them under
 * those four titles in index order.
 */
package com.mimedex.bengbuoa;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galvelix.client.ImManager;
import com.mimedex.bengbuoa.TestSupport.ImPeer;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiManger;
import com.google.gson.JsonObject;
import com.mimedex.bengbuoa.ztest.IMSearchUserDetailsActivity;
import com.mimedex.bengbuoa.ztest.IMTestFriendRequestActivity;
import com.mimedex.bengbuoa.ztest.IMTestLoginActivity;
import com.mimedex.bengbuoa.ztest.IMTestMainActivity;
import com.mimedex.bengbuoa.ztest.IMTestSearchUserActivity;
import com.mimedex.bengbuoa.ztest.IMTestSplashActivity;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.mimedex.bengbuoa.ztest.chat.TeamMessageActivity;
import com.mimedex.bengbuoa.ztest.group.IMTestCreateGroupActivity;
import com.mimedex.bengbuoa.ztest.group.IMTestGroupJoinActivity;
import com.mimedex.bengbuoa.ztest.group.IMTestSearchGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.mimedex.bengbuoa.ChatTest.click;
import static com.mimedex.bengbuoa.ChatTest.im;
import static com.mimedex.bengbuoa.ChatTest.opened;
import static com.mimedex.bengbuoa.ChatTest.row;
import static com.mimedex.bengbuoa.ChatTest.text;
import static com.mimedex.bengbuoa.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The IM test front end (ztest): zhangsan (im0002) signs in on its own login screen;
 * other users are second IM clients (ImPeer) or act through the IM REST.
 */
@RunWith(RobolectricTestRunner.class)
public class ImTestScreensTest {
    /**
     * IM account id of the user signed in on the screens; imOnline(A) asks the server whether its
     * connection is up.
     */
    private static final String A = "im0002";

    @BeforeClass
    public static void server() {
        startServer();
    }

    @Before
    public void reset() {
        // Resetting the server data first means the friend, group and conversation counts the
        // tests wait for always start from the same seeded state.
        http(IMApiManger.API_URL + "stub/reset");
        ImManager.logout(null); // ImClient outlives a test: start signed out whatever ran before
    }

    @After
    public void signOff() {
        ImManager.logout(null);
        // Peer clients opened during a test are closed here so they cannot deliver messages into
        // the next test.
        ImPeer.closeAll();
    }

    @Test
    public void splashOpensLoginWhoseSignInOpensMainAndNextTimeMainDirectly() {
        IMTestSplashActivity splash = start(IMTestSplashActivity.class, null);
        // The splash screen routes only after a delay, so the looper runs two seconds of clock
        // time before the started intent is read.
        idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = nextStarted(splash);
        opened(IMTestLoginActivity.class, next);
        IMTestLoginActivity login = start(IMTestLoginActivity.class, next);
        // A wrong password goes first and the refusal toast is awaited; the same login screen is
        // then reused with the right password.
        signIn(login, "wrong");
        waitFor("refused", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        signIn(login, PASSWORD);
        waitFor("main", () -> login.isFinishing());
        opened(IMTestMainActivity.class, nextStarted(login));
        // Waiting for the IM handshake lets the sign-in finish, so the second splash below finds
        // it saved and opens main instead of login.
        waitFor("handshake", () -> imOnline(A));

        IMTestSplashActivity again = start(IMTestSplashActivity.class, null);
        idleMainLooper(2, TimeUnit.SECONDS);
        opened(IMTestMainActivity.class, nextStarted(again));
    }

    @Test
    public void myPageShowsTheUserAndSignsOut() {
        IMTestMainActivity main = main(3);
        View my = tab(main, 3);
        assertEquals("张三", text(my, R.id.tvUserName));
        assertEquals("zhangsan", text(my, R.id.tvPhone));
        my.findViewById(R.id.tvLogout).performClick();
        idleMainLooper();
        opened(IMTestLoginActivity.class, nextStarted(main));
        assertTrue(main.isFinishing());
        assertNull(ImClient.getInstance().getUserVo());
        waitFor("offline", () -> !imOnline(A));
    }

    @Test
    public void conversationListIsNewestFirstFollowsNewMessagesAndOpensTheChat() throws Exception {
        ImPeer b = new ImPeer("im0005", "zhaoliu"), lisi = new ImPeer("im0003", "lisi");
        // Both messages exist before the main screen opens, so the list loads two conversations;
        // the one sent last is expected at row 0, newest first.
        b.say(A, false, "早");
        lisi.say(A, false, "你好");
        IMTestMainActivity main = main(0);
        RecyclerView list = tab(main, 0).findViewById(R.id.recyclerView);
        waitFor("conversations", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("你好", text(row(list, 0), R.id.msg_item_content));
        // A new message in the older conversation must move it to row 0 without adding a row,
        // hence the count is still checked as 2 afterwards.
        b.say(A, false, "在吗");
        waitFor("moved up", () -> "在吗".equals(text(row(list, 0), R.id.msg_item_content)));
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.msg_item_ll).performClick();
        Intent chat = nextStarted(main);
        opened(P2PMessageActivity.class, chat);
        // The chat intent carries the peer's IM account under the "account" extra.
        assertEquals("im0005", chat.getStringExtra("account"));
    }

    @Test
    public void friendListShowsFriendsAndANewRequestIsAccepted() throws Exception {
        ImPeer lisi = new ImPeer("im0003", "lisi");
        IMTestMainActivity main = main(1);
        View friends = tab(main, 1);
        RecyclerView list = friends.findViewById(R.id.recyclerView);
        // The seeded data gives im0002 exactly one friend before the request arrives.
        waitFor("friends", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("赵六", text(row(list, 0), R.id.tvUserName));
        // The request is sent through REST as im0003, and the friend tab must then show its
        // new-request marker.
        im("friendRequest/addFriendRequest?sendOid=im0003&acceptOid=" + A + "&reason=我是李四");
        waitFor("new request", () -> friends.findViewById(R.id.tvNewRequest).getVisibility() == View.VISIBLE);

        friends.findViewById(R.id.rlFriendRequest).performClick();
        IMTestFriendRequestActivity requests = start(IMTestFriendRequestActivity.class, nextStarted(main));
        RecyclerView rl = requests.findViewById(R.id.chat_request_list);
        waitFor("requests", () -> rl.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(row(rl, 0), R.id.chat_request_name));
        assertEquals("我是李四", text(row(rl, 0), R.id.chat_request_reason));
        row(rl, 0).findViewById(R.id.chat_request_agree).performClick();
        // The acceptance is checked from the requester's side: the message the peer awaits must
        // carry the accepter's nick name.
        assertEquals("张三", lisi.await(11, 0).get("nickName").getAsString());
        waitFor("accepted", () -> "已同意".equals(text(row(rl, 0), R.id.chat_request_status)));
        assertTrue(im("friend/myFriends?userOid=" + A).contains("李四"));
    }

    @Test
    public void userSearchByPhoneOpensTheUserWhoGetsTheFriendRequest() throws Exception {
        ImPeer lisi = new ImPeer("im0003", "lisi");
        IMTestMainActivity main = main(1);
        tab(main, 1).findViewById(R.id.topbar_right_text).performClick();
        IMTestSearchUserActivity search = start(IMTestSearchUserActivity.class, nextStarted(main));
        ((EditText) search.findViewById(R.id.etSearch)).setText("13800000003");
        click(search, R.id.topbar_right_text);
        Intent[] found = new Intent[1];
        // The search opens the details screen asynchronously; the one-element array lets the
        // lambda keep the intent it found so it can be started after the wait.
        waitFor("one hit", () -> (found[0] = nextStarted(search)) != null);
        IMSearchUserDetailsActivity details = start(IMSearchUserDetailsActivity.class, found[0]);
        assertEquals("李四", text(details, R.id.chat_user_nickname));
        ((EditText) details.findViewById(R.id.chat_user_remark)).setText("一起吃饭");
        click(details, R.id.chat_user_add_friend);
        // The peer receives the request. Its reason must be the remark typed on the details
        // screen, and its friendRequestOid is used below to accept it as im0003.
        JsonObject request = lisi.await(9, 0);
        assertEquals("一起吃饭", request.get("reason").getAsString());
        click(details, R.id.chat_user_send_message);
        assertEquals("im0003", nextStarted(details).getStringExtra("account"));

        im("friendRequest/passFriendRequest?currentOid=im0003&friendRequestOid="
                + request.get("friendRequestOid").getAsString());
        RecyclerView friends = tab(main, 1).findViewById(R.id.recyclerView);
        // After the other side accepts, the friend tab must hold two friends, with the new one at
        // row 0.
        waitFor("new friend on top", () -> friends.getAdapter().getItemCount() == 2
                && "李四".equals(text(row(friends, 0), R.id.tvUserName)));
    }

    @Test
    public void groupListCreatesAGroupWhoseChatOpens() {
        IMTestMainActivity main = main(2);
        View groups = tab(main, 2);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        waitFor("groups", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("办公室", text(row(list, 0), R.id.tvUserName));
        groups.findViewById(R.id.tvCreateGroup).performClick();
        IMTestCreateGroupActivity create = start(IMTestCreateGroupActivity.class, nextStarted(main));
        ((EditText) create.findViewById(R.id.etRegisteredAccount)).setText("项目组");
        click(create, R.id.btnRegistered);
        waitFor("created", () -> list.getAdapter().getItemCount() == 2);
        // The test does not fix where the new group lands, so it picks whichever of the two rows
        // shows the new title.
        int i = "项目组".equals(text(row(list, 0), R.id.tvUserName)) ? 0 : 1;
        ChatTest.clickRow(list, i);
        Intent chat = nextStarted(main);
        opened(TeamMessageActivity.class, chat);
        // The chat intent's account is the new group's id, and a server search using it must
        // return the group's name.
        assertTrue(im("group/search?currentOid=" + A + "&title=" + chat.getStringExtra("account"))
                .contains("项目组"));
    }

    @Test
    public void groupSearchOpensAMembersChatAndTheJoinScreenOtherwise() {
        // The group is owned by im0001, so im0002 is not a member and tapping it must open the
        // join screen.
        im("group/addGroup?owner=im0001&name=财务群");
        IMTestMainActivity main = main(2);
        tab(main, 2).findViewById(R.id.topbar_right_text).performClick();
        IMTestSearchGroupActivity search = start(IMTestSearchGroupActivity.class, nextStarted(main));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.etSearch)).setText("财务");
        click(search, R.id.topbar_right_text);
        waitFor("found", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        opened(IMTestGroupJoinActivity.class, nextStarted(search));

        ((EditText) search.findViewById(R.id.etSearch)).setText("办公");
        click(search, R.id.topbar_right_text);
        // Both searches return one row, so the wait is on the row's text rather than on the count.
        waitFor("found", () -> "办公室".equals(text(row(list, 0), R.id.tvUserName)));
        row(list, 0).performClick();
        assertEquals("g0001", nextStarted(search).getStringExtra("account"));
    }

    // ---- helpers ----

    private static void signIn(IMTestLoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.chat_login_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.chat_login_password)).setText(password);
        click(login, R.id.chat_login_button);
    }

    /** zhangsan signs in on the IM login screen; the main screen it opens, showing tab `index`. */
    private static IMTestMainActivity main(int index) {
        IMTestLoginActivity login = start(IMTestLoginActivity.class, null);
        signIn(login, PASSWORD);
        // A finishing login screen marks a successful sign-in. The handshake wait then keeps the
        // main screen's tabs from loading before the IM connection is up.
        waitFor("signed in", login::isFinishing);
        waitFor("handshake", () -> imOnline(A));
        IMTestMainActivity main = start(IMTestMainActivity.class, nextStarted(login));
        ((TabLayout) main.findViewById(R.id.chat_main_tabs)).getTabAt(index).select();
        // The looper runs after the tab is selected so the selection's posted work is done before
        // the caller reads the tab's view.
        idleMainLooper();
        return main;
    }

    private static View tab(IMTestMainActivity main, int index) {
        // The titles are in tab index order. findFragmentByTag gives null for an unregistered
        // title, and an index above 3 throws ArrayIndexOutOfBoundsException.
        String[] titles = {"消息", "好友", "群组", "我的"};
        return main.getSupportFragmentManager().findFragmentByTag(titles[index]).getView();
    }
}
