/*
 * Pairs two lists of MemenberByUserInfo, reception and unReception, with plain getters and
 * setters. The fields are also public, so both access paths reach the same lists.
 */
package com.mimedex.bengbuoa.model;

import java.util.List;

public class SinginAndUnGroupMembers {
    public List<MemenberByUserInfo> reception;
    public List<MemenberByUserInfo> unReception;

    public List<MemenberByUserInfo> getReception() {
        return reception;
    }

    public void setReception(List<MemenberByUserInfo> reception) {
        this.reception = reception;
    }

    public List<MemenberByUserInfo> getUnReception() {
        return unReception;
    }

    public void setUnReception(List<MemenberByUserInfo> unReception) {
        this.unReception = unReception;
    }
}
