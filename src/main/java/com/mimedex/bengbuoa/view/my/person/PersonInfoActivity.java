/*
 * Shows the signed-in user's profile and lets the user edit position, office phone, email, city
 * and avatar. Tapping a row opens EditNameActivity, the city picker or the image picker for a
 * result. onActivityResult writes each returned text or city into the matching label and into the
 * shared params object, which holds the edits until the top bar's right text sends them with
 * updateUserInfo. The avatar is uploaded as soon as it is picked. Each successful request patches
 * the cached UserInfo in app, calls EventNotifier and redraws through setViewData, which layers
 * pending params over the cached values.
 */
package com.mimedex.bengbuoa.view.my.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.CityInfo;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.UpdateUserInfoParams;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.FileRequestBody;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.TextRequestBody;
import com.mimedex.bengbuoa.view.my.sysmanage.account.UserHaveAccessActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city.ManageCityActivity;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.ImagePickerLauncher;
import com.mimedex.bengbuoa.ztest.chat.media.imagepicker.option.ImagePickerOption;
import com.mimedex.bengbuoa.ztest.chat.media.model.GLImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonInfoActivity extends BaseActivity {
    /**
     * These request codes go to startActivityForResult and onActivityResult switches on them, so
     * each must stay distinct from the others.
     */
    public static final int CHOOSE_PHOTO_REQUEST = 23;
    public final static int REQUEST_CODE_POSITION = 1001;
    public final static int REQUEST_CODE_TEL_PHONE = 1002;
    public final static int REQUEST_CODE_EMAIL = 1003;
    public final static int REQUEST_CODE_CITY = 1004;
    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.imageViewHeader)
    ImageView mImageViewHeader;
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.tvAccountNumber)
    TextView mTvAccountNumber;
    @BindView(R.id.tvdepartment)
    TextView mTvdepartment;
    @BindView(R.id.tvPosition)
    TextView mTvPosition;
    @BindView(R.id.tvBindingPhone)
    TextView mTvBindingPhone;
    @BindView(R.id.tvOfficePhone)
    TextView mTvOfficePhone;
    @BindView(R.id.tvMailbox)
    TextView mTvMailbox;
    @BindView(R.id.tvCity)
    TextView mTvCity;
    @BindView(R.id.tvAccountStatus)
    TextView mTvAccountStatus;
    @BindView(R.id.tvPermIHave)
    TextView mTvPermIHave;
    /**
     * Holds the edits made on this screen until they are sent. setViewData and the success handler
     * of updateUserInfo use only those of its values that pass CommonUtil.isNotEmpty. The oid is
     * set once in onCreate.
     */
    UpdateUserInfoParams params = new UpdateUserInfoParams();
    @BindView(R.id.rlPosition)
    RelativeLayout mRlPosition;
    @BindView(R.id.rlBindingPhone)
    RelativeLayout mRlBindingPhone;
    @BindView(R.id.rlCity)
    RelativeLayout mRlCity;
    @BindView(R.id.rlPermIHave)
    RelativeLayout mRlPermIHave;

    /**
     * Opens the screen without expecting a result, so a plain Context is enough.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Binding must come before setTopBarClickListener and setViewData, because both touch the
        // bound views.
        ButterKnife.bind(this);
        // Registered here and released in onDestroy, so updateList receives events only while the
        // activity exists.
        registerBus();
        mTopbar.setTopBarClickListener(this);
        // The oid is set before any save can be triggered, so the update request carries the
        // current user's id.
        params.setOid(app.getUserOid());
        // Shows the cached data at once; getUserInfo then refreshes it from the server and redraws
        // on success.
        setViewData();
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBus();
    }

    /**
     * Reads everything from app.getUserInfo(), then shows any unsaved edits still held in params
     * over the cached values.
     */
    private void setViewData() {
        UserInfo info = app.getUserInfo();
        ImageUtil.loadCircleImage(mContext, mImageViewHeader, info.getAvatar());
        mTvUserName.setText(info.getDisplayName());
        mTvAccountNumber.setText(info.getAccount());
        mTvdepartment.setText(info.getDeptName());
        mTvPosition.setText(info.getPosition());
        mTvBindingPhone.setText(info.getPhone());
        mTvOfficePhone.setText(info.getTelPhone());
        mTvMailbox.setText(info.getEmail());
        mTvCity.setText(info.getCity());
        mTvAccountStatus.setText(info.getAccountStatus());
        // Example: after choosing a new position X without saving, a redraw first sets the cached
        // position and then this check replaces it with X. Pending edits therefore survive
        // refreshes from getUserInfo or updateList.
        if (CommonUtil.isNotEmpty(params.getPost())) {
            mTvPosition.setText(params.getPost());
        }
        if (CommonUtil.isNotEmpty(params.getTelephone())) {
            mTvOfficePhone.setText(params.getTelephone());
        }
        if (CommonUtil.isNotEmpty(params.getEmail())) {
            mTvMailbox.setText(params.getEmail());
        }
        // The check is on the area code but the label uses areaName; the city branch of
        // onActivityResult assigns both together.
        if (CommonUtil.isNotEmpty(params.getAreaCode())) {
            mTvCity.setText(params.areaName);
        }
    }

    /**
     * One handler serves seven rows. Rows that edit text open EditNameActivity with their own
     * request code, while the bound-phone and permissions screens are started without waiting for
     * a result.
     */
    @OnClick({R.id.rlHeader,R.id.rlPosition, R.id.rlBindingPhone, R.id.rlCity, R.id.rlPermIHave, R.id.rlOfficePhone, R.id.rlMailbox})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlHeader:
                // The picked image comes back in onActivityResult under CHOOSE_PHOTO_REQUEST.
                ImagePickerOption option = new ImagePickerOption();
                option.setCrop(true);
                option.setShowCamera(false);
                option.setPickType(ImagePickerOption.PickType.Image);
                ImagePickerLauncher.selectImage(this, CHOOSE_PHOTO_REQUEST, option);
                break;
            case R.id.rlPosition:
                // Position is prefilled from its label, so an unsaved edit is shown again. The
                // office phone and email rows below prefill from the cached user info instead.
                EditNameActivity.start(this, "职务", mTvPosition.getText().toString(), REQUEST_CODE_POSITION);
                break;
            case R.id.rlBindingPhone:
                UpdateBindPhoneActivity.start(mContext);
                break;
            case R.id.rlCity:
                // The picker returns a CityInfo parcelable under "select_city", which
                // onActivityResult reads.
                ManageCityActivity.startSelect(this, REQUEST_CODE_CITY);
                break;
            case R.id.rlPermIHave:
                UserHaveAccessActivity.start(mContext, app.getUserOid());
                break;
            case R.id.rlOfficePhone:
                EditNameActivity.start(this, "办公电话", app.getUserInfo().getTelPhone(), REQUEST_CODE_TEL_PHONE);
                break;
            case R.id.rlMailbox:
                EditNameActivity.start(this, "邮箱", app.getUserInfo().getEmail(), REQUEST_CODE_EMAIL);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens skip the switch and leave labels and params unchanged. The three
        // text cases reuse the local result declared in the first case, because all switch cases
        // share one scope.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_POSITION:
                    String result = data.getStringExtra(EditNameActivity.NAME);
                    mTvPosition.setText(result);
                    params.setPost(result);
                    break;
                case REQUEST_CODE_TEL_PHONE:
                    result = data.getStringExtra(EditNameActivity.NAME);
                    mTvOfficePhone.setText(result);
                    params.setTelephone(result);
                    break;
                case REQUEST_CODE_EMAIL:
                    result = data.getStringExtra(EditNameActivity.NAME);
                    mTvMailbox.setText(result);
                    params.setEmail(result);
                    break;
                case REQUEST_CODE_CITY:
                    // The name is shown and kept for later redraws; the oid is what is sent as the
                    // area code.
                    CityInfo cityInfo = data.getParcelableExtra("select_city");
                    mTvCity.setText(cityInfo.name);
                    params.areaName=cityInfo.name;
                    params.setAreaCode(cityInfo.oid);
                    break;
                case CHOOSE_PHOTO_REQUEST:
                    // Only the first selected image is uploaded; a null or empty list uploads
                    // nothing.
                    ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
                    if (images != null && !images.isEmpty()) {
                        File file = new File(images.get(0).getPath());
                        updateUserAvatar(file);
                    }
                    break;
            }
        }
    }

    @Override
    public void onTopBarRightTextClick() {
        // Sends every edit held in params in a single request.
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Event<String> event) {
        // Other event keys are ignored. On this key the view is redrawn from the cached user info
        // plus any pending edits.
        if ("update_user_info".equals(event.key))
            setViewData();
    }

    //获取用户信息
    private void getUserInfo() {
        // Fetches the current user's profile, replaces the cached UserInfo with it, notifies
        // through EventNotifier and redraws. Server errors and transport failures each show a
        // toast and leave the cache as it was.
        addSubscribe(ApiManger.getInstance().getApiService().getUserInfo(app.getUserOid())
                .compose(RxUtil.<ResultBase<UserInfo>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<UserInfo> result) {
                        app.setUserInfo(result.obj);
                        EventNotifier.getInstance().updateUserInfo();
                        setViewData();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        showToast(errMsg);
                    }
                }));
    }

    private void updateUserInfo() {
        // A loading view is shown here, and each of the three outcome branches below dismisses it.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().updateUserInfo(params)
                .compose(RxUtil.<ResultBase<UserInfo>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<UserInfo> result) {
                        disMissLoadingView();
                        showToast(result.msg);
                        // The reply's payload is not read. The cached UserInfo is patched from
                        // params one field at a time, and empty params leave the cached value
                        // untouched. Example: if only the email was edited, only userInfo.email
                        // changes.
                        UserInfo userInfo = app.getUserInfo();
                        if (CommonUtil.isNotEmpty(params.getEmail())) {
                            userInfo.email = params.getEmail();
                        }
                        if (CommonUtil.isNotEmpty(params.getTelephone())) {
                            userInfo.telephone = params.getTelephone();
                        }
                        if (CommonUtil.isNotEmpty(params.getPost())) {
                            userInfo.post = params.getPost();
                        }
                        // The area name is copied only together with the area code, matching how
                        // the city branch sets them.
                        if (CommonUtil.isNotEmpty(params.getAreaCode())) {
                            userInfo.areaCode = params.getAreaCode();
                            userInfo.areaName = params.areaName;
                        }
                        // The cache is stored and EventNotifier is called before setViewData runs.
                        // params keep their values after a save, so the redraw still overlays
                        // them.
                        app.setUserInfo(userInfo);
                        EventNotifier.getInstance().updateUserInfo();
                        setViewData();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        disMissLoadingView();
                        showToast(errMsg);
                    }
                }));
    }

    private void updateUserAvatar(File file) {
        // This local map is separate from the params field. It builds a multipart request carrying
        // the oid as text and, when a file is given, the file part.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("oid", new TextRequestBody(app.getUserOid()));
        if (file != null) {
            // The key closes the part name and adds a filename attribute. For a file named a.jpg
            // it becomes mainPhoto";filename="a.jpg.
            params.put("mainPhoto\";filename=\"" + file.getName(), new FileRequestBody(11, file));
        }
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().updateUserInfo(params)
                .compose(RxUtil.<ResultBase<UserInfo>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<UserInfo> result) {
                        disMissLoadingView();
                        showToast(result.msg);
                        UserInfo userInfo = app.getUserInfo();
                        // Only the head value from the server reply is copied into the cache; all
                        // other cached fields stay as they were.
                        if (CommonUtil.isNotEmpty( result.obj.head)) {
                            userInfo.head = result.obj.head;
                        }
                        app.setUserInfo(userInfo);
                        EventNotifier.getInstance().updateUserInfo();
                        setViewData();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        disMissLoadingView();
                        showToast(errMsg);
                    }
                }));
    }


}
