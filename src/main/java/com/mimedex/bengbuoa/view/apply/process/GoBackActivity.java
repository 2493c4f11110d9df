/*
 * A screen that sends an application back to an earlier step of its process. On create it reads
 * the oid and selfType from the intent. It then loads the steps the application may return to and
 * shows them in a SingleSelectPopWindow. Picking a step puts its name in tvProcess and its code
 * into params. The top bar's right text checks that a step is chosen and a reason is entered, then
 * posts params to submitApplyGoBack. On success it refreshes the application details and closes.
 * initView must run before getFallbackLinkList, because the request reads params and its callback
 * fills the popup that initView creates.
 */
package com.mimedex.bengbuoa.view.apply.process;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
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
import com.mimedex.bengbuoa.model.ApplyDetailsApproverProcessInfo;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.param.GoBackParams;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/***
 * 回退
 */
public class GoBackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tvProcess)
    TextView tvProcess;
    @BindView(R.id.etContent)
    EditText etContent;

    /**
     * Collects the oid, creator, selfType, the chosen step code and the reason, and is sent whole
     * by submit.
     */
    private GoBackParams params=new GoBackParams();

    /**
     * selfType travels under the key "type"; initView reads it back with 2 as the value when it is
     * absent.
     */
    public static void start(Context context, String oid, int selfType) {
        Intent intent = new Intent(context, GoBackActivity.class);
        intent.putExtra("apply_oid", oid);
        intent.putExtra("type", selfType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_back);
        ButterKnife.bind(this);
        initView();
        getFallbackLinkList();
    }

    private void initView() {
        topbar.setTopBarClickListener(this);
        params.setOid(getIntent().getStringExtra("apply_oid"));
        params.setCreateBy(app.getUserOid());
        // If the caller left out "type", selfType defaults to 2, and the step-list request uses
        // that value.
        params.setSelfType(getIntent().getIntExtra("type", 2));

        singleSelectPopWindow = new SingleSelectPopWindow(mContext);
        // The popup calls this block with the chosen item. It shows the item's name and stores its
        // code as the type, the value the submit check looks at. Returning null meets the Unit
        // return type that the Kotlin function interface needs from Java.
        singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl selectListImpl) {
                tvProcess.setText(selectListImpl.getShowName());
                params.setType(selectListImpl.getShowCode());
                return null;
            }
        });
    }

    /**
     * Created in initView; onClick shows it and getFallbackLinkList fills it.
     */
    private SingleSelectPopWindow singleSelectPopWindow;


    @OnClick(R.id.tvProcess)
    public void onClick() {


        // The popup is anchored to the top bar, and the steps it lists are the ones loaded by
        // getFallbackLinkList.
        singleSelectPopWindow.showPopupWindow(topbar);

    }

    @Override
    public void onTopBarRightTextClick() {
        // The type stays empty until a step is picked from the popup, so this blocks a submit made
        // without a choice.
        if(TextUtils.isEmpty(params.getType())){
            showToast("请选择回退环节");
            return;
        }
        // Trimming makes a reason of only spaces count as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入回退原因");
            return;
        }
        params.setExplainText(content);
        submit();
    }

    private void submit() {
        // Every outcome below dismisses this loading view.
        showLoading();

        addSubscribe(ApiManger.getInstance()
                .getApiService()
                .submitApplyGoBack(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(
                        new ApiSuccessAction<ResultBase>() {
                            @Override
                            public void onSuccess(ResultBase model) {
                                disMissLoadingView();
                                showToast(model.msg);
                                // Other screens showing the application are told to reload before
                                // this one closes.
                                EventNotifier.getInstance().updateApplyDetails();
                                finish();
                            }

                            @Override
                            public void onError(int code, String message) {
                                super.onError(code, message);
                                disMissLoadingView();
                                showToast(message);
                            }
                        },
                        new ApiFailAction() {
                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                disMissLoadingView();
                                showToast(message);
                            }
                        }
                ));

    }

    /**
     * Asks the server which steps this application can go back to, using the oid and selfType set
     * in initView.
     */
    private void getFallbackLinkList() {
        showLoading();

        addSubscribe(ApiManger.getInstance()
                .getApiService()
                .getFallbackLinkList(params.getOid(), params.getSelfType())
                .compose(RxUtil.normalSchedulers())
                .subscribe(
                        new ApiSuccessAction<ResultBase<List<String>>>() {
                            @Override
                            public void onSuccess(ResultBase<List<String>> model) {
                                disMissLoadingView();
                                List<SelectListImpl> list = new ArrayList<>();
                                // Each code must be a decimal integer string, since it is parsed
                                // with Integer.parseInt. For example, "3" becomes an item with
                                // code "3" and the name from getTypeName(3). The string code is
                                // what is later stored as the type.
                                for (String code : model.obj) {
                                    list.add(new ParentCodeInfo(code, ApplyDetailsApproverProcessInfo.getTypeName(Integer.parseInt(code))));
                                }
                                // The popup gets the converted list; until this runs, onClick
                                // opens it with whatever data it already holds.
                                singleSelectPopWindow.setData(list);
                            }

                            @Override
                            public void onError(int code, String message) {
                                super.onError(code, message);
                                // If the load fails the popup stays unfilled, so no step can be
                                // picked and submit stops at the first check.
                                disMissLoadingView();
                                showToast(message);
                            }
                        },
                        new ApiFailAction() {
                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                disMissLoadingView();
                                showToast(message);
                            }
                        }
                ));

    }
}
