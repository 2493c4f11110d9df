package com.mimedex.bengbuoa.ztest.chat.helper;

import com.mimedex.bengbuoa.model.IUser;

/**
 * Looks up the person behind an IM user oid for the message list (name, avatar).
 */
public interface IUserInfoProvider {

    /**
     * @return the user, or null when nothing is known about imOid
     */
    IUser getUserInfo(String imOid);
}
