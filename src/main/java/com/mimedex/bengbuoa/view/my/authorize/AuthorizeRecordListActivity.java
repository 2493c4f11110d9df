/*
 * Shows a paged, pull-to-refresh list of the current user's authorization records and opens a
 * detail screen when a row is tapped. initView wires the parts in order. An inner page data source
 * calls the API with one shared params object that holds the user oid. An inner single-row-type
 * adapter is wrapped in a header/footer adapter. A refresh view holder builds the data delegate
 * that ties the adapter, the empty view and the data source together. The top bar's right action
 * opens an add screen for a result, and any return with REQUEST_CODE reloads the list.
 */
package com.mimedex.bengbuoa.view.my.authorize;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.AuthorizeRecordInfo;
import com.mimedex.bengbuoa.model.param.AuthorizeRecordListParams;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.util.ScreenUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：授权记录列表页
 */
public class AuthorizeRecordListActivity extends BaseActivity {
    /**
     * onActivityResult compares against this code to decide whether to reload, and it ignores the
     * result code.
     */
    public static final int REQUEST_CODE = 1001;
    public static void start(Context context) {
        Intent starter = new Intent(context, AuthorizeRecordListActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;


    /**
     * Built by iRefreshViewHolder in initView, so it stays null before then; onActivityResult
     * checks for that before refreshing.
     */
    private IDataDelegate delegate;
    private PtrRefreshViewHolder iRefreshViewHolder;
    private RvHeaderFootViewAdapter<AuthorizeRecordInfo> headerAdapter;
    /**
     * One instance shared with the data source: setParams hands it over and fetchData sends it, so
     * the user oid set in initView goes with every request.
     */
    private AuthorizeRecordListParams params = new AuthorizeRecordListParams();
    private MyAuthorizeRecordListAdapter adapter;
    private MyApplyPageDataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_record_list);
        // Binding must come before initView, which uses every bound view.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);

        dataSource = new MyApplyPageDataSource(ApiManger.getInstance().getApiService());

        iRefreshViewHolder = new PtrRefreshViewHolder(this);
        // Starts with an empty list; rows arrive through the delegate after each load.
        adapter = new MyAuthorizeRecordListAdapter(mContext, new ArrayList<AuthorizeRecordInfo>(),true);
        // The RecyclerView gets this wrapper rather than the inner adapter, and the same wrapper
        // goes to the delegate below, so loads and display share one data set.
        headerAdapter = new RvHeaderFootViewAdapter<AuthorizeRecordInfo>(adapter,mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));

        list.setAdapter(headerAdapter);

        refreshLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_white));
        // Puts a bottom gap of 9 scaled pixels under every row and no gap on the other three
        // sides.
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, ScreenUtil.sp2px(9));

            }
        });


        // Must be set before the first refresh below, because that fetch sends this params object.
        params.setUserOid(app.getUserOid());

        dataSource.setParams(params);

        // Enables both load-more and pull-to-refresh; the delegate is handed the empty view so it
        // can show it when a load returns no rows.
        delegate = iRefreshViewHolder.setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)
                .createDataDelegate();

        // The data source must be attached before refreshWithLoading, which starts the first
        // fetch.
        delegate.setDataSource(dataSource);
        //默认开启展示加载进度
        delegate.refreshWithLoading();

    }


    @Override
    public void onTopBarRightTextClick() {
        // Opened for a result so that returning from it reaches onActivityResult.
        AddTemporaryAuthorizeActivity.start(this,REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so returning from the add screen by any means reloads the
        // list.
        if (requestCode == REQUEST_CODE && delegate != null) {
            delegate.refreshWithLoading();
        }
    }




    public class MyApplyPageDataSource extends PageDataSource<ResultBase<PageInfoBase<AuthorizeRecordInfo>>, AuthorizeRecordListParams> {

        public MyApplyPageDataSource(ApiService apiService) {
            super(apiService);
        }

        /**
         * The request is built from the outer activity's params field.
         */
        @Override
        protected Observable<ResultBase<PageInfoBase<AuthorizeRecordInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<AuthorizeRecordInfo>>> resultHandler) {
            return apiService.getAuthorizeRecordList(params);
        }
    }

    public class MyAuthorizeRecordListAdapter extends RvMuiltItemAdapter<AuthorizeRecordInfo> {

        public MyAuthorizeRecordListAdapter(Context context, List<AuthorizeRecordInfo> data,boolean justRecorder) {
            super(context, data);
            addItemViewDelegate(new ItemViewDelegate<AuthorizeRecordInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_authorization_record;
                }

                @Override
                public boolean isForViewType(AuthorizeRecordInfo item, int position) {
                    // Returns true for every record, so this one delegate draws all rows.
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, final AuthorizeRecordInfo item, int position) {
                    // A fresh listener is set each time a row is bound and captures that row's
                    // item, so a tap opens the record the row currently shows.
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AuthorizeRecordDetailsActivity.start(mContext,item);
                        }
                    });
                }
            });

        }

    }
}
