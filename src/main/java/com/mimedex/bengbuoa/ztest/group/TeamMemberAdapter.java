/*
 * Lists group members in a RecyclerView, using one of two row layouts per item as chosen by its
 * oid. An item with a non-empty oid is a member row showing the nickname and a default avatar. An
 * item with a null or empty oid is an add row with a fixed label and an add icon, and a tap on it
 * calls the AddUserCall set through setAddUserCall. Callers build the list, so the number of add
 * rows depends on how many such entries they insert.
 */
package com.mimedex.bengbuoa.ztest.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mimedex.bengbuoa.R;
import com.galvelix.model.GroupMemberVo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeamMemberAdapter extends MultiItemTypeAdapter<GroupMemberVo> {

    /**
     * Shared placeholder instance that callers can put in the list; which row it renders as is
     * decided only by its oid.
     */
    public static GroupMemberVo ADD = new GroupMemberVo();

    /**
     * May stay null, in which case a tap on the add row does nothing.
     */
    private AddUserCall addUserCall;

    public void setAddUserCall(AddUserCall addUserCall) {
        this.addUserCall = addUserCall;
    }

    public TeamMemberAdapter(Context context, List<GroupMemberVo> datas) {
        super(context, datas);


        addItemViewDelegate(new ItemViewDelegate<GroupMemberVo>() {
            @Override
            public boolean isForViewType(GroupMemberVo item, int position) {
                // This test and the one in the second delegate are exact complements, so each item
                // matches exactly one delegate. Example: oid "u1" takes this member row, while a
                // null or empty oid takes the add row.
                return !TextUtils.isEmpty(item.getOid());
            }

            @Override
            public void convert(ViewHolder holder, GroupMemberVo item, int position) {
                holder.setText(R.id.textViewName, item.getMemberNickName());
                // Every member gets the same default avatar; no image is taken from the item.
                holder.setImageResource(R.id.imageViewHeader, R.drawable.default_user);
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_team_member_item;
            }
        });


        addItemViewDelegate(new ItemViewDelegate<GroupMemberVo>() {
            @Override
            public boolean isForViewType(GroupMemberVo item, int position) {
                return TextUtils.isEmpty(item.getOid());
            }

            @Override
            public void convert(ViewHolder holder, GroupMemberVo item, int position) {
                holder.setText(R.id.textViewName, "添加");
                holder.setImageResource(R.id.imageViewHeader, R.drawable.nim_message_button_bottom_add_selector);
                // The listener is set each time the row is bound and reads addUserCall only at
                // click time, so a callback set after binding still applies.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addUserCall != null) {
                            addUserCall.addCall();
                        }
                    }
                });
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.nim_team_member_item_add;
            }
        });
    }
}
