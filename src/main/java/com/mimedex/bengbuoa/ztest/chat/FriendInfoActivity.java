/*
 * Profile screen for a chat contact, opened with the contact's IM id. onCreate shows the locally
 * stored UserInfo for that id, then fetches fresh data from the server and shows that too. The
 * server copy keeps the local IM fields and level. From this screen the user can clear the chat
 * history, toggle the contact as frequent, start a chat, dial the number or write an SMS. The
 * frequent toggle is saved locally and sent to the server. The shared userInfo field stays null
 * when there is no local record, which skips the fetch and the actions that need it.
 */
package com.mimedex.bengbuoa.ztest.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.ui.dialog.EasyAlertDialogHelper;
import com.galvelix.util.IMDbHelper;

public class FriendInfoActivity extends BaseActivity {

    /**
     * Key of the extra that carries the session id; onCreate reads it with the same literal "EXT".
     */
    public static final String USRID = "EXT";
    private String sessionId;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.imageViewHeader)
    ImageView imageViewHeader;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userPhone)
    TextView userPhone;
    @BindView(R.id.frequentContacts)
    TextView frequentContacts;
    @BindView(R.id.isCommonlyUsed)
    ImageView isCommonlyUsed;
    @BindView(R.id.clearChatHistory)
    TextView clearChatHistory;
    private UserInfo userInfo;

    /**
     * Starts the screen for an IM session id, which onCreate looks up locally as an IM oid.
     */
    public static void start(Context context, String sessionId) {
        Intent intent = new Intent(context, FriendInfoActivity.class);
        intent.putExtra(USRID, sessionId);
        context.startActivity(intent);
    }


    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvAccountNumber)
    TextView tvAccountNumber;
    @BindView(R.id.tvDepartment)
    TextView tvDepartment;
    @BindView(R.id.tvPosition)
    TextView tvPosition;
    @BindView(R.id.tvMobilePhone)
    TextView tvMobilePhone;
    @BindView(R.id.tvOfficePhone)
    TextView tvOfficePhone;
    @BindView(R.id.tvMailbox)
    TextView tvMailbox;
    @BindView(R.id.phone)
    ImageView phone;
    @BindView(R.id.llSendMassage)
    LinearLayout llSendMassage;
    @BindView(R.id.sendMassage)
    ImageView sendMassage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info);
        ButterKnife.bind(this);
        // Passes the activity itself as the top bar listener, so BaseActivity must implement that
        // listener type.
        topbar.setTopBarClickListener(this);

        sessionId = getIntent().getStringExtra("EXT");
        // Null when no local record matches; then the views stay empty and no network request is
        // sent.
        userInfo = DbHelper.getInstance().loadByIMoid(sessionId);
        //先显示
        updateUI(userInfo);
        //再从网络更新
        fetchData();
    }

    private void fetchData() {
        // The request needs the contact's oid, so without a local record there is nothing to ask
        // for.
        if (userInfo == null) {
            return;
        }

        // 请求网络接口
        addSubscribe(ApiManger.getInstance().getApiService()
                .getUserInfoOrRelation(userInfo.oid, app.getUserOid())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<UserInfo> result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                        UserInfo userInfoTmp = result.obj;


                        // The server copy replaces the local one, but imLoginName, imUserId and
                        // level are first copied over from the local record. For these three
                        // fields the local values are kept.
                        if (userInfo == null) {
                            // 如果本地没有数据， 则以服务器数据为准
                            userInfo = userInfoTmp;
                        } else {
                            // 以服务器数据为准，保留本地的IM字段和级别
                            userInfoTmp.setImLoginName(userInfo.imLoginName);
                            userInfoTmp.setImUserId(userInfo.imUserId);

                            userInfoTmp.setLevel(userInfo.getLevel());

                            userInfo = userInfoTmp;
                        }

                        // Redraws every field from the merged data; the merged object is not
                        // written back to the database here.
                        updateUI(userInfo);

                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                    }
                }));
    }


    /**
     * The parameter shadows the field; a null value leaves the views as they are.
     */
    private void updateUI(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        ImageUtil.loadCircleImage(getContext(), imageViewHeader, userInfo.getAvatar(), R.drawable.default_user);
        userName.setText(userInfo.getName());
        userPhone.setText(userInfo.getPhone());
        tvUserName.setText(userInfo.getName());
        tvAccountNumber.setText(userInfo.getAccount());
        tvDepartment.setText(userInfo.getDeptName());
        tvPosition.setText(userInfo.getPosition());
        tvMobilePhone.setText(userInfo.getPhone());
        tvOfficePhone.setText(userInfo.getTelPhone());
        tvMailbox.setText(userInfo.getEmail());

        // isContact 1 shows the open switch; any other value, such as 2, shows it closed.
        int resId = (userInfo.isContact == 1 ? R.drawable.btn_open : R.drawable.btn_close);
        isCommonlyUsed.setImageResource(resId);
    }


    @OnClick({R.id.clearChatHistory, R.id.isCommonlyUsed,R.id.llSendMassage,R.id.phone,R.id.sendMassage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearChatHistory://清除聊天记录

                // After the user confirms, every stored message for this session is deleted and
                // its conversation record is updated locally, with no server call.
                EasyAlertDialogHelper.popClearMessageConfirmDialog(this, new EasyAlertDialogHelper.OnClearMessageListener() {
                    @Override
                    public void clearAllMessage() {
                        IMDbHelper.getInstance().clearAllMessageVoByOid(sessionId);
                        IMDbHelper.getInstance().updateConversationVoByOid(sessionId);
                        showToast("聊天记录已清空");
                    }
                }, "清空聊天记录");

                break;
            case R.id.isCommonlyUsed://常用联系人
                if (userInfo == null) {
                    break;
                }

                // The switch flips between 1 and 2: the new state is drawn at once, saved locally,
                // then sent to the server. A value other than 1 or 2 makes a tap do nothing.
                if (userInfo.isContact == 1) {
                    isCommonlyUsed.setImageResource(R.drawable.btn_close);
                    userInfo.isContact = 2;
                    //保存到数据库
                    DbHelper.getInstance().insertOrReplace(userInfo);
                    // If this request fails, only a toast is shown; the icon and the saved value
                    // keep the new state.
                    updateCommonContact();
                } else if (userInfo.isContact == 2) {
                    isCommonlyUsed.setImageResource(R.drawable.btn_open);
                    userInfo.isContact = 1;
                    //保存到数据库
                    DbHelper.getInstance().insertOrReplace(userInfo);
                    updateCommonContact();
                }


                break;
            case R.id.llSendMassage: //发消息

                // Opens the chat for this session id even when no local UserInfo was found.
                P2PMessageActivity.start(this, sessionId, null);

                break;
            case R.id.phone:
                // Without a phone number the tap does nothing. ACTION_DIAL opens the dialer with
                // the number filled in and does not place the call.
                if (userInfo == null || TextUtils.isEmpty(userInfo.phone)) {
                    break;
                }
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + userInfo.phone));
                // resolveActivity returns null when no app handles the intent, and starting it
                // then would throw ActivityNotFoundException.
                if (phoneIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(phoneIntent);
                } else {
                    LogX.d(TAG, " 没有可用拨号程序 ");
                    CommonUtil.showToast("没有可用拨号程序");
                }
                break;
            case R.id.sendMassage:
                if (userInfo != null){
                    sendSMS();
                }
                break;
            default:
                break;

        }
    }

    // 发送短信
    private void sendSMS() {

        // Called only after onClick has checked that userInfo is not null; ACTION_SENDTO with
        // smsto: opens an SMS app addressed to the number.
        Uri uri = Uri.parse("smsto:" + userInfo.phone);
        Intent sendMsgIntent = new Intent(Intent.ACTION_SENDTO, uri);
        if (sendMsgIntent.resolveActivity(mContext.getPackageManager()) == null) {
            showToast("没有可用的短信应用");
        } else {
            startActivity(sendMsgIntent);
        }
    }

    // 设置常用联系人
    private void updateCommonContact() {
        // Sends only the current user's oid and the contact's oid; the new isContact value is not
        // part of the request.
        addSubscribe(ApiManger.getInstance().getApiService()
                .updateCommonContact(app.getUserOid(), userInfo.oid)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                    }

                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // Server-reported errors and failed requests both show their message as a
                        // toast.
                        super.onError(errorNo, strMsg);
                        showToast(strMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        showToast(msg);
                    }
                }));
    }
}
