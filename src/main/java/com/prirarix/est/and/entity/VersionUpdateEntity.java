/*
 * Carries the result of a version check: whether a newer release exists, whether it is forced, its
 * numeric code and name, release time, a list of change notes and a download URL. It is a mutable
 * bean with plain getters and setters and no validation. A new instance has false flags, code 0
 * and null for every object field.
 */
package com.prirarix.est.and.entity;

import java.util.ArrayList;
import java.util.Date;

public class VersionUpdateEntity {

    /**
     * 当前是否有新版本
     */
    private boolean hasNew;

    /**
     * 当前版本是否强制更新
     */
    private boolean force;

    /**
     * 最新版本号（如：26,即表示第26版）
     */
    private long newestVersionCode;

    /**
     * 最新版本名称
     */
    private String newestVersion;

    /**
     * 当前最新版本的发布时间
     */
    private Date releaseTime;

    /**
     * 当前最新版本新功能介绍，每项一条
     */
    private ArrayList<String> updateDetails;

    /**
     * 当前最新版本的下载地址
     */
    private String url;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public long getNewestVersionCode() {
        return newestVersionCode;
    }

    public void setNewestVersionCode(long newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
    }

    public String getNewestVersion() {
        return newestVersion;
    }

    public void setNewestVersion(String newestVersion) {
        this.newestVersion = newestVersion;
    }

    public Date getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Date releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * Returns the stored list itself, so changes the caller makes are seen by this object; the
     * Date from getReleaseTime behaves the same way.
     */
    public ArrayList<String> getUpdateDetails() {
        return updateDetails;
    }

    public void setUpdateDetails(ArrayList<String> updateDetails) {
        this.updateDetails = updateDetails;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The force field is printed under the label isForce, and null fields print as null.
        return "VersionUpdateEntity{" +
                "hasNew=" + hasNew +
                ", isForce=" + force +
                ", newestVersionCode=" + newestVersionCode +
                ", newestVersion='" + newestVersion + '\'' +
                ", releaseTime=" + releaseTime +
                ", updateDetails=" + updateDetails +
                ", url='" + url + '\'' +
                '}';
    }
}
