/*
 * Holds one due-date row for a check point as a mutable bean of seven strings, each with a plain
 * getter and setter.
 */
package com.jalbelio.pssassetmanagement.model;

public class DueCheckPoint {

    private String AssetID;
    private String EquipmentID;
    private String CheckPointID;
    private String Periodicity;
    /**
     * LastEntryDate and NextDueDate are strings. This class neither parses them nor derives one
     * from the other and Periodicity, so callers must keep the three consistent.
     */
    private String LastEntryDate;
    private String NextDueDate;
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        // Setter parameters are lower case while the fields are capitalised, which keeps this
        // assignment aimed at the field.
        Status = status;
    }

    public String getAssetID() {
        return AssetID;
    }

    public void setAssetID(String assetID) {
        AssetID = assetID;
    }

    public String getEquipmentID() {
        return EquipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    public String getCheckPointID() {
        return CheckPointID;
    }

    public void setCheckPointID(String checkPointID) {
        CheckPointID = checkPointID;
    }

    public String getPeriodicity() {
        return Periodicity;
    }

    public void setPeriodicity(String periodicity) {
        Periodicity = periodicity;
    }

    public String getLastEntryDate() {
        return LastEntryDate;
    }

    public void setLastEntryDate(String lastEntryDate) {
        LastEntryDate = lastEntryDate;
    }

    public String getNextDueDate() {
        return NextDueDate;
    }

    public void setNextDueDate(String nextDueDate) {
        NextDueDate = nextDueDate;
    }
}
