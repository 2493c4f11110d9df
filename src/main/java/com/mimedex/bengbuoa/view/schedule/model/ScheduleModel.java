/*
 * Drives the schedule screens. Personal schedules are fetched from the server, written into the
 * device calendar, then read back from the calendar for a three-month window and published through
 * mPersonSchedules. Leader schedules are fetched page by page, grouped into sorted per-day
 * ScheduleDayInfo lists, kept per leader oid in leaderMap, and published whole through
 * mLeaderScheduleList. Device-calendar reads are cached per month key in one of two maps, chosen
 * by a sync setting, and the cache is cleared once a server sync has rewritten the local events.
 * Every subscription goes into one CompositeDisposable that is cleared in onCleared.
 */
package com.mimedex.bengbuoa.view.schedule.model;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.SaveScheduleParams;
import com.mimedex.bengbuoa.model.param.ScheduleLeaderParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.CalendarReminderUtils;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScheduleModel extends ViewModel {
    private static final String TAG = "ScheduleModel";

    /**
     * Holds the device-calendar events for the window around the month last requested, set by
     * getLocalEventsToshow.
     */
    public MutableLiveData<List<ScheduleInfo>> mPersonSchedules = new MutableLiveData<>();
    public MutableLiveData<List<UserInfo>> mLeaderList = new MutableLiveData<>();
    /**
     * Maps leader oid to that leader's loaded days; each post hands over the same leaderMap
     * instance, so observers see every leader loaded so far.
     */
    public MutableLiveData<Map<String, List<ScheduleDayInfo>>> mLeaderScheduleList = new MutableLiveData<>();

    private CompositeDisposable disposables = new CompositeDisposable();

    //有设置领导日程的权限
    public static final int HASLEADERSHIP = 1;

    //本人是领导
    public static final int JUSTLEADERSHIP = 2;


    //没有领导日程的权限
    public static final int NOLEADERSHIP = 0;


    /**
     * Every request in this class registers here so that onCleared can dispose it.
     */
    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        // clear disposes all registered subscriptions, so no pending callback posts to the
        // LiveData after the ViewModel is cleared.
        disposables.clear();
        super.onCleared();
    }

    /**
     * Shows cached or stored local events first without clearing the cache, then asks the server
     * for the month, rewrites the device calendar from the reply and rereads it with isNotify true
     * so the fresh events replace the earlier ones. Month is 1-based, as getLocalEventsToshow
     * expects.
     */
    public void fetchPersonal(int month, String calendarId, int year) {
        //先显示本地日程
        getLocalEventsToshow(month, year, false);

        String oid = App.getInstance().getUserOid();
        // The doOnNext step runs before the subscriber, so the device calendar is rewritten before
        // the reread starts; a failed request leaves the first, local display in place.
        addSubscribe(ApiManger
                .getInstance()
                .getApiService()
                .getScheduleByDate(oid, month, year, calendarId)
                .map(result -> result.obj)
                .doOnNext(scheduleInfos -> scheduleToLocal(scheduleInfos, month, year))
                .compose(RxUtil.normalSchedulers())
                .subscribe(scheduleInfos -> {

                    //通知更新列表
                    getLocalEventsToshow(month, year, true);
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }
                     }));

    }

    /**
     * Replaces this month's own events in the device calendar: the delete runs first, so the adds
     * start from a cleared month. Only entries with isDelete equal to 1 are written back, with the
     * start and end strings parsed to milliseconds by TimeUtils with a zero-day offset.
     */
    private void scheduleToLocal(List<ScheduleInfo> scheduleInfos, int month, int year) {
        //先删除本地数据
        CalendarReminderUtils.deleteCalendarAllSelfEvent(App.getInstance(), month, year);


        // An empty reply leaves the month with no own events after the delete.
        for (ScheduleInfo scheduleInfo : scheduleInfos) {

            //添加到本地 只有是本人的才添加
            if (scheduleInfo.isDelete == 1) {

                CalendarReminderUtils.addCalendarEvent(App.getInstance(),
                        scheduleInfo.oid,
                        scheduleInfo.title,
                        scheduleInfo.remark,
                        scheduleInfo.address,
                        TimeUtils.getMillis(scheduleInfo.startTime, 0, TimeConstants.DAY),
                        TimeUtils.getMillis(scheduleInfo.endTime, 0, TimeConstants.DAY),
                        scheduleInfo.repeatPeriod,
                        scheduleInfo.warnTime,
                        scheduleInfo.warnMethod);
            }

        }
    }

    /**
     * Device-calendar reads keyed by getKey; eventsForAll serves the all-accounts mode and
     * eventsForSpecific the specific-accounts mode, both read and filled under this object's lock.
     */
    private Map<String, List<ScheduleInfo>> eventsForAll = new HashMap<>();
    private Map<String, List<ScheduleInfo>> eventsForSpecific = new HashMap<>();
    /**
     * Leader oid to the day list built so far by fetchScheduleByLeader.
     */
    private Map<String, List<ScheduleDayInfo>> leaderMap = new HashMap<>();

    /**
     * Synchronized on the same lock as the read in getLocalEventsToshow, so a clear cannot
     * interleave with a lookup-and-fill.
     */
    private synchronized void clearCache() {
        eventsForAll.clear();
        eventsForSpecific.clear();
    }

    /**
     * Reads the device calendar for the month before, the requested month and the one after,
     * caching by month key. Month is 1-based: month 5 sets the start to the first of month 4 and
     * the end three months later, the first of month 7, so months 4, 5 and 6 are covered. isNotify
     * clears both caches first, forcing a fresh query.
     */
    public void getLocalEventsToshow(int month, int year, boolean isNotify) {

        if (isNotify)
            clearCache();

        addSubscribe(Observable.create((ObservableOnSubscribe<List<ScheduleInfo>>) emitter -> {

            ArrayList<ScheduleInfo> events = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // month - 2 is the 0-based index of the previous month; for month 1 it is -1, which
            // the lenient Calendar rolls back to December of the year before. This set call leaves
            // the milliseconds unchanged.
            calendar.set(year, month - 2, 1, 0, 0, 0);
            // The Julian day uses the default time zone's offset, as the Calendar instance does.
            int start = CalendarReminderUtils.localJulianDay(calendar.getTimeInMillis());
            // Three months forward, the end is the first day of the month after next.
            calendar.add(Calendar.MONTH, 3);
            int end = CalendarReminderUtils.localJulianDay(calendar.getTimeInMillis());

            String key = getKey(month, year);
            // The lock covers both lookup and fill, so overlapping calls for one key query the
            // calendar only once.
            synchronized (this) {
            // A false result reads specific accounts into eventsForSpecific; a true result reads
            // all accounts into eventsForAll.
            if (!CacheHelper.getInstance().synYourPhoneSchedule()) {//只同步交通行政部日程

                //读取数据库时分两种情况 1.没有开启只同步交通行政部日程开关 2.开启只同步交通行政部日程
                if (eventsForSpecific.containsKey(key)) {
                    List<ScheduleInfo> cacheList = eventsForSpecific.get(key);
                    // A hit copies the cached list into a new one before emitting it.
                    events.addAll(cacheList == null ? new ArrayList<>() : cacheList);

                } else {
                    CalendarReminderUtils.queryDuplicateEventsForSpecificAccounts(App.getInstance(), events, start, end);
                    // On a miss the list just filled is both stored and emitted, so the cache and
                    // the observers share one instance.
                    eventsForSpecific.put(key, events);
                }


                emitter.onNext(events);
                emitter.onComplete();


            } else {
                if (eventsForAll.containsKey(key)) {
                    List<ScheduleInfo> cacheList = eventsForAll.get(key);
                    events.addAll(cacheList == null ? new ArrayList<>() : cacheList);
                } else {
                    CalendarReminderUtils.queryDuplicateEventsForAllAccounts(App.getInstance(), events, start, end);
                    eventsForAll.put(key, events);
                }

                emitter.onNext(events);
                emitter.onComplete();
            }
            }

        })
                .compose(RxUtil.normalSchedulers())
                .subscribe(eventsForShow -> mPersonSchedules.postValue(eventsForShow), new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }
                }));
    }


    /**
     * Builds a month key as the year followed by a two-digit month: month 3 becomes "03" and month
     * 11 stays "11", so each year and month pair gets its own key.
     */
    private String getKey(int month, int year) {


        return String.format(Locale.getDefault(), "%d%s", year
                , month < 10 ? String.format(Locale.getDefault(), "0%d", month) : month);
   }

    /**
     * Loads one page of a leader's schedules and merges it into leaderMap under params.getOid().
     * For a leader already present, next > 0 appends the new days after the loaded ones and any
     * other value inserts them at the front; the first page for a leader is stored as is. Days are
     * not merged by date, so a day returned on two pages appears twice.
     */
    public void fetchScheduleByLeader(ScheduleLeaderParams params, int next) {
        addSubscribe(ApiManger
                .getInstance()
                .getApiService()
                .getScheduleByLeader(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<ScheduleInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<ScheduleInfo>> result) {
                        List<ScheduleInfo> scheduleInfos = result.getObj();
                        // assort returns the days sorted by date, so each page is in order within
                        // itself.
                        List<ScheduleDayInfo> dayInfos = assort(scheduleInfos);

                        if (leaderMap.keySet().contains(params.getOid())) {
                            List<ScheduleDayInfo> dayInfoList = leaderMap.get(params.getOid());
                            if (dayInfoList == null)
                                dayInfoList = new ArrayList<>();

                            if (next > 0) {
                                dayInfoList.addAll(dayInfos);

                            } else {
                                dayInfoList.addAll(0, dayInfos);
                            }

                        } else {
                            leaderMap.put(params.getOid(), dayInfos);//存储
                        }

                        mLeaderScheduleList.postValue(leaderMap);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }


                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }
                }));

    }

    /**
     * Groups schedules by the date of their startTime in first-seen order, builds one
     * ScheduleDayInfo per group and sorts them by date.
     */
    private List<ScheduleDayInfo> assort(List<ScheduleInfo> scheduleInfos) {

        //分组
        Map<String, List<ScheduleInfo>> scheduleMap = new LinkedHashMap<>();
        // Relies on startTime starting with a hyphen-separated year, month and day in its first
        // ten characters; a shorter string makes substring throw.
        for (int i = 0; i < scheduleInfos.size(); i++) {
            ScheduleInfo scheduleInfo = scheduleInfos.get(i);
            // One group per date: entries of a day share it whatever their time part.
            String key = scheduleInfo.startTime.substring(0, 10);

            // Both branches leave one list per key, and the LinkedHashMap keeps keys in the order
            // their days first appear.
            if (scheduleMap.containsKey(key)) {

                List<ScheduleInfo> list = scheduleMap.get(key);
                list = list == null ? new ArrayList<>() : list;
                list.add(scheduleInfo);

                scheduleMap.put(key, list);
            } else {
                List<ScheduleInfo> list = new ArrayList<>();
                list.add(scheduleInfo);

                scheduleMap.put(key, list);
            }
        }


        // 转换
        List<ScheduleDayInfo> dayInfos = new ArrayList<>();
        for (String key :
                scheduleMap.keySet()) {

            List<ScheduleInfo> value = scheduleMap.get(key);
            ScheduleDayInfo dayInfo = new ScheduleDayInfo();
            value = value == null ? new ArrayList<>() : value;
            dayInfo.setItem(value);

            // The key splits on hyphens into year, month and day, e.g. parts "07" and "15" give
            // month 7 and day 15; month stays 1-based because getStartDate subtracts one.
            String[] split = key.substring(0, 10).split("-");
            dayInfo.year = Integer.parseInt(split[0]);
            dayInfo.month = Integer.parseInt(split[1]);
            dayInfo.day = Integer.parseInt(split[2]);

            dayInfos.add(dayInfo);
        }


        // Sorting on getStartDate puts days in calendar order whatever order the server returned
        // them in.
        Collections.sort(dayInfos, (o1, o2) -> {

            Date startDate = o1.getStartDate();
            Date startDate2 = o2.getStartDate();

            return startDate.compareTo(startDate2);
        });

        return dayInfos;
    }


    /**
     * Fetches the leader list into mLeaderList with setValue, which LiveData allows only on the
     * main thread, unlike the postValue calls elsewhere in this class.
     */
    public void getLeader() {
        addSubscribe(ApiManger
                .getInstance()
                .getApiService()
                .getLeader()
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserInfo>> result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                        mLeaderList.setValue(result.obj);


                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }


                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }
                }));
    }


    /**
     * Saves a schedule and hands the result to the caller's actions; before that, a save with
     * result 1 records an audit entry whose text depends on params.getIsLeader().
     */
    public void saveSche(SaveScheduleParams params, ApiSuccessAction<ResultBase<ScheduleInfo>> action, ApiFailAction failAction) {

        addSubscribe(ApiManger
                .getInstance()
                .getApiService()
                .saveSchedule(params)
                .doOnNext(result -> {

                    if (result.result == 1) {

                        if (params.getIsLeader() == 1) {
                            CacheHelper.insertAudit("新建日程");
                        } else {
                            CacheHelper.insertAudit("新建领导日程");
                        }

                    }
                })
                .compose(RxUtil.normalSchedulers())
                .subscribe(action, failAction));
    }

    /**
     * Runs the permission check and the leader-list request together; zip waits for both replies,
     * and if either fails, failAction gets the error. The combined ResultBase carries only a
     * result code matching the class constants: 1 (HASLEADERSHIP) when the permission call returns
     * 1, else 2 (JUSTLEADERSHIP) when the current user's oid is in the leader list, else 0
     * (NOLEADERSHIP).
     */
    public void getPermission(String oid, ApiSuccessAction<ResultBase> action, ApiFailAction failAction) {


            addSubscribe(Observable.zip(ApiManger.getInstance().getApiService().judgmentLeadershipSchedulePermission(oid).compose(RxUtil.normalSchedulers())
            , ApiManger.getInstance().getApiService().getLeader().compose(RxUtil.normalSchedulers())
                    , new BiFunction<ResultBase, ResultBase<List<UserInfo>>, ResultBase>() {
                @Override
                public ResultBase apply(ResultBase resultBase, ResultBase<List<UserInfo>> listResultBase) throws Exception {

                        ResultBase base2 = new ResultBase();
                        // Permission is checked first, so a user who has it and is also a leader
                        // gets 1.
                        if (resultBase.result == 1) {

                            base2.result = 1;
                            return base2;
                        }

                        //判断自己是不是领导
                        if (iAmTheLeader(listResultBase)) {
                            base2.result = 2;
                            return base2;
                        }

                        base2.result = 0;
                        return base2;

                }

                // A null leader list counts as not a leader; otherwise each leader's oid is
                // compared with App.getInstance().getUserOid().
                private boolean iAmTheLeader(ResultBase<List<UserInfo>> result) {
                    List<UserInfo> leader = result.obj;
                    if (null == leader) {
                        return false;
                    }

                    for (UserInfo user :
                            leader) {
                        if (user.oid.equals(App.getInstance().getUserOid()))
                            return true;
                    }

                    return false;
                }
            }).subscribe(action,failAction));
    }
}
