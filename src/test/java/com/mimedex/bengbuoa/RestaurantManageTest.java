/*
 * Drives the restaurant-management screens under Robolectric as the manager account, against a
 * test server whose data is reset before each test. Each test reaches its screen through board()
 * or menu(), which open the home grid entry and pick a restaurant. From there it walks screen to
 * screen with next(), which checks the class of the intent the app started and then launches it. A
 * child screen's result reaches its parent only through back() or receiveResult, so a parent's
 * update is checked after the child has finished. Views are checked on their pipe-joined texts()
 * string, and server state is checked through blocking api() calls.
 */
package com.mimedex.bengbuoa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.model.MenuClassificationInfo;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.ConfirmOrderParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.view.restaurant.manage.*;
import com.mimedex.bengbuoa.view.restaurant.ordering.RestaurantFeedbackDetailsActivity;
import com.mimedex.bengbuoa.ztest.chat.media.model.GLImage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mimedex.bengbuoa.ApplyTest.api;
import static com.mimedex.bengbuoa.ApplyTest.texts;
import static com.mimedex.bengbuoa.RestaurantTest.back;
import static com.mimedex.bengbuoa.RestaurantTest.click;
import static com.mimedex.bengbuoa.RestaurantTest.confirm;
import static com.mimedex.bengbuoa.RestaurantTest.home;
import static com.mimedex.bengbuoa.RestaurantTest.idle;
import static com.mimedex.bengbuoa.RestaurantTest.next;
import static com.mimedex.bengbuoa.RestaurantTest.pick;
import static com.mimedex.bengbuoa.RestaurantTest.row;
import static com.mimedex.bengbuoa.RestaurantTest.tap;
import static com.mimedex.bengbuoa.RestaurantTest.text;
import static com.mimedex.bengbuoa.RestaurantTest.type;
import static com.mimedex.bengbuoa.RestaurantTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Restaurant management against the stand-in server, as
 * zhaoliu, who manages 职工食堂 (pre-orders) and 机关二食堂 (weekly recipe), on a fresh store.
 * The placed order accepted by the manager is RestaurantTest's chain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RestaurantManageTest {

    /**
     * Runs once for the class: each test's reset posts to this server, so it must be up before any
     * fresh() runs.
     */
    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void fresh() throws Exception {
        // Resets the server data and logs in as the manager before every test, so refusals,
        // disabled dishes or reordered categories from one test never reach the next.
        RestaurantTest.reset("zhaoliu");
    }

    @Test
    public void m1m2MyRestaurantsDashboardTilesAndMaintenanceMenu() {
        ManegeRestaurantDetailsActivity board = board("职工食堂");
        assertEquals("职工食堂", text(board, R.id.tv_name));
        View pending = board.findViewById(R.id.list);
        // waitText polls until layout has settled and the list's joined texts contain this run,
        // which includes both action labels of the first pending order.
        waitText(pending, "订餐人：李四\n手机号：13800000003|打包|共3份商品|就餐时间：2099-06-02 07:00 早餐|不接受|接受|");
        // tap climbs from the label to its nearest clickable parent, so this reaches the accept
        // button's listener.
        tap(pending, "接受");
        // The default of false makes a missing is_confirm extra fail this check, as the refuse
        // path would.
        assertEquals(true, next(ConfirmRefuseOrderActivity.class).getIntent().getBooleanExtra("is_confirm", false));
        // tiles and screens are parallel arrays paired by index, so a new tile needs its screen at
        // the same position.
        int[] tiles = {R.id.fl_order_statistics, R.id.fl_leave_message, R.id.fl_order_history};
        Class<?>[] screens = {OrderStatisticsFilterActivity.class, ManageRestaurantFeedbackListActivity.class, ManageHistoryOrderListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(board, tiles[i]);
            // Only the class of each started intent is checked here; none of these screens is
            // launched.
            assertEquals(screens[i].getName(), TestSupport.nextStarted(board).getComponent().getClassName());
        }
        click(board, R.id.topbar_right_text);
        // The top-bar text opens a pop-up whose rows are read back, cancel entry included.
        assertEquals("菜单维护|菜品库维护|取消|", texts(popup()));

        ManegeRestaurantDetailsActivity recipes = board("机关二食堂");
        // The second restaurant takes no pre-orders, so its empty view shows this message in place
        // of a pending list.
        waitText(recipes.findViewById(R.id.emptyview), "该餐厅暂不提供预先点餐功能");
    }

    @Test
    public void refuseOrderNeedsReasonAndOtherNeedsText() {
        // Loads the code dictionary, then waits until the REJECTION_TYPE codes reach the database,
        // so the reason choices below can be listed.
        CacheHelper.getInstance().getParentCodeList();
        TestSupport.waitFor("dictionary", () -> !DbHelper.getInstance().getParentCodeList("REJECTION_TYPE").isEmpty());
        // Opens order ro04 the way a push would; next() then launches the intent it queued.
        ManageRestaurantOrderDetailsActivity.startNewTask(RuntimeEnvironment.getApplication(), "ro04");
        ManageRestaurantOrderDetailsActivity d = next(ManageRestaurantOrderDetailsActivity.class);
        waitText(d.findViewById(R.id.tv_status), "待接单");
        assertTrue(texts(d.findViewById(R.id.llContent)).contains("订餐人：|李四|手机号码：|13800000003|"));
        click(d, R.id.tvRefuse);
        ConfirmRefuseOrderActivity refuse = next(ConfirmRefuseOrderActivity.class);
        assertEquals("不接受预定", text(refuse, R.id.topbar_title));
        // Submitting with no reason chosen is refused by a toast and the reason row stays visible.
        click(refuse, R.id.tv_submit);
        assertEquals("请选择不接受预定原因", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, refuse.findViewById(R.id.ll_type).getVisibility());
        click(refuse, R.id.ll_type);
        assertEquals("菜品已售完|餐厅已满|其他|取消|", texts(popup()));
        // Choosing 其他 adds a second rule: the free-text reason becomes required.
        pick("其他");
        click(refuse, R.id.tv_submit);
        assertEquals("请输入具体原因", ShadowToast.getTextOfLatestToast());
        type(refuse, R.id.et_content, "厨房检修");
        click(refuse, R.id.tv_submit);
        // No result is handed back to the details screen here, so its status is polled until it
        // changes.
        TestSupport.waitFor("refused", refuse::isFinishing);
        waitText(d.findViewById(R.id.tv_status), "不接受");
        assertEquals("厨房检修", text(d, R.id.tv_remark));
        RestaurantOrderInfo o = api().getOrderDetails("u0005", "ro04").blockingFirst().obj;
        // Status, refuse type and reason are joined so that a mismatch shows all three values in
        // one message.
        assertEquals("3 3 厨房检修", o.reserveStatus + " " + o.reserveRefuseType + " " + o.reserveRefuseReason);

        ConfirmOrderParams again = new ConfirmOrderParams();
        again.setUserOid("u0005");
        again.setRestaurantOrderOid("ro04");
        // A second confirm of the same order as the manager (u0005) is refused as already handled.
        assertEquals("该订单已处理", api().restaurantConfirmOrder(again).blockingFirst().msg);
        again.setUserOid("u0002");
        // The same processed order, sent as u0002, gets the not-manager message rather than the
        // already-handled one, so the manager check wins.
        assertEquals("您不是该餐厅的管理员", api().restaurantConfirmOrder(again).blockingFirst().msg);
    }

    @Test
    public void orderHistoryByOutcome() {
        click(board("职工食堂"), R.id.fl_order_history);
        ManageHistoryOrderListActivity h = next(ManageHistoryOrderListActivity.class);
        // Tab 0 holds accepted orders; list() depends on the fragments being stored in tab order.
        waitText(list(h, 0), "订餐人：张三\n手机号：13800000002|已接受|食堂|共3份商品\n就餐人数：2人|下单时间：2024-05-20 09:00:00|");
        assertEquals(2, ((RecyclerView) list(h, 0)).getAdapter().getItemCount());
        // Tab 1 holds the refused orders, one of them here.
        waitText(list(h, 1), "订餐人：张三\n手机号：13800000002|不接受|打包|共1份商品|下单时间：2024-05-10 09:00:00|");
        assertEquals(1, ((RecyclerView) list(h, 1)).getAdapter().getItemCount());
    }

    @Test
    public void statisticsByDishThenByUserWithoutTheHiddenDish() {
        click(board("职工食堂"), R.id.fl_order_statistics);
        OrderStatisticsFilterActivity f = next(OrderStatisticsFilterActivity.class);
        click(f, R.id.tv_start_date);
        // date() takes a 1-based month, so this sets 1 May 2024 as the start of the range.
        date(2024, 5, 1);
        click(f, R.id.tv_end_date);
        date(2099, 12, 31);
        click(f, R.id.tv_meal);
        // 不限 leaves the meal unrestricted.
        pick("不限");
        click(f, R.id.tv_food);
        SelectFoodListActivity dishes = next(SelectFoodListActivity.class);
        View rows = dishes.findViewById(R.id.recyclerView);
        // The dish picker first lists every dish of the restaurant.
        waitText(rows, "红烧肉|主要原料：五花肉|¥ 28.00|清炒时蔬|主要原料：青菜|¥ 12.50|米饭|主要原料：大米|¥ 2.00|糖醋排骨|");
        // The search text matches the main material, leaving a single row.
        type(dishes, R.id.search, "五花");
        assertEquals("红烧肉|主要原料：五花肉|¥ 28.00|", texts(rows));
        tap(rows, "红烧肉");
        // back() hands the picked dish to the filter screen once the picker has finished.
        back(f, dishes);
        click(f, R.id.tv_submit);
        OrderStatisticsByFoodListActivity byDish = next(OrderStatisticsByFoodListActivity.class);
        // The condition line is start date, " ~ ", end date, two spaces, then the dish name.
        assertEquals("2024-05-01 ~ 2099-12-31  红烧肉", text(byDish, R.id.tv_condition));
        waitText(byDish.findViewById(R.id.list), "红烧肉|1份|");

        // The filter screen is still alive under the results, so the same instance is switched to
        // per-user mode.
        click(f, R.id.tv_inquiry_mode);
        pick("按用户");
        click(f, R.id.tv_user);
        UserInfo zhangsan = new UserInfo();
        zhangsan.oid = "u0002";
        zhangsan.name = "张三";
        Intent picker = TestSupport.nextStarted(f);
        assertTrue(picker.getComponent().getClassName().endsWith("ContactSelectActivity"));
        // The contact picker is never launched; its result is injected directly, a one-user list
        // under RESULT_DATA_USER.
        shadowOf(f).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("RESULT_DATA_USER", new ArrayList<>(Arrays.asList(zhangsan))));
        click(f, R.id.tv_submit);
        OrderStatisticsByUserListActivity byUser = next(OrderStatisticsByUserListActivity.class);
        assertEquals("2024-05-01 ~ 2099-12-31  张三", text(byUser, R.id.tv_condition));
        RecyclerView orders = byUser.findViewById(R.id.list);
        waitText(orders, "下单时间：2024-05-01 09:00:00|");
        // That user has two orders in the chosen range.
        assertEquals(2, orders.getAdapter().getItemCount());
    }

    @Test
    public void ignoreOneFeedbackAndReplyToAnotherForManagersOnly() {
        click(board("职工食堂"), R.id.fl_leave_message);
        ManageRestaurantFeedbackListActivity f = next(ManageRestaurantFeedbackListActivity.class);
        View todo = list(f, 0);
        View done = list(f, 1);
        // Tab 0 holds feedback still to handle, with 查看详情 and 忽略 on each row; tab 1 holds handled
        // feedback.
        waitText(todo, "汤太淡||留言人：李四|2024-05-16 12:30:00|查看详情|忽略|希望增加素菜||留言人：匿名|");
        waitText(done, "菜品偏咸|已回复||留言人：李四|2024-05-12 12:30:00|已反馈厨师，下次注意|回复人：赵六|2024-05-12 15:00:00|排队太久|已忽略||");
        // Ignoring needs both the row's own button and the confirm dialog.
        row(todo, "希望增加素菜").findViewById(R.id.tv_ignore).performClick();
        confirm();
        waitText(done, "希望增加素菜|已忽略||");
        // The ignored entry shows up in the done tab first, so the to-do tab is polled separately
        // until it drops out.
        TestSupport.waitFor("ignored one gone", () -> !texts(todo).contains("希望增加素菜"));

        tap(todo, "汤太淡");
        RestaurantFeedbackDetailsActivity d = next(RestaurantFeedbackDetailsActivity.class);
        // The manager sees 忽略 in the details top bar; the employee view hides it.
        assertEquals("忽略", text(d, R.id.topbar_right_text));
        click(d, R.id.tv_submit_reply);
        RestaurantReplyFeedbackActivity reply = next(RestaurantReplyFeedbackActivity.class);
        click(reply, R.id.tv_submit);
        // The visibility choice is checked before the reply text.
        assertEquals("请选择是否对所有用户可见", ShadowToast.getTextOfLatestToast());
        click(reply, R.id.tv_type);
        pick("仅餐厅管理员可见");
        type(reply, R.id.et_content, "已调整口味");
        click(reply, R.id.tv_submit);
        back(d, reply);
        // Once the reply screen's result is delivered, the details screen finishes itself.
        assertTrue(d.isFinishing());
        waitText(done, "汤太淡|已回复||留言人：李四|2024-05-16 12:30:00|已调整口味|回复人：赵六|");
        TestSupport.waitFor("none left", () -> !texts(todo).contains("汤太淡"));
        TestSupport.login("zhangsan");
        // Switches to the employee login and checks through the API that the first feedback's
        // stored reply type is 2.
        assertEquals(2, api().getFeedbackList(new com.mimedex.bengbuoa.model.param.FeedbackParams()).blockingFirst().obj.list.get(0).replyType);
    }

    @Test
    public void m7m8c1TakeDishOffTheMenuAndPutAnotherOnUnderACategory() {
        ManageRestaurantMenuMaintenanceActivity m = menu();
        View kinds = m.findViewById(R.id.rv1);
        View dishes = m.findViewById(R.id.rv2);
        tap(kinds, "热菜");
        // Tapping a category filters the dish list; the trailing "+" cell opens the shelf screen
        // for that category.
        assertEquals("红烧肉|主要原料：五花肉|¥ 28.00|下架|清炒时蔬|主要原料：青菜|¥ 12.50|下架|+|", texts(dishes));
        // tv_obtained takes the dish off the menu, but only after the confirm dialog.
        row(dishes, "清炒时蔬").findViewById(R.id.tv_obtained).performClick();
        confirm();
        waitText(dishes, "红烧肉|主要原料：五花肉|¥ 28.00|下架|+|");

        tap(dishes, "+");
        ShelfFoodByClassActivity shelf = next(ShelfFoodByClassActivity.class);
        // The shelf screen opens with the tapped category preset.
        assertEquals("热菜", text(shelf, R.id.tv_class));
        click(shelf, R.id.rl_food);
        SelectFoodListActivity pickDish = next(SelectFoodListActivity.class);
        // The picker offers only dishes not on the menu, including the one just taken off.
        waitText(pickDish.findViewById(R.id.recyclerView), "清炒时蔬|主要原料：青菜|¥ 12.50|糖醋排骨|主要原料：排骨|¥ 32.00|");
        tap(pickDish.findViewById(R.id.recyclerView), "糖醋排骨");
        back(shelf, pickDish);
        click(shelf, R.id.ll_class);
        SelectFoodListActivity pickKind = next(SelectFoodListActivity.class);
        // The same picker activity is reused for categories, told apart by its title.
        assertEquals("选择分类", text(pickKind, R.id.topbar_title));
        waitText(pickKind.findViewById(R.id.recyclerView), "热菜|主食|汤品|");
        tap(pickKind.findViewById(R.id.recyclerView), "主食");
        back(shelf, pickKind);
        // Saving finishes the shelf screen; back() then lets the menu reload with the new dish.
        click(shelf, R.id.topbar_right_text);
        back(m, shelf);
        waitText(dishes, "红烧肉|主要原料：五花肉|¥ 28.00|下架|米饭|主要原料：大米|¥ 2.00|下架|糖醋排骨|");
        tap(kinds, "主食");
        // Under 主食, the new dish sits beside the category's existing one.
        assertEquals("米饭|主要原料：大米|¥ 2.00|下架|糖醋排骨|主要原料：排骨|¥ 32.00|下架|+|", texts(dishes));
    }

    @Test
    public void categoriesAddRenameDeleteAndReorderByDrag() {
        ManageRestaurantMenuMaintenanceActivity m = menu();
        // 分类设置 is the last row of the category list, not a top-bar action.
        tap(m.findViewById(R.id.rv1), "分类设置");
        ClassificationSettingActivity s = next(ClassificationSettingActivity.class);
        RecyclerView kinds = s.findViewById(R.id.recycler_view);
        waitText(kinds, "热菜|主食|汤品|");
        click(s, R.id.tv_add);
        AddClassificationActivity add = next(AddClassificationActivity.class);
        click(add, R.id.topbar_right_text);
        // An empty name is refused by a toast, and the screen stays open.
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "凉菜");
        click(add, R.id.topbar_right_text);
        back(s, add);
        // A new category is appended after the existing ones.
        waitText(kinds, "热菜|主食|汤品|凉菜|");

        click(s, R.id.topbar_right_text);
        // The top-bar text toggles edit mode, and its label turns to 完成.
        assertEquals("完成", text(s, R.id.topbar_right_text));
        tap(kinds, "汤品");
        // In edit mode, tapping a row opens a rename dialog fragment, found here by its tag.
        DialogFragment rename = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("LeaveMessageDialogFragment");
        ((EditText) rename.getDialog().findViewById(R.id.etContent)).setText("汤羹");
        // The dialog's confirm is clicked through its window's decor view, because the activity's
        // own views don't contain it.
        click(rename.getDialog().getWindow().getDecorView(), R.id.tvDetermine);
        waitText(kinds, "热菜|主食|汤羹|凉菜|");
        // Deleting takes three steps: the pre-delete icon reveals tv_delete, that button asks for
        // confirmation, and confirm() accepts.
        row(kinds, "凉菜").findViewById(R.id.iv_pre_delete).performClick();
        click(row(kinds, "凉菜"), R.id.tv_delete);
        confirm();
        waitText(kinds, "热菜|主食|汤羹|");

        // Drags 热菜 down by one row, below 主食.
        drag(kinds, row(kinds, "热菜"), 1);
        click(s, R.id.topbar_right_text);
        // Pressing 完成 saves the order; the server's category list is polled until 主食 comes first.
        TestSupport.waitFor("sorted", () -> "主食".equals(kinds().get(0).title));
        assertEquals("主食 热菜 汤羹", kinds().get(0).title + " " + kinds().get(1).title + " " + kinds().get(2).title);
        s.onBackPressed();
        back(m, s);
        // Back on the menu, the categories follow the new order, still between 全部菜品 and 分类设置.
        waitText(m.findViewById(R.id.rv1), "全部菜品|主食|热菜|汤羹|分类设置|");
    }

    @Test
    public void m10m11m12WeeklyRecipeAddAndTakeOffADishAndSetMealTimes() {
        ManegeRestaurantDetailsActivity board = board("机关二食堂");
        click(board, R.id.topbar_right_text);
        pick("菜谱维护");
        ManageWeeklyRecipeActivity w = next(ManageWeeklyRecipeActivity.class);
        View recipe = w.findViewById(R.id.rv2);
        // Each meal shows its default time range and no dishes yet.
        waitText(recipe, "早餐06:30 - 08:00|暂无菜品|午餐11:00 - 12:30|暂无菜品|晚餐17:00 - 18:30|暂无菜品|+|");
        tap(recipe, "+");
        ShelfCookbookFoodActivity add = next(ShelfCookbookFoodActivity.class);
        // The date field starts at today's date in DateUtil's format.
        assertEquals(com.mimedex.bengbuoa.util.DateUtil.getCurrentDate(), text(add, R.id.tv_date));
        click(add, R.id.rl_food);
        SelectFoodListActivity dishes = next(SelectFoodListActivity.class);
        waitText(dishes.findViewById(R.id.recyclerView), "豆浆油条|主要原料：黄豆,面粉|¥ 5.00|宫保鸡丁|主要原料：鸡肉,花生|¥ 18.00|番茄蛋汤|");
        tap(dishes.findViewById(R.id.recyclerView), "番茄蛋汤");
        back(add, dishes);
        click(add, R.id.ll_type);
        pick("晚餐");
        click(add, R.id.topbar_right_text);
        back(w, add);
        // The chosen meal decides the section the dish is listed under.
        waitText(recipe, "晚餐17:00 - 18:30|番茄蛋汤|主要原料：番茄,鸡蛋|¥ 6.00|下架|+|");
        row(recipe, "番茄蛋汤").findViewById(R.id.tv_obtained).performClick();
        confirm();
        // Taking the dish off leaves the dinner section empty again.
        waitText(recipe, "晚餐17:00 - 18:30|暂无菜品|+|");

        click(w, R.id.topbar_right_text);
        ManageCookbookTimeActivity t = next(ManageCookbookTimeActivity.class);
        // The breakfast start is read before editing, so the ordering rule below has a known
        // value.
        waitText(t.findViewById(R.id.tv_breakfast_start_time), "06:30");
        click(t, R.id.tv_breakfast_end_time);
        time(6, 0);
        click(t, R.id.topbar_right_text);
        // An end of 06:00 before the 06:30 start is refused only when saving, not when picking.
        assertEquals("早餐开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        click(t, R.id.tv_breakfast_end_time);
        time(8, 30);
        click(t, R.id.topbar_right_text);
        back(w, t);
        // After the valid save and back(), the recipe header shows the new breakfast range.
        waitText(recipe, "早餐06:30 - 08:30|");
    }

    @Test
    public void m13m14DishLibraryDisableEnableAddWithPhotoAndEdit() throws Exception {
        ManegeRestaurantDetailsActivity board = board("职工食堂");
        click(board, R.id.topbar_right_text);
        pick("菜品库维护");
        VegetableStoreMaintenanceActivity store = next(VegetableStoreMaintenanceActivity.class);
        View inUse = store.findViewById(R.id.recyclerView);
        waitText(inUse, "红烧肉|主要原料：五花肉|¥ 28.00|编辑|停用|清炒时蔬|");
        // Here tv_disable disables the dish; success is only visible as a toast, so the toast is
        // polled.
        click(row(inUse, "米饭"), R.id.tv_disable);
        TestSupport.waitFor("disabled", () -> "停用成功".equals(ShadowToast.getTextOfLatestToast()));
        click(store, R.id.topbar_right_text);
        VegetableStoreDisableFoodListActivity off = next(VegetableStoreDisableFoodListActivity.class);
        View disabled = off.findViewById(R.id.recyclerView);
        // On the disabled list the same tv_disable id shows 启用 and enables instead.
        waitText(disabled, "米饭|主要原料：大米|¥ 2.00|编辑|启用|凉拌黄瓜|主要原料：黄瓜|¥ 8.00|编辑|启用|");
        click(row(disabled, "凉拌黄瓜"), R.id.tv_disable);
        // Enabling removes the row from this list, leaving only the dish disabled above.
        TestSupport.waitFor("enabled", () -> texts(disabled).equals("米饭|主要原料：大米|¥ 2.00|编辑|启用|"));
        // Through the API, the enabled list of rs01 now lacks 米饭 and ends with the dish just
        // enabled.
        assertEquals("红烧肉 清炒时蔬 糖醋排骨 凉拌黄瓜", names(api().getNoDeactivatedRestaurantFoodList("rs01", 1).blockingFirst().obj));

        click(store, R.id.tv_add);
        AddFoodActivity add = next(AddFoodActivity.class);
        // Tapping the picture starts an image picker, which is not launched; its result is
        // injected below.
        click(add, R.id.iv_pic);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "麻婆豆腐.jpg");
        // Writes a five-byte file whose length is checked again after upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        ArrayList<GLImage> picked = new ArrayList<>(Arrays.asList(new GLImage(photo.getPath())));
        // The picker result is a one-image list under extra_result_items.
        shadowOf(add).receiveResult(TestSupport.nextStarted(add), Activity.RESULT_OK, new Intent().putExtra("extra_result_items", picked));
        type(add, R.id.et_name, "麻婆豆腐");
        type(add, R.id.et_price, "9.5");
        type(add, R.id.et_raw_material, "豆腐");
        click(add, R.id.topbar_right_text);
        TestSupport.waitFor("saved", add::isFinishing);
        // The new dish is read at index 4 of the restaurant's full dish list.
        RestaurantFoodInfo tofu = api().getAllRestaurantFoodList("rs01").blockingFirst().obj.get(4);
        // The typed price 9.5 is stored as "9.50".
        assertEquals("麻婆豆腐 9.50 豆腐", tofu.name + " " + tofu.price + " " + tofu.mainMaterials);
        // The photo URL serves exactly the five bytes written above.
        assertEquals(5, new URL(tofu.getMainPhotoUrl()).openConnection().getContentLength());

        // The store screen gets no result from the add screen, so onResume is called directly to
        // make it reload.
        new android.app.Instrumentation().callActivityOnResume(store);
        waitText(inUse, "麻婆豆腐|主要原料：豆腐|¥ 9.50|");
        tap(inUse, "红烧肉");
        AddFoodActivity edit = next(AddFoodActivity.class);
        // Editing opens the same screen prefilled with the dish's price.
        assertEquals("28.00", text(edit, R.id.et_price));
        type(edit, R.id.et_price, "30");
        click(edit, R.id.topbar_right_text);
        TestSupport.waitFor("saved", edit::isFinishing);
        // The typed 30 is saved as "30.00".
        assertEquals("30.00", api().getAllRestaurantFoodList("rs01").blockingFirst().obj.get(0).price);
    }

    // ---- helpers ----

    /** The dashboard of one of my restaurants, from the grid's 餐厅管理. */
    static ManegeRestaurantDetailsActivity board(String name) {
        // Opens the manager's restaurant list from the home grid.
        ManageRestaurantListActivity mine = home(HomeFunctionInfo.TYPE_RESTAURANT_MANAGEMENT, ManageRestaurantListActivity.class);
        waitText(mine.findViewById(R.id.recyclerView), "职工食堂|机关二食堂|");
        // waitText only checks containment; the equality here also proves there are no other
        // restaurants.
        assertEquals("职工食堂|机关二食堂|", texts(mine.findViewById(R.id.recyclerView)));
        tap(mine.findViewById(R.id.recyclerView), name);
        return next(ManegeRestaurantDetailsActivity.class);
    }

    /** 职工食堂's pre-order menu from the dashboard's 菜单维护. */
    static ManageRestaurantMenuMaintenanceActivity menu() {
        ManegeRestaurantDetailsActivity board = board("职工食堂");
        click(board, R.id.topbar_right_text);
        pick("菜单维护");
        ManageRestaurantMenuMaintenanceActivity m = next(ManageRestaurantMenuMaintenanceActivity.class);
        // Waits for both the category and dish lists, so callers start on a loaded menu.
        waitText(m.findViewById(R.id.rv1), "全部菜品|热菜|主食|汤品|分类设置|");
        waitText(m.findViewById(R.id.rv2), "红烧肉|主要原料：五花肉|¥ 28.00|下架|清炒时蔬|");
        return m;
    }

    static View popup() {
        // The content of the pop-up window shown last in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The list of tab i (a fragment of the pager). */
    static View list(android.support.v4.app.FragmentActivity a, int i) {
        // The fragment manager's list order is taken as the tab order; an index past it throws,
        // and a fragment without a view fails.
        List<Fragment> tabs = a.getSupportFragmentManager().getFragments();
        return tabs.get(i).getView().findViewById(R.id.list);
    }

    static List<MenuClassificationInfo> kinds() {
        // The server's menu categories of rs01, in stored order.
        return api().getRestaurantMenuList("rs01").blockingFirst().obj;
    }

    static String names(List<RestaurantFoodInfo> foods) {
        StringBuilder sb = new StringBuilder();
        for (RestaurantFoodInfo f : foods) {
            // Adds a space only after the first name: two dishes give "A B", and an empty list
            // gives "".
            sb.append(sb.length() == 0 ? "" : " ").append(f.name);
        }
        return sb.toString();
    }

    /**
     * Fills the date dialog shown last and confirms it.
     */
    static void date(int y, int m, int d) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.widget_dt_date)).updateDate(y, m - 1, d);
        // The month is converted because DatePicker counts from 0: date(2024, 5, 1) sets month 4.
        click(dialog.getWindow().getDecorView(), R.id.widget_dt_confirm);
    }

    static void time(int h, int min) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(R.id.widget_dt_time)).setCurrentHour(h);
        ((TimePicker) dialog.findViewById(R.id.widget_dt_time)).setCurrentMinute(min);
        // Sets hour and minute on the time dialog shown last, then confirms it.
        click(dialog.getWindow().getDecorView(), R.id.widget_dt_confirm);
    }

    /** Drags the row by its sort handle the given number of rows down (negative: up). */
    static void drag(RecyclerView list, View row, int rows) {
        // Touches start at the handle's centre, with the row's offset added to place it in list
        // coordinates.
        View handle = row.findViewById(R.id.iv_sort);
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each move goes a quarter row height in the direction of rows; with a height of 100 and
        // rows 1 the step is +25.
        float step = row.getHeight() / 4f * Math.signum(rows);
        // 4·|rows|+2 moves overshoot by half a row, so the row passes the next one's midpoint:
        // rows 1 gives 6 moves and ends 150 px lower.
        for (int i = 1; i <= 4 * Math.abs(rows) + 2; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
            // Idling after each move lets the list process the move before the next one arrives.
            ShadowLooper.idleMainLooper();
        }
        // The up event lands where the last move ended.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + step * (4 * Math.abs(rows) + 2), 0));
        idle();
    }
}
