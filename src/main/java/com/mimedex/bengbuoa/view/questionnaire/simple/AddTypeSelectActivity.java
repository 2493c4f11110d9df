/*
 * Lets the user pick which kind of question to add (multiple choice, fill-in-the-blank or remark)
 * and hands off to the matching add screen with REQUEST_CODE_ADD_SUCCESS. When a result comes back
 * as RESULT_OK under that code, this chooser finishes too, so after a question is added the user
 * goes back past it. The close icon just finishes it.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;

public class AddTypeSelectActivity extends BaseActivity {
    /**
     * All three add screens share this code, so onActivityResult cannot tell which one succeeded;
     * any success closes this screen.
     */
    public static final int REQUEST_CODE_ADD_SUCCESS=1001;
    public static void start(Context context){
        Intent intent=new Intent(context,AddTypeSelectActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_type_select);
        ButterKnife.bind(this);
        
    }

    @OnClick({R.id.tv_multiple_choice_question, R.id.tv_fill_in_the_blanks, R.id.tv_remark, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_multiple_choice_question:
                AddMultipleChoiceIssueActivity.start(this,REQUEST_CODE_ADD_SUCCESS);
                break;
            case R.id.tv_fill_in_the_blanks:
                AddFillIssueActivity.start(this,REQUEST_CODE_ADD_SUCCESS);
                break;
            case R.id.tv_remark:
                AddRemarkIssueActivity.start(this,REQUEST_CODE_ADD_SUCCESS);
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * A cancelled add screen, or any other request code, leaves the chooser open for another pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==REQUEST_CODE_ADD_SUCCESS){
                finish();
            }
        }
    }
    /**
     * White status bar with dark icons; fitsSystemWindows keeps the layout clear of the bar.
     */
    @Override
    public ImmersionBar immersionBar() {
        return ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true);
    }
}
