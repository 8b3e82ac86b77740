/*
 * Plain holder for the parameters handed to SpiceNativeBridge.connectSpice;
 * EstCloudDesktopPresenter sets every field before that call.
 */
package com.prirarix.est.client.entity;

public class EstSpiceConnectParamsBean {
    public String ip;
    /**
     * With SSL the presenter puts the server port in tport and -1 here; without SSL it does the
     * reverse, so only one of the two carries a real port.
     */
    public String port;
    public String tport;
    public String password;
    public String cf;
    public String cs;
    public String localIp;
    public boolean sound;
    public int terminalVolume;

    /**
     * Taken from the settings' prior protocol: 0 when TCP is forced with no proxy, otherwise 1.
     */
    public int transportProtocol;

    @Override
    public String toString() {
        return "EstConnectParamsBean{" +
                "ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", tport='" + tport + '\'' +
                ", password='" + password + '\'' +
                ", cf='" + cf + '\'' +
                ", cs='" + cs + '\'' +
                ", localIp='" + localIp + '\'' +
                ", sound=" + sound +
                ", terminalVolume=" + terminalVolume +
                ", transportProtocol=" + transportProtocol +
                '}';
    }
}
