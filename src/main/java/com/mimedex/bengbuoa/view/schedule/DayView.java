/*
 * A day cell like DayEventView, but it loads nothing itself. setup only styles the cell from the
 * shared CalendarViewDelegate. The list of event titles starts empty and changes only when a
 * caller passes a list to updateScheduleInfo. Taps on a row and taps on the cell go to the single
 * listener given to setOnClick.
 */
package com.mimedex.bengbuoa.view.schedule;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvCommonAdapter;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DayView extends RelativeLayout {
    private View dayView;
    private TextView tvDay;
    private TextView tvWeek;
    private RecyclerView scheduleList;

    private DayScheduleAdapter mScheduleAdapter;
    /**
     * The adapter keeps this same list object, which updateScheduleInfo changes in place.
     */
    private ArrayList<ScheduleInfo> mScheduleInfos;
    private Context mContext;
    private OnClickListener mOnClickListener;
    Calendar mCalendar;
    CalendarViewDelegate mDelegate;
    public DayView(Context context) {
        super(context);
        init(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this, so the list and adapter exist before setup or
     * updateScheduleInfo run.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, R.layout.day_view, this);
        dayView = findViewById(R.id.dayView);
        tvDay = (TextView) findViewById(R.id.tvDay);
        tvWeek = (TextView) findViewById(R.id.tvWeek);
        scheduleList = (RecyclerView) findViewById(R.id.scheduleList);
        mScheduleInfos = new ArrayList<>();
        mScheduleAdapter = new DayScheduleAdapter(context,R.layout.item_day_text_view, mScheduleInfos);
        scheduleList.setLayoutManager(new LinearLayoutManager(context));
        scheduleList.setAdapter(mScheduleAdapter);
        mScheduleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A row tap passes the row's view rather than this cell, and long presses are not
                // consumed.
                if (mOnClickListener != null){
                    mOnClickListener.onClick(view);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void setOnClick(OnClickListener onClickListener){
        mOnClickListener = onClickListener;
        // The listener is kept for row taps and also set on the whole cell.
        setOnClickListener(onClickListener);
    }
    public void setup(CalendarViewDelegate delegate, Calendar calendar) {
        mDelegate = delegate;
        // The delegate updates this day's scheme before the cell reads the selection and current
        // day from it.
        mDelegate.updateCalendarScheme(calendar);
        mCalendar = calendar;
        tvDay.setText(String.valueOf(calendar.getDay()));
        String weekName = getWeekName(calendar.getWeek());
        tvWeek.setText(weekName);
         // The highlight colour needs both the same toString text as the delegate's selected day
         // and the delegate's mOpen flag; in every other case the selector drawable is set again,
         // so a reused cell drops an old highlight.
         if (mDelegate.mSelectedCalendar.toString().equals(calendar.toString())&&mDelegate.mOpen){

            //日列表打开日视图且当前选中
            dayView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_schedule_item_bg));
         }  else {
             ViewCompat.setBackground(dayView, ContextCompat.getDrawable(mContext, R.drawable.bg_day_box_selector));
         }

         // Days that are not in the displayed month are drawn at half opacity.
         dayView.setAlpha(!calendar.isCurrentMonth() ? 0.5f : 1);
         // Marks the delegate's current day through the view's selected state.
         dayView.setSelected(mDelegate.getCurrentDay().equals(calendar));

    }

    public void setShowWeekDayName(boolean visible) {
        tvWeek.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTextColor(int textColor) {
        tvWeek.setTextColor(ContextCompat.getColor(mContext, textColor));
        tvDay.setTextColor(ContextCompat.getColor(mContext, textColor));
    }

    /**
     * The caller's rows replace the current ones; with an empty list the cell shows no events.
     */
    public void updateScheduleInfo(ArrayList<ScheduleInfo> scheduleInfoArrayList) {
        mScheduleInfos.clear();
        mScheduleInfos.addAll(scheduleInfoArrayList);
        mScheduleAdapter.refresh();
    }

    /**
     * 0 gives 日 (Sunday) and 1 to 6 give 一 through 六 (Monday to Saturday); any other value gives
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
      * Each row binds only the event title to tvContent.
      */
     class DayScheduleAdapter extends RvCommonAdapter<ScheduleInfo> {

        public DayScheduleAdapter(Context context, int layoutId, List<ScheduleInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ScheduleInfo info, int position) {
            TextView textView = holder.getView(R.id.tvContent);
            textView.setText(info.title);
        }
    }
}
