/*
 * Backs a schedule search screen. Each text change goes into a PublishSubject that emits only
 * after 800 ms without typing. A non-empty query then runs a quiet search, and an empty one clears
 * the list. Pressing Enter or tapping reload runs the same search with a loading state shown.
 * Results from getScheduleByDate fill the shared schedule adapter and set the empty view's state.
 * The screen joins the event bus in onCreate and leaves it in onDestroy, and re-runs the search
 * when a schedule is added or edited.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.ScheduleInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.schedule.ScheduleActivity;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchScheduleActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.list)
    RecyclerView mList;

    @BindView(R.id.searchEdit)
    AppCompatEditText mSearchEdit;

    @BindView(R.id.emptyView)
    RYEmptyView emptyView;

    /**
     * Borrowed from ScheduleActivity. It starts empty, and setDataList replaces its whole list.
     */
    private ScheduleActivity.PersonalScheduleAdapter mScheduleAdapter;

    /**
     * Created near the end of initView. The text watcher only fires on later user edits, by which
     * time the subject exists.
     */
    PublishSubject<String> publishSubject;

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, SearchScheduleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_schedule);
        ButterKnife.bind(this);
        registerBus();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerBus call in onCreate, so bus events stop once the screen is gone.
        unRegisterBus();
    }

    private void initView() {
        mTopbar.setTopBarClickListener(this);

        mScheduleAdapter = new ScheduleActivity.PersonalScheduleAdapter(mContext, new ArrayList<ScheduleInfo>());
        mList.setAdapter(mScheduleAdapter);
        mList.setLayoutManager(new LinearLayoutManager(mContext));

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                publishSubject.onNext(s.toString());
            }
        });

        mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN avoids sending a second request on key-up. Returning
                // false lets the EditText still handle the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    requestData(true);
                }
                return false;
            }
        });


        emptyView.bind(mList);
        emptyView.setTipStr("暂无相关日程");
        emptyView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(true);
            }
        });

        // Opens the keyboard on the search field 200 ms after setup rather than during onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInputFromWindow(mSearchEdit);
            }
        }, 200);

        publishSubject = PublishSubject.create();
        // debounce emits only the latest text after 800 ms of quiet. For example, typing "a" and
        // then "ab" within 800 ms yields a single "ab". Timed debounce emits off the main thread,
        // so observeOn moves delivery back before the adapter is touched.
        publishSubject.debounce(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Empty text clears the results locally without a network call and leaves the
                // empty view's state unchanged.
                boolean canAutoRequest = (s.length() > 0);
                if (!canAutoRequest) {
                     mScheduleAdapter.setDataList(new ArrayList<ScheduleInfo>());
                    return;
                }
                requestData(false);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onTopBarRightTextClick() {
        // Clears the field only when it has text. The resulting empty string then flows through
        // the debounce and clears the list.
        if (CommonUtil.isNotEmpty(mSearchEdit.getText().toString())) {
            mSearchEdit.setText("");
        }

    }

    /**
     * showLoading is true for Enter and reload. Typed and event-driven searches pass false and
     * keep the current view until the results arrive.
     */
    private void requestData(boolean showLoading) {
        if (showLoading) {
            emptyView.showLoading();
        }

        // Reads the current field text, not the debounced value. The user id comes from app, and
        // both date arguments are null.
        addSubscribe(ApiManger.getInstance().getApiService().getScheduleByDate(app.getUserOid(), null, null, mSearchEdit.getText().toString())
                .compose(RxUtil.<ResultBase<List<ScheduleInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<ScheduleInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<ScheduleInfo>> result) {
                        // The adapter is updated in both branches, so an empty result also clears
                        // any old rows.
                        if (result.obj.isEmpty()) {
                            emptyView.showEmpty();
                        } else {
                            emptyView.loadSuccess();
                        }
                         mScheduleAdapter.setDataList(result.obj);
                    }

                    // Server-reported errors and request failures both end in showLoadFail with
                    // their message.
                    @Override
                    public void onError(int errorCode, String message) {
                        emptyView.showLoadFail(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMessage) {
                        emptyView.showLoadFail(errorMessage);
                    }
                }));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addEditSchedule(Event<String> event) {
        // Only the "add_edit_schedule" key triggers a refresh, and it runs without a loading
        // state.
        if ("add_edit_schedule".equals(event.key)) {
            requestData(false);
        }
    }

}
