/*
 * Creates a group chat for a list of users in two server steps: ImManager.addGroup creates the
 * group, and only on its success does ImManager.inviteGroup invite every listed user by IM oid.
 * The new group and a tip message saying the named users joined are stored locally through
 * IMDbHelper. The outcome goes to the optional callback, which is read only when a result arrives,
 * so it must be set before then. A failure in either step reports createError.
 */
package com.mimedex.bengbuoa.view.main;

import android.text.TextUtils;

import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.LogX;
import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.base.struct.ImResultBase;
import com.galvelix.client.ImManager;
import com.galvelix.data.IMApiSuccessAction;
import com.galvelix.model.GroupVo;
import com.galvelix.model.IMMessageVo;
import com.galvelix.model.MessageBuilder;
import com.galvelix.util.IMDbHelper;

import java.util.ArrayList;
import java.util.List;

/*** 创建群聊并邀请成员*/
public class CreateAGroupChatHelper {

    private final static String TAG = "CreateAGroupChatHelper";

    public CreateAGroupChatHelper() {
    }

    /*** 创建群*/
    public void creatGroupChat(ArrayList<UserInfo> userInfoList) {
        final List<String> userNames = new ArrayList<>();
        final List<String> userOids = new ArrayList<>();
        for (int i = 0; i < userInfoList.size(); i++) {
            UserInfo userInfo = userInfoList.get(i);
            userNames.add(userInfo.getDisplayName());
            userOids.add(userInfo.getIMoid());
        }
        // The group name joins at most the first ten display names with "、", so for twelve users
        // only names one to ten appear; an empty list gives an empty name.
        final String name = TextUtils.join("、", userNames.subList(0, Math.min(userNames.size(), 10)));
        // Comma-separated IM oids of all users, not only the ten named ones, e.g. oids a, b and c
        // give "a,b,c".
        final String userOid = TextUtils.join(",", userOids);

        ImManager.addGroup(name, "", new IMApiSuccessAction<ImResultBase<GroupVo>>() {
            @Override
            public void onSuccess(ImResultBase<GroupVo> result) {
                LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                final GroupVo groupVo = result.data;
                // The group is stored as soon as it exists, so it stays in the local database even
                // if the invite step then fails.
                IMDbHelper.getInstance().insertGroupVo(groupVo, true);

                final String teamId = groupVo.getOid();

                ImManager.inviteGroup(teamId, userOid, new IMApiSuccessAction<ImResultBase>() {
                    @Override
                    public void onSuccess(ImResultBase result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                        // The tip uses the same shortened name, so it lists at most ten users even
                        // when more were invited.
                        IMMessageVo message = MessageBuilder.createTipMessage(teamId, ChatTypeEnum.CHAT_GROUP, name + "等人已加入群聊");
                        IMDbHelper.getInstance().insertIMMessageVo(message, true);
                        // Callers receive the new group's oid, which is also the chat the tip
                        // message was stored under.
                        if (callback != null) callback.createSuccess(teamId);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogX.d(TAG, "onError() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                        if (callback != null) callback.createError();
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed addGroup skips the invite step entirely and is reported without being
                // logged.
                if (callback != null) callback.createError();
            }
        });
    }


    /**
     * Public and possibly null; every use checks it, so the helper works without a callback.
     */
    public Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void createSuccess(String gid);

        void createError();
    }
}
