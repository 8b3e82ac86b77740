/*
 * Event reporting network connectivity: whether a connection exists and the network type as a
 * string.
 */
package com.prirarix.est.client.event;

public class EstNetworkStatusChangeEvent {


    public boolean isConnected;
    public String networkType;

    /**
     * The no-argument form leaves isConnected false and networkType null until the fields are set
     * directly.
     */
    public EstNetworkStatusChangeEvent(){

    }
    public EstNetworkStatusChangeEvent(boolean isConnected, String networkType){
        this.isConnected = isConnected;
        this.networkType =networkType;
    }
    @Override
    public String toString() {
        return "NetworkStatusChangeEvent{" +
                "isConnected=" + isConnected +
                ", networkType='" + networkType + '\'' +
                '}';
    }
}
