/*
 * Screen for changing or first-time binding of the user's phone number, run as two steps over one
 * form. Step one shows the bound number read-only; the server must accept a code sent to it before
 * step two opens. Step two takes a new number and code and binds it. isFirstStep is shared by the
 * button handler and the code request: it picks which call the button makes and which type the
 * code request sends. A successful bind stores the returned user info, closes the screen and
 * notifies listeners.
 */
package com.mimedex.bengbuoa.view.my.person;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.mimedex.bengbuoa.model.param.BindLinkTelParams;
import com.mimedex.bengbuoa.model.param.GetCodeParams;
import com.mimedex.bengbuoa.model.param.VerEquipmentParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.ValidCodeTextView;

public class UpdateBindPhoneActivity extends BaseActivity {
  @BindView(R.id.topbar)
  TopBar mTopbar;
  @BindView(R.id.verCode)
  ValidCodeTextView mVerCode;
  @BindView(R.id.button)
  Button mButton;
  @BindView(R.id.editPhone)
  AppCompatEditText mEditPhone;
  @BindView(R.id.editCode)
  AppCompatEditText editCode;
  /**
   * Carries the bind request across the flow: oid is set in onCreate, while phone, code and token
   * are filled only when the step-two button passes its checks.
   */
  BindLinkTelParams bindLinkTelParams = new BindLinkTelParams();

  public static void start(Context context) {
    Intent intent = new Intent(context, UpdateBindPhoneActivity.class);
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_update_bind_phone);
    ButterKnife.bind(this);
    mTopbar.setTopBarClickListener(this);
    // Set once here, so every later bind request reuses this oid.
    bindLinkTelParams.setOid(app.getUserOid());
    //首先判断当前是否已经绑定了手机号
    if (TextUtils.isEmpty(app.getUserInfo().phone)) {
      showSecondStep();
    } else {
      showFirstStep();
    }

  }


  @Override
  public void onTopBarLeftImgClick() {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * True while the screen checks the currently bound number, false once the new-number step is
   * shown; it is changed only by showFirstStep and showSecondStep.
   */
  private boolean isFirstStep = true;

  private void showFirstStep() {
    isFirstStep = true;
    mTopbar.setTitleText("修改绑定手机");
    // The bound number is filled in and locked, so step one can only verify that number.
    mEditPhone.setText(app.getUserInfo().phone);
    setEditEnable(mEditPhone,false);
    mButton.setText("下一步");
  }

  /**
   * Turning off enabled, focusable and focusable-in-touch-mode together keeps the field from being
   * edited or focused; turning them on also moves focus into it.
   */
  void setEditEnable(EditText view, boolean enable) {
    if (enable) {
      view.setEnabled(true);
      view.setFocusableInTouchMode(true);
      view.setFocusable(true);
      view.requestFocus();
    } else {
      view.setEnabled(false);
      view.setFocusableInTouchMode(false);
      view.setFocusable(false);
    }
  }

  @OnClick({R.id.verCode, R.id.button})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.verCode:
        getVerificationCode();
        break;
      case R.id.button:
        // Both fields must be non-empty before either step's request runs; each empty check shows
        // its own toast and stops.
        String phone = mEditPhone.getText().toString();
        String code=editCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
          showToast("请输入手机号");
          return;
        }
        if (TextUtils.isEmpty(code)) {
          showToast("请输入验证码");
          return;
        }
        if(isFirstStep){
          verifyBoundPhone(phone, code);
        }else {
          bindLinkTelParams.setLinkTel(phone);
          bindLinkTelParams.setCode(code);
          // If the phone-state permission is missing, it is requested and this click returns
          // without sending the bind request.
          if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
            return;
          }
          // The token comes from Util.getIMEI(), which is why the permission check must come
          // first.
          bindLinkTelParams.setCurrentToken(Util.getIMEI());

          bindingLinkTel();
        }
    }
  }

  private void showSecondStep() {
    isFirstStep = false;
    mTopbar.setTitleText("绑定新手机");
    mEditPhone.setText("");
    mEditPhone.setHint("请输入新手机");
    editCode.setText("");
    setEditEnable(mEditPhone,true);
    mButton.setText("确定");
    mVerCode.reset();
  }


  /**
   * The server checks the code sent to the bound phone; the next step opens only when it agrees.
   */
  private void verifyBoundPhone(String phone, String code) {
    // A fresh params object is built on each call with the user's oid, the entered number and
    // code, and the device token.
    VerEquipmentParams params = new VerEquipmentParams();
    params.setOid(app.getUserOid());
    params.setLinkTel(phone);
    params.setCode(code);
    params.setToken(Util.getIMEI());
    addSubscribe(ApiManger.getInstance().getApiService().verificationEquipment(params)
      .compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
        @Override
        public void onSuccess(ResultBase<UserInfo> result) {
          showSecondStep();
        }

        @Override
        public void onError(int type, String errorMsg) {
          // On any error the screen stays on step one and only the message is shown.
          showToast(errorMsg);
        }
      }, new ApiFailAction() {
        @Override
        public void onFail(String errorMsg) {
          showToast(errorMsg);
        }
      }));
  }

  private void bindingLinkTel() {
    addSubscribe(ApiManger.getInstance().getApiService().bindingLinkTel(bindLinkTelParams)
      .compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
        @Override
        public void onSuccess(ResultBase<UserInfo> result) {
          // On success, the order is: log, write an audit entry, replace the cached user info with
          // result.obj, close the screen, then tell listeners that user info changed.
          LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
          CacheHelper.insertAudit("修改手机号");
          app.setUserInfo(result.obj);
          finish();
          EventNotifier.getInstance().updateUserInfo();
        }

        @Override
        public void onError(int type, String errorMsg) {
          super.onError(type, errorMsg);
          showToast(errorMsg);
        }
      }, new ApiFailAction() {
        @Override
        public void onFail(String errorMsg) {
          super.onFail(errorMsg);
          showToast(errorMsg);
        }
      }));

  }

  private void getVerificationCode() {
    String phone = mEditPhone.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      // An empty number shows the field's hint as the toast; in step two that hint is the one set
      // by showSecondStep.
      showToast(mEditPhone.getHint().toString());
      return;
    }
    GetCodeParams params=new GetCodeParams();
    // This permission check comes before showLoading, so returning early never leaves the loading
    // view on screen.
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
      return;
    }
    params.setImei(Util.getIMEI());
    params.setLinkTel(phone);
    // Step one sends type 2 with the bound number and step two sends type 1 with the new number.
    if(isFirstStep){
      params.setType(2);
    }else {
      params.setType(1);
    }
    showLoading();
    addSubscribe(ApiManger.getInstance().getApiService()
      .getCode(
        params)
      .compose(RxUtil.<ResultBase<String>>normalSchedulers())
      .subscribe(new ApiSuccessAction<ResultBase<String>>() {
        @Override
        public void onSuccess(ResultBase<String> result) {

          // Every callback closes the loading view first; the countdown on mVerCode starts only
          // when the server reports success.
          disMissLoadingView();
          mVerCode.start();
          showToast(result.msg);

        }

        @Override
        public void onError(int type, String errorMsg) {
          disMissLoadingView();
          showToast(errorMsg);
        }
      }, new ApiFailAction() {
        @Override
        public void onFail(String errorMsg) {
          disMissLoadingView();
          showToast(errorMsg);
        }
      }));
  }
}
