/*
 * Shows a full-screen popup where the user picks a start date and an end date, each through one
 * shared SelectDateTimeDialog, and reports the pair to a listener on confirm. Tapping a date field
 * sets isStartDate, so the single dialog callback knows which field to fill. That callback rejects
 * a choice that would put the start after the end, using string comparison. Confirm copies the
 * field text into the saved range, which show() restores the next time the popup opens. On API 24
 * and above, the drop-down height is cut to the screen area below the anchor.
 */
package com.mimedex.bengbuoa.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.PixelSizeUtil;

import me.jessyan.autosize.AutoSize;

public class SelectDateInterregionalPopWindow extends PopupWindow implements PopupWindow.OnDismissListener{
    private Context mContext;
    private SelectDateTimeDialog selectDateTimeDialog;
    private TextView tvStartDate,tvEndDate;
    /**
     * Set by each date field's click before the dialog opens, and read by the dialog callback to
     * pick the target field.
     */
    private boolean isStartDate;
    /**
     * Last confirmed range, which show() writes back into the fields; it is updated only on
     * confirm while a listener is set.
     */
    private String selectStartDate="",selectEndDate="";

    public SelectDateInterregionalPopWindow(Context context) {
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(this);
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.dialog_select_date_interregional, null);
        tvStartDate= view.findViewById(R.id.tvStartDate);
        tvEndDate= view.findViewById(R.id.tvEndDate);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);

        tvStartDate.setOnClickListener(v -> {
            isStartDate=true;
            // Reapplies the AutoSize density to the activity before the dialog is shown.
            autoSize();
            selectDateTimeDialog.show();
        });
        tvEndDate.setOnClickListener(v -> {
            isStartDate=false;
            autoSize();
            selectDateTimeDialog.show();
        });
        // Tapping the root of the full-screen content dismisses the popup; child views with their
        // own click listeners handle their taps themselves.
        view.setOnClickListener(v -> dismiss());
        // Cancel only clears the two fields and leaves the popup open; the saved range stays
        // unchanged.
        tvCancel.setOnClickListener(v -> {
           tvStartDate.setText("");
           tvEndDate.setText("");
        });

        tvConfirm.setOnClickListener(v -> {
            // dismiss() fires onDismiss first, so onPopWindowDismissed reaches the listener before
            // onSelectDateInterregional.
            dismiss();
            if (mOnSelectDateInterregionalListener!=null){
                // A field that was never set or was cleared yields an empty string.
                selectStartDate=tvStartDate.getText().toString();
                selectEndDate=tvEndDate.getText().toString();
                mOnSelectDateInterregionalListener.onSelectDateInterregional(selectStartDate,selectEndDate);
            }
        });
        setContentView(view);

        selectDateTimeDialog = new SelectDateTimeDialog(mContext,2);
        selectDateTimeDialog.setOnSelectDateTimeListener(new SelectDateTimeDialog.OnSelectDateTimeListener() {
            @Override
            public void onSelectDateTime(String date) {
                if (isStartDate){
                    String otherDate=tvEndDate.getText().toString();
                    if (TextUtils.isEmpty(otherDate)){
                        tvStartDate.setText(date);
                    } else {
                        // Lexical order matches date order only when both strings share one
                        // fixed-width format; equal dates pass, and a rejected pick leaves the
                        // field unchanged.
                        if (date.compareTo(otherDate)>0){
                           CommonUtil.showToast("开始时间不能大于结束时间");
                        } else {
                            tvStartDate.setText(date);
                        }
                    }
                } else {
                    String otherDate=tvStartDate.getText().toString();
                    if (TextUtils.isEmpty(otherDate)){
                        tvEndDate.setText(date);
                    } else {
                        // Mirrors the start-date check with the operands swapped, so an end equal
                        // to the start is accepted.
                        if (otherDate.compareTo(date)>0){
                           CommonUtil.showToast("结束时间不能小于开始时间");
                        } else {
                            tvEndDate.setText(date);
                        }
                    }
                }
            }
        });
    }

    public void show(View view){
        showAsDropDown(view);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Discards any unconfirmed edits or cancel-clears made while the popup was last open.
        tvStartDate.setText(selectStartDate);
        tvEndDate.setText(selectEndDate);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Height becomes the real display height minus the anchor's bottom edge, e.g. 2340 - 300 =
        // 2040 px, instead of MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Limit the height to the screen area below the anchor
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            DisplayMetrics metrics = new DisplayMetrics();
            Activity a = (Activity) anchor.getContext();
            a.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            setHeight(metrics.heightPixels-rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same height rule as the single-argument overload; the offsets go to the superclass and
        // are not subtracted from the height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            DisplayMetrics metrics = new DisplayMetrics();
            Activity a = (Activity) anchor.getContext();
            a.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            setHeight(metrics.heightPixels-rect.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal: confirm, root tap, outside touch or back.
        if (mOnSelectDateInterregionalListener!=null){
            mOnSelectDateInterregionalListener.onPopWindowDismissed();
        }
    }

    public void autoSize(){
        // Converts density for the activity, based on width, using the screen width from
        // PixelSizeUtil.
        AutoSize.autoConvertDensity((Activity) mContext, PixelSizeUtil.getAndroidScreenWidth(mContext), true);
    }

    public interface OnSelectDateInterregionalListener {
        void onSelectDateInterregional(String selectStartDate,String selectEndDate);

        void onPopWindowDismissed();
    }

    /**
     * A null listener suppresses both callbacks and leaves the saved range unchanged.
     */
    private OnSelectDateInterregionalListener mOnSelectDateInterregionalListener;
    public void setOnSelectDateInterregionalListener(OnSelectDateInterregionalListener mOnSelectDateInterregionalListener) {
        this.mOnSelectDateInterregionalListener = mOnSelectDateInterregionalListener;
    }
}
