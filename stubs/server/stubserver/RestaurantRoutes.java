// Stand-in for the app's servers (stubserver.StubServer): restaurants.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Restaurants: the employee side (restaurants, menu, orders, weekly recipe, feedback) and the
 * restaurant managers' side (pending orders, accept/refuse, statistics, feedback handling, menu
 * categories, the menu, the weekly recipe, meal times and the dish library). Paths are kept as
 * the app spells them (updateRestaurantFoodStauts, upadteRestaurantType). Tables
 * (seed-restaurant.json):
 * - restaurantInfo: RestaurantInfo; isOrder 1 takes pre-orders, 2 publishes a weekly recipe;
 *   meal times as "HH:mm - HH:mm";
 * - the restaurant managers are userPermission rows (SysManageRoutes) of flag CanTingGuanLiYuan,
 *   scope the restaurant's oid;
 * - restaurantType: menu categories {restaurantInfoOid, title, sortNum};
 * - restaurantFood: dishes; status 1 in use / 0 disabled, isGround 1 on the menu (under
 *   restaurantTypeOid) / 2 not on it;
 * - restaurantWeekMenu: recipe rows {restaurantInfoOid, restaurantFoodOid, type 1/2/3 meal, startTime day};
 * - restaurantOrder: RestaurantOrderInfo fields, "food" {dishOid: count}; reserveStatus 1 pending,
 *   2 accepted (dinnerCode given), 3 refused; isUse 1 once eaten;
 * - restaurantFeedback: RestaurantFeedbackInfo fields; status 1 new, 2 replied (replyType 1 public,
 *   2 managers only), 3 ignored.
 */
final class RestaurantRoutes {
    private static final String P = "app/restaurant/";
    private static final Random RANDOM = new Random();
    private static final String MANAGER = "CanTingGuanLiYuan";

    private RestaurantRoutes() {
    }

    static void register(Routes oa, Routes im) {
        Store.addSeed("seed-restaurant.json");
        oa.add(P + "getRestaurantList", RestaurantRoutes::restaurants);
        oa.add(P + "getRestaurantInfo", r -> restaurant(r.str("restaurantInfoOid")));
        oa.add(P + "getManageRestaurant", RestaurantRoutes::managed);
        oa.add(P + "updateRestaurantInfoTime", RestaurantRoutes::mealTimes);
        // menu categories and the menu
        oa.add(P + "getRestaurantTypeList", r -> Store.array(types(r.str("restaurantInfoOid"))));
        oa.add(P + "getMenu", RestaurantRoutes::menu);
        oa.add(P + "saveRestaurantType", RestaurantRoutes::addType);
        oa.add(P + "upadteRestaurantType", RestaurantRoutes::renameType);
        oa.add(P + "deleteRestaurantType", RestaurantRoutes::deleteType);
        oa.add(P + "updateRestaurantTypeSortNum", RestaurantRoutes::sortTypes);
        oa.add(P + "updateRestaurantFoodType", RestaurantRoutes::putOnMenu);
        oa.add(P + "updateRestaurantFoodStauts", r -> {
            Store.get().update("restaurantFood", food(r.str("restaurantFoodOid")).get("oid").getAsString(),
                    Store.obj("isGround", 2, "restaurantTypeOid", ""));
            return "";
        });
        // the dish library
        oa.add(P + "getFoodList", r -> Store.array(foods(r.str("restaurantInfoOid"), "status", "1")));
        oa.add(P + "getFoodStatusList", r -> Store.array(foods(r.str("restaurantInfoOid"), "status", r.str("status", "1"))));
        oa.add(P + "getFoodIsGroundList", r -> Store.array(foods(r.str("restaurantInfoOid"), "isGround", r.str("isGround", "2"))));
        oa.add(P + "updateRestaurantFoodStatus", RestaurantRoutes::toggleFood);
        oa.add(P + "saveOrUpdateRestaurantFood", RestaurantRoutes::saveFood);
        // the weekly recipe
        oa.add(P + "getWeekMenuByDate", RestaurantRoutes::recipe);
        oa.add(P + "saveRestaurantWeekMenu", RestaurantRoutes::addRecipe);
        oa.add(P + "updateRestaurantWeekMenu", r -> {
            if (!Store.get().delete("restaurantWeekMenu", r.require("oid"))) {
                throw new ApiError("菜谱菜品不存在");
            }
            return "";
        });
        // orders
        oa.add(P + "placeOrder", RestaurantRoutes::placeOrder);
        oa.add(P + "getRestaurantOrder", r -> order(order(r.str("restaurantOrderOid"))));
        oa.add(P + "getWaitRestaurantOrder", RestaurantRoutes::waiting);
        oa.add(P + "getRestaurantOrderPage", RestaurantRoutes::orderPage);
        oa.add(P + "updateRestaurantOrderReserveStatusSuccess", r -> decide(r, true));
        oa.add(P + "updateRestaurantOrderReserveStatusRefuse", r -> decide(r, false));
        oa.add(P + "getRestaurantOrderStatisticsPage", r -> Routes.page(views(statistics(r)), r));
        oa.add(P + "getFoodCountList", RestaurantRoutes::foodCounts);
        // feedback
        oa.add(P + "saveFeedBack", RestaurantRoutes::addFeedback);
        oa.add(P + "getFeedBackPage", r -> feedbackPage(r, false));
        oa.add(P + "getRestaurantFeedBackPage", r -> feedbackPage(r, true));
        oa.add(P + "updateFeedBackStatus", r -> handle(r, Store.obj("status", 3)));
        oa.add(P + "updateFeedBackReply", RestaurantRoutes::reply);
    }

    // ---- restaurants ----

    private static JsonObject restaurant(String oid) throws ApiError {
        JsonObject row = Store.get().get("restaurantInfo", oid);
        if (row == null || OaCoreRoutes.deleted(row)) {
            throw new ApiError("餐厅不存在");
        }
        return row;
    }

    /** isOrder and areaCode filter when given. */
    private static Object restaurants(Request r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : Store.get().table("restaurantInfo")) {
            if (!OaCoreRoutes.deleted(row) && matches(row, "isOrder", r.str("isOrder")) && matches(row, "areaCode", r.str("areaCode"))) {
                out.add(row);
            }
        }
        return Store.array(out);
    }

    private static boolean matches(JsonObject row, String field, String wanted) {
        return Store.isEmpty(wanted) || wanted.equals(Store.str(row, field));
    }

    private static Object managed(Request r) throws ApiError {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : Store.get().findAll("userPermission", "userOid", r.require("userOid"))) {
            JsonObject row = MANAGER.equals(Store.str(p, "permission"))
                    ? Store.get().get("restaurantInfo", Store.str(p, "scope")) : null;
            if (row != null && !OaCoreRoutes.deleted(row)) {
                out.add(row);
            }
        }
        return Store.array(out);
    }

    /** Refusal unless the user manages the restaurant. */
    private static void checkManager(String userOid, String restaurantOid) throws ApiError {
        if (!SysManageRoutes.holds(userOid, MANAGER, String.valueOf(restaurantOid))) {
            throw new ApiError("您不是该餐厅的管理员");
        }
    }

    private static Object mealTimes(Request r) throws ApiError {
        JsonObject row = restaurant(r.str("restaurantInfoOid"));
        JsonObject changes = new JsonObject();
        for (String meal : new String[]{"breakfast", "lunch", "dinner"}) {
            changes.addProperty(meal + "Time", r.require(meal + "StartTime") + " - " + r.require(meal + "EndTime"));
        }
        Store.get().update("restaurantInfo", Store.str(row, "oid"), changes);
        return "";
    }

    // ---- categories and menu ----

    private static List<JsonObject> types(String restaurantOid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : Store.get().findAll("restaurantType", "restaurantInfoOid", restaurantOid)) {
            if (!OaCoreRoutes.deleted(t)) {
                out.add(t);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(a.get("sortNum").getAsInt(), b.get("sortNum").getAsInt());
            }
        });
        return out;
    }

    private static JsonObject type(String oid) throws ApiError {
        JsonObject t = Store.get().get("restaurantType", oid);
        if (t == null) {
            throw new ApiError("分类不存在");
        }
        return t;
    }

    /** The categories, each with the dishes in use that are on the menu under it. */
    private static Object menu(Request r) {
        String restaurantOid = r.str("restaurantInfoOid");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject t : types(restaurantOid)) {
            JsonObject v = t.deepCopy();
            List<JsonObject> dishes = new ArrayList<JsonObject>();
            for (JsonObject f : foods(restaurantOid, "isGround", "1")) {
                if (Store.str(t, "oid").equals(Store.str(f, "restaurantTypeOid"))) {
                    dishes.add(f);
                }
            }
            v.add("restaurantFoodList", Store.array(dishes));
            out.add(v);
        }
        return Store.array(out);
    }

    private static Object addType(Request r) throws ApiError {
        String restaurantOid = restaurant(r.str("restaurantInfoOid")).get("oid").getAsString();
        int sort = 0;
        for (JsonObject t : types(restaurantOid)) {
            sort = Math.max(sort, t.get("sortNum").getAsInt());
        }
        Store.get().insert("restaurantType", Store.obj("restaurantInfoOid", restaurantOid, "title", r.require("title"),
                "sortNum", String.valueOf(sort + 1), "createBy", r.str("userOid"), "createTime", Store.now(), "isDelete", "0"));
        return "";
    }

    private static Object renameType(Request r) throws ApiError {
        Store.get().update("restaurantType", Store.str(type(r.str("restaurantTypeOid")), "oid"),
                Store.obj("title", r.require("title"), "updateBy", r.str("userOid"), "updateTime", Store.now()));
        return "";
    }

    /** Deletes the category; its dishes leave the menu. */
    private static Object deleteType(Request r) throws ApiError {
        String oid = Store.str(type(r.str("restaurantTypeOid")), "oid");
        for (JsonObject f : Store.get().findAll("restaurantFood", "restaurantTypeOid", oid)) {
            Store.get().update("restaurantFood", Store.str(f, "oid"), Store.obj("isGround", 2, "restaurantTypeOid", ""));
        }
        Store.get().delete("restaurantType", oid);
        return "";
    }

    /** restaurantType is "\"oid\":1,\"oid2\":2": each category's new sortNum. */
    private static Object sortTypes(Request r) throws ApiError {
        for (Map.Entry<String, JsonElement> e : pairs(r.require("restaurantType")).entrySet()) {
            Store.get().update("restaurantType", Store.str(type(e.getKey()), "oid"), Store.obj("sortNum", e.getValue().getAsString()));
        }
        return "";
    }

    private static JsonObject pairs(String list) throws ApiError {
        try {
            return new JsonParser().parse("{" + list + "}").getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("参数格式错误");
        }
    }

    private static Object putOnMenu(Request r) throws ApiError {
        String typeOid = Store.str(type(r.str("restaurantTypeOid")), "oid");
        Store.get().update("restaurantFood", Store.str(food(r.str("restaurantFoodOid")), "oid"),
                Store.obj("isGround", 1, "restaurantTypeOid", typeOid));
        return "";
    }

    // ---- dishes ----

    private static JsonObject food(String oid) throws ApiError {
        JsonObject f = Store.get().get("restaurantFood", oid);
        if (f == null) {
            throw new ApiError("菜品不存在");
        }
        return f;
    }

    /** The restaurant's dishes whose field has the value; "isGround" lists dishes in use only. */
    private static List<JsonObject> foods(String restaurantOid, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject f : Store.get().findAll("restaurantFood", "restaurantInfoOid", restaurantOid)) {
            if (value.equals(Store.str(f, field)) && ("status".equals(field) || "1".equals(Store.str(f, "status")))) {
                out.add(f);
            }
        }
        return out;
    }

    /** Disables a dish in use (it leaves the menu) or enables a disabled one. */
    private static Object toggleFood(Request r) throws ApiError {
        JsonObject f = food(r.str("restaurantFoodOid"));
        boolean inUse = "1".equals(Store.str(f, "status"));
        Store.get().update("restaurantFood", Store.str(f, "oid"), inUse
                ? Store.obj("status", 0, "isGround", 2, "restaurantTypeOid", "") : Store.obj("status", 1));
        return "";
    }

    /** Multipart: oid (empty = new), createBy, restaurantInfoOid, name, price, mainMaterials, file mainPhoto. */
    private static Object saveFood(Request r) throws ApiError {
        JsonObject row = Store.obj("name", r.require("name"), "price", new BigDecimal(r.require("price")).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "mainMaterials", r.str("mainMaterials", ""));
        Request.Upload photo = r.file("mainPhoto");
        if (photo != null) {
            row.addProperty("mainPhoto", photo.path);
        }
        if (Store.isEmpty(r.str("oid"))) {
            row.addProperty("restaurantInfoOid", Store.str(restaurant(r.str("restaurantInfoOid")), "oid"));
            row.addProperty("restaurantTypeOid", "");
            row.addProperty("status", 1);
            row.addProperty("isGround", 2);
            row.addProperty("createBy", r.str("createBy"));
            row.addProperty("createTime", Store.now());
            Store.get().insert("restaurantFood", row);
        } else {
            Store.get().update("restaurantFood", Store.str(food(r.str("oid")), "oid"), row);
        }
        return "";
    }

    // ---- weekly recipe ----

    /** The recipe rows of one day (startTime), each with its dish. */
    private static Object recipe(Request r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject w : Store.get().findAll("restaurantWeekMenu", "restaurantInfoOid", r.str("restaurantInfoOid"))) {
            if (String.valueOf(r.str("startTime")).equals(Store.str(w, "startTime"))) {
                JsonObject v = w.deepCopy();
                v.add("restaurantFood", Store.get().get("restaurantFood", Store.str(w, "restaurantFoodOid")));
                out.add(v);
            }
        }
        return Store.array(out);
    }

    private static Object addRecipe(Request r) throws ApiError {
        String restaurantOid = Store.str(restaurant(r.str("restaurantInfoOid")), "oid");
        String foodOid = Store.str(food(r.str("restaurantFoodOid")), "oid");
        String type = r.require("type");
        String day = r.require("startTime");
        for (JsonObject w : Store.get().findAll("restaurantWeekMenu", "restaurantFoodOid", foodOid)) {
            if (restaurantOid.equals(Store.str(w, "restaurantInfoOid")) && type.equals(Store.str(w, "type")) && day.equals(Store.str(w, "startTime"))) {
                throw new ApiError("该菜品已在当天菜谱中");
            }
        }
        Store.get().insert("restaurantWeekMenu", Store.obj("restaurantInfoOid", restaurantOid, "restaurantFoodOid", foodOid,
                "type", type, "startTime", day, "createBy", r.str("createBy"), "createTime", Store.now()));
        return "";
    }

    // ---- orders ----

    private static JsonObject order(String oid) throws ApiError {
        JsonObject o = Store.get().get("restaurantOrder", oid);
        if (o == null) {
            throw new ApiError("订单不存在");
        }
        return o;
    }

    /** The order as RestaurantOrderInfo: restaurant name, users, dish lines and totals. */
    private static JsonObject order(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("food");
        JsonObject restaurant = Store.get().get("restaurantInfo", Store.str(o, "restaurantInfoOid"));
        v.addProperty("restaurantName", restaurant == null ? "" : Store.str(restaurant, "name"));
        v.add("createUser", user(Store.str(o, "createBy")));
        v.add("updateUser", user(Store.str(o, "updateBy")));
        List<JsonObject> lines = new ArrayList<JsonObject>();
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("food").entrySet()) {
            JsonObject f = Store.get().get("restaurantFood", e.getKey());
            if (f == null) {
                continue;
            }
            JsonObject line = f.deepCopy();
            int n = e.getValue().getAsInt();
            BigDecimal sum = new BigDecimal(Store.str(f, "price")).multiply(new BigDecimal(n));
            line.addProperty("restaurantFoodOid", e.getKey());
            line.addProperty("restaurantOrderOid", Store.str(o, "oid"));
            line.addProperty("count", n);
            line.addProperty("totalPrice", sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
            lines.add(line);
            total = total.add(sum);
            count += n;
        }
        v.add("restaurantOrderFoodList", Store.array(lines));
        v.addProperty("totalPrice", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        v.addProperty("totalFoodCount", String.valueOf(count));
        return v;
    }

    private static JsonElement user(String oid) {
        JsonObject u = oid == null ? null : Store.get().get("user", oid);
        return u == null ? null : OaCoreRoutes.userInfo(u);
    }

    private static List<JsonObject> views(List<JsonObject> orders) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : OaCoreRoutes.newestFirst(orders, "createTime")) {
            out.add(order(o));
        }
        return out;
    }

    /** food is "\"dishOid\":count,…"; the restaurant must take pre-orders. */
    private static Object placeOrder(Request r) throws ApiError {
        JsonObject restaurant = restaurant(r.str("restaurantInfoOid"));
        if (!"1".equals(Store.str(restaurant, "isOrder"))) {
            throw new ApiError("该餐厅暂不提供预先点餐功能");
        }
        JsonObject food = pairs(r.str("food", ""));
        if (food.size() == 0) {
            throw new ApiError("请选择菜品");
        }
        for (Map.Entry<String, JsonElement> e : food.entrySet()) {
            JsonObject f = food(e.getKey());
            if (!"1".equals(Store.str(f, "status")) || !"1".equals(Store.str(f, "isGround")) || e.getValue().getAsInt() <= 0) {
                throw new ApiError(Store.str(f, "name") + "已下架");
            }
        }
        JsonObject o = Store.obj("restaurantInfoOid", Store.str(restaurant, "oid"), "createBy", OaCoreRoutes.user(r.str("userOid")).get("oid").getAsString(),
                "createTime", Store.now(), "dinnerTime", r.require("dinnerTime"), "dinnerStatus", r.integer("dinnerStatus", 0),
                "dinnerType", r.integer("dinnerType", 0), "dinnerCount", r.integer("dinnerCount", 0), "reserveStatus", 1,
                "isUse", 0, "food", food);
        return Routes.withMsg("下单成功", order(Store.get().insert("restaurantOrder", o)));
    }

    /** My orders not refused and not yet eaten. */
    private static Object waiting(Request r) throws ApiError {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : Store.get().findAll("restaurantOrder", "createBy", r.require("userOid"))) {
            int status = o.get("reserveStatus").getAsInt();
            if ((status == 1 || status == 2) && !"1".equals(Store.str(o, "isUse"))) {
                out.add(o);
            }
        }
        return Store.array(views(out));
    }

    /** By creator (my history) or by restaurant and status (the managers' lists). */
    private static Object orderPage(Request r) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : Store.get().table("restaurantOrder")) {
            if (matches(o, "createBy", r.str("createBy")) && matches(o, "restaurantInfoOid", r.str("restaurantInfoOid"))
                    && matches(o, "reserveStatus", r.str("reserveStatus"))) {
                out.add(o);
            }
        }
        return Routes.page(views(out), r);
    }

    /** Accept (a meal code is given) or refuse (reason code and text) a pending order. */
    private static Object decide(Request r, boolean accept) throws ApiError {
        JsonObject o = order(r.str("restaurantOrderOid"));
        String userOid = r.require("userOid");
        checkManager(userOid, Store.str(o, "restaurantInfoOid"));
        if (o.get("reserveStatus").getAsInt() != 1) {
            throw new ApiError("该订单已处理");
        }
        JsonObject changes = Store.obj("updateBy", userOid, "updateTime", Store.now(), "reserveStatus", accept ? 2 : 3,
                "reserveRefuseReason", r.str("reserveRefuseReason", ""));
        if (accept) {
            changes.addProperty("dinnerCode", String.format("%06d", RANDOM.nextInt(1000000)));
        } else {
            changes.addProperty("reserveRefuseType", r.require("reserveRefuseType"));
        }
        Store.get().update("restaurantOrder", Store.str(o, "oid"), changes);
        return "";
    }

    /** Accepted orders of the restaurant eaten in the date range, by meal ("" any), user and dish. */
    private static List<JsonObject> statistics(Request r) {
        String from = r.str("dinnerStartTime", "");
        String to = r.str("dinnerEndTime", "") + " 99";
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : Store.get().findAll("restaurantOrder", "restaurantInfoOid", r.str("restaurantInfoOid"))) {
            String time = Store.str(o, "dinnerTime");
            if ("2".equals(Store.str(o, "reserveStatus")) && time.compareTo(from) >= 0 && time.compareTo(to) <= 0
                    && matches(o, "dinnerStatus", r.str("dinnerStatus")) && matches(o, "createBy", r.str("createBy"))
                    && (Store.isEmpty(r.str("restaurantFoodOid")) || o.getAsJsonObject("food").has(r.str("restaurantFoodOid")))) {
                out.add(o);
            }
        }
        return out;
    }

    private static Object foodCounts(Request r) {
        Map<String, Integer> counts = new java.util.LinkedHashMap<String, Integer>();
        for (JsonObject o : statistics(r)) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("food").entrySet()) {
                if (Store.isEmpty(r.str("restaurantFoodOid")) || e.getKey().equals(r.str("restaurantFoodOid"))) {
                    Integer n = counts.get(e.getKey());
                    counts.put(e.getKey(), (n == null ? 0 : n) + e.getValue().getAsInt());
                }
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject f = Store.get().get("restaurantFood", e.getKey());
            out.add(Store.obj("foodName", f == null ? "" : Store.str(f, "name"), "number", e.getValue()));
        }
        return Store.array(out);
    }

    // ---- feedback ----

    private static Object addFeedback(Request r) throws ApiError {
        String restaurantOid = Store.str(restaurant(r.str("restaurantInfoOid")), "oid");
        Store.get().insert("restaurantFeedback", Store.obj("restaurantInfoOid", restaurantOid, "title", r.require("title"),
                "content", r.require("content"), "status", 1, "isAnonymous", r.integer("isAnonymous", 2),
                "createBy", OaCoreRoutes.user(r.str("userOid")).get("oid").getAsString(), "createTime", Store.now()));
        return Routes.withMsg("提交成功", "");
    }

    /**
     * Employees: all feedback, or one author's (createBy). Managers: one restaurant's, status 1 new
     * or 2 handled (replied or ignored).
     */
    private static Object feedbackPage(Request r, boolean manage) {
        String status = r.str("status");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject f : OaCoreRoutes.newestFirst(Store.get().table("restaurantFeedback"), "createTime")) {
            String s = Store.str(f, "status");
            boolean statusOk = Store.isEmpty(status) || status.equals(s) || "2".equals(status) && "3".equals(s);
            if (matches(f, "createBy", r.str("createBy")) && (!manage || matches(f, "restaurantInfoOid", r.str("restaurantInfoOid")) && statusOk)) {
                JsonObject v = f.deepCopy();
                JsonObject restaurant = Store.get().get("restaurantInfo", Store.str(f, "restaurantInfoOid"));
                v.addProperty("restaurantName", restaurant == null ? "" : Store.str(restaurant, "name"));
                v.add("createUser", user(Store.str(f, "createBy")));
                v.add("handleUser", user(Store.str(f, "handleBy")));
                out.add(v);
            }
        }
        return Routes.page(out, r);
    }

    /** Marks new feedback handled by a manager of its restaurant. */
    private static Object handle(Request r, JsonObject changes) throws ApiError {
        JsonObject f = Store.get().get("restaurantFeedback", r.str("restaurantFeedBackOid"));
        if (f == null) {
            throw new ApiError("留言不存在");
        }
        String userOid = r.require("userOid");
        checkManager(userOid, Store.str(f, "restaurantInfoOid"));
        if (!"1".equals(Store.str(f, "status"))) {
            throw new ApiError("该留言已处理");
        }
        changes.addProperty("handleBy", userOid);
        changes.addProperty("handleTime", Store.now());
        Store.get().update("restaurantFeedback", Store.str(f, "oid"), changes);
        return "";
    }

    private static Object reply(Request r) throws ApiError {
        String type = r.require("replyType");
        return handle(r, Store.obj("status", 2, "replyType", Integer.valueOf(type), "replyContent", r.require("replyContent")));
    }
}
