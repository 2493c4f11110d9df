/*
 * Shows the current user's application records as a pull-to-refresh, load-more list with type,
 * date-range and sort filters. initView wires a PageDataSource subclass, a header/footer adapter
 * and an empty view into a delegate built by PtrRefreshViewHolder, then starts the first load. One
 * MyApplyListParams object is the shared state: each filter callback writes a field on it and
 * calls refreshWithLoading, and fetchData sends that object to getMyApplyList. Views come from
 * ButterKnife binding in onCreate, so initView must run after bind.
 */
package com.mimedex.bengbuoa.view.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.param.MyApplyListParams;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.view.adapter.MyApplyListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.SelectDateInterregionalPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.filterpopwindow.FilterInfoUiModel;
import com.mimedex.bengbuoa.widget.filterpopwindow.FilterListPopupWindow;
import com.mimedex.bengbuoa.widget.filterpopwindow.OnFilterClickListener;
import com.mimedex.bengbuoa.ztest.chat.util.ScreenUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请记录列表
 */
public class MyApplyListActivity extends BaseActivity implements OnFilterClickListener {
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
    @BindView(R.id.fl_sort)
    FrameLayout flSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.bottom_line)
    View bottomLine;

    /**
     * Fetches pages by posting params; it is created in initView before the delegate that drives
     * it.
     */
    private MyApplyPageDataSource dataSource;
    /**
     * Drives refresh and load-more; every filter change reloads through its refreshWithLoading.
     */
    private IDataDelegate delegate;
    private PtrRefreshViewHolder iRefreshViewHolder;
    private MyApplyListAdapter adapter;
    /**
     * Wraps adapter so the list can carry header and footer views; both the RecyclerView and the
     * delegate use this wrapper rather than the inner adapter.
     */
    private RvHeaderFootViewAdapter<ApplyRecordingInfo> headerAdapter;
    /**
     * Mutable request shared by all filters and the data source; fields set on it persist across
     * reloads, so a chosen type stays applied when the sort is flipped.
     */
    private MyApplyListParams params = new MyApplyListParams();
    FilterListPopupWindow typeFilter;
    SelectDateInterregionalPopWindow selectDateInterregionalDialog;

    /**
     * Starts the screen with no extras; the user oid is read from app in initView instead.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, MyApplyListActivity.class);
        mContext.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        dataSource = new MyApplyPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(this);
        adapter = new MyApplyListAdapter(mContext, new ArrayList<ApplyRecordingInfo>(), true);
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        refreshLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
        //条目之间间距
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, ScreenUtil.sp2px(9), 0, 0);
            }
        });
        emptyview.setTipStr("暂无单据");
        // The user oid and params are set on the data source before the first refreshWithLoading
        // below, so the initial request already carries them.
        params.setUserOid(app.getUserOid());
        dataSource.setParams(params);
        delegate = iRefreshViewHolder.setLoadMoreEnable(true).setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter).setEmptyView(emptyview).createDataDelegate();
        delegate.setDataSource(dataSource);
        delegate.refreshWithLoading();
        //分类下拉弹窗
        typeFilter = new FilterListPopupWindow(mContext, 1, 5);
        // Five fixed categories, each a code string paired with a label; the chosen code goes to
        // params.setType in onPopItemSelected.
        List<ParentCodeInfo> types = new ArrayList<>();
        types.add(new ParentCodeInfo("3", "请假"));
        types.add(new ParentCodeInfo("5", "用车"));
        types.add(new ParentCodeInfo("4", "用印"));
        types.add(new ParentCodeInfo("2", "新闻"));
        types.add(new ParentCodeInfo("1", "公告"));
        typeFilter.setData(types);
        typeFilter.setOnFilterListener(this, 0);
        //时间筛选
        selectDateInterregionalDialog = new SelectDateInterregionalPopWindow(mContext);
        // Picking a range stores both ends on params and reloads; dismissing the popup clears the
        // time label highlight set in onClick.
        selectDateInterregionalDialog.setOnSelectDateInterregionalListener(new SelectDateInterregionalPopWindow.OnSelectDateInterregionalListener() {
            @Override public void onSelectDateInterregional(String startTime, String endTime) {
                params.setCreateStartTime(startTime);
                params.setCreateEndTime(endTime);
                delegate.refreshWithLoading();
            }

            @Override public void onPopWindowDismissed() {
                tvTime.setSelected(false);
            }
        });

        flSort.setOnClickListener(new NoDoubleClicksListener() {
            @Override public void noDoubleClick(View v) {
                // The selected state of tvSort doubles as the sort direction: starting unselected,
                // the first tap selects it and requests ASC, the second deselects it and requests
                // DESC.
                tvSort.setSelected(!tvSort.isSelected());
                if (tvSort.isSelected()) {
                    params.setOrderBy("ASC");
                    delegate.refreshWithLoading();
                } else {
                    params.setOrderBy("DESC");
                    delegate.refreshWithLoading();
                }
            }
        });
    }

    /**
     * Opens the matching popup anchored at bottomLine and highlights its label; the highlight is
     * removed by onPopWindowDismissed for the type popup and by the date listener's
     * onPopWindowDismissed for time.
     */
    @OnClick({R.id.fl_type, R.id.fl_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_type:
                typeFilter.show(bottomLine);
                tvType.setSelected(true);
                break;
            case R.id.fl_time:
                selectDateInterregionalDialog.show(bottomLine);
                tvTime.setSelected(true);
                break;
        }
    }

    @Override public void onTopBarRightImgClick() {
        // Passes the user oid so the search screen queries the same user's records.
        SearchMyApplyListActivity.start(mContext,app.getUserOid());
    }

    @Override public void onTopBarRightTextClick() {
        // Reloads the list with the current params unchanged.
        delegate.refreshWithLoading();
    }

    @Override public void onPopItemSelected(FilterInfoUiModel model, int pos) {
        // Shows the chosen label in tvType and replaces the type filter with its code before
        // reloading.
        tvType.setText(model.getFilterName());
        params.setType(model.getFilterCode());
        delegate.refreshWithLoading();
    }

    @Override public void onPopWindowDismissed(int pos) {
        tvType.setSelected(false);
    }

    /**
     * Declared as an inner class so fetchData can reach the activity's params.
     */
    public class MyApplyPageDataSource extends PageDataSource<ResultBase<PageInfoBase<ApplyRecordingInfo>>, MyApplyListParams> {

        public MyApplyPageDataSource(ApiService apiService) {
            super(apiService);
        }

        /**
         * Returns the getMyApplyList request built from params on each call; what and handler do
         * not change the request.
         */
        @Override protected Observable<ResultBase<PageInfoBase<ApplyRecordingInfo>>> fetchData(int what, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<ApplyRecordingInfo>>> handler) {
            return apiService.getMyApplyList(params);
        }

    }
}
