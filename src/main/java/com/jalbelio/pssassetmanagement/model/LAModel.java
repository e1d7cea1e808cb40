/*
 * Holds one LA record as a mutable bean of fourteen fields, each read and written only through a
 * plain getter and setter with no validation or conversion. Only the two dates are java.util.Date;
 * voltage, coordinates and flags are kept as strings. toString prints nine fields and leaves out
 * voltage, availability, coordinates and photo.
 */
package com.jalbelio.pssassetmanagement.model;

import java.util.Date;

public class LAModel {
    private String lAID;
    private String equipmentID;
    private String pssID;
    private String lAName;
    private Date commDate;
    private String warranty;
    private String enterBy;
    private String isActive;
    private Date entryDate;
    /**
     * Kept as a string, so no unit or numeric range is enforced, and callers that need a number
     * must parse it.
     */
    private String voltage;

    private String availability, latitude, longitude, photo;


    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    /**
     * The accessor names keep the field's lower-case first letter, so callers must use getlAID and
     * setlAID exactly. The same pattern applies to getlAName and setlAName.
     */
    public String getlAID() {
        return lAID;
    }

    public void setlAID(String lAID) {
        this.lAID = lAID;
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

    public String getlAName() {
        return lAName;
    }

    public void setlAName(String lAName) {
        this.lAName = lAName;
    }

    public Date getCommDate() {
        return commDate;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object also change this
     * record.
     */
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

    @Override
    public String toString() {
        // Dates print through Date.toString without quotes, and a null field prints as the text
        // null.
        return "LAModel{" +
                "lAID='" + lAID + '\'' +
                ", equipmentID='" + equipmentID + '\'' +
                ", pssID='" + pssID + '\'' +
                ", lAName='" + lAName + '\'' +
                ", commDate=" + commDate +
                ", warranty='" + warranty + '\'' +
                ", enterBy='" + enterBy + '\'' +
                ", isActive='" + isActive + '\'' +
                ", entryDate=" + entryDate +
                '}';
    }
}
