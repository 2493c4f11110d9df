/*
 * Shows the user's friends, fetched from the server with ImManager.getFriendsList, and stores each
 * fetched friend in the local database. The list is loaded when the activity is created and again
 * on each pull. Two observers are registered in onCreateView and removed in onDestroyView: a new
 * friend is put first in the list, and a new friend request makes the tvNewRequest marker visible.
 * Tapping a row opens a one-to-one chat. The top bar's right text opens user search, and the
 * request row opens the request screen and hides the marker.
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
import com.mimedex.bengbuoa.ztest.IMTestFriendRequestActivity;
import com.mimedex.bengbuoa.ztest.IMTestSearchUserActivity;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.FriendRequestVo;
import com.galvelix.model.UserVo;
import com.galvelix.util.IMDbHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class IMTestFriendFragment extends BaseFragment {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tvNewRequest)
    TextView tvNewRequest;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;

    Unbinder unbinder;
    FriendsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.im_test_fragment_friend_list, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Registers both observers here; onDestroyView passes the same instances with false to
        // remove them.
        setObserveListener(true);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        requestFriendList();
    }

    private void initView() {
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新好友列表
                requestFriendList();

            }
        });
        adapter = new FriendsAdapter(getContext(), R.layout.im_test_item_list_friend_list, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 2, 0, 0);
            }
        });
        // The position indexes the adapter's current list, so the row shown and the friend opened
        // stay in step.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                UserVo userVo = adapter.getDatas().get(position);
                //启动聊天界面
                P2PMessageActivity.start(getContext(), userVo.getOid(), null);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 请求好友数据
     */
    private void requestFriendList() {

        ImManager.getFriendsList(new IMApiSuccessAction<ImResultBase<List<UserVo>>>() {
            @Override
            public void onSuccess(ImResultBase<List<UserVo>> base) {
                // After onDestroyView, unbind has nulled refreshLayout, so a late reply skips
                // refreshComplete instead of dereferencing null.
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
                // The server list is shown first, and then each friend is written to the local
                // database one by one.
                adapter.setData(base.data);
                for (UserVo item : base.data) {
                    IMDbHelper.getInstance().insertUserVo(item);
                }

            }

            @Override
            public void onError(int err_code, String err_msg) {
                // On failure, the pull animation ends and the server's message is shown as a
                // toast; the current list is kept.
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
                showToast(err_msg);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        setObserveListener(false);
    }

    /**
     * 设置监听
     */
    private void setObserveListener(boolean is_register) {
        ImManager.observeNewFriend(newFriendObserver, is_register);
        ImManager.observeNewFriendRequest(newFriendRequestObserver, is_register);
    }

    /**
     * 被其他用户添加时，会发来这个通知
     */
    private Observer<FriendRequestVo> newFriendRequestObserver = new Observer<FriendRequestVo>() {
        @Override
        public void onChanged(FriendRequestVo friendRequestVo) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only shows the marker; the request itself is not kept, and the marker stays
                    // visible until the request row is tapped.
                    tvNewRequest.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    /**
     * 当对方同意你的添加好友之后，收到这个通知。
     */
    private Observer<UserVo> newFriendObserver = new Observer<UserVo>() {
        @Override
        public void onChanged(UserVo friendRequestVo) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The new friend is put first, with no check for an entry that is already in
                    // the list.
                    adapter.getDatas().add(0, friendRequestVo);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    @OnClick({R.id.topbar_right_text, R.id.rlFriendRequest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_right_text:
                //搜索好友
                IMTestSearchUserActivity.start(getContext());
                break;
            case R.id.rlFriendRequest:
                //好友请求
                showActivity(IMTestFriendRequestActivity.class);
                // The marker is hidden once the user opens the request screen.
                tvNewRequest.setVisibility(View.GONE);
                break;
        }
    }

    class FriendsAdapter extends CommonAdapter<UserVo> {
        /**
         * Replaces the backing list reference, so the new-friend observer later adds to this same
         * list.
         */
        public void setData(List<UserVo> Datas) {
            mDatas = Datas;
            notifyDataSetChanged();
        }

        public FriendsAdapter(Context context, int layoutId, List<UserVo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, UserVo item, int position) {
            holder.setText(R.id.tvUserName, item.getNickName());
        }
    }

}
