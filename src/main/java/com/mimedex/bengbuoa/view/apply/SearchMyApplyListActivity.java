/*
 * Searches the applications a user created by title. Typed text is copied into a shared
 * MyApplyListParams, and the enter key or the top bar's right button reloads a paged list
 * (getMyApplyList) with those params. The "user_oid" extra names the applicant; without it the
 * logged-in user is used. initView calls no refresh, so nothing loads until the first search. A
 * row opens the details as the creator.
 */
package com.mimedex.bengbuoa.view.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.data.IDataDelegate;
import com.mimedex.bengbuoa.base.refreshview.data.IDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PageDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PtrRefreshViewHolder;
import com.mimedex.bengbuoa.base.refreshview.impl.RvHeaderFootViewAdapter;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.model.param.MyApplyListParams;
import com.mimedex.bengbuoa.util.C;
import com.mimedex.bengbuoa.view.adapter.MyApplyListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.util.ScreenUtil;

import io.reactivex.Observable;

import java.util.ArrayList;

public class SearchMyApplyListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    private SearchMyApplyPageDataSource dataSource;
    private IDataDelegate delegate;
    private PtrRefreshViewHolder iRefreshViewHolder;
    private RvHeaderFootViewAdapter<ApplyRecordingInfo> headerAdapter;
    private MyApplyListAdapter adapter;
    /**
     * Shared with the inner data source, which sends the current values on each fetch.
     */
    private MyApplyListParams params = new MyApplyListParams();

    public static void start(Context context, String userOid) {
        Intent starter = new Intent(context, SearchMyApplyListActivity.class);
        starter.putExtra(C.IntentKey.USER_OID, userOid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_my_approval_list);
        // Binds the views first, because initView uses them right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The activity receives top bar clicks, and its override of onTopBarRightTextClick starts
        // the search.
        topbar.setTopBarClickListener(this);
        dataSource = new SearchMyApplyPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(this);
        adapter = new MyApplyListAdapter(mContext, new ArrayList<>(),true);
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        list.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, ScreenUtil.sp2px(9), 0, 0);
            }
        });
        // The tip is shown when a search returns no records.
        emptyview.setTipStr("暂无申请");

        // Every search is limited to one applicant: the one passed in, else the logged-in user.
        String userOid = getIntent().getStringExtra(C.IntentKey.USER_OID);
        params.setUserOid(TextUtils.isEmpty(userOid) ? app.getUserOid() : userOid);
        dataSource.setParams(params);
        delegate = iRefreshViewHolder.setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)
                .createDataDelegate();
        delegate.setDataSource(dataSource);

        //弹出软键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showSoftInputFromWindow(etSearch);
            }
        }, 200);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the text. Each edit overwrites the title filter, and the search runs
                // only on enter or on the top bar button.
                params.setAttachTitle(s.toString());
            }
        });
        //回车键搜索
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking for ACTION_DOWN runs the search once per enter press rather than again
                // on key-up. Returning false leaves the event unconsumed, so the field still gets
                // the key.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) { // 修改回车键功能
                    onTopBarRightTextClick();
                }
                return false;
            }
        });
    }

    @Override
    public void onTopBarRightTextClick() {
        // Reloads from the first page with a loading state, using whatever title the params hold
        // at this moment.
        delegate.refreshWithLoading();
    }
    /**
     * Not static, so fetchData reads the activity's params field.
     */
    public class SearchMyApplyPageDataSource extends PageDataSource<ResultBase<PageInfoBase<ApplyRecordingInfo>>, MyApplyListParams> {

        public SearchMyApplyPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<ApplyRecordingInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<ApplyRecordingInfo>>> resultHandler) {

            return apiService.getMyApplyList(params);
        }
    }

}
