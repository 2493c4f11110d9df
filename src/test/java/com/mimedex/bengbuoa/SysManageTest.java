/*
 * Robolectric tests that drive the system-management screens against the server started by
 * TestSupport. Before each test, the server's data is reset through a stub path, the phone-state
 * permission is granted and the admin account is logged in. Screens are started directly or
 * reached by clicking, and each step waits with TestSupport.waitFor until the expected list, toast
 * or started intent appears, since answers arrive asynchronously. Results are checked on screen
 * and again by calling the same API with blockingFirst, for example logging in after a reset or
 * listing cities after edits. Pickers that would open other screens are answered with prepared
 * result intents.
 */
package com.mimedex.bengbuoa;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvelix.data.IMApiManger;

import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.model.MeetingRegionInfo;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.StampNameInfo;
import com.mimedex.bengbuoa.model.StampTypeInfo;
import com.mimedex.bengbuoa.model.SysFeedbackInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.LoginParams;
import com.mimedex.bengbuoa.model.param.MyAuditListParams;
import com.mimedex.bengbuoa.model.param.SysFeedbackParams;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.MD5;
import com.mimedex.bengbuoa.view.main.MainActivity;
import com.mimedex.bengbuoa.view.my.setting.help.FeedbackRecordDetailsActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.SystemManagementActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.AccountManageActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.AccountPasswordResetActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.AccountUnlockActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.AddAccountActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.ManageExamineUserActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.audit.AuditFilterTypeActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.audit.ManageAuditListActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.ManageBasicDataActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city.AddCityActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city.ManageCityActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting.AddMeetingRegionActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting.AddMeetingRoomActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting.ManageMeetingRegionActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.meeting.ManageMeetingRoomActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp.AddStampNameActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp.AddStampTypeActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp.ManageStampNameActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp.ManageStampTypeActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle.AddDriverActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle.AddVehicleActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle.ManageDriverActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle.ManageUseVehicleActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.usevehicle.ManageVehicleActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.feedback.ManageSysFeedbackListActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.feedback.ManageSysReplyFeedbackActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.permission.ManagePermissionActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.permission.PermissionUserListActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.permission.SelectSecondaryListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import static com.mimedex.bengbuoa.MeetingTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * System management against the stand-in server: each test
 * starts from a fresh store with the administrator (u0001, who holds the five admin modules) logged
 * in. The contact and department pickers are stood in for by handing their
 * results back. Screen helpers are MeetingTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SysManageTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void admin() throws Exception {
        // Resets the server's store, so each test sees the same seeded users, lists and logs; stub
        // also asserts an HTTP 200 answer.
        stub("stub/reset");
        // Granted on the application's shadow, so checks for READ_PHONE_STATE succeed during login
        // and on the screens that follow.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Tests that need another user log in again over this session, as
        // moduleRefusedToAUserWithoutThePermission does.
        TestSupport.login("admin");
    }

    // ---- the "Me" tab's entry and the server's check ----

    @Test
    public void modulesOpenAfterTheServerCheck() {
        View me = myTab();
        // The entry appears only once the tab's requests have answered, so its visibility is
        // polled rather than read once.
        TestSupport.waitFor("entry", () -> me.findViewById(R.id.tv_system_management).getVisibility() == View.VISIBLE);
        me.findViewById(R.id.tv_system_management).performClick();
        // The view's context is the main activity hosting the tab, so that activity is the one
        // that starts the next screen.
        SystemManagementActivity sys = open((Activity) me.getContext(), SystemManagementActivity.class);
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i], so the third
        // button starts ManageAuditListActivity.
        int[] ids = {R.id.tvAccountManagement, R.id.tvCompetenceManagement, R.id.tvAuditLogManagement,
                R.id.tvBasicDataManagement, R.id.tvFeedbackManagement};
        Class<?>[] screens = {AccountManageActivity.class, ManagePermissionActivity.class, ManageAuditListActivity.class,
                ManageBasicDataActivity.class, ManageSysFeedbackListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(sys, ids[i]);
            // Each module opens only after its click is handled asynchronously, so the started
            // intent is polled for.
            Intent next = waitStarted(sys);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void moduleRefusedToAUserWithoutThePermission() {
        // Logging in again replaces the admin session from @Before with an account that lacks the
        // modules.
        TestSupport.login("zhangsan");
        assertEquals(View.GONE, myTab().findViewById(R.id.tv_system_management).getVisibility());
        // Started directly because the Me tab hides the entry; the module buttons still refuse on
        // their own.
        SystemManagementActivity sys = TestSupport.start(SystemManagementActivity.class,
                new Intent(App.getInstance(), SystemManagementActivity.class));
        click(sys, R.id.tvAuditLogManagement);
        // The refusal comes as a toast after the check, and after it no activity may have been
        // started.
        TestSupport.waitFor("refusal", () -> "您没有该权限".equals(toast()));
        assertNull(TestSupport.nextStarted(sys));
    }

    // ---- accounts ----

    @Test
    public void browseAccountsByOrgTree() {
        AccountManageActivity a = TestSupport.start(AccountManageActivity.class,
                new Intent(App.getInstance(), AccountManageActivity.class));
        View list = a.findViewById(R.id.recyclerView);
        // The tree loads asynchronously; four name rows mark that its first level has arrived.
        TestSupport.waitFor("tree", () -> texts(list, R.id.name).size() == 4);
        assertEquals(Arrays.asList("蚌埠市政务办公室", "综合科", "信息科", "财务科"), texts(list, R.id.name));
        assertEquals(Arrays.asList(), texts(list, R.id.tvUserName)); // the admin account is left out
        // Clicking a department's name expands it and loads its users, hence the wait for two user
        // rows.
        row(list, "信息科").findViewById(R.id.name).performClick();
        TestSupport.waitFor("expanded", () -> texts(list, R.id.tvUserName).size() == 2);
        assertEquals(Arrays.asList("李四", "王五"), texts(list, R.id.tvUserName));
        // Clicking a user row opens the examine screen with that user's oid in the user_oid extra.
        row(list, "李四").performClick();
        assertEquals("u0003", open(a, ManageExamineUserActivity.class).getIntent().getStringExtra("user_oid"));
    }

    @Test
    public void inspectUserAndDisableThenEnableTheAccount() {
        ManageExamineUserActivity a = TestSupport.start(ManageExamineUserActivity.class,
                new Intent(App.getInstance(), ManageExamineUserActivity.class).putExtra("user_oid", "u0003"));
        // The screen loads the user named in the extra and shows sv_root only once the data has
        // arrived.
        TestSupport.waitFor("user", () -> a.findViewById(R.id.sv_root).getVisibility() == View.VISIBLE);
        assertEquals("李四 lisi 信息科 正常", text(a, R.id.tvUserName) + " " + text(a, R.id.tvAccountNumber) + " "
                + text(a, R.id.tvdepartment) + " " + text(a, R.id.tvAccountStatus));
        // The enable and disable buttons work as a pair, and the selected one reflects the
        // account's current state.
        assertTrue(a.findViewById(R.id.tv_enable).isSelected());
        click(a, R.id.tv_disable);
        TestSupport.waitFor("disabled", () -> "停用成功".equals(toast()));
        assertTrue(a.findViewById(R.id.tv_disable).isSelected());
        // Login is tried straight against the API, so the disable is confirmed on the server and
        // not only on screen.
        assertEquals("账号已停用", login("lisi", TestSupport.PASSWORD).msg);

        click(a, R.id.tv_enable);
        TestSupport.waitFor("enabled", () -> "启用成功".equals(toast()));
        // The user record is fetched fresh, and isAble reads Y after enabling.
        assertEquals("Y", user("u0003").isAble);
        // The audit-log row passes the same user_oid on to ManageAuditListActivity.
        click(a, R.id.rlAuditLog);
        Intent log = waitStarted(a);
        assertEquals(ManageAuditListActivity.class.getName() + " u0003", log.getComponent().getClassName() + " "
                + log.getStringExtra("user_oid"));
    }

    @Test
    public void createAnAccountWithDepartmentSexAndCity() {
        // accounts() returns only after the org tree shows at least one row.
        AccountManageActivity accounts = accounts();
        click(accounts, R.id.tv_add_account);
        AddAccountActivity a = open(accounts, AddAccountActivity.class);
        type(a, R.id.et_account, "sunqi");
        type(a, R.id.et_name, "孙七");
        type(a, R.id.et_phone, "13800000007");
        click(a, R.id.tv_department);
        // The department picker is not run; its result is handed back with the d04 record read
        // from the local DbHelper store under org_struct_info.
        pickerResult(a, "SelectDepartmentActivity", new Intent().putExtra("org_struct_info", DbHelper.getInstance().query("d04")));
        click(a, R.id.tv_sex);
        // The sex choice is a popup window; tap clicks the entry showing that text, or its nearest
        // clickable parent.
        tap(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView(), "女");
        click(a, R.id.tv_city);
        // The city choice reuses ManageCityActivity, opened from the add screen; tapping a city
        // and going back returns it to the form.
        ManageCityActivity cities = open(a, ManageCityActivity.class);
        View list = cities.findViewById(R.id.recycler_view);
        // Five seeded cities; the tap is made only once all of them are listed.
        TestSupport.waitFor("cities", () -> texts(list, R.id.tv_name).size() == 5);
        tap(list, "合肥市");
        back(a, cities);
        assertEquals("财务科 女 合肥市", text(a, R.id.tv_department) + " " + text(a, R.id.tv_sex) + " " + text(a, R.id.tv_city));
        click(a, R.id.tv_submit);
        // On success the screen shows rl_success with the new account and a generated password.
        TestSupport.waitFor("created", () -> a.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        assertEquals("sunqi", text(a, R.id.tv_success_account));

        // The generated password is read off the screen and used for a real login, which proves
        // the account exists as shown.
        UserInfo u = login("sunqi", text(a, R.id.tv_success_password)).obj;
        // The sex comes back stored as 2 for the choice made above, as the joined string shows.
        assertEquals("孙七 财务科 13800000007 2 合肥市", u.name + " " + u.deptName + " " + u.phone + " " + u.sex + " " + u.getCity());
        // The local org tree is reloaded after the create, so the new oid becomes loadable from
        // DbHelper once that finishes.
        TestSupport.waitFor("tree reloaded", () -> DbHelper.getInstance().loadOid(u.oid) != null);
    }

    @Test
    public void unlockALockedAccount() throws Exception {
        // Sets u0004 to status 3 on the server, which the next line shows makes login refuse the
        // account as locked.
        stub("stub/userStatus?oid=u0004&status=3");
        assertEquals("账号已锁定", login("wangwu", TestSupport.PASSWORD).msg);
        AccountManageActivity accounts = accounts();
        click(accounts, R.id.tv_account_unlock);
        AccountUnlockActivity a = open(accounts, AccountUnlockActivity.class);
        click(a, R.id.rl_select);
        // The contact picker's result holds one user, whose name, account and department the
        // screen then shows.
        pickerResult(a, "ContactSelectActivity", picked("u0004"));
        assertEquals("王五 wangwu 信息科", text(a, R.id.tv_user_name) + " " + text(a, R.id.tv_account) + " " + text(a, R.id.tv_department));
        click(a, R.id.tv_submit);
        TestSupport.waitFor("unlocked", () -> a.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        // A result of 1 means the login succeeded now that the lock is cleared.
        assertEquals(1, login("wangwu", TestSupport.PASSWORD).result);
        // The unlock must leave an audit entry by the admin u0001 with this title; the entry is
        // polled for.
        TestSupport.waitFor("audit", () -> audit("u0001", "解锁'王五'的账户"));
    }

    @Test
    public void resetAUsersPassword() {
        AccountManageActivity accounts = accounts();
        click(accounts, R.id.tv_password_reset);
        AccountPasswordResetActivity a = open(accounts, AccountPasswordResetActivity.class);
        click(a, R.id.rl_select);
        pickerResult(a, "ContactSelectActivity", picked("u0005"));
        click(a, R.id.tv_submit);
        TestSupport.waitFor("reset", () -> a.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        assertEquals("zhaoliu", text(a, R.id.tv_success_account));
        // The shared test password no longer works after the reset.
        assertEquals("用户名或密码错误", login("zhaoliu", TestSupport.PASSWORD).msg);
        // The generated password shown on the success panel works instead.
        assertEquals(1, login("zhaoliu", text(a, R.id.tv_success_password)).result);
        TestSupport.waitFor("audit", () -> audit("u0001", "重置'赵六'的密码"));
    }

    @Test
    public void accountRefusalsAreShownAndChangeNothing() {
        // The same add screen is refused twice: first by its own check with no department chosen,
        // then by the server for a taken account.
        AddAccountActivity add = TestSupport.start(AddAccountActivity.class, new Intent(App.getInstance(), AddAccountActivity.class));
        type(add, R.id.et_account, "lisi");
        type(add, R.id.et_name, "李四二");
        click(add, R.id.tv_submit);
        // The department check runs before any request, so the toast is there without waiting.
        assertEquals("请选择所属部门", toast());
        // A bare OrgStructInfo with only the oid d02 is enough as the picker result; the account
        // lisi already exists, so the server refuses it.
        OrgStructInfo dept = new OrgStructInfo();
        dept.oid = "d02";
        click(add, R.id.tv_department);
        pickerResult(add, "SelectDepartmentActivity", new Intent().putExtra("org_struct_info", dept));
        click(add, R.id.tv_submit);
        TestSupport.waitFor("refused", () -> "账号已存在".equals(toast()));
        assertEquals(View.GONE, add.findViewById(R.id.rl_success).getVisibility());

        AccountUnlockActivity unlock = TestSupport.start(AccountUnlockActivity.class,
                new Intent(App.getInstance(), AccountUnlockActivity.class));
        click(unlock, R.id.rl_select);
        // u0002 is not locked, so the unlock is refused and no success panel appears.
        pickerResult(unlock, "ContactSelectActivity", picked("u0002"));
        click(unlock, R.id.tv_submit);
        TestSupport.waitFor("refused", () -> "该账号未被锁定".equals(toast()));
        assertEquals(View.GONE, unlock.findViewById(R.id.rl_success).getVisibility());
    }

    // ---- everyone's audit log ----

    @Test
    public void everyonesAuditLogByTypeUserAndTitle() {
        ManageAuditListActivity a = TestSupport.start(ManageAuditListActivity.class,
                new Intent(App.getInstance(), ManageAuditListActivity.class));
        View list = a.findViewById(R.id.list);
        // All eight seeded entries are expected before filtering, in the order the server returns
        // them.
        TestSupport.waitFor("log", () -> texts(list, R.id.tv_user).size() == 8);
        assertEquals(Arrays.asList("赵六", "赵六", "李四", "赵六", "赵六", "赵六", "李四", "李四"), texts(list, R.id.tv_user));
        click(a, R.id.fl_type);
        // The type filter is a popup; choosing this type narrows the list to three rows.
        tap(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView(), "数据操作");
        TestSupport.waitFor("by type", () -> texts(list, R.id.tv_user).size() == 3);
        assertEquals(Arrays.asList("数据操作", "数据操作", "数据操作"), texts(list, R.id.tv_type));
        click(a, R.id.fl_time);
        // The date popup stays open while its start date is picked; pickTime answers the time
        // picker that the start-date field opens.
        View dates = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        dates.findViewById(R.id.tvStartDate).performClick();
        pickTime(2024, 3, 6, 0, 0);
        dates.findViewById(R.id.tvConfirm).performClick();
        // Type and start date combine, so two of the three rows remain.
        TestSupport.waitFor("by date", () -> texts(list, R.id.tv_user).size() == 2);
        assertEquals(Arrays.asList("赵六", "赵六"), texts(list, R.id.tv_user));

        // The top bar's right image opens the filter screen, which can start a fresh list filtered
        // by user or by title.
        click(a, R.id.topbar_right_img);
        AuditFilterTypeActivity filter = open(a, AuditFilterTypeActivity.class);
        click(filter, R.id.tv_select_user);
        // ll_user opens the contact picker, and its answer, user u0003, becomes the filter.
        click(filter, R.id.ll_user);
        pickerResult(filter, "ContactSelectActivity", picked("u0003"));
        // Confirming starts a new ManageAuditListActivity, which must show three entries, all by
        // that user.
        click(filter, R.id.topbar_right_text);
        ManageAuditListActivity byUser = open(filter, ManageAuditListActivity.class);
        TestSupport.waitFor("by user", () -> texts(byUser.findViewById(R.id.list), R.id.tv_user).size() == 3);
        assertEquals(Arrays.asList("李四", "李四", "李四"), texts(byUser.findViewById(R.id.list), R.id.tv_user));

        // The title search is another list screen started from the same filter screen, and its
        // search is sent with the top bar's right text.
        click(filter, R.id.tv_select_vague);
        ManageAuditListActivity search = open(filter, ManageAuditListActivity.class);
        type(search, R.id.et_search, "车辆");
        click(search, R.id.topbar_right_text);
        // Only one entry's title contains the search text.
        TestSupport.waitFor("by title", () -> texts(search.findViewById(R.id.list), R.id.tv_name).size() == 1);
        assertEquals("添加车辆Android Xiaomi 10", texts(search.findViewById(R.id.list), R.id.tv_name).get(0));
    }

    // ---- basic data ----

    @Test
    public void basicDataMenuOpensEachEditor() {
        ManageBasicDataActivity a = TestSupport.start(ManageBasicDataActivity.class,
                new Intent(App.getInstance(), ManageBasicDataActivity.class));
        View list = a.findViewById(R.id.recyclerView);
        // The menu needs no waiting: its four titles are checked at once, and the title at each
        // index opens the editor at the same index in screens.
        assertEquals(Arrays.asList("会议室管理", "用车管理", "印章管理", "城市管理"), texts(list, R.id.tv_title));
        Class<?>[] screens = {ManageMeetingRegionActivity.class, ManageUseVehicleActivity.class,
                ManageStampTypeActivity.class, ManageCityActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The title is looked up again on each pass and tapped, then the started intent is
            // polled for.
            tap(list, texts(list, R.id.tv_title).get(i));
            assertEquals(screens[i].getName(), waitStarted(a).getComponent().getClassName());
        }
    }

    @Test
    public void citiesAddRenameDeleteWithSortHandles() {
        ManageCityActivity a = TestSupport.start(ManageCityActivity.class, new Intent(App.getInstance(), ManageCityActivity.class));
        // names waits for the exact list in order, so checking contents also checks the sort
        // order.
        View list = names(a, "蚌埠市", "合肥市", "芜湖市", "怀远县", "五河县");
        // The new city is appended at the end.
        add(a, AddCityActivity.class, "淮南市");
        names(a, "蚌埠市", "合肥市", "芜湖市", "怀远县", "五河县", "淮南市");
        // The top bar's right text toggles edit mode, which shows each row's sort handle and makes
        // a tap open the rename dialog.
        click(a, R.id.topbar_right_text);
        assertEquals(View.VISIBLE, row(list, "淮南市").findViewById(R.id.iv_sort).getVisibility());
        rename(list, "淮南市", "淮北市");
        delete(list, "芜湖市");
        names(a, "蚌埠市", "合肥市", "怀远县", "五河县", "淮北市");
        // The server's list is fetched directly to confirm the edits were saved, in the same
        // order.
        assertEquals("[蚌埠市, 合肥市, 怀远县, 五河县, 淮北市]", String.valueOf(map(api().getManageCityList().blockingFirst().obj, c -> c.name)));
    }

    @Test
    public void meetingRegionsAddRenameDeleteAndOpenRooms() {
        ManageMeetingRegionActivity a = TestSupport.start(ManageMeetingRegionActivity.class,
                new Intent(App.getInstance(), ManageMeetingRegionActivity.class).putExtra("is_select", false));
        View list = names(a, "行政楼", "望月楼");
        add(a, AddMeetingRegionActivity.class, "综合楼");
        names(a, "行政楼", "望月楼", "综合楼");
        click(a, R.id.topbar_right_text);
        rename(list, "综合楼", "科技楼");
        // Deleting a region that still has rooms is refused with a toast, so that region stays.
        delete(list, "望月楼");
        TestSupport.waitFor("refused", () -> "请先删除该区域下的会议室".equals(toast()));
        // The newly added region has no rooms, so its delete goes through.
        delete(list, "科技楼");
        names(a, "行政楼", "望月楼");
        assertEquals("[行政楼, 望月楼]", String.valueOf(map(api().getManageMeetingRegionList().blockingFirst().obj, r -> r.title)));
        // Leaves edit mode, so the next tap opens the region instead of renaming it.
        click(a, R.id.topbar_right_text);
        tap(list, "行政楼");
        // The started intent carries the tapped region as meeting_region_info, and ma01 is that
        // region's oid.
        assertEquals("ma01", ((MeetingRegionInfo) waitStarted(a).getParcelableExtra("meeting_region_info")).oid);
    }

    @Test
    public void meetingRoomsOfARegionAddWithPickedRegionRenameDelete() {
        ManageMeetingRegionActivity regions = TestSupport.start(ManageMeetingRegionActivity.class,
                new Intent(App.getInstance(), ManageMeetingRegionActivity.class).putExtra("is_select", false));
        names(regions, "行政楼", "望月楼");
        tap(regions.findViewById(R.id.recycler_view), "行政楼");
        ManageMeetingRoomActivity a = open(regions, ManageMeetingRoomActivity.class);
        View list = names(a, "301会议室", "502会议室");
        AddMeetingRoomActivity add = add(a, AddMeetingRoomActivity.class, "601会议室");
        // Opened from a region's room list, the add screen comes with that region filled in.
        assertEquals("行政楼", text(add, R.id.tv_region));
        names(a, "301会议室", "502会议室", "601会议室");

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the add button ignores a second tap within a second
        click(a, R.id.tv_add);
        AddMeetingRoomActivity other = open(a, AddMeetingRoomActivity.class);
        // Here the region is picked instead, by the same region list, and tapping a region returns
        // it to the form.
        click(other, R.id.tv_region);
        ManageMeetingRegionActivity pick = open(other, ManageMeetingRegionActivity.class);
        tap(names(pick, "行政楼", "望月楼"), "望月楼");
        back(other, pick);
        type(other, R.id.et_name, "二号会议厅");
        click(other, R.id.topbar_right_text);
        back(a, other);
        // The room added under the second region is stored under ma02, next to that region's
        // seeded room.
        assertEquals("[一号会议厅, 二号会议厅]", String.valueOf(map(api().getManageMeetingRoomList("ma02").blockingFirst().obj, r -> r.title)));

        click(a, R.id.topbar_right_text);
        // Edit mode again, for rename and delete on the first region's rooms.
        rename(list, "301会议室", "303会议室");
        delete(list, "502会议室");
        names(a, "303会议室", "601会议室");
        assertEquals("[303会议室, 601会议室]", String.valueOf(map(api().getManageMeetingRoomList("ma01").blockingFirst().obj, r -> r.title)));
    }

    @Test
    public void stampTypesAddEditDelete() {
        ManageStampTypeActivity a = TestSupport.start(ManageStampTypeActivity.class,
                new Intent(App.getInstance(), ManageStampTypeActivity.class).putExtra("is_select", false));
        View list = names(a, "公司公章", "财务专用章", "合同专用章");
        click(a, R.id.tv_add);
        AddStampTypeActivity add = open(a, AddStampTypeActivity.class);
        type(add, R.id.et_name, "党委印章");
        // tv_company_level sets the new type's level before it is saved.
        click(add, R.id.tv_company_level);
        click(add, R.id.topbar_right_text);
        back(a, add);
        names(a, "公司公章", "财务专用章", "合同专用章", "党委印章");

        click(a, R.id.topbar_right_text);
        // In edit mode, a tap on a type opens it in AddStampTypeActivity with its name filled in.
        tap(list, "合同专用章");
        AddStampTypeActivity edit = open(a, AddStampTypeActivity.class);
        assertEquals("合同专用章", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "合同章");
        click(edit, R.id.topbar_right_text);
        back(a, edit);
        names(a, "公司公章", "财务专用章", "合同章", "党委印章");
        click(a, R.id.topbar_right_text); // a saved edit left edit mode
        delete(list, "党委印章");
        names(a, "公司公章", "财务专用章", "合同章");
        // Each entry joins the title and the type field of a saved stamp type.
        assertEquals("[公司公章 1, 财务专用章 2, 合同章 2]", String.valueOf(map(api().getManageStampTypeList().blockingFirst().obj,
                t -> t.title + " " + t.type)));
    }

    @Test
    public void stampNamesOfATypeAddRenameDeleteAndPickTypeThenName() {
        ManageStampTypeActivity types = TestSupport.start(ManageStampTypeActivity.class,
                new Intent(App.getInstance(), ManageStampTypeActivity.class).putExtra("is_select", false));
        // Outside edit mode, a tap on a type opens its stamp names.
        tap(names(types, "公司公章", "财务专用章", "合同专用章"), "财务专用章");
        ManageStampNameActivity a = open(types, ManageStampNameActivity.class);
        View list = names(a, "财务章一号", "财务章二号");
        add(a, AddStampNameActivity.class, "财务章三号");
        names(a, "财务章一号", "财务章二号", "财务章三号");
        click(a, R.id.topbar_right_text);
        rename(list, "财务章三号", "发票专用章");
        delete(list, "财务章一号");
        names(a, "财务章二号", "发票专用章");
        // The names are stored under st02, the type that was tapped.
        assertEquals("[财务章二号, 发票专用章]", String.valueOf(map(api().getManageStampNameList("st02").blockingFirst().obj, n -> n.name)));

        // A plain activity built by Robolectric serves as the caller, so the picking flow can be
        // started with a request code.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ManageStampTypeActivity.startSelect(caller, 7, false); // as the seal application picks its seal
        // startSelect with request code 7 opens the type list in picking mode, and picking a type
        // leads on to its names.
        ManageStampTypeActivity pickType = open(caller, ManageStampTypeActivity.class);
        tap(names(pickType, "公司公章", "财务专用章", "合同专用章"), "财务专用章");
        ManageStampNameActivity pickName = open(pickType, ManageStampNameActivity.class);
        tap(names(pickName, "财务章二号", "发票专用章"), "发票专用章");
        // Returning from the name list hands the picked name back to the type list, which then
        // finishes with both type and name in its result.
        back(pickType, pickName);
        TestSupport.waitFor("picked", pickType::isFinishing);
        // getResultIntent reads what the type list passed to setResult before finishing.
        Intent picked = shadowOf(pickType).getResultIntent();
        assertEquals("财务专用章 发票专用章", ((StampTypeInfo) picked.getParcelableExtra("stamp_type_info")).title + " "
                + ((StampNameInfo) picked.getParcelableExtra("stamp_name_info")).name);
    }

    @Test
    public void vehiclesAndDriversAddEditStopDelete() {
        ManageUseVehicleActivity menu = TestSupport.start(ManageUseVehicleActivity.class,
                new Intent(App.getInstance(), ManageUseVehicleActivity.class));
        // The use-vehicle menu lists entries, each opening a vehicle or driver list.
        tap(menu.findViewById(R.id.recyclerView), "车辆管理");
        ManageVehicleActivity cars = open(menu, ManageVehicleActivity.class);
        // Rows join plate and model with three spaces, as each expected string shows.
        View list = names(cars, "皖C12345   别克GL8", "皖C66666   大众帕萨特");
        click(cars, R.id.tv_add);
        AddVehicleActivity add = open(cars, AddVehicleActivity.class);
        type(add, R.id.et_number_plate, "皖C88888");
        type(add, R.id.et_vehicle_model, "丰田考斯特");
        click(add, R.id.topbar_right_text);
        back(cars, add);
        names(cars, "皖C12345   别克GL8", "皖C66666   大众帕萨特", "皖C88888   丰田考斯特");
        tap(list, "皖C66666   大众帕萨特");
        AddVehicleActivity details = open(cars, AddVehicleActivity.class);
        // The status control on the details screen asks for confirmation, and pressing the
        // positive button stops the vehicle.
        click(details, R.id.tv_status);
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        back(cars, details);
        // The stopped vehicle leaves the active list.
        names(cars, "皖C12345   别克GL8", "皖C88888   丰田考斯特");
        click(cars, R.id.topbar_right_text);
        delete(list, "皖C12345   别克GL8");
        names(cars, "皖C88888   丰田考斯特");
        tap(menu.findViewById(R.id.recyclerView), "已停用车辆");
        // The stopped-vehicle entry lists it together with a vehicle already stopped in the seed
        // data.
        names(open(menu, ManageVehicleActivity.class), "皖C66666   大众帕萨特", "皖C00001   大众桑塔纳");

        tap(menu.findViewById(R.id.recyclerView), "司机管理");
        ManageDriverActivity drivers = open(menu, ManageDriverActivity.class);
        names(drivers, "刘师傅   13900000001", "陈师傅   13900000002");
        click(drivers, R.id.tv_add);
        AddDriverActivity driver = open(drivers, AddDriverActivity.class);
        type(driver, R.id.et_name, "周师傅");
        type(driver, R.id.et_phone, "13900000009");
        click(driver, R.id.topbar_right_text);
        back(drivers, driver);
        names(drivers, "刘师傅   13900000001", "陈师傅   13900000002", "周师傅   13900000009");
        // Adding and deleting vehicles must both leave audit entries by the admin; audit queries
        // the server's list with this creator and title.
        TestSupport.waitFor("audit", () -> audit("u0001", "添加车辆") && audit("u0001", "删除车辆"));
    }

    // ---- feedback ----

    @Test
    public void feedbackByStateIgnoredOrRepliedToTheWriter() {
        ManageSysFeedbackListActivity a = TestSupport.start(ManageSysFeedbackListActivity.class,
                new Intent(App.getInstance(), ManageSysFeedbackListActivity.class));
        // The screen holds two fragments, index 0 for waiting feedback and index 1 for handled
        // feedback; they load separately, hence one combined wait.
        View waiting = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        View handled = a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        TestSupport.waitFor("lists", () -> texts(waiting, R.id.tv_title).size() == 3 && texts(handled, R.id.tv_title).size() == 2);
        assertEquals(Arrays.asList("会议室预约冲突", "建议增加夜间模式", "会议提醒"), texts(waiting, R.id.tv_title));
        assertEquals(Arrays.asList("留言人：匿名", "留言人：张三", "留言人：匿名"), texts(waiting, R.id.tv_feedback_people));
        assertEquals(Arrays.asList("已回复", "已回复"), texts(handled, R.id.tv_status));

        // Ignoring asks for confirmation; on OK the item leaves the waiting list and heads the
        // handled list as ignored.
        row(waiting, "建议增加夜间模式").findViewById(R.id.tv_ignore).performClick();
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor("ignored", () -> texts(handled, R.id.tv_status).size() == 3 && texts(waiting, R.id.tv_title).size() == 2);
        assertEquals(Arrays.asList("已忽略", "已回复", "已回复"), texts(handled, R.id.tv_status));

        // Tapping a waiting item opens its details, and replying from there opens the reply
        // screen.
        row(waiting, "会议室预约冲突").performClick();
        FeedbackRecordDetailsActivity details = open(a, FeedbackRecordDetailsActivity.class);
        click(details, R.id.tv_submit_reply);
        ManageSysReplyFeedbackActivity reply = open(details, ManageSysReplyFeedbackActivity.class);
        type(reply, R.id.et_content, "已增加预约冲突校验");
        click(reply, R.id.tv_submit);
        back(details, reply);
        // Once the reply is submitted and its screen closed, the details screen is finishing too.
        assertTrue(details.isFinishing());
        // The replied item leaves the waiting list, and the handled list grows to four.
        TestSupport.waitFor("replied", () -> texts(waiting, R.id.tv_title).equals(Arrays.asList("会议提醒"))
                && texts(handled, R.id.tv_status).size() == 4);

        // The reply is checked on the server by listing feedback whose creator is u0003 and taking
        // the first entry.
        SysFeedbackParams mine = new SysFeedbackParams();
        mine.setCreateBy("u0003");
        SysFeedbackInfo f = api().getSysFeedbackList(mine).blockingFirst().obj.list.get(0);
        // status, replyType and the reply text are read back as stored, and handleUser is the
        // admin who replied.
        assertEquals("2 1 已增加预约冲突校验 系统管理员", f.status + " " + f.replyType + " " + f.replyContent + " " + f.handleUser.name);
    }

    // ---- who holds a permission ----

    @Test
    public void grantAndRevokeASealPermissionAndAnAdminModule() {
        ManagePermissionActivity a = TestSupport.start(ManagePermissionActivity.class,
                new Intent(App.getInstance(), ManagePermissionActivity.class));
        // A seal permission opens a secondary list of seal types before its holders.
        tap(a.findViewById(R.id.recyclerView), "印章归口审批");
        SelectSecondaryListActivity types = open(a, SelectSecondaryListActivity.class);
        View typeList = types.findViewById(R.id.recyclerView);
        TestSupport.waitFor("seal types", () -> texts(typeList, R.id.tv_title).size() == 2);
        assertEquals(Arrays.asList("财务专用章", "合同专用章"), texts(typeList, R.id.tv_title));
        tap(typeList, "财务专用章");
        PermissionUserListActivity holders = open(types, PermissionUserListActivity.class);
        View list = holders.findViewById(R.id.recycler_view);
        // One holder is seeded for this type and permission.
        TestSupport.waitFor("holders", () -> texts(list, R.id.tvUserName).size() == 1);
        assertEquals(Arrays.asList("赵六"), texts(list, R.id.tvUserName));
        click(holders, R.id.tv_add);
        // Two users picked at once are both granted, giving three holders.
        pickerResult(holders, "ContactSelectActivity", picked("u0002", "u0003"));
        TestSupport.waitFor("added", () -> texts(list, R.id.tvUserName).size() == 3);
        // Revoking asks for confirmation before the row goes.
        row(list, "赵六").findViewById(R.id.tv_delete).performClick();
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor("revoked", () -> texts(list, R.id.tvUserName).size() == 2);
        assertEquals(Arrays.asList("张三", "李四"), texts(list, R.id.tvUserName));
        // getSealedByMouthUserList with st02 and 3 reads the same holders from the server, in the
        // screen's order.
        assertEquals("[张三, 李四]", String.valueOf(map(api().getSealedByMouthUserList("st02", "3").blockingFirst().obj,
                p -> p.user.name)));

        // This admin module uses the same holder screen, without the type step.
        tap(a.findViewById(R.id.recyclerView), "留言反馈");
        PermissionUserListActivity feedback = open(a, PermissionUserListActivity.class);
        View admins = feedback.findViewById(R.id.recycler_view);
        TestSupport.waitFor("holders", () -> texts(admins, R.id.tvUserName).size() == 1);
        click(feedback, R.id.tv_add);
        pickerResult(feedback, "ContactSelectActivity", picked("u0002"));
        TestSupport.waitFor("added", () -> texts(admins, R.id.tvUserName).size() == 2);
        // judgmentAccountManagementPermission with module 5 now answers 1 for u0002.
        assertEquals(1, api().judgmentAccountManagementPermission("u0002", "5").blockingFirst().result);
    }

    // ---- helpers ----

    /** The "Me" tab as the main screen shows it, after its requests had time to answer. */
    static View myTab() {
        // EXTRA_POSITION 4 selects the fifth page, whose fragment is read at index 4 below.
        MainActivity main = TestSupport.start(MainActivity.class,
                new Intent(App.getInstance(), MainActivity.class).putExtra(MainActivity.EXTRA_POSITION, 4));
        // waitFor keeps polling until the wall clock passes this deadline, which gives the tab's
        // requests half a second to answer.
        long until = System.currentTimeMillis() + 500;
        TestSupport.waitFor("permissions", () -> System.currentTimeMillis() > until);
        return main.getSupportFragmentManager().getFragments().get(4).getView();
    }

    static Intent waitStarted(Activity from) {
        Intent[] next = {null};
        // The lambda stores each intent it sees, so the one that ended the wait is returned; the
        // one-element array lets the lambda write to it.
        TestSupport.waitFor("next screen", () -> (next[0] = TestSupport.nextStarted(from)) != null);
        return next[0];
    }


    /** Waits until the editor's list (recycler_view) shows these names; returns the list. */
    static View names(Activity a, String... names) {
        View list = a.findViewById(R.id.recycler_view);
        // The comparison is exact and ordered, so extra, missing or misordered rows keep it
        // waiting.
        TestSupport.waitFor("rows " + Arrays.toString(names), () -> Arrays.asList(names).equals(texts(list, R.id.tv_name)));
        return list;
    }

    /** Adds a row through the editor's add screen, which saves from its top bar. */
    static <T extends Activity> T add(Activity editor, Class<T> cls, String name) {
        // The add screen is returned after it has closed, so callers can still read its fields, as
        // the room test does with tv_region.
        click(editor, R.id.tv_add);
        T a = open(editor, cls);
        type(a, R.id.et_name, name);
        click(a, R.id.topbar_right_text);
        back(editor, a);
        return a;
    }

    /** In edit mode: the name dialog of the row. */
    static void rename(View list, String from, String to) {
        tap(list, from);
        // In edit mode the tap shows a dialog, and the latest dialog is taken to be the rename
        // dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etContent)).setText(to);
        d.findViewById(R.id.tvDetermine).performClick();
        // The wait ends as soon as the new name appears anywhere in the list.
        TestSupport.waitFor("renamed", () -> texts(list, R.id.tv_name).contains(to));
    }

    /** In edit mode: the row's pre-delete, its delete button, then the confirmation. */
    static void delete(View list, String name) {
        // Deletion takes two steps, and the pre-delete icon reveals the row's delete button.
        row(list, name).findViewById(R.id.iv_pre_delete).performClick();
        TestSupport.waitFor("idle", () -> true);
        View delete = row(list, name).findViewById(R.id.tv_delete);
        // The button must be visible and lie fully inside its parent's width, so a button revealed
        // but still off the row fails the test.
        assertTrue(delete.getVisibility() == View.VISIBLE && delete.getRight() <= ((View) delete.getParent()).getWidth());
        delete.performClick();
        TestSupport.waitFor("idle", () -> true);
        // press answers the confirmation with its positive button.
        press(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Applies f to each row in order, for example turning a city list into its names for a
     * readable comparison.
     */
    static <T> List<String> map(List<T> rows, Function<T, String> f) {
        List<String> out = new ArrayList<>();
        for (T row : rows) {
            out.add(f.apply(row));
        }
        return out;
    }

    static AccountManageActivity accounts() {
        AccountManageActivity a = TestSupport.start(AccountManageActivity.class,
                new Intent(App.getInstance(), AccountManageActivity.class));
        TestSupport.waitFor("tree", () -> !texts(a.findViewById(R.id.recyclerView), R.id.name).isEmpty());
        return a;
    }

    /** The contact picker's answer: these users (single pick). */
    static Intent picked(String... oids) {
        ArrayList<UserInfo> users = new ArrayList<>();
        for (String oid : oids) {
            // Each oid is fetched from the server, so the picker result carries full UserInfo
            // records.
            users.add(user(oid));
        }
        return new Intent().putParcelableArrayListExtra("RESULT_DATA_USER", users);
    }

    /** Clicks the view under root that shows this text, or its nearest clickable parent. */
    static void tap(View root, String text) {
        // The first TextView under root whose text matches exactly is used.
        for (View v : all(root, TextView.class)) {
            if (((TextView) v).getText().toString().equals(text)) {
                // Walks up to the nearest ancestor with a click listener, stopping at root, so a
                // label inside a row hands the click to the row.
                while (!v.hasOnClickListeners() && v != root) {
                    v = (View) v.getParent();
                }
                v.performClick();
                TestSupport.waitFor("idle", () -> true);
                return;
            }
        }
        // No match fails the test and names the missing text.
        throw new AssertionError("nothing shows " + text);
    }

    static boolean audit(String by, String title) {
        MyAuditListParams p = new MyAuditListParams();
        p.setCreateBy(by);
        p.setTitle(title);
        // True when at least one audit entry matches this creator and title.
        return !api().getMyAuditList(p).blockingFirst().obj.list.isEmpty();
    }

    static ResultBase<UserInfo> login(String account, String password) {
        LoginParams p = new LoginParams();
        p.setAccount(account);
        // The password is hashed with MD5 before it is sent, so callers pass the plain test
        // password.
        p.setPassword(MD5.md5(password));
        // blockingFirst waits for the first answer of the RxJava stream, whose msg and result
        // fields carry refusals and success.
        return api().userLogin(p).blockingFirst();
    }

    static UserInfo user(String oid) {
        return api().getUserInfo(oid).blockingFirst().obj;
    }

    static void stub(String path) throws Exception {
        // Each path is appended to the API base URL, and the stub paths change the server's state
        // for a test.
        HttpURLConnection c = (HttpURLConnection) new URL(IMApiManger.API_URL + path).openConnection();
        // Reading the stream sends the request, and try-with-resources closes it afterwards.
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
        }
    }
}
