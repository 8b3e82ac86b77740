/*
 * Carries connection details for a virtual machine: address, port, SSL and TCP flags, password and
 * proxy string, all set in the constructor with no setters. The two flags arrive as ints and are
 * exposed as booleans.
 */
package com.prirarix.est.login.event;

import com.bradetro.frame.noproguard.NoProguardInterface;

public class ESTLoginVmCallbackEvent implements NoProguardInterface {

    public ESTLoginVmCallbackEvent(String ip, int port,int isUseSSL,int isForceUseTcp,String password,String proxy) {
        this.ip = ip;
        this.port = port;
        this.isUseSSL = isUseSSL;
        this.isForceUseTcp = isForceUseTcp;
        this.password = password;
        this.proxy = proxy;
    }

    /**
     * 连接的ip
     */
    private String ip;

    /**
     * 连接的port
     */
    private int port;

    /**
     * 是否采用ssl连接
     */
    private int isUseSSL;

    /**
     * 是否强制使用tcp
     */
    private int isForceUseTcp;

    private String password;

    private String proxy;

    public String getIp() {
        return ip;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public String getProxy() {
        return proxy;
    }

    /**
     * Only the value 1 counts as true; 0, 2 or -1 all give false. isUseTcp applies the same test
     * to isForceUseTcp.
     */
    public boolean isUseSSL() {
        return isUseSSL == 1 ? true : false;
    }

    public boolean isUseTcp(){
        return  isForceUseTcp == 1 ? true : false;
    }

    @Override
    public String toString() {
        // Leaves out isForceUseTcp and proxy.
        return "ESTLoginVmCallbackEntity{" +
                "ip='" + ip + '\'' +
                ", port=" + port +
                ", isUseSSL=" + isUseSSL +
                ", password='" + password + '\'' +
                '}';
    }
}
