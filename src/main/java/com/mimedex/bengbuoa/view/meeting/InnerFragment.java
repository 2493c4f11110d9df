/*
 * A fragment that shows a paged, pull-to-refresh list of meetings, with a filter chosen by a type
 * string passed in its arguments. newInstance stores the type, onAttach reads it back, and
 * onCreateView inflates the layout and binds the views. onActivityCreated then builds the
 * adapters, the data source and the refresh delegate, and fills the query params according to the
 * type. WCYD and WFQD load at once. SEARCH waits for the caller to supply a title and trigger a
 * refresh. Tapping a row opens meeting details for a result, and a RESULT_OK reply reloads the
 * list.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.data.IDataDelegate;
import com.mimedex.bengbuoa.base.refreshview.data.IDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PageDataSource;
import com.mimedex.bengbuoa.base.refreshview.impl.PtrRefreshViewHolder;
import com.mimedex.bengbuoa.base.refreshview.impl.RvCommonAdapter;
import com.mimedex.bengbuoa.base.refreshview.impl.RvHeaderFootViewAdapter;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.model.MeetingInfo;
import com.mimedex.bengbuoa.model.param.GetMeetingParams;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class InnerFragment extends BaseFragment {

    /**
     * Used both when starting MeetingDetailsActivity and when matching the reply in
     * onActivityResult. Both uses must keep the same value.
     */
    public static final int REQUEST_CODE = 88;
    /**
     * The Bundle key under which newInstance stores the type and onAttach reads it back.
     */
    public static final String KEY = "key";
    public static final String WCYD = "wcyd";//我参与的会议
    public static final String WFQD = "wfqd";//我发起的会议
    public static final String SEARCH = "search";//模糊查询
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout mRefreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView mEmptyview;
    @BindView(R.id.fr_root)
    FrameLayout mFrRoot;

    /**
     * Holds the meeting rows; it is not attached to the RecyclerView directly. headerAdapter wraps
     * it, and clicks are resolved against this adapter's data.
     */
    private InnerAdapter mAdapter;
    /**
     * Created in initView. Until then it is null, which startRefresh checks for and refresh() does
     * not.
     */
    private IDataDelegate mDelegate;

    /**
     * The adapter actually set on the RecyclerView, and the one handed to the refresh delegate.
     */
    private RvHeaderFootViewAdapter<ApplyRecordingInfo> headerAdapter;

    private PtrRefreshViewHolder mPtrRefreshViewHolder;

    /**
     * Null until initView runs. setSearchName guards against that state.
     */
    GetMeetingParams params;

    private String type;

    Unbinder unbinder;

    /**
     * The type should be WCYD, WFQD or SEARCH. Any other value, including null, leaves the params
     * unfiltered and starts no initial load.
     */
    public static InnerFragment newInstance(String type) {
        Bundle argument = new Bundle();
        argument.putString(KEY, type);
        InnerFragment mFragment = new InnerFragment();
        mFragment.setArguments(argument);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, type stays null and initView matches none of the three branches.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.layout_refresh_rv_common, container, false);
        // Fills the four @BindView fields. The returned Unbinder is kept so onDestroyView can
        // clear them.
        unbinder = ButterKnife.bind(this, contentView);
        // Built from the inflated view. It must exist before initView chains the empty view,
        // adapter and data source onto it.
        mPtrRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views and mPtrRefreshViewHolder are already in
        // place.
        initView();
    }

    private void initView() {
        // A fresh params object is made each time the view is built, so a title set by
        // setSearchName on an earlier instance does not carry over.
        params = new GetMeetingParams();
        // The adapter starts with an empty list. Rows arrive through the delegate once a refresh
        // completes.
        List<MeetingInfo> emptyDatas = new ArrayList<>();
        mList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new InnerAdapter(mContext, R.layout.item_meeting_record, emptyDatas);

        headerAdapter = new RvHeaderFootViewAdapter<>(mAdapter, mContext);
        mList.setAdapter(headerAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.divider_hight_10);
        // If the drawable cannot be resolved, DividerItemDecoration keeps its default divider
        // instead of being given null.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        mList.addItemDecoration(dividerItemDecoration);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The row is looked up by position in mAdapter's own data list.
                MeetingInfo info = mAdapter.getDatas().get(position);
                if (info != null) {
                    String oid = info.oid;
                    // Launching with REQUEST_CODE routes the details screen's reply back to this
                    // fragment's onActivityResult.
                    MeetingDetailsActivity.start(InnerFragment.this, oid, REQUEST_CODE);
                } else {
                    showToast("未获取到该会议信息");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        MeetingPageDataSource meetingPageDataSource = new MeetingPageDataSource(ApiManger.getInstance().getApiService());
        meetingPageDataSource.setParams(params);
        // One chain sets the empty view, enables load-more and attaches headerAdapter. It then
        // creates the delegate and gives it the meeting data source.
        mDelegate = mPtrRefreshViewHolder.setEmptyView(mEmptyview)
                .setLoadMoreEnable(true)
                .setDataAdapter(headerAdapter)
                .createDataDelegate()
                .setDataSource(meetingPageDataSource);

        if (WCYD.equals(type)) {
            params.setJoinPeople(app.getUserOid());
            params.setReportPeople(app.getUserOid());
            startRefresh();
        } else if (WFQD.equals(type)) {
            params.setCreateBy(app.getUserOid());
            startRefresh();
        } else if (SEARCH.equals(type)) {
            params.setJoinPeople(app.getUserOid());
            params.setReportPeople(app.getUserOid());
            params.setCreateBy(app.getUserOid());
        }
    }

    public void refresh() {
        // Has no null check, so it may only be called after initView has created mDelegate.
        mDelegate.refreshWithLoading();
    }

    /**
     * Only writes the title into params; it loads nothing on its own. Before initView runs, the
     * call is ignored.
     */
    public void setSearchName(String searchName) {
        if (params != null) {
            params.setTitle(searchName);
        }
    }

    public void startRefresh() {
        // Does nothing before initView, which makes it callable at any point in the lifecycle.
        if (mDelegate != null)
            mDelegate.refresh();
    }

    public void setEmpty() {
        // mEmptyview is null before binding and after onDestroyView unbinds, so the check avoids a
        // crash at those times.
        if (mEmptyview != null) {
            mEmptyview.showEmpty();
        }
    }

    class InnerAdapter extends RvCommonAdapter<MeetingInfo> {
        public InnerAdapter(Context context, int layoutId, List<MeetingInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MeetingInfo meetingInfo, int position) {
            TextView tvTitle = holder.getView(R.id.tvTitle);
            TextView tvTime = holder.getView(R.id.tvTime);
            TextView tvAddress = holder.getView(R.id.tvAddress);
            TextView tvPersonAndTime = holder.getView(R.id.tvPersonAndTime);
            TextView tvStatus = holder.getView(R.id.tvStatus);
            tvTitle.setText(meetingInfo.title);
            tvTime.setText(meetingInfo.meetingTime);
            tvAddress.setText(meetingInfo.getLocationText());
            // The format string has two %s slots: the creator's name first, then the creation
            // time.
            tvPersonAndTime.setText(String.format("发起人：%s   发起时间：%s", meetingInfo.createByUser.name, meetingInfo.createTime));
            tvStatus.setText(meetingInfo.getStatusStr());
            // getStatusColor is passed to ContextCompat.getColor, so it must return a colour
            // resource id rather than a colour value.
            tvStatus.setBackgroundColor(ContextCompat.getColor(mContext, meetingInfo.getStatusColor()));
        }
    }

    /**
     * The first type argument is the response shape returned by the API. The second is the params
     * type accepted by setParams.
     */
    public class MeetingPageDataSource extends PageDataSource<ResultBase<PageInfoBase<MeetingInfo>>, GetMeetingParams> {

        public MeetingPageDataSource(ApiService apiService) {
            super(apiService);
        }

        @Override
        protected Observable<ResultBase<PageInfoBase<MeetingInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<MeetingInfo>>> handler) {
            // Returns the meeting-page request built from params without subscribing to it. The
            // caller of fetchData decides when it runs.
            return apiService.getMeetingPage(params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to a details launch from this fragment reloads the list.
        // Cancelled returns leave it unchanged.
        if (requestCode == REQUEST_CODE && Activity.RESULT_OK == resultCode) {
            //刷新页面
            startRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. unbinder is set in onCreateView, which always runs before
        // this.
        unbinder.unbind();
    }
}
