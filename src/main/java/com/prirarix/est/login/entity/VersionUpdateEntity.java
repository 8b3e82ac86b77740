/*
 * Holds version update information read by Gson: whether a newer build exists, where to get it,
 * its version name and build number, creation time, update notes and whether the update is forced.
 * Gson fills the private fields straight from the JSON keys named in each SerializedName. The
 * getter and setter names, which differ in case and wording, play no part in parsing.
 */
package com.prirarix.est.login.entity;

import com.google.gson.annotations.SerializedName;

public class VersionUpdateEntity {

    @SerializedName("hasNew")
    private boolean hasNew;

    @SerializedName("storeUrl")
    private String  storeUrl;

    @SerializedName("version")
    private String  version;

    @SerializedName("build")
    private int     build;

    @SerializedName("createdTime")
    private long createdTime;

    /**
     * The JSON key is "updateDetail" while the field is updateDetails. Renaming the field is
     * harmless, but changing the annotation value changes which key is read.
     */
    @SerializedName("updateDetail")
    private String updateDetails;

    @SerializedName("isForce")
    private boolean isForce;

    public String getUpdateDetails() {
        return updateDetails;
    }

    /**
     * Returns storeUrl; setUrl writes the same field.
     */
    public String getUrl() {
        return storeUrl;
    }

    public int getbuild() {
        return build;
    }

    public long getcreatedTime() {
        return createdTime;
    }

    public boolean getisForce() {
        return isForce;
    }

    public String getversion() {
        return version;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public void setUpdateDetails(String updateDetails) {
        this.updateDetails = updateDetails;
    }

    public void setUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setbuild(int build) {
        this.build = build;
    }

    public void setcreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setisForce(boolean isForce) {
        this.isForce = isForce;
    }

    public void setversion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "VersionUpdateEntity{" +
                "hasNew=" + hasNew +
                ", isForce=" + isForce +
                ", version='" + version +
                ", releaseTime=" + createdTime +
                ", updateDetails=" + updateDetails +
                ", storeUrl='" + storeUrl + '\'' +
                '}';
    }
}
