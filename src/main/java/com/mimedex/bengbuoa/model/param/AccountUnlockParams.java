/*
 * Holds four strings, the acting user's currentOid, currentToken and currentType plus a separate
 * userOid, behind plain getters and setters.
 */
package com.mimedex.bengbuoa.model.param;

public class AccountUnlockParams {

    /**
     * None of these fields is prefilled, unlike in AddPermissionParams and DeletePermissionParams,
     * so any field whose setter is skipped stays null.
     */
    private  String currentOid;
    private  String currentToken;
    private  String currentType;
    private  String userOid;

    public String getCurrentOid() {
        return currentOid;
    }

    public void setCurrentOid(String currentOid) {
        this.currentOid = currentOid;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public String getCurrentToken() {
        return currentToken;
    }

    public void setCurrentToken(String currentToken) {
        this.currentToken = currentToken;
    }

    public String getUserOid() {
        return userOid;
    }

    public void setUserOid(String userOid) {
        this.userOid = userOid;
    }
}
