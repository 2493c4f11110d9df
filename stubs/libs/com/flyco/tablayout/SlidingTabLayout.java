/*
 * Stand-in for flyco tablayout's SlidingTabLayout: only what this app calls.
 * Own code written from its callers, on ViewPager and plain views (a scrollable row of TextViews).
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tabs for a ViewPager: one tab per page, titled from the given titles or the adapter's page
 * titles. The selected tab follows the pager's current page, and a tap on a tab moves the pager
 * there. When the tabs are wider than the view they scroll, keeping the selected one in sight.
 * No custom XML attributes are read.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip mStrip;
    private ViewPager mViewPager;
    private String[] mTitles;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mStrip = new TabStrip(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mStrip.setOnTabClick(new TabStrip.OnTabClick() {
            @Override
            public void onTabClick(int index) {
                if (mViewPager != null && mViewPager.getCurrentItem() != index) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
    }

    /**
     * Tabs titled by the pager adapter's getPageTitle; call notifyDataSetChanged after the
     * adapter's pages change.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mTitles = null;
        attach(vp);
    }

    /**
     * Gives the pager an adapter over fragments (the activity's support FragmentManager keeps
     * them) and shows one tab per title.
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        mTitles = titles.clone();
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, mTitles));
        attach(vp);
    }

    private void attach(ViewPager vp) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        vp.removeOnPageChangeListener(mPageListener);
        vp.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the titles (or the adapter's current pages) and selects the pager's
     * current page.
     */
    public void notifyDataSetChanged() {
        List<CharSequence> titles = new ArrayList<>();
        if (mTitles != null) {
            titles.addAll(Arrays.asList(mTitles));
        } else if (mViewPager != null && mViewPager.getAdapter() != null) {
            PagerAdapter adapter = mViewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                titles.add(title == null ? "" : title);
            }
        }
        mStrip.setTabs(titles, null);
        if (mViewPager != null) {
            selectTab(mViewPager.getCurrentItem());
        }
    }

    private void selectTab(int position) {
        mStrip.setSelected(position);
        if (position < 0 || position >= mStrip.getTabCount()) {
            return;
        }
        final View tab = mStrip.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                int target = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments;
        private final String[] mPageTitles;

        InnerPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            mFragments = fragments;
            mPageTitles = titles;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position < mPageTitles.length ? mPageTitles[position] : null;
        }
    }
}
