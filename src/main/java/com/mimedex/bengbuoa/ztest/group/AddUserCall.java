/*
 * Callback set on TeamMemberAdapter; the group info screen uses it to open the contact selector.
 */
package com.mimedex.bengbuoa.ztest.group;

interface AddUserCall {
    void addCall();
}
