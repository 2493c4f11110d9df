/*
 * Second-level permission screen that shows the ParentCodeInfo rows passed in the launching Intent
 * under a title chosen by the caller, with no network call. start packs the title and the list
 * into extras. initView reads them back and hands the list to a single-layout adapter whose rows
 * show only a name and do not respond to taps.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.widget.RYEmptyView;
import com.mimedex.bengbuoa.widget.TopBar;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserSecondaryHaveAccessActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.emptyview)
    RYEmptyView emptyview;
    MyPermissionAdapter adapter;

    /**
     * content is cast to ArrayList for the parcelable extra. Callers must pass an ArrayList of
     * Parcelable ParentCodeInfo items; any other List implementation fails with
     * ClassCastException.
     */
    public static void start(Context context, String title,List<ParentCodeInfo> content){
        Intent intent = new Intent(context, UserSecondaryHaveAccessActivity.class);
        intent.putExtra("title",title);
        intent.putParcelableArrayListExtra("content",(ArrayList)content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the first-level screen's layout, so the same three view ids are bound.
        setContentView(R.layout.activity_user_have_access);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        String title = getIntent().getStringExtra("title");
        List<ParentCodeInfo> content = getIntent().getParcelableArrayListExtra("content");
        topbar.setTitleText(title)
                .setTopBarClickListener(this);
        adapter = new MyPermissionAdapter(mContext,new ArrayList<>());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Uses the same 1-pixel top offset per row as the first-level list.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0,1,0,0);
            }
        });
        // Without a content extra, the adapter keeps its initial empty list.
        if(content!=null){
            adapter.refresh(content);
        }

    }

    /**
     * Unlike the first-level adapter, rows here only set tv_name; there is no arrow handling and
     * no click listener.
     */
    public class MyPermissionAdapter extends RvMuiltItemAdapter<ParentCodeInfo>{

        public MyPermissionAdapter(Context context, List<ParentCodeInfo> datas) {
            super(context, datas);
            addItemViewDelegate(new ItemViewDelegate<ParentCodeInfo>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_list_my_permission;
                }

                @Override
                public boolean isForViewType(ParentCodeInfo item, int position) {
                    return true;
                }

                @Override
                public void convert(ViewHolder holder, ParentCodeInfo item, int position) {
                    holder.setText(R.id.tv_name,item.itemName);
                }
            });
        }
    }

}
