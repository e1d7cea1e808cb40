/*
 * Carries one AB switch record as plain fields with getters and setters. Callers fill it and pass
 * it to WebService.insertABSwitchDetails, which in ChoosePssTest answers "SUCCESS" for a record
 * that holds only an equipment ID, a PSS ID, the entering user and an active flag.
 */
package com.jalbelio.pssassetmanagement.model;

import java.util.Date;

/**
 * Holder for an AB switch record (table AB_SWITCH).
 */
public class ABSwitchModel {
    private String abSwitchID;
    private String abSwitchName;
    /**
     * ChoosePssTest sets this to "6" for every AB switch it sends.
     */
    private String equipmentID;
    private String pssID;
    /**
     * User ID of whoever entered the record, such as "aee1" in the tests.
     */
    private String enterBy;
    /**
     * Active flag kept as a string; the tests send "Y".
     */
    private String isActive;
    private Date entryDate;
    private String availability;
    /**
     * Coordinates are held as strings, so no number format or range is checked here.
     */
    private String latitude;
    private String longitude;
    private String photo;

    public String getAbSwitchID() {
        return abSwitchID;
    }

    public void setAbSwitchID(String abSwitchID) {
        this.abSwitchID = abSwitchID;
    }

    public String getAbSwitchName() {
        return abSwitchName;
    }

    public String getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        this.equipmentID = equipmentID;
    }

    public String getPssID() {
        return pssID;
    }

    public void setPssID(String pssID) {
        this.pssID = pssID;
    }

    public String getEnterBy() {
        return enterBy;
    }

    public void setEnterBy(String enterBy) {
        this.enterBy = enterBy;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
