/*
 * Shows who has and has not signed in to a meeting: the meeting id from the start intent is sent
 * to getReceptionOrUnReception, and on success updateUI builds two tabs from the returned lists.
 * The unsigned list is the unReception list minus anyone also in the reception list and minus
 * repeats; the signed list is used as returned. Selecting a tab swaps which list the single
 * RecentContactsAdapter shows, and only the signed tab shows reception times.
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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.MemenberByUserInfo;
import com.mimedex.bengbuoa.model.SinginAndUnGroupMembers;
import com.mimedex.bengbuoa.model.TabEntity;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议签到详情
 */

public class SinginActivity extends BaseActivity {

    /**
     * Intent extra key carrying the meeting id; start writes it and onCreate reads it.
     */
    public static final String MESSAGE_OID = "huiyioid";
    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.list)
    RecyclerView mList;
    private String meetingInfoOid;
    private RecentContactsAdapter mAdapter;
    private SinginAndUnGroupMembers mReadAndUnReadGroupMembers;

    public static void start(Context context, String meetingId) {
        Intent intent = new Intent(context, SinginActivity.class);
        intent.putExtra(MESSAGE_OID, meetingId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singin_more);
        // Binding must follow setContentView so the top bar, tab layout and list exist in the
        // inflated layout.
        ButterKnife.bind(this);
        mTopbar.setTopBarClickListener(this);
        meetingInfoOid = getIntent().getStringExtra(MESSAGE_OID);
        // Tabs and list stay empty until this request succeeds, since updateUI is only called from
        // its success handler.
        getPeopleCollection();
    }

    private void getPeopleCollection() {
        addSubscribe(ApiManger.getInstance().getApiService().getReceptionOrUnReception(meetingInfoOid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<SinginAndUnGroupMembers>>() {
                    @Override
                    public void onSuccess(ResultBase<SinginAndUnGroupMembers> result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                        mReadAndUnReadGroupMembers = result.obj;
                        updateUI();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Service-reported errors are only logged, so the screen stays unpopulated
                        // with no message to the user.
                        LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMessage + "]");
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        // Request failures, by contrast, reach the user as a toast after the base
                        // handling.
                        showToast(errorMsg);
                    }
                }));
    }

    private void updateUI() {
        List<TabEntity> tabs = new ArrayList<>();
        // A null unReception list is treated as empty, so the loop below runs zero times.
        List<MemenberByUserInfo> allGroupMembers = mReadAndUnReadGroupMembers.getUnReception();
        if (allGroupMembers == null) {
            allGroupMembers = new ArrayList<>();
        }
        final List<MemenberByUserInfo> readedGroupMembers = mReadAndUnReadGroupMembers.getReception();
        final List<MemenberByUserInfo> unReadGroupMembers = new ArrayList<>();
        for (MemenberByUserInfo memenberByUserInfo : allGroupMembers) {
            // A member joins the unsigned list only if the reception list lacks it and it was not
            // already added, by each list's contains check; unReception [A, B, A, C] with
            // reception [B] gives [A, C].
            if ((readedGroupMembers == null || !readedGroupMembers.contains(memenberByUserInfo)) && !unReadGroupMembers.contains(memenberByUserInfo)) {
                unReadGroupMembers.add(memenberByUserInfo);
            }
        }
        int unReadCount = unReadGroupMembers.size();
        // A null reception list counts as zero, giving titles like 未签到(2) and 已签到(0).
        int readCount = readedGroupMembers != null ? readedGroupMembers.size() : 0;
        tabs.add(new TabEntity("未签到(" + unReadCount + ")"));
        tabs.add(new TabEntity("已签到(" + readCount + ")"));
        mTabLayout.setTabData(tabs);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        // Position 0 is the unsigned tab with times hidden, position 1 the signed
                        // tab with times shown; mAdapter is read at selection time and is assigned
                        // just below.
                        mAdapter.setData(unReadGroupMembers, false);
                        break;
                    case 1:
                        mAdapter.setData(readedGroupMembers, true);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Every successful load creates a new adapter, starting empty and filled by setData right
        // after.
        mAdapter = new RecentContactsAdapter(mContext, R.layout.item_list_read_user_view, new ArrayList<MemenberByUserInfo>());
        mList.setLayoutManager(new LinearLayoutManager(mContext));
        mList.setAdapter(mAdapter);

        mAdapter.setData(unReadGroupMembers, false);
    }

    class RecentContactsAdapter extends CommonAdapter<MemenberByUserInfo> {

        private boolean mShowTime = false;

        public RecentContactsAdapter(Context context, int layoutId, List<MemenberByUserInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MemenberByUserInfo item, int position) {
            ImageView headImage = holder.getView(R.id.imageViewHeader);
            TextView userName = holder.getView(R.id.tvUserName);
            TextView readTime = holder.getView(R.id.tvReadTime);
            // receptionTime is always set but visible only when mShowTime is true, that is, on the
            // signed tab.
            readTime.setText(item.receptionTime);
            readTime.setVisibility(mShowTime ? View.VISIBLE : View.GONE);

            UserInfo userInfo = item.getUserInfo();
            if (userInfo != null) {
                userName.setText(userInfo.getName());
                ImageUtil.loadCircleImage(mContext, headImage, userInfo.getAvatar(), R.drawable.default_user);
            } else {
                userName.setText("");
                ImageUtil.loadCircleImage(mContext, headImage, "", R.drawable.default_user);
            }
        }

        public void setData(List<MemenberByUserInfo> datas, boolean showTime) {
            mShowTime = showTime;
            // Clearing first leaves only the new list, and a null list leaves it empty; the
            // entries are added into mDatas, so later changes to the passed list show only after
            // another setData.
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }
    }
}
