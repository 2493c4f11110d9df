/*
 * Shows one searched user passed in the launching Intent and lets the signed-in user send a friend
 * request with an optional note or open a one-to-one chat. start() packs the user as a
 * Serializable extra, and onCreate reads it back and closes at once when it is absent. Both action
 * buttons are hidden when the user is the signed-in account itself.
 */
package com.mimedex.bengbuoa.ztest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.SearchUserVo;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.ztest.chat.P2PMessageActivity;

import java.io.Serializable;

/**
 * A user found by the user search: name and login name, "加为好友" with an optional note
 * (friendRequest/addFriendRequest) and "发消息".
 */
public class IMSearchUserDetailsActivity extends BaseActivity {

    private static final String EXTRA_USER = "search_user";

    private SearchUserVo user;

    private EditText etRemark;

    public static void start(Context context, SearchUserVo user) {
        Intent intent = new Intent(context, IMSearchUserDetailsActivity.class);
        // Serializable, not Parcelable: UserVo's parcel form would drop SearchUserVo's fields.
        intent.putExtra(EXTRA_USER, (Serializable) user);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_imsearch_user_details);
        // Null when the activity is started without the extra, e.g. not through start(); finish()
        // then closes it before any view is filled.
        user = (SearchUserVo) getIntent().getSerializableExtra(EXTRA_USER);
        if (user == null) {
            finish();
            return;
        }
        TopBar topBar = getView(R.id.topbar);
        topBar.setTopBarClickListener(this);

        ImageView head = getView(R.id.chat_user_head);
        ImageUtil.loadCircleImage(this, head, user.getHeadImg());
        TextView nickName = getView(R.id.chat_user_nickname);
        nickName.setText(user.getNickName());
        TextView loginName = getView(R.id.chat_user_login_name);
        loginName.setText(user.getLoginName());
        etRemark = getView(R.id.chat_user_remark);

        // Compares oids only; a user without an oid never counts as self, so both buttons stay
        // visible for it.
        boolean isSelf = user.getOid() != null && user.getOid().equals(ImClient.getInstance().getUserVoOid());
        View addFriend = getView(R.id.chat_user_add_friend);
        addFriend.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        addFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriend();
            }
        });
        View sendMessage = getView(R.id.chat_user_send_message);
        sendMessage.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        sendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                P2PMessageActivity.start(IMSearchUserDetailsActivity.this, user.getOid(), null);
            }
        });
    }

    private void addFriend() {
        // Trimmed, so a note of only spaces is sent as the empty string.
        String remark = etRemark.getText().toString().trim();
        ImManager.addFriendRequest(user, TextUtils.isEmpty(remark) ? "" : remark, new IMApiSuccessAction<ImResultBase>() {
            @Override
            public void onSuccess(ImResultBase response) {
                // Success only reports that the request went out; the screen stays open and
                // nothing on it changes.
                showToast("好友请求已发送");
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
