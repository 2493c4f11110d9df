/*
 * Shows a list of users passed in the intent under a given title, each row with an avatar and a
 * name. Tapping a row opens a one-to-one chat with that user. start packs the list and the title
 * as extras. onCreate binds the views, builds the adapter over an empty list, and then hands it
 * the users through setData.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MeetingPersonnelViewActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.list)
    RecyclerView mList;

    public static final String EXT = "ext";
    public static final String TITLE = "title";
    private RecentContactsAdapter mAdapter;

    /**
     * The users travel as a parcelable ArrayList extra, and onCreate reads them back under the
     * same EXT key.
     */
    public static void start(Context context, ArrayList<UserInfo> userInfos, String title) {
        Intent intent = new Intent(context,MeetingPersonnelViewActivity.class);
        intent.putExtra(EXT, userInfos);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_personnel_view);
        ButterKnife.bind(this);
        mTopbar.setTopBarClickListener(this);
        String title = getIntent().getStringExtra(TITLE);
        // users is null if the extra is missing. setData then leaves the list empty rather than
        // failing.
        ArrayList<UserInfo> users = getIntent().getParcelableArrayListExtra(EXT);
        mTopbar.setTitleText(title);
        // The adapter starts with its own empty list. setData later refills that same list, so the
        // adapter and the data never point at different lists.
        mAdapter = new RecentContactsAdapter(mContext, R.layout.item_list_read_user_view, new ArrayList<UserInfo>());
        mList.setLayoutManager(new LinearLayoutManager(mContext));
        mList.setAdapter(mAdapter);
        mAdapter.setData(users);
    }

    class RecentContactsAdapter extends CommonAdapter<UserInfo> {

        public RecentContactsAdapter(Context context, int layoutId, List<UserInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final UserInfo userInfo, int position) {
            ImageView imageViewHeader = viewHolder.getView(R.id.imageViewHeader);
            TextView tvUserName = viewHolder.getView(R.id.tvUserName);
            // A null entry renders as an empty name with the default avatar, and this bind clears
            // any listener left on the row.
            if (userInfo != null) {
                tvUserName.setText(userInfo.getName());
                ImageUtil.loadCircleImage(mContext, imageViewHeader, userInfo.getAvatar(), R.drawable.default_user);
                // The listener is replaced on every bind. A recycled row therefore opens the chat
                // for the user now shown in it, not the one it showed before.
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat is keyed by the user's IM oid, not by getOid, with null as the
                        // third argument.
                        P2PMessageActivity.start(mContext, userInfo.getIMoid(),null);

                    }
                });
            } else {
                tvUserName.setText("");
                ImageUtil.loadCircleImage(mContext, imageViewHeader, "", R.drawable.default_user);
                viewHolder.getConvertView().setOnClickListener(null);
            }
        }

        public void setData(List<UserInfo> notifyList) {
            // Replaces the contents instead of appending to them. A null list leaves the adapter
            // empty, and notifyDataSetChanged redraws every row.
            mDatas.clear();
            if (notifyList!=null) mDatas.addAll(notifyList);
            notifyDataSetChanged();
        }
    }

}
