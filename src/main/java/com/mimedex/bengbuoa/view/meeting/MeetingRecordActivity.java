/*
 * Hosts two meeting lists, the ones the user took part in and the ones they started, as fragments
 * in a ViewPager that is kept in step with a tab bar. Choosing a tab moves the pager, and paging
 * moves the tab. The top bar's right image opens the create-meeting screen for a result. A
 * successful return refreshes both lists through the fragment fields set in onCreate.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.TabEntity;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;

public class MeetingRecordActivity extends BaseActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, MeetingRecordActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_record);
        ButterKnife.bind(this);

        mTopbar.setTopBarClickListener(this);

        // Tab order must match the fragment order below, because tab and page positions are used
        // interchangeably.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("我参与的"));
        tabEntities.add(new TabEntity("我发起的"));
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(this);

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        mFragmentWCYD = findOrCreateFragment(0, "wcyd");
        fragments.add(mFragmentWCYD);

        mFragmentWFQD = findOrCreateFragment(1, "wfqd");
        fragments.add(mFragmentWFQD);

        // Both fragments are created up front (or taken back from the fragment manager after a
        // restore) and held in fields so onActivityResult can refresh
        // them directly.
        mViewpager.setAdapter(new InnerPagerAdapter(getSupportFragmentManager(), fragments));
        mViewpager.addOnPageChangeListener(this);
    }

    /**
     * Looks up the fragment the pager adapter would already have added at this position, using
     * FragmentPagerAdapter's default tag built from the pager id and the position. A new one of
     * the given type is created only when none was restored. Example: for a pager id of 5,
     * position 1 is looked up under "android:switcher:5:1".
     */
    private InnerFragment findOrCreateFragment(int position, String type) {
        Fragment restored = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + mViewpager.getId() + ":" + position);
        return restored instanceof InnerFragment ? (InnerFragment) restored : InnerFragment.newInstance(type);
    }

    @Override
    public void onTopBarRightImgClick() {
        // REQUEST_CODE is checked again in onActivityResult to decide whether to refresh.
        CreateMeetingActivity.start(this, REQUEST_CODE);
    }

    public static final int REQUEST_CODE = 968;
    private InnerFragment mFragmentWCYD;
    private InnerFragment mFragmentWFQD;

    class InnerPagerAdapter extends FragmentPagerAdapter {

        /**
         * This initial list is replaced by the one passed to the constructor, so the adapter works
         * on the activity's fragment list itself.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public InnerPagerAdapter(FragmentManager childFragmentManager, ArrayList<Fragment> list) {
            super(childFragmentManager);
            fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /*数据变化时让所有页面重新加载*/
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both lists refresh only when the create screen returns RESULT_OK for this request code;
        // a cancel leaves them as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                mFragmentWCYD.startRefresh();
                mFragmentWFQD.startRefresh();
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        mViewpager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe to another page moves the tab highlight to the same index.
        mTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
