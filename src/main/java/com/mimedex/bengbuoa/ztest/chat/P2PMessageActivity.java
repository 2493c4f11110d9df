package com.mimedex.bengbuoa.ztest.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.client.ImManager;
import com.galvelix.model.UserVo;
import com.galvelix.util.IMDbHelper;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.helper.UserInfoProvider;
import com.mimedex.bengbuoa.ztest.chat.session.SessionCustomization;

/**
 * One-to-one chat with the IM user in the "account" extra. The top bar shows the contact's name;
 * "资料" opens their profile (FriendInfoActivity).
 */
public class P2PMessageActivity extends BaseMessageActivity {

    private TopBar topBar;

    private MessageFragment messageFragment;

    public static void start(Context context, String contactId, SessionCustomization customization) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(MessageFragment.EXTRA_ACCOUNT, contactId);
        intent.putExtra(MessageFragment.EXTRA_CUSTOMIZATION, customization);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system user (meeting and approval notices) has no profile.
        if (!ImManager.SYSTEM_OID.equals(sessionId)) {
            topBar.setRightTitleText("资料");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after the profile screen, which may have changed the name.
        topBar.setTitleText(getContactName());
    }

    @Override
    protected MessageFragment fragment() {
        messageFragment = MessageFragment.newInstance(getIntent().getExtras(), ChatTypeEnum.CHAT_P2P);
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
        if (TextUtils.isEmpty(sessionId) || ImManager.SYSTEM_OID.equals(sessionId)) {
            return;
        }
        // The profile can clear the chat history, so the list is read again on return.
        messageFragment.reloadOnResume();
        FriendInfoActivity.start(this, sessionId);
    }

    private String getContactName() {
        UserInfo userInfo = new UserInfoProvider().getUserInfo(sessionId);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getShowName())) {
            return userInfo.getShowName();
        }
        UserVo userVo = IMDbHelper.getInstance().getUserVo(sessionId);
        return userVo != null && userVo.getNickName() != null ? userVo.getNickName() : "";
    }
}
