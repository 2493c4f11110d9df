/*
 * Lets the user pick entries from a list of ReminderTimeInfo items and returns the choice to the
 * caller. start() packs a ReminderConfig into the intent. onCreate reads that config and copies
 * its mTimeInfos into the list that RemindAdapter shows, inside a HeaderAndFooterWrapper used by
 * the RecyclerView. Tapping a row toggles its code and name in mConfig's result lists, capped at
 * maxNum. The top bar's right text sends the whole mConfig back with RESULT_OK. A result from a
 * nested picker of type 3 is merged into mReminderType and mReminderTypeName.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.ReminderTimeInfo;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.ThemeUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ReminderActivity extends BaseActivity {

    /**
     * Read from the launching intent, edited in place by row taps and returned as it is, so the
     * caller gets exactly the selection left on screen.
     */
    private ReminderConfig mConfig;
    public static final int REQUESTCODE_REMIND_TYPE = 0x007b;
    public static final String EXT_DATA = "EXT_DATA";
    /**
     * Backs the adapter; toggling a selection never changes this list, only mConfig's result
     * lists.
     */
    private ArrayList<ReminderTimeInfo> mDatas;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Set only by createRemindeView; onActivityResult writes the chosen names into it when it
     * exists.
     */
    private View mRemindFootView;
    public static final String RESULT_DATA = "RESULT_DATA";

    private RemindAdapter mRemindAdapter;
    private HeaderAndFooterWrapper<ReminderTimeInfo> mFooterWrapper;


    /**
     * @param config 类型type 重复 0  remind 1 提前 2 定时提醒3
     */
    public static void start(Activity activity, ReminderConfig config, int requestCode) {
        // The config travels as a parcel, so the new activity works on its own copy; changes reach
        // the caller only through the result intent.
        Intent intent = new Intent(activity, ReminderActivity.class);
        intent.putExtra(EXT_DATA, config);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        ButterKnife.bind(this);

        // The activity must be launched through start(); without EXT_DATA this is null and the
        // next use of mConfig throws.
        mConfig = getIntent().getParcelableExtra(EXT_DATA);
        topbar.setTopBarClickListener(this);
        topbar.setRightTextEnable(true).setRightTitleText("完成");

        mDatas = new ArrayList<>();
        // The items are copied, so the adapter's list is separate from the config's list.
        mDatas.addAll(mConfig.mTimeInfos);

        list.setLayoutManager(new LinearLayoutManager(mContext));
        mRemindAdapter = new RemindAdapter(mContext, R.layout.text_view, mDatas);
        // The wrapper is the adapter that is set on the list, so it is the one that must be
        // notified when rows change.
        mFooterWrapper = new HeaderAndFooterWrapper<>(mRemindAdapter);
        switch (mConfig.type) {
            case 0:
                break;
            case 3:
                break;
            default:
                break;
        }
        switch (mConfig.type) {
            case 0:
                break;
            case 3:
                break;
            default:
                break;
        }
        list.setAdapter(mFooterWrapper);

    }


    private View createRepeatView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        View view = inflater.inflate(R.layout.repeat_foot_view, linearLayout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }

    private View createRemindeView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AutoSizeUtils.dp2px(mContext, 10), 0, 0);
        linearLayout.setLayoutParams(params);
        mRemindFootView = inflater.inflate(R.layout.remind_foot_view, linearLayout);
        mRemindFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReminderConfig config = new ReminderConfig();
                config.mTimeInfos = mConfig.mNextArrayList;
                config.mResultSelect = mConfig.mReminderType;
                config.mResultSelectName = mConfig.mReminderTypeName;
                config.type = 3;
                ReminderActivity.start(ReminderActivity.this, config, REQUESTCODE_REMIND_TYPE);
            }
        });

        return mRemindFootView;
    }

    @Override
    public void onTopBarRightTextClick() {
        Intent intent = new Intent();
        // mConfig is returned under RESULT_DATA; the caller reads mResultSelect and
        // mResultSelectName for this picker's choice.
        intent.putExtra(RESULT_DATA, mConfig);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored; an intent lacking
        // RESULT_DATA would leave extra null and throw below.
        if (resultCode == Activity.RESULT_OK) {

            if (data == null) {
                return;
            }
            if (requestCode == REQUESTCODE_REMIND_TYPE) {
                ReminderConfig extra = data.getParcelableExtra(RESULT_DATA);
                LogX.d(TAG, "extra = " + extra);
                // Only the nested picker's selection is copied, into the reminder-type lists; this
                // picker's own mResultSelect is left unchanged.
                mConfig.mReminderType = extra.mResultSelect;
                mConfig.mReminderTypeName = extra.mResultSelectName;
                // Names are shown comma-joined, e.g. ["A","B"] gives "A,B"; an empty list gives an
                // empty string.
                String s = TextUtils.join(",", extra.mResultSelectName);
                // The footer exists only after createRemindeView has run, so the label is updated
                // only in that case.
                if (mRemindFootView != null) {
                    TextView textView = mRemindFootView.findViewById(R.id.showTipStr);
                    textView.setText(s);
                }
            }
        }
    }

    private boolean isContains(ReminderTimeInfo info) {

        // Items are matched by itemCode alone, so two items sharing a code show as selected
        // together.
        return mConfig.mResultSelect.contains(info.itemCode);

    }

    private void remove(ReminderTimeInfo info) {
        // Code and name are each removed by value, taking out the first equal entry in each list.
        mConfig.mResultSelect.remove(info.itemCode);
        mConfig.mResultSelectName.remove(info.itemName);
    }

    private void add(ReminderTimeInfo info) {
        // A full list drops its oldest entry (index 0; the int argument selects removal by
        // position) before the new one is added. With the default maxNum 1, picking B while A is
        // chosen gives [B]; with maxNum 2 and [A,B], picking C gives [B,C].
        if (mConfig.mResultSelect.size() >= mConfig.maxNum) {
            mConfig.mResultSelect.remove(0);
        }
        mConfig.mResultSelect.add(info.itemCode);
        // Names are capped separately by the same rule, so they stay in step with the codes as
        // long as both lists start with the same length.
        if (mConfig.mResultSelectName.size() >= mConfig.maxNum) {
            mConfig.mResultSelectName.remove(0);
        }
        mConfig.mResultSelectName.add(info.itemName);
    }

    /**
     * Each row, built from the text_view layout, shows whether its item's code is in
     * mConfig.mResultSelect.
     */
    class RemindAdapter extends CommonAdapter<ReminderTimeInfo> {

        public RemindAdapter(Context context, int layoutId, List<ReminderTimeInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final ReminderTimeInfo reminderTimeInfo, int position) {
            TextView textView = holder.getView(R.id.text);
            ImageView imgSelect = holder.getView(R.id.imgSelect);
            textView.setText(reminderTimeInfo.itemName);
            // Selected rows show the check image and the theme's primary colour; other rows hide
            // the image with GONE and use black text.
            if (isContains(reminderTimeInfo)) {
                imgSelect.setVisibility(View.VISIBLE);
                textView.setTextColor(ContextCompat.getColor(mContext, ThemeUtil.getColorPrimary(mContext)));
            } else {
                imgSelect.setVisibility(View.GONE);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            }

            // A fresh listener is set on every bind and captures this position's item, so a
            // recycled row toggles the item it now shows.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isContains(reminderTimeInfo)) {
                        remove(reminderTimeInfo);
                    } else {
                        add(reminderTimeInfo);
                    }
                    // Both adapters are refreshed; the wrapper is the one attached to the list, so
                    // its call is what redraws the rows.
                    notifyDataSetChanged();
                    mFooterWrapper.notifyDataSetChanged();
                }
            });
        }


    }
}
