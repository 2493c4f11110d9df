/*
 * Lists a restaurant's menu classifications and lets the user add, rename, delete and reorder
 * them, then tells the caller whether anything changed. requestData loads the list into
 * MenuClassificationAdapter. The top-bar right button switches the adapter in and out of edit
 * mode. Leaving edit mode turns the current row order into a string and sends it only when it
 * differs from the baseline kept in menuClassificationSortParams. Delete and rename start from the
 * adapter's row callbacks, go through a dialog, and change the adapter list only after the server
 * accepts them. Every successful change sets isChange, which onBackPressed turns into RESULT_OK.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.mimedex.bengbuoa.model.MenuClassificationInfo;
import com.mimedex.bengbuoa.model.param.MenuClassificationSortParams;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.GroupingDialogFragment;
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
 * Implements OnDismissListener so that a dismissed dialog hides the soft keyboard after a short
 * delay.
 */
public class ClassificationSettingActivity extends BaseActivity implements DialogInterface.OnDismissListener {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recycler_view)
    EditRecyclerView recyclerView;

    /**
     * Holds the rows shown on screen; their order in its list is the order sent when sorting.
     */
    MenuClassificationAdapter adapter;

    /**
     * Request code for the add-classification screen; only results carrying it cause a reload.
     */
    int REQUEST_CODE = 1001;

    /**
     * Read from the intent in initView; used to load the list and passed on to the add screen.
     */
    String restaurantOid;

    /**
     * The third argument is passed as the request code to startActivityForResult, so the caller
     * must match it in its onActivityResult.
     */
    public static void start(Activity context, String restaurantOid, int resultCode) {
        Intent intent = new Intent(context, ClassificationSettingActivity.class);
        intent.putExtra("restaurant_oid", restaurantOid);
        context.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification_setting);
        ButterKnife.bind(this);
        initView();
        // initView must run first because requestData reads restaurantOid and the adapter, and
        // both are set there.
        requestData();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantOid = getIntent().getStringExtra("restaurant_oid");
        // Starts empty; setData replaces the whole list once the server answers.
        adapter = new MenuClassificationAdapter(mContext, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A one-pixel top offset on each row leaves a thin gap between rows, which acts as
                // a divider.
                outRect.set(0, 1, 0, 0);
            }
        });
        tvAdd.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                AddClassificationActivity.start(ClassificationSettingActivity.this, restaurantOid, REQUEST_CODE);
            }
        });

        // The user oid is set once here; after that only the restaurantType order string changes.
        menuClassificationSortParams.setUserOid(app.getUserOid());

        // One dialog fragment is created here and reused for every rename.
        groupingDialogFragment = new GroupingDialogFragment();
    }

    /**
     * Set to true after any successful add, delete, rename or sort; read only by onBackPressed.
     */
    boolean isChange = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add screen counts; a cancelled return leaves the state as it
        // was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            isChange = true;
            // Edit mode is closed here without sending the order; the reload that follows replaces
            // the list and resets the sort baseline.
            if (adapter.isEdit()) {
                topbar.setRightTitleText("编辑");
                adapter.setEdit(false);
                adapter.notifyDataSetChanged();
            }
            requestData();
        }
    }

    @Override
    public void onTopBarLeftImgClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // setResult must come before finish so the caller sees RESULT_OK; otherwise the caller
        // gets the default cancelled result.
        if (isChange) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Its restaurantType holds the order last loaded or sent, which serves as the baseline for
     * comparison, and the same object is the body of the sort request.
     */
    MenuClassificationSortParams menuClassificationSortParams = new MenuClassificationSortParams();

    @Override
    public void onTopBarRightTextClick() {
        if (adapter.isEdit()) {
            topbar.setRightTitleText("编辑");
            adapter.setEdit(false);
            // Builds one entry per row with 1-based positions; for example, rows with oids a1 then
            // b2 give "a1":1,"b2":2.
            StringBuilder stringBuilder = new StringBuilder();
            int i = 1;
            for (MenuClassificationInfo menuClassificationInfo : adapter.getList()) {
                // The comma goes before each entry except the first; the first entry is found by
                // the builder still being empty.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    stringBuilder.append(",");
                }
                stringBuilder.append("\"");
                stringBuilder.append(menuClassificationInfo.oid);
                stringBuilder.append("\":");
                stringBuilder.append(i++);
            }
            // An unchanged order sends nothing. With an empty list both strings are "", so no
            // request is made. The baseline is replaced before the request goes out.
            if (!stringBuilder.toString().equals(menuClassificationSortParams.getRestaurantType())) {
                menuClassificationSortParams.setRestaurantType(stringBuilder.toString());
                sortMenuClassification(menuClassificationSortParams);
            }
        } else {
            // Entering edit mode only changes the label and the adapter flag; while the flag is
            // set, a tap on a title opens the rename dialog.
            topbar.setRightTitleText("完成");
            adapter.setEdit(true);
        }
    }

    private void requestData() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getRestaurantMenuList(restaurantOid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<MenuClassificationInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<MenuClassificationInfo>> base) {
                        disMissLoadingView();
                        // setData takes the server list as it is, and the same order becomes the
                        // baseline below, so tapping "完成" without moving any row sends nothing.
                        adapter.setData(base.obj);
                        StringBuilder stringBuilder = new StringBuilder();
                        int i = 1;
                        for (MenuClassificationInfo menuClassificationInfo : base.obj) {
                            if (!TextUtils.isEmpty(stringBuilder)) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append("\"");
                            stringBuilder.append(menuClassificationInfo.oid);
                            stringBuilder.append("\":");
                            stringBuilder.append(i++);
                        }
                        menuClassificationSortParams.setRestaurantType(stringBuilder.toString());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }

    /**
     * The position is the one captured when the delete was confirmed; the row is removed locally
     * only after the server accepts the delete.
     */
    private void deleteMenuClassification(int position) {
        showLoading();
        // The oid is read from the adapter at call time, so the position must still point at the
        // row the user confirmed.
        addSubscribe(ApiManger.getInstance().getApiService().deleteMenuClassification(app.getUserOid(), adapter.getList().get(position).oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        showToast(base.msg);
                        adapter.removePosition(position);
                        isChange = true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }

    /**
     * The title is changed locally only after the server accepts it, and then every row is
     * rebound.
     */
    private void modifyMenuClassificationName(int position, String title) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().modifyMenuClassificationName(app.getUserOid(), adapter.getList().get(position).oid, title)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        showToast(base.msg);
                        adapter.getList().get(position).title = title;
                        adapter.notifyDataSetChanged();
                        isChange = true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }

    /**
     * The sort baseline has already been replaced before this call. A failed request clears the
     * baseline, so the next "完成" tap sends the order again.
     */
    private void sortMenuClassification(MenuClassificationSortParams menuClassificationSortParams) {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().sortMenuClassification(menuClassificationSortParams)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase base) {
                        disMissLoadingView();
                        showToast(base.msg);
                        isChange = true;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoadingView();
                        menuClassificationSortParams.setRestaurantType(null);
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        menuClassificationSortParams.setRestaurantType(null);
                        showToast(msg);
                    }
                }));
    }

    /**
     * 提示是否删除
     */
    public void tipDeleteItem(int position) {
        // The negative button has no listener, so "取消" just closes the dialog without a request.
        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(null)
                .setMessage("确认删除该分类吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMenuClassification(position);
                    }
                }).setNegativeButton("取消", null)
                .create();
        autoSize();
        dialog.show();
    }

    GroupingDialogFragment groupingDialogFragment;

    /**
     * The current title is passed in to fill the dialog. The callback is replaced on each call, so
     * the name entered is applied to the latest position.
     */
    public void showModifyNameDialog(int position) {
        MenuClassificationInfo menuClassificationInfo = adapter.getList().get(position);
        groupingDialogFragment.show(getSupportFragmentManager(), mContext, menuClassificationInfo.title);
        groupingDialogFragment.setBlock(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                modifyMenuClassificationName(position, s);
                return null;
            }

        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The Handler is created on the main thread, so hideSoftInput runs there 100 ms after the
        // dismiss.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftInput();
            }
        }, 100);
    }

    /**
     * An inner class, so its row callbacks can call the activity's tipDeleteItem and
     * showModifyNameDialog directly.
     */
    public class MenuClassificationAdapter extends EditAdapter<MenuClassificationInfo> {

        MenuClassificationAdapter(Context context, List<MenuClassificationInfo> list) {
            super(context, list);
        }

        public void setData(List<MenuClassificationInfo> list) {
            // Replaces the list reference, so getList then returns the server list itself.
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public EditViewHolder onCreateEditViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_classification_setting, parent, false);
            return new ViewHolder(view);
        }

        @Override
        protected void onItemDelete(int position) {
            // A delete gesture only asks for confirmation; the row is removed later by
            // deleteMenuClassification.
            tipDeleteItem(position);
        }

        @Override
        public void onBindEditViewHolder(EditViewHolder editViewHolder, int position) {
            MenuClassificationInfo menuClassificationInfo = mList.get(position);
            TextView tvContent = (TextView) editViewHolder.vContent;
            tvContent.setText(menuClassificationInfo.title);
            // The position is captured at bind time, and a tap does nothing unless edit mode is
            // on.
            tvContent.setOnClickListener(new NoDoubleClicksListener() {
                @Override
                public void noDoubleClick(View v) {
                    if (isEdit()) {
                        showModifyNameDialog(position);
                    }
                }
            });
        }

        /**
         * Maps each row role to a view in item_list_classification_setting: the edit layout, the
         * title, the pre-delete icon, the delete button and the sort handle.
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
    }
}
