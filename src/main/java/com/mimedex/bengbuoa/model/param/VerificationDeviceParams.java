/*
 * Identifies the current user and device. It is filled when constructed, from the app's user Oid
 * and Util.getIMEI, with the type fixed at "1".
 */
package com.mimedex.bengbuoa.model.param;

import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.util.Util;

public class VerificationDeviceParams {

    /**
     * Initializers run at each construction, so a new object picks up the user Oid at that moment
     * and an existing one never changes. Every value can be overridden by its setter.
     */
    private String currentOid = App.getInstance().getUserOid();

    private String currentType = "1";

    private String currentToken = Util.getIMEI();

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
}
