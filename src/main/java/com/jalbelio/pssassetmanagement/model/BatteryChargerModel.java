/*
 * Holds one battery charger record as a mutable bean. Each private field is read and written only
 * through a plain getter and setter pair, which stores or returns the value with no validation,
 * conversion or defaulting. Identifiers, names, flags and coordinates are all kept as strings, and
 * only the two dates use java.util.Date. No constructor sets anything, so every field starts as
 * null until its setter runs, and toString prints twelve of the sixteen fields.
 */
package com.jalbelio.pssassetmanagement.model;

import java.util.Date;

public class BatteryChargerModel {
    private String batteryChargerID;
    private String equipmentID;
    private String pssID;
    private String batteryChargerName;
    private String makeID;
    private String make;
    private String serialNo;
    /**
     * Held by reference: getCommDate returns this same Date object, so a caller that mutates it
     * also changes the record. The same holds for entryDate.
     */
    private Date commDate;
    private String warranty;
    private String enterBy;
    /**
     * A string rather than a boolean, so whatever text the caller sets is kept as given and no
     * true/false meaning is checked here.
     */
    private String isActive;
    private Date entryDate;

    /**
     * These four fields are left out of toString, so a printed record shows no availability,
     * coordinates or photo.
     */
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

    /**
     * Latitude and longitude are plain strings, and nothing here parses them or checks that they
     * form a valid coordinate pair.
     */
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

    public String getBatteryChargerID() {
        return batteryChargerID;
    }

    public void setBatteryChargerID(String batteryChargerID) {
        this.batteryChargerID = batteryChargerID;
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

    public String getBatteryChargerName() {
        return batteryChargerName;
    }

    public void setBatteryChargerName(String batteryChargerName) {
        this.batteryChargerName = batteryChargerName;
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

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while the two dates are appended without
        // quotes through Date.toString. A null field prints as the text null.
        return "BatteryChargerModel{" +
                "batteryChargerID='" + batteryChargerID + '\'' +
                ", equipmentID='" + equipmentID + '\'' +
                ", pssID='" + pssID + '\'' +
                ", batteryChargerName='" + batteryChargerName + '\'' +
                ", makeID='" + makeID + '\'' +
                ", make='" + make + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", commDate=" + commDate +
                ", warranty='" + warranty + '\'' +
                ", enterBy='" + enterBy + '\'' +
                ", isActive='" + isActive + '\'' +
                ", entryDate=" + entryDate +
                '}';
    }
}
