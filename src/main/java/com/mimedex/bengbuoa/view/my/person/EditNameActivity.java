/*
 * A single-field editing screen opened for a result. The caller passes a title and initial text;
 * the user edits the text and confirms with the top bar's right text, which sends the text back
 * under NAME with RESULT_OK.
 */
package com.mimedex.bengbuoa.view.my.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.widget.TopBar;

public class EditNameActivity extends BaseActivity {
    /**
     * These are the intent extra keys. TITLE and CONTENT are read in initView, and NAME carries
     * the result back to the caller.
     */
    public final static String TITLE = "TITLE";
    public final static String CONTENT = "CONTENT";
    public final static String NAME = "NAME";
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.et_name)
    EditText etName;

    public static void start(Activity activity, String title, String content, int requestCode){
        Intent intent = new Intent(activity, EditNameActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        // The caller gets the edited text in onActivityResult under requestCode, and only if the
        // user confirmed.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topbar.setTitleText(getIntent().getStringExtra(TITLE))
                .setTopBarClickListener(this);
        etName.setText(getIntent().getStringExtra(CONTENT));
        // Puts the cursor after the prefilled text. With no CONTENT extra the field is empty and
        // the selection is 0.
        etName.setSelection(etName.length());
        // The keyboard request is posted to run 200 ms later on this thread's looper instead of
        // during onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInputFromWindow(etName);
            }
        }, 200);
    }

    @Override
    public void onTopBarRightTextClick() {
        String newCon = etName.getText().toString();
        // Empty input shows a prompt and keeps the screen open, so callers never receive an empty
        // string.
        if (TextUtils.isEmpty(newCon)){
            showToast("请输入");
        }else {
            hideSoftInput();
            setResult(RESULT_OK, new Intent().putExtra(NAME, newCon));
            finish();
        }
    }
}
