/*
 * Stand-in for flyco tablayout's CommonTabLayout: only what this app calls.
 * Own code written from its callers, on plain views (a row of TextViews).
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed tabs of equal width built from CustomTabEntity titles. A tap on a tab selects it and
 * tells the OnTabSelectListener; setCurrentTab selects from code without telling the listener.
 * No custom XML attributes are read.
 */
public class CommonTabLayout extends FrameLayout {
    private final TabStrip mStrip;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrip = new TabStrip(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStrip.setOnTabClick(new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int index) {
                if (index == mStrip.getSelected()) {
                    if (mListener != null) {
                        mListener.onTabReselect(index);
                    }
                } else {
                    mStrip.setSelected(index);
                    if (mListener != null) {
                        mListener.onTabSelect(index);
                    }
                }
            }
        });
    }

    /**
     * Replaces the tabs; the selected index is kept when it still exists, else the first tab is
     * selected.
     */
    public void setTabData(List<? extends CustomTabEntity> tabEntities) {
        if (tabEntities == null) {
            throw new IllegalStateException("Tab data can not be null");
        }
        List<String> titles = new ArrayList<>();
        int[][] icons = new int[tabEntities.size()][];
        for (int i = 0; i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            titles.add(entity.getTabTitle());
            int unselected = entity.getTabUnselectedIcon();
            int selected = entity.getTabSelectedIcon();
            if (unselected != 0 || selected != 0) {
                icons[i] = new int[]{unselected, selected};
            }
        }
        mStrip.setTabs(titles, icons);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Selects a tab without calling the listener; indexes outside the tabs are ignored.
     */
    public void setCurrentTab(int currentTab) {
        mStrip.setSelected(currentTab);
    }
}
