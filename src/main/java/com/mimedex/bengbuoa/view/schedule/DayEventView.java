/*
 * A day cell that shows the day number, a weekday label and a list of event titles, and styles
 * itself in setup from the shared CalendarViewDelegate. Each setup call also starts an
 * EventAsyncTask. That task works out the start and end of the day in local time, turns both into
 * Julian day numbers, and asks CalendarReminderUtils for the events in that range on a worker
 * thread. It then swaps the results into the adapter's list on the UI thread. Taps on a list row
 * and taps on the cell itself both go to the one listener given to setOnClick.
 */
package com.mimedex.bengbuoa.view.schedule;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.util.CalendarReminderUtils;
import com.mimedex.bengbuoa.util.LogX;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class DayEventView extends RelativeLayout {
    private static final String TAG = "DayEventView";

    private View dayView;
    private TextView tvDay;
    private TextView tvWeek;
    private RecyclerView scheduleList;

    private DayScheduleAdapter mScheduleAdapter;
    /**
     * The adapter is built around this exact list object, so the list must be changed in place
     * with clear and addAll rather than reassigned, or the adapter would keep the old list.
     */
    private ArrayList<ScheduleInfo> mScheduleInfos;
    private Context mContext;
    private OnClickListener mOnClickListener;
    /**
     * The day the background query reads, set by setup before the task is started.
     */
    Calendar mCalendar;
    CalendarViewDelegate mDelegate;

    public DayEventView(Context context) {
        super(context);
        init(context);
    }

    public DayEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayEventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so the list and adapter always exist before setup or
     * onPostExecute touch them.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.day_view, this);
        dayView = findViewById(R.id.dayView);
        tvDay = (TextView) findViewById(R.id.tvDay);
        tvWeek = (TextView) findViewById(R.id.tvWeek);
        scheduleList = (RecyclerView) findViewById(R.id.scheduleList);
        mScheduleInfos = new ArrayList<>();
        mScheduleAdapter = new DayScheduleAdapter(context, R.layout.item_day_text_view, mScheduleInfos);
        scheduleList.setLayoutManager(new LinearLayoutManager(context));
        scheduleList.setAdapter(mScheduleAdapter);
        mScheduleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Row taps pass the row's view to the listener, not this cell; the long-click
                // handler returns false so long presses are not consumed.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void setOnClick(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        // The same listener also handles taps on the cell outside the list.
        setOnClickListener(onClickListener);
    }


    public void setup(CalendarViewDelegate delegate, Calendar calendar) {
        mDelegate = delegate;
        // The delegate fills this day's scheme before the cell reads anything from it.
        mDelegate.updateCalendarScheme(calendar);
        mCalendar = calendar;
        tvDay.setText(String.valueOf(calendar.getDay()));
        String weekName = getWeekName(calendar.getWeek());
        tvWeek.setText(weekName);
         // The days are compared by their toString text, and the highlight colour is used only
         // while the delegate's mOpen flag is also true; otherwise the selector drawable is
         // restored so reused cells lose an old highlight.
         if (mDelegate.mSelectedCalendar.toString().equals(calendar.toString()) && mDelegate.mOpen) {

            //日列表打开日视图且当前选中
            dayView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_schedule_item_bg));
         } else {
             ViewCompat.setBackground(dayView, ContextCompat.getDrawable(mContext, R.drawable.bg_day_box_selector));
         }

         // Days outside the displayed month are drawn at half opacity.
         dayView.setAlpha(!calendar.isCurrentMonth() ? 0.5f : 1);
         // The selected state marks the delegate's current day, which is the state the selector
         // drawable can react to.
         dayView.setSelected(mDelegate.getCurrentDay().equals(calendar));

         // Each call starts a separate task, and the list keeps its previous rows until that
         // task's onPostExecute runs.
         new EventAsyncTask().execute();//加载当前日期的所有日程
    }

    public void setShowWeekDayName(boolean visible) {
        tvWeek.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTextColor(int textColor) {
        tvWeek.setTextColor(ContextCompat.getColor(mContext, textColor));
        tvDay.setTextColor(ContextCompat.getColor(mContext, textColor));
    }

    public void updateScheduleInfo(ArrayList<ScheduleInfo> scheduleInfoArrayList) {
        LogX.d(TAG, "updateScheduleInfo() called with: scheduleInfoArrayList = [" + scheduleInfoArrayList + "]");
    }

    /**
     * Maps 0 to 日 (Sunday) and 1 to 6 to 一 through 六 (Monday to Saturday); any other value gives
     * an empty label.
     */
    private String getWeekName(int week) {
        String name;
        switch (week) {
            case 0:
                name = "日";
                break;
            case 1:
                name = "一";
                break;
            case 2:
                name = "二";
                break;
            case 3:
                name = "三";
                break;
            case 4:
                name = "四";
                break;
            case 5:
                name = "五";
                break;
            case 6:
                name = "六";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Each row shows only the event's title in tvContent.
     */
    class DayScheduleAdapter extends CommonAdapter<ScheduleInfo> {

        public DayScheduleAdapter(Context context, int layoutId, List<ScheduleInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ScheduleInfo info, int position) {
            TextView textView = holder.getView(R.id.tvContent);
            textView.setText(info.title);
        }
    }

    static class EventSet{
        private Map<String, List<ScheduleInfo>> instens= new HashMap<>();
        public void addcache(String key ,List<ScheduleInfo> data){
            List<ScheduleInfo> data2 = instens.get(key);
            // An entry is stored only when the key is missing or the new list has a different
            // size, so a list of the same size with different events leaves the old list in place.
            if(data2 == null || data.size()!=data2.size()){
                instens.put(key, data);
            }
        }

        public void get(String key){
            instens.get(key);
        }
    }
    /**
     * doInBackground fills a list and returns it; AsyncTask passes that list to onPostExecute on
     * the UI thread.
     */
    class EventAsyncTask extends AsyncTask<Void, Void, ArrayList<ScheduleInfo>> {

        @Override
        protected ArrayList<ScheduleInfo> doInBackground(Void... voids) {
            // The timestamps are built in the device's default time zone, and the Julian days
            // below are worked out with that zone's offset.
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.set(java.util.Calendar.YEAR, mCalendar.getYear());
            // java.util.Calendar counts months from 0, so month 3 from mCalendar becomes index 2.
            c.set(java.util.Calendar.MONTH, mCalendar.getMonth() - 1);
            c.set(java.util.Calendar.DAY_OF_MONTH, mCalendar.getDay());
            c.set(java.util.Calendar.HOUR_OF_DAY, 0);
            c.set(java.util.Calendar.MINUTE, 0);
            c.set(java.util.Calendar.SECOND, 0);
            //开始时间是当天0时0分0秒，结束时间是当天23时59分59秒，覆盖整天；
            // 再用Time.getJulianDay换算成儒略日进行查询
            long begin = c.getTimeInMillis();
            // The local zone offset is used, so the day number follows local midnight.
            int startDay = CalendarReminderUtils.localJulianDay(begin);
            c.set(java.util.Calendar.HOUR_OF_DAY, 23);
            c.set(java.util.Calendar.MINUTE, 59);
            c.set(java.util.Calendar.SECOND, 59);
            long end = c.getTimeInMillis();
            int endDay = CalendarReminderUtils.localJulianDay(end);
            // A new list is filled on the worker thread; the adapter's list is updated in
            // onPostExecute on the UI thread.
            ArrayList<ScheduleInfo> result = new ArrayList<>();
            // A span of 0 makes TimeUtils format begin and end themselves.
            LogX.d(TAG, String.format(" begin = %s , end=%s", TimeUtils.getString(begin, 0, TimeConstants.DAY), TimeUtils.getString(end, 0, TimeConstants.DAY)));
            // begin and end fall in the same local day, so startDay and endDay are normally equal;
            // the helper adds the events it finds to result.
            CalendarReminderUtils.queryDuplicateEventsForSpecificAccounts(getContext(), result, startDay, endDay);
            LogX.d(TAG, "mScheduleInfos = " + result);
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<ScheduleInfo> scheduleInfoList) {
            super.onPostExecute(scheduleInfoList);
            // The adapter's own list is replaced with the result on the UI thread.
            mScheduleInfos.clear();
            mScheduleInfos.addAll(scheduleInfoList);
            // The adapter is told to redraw only after its list holds the new rows.
            mScheduleAdapter.notifyDataSetChanged();
        }
    }
}
