/*
 * Lists questionnaires in one of two row styles, chosen once for the whole list by the status
 * passed to the constructor. Both delegates inflate the same layout. When status is 1, every row
 * shows a status label and an action label. For any other status, both labels are hidden. Each
 * delegate then passes the holder and item to commonDataShow, which shows the title and end time
 * and opens the questionnaire when the row is tapped.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.QuestionnaireInfo;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.view.questionnaire.simple.SimpleQuestionnaireDetailsActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class QuestionnaireListAdapter extends RvMuiltItemAdapter<QuestionnaireInfo> {
    OnIgnoreClickListener mOnIgnoreClickListener;

    public QuestionnaireListAdapter(Context context, List<QuestionnaireInfo> datas, Integer status) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<QuestionnaireInfo>() {
            @Override
            public boolean isForViewType(QuestionnaireInfo questionnaireInfo, int i) {
                // Both delegates capture the same status, so exactly one of them matches every
                // item. The Integer is unboxed for this comparison, so a null status throws when
                // the first row is bound.
                return status == 1;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_questionnaire;
            }

            @Override
            public void convert(ViewHolder holder, QuestionnaireInfo questionnaireInfo, int i) {
                TextView tvStatus = holder.getView(R.id.tv_status);
                TextView tvEdit = holder.getView(R.id.tv_edit);
                // A published questionnaire (status "1") gets 已发布, the selected style, 结果 and
                // investigation_icon3; any other gets 未发布, the unselected style, 编辑 and
                // investigation_icon4.
                if ("1".equals(questionnaireInfo.status)) {
                    tvStatus.setText("已发布");
                    tvStatus.setSelected(true);
                    tvEdit.setText("结果");
                    // The icon goes on the left, and passing 0 for the other three sides clears
                    // them.
                    tvEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.investigation_icon3, 0, 0, 0);
                } else {
                    tvStatus.setText("未发布");
                    tvStatus.setSelected(false);
                    tvEdit.setText("编辑");
                    tvEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.investigation_icon4, 0, 0, 0);
                }
                commonDataShow(holder, questionnaireInfo);
            }
        });
        addItemViewDelegate(new ItemViewDelegate<QuestionnaireInfo>() {
            @Override
            public boolean isForViewType(QuestionnaireInfo questionnaireInfo, int i) {
                return status != 1;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_questionnaire;
            }

            @Override
            public void convert(ViewHolder holder, final QuestionnaireInfo questionnaireInfo, int i) {
                TextView tvStatus = holder.getView(R.id.tv_status);
                TextView tvEdit = holder.getView(R.id.tv_edit);
                // Both labels are hidden in this style, and this delegate never makes them visible
                // again.
                tvStatus.setVisibility(View.GONE);
                tvEdit.setVisibility(View.GONE);
                commonDataShow(holder, questionnaireInfo);
            }
        });
    }

    private void commonDataShow(ViewHolder holder, final QuestionnaireInfo questionnaireInfo) {
        holder.setText(R.id.tv_title, questionnaireInfo.title);
        holder.setText(R.id.tv_end_time, "截止时间: " + questionnaireInfo.endTime);
        holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                SimpleQuestionnaireDetailsActivity.start(mContext, questionnaireInfo.oid);
            }
        });
    }

    /**
     * The listener is stored in mOnIgnoreClickListener, and the latest call replaces any earlier
     * listener.
     */
    public void setOnIgnoreClickListener(OnIgnoreClickListener onIgnoreClickListener) {
        this.mOnIgnoreClickListener = onIgnoreClickListener;
    }

    /**
     * Callback type held by setOnIgnoreClickListener, receiving the questionnaire concerned.
     */
    public interface OnIgnoreClickListener {
        void onIgnoreClick(QuestionnaireInfo questionnaireInfo);
    }
}
