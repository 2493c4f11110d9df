/*
 * Drives the announcement and news screens under Robolectric against the server that TestSupport
 * starts, and checks each result both on screen and through the app's own API client. Each test
 * starts from reset server data and a fresh login, and opens an activity through TestSupport.
 * Requests finish asynchronously, so the tests then wait on adapter counts, toasts or the activity
 * finishing. Lists sit in ViewPager fragments found by their pager tag and rows are read through
 * their view holders, while pop-up entries are tapped by their text. The helpers at the end query
 * the server directly to confirm likes, publications and drafts.
 */
package com.mimedex.bengbuoa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvelix.data.IMApiManger;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.AnnouncementInfo;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.model.param.AnnouncementListParams;
import com.mimedex.bengbuoa.model.param.ManageAnnouncementListParams;
import com.mimedex.bengbuoa.model.param.ManageNewsListParams;
import com.mimedex.bengbuoa.model.param.NewsListParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.TextRequestBody;
import com.mimedex.bengbuoa.view.WebViewActivity;
import com.mimedex.bengbuoa.view.announcement.AnnouncementListActivity;
import com.mimedex.bengbuoa.view.announcement.ManageAnnouncementListActivity;
import com.mimedex.bengbuoa.view.announcement.ReleaseAnnouncementActivity;
import com.mimedex.bengbuoa.view.news.ManageNewsListActivity;
import com.mimedex.bengbuoa.view.news.NewsListActivity;
import com.mimedex.bengbuoa.view.news.ReleaseNewsActivity;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.ImagePickerActivity;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.ImagePickerLauncher;
import com.mimedex.bengbuoa.ztest.chat.media.model.GLImage;

import in.srain.cube.views.ptr.PtrFrameLayout;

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

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Announcements and news against the stand-in server, logged in as zhangsan, who
 * may publish announcements in 通知 and 公示 and news in 要闻 (seed-news.json).
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementNewsTest {

    /**
     * The server is started once for the whole class, while its data is reset before each test.
     */
    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void freshData() throws Exception {
        // The reset must answer 200 before the login, so that each test sees the seed data with no
        // likes or posts left by an earlier test.
        assertEquals(200, get(IMApiManger.API_URL + "stub/reset"));
        TestSupport.login("zhangsan");
    }

    /** The list layer: first page, next page, pull to refresh, empty view. */
    @Test
    public void announcementsPageRefreshByChannelSearchLikeAndEmpty() throws Exception {
        Activity a = TestSupport.start(AnnouncementListActivity.class, intent(AnnouncementListActivity.class));
        ViewPager pager = a.findViewById(R.id.viewPager);
        // The adapter may still be null while the tabs load, so it is checked before its count is
        // read.
        TestSupport.waitFor("tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        RecyclerView list = page(a, 0).findViewById(R.id.list);
        TestSupport.waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        // Runs a further second of main-looper work, then checks that the first page has stayed at
        // ten rows.
        idle(1000);
        assertEquals(10, list.getAdapter().getItemCount());
        String liked = title(list, 0);
        // Liking the first row must show the success toast and turn its counter to 1.
        row(list, 0).findViewById(R.id.tv_zan).performClick();
        TestSupport.waitFor("like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        idle(100);
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tv_zan)).getText().toString());
        // Reads the first announcement back from the server as user u0002, to prove that the like
        // was stored and not only drawn.
        AnnouncementListParams p = new AnnouncementListParams();
        p.setUserOid("u0002");
        AnnouncementInfo stored = api().getAnnouncementList(p).blockingFirst().obj.list.get(0);
        assertEquals(liked, stored.title);
        assertEquals(1, stored.likeCount);
        assertEquals(1, stored.compliment);
        // Scrolling to the last of the ten rows makes the list load its next page, and the wait
        // expects 14 rows in all, so four more arrive.
        list.scrollToPosition(9);
        idle(100);
        TestSupport.waitFor("next page", () -> list.getAdapter().getItemCount() == 14);

        // The new announcement is posted through the API by user u0001 into channel nc02, so it
        // can reach the screen only through a refresh.
        publish("u0001", "nc02", "新发布的公告");
        list.scrollToPosition(0);
        idle(100);
        // The pull gesture must reload page one: the count drops back to ten and the new post
        // heads the list.
        pullDown(page(a, 0).findViewById(R.id.refresh_layout));
        TestSupport.waitFor("refreshed first page", () -> list.getAdapter().getItemCount() == 10
                && "新发布的公告".equals(title(list, 0)));

        // The 公示 tab is pager page 2, and its list is expected to hold five announcements.
        click(a.findViewById(R.id.tabLayout), "公示");
        RecyclerView channel = page(a, 2).findViewById(R.id.list);
        TestSupport.waitFor("公示 tab", () -> channel.getAdapter().getItemCount() == 5);

        ((EditText) a.findViewById(R.id.et_search)).setText("采购");
        // Typing in the shared search box filters the open pages at once, so both the first tab's
        // list and the 公示 list shrink to the one matching row.
        TestSupport.waitFor("search", () -> list.getAdapter().getItemCount() == 1 && channel.getAdapter().getItemCount() == 1);
        idle(100);
        assertEquals("办公用品采购结果公示", title(channel, 0));
        row(channel, 0).performClick();
        // Tapping a row opens WebViewActivity, and the page at the URL it is given is fetched to
        // check that it names the same announcement.
        Intent detail = TestSupport.nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(read(detail.getStringExtra(WebViewActivity.WEB_VIEW_URL)).contains("办公用品采购结果公示"));

        ((EditText) a.findViewById(R.id.et_search)).setText("没有这个标题");
        // A title that matches nothing must hide the list and show the empty view with its tip
        // text.
        RYEmptyView empty = page(a, 0).findViewById(R.id.emptyview);
        TestSupport.waitFor("empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.widget_empty_tip)).getText().toString());
    }

    /** News by channel, search, like and unlike. */
    @Test
    public void newsByChannelSearchAndLike() {
        Activity a = TestSupport.start(NewsListActivity.class, intent(NewsListActivity.class));
        ViewPager pager = a.findViewById(R.id.viewPager);
        // News has three channel tabs, and page 0 is expected to show five items.
        TestSupport.waitFor("tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        RecyclerView list = page(a, 0).findViewById(R.id.list);
        TestSupport.waitFor("latest", () -> list.getAdapter().getItemCount() == 5);

        // 部门动态 is pager page 2, with two items.
        click(a.findViewById(R.id.tabLayout), "部门动态");
        RecyclerView channel = page(a, 2).findViewById(R.id.list);
        TestSupport.waitFor("部门动态 tab", () -> channel.getAdapter().getItemCount() == 2);

        ((EditText) a.findViewById(R.id.et_search)).setText("培训");
        TestSupport.waitFor("search", () -> list.getAdapter().getItemCount() == 1);
        idle(100);
        assertEquals("市政务办开展业务培训", title(list, 0));

        // Like and then unlike the same row: each toggle must update the counter, the selected
        // state and the count the server reports.
        TextView zan = row(list, 0).findViewById(R.id.tv_zan);
        zan.performClick();
        TestSupport.waitFor("like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        idle(100);
        // The row is looked up again so that the checks read the view bound at position 0 now.
        zan = row(list, 0).findViewById(R.id.tv_zan);
        assertEquals("1", zan.getText().toString());
        assertTrue(zan.isSelected());
        assertEquals(1, newsLikes("市政务办开展业务培训"));

        idle(1000); // past the double-tap guard
        zan.performClick();
        TestSupport.waitFor("unlike", () -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        idle(100);
        assertEquals("0", ((TextView) row(list, 0).findViewById(R.id.tv_zan)).getText().toString());
        assertEquals(0, newsLikes("市政务办开展业务培训"));
    }

    /** My announcements, published and drafts, from the application grid. */
    @Test
    public void manageMyAnnouncements() {
        // Runs the shared manage check with the announcement release form, the two seed titles
        // expected and the extra that carries an item to edit.
        manage(HomeFunctionInfo.TYPE_ANNOUNCEMENT_MANAGEMENT, ReleaseAnnouncementActivity.class,
                "关于综合科值班安排的通知", "关于召开部门例会的通知（草稿）", "announcement_info");
    }

    /** My news, published and drafts, from the application grid. */
    @Test
    public void manageMyNews() {
        // The same check for news, with its own form, titles and extra key.
        manage(HomeFunctionInfo.TYPE_NEWS_MANAGEMENT, ReleaseNewsActivity.class,
                "市政务办公室召开年度工作会议", "政务大厅窗口调整（草稿）", "news_info");
    }

    /** Without a publishing right the manage screen says so and shows no tabs. */
    @Test
    public void manageWithoutRightShowsNoPermission() {
        // Logs in again, replacing the login from freshData, as a user without a publishing right.
        TestSupport.login("lisi");
        Activity a = TestSupport.start(ManageAnnouncementListActivity.class, intent(ManageAnnouncementListActivity.class));
        RYEmptyView empty = a.findViewById(R.id.emptyview);
        TestSupport.waitFor("no permission", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("您还没有发布公告的权限", ((TextView) empty.findViewById(R.id.widget_empty_tip)).getText().toString());
        // Both the tabs and the add button in the top bar must be hidden.
        assertEquals(View.GONE, a.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.topbar_right_img).getVisibility());
    }

    /** Publish with picture and share, save a draft, edit the draft and publish it. */
    @Test
    public void publishDraftAndEditAnnouncement() throws Exception {
        Activity a = TestSupport.start(ReleaseAnnouncementActivity.class, intent(ReleaseAnnouncementActivity.class));
        // Waits for the form's dialog to close before any field is touched.
        loaded();
        // Submitting the untouched form must be refused with the missing-title toast.
        a.findViewById(R.id.topbar_right_text).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        fill(a, "新公告", "公示");
        // Toggles sharing: the published item then reads isShare "2", while the untoggled draft
        // below reads "1".
        tap(a.findViewById(R.id.tv_is_share));
        pickPicture(a);
        submit(a, "提交发布");
        AnnouncementInfo published = myNotice("1", "新公告");
        // Choosing 公示 in the column pop-up must store channel nc02.
        assertEquals("nc02", published.noticeChannelOid);
        assertEquals("2", published.isShare);
        assertEquals(1, published.status);
        // The uploaded picture must be reachable at the stored main-photo URL.
        assertEquals(200, get(published.getMainPhoto()));

        // A fresh form without an extra creates a new item, which is saved this time as a draft.
        a = TestSupport.start(ReleaseAnnouncementActivity.class, intent(ReleaseAnnouncementActivity.class));
        loaded();
        fill(a, "草稿公告", "通知");
        submit(a, "保存草稿");
        AnnouncementInfo draft = myNotice("2", "草稿公告");
        assertEquals(2, draft.status);
        assertEquals("1", draft.isShare);

        // Passing the stored draft as the announcement_info extra opens the form for editing, with
        // its channel already shown.
        a = TestSupport.start(ReleaseAnnouncementActivity.class,
                intent(ReleaseAnnouncementActivity.class).putExtra("announcement_info", draft));
        loaded();
        assertEquals("通知", ((TextView) a.findViewById(R.id.tv_column)).getText().toString());
        ((EditText) a.findViewById(R.id.et_title)).setText("改后的公告");
        submit(a, "提交发布");
        // The published edit keeps the draft's oid and leaves no draft with the old title, so it
        // is the same record and not a copy.
        assertEquals(draft.oid, myNotice("1", "改后的公告").oid);
        assertNull(myNotice("2", "草稿公告"));
    }

    /** The same for news, with its one channel chosen by itself and the home-page toggle. */
    @Test
    public void publishDraftAndEditNews() throws Exception {
        Activity a = TestSupport.start(ReleaseNewsActivity.class, intent(ReleaseNewsActivity.class));
        loaded();
        // The news form shows 要闻 without any choice, which is why fill gets no column here.
        assertEquals("要闻", ((TextView) a.findViewById(R.id.tv_column)).getText().toString());
        fill(a, "新新闻", null);
        // The home toggle is tapped only here: this item stores isTop "1", while the untouched
        // draft stores "2".
        tap(a.findViewById(R.id.tv_is_home));
        pickPicture(a);
        submit(a, "提交发布");
        NewsInfo published = myNews("1", "新新闻");
        assertEquals("wc01", published.newsChannelOid);
        assertEquals("1", published.isTop);
        assertEquals("1", published.isShare);
        assertEquals(200, get(published.getMainPhoto()));

        a = TestSupport.start(ReleaseNewsActivity.class, intent(ReleaseNewsActivity.class));
        loaded();
        fill(a, "草稿新闻", null);
        submit(a, "保存草稿");
        NewsInfo draft = myNews("2", "草稿新闻");
        assertEquals("2", draft.isTop);

        a = TestSupport.start(ReleaseNewsActivity.class, intent(ReleaseNewsActivity.class).putExtra("news_info", draft));
        loaded();
        assertEquals("草稿新闻", ((TextView) a.findViewById(R.id.et_title)).getText().toString());
        ((EditText) a.findViewById(R.id.et_title)).setText("改后的新闻");
        submit(a, "提交发布");
        assertEquals(draft.oid, myNews("1", "改后的新闻").oid);
        assertNull(myNews("2", "草稿新闻"));
    }

    // ---- the manage screens ----

    private void manage(int type, Class<?> release, String published, String draft, String extra) {
        // An empty set-up activity is enough as the caller, so the grid's dispatch in CommonUtil
        // can run without the home screen.
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtil.showApplicationActivity(grid, type);
        // The activity to build is read from the intent the dispatch started, so both manage types
        // can share this method.
        Intent start = TestSupport.nextStarted(grid);
        Activity a = TestSupport.start(activity(start), start);
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Two tabs: published items on page 0 and drafts on page 1, each expected to hold one seed
        // item.
        TestSupport.waitFor("tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        RecyclerView mine = page(a, 0).findViewById(R.id.list);
        RecyclerView drafts = page(a, 1).findViewById(R.id.list);
        TestSupport.waitFor("lists", () -> mine.getAdapter().getItemCount() == 1 && drafts.getAdapter().getItemCount() == 1);
        idle(100);
        assertEquals(published, title(mine, 0));
        assertEquals("已通过", ((TextView) row(mine, 0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals(draft, title(drafts, 0));
        assertEquals("未发布", ((TextView) row(drafts, 0).findViewById(R.id.tv_status)).getText().toString());

        // The add button must open the release form with no item extra, and tapping a draft must
        // pass that draft as a parcelable extra.
        a.findViewById(R.id.topbar_right_img).performClick();
        Intent create = TestSupport.nextStarted(a);
        assertEquals(release.getName(), create.getComponent().getClassName());
        assertFalse(create.hasExtra(extra));
        row(drafts, 0).performClick();
        Intent edit = TestSupport.nextStarted(a);
        assertEquals(release.getName(), edit.getComponent().getClassName());
        assertNotNull(edit.getParcelableExtra(extra));
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activity(Intent i) {
        try {
            // Resolves the class named in the intent so TestSupport.start can build it; an unknown
            // name fails the test as an IllegalStateException.
            return (Class<Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the release forms ----

    private static void fill(Activity a, String title, String column) {
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_promulgator)).setText("综合科");
        ((EditText) a.findViewById(R.id.et_content)).setText(title + "的正文");
        // A null column skips the column pop-up, which is how the news tests call this.
        if (column != null) {
            tap(a.findViewById(R.id.tv_column));
            choose(column);
        }
    }

    /** The picture comes from the image picker, whose answer is handed back as it would be. */
    private static void pickPicture(Activity a) throws Exception {
        tap(a.findViewById(R.id.iv_select_pic));
        ShadowActivity shadow = shadowOf(a);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // Writes a real 8 by 8 PNG to a temporary file so that the upload has an image it can
        // read.
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<GLImage> images = new ArrayList<>();
        images.add(new GLImage(f.getPath()));
        // The result reaches the form's onActivityResult through the shadow, with the picked list
        // under the picker's result key, and the photo area must then be visible.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImagePickerLauncher.EXTRA_RESULT_ITEMS, images));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_main_photo).getVisibility());
    }

    /**
     * The top-bar button opens a pop-up of submit options, and the chosen option counts as done
     * only once the form is finishing.
     */
    private static void submit(Activity a, String option) {
        a.findViewById(R.id.topbar_right_text).performClick();
        choose(option);
        TestSupport.waitFor(option, a::isFinishing);
    }

    /** Taps the entry of the pop-up shown last. */
    private static void choose(String text) {
        // The pop-up's content is measured and laid out at a fixed 480 by 800, so its entries have
        // a size before one is searched for and clicked.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        click(content, text);
    }

    private static void loaded() {
        // Done when the latest dialog is no longer showing, so the form must already have shown
        // one when this is called.
        TestSupport.waitFor("loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- views ----

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Each ViewPager page is found by the fragment tag "android:switcher:<pager id>:<position>",
     * so the page must already have been created.
     */
    private static View page(Activity a, int i) {
        return ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    /**
     * Position i must already be bound, since only bound rows have a view holder.
     */
    private static View row(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String title(RecyclerView list, int i) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        // Returns null for an unbound row instead of failing, so waitFor conditions can poll it
        // while the list is still loading.
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** A tap on a ButterKnife-bound view: it takes the next tap only after a reset it posts. */
    private static void tap(View v) {
        v.performClick();
        // Running the main looper runs the reset the click posted, so a later tap on a bound view
        // is taken.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Unlike tap, this does not run the looper afterwards, so callers wait on their own.
     */
    private static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view with text " + text, v);
        v.performClick();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; the loop
     * condition ends the descent at views that are not ViewGroups.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A drag down across the pull-to-refresh layout, as a finger does it. */
    private static void pullDown(PtrFrameLayout v) {
        // The header's scroll animation re-posts itself until the clock moves, which Robolectric's
        // idle() never does: animations off, as on a test device.
        v.setDurationToClose(0);
        v.setDurationToCloseHeader(0);
        // Every event carries the same timestamp, so only the finger's travel moves the header.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves from y 10 down through 40, 70 and on to 610 in twenty steps of 30 pixels, 600
        // pixels in all, then lifts at 610.
        for (int y = 40; y <= 610; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    // ---- the server, through the app's own API client ----

    private static ApiService api() {
        return ApiManger.getInstance().getApiService();
    }

    /**
     * Returns only the HTTP status code, and the body is never read.
     */
    private static int get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    private static String read(String url) throws Exception {
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // body, decoded as UTF-8, as one token.
        try (java.util.Scanner in = new java.util.Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Builds the multipart text fields of a release request by hand with isPublish "1", and
     * requires the server to answer result 1.
     */
    private static void publish(String user, String channel, String title) {
        Map<String, RequestBody> m = new HashMap<>();
        m.put("createBy", new TextRequestBody(user));
        m.put("title", new TextRequestBody(title));
        m.put("content", new TextRequestBody(title));
        m.put("noticeChannelOid", new TextRequestBody(channel));
        m.put("isPublish", new TextRequestBody("1"));
        assertEquals(1, api().submitReleaseAnnouncement(m).blockingFirst().result);
    }

    /**
     * Searches by title as user u0002 and takes the first hit, so at least one news item must
     * match.
     */
    private static int newsLikes(String title) {
        NewsListParams p = new NewsListParams();
        p.setTitle(title);
        p.setUserOid("u0002");
        return api().getNewsList(p).blockingFirst().obj.list.get(0).likeCount;
    }

    /**
     * Lists the announcements created by u0002 with the given isPublish, which the tests use as
     * "1" for published and "2" for drafts, and returns the one with this title, or null if none
     * has it.
     */
    private static AnnouncementInfo myNotice(String isPublish, String title) {
        ManageAnnouncementListParams p = new ManageAnnouncementListParams();
        p.setCreateBy("u0002");
        p.setIsPublish(isPublish);
        for (AnnouncementInfo i : api().getManageAnnouncementList(p).blockingFirst().obj.list) {
            if (title.equals(i.title)) {
                return i;
            }
        }
        return null;
    }

    /**
     * The same lookup over the news manage list.
     */
    private static NewsInfo myNews(String isPublish, String title) {
        ManageNewsListParams p = new ManageNewsListParams();
        p.setCreateBy("u0002");
        p.setIsPublish(isPublish);
        List<NewsInfo> list = api().getManageNewsList(p).blockingFirst().obj.list;
        for (NewsInfo i : list) {
            if (title.equals(i.title)) {
                return i;
            }
        }
        return null;
    }
}
