/*
 * Drives the chat screens under Robolectric. User A is the app itself, signed in through imSignIn;
 * B is an ImPeer client whose say and send put messages on the IM server, and whose await returns
 * a frame B received as a JsonObject. Each test goes through the screens and then checks what B
 * received, the local IMDbHelper database and the IM server's REST answers read through im() and
 * http(). Before each test the server is reset, the app is signed out and a new peer is made for
 * B; afterwards the app signs out and every peer is closed, so no connection leaks into the next
 * test. Results that screens hand to each other are passed along with receiveResult, because
 * Robolectric starts no activity on its own.
 */
package com.mimedex.bengbuoa;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiManger;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.MessageBuilder;
import com.galvelix.util.IMDbHelper;
import com.google.gson.JsonObject;
import com.mimedex.bengbuoa.TestSupport.ImPeer;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.view.meeting.MeetingDetailsActivity;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentPersonnelActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.ztest.chat.FriendInfoActivity;
import com.mimedex.bengbuoa.ztest.chat.GroupInfoActivity;
import com.mimedex.bengbuoa.ztest.chat.GroupUserListActivity;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.mimedex.bengbuoa.ztest.chat.TeamMessageActivity;
import com.mimedex.bengbuoa.ztest.chat.WatchMessagePictureActivity;
import com.mimedex.bengbuoa.ztest.chat.file.FileDownloadActivity;
import com.mimedex.bengbuoa.ztest.chat.file.mediastore.MediaStoreActivity;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.ImagePickerActivity;
import com.mimedex.bengbuoa.ztest.chat.model.list.MsgAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.mimedex.bengbuoa.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screens: user A is the app signed in as zhangsan (im0002), B is zhaoliu (im0005)
 * on a second IM client (ImPeer); g0001 is the group of admin (owner, im0001), A and B.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static final String A = "im0002", B = "im0005", G = "g0001";
    /**
     * A new peer is made for each test in reset, after the server state is cleared.
     */
    private ImPeer b;

    @BeforeClass
    public static void server() {
        startServer();
    }

    @Before
    public void reset() throws Exception {
        // Clears the server's messages and groups so every test starts from the same users and
        // group.
        http(IMApiManger.API_URL + "stub/reset");
        ImManager.logout(null); // ImClient outlives a test: start signed out whatever ran before
        // Made after the logout so that B's connection is the only one open when the test starts.
        b = new ImPeer(B, "zhaoliu");
    }

    @After
    public void signOff() {
        ImManager.logout(null);
        // Closes every ImPeer, not only b, so none stays connected into the next test.
        ImPeer.closeAll();
    }

    @Test
    public void listLoadsPagesOf20AndReportsShownMessagesRead() throws Exception {
        List<String> oids = new ArrayList<>();
        // B sends all 25 before A signs in, so they reach A through the sync at sign-in and not as
        // live pushes.
        for (int i = 1; i <= 25; i++) {
            oids.add(b.say(A, false, "消息" + i));
        }
        imSignIn("zhangsan", A);
        // The 25th oid is the last one sent, so once it is in the local database the whole batch
        // has synced.
        waitFor("synced", () -> db().getIMMessageVoByMessageOid(oids.get(24)) != null);
        P2PMessageActivity chat = chat(P2PMessageActivity.class, B);
        List<IMMessageVo> items = items(chat);
        // The first page holds the 20 newest, messages 6 to 25, with the newest at the bottom;
        // scrolling to the top loads the older 5.
        assertEquals(20, items.size());
        assertEquals("消息25", items.get(19).getMsg());
        list(chat).scrollToPosition(0);
        waitFor("older page", () -> items.size() == 25);
        assertEquals("消息1", items.get(0).getMsg());
        // After the list has been shown for a short while, A reports the messages as read, and B
        // receives a frame naming one of the 25 oids.
        idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(oids.contains(b.await(5, 3).get("messageOid").getAsString()));
    }

    @Test
    public void textWithEmojiGoesToThePeerShowsItsReadLabelAndTheReply() throws Exception {
        P2PMessageActivity chat = chatWithB();
        click(chat, R.id.chat_btn_emoji);
        ((GridView) chat.findViewById(R.id.chat_emoji_grid)).performItemClick(null, 0, 0);
        send(chat, "你好");
        assertEquals("[微笑]你好", b.await(5, 1).get("msg").getAsString());
        waitFor("sent", () -> sent(chat, 0));
        assertEquals("\uD83D\uDE42你好", text(row(chat, 0), R.id.nim_message_item_text_body));
        assertEquals("未读", text(row(chat, 0), R.id.textViewAlreadyRead));
        // Marking the message read on the server as B switches A's label from 未读 to 已读.
        im("updateReadMessage?type=1&userOid=" + B + "&messageOids=" + items(chat).get(0).getMessageOid());
        waitFor("read by B", () -> "已读".equals(text(row(chat, 0), R.id.textViewAlreadyRead)));

        // B's reply uses a bracket code too, which A's list shows converted.
        b.say(A, false, "收到[强]");
        waitFor("reply", () -> items(chat).size() == 2);
        assertEquals("收到\uD83D\uDC4D", text(row(chat, 1), R.id.nim_message_item_text_body));
    }

    @Test
    public void pickedImageIsUploadedSentAndShown() throws Exception {
        P2PMessageActivity chat = chatWithB();
        click(chat, R.id.chat_action_image);
        // Three bytes are enough to check that the upload reaches the server: the file at IMG_URL
        // plus the message body has length 3.
        pickImage(chat, new byte[]{1, 2, 3});
        JsonObject got = b.await(5, 1);
        assertEquals(4, got.get("type").getAsInt());
        assertEquals(3, http(IMApiManger.IMG_URL + got.get("msg").getAsString()).length());
        row(chat, 0).findViewById(R.id.message_item_content).performClick();
        opened(WatchMessagePictureActivity.class, nextStarted(chat));
    }

    @Test
    public void pickedFileIsSentAndAReceivedFileDownloads() throws Exception {
        P2PMessageActivity chat = chatWithB();
        click(chat, R.id.chat_action_file);
        // The file screen is started from the captured intent, and its own picker result is handed
        // back to it by hand.
        Intent storeIntent = nextStarted(chat);
        MediaStoreActivity store = start(MediaStoreActivity.class, storeIntent);
        waitFor("tabs", () -> ((android.support.v4.view.ViewPager) store.findViewById(R.id.vp_file)).getAdapter() != null);
        click(store, R.id.topbar_right_text);
        shadowOf(store).receiveResult(nextStarted(store), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(tempFile("方案.docx", "提纲".getBytes("UTF-8")))));
        waitFor("picked", store::isFinishing);
        // Once the file screen finishes, its result goes back to the chat, which then sends the
        // file.
        shadowOf(chat).receiveResult(storeIntent, Activity.RESULT_OK, shadowOf(store).getResultIntent());
        JsonObject got = b.await(5, 1);
        assertEquals(5, got.get("type").getAsInt());
        assertTrue(got.get("target").getAsString().contains("方案.docx"));

        // B sends a file message back that points at the same upload, under the name 回复.docx.
        b.send(5, 1, System.currentTimeMillis(), obj("senderOid", B, "receiverOid", A, "type", 5,
                "msg", got.get("msg").getAsString(), "target", "{\"filename\":\"回复.docx\"}"));
        waitFor("file received", () -> items(chat).size() == 2);
        row(chat, 1).findViewById(R.id.message_item_content).performClick();
        FileDownloadActivity download = start(FileDownloadActivity.class, nextStarted(chat));
        assertEquals("回复.docx", text(download, R.id.chat_file_name));
        click(download, R.id.chat_file_button);
        // After the download finishes, the button's label changes, and a second click opens the
        // file with a content URI.
        waitFor("downloaded", () -> "用其他应用打开".equals(text(download, R.id.chat_file_button)));
        click(download, R.id.chat_file_button);
        assertEquals("content", nextStarted(download).getData().getScheme());
    }

    @Test
    public void heldRecordButtonSendsVoiceWhichPlays() throws Exception {
        P2PMessageActivity chat = chatWithB();
        click(chat, R.id.chat_btn_voice);
        View record = chat.findViewById(R.id.chat_btn_record);
        // A hold of 600 ms is under one second, so nothing is sent; the 3000 ms hold that follows
        // sends a voice message lasting 3000 ms.
        hold(record, 600);
        assertTrue("under a second: nothing sent", items(chat).isEmpty());
        hold(record, 3000);
        JsonObject got = b.await(5, 1);
        assertEquals(2, got.get("type").getAsInt());
        assertTrue(got.get("target").getAsString().contains("\"dur\":3000"));
        String url = IMApiManger.IMG_URL + got.get("msg").getAsString();
        // 44 + 8000 * 2 * 3 = 48044 bytes: the standard 44-byte WAV header plus 8000 * 2 bytes for
        // each of the 3 seconds.
        assertEquals(44 + 8000 * 2 * 3, http(url).length()); // the WAV of 3 s

        waitFor("sent", () -> sent(chat, 0));
        // ShadowMediaPlayer needs media info for the URL, here a duration of 3000 ms, before it
        // will play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View voice = row(chat, 0);
        voice.findViewById(R.id.message_item_content).performClick();
        idleMainLooper(100, TimeUnit.MILLISECONDS);
        // While playing, the label shows the stop mark; after 4 s, past the 3 s length, it shows
        // the play mark again.
        assertEquals("\u25A0 3''", text(voice, R.id.audioItem));
        idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("\u25B6 3''", text(voice, R.id.audioItem));
    }

    @Test
    public void aSendLostWithTheConnectionFailsAndIsResent() throws Exception {
        P2PMessageActivity chat = chatWithB();
        // Cuts A's connection on the server side, so the text sent next is lost.
        im("stub/imDrop?oid=" + A);
        waitFor("dropped", () -> !imOnline(A));
        send(chat, "在吗");
        // Advancing the main looper's clock by 61 s lets the send time out, which marks the
        // message SEND_FAIL.
        idleMainLooper(61, TimeUnit.SECONDS);
        waitFor("failed", () -> items(chat).get(0).getStatus() == MsgASendStatusEnum.SEND_FAIL.status);
        waitFor("reconnected", () -> imOnline(A));
        View alert = row(chat, 0).findViewById(R.id.message_item_alert);
        assertEquals(View.VISIBLE, alert.getVisibility());
        // Once reconnected, tapping the alert icon resends the same message rather than adding a
        // row, so the list keeps 1 item.
        alert.performClick();
        assertEquals("在吗", b.await(5, 1).get("msg").getAsString());
        waitFor("resent", () -> items(chat).size() == 1 && sent(chat, 0));
    }

    @Test
    public void longPressCopiesCollectsForwardsRecallsAndDeletes() throws Exception {
        imSignIn("zhangsan", A);
        b.say(A, false, "会议改到三点");
        P2PMessageActivity chat = chat(P2PMessageActivity.class, B);
        menu(chat, 0, "复制");
        ClipboardManager clipboard = chat.getSystemService(ClipboardManager.class);
        assertEquals("会议改到三点", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(chat, 0, "收藏");
        waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        menu(chat, 0, "转发");
        Intent pick = nextStarted(chat);
        opened(SelectDepartmentPersonnelActivity.class, pick);
        UserInfo admin = new UserInfo();
        admin.setImUserId("im0001");
        // The forward picker is answered with a UserInfo that has only its IM id set, under
        // "org_struct_info"; the chat then opens a chat with im0001.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("org_struct_info", (Serializable) admin));
        assertEquals("im0001", nextStarted(chat).getStringExtra("account"));
        // im0001 is not signed in, so the forwarded text shows up among its offline messages on
        // the server.
        waitFor("forwarded", () -> offline("im0001").contains("会议改到三点"));

        send(chat, "发错了");
        b.await(5, 1);
        waitFor("sent", () -> sent(chat, 1));
        menu(chat, 1, "撤回");
        b.await(5, 2);
        // Recalling replaces the message's text in A's list with 你撤回了一条消息.
        waitFor("recalled", () -> "你撤回了一条消息".equals(items(chat).get(1).getMsg()));
        send(chat, "多余的");
        waitFor("sent", () -> sent(chat, 2));
        menu(chat, 2, "删除");
        // After confirming the delete, one row is gone from both the list and the local database,
        // leaving 2 of the 3.
        confirm();
        assertEquals(2, items(chat).size());
        assertEquals(2, db().getAllIMMessageVoByOid(B, 1, 20).size());
    }

    @Test
    public void groupChatGoesToMembersCountsReadersAndRecalls() throws Exception {
        imSignIn("zhangsan", A);
        waitFor("groups", () -> db().getTeamById(G) != null);
        TeamMessageActivity chat = chat(TeamMessageActivity.class, G);
        assertEquals("办公室", text(chat, R.id.topbar_title));
        send(chat, "下午三点开会");
        JsonObject got = b.await(7, 11);
        assertEquals(G, got.get("groupOid").getAsString());
        // admin (im0001) is not signed in during this test, so the server keeps the group message
        // for it offline.
        assertTrue("kept for the member offline", offline("im0001").contains("下午三点开会"));
        waitFor("sent", () -> sent(chat, 0));

        im("updateReadMessage?type=2&userOid=" + B + "&messageOids=" + got.get("messageOid").getAsString());
        // One of the two other members has read it, so the label reads 1已读; tapping it lists
        // readers and non-readers in a dialog.
        waitFor("read by one", () -> "1已读".equals(text(row(chat, 0), R.id.textViewAlreadyRead)));
        row(chat, 0).findViewById(R.id.textViewAlreadyRead).performClick();
        waitFor("readers", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("已读（1）：赵六\n\n未读（1）：系统管理员", dialogMessage());

        String theirs = b.say(G, true, "收到");
        waitFor("theirs", () -> items(chat).size() == 2);
        // After the short idle, A reports B's group message as read, and B receives a frame with
        // that message's oid.
        idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(theirs, b.await(7, 13).get("messageOid").getAsString());
        menu(chat, 0, "撤回");
        b.await(7, 12);
        waitFor("recalled", () -> "你撤回了一条消息".equals(items(chat).get(0).getMsg()));
    }

    @Test
    public void groupInfoOwnerRenamesChangesPhotoInvitesAndClearsHistory() throws Exception {
        GroupInfoActivity info = groupInfo();
        b.say(G, true, "大家好");
        waitFor("local message", () -> db().getAllGroupIMMessageVoByOid(G, 1, 20).size() == 1);
        // The dissolve action is shown because admin is the group's owner.
        assertEquals(View.VISIBLE, info.findViewById(R.id.dissolveTheGroup).getVisibility());

        click(info, R.id.edit_enable);
        ((EditText) info.findViewById(R.id.team_name)).setText("综合+办公室");
        click(info, R.id.topbar_right_text);
        // The rename reaches B; the "reason" field carries the new name, and the local team record
        // follows.
        assertEquals("综合+办公室", b.await(13, 0).get("reason").getAsString());
        waitFor("renamed here", () -> "综合+办公室".equals(db().getTeamById(G).getName()));

        click(info, R.id.team_head_image);
        pickImage(info, new byte[]{7, 7});
        JsonObject photo = b.await(13, 0);
        assertEquals(6, photo.get("type").getAsInt());
        // For a photo change, "reason" carries the upload path instead, and the file there has the
        // 2 bytes picked.
        assertEquals(2, http(IMApiManger.IMG_URL + photo.get("reason").getAsString()).length());

        RecyclerView grid = info.findViewById(R.id.team_member_recycleView);
        // The grid's last cell is the add cell, which opens the contact picker.
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        pickContacts(info, "im0003");
        waitFor("invited", () -> "共4人".equals(text(info, R.id.groupMemberNum)));

        click(info, R.id.clearChatHistory);
        confirm();
        assertTrue(db().getAllGroupIMMessageVoByOid(G, 1, 20).isEmpty());
    }

    @Test
    public void ownerTransfersTheGroupThenLeavesIt() throws Exception {
        GroupInfoActivity info = groupInfo();
        click(info, R.id.exit_group_chat);
        // The owner cannot leave; confirming only closes the warning.
        assertEquals("您是该群群主，不能退出，如要退出群组，请先转让群主", dialogMessage());
        confirm();

        click(info, R.id.transferOwner);
        pickContacts(info, A);
        // The transfer action is hidden once admin is no longer the owner, which the server's
        // group search confirms.
        waitFor("not owner", () -> info.findViewById(R.id.transferOwner).getVisibility() == View.GONE);
        assertTrue(im("group/search?currentOid=im0001&title=" + G).contains("\"owner\":\"" + A + "\""));
        click(info, R.id.exit_group_chat);
        confirm();
        waitFor("left", info::isFinishing);
        // Leaving marks the local team with isDelete 2 and empties admin's group list on the
        // server.
        assertEquals(2, (int) db().getTeamById(G).getIsDelete());
        assertTrue(im("group/getGroupList?currentOid=im0001").contains("\"data\":[]"));
    }

    @Test
    public void ownerDissolvesTheGroupAndItsChatCloses() throws Exception {
        imSignIn("admin", "im0001");
        waitFor("groups", () -> db().getTeamById(G) != null);
        TeamMessageActivity chat = chat(TeamMessageActivity.class, G);
        click(chat, R.id.topbar_right_text);
        Intent infoIntent = nextStarted(chat);
        GroupInfoActivity info = start(GroupInfoActivity.class, infoIntent);
        click(info, R.id.dissolveTheGroup);
        confirm();
        assertEquals(4, b.await(13, 0).get("type").getAsInt());
        waitFor("dissolved", info::isFinishing);
        // The info screen's result code is handed back to the chat, which closes because its group
        // is gone.
        shadowOf(chat).receiveResult(infoIntent, shadowOf(info).getResultCode(), null);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void memberGridInvitesAndTheOwnerRemovesAMember() throws Exception {
        GroupInfoActivity info = groupInfo();
        click(info, R.id.groupMemberNum);
        GroupUserListActivity members = start(GroupUserListActivity.class, nextStarted(info));
        RecyclerView grid = members.findViewById(R.id.list);
        waitFor("members", () -> grid.getAdapter().getItemCount() == 5); // 3 members, add, delete
        // The owner's cell comes first; cell 3 is the add cell and cell 5, after the invite, is
        // the delete cell.
        assertEquals("owner first", "admin", text(row(grid, 0), R.id.textViewName));
        row(grid, 3).performClick();
        pickContacts(members, "im0004");
        waitFor("invited", () -> grid.getAdapter().getItemCount() == 6);

        row(grid, 5).performClick(); // delete mode
        // In delete mode the owner's cell shows no delete icon.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.iv_delete).getVisibility());
        // Member order is not fixed, so cells 1 to 3 are searched for 赵六 and only that cell's
        // delete icon is clicked.
        for (int i = 1; i < 4; i++) {
            if ("赵六".equals(text(row(grid, i), R.id.textViewName))) {
                row(grid, i).findViewById(R.id.iv_delete).performClick();
            }
        }
        assertEquals(3, b.await(13, 0).get("type").getAsInt());
        waitFor("removed", () -> grid.getAdapter().getItemCount() == 5);
    }

    @Test
    public void contactProfileTogglesFrequentContactOpensChatAndClearsHistory() throws Exception {
        imSignIn("zhangsan", A);
        b.say(A, false, "在吗");
        // The controller is kept so the chat can later be paused and resumed like a screen coming
        // back into view.
        ActivityController<P2PMessageActivity> controller = Robolectric.buildActivity(P2PMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class).putExtra("account", B)).setup();
        P2PMessageActivity chat = controller.get();
        waitFor("message", () -> items(chat).size() == 1);
        click(chat, R.id.topbar_right_text);
        FriendInfoActivity profile = start(FriendInfoActivity.class, nextStarted(chat));
        waitFor("profile", () -> "13800000005".equals(text(profile, R.id.tvMobilePhone)));
        assertEquals("赵六", text(profile, R.id.userName));

        click(profile, R.id.isCommonlyUsed);
        // Ticking the frequent-contact box is checked on the server, where getUserInfo reports
        // isContact 1.
        waitFor("frequent contact", () -> http(IMApiManger.API_URL
                + "app/user/getUserInfo?oid=u0005&currentUserOid=u0002").contains("\"isContact\":1"));
        click(profile, R.id.llSendMassage);
        assertEquals(B, nextStarted(profile).getStringExtra("account"));
        click(profile, R.id.clearChatHistory);
        confirm();
        assertTrue(db().getAllIMMessageVoByOid(B, 1, 20).isEmpty());
        // Resuming makes the chat read its list again, which is now empty after the history was
        // cleared.
        controller.pause().resume(); // back in the chat: the list is read again, and later messages still show
        assertTrue(items(chat).isEmpty());
        b.say(A, false, "还在吗");
        waitFor("shown", () -> list(chat).getAdapter().getItemCount() == 1);
    }

    @Test
    public void systemNoticeShowsItsKindAndOpensItsMeetingAndOwnUnknownKindsShowAsOwn() throws Exception {
        imSignIn("zhangsan", A);
        // The notice's msg and target are JSON, URL-encoded into the query: msg gives the kind and
        // the related oid, and target gives the title and description.
        im("stub/imSystemNotice?receiverOid=" + A + "&msg=" + URLEncoder.encode("{\"type\":2,\"relationOid\":\"m0001\"}", "UTF-8")
                + "&target=" + URLEncoder.encode("{\"title\":\"周例会\",\"description\":\"三楼会议室\"}", "UTF-8"));
        waitFor("notice", () -> db().getAllIMMessageVoByOid(ImManager.SYSTEM_OID, 1, 20).size() == 1);
        P2PMessageActivity system = chat(P2PMessageActivity.class, ImManager.SYSTEM_OID);
        View notice = row(system, 0);
        assertEquals("会议通知", text(notice, R.id.message_title));
        assertEquals("周例会\n三楼会议室", text(notice, R.id.message_content));
        notice.findViewById(R.id.llsystemnotification).performClick();
        Intent meeting = nextStarted(system);
        opened(MeetingDetailsActivity.class, meeting);
        // The meeting screen gets the relation oid m0001 under the extra "gjdfg".
        assertEquals("m0001", meeting.getStringExtra("gjdfg"));

        IMMessageVo mine = MessageBuilder.createTextMessage(B, ChatTypeEnum.CHAT_P2P, "新类型");
        // Type 9 is not a kind the list knows, so the row is drawn as text.
        mine.setType(9); // a kind this app version does not know, sent from another device
        mine.setStatus(MsgASendStatusEnum.SEND_SUCCESS.status);
        // The message is written straight into the local database with A as sender, so the screen
        // opened next shows it on A's side with a read label.
        db().insertIMMessageVo(mine, false);
        View own = row(chat(P2PMessageActivity.class, B), 0);
        assertEquals("新类型", text(own, R.id.nim_message_item_text_body));
        assertEquals("own side, with its read label", "未读", text(own, R.id.textViewAlreadyRead));
    }

    // ---- helpers ----

    private static P2PMessageActivity chatWithB() {
        imSignIn("zhangsan", A);
        return chat(P2PMessageActivity.class, B);
    }

    /** admin (im0001), owner of g0001, opens its group info screen. */
    private static GroupInfoActivity groupInfo() {
        imSignIn("admin", "im0001");
        waitFor("groups", () -> db().getTeamById(G) != null);
        GroupInfoActivity info = start(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("EXTRA_ID", G));
        RecyclerView grid = info.findViewById(R.id.team_member_recycleView);
        // Three members plus the add cell make 4 cells, so the member list has loaded once the
        // count reaches 4.
        waitFor("members", () -> grid.getAdapter().getItemCount() == 4); // 3 and the add cell
        assertEquals("共3人", text(info, R.id.groupMemberNum));
        return info;
    }

    static <T extends Activity> T chat(Class<T> cls, String account) {
        // Both chat screens take the peer's IM oid or the group id under the "account" extra.
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("account", account));
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_edit_text)).append(text);
        click(chat, R.id.chat_btn_send);
    }

    /** The picture picker the screen started returns a picked file with this content. */
    private static void pickImage(Activity screen, byte[] content) throws Exception {
        Intent pickerIntent = nextStarted(screen);
        ImagePickerActivity picker = start(ImagePickerActivity.class, pickerIntent);
        // The image picker's own system picker is answered with a temporary file, after which the
        // image picker finishes with its result.
        shadowOf(picker).receiveResult(nextStarted(picker), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(tempFile("photo.png", content))));
        assertTrue(picker.isFinishing());
        // The picker's result intent is handed on to the screen that asked for it, which then
        // uploads the file.
        shadowOf(screen).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The contact picker the screen started answers with these IM oids. */
    private static void pickContacts(Activity screen, String oids) {
        Intent pick = nextStarted(screen);
        opened(ContactSelectActivity.class, pick);
        // All the oids go as one string under ContactSelectActivity.RESULT_DATA.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(ContactSelectActivity.RESULT_DATA, oids));
    }

    private static String dialogMessage() {
        // Reads the standard message view of the latest dialog's window.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    /** The positive button of the dialog shown last. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted, so its effects are in place when this returns.
        idleMainLooper();
    }

    private static IMDbHelper db() {
        return IMDbHelper.getInstance();
    }

    static RecyclerView list(Activity chat) {
        return chat.findViewById(R.id.messageListView);
    }

    static List<IMMessageVo> items(Activity chat) {
        // The scrolling test keeps the returned list and waits for it to grow, so it relies on
        // this being the adapter's own list rather than a copy.
        return ((MsgAdapter) list(chat).getAdapter()).getData();
    }

    private static boolean sent(Activity chat, int i) {
        // Only SEND_SUCCESS counts as sent; a message still sending or failed gives false.
        return items(chat).get(i).getStatus() == MsgASendStatusEnum.SEND_SUCCESS.status;
    }

    static View row(Activity chat, int i) {
        return row(list(chat), i);
    }

    /** A freshly bound view of row i. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Builds and binds a new holder instead of reading the attached one, so rows outside the
        // laid-out area can be read too; the view is not attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Clicks the shown row i (item click listeners need the row attached to the list). */
    static void clickRow(RecyclerView list, int i) {
        // Lays the list out at 480 x 800 so a holder exists for row i; a row outside that area
        // gives no holder and this throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        idleMainLooper();
    }

    /** Long-presses row i and picks the menu item named so. */
    private static void menu(Activity chat, int i, String name) {
        // The long press opens a PopupMenu, and the item whose title matches is fired through the
        // menu's click listener; with no match, nothing happens.
        row(chat, i).findViewById(R.id.message_item_content).performLongClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int k = 0; k < menu.size(); k++) {
            if (name.equals(menu.getItem(k).getTitle().toString())) {
                shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(k));
            }
        }
        idleMainLooper();
    }

    static void opened(Class<? extends Activity> screen, Intent intent) {
        // Compares the intent's target class with the expected screen, so the screen itself never
        // has to start.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main-looper work the click queued before the test goes on.
        idleMainLooper();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Holds a view pressed for so many milliseconds (of the main looper's clock). */
    private static void hold(View v, long millis) {
        // The press uses the main looper's clock, so idling it for millis makes the screen see a
        // hold of that length.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleMainLooper(millis, TimeUnit.MILLISECONDS);
        // The release is stamped millis after the press, and the screen times the hold from these
        // event times.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static File tempFile(String name, byte[] content) throws Exception {
        // A fresh temporary directory per call keeps same-named files, such as photo.png, from
        // overwriting each other.
        File f = new File(Files.createTempDirectory("chat").toFile(), name);
        Files.write(f.toPath(), content);
        return f;
    }

    /** An IM REST call (path and query) to the stand-in server; the answer's text. */
    static String im(String path) {
        // Prefixes IM_API_URL and returns the response body as text.
        return http(IMApiManger.IM_API_URL + path);
    }

    /** What the server keeps for an IM user (getOffLineChat), as text. */
    private static String offline(String oid) {
        // Lets a test check that a message was kept for a user who is not signed in.
        return im("getOffLineChat?userOid=" + oid);
    }
}
