/*
 * Plain holder for one section's ID and name, both Strings with no checks; LocationModel repeats
 * these two values next to the rest of the hierarchy.
 */
package com.jalbelio.pssassetmanagement.model;

/**
 * Holder for one section id and name (table SECTION).
 */
public class Section {
    private String sectionID;
    private String sectionName;

    public String getSectionID() {
        return sectionID;
    }

    public void setSectionID(String sectionID) {
        this.sectionID = sectionID;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
