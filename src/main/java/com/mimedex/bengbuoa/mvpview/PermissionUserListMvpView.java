/*
 * Callback that receives the loaded list of user permission entries. Tip handling is inherited
 * from TipCommonMvpView.
 */
package com.mimedex.bengbuoa.mvpview;

import com.mimedex.bengbuoa.base.TipCommonMvpView;
import com.mimedex.bengbuoa.model.UserPermissionInfo;

import java.util.List;

public interface PermissionUserListMvpView extends TipCommonMvpView {

    /**
     * 更新数据
     *
     * @param userPermissionList
     */
    void updateUserData(List<UserPermissionInfo> userPermissionList);

}
