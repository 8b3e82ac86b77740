/*
 * Static facade over the SpiceCommunicator singleton, where most methods forward a single call, so
 * callers never need the instance. Connecting goes through connectSpice, which submits a
 * ConnectTask to TaskExecutor; the task runs the native connect and, once that call returns, posts
 * the exit event. init prepares session state and the wait lock before a session, and close tears
 * the session down through disconnect.
 */
package com.prirarix.est.client;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.prirarix.est.client.entity.EstSpiceConnectParamsBean;
import com.prirarix.est.model.sp.EstConnectSetsBean;
import com.prirarix.est.model.sp.InnerEstSpSetsModel;

import java.util.concurrent.Future;

import unnamed.LogHelper;
import unnamed.TaskExecutor;

/**
 * 操作Spice的接口类
 */
public class SpiceNativeBridge {
    private static final String TAG = "h";

    public static void configureProxy(String sessionId) {
        SpiceCommunicator.getInstance().configureProxy(sessionId);
    }

    public static void setTerminalVolume(int volume) {
        SpiceCommunicator.getInstance().setTerminalVolume(volume);
    }

    public static void init(EstConnectSetsBean connSets) {
        // Session state is reset with the new settings first, and then EstWaitLock is initialized
        // for the waitCondition and notifyCondition pair.
        SpiceCommunicator.getInstance().init(connSets);
        EstWaitLock.INSTANCE.initLock();
    }

    public static void setLogPath(boolean isDebug, boolean reportServerEnabled, String path, String format) {
        SpiceCommunicator.getInstance().setlogPath(isDebug, reportServerEnabled, path, format);
    }

    public static void close(String reason) {
        SpiceCommunicator.getInstance().disconnect(reason);
    }

    public static void reInitResolution(Point virPoint) {
        SpiceCommunicator.getInstance().reInitResolution(virPoint);
    }

    public static void setCallBack(SpiceCallback callBack) {
        SpiceCommunicator.getInstance().setCallBack(callBack);
    }

    public static void keyModifiersChanged(int meta, boolean keyDown) {
        SpiceCommunicator.getInstance().SpiceKeyModifiersChanged(meta, keyDown);
    }

    public static void sendPointerEvent(int pressModes, int offsetX, int offsetY, int touchState) {
        SpiceCommunicator.getInstance().sendPointerEvent(pressModes, offsetX, offsetY, touchState);
    }

    public static void writeKeyEvent(int pressModes, int keyCode, boolean excelFabric) {
        SpiceCommunicator.getInstance().writeKeyEvent(pressModes, keyCode, excelFabric);
    }

    public static void reDraw(int x, int y, int w, int h) {
        // Reads the static callback once into a local, so a setCallBack(null) made after the check
        // cannot cause a NullPointerException.
        SpiceCallback callBack = SpiceCommunicator.callBack;
        if (null != callBack) {
            callBack.reDraw(x, y, w, h);
        }
    }


    public static void connectDirect(EstSpiceConnectParamsBean params) {
        // The WebSocket and secure-channel arguments are fixed at 0, and the native result is
        // discarded.
        SpiceCommunicator.getInstance().SpiceClientConnect(params.ip, params.port, params.tport, params.password,
                params.cf, params.cs, params.sound, params.localIp, 0, 0, params.terminalVolume, params.transportProtocol);
        LogHelper.debug(TAG, "SpiceClientConnect returned.", true);
        // Runs whatever SpiceClientConnect returned, so every return from the native call ends in
        // a disconnect event with reason "exit".
        SpiceCommunicator.OnESTExit();
    }


    public static Future connectSpice(EstSpiceConnectParamsBean params) {
        LogHelper.debug(TAG, "connect Params = " + params, true);
        // Returns at once; the Future from TaskExecutor lets the caller track the background
        // connect.
        return TaskExecutor.submitTask(new ConnectTask(params));
    }

    public static void setActivityPause(boolean pause) {
        SpiceCommunicator.getInstance().SetActivityPause(pause);
    }

    public static void sendSoftKeyboardToSpice(String text, int len) {
        // The instance is assigned in SpiceCommunicator's static initializer, so this check passes
        // once that class has loaded; the agent gate there may still drop the text.
        if (null != SpiceCommunicator.getInstance()) {
            SpiceCommunicator.getInstance().sendSoftKeyboardToSpice(text, len);
        }

    }

    public static void setDataFilePath(String path) {
        SpiceCommunicator.getInstance().setDataFilePath(path);
    }

    public static void setPointerScale(boolean keepRatio, boolean fitWidth, boolean fitHeight, float x, float y) {
        SpiceCommunicator.getInstance().SetPointerScale(keepRatio, fitWidth, fitHeight, x, y);
    }

    /**
     * Runnable that carries the parameters onto the executor thread and runs connectDirect there.
     */
    static class ConnectTask implements Runnable {
        EstSpiceConnectParamsBean params;

        public ConnectTask(EstSpiceConnectParamsBean params) {
            this.params = params;
        }

        @Override
        public void run() {
            connectDirect(this.params);
        }

    }

    public static Point getVirtual() {
        return SpiceCommunicator.getInstance().getVirPoint();
    }

    public static void notifyCondition() {
        EstWaitLock.INSTANCE.notifyCondition();
    }

    public static void waitCondition() {
        // Delegates to EstWaitLock; it pairs with notifyCondition, and init prepares the lock
        // through initLock.
        EstWaitLock.INSTANCE.waitCondition();
    }

    public static int setSurfaceData(Bitmap skBmp) {
        return SpiceCommunicator.getInstance().SetSurfaceData(skBmp);
    }

    public static int updateBitmap(Bitmap skBmp, int surfaceId, int x, int y, int w, int h) {
        int i = SpiceCommunicator.getInstance().UpdateBitmap(skBmp, surfaceId, x, y, w, h);
        return i;
    }

    public static int updateCursor(Bitmap cursorBitmp, int x, int y) {
        return SpiceCommunicator.getInstance().UpdateCursor(cursorBitmp, x, y);
    }

    public static void postConfigurationChanged() {
        int rotationMode = InnerEstSpSetsModel.INSTANCE.getOrientation();
        // Only landscape orientation, as stored in InnerEstSpSetsModel, forwards the change; any
        // other value does nothing.
        if (rotationMode == Configuration.ORIENTATION_LANDSCAPE) {
            EstResolutionManager.INSTANCE.postConfigurationChanged();
        }
    }

    public static Object[] obtainDesktopStatisticsValue() {
        return SpiceCommunicator.getInstance().obtainDesktopStatisticsValue();
    }

    public static void setDesktopStatisticsSwitch(boolean cpu, boolean memory, boolean enterpriseFlag, boolean graphics) {
        SpiceCommunicator.getInstance().setDesktopStatisticsSwitch(cpu, memory, enterpriseFlag, graphics);
    }

    public static long getEstVolumeChangeTimestamp() {
        // Returns the System.currentTimeMillis time of the last OnSetVolumeByRange callback, as
        // recorded in the session model.
        return SpiceCommunicator.getInstance().getModel().getVolumeChangeTime();
    }

    public static void openKeyboardTip() {
        SpiceCommunicator.getInstance().OpenKeyboardTip();
    }

    public static void closeKeyboardTip() {
        SpiceCommunicator.getInstance().CloseKeyboardTip();
    }

    public static void clipboardOwnerChange(String info) {
        SpiceCommunicator.getInstance().AndroidClipboardOwnerChange(info);
    }

    public static String clipboardRequestFromGuest() {
        return SpiceCommunicator.getInstance().AndroidClipboardRequestFromGuest();
    }

    public static void canPermissionStartRecord() {
        LogHelper.debug(TAG, "jniCallRecord--");
        SpiceCommunicator.getInstance().CanPermissionStartRecord();
    }

}
