/*
 * Plain string holder for a meter's feeder, serial number, make and status; it only stores these
 * values and checks none of them.
 */
package com.jalbelio.pssassetmanagement.model;

/**
 * Holder for a new meter, as InsertMeterDetails sends it.
 */
public class MeterModel {
    /**
     * After HealthAndMeterTest picks "Feeder Two (F2)", the server holds feeder_id "F2".
     */
    private String feederId;
    private String feederName;
    private String serialNo;
    /**
     * Both a make name and a make ID are kept. After the test saves Crompton Greaves, it finds
     * make "2" on the server.
     */
    private String make;
    private String makeID;
    private String statusActiveInactive;

    public String getFeederId() {
        return feederId;
    }

    public void setFeederId(String feederId) {
        this.feederId = feederId;
    }

    public void setFeederName(String feederName) {
        this.feederName = feederName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getMakeID() {
        return makeID;
    }

    public void setMakeID(String makeID) {
        this.makeID = makeID;
    }

    public String getStatusActiveInactive() {
        return statusActiveInactive;
    }

    public void setStatusActiveInactive(String statusActiveInactive) {
        this.statusActiveInactive = statusActiveInactive;
    }
}
