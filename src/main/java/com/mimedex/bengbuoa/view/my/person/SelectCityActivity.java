/*
 * Shows a screen with a top bar and a city RecyclerView. onCreate inflates the layout, binds both
 * views and registers the activity as the top bar's click listener.
 */
package com.mimedex.bengbuoa.view.my.person;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.widget.TopBar;

public class SelectCityActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.cityList)
    RecyclerView mCityList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        mTopbar.setTopBarClickListener(this);
    }
}
