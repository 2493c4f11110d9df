/*
 * Shows a dialog with a date picker, a time picker or both, chosen by the mode given at
 * construction, and hands the confirmed value to a listener as text. onCreate builds the views
 * once, seeds both pickers and wires the two buttons. The confirm handler reads the pickers
 * through formatResult, dismisses, then calls the listener if one is set. The listener is read at
 * click time, so it may be set before or after showing. An unknown mode behaves like
 * MODE_DATE_TIME.
 */
package com.mimedex.bengbuoa.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mimedex.bengbuoa.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期 / 时间 选择对话框
 * <p>
 * The mode chooses the pickers and the text handed to the listener, always zero-padded so that
 * callers can compare two results as strings:
 * {@link #MODE_DATE_TIME} "yyyy-MM-dd HH:mm", {@link #MODE_DATE} "yyyy-MM-dd",
 * {@link #MODE_TIME} "HH:mm" (24-hour). The pickers start at the current time and keep the last
 * confirmed value for the next show; 取消 closes without calling the listener.
 */
public class SelectDateTimeDialog extends Dialog {

    /**
     * 日期 + 时间: yyyy-MM-dd HH:mm
     */
    public static final int MODE_DATE_TIME = 1;
    /**
     * 日期: yyyy-MM-dd
     */
    public static final int MODE_DATE = 2;
    /**
     * 时间: HH:mm
     */
    public static final int MODE_TIME = 3;

    /**
     * Fixed for the dialog's life; any value other than MODE_DATE or MODE_TIME falls to the
     * date-and-time branch in both switches.
     */
    private final int mode;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private OnSelectDateTimeListener onSelectDateTimeListener;

    public SelectDateTimeDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_select_date_time);
        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog across the screen width; the height follows the content, which
            // shrinks when one picker is GONE.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        TextView tvTitle = findViewById(R.id.widget_dt_title);
        datePicker = findViewById(R.id.widget_dt_date);
        timePicker = findViewById(R.id.widget_dt_time);
        // Set before seeding the hour so the picker shows 0–23 instead of splitting the day into
        // AM and PM.
        timePicker.setIs24HourView(true);

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as DatePicker expects, so no adjustment is needed here;
        // the +1 is applied only when formatting.
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(now.get(Calendar.MINUTE));

        switch (mode) {
            case MODE_DATE:
                tvTitle.setText("选择日期");
                timePicker.setVisibility(View.GONE);
                break;
            case MODE_TIME:
                tvTitle.setText("选择时间");
                datePicker.setVisibility(View.GONE);
                break;
            case MODE_DATE_TIME:
            default:
                tvTitle.setText("选择日期时间");
                break;
        }

        findViewById(R.id.widget_dt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.widget_dt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 让正在输入的数字生效
                datePicker.clearFocus();
                timePicker.clearFocus();
                // Read before dismiss so the text matches the pickers as shown; the listener runs
                // after the dialog is gone, so it may open another window.
                String result = formatResult();
                dismiss();
                if (onSelectDateTimeListener != null) {
                    onSelectDateTimeListener.onSelectDateTime(result);
                }
            }
        });
    }

    private String formatResult() {
        // For day 5 of the third month (getMonth returns 2) at 9:07, the parts become yyyy-03-05
        // and 09:07; a fixed locale keeps the digit format independent of the device setting.
        String date = String.format(Locale.CHINA, "%04d-%02d-%02d",
                datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        String time = String.format(Locale.CHINA, "%02d:%02d",
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        // Both parts are built every time and the mode only picks which to return, so a hidden
        // picker's value is ignored.
        switch (mode) {
            case MODE_DATE:
                return date;
            case MODE_TIME:
                return time;
            case MODE_DATE_TIME:
            default:
                return date + " " + time;
        }
    }

    /**
     * Can be set or replaced at any time; with null, confirming only closes the dialog.
     */
    public void setOnSelectDateTimeListener(OnSelectDateTimeListener listener) {
        onSelectDateTimeListener = listener;
    }

    /**
     * 选择结果回调
     */
    public interface OnSelectDateTimeListener {
        void onSelectDateTime(String dateTime);
    }
}
