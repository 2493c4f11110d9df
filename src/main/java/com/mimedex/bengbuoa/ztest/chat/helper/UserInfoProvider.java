package com.mimedex.bengbuoa.ztest.chat.helper;

import android.text.TextUtils;

import com.galvelix.model.UserVo;
import com.galvelix.util.IMDbHelper;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.DbHelper;

/**
 * Finds a user by IM oid: first the OA contact (DbHelper, filled by the org chart), then the IM
 * user table (friends, group members, message senders), whose UserVo is shown as a UserInfo with
 * name, avatar and IM ids only.
 */
public class UserInfoProvider implements IUserInfoProvider {

    @Override
    public UserInfo getUserInfo(String imOid) {
        if (TextUtils.isEmpty(imOid)) {
            return null;
        }
        UserInfo userInfo = DbHelper.getInstance().loadByIMoid(imOid);
        if (userInfo != null) {
            return userInfo;
        }
        UserVo userVo = IMDbHelper.getInstance().getUserVo(imOid);
        if (userVo == null) {
            return null;
        }
        userInfo = new UserInfo();
        userInfo.name = !TextUtils.isEmpty(userVo.getNickName()) ? userVo.getNickName() : userVo.getLoginName();
        userInfo.head = userVo.getHeadImg();
        userInfo.imUserId = userVo.getOid();
        userInfo.imLoginName = userVo.getLoginName();
        return userInfo;
    }
}
