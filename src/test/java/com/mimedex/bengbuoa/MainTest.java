package com.mimedex.bengbuoa;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.model.GroupVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.MessageBuilder;
import com.galvelix.model.UserVo;
import com.galvelix.util.ConversationHelper;
import com.galvelix.util.IMDbHelper;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.model.HomeInfo;
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.view.SendSmsActivity;
import com.mimedex.bengbuoa.view.WebViewActivity;
import com.mimedex.bengbuoa.view.main.ApplicationFragment;
import com.mimedex.bengbuoa.view.main.ContactFragment;
import com.mimedex.bengbuoa.view.main.HomeFragment;
import com.mimedex.bengbuoa.view.main.MainActivity;
import com.mimedex.bengbuoa.view.main.MsgFragment;
import com.mimedex.bengbuoa.view.main.MyFragment;
import com.mimedex.bengbuoa.view.main.SearchActivity;
import com.mimedex.bengbuoa.view.main.search.HomeSearchActivity;
import com.mimedex.bengbuoa.view.zxing.EncodingHandler;
import com.mimedex.bengbuoa.view.zxing.activity.MipcaActivityCapture;

import okhttp3.OkHttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and its tabs, from the program's entry into MainActivity, against the
 * stand-in server (seed-main.json: zhaoliu has one pending approval, one coming schedule, one
 * meeting and a chat with lisi; admin holds the system management permissions).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    private static final String MEETING = "mt-main-1";

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Test
    public void homeShowsCountsNoticesAndNewsAndLikesNews() {
        MainActivity main = openMain("zhaoliu", false);
        HomeInfo counts = ApiManger.getInstance().getApiService().getHomeInfo("u0005").blockingFirst().obj;
        int[] badges = {counts.auditCount, counts.scheduleCount, counts.meetingInfoCount};
        View home = fragment(main, HomeFragment.class).getView();
        RecyclerView grid = home.findViewById(R.id.rv_function);
        String total = String.valueOf(badges[0] + badges[1] + badges[2]);
        TestSupport.waitFor("badges", () -> total.contentEquals(((TextView) main.findViewById(R.id.tv_badge)).getText()));
        int[] positions = {0, 4, 5};
        for (int i = 0; i < positions.length; i++) {
            TextView count = row(grid, positions[i]).findViewById(R.id.tv_count);
            assertTrue(badges[i] > 0);
            assertEquals(View.VISIBLE, count.getVisibility());
            assertEquals(String.valueOf(badges[i]), count.getText().toString());
        }
        assertEquals(View.GONE, row(grid, 1).findViewById(R.id.tv_count).getVisibility());

        HomeInfo info = ApiManger.getInstance().getApiService().getHomeInfo("u0005").blockingFirst().obj;
        TextView notice = (TextView) ((TextSwitcher) home.findViewById(R.id.tv_notify)).getCurrentView();
        assertEquals(info.noticeList.get(0).title, notice.getText().toString());
        home.findViewById(R.id.tv_notify).performClick();
        assertTrue(url(TestSupport.nextStarted(main)).endsWith("app/detail?oid=" + info.noticeList.get(0).oid + "&type=1&userOid=u0005"));
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertTrue(url(TestSupport.nextStarted(main)).endsWith("app/detail?oid=" + info.headlinesList.get(0).oid + "&type=2&userOid=u0005"));

        RecyclerView news = home.findViewById(R.id.rv_news);
        TextView zan = row(news, 0).findViewById(R.id.tv_zan);
        String liked = String.valueOf(Integer.parseInt(zan.getText().toString()) + 1);
        zan.performClick();
        TestSupport.waitFor("like", () -> liked.contentEquals(((TextView) row(news, 0).findViewById(R.id.tv_zan)).getText()));
        NewsInfo stored = ApiManger.getInstance().getApiService().getHomeInfo("u0005").blockingFirst().obj.newsList.get(0);
        assertEquals(liked, String.valueOf(stored.likeCount));
        assertEquals(1, stored.compliment);

        click(home.findViewById(R.id.iv_announcement_more));
        assertEquals("AnnouncementListActivity", startedName(main));
        click(home.findViewById(R.id.iv_news_more));
        assertEquals("NewsListActivity", startedName(main));
        click(home.findViewById(R.id.tv_search));
        HomeSearchActivity search = TestSupport.start(HomeSearchActivity.class, TestSupport.nextStarted(main));
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("春节");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView notices = search.findViewById(R.id.rv_announcement);
        TestSupport.waitFor("search", () -> notices.getAdapter().getItemCount() == 1);
        assertEquals("关于2024年春节放假安排的通知", text(row(notices, 0), R.id.tv_title));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_news)).getAdapter().getItemCount());

        String[] screens = {"MyApprovalListActivity", "ApplyTypeActivity", "MyApplyListActivity", "MyApprovalListActivity",
                "ScheduleActivity", "MeetingRecordActivity", "RestaurantListActivity"};
        for (int i = 0; i < screens.length; i++) {
            row(grid, i).performClick();
            assertEquals(screens[i], startedName(main));
        }
        row(grid, 7).performClick(); // 更多
        assertTrue(fragment(main, ApplicationFragment.class).isVisible());
    }

    @Test
    public void scanningAMeetingQrCodeChecksInAndOpensTheMeeting() throws Exception {
        MainActivity main = openMain("zhaoliu", false);
        Intent checkedIn = scan(main, MEETING);
        assertEquals("MeetingDetailsActivity", name(checkedIn));
        assertTrue(checkedIn.getExtras().toString().contains(MEETING));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("u0005", ApiManger.getInstance().getApiService().getReceptionOrUnReception(MEETING)
                .blockingFirst().obj.reception.get(0).userOid);
    }

    @Test
    public void conversationsListOpenAndDelete() {
        MainActivity main = openMain("zhaoliu", true);
        IMMessageVo message = MessageBuilder.createTextMessage("im0003", ChatTypeEnum.CHAT_P2P, "报表已经发给你了");
        IMDbHelper.getInstance().insertIMMessageVo(message, false);
        ConversationHelper.getInstance().createOrUpdate(message, ChatTypeEnum.CHAT_P2P.type, "im0003");
        tab(main, "消息");
        RecyclerView list = fragment(main, MsgFragment.class).getView().findViewById(R.id.recyclerView);
        TestSupport.waitFor("conversation", () -> withText(list, "李四") != null);
        View conversation = list.findContainingItemView(withText(list, "李四"));
        assertEquals("报表已经发给你了", text(conversation, R.id.msg_item_content));
        conversation.findViewById(R.id.msg_item_ll).performClick();
        assertEquals("im0003", TestSupport.nextStarted(main).getStringExtra("account"));

        conversation.findViewById(R.id.tv_delete).performClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        assertNull(withText(list, "李四"));
        assertNull(IMDbHelper.getInstance().getConversationVoByOid("im0003"));
    }

    @Test
    public void menuStartsAGroupChatWithThePickedPeople() {
        MainActivity main = openMain("zhaoliu", true);
        tab(main, "消息");
        menu(main, "发起群聊");
        ShadowActivity.IntentForResult pick = forResult(main);
        assertEquals("ContactSelectActivity", name(pick.intent));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("RESULT_DATA_USER", users("u0003", "u0004")));
        TestSupport.waitFor("group chat", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = TestSupport.nextStarted(main);
        assertEquals("TeamMessageActivity", name(chat));
        GroupVo group = IMDbHelper.getInstance().getTeamById(chat.getStringExtra("account"));
        assertEquals("李四、王五", group.getName());
        assertEquals("im0005", group.getOwner());
    }

    @Test
    public void menuSendsAGroupSmsToThePickedPeople() {
        MainActivity main = openMain("zhaoliu", true);
        tab(main, "消息");
        menu(main, "发送短信");
        SendSmsActivity sms = TestSupport.start(SendSmsActivity.class, TestSupport.nextStarted(main));
        RecyclerView people = sms.findViewById(R.id.recyclerView);
        click(row(people, 0).findViewById(R.id.iv_avatar));
        ShadowActivity.IntentForResult pick = forResult(sms);
        assertEquals("SelectDepartmentPersonnelActivity", name(pick.intent));
        shadowOf(sms).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("org_struct_list", users("u0003", "u0002")));
        assertEquals(3, people.getAdapter().getItemCount());
        assertEquals("李四", text(row(people, 0), R.id.tv_name));
        ((EditText) sms.findViewById(R.id.et_content)).setText("明早九点开会");
        click(sms.findViewById(R.id.tv_send));
        Intent send = TestSupport.nextStarted(sms);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("smsto:13800000003;13800000002", send.getDataString());
        assertEquals("明早九点开会", send.getStringExtra("sms_body"));
    }

    @Test
    public void searchFindsMessagesContactsAndGroups() {
        MainActivity main = openMain("zhaoliu", true);
        IMDbHelper.getInstance().insertIMMessageVo(MessageBuilder.createTextMessage("im0003", ChatTypeEnum.CHAT_P2P, "预算表请查收"), false);
        GroupVo group = new GroupVo();
        group.setOid("g-main-search");
        group.setName("财务科工作群");
        IMDbHelper.getInstance().insertGroupVo(group, false);
        tab(main, "消息");
        header(fragment(main, MsgFragment.class).getView().findViewById(R.id.recyclerView), 0).performClick();
        Intent start = TestSupport.nextStarted(main);
        assertEquals(1, start.getIntExtra("type", 0));
        SearchActivity search = TestSupport.start(SearchActivity.class, start);
        EditText keyword = search.findViewById(R.id.editSearch);
        String[] words = {"预算", "李四", "财务"};
        Class<?>[] tabs = {SearchActivity.ConversationSearchFragment.class, SearchActivity.FrequentContactsSearchFragment.class,
                SearchActivity.GroupsSearchFragment.class};
        String[] opened = {"im0003", "im0003", "g-main-search"};
        for (int i = 0; i < words.length; i++) {
            keyword.setText(words[i]);
            RecyclerView results = null;
            for (Fragment f : search.getSupportFragmentManager().getFragments()) {
                results = tabs[i].isInstance(f) ? f.getView().findViewById(R.id.resultList) : results;
            }
            RecyclerView list = results;
            TestSupport.waitFor(words[i], () -> list.getAdapter().getItemCount() == 1);
            View hit = row(list, 0);
            (i == 0 ? hit.findViewById(R.id.msg_item_ll) : hit).performClick();
            assertEquals(opened[i], TestSupport.nextStarted(search).getStringExtra("account"));
        }
    }

    @Test
    public void webViewerShowsTheDetailPageAndTellsAMissingOne() throws Exception {
        MainActivity main = openMain("zhaoliu", false);
        row(fragment(main, HomeFragment.class).getView().findViewById(R.id.rv_news), 0).performClick();
        Intent detail = TestSupport.nextStarted(main);
        String[] oids = {url(detail).replaceAll(".*oid=([^&]*)&.*", "$1"), "no-such-news"};
        for (String oid : oids) {
            String url = url(detail).replace(oids[0], oid);
            WebViewActivity web = TestSupport.start(WebViewActivity.class, new Intent(detail).putExtra("web_view_url", url));
            assertEquals("新闻详情", ((TextView) web.findViewById(R.id.topbar_title)).getText().toString());
            android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) web.findViewById(R.id.webview)).getChildAt(0);
            assertEquals(url, shadowOf(page).getLastLoadedUrl());
            // what the platform WebView would do with the page the server answers
            String html = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
            shadowOf(page).getWebChromeClient().onReceivedTitle(page, html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
            shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
            boolean found = oid.equals(oids[0]);
            assertEquals(found ? View.GONE : View.VISIBLE, web.findViewById(R.id.emptyview).getVisibility());
            if (found) {
                assertFalse(html.contains("找不到网页"));
                Object bridge = shadowOf(page).getJavascriptInterface("mimedex");
                Method pageReturn = bridge.getClass().getMethod("pageReturn");
                pageReturn.setAccessible(true);
                pageReturn.invoke(bridge);
                ShadowLooper.idleMainLooper();
                assertTrue(web.isFinishing());
            }
        }
    }

    @Test
    public void openingAPushNotificationOpensItsDetail() {
        Application app = RuntimeEnvironment.getApplication();
        String[] screens = {"ApplyDetailsActivity", "MeetingDetailsActivity", "OrderingRestaurantOrderDetailsActivity",
                "ManageRestaurantOrderDetailsActivity"};
        for (int type = 1; type <= screens.length; type++) {
            JsonObject extras = new JsonObject();
            extras.addProperty("AndroidNotificationExtrasKey", "{\"type\":" + type + ",\"relationOid\":\"push-" + type + "\"}");
            app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                    .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extras.toString()));
            ShadowLooper.idleMainLooper();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[type - 1], name(opened));
            assertTrue(opened.getExtras().toString().contains("push-" + type));
        }
    }

    @Test
    public void aQrCodeThatIsNoMeetingIsRefused() throws Exception {
        MainActivity main = openMain("zhaoliu", false);
        assertNull(scan(main, "https://example.com/not-a-meeting"));
        assertEquals("不是有效的会议二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactsTabListsRecentContactsAndItsShortcuts() {
        MainActivity main = openMain("zhaoliu", true);
        tab(main, "通讯录");
        RecyclerView list = fragment(main, ContactFragment.class).getView().findViewById(R.id.recentContacts);
        TestSupport.waitFor("recent contacts", () -> withText(list, "李四") != null);
        list.findContainingItemView(withText(list, "李四")).performClick();
        assertEquals("im0003", TestSupport.nextStarted(main).getStringExtra("account"));
        View shortcuts = header(list, 1);
        int[] ids = {R.id.ll_frequent_contacts, R.id.ll_my_group, R.id.ll_organization};
        String[] screens = {"FrequentContactsActivity", "GroupActivity", "OrganActivity"};
        for (int i = 0; i < ids.length; i++) {
            click(shortcuts.findViewById(ids[i]));
            assertEquals(screens[i], startedName(main));
        }
        header(list, 0).performClick();
        Intent search = TestSupport.nextStarted(main);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("type", 0));
    }

    @Test
    public void meTabShowsTheUserAndSystemManagementOnlyWithPermission() {
        MainActivity main = openMain("zhangsan", false);
        tab(main, "我的");
        View me = fragment(main, MyFragment.class).getView();
        TestSupport.waitFor("permissions", () -> me.findViewById(R.id.tv_system_management).getVisibility() == View.GONE);
        assertEquals("张三", text(me, R.id.tvUserName));
        assertEquals("综合科 - 主任", text(me, R.id.tvDepartmentName));

        main = openMain("admin", false);
        tab(main, "我的");
        View admin = fragment(main, MyFragment.class).getView();
        TestSupport.waitFor("user", () -> "系统管理员".contentEquals(((TextView) admin.findViewById(R.id.tvUserName)).getText()));
        pause(1500);
        assertEquals(View.VISIBLE, admin.findViewById(R.id.tv_system_management).getVisibility());
        int[] rows = {R.id.cardView, R.id.tv_audit_log, R.id.tv_change_password, R.id.tv_my_collection, R.id.tv_setting,
                R.id.tv_about_us, R.id.tv_system_management};
        String[] screens = {"PersonInfoActivity", "MyAuditListActivity", "PasswordTypeActivity", "MyCollectionActivity",
                "SettingActivity", "AboutUsActivity", "SystemManagementActivity"};
        for (int i = 0; i < rows.length; i++) {
            click(admin.findViewById(rows[i]));
            assertEquals(screens[i], startedName(main));
        }
    }

    @Test
    public void applicationTabOpensEveryFeature() {
        MainActivity main = openMain("zhangsan", false);
        tab(main, "应用");
        RecyclerView grid = fragment(main, ApplicationFragment.class).getView().findViewById(R.id.recyclerView);
        String[] screens = {null, "MyApprovalListActivity", "ApplyTypeActivity", "MyApplyListActivity", "MyApprovalListActivity",
                "DocumentInquiryTypeActivity", null, "ScheduleActivity", "MeetingRecordActivity", "ManageNewsListActivity",
                "ManageAnnouncementListActivity", "RestaurantListActivity", "ManageRestaurantListActivity", "QuestionnaireListActivity"};
        assertEquals(screens.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            row(grid, i).performClick();
            assertEquals(screens[i], startedName(main));
        }
    }

    // ---- helpers ----

    /** Logs in, optionally signs in to IM and loads the org cache, then opens MainActivity as login does. */
    private static MainActivity openMain(String account, boolean im) {
        UserInfo me = TestSupport.login(account);
        if (im) {
            UserVo vo = new UserVo();
            vo.setOid(me.imUserId);
            vo.setLoginName(me.account);
            ImClient.getInstance().loginSuccess(vo);
            CacheHelper.getInstance().buildCache();
            TestSupport.waitFor("org cache", () -> DbHelper.getInstance().loadOid("u0005") != null);
        }
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.startByType(app, 1);
        return TestSupport.start(MainActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    private static void tab(MainActivity main, String title) {
        click(withText(main.findViewById(R.id.tab_layout), title));
    }

    private static void menu(MainActivity main, String item) {
        fragment(main, MsgFragment.class).getView().findViewById(R.id.topbar_right_img).performClick();
        click(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row view at an adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A header row's own view (the wrapper puts each header in a container). */
    private static View header(RecyclerView list, int position) {
        return ((ViewGroup) row(list, position)).getChildAt(0);
    }

    /** The activity started for a result last (taken off the started list as well). */
    private static ShadowActivity.IntentForResult forResult(Activity activity) {
        TestSupport.nextStarted(activity);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String startedName(Activity activity) {
        Intent next = TestSupport.nextStarted(activity);
        return next == null ? null : name(next);
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName().replaceAll(".*[.]", "");
    }

    private static String url(Intent web) {
        return web.getStringExtra("web_view_url");
    }

    private static ArrayList<UserInfo> users(String... oids) {
        ArrayList<UserInfo> users = new ArrayList<>();
        for (String oid : oids) {
            users.add(DbHelper.getInstance().loadOid(oid));
        }
        return users;
    }

    private static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        TestSupport.waitFor("pause", () -> System.currentTimeMillis() >= end);
    }

    /**
     * Taps the home scan button, hands the capture screen a picture of a QR code holding text, and
     * its result to the home tab; returns the screen opened after the check-in.
     */
    private static Intent scan(MainActivity main, String text) throws Exception {
        fragment(main, HomeFragment.class).getView().findViewById(R.id.topbar_right_img).performClick();
        ShadowActivity.IntentForResult scan = forResult(main);
        MipcaActivityCapture capture = TestSupport.start(MipcaActivityCapture.class, scan.intent);
        ShadowActivity.IntentForResult gallery = forResult(capture);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            EncodingHandler.createQRCode(text, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(capture).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        TestSupport.waitFor("check-in", () -> ShadowToast.shownToastCount() > 0);
        return TestSupport.nextStarted(main);
    }
}
