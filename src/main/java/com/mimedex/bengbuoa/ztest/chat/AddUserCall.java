/*
 * Callback with one method to add a member and one to delete a given group member.
 */
package com.mimedex.bengbuoa.ztest.chat;

import com.galvelix.model.GroupMemberVo;

public interface AddUserCall {
    public void  addCall();

    void deleteMember(GroupMemberVo groupMemberVo);
}
