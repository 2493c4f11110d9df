package com.mimedex.bengbuoa.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的通知栏: 每 3 秒向上滚出下一条
 * <p>
 * setDataList shows the first entry at once; with more than one entry the texts turn in order and
 * wrap around. A tap reports the index of the entry on screen.
 */
public class NotifyTextView extends TextSwitcher {

    /**
     * 每条停留时间(毫秒)
     */
    private static final long INTERVAL = 3000;
    private static final long ANIM_DURATION = 400;

    private final List<ScrollNotify> dataList = new ArrayList<>();
    private int currentIndex = 0;
    private boolean attached = false;
    private OnItemClickListener onItemClickListener;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (dataList.size() > 1) {
                currentIndex = (currentIndex + 1) % dataList.size();
                setText(textOf(currentIndex));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public NotifyTextView(Context context) {
        this(context, null);
    }

    public NotifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(0xFF333333);
                return textView;
            }
        });
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && !dataList.isEmpty()) {
                    onItemClickListener.onItemClick(currentIndex);
                }
            }
        });
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 设置要滚动显示的通知, 从第一条开始
     */
    public void setDataList(List<ScrollNotify> list) {
        removeCallbacks(scrollRunnable);
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        currentIndex = 0;
        setCurrentText(dataList.isEmpty() ? "" : textOf(0));
        startScroll();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private String textOf(int index) {
        String text = dataList.get(index).text;
        return text == null ? "" : text;
    }

    private void startScroll() {
        removeCallbacks(scrollRunnable);
        if (attached && dataList.size() > 1) {
            postDelayed(scrollRunnable, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 一条通知
     */
    public static class ScrollNotify {
        public String text;
    }

    /**
     * 点击通知的回调, position 为当前显示的通知下标
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
