/*
 * Bridges the app to a native spice library. Java methods pass connection, login, input,
 * resolution, audio and clipboard requests to native methods, and static callbacks turn native
 * notifications into EventBus events or updates on the shared desktop canvas. One eagerly created
 * instance holds the per-session state: settings, resolution, agent and cursor state. init resets
 * that state before a session, and disconnect clears it afterwards. Connection and resolution
 * retries run as ThreadPool tasks. Static flags let a video pacing routine and an audio sleep
 * routine coordinate, and a lock with a condition lets one thread block until another notifies it.
 */
package com.prirarix.est.and;

import android.graphics.Bitmap;
import android.view.Surface;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.desktop.CloudDesktopCanvas;
import com.prirarix.est.and.desktop.CloudDesktopCanvasDrawableContainer;
import com.prirarix.est.and.desktop.CloudDesktopConnectSetting;
import com.prirarix.est.and.desktop.CloudDesktopManager;
import com.prirarix.est.and.entity.ImageEntity;
import com.prirarix.est.and.entity.MouseEvent;
import com.prirarix.est.and.entity.VolumeRangeEntity;
import com.prirarix.est.and.est.CursorState;
import com.prirarix.est.and.est.ResolutionState;
import com.prirarix.est.and.est.VdAgentState;
import com.prirarix.est.and.event.DisconnectEvent;
import com.prirarix.est.and.event.ESTLoginImagesCallbackEvent;
import com.prirarix.est.and.event.ESTLoginStateCallbackEvent;
import com.prirarix.est.and.event.ESTLoginVmCallbackEvent;
import com.prirarix.est.and.event.ESTNotifyDesktopBitmapUpdateEvent;
import com.prirarix.est.and.event.ESTNotifyEvent;
import com.prirarix.est.and.event.ESTNotifyVersionEvent;
import com.prirarix.est.and.event.ESTSettingChangeEvent;
import com.prirarix.est.and.event.ESTWaitDisplayEvent;
import com.prirarix.est.and.event.MouseReDrawEvent;
import com.prirarix.est.and.event.MouseSetSizeEvent;
import com.prirarix.est.and.event.ResolutionChangeResultEvent;
import com.prirarix.est.and.helper.ThreadPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

/**
 * A singleton: the constructor is private and the instance is created eagerly, so every static
 * callback below reaches the same state through the instance field.
 */
public class SpiceCommunicator {
    private final static String TAG = SpiceCommunicator.class.getSimpleName();
    public static boolean DEBUG = false;
    private CloudDesktopConnectSetting settings;
    /**
     * Built during class initialization, before the static block below loads the native libraries,
     * so the constructor must not call any native method.
     */
    private static SpiceCommunicator instance = new SpiceCommunicator();
    private ResolutionState resolutionState;
    Future sendMouseFuture;
    public CloudDesktopCanvas desktopCanvas;
    /**
     * Static flag, false from init until the first OnSettingsChanged; OnSetCursorBitmap uses it to
     * choose between posting the cursor size and caching the cursor bitmap in cursorState.
     */
    private static boolean isDesktopCanvasReady = false;
    /**
     * The retry task started by requestNewResolutionIfNeeded. It is cancelled with interruption
     * when a new task is started and on disconnect, which breaks the task out of its sleep and
     * ends its loop.
     */
    private Future requestResolutionFuture = null;
    private VdAgentState vdAgentState;
    public CursorState cursorState;
    /**
     * Created lazily by init as a fair ReentrantLock; while it is null, waitCondition and
     * notifyCondition return without doing anything.
     */
    private Lock lock;
    private Condition condition;
    /**
     * A latched signal, so a notify that arrives before anyone waits is not lost. The waiter
     * clears it, so each notify releases only one wait.
     */
    private boolean conditionSignaled = false;
    /**
     * Wall-clock milliseconds of the last OnSetVolumeByRange call; 0 until one arrives.
     */
    private long estVolumeChangeTimestamp = 0;
    /**
     * Bounded to 1000 entries: once full, offer returns false and put blocks until space frees up.
     */
    LinkedBlockingQueue<MouseEvent> mouseEventQueue = new LinkedBlockingQueue<>(1000);

    static {
        // Runs once when the class initializes. System.loadLibrary throws UnsatisfiedLinkError for
        // a library it cannot find, which fails class initialization and makes getInstance and
        // every native method unreachable.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("glib-2.0");
        System.loadLibrary("gmodule-2.0");
        System.loadLibrary("gthread-2.0");
        System.loadLibrary("gio-2.0");
        System.loadLibrary("gobject-2.0");
        System.loadLibrary("est-blkcache");
        System.loadLibrary("quic");
        System.loadLibrary("c++_shared");
        System.loadLibrary("bcrypto");
        System.loadLibrary("bssl");
        System.loadLibrary("spice");
    }

    /**
     * Creates only the state holders; settings, the lock and the canvas stay null until init and
     * initCanvas run.
     */
    private SpiceCommunicator() {
        is_system_mouse_hide = false;
        resolutionState = new ResolutionState();
        vdAgentState = new VdAgentState();
        cursorState = new CursorState();
    }

    public static SpiceCommunicator getInstance() {
        return instance;
    }

    /**
     * 初始化spice.
     */
    public void init(CloudDesktopConnectSetting settings) {
        // Must run before each connection. It resets resolution, agent and cursor state, so a new
        // session does not inherit a confirmed resolution, a started agent or a cached cursor.
        this.settings = settings;
        resolutionState.reset();
        vdAgentState.reset();
        cursorState.destory();
        // Cleared here so that cursor bitmaps arriving before the session's first size report are
        // cached in cursorState instead of posted as events.
        isDesktopCanvasReady = false;
        // The lock and condition are created only on the first init and reused later, so a thread
        // parked in waitCondition across sessions is still released by notifyCondition.
        if (lock == null) {
            lock = new ReentrantLock(true);
        }
        if (lock != null && condition == null) {
            condition = lock.newCondition();
        }
    }

    public void initCanvas(CloudDesktopCanvas canvas) {
        // Kept apart from init; until a canvas is set, OnGraphicsUpdate skips both its update and
        // its redraw because desktopCanvas is null.
        this.desktopCanvas = canvas;
    }

    public void reInit(CloudDesktopConnectSetting settings) {
        // Swaps the settings mid-session without touching agent or cursor state. Clearing the
        // begin flag lets the next requestNewResolutionIfNeeded start a fresh retry task if the
        // resolution is still unconfirmed.
        this.settings = settings;
        resolutionState.setBeginRequestResolution(false);
    }

    public native int test();

    public void OnReDrawCanvas(boolean enable){
    }

    public Future connectSpice(String host, String port, String tport, String
            password, String localIp, String cf, String cs, boolean sound_enable, int
            hardware_volume, int netType) {
        // The log line includes host, ports, cf, cs, volume and network type, but not the password
        // or the local IP.
        Logger.d(TAG, "connect spice: " + host + ", " + port + ", " + tport + ", " + cf + ", " + cs
                + ", " + hardware_volume + ", " + netType, true);
        // Returns at once; the native connect runs on a ThreadPool worker, and the returned Future
        // completes only when SpiceClientConnect returns.
        return ThreadPool.submitTask(new EstConnectRunnable(host, port, tport, password, localIp,
                cf, cs, sound_enable, hardware_volume, netType));
    }

    /**
     * Captures the connect arguments so the native call runs off the caller's thread. Its
     * constructor takes localIp before cf, unlike the native signature.
     */
    class EstConnectRunnable implements Runnable {
        private String ip;
        private String port;
        private String tport;
        private String password;
        private String cf;
        private String cs;
        boolean sound;
        private String localIp;
        private int terminalVolume;
        private int transportProtocol;

        public EstConnectRunnable(String ip, String port, String tport, String password, String localIp, String cf,
                                  String cs, boolean sound, int terminalVolume, int transportProtocol) {
            this.ip = ip;
            this.port = port;
            this.tport = tport;
            this.password = password;
            this.cf = cf;
            this.cs = cs;
            this.sound = sound;
            this.localIp = localIp;
            this.terminalVolume = terminalVolume;
            this.transportProtocol = transportProtocol;
        }

        @Override
        public void run() {
            Logger.d(TAG, "SpiceClientConnect host " + this.ip + " , port " + this.port);
            // The argument order follows the native signature, which puts local_ip after
            // sound_enable; use_cepgs and resolution_max are always passed as 0.
            SpiceClientConnect(this.ip, this.port, this.tport, this.password, this.cf, this.cs, this.sound, this.localIp, 0, 0,
                    terminalVolume, transportProtocol);
            Logger.d(TAG, "SpiceClientConnect returned.");
        }
    }

    public native int SpiceClientConnect(String host, String port, String tport, String
            password, String cf, String cs, boolean
                                                 sound_enable, String local_ip, int use_cepgs, int resolution_max, int
                                                 terminalVolume, int webVideoNetType);

    public void disconnect(String errMsg) {
        // The native disconnect runs first. Then any pending resolution retry is cancelled with
        // interruption, and resolution, agent and cursor state are reset; isDesktopCanvasReady and
        // settings are left for the next init to handle.
        SpiceClientDisconnect(errMsg);
        if (requestResolutionFuture != null) {
            requestResolutionFuture.cancel(true);
        }
        if (resolutionState != null) {
            resolutionState.reset();
        }
        if (vdAgentState != null) {
            vdAgentState.reset();
        }
        if (cursorState != null) {
            cursorState.destory();
        }
    }

    @Deprecated
    public native void OpenAllDevice();

    @Deprecated
    public native void CloseAllDevice();

    @Deprecated
    public native void getDevices();

    public native int getDevicesNum();

    @Deprecated
    public native String getDeviceDesc(int deviceId);

    @Deprecated
    public native boolean isDeviceConnected(int deviceId);

    @Deprecated
    public native void connectDevices(int deviceId);

    @Deprecated
    public native void disconnectDevices(int deviceId);

    public native void SpiceKeyModifiersChanged(int modifier, boolean enable);

    public native void TestThreadAlive();

    public native int SetSurfaceData(Bitmap bitmap);

    public native void login(String ip, String port, String username, String domain, String password, String cf, String cs, int vmId, int osType, int webVideoNetType);

    public native void log(boolean isBug, boolean isHasGetLogFile, String logPath, String logDir);

    public native void destorylogin();

    public native void init();

    public static void OnESTExit(){
        // Turns a native exit into a DisconnectEvent carrying the reason "exit" on the default
        // EventBus.
        EventBus.getDefault().post(new DisconnectEvent("exit"));
    }

    @Deprecated
    public native int FetchVmNames(String ip, String port, String ticket, String password, boolean isUseSSL);

    public native void GetAudioDecodedData(byte[] data, int offset, int audioRate);

    public native int UpdateBitmap(Bitmap bitmap, int x, int y, int surfaceid, int flags, int clipMode);

    public native int UpdatePlayerPicture(Surface surface, int width, int height);

    public int getVirtualResulotionX() {
        // Returns 0 when there is no state. The retry task in requestNewResolutionIfNeeded
        // compares these getters with the size it requested.
        return resolutionState == null ? 0 : resolutionState.getVirtualResulotionX();
    }

    public int getVirtualResulotionY() {
        return resolutionState == null ? 0 : resolutionState.getVirtualResulotionY();
    }

    @Deprecated
    public native boolean checkCanRedirect(int subType);

    public native void setTerminalVolume(int v);

    public native void sendClipboardContent(String s);

    public void setScreenShotKey(int keyCode, boolean isShift) {
    }

    public void writeClientCutText(String cutText) {
    }

    public void sendMouseEvent(int button, int state, int x, int y) {
        // sendPointerEvent and sendMouseEvent both end up here, passing button, state and
        // coordinates unchanged to the native button event.
        SpiceButtonEvent(button, state, x, y);
    }

    public void sendSpiceKeyEvent(boolean down, int keyCode) {
        SpiceKeyEvent(down, keyCode);
    }

    public void sendPointerEvent(int button, int state, int x, int y) {
        sendMouseEvent(button, state, x, y);
    }

    public void SetAlphaOpaqueAndUpdateGraphics(boolean opaque) {
    }

    public void bitmapScreenShot(Bitmap bitmap, String str) {
        // A null bitmap writes nothing. The file goes to a fixed /sdcard directory joined with
        // str, and FileOutputStream throws if that directory does not exist. Any failure is
        // printed, not thrown, so callers cannot tell whether the file was written.
        if (bitmap != null) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream("/sdcard/com.prirarix.est.and/" + str);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                Logger.d(TAG, "bitmap save to /sdcard/com.prirarix.est.and/" + str);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public native void SpiceButtonEvent(int button, int state, int x, int y);

    public native void SpiceRequestResolution(int width, int height);

    public native void SpiceKeyEvent(boolean state, int keyCode);

    public native void SpiceClientDisconnect(String msg);

    public void writeKeyEvent(int keyCode, int type, boolean isActionDown) {
        // type is dropped; only the down flag and keyCode reach the native key event, in swapped
        // order.
        sendSpiceKeyEvent(isActionDown, keyCode);
    }

    public void sendSoftKeyboardToSpice(String softKeyboardStr, int type) {
        // Forwards only after OnAgentStarted has marked the agent running; otherwise the text is
        // dropped with an error log and not queued for later.
        if (vdAgentState != null && vdAgentState.isAgentStarted()) {
            SendSoftKeyboardValueToSpice(softKeyboardStr, type);
        } else {
            Logger.e(TAG, "mAgentStarted = false, can not send soft keyboard info to spice");
        }
    }

    private native void SendSoftKeyboardValueToSpice(String softKeyboardStr, int type);

    public static boolean is_system_mouse_hide = false;

    /**
     * Blocks until notifyCondition has been called since the last wait. It returns at once if init has not run, and an
     * interrupt returns early without waiting further.
     */
    public void waitCondition() {
        if (lock != null) {
            try {
                lock.lock();
                // The loop guards against spurious wakeups and against another waiter taking the
                // signal. Example: signalAll wakes two waiters, the first clears the flag, and the
                // second sees false and awaits again.
                while (!conditionSignaled) {
                    condition.await();
                }
                conditionSignaled = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    public void notifyCondition() {
        if (lock != null) {
            try {
                lock.lock();
                // The flag is set under the lock before signalling, so a notify that comes before
                // any waiter is kept. Two notifies before one wait collapse into a single release.
                conditionSignaled = true;
                condition.signalAll();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    public void close(String str) {
        // Same as disconnect; str becomes the native disconnect message.
        disconnect(str);
    }

    public void requestNewResolutionIfNeeded() {
        // Acts only while the static ResolutionState flag says no resolution is confirmed and the
        // settings ask for one. OnSettingMsg sets that flag.
        if (resolutionState != null && !ResolutionState.isResolutionSet()
                && settings != null && settings.isNeedRequestNewResolution()) {
            Logger.d(TAG, "thread id is " + Thread.currentThread().getId());
            // Posted on every qualifying call, even when a retry task is already running.
            EventBus.getDefault().post(new ESTWaitDisplayEvent());
            int resolutionX = this.settings.getResolutionX();
            int resolutionY = this.settings.getResolutionY();
            Logger.e(TAG, "Requesting new resolution: " + resolutionX + "x"
                    + resolutionY + " , isBeginRequestResolution " + resolutionState.isBeginRequestResolution() +
                    " , isResolutionSet " + ResolutionState.isResolutionSet());
            // The begin flag makes sure only one retry task exists for repeated OnSettingsChanged
            // callbacks. It stays set after the task ends and is cleared again by reInit.
            if (!resolutionState.isBeginRequestResolution()) {
                resolutionState.setBeginRequestResolution(true);
                if (requestResolutionFuture != null) {
                    requestResolutionFuture.cancel(true);
                }
                // Sends the request right away and then after each 5000 ms sleep, at most 5 times,
                // about 25 s in all. After each sleep it compares the requested size with the size
                // last reported by OnSettingsChanged. A match posts result 1 and stops. Example:
                // 1920x1080 is requested but 1280x720 keeps coming back, so requestTime falls 5 to
                // 0 and result 3 is posted after the fifth wait.
                requestResolutionFuture = ThreadPool.submitTask(new Runnable() {
                    @Override
                    public void run() {
                        int interval = 5000;
                        int requestTime = 5;
                        // The loop also ends without posting anything once OnSettingMsg confirms a
                        // resolution during a mismatch, or when cancel interrupts the sleep.
                        while (!ResolutionState.isResolutionSet() && requestTime > 0) {
                            SpiceRequestResolution(resolutionX, resolutionY);
                            try {
                                Thread.sleep(interval);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                            requestTime--;
                            Logger.d(TAG, "resolution request rest times " + requestTime, true);
                            if (resolutionX != getVirtualResulotionX() || resolutionY != getVirtualResulotionY()) {
                                if (requestTime == 0) {
                                    EventBus.getDefault().post(new ResolutionChangeResultEvent(3));
                                }
                                continue;
                            }
                            Logger.d(TAG, "resolution already set same. width:" + getVirtualResulotionX() + ", height:" + getVirtualResulotionY());
                            EventBus.getDefault().post(new ResolutionChangeResultEvent(1));
                            break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Shared monitor for OnSettingsChanged and OnGraphicsUpdate, so a size change and a canvas
     * update never run at the same time. As a public string literal, any code synchronizing on it,
     * or on an equal literal, takes the same monitor.
     */
    public static String canvas_drawable_sync_flags = "canvas_drawable_sync";

    private native void SetAlphaOpaque(boolean alpha);

    private static void OnSettingsChanged(int soundSwitch, int x, int y, int extra) {
        // Records the server's desktop size, posts a settings event and notify code 4, and may
        // start a resolution request, all under the canvas monitor.
        Logger.d(TAG, "onSettingsChanged called, width x height: " + x
                + " x " + y, true);
        synchronized (canvas_drawable_sync_flags) {
            if (instance != null) {
                if (instance.resolutionState != null) {
                    instance.resolutionState.setVirtualResulotionX(x);
                }
                if (instance.resolutionState != null) {
                    instance.resolutionState.setVirtualResulotionY(y);
                }
                EventBus.getDefault().post(new ESTSettingChangeEvent(x, y));
                EventBus.getDefault().post(new ESTNotifyEvent(4));
                // This runs while the monitor is held, but requestNewResolutionIfNeeded only
                // submits a task, so the monitor is not held during the retries.
                if (instance.settings != null && instance.settings.isNeedRequestNewResolution()) {
                    instance.requestNewResolutionIfNeeded();
                }
                // Set last, so cursor bitmaps that arrive before the first size report are cached
                // rather than posted.
                isDesktopCanvasReady = true;
            }
        }
    }

    public static void OnGraphicsBitmapUpdate(int updateType, int x, int y, int width, int height){
        // Passes the dirty rectangle and update type straight to subscribers, without touching the
        // canvas or its monitor.
        EventBus.getDefault().post(new ESTNotifyDesktopBitmapUpdateEvent(updateType, x, y , width , height));
    }

    private static void OnNotifyESTVersion(int version) {
        Logger.d(TAG, "EST VERSION " + version);
        EventBus.getDefault().post(new ESTNotifyVersionEvent(version));
    }

    private static void OnGraphicsUpdate(int updateType, int x, int y, int width, int height) {
        // Notifies the canvas of the dirty rectangle under the shared monitor, then redraws
        // outside it, so a redraw does not hold up OnSettingsChanged. desktopCanvas is read twice
        // and null-checked each time, since it can change between the reads.
        synchronized (canvas_drawable_sync_flags) {
            if (instance.desktopCanvas != null) {
                instance.desktopCanvas.notifyUpdateBitmap(x, y, width, height, updateType);
            }
        }

        if (instance.desktopCanvas != null) {
            instance.desktopCanvas.reDraw(x,y,width,height);
        }
    }

    public native void UpdateCursor(Bitmap bitmap, int width, int height);

    public native void notifyAppBackground(boolean background);

    public native void setDesktopStatisticsSwitch(boolean flag0, boolean flag1, boolean flag2, boolean flag3);

    public native Object[] obtainDesktopStatisticsValue();

    public native boolean chooseDesktopImage(String imageName);

    public native String obtainCompressedLog(String logDir);

    private static void OnSetCursorBitmap(int width, int height, int hotX, int hotY) {
        try {
            // Before the canvas is ready, an ARGB_8888 bitmap of the given size is created, passed
            // to UpdateCursor, and stored with its hotspot in cursorState. After that, only the
            // size and hotspot are posted.
            if (isDesktopCanvasReady) {
                EventBus.getDefault().post(new MouseSetSizeEvent(width, height, hotX, hotY));
            } else {
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                instance.UpdateCursor(bitmap, width, height);
                Logger.d(TAG, "save bitmap for consumer");
                instance.cursorState.setCursorBitmap(bitmap);
                instance.cursorState.setCursorHotX(hotX);
                instance.cursorState.setCursorHotY(hotY);
            }
        } catch (Throwable throwable) {
            Logger.e(TAG, "error: OnSetCursorBitmap" + width + " " + height + "hot " + hotX + ", " + hotY);
            throwable.printStackTrace();
        }

    }

    private static void OnSetCursorHide(int mode, int x, int y) {
        Logger.e(TAG, "OnSetCursorHide " + mode + " (0 is show, 1 is OS_hide, 2 is MouseDev_hide)");
        // Only mode 3 moves the shared pointer to (x, y); every mode then posts MouseReDrawEvent.
        if (mode == 3) {
            CloudDesktopManager.getInstance().getPointer().setX(x);
            CloudDesktopManager.getInstance().getPointer().setY(y);
        }
        EventBus.getDefault().post(new MouseReDrawEvent());
    }

    @Deprecated
    public native void SetCursorHide();

    @Deprecated
    public native void SetCursorShow();

    @Deprecated
    public native void SetCursorProperty(boolean b);

    /**
     * 该方法功能已废弃
     */
    @Deprecated
    public static void OnSetCursorProperty(String value) {
        try {
            // Only the exact string "true" hides the cursor; any other value passes false. A null
            // value throws NullPointerException, which the catch below absorbs.
            boolean shouldHide = value.equals("true");
            instance.SetCursorProperty(shouldHide);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 该方法功能已废弃
     */
    @Deprecated
    public native String GetCursorProperty(String key);

    private static void OnSetVolume(int volume) {
        // Forwards the volume as notify code 16; OnSetRecordVolume uses code 17 the same way.
        EventBus.getDefault().post(new ESTNotifyEvent(16, volume));
    }

    private static void OnSetVolumeByRange(int minVolume, int maxVolume) {
        Logger.d(TAG, "OnSetVolumeByRange min vol " + minVolume + " , max vol " + maxVolume);
        // Stamped before posting, so a subscriber that reads getEstVolumeChangeTimestamp while
        // handling the event sees this change's time.
        instance.estVolumeChangeTimestamp = System.currentTimeMillis();
        EventBus.getDefault().post(new ESTNotifyEvent(24, new VolumeRangeEntity(minVolume, maxVolume)));
    }

    private static void OnSetRecordVolume(int volume) {
        EventBus.getDefault().post(new ESTNotifyEvent(17, volume));
    }

    public native void configure(String config);

    private static void sendUsbDevMsg(String msg) {
        Logger.e(TAG, "sendUsbDevMsg called: ");
        Logger.e(TAG, "sendUsbDevMsg called,2: " + msg);
    }

    @Deprecated
    public native void SetIsUsbredir(boolean isUsbRedir);

    public void SendToSpice(String str, int flag) {
        // The same agent gate as sendSoftKeyboardToSpice: the web video info is dropped with an
        // error log until OnAgentStarted has run.
        if (instance != null && instance.vdAgentState != null
                && instance.vdAgentState.isAgentStarted()) {
            SendWebVideoInfoToSpice(str, flag);
        } else {
            Logger.e(TAG, "mAgentStarted = false, can not send web video info to spice");
        }
    }

    private native void SendWebVideoInfoToSpice(String str, int flag);

    private static void OnErrorReconnect(int timeout, int type) {
        // Types 0 and 1 post notify code 15 with a fixed message, type 2 is only logged, and any
        // other type is ignored.
        if ((type == 0) || (type == 1)) {
            Logger.d(TAG, "OnErrorReconnect, timeout:" + timeout + ", type:" + type);
            EventBus.getDefault().post(new ESTNotifyEvent(15, "socket error reconnect"));
        } else if (type == 2) {
            Logger.d(TAG, "on alive check, timeout:" + timeout + ", type:" + type);
        }
    }

    private static void OnSettingMsg(int vdAgentSet, int resolutionSet) {
        Logger.d(TAG, "OnSettingMsg  resolution set result " + resolutionSet + ", vdagent result " + vdAgentSet, true);
        // The static resolution flag changes only when vdAgentSet is 1 and resolutionSet is
        // exactly 0 or 1; other values leave it alone. Setting it true ends the retry loop at its
        // next check and makes later requestNewResolutionIfNeeded calls skip.
        if (vdAgentSet == 1) {
            if (instance.resolutionState != null) {
                if (resolutionSet == 1) {
                    ResolutionState.setIsResolutionSet(true);
                } else if (resolutionSet == 0) {
                    ResolutionState.setIsResolutionSet(false);
                }
            }
        }
    }

    private static boolean isVideoFlush = false;

    private static boolean hasAudioSync = false;

    private static int audioSleepSync() {
        // Returns 0 while isVideoFlush is false. Otherwise it holds the caller while
        // audioNeedHungUp is true, polling every 30 ms, and returns 1 once the hang-up clears.
        if (!isVideoFlush) {
            return 0;
        }
        // A call that finds a completed sync and no hang-up clears both flags and returns 1, so
        // the next call returns 0 at once.
        if (hasAudioSync && !audioNeedHungUp)
        {
            isVideoFlush = false;
            hasAudioSync = false;
        }

        while (audioNeedHungUp)
        {
            hasAudioSync = true;
            try {
                // After 33 polls, about 990 ms, it gives up with -1 and resets the counter. An
                // interrupted sleep does not advance the counter, so that poll is repeated.
                if (audiosleepnumber >= 33)
                {
                    Logger.e(TAG, "debug audioSleepSync sleep timeout");
                    audiosleepnumber = 0;
                    return -1;
                }
                Thread.sleep(30L);
                audiosleepnumber += 1;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        audiosleepnumber = 0;
        return 1;
    }

    /**
     * 计算视频缓冲时间
     *
     * @param curDelayTime  目前的视频缓冲时间
     * @param timeAudio     音频时间戳
     * @param timeVideo     视频时间戳
     * @return 下一帧视频的缓冲时间
     */
    public static int videoCacDelay(int curDelayTime, int timeAudio, int timeVideo) {
        int gridTime, nAV;
        int nextDelayTime = curDelayTime;

        nAV = timeAudio - timeVideo; //  audio - video
        //根据绝对值调整缓冲时间
        gridTime = (curDelayTime > 100 ? 100 : curDelayTime);
        gridTime = (gridTime < 40 ? 40 : gridTime);
        if (Math.abs(nAV) < 10000) {
            // Examples. curDelay 80 with audio 1000 and video 1200 gives nAV -200, so the delay
            // becomes -120, clamped to 0. curDelay 80 with nAV 100 doubles to 160. curDelay 0 with
            // nAV 60 jumps to 60. curDelay 150 with nAV 120 grows to 270.
            if (nAV <= -gridTime) {
                //视频快了,按差值减少缓冲时间
                nextDelayTime += nAV;
                if (nextDelayTime < 0) {
                    nextDelayTime = 0;
                }
            } else if (nAV >= gridTime && nextDelayTime > 100) {
                // 音频快了,按差值增加缓冲时间
                nextDelayTime += nAV;
            } else if (nAV >= gridTime) {
                // 音频快了
                nextDelayTime = (nextDelayTime <= 0) ? nAV : nextDelayTime * 2;  //逐渐将缓冲时间变大.
            }
        }
        Logger.e(TAG, "video: delay=" + nextDelayTime + " A-V=" + -nAV);

        return (nextDelayTime);
    }

    public static boolean videoRender = true;

    private static boolean audioDrop = false;

    private static boolean video_has_sync = false;

    private static int last_start_time = 0;

    public static void videoMediaCodecSync(int timeVideo) {

        int n1;

        n1 = timeVideo;

        // The gap here is audio minus video; positive means audio is ahead.
        int nAV = audioTime - n1;
        //如果视频时间戳为负数,则不强制同步,仅能立即渲染
        if (n1 >= 0) {
            //音频超前视频1s以上,挂起音频
            if (nAV > 1000) {
                audioNeedHungUp = true;
                videoRender = false;
                video_has_sync = false;
            } else if (audioNeedHungUp) {
                //视频追上音频后解除音频挂起
                if (nAV < 0) {
                    audioNeedHungUp = false;
                    videoRender = true;
                }
            } else {
                //正常情况,渲染
                videoRender = true;
            }

            //丢弃残帧包
            if (n1 - audioTime > 1000) {
                audioDrop = true;
                video_has_sync = false;
            }else{
                audioDrop = false;
            }
        }else{
            audioDrop = false;
        }
        //以音频为基准,进行video的sleep
        nAV = n1 - audioTime;

        int per_drop_time = OMXPlayer.videoFramePerSecond(n1);  //放帧率

        // Once synced, a lead of at least one frame interval sleeps one interval. If less than
        // 1000 ms of lead remains, it stops there. Example: interval 40 and lead 500 sleep 40 ms,
        // leaving 460, and return.
        if ((video_has_sync == true) && (nAV >= per_drop_time) && (per_drop_time!=0)) {
            try {
                Thread.sleep(per_drop_time);
                nAV -= per_drop_time;
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            if (nAV < 1000) {
                return;
            }
        }

        // Video at or behind audio marks the stream synced and returns at once, without sleeping.
        if (nAV <= 0) {
            video_has_sync = true;
            return;
        }

        // The sleep steps by lead: over 300 sleeps 200; 101 to 300 sleeps lead minus 10; 51 to 100
        // sleeps 50; 31 to 50 rounds down to a multiple of 5, so 47 sleeps 45; then 20, 10 or 5
        // ms; a lead of 1 to 5 does not sleep.
        if (nAV > 300) {
            try {
                Thread.sleep(200L);  //Platform Play Video最多睡200ms
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        } else if (nAV > 100) {
            try {
                Thread.sleep(nAV - 10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (nAV > 50) {
            try {
                Thread.sleep(50);  //不足100ms
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (nAV > 30) {
            try {
                Thread.sleep((nAV / 5) * 5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (nAV > 20) {
            try {
                Thread.sleep((20));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (nAV > 10) {
            try {
                Thread.sleep((10));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (nAV > 5) {
            try {
                Thread.sleep((5));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The reference clock that videoMediaCodecSync measures video timestamps against; it is
     * static, so it is shared by all callers and not tied to the instance.
     */
    public static int audioTime = 0;
    /**
     * Set by videoMediaCodecSync when audio is over 1 s ahead and cleared once video passes audio;
     * audioSleepSync polls it.
     */
    private static boolean audioNeedHungUp = false;
    /**
     * Counts the 30 ms polls in audioSleepSync; it is reset to 0 on every return that passes
     * through the wait logic.
     */
    private static int audiosleepnumber = 0;

    private static void OnSetPlayerStatus(int status) {
        Logger.e(TAG, "OnSetPlayerStatus status:" + status);
    }

    public static String bytesToHexString(byte[] src) {
        // Returns null for null or empty input, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        String mstr = "";
        StringBuilder stringBuilder = new StringBuilder(mstr);
        for (int i = 0; i < src.length; i++) {
            // A space goes before every group of four bytes, including the first. Example: bytes
            // 0A 1B 2C 3D 4E give " 0a1b2c3d 4e".
            if (0 == i % 4) {
                stringBuilder.append(" ");
            }
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Integer.toHexString drops leading zeros, so a 0 is added to keep two digits per
            // byte; 0x05 becomes "05".
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }

        return stringBuilder.toString();
    }

    private static void OnAgentStarted() {
        Logger.d(TAG, "OnAgentStarted");
        if (instance != null && instance.vdAgentState != null) {
            // Opens the gate that sendSoftKeyboardToSpice and SendToSpice check; OnAgentStopped
            // closes it, and init and disconnect reset it.
            instance.vdAgentState.setAgentStarted(true);
        }
    }

    private static void OnAgentStopped() {
        Logger.d(TAG, "OnAgentStopped");
        if (instance != null && instance.vdAgentState != null) {
            instance.vdAgentState.setAgentStarted(false);
        }
    }

    private void OnScreenLocked() {
        Logger.d(TAG, "OnScreenLocked");
        // An instance method, unlike the other callbacks; it posts notify code 23.
        EventBus.getDefault().post(new ESTNotifyEvent(23));
    }

    private static void SetDebugInfo(String streamInfo, int type) {
        // Stores the stream text in a static field of the drawable container; type does not take
        // part.
        CloudDesktopCanvasDrawableContainer.stream_info = streamInfo;
    }

    private static void OnTransparentRects(int[] rects, int size) {}


    public String getEncoding(){
        return "";
    }

    private static void OnSetDuration(int duration) {

    }

    private static void OnSetOMXVolume(double volume, int isOn) {

    }

    private static void OnFlushData(byte[] data, int size) {

    }

    private static void OnConfigureAudioCodec(byte[] type, int rate, int channel, int bitrate, byte[] media) {

    }

    private static void OnConfigureVideoCodec(byte[] parameter, int width, int height, int media_type, int frame_rate, byte[] media) {

    }

    private static void OnPlayerRectChange(int x, int y , int width , int height , int screen){

    }


    private static void OnPlayerData(byte[] type, byte[] data, int size, int media_type, double playerId, double isInnerVideo, int buffer_size) {

    }

    private static void OnShutDownPresentation(byte[] parameter) {

    }

    private static void OnNewPresentation(byte[] parameter) {

    }

    private static void OnAgentCloseAll() {

    }

    private static void OnWebVideoRedirect(String videoMgrServerIp, int videoMgrServerPort) {

    }

    public native void SetNextFrameDrop();

    public native void SetThreadPending(boolean isPending);


    public native void SetPointerScale(boolean needResize, boolean keepRatio, boolean linearFilter, float appScaleX, float appScaleY);

    public native void SetFlashRedirectRects(int x, int y ,int width, int height,int num,int index);

    public long getEstVolumeChangeTimestamp() {
        // Returns 0 until the first OnSetVolumeByRange call; the value is not cleared by init or
        // disconnect.
        return estVolumeChangeTimestamp;
    }
}
