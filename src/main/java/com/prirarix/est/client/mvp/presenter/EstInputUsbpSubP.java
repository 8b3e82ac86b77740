/*
 * Connects Android USB host devices to UsbpCommunicator so they can be redirected. On lifecycle
 * create it registers attach/detach and permission receivers, starts UsbpService, and polls once a
 * second until UsbpCommunicator reports it is initialized. Each device found by polling or by an
 * attach event goes through a permission check, the checkSpecial filter and openDevice; its file
 * descriptor and descriptor classes are then handed to connectOneDevice. Open devices sit in two
 * maps keyed by file descriptor, which are written only inside blocks synchronized on one shared
 * lock. Detach disconnects the matching entry, and destroy unregisters the receivers, stops
 * polling, closes every connection and calls exitUsbp.
 */
package com.prirarix.est.client.mvp.presenter;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.bradetro.frame.base.AppHolder;
import com.prirarix.est.client.mvp.EstDesktopBaseSubP;
import com.undatech.opaque.UsbpCommunicator;
import com.undatech.opaque.UsbpService;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import unnamed.AndroidUtils;
import unnamed.LogHelper;
import unnamed.RxSchedulers;
import unnamed.TimerConsumer;
import unnamed.TimerPredicate;

public class EstInputUsbpSubP extends EstDesktopBaseSubP {

    private static final String TAG = "UsbpCommunicator";

    private Context mContext;
    /**
     * Action of the permission PendingIntent built in initUsbp; it must match the filter
     * registered in registerUsbReceiver or permission results are never received.
     */
    private final String ACTION_USB_PERMISSION =
        "com.prirarix.est.client.USB_PERMISSION";

    /**
     * Set in registerUsbReceiver, so tryGetOneUsbPermission and doOpenUsbDevice need initUsbp to
     * have run first.
     */
    private UsbManager mUsbManager = null;
    /**
     * Built in initUsbp and passed to requestPermission; UsbManager fires it with the device and
     * the grant flag as extras.
     */
    private PendingIntent mPermissionIntent = null;

    private UsbDeviceReceiver mUsbReceiver = null;
    /**
     * Non-null while UsbpService is started; onStopUsbp uses it as the guard, so exitUsbp runs
     * only once per start.
     */
    private Intent serviceUsbpIntent = null;

    /**
     * Both maps use the connection's file descriptor as key, so one fd maps to the device and to
     * the connection that must be closed for it.
     */
    private ConcurrentHashMap<Integer, UsbDevice> mUsbDeviceMap =
        new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, UsbDeviceConnection>
        mUsbDeviceConnectMap = new ConcurrentHashMap<>();

    /**
     * Polling subscription from openUsbDevice; it is disposed before a new one starts and on
     * destroy.
     */
    private Disposable disposable = null;

    /**
     * String literals are interned, so every instance of this class synchronizes on the same
     * object.
     */
    private static final String usbdevice_map_sync_flags =
        "est_usb_device_map_sync";

    public EstInputUsbpSubP(Context context) {
        this.mContext = context;
    }

    /**
     * Handles hot-plug broadcasts. Attach runs the permission flow for that one device, and detach
     * tears down the matching open entry.
     */
    private class UsbDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Until getUsbInited is true, hot-plug events are dropped; devices present then are
            // reached by the periodic scan in openUsbDevice.
            if (!UsbpCommunicator.instance().getUsbInited()) {
                return;
            }

            UsbDevice usbDevice =
                intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            switch (action) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    LogHelper.debug(TAG, "UsbManager ACTION_USB_DEVICE_ATTACHED");
                    tryGetUsbPermission(usbDevice);
                }
                case UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    LogHelper.debug(TAG, "UsbManager ACTION_USB_DEVICE_DETACHED " +
                        usbDevice);
                    // Disconnect the opened device with the same vendor id, product id and name
                    synchronized (usbdevice_map_sync_flags) {
                        // Devices are matched here by vendor id, product id and device name, and
                        // the detach broadcast is handled as one removal per event; with two
                        // identical devices attached, only the unplugged one is disconnected.
                        for (ConcurrentHashMap.Entry<Integer, UsbDevice> entry :
                            mUsbDeviceMap.entrySet()) {
                            // The key is the fd recorded in doOpenUsbDevice and is the same value
                            // passed to connectOneDevice.
                            int fd = entry.getKey();
                            UsbDevice mapDevice = entry.getValue();
                            if (mapDevice.getVendorId() == usbDevice.getVendorId() &&
                                mapDevice.getProductId() == usbDevice.getProductId() &&
                                mapDevice.getDeviceName().equals(usbDevice.getDeviceName())) {
                                LogHelper.debug(TAG,
                                    "UsbManager disconnect device fd " + fd);
                                // The redirect side is disconnected before the Java connection is
                                // closed, and both maps then drop the fd together so they stay in
                                // step.
                                UsbpCommunicator.instance().disconnectOneDevice(
                                    mapDevice.getVendorId(), mapDevice.getProductId(),
                                    fd);
                                mUsbDeviceConnectMap.get(fd).close();
                                mUsbDeviceMap.remove(fd);
                                mUsbDeviceConnectMap.remove(fd);
                                break;
                            }
                        }
                    }

                    System.gc();
                }
            }
        }
    }

    /**
     * Reached once permission is held, from either tryGetOneUsbPermission or the permission
     * broadcast. checkSpecial is run again here because the hasPermission path did not filter. A
     * non-zero result or an uninitialized communicator leaves the device untouched until the next
     * attach or scan.
     */
    private void afterGetUsbPermission(UsbDevice device) {
        String devicesInfos = "";
        // Manufacturer and product names need API 24, so older devices log nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            devicesInfos = "发现USB设备: " + device.getManufacturerName() + " " +
                device.getProductName();
            LogHelper.debug(TAG, "devicesInfos " + devicesInfos);
        }

        int ret = checkSpecialDevices(device);
        LogHelper.debug(TAG, "UsbManager checkSpecial ret = " + ret);
        if (ret == 0)
        {
            if (UsbpCommunicator.instance().getUsbInited()) {
                LogHelper.debug(TAG, "已经初始化完成，可以开始");
                doOpenUsbDevice(device);
            }
            else {
                LogHelper.debug(TAG, "初始化还没有成功");
            }
        }
    }

    /**
     * Opens a device and registers it with UsbpCommunicator unless an entry with the same vendor
     * id, product id and name is already mapped. That check makes repeated scans and repeated
     * permission grants for one device open it only once.
     */
    private void doOpenUsbDevice(UsbDevice usbDevice) {
        LogHelper.debug(TAG, "5 打开重定向 doOpenUsbDevice");
        boolean findDeviceAlreadyOpen = false;
        synchronized (usbdevice_map_sync_flags) {
            for (ConcurrentHashMap.Entry<Integer, UsbDevice> entry :
                mUsbDeviceMap.entrySet()) {
                UsbDevice mapDevice = entry.getValue();
                // As in the detach path, this match also compares the device name, so two devices
                // with the same vendor and product id on different bus paths are each opened once.
                if (mapDevice.getVendorId() == usbDevice.getVendorId() &&
                    mapDevice.getProductId() == usbDevice.getProductId() &&
                    mapDevice.getDeviceName().equals(usbDevice.getDeviceName())) {
                    findDeviceAlreadyOpen = true;
                    LogHelper.debug(TAG,
                        "5 UsbManager devices already opened fd " + entry.getKey());
                    LogHelper.debug(TAG, "5 UsbManager mapDevice " +
                        mapDevice.getDeviceName() + ", usbDevice " +
                        usbDevice.getDeviceName());
                    break;
                }
            }
        }

        if (!findDeviceAlreadyOpen) {
            // openDevice returns null when the device cannot be opened, and then nothing is
            // recorded.
            UsbDeviceConnection connection =
                mUsbManager.openDevice(usbDevice);
            if (connection != null) {
                int fd = connection.getFileDescriptor();
                LogHelper.debug(TAG, "UsbManager Get fd = " + fd);

                // Only a positive descriptor is passed on and stored in the maps.
                if (fd > 0) {
                    int deviceClass = usbDevice.getDeviceClass();
                    int deviceSubClass = usbDevice.getDeviceSubclass();
                    int deviceProtocol = usbDevice.getDeviceProtocol();
                    // Each array has 32 slots; only the first interfaceCount are filled and the
                    // rest stay zero.
                    int[] interfaceClass = new int[32];
                    int[] interfaceSubClass = new int[32];
                    int[] interfaceProtocol = new int[32];

                    String version = null;
                    int interfaceCount = 0;
                    // Below API 24, version stays null and interfaceCount 0, so connectOneDevice
                    // receives all-zero interface arrays.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        version = usbDevice.getVersion();
                        // Only configuration 0 is read; interfaces of other configurations are not
                        // reported.
                        UsbConfiguration cfg = usbDevice.getConfiguration(0);
                        interfaceCount = cfg.getInterfaceCount();
                        for (int i = 0; i < interfaceCount; i++) {
                            UsbInterface intf = cfg.getInterface(i);
                            interfaceClass[i] = intf.getInterfaceClass();
                            interfaceSubClass[i] = intf.getInterfaceSubclass();
                            interfaceProtocol[i] = intf.getInterfaceProtocol();
                        }
                    }

                    UsbpCommunicator.instance().connectOneDevice(
                        usbDevice.getVendorId(), usbDevice.getProductId(), fd,
                        deviceClass, deviceSubClass, deviceProtocol, version,
                        interfaceCount, interfaceClass, interfaceSubClass,
                        interfaceProtocol);
                    LogHelper.debug(TAG, "重定向connect");

                    // Recording happens after connectOneDevice, so a device appears in the maps
                    // only once the redirect side has it.
                    synchronized (usbdevice_map_sync_flags) {
                        mUsbDeviceConnectMap.put(fd, connection);
                        mUsbDeviceMap.put(fd, usbDevice);
                    }
                }
            }
        }
    }

    /**
     * Starts the scan that catches devices plugged in before startup. Any earlier subscription is
     * disposed first, so at most one timer runs.
     */
    private void openUsbDevice() {

        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        LogHelper.debug(TAG, "定时 0 openUsbDevice ");

        // The first tick comes after 2000 ms and then one every 1000 ms, at 2 s, 3 s, 4 s and so
        // on. Observing on the main thread keeps the scans on the same thread as the broadcast
        // callbacks.
        disposable = Observable.interval(2000, 1000, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.mainThread())
            .takeUntil(new TimerPredicate<Long>() {
                @Override
                public boolean test(Long aLong) throws Exception {
                    // mainThread中被调用

                    boolean ret = UsbpCommunicator.instance().getUsbInited();
                    LogHelper.debug(TAG,
                        "1 UsbpCommunicator.instance().getUsbInited()= " + ret);
                    if (ret == true) LogHelper.debug(TAG, "停止定时查询");
                    return ret;
                }
            })
            .subscribe(new TimerConsumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // mainThread中被调用
                    LogHelper.debug(TAG, "定时 2 tryGetUsbPermission");
                    tryGetUsbPermission(null);
                }
            });
    }

    /**
     * Registers the hot-plug receiver and, the first time only, fetches UsbManager and registers
     * the permission-result receiver.
     */
    private void registerUsbReceiver(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

        mUsbReceiver = new UsbDeviceReceiver();
        context.registerReceiver(mUsbReceiver, intentFilter);

        // mUsbManager doubles as a flag, so the permission receiver is registered once even if
        // this method runs again.
        if (mUsbManager == null) {
            mUsbManager =
                (UsbManager)AppHolder.getApplication().getSystemService(Context.USB_SERVICE);

            IntentFilter manageUsbPermissionFilter =
                new IntentFilter(ACTION_USB_PERMISSION);
            // From API 33 a runtime receiver must declare whether it is exported; NOT_EXPORTED
            // accepts only broadcasts from inside the app, which is where the PendingIntent comes
            // from.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mUsbPermissionActionReceiver,
                    manageUsbPermissionFilter, Context.RECEIVER_NOT_EXPORTED);
            }
            else {
                context.registerReceiver(mUsbPermissionActionReceiver,
                    manageUsbPermissionFilter);
            }
        }
    }

    /**
     * 广播 USB的授权申请结果
     */
    private final BroadcastReceiver mUsbPermissionActionReceiver =
        new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Only the action of this app's own PendingIntent is handled; other actions are
                // ignored.
                if (ACTION_USB_PERMISSION.equals(action)) {
                    synchronized (this) {
                        UsbDevice usbDevice =
                            intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                        // A grant moves on to afterGetUsbPermission. A denial is only logged and
                        // nothing is stored, so a later attach or scan asks again.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
                                false)) {
                            if (usbDevice != null) {
                                // call method to set up device communication
                                LogHelper.debug(TAG,
                                    "mUsbPermissionActionReceiver EXTRA_PERMISSION_GRANTED "
                                        + "getProductId " +
                                        usbDevice.getProductId() +
                                        ", getVendorId " +
                                        usbDevice.getVendorId());

                                LogHelper.debug(TAG, "重定向广播，授权成功");
                                afterGetUsbPermission(usbDevice);
                            }
                        }
                        else {
                            LogHelper.debug(
                                TAG,
                                "UsbManager EXTRA_PERMISSION deny getProductId " +
                                    usbDevice.getProductId() + ", getVendorId " +
                                    usbDevice.getVendorId());
                        }
                    }
                }
            }
        };

    /**
     * 给重定向这些USB 设备授权，需要去选择询问
     */
    private void tryGetOneUsbPermission(@NonNull UsbDevice usbDevice) {
        if (mUsbManager.hasPermission(usbDevice)) {
            LogHelper.debug(TAG, "3 UsbManager hasPermission getProductId " +
                usbDevice.getProductId() + ", getVendorId " +
                usbDevice.getVendorId());
            afterGetUsbPermission(usbDevice);
        }
        else {
            if (checkSpecialDevices(usbDevice) == 0) {
                LogHelper.debug(
                    TAG, "3-2 UsbManager requestPermission getProductId " +
                        usbDevice.getProductId() + ", getVendorId " +
                        usbDevice.getVendorId());
                mUsbManager.requestPermission(usbDevice, mPermissionIntent);
            }
            else {
                LogHelper.debug(
                    TAG, "UsbManager not requestPermission getProductId " +
                        usbDevice.getProductId() + ", getVendorId " +
                        usbDevice.getVendorId());
            }
        }
    }

    /**
     * A non-null device, from an attach event, is handled alone; null, from the timer, means every
     * device in getDeviceList is tried in turn.
     */
    private void tryGetUsbPermission(UsbDevice usbDevice0) {
        if (usbDevice0 != null) { tryGetOneUsbPermission(usbDevice0); }
        else {
            Map<String, UsbDevice> deviceMap = mUsbManager.getDeviceList();
            Collection<UsbDevice> usbDeviceList = deviceMap.values();
            if (usbDeviceList == null || usbDeviceList.isEmpty()) {
                LogHelper.debug(TAG, "usbDevice is empty");
            }
            else {
                for (UsbDevice usbDevice : usbDeviceList) {
                    tryGetOneUsbPermission(usbDevice);
                }
            }
        }
    }

    /**
     * Collects the same descriptor fields that doOpenUsbDevice sends and lets
     * UsbpCommunicator.checkSpecial decide; callers treat 0 as accepted. For example, on API 24 or
     * later a device with two interfaces gives interfaceCount 2, with slots 0 and 1 filled and
     * slots 2 to 31 left zero.
     */
    private int checkSpecialDevices(UsbDevice usbDevice) {
        int productId = usbDevice.getProductId();
        int vendorId = usbDevice.getVendorId();

        int deviceClass = usbDevice.getDeviceClass();
        int deviceSubClass = usbDevice.getDeviceSubclass();
        int deviceProtocol = usbDevice.getDeviceProtocol();
        int[] interfaceClassArray = new int[32];
        int[] interfaceSubClassArray = new int[32];
        int[] interfaceProtocolArray = new int[32];

        String version = null;
        int interfaceCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            version = usbDevice.getVersion();
            UsbConfiguration cfg = usbDevice.getConfiguration(0);
            interfaceCount = cfg.getInterfaceCount();
            for (int i = 0; i < interfaceCount; i++) {
                UsbInterface intf = cfg.getInterface(i);
                interfaceClassArray[i] = intf.getInterfaceClass();
                interfaceSubClassArray[i] = intf.getInterfaceSubclass();
                interfaceProtocolArray[i] = intf.getInterfaceProtocol();
            }
        }

        return UsbpCommunicator.instance().checkSpecial(
            vendorId, productId, deviceClass, deviceSubClass, deviceProtocol, version,
            interfaceCount, interfaceClassArray, interfaceSubClassArray,
            interfaceProtocolArray);
    }

    /**
     * Order matters here: the receivers exist before any permission request, mPermissionIntent
     * exists before the scan can call requestPermission, and the service is running before polling
     * waits for initialization.
     */
    public void initUsbp() {
        // 注册热插拔广播
        registerUsbReceiver(mContext);
        Intent intent = new Intent(ACTION_USB_PERMISSION);
        // Setting the package makes the broadcast explicit, so only this app receives the
        // permission result.
        intent.setPackage(mContext.getPackageName());
        int pendingFlags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // UsbManager fills in the device and the result extras
            pendingFlags = PendingIntent.FLAG_MUTABLE;
        }
        // Request code 0 with the same intent returns the same PendingIntent on later calls.
        mPermissionIntent =
            PendingIntent.getBroadcast(mContext, 0, intent, pendingFlags);

        // Stops a service left from an earlier start, so only one start is outstanding.
        if (serviceUsbpIntent != null) mContext.stopService(serviceUsbpIntent);

        serviceUsbpIntent = new Intent(mContext.getApplicationContext(), UsbpService.class);
        mContext.startService(serviceUsbpIntent);
        openUsbDevice();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Setup and teardown both run only when AndroidUtils.isHarmonyOS returns false.
        if (!AndroidUtils.isHarmonyOS()) { initUsbp(); }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Delegates to the private no-argument onDestroy below.
        if (!AndroidUtils.isHarmonyOS()) { onDestroy(); }
    }

    /**
     * Closes every open connection, then shuts down the service and the redirect layer. It can be
     * called on its own without unregistering the receivers.
     */
    public void onStopUsbp() {
        LogHelper.debug(TAG, "onStopUsbp");
        synchronized (usbdevice_map_sync_flags) {
            // Removing entries while iterating is allowed on ConcurrentHashMap, and the lock keeps
            // the detach handler and doOpenUsbDevice out meanwhile.
            for (ConcurrentHashMap.Entry<Integer, UsbDeviceConnection> entry :
                mUsbDeviceConnectMap.entrySet()) {
                UsbDeviceConnection connection = entry.getValue();
                int fd = entry.getKey();
                LogHelper.debug(
                    TAG, "onStopUsbp key " + entry.getKey() + ", FileDescriptor " +
                        connection.getFileDescriptor());
                connection.close();
                mUsbDeviceMap.remove(fd);
                mUsbDeviceConnectMap.remove(fd);
            }
        }

        if (serviceUsbpIntent != null) {
            // The flag is cleared before stopping the service, so receivers and later scans see
            // the communicator as not initialized and ignore devices.
            UsbpCommunicator.setUsbInited(false);
            mContext.stopService(serviceUsbpIntent);
            serviceUsbpIntent = null;
            LogHelper.debug(TAG, "exitUsbp()");

            UsbpCommunicator.instance().exitUsbp();
            LogHelper.debug(TAG, "exitUsbp() 完成");
        }
    }

    /**
     * Unregisters both receivers from the given context; unregisterReceiver throws if a receiver
     * was never registered there.
     */
    public void unregisterUsbReceiver(@NonNull Context context) {
        if (mUsbReceiver != null) context.unregisterReceiver(mUsbReceiver);

        if (mUsbPermissionActionReceiver != null)
            context.unregisterReceiver(mUsbPermissionActionReceiver);
    }

    /**
     * Stops the event sources first, with the receivers and the timer, so no new device is opened
     * while onStopUsbp closes the existing ones.
     */
    private void onDestroy() {
        LogHelper.debug(TAG, "usbp onDestroy");

        // A failure while unregistering is only logged, so onStopUsbp still runs and the
        // connections are released.
        try {
            unregisterUsbReceiver(mContext);
            if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        } catch (Exception e) {
            Log.d(TAG, "e=", e);
        }

        onStopUsbp();
    }
}
