/*
 * Keeps a local calendar for the app in the Android calendar provider and converts entries between
 * that provider and ScheduleInfo objects. Writes first find or create the calendar through
 * checkAndAddCalendarAccount, then insert a row in Events, then add rows in Reminders keyed by the
 * new event id. Reads take one of two paths: Events rows whose DTSTART falls in a millisecond
 * window, or repeats expanded through the Instances by-day URI. Both paths map each row to a
 * ScheduleInfo and fill its warnTime with a further Reminders query. Deletes look up matching
 * event ids first and then delete each one by id.
 */
package com.mimedex.bengbuoa.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.Time;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.model.ScheduleInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds only static methods; the only shared state is the set of constants below, which both
 * create the app's calendar and later find it again.
 */
public class CalendarReminderUtils {


    /**
     * Value written to the NAME column when the calendar is created; nothing here reads it back.
     */
    private static String CALENDARS_NAME = "benbuOA";
    /**
     * Account name under which the calendar is created; checkCalendarAccount finds the calendar by
     * comparing against this exact string, so changing it makes existing installs create a second
     * calendar.
     */
    private static String CALENDARS_ACCOUNT_NAME = "BENBUOA@Gemail.com";
    /**
     * addCalendarAccount passes this type both in the inserted row and in the sync-adapter query
     * parameters of its insert URI, and the two must agree.
     */
    private static String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    /**
     * Display name of the calendar; getCalendarThisAccountIds, which the delete-all and
     * this-calendar queries use, matches on this value rather than on the account name, so the two
     * lookups can pick different calendars if another calendar shares one of the values.
     */
    private static String CALENDARS_DISPLAY_NAME = "BENBUOA账户";
    /**
     * Columns read back in queryEventReminders; only MINUTES is taken from them.
     */
    private static final String[] REMINDERS_PROJECTION = new String[]{
            CalendarContract.Reminders.EVENT_ID,
            CalendarContract.Reminders.METHOD,
            CalendarContract.Reminders.MINUTES};

    /**
     * Columns for the Instances by-day query; generateInstancesEventFromCursor looks each column
     * up by name, so the order here carries no meaning.
     */
    private static final String[] INSTANCES_PROJECTION = {
            CalendarContract.Instances.TITLE,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.DISPLAY_COLOR,
            CalendarContract.Instances.EVENT_TIMEZONE,
            CalendarContract.Instances.DESCRIPTION,
            CalendarContract.Instances.DTEND,
            CalendarContract.Instances.DTSTART,
            CalendarContract.Instances._ID,
            CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.EVENT_LOCATION,
            CalendarContract.Instances.ALLOWED_REMINDERS,
            CalendarContract.Instances.ALLOWED_ATTENDEE_TYPES,
            CalendarContract.Instances.ALLOWED_AVAILABILITY,
            CalendarContract.Instances.STATUS,
            CalendarContract.Instances.CALENDAR_ID,
            CalendarContract.Instances.CALENDAR_DISPLAY_NAME,
            CalendarContract.Instances.HAS_ALARM,
            CalendarContract.Instances.RRULE,
            CalendarContract.Instances.RDATE,
            CalendarContract.Instances.SELF_ATTENDEE_STATUS,

            CalendarContract.Instances.ORGANIZER,
            CalendarContract.Instances.GUESTS_CAN_MODIFY,

            CalendarContract.Instances.START_DAY,
            CalendarContract.Instances.END_DAY,
            CalendarContract.Instances.BEGIN,
            CalendarContract.Instances.END,
            CalendarContract.Instances.DURATION,
            CalendarContract.Instances.ORIGINAL_SYNC_ID
    };

    /**
     * Columns for Events queries; the index comments are labels only, since
     * generateEventFromCursor looks every column up by name.
     */
    private static final String[] EVENT_PROJECTION = new String[]{
            CalendarContract.Events.TITLE,              // 0
            CalendarContract.Events.EVENT_LOCATION,     // 1
            CalendarContract.Events.ALL_DAY,            // 2
            CalendarContract.Events.DISPLAY_COLOR,      // 3
            CalendarContract.Events.EVENT_TIMEZONE,     // 4
            CalendarContract.Events.DESCRIPTION,        // 5
            CalendarContract.Events.DTEND,              // 6
            CalendarContract.Events.DTSTART,            // 7
            CalendarContract.Events._ID,                // 8
            CalendarContract.Events.ACCOUNT_NAME,       // 9
            CalendarContract.Events.ACCOUNT_TYPE,       // 10
            CalendarContract.Events.ALLOWED_REMINDERS,  // 11
            CalendarContract.Events.ALLOWED_ATTENDEE_TYPES, // 12
            CalendarContract.Events.ALLOWED_AVAILABILITY, // 13
            CalendarContract.Events.STATUS,             // 14
            CalendarContract.Events.CALENDAR_ID,        // 15
            CalendarContract.Events.CALENDAR_DISPLAY_NAME,  // 16
            CalendarContract.Events.HAS_ALARM,          // 17
            CalendarContract.Events.RRULE,              // 18
            CalendarContract.Events.RDATE,              // 19
            CalendarContract.Events.SELF_ATTENDEE_STATUS,   // 20
            CalendarContract.Events.ORGANIZER,              // 21
            CalendarContract.Events.GUESTS_CAN_MODIFY,     // 22
            CalendarContract.Events.ORIGINAL_SYNC_ID
    };

    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     * 获取账户成功返回账户id，否则返回-1
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // After an insert, the id is read again by account name instead of being taken from the
        // insert result, so -1 comes back when the insert fails or when the calendar still cannot
        // be found after it.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }


    /**
     * 检查是否存在现有账户，存在则返回账户id，否则返回-1
     */
    private static int checkCalendarAccount(Context context) {
        Cursor cursor = null;
        int result = -1;
        try {
            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            // A null projection fetches every column of every calendar on the device; the loop
            // below stops at the first row whose account name matches.
            cursor = context.getContentResolver().query(calendarUri, null, null, null, null);
            if (cursor == null) {
                return result;
            }
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                do {
                    // The account name, not the display name, identifies the app's calendar here;
                    // if several calendars match, the first one wins.
                    String name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                    //只有当账户存在时执行
                    if (name.equals(CALENDARS_ACCOUNT_NAME)) {
                        result = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                        break;
                    }
                } while (cursor.moveToNext());
            }
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 添加日历账户，账户创建成功则返回账户id，否则返回-1
     */
    private static long addCalendarAccount(Context context) {
        // The device's default zone at creation time becomes the calendar's zone; each event still
        // carries its own EVENT_TIMEZONE.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_ROOT);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // CALLER_IS_SYNCADAPTER, together with the account name and type in the URI, marks the
        // insert as coming from a sync adapter for that account, which is the form the provider
        // requires for creating a calendar.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        // Sets the reminder limit and the allowed methods so that any number of reminders can be
        // attached; addCalendarEvent only ever uses METHOD_ALERT.
        value.put(CalendarContract.Calendars.MAX_REMINDERS, Integer.MAX_VALUE);
        value.put(CalendarContract.Calendars.ALLOWED_REMINDERS, "0,1,2,3,4");//METHOD_DEFAULT,METHOD_ALERT.METHOD_EMAIL,METHOD_SMS,METHOD_ALARM

        Uri result = context.getContentResolver().insert(calendarUri, value);

        // The new calendar id is the last path segment of the returned URI.
        return result == null ?
                -1 : ContentUris.parseId(result);
    }

    /**
     * 检查是否有现有账户，如果有则添加，没有则添加账户再添加
     */
    public static void addCalendarEvent(Context context, String oid,String title, String description,
                                        String eventLocation, long startTime, long endTime,
                                        String rule, String reminder, String reTitle) {

        // A null context or a missing calendar ends the call silently; the caller is not told
        // whether an event was written.
        if (context == null) {
            return;
        }

        int calId = checkAndAddCalendarAccount(context); //获取日历账户id
        if (calId < 0) { //获取账户id失败直接返回，添加日历事件失败
            return;
        }

        // 查询是否已经添加
        ScheduleInfo event = isAlreadyExists(context, title, startTime, endTime, calId);
        // An event with the same title, start and end (or with a null end, as stored for repeats)
        // in the same calendar counts as already added, so repeating a call with the same values
        // inserts nothing and leaves the existing reminders as they are.
        if (event != null) {
            return;
        }

        ContentValues eventValue = new ContentValues();
        eventValue.put(CalendarContract.Events.TITLE, title);
        eventValue.put(CalendarContract.Events.ORIGINAL_SYNC_ID, oid);//保存  这里设置为 原始id，和系统日历的id 区分
        eventValue.put(CalendarContract.Events.DESCRIPTION, description);
        eventValue.put(CalendarContract.Events.CALENDAR_ID, calId); // 插入账户的id
        eventValue.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);
        eventValue.put(CalendarContract.Events.DTSTART, startTime);
        eventValue.put(CalendarContract.Events.RRULE, rule);
        eventValue.put(CalendarContract.Events.STATUS, 1);
        // A repeating event is stored with DURATION and a null DTEND; a single event is stored
        // with DTEND and no DURATION. Example: a start and end 90 minutes apart give 5400000 ms,
        // divided by 1000 to 5400, so DURATION is "P5400S"; an end before the start falls back to
        // one hour, "P3600S".
        if (!TextUtils.isEmpty(rule)) {
            String duration = "P3600S";
            if (endTime >= startTime) {
                duration = "P" + (endTime - startTime) / 1000 + "S";
            } else {
                if (TextUtils.isEmpty(duration)) {
                    duration = "P3600S";
                }
            }
            eventValue.put(CalendarContract.Events.DURATION, duration);
            eventValue.put(CalendarContract.Events.DTEND, (Long) null);
        } else {
            eventValue.put(CalendarContract.Events.DURATION, (String) null);
            eventValue.put(CalendarContract.Events.DTEND, endTime);
        }

        // HAS_ALARM is 1 only when the saved schedule reminder settings contain the second entry
        // of CacheHelper.itemsType; the reminder rows below are added either way.
        boolean needAlarm = CacheHelper.getInstance().getScheduleReminderSettings().contains(CacheHelper.itemsType[1]);
        if (needAlarm) {
            eventValue.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        } else {
            eventValue.put(CalendarContract.Events.HAS_ALARM, 0);//设置没有闹钟提醒
        }


        // Uses a fixed zone rather than the device zone; the provider refuses an event insert
        // without EVENT_TIMEZONE, and this zone is the one used to expand repeats.
        eventValue.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        // 添加事件
        Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, eventValue);
        if (newEvent == null) { // 添加日历事件失败直接返回
            return;
        }

        //事件提醒的设定
        long id = ContentUris.parseId(newEvent);

        // Reminders for the new id are cleared before any are added, so the rows written below
        // form the event's whole reminder set.
        String selections = CalendarContract.Reminders.EVENT_ID + "=?";
        String[] selectionArgs = new String[]{
                Long.toString(id)
        };

        context.getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI, selections, selectionArgs);  // 删除之前旧的提醒

        // An empty or null reminder string gives one alert at the event's start, 0 minutes before.
        if (TextUtils.isEmpty(reminder)) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            // 事件开始时提醒
            values.put(CalendarContract.Reminders.MINUTES, 0);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri2 = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
            return;
        }
        // Each comma-separated item is a number of minutes before the start; for example, "15,5"
        // adds alerts 15 and 5 minutes ahead. split drops trailing empty items, so "15," adds just
        // 15.
        String[] reminds = reminder.split(",");
        for (int i = 0; i < reminds.length; i++) {
            String remind = reminds[i];
            // An empty item in the middle, as in "15,,5", stops here after 15 has been added and
            // skips the rest.
            if (TextUtils.isEmpty(remind)) {  // 添加日历事件提醒失败直接返回
                return;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            // 提前指定分钟数提醒
            values.put(CalendarContract.Reminders.MINUTES, Integer.valueOf(remind));
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri2 = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
            // A failed insert stops the loop; the reminders already added stay on the event.
            if (uri2 == null) {  // 添加日历事件提醒失败直接返回
                return;
            }
        }

    }

    /**
     * This method inserts a new event rather than changing an existing one. It writes DURATION for
     * a recurring event and DTEND otherwise, and always sets HAS_ALARM. reminder must not be null, since it is split
     * directly; an empty string gives one item, "", which stops before adding any reminder.
     */
    public static void updateCalendarEvent(Context context, String oid,String title, String description,
                                        String eventLocation, long startTime, long endTime,
                                        String rule, String reminder, String reTitle) {

        // Unlike addCalendarEvent, there is no duplicate check here and no clearing of reminders,
        // so each call adds a fresh event row beside any earlier one that has the same values.
        if (context == null) {
            return;
        }

        int calId = checkAndAddCalendarAccount(context); //获取日历账户id
        if (calId < 0) { //获取账户id失败直接返回，添加日历事件失败
            return;
        }

        ContentValues eventValue = new ContentValues();
        eventValue.put(CalendarContract.Events.TITLE, title);
        eventValue.put(CalendarContract.Events.ORIGINAL_SYNC_ID, oid);//保存  这里设置为 原始id，和系统日历的id 区分
        eventValue.put(CalendarContract.Events.DESCRIPTION, description);
        eventValue.put(CalendarContract.Events.CALENDAR_ID, calId); // 插入账户的id
        eventValue.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);
        eventValue.put(CalendarContract.Events.DTSTART, startTime);
        if (!TextUtils.isEmpty(rule)) {
            // Follows the same DURATION rule as addCalendarEvent; for example, a two-hour span
            // gives 7200000 / 1000 = "P7200S". The unused column among DTEND and DURATION is
            // simply not put, rather than put as null.
            eventValue.put(CalendarContract.Events.DURATION, endTime >= startTime ? "P" + (endTime - startTime) / 1000 + "S" : "P3600S");
        } else {
            eventValue.put(CalendarContract.Events.DTEND, endTime);
        }

        eventValue.put(CalendarContract.Events.RRULE, rule);


        eventValue.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒

        eventValue.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");


        // 添加事件
        Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, eventValue);
        if (newEvent == null) { // 添加日历事件失败直接返回
            return;
        }

        //事件提醒的设定
        long id = ContentUris.parseId(newEvent);


        // Unlike addCalendarEvent, an empty reminder string here adds no start-time alert.
        String[] reminds = reminder.split(",");
        for (int i = 0; i < reminds.length; i++) {
            String remind = reminds[i];
            if (TextUtils.isEmpty(remind)) {  // 添加日历事件提醒失败直接返回
                return;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            // 提前指定分钟数提醒
            values.put(CalendarContract.Reminders.MINUTES, Integer.valueOf(remind));
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri2 = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
            if (uri2 == null) {  // 添加日历事件提醒失败直接返回
                return;
            }
        }

    }

    /**
     * 是否已经存在相同的事件
     */
    private static ScheduleInfo isAlreadyExists(Context context, String title, long startTime, long endTime, long calId) {
        // Stays null when the query gives no cursor or no row matches; otherwise only the first
        // matching row is mapped.
        ScheduleInfo result = null;

        // Times are compared as decimal strings against the stored millis. The "DTEND is null"
        // branch lets a repeating event, which is stored with DURATION, match on title, start and
        // calendar alone.
        String[] selectionArgs = new String[]{title,
                String.valueOf(startTime),
                String.valueOf(endTime),
                String.valueOf(calId),
        };
        Uri uri = CalendarContract.Events.CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri,
                EVENT_PROJECTION,
                CalendarContract.Events.TITLE + "=? and " + CalendarContract.Events.DTSTART + "=? and (" + CalendarContract.Events.DTEND + "=? or " + CalendarContract.Events.DTEND + " is null) and " + CalendarContract.Events.CALENDAR_ID + "=?",
                selectionArgs,
                null);
        if (cursor == null) {
            return result;
        }
        try {
            if (cursor.getCount() == 0) {
                return result;
            }
            cursor.moveToFirst();
            result = generateEventFromCursor(cursor);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Deletes every event whose title equals the given one, in any calendar on the device and not
     * only the app's, and then deletes its reminders. A null or empty title deletes nothing but
     * still scans all events.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        if (context == null) {
            return;
        }
        // No selection is used: every event is fetched and its title is compared in Java.
        Cursor eventCursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        if (eventCursor == null) {
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                //遍历所有事件，找到title跟需要查询的title一样的项
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        //取到事件ID，开始删除事件
                        int eventId = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                          Uri deleteEventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                        // rows is the number of events removed; -1 ends the whole scan and leaves
                        // later matches in place.
                        int rows = context.getContentResolver().delete(deleteEventUri, null, null);
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }

                        // Reminders are removed by event id after the event itself; a -1 count is
                        // logged and stops the scan.
                        int remindRow = context.getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID + "=?", new String[]{String.valueOf(eventId)});
                        if (remindRow == -1) {
                            //事件提醒删除失败
                            LogX.d("ycw", " 事件提醒删除失败 ");
                            return;
                        }
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * Removes every event in the calendar found by display name. When that calendar is absent, the
     * id is -1, the CALENDAR_ID "-1" query returns no rows, and nothing is deleted. Reminder rows
     * are not deleted in this version.
     */
    public static void deleteCalendarAllSelfEvent(Context context) {
        if (context == null) {
            return;
        }
        String name = String.valueOf(getCalendarThisAccountIds(context));
        Cursor eventCursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION,
                "(" + CalendarContract.Events.CALENDAR_ID + "=?)",
                new String[]{String.valueOf(name)},
                null);
        if (eventCursor == null) {
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                //遍历本账户的所有事件，逐个删除
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    //取到事件ID，开始删除事件
                    int eventId = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));

                    Uri deleteEventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                    int rows = context.getContentResolver().delete(deleteEventUri, null, null);
                    // -1 ends the loop early, and events later in the cursor remain.
                    if (rows == -1) {
                        //事件删除失败
                        return;
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * Removes the app calendar's events whose start falls in the given month and deletes their
     * reminders; month counts from 1, as the month-1 passed to Calendar shows.
     */
    public static void deleteCalendarAllSelfEvent(Context context, int month, int year) {
        if (context == null) {
            return;
        }
        Long aLong = getCalendarThisAccountIds(context);

        Calendar instance = Calendar.getInstance();
        // Example: month 12 becomes Calendar index 11, at midnight on its first day in the default
        // zone. Adding one month rolls into the next year, and stepping one second back gives the
        // last second of month 12. Milliseconds are not set, so both bounds keep the current
        // millisecond.
        instance.set(year,month-1,1,0,0,0);
        long timeInMillis1 = instance.getTimeInMillis();
        instance.add(Calendar.MONTH, 1);
        instance.add(Calendar.SECOND, -1);
        long timeInMillis = instance.getTimeInMillis();



        String name = String.valueOf(aLong);
        // The window is DTSTART >= the first instant and DTSTART < the last-second bound, so only
        // events starting before the month's final second are matched.
        Cursor eventCursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION,
                "(" + CalendarContract.Events.CALENDAR_ID + "=? and " + CalendarContract.Events.DTSTART + "<? and " +
                        CalendarContract.Events.DTSTART + ">=?)", new String[]{String.valueOf(name),String.valueOf(timeInMillis),String.valueOf(timeInMillis1)}, null);

        if (eventCursor == null) {
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                //遍历该月内本账户的事件，逐个删除
                for (eventCursor.moveToFirst(); !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    //取到事件ID，开始删除事件
                    int eventId = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));

                    Uri deleteEventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                    int rows = context.getContentResolver().delete(deleteEventUri, null, null);
                    if (rows == -1) {
                        //事件删除失败
                        return;
                    }

                    // The reminders go after their event; a -1 count is logged and ends the loop,
                    // leaving later events in place.
                    int remindRow = context.getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID + "=?", new String[]{String.valueOf(eventId)});
                    if (remindRow == -1) {
                        //事件提醒删除失败
                        LogX.d("ycw", " 事件提醒删除失败 ");
                        return;
                    }
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * Returns the ids of every calendar on the device in provider order, or an empty list when the
     * query gives no cursor.
     */
    private static List<Long> getCalendarAccountIds(Context context) {
        Cursor eventCursor = null;
        try {
            eventCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
            if (eventCursor == null) {
                return new ArrayList<>();
            }
            List<Long> idS = new ArrayList<>();
            if (eventCursor.getCount() > 0) {
                //遍历所有日历账户，收集账户id
                if (eventCursor.moveToFirst()) {
                    do {
                        idS.add(eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Calendars._ID)));
                    } while (eventCursor.moveToNext());
                }
            }
            return idS;
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * Fills data with events from every calendar, one query per calendar id; rows are appended, so
     * data is not cleared first.
     */
    public static void queryCalendarEvent(Context context, ArrayList<ScheduleInfo> data, long beginTime, long endTime) {
        List<Long> ids = getCalendarAccountIds(context);
        for (Long id : ids) {
            queryCalendarEvent(context, data, beginTime, endTime, id);
        }

    }

    /**
     * Finds this app's calendar by display name, unlike checkCalendarAccount, which matches the
     * account name. Returns -1 when it is absent.
     */
    private static Long getCalendarThisAccountIds(Context context) {
        Cursor eventCursor = null;
        try {
            eventCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
            if (eventCursor == null) {
                return -1L;
            }
            if (eventCursor.getCount() > 0) {
                //遍历所有日历账户，找到本应用账户
                if (eventCursor.moveToFirst()) {
                    do {
                        long aLong = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));
                        String display_name = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
                        if (CALENDARS_DISPLAY_NAME.equals(display_name)) {
                            return aLong;
                        }
                    } while (eventCursor.moveToNext());
                }
            }
            return -1L;
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * Runs the per-calendar query for the app's own calendar; when that calendar is absent, the id
     * is -1 and nothing is added.
     */
    public static void queryCalendarThisEvent(Context context, ArrayList<ScheduleInfo> data, long beginTime, long endTime) {
        Long id = getCalendarThisAccountIds(context);
        queryCalendarEvent(context, data, beginTime, endTime, id);

    }

    //查询指定账户在时间范围内的日历事件
    public static void queryCalendarEvent(Context context, ArrayList<ScheduleInfo> data, long beginTime, long endTime, long accountId) {
        // Takes rows whose series start lies strictly between beginTime and endTime. A repeating
        // event appears once, by its first start, so later repeats inside the window come only
        // from the Instances queries.
        if (context == null || data == null) {
            return;
        }
        String[] selectionArgs = new String[]{String.valueOf(beginTime),
                String.valueOf(endTime),
                String.valueOf(accountId),
        };
        Uri uri = CalendarContract.Events.CONTENT_URI;
        Cursor eventCursor = context.getContentResolver().query(uri,
                EVENT_PROJECTION,
                CalendarContract.Events.DTSTART + ">? and " + CalendarContract.Events.DTSTART + "<? and " + CalendarContract.Events.CALENDAR_ID + "=?",
                selectionArgs,
                null);
        if (eventCursor == null) {
            return;
        }
        try {
            if (eventCursor.getCount() == 0) {
                return;
            }
            // The cursor starts before its first row, so the first moveToNext lands on row 0.
            while (eventCursor.moveToNext()) {
                ScheduleInfo scheduleInfo = generateEventFromCursor(eventCursor);
                data.add(scheduleInfo);
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * 由重复日程实例的游标生成日程
     */
    private static ScheduleInfo generateInstancesEventFromCursor(Cursor eventCursor) {
        // isSystemCalender is set on every entry read from the provider.
        ScheduleInfo andriodEvent = new ScheduleInfo();
        andriodEvent.isSystemCalender = true;
        // EVENT_ID, not the instance _ID, becomes eventId, so all repeats of one series share it
        // and their reminders are looked up for the series.
        int integer = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Instances.EVENT_ID));
        andriodEvent.eventId = String.valueOf(integer);
        // The Events column name is the same string as the Instances one, and ORIGINAL_SYNC_ID is
        // part of INSTANCES_PROJECTION.
        andriodEvent.oid = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.ORIGINAL_SYNC_ID));
        String title = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Instances.TITLE));
        andriodEvent.title = title;
        andriodEvent.address = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION));
        //以防空指针异常
        andriodEvent.remark = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION));
        // A null or empty title becomes "", so callers need no null check for it; address and
        // remark can still be null.
        if (andriodEvent.title == null || andriodEvent.title.length() == 0) {
            andriodEvent.title = "";
        }
        long startTime = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Instances.DTSTART));
        long endTime = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Instances.DTEND));
        String duration = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Instances.DURATION));

        // A zero span makes TimeUtils format startTime itself in the library's default pattern.
        andriodEvent.startTime = TimeUtils.getString(startTime, 0, TimeConstants.DAY);
        // For a recurring event the end is derived as start + DURATION. The duration is read in
        // RFC 5545 form, such as "P5400S" as written by addCalendarEvent, or "PT1H" and "P1D".
        // The start used is the series DTSTART, not this occurrence's
        // BEGIN.
        if (!TextUtils.isEmpty(duration)) {
            // 时长格式为 "P<秒数>S"
            long second = parseDurationSeconds(duration);
            andriodEvent.endTime = TimeUtils.getString(startTime,second,TimeConstants.SEC);
        } else {
            andriodEvent.endTime =TimeUtils.getString(endTime, 0, TimeConstants.DAY);

        }
        // START_DAY and END_DAY are Julian day numbers; BEGIN and END are this occurrence's own
        // start and end millis, which are what place a repeat on its day.
        long startDay = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Instances.START_DAY));
        long endDay = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Instances.END_DAY));
        long begin = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Instances.BEGIN));
        long end = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Instances.END));

        andriodEvent.startDate = startDay;
        andriodEvent.endDate = endDay;
        andriodEvent.begin = begin;
        andriodEvent.end = end;
        String rrule = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Instances.RRULE));
        String rdate = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Instances.RDATE));
        // Either a rule or explicit dates marks the event as repeating, but only the rule is kept
        // in repeatPeriod.
        if (TextUtils.isEmpty(rrule) && TextUtils.isEmpty(rdate)) {
            andriodEvent.isRepeating = false;
        } else {
            andriodEvent.isRepeating = true;
        }

        andriodEvent.repeatPeriod = rrule;
        ArrayList<Integer> reminders = new ArrayList<>();
        // Makes one Reminders query per row through the application context rather than a passed
        // one; warnTime becomes, for example, "15,5" for two reminders or "" for none.
        queryEventReminders(App.getInstance(),reminders, integer);
        andriodEvent.warnTime = TextUtils.join(",", reminders);
        return andriodEvent;
    }

    /**
     * Julian day number of the local date that holds millis, as the provider's by-day queries
     * count days.
     */
    public static int localJulianDay(long millis) {
        // The zone offset is in ms while getJulianDay wants seconds; for example, +8 hours is
        // 28800000 / 1000 = 28800. Taking the offset at millis itself follows daylight-saving
        // changes.
        return Time.getJulianDay(millis, TimeZone.getDefault().getOffset(millis) / 1000);
    }

    /**
     * Reads an RFC 5545 duration such as "P5400S", "PT1H30M", "P1D" or "P2W" as seconds.
     */
    private static long parseDurationSeconds(String duration) {
        // Digits build num until a unit letter multiplies it and adds it to total; other letters
        // such as P and T are skipped. Example "PT1H30M": 1 at H adds 3600 and 30 at M adds 1800,
        // giving 5400. M always means minutes, since these durations have no month unit.
        long total = 0;
        long num = 0;
        int sign = 1;
        for (int i = 0; i < duration.length(); i++) {
            char ch = duration.charAt(i);
            // A minus sign anywhere makes the whole result negative; for example, "-P1D" gives
            // -86400.
            if (ch == '-') {
                sign = -1;
            } else if (ch >= '0' && ch <= '9') {
                num = num * 10 + (ch - '0');
            } else if (ch == 'W') {
                total += num * 604800;
                num = 0;
            } else if (ch == 'D') {
                total += num * 86400;
                num = 0;
            } else if (ch == 'H') {
                total += num * 3600;
                num = 0;
            } else if (ch == 'M') {
                total += num * 60;
                num = 0;
            } else if (ch == 'S') {
                total += num;
                num = 0;
            }
        }
        return sign * total;
    }

    /**
     * Maps an Events row like the instance mapping does, except that the end comes from DTEND
     * alone and not from DURATION, and no day or occurrence fields are filled; the Events-window
     * queries and the duplicate check both use it.
     */
    private static ScheduleInfo generateEventFromCursor(Cursor eventCursor) {
        ScheduleInfo andriodEvent = new ScheduleInfo();
        andriodEvent.isSystemCalender = true;
        // The event row's _ID is also the id used to look up its reminders.
        int integer = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
        andriodEvent.eventId = String.valueOf(integer);
        andriodEvent.oid = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.ORIGINAL_SYNC_ID));
        String title = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
        andriodEvent.title = title;
        andriodEvent.address = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
        //以防空指针异常
        andriodEvent.remark = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
        if (andriodEvent.title == null || andriodEvent.title.length() == 0) {
            andriodEvent.title = "";
        }
        long startTime = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Events.DTSTART));
        long endTime = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Events.DTEND));
        andriodEvent.startTime =  TimeUtils.getString(startTime, 0, TimeConstants.DAY);
        andriodEvent.endTime = TimeUtils.getString(endTime, 0, TimeConstants.DAY);
        String rrule = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.RRULE));
        String rdate = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.RDATE));
        if (TextUtils.isEmpty(rrule) && TextUtils.isEmpty(rdate)) {
            andriodEvent.isRepeating = false;
        } else {
            andriodEvent.isRepeating = true;
        }

        andriodEvent.repeatPeriod = rrule;
        ArrayList<Integer> reminders = new ArrayList<>();
        queryEventReminders(App.getInstance(),reminders, integer);
        andriodEvent.warnTime = TextUtils.join(",", reminders);
        return andriodEvent;
    }

    /**
     * 查询每个日历事件的reminders
     */
    public static void queryEventReminders(Context context, ArrayList<Integer> reminders, long eventID) {
        // Appends the MINUTES of every reminder row for the event without clearing the list; a
        // null cursor leaves the list unchanged.
        Cursor eventQursor = null;
        try {
            String[] selectionArgs = new String[]{
                    String.valueOf(eventID)
            };
            eventQursor = context.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI,
                    REMINDERS_PROJECTION,
                    CalendarContract.Reminders.EVENT_ID + "=?",
                    selectionArgs,
                    null);
            if (eventQursor == null) {
                return;
            }
            while (eventQursor.moveToNext()) {
               int minutes = eventQursor.getInt(eventQursor.getColumnIndex(CalendarContract.Reminders.MINUTES));
                reminders.add(minutes);
            }
        } finally {
            if (eventQursor != null) {
                eventQursor.close();
            }
        }
    }

    /**
     * Expands recurring events into single occurrences between the two Julian day numbers, for one
     * calendar, in order of start time. A negative id, meaning this app's calendar was not found,
     * returns without querying.
     */
    private static void queryDuplicateEventsForSpecificAccounts(Context context, ArrayList<ScheduleInfo> items, long currMillis, long currEndMillis, long accountId) {
        // getCalendarThisAccountIds returns -1 when no calendar matches, which this check turns
        // into an empty result.
        if (accountId < 0) {
            return;
        }

        String[] selectionArgs = new String[]{
                String.valueOf(accountId)
        };


        // Construct the query with the desired date range.
        Uri.Builder builder = CalendarContract.Instances.CONTENT_BY_DAY_URI.buildUpon();
        // CONTENT_BY_DAY_URI takes the start and end Julian day numbers as two path segments,
        // whatever the parameter names say; pass day numbers such as those from localJulianDay,
        // not millis.
        ContentUris.appendId(builder, currMillis);
        ContentUris.appendId(builder, currEndMillis);
        Uri insancesUri = builder.build();

        // Submit the query.
        Cursor eventCursor = context.getContentResolver().query(insancesUri,
                INSTANCES_PROJECTION,
                CalendarContract.Instances.CALENDAR_ID + "=?",
                selectionArgs,
                CalendarContract.Instances.BEGIN + " ASC");
        if (eventCursor == null) {
            return;
        }
        try {
            if (eventCursor.getCount() == 0) {
                return;
            }
            while (eventCursor.moveToNext()) {
                ScheduleInfo tick = generateInstancesEventFromCursor(eventCursor);
                items.add(tick);

            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    /**
     * Runs the instance query for each calendar in turn, so items are sorted within each
     * calendar's block but not across calendars; startTime and endTime are Julian day numbers.
     */
    public static void queryDuplicateEventsForAllAccounts(Context context, ArrayList<ScheduleInfo> items, long startTime, long endTime) {
        List<Long> ids = getCalendarAccountIds(context);
        for (Long id : ids) {
            queryDuplicateEventsForSpecificAccounts(context, items, startTime, endTime, id);
        }

    }

    /**
     * Runs the instance query for the app's own calendar only, found by display name; startTime
     * and endTime are Julian day numbers, as in the all-calendar version.
     */
    public static void queryDuplicateEventsForSpecificAccounts(Context context, ArrayList<ScheduleInfo> items, long startTime, long endTime) {
        Long id = getCalendarThisAccountIds(context);
        queryDuplicateEventsForSpecificAccounts(context, items, startTime, endTime, id);
    }

    /**
     * date 类型转换为 JulianDay,将时间转换为序号日
     */
    public static int dateToJuLian(Date date) {
        // Not the Julian day used by localJulianDay and the instance queries: it packs years since
        // 1900 with the day of year. For example, year 2000 and day 60 give 100 * 1000 + 60 =
        // 100060.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return (c.get(Calendar.YEAR) - 1900) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 将序号日转换为 date
     */
    public static Date juLianToDate(int julian) {
        //传入的julian格式为9097，表示90年第97天，即90年4月7日
        int year = julian / 1000 + 1900;
        // Inverse of dateToJuLian: 100060 gives year 100 + 1900 = 2000 and day 60. The time of day
        // comes from the current clock, since only the year and the day of year are set.
        int day = julian % 1000;

        Calendar c = Calendar.getInstance();
        // YEAR is set before DAY_OF_YEAR so the day is resolved within the new year.
        c.set(Calendar.YEAR, year);
        c.set(Calendar.DAY_OF_YEAR, day);
        return c.getTime();
    }
}
