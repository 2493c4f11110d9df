/*
 * Callback that hands the tapped contact's UserInfo to the code that registered it.
 */
package com.mimedex.bengbuoa.view.organ;

import com.mimedex.bengbuoa.model.UserInfo;

public interface ClickListener {
    void onClick(UserInfo userInfo);
}
