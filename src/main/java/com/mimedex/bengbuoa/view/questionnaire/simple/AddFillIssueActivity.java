/*
 * Editor for a fill-in topic with a single question field. initContent preloads the title when
 * editing, and collect marks the topic as type 3 with no options; the base editor posts and saves
 * the result.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.QuestionnaireTopicInfo;

/**
 * 添加/修改填空题 (type 3): only the question text; the answer is typed in on the answer screen.
 */
public class AddFillIssueActivity extends BaseAddIssueActivity {

    EditText etTitle;

    /**
     * 添加: the caller gets RESULT_OK under requestCode once the topic is added.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddFillIssueActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改
     */
    public static void start(Context context, QuestionnaireTopicInfo info) {
        context.startActivity(newEditIntent(context, AddFillIssueActivity.class, info));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_fill_issue;
    }

    @Override
    protected void initContent(QuestionnaireTopicInfo topic) {
        etTitle = getView(R.id.et_title);
        if (topic != null) {
            etTitle.setText(topic.title);
            // Puts the cursor at the end of the preloaded title.
            etTitle.setSelection(etTitle.length());
        }
    }

    @Override
    protected boolean collect(QuestionnaireTopicInfo topic) {
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            // The field's hint doubles as the missing-input message.
            showToast(etTitle.getHint().toString());
            return false;
        }
        topic.type = 3;
        topic.title = title;
        // A fill-in topic carries no options, so any options the topic had before, for example
        // from a choice topic, are cleared.
        topic.questionnaireAnswerList = null;
        return true;
    }
}
