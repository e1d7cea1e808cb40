/*
 * Holds app version details: a version code and name, an APK URL, a force-update flag, and a title
 * and message, each stored and returned as a String without checks.
 */
package com.jalbelio.pssassetmanagement.model;

public class VersionDetail {
    /**
     * The field names are capitalized, so the setters assign them without "this."; this works
     * because the parameter names start in lower case.
     */
    private String VersionCode;
    private String VersionName;
    private String apkURL;
    private String forceUpdate;
    private String message;
    private String title;

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getApkURL() {
        return apkURL;
    }

    public void setApkURL(String apkURL) {
        this.apkURL = apkURL;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
