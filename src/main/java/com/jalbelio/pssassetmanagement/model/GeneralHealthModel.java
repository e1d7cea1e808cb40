/*
 * Holds one general health record as a mutable bean of identifier, flag and date fields, each with
 * a plain getter and setter and no validation. Every field starts as null, and toString prints
 * every field except availability.
 */
package com.jalbelio.pssassetmanagement.model;

import java.util.Date;

public class GeneralHealthModel {
    private String generalHealthID;
    private String equipmentID;
    private String pssID;
    private String enterBy;
    /**
     * A string flag, so the stored text is kept as given and no boolean meaning is checked here.
     */
    private String isActive;
    private Date entryDate;

    private String availability;


    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getGeneralHealthID() {
        return generalHealthID;
    }

    public void setGeneralHealthID(String generalHealthID) {
        this.generalHealthID = generalHealthID;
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

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this record.
     */
    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    @Override
    public String toString() {
        // A null field prints as the text null, and the date prints through Date.toString without
        // quotes.
        return "GeneralHealthModel{" +
                "generalHealthID='" + generalHealthID + '\'' +
                ", equipmentID='" + equipmentID + '\'' +
                ", pssID='" + pssID + '\'' +
                ", enterBy='" + enterBy + '\'' +
                ", isActive='" + isActive + '\'' +
                ", entryDate=" + entryDate +
                '}';
    }
}
