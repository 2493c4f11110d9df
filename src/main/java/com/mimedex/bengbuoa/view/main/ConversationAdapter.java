package com.mimedex.bengbuoa.view.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.util.DateUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.mimedex.bengbuoa.ztest.chat.TeamMessageActivity;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.model.ConversationVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.UserVo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows conversations newest first and also refreshes the wrapper that holds it, when one is set.
 */
public class ConversationAdapter extends CommonAdapter<ConversationVo> {

    private OnItemClick mOnItemClick;

    HeaderAndFooterWrapper<ConversationVo> headerFootViewAdapter;

    /**
     * Keeps the caller's list itself and sorts it in place.
     */
    public void setData(List<ConversationVo> conversations) {
        this.mDatas = conversations;
        notifyData();
    }

    public void notifyData() {
        Collections.sort(mDatas, new Comparator<ConversationVo>() {
            @Override
            public int compare(ConversationVo o1, ConversationVo o2) {
                // Descending by timestamp: with timestamps 100 and 200, 200 - 100 is positive, so
                // 200 sorts ahead. Only the sign is returned, never the long difference cast to
                // int.
                long res = o2.getTimestamp() - o1.getTimestamp();
                return res == 0 ? 0 : (res < 0) ? -1 : 1;
            }
        });
        notifyDataChanged();
    }

    /**
     * The RecyclerView may show the wrapper instead of this adapter, so both are notified.
     */
    private void notifyDataChanged() {
        notifyDataSetChanged();
        if (headerFootViewAdapter != null)
            headerFootViewAdapter.notifyDataSetChanged();
    }

    public ConversationAdapter(Context context, int layoutId, List<ConversationVo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final ConversationVo conv, final int position) {
        // Rows are recycled, so the name is cleared first; a conversation that is neither P2P nor
        // group shows no name.
        holder.setText(R.id.conv_item_name, "");
        final ImageView Icon = holder.getView(R.id.msg_item_head_icon);
        if (conv.type == ChatTypeEnum.CHAT_P2P.type.intValue()) {
            UserVo user = conv.getUserVo();
            if (user != null) {
                holder.setText(R.id.conv_item_name, user.getNickName());
                ImageUtil.loadCircleImage(mContext, Icon, user.getAvaterHeadImg());
                if (user.getOid().equals("00000000-0000-0000-0000-000000000000")) {
                    ImageUtil.loadCircleImage(mContext, Icon, Integer.valueOf(R.drawable.icon_news_xttz));
                }
            }
        } else if (conv.type == ChatTypeEnum.CHAT_GROUP.type.intValue()) {
            if (conv.getGroupVo() != null) {
                holder.setText(R.id.conv_item_name, conv.getGroupVo().getName());
                ImageUtil.loadCircleImage(mContext, Icon, conv.getGroupVo().getPhoto());
            }
        }

        holder.setText(R.id.msg_item_date, DateUtil.getStrTime(conv.timestamp));
        IMMessageVo imMsg = conv.getMessageVo();
        holder.setText(R.id.msg_item_content, "");
        holder.setVisible(R.id.msg_item_status, false);
        if (imMsg != null) {
            holder.setText(R.id.msg_item_content, conv.getMessageVo().getTipMsg());
            holder.setVisible(R.id.msg_item_status, conv.getMessageVo().status == MsgASendStatusEnum.SEND_FAIL.status.intValue());
        }

        View deleteLayout = holder.getView(R.id.tv_delete);
        if (deleteLayout != null) {
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        // The position is the one captured when this row was bound.
                        mOnItemClick.deleteConversation(conv, position);
                    }
                }
            });
        }
        final TextView newMsgNumber = holder.getView(R.id.new_msg_number);
        // Opens the chat that matches the type, then zeroes the unread count locally and hides the
        // badge.
        holder.getView(R.id.msg_item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conv.getType() == ChatTypeEnum.CHAT_P2P.type.intValue()) {
                    P2PMessageActivity.start(mContext, conv.oid, null);
                } else if (conv.getType() == ChatTypeEnum.CHAT_GROUP.type.intValue()) {
                    TeamMessageActivity.start(mContext, conv.oid, null);
                }
                conv.setUnReadMsgCnt(0);
                newMsgNumber.setVisibility(View.GONE);
            }
        });

        if (newMsgNumber != null) {
            final int number = conv.getUnReadMsgCnt();
            // A zero count hides the badge.
            newMsgNumber.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
            newMsgNumber.setText(String.valueOf(number));
        }
    }


    public void setWrapperAdapter(HeaderAndFooterWrapper<ConversationVo> headerAndFooterWrapper) {
        this.headerFootViewAdapter = headerAndFooterWrapper;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    interface OnItemClick {

        void deleteConversation(ConversationVo conv, int position);

    }
}
