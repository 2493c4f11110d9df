/*
 * Shows the user's conversations, read from the local database, in a pull-to-refresh list sorted
 * with the newest first. The list is loaded once when the activity is created and again on each
 * pull. A conversation-change observer is registered in onActivityCreated and removed in
 * onDestroyView. On the UI thread, it replaces each list entry with the same type and oid, or puts
 * a new entry first, and then re-sorts. Tapping a row opens the one-to-one or group chat screen,
 * chosen by the conversation type.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseFragment;
import com.mimedex.bengbuoa.util.DateUtil;
import com.mimedex.bengbuoa.widget.FixScrollerPtrFrameLayout;
import com.mimedex.bengbuoa.widget.FixScrollerRecyclerView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.mimedex.bengbuoa.ztest.chat.TeamMessageActivity;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.client.ImManager;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.util.IMDbHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能描述:消息列表
 */
public class IMTestConversationFragment extends BaseFragment {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    FixScrollerRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    FixScrollerPtrFrameLayout refreshLayout;

    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;
    /**
     * Created in initView; requestFriendList and the change observer both read it, so initView
     * must run before either of them.
     */
    FriendsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.im_test_fragment_conversation_list, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first because it creates the adapter, which the observer and
        // requestFriendList both dereference.
        initView();
        ImManager.observeConversationChange(conversationChangeObserver, true);
        requestFriendList();
    }

    private void initView() {

        // A pull re-reads the same local database list; no server call is made here.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新会话列表
                requestFriendList();

            }
        });
        adapter = new FriendsAdapter(getContext(), R.layout.im_test_item_list_conversation_list, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 2-pixel top offset, which draws a thin gap between rows and
                // above the first one.
                outRect.set(0, 2, 0, 0);
            }
        });

    }

    /**
     * 从本地数据库加载会话列表
     */
    private void requestFriendList() {
        // The database result becomes the adapter's list, and setData sorts it by timestamp, so
        // the order the database returns does not matter. refreshComplete ends the pull animation
        // and is also called after the first load, when no pull is active.
        adapter.setData(IMDbHelper.getInstance().getAllConversationVo());
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The same observer instance that was registered in onActivityCreated is passed here with
        // false to stop updates.
        ImManager.observeConversationChange(conversationChangeObserver, false);
    }

    /**
     * May be called off the main thread, so the list edit and the adapter notification are posted
     * with runOnUiThread.
     */
    private Observer<ConversationVo> conversationChangeObserver = new Observer<ConversationVo>() {
        @Override
        public void onChanged(ConversationVo conversationVo) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loop does not stop at the first hit: every entry with the same type and
                    // equal oid is replaced. For example, with [A(P2P, "1"), B(group, "1")], an
                    // incoming P2P "1" replaces A only, because B's type differs.
                    boolean is_change = false;
                    for (int i = 0; i < adapter.getDatas().size(); i++) {
                        ConversationVo conversationVo_item = adapter.getDatas().get(i);
                        if (conversationVo_item.getType() == conversationVo.getType() && conversationVo_item.getOid().equals(conversationVo.getOid())) {
                            adapter.getDatas().set(i, conversationVo);
                            is_change = true;
                        }
                    }
                    // An unknown conversation is inserted at index 0. Its final position still
                    // comes from the timestamp sort in notifyData.
                    if (!is_change) {
                        adapter.getDatas().add(0, conversationVo);
                    }
                    adapter.notifyData();

                }
            });


        }
    };



    /**
     * Maps a message to the text shown as the row's preview.
     */
    interface MessageTransform {
        String transform(IMMessageVo item);
    }

    class FriendsAdapter extends CommonAdapter<ConversationVo> {
        /**
         * When null, convert shows the message's getTipMsg text instead.
         */
        private MessageTransform transform;

        /**
         * Adopts the given list as the adapter's backing list, so the observer's later set and add
         * calls change this same list. notifyData then sorts and redraws it.
         */
        public void setData(List<ConversationVo> Datas) {
            mDatas = Datas;
            notifyData();
        }

        public void notifyData() {
            //按时间倒序排列
            Collections.sort(mDatas, new Comparator<ConversationVo>() {
                @Override
                public int compare(ConversationVo o1, ConversationVo o2) {
                    // The long difference is reduced to its sign rather than cast to int, which
                    // could overflow and flip the order. Example: o1 = 200 and o2 = 100 give -100,
                    // so the result is -1 and o1, the newer one, sorts first.
                    long result = o2.getTimestamp() - o1.getTimestamp();
                    return result == 0 ? 0 : (result < 0 ? -1 : 1);
                }
            });
            notifyDataSetChanged();
        }

        public FriendsAdapter(Context context, int layoutId, List<ConversationVo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ConversationVo item, int position) {
            // The name and icon are reset before they are filled because view holders are reused.
            // A P2P row shows the user's nickname and a group row shows the group name. Other
            // types, or a missing user or group object, leave the name blank.
            holder.setText(R.id.conv_item_name, "");
            ((ImageView) holder.getView(R.id.msg_item_head_icon)).setImageResource(R.drawable.default_user);
            if (item.type == ChatTypeEnum.CHAT_P2P.type) {
                if (item.getUserVo() != null) {
                    holder.setText(R.id.conv_item_name, item.getUserVo().getNickName());
                }
            } else if (item.type == ChatTypeEnum.CHAT_GROUP.type) {
                if (item.getGroupVo() != null) {
                    holder.setText(R.id.conv_item_name, item.getGroupVo().getName());
                }
            }

            // Date, content and failure mark are reset first, so a conversation without a message
            // does not show a recycled row's values.
            holder.setText(R.id.msg_item_date, "");
            holder.setText(R.id.msg_item_content, "");
            holder.setVisible(R.id.msg_item_status, false);
            if (item.getMessageVo() != null) {
                holder.setText(R.id.msg_item_date, DateUtil.getStrTime(item.getMessageVo().timestamp));
                String msg_content = item.getMessageVo().getTipMsg();
                // When the conversation has a last message, the row shows its formatted timestamp
                // and its preview text.
                holder.setText(R.id.msg_item_content, transform != null ? transform.transform(item.getMessageVo()) : msg_content);
                // The failure mark is shown only when the last message's status equals the
                // SEND_FAIL status; any other status hides it.
                boolean isSendFail = item.getMessageVo().status == MsgASendStatusEnum.SEND_FAIL.status;
                holder.setVisible(R.id.msg_item_status, isSendFail);
            }
            holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Opens the chat screen with the conversation oid; a type that is neither P2P nor
            // group does nothing on tap.
            holder.getView(R.id.msg_item_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType() == ChatTypeEnum.CHAT_P2P.type) {
                        P2PMessageActivity.start(getContext(), item.oid, null);
                    } else if (item.getType() == ChatTypeEnum.CHAT_GROUP.type) {
                        TeamMessageActivity.start(getContext(), item.oid, null);
                    }

                }
            });
        }
    }

}
