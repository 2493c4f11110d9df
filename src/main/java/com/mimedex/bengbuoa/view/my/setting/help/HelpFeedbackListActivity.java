/*
 * Loads the help entries from getHelpList("1") into a single, unpaged list. onCreate binds the
 * views, runs initView to set up the adapter, item gap and empty view, and then calls requestData.
 * requestData shows a loading state and then shows the list, an empty state or a failure message.
 * Tapping an entry opens its HTML in a web view; the top bar's right text opens the feedback
 * records, and tv_add opens the new-feedback form.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.HelpInfo;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.WebViewActivity;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HelpFeedbackListActivity extends BaseActivity
{
	@BindView(R.id.topbar)
	TopBar topbar;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.emptyview)
	RYEmptyView emptyview;
	HelpFeedbackAdapter adapter;
	
	public static void start(Context context)
	{
		Intent intent = new Intent(context, HelpFeedbackListActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_feedback_list);
		ButterKnife.bind(this);
		initView();
		// Runs after initView because its callbacks write to adapter and emptyview.
		requestData();
	}
	
	private void initView()
	{
		topbar.setTopBarClickListener(this);
		adapter = new HelpFeedbackAdapter(mContext, new ArrayList<>());
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
		{
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
			{
				super.getItemOffsets(outRect, view, parent, state);
				// A 1-pixel top offset, in raw pixels rather than dp, leaves a thin gap between
				// rows.
				outRect.set(0, 1, 0, 0);
			}
		});
		emptyview.bind(recyclerView);
		emptyview.setTipStr("暂无帮助");
		// Reload runs the same request again; it is wired here so a failed load can be retried
		// from the empty view.
		emptyview.setOnReloadListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				requestData();
			}
		});
	}
	
	@Override
	public void onTopBarRightTextClick()
	{
		FeedbackRecordListActivity.start(mContext);
	}
	
	@OnClick({R.id.tv_add})
	public void onClick()
	{
		AddFeedbackRecordActivity.start(mContext);
	}
	
	private void requestData()
	{
		emptyview.showLoading();
		// The subscription goes through addSubscribe. Both an error code in the result and a
		// transport failure end in showLoadFail with the message.
		addSubscribe(ApiManger.getInstance().getApiService().getHelpList("1").compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<List<HelpInfo>>>()
		{
			@Override
			public void onSuccess(ResultBase<List<HelpInfo>> result)
			{
				disMissLoadingView();
				// The adapter is refreshed whether or not the list is empty, so rows from an
				// earlier load are replaced.
				if (result.obj.isEmpty())
				{
					emptyview.showEmpty();
				} else
				{
					emptyview.loadSuccess();
				}
				adapter.refresh(result.obj);
			}
			
			@Override
			public void onError(int errCode, String msg)
			{
				emptyview.showLoadFail(msg);
			}
		}, new ApiFailAction()
		{
			@Override
			public void onFail(String msg)
			{
				emptyview.showLoadFail(msg);
			}
		}));
	}
	
	public class HelpFeedbackAdapter extends RvMuiltItemAdapter<HelpInfo>
	{
		public HelpFeedbackAdapter(Context context, List<HelpInfo> datas)
		{
			super(context, datas);
			this.addItemViewDelegate(new ItemViewDelegate<HelpInfo>()
			{
				@Override
				public int getItemViewLayoutId()
				{
					return R.layout.item_list_help;
				}
				
				@Override
				public boolean isForViewType(HelpInfo item, int position)
				{
					return true;
				}
				
				@Override
				public void convert(ViewHolder holder, HelpInfo helpInfo, int position)
				{
					holder.setText(R.id.tv_name, helpInfo.title);
					holder.getConvertView().setOnClickListener(new NoDoubleClicksListener()
					{
						@Override
						public void noDoubleClick(View v)
						{
							// The entry's content is passed to the web view as HTML, with the
							// title as the page title.
							WebViewActivity.startHtml(mContext, helpInfo.title, helpInfo.content);
						}
					});
				}
			});
		}
	}
}
