/*
 * Shows the app's home screen: a grid of function shortcuts with count badges, a scrolling notice
 * line, a headline banner and a news list, all filled from one home-info request that runs on
 * every resume. Views are bound in onCreateView and set up in onActivityCreated; the fragment
 * registers on the event bus at the same time and unregisters in onDestroyView. Liking a news item
 * goes to the server first, and the list changes only when an "update_news_zan" event reaches
 * updateList. Scanning a code from the top bar returns a meeting oid that is sent as a reception
 * update before the meeting details open.
 */
package com.mimedex.bengbuoa.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.AnnouncementInfo;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.model.HomeInfo;
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.FileUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.WebViewActivity;
import com.mimedex.bengbuoa.view.adapter.HomeAdvertViewHolder;
import com.mimedex.bengbuoa.view.adapter.HomeFunctionAdapter;
import com.mimedex.bengbuoa.view.adapter.NewsListAdapter;
import com.mimedex.bengbuoa.view.announcement.AnnouncementListActivity;
import com.mimedex.bengbuoa.view.main.search.HomeSearchActivity;
import com.mimedex.bengbuoa.view.meeting.MeetingDetailsActivity;
import com.mimedex.bengbuoa.view.news.NewsListActivity;
import com.mimedex.bengbuoa.view.zxing.activity.MipcaActivityCapture;
import com.mimedex.bengbuoa.widget.MyConvenientBanner;
import com.mimedex.bengbuoa.widget.NotifyTextView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    /**
     * Sent with the scanner launch and checked again in onActivityResult, so only results from
     * that scan are handled.
     */
    public static final int REQUEST_CODE = 0x55;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.rv_function)
    RecyclerView rvFunction;
    @BindView(R.id.iv_announcement)
    ImageView ivAnnouncement;
    @BindView(R.id.iv_announcement_more)
    ImageView ivAnnouncementMore;
    @BindView(R.id.tv_notify)
    NotifyTextView tvNotify;
    @BindView(R.id.banner)
    MyConvenientBanner convenientBanner;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    private HomeFunctionAdapter homeFunctionAdapter;
    private NewsListAdapter newsAdapter;
    /**
     * Kept so onDestroyView can clear the views and click listeners bound in onCreateView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Paired with unRegisterBus in onDestroyView, so updateList gets events only while this
        // view exists.
        registerBus();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新首页数据
        getHomeInfo();
        // Home data is fetched again on each resume, so counts and lists refresh after returning
        // from another screen; the banner turns every 5000 ms until onPause stops it.
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound view fields are already set when initView uses
        // them.
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        convenientBanner.setPageIndicator(MyConvenientBanner.indicators);
        homeFunctionAdapter = new HomeFunctionAdapter(getContext(), HomeFunctionInfo.getHomeInitialData());
        // Four columns, so the shortcuts fill in rows of four.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rvFunction.setLayoutManager(manager);
        rvFunction.setAdapter(homeFunctionAdapter);

        // Starts empty; getHomeInfo fills it through refresh once the server answers.
        newsAdapter = new NewsListAdapter(mContext, new ArrayList<NewsInfo>());
        rvNews.setAdapter(newsAdapter);
        rvNews.setLayoutManager(new LinearLayoutManager(mContext));
        // Stops the news list from scrolling on its own, so it moves with the layout around it.
        rvNews.setNestedScrollingEnabled(false);
        newsAdapter.setOnZanClickListener(new NewsListAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(NewsInfo newsInfo, boolean isCancelZan) {
                // The adapter reports whether this tap cancels a like; the list itself changes
                // later, in updateList.
                updateZanStatus(newsInfo.oid, isCancelZan);
            }
        });

        homeFunctionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped item's type decides which screen CommonUtil opens.
                CommonUtil.showApplicationActivity(mContext,
                        (homeFunctionAdapter.getDatas().get(position)).type);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onTopBarRightImgClick() {
        MipcaActivityCapture.start(this, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results for other request codes are ignored; the "result" extra is
        // taken as a meeting oid.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                String result = data.getStringExtra("result");
                updateReception(result);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unRegisterBus();
    }

    @OnClick({R.id.tv_search, R.id.iv_announcement_more, R.id.iv_news_more, R.id.rl_report_center})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                HomeSearchActivity.start(getContext());
                break;
            case R.id.iv_announcement_more:
                AnnouncementListActivity.start(getContext());
                break;
            case R.id.iv_news_more:
                NewsListActivity.start(mContext);
                break;
            case R.id.rl_report_center:
                break;
        }
    }

    /**
     * Every view on the home screen is filled from this one response; errors and failures show
     * only a toast and leave the current content as it is.
     */
    private void getHomeInfo() {
        addSubscribe(ApiManger.getInstance().getApiService().getHomeInfo(getApp().getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<HomeInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<HomeInfo> t) {
                        HomeInfo homeInfo = t.obj;
                        int auditCount = homeInfo.auditCount;
                        int scheduleCount = homeInfo.scheduleCount;
                        int meetingInfoCount = homeInfo.meetingInfoCount;
                        // Counts go to fixed adapter positions 0, 4 and 5, so they depend on the
                        // order of HomeFunctionInfo.getHomeInitialData.
                        homeFunctionAdapter.updateCount(0, auditCount);
                        homeFunctionAdapter.updateCount(4, scheduleCount);
                        homeFunctionAdapter.updateCount(5, meetingInfoCount);

                        initNoticeList(homeInfo.noticeList);
                        initNewsBanner(homeInfo.headlinesList);
                        newsAdapter.refresh(homeInfo.newsList);

                        // The sum of the three counts is cached for the badge, for example 2
                        // audits, 1 schedule and 3 meetings give 6, and the broadcast then tells a
                        // listener to read it again.
                        CacheHelper.getInstance().setOtherCount(auditCount + scheduleCount + meetingInfoCount);

                        Intent intent = new Intent();
                        intent.setAction("com.mimedex.bengbuoa.updateBadgeNum");
                        getActivity().sendBroadcast(intent);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String desc) {
                        super.onFail(desc);
                        showToast(desc);
                    }
                }));
    }

    /**
     * The notice line shows titles only; the click handler keeps the original list to look up the
     * oid for the tapped position.
     */
    private void initNoticeList(final List<AnnouncementInfo> noticeList) {
        List<NotifyTextView.ScrollNotify> notifyList = new ArrayList<>();
        for (AnnouncementInfo info : noticeList) {
            NotifyTextView.ScrollNotify notify = new NotifyTextView.ScrollNotify();
            notify.text = info.title;
            notifyList.add(notify);
        }
        tvNotify.setDataList(notifyList);
        tvNotify.setOnItemClickListener(new NotifyTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogX.e("retrofit", "onItemClick() called with: position = [" + position + "]");
                // Positions at or past the list's end are ignored rather than read.
                if (position < noticeList.size()) {
                    final AnnouncementInfo info = noticeList.get(position);
                    // Type "1" opens the detail page as a notice; the banner below uses "2" for
                    // news.
                    WebViewActivity.start(mContext, "公告详情", FileUtil.getWebViewUrl("app/detail?oid=%s&type=%s&userOid=%s", info.oid, "1", App.getInstance().getUserOid()));
                }
            }
        });
    }

    /**
     * The headlines list feeds the banner pages and is also read by the click handler, so a tap at
     * position n opens the n-th headline's detail page.
     */
    private void initNewsBanner(final List<NewsInfo> noticeList) {
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public HomeAdvertViewHolder createHolder() {
                return new HomeAdvertViewHolder();
            }
        }, noticeList).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                WebViewActivity.start(mContext, "新闻详情", FileUtil.getWebViewUrl("app/detail?oid=%s&type=%s&userOid=%s", noticeList.get(position).oid, "2", App.getInstance().getUserOid()));
            }
        });
    }

    //点赞、取消点赞
    private void updateZanStatus(final String oid, final boolean isCancelZan) {
        // The loading dialog shown here is dismissed in each of the three callbacks, so it closes
        // on success, server error and request failure alike.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().updateNewsZanStatus(app.getUserOid(), oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase t) {
                        disMissLoading();
                        showToast(t.msg);
                        // Reports 0 after a cancel and 1 after a like; updateList applies that
                        // value to the list.
                        EventNotifier.getInstance().updateNewsZan(oid, isCancelZan ? 0 : 1);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoading();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String desc) {
                        disMissLoading();
                        showToast(desc);
                    }
                }));
    }

    /**
     * Runs with the oid read from the scan result; on success the meeting details open for that
     * same oid.
     */
    private void updateReception(final String oid) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().updateReception(oid, app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase t) {
                        disMissLoading();
                        showToast(t.msg);
                        MeetingDetailsActivity.startNewTask(getContext(), oid);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoading();
                        // A server error shows a fixed "not a valid meeting QR code" message
                        // instead of the server's text.
                        showToast("不是有效的会议二维码");
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String desc) {
                        disMissLoading();
                        showToast(desc);
                    }
                }));
    }

    /**
     * Runs on the main thread because it changes adapter data and calls notifyItemChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Event<String> event) {
        // Only events keyed "update_news_zan" are handled; their value is the news oid and keyInt
        // is the new like state.
        if ("update_news_zan".equals(event.key)) {
            for (int i = 0; i < newsAdapter.getDatas().size(); i++) {
                NewsInfo info = newsAdapter.getDatas().get(i);
                if (info.oid.equals(event.value)) {
                    info.compliment = event.keyInt;
                    // The count moves one step with the new state: a like count of 7 becomes 8
                    // when keyInt is 1 and 6 when it is 0.
                    if (info.compliment == 1) {
                        info.likeCount++;
                    } else {
                        info.likeCount--;
                    }
                    newsAdapter.getDatas().set(i, info);
                    newsAdapter.notifyItemChanged(i);
                    // Stops at the first news item with a matching oid, and only that row is
                    // redrawn.
                    break;
                }
            }
        }
    }
}
