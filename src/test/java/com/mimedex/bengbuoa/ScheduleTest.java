/*
 * Drives the schedule screens end to end under Robolectric against a server started once for the
 * whole class. It checks what each screen shows and what the server and the phone's calendar
 * provider hold afterwards. Each test logs in and writes entries either straight through the API
 * service or through the editor screens. It then opens ScheduleActivity and waits on the views,
 * because the screens load their data asynchronously. Calendar rows are inserted and read back
 * through the content resolver with rows, events and reminders. Taps and lookups go through click
 * and find, which idle the main looper first so that posted work has run before the view tree is
 * inspected.
 */
package com.mimedex.bengbuoa;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.model.param.SaveScheduleParams;
import com.mimedex.bengbuoa.model.param.ScheduleLeaderParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.view.schedule.ScheduleActivity;
import com.mimedex.bengbuoa.view.schedule.activity.ChooseLeaderActivity;
import com.mimedex.bengbuoa.view.schedule.activity.NewLeadershipScheduleActivity;
import com.mimedex.bengbuoa.view.schedule.activity.NewPersonalScheduleActivity;
import com.mimedex.bengbuoa.view.schedule.activity.ReminderActivity;
import com.mimedex.bengbuoa.view.schedule.activity.ScheduleSettingActivity;
import com.mimedex.bengbuoa.view.schedule.activity.SearchScheduleActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubdevice.CalendarProviderStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Schedule: the personal calendar, personal and leader entries, search, settings and the
 * mirror of the entries in the phone's calendar (its stand-in, stubdevice.CalendarProviderStandIn).
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Computed once when the class loads, in the default time zone; the tests append a time such
     * as " 08:00:00" to build the start-time strings the server takes.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @BeforeClass
    public static void server() {
        // Runs once before all tests, so every test shares one server along with whatever entries
        // earlier tests saved on it; that is why titles go through unique.
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        // Registers the calendar provider class under CalendarContract.AUTHORITY, so calendar
        // queries made through the content resolver, by the app or by these helpers, reach it.
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        // Both calendar permissions are granted so that permission checks on calendar reads and
        // writes pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
    }

    @Test
    public void calendarShowsServerEntriesInGridListAndLeaderPanel() {
        TestSupport.login("zhangsan");
        String title = unique("核对月报"), later = unique("部署安全检查");
        // Saved through the API before the screen opens, so the first month load must already show
        // it.
        save(title, TODAY + " 08:00:00", 1, "u0002", 0);
        ScheduleActivity a = open();
        View grid = a.findViewById(R.id.calendarView);
        waitShown(grid, title);
        // Entered elsewhere meanwhile: paging to the next month and back shows it.
        save(later, TODAY + " 09:00:00", 1, "u0002", 0);
        ViewPager months = a.findViewById(R.id.viewpager);
        // Paging one month forward and back without animation, idling in between, makes the month
        // page load again; the later entry appears only if the page fetches anew.
        months.setCurrentItem(months.getCurrentItem() + 1, false);
        ShadowLooper.idleMainLooper();
        months.setCurrentItem(months.getCurrentItem() - 1, false);
        waitShown(grid, later);
        // Tapping the day opens its list under the week; an entry there opens the editor.
        click(find(grid, later));
        TestSupport.waitFor("day list", () -> a.findViewById(R.id.scheduleDayList) != null
                && find(a.findViewById(R.id.scheduleDayList), later) != null);
        click(find(a.findViewById(R.id.scheduleDayList), later));
        // The day list's editor receives the tapped entry as a ScheduleInfo parcelable under
        // NewPersonalScheduleActivity.NAME, and its title identifies which entry was opened.
        assertEquals(later, ((ScheduleInfo) TestSupport.nextStarted(a).getParcelableExtra(NewPersonalScheduleActivity.NAME)).title);
        click(a.findViewById(R.id.ll_personal_schedule));
        waitShown(a.findViewById(R.id.personal_schedule), later);
        click(a.findViewById(R.id.ll_leader_schedule));
        // The leader tab lists leaders by name; both expected names must be visible, not just
        // present in the tree.
        waitShown(a.findViewById(R.id.leaderSchedule), "李四");
        assertTrue(find(a.findViewById(R.id.leaderSchedule), "系统管理员").isShown());
    }

    @Test
    public void personalEntryWithRemindersIsCreatedEditedAndDeleted() {
        TestSupport.login("zhangsan");
        ScheduleActivity a = open();
        String title = unique("周报撰写");
        NewPersonalScheduleActivity n = newPersonalEntry(a, title, 9, 0);
        click(n.findViewById(R.id.remind));
        // A one-element array lets the lambda store the captured intent, since a lambda may only
        // read effectively final locals.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        // The tap sits inside the condition, so it is repeated for as long as waitFor re-checks,
        // until a start-for-result is recorded.
        TestSupport.waitFor("reminder options", () -> {
            click(n.findViewById(R.id.ll_reminder));
            return (pick[0] = shadowOf(n).getNextStartedActivityForResult()) != null;
        });
        // The picker is started by hand from the captured intent, and its result is handed back
        // with receiveResult, because Robolectric does not pass results between activities by
        // itself.
        ReminderActivity r = TestSupport.start(ReminderActivity.class, pick[0].intent);
        click(find(r.getWindow().getDecorView(), "提前15分钟"));
        click(find(r.getWindow().getDecorView(), "提前1小时"));
        click(r.findViewById(R.id.topbar_right_text));
        shadowOf(n).receiveResult(pick[0].intent, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        assertEquals("提前15分钟,提前1小时", ((TextView) n.findViewById(R.id.add_reminder)).getText().toString());
        click(n.findViewById(R.id.topbar_right_text));
        TestSupport.waitFor("saved", n::isFinishing);
        ScheduleInfo stored = search(title).get(0);
        // The two picked options are stored as minutes: 15 for the quarter hour and 60 for the
        // hour, both on the server and as calendar reminder rows.
        assertEquals("15,60", stored.warnTime);
        assertEquals("15,60", reminders(title));

        // Edit from the personal list (read back from the phone calendar), then delete.
        click(a.findViewById(R.id.ll_personal_schedule));
        Intent edit = openRow(a, title);
        NewPersonalScheduleActivity e = TestSupport.start(NewPersonalScheduleActivity.class, edit);
        waitShown(e.findViewById(R.id.add_reminder), "提前15分钟,提前1小时");
        ((EditText) e.findViewById(R.id.content)).setText(title + "改");
        click(e.findViewById(R.id.topbar_right_text));
        TestSupport.waitFor("edited", e::isFinishing);
        // The edit keeps the server oid, and the reminders move from the old title to the new one,
        // so the calendar event is updated rather than duplicated.
        assertEquals(stored.oid, search(title + "改").get(0).oid);
        // An empty string here means no reminder rows remain under the old title, because joining
        // an empty list gives "".
        assertEquals("", reminders(title));
        assertEquals("15,60", reminders(title + "改"));
        NewPersonalScheduleActivity d = TestSupport.start(NewPersonalScheduleActivity.class, openRow(a, title + "改"));
        click(d.findViewById(R.id.tvDelete));
        confirm();
        TestSupport.waitFor("deleted", d::isFinishing);
        assertTrue(search(title).isEmpty());
        // The LIKE pattern title% also matches the edited title, which carries a suffix.
        assertTrue(events("title LIKE ?", title + "%").isEmpty());
    }

    @Test
    public void personalEntryStartingAfter23EndsAt2359AndSaves() {
        TestSupport.login("zhangsan");
        String title = unique("夜间值班");
        // A start of 23:30 leaves no later hour in the day, so the editor sets the end to 23:59.
        NewPersonalScheduleActivity n = newPersonalEntry(open(), title, 23, 30);
        assertEquals("23:59", ((TextView) n.findViewById(R.id.tv_end_time)).getText().toString());
        click(n.findViewById(R.id.topbar_right_text));
        TestSupport.waitFor("saved", n::isFinishing);
        assertEquals(1, search(title).size());
    }

    @Test
    public void leaderScheduleShowsAMorningAndAnAfternoonOfOneDayInOneRow() {
        TestSupport.login("zhangsan");
        String am = unique("市政府常务会议"), pm = unique("调研企业");
        // Both entries are for u0001 on the same day, with types 1 and 2; row then compares the
        // RecyclerView rows that hold them.
        save(am, TODAY + " 00:00:00", 2, "u0001", 1);
        save(pm, TODAY + " 10:30:00", 2, "u0001", 2);
        ScheduleActivity a = open();
        click(a.findViewById(R.id.ll_leader_schedule));
        View panel = a.findViewById(R.id.leaderSchedule);
        waitShown(panel, pm);
        assertTrue(find(panel, am).isShown());
        assertEquals(row(find(panel, am)), row(find(panel, pm)));
    }

    @Test
    public void leaderEntryIsCreatedEditedAndDeleted() {
        TestSupport.login("zhangsan");
        // The cache build finishes later, so the test waits until DbHelper can load an oid for
        // u0003 before opening any screen.
        CacheHelper.getInstance().buildCache();
        TestSupport.waitFor("org cache", () -> DbHelper.getInstance().loadOid("u0003") != null);
        ScheduleActivity a = open();
        click(a.findViewById(R.id.image_new));
        // On this account the + button opens a popup menu, and its content view is searched for
        // the leader item.
        click(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "领导日程"));
        NewLeadershipScheduleActivity n = TestSupport.start(NewLeadershipScheduleActivity.class, TestSupport.nextStarted(a));
        click(n.findViewById(R.id.tvChooseLeadership));
        ShadowActivity.IntentForResult pick = shadowOf(n).getNextStartedActivityForResult();
        ChooseLeaderActivity c = TestSupport.start(ChooseLeaderActivity.class, pick.intent);
        waitShown(c.findViewById(R.id.recyclerView), "李四");
        click(find(c.findViewById(R.id.recyclerView), "李四"));
        shadowOf(n).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        click(n.findViewById(R.id.tvSelectionPeriod));
        ListView periods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, a position and an id; position 1 picks the second
        // period in the dialog.
        periods.performItemClick(periods.getAdapter().getView(1, null, periods), 1, 1);
        String title = unique("接待来访");
        ((EditText) n.findViewById(R.id.editContent)).setText(title);
        click(n.findViewById(R.id.topbar_right_text));
        TestSupport.waitFor("saved", n::isFinishing);
        // leaderEntry finds the new entry on u0003's schedule by its exact title, which shows the
        // leader picked by name maps to u0003.
        ScheduleInfo stored = leaderEntry("u0003", title);
        assertEquals(2, stored.type);

        // Edit from the leader panel (李四's tab), then delete.
        click(a.findViewById(R.id.ll_leader_schedule));
        View panel = a.findViewById(R.id.leaderSchedule);
        waitShown(panel, "李四");
        click(find(panel, "李四"));
        waitShown(panel, title);
        click(find(panel, title));
        Intent edit = TestSupport.nextStarted(a);
        NewLeadershipScheduleActivity e = TestSupport.start(NewLeadershipScheduleActivity.class, edit);
        assertEquals("李四", ((TextView) e.findViewById(R.id.tvChooseLeadership)).getText().toString());
        ((EditText) e.findViewById(R.id.editContent)).setText(title + "改");
        click(e.findViewById(R.id.topbar_right_text));
        TestSupport.waitFor("edited", e::isFinishing);
        assertEquals(stored.oid, leaderEntry("u0003", title + "改").oid);
        // The edit intent is started again to reach the delete button of the same entry.
        NewLeadershipScheduleActivity d = TestSupport.start(NewLeadershipScheduleActivity.class, edit);
        click(d.findViewById(R.id.tvDelete));
        confirm();
        TestSupport.waitFor("deleted", d::isFinishing);
        assertNull(leaderEntry("u0003", title));
    }

    @Test
    public void searchListsTheEntriesThatContainTheText() {
        TestSupport.login("zhangsan");
        ScheduleActivity a = open();
        click(a.findViewById(R.id.image_search));
        SearchScheduleActivity s = TestSupport.start(SearchScheduleActivity.class, TestSupport.nextStarted(a));
        ((EditText) s.findViewById(R.id.searchEdit)).setText("档案");
        RecyclerView list = s.findViewById(R.id.list);
        waitShown(list, "拜访市档案馆");
        // Exactly one entry on the server contains the search text, so the adapter must hold one
        // item.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void settingsSyncThePhoneCalendarAndMoveTheWeekStart() {
        TestSupport.login("zhangsan");
        ContentValues cal = new ContentValues();
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@phone");
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "手机日历");
        // insert returns the new row's URI, whose last path segment is the row id; it becomes the
        // event's calendar id.
        long calId = Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(CalendarContract.Calendars.CONTENT_URI, cal).getLastPathSegment());
        ContentValues ev = new ContentValues();
        ev.put(CalendarContract.Events.CALENDAR_ID, calId);
        ev.put(CalendarContract.Events.TITLE, "牙医预约");
        // A one-hour event starting now, so it falls on today's cell in the month grid.
        ev.put(CalendarContract.Events.DTSTART, System.currentTimeMillis());
        ev.put(CalendarContract.Events.DTEND, System.currentTimeMillis() + 3600000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, ev);
        String title = unique("安全检查");
        save(title, TODAY + " 08:00:00", 1, "u0002", 0);
        ScheduleActivity a = open();
        // Before any setting changes, the week header starts with the Sunday label.
        TestSupport.waitFor("Sunday first", () -> "日".equals(firstWeekDay(a)));
        View grid = a.findViewById(R.id.calendarView);
        waitShown(grid, title);
        // Phone calendar events stay out of the grid until syncing is switched on.
        assertNull(find(grid, "牙医预约"));

        click(a.findViewById(R.id.image_setting));
        ScheduleSettingActivity s = TestSupport.start(ScheduleSettingActivity.class, TestSupport.nextStarted(a));
        click(s.findViewById(R.id.synPhoneSchedule));
        // The switch is stored in CacheHelper at once, and the grid then shows the phone event.
        assertTrue(CacheHelper.getInstance().synYourPhoneSchedule());
        waitShown(grid, "牙医预约");
        click(s.findViewById(R.id.reminderSettings));
        ListView kinds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picking item 0 and confirming leaves two reminder kinds in the stored setting, joined by
        // a comma.
        kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0);
        confirm();
        assertEquals("SHORT_MESSAGE,ALARM_CLOCK", CacheHelper.getInstance().getScheduleReminderSettings());
        click(s.findViewById(R.id.weekStart));
        ListView days = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        days.performItemClick(days.getAdapter().getView(1, null, days), 1, 1);
        // Choosing a week day closes the settings screen at once, and the calendar then redraws
        // with the week starting on Monday.
        assertTrue(s.isFinishing());
        TestSupport.waitFor("Monday first", () -> "一".equals(firstWeekDay(a)));
    }

    @Test
    public void openingTheCalendarMirrorsTheMonthIntoThePhoneCalendar() {
        TestSupport.login("zhangsan");
        ContentValues cal = new ContentValues();
        // Creates the calendar that the entries are mirrored into; the mirrored row must later
        // carry this calendar's id.
        cal.put(CalendarContract.Calendars.ACCOUNT_NAME, "BENBUOA@Gemail.com");
        cal.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "BENBUOA账户");
        String calId = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(CalendarContract.Calendars.CONTENT_URI, cal).getLastPathSegment();
        // An event in that calendar that the server does not have; opening the screen must remove
        // it.
        ContentValues stale = new ContentValues();
        stale.put(CalendarContract.Events.CALENDAR_ID, calId);
        stale.put(CalendarContract.Events.TITLE, "已取消的会");
        stale.put(CalendarContract.Events.DTSTART, System.currentTimeMillis());
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, stale);
        String title = unique("班子例会");
        SaveScheduleParams p = params(title, TODAY + " 10:00:00", 1, "u0002", 0);
        p.setEndTime(TODAY + " 11:00:00");
        p.setRepeatPeriod("FREQ=WEEKLY");
        p.setWarnTime("15,60");
        // blockingFirst waits for the API's first emission; the saved entry's oid is the key the
        // mirror stores in original_sync_id.
        String oid = api().saveSchedule(p).blockingFirst().obj.oid;

        ScheduleActivity a = open();
        TestSupport.waitFor("mirrored", () -> !events("original_sync_id=?", oid).isEmpty());
        ContentValues row = events("original_sync_id=?", oid).get(0);
        assertEquals(title, row.getAsString("title"));
        assertEquals("FREQ=WEEKLY", row.getAsString("rrule"));
        // The span from 10:00 to 11:00 is stored as a duration of 3600 seconds, because a
        // recurring calendar event uses a duration rather than an end time.
        assertEquals("P3600S", row.getAsString("duration"));
        assertEquals(calId, row.getAsString("calendar_id"));
        // hasAlarm is "1" because the entry has reminder minutes, and those are mirrored as the
        // rows checked next.
        assertEquals("1", row.getAsString("hasAlarm"));
        assertEquals("15,60", reminders(title));
        assertTrue(events("title=?", "已取消的会").isEmpty());
        click(a.findViewById(R.id.ll_personal_schedule));
        waitShown(a.findViewById(R.id.personal_schedule), title);
    }

    @Test
    public void withoutTheLeaderRightTheLeaderTabIsHiddenAndNewOpensThePersonalEditor() {
        TestSupport.login("zhaoliu");
        ScheduleActivity a = open();
        // The leader tab hides only once the rights have loaded, so the test waits for GONE.
        TestSupport.waitFor("rights", () -> a.findViewById(R.id.ll_leader_schedule).getVisibility() == View.GONE);
        // Without the leader right, + starts the personal editor directly instead of opening the
        // popup menu.
        click(a.findViewById(R.id.image_new));
        NewPersonalScheduleActivity n = TestSupport.start(NewPersonalScheduleActivity.class, TestSupport.nextStarted(a));
        click(n.findViewById(R.id.topbar_right_text));
        // Saving with empty content shows this toast, and the editor stays open.
        TestSupport.waitFor("refusal", () -> "请输入日程内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(n.isFinishing());
    }

    // ---- helpers ----

    private static ScheduleActivity open() {
        return TestSupport.start(ScheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class));
    }

    private static String unique(String title) {
        // Appends System.nanoTime() modulo 100000; a nanoTime ending in 123456 gives the suffix
        // 23456, so repeated runs against the shared server are unlikely to reuse a title.
        return title + (System.nanoTime() % 100000);
    }

    private static ApiService api() {
        return ApiManger.getInstance().getApiService();
    }

    private static SaveScheduleParams params(String title, String start, int isLeader, String createBy, int type) {
        SaveScheduleParams p = new SaveScheduleParams();
        p.setTitle(title);
        p.setStartTime(start);
        // End equals start unless the caller overrides it, as the mirror test does.
        p.setEndTime(start);
        p.setIsLeader(isLeader);
        p.setCreateBy(createBy);
        p.setType(type);
        return p;
    }

    private static void save(String title, String start, int isLeader, String createBy, int type) {
        // The server reports success as result 1, so a failed save fails the test here, before any
        // screen opens.
        assertEquals(1, api().saveSchedule(params(title, start, isLeader, createBy, type)).blockingFirst().result);
    }

    private static List<ScheduleInfo> search(String text) {
        // Queries u0002's schedule by text, with the two middle arguments left null.
        return api().getScheduleByDate("u0002", null, null, text).blockingFirst().obj;
    }

    private static ScheduleInfo leaderEntry(String leader, String title) {
        ScheduleLeaderParams p = new ScheduleLeaderParams();
        p.setOid(leader);
        p.setNowDate(TODAY + " 00:00:00");
        p.setEq(2);
        // Returns the first entry on the leader's list whose title matches exactly, or null if
        // none does.
        for (ScheduleInfo s : api().getScheduleByLeader(p).blockingFirst().obj) {
            if (s.title.equals(title)) {
                return s;
            }
        }
        return null;
    }

    /** The phone-calendar events that match selection. */
    private static List<ContentValues> events(String selection, String arg) {
        return rows(CalendarContract.Events.CONTENT_URI, selection, null, arg);
    }

    /** The rows of the phone calendar's table at uri that match selection, read through its provider. */
    private static List<ContentValues> rows(Uri uri, String selection, String sortOrder, String... args) {
        List<ContentValues> out = new ArrayList<>();
        // try-with-resources closes the cursor, and each row is copied into its own ContentValues,
        // so the values remain usable after the cursor closes.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, sortOrder)) {
            while (c.moveToNext()) {
                ContentValues v = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, v);
                out.add(v);
            }
        }
        return out;
    }

    /** The reminder minutes of the phone-calendar event with that title, comma-joined. */
    private String reminders(String title) {
        List<String> minutes = new ArrayList<>();
        for (ContentValues r : rows(CalendarContract.Reminders.CONTENT_URI,
                "event_id IN (SELECT _id FROM Events WHERE title=?)", "minutes", title)) {
            minutes.add(r.getAsString("minutes"));
        }
        return String.join(",", minutes);
    }

    private static String firstWeekDay(ScheduleActivity a) {
        TextView week = a.findViewById(R.id.calendarView).findViewById(R.id.tvWeek);
        // Returns null while the header is not laid out yet, so the waits on it keep trying.
        return week == null ? null : week.getText().toString();
    }

    /** Taps the positive button of the dialog on screen. */
    /** A new personal entry opened from the screen's + menu, with its title and a picked start. */
    private static NewPersonalScheduleActivity newPersonalEntry(ScheduleActivity a, String title, int hour, int minute) {
        click(a.findViewById(R.id.image_new));
        click(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "个人日程"));
        NewPersonalScheduleActivity n = TestSupport.start(NewPersonalScheduleActivity.class, TestSupport.nextStarted(a));
        ((EditText) n.findViewById(R.id.content)).setText(title);
        click(n.findViewById(R.id.tv_start_time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picked hour and minute, then presses OK, just as a user would confirm the
        // dialog.
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return n;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the personal-list row showing the title and returns the editor it opens. */
    private static Intent openRow(ScheduleActivity a, String title) {
        // The list may still be loading, so the row is waited for before the tap.
        waitShown(a.findViewById(R.id.personal_schedule), title);
        click(find(a.findViewById(R.id.personal_schedule), title));
        return TestSupport.nextStarted(a);
    }

    private static void waitShown(View root, String text) {
        TestSupport.waitFor(text, () -> {
            View v = find(root, text);
            // A view that exists but is hidden, for example in another tab, does not count as
            // shown.
            return v != null && v.isShown();
        });
    }

    /** Once the screen is idle: the first shown TextView under root with that text (root included), or null. */
    private static TextView find(View root, String text) {
        // Idling first lets pending layout and adapter updates land before the search.
        ShadowLooper.idleMainLooper();
        return findIn(root, text);
    }

    private static TextView findIn(View root, String text) {
        // Only visible views match, and the search is depth-first, so the first match in child
        // order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findIn(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view or its nearest ancestor that listens for clicks, once the screen is idle. */
    private static void click(View v) {
        ShadowLooper.idleMainLooper();
        // Climbs to the nearest view with a click listener or a Checkable, because rows usually
        // take the click rather than their text; a chain with neither would reach the root and
        // fail on a null parent.
        while (!v.hasOnClickListeners() && !(v instanceof Checkable)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The list row (child of a RecyclerView) that holds the view. */
    private static View row(View v) {
        // Climbs until the parent is a RecyclerView, so two views in the same row return the same
        // row view.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
