/*
 * Tests the employee's ordering screens under Robolectric and holds the UI-driving helpers used by
 * both restaurant test classes. home() opens a grid entry from a blank host activity, and next()
 * checks and launches whatever the app started last. back() delivers a finished screen's result to
 * its caller. click, tap, pick, confirm and type each run the main looper a second, so toasts,
 * dialogs and pop-ups are ready before the next step. find, row and tap locate views by their
 * exact visible text, and waitText polls until a view's joined texts contain a run.
 */
package com.mimedex.bengbuoa;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.galvelix.data.IMApiManger;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.model.param.OrderingRestaurantParams;
import com.mimedex.bengbuoa.model.param.ShelfCookbookFoodParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.DateUtil;
import com.mimedex.bengbuoa.view.restaurant.manage.*;
import com.mimedex.bengbuoa.view.restaurant.ordering.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static com.mimedex.bengbuoa.ApplyTest.api;
import static com.mimedex.bengbuoa.ApplyTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Restaurant ordering against the stand-in server, zhangsan logged
 * in on a fresh store; zhaoliu manages 职工食堂 (pre-orders) and 机关二食堂 (weekly recipe).
 * The helpers serve RestaurantManageTest too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RestaurantTest {

    @BeforeClass
    public static void server() {
        // Starts the server once for the class, before any reset posts to it.
        TestSupport.startServer();
    }

    @Before
    public void fresh() throws Exception {
        // Fresh data before each test, logged in as the employee.
        reset("zhangsan");
    }

    @Test
    public void preOrderRestaurantsOfMyAreaAndShortcuts() {
        RestaurantListActivity a = home(HomeFunctionInfo.TYPE_CANTEEN_ORDERING, RestaurantListActivity.class);
        View list = a.findViewById(R.id.recyclerView);
        waitText(list, "职工食堂|");
        int[] shortcuts = {R.id.tv_weekly_recipe, R.id.tv_waiting_dinner, R.id.tv_historical_order, R.id.tv_feedback};
        Class<?>[] screens = {SelectRestaurantListActivity.class, WaitingDinnerListActivity.class,
                HistoryOrderListActivity.class, RestaurantFeedbackListActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            click(a, shortcuts[i]);
            // Only each shortcut's started class is checked; the screens are not launched.
            assertEquals(screens[i].getName(), TestSupport.nextStarted(a).getComponent().getClassName());
        }
        tap(list, "职工食堂");
        OrderingRestaurantDetailsActivity d = next(OrderingRestaurantDetailsActivity.class);
        // Tapping the restaurant opens its ordering screen, titled with its name.
        assertEquals("职工食堂", text(d, R.id.topbar_title));
    }

    @Test
    public void o2o3o4OrderPlacedByEmployeeIsAcceptedByManager() {
        OrderingRestaurantDetailsActivity menu = menu();
        View dishes = menu.findViewById(R.id.rv2);
        waitText(dishes, "红烧肉|主要原料：五花肉|¥ 28.00|");
        // The category list begins with 全部菜品, which shows every dish.
        assertEquals("全部菜品|热菜|主食|汤品|", texts(menu.findViewById(R.id.rv1)));
        row(dishes, "红烧肉").findViewById(R.id.iv_add).performClick();
        row(dishes, "红烧肉").findViewById(R.id.iv_add).performClick();
        // Filtering to 主食 shows only 米饭, so its add button can be found.
        tap(menu.findViewById(R.id.rv1), "主食");
        assertEquals("米饭|主要原料：大米|¥ 2.00|", texts(dishes));
        row(dishes, "米饭").findViewById(R.id.iv_add).performClick();
        // Lets the counter and total update before they are read.
        idle();
        assertEquals("3|", texts(menu.findViewById(R.id.tv_food_count)));
        // Two at 28.00 plus one at 2.00 gives 58.00 over 3 items.
        assertEquals("￥58.00", text(menu, R.id.tv_total_price));

        click(menu, R.id.tv_submit);
        OrderingRestaurantSubmitOrderActivity s = next(OrderingRestaurantSubmitOrderActivity.class);
        // The list's own text is the failure message, so a mismatch shows what was rendered.
        assertTrue(texts(s.findViewById(R.id.llGoods)), texts(s.findViewById(R.id.llGoods)).contains("红烧肉|x2|¥ 56.00|米饭|x1|¥ 2.00|"));
        click(s, R.id.tv_meal_date);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.widget_dt_date)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        click(date.getWindow().getDecorView(), R.id.widget_dt_confirm);
        // The date as the screen formatted it, reused in the stored order and on the meal-code
        // screen.
        String day = text(s, R.id.tv_meal_date);
        click(s, R.id.tvSubmit);
        // The meal is checked first; after 午餐 and 食堂 are picked, the head count is asked for next.
        assertEquals("请选择餐别", ShadowToast.getTextOfLatestToast());
        click(s, R.id.tv_meal_morn);
        pick("午餐");
        click(s, R.id.tv_meal_type);
        pick("食堂");
        click(s, R.id.tvSubmit);
        assertEquals("请选择就餐人数", ShadowToast.getTextOfLatestToast());
        click(s, R.id.tv_meal_people);
        pick("2人");
        click(s, R.id.tvSubmit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog shows 12:00 as the expected time for 午餐.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("餐别：午餐\n预计就餐时间：12:00\n就餐方式：食堂\n就餐人数：2人"));
        click(confirm.getWindow().getDecorView(), R.id.widget_confirm_ok);
        TestSupport.waitFor("placed", s::isFinishing);
        // back() delivers the submit result; the menu then finishes and opens the new order's
        // details.
        back(menu, s);
        assertTrue(menu.isFinishing());
        OrderingRestaurantOrderDetailsActivity mine = next(OrderingRestaurantOrderDetailsActivity.class);
        waitText(mine.findViewById(R.id.tv_status), "待接单|");
        String oid = mine.getIntent().getStringExtra("restaurant_order_oid");
        RestaurantOrderInfo placed = api().getOrderDetails("u0002", oid).blockingFirst().obj;
        // Joined so that one message shows every stored field; the date the screen showed gains
        // 12:00:00.
        assertEquals(day + " 12:00:00 2 1 2 58.00", placed.dinnerTime + " " + placed.dinnerStatus + " "
                + placed.dinnerType + " " + placed.dinnerCount + " " + placed.totalPrice);

        // the manager sees it among the pending orders and accepts it
        TestSupport.login("zhaoliu");
        ManageRestaurantListActivity mine2 = home(HomeFunctionInfo.TYPE_RESTAURANT_MANAGEMENT, ManageRestaurantListActivity.class);
        // The manager now sees both restaurants.
        waitText(mine2.findViewById(R.id.recyclerView), "职工食堂|机关二食堂|");
        tap(mine2.findViewById(R.id.recyclerView), "职工食堂");
        ManegeRestaurantDetailsActivity board = next(ManegeRestaurantDetailsActivity.class);
        View pending = board.findViewById(R.id.list);
        waitText(pending, "订餐人：张三");
        // row() climbs from the exact contact text to the list child, and the click opens the
        // order.
        row(pending, "订餐人：张三\n手机号：13800000002").performClick();
        ManageRestaurantOrderDetailsActivity order = next(ManageRestaurantOrderDetailsActivity.class);
        waitText(order.findViewById(R.id.llContent), "订餐人：|张三|");
        click(order, R.id.tvAccept);
        ConfirmRefuseOrderActivity accept = next(ConfirmRefuseOrderActivity.class);
        assertEquals("接受预定", text(accept, R.id.topbar_title));
        click(accept, R.id.tv_submit);
        TestSupport.waitFor("accepted", accept::isFinishing);
        waitText(order.findViewById(R.id.tv_status), "已接受|");
        String code = api().getOrderDetails("u0005", oid).blockingFirst().obj.dinnerCode;
        // The meal code shown matches the one the server assigned on acceptance.
        assertEquals(code, text(order, R.id.tv_meal_code));
        // The board gets no result from the details screen, so onResume is called to reload the
        // pending orders.
        new Instrumentation().callActivityOnResume(board);
        TestSupport.waitFor("accepted order gone", () -> !texts(pending).contains("张三"));
        // Only the accepted order leaves the pending list; the other pending order stays.
        assertTrue(texts(pending).contains("订餐人：李四"));

        // the employee's order now waits to be eaten and shows its meal code
        TestSupport.login("zhangsan");
        // Opens the employee's order the way a push would.
        OrderingRestaurantOrderDetailsActivity again = details(oid);
        waitText(again.findViewById(R.id.tv_status), "等待就餐|");
        assertTrue(texts(again.findViewById(R.id.llContent)).contains("接单人：|赵六|"));
        click(again, R.id.tvLook);
        MealCodeActivity meal = next(MealCodeActivity.class);
        // The meal-code screen shows the day, time, way of eating, meal, head count and the same
        // code.
        assertTrue(texts(meal.getWindow().getDecorView()).contains("职工食堂|" + day + " 12:00 |食堂|午餐|2人|取餐码|" + code + "|"));
    }

    @Test
    public void o5o6WaitingOrdersAndPagedHistory() {
        RestaurantListActivity a = home(HomeFunctionInfo.TYPE_CANTEEN_ORDERING, RestaurantListActivity.class);
        click(a, R.id.tv_waiting_dinner);
        RecyclerView waiting = next(WaitingDinnerListActivity.class).findViewById(R.id.recyclerView);
        waitText(waiting, "职工食堂|等待就餐|下单时间：2024-05-20 09:00:00|就餐时间：2099-06-01 12:00 |总价：¥ 32.00|取餐码|");
        // Exactly one order of this user is waiting to be eaten.
        assertEquals(1, waiting.getAdapter().getItemCount());
        tap(waiting, "取餐码");
        assertEquals("520131", text(next(MealCodeActivity.class), R.id.tv_meal_code));
        tap(waiting, "职工食堂");
        // Tapping the restaurant name opens that order's details rather than its meal code.
        assertEquals("ro01", next(OrderingRestaurantOrderDetailsActivity.class).getIntent().getStringExtra("restaurant_order_oid"));

        for (int i = 1; i <= 8; i++) {
            // Places eight more orders, one for each count from 1 to 8 of dish rf03, in the body
            // format order() expects.
            order("u0002", "\"rf03\":" + i);
        }
        click(a, R.id.tv_historical_order);
        RecyclerView history = next(HistoryOrderListActivity.class).findViewById(R.id.list);
        // The history loads 10 rows first; the layout check makes sure the rows exist before
        // scrolling.
        TestSupport.waitFor("page 1", () -> history.getAdapter().getItemCount() == 10 && !history.isLayoutRequested());
        history.scrollBy(0, 5000);
        // Scrolling to the end loads the next page, which holds one more order.
        TestSupport.waitFor("page 2", () -> history.getAdapter().getItemCount() == 11 && !history.isLayoutRequested());
        history.scrollBy(0, 5000);
        // The oldest order shows an empty status label, hence the doubled separator.
        waitText(history, "职工食堂|等待就餐|下单时间：2024-05-20 09:00:00|就餐时间：2099-06-01 12:00 |总价：¥ 32.00|取餐码|"
                + "职工食堂|未接单|下单时间：2024-05-10 09:00:00|就餐时间：2024-05-11 12:00 |总价：¥ 12.50|"
                + "职工食堂||下单时间：2024-05-01 09:00:00|就餐时间：2024-05-02 17:30 |总价：¥ 27.00|取餐码|");
    }

    @Test
    public void weeklyRecipeOfThisAndNextWeek() {
        String today = DateUtil.getCurrentDate();
        // Puts two dishes on today's recipe, for meals "1" and "2", before the screen loads.
        recipe("rf11", "1", today);
        recipe("rf12", "2", today);
        RestaurantListActivity a = home(HomeFunctionInfo.TYPE_CANTEEN_ORDERING, RestaurantListActivity.class);
        click(a, R.id.tv_weekly_recipe);
        SelectRestaurantListActivity select = next(SelectRestaurantListActivity.class);
        waitText(select.findViewById(R.id.recyclerView), "机关二食堂|");
        // Only the restaurant with a weekly recipe is offered here.
        assertEquals("机关二食堂|", texts(select.findViewById(R.id.recyclerView)));
        tap(select.findViewById(R.id.recyclerView), "机关二食堂");
        WeeklyRecipeActivity w = next(WeeklyRecipeActivity.class);
        // One tab per weekday.
        assertEquals("周一|周二|周三|周四|周五|周六|周日|", texts(w.findViewById(R.id.rv1)));
        View recipe = w.findViewById(R.id.rv2);
        waitText(recipe, "早餐06:30 - 08:00|豆浆油条|主要原料：黄豆,面粉|¥ 5.00|午餐11:00 - 12:30|宫保鸡丁|主要原料：鸡肉,花生|¥ 18.00|"
                + "晚餐17:00 - 18:30|暂无菜品|");
        click(w, R.id.tv_title);
        pick("下周");
        // Next week has no dishes, so every meal shows 暂无菜品.
        waitText(recipe, "早餐06:30 - 08:00|暂无菜品|午餐11:00 - 12:30|暂无菜品|晚餐17:00 - 18:30|暂无菜品|");
        assertEquals("下周", text(w, R.id.tv_title));
    }

    @Test
    public void o8o9LeaveFeedbackAndBrowseItWithPublicReplies() {
        RestaurantListActivity a = home(HomeFunctionInfo.TYPE_CANTEEN_ORDERING, RestaurantListActivity.class);
        click(a, R.id.tv_feedback);
        RestaurantFeedbackListActivity f = next(RestaurantFeedbackListActivity.class);
        // Fragment 0 lists all feedback and fragment 1 only the user's own.
        View all = f.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
        View mine = f.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        waitText(all, "希望增加素菜|职工食堂|留言人：匿名|2024-05-15 12:30:00|菜品偏咸|职工食堂|留言人：李四|2024-05-12 12:30:00|"
                + "已反馈厨师，下次注意|回复人：赵六|2024-05-12 15:00:00|排队太久|");
        waitText(mine, "排队太久|职工食堂|留言人：张三|");
        // Feedback by others is kept out of the user's own tab.
        assertFalse(texts(mine).contains("菜品偏咸"));
        tap(all, "菜品偏咸");
        RestaurantFeedbackDetailsActivity d = next(RestaurantFeedbackDetailsActivity.class);
        assertEquals("反馈详情|菜品偏咸|红烧肉太咸了|留言人：李四|2024-05-12 12:30:00|回复|已反馈厨师，下次注意|回复人：赵六|2024-05-12 15:00:00|",
                texts(d.getWindow().getDecorView()));
        // The employee's details screen hides the ignore action.
        assertEquals(View.GONE, d.findViewById(R.id.topbar_right_text).getVisibility());

        click(f, R.id.iv_add);
        RestaurantAddFeedbackActivity add = next(RestaurantAddFeedbackActivity.class);
        click(add, R.id.tv_submit);
        // Choosing a restaurant is required before anything else is checked.
        assertEquals("请选择餐厅", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_restaurant);
        SelectRestaurantListActivity select = next(SelectRestaurantListActivity.class);
        waitText(select.findViewById(R.id.recyclerView), "职工食堂|机关二食堂|");
        tap(select.findViewById(R.id.recyclerView), "机关二食堂");
        back(add, select);
        assertEquals("机关二食堂", text(add, R.id.tv_restaurant));
        type(add, R.id.et_title, "早餐品种少");
        type(add, R.id.et_content, "希望增加粗粮");
        // Toggling this makes the feedback anonymous, so it is listed as 匿名.
        click(add, R.id.tv_incognito);
        click(add, R.id.tv_submit);
        TestSupport.waitFor("sent", add::isFinishing);
        waitText(mine, "早餐品种少|机关二食堂|留言人：匿名|");
        // The new entry shows up in both tabs without reopening the list.
        waitText(all, "早餐品种少|机关二食堂|留言人：匿名|");
    }

    // ---- helpers (also used by RestaurantManageTest) ----

    /** An order of these dishes ("\"oid\":count,…") placed the way the submit screen places it. */
    static String order(String user, String food) {
        // Builds the order body for restaurant rs01 and returns the new order's oid from the
        // server.
        OrderingRestaurantParams p = new OrderingRestaurantParams();
        p.setUserOid(user);
        p.setRestaurantInfoOid("rs01");
        p.setFood(food);
        p.setDinnerStatus("2");
        p.setDinnerType("2");
        p.isNotEmpty("2099-07-01", "12:00");
        return api().submitRestaurantOrder(p).blockingFirst().obj.oid;
    }

    /** A dish on 机关二食堂's recipe for a meal of a day, as the manager's screen adds it. */
    static void recipe(String food, String meal, String day) {
        // Adds the dish as the manager u0005 and expects result 1 back.
        ShelfCookbookFoodParams p = new ShelfCookbookFoodParams();
        p.setRestaurantInfoOid("rs02");
        p.setCreateBy("u0005");
        p.setRestaurantFoodOid(food);
        p.setType(meal);
        p.setStartTime(day);
        assertEquals(1, api().saveRestaurantWeekMenu(p).blockingFirst().result);
    }

    /** A fresh store, the user logged in. */
    static void reset(String account) throws Exception {
        // Posts to the stub reset endpoint and requires 200 before logging in, so the login works
        // on the fresh data.
        HttpURLConnection c = (HttpURLConnection) new URL(IMApiManger.API_URL + "stub/reset").openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        TestSupport.login(account);
    }

    static OrderingRestaurantDetailsActivity menu() {
        // Opens the ordering list and waits for 职工食堂 before tapping it.
        RestaurantListActivity a = home(HomeFunctionInfo.TYPE_CANTEEN_ORDERING, RestaurantListActivity.class);
        waitText(a.findViewById(R.id.recyclerView), "职工食堂");
        tap(a.findViewById(R.id.recyclerView), "职工食堂");
        return next(OrderingRestaurantDetailsActivity.class);
    }

    /** My order's details as a push opens them. */
    static OrderingRestaurantOrderDetailsActivity details(String oid) {
        // startNewTask queues the intent a push would send; next() launches it.
        OrderingRestaurantOrderDetailsActivity.startNewTask(RuntimeEnvironment.getApplication(), oid);
        return next(OrderingRestaurantOrderDetailsActivity.class);
    }

    /** Opens what the grid entry of this type opens. */
    static <T extends Activity> T home(int type, Class<T> cls) {
        // A blank activity that has been set up serves as the host for the grid call; the screen
        // the call starts is then launched by next().
        CommonUtil.showApplicationActivity(Robolectric.buildActivity(Activity.class).setup().get(), type);
        return next(cls);
    }

    /** Starts the screen the app asked for last, checking its class. */
    static <T extends Activity> T next(Class<T> cls) {
        // Takes the started intent off the queue, so each one is used once; with nothing started,
        // getComponent throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return TestSupport.start(cls, intent);
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void back(Activity caller, Activity done) {
        // Waits for the child to finish, then delivers its code and data to the caller, keyed by
        // the intent that started it.
        TestSupport.waitFor("finish", done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** Runs the main looper a second on (animations, the one-second double-tap guard). */
    static void idle() {
        // A second is enough for animations and the one-second guard against double taps.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static void click(View root, int id) {
        // Every click idles afterwards, so listeners and posted work have run before the next
        // step.
        root.findViewById(id).performClick();
        idle();
    }

    static void click(Activity a, int id) {
        // Looks the id up in the whole window, dialogs excluded.
        click(a.getWindow().getDecorView(), id);
    }

    /** Taps the row of the pop-up shown last that shows this text. */
    static void pick(String text) {
        // Taps the row with this text in the pop-up shown last.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    /** Presses OK in the AlertDialog shown last. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles after pressing OK, so the confirmed action has run before the next step.
        idle();
    }

    /** Taps the view showing this text, or its nearest clickable parent. */
    static void tap(View root, String text) {
        // The assertion lists every text under root when the text is missing.
        View v = find(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
        // Climbs until a view has a click listener, such as a list row around a label.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The deepest view showing this text, else the child of a list holding it. */
    static View row(View root, String text) {
        // Outside a RecyclerView the matching text view itself is returned.
        View found = find(root, text);
        assertTrue("no " + text + " in " + texts(root), found != null);
        if (root instanceof RecyclerView) {
            // Climbs until the direct child of the list, so ids inside that row can be looked up.
            while (found.getParent() != root) {
                found = (View) found.getParent();
            }
        }
        return found;
    }

    private static View find(View v, String text) {
        // Views that are not visible are skipped with their whole subtree, so hidden duplicates
        // never match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the whole text matches, not a part of it.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first in child order; the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void waitText(View v, String part) {
        // The message holds the texts from the start of the wait; the check is repeated until
        // layout has settled and the run appears.
        TestSupport.waitFor(part + " in " + texts(v), () -> !v.isLayoutRequested() && texts(v).contains(part));
    }

    static String text(Activity a, int id) {
        // Throws if the id is not a TextView in this activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
        // Idles so that text watchers and filters have run.
        idle();
    }
}
