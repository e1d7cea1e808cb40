/*
 * Holds one feeder row as three strings. The upper-case, underscored field names are mirrored
 * exactly in the accessor names, such as getPSS_ID, and values are stored and returned unchanged.
 */
package com.jalbelio.pssassetmanagement.model;

public class Feeder {
    private String PSS_ID, FEEDER_ID, FEEDER_NAME;

    public String getPSS_ID() {
        return PSS_ID;
    }

    public void setPSS_ID(String PSS_ID) {
        this.PSS_ID = PSS_ID;
    }

    public String getFEEDER_ID() {
        return FEEDER_ID;
    }

    public void setFEEDER_ID(String FEEDER_ID) {
        this.FEEDER_ID = FEEDER_ID;
    }

    public String getFEEDER_NAME() {
        return FEEDER_NAME;
    }

    public void setFEEDER_NAME(String FEEDER_NAME) {
        this.FEEDER_NAME = FEEDER_NAME;
    }
}
