/*
 * Presents the document categories a user can look up as a four-column grid grouped under section
 * headings, and opens the document list for the tapped category. onCreate binds the views, builds
 * the grid from the fixed list that getData returns, and then asks the server whether the current
 * user may use document inquiry. The empty view shows a loading state until the server answers. A
 * denial or a failure shows a message in the empty view.
 */
package com.mimedex.bengbuoa.view.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.HomeFunctionInfo;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.ApplicationListAdapter;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请列表
 */
public class DocumentInquiryTypeActivity extends BaseActivity {

    //公告
    public static final int TYPE_ANNOUNCEMENT_LEAVE = 1;
    //新闻
    public static final int TYPE_NEW_LEAVE = 2;
    //请假
    public static final int TYPE_APPLY_LEAVE = 3;
    //用印
    public static final int TYPE_APPLY_USE_PRINTING = 4;
    //用车
    public static final int TYPE_APPLY_USE_CAR = 5;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyView)
    RYEmptyView emptyView;


    private ApplicationListAdapter adapter;

    /**
     * Needs no extras, unlike the list screen it leads to.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DocumentInquiryTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_inquiry_type);
        ButterKnife.bind(this);


        initView();
        // Runs after initView, so the grid and emptyView are ready before the loading state is
        // shown.
        checkingPermission();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);

        adapter = new ApplicationListAdapter(mContext, getData());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // With the eight entries from getData, each of the three headings takes all 4 columns on
        // its own row. The five categories below them fill 2, 1 and 2 cells.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //标题项占满一行（4列），其余项占一列
                return adapter.getDatas().get(position).itemType == 1 ? 4 : 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped entry's name becomes the list screen's title, and its type code
                // becomes the select_type that the list uses as its query type.
                HomeFunctionInfo info = adapter.getDatas().get(position);


                DocumentInquiryListActivity.start(mContext, info.name, info.type);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        emptyView.bind(recyclerView);

    }

    /**
     * Builds a new list on each call. Entries with a leading 1 carry a group name and a 0 icon.
     * Entries with a leading 0 carry one of the TYPE_ codes and a drawable.
     */
    public static List<HomeFunctionInfo> getData() {
        List<HomeFunctionInfo> data = new ArrayList<>();

        data.add(new HomeFunctionInfo(1, 0, "综合管理", 0));
        data.add(new HomeFunctionInfo(0, TYPE_APPLY_USE_CAR, "用车申请", R.drawable.icon_apply_1));
        data.add(new HomeFunctionInfo(0, TYPE_APPLY_USE_PRINTING, "用印申请", R.drawable.icon_apply_2));


        data.add(new HomeFunctionInfo(1, 0, "人事管理", 0));
        data.add(new HomeFunctionInfo(0, TYPE_APPLY_LEAVE, "请假申请", R.drawable.icon_apply_3));

        data.add(new HomeFunctionInfo(1, 0, "办公管理", 0));
        data.add(new HomeFunctionInfo(0, TYPE_NEW_LEAVE, "新闻审批", R.drawable.apply_icon_8));
        data.add(new HomeFunctionInfo(0, TYPE_ANNOUNCEMENT_LEAVE, "公告审批", R.drawable.apply_icon_9));

        return data;
    }


    @Override
    public void onTopBarRightImgClick() {
        // The search screen opens here without a type, whereas the list screen passes its own
        // type.
        SearchDocumentInquiryListActivity.start(mContext);
    }

    private void checkingPermission() {
        emptyView.showLoading();
        addSubscribe(ApiManger.getInstance().getApiService()
                .judgmentDocumentInquiryPermission(app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase data) {
                        // Success only ends the loading state, because the grid was already filled
                        // in initView.
                        emptyView.loadSuccess();
                    }

                    @Override
                    public void onError(int code, String message) {
                        disMissLoadingView();
                        // Code 0 is shown as a missing permission, with its own image and fixed
                        // text. Any other code shows the message the server returned.
                        if (code == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setImgEmptyRes(R.drawable.img_empty2);
                            emptyView.showEmptyNoBtn("您还没有单据查询的权限");
                        } else {
                            emptyView.showEmptyNoBtn(message);
                        }
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String message) {
                        // The failure path shows only the message, without changing the empty
                        // view's image.
                        emptyView.showEmptyNoBtn(message);
                    }
                }));


    }
}
