/*
 * Holds one DTR record as a mutable bean whose fields are set one by one through setters, with no
 * constructor logic and no checks. Field declarations are spread through the class between groups
 * of accessors. Many fields have no access modifier, so other classes in this package can read and
 * write them directly without the accessors. Capacity is the only numeric field and is a boxed
 * Double; the dates are java.util.Date and every other field is a string.
 */
package com.jalbelio.pssassetmanagement.model;

import java.util.Date;

public class DTR {
    /**
     * These fields are package-private: code in the same package can bypass the setters, so a
     * value may change without any accessor call.
     */
    String equipmentID,  pssID,  Feeder,  FeederID  , PTRNo;
    /**
     * Because capacity is a boxed Double, an unset capacity can be told apart from a real capacity
     * of zero, which a primitive default could not show.
     */
    Double capacity;
    String serialNo, make, makeID;
    Date dateOfCommission;
    String underWarranty, status, ptrID;
    String entryBy;

    Date entryDate;

    /**
     * These four fields and LTOutputCircuit are private, unlike most fields above.
     */
    private String DTRMeterNo, DTRLocation, dtrTypeNewRepaired, trwUniqueID;

    private String LTOutputCircuit;
    String availability;

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getLTOutputCircuit() {
        return LTOutputCircuit;
    }

    public void setLTOutputCircuit(String LTOutputCircuit) {
        this.LTOutputCircuit = LTOutputCircuit;
    }

    public String getDTRMeterNo() {
        return DTRMeterNo;
    }

    public void setDTRMeterNo(String DTRMeterNo) {
        this.DTRMeterNo = DTRMeterNo;
    }

    public String getDTRLocation() {
        return DTRLocation;
    }

    public void setDTRLocation(String DTRLocation) {
        this.DTRLocation = DTRLocation;
    }

    public String getDtrTypeNewRepaired() {
        return dtrTypeNewRepaired;
    }

    public void setDtrTypeNewRepaired(String dtrTypeNewRepaired) {
        this.dtrTypeNewRepaired = dtrTypeNewRepaired;
    }

    public String getTrwUniqueID() {
        return trwUniqueID;
    }

    public void setTrwUniqueID(String trwUniqueID) {
        this.trwUniqueID = trwUniqueID;
    }

    public String getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        this.equipmentID = equipmentID;
    }

    public String getPTRNo() {
        return PTRNo;
    }

    public void setPTRNo(String PTRNo) {
        this.PTRNo = PTRNo;
    }

    public String getPssID() {
        return pssID;
    }

    public void setPssID(String pssID) {
        this.pssID = pssID;
    }

    public String getFeeder() {
        return Feeder;
    }

    public void setFeeder(String feeder) {
        Feeder = feeder;
    }

    public String getFeederID() {
        return FeederID;
    }

    public void setFeederID(String feederID) {
        FeederID = feederID;
    }

    /**
     * Null until setCapacity is called.
     */
    public Double getCapacity() {
        // Assigning this result to a primitive double unboxes it, which throws
        // NullPointerException while the field is still unset.
        return capacity;
    }

    /**
     * The primitive argument is autoboxed into the field, so once capacity is set this setter
     * cannot clear it back to null. Passing a null Double here throws NullPointerException during
     * unboxing.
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

    public String getMakeID() {
        return makeID;
    }

    public void setMakeID(String makeID) {
        this.makeID = makeID;
    }

    /**
     * Returns the stored Date object itself, so mutating it changes this record. The same holds
     * for entryDate, dateOfManufacturing and dateOfDefective.
     */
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

    public String getPtrID() {
        return ptrID;
    }

    public void setPtrID(String ptrID) {
        this.ptrID = ptrID;
    }

    public String getEntryBy() {
        return entryBy;
    }

    public void setEntryBy(String entryBy) {
        this.entryBy = entryBy;
    }

    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }


    /**
     * These fields are declared after most accessors. Placement has no effect in Java, so they
     * behave like the fields at the top.
     */
    String scheme;
    Date dateOfManufacturing, dateOfDefective;
    String remarks;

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

    /**
     * Photo and coordinates are strings with no format enforced here.
     */
    private String photo, latitude, longitude;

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
}
