package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.model.Event;
import com.mimedex.bengbuoa.model.QuestionnaireTopicInfo;
import com.mimedex.bengbuoa.util.C;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Common part of the three topic editors of a simple questionnaire (choice, fill-in, remark).
 * <p>
 * Nothing is sent to the server here: the editors hand the topic to EditSimpleQuestionnaireActivity
 * through bus events, and that screen submits all topics at once (submitSimpleQuestionnaireTopic).
 * Without a topic extra the editor adds a new topic: "保存" gives it a new topicNum, posts
 * "add_simple_questionnaire" and finishes with RESULT_OK (which also closes AddTypeSelectActivity).
 * With a topic extra it edits that topic: "保存" posts "modify_simple_questionnaire", "删除该题"
 * posts "delete_simple_questionnaire". The edit screen matches both by topicNum, which the topic's
 * parcel carries.
 */
public abstract class BaseAddIssueActivity extends BaseActivity {

    protected TopBar topbar;
    /**
     * 删除该题 (edit mode only)
     */
    protected TextView tvDelete;
    /**
     * The topic being edited; null when a new topic is added.
     */
    protected QuestionnaireTopicInfo topicInfo;

    /**
     * Intent for editing a topic.
     */
    protected static Intent newEditIntent(Context context, Class<?> cls, QuestionnaireTopicInfo info) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(C.IntentKey.QUESTIONNAIRE_TOPIC_INFO, info);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        topbar = getView(R.id.topbar);
        tvDelete = getView(R.id.tv_delete);
        topbar.setTopBarClickListener(this);

        topicInfo = getIntent().getParcelableExtra(C.IntentKey.QUESTIONNAIRE_TOPIC_INFO);
        if (topicInfo != null) {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new NoDoubleClicksListener() {
                @Override
                public void noDoubleClick(View v) {
                    confirmDelete();
                }
            });
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        initContent(topicInfo);
    }

    /**
     * @return the layout; it holds a TopBar "topbar" with a right text and a TextView "tv_delete"
     */
    protected abstract int getLayoutId();

    /**
     * Sets up the views; topic is the topic being edited, or null when adding.
     */
    protected abstract void initContent(QuestionnaireTopicInfo topic);

    /**
     * Checks the input and writes it into topic (type, title, options). Shows a toast and returns
     * false when something required is missing.
     */
    protected abstract boolean collect(QuestionnaireTopicInfo topic);

    @Override
    public void onTopBarRightTextClick() {
        save();
    }

    private void save() {
        boolean isAdd = topicInfo == null;
        QuestionnaireTopicInfo topic = isAdd ? new QuestionnaireTopicInfo() : topicInfo;
        if (!collect(topic)) {
            return;
        }
        if (isAdd || topic.topicNum == null) {
            topic.topicNum = UUID.randomUUID().toString();
        }
        hideSoftInput();
        EventBus.getDefault().post(new Event<>(isAdd
                ? C.EventKey.ADD_SIMPLE_QUESTIONNAIRE
                : C.EventKey.MODIFY_SIMPLE_QUESTIONNAIRE, topic));
        setResult(RESULT_OK);
        finish();
    }

    private void confirmDelete() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(null)
                .setMessage("确定删除该题吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        EventBus.getDefault().post(new Event<>(C.EventKey.DELETE_SIMPLE_QUESTIONNAIRE, topicInfo));
                        setResult(RESULT_OK);
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        autoSize();
        alertDialog.show();
    }
}
