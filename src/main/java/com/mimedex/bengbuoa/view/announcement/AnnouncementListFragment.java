/*
 * Shows a paged, pull-to-refresh list of announcements for one channel and lets the user like or
 * unlike each item. onCreateView inflates the layout, binds the views, reads the channel oid from
 * the arguments and registers on the event bus. onActivityCreated then builds the adapters and the
 * refresh delegate, which pulls its data from the inner data source. A like toggle calls the
 * server; on a matching reply the notifier is told of the change, and updateList applies bus
 * events with the matching key to the adapter's items. The host can set a search title, trigger a
 * refresh, redraw the list or force the empty state through the public methods.
 */
package com.mimedex.bengbuoa.view.announcement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.mimedex.bengbuoa.base.refreshview.impl.RvHeaderFootViewAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.AnnouncementInfo;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.param.AnnouncementListParams;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.AnnouncementListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公告列表
 *
 */
public class AnnouncementListFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    Unbinder unbinder;
    /**
     * Created in initView, so it is null until onActivityCreated has run; this is why startRefresh
     * checks it.
     */
    private IDataDelegate delegate;
    private PtrRefreshViewHolder iRefreshViewHolder;
    private AnnouncementPageDataSource dataSource;

    private AnnouncementListAdapter adapter;
    private RvHeaderFootViewAdapter<AnnouncementInfo> headerAdapter;
    /**
     * One request object serves the whole fragment: the channel oid comes from the arguments, the
     * user oid from initView and the title from setSearchName.
     */
    private AnnouncementListParams params = new AnnouncementListParams();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_announcement_list, container, false);
        // The data source has to exist before initView hands it to the delegate.
        dataSource = new AnnouncementPageDataSource(ApiManger.getInstance().getApiService());
        iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
        unbinder = ButterKnife.bind(this, contentView);

        // Without arguments the channel oid stays null, and initView then skips the first load.
        if (getArguments() != null) {
            params.setNoticeChannelOid(getArguments().getString("announcement_type_oid"));
        }
        // Registered here and unregistered in onDestroyView, so updateList receives events only
        // while the view exists.
        registerBus();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unRegisterBus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogX.e("retrofit", "onResume() called");
    }

    private void initView() {
        adapter = new AnnouncementListAdapter(mContext, new ArrayList<>());
        // Wraps the list adapter so header and footer rows can be added. After a data change both
        // adapters have to be notified, as notifyDataSetChanged does.
        headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(headerAdapter);
        params.setUserOid(app.getUserOid());
        dataSource.setParams(params);
        // The holder wires pull-to-refresh, load-more and the empty view around headerAdapter. The
        // delegate it returns drives every later refresh.
        delegate = iRefreshViewHolder
                .setLoadMoreEnable(true)
                .setRefreshViewEnable(true)
                .setDataAdapter(headerAdapter)
                .setEmptyView(emptyview)
                .createDataDelegate();
        delegate.setDataSource(dataSource);
        // Loads at once only when a channel was given; otherwise the list waits for startRefresh.
        if (params.getNoticeChannelOid() != null) {
            delegate.refreshWithLoading();
        }
        adapter.setOnZanClickListener(new AnnouncementListAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(AnnouncementInfo info, boolean isCancelZan) {
                updateZanStatus(info.oid, isCancelZan);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogX.e("retrofit", "onHiddenChanged() called with: hidden = [" + hidden + "]");
    }

    /**
     * Changes only the title in params. Nothing reloads until startRefresh or a pull-to-refresh.
     */
    public void setSearchName(String searchName) {
        if (params != null)
            params.setTitle(searchName);
    }

    public void startRefresh() {
        if (delegate != null)
            delegate.refresh();
    }

    /**
     * headerAdapter is created together with adapter in initView, so this one null check covers
     * both.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            headerAdapter.notifyDataSetChanged();
        }
    }

    public void setEmpty() {
        if (emptyview != null)
            emptyview.showEmpty();
    }

    /**
     * 点赞或取消点赞
     *
     * @param announcementOid
     */
    private void updateZanStatus(String announcementOid, boolean isCancelZan) {
        // Every outcome below dismisses this indicator: success, server error and network failure.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .updateAnnouncementZanStatus(app.getUserOid(), announcementOid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase data) {
                        disMissLoading();
                        showToast(data.msg);
                        // && binds before ||, so this reads as (cancel and the reply starts with
                        // 取消) or (like and the reply starts with 点赞). For any other reply the
                        // toast still shows but local data stays as it was. A cancel passes a
                        // delta of -1 and a like passes +1.
                        if (isCancelZan && data.msg.startsWith("取消")
                                || (!isCancelZan && data.msg.startsWith("点赞"))) {
                            //更新本地数据
                            EventNotifier.getInstance().updateAnnouncementZan(announcementOid, isCancelZan ? -1 : 1);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        disMissLoading();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String error) {
                        disMissLoading();
                        showToast(error);
                    }
                }));
    }

    public class AnnouncementPageDataSource extends PageDataSource<ResultBase<PageInfoBase<AnnouncementInfo>>, AnnouncementListParams> {
        public AnnouncementPageDataSource(ApiService apiService) {
            super(apiService);
        }

        /**
         * Returns the list request for the delegate to subscribe to. The page number and the
         * result handler are not used, so the request depends only on params.
         */
        @Override
        protected Observable<ResultBase<PageInfoBase<AnnouncementInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<AnnouncementInfo>>> iDataSourceResultHandler) {
            return this.apiService.getAnnouncementList(params);
        }
    }

    /**
     * 事件通知，更新点赞
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Event<String> event) {
        // Matches on the key string, then updates the first item whose oid equals event.value and
        // stops there; if nothing matches, the list is unchanged. Example: keyInt -1 on an item
        // with likeCount 10 sets compliment to -1 and likeCount to 9. The adapter is not notified
        // here, so the views change on the next notifyDataSetChanged.
        if ("update_announcement_zan".equals(event.key)) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                AnnouncementInfo announcementInfo1 = adapter.getDatas().get(i);
                if (announcementInfo1.oid.equals(event.value)) {
                    announcementInfo1.compliment = event.keyInt;
                    announcementInfo1.likeCount += event.keyInt;
                    adapter.getDatas().set(i, announcementInfo1);
                    return;
                }
            }
        }
    }
}
