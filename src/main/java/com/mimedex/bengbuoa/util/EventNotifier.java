package com.mimedex.bengbuoa.util;

import com.mimedex.bengbuoa.model.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 界面之间的数据变化通知: 用 EventBus 发 model.Event, key 为 C.EventKey 中的常量
 * <p>
 * Every subscriber takes an Event and checks its key (or keyInt for the two calendar settings),
 * so each update* method below posts exactly the key its subscribers compare with. Subscribers
 * registered with ThreadMode.MAIN get the event at once when it is posted on the main thread.
 */
public class EventNotifier {

    private static volatile EventNotifier instance;

    private EventNotifier() {
    }

    public static EventNotifier getInstance() {
        if (instance == null) {
            synchronized (EventNotifier.class) {
                if (instance == null) {
                    instance = new EventNotifier();
                }
            }
        }
        return instance;
    }

    private void post(Event<?> event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 个人信息已修改 → MyFragment、PersonInfoActivity 重新显示
     */
    public void updateUserInfo() {
        post(new Event<>(C.EventKey.UPDATE_USER_INFO, ""));
    }

    /**
     * 留言反馈有变化 → 各反馈列表刷新
     */
    public void updateFeedbackList() {
        post(new Event<>(C.EventKey.UPDATE_FEEDBACK_LIST, ""));
    }

    /**
     * 组织机构有变化 → AccountManageActivity 重新读取
     */
    public void updateOrgStruct() {
        post(new Event<>(C.EventKey.UPDATE_ORG_STRUCT, ""));
    }

    /**
     * 订单状态有变化 → ManageRestaurantOrderDetailsActivity 刷新
     */
    public void updateOrderInfo() {
        post(new Event<>(C.EventKey.UPDATE_ORDER_INFO, ""));
    }

    /**
     * 审批已处理 → ApplyDetailsActivity 关闭
     */
    public void updateApplyDetails() {
        post(new Event<>(C.EventKey.UPDATE_APPLY_DETAILS, ""));
    }

    /**
     * 新闻点赞状态变化
     *
     * @param oid 新闻 oid (Event.value)
     * @param zan 大于 0 为点赞, 否则为取消点赞; Event.keyInt 为点赞数的变化 1 / -1
     */
    public void updateNewsZan(String oid, int zan) {
        post(new Event<>(C.EventKey.UPDATE_NEWS_ZAN, oid, zanDelta(zan)));
    }

    /**
     * 公告点赞状态变化
     *
     * @param oid 公告 oid (Event.value)
     * @param zan 大于 0 为点赞, 否则为取消点赞; Event.keyInt 为点赞数的变化 1 / -1
     */
    public void updateAnnouncementZan(String oid, int zan) {
        post(new Event<>(C.EventKey.UPDATE_ANNOUNCEMENT_ZAN, oid, zanDelta(zan)));
    }

    /**
     * 订阅者把 keyInt 加到点赞数上(列表)或按是否为 1 加减(首页), 所以取消点赞统一为 -1
     * (首页取消点赞时传的是 0)
     */
    private static int zanDelta(int zan) {
        return zan > 0 ? 1 : -1;
    }

    /**
     * 日程设置里同步手机日历的开关变化 → ScheduleActivity 重新读本地日历事件 (keyInt 1, value Boolean)
     */
    public void updateCalenderEvent(boolean isChecked) {
        post(new Event<>(C.EventKey.UPDATE_CALENDER_EVENT, Boolean.valueOf(isChecked)));
    }

    /**
     * 日程设置里每周起始日变化 → ScheduleActivity 的日历 (keyInt 2, value Integer 1/2/7)
     */
    public void updateCalenderWeekstr(int weekStart) {
        post(new Event<>(C.EventKey.UPDATE_CALENDER_WEEKSTR, Integer.valueOf(weekStart)));
    }
}
