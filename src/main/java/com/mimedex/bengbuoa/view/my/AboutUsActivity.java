/*
 * Shows the installed version name and an introduction text loaded from the server's help list
 * with type "2". The request's result is rendered as HTML into tv_content, and server errors
 * become toasts.
 */
package com.mimedex.bengbuoa.view.my;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.HelpInfo;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.List;

/**
 * 关于我们: 版本号和服务器上的介绍(帮助类型2)
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TopBar topbar = getView(R.id.topbar);
        // Top bar clicks are handled by this activity.
        topbar.setTopBarClickListener(this);
        TextView tvVersion = getView(R.id.tv_version);
        try {
            // Reads versionName from this app's own package info; if the package is not found, the
            // text is left blank.
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("");
        }
        final TextView tvContent = getView(R.id.tv_content);
        addSubscribe(ApiManger.getInstance().getApiService().getHelpList("2")
                .compose(RxUtil.<ResultBase<List<HelpInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<HelpInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<HelpInfo>> result) {
                        // Only the first help item is shown, rendered from HTML; an empty list
                        // leaves the layout's text in place.
                        if (!result.obj.isEmpty()) {
                            tvContent.setText(Html.fromHtml(result.obj.get(0).content));
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // The server's error message is shown as a toast.
                        showToast(errorMsg);
                    }
                }, failAction));
    }
}
