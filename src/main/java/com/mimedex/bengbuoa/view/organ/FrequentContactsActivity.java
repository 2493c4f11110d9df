/*
 * Shows the current user's frequent contacts in a pull-to-refresh list with a search row on top,
 * and opens a one-to-one chat when a contact is tapped. onCreate binds the views, builds the
 * adapter chain, and requests the data. In that chain, FrequentContactsAdapter is wrapped in a
 * HeaderAndFooterWrapper that carries the search header. The same fetchData runs again on every
 * pull. The server reply is only used for its oids: each one is resolved to a full UserInfo from
 * DbHelper before the list is swapped in; oids unknown locally are skipped.
 */
package com.mimedex.bengbuoa.view.organ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.main.SearchActivity;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.galvelix.model.GroupVo;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用联系人
 */
public class FrequentContactsActivity extends BaseActivity {


    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;

    /**
     * Holds the contact rows; the wrapper below is what the RecyclerView actually observes.
     */
    private FrequentContactsAdapter adapter;
    /**
     * Typed with GroupVo only to match FrequentContactsAdapter.setAdapter, although its rows are
     * UserInfo.
     */
    private HeaderAndFooterWrapper<GroupVo> headerFootViewAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, FrequentContactsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequent_contacts);
        // Must run before initView, which dereferences topbar, recyclerView and refreshLayout.
        ButterKnife.bind(this);
        initView();
        // Called after initView so adapter and refreshLayout exist when the reply arrives.
        fetchData();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FrequentContactsAdapter(mContext, R.layout.item_frequent_contacts, new ArrayList<>());
        adapter.setClickListener(new ClickListener() {
            @Override
            public void onClick(UserInfo userInfo) {
                // The chat is keyed by the contact's IM oid, not by its oid.
                P2PMessageActivity.start(mContext, userInfo.getIMoid(), null);
            }
        });
        headerFootViewAdapter = new HeaderAndFooterWrapper<>(adapter);
        headerFootViewAdapter.addHeaderView(creatSearchLayout());
        // Gives the adapter its wrapper so that setData also notifies the wrapper; without this,
        // new data would not reach the screen.
        adapter.setAdapter(headerFootViewAdapter);
        // The RecyclerView gets the wrapper, so position 0 is the search header and contacts start
        // at position 1.
        recyclerView.setAdapter(headerFootViewAdapter);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();
            }
        });
    }

    private View creatSearchLayout() {

        LinearLayout linearLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        // With linearLayout as root, View.inflate attaches the layout inside it and returns
        // linearLayout itself, so the click listener covers the whole header.
        View view = View.inflate(getContext(), R.layout.layout_search_item_view, linearLayout);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GroupFragment passes 3 from its identical header.
                SearchActivity.start(mContext,2);
            }
        });
        return view;
    }

    private void fetchData() {
        addSubscribe(ApiManger.getInstance().getApiService().getCommonContact(app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserInfo>> baseResult) {
                        // A fresh list is built so setData replaces the adapter's data as a whole.
                        List<UserInfo> data = new ArrayList<>();
                        List<UserInfo> obj = baseResult.getObj();
                        for (int i = 0; i < obj.size(); i++) {
                            UserInfo item = obj.get(i);
                            // Each server item only supplies an oid, and the local record is added
                            // as returned. A contact missing locally is left out.
                            UserInfo userInfo = DbHelper.getInstance().loadOid(item.getOid());
                            if (userInfo != null) {
                                data.add(userInfo);
                            }
                        }
                        adapter.setData(data);
                        // Ends the pull spinner; this also runs after the first load from
                        // onCreate.
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete();
                        }
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        // Lets the base failure handling run first, then stops the spinner so it
                        // does not keep spinning after an error.
                        super.onFail(msg);
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete();
                        }
                    }
                }));
    }
}
