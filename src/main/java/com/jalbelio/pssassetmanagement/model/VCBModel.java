/*
 * Holds one VCB equipment record, where each field has a getter and a setter that read or replace
 * it directly, with no checks, defaults or conversions. Identifiers, voltage, position and photo
 * are all kept as Strings, so callers parse or format them; only the commissioning and entry dates
 * are Date objects. SelectVCBListener hands instances of this class to item-click handlers.
 */
package com.jalbelio.pssassetmanagement.model;

import java.util.Date;

public class VCBModel {
    private String equipmentID;
    /**
     * vcdID and vcbID are separate fields with their own accessors; setting one leaves the other
     * untouched.
     */
    private String vcdID;
    private String pssID;
    private String vcbName;
    private String voltage;
    private String makeID;
    private String make;
    private String serialNo;
    /**
     * Date is mutable and the getter returns this same reference, so changing the returned object
     * also changes the value held here.
     */
    private Date commDate;
    private String vcbTypeIndoorOutdoor;
    private String availability;
    private String warranty;
    private String enterBy;
    /**
     * isActive is a String, not a boolean, so it holds whatever text the caller stores.
     */
    private String isActive;
    private Date entryDate;
    /**
     * Kept as text, while Utility.addWatermark takes doubles, so passing these values there needs
     * a numeric conversion first.
     */
    private String latitude;
    private String longitude;
    private String photo;
    private String vcbID;

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getVcbTypeIndoorOutdoor() {
        return vcbTypeIndoorOutdoor;
    }

    public void setVcbTypeIndoorOutdoor(String vcbTypeIndoorOutdoor) {
        this.vcbTypeIndoorOutdoor = vcbTypeIndoorOutdoor;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getVcbID() {
        return vcbID;
    }

    public void setVcbID(String vcbID) {
        this.vcbID = vcbID;
    }

    public String getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        this.equipmentID = equipmentID;
    }

    public String getVcdID() {
        return vcdID;
    }

    public void setVcdID(String vcdID) {
        this.vcdID = vcdID;
    }

    public String getPssID() {
        return pssID;
    }

    public void setPssID(String pssID) {
        this.pssID = pssID;
    }

    public String getVcbName() {
        return vcbName;
    }

    public void setVcbName(String vcbName) {
        this.vcbName = vcbName;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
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

    /**
     * Prints thirteen of the nineteen fields. vcbTypeIndoorOutdoor, availability, latitude,
     * longitude, photo and vcbID are left out, the two dates appear in Date.toString form inside
     * quotes, and null fields print as null.
     */
    @Override
    public String toString() {
        return "VCB{" +
                "equipmentID='" + equipmentID + '\'' +
                ", vcdID='" + vcdID + '\'' +
                ", pssID='" + pssID + '\'' +
                ", vcbName='" + vcbName + '\'' +
                ", voltage='" + voltage + '\'' +
                ", makeID='" + makeID + '\'' +
                ", make='" + make + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", commDate='" + commDate + '\'' +
                ", warranty='" + warranty + '\'' +
                ", enterBy='" + enterBy + '\'' +
                ", isActive='" + isActive + '\'' +
                ", entryDate='" + entryDate + '\'' +
                '}';
    }
}
