/*
 * Holds the chosen PSS with the same twelve string fields as LocationModel, all public, and
 * accessors for some of them. ChoosePssTest reads it back through DBHelper.getSelectedPSS() and
 * finds pssID "P2" after "Beta PSS (P2)" is picked. A pick on screen is therefore stored and later
 * read back through this type.
 */
package com.jalbelio.pssassetmanagement.model;

/**
 * The PSS the user has chosen (table SELECTED_PSS). It holds the same values as the
 * LocationModel it was copied from; the fields are public because screens read pssID directly.
 */
public class SelectedPSS {
    /**
     * Every field is public, so callers can write any of them directly without the setters; the
     * class keeps no rule between them.
     */
    public String secID;
    public String secName;
    public String subDivId;
    public String subDivName;
    public String divId;
    public String divName;
    public String circleId;
    public String circleName;
    public String pssID;
    public String pssName;
    /**
     * Operational flag as a string; it has no getter, so readers use the public field.
     */
    public String isOperational;
    public String capacity;

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        this.secID = secID;
    }

    public void setSecName(String secName) {
        this.secName = secName;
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

    public void setDivId(String divId) {
        this.divId = divId;
    }

    public String getDivName() {
        return divName;
    }

    public void setDivName(String divName) {
        this.divName = divName;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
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

    public void setIsOperational(String isOperational) {
        this.isOperational = isOperational;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }
}
