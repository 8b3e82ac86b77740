/*
 * Tracks resolution negotiation: a virtual width and height, whether a resolution request has
 * begun, and a flag that the local resolution setting succeeded. That flag is static, so every
 * instance shares it. Calling reset on any instance clears it for all instances, together with
 * that instance's own fields.
 */
package com.prirarix.est.and.est;

public class ResolutionState {

    /**
     * 标记本地配置分辨率已设置成功
     */
    private static boolean isResolutionSet = false;

    /**
     * Starts at 0, and reset puts it back to 0 together with the height.
     */
    private int virtualResulotionX = 0;

    private int virtualResulotionY = 0;

    /**
     * 标记客户端是否开启分辨率请求
     */
    private boolean isBeginRequestResolution = false;

    public static boolean isResolutionSet() {
        return isResolutionSet;
    }

    public static void setIsResolutionSet(boolean isResolutionSet) {
        ResolutionState.isResolutionSet = isResolutionSet;
    }

    public int getVirtualResulotionX() {
        return virtualResulotionX;
    }

    public void setVirtualResulotionX(int virtualResulotionX) {
        this.virtualResulotionX = virtualResulotionX;
    }

    public int getVirtualResulotionY() {
        return virtualResulotionY;
    }

    public void setVirtualResulotionY(int virtualResulotionY) {
        this.virtualResulotionY = virtualResulotionY;
    }

    public boolean isBeginRequestResolution() {
        return isBeginRequestResolution;
    }

    public void setBeginRequestResolution(boolean beginRequestResolution) {
        isBeginRequestResolution = beginRequestResolution;
    }

    public void reset() {
        isResolutionSet = false;
        virtualResulotionX = 0;
        virtualResulotionY = 0;
        isBeginRequestResolution = false;
    }
}
