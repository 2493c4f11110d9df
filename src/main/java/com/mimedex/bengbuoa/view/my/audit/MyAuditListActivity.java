/*
 * Shows audit log entries created by app.getUserOid() as a paged, pull-to-refresh list that can be
 * narrowed by log type, a date range and a title search. Every filter is written into one shared
 * MyAuditListParams object. The inner data source sends that same object on every fetch, so each
 * filter handler only changes params and then calls delegate.refreshWithLoading(). initView reads
 * the bound views, so it must run after ButterKnife.bind, and it must create the delegate before
 * any filter callback can fire.
 */
package com.mimedex.bengbuoa.view.my.audit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.mimedex.bengbuoa.model.AuditLogInfo;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.param.MyAuditListParams;
import com.mimedex.bengbuoa.view.adapter.MyAuditListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.SelectDateInterregionalPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.filterpopwindow.FilterInfoUiModel;
import com.mimedex.bengbuoa.widget.filterpopwindow.FilterListPopupWindow;
import com.mimedex.bengbuoa.widget.filterpopwindow.OnFilterClickListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the type popup, and via setTopBarClickListener(this) also receives the
 * top bar's right icon and right text clicks.
 */
public class MyAuditListActivity extends BaseActivity implements OnFilterClickListener {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.bottom_line)
    View bottomLine;

    private MyAuditListAdapter adapter;
    private MyAuditPageDataSource dataSource;
    private PtrRefreshViewHolder iRefreshViewHolder;
    private RvHeaderFootViewAdapter<AuditLogInfo> headerAdapter;

    private IDataDelegate delegate;
    /**
     * The single query object shared by the filter handlers and the data source. It is never
     * replaced, so every edit is seen by the next fetch.
     */
    private MyAuditListParams params = new MyAuditListParams();

    /**
     * Both popups are created once in initView and reused each time they open; onClick only shows
     * them anchored below bottomLine.
     */
    FilterListPopupWindow typeFilter;
    SelectDateInterregionalPopWindow selectDateInterregionalDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAuditListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_audit_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        topbar.setTopBarClickListener(this);

        // Order matters here: the data source receives params and the delegate receives the data
        // source before refreshWithLoading starts the first fetch.
        dataSource = new MyAuditPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(this);
        adapter = new MyAuditListAdapter(mContext, new ArrayList<>(), true);
        // The RecyclerView shows this header/footer wrapper rather than the bare adapter, and the
        // same wrapper instance is handed to the delegate, so both must stay the same object.
        headerAdapter = new RvHeaderFootViewAdapter(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        list.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
        // Adds a 2-pixel gap under every row, so the list's white background shows between rows as
        // a divider.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 2);
            }
        });

        // Page size 20 and the creator filter are set once for the whole life of the screen; only
        // type, dates and title change later.
        params.setLimit(20);
        params.setCreateBy(app.getUserOid());
        dataSource.setParams(params);
        //把下拉刷新和该RecyclerView关联起来
        delegate = iRefreshViewHolder.setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)
                .createDataDelegate();
        delegate.setDataSource(dataSource);
        delegate.refreshWithLoading();


        typeFilter = new FilterListPopupWindow(mContext, 1, 3.f);
        // This raw local List shadows the RecyclerView field named list for the rest of initView.
        // Each ParentCodeInfo entry is a code/name pair, and the code of the chosen entry becomes
        // params' type.
        List list = new ArrayList<>();
        list.add(new ParentCodeInfo("", "全部"));
        list.add(new ParentCodeInfo("1", "登录退出"));
        list.add(new ParentCodeInfo("2", "数据操作"));
        typeFilter.setData(list);
        // Registers this activity with index 0; onPopWindowDismissed receives that index but does
        // not check it.
        typeFilter.setOnFilterListener(this, 0);


        selectDateInterregionalDialog = new SelectDateInterregionalPopWindow(mContext);
        //日期范围监听
        selectDateInterregionalDialog.setOnSelectDateInterregionalListener(new SelectDateInterregionalPopWindow.OnSelectDateInterregionalListener() {
            @Override
            public void onSelectDateInterregional(String startTime, String endTime) {
                // Both bounds overwrite the previous range before reloading, using the strings
                // exactly as the popup supplies them.
                params.setCreateStartTime(startTime);
                params.setCreateEndTime(endTime);
                delegate.refreshWithLoading();
            }

            @Override
            public void onPopWindowDismissed() {
                // Clears the highlight that onClick set on the time label once the picker reports
                // it has closed.
                tvTime.setSelected(false);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stores the title; no request is made until the top bar's right text is
                // clicked, which reloads with it.
                params.setTitle(s.toString());
            }
        });
    }

    @OnClick({R.id.fl_type, R.id.fl_time})
    public void onClick(View view) {
        // Each branch opens its popup below bottomLine and highlights its label; the matching
        // dismiss callback removes that highlight again.
        switch (view.getId()) {
            case R.id.fl_type: {
                typeFilter.show(bottomLine);
                tvType.setSelected(true);
            }
            break;
            case R.id.fl_time: {
                selectDateInterregionalDialog.show(bottomLine);
                tvTime.setSelected(true);
            }
            break;
        }
    }

    @Override
    public void onTopBarRightImgClick() {
        // Swaps the search icon for the right-side text and reveals the search field; that text
        // then acts as the search trigger through onTopBarRightTextClick.
        topbar.getTopBarRightImg().setVisibility(View.GONE);
        topbar.getTopBarRightTitle().setVisibility(View.VISIBLE);
        etSearch.setVisibility(View.VISIBLE);
        showSoftInputFromWindow(etSearch);
    }

    @Override
    public void onTopBarRightTextClick() {
        // Reloads using whatever title afterTextChanged last stored in params.
        delegate.refreshWithLoading();
    }

    @Override
    public void onPopItemSelected(FilterInfoUiModel item, int position) {
        // The label shows the chosen name while params receives its code, then the list reloads
        // filtered by that type.
        tvType.setText(item.getFilterName());
        params.setType(item.getFilterCode());
        delegate.refreshWithLoading();
    }

    @Override
    public void onPopWindowDismissed(int index) {
        tvType.setSelected(false);
    }

    /**
     * Declared as a non-static inner class so fetchData can read the activity's params field
     * directly.
     */
    public class MyAuditPageDataSource extends PageDataSource<ResultBase<PageInfoBase<AuditLogInfo>>, MyAuditListParams> {

        public MyAuditPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<AuditLogInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<AuditLogInfo>>> callback) {
            // The request is built entirely from the shared params object, so each filter change
            // reaches the next fetch without being passed in.
            return apiService.getMyAuditList(params);
        }
    }
}
