/*
 * Shows leaders' schedules as swipeable pages, with a tab strip bound to a ViewPager and one inner
 * list page per leader. updateLeaderList sets the tab titles and leader list, rebuilds every page
 * and then jumps to the current user's own tab. Each page has its own ScheduleModel and request
 * params. A page fetches as soon as its leader oid is set, loads earlier days on pull-down and
 * later days when scrolled to the bottom, and shows whatever list the model's LiveData holds for
 * its oid. The outer canEditable flag is read when a row is tapped, so changing it affects rows
 * that are already built.
 */
package com.mimedex.bengbuoa.view.schedule;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvCommonAdapter;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.ScheduleLeaderParams;
import com.mimedex.bengbuoa.util.DateUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.view.schedule.activity.NewLeadershipScheduleActivity;
import com.mimedex.bengbuoa.view.schedule.model.ScheduleDayInfo;
import com.mimedex.bengbuoa.view.schedule.model.ScheduleModel;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LeaderScheduleView extends LinearLayout {

    private SlidingTabLayout mTabLeader;
    private ViewPager mViewPager;

    /**
     * Drives the page count and tab labels; kept in step with mUserInfos, since each page's leader
     * is looked up by the same position.
     */
    private String[] mTitles;
    /**
     * Read by every page's row click listeners when a row is tapped, not when the row is built.
     */
    private boolean canEditable;
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        private static final String TAG = "LeaderScheduleView";

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LogX.d(TAG, "instantiateItem() called with: container = [" + container + "], position = [" + position + "]");
            // Each page is a brand-new view; setLeaderOid makes it fetch its first batch of days
            // right away.
            View view = new LeaderScheduleDefaultView(getContext());
            LeaderScheduleDefaultView view1 = (LeaderScheduleDefaultView) view;
            view1.setLeaderOid(getLeaderOidByPosition(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            ((LeaderScheduleDefaultView) object).mScheduleModel.mLeaderScheduleList
                    .removeObservers((AppCompatActivity) getContext());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        // 解决调用 notifyDataSetChanged() 不刷新的问题
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate
            // all live pages, so each rebuilt page starts with an empty adapter and refetches from
            // today.
            return POSITION_NONE;
        }
    };

    private List<UserInfo> mUserInfos = new ArrayList<>();

    public LeaderScheduleView(Context context) {
        super(context);
        init(context);
    }

    public LeaderScheduleView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public LeaderScheduleView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    /**
     * Returns "" while no leaders are loaded; otherwise the position is valid because mTitles and
     * mUserInfos are filled from the same list.
     */
    private String getLeaderOidByPosition(int position) {
        if (mUserInfos.isEmpty()) {
            return "";
        }
        UserInfo userInfo = mUserInfos.get(position);
        return userInfo.getOid();
    }

    private void init(Context context) {
        inflate(context, R.layout.leader_schedule_view, this);
        // 默认不显示
        setVisibility(GONE);
        mViewPager = findViewById(R.id.viewpager);
        mTabLeader = findViewById(R.id.tabLeader);
        // Must be non-null before setAdapter, because the adapter's getCount reads its length; the
        // empty array means zero pages until leaders arrive.
        mTitles = new String[0];
        mViewPager.setAdapter(mPagerAdapter);
        mTabLeader.setViewPager(mViewPager);
    }

    public void setup(ScheduleModel scheduleModel) {
        scheduleModel.getLeader();
    }

    public void updateLeaderList(List<UserInfo> list) {
        // A null or empty list is ignored, so the previous tabs and pages stay as they were.
        if (list == null || list.isEmpty()) {
            return;
        }

        List<String> titleList = new ArrayList<>();
        UserInfo selectInfo = null;

        // The loop keeps titles in list order; if several entries match the current user's oid,
        // the last match is selected.
        String userOid = App.getInstance().getUserOid();
        for (UserInfo userInfo : list) {
            titleList.add(userInfo.getDisplayName());
            if (userOid.equals(userInfo.getOid())) {
                selectInfo = userInfo;
            }
        }

        // The list is copied before notifying, so instantiateItem finds the oid that matches each
        // new title.
        mUserInfos.clear();
        mUserInfos.addAll(list);
        mTitles = titleList.toArray(new String[0]);
        mPagerAdapter.notifyDataSetChanged();
        // The tab strip keeps its own copy of the titles and must be told separately after the
        // pager.
        mTabLeader.notifyDataSetChanged();

        // When the user is not among the leaders, selectInfo stays null, indexOf returns -1 and
        // selectItem does nothing; a match at position 2 opens the third tab.
        selectItem(list.indexOf(selectInfo));
    }

    public void selectItem(int index) {
        if (index < 0) {
            return;
        }
        // Posted so the pager has handled the new page count before switching; false skips the
        // scroll animation.
        mViewPager.post(() -> mViewPager.setCurrentItem(index, false));
    }

    /**
     * Because of POSITION_NONE, this rebuilds every page and each one reloads from scratch.
     */
    public void updateSchedule() {
        mPagerAdapter.notifyDataSetChanged();
    }

    public void setCanEditable(boolean canEditable) {
        this.canEditable = canEditable;
    }

    /**
     * Non-static so that its row click listeners can read the outer canEditable.
     */
    class LeaderScheduleDefaultView extends LinearLayout {
        private static final String TAG = "LeaderScheduleDefaultVi";

        private ScheduleLeaderParams mLeaderParams;
        private ScheduleModel mScheduleModel;
        private LeaderScheduleAdapter mAdapter;

        public LeaderScheduleDefaultView(Context context) {
            super(context);
            initview(context);
        }

        public LeaderScheduleDefaultView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initview(context);
        }

        public LeaderScheduleDefaultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initview(context);
        }

        public Boolean scrollBottom(View scrollerView) {
            // True when the view cannot scroll further down, which is also the case when its
            // content is shorter than the view.
            return !scrollerView.canScrollVertically(1);
        }

        private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滚动且已到底部时加载后面的日程
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollBottom(recyclerView)) {
                        LogX.d(TAG, "onScrollStateChanged() called with: newState = [$newState]");
                        // Loads the days after the last shown one; a list too short to scroll
                        // requests again every time scrolling stops.
                        refresh(1);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        private void initview(Context context) {
            inflate(context, R.layout.layout_leaderschedule_default_view, this);
            RecyclerView list = findViewById(R.id.list);
            RYEmptyView emptyView = findViewById(R.id.emptyView);
            PtrFrameLayout refreshLayout = findViewById(R.id.refresh_layout);

            // The reload button is hidden here and again after every result, so the empty state
            // never offers a retry.
            emptyView.getBtnReload().setVisibility(GONE);
            emptyView.bind(list);

            PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
            refreshLayout.addPtrUIHandler(header);
            refreshLayout.setHeaderView(header);
            refreshLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refresh(-1);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Checks the RecyclerView itself rather than the given content view, so
                    // pull-down starts only when the list is at its top.
                    return checkContentCanBePulledDown(frame, list, header);
                }
            });
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new LeaderScheduleAdapter(context, R.layout.item_leader_default_schedule_view, new ArrayList<>());
            list.setAdapter(mAdapter);
            list.addOnScrollListener(mScrollListener);

            // Params and model belong to this page alone, so pages never share a leader oid or
            // loaded data.
            mLeaderParams = new ScheduleLeaderParams();
            mScheduleModel = new ScheduleModel();

            // The context must be an AppCompatActivity or this cast fails; the observer lives as
            // long as that activity. The LiveData holds a map keyed by leader oid, and each page
            // reads only its own entry.
            mScheduleModel.mLeaderScheduleList.observe((AppCompatActivity) getContext(), datas -> {
                List<ScheduleDayInfo> list1;
                if (datas != null) {
                    list1 = datas.get(mLeaderParams.getOid());
                } else {
                    list1 = new ArrayList<>();
                }
                // A missing key or a null map shows the empty state, and the empty list still goes
                // to the adapter.
                if (list1 == null || list1.isEmpty()) {
                    emptyView.showEmpty("暂无日程");
                    emptyView.getBtnReload().setVisibility(GONE);
                } else {
                    emptyView.loadSuccess();
                    emptyView.getBtnReload().setVisibility(GONE);
                }
                mAdapter.refresh(list1);
                // Ends the pull-down indicator after every result, including results fetched by
                // scrolling to the bottom.
                refreshLayout.refreshComplete();
            });
        }

        /**
         * The oid must be set before refresh so that the first request targets this leader; with
         * the adapter still empty, the request starts from today's midnight.
         */
        public void setLeaderOid(String leaderOid) {
            mLeaderParams.setOid(leaderOid);
            // 第一次进列表页面的时候，向下获取数据
            refresh(1);
        }

        /**
         * A positive direction asks for days after the last loaded day with eq 2; any other value
         * asks for days before the first loaded day with eq 1. The direction is passed on to the
         * model as well.
         */
        private void refresh(int direction) {
            // 向底部加载更多
            if (direction > 0) {
                mLeaderParams.setNowDate(mAdapter.getNowDate(direction));
                mLeaderParams.setEq(2);
            } else {
                mLeaderParams.setNowDate(mAdapter.getNowDate(direction));
                mLeaderParams.setEq(1);
            }
            mScheduleModel.fetchScheduleByLeader(mLeaderParams, direction);
        }

        class LeaderScheduleAdapter extends RvCommonAdapter<ScheduleDayInfo> {

            LeaderScheduleAdapter(Context mContext, int mLayoutId, List<ScheduleDayInfo> data) {
                super(mContext, mLayoutId, data);
            }

            @Override
            protected void convert(ViewHolder holder, ScheduleDayInfo scheduleInfo, int position) {
                TextView mTimerTip = holder.getView(R.id.timer_tip);
                LinearLayout amList = holder.getView(R.id.amList);
                LinearLayout pmList = holder.getView(R.id.pmList);
                LinearLayout llPm = holder.getView(R.id.llpm);
                LinearLayout llAm = holder.getView(R.id.llam);
                View viewLine = holder.getView(R.id.view_line);

                final List<ScheduleInfo> am = scheduleInfo.getAmitem();
                final List<ScheduleInfo> pm = scheduleInfo.getPmitem();
                boolean hasAm = ObjectUtils.isNotEmpty(am);
                boolean hasPm = ObjectUtils.isNotEmpty(pm);
                // The divider between the morning and afternoon blocks appears only when both have
                // entries.
                if (hasAm && hasPm) {
                    viewLine.setVisibility(VISIBLE);
                } else {
                    viewLine.setVisibility(GONE);
                }
                // Holders are recycled, so the old rows must be removed first or another day's
                // entries would pile up here.
                pmList.removeAllViews();
                amList.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                if (hasAm) {
                    for (ScheduleInfo info : am) {
                        View inflate = inflater.inflate(R.layout.item_leader_view, null);
                        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
                        tvTitle.setText(info.title);
                        // Tapping a row opens the edit screen for that entry only if editing is
                        // allowed at the moment of the tap.
                        inflate.setOnClickListener(v -> {
                            if (canEditable) {
                                NewLeadershipScheduleActivity.edit(mContext, info);
                            }
                        });
                        amList.addView(inflate);
                    }
                    llAm.setVisibility(VISIBLE);
                } else {
                    llAm.setVisibility(GONE);
                }
                if (hasPm) {
                    for (ScheduleInfo info : pm) {
                        View inflate = inflater.inflate(R.layout.item_leader_view, null);
                        TextView tvTitle = inflate.findViewById(R.id.tvTitle);
                        tvTitle.setText(info.title);
                        inflate.setOnClickListener(v -> {
                            if (canEditable) {
                                NewLeadershipScheduleActivity.edit(mContext, info);
                            }
                        });
                        pmList.addView(inflate);
                    }
                    llPm.setVisibility(VISIBLE);
                } else {
                    llPm.setVisibility(GONE);
                }

                // The header shows the start date as a four-digit year, unpadded month and
                // two-digit day, followed by the Chinese weekday.
                Date startDate = scheduleInfo.getStartDate();
                mTimerTip.setText(String.format("%s %s",
                        TimeUtils.getString(startDate, new SimpleDateFormat("yyyy.M.dd", Locale.CHINA), 0, TimeConstants.SEC),
                        TimeUtils.getChineseWeek(startDate)));
                // The header is shown on the first row and whenever the day differs from the row
                // above, so consecutive entries on one day share a single header.
                if (position == 0) {
                    mTimerTip.setVisibility(View.VISIBLE);
                } else {
                    final ScheduleDayInfo preInfo = mDatas.get(position - 1);
                    if (isSameDay(preInfo, scheduleInfo)) {
                        mTimerTip.setVisibility(View.GONE);
                    } else {
                        mTimerTip.setVisibility(View.VISIBLE);
                    }
                }
            }

            private boolean isSameMonth(ScheduleInfo timerInfo) {
                Date date = timerInfo.getStartDate();
                if (date == null) {
                    return false;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return DateUtil.isSameMonth(calendar, Calendar.getInstance());
            }

            /**
             * A missing date on either side counts as a different day, so such rows always show
             * their header.
             */
            private boolean isSameDay(ScheduleDayInfo firstScheduleInfo, ScheduleDayInfo secondScheduleInfo) {
                Date firstDate = firstScheduleInfo.getStartDate();
                if (firstDate == null) {
                    return false;
                }
                Date secondDate = secondScheduleInfo.getStartDate();
                if (secondDate == null) {
                    return false;
                }
                return DateUtil.isSameDay(firstDate, secondDate);
            }

            /**
             * Uses the page's single adapter instance. With items loaded, a positive direction
             * gives the last item's start plus one day, and any other value gives the first item's
             * start minus one day. For example, if the last row starts on day D at 09:00, the
             * result is day D+1 at 09:00.
             */
            String getNowDate(int direction) {
                if (mAdapter.getItemCount() > 0) {
                    if (direction > 0) {
                        return TimeUtils.getString(
                                mAdapter.getDatas().get(mAdapter.getItemCount() - 1).getStartDate(),
                                1, TimeConstants.DAY
                        );
                    } else {
                        return TimeUtils.getString(
                                mAdapter.getDatas().get(0).getStartDate(),
                                -1, TimeConstants.DAY
                        );
                    }
                } else {
                    // With nothing loaded, it starts from today with the hour, minute and second
                    // zeroed, formatted with the library's default pattern.
                    Calendar ca = Calendar.getInstance();
                    ca.set(Calendar.HOUR_OF_DAY, 0);
                    ca.set(Calendar.MINUTE, 0);
                    ca.set(Calendar.SECOND, 0);
                    return TimeUtils.date2String(ca.getTime());
                }
            }
        }
    }
}
