/*
 * Lists approval detail fields as tip and content rows that share one layout, with itemType
 * choosing how a row behaves. Type 0 is a plain row. Type 1 colors the content with the theme's
 * primary color and makes it tappable, passing the item to the caller's OnLookClickListener.
 * Neither delegate accepts any other itemType, so only 0 and 1 may appear in the data.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.ApplyDetailsBaseInfo;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.ThemeUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//审批详情信息列表
public class ApplyDetailsInfoAdapter extends RvMuiltItemAdapter<ApplyDetailsBaseInfo> {
    public ApplyDetailsInfoAdapter(Context context, List<ApplyDetailsBaseInfo> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<ApplyDetailsBaseInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_apply_details_info;
            }

            @Override
            public boolean isForViewType(ApplyDetailsBaseInfo item, int position) {
                return item.itemType == 0;
            }

            @Override
            public void convert(ViewHolder holder, ApplyDetailsBaseInfo item, int position) {
                holder.setText(R.id.tv_tip, item.tip);
                holder.setText(R.id.tv_content, item.content);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<ApplyDetailsBaseInfo>() {
            @Override
            public int getItemViewLayoutId() {
                // This is the same layout as the plain row; only the binding below differs.
                return R.layout.item_list_apply_details_info;
            }

            @Override
            public boolean isForViewType(ApplyDetailsBaseInfo item, int position) {
                return item.itemType == 1;
            }

            @Override
            public void convert(ViewHolder holder, ApplyDetailsBaseInfo item, int position) {
                holder.setText(R.id.tv_tip, item.tip);
                TextView tvContent = holder.getView(R.id.tv_content);
                tvContent.setText(item.content);
                // ThemeUtil.getColorPrimary returns a color resource id, which ContextCompat
                // resolves to the actual color. Because each delegate is its own view type, plain
                // rows never reuse a holder carrying this color or the listener below.
                tvContent.setTextColor(ContextCompat.getColor(mContext, ThemeUtil.getColorPrimary(mContext)));
                tvContent.setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View view) {
                        // Taps are ignored until a listener is set, and the listener is read when
                        // the tap happens.
                        if (mOnLookClickListener != null) {
                            mOnLookClickListener.onLookClick(item);
                        }
                    }
                });
            }
        });
    }

    /**
     * Set by the caller through setOnLookClickListener; it may stay null.
     */
    OnLookClickListener mOnLookClickListener;

    public void setOnLookClickListener(OnLookClickListener onLookClickListener) {
        mOnLookClickListener = onLookClickListener;
    }

    public interface OnLookClickListener {
        void onLookClick(ApplyDetailsBaseInfo item);
    }
}
