/*
 * Keeps app-wide cached state behind one lazily created instance. Small settings go to
 * preferences, dictionary child codes and the organisation structure are pulled from the server
 * into the local database, and the user's schedule is copied into the device calendar.
 * getOrgStruct drives the organisation data. On a good response it replaces the stored rows and
 * rebuilds the department and user tree by walking the database from the root oid. On failure it
 * rebuilds from the rows already stored. The flat list and the tree live in instance fields, and
 * turning the gesture password on or off is reported to the server as an audit log entry.
 */
package com.mimedex.bengbuoa.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.ITreeNote;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.SaveAuditLogParams;
import com.galvelix.model.UserVo;
import com.galvelix.util.IMDbHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheHelper {
    private static CacheHelper instance;
    CacheHelper() {
    }

    public final String TAG = getClass().getSimpleName();

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer test from each building an
     * instance.
     */
    public static CacheHelper getInstance() {
        if (instance == null) {
            synchronized (CacheHelper.class) {
                if (instance == null) {
                    instance = new CacheHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 最后一次登录的用户账号
     *
     * @param str
     */
    public void setLastLoginName(String str) {
        PrefUtility.put("user_name", str);
    }

    /**
     * 最后一次登录的用户账号
     *
     * @return
     */
    public String getLastLoginName() {
        return PrefUtility.get("user_name", "");
    }


    public void synYourPhoneSchedule(boolean synYourPhoneSchedule) {
        PrefUtility.put("SYN_YOURPHONE_SCHEDULE", synYourPhoneSchedule);

    }

    public boolean synYourPhoneSchedule() {
        return PrefUtility.getBoolean("SYN_YOURPHONE_SCHEDULE", false);
    }


    public void EnableGesturePassword(boolean EnableGesturePassword) {
        // The flag is stored before the audit call, so the setting changes even if sending the log
        // fails.
        PrefUtility.put(C.PrefName.EnableGesturePassword, EnableGesturePassword);
        if (EnableGesturePassword) {
            insertAudit("开启手势密码");
        } else {
            insertAudit("关闭手势密码");
        }
    }

    /**
     * Builds the audit title from the action text, the device brand and model, and the user's
     * android token when a user is logged in. It sends the title with type 2, which the
     * saveAuditLogInformation doc marks as gesture password.
     */
    public static void insertAudit(String tc) {
        UserInfo userInfo = App.getInstance().getUserInfo();
        String str = tc + "Android " + StringUtil.getDeviceBrandModel();
        if (userInfo != null) {
            str = str + "\n唯一标识" + userInfo.androidToken;
        }
        CacheHelper.saveAuditLogInformation(App.getInstance().getUserOid(), str, 2);
    }

    public boolean EnableGesturePassword() {
        return PrefUtility.getBoolean(C.PrefName.EnableGesturePassword, false);
    }


    /**
     * 是否第一次进app
     *
     * @param isFirstIn
     */
    public void setFirstInStatus(boolean isFirstIn) {
        PrefUtility.put(C.PrefName.PREF_IS_FIRSTIN_APP, isFirstIn);
    }

    /**
     * 是否第一次进app
     *
     * @return
     */
    public boolean getFirstInStatus() {
        // Defaults to true, so a fresh install with nothing stored counts as the first entry.
        return PrefUtility.getBoolean(C.PrefName.PREF_IS_FIRSTIN_APP, true);
    }

    public void setOtherCount(int count) {
        PrefUtility.put(C.PrefName.PREF_SET_OTHER_COUNT, count);
    }

    public int getOtherCount() {
        return PrefUtility.getInt(C.PrefName.PREF_SET_OTHER_COUNT, 0);
    }

    public void GesturePassword(byte[] arr) {
        // A null array removes the stored password instead of storing an empty string.
        if (arr == null) PrefUtility.del(C.PrefName.GesturePassword);
        else {
            String str = bytesToHexString(arr);
            PrefUtility.put(C.PrefName.GesturePassword, str);
        }
    }

    public byte[] GesturePassword() {
        // With nothing stored, the empty default has even length, so StringToBytes returns a
        // zero-length array rather than null.
        String str = PrefUtility.get(C.PrefName.GesturePassword, "");
        return StringToBytes(str);
    }

    /**
     * Writes two uppercase hex digits per byte; for example, {0x0A, (byte) 0xFF} gives "0AFF". A
     * null input returns null and an empty array returns "".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null)
            return null;
        if (src.length == 0)
            return "";
        int i;
        StringBuffer stringBuffer = new StringBuffer(src.length);
        for (i = 0; i < src.length; i++) {
            // Masking with 0xFF turns negative bytes into 0..255, so (byte) 0xFF becomes "ff"
            // rather than a sign-extended "ffffffff".
            String s = Integer.toHexString(src[i] & 0xFF);
            if (s.length() < 2) {
                // Pads single-digit values such as 0x0A ("a") to "0A", keeping every byte exactly
                // two characters wide so the string can be split back into pairs.
                stringBuffer.append(0);
            }
            stringBuffer.append(s.toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * Reverses bytesToHexString. It accepts either case and surrounding spaces, but returns null
     * for an odd length or any character outside 0-9 and A-F.
     */
    public static byte[] StringToBytes(String str1) {
        String str = str1.toUpperCase().trim();
        if (str.length() % 2 != 0)
            return null;
        byte[] digest = new byte[str.length() / 2];
        // Each pass reads a high and a low digit, since i is advanced once inside the body as well
        // as by the loop. For "0AFF", '0' and 'A' give 0*16+10 = 10 at index 0, then 'F' and 'F'
        // give 240+15 = 255, stored as (byte) -1 at index 1.
        for (int i = 0; i < str.length(); i++) {
            int a;
            int j = str.charAt(i);
            if (j >= 48 && j <= 57)
                j -= 48;
            else if (j >= 65 && j <= 70)
                j -= 55;
            else
                return null;
            j *= 16;
            i++;
            int k = str.charAt(i);
            if (k >= 48 && k <= 57)
                k -= 48;
            else if (k >= 65 && k <= 70)
                k -= 55;
            else
                return null;
            a = j + k;
            // After the inner i++, i is odd, so i / 2 is the index of the pair just read.
            digest[i / 2] = (byte) a;
        }
        return digest;
    }

    public void setWeekStart(int type) {
        PrefUtility.put("weekStart", type);
    }

    public void getWeekStart() {
        PrefUtility.put("weekStart", 1);
    }

    /**
     * 记录当前是否是已登录的状态
     */
    public void setLoginStatus(boolean status) {
        PrefUtility.put("is_login", status);
    }

    /**
     * 确定当前是否已登录
     *
     * @return
     */
    public boolean getLoginStatus() {
        return PrefUtility.getBoolean("is_login", false);
    }


    public void getParentCodeList() {
        // A failed request is only logged and leaves the stored codes unchanged.
        apiService.parentCodeList().compose(RxUtil.normalSchedulers()).subscribe(
                new ApiSuccessAction<ResultBase<List<ParentCodeInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<ParentCodeInfo>> result) {
                        List<ParentCodeInfo> list = new ArrayList();
                        // Only the child entries of each parent code are collected into one flat
                        // list for the database; the parent entries themselves are not inserted.
                        for (ParentCodeInfo parentCodeInfo : result.obj) {
                            if (parentCodeInfo.sysDicChildList != null) {
                                list.addAll(parentCodeInfo.sysDicChildList);
                            }
                        }
                        dbHelper.insertParentCodes(list);

                    }
                },
                new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        LogX.d(TAG, "getParentCodeList fail:" + msg);
                    }
                });
    }


    /**
     * Starts both requests at once without waiting for either, so no order between them is
     * guaranteed. The org structure request passes no callback.
     */
    public void buildCache() {
        getParentCodeList();
        getOrgStruct(null);
    }

    private List<OrgStructInfo> orgStructInfos = new ArrayList<>();
    private List<ITreeNote> orgStructTree = new ArrayList<>();

    /**
     * Returns the live list itself, which getOrgStruct clears and refills on each load.
     */
    public List<OrgStructInfo> getCacheOrgStruct() {
        return orgStructInfos;
    }

    /**
     * Hands out a serialized copy so callers can change the tree freely. If any node cannot be
     * serialized, the exception is printed and an empty list is returned.
     */
    public List<ITreeNote> getCacheOrgStructTree() {
        List<ITreeNote> cacheOrgStructTree = new ArrayList<>();
        try {
            cacheOrgStructTree = deepCopy(orgStructTree);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cacheOrgStructTree;
    }

    private ApiService apiService = ApiManger.getInstance().getApiService();
    private DbHelper dbHelper = DbHelper.getInstance();

    /**
     * The doOnNext step runs on every emitted response before the success handler. It touches the
     * database only when the result code is OK, replacing every stored org row with the new ones
     * and rebuilding the tree from them.
     */
    public void getOrgStruct(Callback<List<OrgStructInfo>> callback) {
        Observable<ResultBase<List<OrgStructInfo>>> getOrgStruct = apiService.getOrgStruct().doOnNext(result -> {
            if (result.result != ResultBase.OK) {
                return;
            }
            List<OrgStructInfo> tempList = result.obj;
            dbHelper.deleteAllOrgStruct();
            dbHelper.insertOrReplace(tempList);
            buildOrgStructTree();
        });
        // 网络请求失败时改为读取本地数据库
        Observable<List<OrgStructInfo>> dbOrgStructObservable = new Observable<List<OrgStructInfo>>() {
            @Override
            protected void subscribeActual(Observer<? super List<OrgStructInfo>> observer) {
                LogX.d(TAG, " -----------------本地数据读取 组织架构---------------- ");
                List<OrgStructInfo> tempList = dbHelper.queryAllList();
                buildOrgStructTree();
                observer.onNext(tempList);
            }
        };
        // Replaces the cached flat list with the database rows, treating null as empty, and then
        // reports to the callback just as a network success would.
        Consumer<List<OrgStructInfo>> dbOrgStructConsumer = list -> {
            orgStructInfos.clear();
            if (list != null)
                orgStructInfos.addAll(list);
            if (callback != null)
                callback.success(orgStructInfos);
        };
        getOrgStruct.compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<List<OrgStructInfo>>>() {
            @Override
            public void onSuccess(ResultBase<List<OrgStructInfo>> result) {
                buildOrgStruct(result);
                if (callback != null)
                    callback.success(orgStructInfos);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                ToastUtils.showLong(errorMsg);
                // A server error shows the message and then loads from the database, so the
                // callback still receives data.
                dbOrgStructObservable.subscribe(dbOrgStructConsumer);
            }
        }, new ApiFailAction() {
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                LogX.d(TAG, "获取组织架构" + "   fail:" + msg);
                dbOrgStructObservable.subscribe(dbOrgStructConsumer);
            }
        });
    }


    /**
     * Assumes result.obj is non-null; an OK response is expected to carry the list.
     */
    private void buildOrgStruct(ResultBase<List<OrgStructInfo>> result) {

        orgStructInfos.clear();
        orgStructInfos.addAll(result.obj);
    }


    /**
     * The second entry is the default reminder setting returned by getScheduleReminderSettings.
     */
    public static String[] itemsType = new String[]{"SHORT_MESSAGE", "ALARM_CLOCK"};

    /**
     * 深度克隆范型list
     *
     * @param src
     * @param <T>
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    private void buildOrgStructTree() {
        // "000" is the oid of the tree's root. The walk reads its children from the database, so
        // it must run after the rows are stored.
        orgStructTree = findChildrenList("000");
        LogX.d(TAG, "-------------构建组织架构 -- 完成------------------");
    }

    /**
     * 递归构建parentOid下的用户和子部门
     *
     * @param parentOid
     */
    private List<ITreeNote> findChildrenList(String parentOid) {
        List<ITreeNote> result = new ArrayList<>();

        OrgStructInfo parent = dbHelper.query(parentOid);
        int level = 0;
        // A root that has no row of its own yields level 0 and no users. Otherwise the level is
        // one deeper than the parent's: a top department at level 0 gives its users and
        // sub-departments level 1.
        if (parent == null) {
            level = 0;
        } else {
            level = parent.getLevel() + 1;
        }

        if (parent != null) {
            List<UserInfo> userList = parent.getSysUserList();
            if (userList != null) {
                Collections.sort(userList, new PinyinComparator());
                for (int i = 0; i < userList.size(); i++) {
                    UserInfo user1 = userList.get(i);
                    // The account is compared in lower case, so "Admin" and "ADMIN" are skipped as
                    // well.
                    if (!user1.account.toLowerCase().equals("admin")) {
                        user1.setLevel(level);
                        user1.setDeptName(parent.deptName);
                        result.add(user1);
                        DbHelper.getInstance().insertOrReplace(user1);
                        String iMoid = user1.getIMoid();
                        if (!TextUtils.isEmpty(iMoid)) {
                            IMDbHelper.getInstance().insertUserVo(new UserVo(iMoid, user1.account, user1.name, user1.sex, user1.head, 0, user1.createTime));
                        }
                    }

                }
            }
        }

        List<OrgStructInfo> tempList = dbHelper.queryList(parentOid);
        if (tempList != null) {

            for (int i = 0; i < tempList.size(); i++) {
                OrgStructInfo child = tempList.get(i);
                // Sub-departments get the same level as the users beside them. The row is stored
                // before recursing, because the recursive call queries this oid and uses its level
                // to set the next depth.
                child.setLevel(level);
                dbHelper.insertOrReplace(child);
                child.setChildrens(findChildrenList(child.oid));
            }

            result.addAll(tempList);
        }
        return result;
    }


    /**
     * 保存审计日志
     *
     * @param createBy 操作人
     * @param title    描述
     * @param Type     操作类型  2:手势密码
     */
    public static void saveAuditLogInformation(String createBy, String title, int Type) {
        SaveAuditLogParams saveAuditLogParams = new SaveAuditLogParams();
        saveAuditLogParams.setCreateBy(createBy);
        saveAuditLogParams.setTitle(title);
        saveAuditLogParams.setType(Type);
        ApiService apiService = ApiManger.getInstance().getApiService();
        apiService.saveAuditLogInformation(saveAuditLogParams)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(
                        new ApiSuccessAction<ResultBase>() {
                            @Override
                            public void onSuccess(ResultBase result) {
                                LogX.e("retrofit", "onSuccess() called with: result = [" + result + "]");
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                LogX.e("retrofit", "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                            }
                        },
                        new ApiFailAction() {
                            @Override
                            public void onFail(String msg) {
                                LogX.e("retrofit", "onFail() called with: msg = [" + msg + "]");
                            }
                        });
    }


    /**
     * Returns true only if the app was last put in the background more than 10 minutes (600,000
     * ms) earlier. For example, going back at 1,000,000 and returning at 1,700,000 gives 700,000,
     * which returns true. If no background time is stored, the -1 default means false.
     */
    public boolean GesturePasswordTime(long currentTimeMillis) {
        LogX.d(TAG, "进入前台的时间 currentTimeMillis = " + currentTimeMillis);
        long startTime = PrefUtility.get("startTime", -1L);
        if (startTime != -1) {
            if (currentTimeMillis - startTime > 1000 * 60 * 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the time that GesturePasswordTime measures against; it is overwritten on each call.
     */
    public void setBackTime(long currentTimeMillis) {
        LogX.d(TAG, "进入后台的时间 currentTimeMillis = " + currentTimeMillis);
        PrefUtility.put("startTime", currentTimeMillis);

    }

    public String getScheduleReminderSettings() {
        return PrefUtility.get(C.PrefName.SCHEDULEREMINDER, itemsType[1]);
    }

    public void setScheduleReminderSettings(String str) {
        PrefUtility.put(C.PrefName.SCHEDULEREMINDER, str);
    }

    /**
     * Fetches the current user's schedules and writes them into the device calendar as each result
     * passes through doOnNext. The success handler only logs.
     */
    public void getScheduleByDate() {
        ApiManger.getInstance().getApiService().getScheduleByDate(App.getInstance().getUserOid(), null, null, "")
                .map(result -> result.obj)
                .doOnNext(list -> scheduleToLocal(list, 0, 0))
                .compose(RxUtil.normalSchedulers())
                .subscribe(result -> {
                    LogX.d(TAG, "getScheduleByDate() called");
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }
                });
    }

    /**
     * Deletes every event this app added to the calendar before adding any back, so running it
     * again replaces events instead of adding duplicates. Only entries whose isDelete is 1 are
     * added.
     */
    private void scheduleToLocal(List<ScheduleInfo> list, int i, int i1) {
        CalendarReminderUtils.deleteCalendarAllSelfEvent(App.getInstance());
        for (ScheduleInfo scheduleInfo : list) {
            if (scheduleInfo.isDelete == 1) {
                // Start and end strings are converted with a zero offset, so each time is just the
                // parsed time in milliseconds.
                CalendarReminderUtils.addCalendarEvent(App.getInstance(), scheduleInfo.oid, scheduleInfo.title, scheduleInfo.remark, scheduleInfo.address, TimeUtils.getMillis(scheduleInfo.startTime, 0, 86400000), TimeUtils.getMillis(scheduleInfo.endTime, 0, 86400000), scheduleInfo.repeatPeriod, scheduleInfo.warnTime, scheduleInfo.warnMethod);
            }
        }
    }
}
