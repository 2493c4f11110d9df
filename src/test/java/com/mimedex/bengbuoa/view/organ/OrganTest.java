/*
 * Opens the organization screens the way the app does and checks the rows each one shows and the
 * intents or results it hands back. Before every test the user zhangsan is logged in through the
 * API and the cached org tree is refetched; tests that need IM also mark the IM client signed in
 * as im0002. Rows are read by laying each RecyclerView out at a fixed size and collecting its name
 * views, and clicks go to those rows or their child views. The helpers that call the OA or IM API
 * block on the first answer.
 */
package com.mimedex.bengbuoa.view.organ;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiManger;
import com.galvelix.model.GroupMemberVo;
import com.galvelix.model.UserVo;
import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.TestSupport;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.model.ITreeNote;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.view.main.SearchActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.ztest.chat.FriendInfoActivity;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.mimedex.bengbuoa.ztest.chat.TeamMessageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Org chart, frequent contacts, groups and the people/department pickers, each started
 * as the program starts it, against the stand-in server (seed tree: d01 > d02 张三, d03 李四 王五,
 * d04 赵六; admin is left out of the tree).
 */
@RunWith(RobolectricTestRunner.class)
public class OrganTest {

    /**
     * Runs once before any test in the class, because every login, fetch and screen below needs
     * the server running.
     */
    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    /** Logged in as after the login screen: OA user, org tree cached (buildCache). */
    @Before
    public void login() {
        // Logs in through the API rather than the login screen, storing the user and the login
        // flag so that screens start logged in.
        TestSupport.login("zhangsan");
        // Waits until buildCache's answer has replaced the cached tree, so each test starts from a
        // tree freshly fetched from the server.
        awaitOrgFetch(() -> CacheHelper.getInstance().buildCache());
    }

    /** Runs what fetches app/dept/getList and waits until its answer has been handed out. */
    private static void awaitOrgFetch(Runnable fetch) {
        // The wait below reads this same list object, so it only ends if the fetch fills or
        // refills this list in place.
        List<OrgStructInfo> depts = CacheHelper.getInstance().getCacheOrgStruct();
        // The previous head is compared by identity, not equality. A refetch of an identical tree
        // still counts once a new object is first; on an empty list old is null, so any non-null
        // first entry ends the wait.
        Object old = depts.isEmpty() ? null : depts.get(0);
        fetch.run();
        TestSupport.waitFor("org tree", () -> !depts.isEmpty() && depts.get(0) != old);
    }

    @Test
    public void orgChartExpandsADepartmentAndOpensAChatAndTheProfile() {
        // A one-element array lets the lambda hand the started activity back out of the Runnable.
        OrganActivity[] started = new OrganActivity[1];
        // Starting the screen inside the fetch makes the wait cover the org request the activity
        // sends while it starts.
        awaitOrgFetch(() -> started[0] = TestSupport.start(OrganActivity.class, null));
        OrganActivity organ = started[0];
        RecyclerView list = organ.findViewById(R.id.list);
        // Only departments are listed at first; no person is shown until a department is expanded.
        assertEquals(Arrays.asList("蚌埠市政务办公室", "综合科", "信息科", "财务科"), names(list));
        organ.findViewById(R.id.llsearch).performClick();
        assertEquals(SearchActivity.class.getName(), TestSupport.nextStarted(organ).getComponent().getClassName());

        // Clicking a department's name expands it, and the assertion shows its people inserted
        // right after it, before the next department.
        row(list, "信息科").findViewById(R.id.name).performClick();
        assertEquals(Arrays.asList("蚌埠市政务办公室", "综合科", "信息科", "李四", "王五", "财务科"), names(list));
        row(list, "李四").performClick();
        Intent chat = TestSupport.nextStarted(organ);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the person's IM id, im0003, not the OA id.
        assertEquals("im0003", chat.getStringExtra("account"));

        P2PMessageActivity p2p = TestSupport.start(P2PMessageActivity.class, chat);
        // The chat's top-right button opens the profile; the next started intent is passed
        // straight to the profile screen.
        p2p.findViewById(R.id.topbar_right_text).performClick();
        FriendInfoActivity profile = TestSupport.start(FriendInfoActivity.class, TestSupport.nextStarted(p2p));
        assertEquals("李四", text(profile, R.id.tvUserName));
        assertEquals("信息科", text(profile, R.id.tvDepartment));

        // A second click on the same name collapses the department, restoring the list from before
        // the expand.
        row(list, "信息科").findViewById(R.id.name).performClick();
        assertEquals(Arrays.asList("蚌埠市政务办公室", "综合科", "信息科", "财务科"), names(list));
    }

    @Test
    public void frequentContactSetOnTheProfileIsListedAndOpensAChat() {
        FriendInfoActivity profile = TestSupport.start(FriendInfoActivity.class,
                new Intent(App.getInstance(), FriendInfoActivity.class).putExtra(FriendInfoActivity.USRID, "im0005"));
        profile.findViewById(R.id.isCommonlyUsed).performClick();
        TestSupport.waitFor("contact stored", () -> commonContacts().contains("u0005"));

        FrequentContactsActivity frequent = TestSupport.start(FrequentContactsActivity.class, null);
        RecyclerView list = frequent.findViewById(R.id.recyclerView);
        TestSupport.waitFor("contact listed", () -> names(list).contains("赵六"));
        row(list, "赵六").performClick();
        assertEquals("im0005", TestSupport.nextStarted(frequent).getStringExtra("account"));

        // Clicking again removes the contact, so the server's list for u0002 ends as it started.
        profile.findViewById(R.id.isCommonlyUsed).performClick();
        TestSupport.waitFor("contact removed", () -> !commonContacts().contains("u0005"));
    }

    /** A contact the device does not know (admin is never stored locally) is left out, not shown as a blank row. */
    @Test
    public void frequentContactUnknownLocallyIsSkipped() {
        // The finally block repeats these two calls to undo them, which relies on each call
        // flipping whether that contact is in the list.
        ApiManger.getInstance().getApiService().updateCommonContact("u0002", "u0001").blockingFirst();
        ApiManger.getInstance().getApiService().updateCommonContact("u0002", "u0003").blockingFirst();
        try {
            FrequentContactsActivity frequent = TestSupport.start(FrequentContactsActivity.class, null);
            RecyclerView list = frequent.findViewById(R.id.recyclerView);
            TestSupport.waitFor("contact listed", () -> names(list).contains("李四"));
            // The count is 2 (the search header plus 李四) because u0001 appears nowhere locally, so
            // it gives no row.
            assertEquals(2, list.getAdapter().getItemCount()); // search header + 李四
        } finally {
            ApiManger.getInstance().getApiService().updateCommonContact("u0002", "u0001").blockingFirst();
            ApiManger.getInstance().getApiService().updateCommonContact("u0002", "u0003").blockingFirst();
        }
    }

    @Test
    public void groupChatCreatedFromPickedContactsOpensAndIsListed() {
        // The group screen and group creation need the IM client signed in, so that is done before
        // the screen starts.
        imLogin();
        GroupActivity groups = TestSupport.start(GroupActivity.class, null);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        groups.findViewById(R.id.topbar_right_text).performClick();
        // The top-right button starts the picker for a result; that intent is kept so the result
        // can be fed back against it.
        Intent pick = shadowOf(groups).getNextStartedActivityForResult().intent;

        ContactSelectActivity picker = TestSupport.start(ContactSelectActivity.class, pick);
        RecyclerView tree = picker.findViewById(R.id.treeList);
        // The department is expanded first, because people rows only exist once it is open.
        row(tree, "信息科").findViewById(R.id.name).performClick();
        row(tree, "李四").findViewById(R.id.cbSelected).performClick();
        row(tree, "王五").findViewById(R.id.cbSelected).performClick();
        assertEquals("已选择2人", text(picker, R.id.selectedNum));
        picker.findViewById(R.id.tvFixed).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // The result is the picked IM ids joined by commas, in the order they were ticked.
        assertEquals("im0003,im0004", result.getStringExtra(ContactSelectActivity.RESULT_DATA));

        // Hands the picker's result back to the group screen as if the picker had finished.
        shadowOf(groups).receiveResult(pick, Activity.RESULT_OK, result);
        Intent[] team = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents for other screens are
        // dropped while polling until the team chat intent shows up.
        TestSupport.waitFor("team chat opened", () -> (team[0] = TestSupport.nextStarted(groups)) != null
                && TeamMessageActivity.class.getName().equals(team[0].getComponent().getClassName()));
        // The account extra is the new group's oid; its members are the creator im0002 followed by
        // the two picked people.
        assertEquals(Arrays.asList("im0002", "im0003", "im0004"), memberOids(team[0].getStringExtra("account")));
        // The group is listed under its members' names joined by "、", not under a separate group
        // name.
        TestSupport.waitFor("group listed", () -> names(list).contains("李四、王五"));
    }

    /** As GroupInfoActivity's "transfer owner": one member of a group, the owner filtered out. */
    @Test
    public void contactPickerOfferingAGroupsMembersReturnsThePickedOne() {
        imLogin();
        // The group is owned by im0002 and has im0003 (李四) and im0005 (赵六) invited.
        String groupOid = newGroup("im0003,im0005");
        ContactSelectOption option = new ContactSelectOption();
        option.groupOid = groupOid;
        // All current members, the owner included, are passed as selected, and the owner is then
        // filtered out. In single mode this leaves two rows to choose from.
        option.selectedList = new ArrayList<>(memberOids(groupOid));
        option.filterList = new ArrayList<>(Arrays.asList("im0002"));
        option.multi = false;

        ContactSelectActivity picker = TestSupport.start(ContactSelectActivity.class,
                new Intent(App.getInstance(), ContactSelectActivity.class).putExtra(ContactSelectActivity.EXTRA_DATA, option));
        RecyclerView list = picker.findViewById(R.id.treeList);
        // Waiting for exactly 李四 and 赵六 shows that im0002 was filtered out of the member list.
        TestSupport.waitFor("members", () -> names(list).equals(Arrays.asList("李四", "赵六")));
        // In single mode one tap on a row picks it and finishes, with no confirm button.
        row(list, "赵六").performClick();

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("im0005", result.getStringExtra(ContactSelectActivity.RESULT_DATA));
        ArrayList<UserInfo> users = result.getParcelableArrayListExtra(ContactSelectActivity.RESULT_DATA_USER);
        // Alongside the IM id, the result carries the matching OA user, u0005.
        assertEquals("u0005", users.get(0).oid);
    }

    /** As MyApprovalListFragment: single, with the "no department" row. */
    @Test
    public void departmentPickerReturnsTheOnePicked() {
        Intent intent = new Intent(App.getInstance(), SelectDepartmentActivity.class)
                .putExtra("org_struct_info", (OrgStructInfo) null).putExtra("show_all", true);
        SelectDepartmentActivity picker = TestSupport.start(SelectDepartmentActivity.class, intent);
        RecyclerView list = picker.findViewById(R.id.list);
        assertEquals(Arrays.asList("不选择部门", "蚌埠市政务办公室", "综合科", "信息科", "财务科"), names(list));

        // iv_select marks the department; the top-right button then returns it as a Serializable
        // extra.
        row(list, "财务科").findViewById(R.id.iv_select).performClick();
        picker.findViewById(R.id.topbar_right_text).performClick();
        OrgStructInfo picked = (OrgStructInfo) shadowOf(picker).getResultIntent().getSerializableExtra("org_struct_info");
        assertEquals("d04", picked.oid);
        assertEquals("财务科", picked.deptName);
    }

    @Test
    public void departmentPickerInMultiModeReturnsEveryPickedDepartment() {
        Intent intent = new Intent(App.getInstance(), SelectDepartmentActivity.class).putExtra("multi", true);
        SelectDepartmentActivity picker = TestSupport.start(SelectDepartmentActivity.class, intent);
        RecyclerView list = picker.findViewById(R.id.list);
        // Confirming with nothing picked in multi mode leaves the picker open.
        picker.findViewById(R.id.topbar_right_text).performClick();
        assertFalse(picker.isFinishing());

        row(list, "综合科").findViewById(R.id.iv_select).performClick();
        row(list, "信息科").findViewById(R.id.iv_select).performClick();
        picker.findViewById(R.id.topbar_right_text).performClick();
        // The returned departments follow the order in which they were clicked.
        assertEquals(Arrays.asList("d02", "d03"), oids(shadowOf(picker).getResultIntent().getSerializableExtra("org_struct_list")));
    }

    /** As CreateMeetingActivity: people, one preselected and one locked (already chosen elsewhere). */
    @Test
    public void personnelPickerReturnsPickedPeopleWithoutLockedOnes() {
        SelectDepartmentPersonnelConfig config = new SelectDepartmentPersonnelConfig();
        config.multi = true;
        // u0005 (赵六, in the collapsed 财务科) is preselected, and u0003 (李四) is locked as already
        // chosen.
        config.selectList.add(DbHelper.getInstance().loadOid("u0005"));
        config.notSelectedList.add(DbHelper.getInstance().loadOid("u0003"));
        SelectDepartmentPersonnelActivity picker = TestSupport.start(SelectDepartmentPersonnelActivity.class,
                new Intent(App.getInstance(), SelectDepartmentPersonnelActivity.class)
                        .putExtra(SelectDepartmentPersonnelActivity.CONFIG, config));
        RecyclerView list = picker.findViewById(R.id.list);

        // The assertion shows that clicking the department's select box also lists its people.
        row(list, "信息科").findViewById(R.id.iv_select).performClick();
        assertEquals(Arrays.asList("蚌埠市政务办公室", "综合科", "信息科", "李四", "王五", "财务科"), names(list));
        assertFalse(row(list, "李四").findViewById(R.id.iv_select).isEnabled());
        assertTrue(row(list, "王五").findViewById(R.id.iv_select).isSelected());
        picker.findViewById(R.id.topbar_right_text).performClick();
        // The result is the preselected u0005 first, then u0004 (王五) picked through 信息科; the
        // locked u0003 is left out.
        assertEquals(Arrays.asList("u0005", "u0004"), oids(shadowOf(picker).getResultIntent().getSerializableExtra("org_struct_list")));
    }

    /** As ManagePermissionActivity: one department, people hidden. */
    @Test
    public void personnelPickerForOneDepartmentHidesPeople() {
        SelectDepartmentPersonnelConfig config = new SelectDepartmentPersonnelConfig();
        config.multi = false;
        // With isSelectUser false, clicking a department row lists no people under it, as the next
        // assertion shows.
        config.isSelectUser = false;
        SelectDepartmentPersonnelActivity picker = TestSupport.start(SelectDepartmentPersonnelActivity.class,
                new Intent(App.getInstance(), SelectDepartmentPersonnelActivity.class)
                        .putExtra(SelectDepartmentPersonnelActivity.CONFIG, config));
        RecyclerView list = picker.findViewById(R.id.list);
        row(list, "信息科").performClick();
        assertEquals(Arrays.asList("蚌埠市政务办公室", "综合科", "信息科", "财务科"), names(list));

        row(list, "信息科").findViewById(R.id.iv_select).performClick();
        picker.findViewById(R.id.topbar_right_text).performClick();
        // A single pick comes back under org_struct_info and is read through ITreeNote.
        assertEquals("d03", ((ITreeNote) shadowOf(picker).getResultIntent().getSerializableExtra("org_struct_info")).getOid());
    }

    // ---- helpers ----

    /** The IM sign-in the login screens do after getImInfo. */
    private static void imLogin() {
        // Calls the IM client's success hook directly with zhangsan's IM user, skipping the login
        // screen and the getImInfo call.
        UserVo me = new UserVo();
        me.setOid("im0002");
        me.setLoginName("zhangsan");
        ImClient.getInstance().loginSuccess(me);
    }

    private static List<String> commonContacts() {
        List<String> oids = new ArrayList<>();
        // The OA service uses RxJava 2 (blockingFirst); the IM service below uses RxJava 1's
        // toBlocking().first().
        for (UserInfo u : ApiManger.getInstance().getApiService().getCommonContact("u0002").blockingFirst().obj) {
            oids.add(u.oid);
        }
        return oids;
    }

    private static List<String> memberOids(String groupOid) {
        List<String> oids = new ArrayList<>();
        // Members are listed as seen by im0002, the owner, and returned as their IM ids.
        for (GroupMemberVo m : IMApiManger.getApiService().getAllGroupMembers("im0002", groupOid).toBlocking().first().data) {
            oids.add(m.getUserOid());
        }
        return oids;
    }

    /** A group of zhangsan's with the given members, made through the IM API. */
    private static String newGroup(String members) {
        com.galvelix.model.params.AddGroupParams add = new com.galvelix.model.params.AddGroupParams();
        add.setName("测试群");
        add.setOwner("im0002");
        add.setMainPhoto("");
        // The new group's oid comes from the add answer and is needed to invite members.
        String oid = IMApiManger.getApiService().addGroup(add).toBlocking().first().data.getOid();
        com.galvelix.model.params.InviteGroupParams invite = new com.galvelix.model.params.InviteGroupParams();
        invite.setGroupOid(oid);
        invite.setCurrentOid("im0002");
        // Members are given as one comma-joined string of IM ids, the same form the contact picker
        // returns.
        invite.setUserOids(members);
        IMApiManger.getApiService().inviteGroup(invite).toBlocking().first();
        return oid;
    }

    private static List<String> oids(Object nodes) {
        List<String> oids = new ArrayList<>();
        // Takes Object because the list comes from getSerializableExtra. Each element must
        // implement ITreeNote, or the cast fails.
        for (Object n : (List<?>) nodes) {
            oids.add(((ITreeNote) n).getOid());
        }
        return oids;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The names on the rows shown, top to bottom. */
    private static List<String> names(RecyclerView list) {
        // Running queued main-looper work first applies any pending adapter updates before rows
        // are read.
        ShadowLooper.idleMainLooper();
        // Without an item animator, rows being removed are not kept as children while they animate
        // out, so they are not read.
        list.setItemAnimator(null);
        // A tall fixed size makes every row of these short lists a laid-out child view, so
        // off-screen rows are not missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Tree rows carry R.id.name and contact rows carry tvUserName; rows with neither, such
            // as a search header, are skipped.
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name == null) {
                name = list.getChildAt(i).findViewById(R.id.tvUserName);
            }
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        // The index counts only named rows, matching the names list; n counts the same rows while
        // walking the children.
        int i = names(list).indexOf(name);
        for (int c = 0, n = -1; c < list.getChildCount(); c++) {
            View v = list.getChildAt(c);
            if (v.findViewById(R.id.name) != null || v.findViewById(R.id.tvUserName) != null) {
                if (++n == i) {
                    return v;
                }
            }
        }
        // An absent name gives index -1, which no row matches, so the error lists the names
        // actually shown.
        throw new AssertionError("no row " + name + " in " + names(list));
    }
}
