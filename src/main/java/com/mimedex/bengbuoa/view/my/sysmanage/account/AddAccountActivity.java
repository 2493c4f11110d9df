/*
 * Collects the fields for a new account (login name, display name, department, phone, sex and
 * city), sends them with addAccount, and on success shows the account and the password string
 * returned by the server. Values reach the shared AddAccountParams at different times: the sex
 * popup sets sex when an option is chosen, onActivityResult sets the department oid and area code
 * from the two picker screens, and the submit click adds the text fields and device token after
 * validating account, name and department. After a successful add, EventNotifier is told to
 * refresh the org structure.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.param.AddAccountParams;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city.ManageCityActivity;
import com.mimedex.bengbuoa.view.organ.SelectDepartmentActivity;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

//添加账户
public class AddAccountActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.text_account)
    TextView textAccount;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.text_department)
    TextView textDepartment;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_success_account)
    TextView tvSuccessAccount;
    @BindView(R.id.tv_success_password)
    TextView tvSuccessPassword;
    @BindView(R.id.rl_success)
    RelativeLayout rlSuccess;
    /**
     * Shared request body, filled in stages; its department oid also serves as the submit check
     * for whether a department has been picked.
     */
    AddAccountParams params = new AddAccountParams();

    /**
     * Request codes for the department and city pickers; onActivityResult switches on them.
     */
    public static final int REQUEST_CODE_DEPARTMENT = 1008;

    public static final int REQUEST_CODE_CITY = 1004;

    /**
     * Built once in initView with the two sex options and reused each time tv_sex is tapped.
     */
    SingleSelectPopWindow singleSelectPopWindow;

    /**
     * Last picked department, passed back into SelectDepartmentActivity.startSingle on the next
     * tap; null until the first pick.
     */
    OrgStructInfo selectItem;


    public static void start(Context context) {
        Intent intent = new Intent(context, AddAccountActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        initLabel(textAccount, textName, textDepartment);
        // The two sex options, with codes "1" and "2".
        List<ParentCodeInfo> data = new ArrayList<>();
        data.add(new ParentCodeInfo("1", "男"));
        data.add(new ParentCodeInfo("2", "女"));

        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        singleSelectPopWindow.setData(data);
        // Called with the chosen option; it updates the label from getShowName and writes
        // getShowCode into params, so the shown sex and the sent sex stay in step. Returning null
        // satisfies the Kotlin Function1 signature.
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl data) {
                tvSex.setText(data.getShowName());
                params.setSex(data.getShowCode());
                return null;
            }
        });
        // The acting user's oid and a fixed type "1" are set once for every submit from this
        // screen.
        params.setCurrentOid(app.getUserOid());
        params.setCurrenType("1");

    }


    /**
     * Colours the first character of each label red; for a label of length 3, only index 0 gets
     * the span. Each label needs at least one character, since the span always covers 0 to 1.
     */
    private void initLabel(TextView... textViews) {
        for (TextView textView : textViews) {
            SpannableString spannableString = new SpannableString(textView.getText().toString());

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red));

            // SPAN_INCLUSIVE_EXCLUSIVE only matters for text inserted at the span edges; the label
            // text is set once, so the colour covers exactly the first character.
            spannableString.setSpan(colorSpan, 0, 1
                    , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }

    }


    @OnClick({R.id.tv_department, R.id.tv_sex,R.id.tv_city, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_department:
                SelectDepartmentActivity.startSingle(this, selectItem, false, REQUEST_CODE_DEPARTMENT);
                break;
            case R.id.tv_sex:
                autoSize();
                singleSelectPopWindow.showPopupWindow(topbar);
                break;
            case R.id.tv_city:
                // The city comes back through onActivityResult under REQUEST_CODE_CITY.
                ManageCityActivity.startSelect(this,REQUEST_CODE_CITY);
                break;

            case R.id.tv_submit:

                // Account and name are trimmed, so input made only of spaces counts as empty and
                // is rejected.
                String accountStr = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(accountStr)) {
                    showToast("请输入账户");
                    return;
                }

                String nameStr = etName.getText().toString().trim();
                if (TextUtils.isEmpty(nameStr)) {
                    showToast("请输入姓名");
                    return;
                }
                // The department is checked through params rather than the label, because only
                // onActivityResult sets the oid.
                if (TextUtils.isEmpty(params.getDeptOid())) {
                    showToast("请选择所属部门");

                    return;

                }

                // The token comes from Util.getIMEI, so READ_PHONE_STATE is requested first and
                // nothing is sent on this tap if it is missing. Phone is not validated and the
                // city is not required.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
                } else {
                    // Text fields reach params only here, after validation, so earlier edits are
                    // never copied on their own.
                    params.setCurrenToken(Util.getIMEI());
                    String phoneStr = etPhone.getText().toString().trim();
                    params.setAccount(accountStr);
                    params.setName(nameStr);
                    params.setPhone(phoneStr);
                    addAccount();
                }


                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
           switch (requestCode){
               case REQUEST_CODE_DEPARTMENT:

                   // The picker returns a serializable OrgStructInfo; a null extra leaves the
                   // previous department in place.
                   selectItem = (OrgStructInfo) data.getSerializableExtra("org_struct_info");

                   if (selectItem != null) {
                       tvDepartment.setText(selectItem.deptName);
                       params.setDeptOid(selectItem.oid);
                   }

                   break;

               case REQUEST_CODE_CITY:

                   // The city is read from the "select_city" parcelable, and its oid is sent as
                   // the area code.
                   CityInfo cityInfo = data.getParcelableExtra("select_city");
                   tvCity.setText(cityInfo.name);
                   params.setAreaCode(cityInfo.oid);


                   break;
           }
        }
    }


    private void addAccount() {
        // Loading is dismissed in each of the three callbacks.
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().addAccount(params)
                        .compose(RxUtil.normalSchedulers())
                        .subscribe(new ApiSuccessAction<ResultBase<String>>() {
                    @Override
                    public void onSuccess(ResultBase<String> result) {
                        disMissLoadingView();

                        llAdd.setVisibility(View.GONE);
                        rlSuccess.setVisibility(View.VISIBLE);
                        // The account shown is the one just sent in params; the password text is
                        // result.obj from the server response.
                        tvSuccessAccount.setText(params.getAccount());
                        tvSuccessPassword.setText(result.obj);

                        // Tells listeners the org structure changed, since a new account was added
                        // to a department.
                        EventNotifier.getInstance().updateOrgStruct();


                    }

                    @Override
                    public void onError(int rCode, String errorMessage) {
                        disMissLoadingView();
                        showToast(errorMessage);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String e) {
                        // Failure leaves the form visible and params intact, so submitting again
                        // resends the same values plus any edits.
                        disMissLoadingView();
                        showToast(e);

                    }
                })
        );
    }
}
