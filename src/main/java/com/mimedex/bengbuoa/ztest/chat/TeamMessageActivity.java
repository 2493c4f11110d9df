package com.mimedex.bengbuoa.ztest.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.model.GroupVo;
import com.galvelix.util.IMDbHelper;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.session.SessionCustomization;

/**
 * Group chat of the group whose oid is in the "account" extra. The top bar shows the group name;
 * "群资料" opens GroupInfoActivity, and a group dissolved there closes this chat too.
 */
public class TeamMessageActivity extends BaseMessageActivity {

    private static final int REQUEST_CODE_GROUP_INFO = 0x301;

    private TopBar topBar;

    private MessageFragment messageFragment;

    public static void start(Context context, String teamId, SessionCustomization customization) {
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra(MessageFragment.EXTRA_ACCOUNT, teamId);
        intent.putExtra(MessageFragment.EXTRA_CUSTOMIZATION, customization);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.setRightTitleText("群资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after the group info screen, where the group may have been renamed.
        GroupVo group = TextUtils.isEmpty(sessionId) ? null : IMDbHelper.getInstance().getTeamById(sessionId);
        topBar.setTitleText(group != null && group.getName() != null ? group.getName() : "群聊");
    }

    @Override
    protected MessageFragment fragment() {
        messageFragment = MessageFragment.newInstance(getIntent().getExtras(), ChatTypeEnum.CHAT_GROUP);
        return messageFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.chat_activity_message;
    }

    @Override
    protected void initToolBar() {
        topBar = getView(R.id.topbar);
        topBar.setTopBarClickListener(this);
    }

    @Override
    public void onTopBarRightTextClick() {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // The group info screen can clear the chat history, so the list is read again on return.
        messageFragment.reloadOnResume();
        GroupInfoActivity.start(this, sessionId, REQUEST_CODE_GROUP_INFO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GroupInfoActivity answers RESULT_OK only when the group was dissolved.
        if (requestCode == REQUEST_CODE_GROUP_INFO && resultCode == RESULT_OK) {
            finish();
        }
    }
}
