/*
 * Singleton JNI bridge to the native SPICE client: Java calls go down through native methods, and
 * the static On methods are entry points for native callbacks, which post EventBus events or call
 * the static SpiceCallback. The static initializer loads the native libraries and then creates the
 * single instance. An EstSessionState model holds per-session flags for both directions:
 * OnAgentStarted and OnAgentStopped toggle the agent flag that gates outgoing text, and
 * OnSettingsChanged marks the canvas ready, which changes cursor handling. init prepares that
 * state for a session, and disconnect tears it down with the cursor, callback and resolution
 * state.
 */
package com.prirarix.est.client;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Surface;

import com.prirarix.est.client.entity.EstSpiceVolumeRangeEntity;
import com.prirarix.est.client.est.EstSpiceCursorState;
import com.prirarix.est.client.event.EstSpiceAgentEvent;
import com.prirarix.est.client.event.EstSpiceDisconnectEvent;
import com.prirarix.est.client.event.EstSpiceMouseSetSizeEvent;
import com.prirarix.est.client.event.EstSpiceNotifyDesktopBitmapUpdateEvent;
import com.prirarix.est.client.event.EstSpiceNotifyEvent;
import com.prirarix.est.client.event.EstSpiceNotifySoftKeyboardShowEvent;
import com.prirarix.est.client.event.EstSpiceNotifyVersionEvent;
import com.prirarix.est.client.event.EstSpicePermissionEvent;
import com.prirarix.est.model.sp.EstConnectSetsBean;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogHelper;

public class SpiceCommunicator {
    private static final String TAG = SpiceCommunicator.class
            .getSimpleName();
    /**
     * Created in the static initializer after the native libraries load, and not reassigned
     * anywhere in this class.
     */
    private static SpiceCommunicator instance;
    /**
     * Per-session state shared by the Java calls and the native callbacks, which reach it through
     * getInstance().model.
     */
    private EstSessionState model = new EstSessionState();
    /**
     * Static and public so the static callback methods and SpiceNativeBridge.reDraw can read it;
     * disconnect sets it back to null.
     */
    public static SpiceCallback callBack = null;

    public native void EstSetStrategySetting(String json);
    private native void SendWebVideoInfoToSpice(String line, int len);
    private native void SendSoftKeyboardValueToSpice(String text, int len);


    public native void setTerminalVolume(int value);

    public native void SetPointerScale(boolean keepRatio, boolean fitWidth, boolean fitHeight, float x, float y);

    public native void setDataFilePath(String path);

    public native void setDesktopStatisticsSwitch(boolean cpu, boolean memory, boolean flow, boolean graphics);

    public native int SpiceClientConnect(String host, String port,
                                         String tport, String password, String cafile, String subject,
                                         boolean sound, String local_ip, int bWebSocket, int secure_channels, int volume, int connectModel);

    public native String AndroidClipboardRequestFromGuest();

    public native void AndroidClipboardOwnerChange(String text);

    public native void CanPermissionStartRecord();

    public native void configureProxy(String proxy);

    public native Object[] obtainDesktopStatisticsValue();

    public native void SpiceClientDisconnect(String string);

    public native void SpiceButtonEvent(int metaState, int touchType, int x, int y);

    public native void SpiceKeyEvent(boolean isDown, int key);

    public native void SpiceKeyModifiersChanged(int state, boolean isDown);

    public native void SpiceRequestResolution(int width, int height);


    public native int UpdatePlayerPicture(Surface surface, int w, int h);

    @Deprecated
    public native int FetchVmNames(String url, String username, String password, String type, boolean xpVersion);

    public native void GetAudioDecodedData(byte[] player, int track, int len);

    public native int SetSurfaceData(Bitmap bitmap);

    public native int UpdateBitmap(Bitmap bitmap, int x, int y, int w, int h, int surfaceId);

    public native int UpdateCursor(Bitmap bitmap, int w, int h);

    @Deprecated
    public native void SetCursorShow();

    @Deprecated
    public native void SetCursorHide();

    @Deprecated
    public native void SetCursorProperty(boolean isTrans);

    @Deprecated
    public native String GetCursorProperty(String key);

    @Deprecated
    public native void SetIsUsbredir(boolean isUsbredir);

    public native void SetFlashRedirectRects(int color, int left, int top, int right,
                                             int bottom, int surfaceId);

    @Deprecated
    public native void OpenAllDevice();

    @Deprecated
    public native void CloseAllDevice();


    // 软键盘弹出收起
    public native void OpenKeyboardTip();

    public native void KeyboardHide();

    public native void CloseKeyboardTip();


    public native void SetThreadPending(boolean needPending);

    public native void SetActivityPause(boolean pause);

    public native void setlogPath(boolean switchlog, boolean switchserver, String logUrl, String sid);


    public native void SetNextFrameDrop();

    private native void SetAlphaOpaque(boolean opaque);

    public void SetAlphaOpaqueAndUpdateGraphics(boolean opaque) {
    }

    public void SendToSpice(String s, int len) {
        // Sending is allowed only after OnAgentStarted has set the agent flag; otherwise the text
        // is logged and dropped, and the caller gets no error.
        if (SpiceCommunicator.getInstance().model.getAgentStarted()) {
            SendWebVideoInfoToSpice(s, len);
        } else {
            LogHelper.error(TAG, "mAgentStarted = false, can not send web video info to spice");
        }
    }

    public void sendSoftKeyboardToSpice(String text, int len) {
        // Uses the same agent gate as SendToSpice, but logs the drop at debug level.
        if (SpiceCommunicator.getInstance().model.getAgentStarted()) {
            SendSoftKeyboardValueToSpice(text, len);
        } else {
            LogHelper.debug(TAG, "mAgentStarted = false, can not send soft keyboard info to spice", true);
        }

    }

    public void OnReDrawCanvas(final boolean ret) {
    }

    public void writeClientCutText(String text) {
    }

    public void setCallBack(SpiceCallback callBack) {
        // Passing null stops the callback paths from reaching the UI, since each of them checks
        // for null first.
        SpiceCommunicator.callBack = callBack;
    }

    static {
        // The native libraries are loaded before the instance is created so that native methods
        // called on it can resolve; a library that fails to load aborts class initialization.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("glib-2.0");
        System.loadLibrary("gmodule-2.0");
        System.loadLibrary("gthread-2.0");

        System.loadLibrary("gobject-2.0");
        System.loadLibrary("gio-2.0");
        System.loadLibrary("est-blkcache");
        System.loadLibrary("c++_shared");
        System.loadLibrary("rutp");
        System.loadLibrary("bcrypto");
        System.loadLibrary("bssl");
        System.loadLibrary("spice");
        instance = new SpiceCommunicator();
        callBack = null;
    }

    public static SpiceCommunicator getInstance() {
        return instance;
    }


    public EstSessionState getModel() {
        return model;
    }

    public void close(String reason) {
        this.disconnect(reason);
    }

    public String getEncoding() {
        return "";
    }


    public Point getVirPoint() {
        return model.getVirPoint();
    }

    /*
     * 初始化会话相关参数
     */
    public void init(EstConnectSetsBean sessionParams) {
        // Reset and clear run before setSettings, so they cannot wipe the new settings.
        this.model.reset();
        this.model.clear();
        this.model.setSettings(sessionParams);
    }

    /**
     * java调用native方法，设备断开连接
     */
    public void disconnect(String msg) {
        // The native session is closed first, then the Java-side state is cleared: the model, the
        // cursor cache, the callback (so later redraw callbacks find null) and the resolution
        // state.
        this.SpiceClientDisconnect(msg);
        this.model.reset();
        this.model.clear();
        EstCursorManager.INSTANCE.clear();
        this.setCallBack(null);
        EstResolutionManager.INSTANCE.reset();
    }

    public void reInitResolution(Point virPoint) {
        this.model.reInitResolution(virPoint);
    }


    public void sendPointerEvent(int touchState, int offsetX, int offsetY, int pressModes) {
        SpiceButtonEvent(touchState, offsetX, offsetY, pressModes);
    }


    public void writeKeyEvent(int pressModes, int keyCode, boolean excelFabric) {
        LogHelper.debug(TAG, "sendSpiceKeyEvent keyDown " + excelFabric + ", key " + keyCode, true);
        // excelFabric is passed as the key-down flag; pressModes is not forwarded.
        SpiceKeyEvent(excelFabric, keyCode);
    }

    // JNI回调方法部分
    public static void OnGraphicsBitmapUpdate(int x, int y, int w, int h, int orientation) {
        // Hands the updated region and orientation to EventBus subscribers rather than to the
        // SpiceCallback.
        EventBus.getDefault().post(new EstSpiceNotifyDesktopBitmapUpdateEvent(x, y, w, h, orientation));
    }

    // JNI回调方法部分
    private static void OnGraphicsUpdate(int imgType, int x, int y, int w, int h) {
        // notifyUpdateBitmap runs under the class lock; reDraw then uses a local copy of callBack,
        // so a setCallBack(null) made between the check and the call cannot cause a
        // NullPointerException.
        synchronized (SpiceCommunicator.class) {
            if (null != callBack) {
                callBack.notifyUpdateBitmap(x, y, w, h, imgType);
            }
        }
        SpiceCallback cb = callBack;
        if (null != cb) {
            cb.reDraw(x, y, w, h);
        }
    }

    private static void OnTransparentRects(int[] rects, int space) {
    }

    private static void OnWebVideoRedirect(String url, int port) {
    }

    private static void OnSetRecordVolume(int level) {
        // The record level goes out as notify code 17, and the playback level in OnSetVolume goes
        // out as code 16.
        EventBus.getDefault().post(new EstSpiceNotifyEvent<>(17, level));
    }

    private static void OnSetVolume(int level) {
        EventBus.getDefault().post(new EstSpiceNotifyEvent<>(16, level));
    }

    private static void OnSetVolumeByRange(int min, int max) {

        LogHelper.debug(TAG, "OnSetVolumeByRange min vol " + min + " , max vol " + max, true);
        // The time is stored before the event is posted, so a subscriber that calls
        // getEstVolumeChangeTimestamp already sees this call's time.
        getInstance().model.setVolumeChangeTime(System.currentTimeMillis());
        EventBus.getDefault().post(new EstSpiceNotifyEvent<>(24,
                new EstSpiceVolumeRangeEntity(min, max)));
    }

    private static void OnSetCursorHide(int mode, int x, int y) {
        // Only mode 3 moves the cursor position on the callback; any other mode is ignored.
        if (mode == 3) {
            SpiceCallback cb = callBack;
            if (null != cb) {
                cb.setX(x);
                cb.setY(y);
            }
        }
    }


    private static void OnSetCursorBitmap(int w, int h, int x, int y) {
        try {
            // Before OnSettingsChanged marks the canvas ready, the cursor image is pulled from
            // native code into a new ARGB_8888 bitmap and cached with its hotspot in
            // EstCursorManager; after that, only the size and hotspot are posted as an event.
            if (getInstance().model.isDesktopCanvasReady()) {
                EventBus.getDefault().post(new EstSpiceMouseSetSizeEvent(w, h, x, y));
            } else {
                // Bitmap.createBitmap throws for a zero or negative width or height; the Throwable
                // catch below logs it, and nothing is cached.
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                getInstance().UpdateCursor(bitmap, w, h);
                LogHelper.debug(TAG, "save bitmap for consumer", true);
                EstSpiceCursorState cursor = EstCursorManager.INSTANCE.getCursorState();
                cursor.setCursorBitmap(bitmap);
                cursor.setCursorHotX(x);
                cursor.setCursorHotY(y);
            }

        } catch (Throwable e) {
            LogHelper.error(TAG, "error: OnSetCursorBitmap" + w + " " + h + "hot " + x + ", " + y);
            e.printStackTrace();
        }
    }

    private static void OnAgentCloseAll() {

    }

    private static void OnErrorReconnect(int timeout, int type) {
        // Types 0 and 1 both post notify code 15 for a reconnect; type 2 is only logged, and other
        // types do nothing.
        if (type == 0 || type == 1) {
            LogHelper.debug(TAG, "OnErrorReconnect, timeout:" + timeout + ", type:" + type, true);
            EventBus.getDefault().post(new EstSpiceNotifyEvent<>(15, "socket error reconnect"));
        } else if (type == 2) {
            LogHelper.debug(TAG, "on alive check, timeout:" + timeout + ", type:" + type, true);
        }
    }

    private static void OnSetSoftKeyboardShow(int x, int y, int z) {
        LogHelper.debug(TAG, "OnSetSoftKeyboardShow=" + x);
        System.out.println("OnSetSoftKeyboardShow x " + y + " y " + z);
        // Only x is posted to subscribers; y and z are only printed.
        EventBus.getDefault().post(new EstSpiceNotifySoftKeyboardShowEvent(x));
    }

    @Deprecated
    public static void OnSetCursorProperty(String state) {
        try {
            // Only the exact string "true" selects transparent; a null state throws, and the catch
            // swallows it.
            boolean isTrans = state.equals("true");
            getInstance().SetCursorProperty(isTrans);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void OnSettingsChanged(int orientation, int format, int width,
                                          int height) {
        // The resolution manager gets the new settings before the canvas is flagged ready, and
        // that flag switches OnSetCursorBitmap from caching to posting events.
        EstResolutionManager.INSTANCE.onSettingsChanged(orientation, format, width, height);
        getInstance().model.setDesktopCanvasReady(true);

    }

    private static void OnSettingMsg(int orientation, int format) {
        EstResolutionManager.INSTANCE.onSettingMsg(orientation, format);
    }

    private void OnScreenLocked() {
        // 锁屏
        LogHelper.debug(TAG, "OnScreenLocked---", true);
        EventBus.getDefault().post(new EstSpiceNotifyEvent<>(23));
    }

    private static void SetDebugInfo(String format, int pixelsType) {
        // pixelsType is not forwarded; only the format text reaches the callback.
        SpiceCallback cb = callBack;
        if (null != cb) {
            cb.setDebugInfo(format);
        }
    }

    private static void sendUsbDevMsg(String usbDevMsg) {
        LogHelper.error(TAG, "sendUsbDevMsg called: ");
        LogHelper.error(TAG, "sendUsbDevMsg called,2: " + usbDevMsg);
    }


    private static void OnSetOMXVolume(double vol, int type) {

    }

    private static void OnConfigureAudioCodec(byte[] buf, int codec,
                                              int channelCount, int sampleRate, byte[] strformat) {
    }

    private static void OnConfigureVideoCodec(byte[] buf, int codec, int width, int height, int usec, byte[] strformat) {

    }

    private static void OnFlushData(byte[] buf, int len) {

    }


    private static void OnPlayerRectChange(int left, int top, int right,
                                           int buttom, int width) {

    }

    private static void OnNewPresentation(byte[] info) {

    }

    private static void OnShutDownPresentation(byte[] buf) {

    }

    private static void OnSetPlayerStatus(int status) {

    }

    private static void OnSetDuration(int duration) {
    }

    private static void OnPlayerData(byte[] buffer,
                                     byte[] interBuffer, int stride, int length,
                                     double timestamp, double transport, int align) {


    }


    private static void OnNotifyESTVersion(int version) {
        LogHelper.debug(TAG, "EST VERSION " + version);
        EventBus.getDefault().post(new EstSpiceNotifyVersionEvent(version));
    }

    public static void OnESTExit() {

        // SpiceNativeBridge.connectDirect also calls this after the native connect returns, so
        // subscribers get a disconnect event with reason "exit" in both cases.
        EventBus.getDefault().post(new EstSpiceDisconnectEvent("exit"));
    }

    private static void onPermissionNeed(int permissionType) {
        LogHelper.debug(TAG, "----onPermissionNeed---------" + permissionType);
        // Only type 1 is handled, by posting a request for the record-audio permission; other
        // types are only logged.
        if (permissionType == 1) {
            LogHelper.debug(TAG, "---onPermissionNeed---录音权限");
            EventBus.getDefault().post(new EstSpicePermissionEvent(Manifest.permission.RECORD_AUDIO));
        }
    }

    private static void OnAgentStarted() {
        LogHelper.debug(TAG, "OnAgentStarted", true);
        if (getInstance() != null) {
            // The agent flag is set first, so SendToSpice and sendSoftKeyboardToSpice accept
            // messages from this point; then the strategy JSON from the session model is pushed to
            // native code before subscribers learn the agent is up.
            getInstance().model.setAgentStarted(true);
            String json = getInstance().model.getStrategySettingJson();
            LogHelper.debug(TAG, "OnAgentStarted EstSetStrategySetting json= " + json);
            getInstance().EstSetStrategySetting(json);
            EventBus.getDefault().post(new EstSpiceAgentEvent(true));
        }
    }

    private static void OnAgentStopped() {
        LogHelper.debug(TAG, "OnAgentStopped", true);
        if (getInstance() != null) {
            // Clearing the flag makes later outgoing text sends log and drop again; no event is
            // posted.
            getInstance().model.setAgentStarted(false);

        }
    }


}
