/*
 * Shows a paged, pull-to-refresh list of audit log entries from the API, filtered by one shared
 * MyAuditListParams object. The type popup, the date range popup, the search box and the start
 * intent all write into that object. Each change except typing then calls
 * delegate.refreshWithLoading, and the inner data source reads the same params on every fetch.
 * Opened with start, the list loads at once and shows a top-bar icon leading to
 * AuditFilterTypeActivity. Opened with startSearch, it shows the search box and the right text
 * instead, and loads at once only when a user oid was passed; otherwise it focuses the search box.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.audit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import com.mimedex.bengbuoa.util.CommonUtil;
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
 * 系统管理->日志审核->列表/搜索界面
 */
public class ManageAuditListActivity extends BaseActivity implements OnFilterClickListener {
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

    private PtrRefreshViewHolder iRefreshViewHolder;
    private ManageAuditPageDataSource dataSource;
    /**
     * A single instance shared by every filter control and by the data source. Values stay between
     * refreshes, so the type, date range, title and user filters combine.
     */
    private MyAuditListParams params = new MyAuditListParams();
    private RvHeaderFootViewAdapter<AuditLogInfo> headerAdapter;
    private MyAuditListAdapter adapter;
    private IDataDelegate delegate;
    FilterListPopupWindow typeFilter;
    SelectDateInterregionalPopWindow selectDateInterregionalDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, ManageAuditListActivity.class);
        context.startActivity(intent);
    }

    public static void startSearch(Context context) {
        startSearch(context, null);
    }

    /**
     * The oid may be null, as startSearch(Context) passes. is_search switches initView into search
     * mode.
     */
    public static void startSearch(Context context, String oid) {
        Intent intent = new Intent(context, ManageAuditListActivity.class);
        intent.putExtra("user_oid", oid);
        intent.putExtra("is_search", true);
        context.startActivity(intent);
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
        dataSource = new ManageAuditPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(this);
        adapter = new MyAuditListAdapter(mContext, new ArrayList<AuditLogInfo>(), false);
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        list.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
        // Leaves a 2-pixel gap below each item, so the list's white background shows as a divider
        // line.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 2);
            }
        });
        // Page size is 20 entries.
        params.setLimit(20);
        // Must run before the first refresh so the first fetch already carries these params.
        dataSource.setParams(params);
        // The delegate ties the refresh holder, the header adapter, the empty view and the data
        // source together. Every reload in this class goes through it.
        delegate = iRefreshViewHolder.setLoadMoreEnable(true).setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter).setEmptyView(emptyview).createDataDelegate();
        delegate.setDataSource(dataSource);

        typeFilter = new FilterListPopupWindow(mContext, 1, 3.0F);
        List<ParentCodeInfo> typeList = new ArrayList<>();
        // Each entry's code becomes params' type when picked in onPopItemSelected, and its name is
        // shown in tvType.
        typeList.add(new ParentCodeInfo("", "全部"));
        typeList.add(new ParentCodeInfo("1", "登录退出"));
        typeList.add(new ParentCodeInfo("2", "数据操作"));
        typeFilter.setData(typeList);
        // The 0 comes back as the code argument of the popup callbacks. With only one filter
        // popup, the callbacks ignore it.
        typeFilter.setOnFilterListener(this, 0);

        selectDateInterregionalDialog = new SelectDateInterregionalPopWindow(mContext);
        selectDateInterregionalDialog.setOnSelectDateInterregionalListener(new SelectDateInterregionalPopWindow.OnSelectDateInterregionalListener() {
            @Override
            public void onSelectDateInterregional(String startDate, String endDate) {
                // Replaces any earlier range with both dates and reloads at once.
                params.setCreateStartTime(startDate);
                params.setCreateEndTime(endDate);
                delegate.refreshWithLoading();
            }

            @Override
            public void onPopWindowDismissed() {
                // Undoes the highlight that onClick set when the popup opened.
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
                // Only stores the text. The list reloads when the right text is tapped, or when
                // another filter change sends the current title along.
                params.setTitle(s.toString());
            }
        });
        // Search mode swaps the right icon for the right text and shows the search box.
        if (getIntent().getBooleanExtra("is_search", false)) {
            topbar.setRightImgEnable(false);
            topbar.setRightTitleEnable(true);
            etSearch.setVisibility(View.VISIBLE);
            // Stores the user oid from the intent, or null when startSearch was called without
            // one.
            params.setCreateBy(getIntent().getStringExtra("user_oid"));
            if (CommonUtil.isNotEmpty(params.getCreateBy())) {
                delegate.refreshWithLoading();
            } else {
                // With no user to filter by, nothing loads yet. The soft keyboard for the search
                // box is requested 200 ms later on this thread, instead of during onCreate.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {//显示输入
                        showSoftInputFromWindow(etSearch);
                    }
                }, 200);
            }
        } else {
            delegate.refreshWithLoading();
        }
    }

    @OnClick({R.id.fl_type, R.id.fl_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_type:
                // Both popups anchor to bottomLine, and the matching label is highlighted until
                // the popup reports it was dismissed.
                typeFilter.show(bottomLine);
                tvType.setSelected(true);
                break;
            case R.id.fl_time:
                selectDateInterregionalDialog.show(bottomLine);
                tvTime.setSelected(true);
                break;
        }
    }

    @Override
    public void onTopBarRightImgClick() {
        // Reachable only outside search mode, because search mode disables the right icon.
        AuditFilterTypeActivity.start(mContext);
    }

    @Override
    public void onTopBarRightTextClick() {
        // Reloads with the current params, including the title last typed into the search box.
        delegate.refreshWithLoading();
    }

    @Override
    public void onPopItemSelected(FilterInfoUiModel data, int code) {
        tvType.setText(data.getFilterName());
        // Stores the picked code as the type filter. The reload then applies it together with any
        // date range and title.
        params.setType(data.getFilterCode());
        delegate.refreshWithLoading();
    }

    @Override
    public void onPopWindowDismissed(int code) {
        tvType.setSelected(false);
    }

    /**
     * A non-static inner class, so fetchData reads the activity's params field at each call, and
     * every filter written there applies to the next request.
     */
    public class ManageAuditPageDataSource extends PageDataSource<ResultBase<PageInfoBase<AuditLogInfo>>, MyAuditListParams> {
        public ManageAuditPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<AuditLogInfo>>> fetchData(int i, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<AuditLogInfo>>> iDataSourceResultHandler) {
            return apiService.getMyAuditList(params);
        }
    }
}
