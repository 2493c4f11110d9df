/*
 * Lists the user's group chats from ImManager, with a search header and pull to refresh. The right
 * top bar action picks contacts and creates a new group chat. onActivityCreated builds the adapter
 * chain, registers an observer that reloads on any GroupVo change, and makes the first request.
 * requestGroupList is the single reload path, shared by pull, the observer and group creation.
 * Tapping a group opens its team chat. The contact picker's result arrives in onActivityResult,
 * which hands the chosen users to CreateAGroupChatHelper.
 */
package com.mimedex.bengbuoa.view.organ;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.view.main.CreateAGroupChatHelper;
import com.mimedex.bengbuoa.view.main.SearchActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.TeamMessageActivity;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.GroupVo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends BaseFragment {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private GroupsAdapter adapter;
    private HeaderAndFooterWrapper<GroupVo> headerFootViewAdapter;

    /**
     * Lets onActivityResult recognize the reply from ContactSelectActivity.
     */
    private static final int REQUEST_CODE_CONTACT_SELECT = 12;

    /**
     * Ignores which group changed and reloads the whole list.
     */
    Observer<GroupVo> observer = new Observer<GroupVo>() {
        @Override
        public void onChanged(GroupVo groupVo) {
            requestGroupList();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_group_list, container, false);
        // Views must be bound before onActivityCreated, because initView dereferences them.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The observer is registered after initView so that adapter exists when it fires.
        registerObserver();
        requestGroupList();
    }

    private void registerObserver() {
        ImManager.observeGroupVoChange(observer, true);
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestGroupList();
            }
        });
        adapter = new GroupsAdapter(getContext(), R.layout.item_list_group_list, new ArrayList<>());
        headerFootViewAdapter = new HeaderAndFooterWrapper<>(adapter);
        headerFootViewAdapter.addHeaderView(creatSearchLayout());
        adapter.setHeadFootAdapter(headerFootViewAdapter);
        // The wrapper is the RecyclerView's adapter, so the search header takes position 0.
        recyclerView.setAdapter(headerFootViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 2-pixel gap above every row, the header included.
                outRect.set(0, 2, 0, 0);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position counts the header rows of the wrapper
                int itemPosition = position - headerFootViewAdapter.getHeadersCount();
                // Example: with one header, a tap on the second group arrives as position 2,
                // giving itemPosition 1.
                GroupVo item = adapter.getDatas().get(itemPosition);
                TeamMessageActivity.start(getContext(), item.getOid(), null);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private View creatSearchLayout() {

        LinearLayout linearLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        // Returns linearLayout itself, because a root is passed, so the listener covers the whole
        // header.
        View view = View.inflate(getContext(), R.layout.layout_search_item_view, linearLayout);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses 3 where FrequentContactsActivity uses 2 for the same header.
                SearchActivity.start(mContext,3);
            }
        });
        return view;
    }


    private void requestGroupList() {
        ImManager.getGroupList(new IMApiSuccessAction<ImResultBase<List<GroupVo>>>() {
            @Override
            public void onSuccess(ImResultBase<List<GroupVo>> result) {
                // The spinner stops on both success and error. The null checks cover replies that
                // arrive after onDestroyView has unbound the views.
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
                if (adapter != null) {
                    // The reply's list becomes the adapter's backing list without a copy.
                    adapter.setData(result.data);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
                // Only the error text is shown; the code is not used.
                showToast(error);
            }
        });
    }


    @Override
    public void onDestroyView() {
        ImManager.observeGroupVoChange(observer, false);
        super.onDestroyView();
        // Nulls the bound fields, which is why the reply callbacks check refreshLayout.
        unbinder.unbind();
    }

    @Override
    public void onTopBarLeftImgClick() {
        // getActivity is null once the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        ContactSelectOption option = new ContactSelectOption();
        // Allows more than one contact to be picked for the new group.
        option.multi = true;
        ArrayList<String> filterList = new ArrayList<>();
        //过滤自己
        String userVoOid = ImClient.getInstance().getUserVoOid();
        filterList.add(userVoOid);
        filterList.add(null);
        filterList.add("");
        option.filterList = filterList;
        // The fragment is passed along with REQUEST_CODE_CONTACT_SELECT, and onActivityResult
        // checks that same code.
        ContactSelectActivity.start(GroupFragment.this, REQUEST_CODE_CONTACT_SELECT, option);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, and cancelled picks, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CONTACT_SELECT) {
            // The key must match the one the contact picker writes its selected users under.
            ArrayList<UserInfo> result =
                    data.getParcelableArrayListExtra("RESULT_DATA_USER");
            CreateAGroupChatHelper helper = new CreateAGroupChatHelper();
            helper.setCallback(new CreateAGroupChatHelper.Callback() {
                @Override
                public void createSuccess(String nGrpHxId) {
                    // Opens the new group's chat and reloads the list so the group appears.
                    TeamMessageActivity.start(mContext, nGrpHxId, null);
                    requestGroupList();
                }

                @Override
                public void createError() {

                }
            });
            // The callback is set before the call so it is ready whenever the helper reports.
            helper.creatGroupChat(result);

        }
    }

    /**
     * Static, so it holds no reference to the fragment. It follows the same setData pattern as
     * FrequentContactsAdapter.
     */
    public static class GroupsAdapter extends CommonAdapter<GroupVo> {
        private HeaderAndFooterWrapper<GroupVo> headerFootViewAdapter;

        public void setData(List<GroupVo> serverDatas) {
            this.mDatas = serverDatas;
            notifyDataSetChanged();
            if (headerFootViewAdapter != null) {
                headerFootViewAdapter.notifyDataSetChanged();
            }
        }

        public GroupsAdapter(Context context, int layoutId, List<GroupVo> datas) {
            super(context, layoutId, datas);

        }


        @Override
        protected void convert(ViewHolder holder, GroupVo vo, int position) {
            // Entries are expected to be non-null here; unlike FrequentContactsAdapter, no null
            // check is made.
            holder.setText(R.id.tvUserName, vo.getName());
            ImageView ivAvatar = holder.getView(R.id.ivAvatar);
            ImageUtil.loadCircleImage(mContext, ivAvatar, vo.getPhoto());
        }

        /**
         * Must be called before setData for the wrapper to be notified of new data.
         */
        public void setHeadFootAdapter(HeaderAndFooterWrapper<GroupVo> mHeaderAndFooterWrapper) {
            headerFootViewAdapter = mHeaderAndFooterWrapper;
        }
    }
}
