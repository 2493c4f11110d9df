/*
 * Shows an attendance-feedback screen and hands the user's choice back to whichever activity
 * started it for a result, as an int extra under STRING. The tvJoin and tvLeave taps return 2 and
 * 3 at once and close the screen. The third option first opens a single-select contact picker.
 * Only when that picker returns RESULT_OK does this screen return 4, together with the picker's
 * extras. A cancelled pick leaves the screen open.
 */
package com.mimedex.bengbuoa.view.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 是否参加反馈
 */
public class JoinFeedbackActivity extends BaseActivity {

    /**
     * Extra key under which the chosen int value (2, 3 or 4) is returned to the caller.
     */
    public static final String STRING="是否参加";
    /**
     * Request code for the contact picker; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_CODE_WTCJRY=11;

    /**
     * Opens this screen for a result, so the choice arrives in the caller's onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity,int requestCode){
        Intent intent=new Intent(activity,JoinFeedbackActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @BindView(R.id.topbar)
    TopBar mTopbar;
    @BindView(R.id.tvJoin)
    TextView mTvJoin;
    @BindView(R.id.tvLeave)
    TextView mTvLeave;
    @BindView(R.id.tvEntrustedToParticipate)//委托并参加人员
    TextView mTvEntrustedToParticipate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_join_feedback);
        ButterKnife.bind(this);

        mTopbar.setTopBarClickListener(this);
    }

    @OnClick({R.id.tvJoin, R.id.tvLeave,R.id.tvEntrustedToParticipate})
    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.tvJoin:

                // Sets the result before finish() so the caller receives it.
                intent.putExtra(STRING,2);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.tvLeave:

                intent.putExtra(STRING,3);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.tvEntrustedToParticipate://委托并参加人员

                ContactSelectOption selectOption=new ContactSelectOption();
                selectOption.multi=false;
                ArrayList<String> filterList=new ArrayList<>();
                // The filter list gets a null entry and an empty-string entry before it goes to
                // the picker.
                filterList.add(null);
                filterList.add("");
                selectOption.filterList=filterList;
                // This screen stays open; the outcome arrives later in onActivityResult.
                ContactSelectActivity.start(this,REQUEST_CODE_WTCJRY,selectOption);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the picker was cancelled, or the request code differs, no result is set and the
        // screen stays open.
        if (resultCode==RESULT_OK&&REQUEST_CODE_WTCJRY==requestCode){
            Intent intent=new Intent();
            // With null data the caller gets only the value 4; otherwise all picker extras are
            // copied first, and then STRING is set.
            if (data!=null){
                intent.putExtras(data);
            }
            intent.putExtra(STRING,4);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
