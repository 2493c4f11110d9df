/*
 * Lists audit log entries with title, time, a type label and, depending on the constructor's
 * isCreate flag, the acting user's name. A single delegate handles every item, and rows get no
 * click handling.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.AuditLogInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyAuditListAdapter extends RvMuiltItemAdapter<AuditLogInfo> {

    public MyAuditListAdapter(Context context, List<AuditLogInfo> dataList, boolean isCreate) {
        super(context, dataList);

        addItemViewDelegate(new ItemViewDelegate<AuditLogInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_my_audit;
            }

            @Override
            public boolean isForViewType(AuditLogInfo item, int position) {
                // Every entry uses this one layout.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, AuditLogInfo item, int position) {
                holder.setText(R.id.tv_name, item.title);
                holder.setText(R.id.tv_time, item.createTime);

                //1:登陆退出 2:数据操作
                switch (item.type){
                    case 1:
                        holder.setText(R.id.tv_type, "登陆退出");
                        break;
                    case 2:
                        holder.setText(R.id.tv_type, "数据操作");
                        break;
                    // Any type other than 1 or 2 clears the label, so a recycled row does not keep
                    // an old type.
                    default:
                        holder.setText(R.id.tv_type, "");
                        break;
                }

                TextView tv_user = holder.getView(R.id.tv_user);
                // With isCreate true the user column is always hidden. Otherwise it appears only
                // when a creator exists, and every path sets visibility explicitly because rows
                // are recycled.
                if (isCreate) {
                    tv_user.setVisibility(View.GONE);
                } else {
                    if (item.createUser != null) {
                        tv_user.setVisibility(View.VISIBLE);
                        tv_user.setText(item.createUser.name);
                    } else {
                        tv_user.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
