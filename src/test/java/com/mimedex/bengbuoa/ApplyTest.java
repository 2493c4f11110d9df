/*
 * Exercises the application screens under Robolectric: the type grid, the leave, vehicle and seal
 * forms, the my-applications list and document inquiry. Each form or list is checked on screen and
 * then against the record the server stores. Server data is reset before every test, and each test
 * logs in on its own. The package-visible static helpers drive views by id or by visible text and
 * run the main looper after taps. Requests finish asynchronously, so the helpers wait on list
 * counts or on the activity finishing.
 */
package com.mimedex.bengbuoa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvelix.data.IMApiManger;
import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.model.StampNameInfo;
import com.mimedex.bengbuoa.model.StampTypeInfo;
import com.mimedex.bengbuoa.model.param.ApplyLeaveParams;
import com.mimedex.bengbuoa.model.param.MyApplyListParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.view.apply.ApplyLeaveActivity;
import com.mimedex.bengbuoa.view.apply.ApplyTypeActivity;
import com.mimedex.bengbuoa.view.apply.ApplyUseCarActivity;
import com.mimedex.bengbuoa.view.apply.ApplyUsePrintingActivity;
import com.mimedex.bengbuoa.view.apply.DocumentInquiryListActivity;
import com.mimedex.bengbuoa.view.apply.DocumentInquiryTypeActivity;
import com.mimedex.bengbuoa.view.apply.MyApplyListActivity;
import com.mimedex.bengbuoa.view.apply.SearchDocumentInquiryListActivity;
import com.mimedex.bengbuoa.view.apply.SearchMyApplyListActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.stamp.ManageStampTypeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing an application type, the three forms, my applications and document inquiry.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void reset() throws Exception {
        // The reset is an empty POST to port 9090 of the IM host, and its response is closed at
        // once.
        new OkHttpClient().newCall(new Request.Builder().url("http://" + IMApiManger.HOST + ":9090/stub/reset")
                .post(RequestBody.create(null, new byte[0])).build()).execute().close();
    }

    // ---- helpers shared with ApprovalTest ----

    static ApiService api() {
        return ApiManger.getInstance().getApiService();
    }

    /** Opens what the home grid entry of this type opens (the grid's dispatch, from a screen). */
    static <T extends Activity> T home(int type, Class<T> cls) {
        // Any started activity will do as the caller of the grid dispatch, so an empty one is
        // built and set up for it.
        CommonUtil.showApplicationActivity(Robolectric.buildActivity(Activity.class).setup().get(), type);
        return next(cls);
    }

    /** Starts the activity the app asked for last, checking its class. */
    static <T extends Activity> T next(Class<T> cls) {
        // Takes the next intent from the application's queue of started activities, so it must
        // follow the action that started it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return TestSupport.start(cls, intent);
    }

    static void click(View root, int id) {
        // The looper is run after the click so that work the listener posted has happened before
        // the next step.
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity a, int id) {
        // Searches from the decor view, so any id in the window can be found.
        click(a.getWindow().getDecorView(), id);
    }

    /** Taps the row showing this text in the pop-up shown last. */
    static void pick(String text) {
        // The looper is run first so that a pop-up posted by the previous tap is already shown
        // when the latest one is fetched.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), text);
    }

    /** Taps the view showing this text (or its clickable parent). */
    static void tap(View root, String text) {
        View v = find(root, text);
        // The failure message lists every visible text under root, to show what was on screen
        // instead.
        assertTrue("no view shows " + text + " in " + texts(root), v != null);
        // Climbs to the nearest ancestor with a click listener, so a label inside a clickable row
        // taps the row; the text must have such an ancestor.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of all shown TextViews under root, joined by "|". */
    static String texts(View v) {
        // A hidden view adds nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView ends the descent, and each text is followed by "|", so callers can match a
        // whole label such as "用印申请|".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Waits until the list shows this many rows and returns their texts. */
    static String rows(Activity a, final int count) {
        final RecyclerView list = a.findViewById(R.id.list);
        // The list must also be laid out, not only filled, so that the texts returned belong to
        // the new rows.
        TestSupport.waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count && !list.isLayoutRequested());
        return texts(list);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Confirms the date/time dialog shown last (it starts at the current time). */
    static void confirmDateTime() {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirms with the dialog's own button, so the value taken is the time the dialog opened
        // with.
        d.findViewById(R.id.widget_dt_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a submit button (a second tap counts only a second later) and waits for the screen to close. */
    static void submitAndWait(Activity a, int id) {
        // Idling one second first lets the button's guard against a second tap lapse, so this tap
        // is taken.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(a, id);
        try {
            TestSupport.waitFor("form sent", a::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("not sent: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The user's applications as the server lists them, newest first. */
    static List<ApplyRecordingInfo> myApplications(String userOid) {
        MyApplyListParams p = new MyApplyListParams();
        p.setUserOid(userOid);
        PageInfoBase<ApplyRecordingInfo> page = api().getMyApplyList(p).blockingFirst().obj;
        // Callers take get(0) as the application just sent and rely on the newest-first order.
        return page.list;
    }

    /** Fills the leave form (sick leave, now to now) with the given duration and sends it. */
    static void fillLeaveAndSubmit(ApplyLeaveActivity form, String duration) {
        // Leave type, both times and duration come from pop-ups and dialogs, and both times are
        // the dialog's opening time, so start equals end.
        click(form, R.id.tv_leave_type);
        pick("病假");
        click(form, R.id.tv_start_time);
        confirmDateTime();
        click(form, R.id.tv_end_time);
        confirmDateTime();
        click(form, R.id.tv_duration);
        pick(duration);
        type(form, R.id.et_reason, "感冒发烧");
        submitAndWait(form, R.id.tv_submit);
    }

    /** A leave application sent the way the form sends it. */
    static void leave(String userOid, String duration) {
        // Builds the leave request by hand with fixed times and type "1", and requires result 1,
        // so tests can set up data without the form.
        ApplyLeaveParams p = new ApplyLeaveParams();
        p.setUserOid(userOid);
        p.setType("1");
        p.setStartTime("2030-01-02 09:00:00");
        p.setEndTime("2030-01-02 12:00:00");
        p.setDuration(duration);
        p.setReason("事假");
        assertEquals(1, api().submitApplyLeave(p).blockingFirst().result);
    }

    static void loadDictionary() {
        // Starts the code dictionary loading into the cache, then waits until the local database
        // holds LEAVE_TYPE codes.
        CacheHelper.getInstance().getParentCodeList();
        TestSupport.waitFor("dictionary", () -> !DbHelper.getInstance().getParentCodeList("LEAVE_TYPE").isEmpty());
    }

    // ---- jobs ----

    @Test
    public void submitApplicationGridOpensTheMatchingForm() {
        TestSupport.login("wangwu");
        Activity grid = home(HomeFunctionInfo.TYPE_SUBMIT_APPLICATION, ApplyTypeActivity.class);
        String[] names = {"请假申请", "用车申请", "用印申请"};
        Class<?>[] forms = {ApplyLeaveActivity.class, ApplyUseCarActivity.class, ApplyUsePrintingActivity.class};
        for (int i = 0; i < names.length; i++) {
            // Each name in the grid must open the form at the same index in forms.
            tap(grid.findViewById(R.id.recyclerView), names[i]);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(forms[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void leaveFormIsStoredAndWaitsForTheDepartmentLeader() {
        TestSupport.login("wangwu");
        loadDictionary();
        ApplyLeaveActivity form = TestSupport.start(ApplyLeaveActivity.class, null);
        // An empty submit is refused first, with the leave-type toast.
        click(form, R.id.tv_submit);
        assertEquals("请选择假期类型", ShadowToast.getTextOfLatestToast());
        fillLeaveAndSubmit(form, "大于1天（含1天）");

        // The stored record keeps the form fields as JSON in attachContent, and the checks expect
        // 病假 as type "2" and the chosen duration as 3.
        ApplyRecordingInfo stored = myApplications("u0004").get(0);
        assertEquals(3, stored.type);
        assertEquals(1, stored.status);
        assertTrue(stored.attachContent, stored.attachContent.contains("\"type\":\"2\"") && stored.attachContent.contains("感冒发烧")
                && stored.attachContent.contains("\"duration\":3"));
        // The first audit step must go to user u0003 with audit type 2.
        ApplyRecordingInfo details = api().getApplyDetails(stored.oid, "u0004").blockingFirst().obj.bean;
        assertEquals("u0003", details.auditDetails.get(0).userOid);
        assertEquals(2, details.auditDetails.get(0).type);
    }

    @Test
    public void vehicleFormSendsLongDistanceAndTime() {
        TestSupport.login("zhangsan");
        ApplyUseCarActivity form = TestSupport.start(ApplyUseCarActivity.class, null);
        assertEquals("13800000002", ((EditText) form.findViewById(R.id.et_phone)).getText().toString());
        click(form, R.id.tv_use_car);
        pick("是");
        type(form, R.id.et_location, "市政府东门");
        click(form, R.id.tv_time);
        confirmDateTime();
        // The time shown is read back so that the stored JSON can be matched against it with ":00"
        // seconds appended.
        String time = ((TextView) form.findViewById(R.id.tv_time)).getText().toString();
        type(form, R.id.et_remark, "去合肥开会");
        submitAndWait(form, R.id.tv_submit);

        ApplyRecordingInfo stored = myApplications("u0002").get(0);
        assertEquals(5, stored.type);
        assertTrue(stored.attachContent, stored.attachContent.contains("\"isLongDistance\":1")
                && stored.attachContent.contains(time + ":00") && stored.attachContent.contains("市政府东门"));
    }

    @Test
    public void sealFormTakesTheSealPickedAndAsksForDailyFilingOfCompanySeals() {
        TestSupport.login("wangwu");
        ApplyUsePrintingActivity form = TestSupport.start(ApplyUsePrintingActivity.class, null);
        click(form, R.id.tv_name);
        // The seal picker is its own activity, and its answer is handed back through receiveResult
        // with a type and a name built by hand.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ManageStampTypeActivity.class.getName(), picker.getComponent().getClassName());
        StampTypeInfo type = new StampTypeInfo();
        type.oid = "st01";
        type.title = "公章";
        type.type = "1";
        StampNameInfo name = new StampNameInfo();
        name.oid = "si01";
        name.name = "政务办公室公章";
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("stamp_type_info", type).putExtra("stamp_name_info", name));
        // A seal of type "1" brings up the daily-filing row, and a submit without that answer is
        // refused.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_daily_filing).getVisibility());
        type(form, R.id.et_count, "3");
        type(form, R.id.et_remark, "年度报告盖章");
        click(form, R.id.tv_submit);
        assertEquals("请选择是否日常备案", ShadowToast.getTextOfLatestToast());
        click(form, R.id.tv_daily_filing);
        pick("否");
        submitAndWait(form, R.id.tv_submit);

        ApplyRecordingInfo stored = myApplications("u0004").get(0);
        assertEquals(4, stored.type);
        assertTrue(stored.attachContent, stored.attachContent.contains("\"isKeepRecord\":\"2\"")
                && stored.attachContent.contains("政务办公室公章") && stored.attachContent.contains("\"count\":\"3\""));
    }

    @Test
    public void myApplicationsFilterByTypeAndSearchByTitle() {
        TestSupport.login("wangwu");
        Activity list = home(HomeFunctionInfo.TYPE_MY_APPLICATION, MyApplyListActivity.class);
        String both = rows(list, 2);
        // Both rows are read as one string, in which the seal application must come before the
        // leave application.
        assertTrue(both, both.indexOf("用印申请") < both.indexOf("请假申请"));
        click(list, R.id.fl_type);
        pick("用印");
        assertTrue(rows(list, 1).contains("用印申请|"));

        click(list, R.id.topbar_right_img);
        SearchMyApplyListActivity search = next(SearchMyApplyListActivity.class);
        type(search, R.id.et_search, "请假");
        // An Enter key press on the search box starts the search.
        search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        String found = rows(search, 1);
        assertTrue(found, found.contains("请假申请") && found.contains("已通过"));
    }

    @Test
    public void documentInquiryListsOneTypeAndSearchesAllByTitle() {
        TestSupport.login("zhangsan");
        Activity types = home(HomeFunctionInfo.TYPE_DOCUMENT_INQUIRY, DocumentInquiryTypeActivity.class);
        // The types list becomes visible only once the permission check passes, so that is awaited
        // before tapping.
        TestSupport.waitFor("permission checked", () -> types.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        tap(types.findViewById(R.id.recyclerView), "用印申请");
        DocumentInquiryListActivity list = next(DocumentInquiryListActivity.class);
        assertTrue(texts(list).contains("用印申请|"));
        String seals = rows(list, 1);
        assertTrue(seals, seals.contains("王五") && seals.contains("审批中"));

        // The search is opened from the types screen the test kept, and it searches across all
        // types.
        click(types, R.id.topbar_right_img);
        SearchDocumentInquiryListActivity search = next(SearchDocumentInquiryListActivity.class);
        type(search, R.id.et_search, "端午");
        click(search, R.id.topbar_right_text);
        String found = rows(search, 1);
        assertTrue(found, found.contains("公告申请") && found.contains("张三"));
    }

    @Test
    public void documentInquiryTellsAUserWithoutThePermission() {
        TestSupport.login("wangwu");
        Activity types = home(HomeFunctionInfo.TYPE_DOCUMENT_INQUIRY, DocumentInquiryTypeActivity.class);
        // A user without the permission gets the refusal text in place of the types.
        TestSupport.waitFor("refusal", () -> texts(types).contains("您还没有单据查询的权限"));
    }
}
