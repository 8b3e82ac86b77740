/*
 * Holds one saved virtual desktop entry (address, remark, credentials, preferred transport
 * protocol and proxy flag) and passes it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order. generateKey gives the value used to
 * tell entries apart, and copy fills an existing instance from another one. parseProxyAddress
 * derives the cached proxy address from the remark when needProxy is 1. editType lives only in
 * memory and is not parceled.
 */
package com.prirarix.est.and.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 虚拟桌面实体
 */

public class DesktopEntity implements Parcelable {

    // 标记桌面数据实体是正常状态
    public static final int TYPE_DESKTOP_NORMAL = 0;

    // 标记桌面数据实体为被编辑
    public static final int TYPE_DESKTOP_EDIT = 1;

    // 标记当前是增加桌面数据
    public static final int TYPE_DESKTOP_ADD = 2;

    // 虚拟云桌面IP地址（或域名）
    private String ip;

    // 备注
    private String remark;

    // 虚拟桌面用户名
    private String username;

    // 虚拟桌面密码
    private String password;

    // 编辑类型
    private transient int editType;

    // 优先使用的传输协议
    private int priorTransportProtocol = 1;

    // 1为需要代理，0为不需要代理
    private int needProxy = 0;

    // 只做逻辑层缓存使用
    private transient String proxyAddress;

    public DesktopEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. editType is not read, so an unparcelled copy has editType 0,
     * which equals TYPE_DESKTOP_NORMAL.
     */
    protected DesktopEntity(Parcel in) {
        ip = in.readString();
        remark = in.readString();
        username = in.readString();
        password = in.readString();
        priorTransportProtocol = in.readInt();
        needProxy = in.readInt();
        proxyAddress = in.readString();
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getEditType() {
        return editType;
    }

    public void setEditType(int editType) {
        this.editType = editType;
    }

    public int getPriorTransportProtocol() {
        return priorTransportProtocol;
    }

    public void setPriorTransportProtocol(int priorTransportProtocol) {
        this.priorTransportProtocol = priorTransportProtocol;
    }

    public int getNeedProxy() {
        return needProxy;
    }

    public void setNeedProxy(int needProxy) {
        this.needProxy = needProxy;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }

    /**
     * 判断虚拟桌面是否已被添加过
     *
     * @return IP + 用户名可以用做唯一KEY
     */
    public String generateKey() {
        return ip + username;
    }

    /**
     * 初始化桌面数据
     */
    public void copy(DesktopEntity cache) {
        // A null source leaves this instance untouched. proxyAddress is not copied and keeps its
        // old value; only parseProxyAddress refreshes it from the copied remark and needProxy.
        if (cache != null) {
            this.ip = cache.getIp();
            this.remark = cache.getRemark();
            this.username = cache.getUsername();
            this.password = cache.getPassword();
            this.editType = cache.getEditType();
            this.needProxy = cache.getNeedProxy();
            this.priorTransportProtocol = cache.getPriorTransportProtocol();
        }
    }

    public void parseProxyAddress() {
        // The code acts only when needProxy is 1; any other value leaves proxyAddress as it is. A
        // 10-character remark yields its last 4 characters, and a remark of exactly 6 characters
        // yields an empty string.
        if (needProxy == 1) {
            try {
                // 代理地址为备注信息去掉前六个字符后的部分
                proxyAddress = remark.substring(6);
            } catch (Exception e) {
                // A null remark or one shorter than 6 characters throws here. The entry then falls
                // back to no proxy: proxyAddress is cleared and needProxy is set to 0.
                e.printStackTrace();
                proxyAddress = null;
                needProxy = 0;
            }
        }
    }

    public static final Creator<DesktopEntity> CREATOR = new Creator<DesktopEntity>() {
        @Override
        public DesktopEntity createFromParcel(Parcel in) {
            return new DesktopEntity(in);
        }

        @Override
        public DesktopEntity[] newArray(int size) {
            return new DesktopEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor; editType is left out.
        dest.writeString(ip);
        dest.writeString(remark);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeInt(priorTransportProtocol);
        dest.writeInt(needProxy);
        dest.writeString(proxyAddress);
    }
}
