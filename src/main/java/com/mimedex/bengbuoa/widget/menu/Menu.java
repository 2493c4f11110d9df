/*
 * Builds a popup menu whose rows are fixed at construction by menuType, and shows it as a
 * drop-down under the anchor view. Each row's click handler first dismisses the popup. It then
 * calls the listener set through setClickListener or setScheduleClickListener, read at tap time,
 * so a listener left null makes the tap only close the menu. show() measures the content before
 * placing it so the right-edge offset can be computed, and it does nothing while the activity is
 * finishing or the popup is already up.
 */
package com.mimedex.bengbuoa.widget.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;

/**
 * 标题栏右上角的下拉菜单
 * <p>
 * The type chooses the entries: {@link #TYPE_MESSAGE} (消息页) 发起群聊 / 发送短信 →
 * {@link ClickListener}; {@link #TYPE_SCHEDULE} (日程, 有领导日程权限) 个人日程 / 领导日程 and
 * {@link #TYPE_SCHEDULE_PERSONAL} (日程, 无权限) 个人日程 only → {@link ScheduleClickListener}.
 * The menu opens below the anchor, right-aligned with it; tapping an entry closes it first.
 */
public class Menu {

    /**
     * Values for menuType; any other value falls into the default branch and builds the same
     * single-row menu as TYPE_SCHEDULE_PERSONAL.
     */
    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_SCHEDULE = 2;
    public static final int TYPE_SCHEDULE_PERSONAL = 3;

    /**
     * 菜单类型, 见 TYPE_*
     */
    public int menuType;

    private final Activity activity;
    private final View anchor;
    private final PopupWindow popupWindow;
    private final LinearLayout contentView;
    /**
     * Read when a row is tapped, not when the menu is built, so a listener set after construction
     * still receives taps.
     */
    private ClickListener clickListener;
    private ScheduleClickListener scheduleClickListener;

    public Menu(Activity activity, View anchor, int menuType) {
        this.activity = activity;
        this.anchor = anchor;
        this.menuType = menuType;

        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundResource(R.drawable.widget_menu_bg);
        int padding = dp(4);
        contentView.setPadding(0, padding, 0, padding);
        switch (menuType) {
            case TYPE_MESSAGE:
                addItem("发起群聊", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before the callback means a callback that opens another
                        // screen or calls show() again finds the popup already closed.
                        hide();
                        if (clickListener != null) {
                            clickListener.startAGroupChat();
                        }
                    }
                });
                addItem("发送短信", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                        if (clickListener != null) {
                            clickListener.sendMessages();
                        }
                    }
                });
                break;
            case TYPE_SCHEDULE:
            case TYPE_SCHEDULE_PERSONAL:
            default:
                addItem("个人日程", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                        if (scheduleClickListener != null) {
                            scheduleClickListener.personalScheduleClick();
                        }
                    }
                });
                // Only TYPE_SCHEDULE adds the second row; TYPE_SCHEDULE_PERSONAL and unknown types
                // stop after 个人日程.
                if (menuType == TYPE_SCHEDULE) {
                    addItem("领导日程", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hide();
                            if (scheduleClickListener != null) {
                                scheduleClickListener.leadershipScheduleClick();
                            }
                        }
                    });
                }
                break;
        }

        // The last argument makes the popup focusable, so it takes touches and the back key; with
        // outside-touchable set and a non-null background, a tap outside dismisses it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Fully transparent, so only widget_menu_bg on the content view is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void addItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setTextColor(0xFF333333);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(20), 0, dp(20), 0);
        // Short labels still give a menu at least 120 dp wide, and MATCH_PARENT rows then stretch
        // to the widest row.
        item.setMinWidth(dp(120));
        item.setOnClickListener(listener);
        contentView.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
    }

    private int dp(float value) {
        // Converts dp to pixels for this display and truncates; e.g. on density 2.75, dp(4) gives
        // 11 px and dp(20) gives 55 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setScheduleClickListener(ScheduleClickListener scheduleClickListener) {
        this.scheduleClickListener = scheduleClickListener;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (activity.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        // UNSPECIFIED on both axes yields the content's natural size, which getMeasuredWidth needs
        // before the popup has laid anything out.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 与锚点右对齐
        int xOff = anchor.getWidth() - contentView.getMeasuredWidth();
        // Example: a 48 px anchor and a 330 px menu give xOff −282, moving the menu left so both
        // right edges meet; the y offset 0 puts it directly below.
        popupWindow.showAsDropDown(anchor, xOff, 0);
    }

    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 消息页菜单回调
     */
    public interface ClickListener {
        void startAGroupChat();

        void sendMessages();
    }

    /**
     * 日程菜单回调
     */
    public interface ScheduleClickListener {
        void personalScheduleClick();

        void leadershipScheduleClick();
    }
}
