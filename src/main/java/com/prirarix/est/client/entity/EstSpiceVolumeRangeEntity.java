package com.prirarix.est.client.entity;

/**
 * The volume range the remote desktop asks the device to stay in.
 */
public class EstSpiceVolumeRangeEntity {
    /**
     * Stored as given: nothing checks bounds or that min is at most max.
     */
    private final int minVolume;
    private final int maxVolume;

    public EstSpiceVolumeRangeEntity(int minVolume, int maxVolume) {
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
    }

    public int getMinVolume() {
        return minVolume;
    }

    public int getMaxVolume() {
        return maxVolume;
    }
}
