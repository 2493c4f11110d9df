/*
 * Shows the user's groups, fetched from the server with ImManager.getGroupList. The list is loaded
 * when the activity is created, on each pull, and each time the group-change observer fires. The
 * observer is registered in onActivityCreated, after initView, and removed in onDestroyView.
 * Tapping a row opens the group chat for that group's oid. The top bar's right text opens group
 * search, and tvCreateGroup opens group creation.
 */
package com.mimedex.bengbuoa.ztest.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.TeamMessageActivity;
import com.mimedex.bengbuoa.ztest.group.IMTestCreateGroupActivity;
import com.mimedex.bengbuoa.ztest.group.IMTestSearchGroupActivity;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.GroupVo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class IMTestGroupFragment extends BaseFragment {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tvCreateGroup)
    TextView tvCreateGroup;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    /**
     * Set in onCreateView; onDestroyView releases it, and that nulls refreshLayout, which the
     * request callbacks check.
     */
    Unbinder unbinder;
    GroupsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.im_test_fragment_group_list, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The observer is registered after initView because each change calls requestGroupList,
        // whose success path uses the adapter.
        registerObserver();
        requestGroupList();
    }

    private void registerObserver() {
        ImManager.observeGroupVoChange(observer, true);
    }

    private void initView() {
        // A pull repeats the same server request that runs on first load.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新群组列表
                requestGroupList();
            }
        });
        adapter = new GroupsAdapter(getContext(), R.layout.im_test_item_list_group_list, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 2-pixel top offset, which draws a thin gap between rows.
                outRect.set(0, 2, 0, 0);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current list, and the group's oid selects the
                // chat to open.
                GroupVo userVo = adapter.getDatas().get(position);
                TeamMessageActivity.start(getContext(), userVo.getOid(), null);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 请求群组数据
     */
    private void requestGroupList() {

        ImManager.getGroupList(new IMApiSuccessAction<ImResultBase<List<GroupVo>>>() {
            @Override
            public void onSuccess(ImResultBase<List<GroupVo>> base) {
                // A null refreshLayout means the view was already unbound, so the reply is dropped
                // and neither the list nor the toast is touched.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.refreshComplete();
                // The server list replaces the shown list as a whole.
                adapter.setData(base.data);
            }

            @Override
            public void onError(int err_code, String err_msg) {
                if (refreshLayout == null) {
                    return;
                }
                // On failure, the pull animation ends and the server's error message is shown; the
                // list is left unchanged.
                refreshLayout.refreshComplete();
                showToast(err_msg);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Passes the same observer instance with false to stop change updates.
        ImManager.observeGroupVoChange(observer, false);
    }

    @OnClick({R.id.tvCreateGroup, R.id.topbar_right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_right_text:
                //搜索
                IMTestSearchGroupActivity.start(getContext());
                break;
            case R.id.tvCreateGroup:
                //创建群
                IMTestCreateGroupActivity.start(getActivity());

                break;
        }
    }

    class GroupsAdapter extends CommonAdapter<GroupVo> {
        /**
         * Replaces the backing list reference and redraws every row.
         */
        public void setData(List<GroupVo> Datas) {
            mDatas = Datas;
            notifyDataSetChanged();
        }

        public GroupsAdapter(Context context, int layoutId, List<GroupVo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, GroupVo item, int position) {
            holder.setText(R.id.tvUserName, item.getName());
        }
    }


    /**
     * Any group change triggers a full refetch instead of patching one row, so each notification
     * costs one server request.
     */
    Observer<GroupVo> observer = new Observer<GroupVo>() {
        @Override
        public void onChanged(GroupVo groupVo) {
            requestGroupList();
        }
    };


}
