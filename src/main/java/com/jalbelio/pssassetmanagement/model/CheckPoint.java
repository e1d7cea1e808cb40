/*
 * Holds one check point entry tied to an equipment ID as a mutable bean of strings, with a plain
 * getter and setter per field and no validation. Most fields start with a capital letter while
 * their setter parameters start lower case, which lets setters such as setCurrentStatus assign
 * without this. Dates and values are plain strings, so any parsing is left to callers. toString
 * prints seven of the seventeen fields.
 */
package com.jalbelio.pssassetmanagement.model;

public class CheckPoint {

    private String EquipmentID;
    private String CheckPointID;
    private String CheckPointParam;
    private String Periodicity;
    private String Condition;
    /**
     * This lower-case status is a separate field from CurrentStatus below: setStatus and
     * setCurrentStatus write different values, and neither updates the other.
     */
    private String status;

    private String ActionTaken;
    private String Remarks;
    private String uploadFailedRemarks;

    private String value;
    /**
     * Kept as a String, not a Date, so whatever format the caller supplies is stored unparsed.
     */
    private String dateOfMaintains;
    private String enterBy;
    private String CurrentStatus;
    private String Parameter;
    private String InputType;

    private String latitude, longitude;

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

    public String getCurrentStatus() {
        return CurrentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        // Java is case sensitive, so CurrentStatus names the field and currentStatus names the
        // parameter. If the parameter were renamed to CurrentStatus, this line would assign the
        // parameter to itself and leave the field unchanged.
        CurrentStatus = currentStatus;
    }

    public String getParameter() {
        return Parameter;
    }

    public void setParameter(String parameter) {
        Parameter = parameter;
    }

    public String getInputType() {
        return InputType;
    }

    public void setInputType(String inputType) {
        InputType = inputType;
    }

    public String getUploadFailedRemarks() {
        return uploadFailedRemarks;
    }

    /**
     * Stored independently of Remarks, and nothing here combines the two.
     */
    public void setUploadFailedRemarks(String uploadFailedRemarks) {
        this.uploadFailedRemarks = uploadFailedRemarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEnterBy() {
        return enterBy;
    }

    public void setEnterBy(String enterBy) {
        this.enterBy = enterBy;
    }

    public String getDateOfMaintains() {
        return dateOfMaintains;
    }

    public void setDateOfMaintains(String dateOfMaintains) {
        this.dateOfMaintains = dateOfMaintains;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getActionTaken() {
        return ActionTaken;
    }

    public void setActionTaken(String actionTaken) {
        ActionTaken = actionTaken;
    }

    public String getCheckPointID() {
        return CheckPointID;
    }

    public void setCheckPointID(String checkPointID) {
        CheckPointID = checkPointID;
    }

    public String getEquipmentID() {
        return EquipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        EquipmentID = equipmentID;
    }

    public String getCheckPointParam() {
        return CheckPointParam;
    }

    public void setCheckPointParam(String checkPointParam) {
        CheckPointParam = checkPointParam;
    }

    public String getPeriodicity() {
        return Periodicity;
    }

    public void setPeriodicity(String periodicity) {
        Periodicity = periodicity;
    }

    public String getCondition() {
        return Condition;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    @Override
    public String toString() {
        // Only the identifying and outcome fields are printed. Status, value, the date,
        // coordinates, input type and the other fields do not appear, so a new field must be added
        // here to show up in this string.
        return "CheckPoint{" +
                "CheckPointID='" + CheckPointID + '\'' +
                ", EquipmentID='" + EquipmentID + '\'' +
                ", CheckPointParam='" + CheckPointParam + '\'' +
                ", Periodicity='" + Periodicity + '\'' +
                ", Condition='" + Condition + '\'' +
                ", ActionTaken='" + ActionTaken + '\'' +
                ", Remarks='" + Remarks + '\'' +
                '}';
    }
}
