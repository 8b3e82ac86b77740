/*
 * Holds one saved remote desktop entry: address, remark, credentials, proxy settings and a few
 * flags. The entry moves between Android components as a Parcelable, with writeToParcel and the
 * Parcel constructor handling nine fields in one fixed order. generateKey joins several fields
 * into an identifying string. parseProxyAddress derives proxyAddress from remark, so it must be
 * called once remark and needProxy are set.
 */
package com.prirarix.est.login.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DesktopEntity implements Parcelable {

    public static final int TYPE_DESKTOP_NORMAL = 0;

    public static final int TYPE_DESKTOP_EDIT = 1;

    public static final int TYPE_DESKTOP_ADD = 2;

    /**
     * Required by Parcelable; rebuilds entries through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DesktopEntity> CREATOR = new Parcelable.Creator<DesktopEntity>() {

        @Override
        public DesktopEntity createFromParcel(Parcel source) {
            return new DesktopEntity(source);
        }

        @Override
        public DesktopEntity[] newArray(int size) {
            return new DesktopEntity[size];
        }
    };

    public static final String PROXY_PREFIX = "proxy:";

    private String ip;

    private String remark;

    private String username;

    private String password;

    private boolean isAutoLogin = false;

    /**
     * Transient and not parcelled, so an entry rebuilt from a Parcel starts with editType 0.
     */
    private transient int editType;

    private int priorTransportProtocol = 1;

    /**
     * Only the value 1 lets parseProxyAddress derive proxyAddress.
     */
    private int needProxy = 0;

    private String proxyIp;

    private String proxyPort;

    private String fixedIp = null;

    private int    fixedPort = 0;

    /**
     * Transient, yet writeToParcel writes it explicitly, so it survives a Parcel round trip.
     */
    private transient String proxyAddress;

    public DesktopEntity() {}

    /**
     * Copies nine fields. isAutoLogin, fixedIp, fixedPort and proxyAddress keep this object's
     * values, and a null argument changes nothing.
     */
    public void copy(DesktopEntity desktop) {

        if (desktop == null) {
            return;
        }

        this.ip = desktop.getIp();
        this.remark = desktop.getRemark();
        this.username = desktop.getUsername();
        this.password = desktop.getPassword();
        this.editType = desktop.getEditType();
        this.needProxy = desktop.getNeedProxy();
        this.proxyIp = desktop.getProxyIp();
        this.proxyPort = desktop.getProxyPort();
        this.priorTransportProtocol = desktop.getPriorTransportProtocol();
    }

    public String generateKey() {
        return ip + username + proxyAddress + proxyPort + password;
    }

    public int getEditType() {
        return editType;
    }

    public String getFixedIp() {
        return fixedIp;
    }

    public int getFixedPort() {
        return fixedPort;
    }

    public String getIp() {
        return ip;
    }

    public int getNeedProxy() {
        return needProxy;
    }

    public String getPassword() {
        return password;
    }

    public int getPriorTransportProtocol() {
        return priorTransportProtocol;
    }

    public String getProxyAddress() {
        return this.proxyAddress;
    }

    public String getProxyIp() {
        return proxyIp;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public String getRemark() {
        return remark;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    /**
     * True when password is null or empty.
     */
    public boolean isVisitor() {
        return TextUtils.isEmpty(password);
    }

    public void parseProxyAddress() {

        if (this.needProxy != 1) {
            return;
        }
        try {
            int httpPrefixLength = PROXY_PREFIX.length();
            this.proxyAddress = this.remark.substring(httpPrefixLength);
        } catch (Exception e) {
            e.printStackTrace();

            this.proxyAddress = null;
            this.needProxy = 0;
        }
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public void setFixedIp(String fixedIp) {
        this.fixedIp = fixedIp;
    }

    public void setFixedPort(int fixedPort) {
        this.fixedPort = fixedPort;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNeedProxy(int needProxy) {
        this.needProxy = needProxy;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPriorTransportProtocol(int priorTransportProtocol) {
        this.priorTransportProtocol = priorTransportProtocol;
    }

    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }

    public void setProxyIp(String proxyIp) {
        this.proxyIp = proxyIp;
        // Empty input becomes null, so the getter returns either null or a non-empty string;
        // setProxyPort does the same.
        if (TextUtils.isEmpty(proxyIp)) {
            this.proxyIp = null;
        }
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
        if (TextUtils.isEmpty(proxyPort)) {
            this.proxyPort = null;
        }
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Leaves out password and proxyAddress.
        return " ip = " + ip + ", remark = " + remark + ", username = " + username + ", needProxy = " + needProxy  + ", proxyIp = " + proxyIp + ", proxyPort = " + proxyPort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isAutoLogin, editType, fixedIp and fixedPort are not written, so the rebuilt entry holds
     * false, 0, null and 0 for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ip);
        dest.writeString(this.remark);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeInt(this.priorTransportProtocol);
        dest.writeInt(this.needProxy);
        dest.writeString(this.proxyAddress);
        dest.writeString(this.proxyIp);
        dest.writeString(this.proxyPort);
    }

    /**
     * Reads must match writeToParcel's order; any mismatch shifts every later field.
     */
    protected DesktopEntity(Parcel in) {
        this.ip = in.readString();
        this.remark = in.readString();
        this.username = in.readString();
        this.password = in.readString();
        this.priorTransportProtocol = in.readInt();
        this.needProxy = in.readInt();
        this.proxyAddress = in.readString();
        this.proxyIp = in.readString();
        this.proxyPort = in.readString();
    }
}
