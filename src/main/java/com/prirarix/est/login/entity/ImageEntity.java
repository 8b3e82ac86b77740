/*
 * Describes one virtual desktop entry: its state, id, display name, remark, OS type and the
 * cluster address used to reach it. The five-argument constructor fills every field except
 * clusterIp, which only setClusterIp can set; the other fields have getters only.
 */
package com.prirarix.est.login.entity;

import com.bradetro.frame.noproguard.NoProguardInterface;

public class ImageEntity implements NoProguardInterface {


    /**
     * 虚机图标状态
     */
    String deskState;

    /**
     * 虚机id：虚机之间的唯一标识
     */
    String id;

    /**
     * 虚机名称：用户展示
     */
    String deskName;

    /**
     * 备注
     */
    String remark;

    /**
     * 操作系统类型
     */
    int   osType;


    /**
     * 访问图标虚机的集群ip
     */

    String clusterIp;

    /**
     * Leaves every field null or 0.
     */
    public ImageEntity() {

    }

    public String getClusterIp() {
        return clusterIp;
    }

    public String getDeskName() {
        return deskName;
    }

    public String getDeskState() {
        return deskState;
    }

    public String getId() {
        return id;
    }

    public int getOsType() {
        return osType;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The only setter. clusterIp stays null until it is called, even after the five-argument
     * constructor.
     */
    public void setClusterIp(String clusterIp) {
        this.clusterIp = clusterIp;
    }

    @Override
    public String toString() {
        return "ImageEntity{" +
                "deskState='" + deskState + '\'' +
                ", id='" + id + '\'' +
                ", remark='" + remark + '\'' +
                ", deskName='" + deskName + '\'' +
                ", osType=" + osType +
                ", clusterIp='" + clusterIp + '\'' +
                '}';
    }

    public ImageEntity(String deskState, String id,String deskName, String remark, int osType) {
        this.deskState = deskState;
        this.id = id;
        this.deskName = deskName;
        this.remark = remark;
        this.osType = osType;
    }
}
