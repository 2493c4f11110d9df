/*
 * News browsing screen with one tab per news type, after a leading "最新" tab, and a search box that
 * filters every tab. onCreate sets up the listeners, then loads the type list; on success the
 * titles and NewsListFragment pages are built in matching order. Each edit passes the text to
 * every fragment and restarts a 300 ms timer, so only the last edit in a burst calls startSearch,
 * which refreshes all tabs; Enter refreshes at once. The timer subscription is shared and is
 * cancelled on each new edit and in onDestroy.
 */
package com.mimedex.bengbuoa.view.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.NewsTypeInfo;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class NewsListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Null until the type list arrives, then sized to the number of types plus the added "最新"
     * entry.
     */
    String[] tabTitles;
    /**
     * Index-aligned with tabTitles; other methods cast each entry to NewsListFragment, as
     * requestDataList only adds that type.
     */
    ArrayList<Fragment> tabs = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, NewsListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        ButterKnife.bind(this);

        initView();
        requestDataList();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending timer stops startSearch from running after the screen is gone.
        if (subscribe != null) subscribe.unsubscribe();
        super.onDestroy();
    }

    private void initView() {
        topbar.setTitleText("更多新闻")
                .setTopBarClickListener(this);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before the type list loads reaches no fragment, because tabs is still
                // empty.
                for (Fragment fragment : tabs) {
                    ((NewsListFragment) fragment).setSearchName(s.toString());
                }
                requestData();
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking only ACTION_DOWN makes one Enter press search once rather than on both
                // down and up; returning false lets the EditText handle the key as well.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    //回车键按下时搜索
                    NewsListActivity.this.startSearch();
                }
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks the newly selected page to redraw, with the pager position used as the
                // index into tabs.
                NewsListFragment fragment = (NewsListFragment) tabs.get(position);
                fragment.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Holds the pending debounce timer; null before the first edit.
     */
    Subscription subscribe;

    private void requestData() {
        // Dropping the previous timer is the debounce: edits at 0 ms and 200 ms cancel the first
        // timer, and the search runs once at about 500 ms.
        if (subscribe != null) subscribe.unsubscribe();
        // The timer emits one value on the main thread and then completes; the search runs in
        // onCompleted, while onNext and onError only log.
        subscribe = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                LogX.e("retrofit", "onCompleted() called");

                startSearch();
            }

            @Override
            public void onError(Throwable e) {
                LogX.e("retrofit", "onError() called with: e = [" + e + "]");
            }

            @Override
            public void onNext(Long aLong) {
                LogX.e("retrofit", "onNext() called with: aLong = [" + aLong + "]");
            }
        });
    }

    private void requestDataList() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getNewsTypeList(null)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<NewsTypeInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<NewsTypeInfo>> bean) {
                        disMissLoadingView();
                        // The extra entry goes in at index 0 before titles and pages are built, so
                        // it becomes the first tab: 3 types from the server give 4 tabs.
                        bean.obj.add(0, new NewsTypeInfo("最新", ""));

                        tabTitles = new String[bean.obj.size()];
                        for (int i = 0; i < bean.obj.size(); i++) {
                            NewsTypeInfo announcementTypeInfo = bean.obj.get(i);
                            tabTitles[i] = announcementTypeInfo.title;

                            NewsListFragment fragment = new NewsListFragment();
                            Bundle bundle = new Bundle();
                            // Each page receives its type's oid under "announcement_type_oid".
                            bundle.putString("announcement_type_oid", announcementTypeInfo.oid);
                            fragment.setArguments(bundle);
                            tabs.add(fragment);
                        }

                        // Binding happens once, after tabs and tabTitles are both fully built.
                        tabLayout.setViewPager(viewPager, tabTitles, NewsListActivity.this, tabs);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        disMissLoadingView();
                        showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        disMissLoadingView();
                        showToast(errMsg);
                    }
                }));

    }

    /**
     * Refreshes every tab, not only the visible one, so every page matches the current search
     * text.
     */
    private void startSearch() {
        for (Fragment fragment : tabs) {
            ((NewsListFragment) fragment).startRefresh();
        }
    }

}
