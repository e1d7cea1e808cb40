/*
 * Keeps the signed-in user's profile and location hierarchy as static state for the whole process,
 * so any code can read it through the class without holding an instance. Instance setters write
 * the same static fields, so a value set through one User object is seen through every other User
 * and through the static getters. Only password belongs to the instance. Each value stays null
 * until a setter runs, and stays set until it is overwritten.
 */
package com.jalbelio.pssassetmanagement.model;

public class User {


    /**
     * Public as well as static, so code may assign userId directly and skip setUserId; both routes
     * write the same single value.
     */
    public static String userId;
    /**
     * There is one copy of each of these per process, whichever User object is used to reach it.
     */
    private static String userName,role,secID,secName,subDivId,subDivName,divId,divName,circleId,circleName,imei,pssID,pssName,locID,locName,appVersion,companyID;
    /**
     * This is the only per-instance field: a new User starts with a null password even when the
     * static profile is already filled.
     */
    private String password;

    public static String getCompanyID() {
        return companyID;
    }

    public static void setCompanyID(String companyID) {
        User.companyID = companyID;
    }

    public static String getLocID() {
        return locID;
    }

    public static String getLocName() {
        return locName;
    }

    public static void setLocName(String locName) {
        User.locName = locName;
    }

    public static void setLocID(String locID) {
        User.locID = locID;
    }

    public static String getPssID() {
        return pssID;
    }

    public static void setPssID(String pssID) {
        User.pssID = pssID;
    }

    public static String getPssName() {
        return pssName;
    }

    public static void setPssName(String pssName) {
        User.pssName = pssName;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String appVersion) {
        User.appVersion = appVersion;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * This instance method writes the static field, so calling it on any User replaces the userId
     * that every caller sees.
     */
    public void setUserId(String userId) {
        User.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        User.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public static String getRole() {
        return role;
    }

    public void setRole(String role) {
        User.role = role;
    }

    public String getSecID() {
        return secID;
    }

    public void setSecID(String secID) {
        User.secID = secID;
    }

    public String getSecName() {
        return secName;
    }

    public void setSecName(String secName) {
        User.secName = secName;
    }

    public String getSubDivId() {
        return subDivId;
    }

    public void setSubDivId(String subDivId) {
        User.subDivId = subDivId;
    }

    public String getSubDivName() {
        return subDivName;
    }

    public void setSubDivName(String subDivName) {
        User.subDivName = subDivName;
    }

    public String getDivId() {
        return divId;
    }

    public void setDivId(String divId) {
        User.divId = divId;
    }

    public String getDivName() {
        return divName;
    }

    public void setDivName(String divName) {
        User.divName = divName;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        User.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        User.circleName = circleName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        User.imei = imei;
    }

    /**
     * Combines the instance password with the shared static fields and prints userId through
     * circleName only; imei, the pss and location values, appVersion and companyID are left out.
     */
    @Override
    public String toString() {
        return "User{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", role='" + role + '\'' +
                ", secID='" + secID + '\'' +
                ", secName='" + secName + '\'' +
                ", subDivId='" + subDivId + '\'' +
                ", subDivName='" + subDivName + '\'' +
                ", divId='" + divId + '\'' +
                ", divName='" + divName + '\'' +
                ", circleId='" + circleId + '\'' +
                ", circleName='" + circleName + '\'' +
                '}';
    }

}
