package com.mimedex.bengbuoa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvelix.data.IMApiManger;

import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.LoginParams;
import com.mimedex.bengbuoa.model.param.MyAuditListParams;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.MD5;
import com.mimedex.bengbuoa.view.main.MainActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.SystemManagementActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.AccountManageActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.AccountPasswordResetActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.AccountUnlockActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.AddAccountActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.account.ManageExamineUserActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.audit.AuditFilterTypeActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.audit.ManageAuditListActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.ManageBasicDataActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city.ManageCityActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.feedback.ManageSysFeedbackListActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.permission.ManagePermissionActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import static com.mimedex.bengbuoa.MeetingTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * System management (issue 15, notes areaD1 jobs 17-32) against the stand-in server: each test
 * starts from a fresh store with the administrator (u0001, who holds the five admin modules) logged
 * in. The contact and department pickers (another issue's) are stood in for by handing their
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
        stub("stub/reset");
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TestSupport.login("admin");
    }

    // ---- J17: the "Me" tab's entry and the server's check ----

    @Test
    public void j17ModulesOpenAfterTheServerCheck() {
        View me = myTab();
        TestSupport.waitFor("entry", () -> me.findViewById(R.id.tv_system_management).getVisibility() == View.VISIBLE);
        me.findViewById(R.id.tv_system_management).performClick();
        SystemManagementActivity sys = open((Activity) me.getContext(), SystemManagementActivity.class);
        int[] ids = {R.id.tvAccountManagement, R.id.tvCompetenceManagement, R.id.tvAuditLogManagement,
                R.id.tvBasicDataManagement, R.id.tvFeedbackManagement};
        Class<?>[] screens = {AccountManageActivity.class, ManagePermissionActivity.class, ManageAuditListActivity.class,
                ManageBasicDataActivity.class, ManageSysFeedbackListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(sys, ids[i]);
            Intent next = waitStarted(sys);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void moduleRefusedToAUserWithoutThePermission() {
        TestSupport.login("zhangsan");
        assertEquals(View.GONE, myTab().findViewById(R.id.tv_system_management).getVisibility());
        SystemManagementActivity sys = TestSupport.start(SystemManagementActivity.class,
                new Intent(App.getInstance(), SystemManagementActivity.class));
        click(sys, R.id.tvAuditLogManagement);
        TestSupport.waitFor("refusal", () -> "您没有该权限".equals(toast()));
        assertNull(TestSupport.nextStarted(sys));
    }

    // ---- J18-J22: accounts ----

    @Test
    public void j18BrowseAccountsByOrgTree() {
        AccountManageActivity a = TestSupport.start(AccountManageActivity.class,
                new Intent(App.getInstance(), AccountManageActivity.class));
        View list = a.findViewById(R.id.recyclerView);
        TestSupport.waitFor("tree", () -> texts(list, R.id.name).size() == 4);
        assertEquals(Arrays.asList("蚌埠市政务办公室", "综合科", "信息科", "财务科"), texts(list, R.id.name));
        assertEquals(Arrays.asList(), texts(list, R.id.tvUserName)); // the admin account is left out
        row(list, "信息科").findViewById(R.id.name).performClick();
        TestSupport.waitFor("expanded", () -> texts(list, R.id.tvUserName).size() == 2);
        assertEquals(Arrays.asList("李四", "王五"), texts(list, R.id.tvUserName));
        row(list, "李四").performClick();
        assertEquals("u0003", open(a, ManageExamineUserActivity.class).getIntent().getStringExtra("user_oid"));
    }

    @Test
    public void j19InspectUserAndDisableThenEnableTheAccount() {
        ManageExamineUserActivity a = TestSupport.start(ManageExamineUserActivity.class,
                new Intent(App.getInstance(), ManageExamineUserActivity.class).putExtra("user_oid", "u0003"));
        TestSupport.waitFor("user", () -> a.findViewById(R.id.sv_root).getVisibility() == View.VISIBLE);
        assertEquals("李四 lisi 信息科 正常", text(a, R.id.tvUserName) + " " + text(a, R.id.tvAccountNumber) + " "
                + text(a, R.id.tvdepartment) + " " + text(a, R.id.tvAccountStatus));
        assertTrue(a.findViewById(R.id.tv_enable).isSelected());
        click(a, R.id.tv_disable);
        TestSupport.waitFor("disabled", () -> "停用成功".equals(toast()));
        assertTrue(a.findViewById(R.id.tv_disable).isSelected());
        assertEquals("账号已停用", login("lisi", TestSupport.PASSWORD).msg);

        click(a, R.id.tv_enable);
        TestSupport.waitFor("enabled", () -> "启用成功".equals(toast()));
        assertEquals("Y", user("u0003").isAble);
    }

    @Test
    public void j20CreateAnAccountWithDepartmentSexAndCity() {
        AccountManageActivity accounts = accounts();
        click(accounts, R.id.tv_add_account);
        AddAccountActivity a = open(accounts, AddAccountActivity.class);
        type(a, R.id.et_account, "sunqi");
        type(a, R.id.et_name, "孙七");
        type(a, R.id.et_phone, "13800000007");
        click(a, R.id.tv_department);
        pickerResult(a, "SelectDepartmentActivity", new Intent().putExtra("org_struct_info", DbHelper.getInstance().query("d04")));
        click(a, R.id.tv_sex);
        tap(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView(), "女");
        click(a, R.id.tv_city);
        ManageCityActivity cities = open(a, ManageCityActivity.class);
        View list = cities.findViewById(R.id.recycler_view);
        TestSupport.waitFor("cities", () -> texts(list, R.id.tv_name).size() == 3);
        tap(list, "合肥市");
        back(a, cities);
        assertEquals("财务科 女 合肥市", text(a, R.id.tv_department) + " " + text(a, R.id.tv_sex) + " " + text(a, R.id.tv_city));
        click(a, R.id.tv_submit);
        TestSupport.waitFor("created", () -> a.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        assertEquals("sunqi", text(a, R.id.tv_success_account));

        UserInfo u = login("sunqi", text(a, R.id.tv_success_password)).obj;
        assertEquals("孙七 财务科 13800000007 2 合肥市", u.name + " " + u.deptName + " " + u.phone + " " + u.sex + " " + u.getCity());
        TestSupport.waitFor("tree reloaded", () -> DbHelper.getInstance().loadOid(u.oid) != null);
    }

    @Test
    public void j21UnlockALockedAccount() throws Exception {
        stub("stub/userStatus?oid=u0004&status=3");
        assertEquals("账号已锁定", login("wangwu", TestSupport.PASSWORD).msg);
        AccountManageActivity accounts = accounts();
        click(accounts, R.id.tv_account_unlock);
        AccountUnlockActivity a = open(accounts, AccountUnlockActivity.class);
        click(a, R.id.rl_select);
        pickerResult(a, "ContactSelectActivity", picked("u0004"));
        assertEquals("王五 wangwu 信息科", text(a, R.id.tv_user_name) + " " + text(a, R.id.tv_account) + " " + text(a, R.id.tv_department));
        click(a, R.id.tv_submit);
        TestSupport.waitFor("unlocked", () -> a.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        assertEquals(1, login("wangwu", TestSupport.PASSWORD).result);
        TestSupport.waitFor("audit", () -> audit("u0001", "解锁'王五'的账户"));
    }

    @Test
    public void j22ResetAUsersPassword() {
        AccountManageActivity accounts = accounts();
        click(accounts, R.id.tv_password_reset);
        AccountPasswordResetActivity a = open(accounts, AccountPasswordResetActivity.class);
        click(a, R.id.rl_select);
        pickerResult(a, "ContactSelectActivity", picked("u0005"));
        click(a, R.id.tv_submit);
        TestSupport.waitFor("reset", () -> a.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        assertEquals("zhaoliu", text(a, R.id.tv_success_account));
        assertEquals("用户名或密码错误", login("zhaoliu", TestSupport.PASSWORD).msg);
        assertEquals(1, login("zhaoliu", text(a, R.id.tv_success_password)).result);
        TestSupport.waitFor("audit", () -> audit("u0001", "重置'赵六'的密码"));
    }

    // ---- J23: everyone's audit log ----

    @Test
    public void j23EveryonesAuditLogByTypeUserAndTitle() {
        ManageAuditListActivity a = TestSupport.start(ManageAuditListActivity.class,
                new Intent(App.getInstance(), ManageAuditListActivity.class));
        View list = a.findViewById(R.id.list);
        TestSupport.waitFor("log", () -> texts(list, R.id.tv_user).size() == 3);
        assertEquals(Arrays.asList("赵六", "李四", "李四"), texts(list, R.id.tv_user));
        click(a, R.id.fl_type);
        tap(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView(), "数据操作");
        TestSupport.waitFor("by type", () -> texts(list, R.id.tv_user).size() == 2);
        assertEquals(Arrays.asList("数据操作", "数据操作"), texts(list, R.id.tv_type));

        click(a, R.id.topbar_right_img);
        AuditFilterTypeActivity filter = open(a, AuditFilterTypeActivity.class);
        click(filter, R.id.tv_select_user);
        click(filter, R.id.ll_user);
        pickerResult(filter, "ContactSelectActivity", picked("u0003"));
        click(filter, R.id.topbar_right_text);
        ManageAuditListActivity byUser = open(filter, ManageAuditListActivity.class);
        TestSupport.waitFor("by user", () -> texts(byUser.findViewById(R.id.list), R.id.tv_user).size() == 2);
        assertEquals(Arrays.asList("李四", "李四"), texts(byUser.findViewById(R.id.list), R.id.tv_user));

        click(filter, R.id.tv_select_vague);
        ManageAuditListActivity search = open(filter, ManageAuditListActivity.class);
        type(search, R.id.et_search, "车辆");
        click(search, R.id.topbar_right_text);
        TestSupport.waitFor("by title", () -> texts(search.findViewById(R.id.list), R.id.tv_name).size() == 1);
        assertEquals("添加车辆Android Xiaomi 10", texts(search.findViewById(R.id.list), R.id.tv_name).get(0));
    }

    // ---- helpers ----

    /** The "Me" tab as the main screen shows it, after its requests had time to answer. */
    static View myTab() {
        MainActivity main = TestSupport.start(MainActivity.class,
                new Intent(App.getInstance(), MainActivity.class).putExtra(MainActivity.EXTRA_POSITION, 4));
        long until = System.currentTimeMillis() + 500;
        TestSupport.waitFor("permissions", () -> System.currentTimeMillis() > until);
        return main.getSupportFragmentManager().getFragments().get(4).getView();
    }

    static Intent waitStarted(Activity from) {
        Intent[] next = {null};
        TestSupport.waitFor("next screen", () -> (next[0] = TestSupport.nextStarted(from)) != null);
        return next[0];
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
            users.add(user(oid));
        }
        return new Intent().putParcelableArrayListExtra("RESULT_DATA_USER", users);
    }

    /** Clicks the view under root that shows this text. */
    static void tap(View root, String text) {
        for (View v : all(root, TextView.class)) {
            if (((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                TestSupport.waitFor("idle", () -> true);
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    static boolean audit(String by, String title) {
        MyAuditListParams p = new MyAuditListParams();
        p.setCreateBy(by);
        p.setTitle(title);
        return !api().getMyAuditList(p).blockingFirst().obj.list.isEmpty();
    }

    static ResultBase<UserInfo> login(String account, String password) {
        LoginParams p = new LoginParams();
        p.setAccount(account);
        p.setPassword(MD5.md5(password));
        return api().userLogin(p).blockingFirst();
    }

    static UserInfo user(String oid) {
        return api().getUserInfo(oid).blockingFirst().obj;
    }

    static void stub(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(IMApiManger.API_URL + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals(200, c.getResponseCode());
        }
    }
}
