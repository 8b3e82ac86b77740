/*
 * Routes each native method of SpiceCommunicator to the VirtualDesktop that VirtualDesktop.get()
 * returns at call time, so a reset between tests applies from the next call and no state is kept
 * here. Connect blocks on the calling thread until the session ends and passes on only host,
 * ports, password, CA file and volume. Lock-key changes drop isDown, and soft-keyboard text drops
 * its length. The other settings have empty bodies or return fixed values (0, an empty string),
 * and the audio fetch zero-fills the buffer up to len.
 */
package com.prirarix.stubs.client;

import android.graphics.Bitmap;
import android.view.Surface;

import com.prirarix.est.client.SpiceCommunicator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native desktop-client library: the native methods of SpiceCommunicator, run
 * against the {@link VirtualDesktop}. Parameter names give what the Java side really passes, by
 * position.
 */
@Implements(SpiceCommunicator.class)
public class ShadowSpiceCommunicator {

    private static VirtualDesktop desktop() {
        return VirtualDesktop.get();
    }

    @Implementation
    protected int SpiceClientConnect(String host, String port, String tport, String password, String cafile,
                                     String subject, boolean sound, String localIp, int webSocket,
                                     int secureChannels, int volume, int connectModel) {
        return desktop().connect(host, port, tport, password, cafile, volume);
    }

    @Implementation
    protected void SpiceClientDisconnect(String reason) {
        desktop().disconnect(reason);
    }

    @Implementation
    protected int SetSurfaceData(Bitmap bitmap) {
        desktop().setSurface(bitmap);
        return 0;
    }

    @Implementation
    protected int UpdateBitmap(Bitmap bitmap, int x, int y, int w, int h, int imageType) {
        return desktop().copyFrame(bitmap, x, y, w, h);
    }

    @Implementation
    protected int UpdateCursor(Bitmap bitmap, int w, int h) {
        return desktop().drawCursor(bitmap, w, h);
    }

    @Implementation
    protected void SpiceRequestResolution(int width, int height) {
        desktop().requestResolution(width, height);
    }

    @Implementation
    protected void SpiceButtonEvent(int x, int y, int metaState, int buttonMask) {
        desktop().pointer(x, y, metaState, buttonMask);
    }

    @Implementation
    protected void SpiceKeyEvent(boolean isDown, int scanCode) {
        desktop().key(isDown, scanCode);
    }

    @Implementation
    protected void SpiceKeyModifiersChanged(int lockMask, boolean isDown) {
        desktop().lockModifiers(lockMask);
    }

    @Implementation
    protected void SendSoftKeyboardValueToSpice(String json, int len) {
        desktop().softKeyboardText(json);
    }

    @Implementation
    protected String AndroidClipboardRequestFromGuest() {
        return desktop().clipboardForDevice();
    }

    @Implementation
    protected void AndroidClipboardOwnerChange(String text) {
        desktop().setClipboardFromDevice(text);
    }

    @Implementation
    protected void setTerminalVolume(int value) {
        desktop().setTerminalVolume(value);
    }

    @Implementation
    protected void CanPermissionStartRecord() {
        desktop().startRecording();
    }

    @Implementation
    protected void configureProxy(String proxy) {
        desktop().setProxy(proxy);
    }

    @Implementation
    protected void EstSetStrategySetting(String json) {
        desktop().setStrategy(json);
    }

    @Implementation
    protected Object[] obtainDesktopStatisticsValue() {
        return desktop().statistics();
    }

    @Implementation
    protected void setDesktopStatisticsSwitch(boolean frameRate, boolean bandwidth, boolean roundTrip, boolean packets) {
        desktop().setStatisticsSwitches(frameRate, bandwidth, roundTrip, packets);
    }

    @Implementation
    protected void OpenKeyboardTip() {
        desktop().openKeyboardTip();
    }

    @Implementation
    protected void CloseKeyboardTip() {
        desktop().closeKeyboardTip();
    }

    @Implementation
    protected void SetActivityPause(boolean pause) {
        desktop().setPaused(pause);
    }

    // Settings the virtual desktop has no use for.

    @Implementation
    protected void SetPointerScale(boolean scaled, boolean fitWidth, boolean fitHeight, float x, float y) {
    }

    @Implementation
    protected void setDataFilePath(String path) {
    }

    @Implementation
    protected void setlogPath(boolean switchLog, boolean switchServer, String logUrl, String sid) {
    }

    @Implementation
    protected void KeyboardHide() {
    }

    @Implementation
    protected void SetThreadPending(boolean needPending) {
    }

    @Implementation
    protected void SetNextFrameDrop() {
    }

    @Implementation
    protected void SetAlphaOpaque(boolean opaque) {
    }

    @Implementation
    protected void SetFlashRedirectRects(int color, int left, int top, int right, int bottom, int surfaceId) {
    }

    @Implementation
    protected void SendWebVideoInfoToSpice(String line, int len) {
    }

    @Implementation
    protected int UpdatePlayerPicture(Surface surface, int w, int h) {
        return 0;
    }

    @Implementation
    protected void GetAudioDecodedData(byte[] player, int track, int len) {
        java.util.Arrays.fill(player, 0, Math.min(len, player.length), (byte) 0);
    }

    @Implementation
    protected int FetchVmNames(String url, String username, String password, String type, boolean xpVersion) {
        return 0;
    }

    @Implementation
    protected void SetCursorShow() {
    }

    @Implementation
    protected void SetCursorHide() {
    }

    @Implementation
    protected void SetCursorProperty(boolean isTrans) {
    }

    @Implementation
    protected String GetCursorProperty(String key) {
        return "";
    }

    @Implementation
    protected void SetIsUsbredir(boolean isUsbredir) {
    }

    @Implementation
    protected void OpenAllDevice() {
    }

    @Implementation
    protected void CloseAllDevice() {
    }
}
