/*
 * Holds one transformer record as a mutable bean whose fields and accessors are interleaved in no
 * fixed order, which Java allows because placement does not affect behaviour. Most fields have no
 * access modifier, so classes in this package can change them without the setters. Capacity is a
 * boxed Double, the dates are java.util.Date and the other fields are strings. toString prints
 * eleven fields and omits scheme, remarks, photo, coordinates, availability, ptrID and the three
 * other dates.
 */
package com.jalbelio.pssassetmanagement.model;

import java.util.Date;

public class Transformer {
    String equipmentID,  pssID;
    Double capacity;
    String serialNo, make, makeID;
    Date dateOfCommission;
    String underWarranty, status;
    String entryBy;
    String availability;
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

     /**
      * These fields are private, unlike the fields around them. Photo and coordinates are plain
      * strings with no format enforced.
      */
     private String photo, latitude, longitude;
    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public Date getDateOfManufacturing() {
        return dateOfManufacturing;
    }

    public void setDateOfManufacturing(Date dateOfManufacturing) {
        this.dateOfManufacturing = dateOfManufacturing;
    }

    public Date getDateOfDefective() {
        return dateOfDefective;
    }

    public void setDateOfDefective(Date dateOfDefective) {
        this.dateOfDefective = dateOfDefective;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    String scheme;
    /**
     * The getters return these Date objects themselves, so mutating a returned date changes this
     * record.
     */
    Date entryDate, dateOfManufacturing, dateOfDefective;
    String remarks;

    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    /**
     * PTRNo and ptrID are separate fields, and setting one does not change the other.
     */
    String PTRNo;

    String ptrID;

    public String getPtrID() {
        return ptrID;
    }

    public void setPtrID(String ptrID) {
        this.ptrID = ptrID;
    }

    /**
     * The matching setter, setMakeID, is declared further down. makeID is stored and returned
     * unchanged.
     */
    public String getMakeID() {
        return makeID;
    }

    @Override
    public String toString() {
        // Capacity prints through Double.toString, so a capacity set to 100 appears as 100.0. A
        // null field prints as the text null, and a new field must be added here to appear in the
        // string.
        return "Transformer{" +
                "equipmentID='" + equipmentID + '\'' +
                ", PTRNo='" + PTRNo + '\'' +
                ", pssID='" + pssID + '\'' +
                ", capacity=" + capacity +
                ", serialNo='" + serialNo + '\'' +
                ", make='" + make + '\'' +
                ", makeID='" + makeID + '\'' +
                ", dateOfCommission=" + dateOfCommission +
                ", underWarranty='" + underWarranty + '\'' +
                ", status='" + status + '\'' +
                ", entryBy='" + entryBy + '\'' +
                '}';
    }

    public String getEntryBy() {
        return entryBy;
    }

    public void setEntryBy(String entryBy) {
        this.entryBy = entryBy;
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

    public void setMakeID(String makeID) {
        this.makeID = makeID;
    }

    public String getPTRNo() {
        return PTRNo;
    }

    public void setPTRNo(String PTRNo) {
        this.PTRNo = PTRNo;
    }

    /**
     * Null until setCapacity is called.
     */
    public Double getCapacity() {
        // Assigning this result to a primitive double unboxes it, which throws
        // NullPointerException while no capacity has been set.
        return capacity;
    }

    /**
     * The primitive parameter is autoboxed into the Double field, so this setter cannot reset
     * capacity to null. Passing a null Double throws NullPointerException when it is unboxed.
     */
    public void setCapacity(double capacity) {
        this.capacity = capacity;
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

    public Date getDateOfCommission() {
        return dateOfCommission;
    }

    public void setDateOfCommission(Date dateOfCommission) {
        this.dateOfCommission = dateOfCommission;
    }

    public String getUnderWarranty() {
        return underWarranty;
    }

    public void setUnderWarranty(String underWarranty) {
        this.underWarranty = underWarranty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
