/*
 * A picker screen that hands one vehicle or one driver back to the activity that opened it. start
 * passes the list type and a request code. initView sets the title, starts the matching list
 * request and sets up the list. Each successful request passes the server list to the adapter.
 * Tapping a row returns that item under "select_info" with RESULT_OK and finishes. Leaving any
 * other way returns no item.
 */
package com.mimedex.bengbuoa.view.apply.process;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.DriverInfo;
import com.mimedex.bengbuoa.model.VehicleInfo;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.SelectVehicleDriverListAdapter;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/***
 * 选择车辆 / 选择司机
 */
public class SelectVehicleActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * These values are passed as "select_type" and picked apart in initView's switch.
     */
    public static final int SELECT_VEHICLE = 1;
    public static final int SELECT_DRIVER = 2;

    /**
     * The caller must be an Activity, because the result comes back to its onActivityResult with
     * the given requestCode. That code is how the caller tells a vehicle apart from a driver.
     */
    public static void start(Activity context, int selectType, int requestCode) {
        Intent intent = new Intent(context, SelectVehicleActivity.class);
        intent.putExtra("select_type", selectType);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_vehicle);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        // A missing "select_type" extra falls back to the vehicle list.
        int selectType = getIntent().getIntExtra("select_type", SELECT_VEHICLE);
        switch (selectType) {
            case SELECT_VEHICLE:
                topbar.setTitleText("选择车辆");
                getVehicleList();
                break;
            case SELECT_DRIVER:
                topbar.setTitleText("选择司机");
                getDriverList();
                break;
            // Any other value leaves the title unchanged and starts no request, so the list stays
            // empty.
            default:
        }
        // The adapter is created after the list request starts. Its success callbacks refresh this
        // adapter, so the results must be delivered after initView has returned.
        adapter = new SelectVehicleDriverListAdapter(mContext, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The position indexes the adapter's current data. The item is cast to Parcelable
                // so it can travel in the intent, which means every item the adapter holds,
                // vehicles and drivers alike, must be Parcelable.
                intent.putExtra("select_info", (Parcelable) adapter.getDatas().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Shared by the row click listener and both request callbacks.
     */
    SelectVehicleDriverListAdapter adapter;

    private void getVehicleList() {
        showLoading();
        addSubscribe(ApiManger.getInstance()
                .getApiService()
                .getVehicleList()
                .compose(RxUtil.normalSchedulers())
                .subscribe(
                        new ApiSuccessAction<ResultBase<List<VehicleInfo>>>() {
                            @Override
                            public void onSuccess(ResultBase<List<VehicleInfo>> model) {
                                disMissLoadingView();
                                // The server's vehicle list is handed to the adapter as the rows
                                // to show.
                                adapter.refresh(model.obj);
                            }

                            @Override
                            public void onError(int code, String message) {
                                // On failure the adapter keeps what it had, which on first load is
                                // the empty list it was created with.
                                disMissLoadingView();
                                showToast(message);
                            }
                        },
                        new ApiFailAction() {
                            @Override
                            public void onFail(String message) {
                                disMissLoadingView();
                                showToast(message);
                            }
                        }
                ));
    }

    private void getDriverList() {
        showLoading();
        addSubscribe(ApiManger.getInstance()
                .getApiService()
                .getDriverList()
                .compose(RxUtil.normalSchedulers())
                .subscribe(
                        new ApiSuccessAction<ResultBase<List<DriverInfo>>>() {
                            @Override
                            public void onSuccess(ResultBase<List<DriverInfo>> model) {
                                disMissLoadingView();
                                // The server's driver list is handed to the adapter as the rows to
                                // show.
                                adapter.refresh(model.obj);
                            }

                            @Override
                            public void onError(int code, String message) {
                                disMissLoadingView();
                                showToast(message);
                            }
                        },
                        new ApiFailAction() {
                            @Override
                            public void onFail(String message) {
                                disMissLoadingView();
                                showToast(message);
                            }
                        }
                ));
    }

}
