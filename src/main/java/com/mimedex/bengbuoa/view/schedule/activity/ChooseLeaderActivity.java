/*
 * Lets the user pick one leader from a list and returns that user to the activity that started it.
 * start launches it for a result, and onCreate sets up a linear list, observes the view model's
 * leader list and asks the model to load it. Each update replaces the adapter's list. Tapping a
 * row packs the chosen user into the result and closes the screen.
 */
package com.mimedex.bengbuoa.view.schedule.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.view.schedule.model.ScheduleModel;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseLeaderActivity extends BaseActivity {

    /**
     * Key used both for the result extra and for the user inside its Bundle; the row click writes
     * the same literal.
     */
    public static final String RESULT = "leader_user";

    private LeaderAdapter mLeaderAdapter;

    private ScheduleModel mScheduleModel;

    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Replaces the shown list whenever the view model publishes a new leader list.
     */
    private Observer<List<UserInfo>> mObserver = new Observer<List<UserInfo>>() {
        @Override
        public void onChanged(List<UserInfo> userInfos) {
            mLeaderAdapter.setDataList(userInfos);
        }
    };

    public static void start(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, ChooseLeaderActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_leader);
        ButterKnife.bind(this);

        mScheduleModel = ViewModelProviders.of(this).get(ScheduleModel.class);
        mTopbar.setTopBarClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mLeaderAdapter = new LeaderAdapter(mContext, R.layout.item_choose_leader, new ArrayList<>());
        mRecyclerView.setAdapter(mLeaderAdapter);

        // Observation is tied to this activity's lifecycle, so updates stop once it is destroyed;
        // the load is requested right after.
        mScheduleModel.mLeaderList.observe(this, mObserver);
        mScheduleModel.getLeader();
    }

    class LeaderAdapter extends CommonAdapter<UserInfo> {

        public LeaderAdapter(Context context, int layoutId, List<UserInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, UserInfo userInfo, int position) {
            AppCompatImageView imageViewHeader = holder.getView(R.id.imageViewHeader);
            TextView tvUserName = holder.getView(R.id.tvUserName);
            AppCompatCheckBox cbSelected = holder.getView(R.id.cbSelected);

            // Check boxes are hidden because a row tap selects a leader at once.
            cbSelected.setVisibility(View.GONE);

            ImageUtil.loadCircleImage(mContext, imageViewHeader, userInfo.getAvatar());
            tvUserName.setText(userInfo.getDisplayName());

            // On tap, the user is put as a Parcelable into a Bundle under the RESULT key, and that
            // Bundle goes into the Intent under the same key. RESULT_OK is then set and the
            // activity closes.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("leader_user", userInfo);
                    intent.putExtra("leader_user", bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        /**
         * Keeps the given list itself, not a copy, and redraws every row.
         */
        public void setDataList(List<UserInfo> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }


    }


}
