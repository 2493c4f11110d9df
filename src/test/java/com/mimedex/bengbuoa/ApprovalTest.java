/*
 * Drives the approval screens under Robolectric, signing in through TestSupport.login and moving
 * through the screens with ApplyTest's click, pick, type and tap helpers. Each test then checks
 * the result twice: once in the text the screens show, and once in the server's own answer from
 * api().getApplyDetails. One server is started for the whole class, and each test first runs
 * ApplyTest's reset. The helpers details, send and waitLoaded block until a screen has loaded,
 * finished or closed its loading dialog, so every later step sees settled state. The login in
 * force decides whose to-do rows and actions appear, so it must come before a screen is opened.
 */
package com.mimedex.bengbuoa;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.mimedex.bengbuoa.model.ApplyDetailsApproverProcessInfo;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.ApplyUseCarParams;
import com.mimedex.bengbuoa.model.param.ApprovalParams;
import com.mimedex.bengbuoa.view.apply.ApplyDetailsActivity;
import com.mimedex.bengbuoa.view.apply.ApplyLeaveActivity;
import com.mimedex.bengbuoa.view.apply.MyApplyListActivity;
import com.mimedex.bengbuoa.view.apply.MyApprovalListActivity;
import com.mimedex.bengbuoa.view.apply.SearchMyApprovalListActivity;
import com.mimedex.bengbuoa.view.apply.process.ApprovalActivity;
import com.mimedex.bengbuoa.view.apply.process.EntrustActivity;
import com.mimedex.bengbuoa.view.apply.process.GoBackActivity;
import com.mimedex.bengbuoa.view.apply.process.SelectVehicleActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.mimedex.bengbuoa.ApplyTest.api;
import static com.mimedex.bengbuoa.ApplyTest.click;
import static com.mimedex.bengbuoa.ApplyTest.next;
import static com.mimedex.bengbuoa.ApplyTest.pick;
import static com.mimedex.bengbuoa.ApplyTest.rows;
import static com.mimedex.bengbuoa.ApplyTest.tap;
import static com.mimedex.bengbuoa.ApplyTest.texts;
import static com.mimedex.bengbuoa.ApplyTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My approvals, the details screen and its actions, approving, entrusting, sending back,
 * picking a vehicle and driver, and one application walked from submit to done.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {

    /**
     * Runs once before any test in the class, so every test talks to the same server.
     */
    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void reset() throws Exception {
        // Reuses ApplyTest's per-test reset, so the fixed oids these tests use, such as ar002 and
        // ar003, start each test from the same state.
        new ApplyTest().reset();
    }

    /** Opens the details of an application as the list rows do. */
    private static ApplyDetailsActivity details(String oid, boolean isCreate) {
        // A bare Activity that Robolectric has built and set up serves as the caller, the same way
        // a list row would start details; next() then returns the activity that was started.
        ApplyDetailsActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), oid, isCreate);
        ApplyDetailsActivity d = next(ApplyDetailsActivity.class);
        // nsvRoot becomes visible only once the details have loaded, so callers may read texts and
        // click actions straight away.
        TestSupport.waitFor("details", () -> d.findViewById(R.id.nsvRoot).getVisibility() == View.VISIBLE);
        return d;
    }

    private static void waitLoaded() {
        // Assumes a loading dialog has already been shown; without one getLatestDialog is null and
        // the wait throws.
        TestSupport.waitFor("loading done", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void send(Activity screen) {
        // The top bar's right text is the submit action on the approval, entrust and go-back
        // screens.
        click(screen, R.id.topbar_right_text);
        // Each of these screens finishes itself once the submit succeeds, so waiting for
        // isFinishing stands in for waiting on the server's answer.
        TestSupport.waitFor(screen.getClass().getSimpleName() + " sent", screen::isFinishing);
    }

    /** The current step's rows of an application, as the given user gets them. */
    private static List<ApplyDetailsApproverProcessInfo> steps(String oid, String userOid) {
        // blockingFirst blocks until the first response arrives; the rows can differ by user,
        // which is why the user's oid is passed.
        return api().getApplyDetails(oid, userOid).blockingFirst().obj.bean.auditDetails;
    }

    private static ApplyDetailsApproverProcessInfo last(String oid) {
        // Always reads as u0001; the last row is the step now open, and an empty list would throw
        // IndexOutOfBoundsException.
        List<ApplyDetailsApproverProcessInfo> steps = steps(oid, "u0001");
        return steps.get(steps.size() - 1);
    }

    /** The page of the approvals screen showing this status ("1" to do, "2" done). */
    private static View page(Activity a, String status) {
        // Pages are told apart only by their "approval_status" argument, and the first fragment
        // that matches wins.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && status.equals(f.getArguments().getString("approval_status"))) {
                return f.getView();
            }
        }
        // Fails the test with the status in the message instead of returning a null view.
        throw new AssertionError("no page " + status);
    }

    private static String pageRows(Activity a, String status, int count) {
        android.support.v7.widget.RecyclerView list = page(a, status).findViewById(R.id.list);
        // Also waiting until no layout is pending means texts() reads rows that are bound and laid
        // out, not a count the RecyclerView has not drawn yet.
        TestSupport.waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count && !list.isLayoutRequested());
        return texts(list);
    }

    /** Approves the user's current step through details and the approval screen. */
    private static void approve(String account, String oid, String leader) {
        TestSupport.login(account);
        // The login must come first, because details loads the actions that belong to the user
        // signed in.
        click(details(oid, false), R.id.tvApproval);
        ApprovalActivity approval = next(ApprovalActivity.class);
        click(approval, R.id.tvThrough);
        pick("是");
        // A leader is passed only when this approver must name the next one; the leader list loads
        // behind a dialog, so waitLoaded comes before the tap.
        if (leader != null) {
            waitLoaded();
            click(approval, R.id.tvLeadership);
            pick(leader);
        }
        send(approval);
    }

    @Test
    public void myApprovalsToDoDoneSortedAndSearched() {
        // A leave request from u0004 gives lisi exactly one row to do.
        ApplyTest.leave("u0004", "1");
        TestSupport.login("lisi");
        Activity todo = ApplyTest.home(HomeFunctionInfo.TYPE_UPCOMING_ARRANGEMENTS, MyApprovalListActivity.class);
        String pending = pageRows(todo, "1", 1);
        assertTrue(pending, pending.contains("王五") && pending.contains("请假申请") && pending.contains("审批中"));

        Activity done = ApplyTest.home(HomeFunctionInfo.TYPE_COMPLETED_ARRANGEMENTS, MyApprovalListActivity.class);
        // The done page starts newest first, so 用印申请 sits above 请假申请 until fl_sort flips the
        // order.
        String handled = pageRows(done, "2", 2);
        assertTrue(handled, handled.indexOf("用印申请") < handled.indexOf("请假申请"));
        page(done, "2").findViewById(R.id.fl_sort).performClick();
        TestSupport.waitFor("oldest first", () -> {
            String rows = texts(page(done, "2").findViewById(R.id.list));
            return rows.indexOf("请假申请") >= 0 && rows.indexOf("请假申请") < rows.indexOf("用印申请");
        });

        click(done, R.id.topbar_right_img);
        SearchMyApprovalListActivity search = next(SearchMyApprovalListActivity.class);
        type(search, R.id.et_search, "用印");
        // The search runs on the Enter key, not on each typed character.
        search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(rows(search, 1).contains("用印申请"));
    }

    @Test
    public void detailsLetTheViewerChangeTheLeaderAndTheApplicantVoid() {
        TestSupport.login("zhangsan");
        Activity done = ApplyTest.home(HomeFunctionInfo.TYPE_COMPLETED_ARRANGEMENTS, MyApprovalListActivity.class);
        pageRows(done, "2", 1);
        tap(page(done, "2"), "公告申请");
        ApplyDetailsActivity viewer = next(ApplyDetailsActivity.class);
        TestSupport.waitFor("approver", () -> texts(viewer.findViewById(R.id.rv_processing_person)).contains("系统管理员"));
        assertTrue(texts(viewer).contains("公告审批|"));
        click(viewer, R.id.topbar_right_text);
        // Choosing 修改审批领导 opens a popup window of leaders, which loads asynchronously, so the test
        // waits until 赵六 appears in it.
        pick("修改审批领导");
        TestSupport.waitFor("leaders", () -> texts(shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).contains("赵六"));
        pick("赵六");
        TestSupport.waitFor("new approver", () -> texts(viewer.findViewById(R.id.rv_processing_person)).contains("赵六"));
        // Changing the leader replaces the user on the open step, so the last row now belongs to
        // u0005.
        assertEquals("u0005", last("ar003").userOid);

        Activity mine = ApplyTest.home(HomeFunctionInfo.TYPE_MY_APPLICATION, MyApplyListActivity.class);
        rows(mine, 1);
        tap(mine.findViewById(R.id.list), "公告申请");
        ApplyDetailsActivity creator = next(ApplyDetailsActivity.class);
        TestSupport.waitFor("details", () -> texts(creator).contains("审批中|"));
        click(creator, R.id.topbar_right_text);
        pick("作废该申请");
        TestSupport.waitFor("voided", () -> texts(creator).contains("已作废|"));
        // Voiding sets the application's status to 4.
        assertEquals(4, api().getApplyDetails("ar003", "u0002").blockingFirst().obj.bean.status);
    }

    @Test
    public void rejectingEndsTheApplicationAndClosesItsDetails() {
        TestSupport.login("zhaoliu");
        ApplyDetailsActivity d = details("ar002", false);
        click(d, R.id.tvApproval);
        ApprovalActivity approval = next(ApprovalActivity.class);
        click(approval, R.id.topbar_right_text);
        // Submitting before choosing pass or fail only shows a toast, and the screen stays open.
        assertEquals("请选择是否通过该审批", ShadowToast.getTextOfLatestToast());
        click(approval, R.id.tvThrough);
        pick("否");
        type(approval, R.id.etContent, "材料不全");
        send(approval);
        // A rejection also closes the details screen it came from.
        assertTrue(d.isFinishing());
        ApplyDetailsApproverProcessInfo step = last("ar002");
        // Status 3 on both the step and the whole application marks the rejection, and the step
        // keeps the typed opinion.
        assertEquals(3, step.status);
        assertEquals("材料不全", step.getAuditOption());
        assertEquals(3, api().getApplyDetails("ar002", "u0004").blockingFirst().obj.bean.status);
    }

    @Test
    public void entrustingHandsTheStepToThePersonPicked() {
        TestSupport.login("admin");
        ApplyDetailsActivity d = details("ar003", false);
        click(d, R.id.topbar_right_text);
        pick("委托");
        EntrustActivity entrust = next(EntrustActivity.class);
        click(entrust, R.id.tvEntrust);
        // The picker activity is never run; its result is handed straight to EntrustActivity under
        // the "RESULT_DATA_USER" key.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactSelectActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<UserInfo> picked = new ArrayList<>();
        picked.add(new UserInfo("u0005", "赵六"));
        shadowOf(entrust).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("RESULT_DATA_USER", picked));
        assertTrue(texts(entrust).contains("赵六|"));
        type(entrust, R.id.etContent, "出差期间请代为审批");
        send(entrust);

        List<ApplyDetailsApproverProcessInfo> steps = steps("ar003", "u0005");
        // Entrusting closes the current step with status 4 and appends a new open step (status 1)
        // for u0005, so they are the last two rows.
        ApplyDetailsApproverProcessInfo mine = steps.get(steps.size() - 2), now = steps.get(steps.size() - 1);
        assertEquals(4, mine.status);
        assertEquals("赵六", mine.getExplainUserName());
        assertEquals("u0005", now.userOid);
        assertEquals(1, now.status);
        assertTrue(d.isFinishing());
    }

    @Test
    public void sendingBackReturnsTheStepToItsEarlierApprover() {
        TestSupport.login("zhaoliu");
        ApplyDetailsActivity d = details("ar002", false);
        click(d, R.id.topbar_right_text);
        pick("回退");
        GoBackActivity back = next(GoBackActivity.class);
        // The earlier steps to send back to load behind a dialog, which must close before
        // tvProcess lists them.
        waitLoaded();
        click(back, R.id.tvProcess);
        pick("部门");
        type(back, R.id.etContent, "请部门重新确认");
        send(back);

        ApplyDetailsApproverProcessInfo now = last("ar002");
        // Sending back to 部门 reopens a type 2 step for u0003.
        assertEquals(2, now.type);
        assertEquals("u0003", now.userOid);
        ApplyDetailsActivity again = details("ar002", false);
        assertTrue(texts(again).contains("回退环节：部门"));
    }

    @Test
    public void vehicleManagerPicksACarAndADriverInUse() {
        ApplyUseCarParams car = new ApplyUseCarParams();
        car.setUserOid("u0002");
        car.setLinkTel("13800000002");
        car.setIsLongDistance("2");
        car.setAddress("市政府");
        car.setStartTime("2030-01-02 08:00:00");
        car.setRemark("市内办事");
        // Creates a car application for u0002 through the API, so this test does not depend on the
        // car form.
        api().submitApplyUseCar(car).blockingFirst();
        // Takes the first entry, relying on the newest application coming first in u0002's list.
        String oid = ApplyTest.myApplications("u0002").get(0).oid;
        ApprovalParams pass = new ApprovalParams();
        pass.setOid(oid);
        pass.setUserOid("u0002");
        // Passing the type 2 step through the API moves the application on to lisi, who approves
        // it through the screens below.
        pass.setType(2);
        pass.setStatus("1");
        assertEquals(1, api().submitApplyApproval(pass).blockingFirst().result);

        TestSupport.login("lisi");
        click(details(oid, false), R.id.tvApproval);
        ApprovalActivity approval = next(ApprovalActivity.class);
        click(approval, R.id.tvThrough);
        pick("是");
        click(approval, R.id.tvCarRental);
        // Answering 否 for a rental leaves the vehicle and driver fields to fill from the in-use
        // lists.
        pick("否");
        pickFromList(approval, R.id.tvVehicle, 2, "皖C12345   别克GL8");
        pickFromList(approval, R.id.tvDriver, 2, "刘师傅   13900000001");
        send(approval);

        TestSupport.login("zhangsan");
        ApplyDetailsActivity d = details(oid, true);
        String shown = texts(d);
        assertTrue(shown, shown.contains("已通过|") && shown.contains("车辆：皖C12345   别克GL8") && shown.contains("司机：刘师傅"));
    }

    /** Opens the vehicle/driver list from the approval screen, checks its size, picks a row and hands it back. */
    private static void pickFromList(ApprovalActivity approval, int field, int count, String row) {
        click(approval, field);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric starts nothing on its own, so the selector is built from the captured
        // intent.
        SelectVehicleActivity list = TestSupport.start(SelectVehicleActivity.class, request);
        // texts() ends each row with "|", and split drops the trailing empty piece, so "a|b|"
        // gives the 2 expected.
        TestSupport.waitFor(count + " in use", () -> texts(list.findViewById(R.id.recyclerView)).split("\\|").length == count);
        tap(list.findViewById(R.id.recyclerView), row);
        ShadowActivity shadow = shadowOf(list);
        // The selector's result code and intent are handed back by hand, as Android would do on
        // finish.
        shadowOf(approval).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(texts(approval).contains(row + "|"));
    }

    @Test
    public void leaveWalksFromSubmitThroughThreeApproversToDone() {
        TestSupport.login("wangwu");
        ApplyTest.loadDictionary();
        // A leave of 大于1天（含1天） takes the route with three approvers: lisi, then zhaoliu, then the
        // leader he picks.
        ApplyTest.fillLeaveAndSubmit(TestSupport.start(ApplyLeaveActivity.class, null), "大于1天（含1天）");
        String oid = ApplyTest.myApplications("u0004").get(0).oid;

        TestSupport.login("lisi");
        Activity todo = ApplyTest.home(HomeFunctionInfo.TYPE_UPCOMING_ARRANGEMENTS, MyApprovalListActivity.class);
        pageRows(todo, "1", 1);
        tap(page(todo, "1"), "请假申请");
        ApplyDetailsActivity first = next(ApplyDetailsActivity.class);
        TestSupport.waitFor("details", () -> first.findViewById(R.id.nsvRoot).getVisibility() == View.VISIBLE);
        click(first, R.id.tvApproval);
        ApprovalActivity approval = next(ApprovalActivity.class);
        click(approval, R.id.tvThrough);
        pick("是");
        send(approval);
        // After lisi passes, the open step is of type 3.
        assertEquals(3, last(oid).type);

        approve("zhaoliu", oid, "系统管理员");
        // zhaoliu picked 系统管理员, so the final step belongs to u0001, the admin account approved
        // next.
        assertEquals("u0001", last(oid).userOid);
        approve("admin", oid, null);

        TestSupport.login("wangwu");
        Activity mine = ApplyTest.home(HomeFunctionInfo.TYPE_MY_APPLICATION, MyApplyListActivity.class);
        String rows = rows(mine, 3);
        // After the last pass, the leave is listed first as 已通过, above wangwu's older 用印申请.
        assertTrue(rows, rows.indexOf("已通过") < rows.indexOf("用印申请"));
        tap(mine.findViewById(R.id.list), "请假申请");
        ApplyDetailsActivity d = next(ApplyDetailsActivity.class);
        TestSupport.waitFor("done", () -> texts(d).contains("您的申请已通过审批"));
    }
}
