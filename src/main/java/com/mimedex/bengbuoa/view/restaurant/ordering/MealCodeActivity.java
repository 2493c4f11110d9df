/*
 * Shows the pickup details and meal code for one restaurant order passed in through the launching
 * intent. start puts the order in as a parcelable extra under "restaurant_order_info". initView,
 * which runs after ButterKnife binding in onCreate, reads the order back under the same key and
 * copies its name, formatted time, status, type, count and code into the text views.
 */
package com.mimedex.bengbuoa.view.restaurant.ordering;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.RestaurantOrderInfo;
import com.mimedex.bengbuoa.util.StringUtil;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * 取餐码显示页面
 */
public class MealCodeActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_meal_date_time)
    TextView tvMealDateTime;
    @BindView(R.id.tv_meal_morn)
    TextView tvMealMorn;
    @BindView(R.id.tv_meal_type)
    TextView tvMealType;
    @BindView(R.id.tv_number_people)
    TextView tvNumberPeople;
    @BindView(R.id.tv_meal_code)
    TextView tvMealCode;

    RestaurantOrderInfo restaurantOrderInfo;




    public static void start(Context context, RestaurantOrderInfo restaurantOrderInfo) {
        Intent starter = new Intent(context, MealCodeActivity.class);
        starter.putExtra("restaurant_order_info",restaurantOrderInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_code);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantOrderInfo = getIntent().getParcelableExtra("restaurant_order_info");
        // The order is null when the activity is started without the extra, and then every text
        // view keeps whatever the layout gave it.
        if (restaurantOrderInfo != null){
            tvName.setText(restaurantOrderInfo.restaurantName);
            // dinnerTime is passed to StringUtil together with the pattern "yyyy-MM-dd HH:mm ".
            tvMealDateTime.setText(StringUtil.getTimeStrFromFormatStr("yyyy-MM-dd HH:mm ",restaurantOrderInfo.dinnerTime));
            tvMealMorn.setText(restaurantOrderInfo.getDinnerStatusName());
            tvMealType.setText(restaurantOrderInfo.getDinnerTypeName());
            tvNumberPeople.setText(restaurantOrderInfo.getDinnerCountName());
            tvMealCode.setText(restaurantOrderInfo.dinnerCode);
        }
    }

}
