// Stand-in for the phone's calendar provider (a device part): only what the schedule code calls.
package stubdevice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.format.Time;

import java.util.List;
import java.util.TimeZone;

/**
 * Stand-in for the phone's calendar provider (authority com.android.calendar), on Android's API
 * alone; the host (StartApp, tests) registers it under that authority as a phone has it. Tables
 * Calendars, Events (a view joining the calendar's columns) and Reminders in an in-memory SQLite
 * database, and instances/whenbyday/START/END answering each event once, on the days it starts in.
 */
public class CalendarProviderStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Calendars(_id INTEGER PRIMARY KEY AUTOINCREMENT, name, account_name, account_type,"
                + " calendar_displayName, visible, calendar_color, calendar_access_level, sync_events, calendar_timezone,"
                + " ownerAccount, canOrganizerRespond, maxReminders, allowedReminders, allowedAttendeeTypes, allowedAvailability)");
        db.execSQL("CREATE TABLE ev(_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title, description,"
                + " eventLocation, dtstart INTEGER, dtend INTEGER, duration, rrule, rdate, eventStatus, hasAlarm, eventTimezone, original_sync_id,"
                + " allDay DEFAULT 0, displayColor, selfAttendeeStatus, organizer, guestsCanModify)");
        db.execSQL("CREATE VIEW Events AS SELECT ev.*, account_name, account_type, calendar_displayName, allowedReminders,"
                + " allowedAttendeeTypes, allowedAvailability FROM ev JOIN Calendars c ON ev.calendar_id = c._id");
        db.execSQL("CREATE TABLE Reminders(_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0).equals("events") ? "ev"
                : uri.getPathSegments().get(0).equals("calendars") ? "Calendars" : "Reminders";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (!path.get(0).equals("instances")) {
            return db.query(table(uri).equals("ev") ? "Events" : table(uri), projection, selection, args, null, null, sortOrder);
        }
        long from = Long.parseLong(path.get(2)), to = Long.parseLong(path.get(3));
        MatrixCursor out = new MatrixCursor(projection);
        // Each event gives at most one row, kept only when its start day is in range: rrule and
        // rdate repeats are not expanded, unlike the platform provider, which also returns events
        // that began earlier and run into the range.
        Cursor c = db.query("Events", null, selection, args, null, null, "dtstart");
        while (c.moveToNext()) {
            long begin = c.getLong(c.getColumnIndex("dtstart"));
            String duration = c.getString(c.getColumnIndex("duration"));
            long end = duration == null ? c.getLong(c.getColumnIndex("dtend"))
                    : begin + 1000 * Long.parseLong(duration.substring(1, duration.length() - 1));
            int startDay = julian(begin), endDay = julian(end);
            if (startDay < from || startDay > to) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String col = projection[i];
                row[i] = col.equals("begin") ? begin : col.equals("end") ? end : col.equals("startDay") ? startDay
                        : col.equals("endDay") ? endDay : c.getString(c.getColumnIndex(col.equals("event_id") ? "_id" : col));
            }
            out.addRow(row);
        }
        c.close();
        return out;
    }

    private static int julian(long millis) {
        return Time.getJulianDay(millis, TimeZone.getDefault().getOffset(millis) / 1000);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No permission or sync-adapter checks are made on any write here, unlike the platform
        // provider.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (uri.getPathSegments().size() > 1) {
            selection = "_id=?";
            args = new String[]{uri.getLastPathSegment()};
        }
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
