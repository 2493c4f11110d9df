/*
 * Loads the friend requests sent to the signed-in user (page 1, up to 100 entries) into a
 * RecyclerView and lets the user accept, ignore or long-press to delete each one. Each answer goes
 * through answerCallback, which on success shows a toast and calls requestList again, so rows are
 * refreshed from the server instead of being edited locally. The empty view is shown whenever a
 * load leaves the adapter with no rows.
 */
package com.mimedex.bengbuoa.ztest;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.galvelix.base.struct.ImResultBase;
import com.galvelix.base.struct.Page;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.FriendRequestVo;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.ui.dialog.EasyAlertDialogHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend requests sent to the signed-in IM user (friendRequest/queryFriendRequests): accept or
 * ignore an open request, long-press to delete one. Every answer reloads the list.
 */
public class IMTestFriendRequestActivity extends BaseActivity {

    /**
     * Only page 1 is requested, so at most this many requests are listed.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Request status as the server keeps it: 0 (or none) open, 1 accepted, 2 ignored.
     */
    private static final int STATUS_PASSED = 1;

    private static final int STATUS_IGNORED = 2;

    private RequestAdapter adapter;

    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_imtest_friend_request);
        TopBar topBar = getView(R.id.topbar);
        topBar.setTopBarClickListener(this);
        emptyView = getView(R.id.chat_request_empty);

        RecyclerView recyclerView = getView(R.id.chat_request_list);
        adapter = new RequestAdapter(this, new ArrayList<FriendRequestVo>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        requestList();
    }

    private void requestList() {
        ImManager.getFriendsRequestList(1, PAGE_SIZE, new IMApiSuccessAction<ImResultBase<Page<FriendRequestVo>>>() {
            @Override
            public void onSuccess(ImResultBase<Page<FriendRequestVo>> result) {
                // A missing page or list becomes an empty list, so the adapter never holds null
                // and the empty view appears.
                List<FriendRequestVo> list = result.data != null ? result.data.getList() : null;
                adapter.setData(list != null ? list : new ArrayList<FriendRequestVo>());
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Reloads the list after an answer went through, or shows why it failed.
     */
    private IMApiSuccessAction<ImResultBase> answerCallback(final String done) {
        // A new callback per tap; done is the toast text for success, e.g. 已删除 after a delete.
        return new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase response) {
                showToast(done);
                // Reloading brings the row's buttons and status label in line with the server's
                // new status.
                requestList();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        };
    }

    class RequestAdapter extends CommonAdapter<FriendRequestVo> {

        RequestAdapter(Context context, List<FriendRequestVo> datas) {
            super(context, R.layout.chat_item_imtest_friend_request, datas);
        }

        void setData(List<FriendRequestVo> datas) {
            // Swaps the adapter's list reference rather than copying it, then redraws every row.
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, final FriendRequestVo item, int position) {
            // Falls back to the login name when the nickname is null or empty.
            String name = !TextUtils.isEmpty(item.getSendNickName()) ? item.getSendNickName() : item.getSendLoginName();
            holder.setText(R.id.chat_request_name, name);
            holder.setText(R.id.chat_request_reason, TextUtils.isEmpty(item.getReason()) ? "请求添加你为好友" : item.getReason());

            // A null status counts as 0, i.e. still open.
            int status = item.getStatus() != null ? item.getStatus() : 0;
            // Any value other than 1 or 2 also counts as open; a status of 3, for instance, would
            // show both answer buttons.
            boolean open = status != STATUS_PASSED && status != STATUS_IGNORED;
            holder.setVisible(R.id.chat_request_agree, open);
            holder.setVisible(R.id.chat_request_refuse, open);
            holder.setVisible(R.id.chat_request_status, !open);
            // Set even on open rows, where the label is hidden; on screen only status 1 shows 已同意
            // and status 2 shows 已忽略.
            holder.setText(R.id.chat_request_status, status == STATUS_PASSED ? "已同意" : "已忽略");

            // Listeners are set again on each bind because rows are recycled and item must be the
            // request now shown.
            holder.setOnClickListener(R.id.chat_request_agree, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImManager.agreeFriendRequest(item.getFriendRequestOid(), answerCallback("已添加为好友"));
                }
            });
            holder.setOnClickListener(R.id.chat_request_refuse, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImManager.refuseFriendRequest(item.getFriendRequestOid(), answerCallback("已忽略"));
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EasyAlertDialogHelper.createOkCancelDiolag(mContext, "删除请求", "确定删除这条好友请求吗？", true,
                            new EasyAlertDialogHelper.OnDialogActionListener() {
                                @Override
                                public void doOkAction() {
                                    // The delete is sent only after OK; cancel does nothing.
                                    ImManager.deleteFriendRequest(item.getFriendRequestOid(), answerCallback("已删除"));
                                }

                                @Override
                                public void doCancelAction() {
                                }
                            }).show();
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }
    }
}
