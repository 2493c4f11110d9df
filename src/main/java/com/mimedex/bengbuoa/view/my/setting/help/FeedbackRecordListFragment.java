/*
 * Shows the current user's feedback records in a paged, pull-to-refresh list, and reloads it when
 * another screen posts an update event. onCreateView inflates the layout, creates the data source
 * and refresh holder, binds the views and registers on the event bus. onActivityCreated then runs
 * initView, which builds the adapters, puts the user id into the shared params, wires the refresh
 * delegate to the data source and starts the first load. The data source sends that same params
 * object on every fetch, so anything initView writes into it goes out with each request.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mimedex.bengbuoa.base.refreshview.impl.RvHeaderFootViewAdapter;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.SysFeedbackInfo;
import com.mimedex.bengbuoa.model.param.SysFeedbackParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.ThemeUtil;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackRecordListFragment extends BaseFragment
{
	/**
	 * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, and a second
	 * release throws IllegalStateException.
	 */
	Unbinder unbinder;
	@BindView(R.id.list)
	RecyclerView list;
	@BindView(R.id.refresh_layout)
	PtrFrameLayout refreshLayout;
	@BindView(R.id.emptyview)
	RYEmptyView emptyview;
	private IDataDelegate delegate;
	private RvHeaderFootViewAdapter<SysFeedbackInfo> headerAdapter;
	private FeedbackPageDataSource dataSource;
	private PtrRefreshViewHolder iRefreshViewHolder;
	/**
	 * Shared by initView, which sets the creator id, and FeedbackPageDataSource.fetchData, which
	 * sends it with each request.
	 */
	private SysFeedbackParams params = new SysFeedbackParams();
	private MyFeedbackRecordListAdapter adapter;
	
	/**
	 * Arguments are an empty Bundle; the fragment reads no arguments.
	 */
	public static FeedbackRecordListFragment newFragment()
	{
		FeedbackRecordListFragment fragment = new FeedbackRecordListFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentView = inflater.inflate(R.layout.fragment_my_feedback_list, container, false);
		// Created here, before initView runs, because initView hands the params to this object and
		// gives it to the delegate.
		dataSource = new FeedbackPageDataSource(ApiManger.getInstance().getApiService());
		iRefreshViewHolder = new PtrRefreshViewHolder(contentView);
		// Binding has to follow inflation, since the bound ids are looked up inside contentView.
		unbinder = ButterKnife.bind(this, contentView);
		registerBus();
		return contentView;
	}
	
	@Override
	public void onDestroyView()
	{
		// Unregisters from the bus before unbinding, so updateList is not called after the views
		// it refreshes are cleared.
		super.onDestroyView();
		unRegisterBus();
		unbinder.unbind();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// initView runs here, after onCreateView, so the bound views, dataSource and
		// iRefreshViewHolder already exist.
		initView();
	}
	
	private void initView()
	{
		adapter = new MyFeedbackRecordListAdapter(mContext, new ArrayList<>());
		// The refresh delegate gets this wrapper, not the inner adapter, so loaded pages reach the
		// list through headerAdapter.
		headerAdapter = new RvHeaderFootViewAdapter<>(adapter, mContext);
		list.setLayoutManager(new LinearLayoutManager(mContext));
		list.setAdapter(headerAdapter);
		list.addItemDecoration(new RecyclerView.ItemDecoration()
		{
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
			{
				super.getItemOffsets(outRect, view, parent, state);
				// Replaces any offset from super with a 9 dp top gap above every item, the first
				// one included.
				outRect.set(0, CommonUtil.dp2px(9), 0, 0);
			}
		});
		// The current user's oid is sent as the creator, so each request asks for that user's
		// records.
		params.setCreateBy(app.getUserOid());
		emptyview.setTipStr("暂无反馈记录");
		dataSource.setParams(params);
		delegate = iRefreshViewHolder.setLoadMoreEnable(true).setRefreshViewEnable(true).setDataAdapter(headerAdapter).setEmptyView(emptyview).createDataDelegate();
		delegate.setDataSource(dataSource);
		// First load; a later update event calls refresh() on the same delegate.
		delegate.refreshWithLoading();
	}
	
	/**
	 * Delivered on the main thread, so the refresh can touch the list directly; other event keys
	 * are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateList(Event<String> event)
	{
		if ("update_feedback_list".equals(event.key))
		{
			delegate.refresh();
		}
	}
	
	public class MyFeedbackRecordListAdapter extends RvMuiltItemAdapter<SysFeedbackInfo>
	{
		public MyFeedbackRecordListAdapter(Context context, List<SysFeedbackInfo> datas)
		{
			super(context, datas);
			this.addItemViewDelegate(new ItemViewDelegate<SysFeedbackInfo>()
			{
				@Override
				public int getItemViewLayoutId()
				{
					return R.layout.item_list_my_feedback;
				}
				
				@Override
				public boolean isForViewType(SysFeedbackInfo item, int position)
				{
					return true;
				}
				
				@Override
				public void convert(ViewHolder holder, SysFeedbackInfo feedbackInfo, int position)
				{
					holder.setText(R.id.tv_title, feedbackInfo.title);
					TextView tvReply = holder.getView(R.id.tv_reply);
					TextView tvRespondent = holder.getView(R.id.tv_respondent);
					TextView tvReplyTime = holder.getView(R.id.tv_reply_time);
					// The reply block appears only when status is 2, replyType is 1 and handleUser
					// is set. Otherwise all three views are hidden, which also resets a recycled
					// holder that showed a reply before.
					if (feedbackInfo.status == 2 && feedbackInfo.replyType == 1 && feedbackInfo.handleUser != null)
					{
						tvReply.setText(feedbackInfo.replyContent);
						tvReply.setVisibility(View.VISIBLE);
						tvRespondent.setVisibility(View.VISIBLE);
						tvReplyTime.setVisibility(View.VISIBLE);
						tvRespondent.setText(String.format("回复人：%s", feedbackInfo.handleUser.name));
						tvReplyTime.setText(feedbackInfo.handleTime);
					} else
					{
						tvReply.setVisibility(View.GONE);
						tvRespondent.setVisibility(View.GONE);
						tvReplyTime.setVisibility(View.GONE);
					}
					TextView tvRestaurantName = holder.getView(R.id.tv_restaurant_name);
					// This label checks only status. A record with status 2 and replyType 0 shows
					// the replied label in the primary colour but no reply block.
					if (feedbackInfo.status == 2)
					{
						tvRestaurantName.setText("已回复");
						tvRestaurantName.setTextColor(ContextCompat.getColor(mContext, ThemeUtil.getColorPrimary(context)));
					} else
					{
						tvRestaurantName.setText("未回复");
						tvRestaurantName.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
					}
					// Without a creator, both fields are set to empty text so a recycled row does
					// not keep the previous record's name and time.
					if (feedbackInfo.createUser != null)
					{
						// isAnonymous == 1 replaces the creator's name with the anonymous label;
						// the creation time is still shown.
						if (feedbackInfo.isAnonymous == 1)
						{
							holder.setText(R.id.tv_feedback_people, "留言人：匿名");
						} else
						{
							holder.setText(R.id.tv_feedback_people, String.format("留言人：%s", feedbackInfo.createUser.name));
						}
						holder.setText(R.id.tv_feedback_time, feedbackInfo.createTime);
					} else
					{
						holder.setText(R.id.tv_feedback_people, "");
						holder.setText(R.id.tv_feedback_time, "");
					}
					holder.getConvertView().setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							FeedbackRecordDetailsActivity.start(mContext, feedbackInfo, false);
						}
					});
				}
			});
		}
	}
	
	/**
	 * Supplies pages to the refresh delegate by calling getSysFeedbackList with the shared params.
	 */
	public class FeedbackPageDataSource extends PageDataSource<ResultBase<PageInfoBase<SysFeedbackInfo>>, SysFeedbackParams>
	{
		public FeedbackPageDataSource(ApiService apiService)
		{
			super(apiService);
		}
		
		@Override
		protected Observable<ResultBase<PageInfoBase<SysFeedbackInfo>>> fetchData(int page, IDataSource.IDataSourceResultHandler<ResultBase<PageInfoBase<SysFeedbackInfo>>> resultHandler)
		{
			// Returns the request as an Observable that the PageDataSource base handles; this body
			// does not read page or resultHandler.
			return this.apiService.getSysFeedbackList(params);
		}
	}
}
