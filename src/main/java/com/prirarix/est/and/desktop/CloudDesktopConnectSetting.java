/*
 * Connection settings that are set only through Builder and have no setters of their own.
 * newBuilder takes host, username and password. Optional fields have chained setters, and build()
 * copies every field into a new instance, so later Builder changes do not reach it. Unset values
 * default to the "English (US)" layout, a resolution request enabled, needProxy 0, zero resolution
 * and orientation, and no proxy address.
 */
package com.prirarix.est.and.desktop;

/**
 * 存储与连接有关的配置信息
 */
public class CloudDesktopConnectSetting {

    private String host;

    private String password;

    private String username;

    /**
     * 显示区域大小
     */
    private int resolutionX;
    private int resolutionY;
    private int screenOrientation;

    /**
     * Defaults to true unless the Builder turns it off.
     */
    private boolean needRequestNewResolution = true;

    private String keyboardLayoutName;

    /**
     * 是否使用代理
     */
    private int needProxy = 0;
    /**
     * 代理地址
     */
    private String proxyAddress;

    private CloudDesktopConnectSetting() {
    }

    public String getHost() {
        return host;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public int getResolutionX() {
        return resolutionX;
    }

    public int getResolutionY() {
        return resolutionY;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public String getKeyboardLayoutName() {
        return keyboardLayoutName;
    }

    public boolean isNeedRequestNewResolution() {
        return needRequestNewResolution;
    }

    public int getNeedProxy() {
        return needProxy;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static Builder newBuilder(String host, String username, String password) {
        return new Builder(host, username, password);
    }

    public static class Builder {

        private String host;

        private String password;

        private String username;

        private int resolutionX;
        private int resolutionY;
        private int screenOrientation;
        private String keyboardLayoutName = "English (US)";
        private boolean needRequestNewResolution = true;
        private int needProxy = 0;
        private String proxyAddress;

        private Builder(String host, String username, String password) {
            this.host = host;
            this.username = username;
            this.password = password;
        }

        public Builder setResolutionX(int resolutionX) {
            this.resolutionX = resolutionX;
            return this;
        }

        public Builder setResolutionY(int resolutionY) {
            this.resolutionY = resolutionY;
            return this;
        }

        public Builder setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder setKeyboardLayoutName(String keyboardLayoutName) {
            this.keyboardLayoutName = keyboardLayoutName;
            return this;
        }

        public Builder setNeedProxy(int needProxy) {
            this.needProxy = needProxy;
            return this;
        }

        public Builder setProxyAddress(String proxyAddress) {
            this.proxyAddress = proxyAddress;
            return this;
        }

        /**
         * Returns void rather than the Builder, so it cannot sit inside a setter chain and must be
         * its own statement.
         */
        public void setNeedRequestNewResolution(boolean needRequestNewResolution) {
            this.needRequestNewResolution = needRequestNewResolution;
        }

        /**
         * Copies each Builder field by value into a new instance, so one Builder can produce
         * several separate settings objects.
         */
        public CloudDesktopConnectSetting build() {
            CloudDesktopConnectSetting setting = new CloudDesktopConnectSetting();
            setting.host = this.host;
            setting.username = this.username;
            setting.password = this.password;

            setting.resolutionX = this.resolutionX;
            setting.resolutionY = this.resolutionY;
            setting.screenOrientation = this.screenOrientation;

            setting.keyboardLayoutName = this.keyboardLayoutName;

            setting.needRequestNewResolution = this.needRequestNewResolution;

            setting.needProxy = this.needProxy;
            setting.proxyAddress = this.proxyAddress;

            return setting;
        }

    }

}
