/*
 * Lets the user search groups by keyword and open a result. A search starts from the top bar's
 * right text or from pressing Enter in the search field. requestSearchGroupList reads the trimmed
 * text, skips empty input and passes the rest to ImManager.searchGroup, whose success callback
 * replaces the adapter's list. The inner adapter shows each group's name and description. A tap
 * opens the join screen for member status 0 and the team chat for any other status.
 */
package com.mimedex.bengbuoa.ztest.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.TeamMessageActivity;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.SearchGroupVo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IMTestSearchGroupActivity extends BaseActivity {


    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.etSearch)
    EditText etSearch;

    /**
     * Created in initView, which onCreate calls before any search can start, so the Enter handler
     * and the search callback find it set.
     */
    SearchGroupAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static void start(Context context) {
        Intent starter = new Intent(context, IMTestSearchGroupActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_test_activity_search_group);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        topbar.setTopBarClickListener(new TopBar.onTopBarClickListener() {
            @Override
            public void onTopBarViewClick(View view) {
                if (view.getId() == R.id.topbar_left_img) {
                    IMTestSearchGroupActivity.this.finish();
                } else if (view.getId() == R.id.topbar_right_text) {
                    requestSearchGroupList();
                }
            }
        });

        // Starts with an empty list, so the screen shows no rows until a search succeeds.
        adapter = new SearchGroupAdapter(getContext(), R.layout.im_test_item_list_search_user_list, new ArrayList<SearchGroupVo>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Checking ACTION_DOWN keeps one Enter press from searching twice, since the key
                // produces both a down and an up event.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    requestSearchGroupList();
                }

                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });

        etSearch.requestFocus();
    }


    class SearchGroupAdapter extends CommonAdapter<SearchGroupVo> {

        /**
         * Replaces the list reference held by CommonAdapter rather than copying into it, then
         * redraws every row.
         */
        public void setData(List<SearchGroupVo> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }

        public SearchGroupAdapter(Context context, int layoutId, List<SearchGroupVo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SearchGroupVo item, int position) {
            holder.setText(R.id.tvUserName, item.getName());
            holder.setText(R.id.tvContent, item.getDescription());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Status 0 opens the join screen, which is given no group ID; any other value
                    // opens the chat with the group's oid and null as the third argument.
                    if (item.getMemberStatus() == 0) {
                        IMTestGroupJoinActivity.start(IMTestSearchGroupActivity.this);
                    } else {
                        TeamMessageActivity.start(IMTestSearchGroupActivity.this.getContext(), item.getOid(), null);
                    }

                }
            });
        }
    }


    /**
     * Example: input "  abc " searches for "abc", while input of only spaces trims to empty and
     * sends no request.
     */
    private void requestSearchGroupList() {

        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        ImManager.searchGroup(keyword, new IMApiSuccessAction<ImResultBase<List<SearchGroupVo>>>() {
            @Override
            public void onSuccess(ImResultBase<List<SearchGroupVo>> data) {

                // The returned list replaces whatever an earlier search showed, even when it is
                // empty.
                adapter.setData(data.data);

                if (data.data.size() == 0) {
                    showToast("没有找到用户，请检查手机号码是否正确");
                }


            }

            @Override
            public void onError(int type, String errorInfo) {
                // Shows the error text from the callback unchanged.
                showToast(errorInfo);
            }
        });

    }
}
