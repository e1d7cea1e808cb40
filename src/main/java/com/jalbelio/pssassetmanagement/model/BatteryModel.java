/*
 * Carries one battery record as plain fields with getters and setters. It does no checking or
 * conversion, so a field stays null until something sets it.
 */
package com.jalbelio.pssassetmanagement.model;

import java.util.Date;

/**
 * Holder for a battery record (table BATTERY). The dates are java.util.Date; the rest are
 * strings as the service sends and takes them.
 */
public class BatteryModel {
    private String batteryID;
    private String equipmentID;
    private String pssID;
    /**
     * makeID and make are separate fields, an ID and a name. Nothing here keeps them in step, so a
     * caller that sets one must also set the other.
     */
    private String makeID;
    private String make;
    private String serialNo;
    /**
     * Commissioning date, null until set. The getter returns the stored Date object itself, so a
     * caller that changes it also changes this record.
     */
    private Date commDate;
    /**
     * Warranty is a free string, not a boolean or a date.
     */
    private String warranty;
    private String enterBy;
    /**
     * Active flag kept as a string, as in the other asset holders.
     */
    private String isActive;
    private Date entryDate;
    private String availability;
    /**
     * Latitude and longitude are strings, so no range or number format is checked here.
     */
    private String latitude;
    private String longitude;
    private String photo;

    public String getBatteryID() {
        return batteryID;
    }

    public void setBatteryID(String batteryID) {
        this.batteryID = batteryID;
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

    public String getMakeID() {
        return makeID;
    }

    public void setMakeID(String makeID) {
        this.makeID = makeID;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public Date getCommDate() {
        return commDate;
    }

    public void setCommDate(Date commDate) {
        this.commDate = commDate;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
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
