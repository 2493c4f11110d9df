/*
 * Shows a contact picker whose mode and content come from a ContactSelectOption in the launch
 * intent, and hands the chosen users back to the caller through setResult. onCreate binds the
 * views, reads the option, sets up the top bar and an OrganAdapter, and then loads rows. Rows come
 * from the cached organisation tree, or, when a group id is given, from that group's members,
 * which are fetched asynchronously and matched to local users. The adapter keeps the selection
 * state. The activity reads it when the confirm view is clicked, or the radio callback returns a
 * single user at once; both exits fill the same two extras.
 */
package com.mimedex.bengbuoa.view.organ.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.ITreeNote;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.view.organ.OrganAdapter;
import com.mimedex.bengbuoa.view.organ.SelectChanged;
import com.mimedex.bengbuoa.widget.TopBar;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.GroupMemberVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactSelectActivity extends BaseActivity {

    /**
     * Holds IM ids: a single id on the radio path, or the selected ids joined by commas on the
     * confirm path.
     */
    public static final String RESULT_DATA = "RESULT_DATA";
    /**
     * Holds an ArrayList of UserInfo: a one-element list on the radio path, or the adapter's
     * selected users on the confirm path.
     */
    public static final String RESULT_DATA_USER = "RESULT_DATA_USER";
    public static final String EXTRA_DATA = "EXTRA_DATA";

    @BindView(R.id.treeList)
    RecyclerView treeList;
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tvFixed)
    TextView tvFixed;
    @BindView(R.id.selectedNum)
    TextView selectedNum;
    @BindView(R.id.llselected)
    LinearLayout llselected;
    private ContactSelectOption option;

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public static void start(Context context, int requestCode, ContactSelectOption option) {
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(EXTRA_DATA, option);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode, ContactSelectOption option) {
        Intent intent = new Intent(activity, ContactSelectActivity.class);
        intent.putExtra(EXTRA_DATA, option);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, int requestCode, ContactSelectOption option) {
        Intent intent = new Intent(fragment.getContext(), ContactSelectActivity.class);
        intent.putExtra(EXTRA_DATA, option);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * This same list instance is handed to the adapter, so later clear and addAll calls change
     * what the adapter shows.
     */
    private ArrayList<ITreeNote> datas = new ArrayList<>();
    private OrganAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select);
        ButterKnife.bind(this);
        // parseIntent must run first because the later steps all read option. initAdapter must run
        // before initDatas because the group-member callback uses the adapter.
        parseIntent();
        initview();
        initAdapter();
        initDatas();
    }

    private void initDatas() {
        datas.clear();
        String groupOid = option.groupOid;
        // A null or empty group id selects the whole organisation tree from the cache.
        if (TextUtils.isEmpty(groupOid)) {
            List<ITreeNote> organizations = CacheHelper.getInstance().getCacheOrgStructTree();
            datas.addAll(organizations);
            // When the cache has exactly one root, that root is marked expanded and its direct
            // children are appended after it. For example, one root with 3 children gives 4 rows.
            if (datas.size() == 1) {
                ITreeNote note = datas.get(0);
                note.setExpand(true);
                datas.addAll(note.getChildrens());
            }
        } else {
            //取群成员
            ImManager.getAllGroupMembers(groupOid, new IMApiSuccessAction<ImResultBase<List<GroupMemberVo>>>() {
                @Override
                public void onSuccess(ImResultBase<List<GroupMemberVo>> info) {
                    List<ITreeNote> infolist = new ArrayList<>();
                    // Members with no local UserInfo are dropped. For example, 5 members of whom 4
                    // are in the database give 4 candidates before filtering.
                    for (GroupMemberVo it : info.data) {
                        String userImOid = it.getUserOid();
                        UserInfo userInfo = DbHelper.getInstance().loadByIMoid(userImOid);
                        if (userInfo != null) {
                            infolist.add(userInfo);
                        }
                    }
                    // Candidates pass through the adapter's filterList with the option's
                    // filterList before they are appended to the shared list.
                    List<ITreeNote> users = adapter.filterList(infolist,
                            option.filterList);
                    datas.addAll(users);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(int code, String msg) {
                    // Falls back to a fixed message when the server message is empty.
                    showToast(TextUtils.isEmpty(msg) ? "获取群成员失败" : msg);
                }
            });
        }
    }

    private void parseIntent() {
        option = getIntent().getParcelableExtra(EXTRA_DATA);
    }

    private void initAdapter() {
        adapter = new OrganAdapter(getContext(), datas);
        adapter.setOption(option);
        treeList.setAdapter(adapter);
        treeList.setLayoutManager(new LinearLayoutManager(getContext()));
        treeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 2-pixel top offset, which leaves a thin gap between rows.
                outRect.set(0, 2, 0, 0);
            }
        });
        // The count shows the size of adapter.getUserOids(). It is refreshed on each
        // selection-change callback, and also set once right after setup.
        adapter.setSelectChanged(new SelectChanged() {
            @Override
            public void selectChanged() {
                //更新选中人数
                selectedNum.setText(String.format(Locale.getDefault(), "已选择%d人", adapter.getUserOids().size()));
            }
        });
        // On the single-select path, tapping a user finishes the activity immediately with
        // RESULT_OK. That user's IM id goes in RESULT_DATA and a one-element list goes in
        // RESULT_DATA_USER.
        adapter.setRadioClickListener(new OrganAdapter.RadioClickListener() {
            @Override
            public void click(UserInfo info) {
                Intent intent=new Intent();
                intent.putExtra(RESULT_DATA, info.getIMoid());
                ArrayList<UserInfo> infos=new ArrayList<>();
                infos.add(info);
                intent.putExtra(RESULT_DATA_USER, infos);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //初始化选中的人数
        selectedNum.setText(String.format(Locale.getDefault(), "已选择%d人", adapter.getUserOids().size()));
    }

    private void initview() {
        topbar.setTopBarClickListener(this);
        // The bar that holds the selected count and the confirm view appears only in multi-select
        // mode.
        if (option.multi) {
            llselected.setVisibility(View.VISIBLE);
        } else {
            llselected.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tvFixed)
    public void onClick() {
        Intent intent=new Intent();
        // The IDs are joined with commas, so selected ids "a" and "b" give "a,b".
        intent.putExtra(RESULT_DATA, TextUtils.join(",", adapter.getUserOids()));
        intent.putExtra(RESULT_DATA_USER, adapter.getUserInfos());
        setResult(RESULT_OK, intent);
        finish();
    }

}
