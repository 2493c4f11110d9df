/*
 * Shows a paged, pull-to-refresh list of application documents of one type for the current user,
 * filtered by department, creation time range and sort order. initView fills one shared params
 * object, gives it to an inner page data source, and connects the adapter, the empty view and the
 * refresh holder through a data delegate. Every filter handler changes a field of params and then
 * calls refreshWithLoading, so the list reloads with the new criteria. The department comes back
 * from SelectDepartmentActivity through onActivityResult, the time range from a popup listener,
 * and the sort order from a toggle.
 */
package com.mimedex.bengbuoa.view.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.param.DocumentInquiryListParams;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.view.adapter.MyApplyListAdapter;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentActivity;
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
 * 单据查询明细
 */
public class DocumentInquiryListActivity extends BaseActivity implements OnFilterClickListener {

    /**
     * onActivityResult matches on this code, so it must stay distinct from any other request code
     * this activity uses.
     */
    public static final int REQUEST_CODE_DEPARTMENT = 1008;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.fl_sort)
    FrameLayout flSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.bottom_line)
    View bottomLine;


    /**
     * Every filter writes to this one query object. The type and user oid are set once in
     * initView, before the first load.
     */
    private DocumentInquiryListParams params = new DocumentInquiryListParams();


    private DocumentInquiryPageDataSource dataSource;
    private IDataDelegate delegate;
    private PtrRefreshViewHolder iRefreshViewHolder;
    private MyApplyListAdapter adapter;
    private RvHeaderFootViewAdapter<ApplyRecordingInfo> headerAdapter;


    FilterListPopupWindow departmentFilter;
    SelectDateInterregionalPopWindow selectDateInterregionalDialog;

    /**
     * Holds the current department choice and is handed back to the picker as its preselection. It
     * starts as an entry with an empty oid that stands for no department.
     */
    OrgStructInfo selectItem = new OrgStructInfo("", "不选择部门");

    public static void start(Context context, String title, int type) {
        Intent intent = new Intent(context, DocumentInquiryListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("select_type", type);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_inquiry_list);
        ButterKnife.bind(this);


        // This must come after ButterKnife.bind, because initView uses the bound views.
        initView();
    }

    private void initView() {

        topbar.setTitleText(getIntent().getStringExtra("title")).setTopBarClickListener(this);

        // The data source has to exist before setParams and before the delegate receives it. The
        // refreshWithLoading call at the end of this block starts the first request.
        dataSource = new  DocumentInquiryPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(this);
        adapter = new MyApplyListAdapter(mContext, new ArrayList<>(), true);
        // The delegate fills the header/footer wrapper, not the inner adapter, so the RecyclerView
        // is given the wrapper.
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);


        refreshLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));

        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, the first one included, gets a top gap of 9 sp converted to pixels
                // and no other offset.
                outRect.set(0, (int) ScreenUtil.sp2px(9), 0, 0);
            }
        });

        // Falls back to type 1 when the caller passed no select_type.
        params.setType(getIntent().getIntExtra("select_type", 1));
        params.setUserOid(app.getUserOid());

        dataSource.setParams(params);

        emptyview.setTipStr("暂无单据");

        // Turns on both pull-to-refresh and load-more, and gives the holder the empty view to show
        // when a load comes back empty or fails.
        delegate = iRefreshViewHolder.setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)  //绑定空页面、错误页面
                .createDataDelegate();

        delegate.setDataSource(dataSource);
        delegate.refreshWithLoading();



        List<ParentCodeInfo> departmentList = new ArrayList<>();
        // The departments come from the local database, not the server. Each one becomes an
        // oid/name pair for the filter popup.
        for (OrgStructInfo orgStructInfo : DbHelper.getInstance().queryAllList()) {
            departmentList.add(new ParentCodeInfo(orgStructInfo.oid, orgStructInfo.deptName));
        }

        // The value is capped at 7.5 once there are 8 or more departments. For example, 5
        // departments give 5.0 and 12 give 7.5.
        float count = departmentList.size() < 8 ? departmentList.size() : 7.5f;
        departmentFilter = new FilterListPopupWindow(mContext, 1, count);
        departmentFilter.setData(departmentList);
        departmentFilter.setOnFilterListener(this, 0);

        selectDateInterregionalDialog = new SelectDateInterregionalPopWindow(mContext);
        selectDateInterregionalDialog.setOnSelectDateInterregionalListener(new SelectDateInterregionalPopWindow.OnSelectDateInterregionalListener() {

            @Override
            public void onSelectDateInterregional(String startTime, String endTime) {
                params.setCreateStartTime(startTime);
                params.setCreateEndTime(endTime);
                delegate.refreshWithLoading();
            }

            @Override
            public void onPopWindowDismissed() {
                // Clears the highlight that the fl_time click set on tvTime.
                tvTime.setSelected(false);
            }
        });

        flSort.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // The selected state of tvSort doubles as the sort flag. The first tap selects it
                // and asks for ASC, the next deselects it and asks for DESC, and each tap reloads.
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }


        switch (requestCode) {
            case REQUEST_CODE_DEPARTMENT:
                // selectItem is replaced even when the extra is absent. The label, the dept oid
                // and the reload change only for a non-null result.
                selectItem = (OrgStructInfo) data.getSerializableExtra("org_struct_info");
                if (selectItem != null) {
                    tvDepartment.setText(selectItem.deptName);
                    params.setDeptOid(selectItem.oid);
                    delegate.refreshWithLoading();
                }
                break;
        }
    }


    @OnClick({
            R.id.fl_department,
            R.id.fl_time
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_department:
                SelectDepartmentActivity.startSingle(this, selectItem, true, REQUEST_CODE_DEPARTMENT);
                break;
            case R.id.fl_time:
                // The date popup is anchored to bottomLine. tvTime stays highlighted until the
                // popup's dismiss callback clears it.
                selectDateInterregionalDialog.show(bottomLine);
                tvTime.setSelected(true);
                break;
        }
    }

    @Override
    public void onTopBarRightImgClick() {
        // Passes the current type on, so the search screen asks for the same kind of document.
        SearchDocumentInquiryListActivity.start(mContext, params.getType());
    }

    @Override
    public void onTopBarRightTextClick() {
        delegate.refreshWithLoading();
    }

    /**
     * Connects the inquiry endpoint to the paging framework. The base class receives the
     * ApiService, and fetchData returns the request observable built from params.
     */
    public class DocumentInquiryPageDataSource extends PageDataSource<ResultBase<PageInfoBase<ApplyRecordingInfo>>, DocumentInquiryListParams> {

        public DocumentInquiryPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<ApplyRecordingInfo>>> fetchData(int pageIndex, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<ApplyRecordingInfo>>> dataHandler) {
            return apiService.getDocumentInquiryList(params);
        }
    }

    @Override
    public void onPopItemSelected(FilterInfoUiModel model, int owner) {
        // This is the popup path for choosing a department: the filter code becomes the dept oid,
        // and the list reloads.
        tvDepartment.setText(model.getFilterName());
        params.setDeptOid(model.getFilterCode());
        delegate.refreshWithLoading();
    }


    @Override
    public void onPopWindowDismissed(int owner) {
        tvDepartment.setSelected(false);
    }
}
