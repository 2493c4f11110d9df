/*
 * Collects a city name, sends it to the server for the current user and, on success, returns
 * RESULT_OK to the caller and closes. The top bar's right text acts as the submit button. Empty or
 * whitespace-only input shows the field's hint as a toast and sends nothing. A server error or a
 * failure only shows a message and leaves the screen open for another try.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.basicdata.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * 添加城市
 */
public class AddCityActivity extends BaseActivity {

	@BindView(R.id.topbar)
	TopBar topbar;
	@BindView(R.id.et_name)
	EditText etName;

	/**
	 * Must be opened for a result, so the caller's onActivityResult sees RESULT_OK after a save;
	 * ManageCityActivity passes its REQUEST_CODE_ADD.
	 */
	public static void start(Activity activity, int requestCode) {
		Intent starter = new Intent(activity, AddCityActivity.class);
		activity.startActivityForResult(starter, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_city);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		topbar.setTopBarClickListener(this);
	}


	@Override
	public void onTopBarRightTextClick() {
		// Trimming turns input such as "   " into "", which the check below rejects.
		String name = etName.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			// The field's hint text doubles as the prompt when nothing was entered.
			showToast(etName.getHint().toString());
			return;
		}

		addCity(name);
	}

	private void addCity(String name) {
		showLoading();
		// The request is registered through addSubscribe, and its result goes to one of the three
		// callbacks below.
		addSubscribe(ApiManger.getInstance().getApiService().addCity(app.getUserOid(), name)
				.compose(RxUtil.normalSchedulers())
				.subscribe(new ApiSuccessAction<ResultBase>() {
					@Override
					public void onSuccess(ResultBase resultBase) {
						disMissLoadingView();
						showToast(resultBase.msg);
						// The result is set before finish so that it reaches the caller.
						setResult(Activity.RESULT_OK);
						finish();
					}

					@Override
					public void onError(int code, String msg) {
						// Each error path hides the loading view, so the user can correct the name
						// and submit again.
						disMissLoadingView();
						showToast(msg);
					}
				}, new ApiFailAction() {
					@Override
					public void onFail(String fail) {
						disMissLoadingView();
						showToast(fail);
					}
				}));
	}
}
