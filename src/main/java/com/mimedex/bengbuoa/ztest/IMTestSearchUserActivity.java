/*
 * Screen that searches IM users by a typed keyword and lists the matches. Pressing Enter in the
 * search box and tapping the top bar's right text both call requestSearchUserList. That method
 * ignores blank input and otherwise asks ImManager for matching users. The result replaces the
 * adapter's list: no match shows a toast, and exactly one match opens the details screen at once.
 * Tapping any row also opens the details screen for that row's user.
 */
package com.mimedex.bengbuoa.ztest;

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
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.SearchUserVo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IMTestSearchUserActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etSearch)
    EditText etSearch;
    SearchUserAdapter adapter;

    /**
     * Starts this screen from any Context; no extras are passed, so it always opens with an empty
     * list.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IMTestSearchUserActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_test_activity_search_user);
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
            public void onTopBarViewClick(View v) {
                // The left image closes the screen, and the right text runs the same search as the
                // Enter key.
                if (v.getId() == R.id.topbar_left_img) {
                    finish();
                } else if (v.getId() == R.id.topbar_right_text) {
                    requestSearchUserList();
                }
            }
        });

        // The adapter starts with an empty list and is given each later search result through
        // setData.
        adapter = new SearchUserAdapter(getContext(), R.layout.im_test_item_list_search_user_list, new ArrayList<SearchUserVo>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter searches, so one press sends one request rather
                // than two. Returning false lets the EditText still handle the key itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    //搜索
                    requestSearchUserList();
                }
                return false;
            }
        });
        // Puts the cursor in the search box so the user can type straight away.
        etSearch.requestFocus();
    }

    /**
     * 搜索用户
     */
    private void requestSearchUserList() {
        // Trimming means input of only spaces counts as empty and sends no request.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ImManager.requestSearchUserList(keyword, new IMApiSuccessAction<ImResultBase<List<SearchUserVo>>>() {
            @Override
            public void onSuccess(ImResultBase<List<SearchUserVo>> data) {
                // The list is replaced even when the result is empty, so an earlier result is
                // cleared when a later search finds nothing.
                adapter.setData(data.data);
                // With one match the list is still filled behind the opened details screen; with
                // two or more only the list is shown.
                if (data.data.size() == 0) {
                    showToast("没有找到用户，请检查手机号码是否正确");
                } else if (data.data.size() == 1) {
                    //跳转
                    IMSearchUserDetailsActivity.start(getContext(), data.data.get(0));
                }

            }

            @Override
            public void onError(int errorNo, String strMsg) {
                // Errors reported by the call show their message as a toast.
                showToast(strMsg);
            }
        });
    }


    /**
     * Non-static inner class, so row clicks use the enclosing activity's getContext.
     */
    class SearchUserAdapter extends CommonAdapter<SearchUserVo> {
        public void setData(List<SearchUserVo> data) {
            // Uses the given list itself as the adapter's data and redraws every row.
            this.mDatas = data;
            notifyDataSetChanged();
        }

        public SearchUserAdapter(Context context, int layoutId, List<SearchUserVo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SearchUserVo item, int position) {
            // Each row shows the nickname as its title and the login name below it; tapping the
            // row opens that user's details.
            holder.setText(R.id.tvUserName, item.getNickName());
            holder.setText(R.id.tvContent, item.getLoginName());
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IMSearchUserDetailsActivity.start(getContext(), item);

                }
            });

        }
    }
}
