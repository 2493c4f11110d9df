/*
 * Helper of the flyco tablayout stand-ins (CommonTabLayout, SlidingTabLayout); not part of the
 * library's API. Own code.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A horizontal row of TextView tabs sharing the width equally. The selected tab is drawn in the
 * theme's colorPrimary, bold, with a line under it; the others in grey. A tap on a tab is passed
 * to the OnTabClick callback, which decides what selecting means.
 */
class TabStrip extends LinearLayout {

    interface OnTabClick {
        void onTabClick(int index);
    }

    private static final int UNSELECTED_COLOR = 0xFF666666;
    private static final int FALLBACK_SELECTED_COLOR = 0xFF3F51B5;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mSelectedColor;
    private int mSelected = -1;
    private OnTabClick mOnTabClick;

    TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = dp(2);
        mSelectedColor = resolveSelectedColor(context);
        mIndicatorPaint.setColor(mSelectedColor);
    }

    void setOnTabClick(OnTabClick onTabClick) {
        mOnTabClick = onTabClick;
    }

    /**
     * Replaces the tabs. icons may be null; otherwise it holds {unselected, selected} drawable ids
     * per tab, 0 for none.
     */
    void setTabs(List<? extends CharSequence> titles, int[][] icons) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(12), dp(10), dp(12), dp(10));
            if (icons != null && icons[i] != null) {
                tab.setTag(icons[i]);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabClick != null) {
                        mOnTabClick.onTabClick(index);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f);
            addView(tab, lp);
        }
        if (mSelected >= getChildCount()) {
            mSelected = getChildCount() > 0 ? 0 : -1;
        } else if (mSelected < 0 && getChildCount() > 0) {
            mSelected = 0;
        }
        refreshTabs();
    }

    int getTabCount() {
        return getChildCount();
    }

    int getSelected() {
        return mSelected;
    }

    /**
     * Marks index as the selected tab; out-of-range indexes are ignored.
     */
    void setSelected(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        mSelected = index;
        refreshTabs();
    }

    private void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mSelected;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mSelectedColor : UNSELECTED_COLOR);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            Object icons = tab.getTag();
            if (icons instanceof int[]) {
                int icon = ((int[]) icons)[selected ? 1 : 0];
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelected >= 0 && mSelected < getChildCount()) {
            View tab = getChildAt(mSelected);
            int bottom = getHeight();
            canvas.drawRect(tab.getLeft(), bottom - mIndicatorHeight, tab.getRight(), bottom, mIndicatorPaint);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The theme's colorPrimary (the app's appcompat attribute, else the platform one), or a fixed
     * blue when the theme has neither.
     */
    private static int resolveSelectedColor(Context context) {
        int[] candidates = {
                context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName()),
                android.os.Build.VERSION.SDK_INT >= 21 ? android.R.attr.colorPrimary : 0
        };
        for (int attr : candidates) {
            if (attr == 0) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(new int[]{attr});
            try {
                if (a.hasValue(0)) {
                    int color = a.getColor(0, Color.TRANSPARENT);
                    if (color != Color.TRANSPARENT) {
                        return color;
                    }
                }
            } catch (RuntimeException ignored) {
                // not a colour in this theme
            } finally {
                a.recycle();
            }
        }
        return FALLBACK_SELECTED_COLOR;
    }
}
