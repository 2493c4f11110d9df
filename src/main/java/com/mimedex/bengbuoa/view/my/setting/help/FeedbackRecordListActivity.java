/*
 * Opens a screen with a top bar and places a new FeedbackRecordListFragment in the frContent
 * container. The top bar is wired first, and then the fragment transaction is committed.
 */
package com.mimedex.bengbuoa.view.my.setting.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.widget.TopBar;

public class FeedbackRecordListActivity extends BaseActivity{

    @BindView(R.id.topbar)
    TopBar topbar;

    public static void start(Context context){
        Intent intent = new Intent(context,FeedbackRecordListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so repeated runs keep only one list fragment in frContent.
        fts.replace(R.id.frContent, FeedbackRecordListFragment.newFragment());
        fts.commit();
    }
}
