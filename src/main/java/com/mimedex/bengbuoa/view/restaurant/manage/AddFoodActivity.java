/*
 * Adds a dish to a restaurant, or edits one when a RestaurantFoodInfo comes in as the "food_info"
 * extra. In edit mode, initView fills the fields from that object and keeps its oid; tapping the
 * picture opens the image picker, and onActivityResult stores the chosen file and shows it.
 * Tapping the top bar's right text requires a name and a price; the raw-material text may be
 * empty. submitAddFood then sends a multipart map whose "oid" part is empty in add mode and holds
 * the dish's oid in edit mode. A successful result writes an audit entry before the screen closes.
 */
package com.mimedex.bengbuoa.view.restaurant.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.RestaurantFoodInfo;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.FileRequestBody;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.TextRequestBody;
import com.mimedex.bengbuoa.widget.EditInputFilter;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.ImagePickerLauncher;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.DefaultImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.ImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.model.GLImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddFoodActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_raw_material)
    EditText etRawMaterial;

    String restaurantOid;
    /**
     * Null unless the screen was opened with a food_info; its emptiness decides both the "oid"
     * part sent and the audit label.
     */
    String restaurantFoodOid;
    /**
     * Marks the image picker's result in onActivityResult; any other request code is ignored
     * there.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Null until a picture is picked; while null, no photo part is sent, so editing without
     * picking a new picture sends no mainPhoto part.
     */
    File selectFile;

    public static void start(Context context, String restaurantOid) {
        Intent intent = new Intent(context, AddFoodActivity.class);
        intent.putExtra("restaurant_oid", restaurantOid);
        context.startActivity(intent);
    }
    /**
     * Edit entry point: the food info is passed as a Parcelable and read back with
     * getParcelableExtra in initView.
     */
    public static void start(Context context, String restaurantOid, RestaurantFoodInfo foodInfo) {
        Intent intent = new Intent(context, AddFoodActivity.class);
        intent.putExtra("restaurant_oid", restaurantOid);
        intent.putExtra("food_info",foodInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_food);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        restaurantOid = getIntent().getStringExtra("restaurant_oid");

        RestaurantFoodInfo foodInfo = getIntent().getParcelableExtra("food_info");
        if (foodInfo != null) {
            restaurantFoodOid = foodInfo.oid;
            ImageUtil.loadImage(mContext, ivPic, foodInfo.getMainPhotoUrl());
            etName.setText(foodInfo.name);
            etPrice.setText(foodInfo.price);
            etRawMaterial.setText(foodInfo.mainMaterials);
        }
        // The price field gets the shared EditInputFilter array, which is already set because
        // field initializers run before onCreate.
        etPrice.setFilters(filter);
        ivPic.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // The picker allows the camera and images only; its result returns under
                // REQUEST_CODE.
                ImagePickerOption option = DefaultImagePickerOption
                        .getInstance()
                        .setShowCamera(true)
                        .setPickType(ImagePickerOption.PickType.Image);
                ImagePickerLauncher.selectImage(AddFoodActivity.this, REQUEST_CODE, option);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE) {
                ArrayList<GLImage> outputList = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
                // Only the first picked image is used; an empty or missing list leaves the
                // previous selection and preview as they were.
                if (outputList != null && !outputList.isEmpty()) {
                    String path = outputList.get(0).getPath();
                    selectFile = new File(path);
                    ImageUtil.loadImage(mContext, ivPic, selectFile);
                }
            }
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(etName.getHint().toString());
            return;
        }
        String price = etPrice.getText().toString().trim();
        // The price is checked only for emptiness here; any other limits come from the input
        // filter on the field.
        if (TextUtils.isEmpty(price)) {
            showToast(etPrice.getHint().toString());
            return;
        }
        String rawMaterial = etRawMaterial.getText().toString().trim();

        submitAddFood(name, price, rawMaterial);
    }

    /**
     * 提交添加菜品
     */
    void submitAddFood(String foodName, String price, String rawMaterial) {
        Map<String, okhttp3.RequestBody> paramsMap = new HashMap<>();
        paramsMap.put("oid", new TextRequestBody(restaurantFoodOid));
        paramsMap.put("createBy", new TextRequestBody(app.getUserOid()));
        paramsMap.put("restaurantInfoOid", new TextRequestBody(restaurantOid));
        paramsMap.put("name", new TextRequestBody(foodName));
        paramsMap.put("price", new TextRequestBody(price));
        paramsMap.put("mainMaterials", new TextRequestBody(rawMaterial));
        if (selectFile != null) {
            // The key carries quotes so that, inside a form-data name="…" header, it ends the name
            // and adds a file name. For a.jpg the key is mainPhoto";filename="a.jpg.
            paramsMap.put("mainPhoto\";filename=\"" + selectFile.getName(), new FileRequestBody(11, selectFile));
        }

        showLoadingView("提交中...");
        addSubscribe(ApiManger.getInstance().getApiService()
                .submitAddFood(paramsMap)
                .doOnNext(results -> {
                    if (results.result == 1) {
                        // An empty restaurantFoodOid means a new dish, so the label is "添加菜品";
                        // otherwise it is "修改菜品".
                        CacheHelper.insertAudit(TextUtils.isEmpty(restaurantFoodOid)?"添加菜品":"修改菜品");
                    }
                })
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                               @Override
                               public void onSuccess(ResultBase resultBase) {
                                   disMissLoadingView();
                                   showToast(resultBase.msg);

                                   // The screen closes on success without setting a result,
                                   // because both start methods use startActivity.
                                   finish();
                               }

                               @Override
                               public void onError(int code, String msg) {
                                   disMissLoadingView();
                                   showToast(msg);
                               }
                           }, new ApiFailAction() {
                               @Override
                               public void onFail(String msg) {
                                   disMissLoadingView();
                                   showToast(msg);
                               }
                           }
                ));
    }

    /**
     * Declared here but set when the activity is constructed, so initView can use it.
     */
    InputFilter[] filter = new InputFilter[]{new EditInputFilter()};
}
