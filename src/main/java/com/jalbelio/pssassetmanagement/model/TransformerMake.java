/*
 * Holds one make as an ID string and a name string, with accessors named after the upper-case
 * fields. toString prints both fields and shows the text null for any that is unset.
 */
package com.jalbelio.pssassetmanagement.model;

public class TransformerMake {
    private String MAKEID, MAKENAME;

    public String getMAKEID() {
        return MAKEID;
    }

    public void setMAKEID(String MAKEID) {
        this.MAKEID = MAKEID;
    }

    public String getMAKENAME() {
        return MAKENAME;
    }

    public void setMAKENAME(String MAKENAME) {
        this.MAKENAME = MAKENAME;
    }

    @Override
    public String toString() {
        return "TransformerMake{" +
                "MAKEID='" + MAKEID + '\'' +
                ", MAKENAME='" + MAKENAME + '\'' +
                '}';
    }
}
