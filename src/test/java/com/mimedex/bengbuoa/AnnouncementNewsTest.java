package com.mimedex.bengbuoa;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvelix.data.IMApiManger;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.util.TextRequestBody;
import com.mimedex.bengbuoa.view.announcement.AnnouncementListActivity;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Announcements and news (issue 10) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementNewsTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void freshData() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(IMApiManger.API_URL + "stub/reset").openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        c.disconnect();
        TestSupport.login("zhangsan");
    }

    /** The list layer: first page, next page, pull to refresh, empty view on a search with no match. */
    @Test
    public void announcementListPagesRefreshesAndShowsEmpty() {
        AnnouncementListActivity a = TestSupport.start(AnnouncementListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnnouncementListActivity.class));
        ViewPager pager = a.findViewById(R.id.viewPager);
        TestSupport.waitFor("tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        RecyclerView list = page(a, 0).findViewById(R.id.list);
        TestSupport.waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(10, list.getAdapter().getItemCount());

        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TestSupport.waitFor("next page", () -> list.getAdapter().getItemCount() == 14);

        publish("notice", "u0001", "nc02", "新发布的公告");
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        pullDown(page(a, 0).findViewById(R.id.refresh_layout));
        TestSupport.waitFor("refreshed first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("新发布的公告", title(list, 0));

        ((EditText) a.findViewById(R.id.et_search)).setText("没有这个标题");
        RYEmptyView empty = page(a, 0).findViewById(R.id.emptyview);
        TestSupport.waitFor("empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.widget_empty_tip)).getText().toString());
    }

    /** A drag down across the pull-to-refresh layout, as a finger does it. */
    private static void pullDown(PtrFrameLayout v) {
        // The header's scroll animation re-posts itself until the clock moves, which Robolectric's
        // idle() never does: animations off, as on a test device.
        v.setDurationToClose(0);
        v.setDurationToCloseHeader(0);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 610; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    private static String title(RecyclerView list, int row) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
        return ((TextView) h.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Another user publishes through the app's own API client. */
    private static void publish(String kind, String user, String channel, String title) {
        java.util.Map<String, okhttp3.RequestBody> m = new java.util.HashMap<>();
        m.put("createBy", new TextRequestBody(user));
        m.put("title", new TextRequestBody(title));
        m.put("content", new TextRequestBody("内容"));
        m.put(kind + "ChannelOid", new TextRequestBody(channel));
        m.put("isPublish", new TextRequestBody("1"));
        ApiService api = ApiManger.getInstance().getApiService();
        assertEquals(1, ("notice".equals(kind) ? api.submitReleaseAnnouncement(m) : api.submitReleaseNews(m)).blockingFirst().result);
    }

    private static View page(Activity a, int i) {
        return ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }
}
