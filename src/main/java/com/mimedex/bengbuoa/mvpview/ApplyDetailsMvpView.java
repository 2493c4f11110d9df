/*
 * Callbacks for an application detail screen. The code driving it pushes the loaded record, the
 * approver list and the leader list through these methods. Tip handling is inherited from
 * TipCommonMvpView.
 */
package com.mimedex.bengbuoa.mvpview;

import com.mimedex.bengbuoa.base.TipCommonMvpView;
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.model.UserInfo;

import java.util.List;

public interface ApplyDetailsMvpView extends TipCommonMvpView {
    /**
     * 更新ＵＩ数据
     * @param applyRecordingInfo
     */
    void updateUIData(ApplyRecordingInfo applyRecordingInfo);

    /**
     * 更新批准人数据
     * @param userInfoList
     */
    void updateApproverUserData(List<UserInfo> userInfoList);


    /**
     * 更新领导数据
     * @param userInfoList
     */
    void updateLeaderData(List<UserInfo> userInfoList);

}
