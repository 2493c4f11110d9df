/*
 * Editor for a choice topic made of a title, a single/multiple radio group and a growing list of
 * option rows in llOptions. initContent adds one row per existing option, then pads with empty
 * rows up to DEFAULT_OPTION_COUNT. addOptionRow builds each row and wires its delete button.
 * collect reads the rows in screen order, skips blank ones, numbers the rest from 1 and writes the
 * type and the options into the topic.
 */
package com.mimedex.bengbuoa.view.questionnaire.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.QuestionnaireTopicInfo;
import com.mimedex.bengbuoa.model.TopicOptionInfo;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加/修改选择题: question text, 单选 (type 1) or 多选 (type 2), and the options.
 * <p>
 * Each option row keeps its TopicOptionInfo as the row's tag, so an edited option keeps its oid.
 * Rows left empty are dropped on save; at least two options are needed.
 */
public class AddMultipleChoiceIssueActivity extends BaseAddIssueActivity {

    /**
     * 新题目开始时的选项行数
     */
    private static final int DEFAULT_OPTION_COUNT = 2;
    /**
     * Lower limit for both deleting rows and saving; the two checks count different things.
     */
    private static final int MIN_OPTION_COUNT = 2;

    EditText etTitle;
    RadioGroup rgType;
    /**
     * Each child is an option row tagged with its TopicOptionInfo; collect reads that tag back.
     */
    LinearLayout llOptions;

    /**
     * 添加: the caller gets RESULT_OK under requestCode once the topic is added.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddMultipleChoiceIssueActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改
     */
    public static void start(Context context, QuestionnaireTopicInfo info) {
        context.startActivity(newEditIntent(context, AddMultipleChoiceIssueActivity.class, info));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_multiple_choice_issue;
    }

    @Override
    protected void initContent(QuestionnaireTopicInfo topic) {
        etTitle = getView(R.id.et_title);
        rgType = getView(R.id.rg_type);
        llOptions = getView(R.id.ll_options);
        getView(R.id.tv_add_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new option has no oid yet; focus moves to its input so typing can start at
                // once.
                addOptionRow(new TopicOptionInfo()).requestFocus();
            }
        });

        if (topic != null) {
            etTitle.setText(topic.title);
            etTitle.setSelection(etTitle.length());
            // Any type other than 2 is shown as single choice.
            rgType.check(topic.type == 2 ? R.id.rb_multiple : R.id.rb_single);
            if (topic.questionnaireAnswerList != null) {
                for (TopicOptionInfo option : topic.questionnaireAnswerList) {
                    addOptionRow(option);
                }
            }
        } else {
            rgType.check(R.id.rb_single);
        }
        // Pads both a new topic and an edited topic with fewer than two options up to two empty
        // rows.
        while (llOptions.getChildCount() < DEFAULT_OPTION_COUNT) {
            addOptionRow(new TopicOptionInfo());
        }
    }

    /**
     * Adds a row for option at the end of the list and returns its input.
     */
    private EditText addOptionRow(TopicOptionInfo option) {
        // Inflated against llOptions for layout parameters but not attached; addView at the end
        // appends it as the last row.
        final View row = LayoutInflater.from(mContext).inflate(R.layout.layout_add_issue_option, llOptions, false);
        row.setTag(option);
        EditText etOption = row.findViewById(R.id.et_option);
        ImageView ivDelete = row.findViewById(R.id.iv_delete);
        etOption.setText(option.itemName);
        ivDelete.setOnClickListener(new NoDoubleClicksListener() {
            @Override
            public void noDoubleClick(View v) {
                // Counts rows, blank ones included, so with two rows even an empty one cannot be
                // deleted.
                if (llOptions.getChildCount() <= MIN_OPTION_COUNT) {
                    showToast("至少需要" + MIN_OPTION_COUNT + "个选项");
                    return;
                }
                // The row's tag goes with it, so the option is left out of the next collect.
                llOptions.removeView(row);
            }
        });
        llOptions.addView(row);
        return etOption;
    }

    @Override
    protected boolean collect(QuestionnaireTopicInfo topic) {
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(etTitle.getHint().toString());
            return false;
        }
        List<TopicOptionInfo> options = new ArrayList<>();
        for (int i = 0; i < llOptions.getChildCount(); i++) {
            View row = llOptions.getChildAt(i);
            EditText etOption = row.findViewById(R.id.et_option);
            String name = etOption.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // Reuses the tagged object, so an edited option keeps its oid and other fields and is
            // changed in place.
            TopicOptionInfo option = (TopicOptionInfo) row.getTag();
            option.itemName = name;
            // For example, rows "A", "" and "C" give A sortNum 1 and C sortNum 2.
            option.sortNum = options.size() + 1;
            options.add(option);
        }
        // Only filled rows count here: three rows with one filled in still fail.
        if (options.size() < MIN_OPTION_COUNT) {
            showToast("请至少填写" + MIN_OPTION_COUNT + "个选项");
            return false;
        }
        topic.type = rgType.getCheckedRadioButtonId() == R.id.rb_multiple ? 2 : 1;
        topic.title = title;
        topic.questionnaireAnswerList = options;
        return true;
    }
}
