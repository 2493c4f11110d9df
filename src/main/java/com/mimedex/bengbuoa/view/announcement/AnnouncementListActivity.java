/*
 * Shows announcements in tabs, one AnnouncementListFragment per announcement type, with a search
 * box that filters every tab. onCreate binds the views, wires the listeners, then loads the type
 * list. On success, a 最新 tab is put first, and each type's oid reaches its fragment under
 * "announcement_type_oid" before the tabs are attached to the pager. Typing pushes the text into
 * every fragment and restarts a 300 ms timer, so only a pause in typing triggers startSearch.
 * startSearch refreshes every tab and hides the keyboard. Pressing Enter searches at once.
 */
package com.mimedex.bengbuoa.view.announcement;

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
import com.mimedex.bengbuoa.model.AnnouncementTypeInfo;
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

public class AnnouncementListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Filled once in requestDataList's success callback. Until then it is empty, so typing and
     * searching reach no fragments.
     */
    ArrayList<Fragment> tabs = new ArrayList<>();
    /**
     * Titles match tabs index by index.
     */
    String[] tabTitles;

    public static void start(Context context) {
        Intent starter = new Intent(context, AnnouncementListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        // Binding must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        requestDataList();
    }

    /**
     * Holds the pending debounce timer so that the next keystroke can cancel it.
     */
    Subscription subscribe;

    @Override
    protected void onDestroy() {
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        super.onDestroy();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every tab gets the new text at once, before the delayed refresh, so a tab
                // selected later already filters by it.
                for (Fragment tab : tabs) {
                    ((AnnouncementListFragment) tab).setSearchName(s.toString());
                }
                // Restarts the delay rather than searching on each keystroke.
                requestData();
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断是否是“enter”键
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    //执行相关操作
                    startSearch();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((AnnouncementListFragment) tabs.get(position)).notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void requestData() {
        // Cancelling the previous timer is what debounces. Keys at 0, 100 and 250 ms cancel the
        // first two timers, and only the last one completes, at 550 ms, giving a single search.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        // The timer emits one value and then completes. The search runs in onCompleted, after that
        // single emission.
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
        addSubscribe(ApiManger.getInstance().getApiService().getAnnouncementTypeList(null)
                .compose(RxUtil.<ResultBase<List<AnnouncementTypeInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<AnnouncementTypeInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<AnnouncementTypeInfo>> listResultBase) {
                        disMissLoadingView();
                        // A 最新 entry is inserted at index 0, so it becomes the first tab and
                        // shifts every server type one place right. Three server types give four
                        // tabs.
                        listResultBase.obj.add(0, new AnnouncementTypeInfo("最新", ""));
                        tabTitles = new String[listResultBase.obj.size()];
                        for (int i = 0; i < listResultBase.obj.size(); i++) {
                            AnnouncementTypeInfo announcementTypeInfo = listResultBase.obj.get(i);
                            tabTitles[i] = announcementTypeInfo.title;
                            AnnouncementListFragment tab = new AnnouncementListFragment();
                            Bundle args = new Bundle();
                            args.putString("announcement_type_oid", announcementTypeInfo.oid);
                            tab.setArguments(args);
                            tabs.add(tab);
                        }
                        // Titles and fragments are attached together only after both are filled,
                        // so the tab strip and the pager get the same count.
                        tabLayout.setViewPager(viewPager, tabTitles, AnnouncementListActivity.this, tabs);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoadingView();
                        // Both the error path and the failure path hide the loading view before
                        // showing the message, and neither creates any tabs.
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String message) {
                        disMissLoadingView();
                        showToast(message);
                    }
                }));
    }

    private void startSearch() {
        // Refreshes every tab, not only the one on screen, since all of them hold the search text.
        for (Fragment tab : tabs) {
            ((AnnouncementListFragment) tab).startRefresh();
        }
        hideSoftInput();
    }

}
