/*
 * Backs the schedule settings screen, where every value is read from and written to CacheHelper.
 * onCreate seeds the phone-sync switch and the two reminder flags from the cache. Toggling the
 * switch saves the new value and then broadcasts it through EventNotifier. The reminder dialog
 * edits a copy of the flags and commits them through setRemind only on confirm. The week-start
 * dialog saves the chosen day, broadcasts it and then closes the screen.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.widget.TopBar;

public class ScheduleSettingActivity extends BaseActivity {



    /**
     * These are the codes handed to setWeekStart and updateCalenderWeekstr. They equal
     * java.util.Calendar's SUNDAY (1), MONDAY (2) and SATURDAY (7) values. The week-start dialog
     * maps its rows 0, 1 and 2 onto them.
     */
    static final int WEEK_START_WITH_SUN = 1;
    static final int WEEK_START_WITH_MON = 2;
    static final int WEEK_START_WITH_SAT = 7;

    @BindView(R.id.topbar)
    TopBar mTopbar;

    @BindView(R.id.synPhoneSchedule)
    SwitchCompat mSynPhoneSchedule;
    @BindView(R.id.weekStart)
    TextView mWeekStart;
    /**
     * The reminder dialog's labels. Index i lines up with CacheHelper.itemsType[i] and
     * checkedItems[i], so all three arrays must keep the same length and order.
     */
    String[] items = {"即时消息提醒", "闹钟提醒"};

    @BindView(R.id.reminderSettings)
    TextView mReminderSettings;

    /**
     * Takes no extras, because the screen loads all of its state from CacheHelper.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, ScheduleSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_setting);
        ButterKnife.bind(this);

        mTopbar.setTopBarClickListener(this);
        // The cached value is applied before the listener is attached. As a result, opening the
        // screen does not re-save the value or fire a calendar update.
        boolean b = CacheHelper.getInstance().synYourPhoneSchedule();
        mSynPhoneSchedule.setChecked(b);
        mSynPhoneSchedule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle saves first and then notifies, so listeners see a value that is
                // already stored.
                CacheHelper.getInstance().synYourPhoneSchedule(isChecked);
                EventNotifier.getInstance().updateCalenderEvent(isChecked);
            }
        });

        // The stored value is the comma-joined list of itemsType codes written by setRemind. Each
        // code is tested with contains, a substring match. If both codes are present, both boxes
        // start checked.
        String reminderSettings=CacheHelper.getInstance().getScheduleReminderSettings();
        if(reminderSettings.contains(CacheHelper.itemsType[0])){
            checkedItems[0]=true;
        }
        if(reminderSettings.contains(CacheHelper.itemsType[1])){
            checkedItems[1]=true;
        }
    }

    @OnClick({R.id.weekStart,R.id.reminderSettings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weekStart:
                // The dialog is built once and reused. autoSize runs before each show.
                AlertDialog alertDialog = createAlert();
                autoSize();
                alertDialog.show();
                break;
            case R.id.reminderSettings:
                createScheduleReminder();
                break;
        }
    }

    /**
     * Holds the committed reminder choice. It is initialised at construction, so onCreate can set
     * entries in it even though it is declared here.
     */
    boolean[] checkedItems = {false,false};
    public void createScheduleReminder() {
        // The dialog edits a clone. Cancelling leaves checkedItems untouched, because the negative
        // button does nothing.
        final boolean[] tempItems = checkedItems.clone();
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("提醒设置")
                .setMultiChoiceItems(items, tempItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        tempItems[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The edited copy becomes the committed array. The next call clones it
                        // again, so later edits never alias it.
                        checkedItems = tempItems;
                        setRemind();
                    }
                })
                .create();
        autoSize();
        alertDialog.show();
    }

    /**
     * Rebuilds the stored reminder string from checkedItems and saves it. For example,
     * {false,true} stores itemsType[1], {true,true} stores itemsType[0] + "," + itemsType[1], and
     * nothing checked stores an empty string.
     */
    public void setRemind() {
        StringBuilder tip = new StringBuilder();
        StringBuilder type = new StringBuilder();
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                // A separator is added only before the second and later entries, so the result
                // never starts or ends with a comma.
                if (tip.length() != 0) {
                    tip.append(",");
                }
                tip.append(items[i]);

                if (type.length() != 0) {
                    type.append(",");
                }
                type.append(CacheHelper.itemsType[i]);
            }
        }
        CacheHelper.getInstance().setScheduleReminderSettings(type.toString());
    }

    /**
     * Cache for the week-start dialog. It is null until the first click.
     */
    private AlertDialog mAlertDialog;

    private AlertDialog createAlert() {
        if (mAlertDialog != null) {
            return mAlertDialog;
        }
        // Rows appear as Sunday, Monday, Saturday. The switch below relies on this order.
        String[] weekDay = new String[]{"周日", "周一", "周六"};
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setItems(weekDay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        int weekStart;
                        // Row index is mapped to a day code, and any other index falls back to
                        // Sunday. For example, tapping the third row (which = 2) yields 7.
                        switch (which) {
                            case 0:
                                weekStart = WEEK_START_WITH_SUN;
                                break;
                            case 1:
                                weekStart = WEEK_START_WITH_MON;
                                break;
                            case 2:
                                weekStart = WEEK_START_WITH_SAT;
                                break;
                            default:
                                weekStart = WEEK_START_WITH_SUN;
                                break;
                        }
                        // The value is saved, then broadcast, then the settings screen closes.
                        // Choosing a week start is therefore also the way out of the screen.
                        CacheHelper.getInstance().setWeekStart(weekStart);
                        EventNotifier.getInstance().updateCalenderWeekstr(weekStart);
                        ScheduleSettingActivity.this.finish();
                    }
                })
                .create();
        return mAlertDialog;
    }


}
