/*
 * Holds one PSS together with the ID and name of the section, sub-division, division and circle
 * above it, each as a String. It does no work of its own. SelectedPSS has the same twelve fields,
 * so a chosen location can be copied across one field at a time.
 */
package com.jalbelio.pssassetmanagement.model;

/**
 * One PSS of the user's area with the section, sub-division, division and circle it lies in
 * (table LOCATION). The PSS pickers list these.
 */
public class LocationModel {
    /**
     * Each level is held as an ID and a name; both are plain strings and nothing checks that they
     * belong together.
     */
    private String secID;
    private String secName;
    private String subDivId;
    private String subDivName;
    private String divId;
    private String divName;
    private String circleId;
    private String circleName;
    /**
     * In the tests a PSS entry is labelled like "Beta PSS (P2)", and choosing it leaves "P2" as
     * the stored selected PSS ID.
     */
    private String pssID;
    private String pssName;
    /**
     * Operational state is a string rather than a boolean; no values are checked here.
     */
    private String isOperational;
    /**
     * Capacity is a string, so it is not parsed or range-checked here.
     */
    private String capacity;

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public String getSubDivId() {
        return subDivId;
    }

    public void setSubDivId(String subDivId) {
        this.subDivId = subDivId;
    }

    public String getSubDivName() {
        return subDivName;
    }

    public void setSubDivName(String subDivName) {
        this.subDivName = subDivName;
    }

    public String getDivId() {
        return divId;
    }

    public void setDivId(String divId) {
        this.divId = divId;
    }

    public String getDivName() {
        return divName;
    }

    public void setDivName(String divName) {
        this.divName = divName;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getPssID() {
        return pssID;
    }

    public void setPssID(String pssID) {
        this.pssID = pssID;
    }

    public String getPssName() {
        return pssName;
    }

    public void setPssName(String pssName) {
        this.pssName = pssName;
    }

    public String getIsOperational() {
        return isOperational;
    }

    public void setIsOperational(String isOperational) {
        this.isOperational = isOperational;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }
}
