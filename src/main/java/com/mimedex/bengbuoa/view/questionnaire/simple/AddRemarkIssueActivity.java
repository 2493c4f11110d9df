package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.QuestionnaireTopicInfo;

/**
 * 添加/修改备注说明 (type 4): a text shown between the questions, without a number and without an
 * answer. The screens treat every type outside 1..3 as a remark and show its title.
 */
public class AddRemarkIssueActivity extends BaseAddIssueActivity {

    /**
     * 备注说明的题型
     */
    public static final int TYPE_REMARK = 4;

    EditText etContent;

    /**
     * 添加: the caller gets RESULT_OK under requestCode once the remark is added.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddRemarkIssueActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改
     */
    public static void start(Context context, QuestionnaireTopicInfo info) {
        context.startActivity(newEditIntent(context, AddRemarkIssueActivity.class, info));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_remark_issue;
    }

    @Override
    protected void initContent(QuestionnaireTopicInfo topic) {
        etContent = getView(R.id.et_content);
        if (topic != null) {
            etContent.setText(topic.title);
            etContent.setSelection(etContent.length());
        }
    }

    @Override
    protected boolean collect(QuestionnaireTopicInfo topic) {
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(etContent.getHint().toString());
            return false;
        }
        topic.type = TYPE_REMARK;
        topic.title = content;
        topic.questionnaireAnswerList = null;
        return true;
    }
}
