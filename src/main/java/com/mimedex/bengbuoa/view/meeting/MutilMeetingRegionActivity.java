/*
 * Lets the user pick several meeting rooms, grouped under their regions, and returns the picks to
 * the caller. Loading runs in two steps: requestData() fetches the regions into mInfoList, and its
 * success starts requestData(null). That second request fetches the rooms, links each room to its
 * region, sorts the rooms by region and fills the adapter along with the caller's prior selection.
 * Checking or unchecking a row edits the adapter's select list. The top bar's right text returns
 * that list under "meeting_room_info".
 */
package com.mimedex.bengbuoa.view.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.refreshview.impl.RvCommonAdapter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.MeetingAddressInfo;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MutilMeetingRegionActivity extends BaseActivity {
    private static final String EXT = "ext";
    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Precondition: select must be an ArrayList, since it is cast before being put in the intent;
     * the room request's success reads it back as the initial selection.
     */
    public static void start(Activity activity, int requestCode, List<MeetingAddressInfo> select) {
        Intent intent = new Intent(activity, MutilMeetingRegionActivity.class);
        ArrayList<MeetingAddressInfo> miSelect = (ArrayList<MeetingAddressInfo>) select;
        intent.putExtra(EXT, miSelect);
        activity.startActivityForResult(intent, requestCode);
    }


    @BindView(R.id.topbar)
    TopBar mTopbar;

    interface MeetingRoom {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutil_meeting_region);
        ButterKnife.bind(this);
        mTopbar.setTopBarClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty; rows appear only after both requests succeed.
        mRegionAdapter = new MeetingRegionAdapter(mContext, R.layout.layout_meeting_region, new ArrayList<MeetingAddressInfo>());
        mList.setAdapter(mRegionAdapter);
        requestData();
    }


    @Override
    public void onTopBarRightTextClick() {
        Intent intent = new Intent();
        // Returns the adapter's current selection, which began as the list the caller passed in.
        intent.putExtra("meeting_room_info", mRegionAdapter.getSelect());
        setResult(RESULT_OK, intent);
        finish();
    }

    private MeetingRegionAdapter mRegionAdapter;
    private List<MeetingAddressInfo> mInfoList = new ArrayList<>();

    private void requestData() {
        // The loading view stays up across both requests; it is dismissed by the room request or
        // by an error in either one.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getManageMeetingRegionList1().compose(RxUtil.<ResultBase<List<MeetingAddressInfo>>>normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<List<MeetingAddressInfo>>>() {
            @Override
            public void onSuccess(ResultBase<List<MeetingAddressInfo>> data) {
                // The regions must be stored before the room request starts, because linking rooms
                // to their regions reads mInfoList.
                mInfoList = data.getObj();
                requestData(null);
            }

            @Override
            public void onError(int code, String error) {
                disMissLoadingView();
                showToast(error);
            }
        }, new ApiFailAction() {
            @Override
            public void onFail(String error) {
                disMissLoadingView();
                showToast(error);
            }
        }));
    }

    private List<MeetingAddressInfo> meetingRoomInfos = new ArrayList<>();


    /**
     * pOid is passed straight to the room-list call; the only caller here passes null.
     */
    private void requestData(String pOid) {
        addSubscribe(ApiManger.getInstance().getApiService().getManageMeetingRoomList1(pOid).compose(RxUtil.<ResultBase<List<MeetingAddressInfo>>>normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<List<MeetingAddressInfo>>>() {

            @Override
            public void onSuccess(ResultBase<List<MeetingAddressInfo>> data) {
                disMissLoadingView();
                meetingRoomInfos = data.getObj();
                // A null room list leaves the adapter empty; the loading view was already
                // dismissed above.
                if (meetingRoomInfos == null) {
                    return;
                }
                // Resolve each room's region up front, since the comparator is not called for a single room.
                for (MeetingAddressInfo room : meetingRoomInfos) {
                    for (MeetingAddressInfo region : mInfoList) {
                        // The null check keeps the first region found when several regions share
                        // an oid.
                        if (room.parentMeetingAddress == null && region.oid.equals(room.parentOid)) {
                            room.parentMeetingAddress = region;
                        }
                    }
                }
                // 按所属区域排序，同时补全每个会议室的所属区域
                Collections.sort(meetingRoomInfos, new Comparator<MeetingAddressInfo>() {
                    @Override
                    public int compare(MeetingAddressInfo info, MeetingAddressInfo t1) {
                        // Only rooms still without a region are looked up again, and that lookup
                        // returns null when no region's oid matches.
                        getParentMeetingAddr(info);
                        getParentMeetingAddr(t1);
                        return info.parentOid.compareTo(t1.parentOid);
                    }

                    private void getParentMeetingAddr(MeetingAddressInfo info) {
                        if (info.parentMeetingAddress == null) {
                            info.parentMeetingAddress = getParentMeeting(info.parentOid);
                        }
                    }

                    private MeetingAddressInfo getParentMeeting(String oid) {
                        for (MeetingAddressInfo info : mInfoList) {
                            if (info.oid.equals(oid)) {
                                return info;
                            }
                        }
                        return null;
                    }
                });

                // The caller's selection replaces the adapter's select list before the rows are
                // drawn, so the rooms that equal its entries start checked.
                ArrayList<MeetingAddressInfo> list = getIntent().getParcelableArrayListExtra(EXT);
                mRegionAdapter.select = list;
                mRegionAdapter.refresh(meetingRoomInfos);

            }

            @Override
            public void onError(int code, String error) {
                disMissLoadingView();
                showToast(error);
            }
        }, new ApiFailAction() {
            @Override
            public void onFail(String error) {
                disMissLoadingView();
                showToast(error);
            }
        }));
    }

    class MeetingRegionAdapter extends RvCommonAdapter<MeetingAddressInfo> {

        /**
         * Holds the checked rooms; contains and remove use MeetingAddressInfo's equals, so prior
         * selections match loaded rooms only as that method defines.
         */
        private ArrayList<MeetingAddressInfo> select = new ArrayList<>();

        public ArrayList<MeetingAddressInfo> getSelect() {
            return select;
        }

        public MeetingRegionAdapter(Context context, int layoutId, List<MeetingAddressInfo> datas) {
            super(context, layoutId, datas);
        }

        private void addInfo(MeetingAddressInfo info) {
            // The contains check keeps a room from being added twice when its box is checked
            // again.
            if (!select.contains(info)) {
                select.add(info);
            }
        }

        private void removeInfo(MeetingAddressInfo info) {
            select.remove(info);
        }


        @Override
        protected void convert(ViewHolder holder, final MeetingAddressInfo meetingRegionInfo, int position) {
            TextView partView = holder.getView(R.id.region);
            TextView tv_name = holder.getView(R.id.tv_name);
            AppCompatCheckBox checkBox = holder.getView(R.id.checkBox);
            // The listener is removed before setChecked because a recycled row still carries the
            // previous item's listener, which would otherwise add or remove that other room.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(select.contains(meetingRegionInfo));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton check, boolean b) {
                    if (b) {
                        addInfo(meetingRegionInfo);
                    } else {
                        removeInfo(meetingRegionInfo);
                    }
                }
            });
            tv_name.setText(meetingRegionInfo.title);
            // Assumes every room's region was resolved before display; a room with no matching
            // region throws here.
            partView.setText(meetingRegionInfo.parentMeetingAddress.title);

            // 区域标题只在每组的第一项显示
            if (position == 0) {
                partView.setVisibility(View.VISIBLE);
            } else {
                // Continuing the A, B, B example: positions 0 and 1 show their region title, and
                // position 2 hides it because its parentOid matches the row above.
                MeetingAddressInfo preData = mDatas.get(position - 1);
                if (meetingRegionInfo.parentOid.equals(preData.parentOid)) {
                    partView.setVisibility(View.GONE);
                } else {
                    partView.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
