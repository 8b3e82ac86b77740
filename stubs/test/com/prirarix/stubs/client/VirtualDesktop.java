package com.prirarix.stubs.client;

import android.graphics.Bitmap;

import com.prirarix.est.client.SpiceCommunicator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the native desktop-client library together with the remote desktop it talks to.
 * <p>
 * A plain virtual desktop: a frame of ARGB pixels and a cursor. {@link #connect} runs the session
 * on the caller's thread, as the library does, until the session ends; the library's callbacks on
 * SpiceCommunicator are called by name from that thread, in the order the Java side expects:
 * cursor shape, desktop size (the connected signal), version, agent started, then frame updates.
 * Input changes the desktop: a left click paints a dot at the pointer, keys and text are kept.
 */
public class VirtualDesktop {
    public static final int DEFAULT_WIDTH = 1024;
    public static final int DEFAULT_HEIGHT = 768;
    public static final int BACKGROUND = 0xFF1E4A7A;
    public static final int DOT = 0xFFFFFFFF;
    public static final int DOT_SIZE = 5;
    public static final int CURSOR_SIZE = 16;
    public static final int VERSION = 3;

    private static VirtualDesktop current = new VirtualDesktop();

    /**
     * The desktop the library talks to in this process.
     */
    public static synchronized VirtualDesktop get() {
        return current;
    }

    /**
     * A fresh desktop for the next test; a session still running is ended.
     */
    public static synchronized void reset() {
        current.endSession();
        current = new VirtualDesktop();
    }

    // what the desktop accepts
    private volatile boolean answering = true;
    private volatile String password = null;

    // the session
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final java.util.concurrent.atomic.AtomicInteger pending = new java.util.concurrent.atomic.AtomicInteger();
    private volatile boolean sessionRunning = false;
    private volatile boolean sessionEnded = false;
    private volatile Thread sessionThread;
    private final List<String> connectLog = new ArrayList<>();

    // the screen
    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;
    private int[] frame = newFrame(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    private volatile Bitmap surface;
    private final List<String> resolutionRequests = new ArrayList<>();

    // input that arrived
    private int pointerX;
    private int pointerY;
    private int pressedButtons;
    private final List<String> pointerLog = new ArrayList<>();
    private final List<String> keyLog = new ArrayList<>();
    private int lockModifiers = -1;
    private final StringBuilder typedText = new StringBuilder();

    // services
    private volatile String clipboard = "";
    private volatile int terminalVolume = -1;
    private volatile boolean recording = false;
    private volatile boolean keyboardTipOpen = false;
    private volatile boolean paused = false;
    private volatile String proxy;
    private volatile String strategy;
    private volatile boolean[] statisticsSwitches = new boolean[4];

    // statistics
    private long sessionStart;
    private long framesSent;
    private long bytesSent;
    private long packetsReceived;
    private long windowStart;
    private long framesInWindow;
    private long bytesInWindow;
    private double lastFps;
    private long lastKbps;
    private long peakKbps;

    private static int[] newFrame(int w, int h) {
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, BACKGROUND);
        return pixels;
    }

    // ---------------------------------------------------------------- set-up by a test or run

    /** When false, the desktop never answers: the connect call waits until it is disconnected. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** When set, a connection with another password is refused. */
    public void setPassword(String password) {
        this.password = password;
    }

    // ---------------------------------------------------------------- the library's entry points

    /**
     * SpiceClientConnect: blocks for the whole session and returns when it ends.
     */
    public int connect(String host, String port, String tport, String pass, String caFile, int volume) {
        synchronized (this) {
            connectLog.add(host + ":" + port + ":" + tport);
            terminalVolume = volume;
        }
        if (password != null && !password.equals(pass)) {
            return -1;
        }
        // A secure connection needs the CA file the app copied.
        if (!"-1".equals(tport) && !isCertificate(caFile)) {
            return -2;
        }
        sessionThread = Thread.currentThread();
        sessionRunning = true;
        sessionStart = System.currentTimeMillis();
        windowStart = sessionStart;
        try {
            if (answering) {
                callStatic("OnSetCursorBitmap", new Class[]{int.class, int.class, int.class, int.class},
                        CURSOR_SIZE, CURSOR_SIZE, 0, 0);
                callStatic("OnSettingsChanged", new Class[]{int.class, int.class, int.class, int.class},
                        0, width, height, 32);
                callStatic("OnNotifyESTVersion", new Class[]{int.class}, VERSION);
                callStatic("OnAgentStarted", new Class[0]);
            }
            while (!sessionEnded) {
                Runnable task = tasks.poll(20, TimeUnit.MILLISECONDS);
                if (task != null) {
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        // a failing callback does not end the session, as in the library
                        e.printStackTrace();
                    } finally {
                        pending.decrementAndGet();
                    }
                }
            }
        } catch (InterruptedException e) {
            // the app cancelled the connect job
        } finally {
            sessionRunning = false;
            sessionThread = null;
        }
        return 0;
    }

    /** SpiceClientDisconnect: ends the session; repeated or late calls do nothing more. */
    public void disconnect(String reason) {
        endSession();
    }

    public void setSurface(Bitmap bitmap) {
        surface = bitmap;
        // the whole frame goes to the new surface
        post(() -> sendFrame(0, 0, width, height));
    }

    /**
     * UpdateBitmap: copies a rect of the frame into the app's bitmap.
     */
    public synchronized int copyFrame(Bitmap bitmap, int x, int y, int w, int h) {
        if (bitmap == null) {
            return 1;
        }
        int left = Math.max(x, 0);
        int top = Math.max(y, 0);
        int right = Math.min(Math.min(x + w, width), bitmap.getWidth());
        int bottom = Math.min(Math.min(y + h, height), bitmap.getHeight());
        if (right > left && bottom > top) {
            bitmap.setPixels(frame, top * width + left, width, left, top, right - left, bottom - top);
        }
        return 0;
    }

    /**
     * UpdateCursor: draws the cursor, an arrow, into the app's bitmap.
     */
    public int drawCursor(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return -1;
        }
        for (int row = 0; row < Math.min(h, bitmap.getHeight()); row++) {
            for (int col = 0; col < Math.min(w, bitmap.getWidth()); col++) {
                bitmap.setPixel(col, row, col <= row ? 0xFF000000 : 0x00000000);
            }
        }
        return 0;
    }

    public void requestResolution(int w, int h) {
        synchronized (this) {
            resolutionRequests.add(w + "x" + h);
        }
        if (w <= 0 || h <= 0) {
            return;
        }
        post(() -> {
            synchronized (this) {
                width = w;
                height = h;
                frame = newFrame(w, h);
            }
            callStatic("OnSettingMsg", new Class[]{int.class, int.class}, 1, 1);
            callStatic("OnSettingsChanged", new Class[]{int.class, int.class, int.class, int.class}, 0, w, h, 32);
        });
    }

    /**
     * SpiceButtonEvent(x, y, meta, buttons): buttons is 0x8000 while pressed, with the button
     * number (1 left, 2 middle, 3 right, 4 wheel up, 5 wheel down) in the low bits.
     */
    public void pointer(int x, int y, int meta, int buttons) {
        int button = buttons & 0xff;
        boolean pressed = (buttons & 0x8000) != 0;
        final int dotX;
        final int dotY;
        synchronized (this) {
            packetsReceived++;
            pointerX = Math.max(0, Math.min(x, width - 1));
            pointerY = Math.max(0, Math.min(y, height - 1));
            String what;
            if (button == 4 || button == 5) {
                what = button == 4 ? "wheel up" : "wheel down";
            } else if (button == 0) {
                what = pressed ? "drag" : "move";
            } else {
                what = (pressed ? "press " : "release ") + buttonName(button);
                if (pressed) {
                    pressedButtons |= 1 << button;
                } else {
                    pressedButtons &= ~(1 << button);
                }
            }
            pointerLog.add(what + " " + pointerX + "," + pointerY);
            if (!(pressed && button == 1)) {
                return;
            }
            // a left click paints a dot where the pointer is
            dotX = Math.max(0, pointerX - DOT_SIZE / 2);
            dotY = Math.max(0, pointerY - DOT_SIZE / 2);
            for (int row = dotY; row < Math.min(dotY + DOT_SIZE, height); row++) {
                for (int col = dotX; col < Math.min(dotX + DOT_SIZE, width); col++) {
                    frame[row * width + col] = DOT;
                }
            }
        }
        post(() -> sendFrame(dotX, dotY, DOT_SIZE, DOT_SIZE));
    }

    private static String buttonName(int button) {
        switch (button) {
            case 1:
                return "left";
            case 2:
                return "middle";
            case 3:
                return "right";
            default:
                return "button" + button;
        }
    }

    public synchronized void key(boolean down, int scanCode) {
        packetsReceived++;
        keyLog.add((down ? "down " : "up ") + scanCode);
    }

    public synchronized void lockModifiers(int mask) {
        lockModifiers = mask;
    }

    /** SendSoftKeyboardValueToSpice: the agent types the text of {"InputValue": ...}. */
    public synchronized void softKeyboardText(String json) {
        try {
            typedText.append(new JSONObject(json).getString("InputValue"));
        } catch (JSONException e) {
            // not a message the agent understands
        }
    }

    public void setClipboardFromDevice(String text) {
        clipboard = text == null ? "" : text;
    }

    public String clipboardForDevice() {
        return clipboard;
    }

    public void setTerminalVolume(int volume) {
        terminalVolume = volume;
    }

    public void startRecording() {
        recording = true;
    }

    public void openKeyboardTip() {
        keyboardTipOpen = true;
    }

    public void closeKeyboardTip() {
        keyboardTipOpen = false;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setStrategy(String json) {
        strategy = json;
    }

    public void setStatisticsSwitches(boolean frameRate, boolean bandwidth, boolean roundTrip, boolean packets) {
        statisticsSwitches = new boolean[]{frameRate, bandwidth, roundTrip, packets};
    }

    /**
     * obtainDesktopStatisticsValue: frame rate, round trip, received packets, sent packets,
     * receive bandwidth, peak and average bandwidth, measured over the last second.
     */
    public synchronized Object[] statistics() {
        long now = System.currentTimeMillis();
        long elapsed = now - windowStart;
        if (elapsed >= 1000) {
            lastFps = framesInWindow * 1000.0 / elapsed;
            lastKbps = bytesInWindow * 8 / elapsed;
            peakKbps = Math.max(peakKbps, lastKbps);
            framesInWindow = 0;
            bytesInWindow = 0;
            windowStart = now;
        }
        long sessionMs = Math.max(1, now - sessionStart);
        return new Object[]{
                String.format(java.util.Locale.US, "%.1ffps", lastFps),
                "0ms",
                framesSent,
                packetsReceived,
                lastKbps + "kbps",
                peakKbps + "kbps",
                (bytesSent * 8 / sessionMs) + "kbps"};
    }

    // ---------------------------------------------------------------- what the remote side does

    /** The server ends the session: the connect call returns. */
    public void endSession() {
        sessionEnded = true;
    }

    /** The guest locks its screen. */
    public void lockScreen() {
        post(() -> callInstance("OnScreenLocked"));
    }

    /** The connection breaks: type 0 or 1 is a socket error, 2 an alive check. */
    public void reportError(int type) {
        post(() -> callStatic("OnErrorReconnect", new Class[]{int.class, int.class}, 10, type));
    }

    /** The guest copies text. */
    public void copyInGuest(String text) {
        clipboard = text;
    }

    /** The desktop sets the device volume (0-100). */
    public void setVolume(int level) {
        post(() -> callStatic("OnSetVolume", new Class[]{int.class}, level));
    }

    /** The desktop asks the device volume to stay in a range. */
    public void setVolumeRange(int min, int max) {
        post(() -> callStatic("OnSetVolumeByRange", new Class[]{int.class, int.class}, min, max));
    }

    /** The desktop wants the microphone. */
    public void requestMicrophone() {
        post(() -> callStatic("onPermissionNeed", new Class[]{int.class}, 1));
    }

    /** A text field in the guest gains or loses focus; reported while the keyboard tip is open. */
    public void focusTextField(boolean focused) {
        post(() -> {
            if (keyboardTipOpen) {
                callStatic("OnSetSoftKeyboardShow", new Class[]{int.class, int.class, int.class},
                        focused ? 1 : 0, 0, 0);
            }
        });
    }

    /** The guest changes the cursor shape. */
    public void changeCursor(int size, int hotX, int hotY) {
        post(() -> callStatic("OnSetCursorBitmap", new Class[]{int.class, int.class, int.class, int.class},
                size, size, hotX, hotY));
    }

    // ---------------------------------------------------------------- read back

    public boolean isSessionRunning() {
        return sessionRunning;
    }

    /** True once the session thread has run every task posted so far. */
    public boolean isIdle() {
        return pending.get() == 0;
    }

    public synchronized int getWidth() {
        return width;
    }

    public synchronized int getHeight() {
        return height;
    }

    public Bitmap getSurface() {
        return surface;
    }

    public synchronized List<String> getConnectLog() {
        return new ArrayList<>(connectLog);
    }

    public synchronized List<String> getResolutionRequests() {
        return new ArrayList<>(resolutionRequests);
    }

    public synchronized int getPointerX() {
        return pointerX;
    }

    public synchronized int getPointerY() {
        return pointerY;
    }

    public synchronized List<String> getPointerLog() {
        return new ArrayList<>(pointerLog);
    }

    public synchronized List<String> getKeyLog() {
        return new ArrayList<>(keyLog);
    }

    public synchronized int getLockModifiers() {
        return lockModifiers;
    }

    public synchronized String getTypedText() {
        return typedText.toString();
    }

    public String getClipboard() {
        return clipboard;
    }

    public int getTerminalVolume() {
        return terminalVolume;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isKeyboardTipOpen() {
        return keyboardTipOpen;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getProxy() {
        return proxy;
    }

    public String getStrategy() {
        return strategy;
    }

    public boolean[] getStatisticsSwitches() {
        return statisticsSwitches.clone();
    }

    // ---------------------------------------------------------------- internals

    private void post(Runnable task) {
        pending.incrementAndGet();
        tasks.add(task);
    }

    /** Sends a changed rect to the app: OnGraphicsUpdate(type 0, x, y, w, h). */
    private void sendFrame(int x, int y, int w, int h) {
        if (surface == null) {
            return;
        }
        synchronized (this) {
            framesSent++;
            framesInWindow++;
            bytesInWindow += (long) w * h * 4;
            bytesSent += (long) w * h * 4;
        }
        callStatic("OnGraphicsUpdate", new Class[]{int.class, int.class, int.class, int.class, int.class},
                0, x, y, w, h);
    }

    private static boolean isCertificate(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(path)))) {
            String first = reader.readLine();
            return first != null && first.startsWith("-----BEGIN CERTIFICATE-----");
        } catch (IOException e) {
            return false;
        }
    }

    private static void callStatic(String name, Class<?>[] types, Object... args) {
        invoke(null, name, types, args);
    }

    private static void callInstance(String name) {
        invoke(SpiceCommunicator.getInstance(), name, new Class[0]);
    }

    /** Calls a SpiceCommunicator callback by name and signature, as the library does. */
    private static void invoke(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = SpiceCommunicator.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("callback " + name + " not found", e);
        }
    }
}
