/*
 * Event holding connection details: address, port, an SSL flag with its SSL data, and a proxy
 * string. All of them are set in the constructor and only read afterwards.
 */
package com.prirarix.est.and.event;

public class ESTLoginVmCallbackEvent {

    // IP地址
    private String ip;

    // 端口
    private int port;

    // 是否需要 SSL，1为需要
    private int isUseSSL;

    // SSL 相关数据
    private String ssl;

    private String proxy;

    public ESTLoginVmCallbackEvent(String ip, int port, int isUseSSL, String ssl,String proxy) {
        this.ip = ip;
        this.port = port;
        this.isUseSSL = isUseSSL;
        this.ssl = ssl;
        this.proxy = proxy;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getProxy() {
        return proxy;
    }

    public boolean isUseSSL() {
        // Only the stored value 1 counts as true; 0 and any other number give false.
        return isUseSSL == 1;
    }

    public String getSsl() {
        return ssl;
    }

    @Override
    public String toString() {
        // The proxy field is not printed, and the label reads ESTLoginVmCallbackEntity.
        return "ESTLoginVmCallbackEntity{" +
                "ip='" + ip + '\'' +
                ", port=" + port +
                ", isUseSSL=" + isUseSSL +
                ", ssl='" + ssl + '\'' +
                '}';
    }
}
