/*
 * Searches announcements and news by title for the logged-in user. The keyboard's search action,
 * or enter, passes the trimmed text to search, which sends two separate requests. Each success
 * fills its own list, and each error shows a toast. Nothing loads until the first search.
 */
package com.mimedex.bengbuoa.view.main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.PageInfoBase;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.AnnouncementInfo;
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.model.param.AnnouncementListParams;
import com.mimedex.bengbuoa.model.param.NewsListParams;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.adapter.AnnouncementListAdapter;
import com.mimedex.bengbuoa.view.adapter.NewsListAdapter;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;

/**
 * 首页搜索: 按标题搜索公告和新闻
 */
public class HomeSearchActivity extends BaseActivity {
    private EditText etSearch;
    private AnnouncementListAdapter announcementAdapter;
    private NewsListAdapter newsAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        TopBar topbar = getView(R.id.topbar);
        topbar.setTopBarClickListener(this);
        etSearch = getView(R.id.et_search);
        // Both adapters start with empty lists, and each successful search hands them new data
        // through refresh.
        announcementAdapter = new AnnouncementListAdapter(mContext, new ArrayList<AnnouncementInfo>());
        newsAdapter = new NewsListAdapter(mContext, new ArrayList<NewsInfo>());
        initList(R.id.rv_announcement, announcementAdapter);
        initList(R.id.rv_news, newsAdapter);
        // The event can be null for IME actions, so it is checked before its key code is read.
        // Returning true consumes the action. Any other action returns false and is left to the
        // default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    private void initList(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = getView(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Both lists share this setup: a vertical linear layout with nested scrolling turned off.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void search(String keyword) {
        // The caller trims the text first, so a keyword that is empty or all spaces shows a toast
        // and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入关键字");
            return;
        }
        hideSoftInput();
        AnnouncementListParams announcementParams = new AnnouncementListParams();
        announcementParams.setTitle(keyword);
        // Both requests carry the same keyword and user oid and run independently. One list can
        // update while the other request fails, which leaves that list as it was.
        announcementParams.setUserOid(app.getUserOid());
        addSubscribe(ApiManger.getInstance().getApiService().getAnnouncementList(announcementParams)
                .compose(RxUtil.<ResultBase<PageInfoBase<AnnouncementInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<PageInfoBase<AnnouncementInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<PageInfoBase<AnnouncementInfo>> result) {
                        // Only the page's list is used here. The page info around it is ignored.
                        announcementAdapter.refresh(result.obj.getList());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                }, failAction));
        // New params objects are built on each search, so no filter carries over from the previous
        // keyword.
        NewsListParams newsParams = new NewsListParams();
        newsParams.setTitle(keyword);
        newsParams.setUserOid(app.getUserOid());
        addSubscribe(ApiManger.getInstance().getApiService().getNewsList(newsParams)
                .compose(RxUtil.<ResultBase<PageInfoBase<NewsInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<PageInfoBase<NewsInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<PageInfoBase<NewsInfo>> result) {
                        newsAdapter.refresh(result.obj.getList());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                }, failAction));
    }
}
