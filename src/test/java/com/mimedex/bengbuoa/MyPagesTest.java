/*
 * Robolectric tests that drive the app's personal pages (profile, password, gesture, saved
 * messages, audit log, settings, help and feedback) through real activities and then check both
 * the screen and the server's records. Each test resets the server over HTTP and logs in again,
 * and preferences are cleared afterwards, so tests share no data. The usual step is: tap a view
 * with click(), take the Intent it started, start that activity with TestSupport.start, act on it,
 * then forward its result with back(). Direct ApiService calls made with blockingFirst() read what
 * the server stored, so a test does not rely on the screen alone.
 */
package com.mimedex.bengbuoa;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvelix.data.IMApiManger;
import com.galvelix.model.IMMessageVo;
import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.AuditLogInfo;
import com.mimedex.bengbuoa.model.CollectionInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.MyAuditListParams;
import com.mimedex.bengbuoa.model.param.SysFeedbackParams;
import com.mimedex.bengbuoa.model.param.VerEquipmentParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.MD5;
import com.mimedex.bengbuoa.util.PrefUtility;
import com.mimedex.bengbuoa.view.WebViewActivity;
import com.mimedex.bengbuoa.view.login.LoginActivity;
import com.mimedex.bengbuoa.view.login.SetGesturePasswordActivity;
import com.mimedex.bengbuoa.view.main.MainActivity;
import com.mimedex.bengbuoa.view.my.AboutUsActivity;
import com.mimedex.bengbuoa.view.my.MyCollectionActivity;
import com.mimedex.bengbuoa.view.my.audit.MyAuditListActivity;
import com.mimedex.bengbuoa.view.my.authorize.AddTemporaryAuthorizeActivity;
import com.mimedex.bengbuoa.view.my.authorize.AuthorizeRecordDetailsActivity;
import com.mimedex.bengbuoa.view.my.authorize.AuthorizeRecordListActivity;
import com.mimedex.bengbuoa.view.my.password.ModifyAccountPasswordActivity;
import com.mimedex.bengbuoa.view.my.password.PasswordTypeActivity;
import com.mimedex.bengbuoa.view.my.person.EditNameActivity;
import com.mimedex.bengbuoa.view.my.person.PersonInfoActivity;
import com.mimedex.bengbuoa.view.my.person.SelectCityActivity;
import com.mimedex.bengbuoa.view.my.person.UpdateBindPhoneActivity;
import com.mimedex.bengbuoa.view.my.setting.SettingActivity;
import com.mimedex.bengbuoa.view.my.setting.ThemeSkinActivity;
import com.mimedex.bengbuoa.view.my.setting.help.AddFeedbackRecordActivity;
import com.mimedex.bengbuoa.view.my.setting.help.FeedbackRecordDetailsActivity;
import com.mimedex.bengbuoa.view.my.setting.help.FeedbackRecordListActivity;
import com.mimedex.bengbuoa.view.my.setting.help.HelpFeedbackListActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.UserHaveAccessActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.UserSecondaryHaveAccessActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city.ManageCityActivity;
import com.mimedex.bengbuoa.widget.lockpattern.widget.LockPatternView;
import com.mimedex.bengbuoa.ztest.chat.file.FileDownloadActivity;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.ImagePickerActivity;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.ImagePickerLauncher;
import com.mimedex.bengbuoa.ztest.chat.media.model.GLImage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Me" pages, against the stand-in server: each test starts
 * from fresh server data with zhangsan logged in (zhaoliu for the audit log). Pickers and the
 * gallery hand their results back through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyPagesTest {

    /**
     * Runs once for the whole class, so every test talks to the same server process.
     */
    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void loggedIn() throws Exception {
        // The reset must answer 200 before logging in; otherwise a test would start on data
        // changed by the previous one.
        HttpURLConnection c = (HttpURLConnection) new URL(IMApiManger.API_URL + "stub/reset").openConnection();
        assertEquals(200, c.getResponseCode());
        // Granted before logging in, because loginAs and the phone-change test send Util.getIMEI()
        // as the device token.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TestSupport.login("zhangsan");
    }

    @After
    public void forget() {
        // commit() writes synchronously, so the cleared preferences are in place before the next
        // test's setup logs in again.
        PrefUtility.getPref().edit().clear().commit();
    }


    @Test
    public void meTabShowsMeAndOpensEachPage() {
        // Position 4 selects the Me tab directly, so no tab switch is needed.
        MainActivity main = TestSupport.start(MainActivity.class, new Intent().putExtra(MainActivity.EXTRA_POSITION, 4));
        // Waiting on the department label means the user data has arrived before the name is read.
        TestSupport.waitFor("me", () -> "综合科 - 主任".equals(text(main, R.id.tvDepartmentName)));
        assertEquals("张三", text(main, R.id.tvUserName));
        // entries and pages are parallel arrays: entries[i] must open pages[i], so a new row has
        // to be added to both at the same index.
        int[] entries = {R.id.cardView, R.id.tv_audit_log, R.id.tv_change_password, R.id.tv_my_collection, R.id.tv_setting, R.id.tv_about_us};
        Class<?>[] pages = {PersonInfoActivity.class, MyAuditListActivity.class, PasswordTypeActivity.class,
                MyCollectionActivity.class, SettingActivity.class, AboutUsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(pages[i].getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        }
    }

    @Test
    public void profileShowsTheServersCopy() {
        // The cached value differs from the server's, so the position label can only match by
        // showing the freshly fetched profile.
        App.getInstance().getUserInfo().post = "旧职务"; // a stale cached copy
        PersonInfoActivity p = TestSupport.start(PersonInfoActivity.class, null);
        // The position is the awaited field; once it shows the server value, the other labels are
        // read in one list so a failure reports every field at once.
        TestSupport.waitFor("profile", () -> "主任".equals(text(p, R.id.tvPosition)));
        assertEquals(Arrays.asList("张三", "zhangsan", "综合科", "主任", "13800000002", "zhangsan@bengbu-oa.cn", "蚌埠市", "正常"),
                Arrays.asList(text(p, R.id.tvUserName), text(p, R.id.tvAccountNumber), text(p, R.id.tvdepartment),
                        text(p, R.id.tvPosition), text(p, R.id.tvBindingPhone), text(p, R.id.tvMailbox), text(p, R.id.tvCity),
                        text(p, R.id.tvAccountStatus)));
    }

    @Test
    public void editPostOfficePhoneEmailAndCityThenSave() {
        PersonInfoActivity p = TestSupport.start(PersonInfoActivity.class, null);
        // Each edit runs the full editor round trip in edit(), so the profile screen gets its
        // values back through onActivityResult as in the app.
        edit(p, R.id.rlPosition, "副主任");
        edit(p, R.id.rlOfficePhone, "0552-3999999");
        edit(p, R.id.rlMailbox, "zs@bengbu-oa.cn");
        click(p, R.id.rlCity);
        Intent select = TestSupport.nextStarted(p);
        // The city screen is started with the exact Intent the profile screen sent, so its result
        // goes back to the matching request in back().
        ManageCityActivity cities = TestSupport.start(ManageCityActivity.class, select);
        View list = cities.findViewById(R.id.recycler_view);
        // Five rows means the city list has finished loading; tapping earlier could miss the row.
        TestSupport.waitFor("cities", () -> texts(list, R.id.tv_name).size() == 5);
        row(list, "怀远县").findViewById(R.id.tv_name).performClick();
        back(p, select, cities);
        assertEquals("怀远县", text(p, R.id.tvCity));

        // The profile is saved only here, so every field edited above is sent in this one request.
        click(p, R.id.topbar_right_text);
        TestSupport.waitFor("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        UserInfo stored = serverUser("u0002");
        // The stored record is compared with the area code as well as the name, which shows that
        // choosing a city sets both fields.
        assertEquals(Arrays.asList("副主任", "0552-3999999", "zs@bengbu-oa.cn", "340321", "怀远县"),
                Arrays.asList(stored.post, stored.getTelPhone(), stored.email, stored.areaCode, stored.areaName));
        // The app's cached user must also change, not only the server copy.
        assertEquals("怀远县", App.getInstance().getUserInfo().getCity());
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        PersonInfoActivity p = TestSupport.start(PersonInfoActivity.class, null);
        click(p, R.id.rlHeader);
        Intent picker = TestSupport.nextStarted(p);
        // The header row must open the image picker; the result below is addressed to this Intent.
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        File png = new File(p.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Eight bytes are written so that the uploaded file's length can be checked against
            // this exact count later.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        ArrayList<GLImage> images = new ArrayList<>(Collections.singletonList(new GLImage(png.getPath())));
        // Sends the picker's result with the app's result key and a one-image list, as if the user
        // had chosen this file.
        shadowOf(p).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImagePickerLauncher.EXTRA_RESULT_ITEMS, images));
        TestSupport.waitFor("uploaded", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String head = serverUser("u0002").head;
        // The cached head path must equal the server's after the upload.
        assertEquals(head, App.getInstance().getUserInfo().head);
        HttpURLConnection c = (HttpURLConnection) new URL(IMApiManger.IMG_URL + head).openConnection();
        assertEquals(200, c.getResponseCode());
        // A length of 8 shows that the stored image holds the bytes written above.
        assertEquals(8, c.getContentLength());
    }

    @Test
    public void boundPhoneIsChangedWithCodesToTheOldAndTheNewPhone() {
        PersonInfoActivity p = TestSupport.start(PersonInfoActivity.class, null);
        UpdateBindPhoneActivity u = open(p, R.id.rlBindingPhone, UpdateBindPhoneActivity.class);
        // The first step starts from the currently bound number, filled in by the screen.
        assertEquals("13800000002", text(u, R.id.editPhone));
        String oldCode = smsCode(u);
        ((EditText) u.findViewById(R.id.editCode)).setText(oldCode);
        click(u, R.id.button);
        // An emptied phone field marks the move to the second step, where a new number is entered.
        TestSupport.waitFor("second step", () -> "".equals(text(u, R.id.editPhone)));
        // the server checked the old phone's code and used it up
        VerEquipmentParams again = new VerEquipmentParams();
        again.setOid("u0002");
        again.setLinkTel("13800000002");
        again.setCode(oldCode);
        again.setToken(com.mimedex.bengbuoa.util.Util.getIMEI());
        // Sending the same code straight to the server again must fail, which shows the first
        // check consumed it.
        assertEquals("验证码错误", api().verificationEquipment(again).blockingFirst().msg);
        ((EditText) u.findViewById(R.id.editPhone)).setText("13900000012");
        ((EditText) u.findViewById(R.id.editCode)).setText(smsCode(u));
        click(u, R.id.button);
        // The screen finishing is the sign that the server accepted the new binding.
        TestSupport.waitFor("bound", u::isFinishing);
        assertEquals("13900000012", serverUser("u0002").phone);
        TestSupport.waitFor("profile", () -> "13900000012".equals(text(p, R.id.tvBindingPhone)));
        // The audit entry is awaited because it may be written after the screen closes; startsWith
        // checks only the title's leading part.
        TestSupport.waitFor("audit", () -> audits("u0002").stream().anyMatch(s -> s.startsWith("修改手机号Android")));
    }

    @Test
    public void permissionsIHoldWithTheChannelsOfAGroupedOne() {
        PersonInfoActivity p = TestSupport.start(PersonInfoActivity.class, null);
        UserHaveAccessActivity a = open(p, R.id.rlPermIHave, UserHaveAccessActivity.class);
        View list = a.findViewById(R.id.recyclerView);
        // Waits until the list is no longer empty before comparing the full ordered list.
        TestSupport.waitFor("permissions", () -> !texts(list, R.id.tv_name).isEmpty());
        assertEquals(Arrays.asList("新闻发布/修改", "公告发布/修改", "领导日程", "部门领导审批", "综合管理部审批"),
                texts(list, R.id.tv_name));
        row(list, "公告发布/修改").performClick();
        // The entry that has channels opens a second screen that lists them in order.
        UserSecondaryHaveAccessActivity s = TestSupport.start(UserSecondaryHaveAccessActivity.class, TestSupport.nextStarted(a));
        assertEquals(Arrays.asList("通知", "公示"), texts(s.findViewById(R.id.recyclerView), R.id.tv_name));
    }

    @Test
    public void passwordChangedThenLoggedOutAndTheNewOneLogsIn() {
        PasswordTypeActivity t = TestSupport.start(PasswordTypeActivity.class, null);
        ModifyAccountPasswordActivity m = open(t, R.id.tvModifyAccountPassword, ModifyAccountPasswordActivity.class);
        // The old password comes from TestSupport.PASSWORD, which the login in setup used, so the
        // server accepts it.
        passwords(m, TestSupport.PASSWORD, "Xyz98765", "Xyz98765");
        TestSupport.waitFor("logged out", () -> !CacheHelper.getInstance().getLoginStatus());
        assertEquals("修改成功 请重新登录！", ShadowToast.getTextOfLatestToast());
        // The login screen is read from the application's shadow rather than the form's, since the
        // form is being torn down by the logout.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
        // Logging in directly with the new password proves the server stored it.
        assertEquals("u0002", loginAs("zhangsan", "Xyz98765").oid);
    }

    @Test
    public void gestureChangedFromPasswordTypesIsAudited() {
        PasswordTypeActivity t = TestSupport.start(PasswordTypeActivity.class, null);
        click(t, R.id.tvModifyGesturePassword);
        Intent set = TestSupport.nextStarted(t);
        SetGesturePasswordActivity g = TestSupport.start(SetGesturePasswordActivity.class, set);
        LockPatternView view = g.findViewById(R.id.locusview);
        // The same four dots are drawn twice; back() then requires the screen to have finished
        // after the second drawing.
        draw(view, 0, 4, 8, 5);
        draw(view, 0, 4, 8, 5);
        back(t, set, g);
        assertFalse(CacheHelper.getInstance().EnableGesturePassword()); // only Settings switches the lock on
        TestSupport.waitFor("audit", () -> audits("u0002").stream().anyMatch(s -> s.startsWith("修改手势密码Android")));
    }

    @Test
    public void savedMessagesBrowsedPlayedOpenedAndDeleted() {
        boolean[] orgTree = {false};
        CacheHelper.getInstance().getOrgStruct(tree -> orgTree[0] = true); // senders' names, as after start-up
        TestSupport.waitFor("org tree", () -> orgTree[0]);
        MyCollectionActivity c = TestSupport.start(MyCollectionActivity.class, null);
        View list = c.findViewById(R.id.list);
        // Four collected-time labels mean every saved message has been bound.
        TestSupport.waitFor("saved messages", () -> texts(list, R.id.tvCollectedTime).size() == 4);
        // Sender names come from the organisation tree loaded above; without it they could not be
        // resolved.
        assertEquals(Arrays.asList("王五", "赵六", "李四", "李四"), texts(list, R.id.tvUserName));
        assertEquals("收藏于：2024-03-04 09:00:00", texts(list, R.id.tvCollectedTime).get(0));
        // Each single-entry list shows only one of the four items is a file and one is text;
        // texts() skips hidden views, so other items add nothing.
        assertEquals(Arrays.asList("工作计划.txt"), texts(list, R.id.message_item_file_name_label));
        assertEquals(Arrays.asList("明天上午九点开会"), texts(list, R.id.nim_message_item_text_body));
        assertEquals(1, visible(list, R.id.message_item_thumb_thumbnail));

        // The voice item is found by its department label, the text it shows that no other row
        // repeats.
        View voice = row(list, "综合科");
        String url = IMApiManger.IMG_URL + "upload/seed/voice.wav";
        // ShadowMediaPlayer needs media info for this exact data source, here a 5000 ms clip, or
        // preparing the player fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        voice.findViewById(R.id.content_layout).performClick();
        // Playing is detected by the audio label switching to its playing marker as its first
        // character.
        TestSupport.waitFor("playing", () -> text(voice, R.id.audioItem).startsWith("\u25A0"));

        row(list, "工作计划.txt").performClick();
        Intent file = TestSupport.nextStarted(c);
        assertEquals(FileDownloadActivity.class.getName(), file.getComponent().getClassName());
        // The file row passes the whole message to the download screen, and its message body holds
        // the file path.
        assertEquals("upload/seed/plan.txt", ((IMMessageVo) file.getParcelableExtra("message")).getMsg());

        row(list, "明天上午九点开会").findViewById(R.id.tv_delete).performClick();
        // The row is removed from the screen only after the delete call succeeds, so three rows
        // means the server accepted it.
        TestSupport.waitFor("deleted", () -> texts(list, R.id.tvCollectedTime).size() == 3);
        List<CollectionInfo> left = api().getCollection("u0002", 1).blockingFirst().obj.list;
        // The server's first page must also hold three items, so the delete is not only on screen.
        assertEquals(3, left.size());
    }

    @Test
    public void myAuditLogFilteredByTypeDatesAndTitle() {
        // Logs in again as a second account, whose seeded audit log has five entries.
        TestSupport.login("zhaoliu");
        MyAuditListActivity a = TestSupport.start(MyAuditListActivity.class, null);
        View list = a.findViewById(R.id.list);
        TestSupport.waitFor("log", () -> texts(list, R.id.tv_name).size() == 5);
        // The newest entry comes first.
        assertEquals("退出登录Android 模拟设备", texts(list, R.id.tv_name).get(0));

        // The filters add up: type narrows 5 rows to 3, the title search to 2, and the date range
        // to 1.
        click(a, R.id.fl_type);
        PopupWindow types = shadowOf(App.getInstance()).getLatestPopupWindow();
        // The type menu is a PopupWindow, reached through the application shadow's latest popup.
        row(types.getContentView().findViewById(R.id.widget_filter_list), "登录退出").performClick();
        TestSupport.waitFor("type 1", () -> texts(list, R.id.tv_name).size() == 3);

        click(a, R.id.topbar_right_img);
        ((EditText) a.findViewById(R.id.et_search)).setText("退出");
        click(a, R.id.topbar_right_text);
        TestSupport.waitFor("title", () -> texts(list, R.id.tv_name).size() == 2);

        click(a, R.id.fl_time);
        View dates = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        dates.findViewById(R.id.tvStartDate).performClick();
        // Months are passed 1-based here; pickDate converts them for DatePicker, so 4 means April.
        pickDate(2024, 4, 2);
        dates.findViewById(R.id.tvEndDate).performClick();
        pickDate(2024, 4, 3);
        dates.findViewById(R.id.tvConfirm).performClick();
        TestSupport.waitFor("dates", () -> texts(list, R.id.tv_name).size() == 1);
        // Only the entry inside the two-day range is left, and its time is checked.
        assertEquals(Arrays.asList("2024-04-03 17:30:00"), texts(list, R.id.tv_time));
    }

    @Test
    public void settingsShowUpdateStateCheckAndOpenSkinAndHelp() {
        SettingActivity s = TestSupport.start(SettingActivity.class, null);
        // The version label is checked at once, with no wait, so it is expected to be set when the
        // screen starts.
        assertEquals("已是最新版本", text(s, R.id.tv_version));
        click(s, R.id.tv_version);
        // Tapping the version label when up to date must leave the screen open.
        assertFalse(s.isFinishing());
        click(s, R.id.tv_skin);
        assertEquals(ThemeSkinActivity.class.getName(), TestSupport.nextStarted(s).getComponent().getClassName());
        click(s, R.id.tv_feedback);
        assertEquals(HelpFeedbackListActivity.class.getName(), TestSupport.nextStarted(s).getComponent().getClassName());
    }

    @Test
    public void helpTopicOpensItsPage() {
        HelpFeedbackListActivity h = TestSupport.start(HelpFeedbackListActivity.class, null);
        View list = h.findViewById(R.id.recyclerView);
        // Two topics mean the help list has loaded.
        TestSupport.waitFor("topics", () -> texts(list, R.id.tv_name).size() == 2);
        row(list, "如何修改密码").performClick();
        Intent page = TestSupport.nextStarted(h);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("如何修改密码", page.getStringExtra(WebViewActivity.WEB_VIEW_TITLE));
        // The topic's page is passed as an HTML string, not loaded later, so its content can be
        // checked on the Intent.
        assertTrue(page.getStringExtra(WebViewActivity.WEB_VIEW_HTML_STR).contains("原密码和新密码"));
    }

    @Test
    public void feedbackSubmittedAnonymously() {
        HelpFeedbackListActivity h = TestSupport.start(HelpFeedbackListActivity.class, null);
        AddFeedbackRecordActivity f = open(h, R.id.tv_add, AddFeedbackRecordActivity.class);
        ((EditText) f.findViewById(R.id.et_title)).setText("请增加夜间模式");
        ((EditText) f.findViewById(R.id.et_content)).setText("晚上看屏幕太亮");
        // Marks the feedback as anonymous before submitting.
        click(f, R.id.tv_incognito);
        click(f, R.id.tv_submit);
        TestSupport.waitFor("submitted", f::isFinishing);
        SysFeedbackParams mine = new SysFeedbackParams();
        mine.setCreateBy("u0002");
        // Reads back the current user's feedback; get(0) below assumes the server lists the newest
        // entry first.
        PageInfoBase<com.mimedex.bengbuoa.model.SysFeedbackInfo> page = api().getSysFeedbackList(mine).blockingFirst().obj;
        assertEquals("请增加夜间模式", page.list.get(0).title);
        assertEquals(1, page.list.get(0).isAnonymous);
        // status 1 is the value the server gives the new entry; its meaning is not checked here.
        assertEquals(1, page.list.get(0).status);
    }

    @Test
    public void myFeedbackWithItsReply() {
        HelpFeedbackListActivity h = TestSupport.start(HelpFeedbackListActivity.class, null);
        FeedbackRecordListActivity l = open(h, R.id.topbar_right_text, FeedbackRecordListActivity.class);
        View list = l.findViewById(R.id.list);
        TestSupport.waitFor("my feedback", () -> texts(list, R.id.tv_title).size() == 2);
        // Only one of the two records has a reply, so the reply and respondent lists have one
        // entry each, because texts() skips hidden views.
        assertEquals(Arrays.asList("已优化，请更新后再试"), texts(list, R.id.tv_reply));
        assertEquals(Arrays.asList("回复人：系统管理员"), texts(list, R.id.tv_respondent));
        // Status labels appear in list order, one per record.
        assertEquals(Arrays.asList("未回复", "已回复"), texts(list, R.id.tv_restaurant_name));
        row(list, "通讯录加载慢").performClick();
        FeedbackRecordDetailsActivity d = TestSupport.start(FeedbackRecordDetailsActivity.class, TestSupport.nextStarted(l));
        assertEquals("已优化，请更新后再试", text(d, R.id.tv_reply_content));
        // The detail screen shows the author's name even though the list does not.
        assertEquals("留言人：张三", text(d, R.id.tv_feedback_people));
    }

    @Test
    public void aboutUsShowsVersionAndTheServersText() {
        AboutUsActivity a = TestSupport.start(AboutUsActivity.class, null);
        // The version label is set when the screen starts, but the content comes from the server
        // and is awaited.
        assertEquals("版本 1.0", text(a, R.id.tv_version));
        TestSupport.waitFor("text", () -> text(a, R.id.tv_content).contains("移动办公平台"));
    }

    @Test
    public void temporaryAuthorizationAndSelectCityOpenEmpty() {
        AuthorizeRecordListActivity a = TestSupport.start(AuthorizeRecordListActivity.class, null);
        // With no seeded authorisation records, the list shows the empty tip with the server's
        // error message.
        TestSupport.waitFor("no list", () -> "未知错误".equals(text(a, R.id.widget_empty_tip)));
        AddTemporaryAuthorizeActivity add = open(a, R.id.topbar_right_text, AddTemporaryAuthorizeActivity.class);
        assertFalse(add.isFinishing());
        // Started with no Intent extras, these screens must still open without finishing.
        assertFalse(TestSupport.start(AuthorizeRecordDetailsActivity.class, null).isFinishing());
        assertFalse(TestSupport.start(SelectCityActivity.class, null).isFinishing());
    }

    // ---- refusals ----

    @Test
    public void passwordFormRefusesShortWeakMismatchedAndWrongOldPasswords() {
        ModifyAccountPasswordActivity m = TestSupport.start(ModifyAccountPasswordActivity.class, null);
        // Too short: caught by the form itself, so the toast is checked at once with no wait.
        passwords(m, TestSupport.PASSWORD, "Ab1", "Ab1");
        assertEquals("新密码至少为8位", ShadowToast.getTextOfLatestToast());
        // Eight characters but only one kind (lowercase), which fails the rule that three kinds
        // are needed.
        passwords(m, TestSupport.PASSWORD, "abcdefgh", "abcdefgh");
        assertEquals("新密码至少包含数字、大写字母、小写字母、特殊字符中的三种", ShadowToast.getTextOfLatestToast());
        passwords(m, TestSupport.PASSWORD, "Xyz98765", "Xyz98766");
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
        // Only this case reaches the server, so its toast is awaited.
        passwords(m, "Wrong1234", "Xyz98765", "Xyz98765");
        TestSupport.waitFor("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CacheHelper.getInstance().getLoginStatus());
        // After the refusal the session is still active and the original password still logs in.
        assertEquals("u0002", loginAs("zhangsan", TestSupport.PASSWORD).oid);
    }

    // ---- helpers ----

    private static ApiService api() {
        // The app's own service, so tests use the same endpoints and models as the screens.
        return ApiManger.getInstance().getApiService();
    }

    private static UserInfo serverUser(String oid) {
        // blockingFirst() waits for the first reply, making the check synchronous.
        return api().getUserInfo(oid).blockingFirst().obj;
    }

    private static UserInfo loginAs(String account, String password) {
        com.mimedex.bengbuoa.model.param.LoginParams params = new com.mimedex.bengbuoa.model.param.LoginParams();
        params.setAccount(account);
        // The password is hashed with MD5.md5 before sending, so the server gets the same value a
        // login from the app would send.
        params.setPassword(MD5.md5(password));
        params.setCurrentToken(com.mimedex.bengbuoa.util.Util.getIMEI());
        return api().userLogin(params).blockingFirst().obj;
    }

    /** Titles of the user's audit log, as the app's audit list asks for them. */
    private static List<String> audits(String user) {
        MyAuditListParams params = new MyAuditListParams();
        params.setCreateBy(user);
        List<String> out = new ArrayList<>();
        // Only the first page of the list is read, which holds every seeded entry the tests look
        // for.
        for (AuditLogInfo info : api().getMyAuditList(params).blockingFirst().obj.list) {
            out.add(info.title);
        }
        return out;
    }

    /** Taps a profile row, types into the editor it opens, saves, and hands the result back. */
    private static void edit(PersonInfoActivity p, int row, String value) {
        click(p, row);
        Intent started = TestSupport.nextStarted(p);
        // The editor is started with the profile's own Intent, so back() can deliver its result to
        // the matching request.
        EditNameActivity e = TestSupport.start(EditNameActivity.class, started);
        ((EditText) e.findViewById(R.id.et_name)).setText(value);
        // Saving in the editor sets its result and finishes it; back() checks that it finished.
        click(e, R.id.topbar_right_text);
        back(p, started, e);
    }

    private static void passwords(ModifyAccountPasswordActivity m, String old, String fresh, String again) {
        ((EditText) m.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) m.findViewById(R.id.etNewPassword)).setText(fresh);
        ((EditText) m.findViewById(R.id.etConfirmNewPassword)).setText(again);
        // One tap submits all three fields; checks on the form or the server then decide which
        // toast appears.
        click(m, R.id.tvSubmit);
    }

    /** Taps "get code" and reads the code from the stand-in SMS message the screen shows. */
    private static String smsCode(Activity screen) {
        click(screen, R.id.verCode);
        // String.valueOf guards against null while no toast has been shown yet.
        TestSupport.waitFor("SMS code", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        String toast = ShadowToast.getTextOfLatestToast();
        // Clearing the toasts keeps a later smsCode call from matching this one's message before
        // the new code arrives.
        ShadowToast.reset();
        // Takes the text after the full-width colon; if there is none, indexOf gives -1 and the
        // whole toast is returned.
        return toast.substring(toast.indexOf('：') + 1);
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from, id);
        Intent next = TestSupport.nextStarted(from);
        // Checks the target before starting it, so a wrong row fails here instead of with a
        // ClassCastException.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return TestSupport.start(cls, next);
    }

    /** Hands what a screen started for a result set back to the screen that started it. */
    private static void back(Activity caller, Intent started, Activity done) {
        // A screen that has not finished has not set its final result yet, so forwarding it would
        // be too early.
        assertTrue(done.isFinishing());
        // Forwards the code and data the finished screen set to the caller's onActivityResult for
        // the same Intent.
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Calls waitFor with a condition that is met at once, so the caller's work after the
        // result gets TestSupport's handling before the test checks it.
        TestSupport.waitFor("idle", () -> true);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Same pass after each tap, so any work the tap posted has the chance to run before
        // assertions.
        TestSupport.waitFor("idle", () -> true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks a date in the SelectDateTimeDialog on top. */
    private static void pickDate(int y, int m, int d) {
        // Takes the newest dialog, which the date label tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.widget_dt_date)).updateDate(y, m - 1, d);
        dialog.findViewById(R.id.widget_dt_confirm).performClick();
    }

    /** Draws the dots (row * 3 + column) on the pattern view with one touch gesture. */
    private static void draw(LockPatternView view, int... dots) {
        // The grid is a square of the smaller side, centred in the view; each dot sits at the
        // centre of one third of that square.
        float size = Math.min(view.getWidth(), view.getHeight());
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            // For example, in a 300 by 400 view size is 300; dot 5 has column 2 and row 1, so x =
            // 0 + 100 * 2.5 = 250 and y = 50 + 100 * 1.5 = 200.
            float x = (view.getWidth() - size) / 2 + size / 3 * (dot % 3 + 0.5f);
            float y = (view.getHeight() - size) / 2 + size / 3 * (dot / 3 + 0.5f);
            // With four dots the loop sends five events: DOWN on dot 0, MOVE on dots 1 to 3, then
            // UP at i = 4, which reuses the last dot through the Math.min clamp.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event's time is one millisecond after the previous one, keeping the gesture in
            // order.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, x, y, 0));
        }
        TestSupport.waitFor("idle", () -> true);
    }

    private static int visible(View root, int id) {
        // A match counts only if it is itself VISIBLE; descent stops at hidden groups, so views
        // under a hidden ancestor are not counted.
        int n = root.getId() == id && root.getVisibility() == View.VISIBLE ? 1 : 0;
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += visible(((ViewGroup) root).getChildAt(i), id);
            }
        }
        return n;
    }

    /** Texts of the visible views with this id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // A hidden view and everything under it are skipped, so labels the adapter hides for some
        // rows don't appear.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Depth-first: a view's own text comes before its children's, giving layout order.
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The row (direct child of the list) that shows this text. */
    private static View row(View list, String text) {
        // Only direct children are rows; a match deeper in the tree returns the child that
        // contains it.
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (shows(g.getChildAt(i), text)) {
                return g.getChildAt(i);
            }
        }
        // Fails the test when no row shows the text.
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View v, String s) {
        // Only the matching TextView's own visibility is checked; a group's visibility does not
        // stop the search into its children.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().toString().equals(s)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }
}
