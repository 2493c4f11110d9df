/*
 * Lists cities from the server and lets the user rename, delete or add them, or pick one to return
 * to the caller when opened through startSelect. onCreate binds the views, and initView reads the
 * select flag and wires the adapter, empty view and add button. requestData then loads the list
 * into the adapter. The adapter's edit flag, toggled from the top bar, decides what a tap on a row
 * does: in edit mode it opens the rename dialog, otherwise in select mode it returns that city.
 * Delete and rename call the server first and change the local list only on success, addressing
 * cities by adapter position.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.CityInfo;
import com.mimedex.bengbuoa.model.param.MenuClassificationSortParams;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.GroupingDialogFragment;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.edit.EditAdapter;
import com.mimedex.bengbuoa.widget.edit.EditLayout;
import com.mimedex.bengbuoa.widget.edit.EditRecyclerView;
import com.mimedex.bengbuoa.widget.edit.EditViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 城市管理
 */
public class ManageCityActivity extends BaseActivity implements DialogInterface.OnDismissListener {

	@BindView(R.id.topbar)
	TopBar topbar;
	@BindView(R.id.recycler_view)
	EditRecyclerView recyclerView;
	@BindView(R.id.emptyview)
	RYEmptyView emptyview;
	@BindView(R.id.tv_add)
	TextView tvAdd;

	MenuClassificationAdapter adapter;
	/**
	 * Carries the user oid, filled in initView, for the sort request built from it.
	 */
	MenuClassificationSortParams menuClassificationSortParams = new MenuClassificationSortParams();

	/**
	 * One dialog instance serves every rename; its callback block is replaced each time
	 * showModifyNameDialog runs.
	 */
	GroupingDialogFragment groupingDialogFragment;

	/**
	 * Read once in initView from the "is_select" extra: false when opened by start, true when
	 * opened by startSelect.
	 */
	boolean isSelect;//是否是选择模式

	/**
	 * Opens in normal management mode, because no "is_select" extra is set.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, ManageCityActivity.class);
		context.startActivity(starter);
	}

	/** 以选择模式打开，选中的城市通过结果返回  */
	public static void startSelect(Activity activity,int requestCode){
		Intent starter = new Intent(activity, ManageCityActivity.class);
		// This key must match the one initView reads.
		starter.putExtra("is_select",true);
		activity.startActivityForResult(starter, requestCode);
	}

	// 添加城市请求标示
	int REQUEST_CODE_ADD = 1001;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_city);
		ButterKnife.bind(this);
		initView();
		requestData();
	}

	private void initView() {
		// When the extra is missing, the default false keeps normal management mode.
		isSelect = getIntent().getBooleanExtra("is_select", false);
		if (isSelect) {
			topbar.setTitleText("选择城市").setRightTextEnable(false);
			// The add button is hidden, so no city can be added while picking.
			tvAdd.setVisibility(View.GONE);
		}

		topbar.setTopBarClickListener(this);
		adapter = new MenuClassificationAdapter(mContext, new ArrayList<>());
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Leaves a 1-pixel gap above every row as a divider.
				outRect.set(0, 1, 0, 0);
			}
		});
		// The result of the add screen comes back under REQUEST_CODE_ADD in onActivityResult.
		tvAdd.setOnClickListener(new NoDoubleClicksListener() {
			@Override
			public void noDoubleClick(View v) {
				AddCityActivity.start(ManageCityActivity.this, REQUEST_CODE_ADD);
			}
		});

		menuClassificationSortParams.setUserOid(app.getUserOid());

		groupingDialogFragment = new GroupingDialogFragment();
		emptyview.bind(recyclerView);
		emptyview.setTipStr("暂无城市");
		// A reload tap on the empty view runs the whole request again.
		emptyview.setOnReloadListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestData();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both conditions must hold, so a cancelled add or any other request code leaves the list
		// as it is.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADD) {

			//可能在编辑状态添加的，需要退回正常显示状态
			if (adapter.isEdit()) {
				topbar.setRightTitleText("编辑");
				adapter.setEdit(false);
				// Rows are redrawn so they drop the edit layout before the reload.
				adapter.notifyDataSetChanged();
			}
			// The whole list is fetched again so the new city appears in server order.
			requestData();
		}
	}


	@Override
	public void onTopBarRightTextClick() {
		// Toggles edit mode. The right-hand label shows what the next tap will do.
		if (adapter.isEdit()) {
			topbar.setRightTitleText("编辑");
			adapter.setEdit(false);
		} else {
			topbar.setRightTitleText("完成");
			adapter.setEdit(true);
		}
	}

	private void requestData() {
		// Loading is shown inside the empty view rather than as a dialog.
		emptyview.showLoading();
		addSubscribe(ApiManger.getInstance().getApiService().getManageCityList()
				.compose(RxUtil.normalSchedulers())
				.subscribe(new ApiSuccessAction<ResultBase<List<CityInfo>>>() {
					@Override
					public void onSuccess(ResultBase<List<CityInfo>> resultBase) {
						disMissLoadingView();
						// An empty result shows the empty view with its "no cities" tip. In both
						// cases the list is still handed to the adapter.
						if (resultBase.obj.isEmpty()) {
							emptyview.showEmpty();
						} else {
							emptyview.loadSuccess();
						}
						// The adapter keeps this list object. The positions used later by delete
						// and rename refer to it.
						adapter.setData(resultBase.obj);
					}

					@Override
					public void onError(int code, String msg) {
						// Both error paths show the message in the empty view, whose reload
						// listener retries.
						emptyview.showLoadFail(msg);
					}
				}, new ApiFailAction() {
					@Override
					public void onFail(String fail) {
						emptyview.showLoadFail(fail);
					}
				}));
	}

	/** 删除城市  */
	private void deleteCity(int position) {
		showLoading();
		// The city's oid is looked up by position when the request is made.
		addSubscribe(ApiManger.getInstance().getApiService().deleteCity(app.getUserOid(), adapter.getList().get(position).oid)
				.compose(RxUtil.normalSchedulers())
				.subscribe(new ApiSuccessAction<ResultBase>() {
					@Override
					public void onSuccess(ResultBase resultBase) {
						disMissLoadingView();
						showToast(resultBase.msg);
						// The row is removed locally only after the server confirms. On an error
						// or failure the list stays unchanged.
						adapter.removePosition(position);
					}

					@Override
					public void onError(int code, String msg) {
						disMissLoadingView();
						showToast(msg);
					}
				}, new ApiFailAction() {
					@Override
					public void onFail(String fail) {
						disMissLoadingView();
						showToast(fail);
					}
				}));
	}

	/** 修改城市名称  */
	private void modifyCityName(int position,String cityName) {
		showLoading();
		addSubscribe(ApiManger.getInstance().getApiService().modifyCityName(app.getUserOid(),adapter.getList().get(position).oid,cityName)
				.compose(RxUtil.normalSchedulers())
				.subscribe(new ApiSuccessAction<ResultBase>() {
					@Override
					public void onSuccess(ResultBase resultBase) {
						disMissLoadingView();
						showToast(resultBase.msg);
						// The name is updated in place instead of reloading. For example, renaming
						// position 2 to "X" sets element 2's name to "X" and then redraws.
						adapter.getList().get(position).name = cityName;
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(int code, String msg) {
						disMissLoadingView();
						showToast(msg);
					}
				}, new ApiFailAction() {
					@Override
					public void onFail(String fail) {
						disMissLoadingView();
						showToast(fail);
					}
				}));
	}

	/** 城市排序  */
	private void sortCity(MenuClassificationSortParams menuClassificationSortParams) {
		showLoading();
		// Sends the params object as given; only its user oid is set in this class.
		addSubscribe(ApiManger.getInstance()
				.getApiService()
				.sortMenuClassification(menuClassificationSortParams)
				.compose(RxUtil.normalSchedulers())
				.subscribe(new ApiSuccessAction<ResultBase>() {
					@Override
					public void onSuccess(ResultBase resultBase) {
						disMissLoadingView();
						showToast(resultBase.msg);
					}

					@Override
					public void onError(int code, String msg) {
						disMissLoadingView();
						showToast(msg);
					}
				}, new ApiFailAction() {
					@Override
					public void onFail(String fail) {
						disMissLoadingView();
						showToast(fail);
					}
				}));
	}

	//弹窗提示删除该城市
	public void tipDeleteItem(int position) {
		// Confirm runs deleteCity for the same position. Cancel has a null listener and only
		// closes the dialog.
		AlertDialog deleteDialog = new AlertDialog.Builder(mContext)
				.setTitle(null)
				.setMessage("确认删除该分类吗？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						deleteCity(position);
					}
				}).setNegativeButton("取消", null)
				.create();
		autoSize();
		deleteDialog.show();
	}

	// 展示修改城市名称的dialog
	public void showModifyNameDialog(int position) {

		// The dialog opens prefilled with the city's current name.
		CityInfo item = adapter.getList().get(position);
		//初始化dialog
		groupingDialogFragment.show(getSupportFragmentManager(), mContext, item.name);
		// The block receives the entered text and passes it to modifyCityName with the position
		// captured here.
		groupingDialogFragment.setBlock(new Function1<String, Unit>() {
			@Override
			public Unit invoke(String grouping) {
				modifyCityName(position,grouping);
				return null;
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Hides the soft keyboard 100 ms after a dialog closes, through a Handler bound to the
		// current thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hideSoftInput();
			}
		}, 100);
	}


	/**
	 * Supplies the row layout, the views that EditViewHolder needs and the delete callback to the
	 * edit adapter.
	 */
	public class MenuClassificationAdapter extends EditAdapter<CityInfo> {

		MenuClassificationAdapter(Context mContext, List<CityInfo> mList) {
			super(mContext, mList);
		}

		public void setData(List<CityInfo> list) {
			// Keeps the given list itself, not a copy, and redraws all rows.
			this.mList = list;
			notifyDataSetChanged();
		}

		@Override
		public EditViewHolder onCreateEditViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_list_manage_vehicle, parent, false);
			return new ViewHolder(itemView);
		}
		@Override
		protected void onItemDelete(int position) {
			// A delete from a row always goes through the confirmation dialog first.
			tipDeleteItem(position);
		}

		/**
		 * Maps this row layout's ids to the parts EditViewHolder asks for: edit layout, content
		 * text, pre-delete icon, delete button and sort handle.
		 */
		private class ViewHolder extends EditViewHolder {

			ViewHolder(View itemView) {
				super(itemView);
			}

			@Override
			public EditLayout setEditLayout(View itemView) {
				return itemView.findViewById(R.id.edit_layout);
			}

			@Override
			public View setContent(View itemView) {
				return itemView.findViewById(R.id.tv_name);
			}

			@Override
			public View setPreDelete(View itemView) {
				return itemView.findViewById(R.id.iv_pre_delete);
			}

			@Override
			public View setDelete(View itemView) {
				return itemView.findViewById(R.id.tv_delete);
			}

			@Override
			public View setSort(View itemView) {
				return itemView.findViewById(R.id.iv_sort);
			}

		}


		@Override
		public void onBindEditViewHolder(EditViewHolder editViewHolder, final int position) {

			// The final position and info are captured for the click handler, which runs later.
			final CityInfo info = mList.get(position);

			TextView vContent = (TextView) editViewHolder.vContent;
			vContent.setText(info.name);
			// Both branches set the drawable, so a recycled row never keeps an arrow from the
			// other mode.
			if (isSelect) {
				vContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
			} else {
				vContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			vContent.setOnClickListener(new NoDoubleClicksListener() {
				@Override
				public void noDoubleClick(View v) {
					//编辑状态
					if (isEdit()) {
						showModifyNameDialog(position);
					} else {
						if (isSelect) {
							// The chosen city goes back under the "select_city" key. Outside edit
							// and select mode a tap does nothing.
							setResult(Activity.RESULT_OK,new Intent().putExtra("select_city",info));
							finish();
						}
					}
				}
			});
		}
	}

}
