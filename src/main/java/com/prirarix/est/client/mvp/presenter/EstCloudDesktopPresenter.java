/*
 * Drives one connection to the remote desktop. postConnect loads the settings, sets the resolution
 * and calls copyAndLogin, which starts the native bridge and a 30 second timeout, copies two CA
 * certificate files from assets on an IO thread, and then builds the connect parameters and starts
 * the native connect on the main thread. Status comes back as EstSpiceNotifyEvent codes, handled
 * on the main thread. If success has not been seen when the timeout fires, it posts code 5 itself,
 * so timeout and failure share one path.
 */
package com.prirarix.est.client.mvp.presenter;

import android.graphics.Point;
import android.view.InputDevice;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.bradetro.frame.base.EstKtBasePresenter;
import com.prirarix.est.client.R;
import com.prirarix.est.client.SpiceNativeBridge;
import com.prirarix.est.client.entity.EstSpiceConnectParamsBean;
import com.prirarix.est.client.event.EstSpiceDisconnectEvent;
import com.prirarix.est.client.event.EstSpiceNotifyEvent;
import com.prirarix.est.client.mvp.EstConnectView;
import com.prirarix.est.model.log.InnerEstFilePathModel;
import com.prirarix.est.model.sp.EstConnectSetsBean;
import com.prirarix.est.model.sp.InnerEstSpSetsModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseConsumer;
import unnamed.CloudDesktopModel;
import unnamed.LogFileUtils;
import unnamed.LogHelper;
import unnamed.NetworkUtils;
import unnamed.ResourceUtils;
import unnamed.RxSchedulers;
import unnamed.VolumeUtils;

/**
 * EST云桌面连接：拷贝证书、登录、处理连接状态
 */
public class EstCloudDesktopPresenter extends EstKtBasePresenter<CloudDesktopModel, EstConnectView> {

    /**
     * Handle returned by connectSpice; it is cancelled with interruption on failure and on
     * destroy, and stays null until login has started.
     */
    private Future connectESTFuture = null;
    /**
     * Lets estConnectSuccess reach the UI at most once, even if code 4 arrives again; it is never
     * reset.
     */
    private boolean oneShoot = true;
    private String TAG = "EstCloudDesktopPresenter";
    private EstConnectSetsBean conBean;
    private boolean isConnectSuccess = false;

    public EstConnectSetsBean getConBean() {
        return conBean;
    }

    public String getLayoutMap() {
        return conBean.getLayoutMap();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Pairs with unregister in onDestroy; without this registration, no connection status
        // reaches the presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (connectESTFuture != null) {
            connectESTFuture.cancel(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EstSpiceNotifyEvent event) {
        switch (event.getCode()) {
            case 4:
                LogHelper.debug("est_client", "Constant.SPICE_CONNECT_SUCCESS");
                if (oneShoot) {
                    oneShoot = false;
                    isConnectSuccess = true;

                    ui.estConnectSuccess();
                }
                break;
            // Code 5 comes either from the native side or from the login timeout in connectInit.
            case 5:
                estConnectFailed();
                break;
            case 23:
                ui.estLockScreen();
                break;
            case 15:
                // The payload is cast to String, and a null payload becomes an empty message.
                ui.estConnectError(event.getObj() != null ? (String) event.getObj() : "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        SpiceNativeBridge.setActivityPause(true);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        SpiceNativeBridge.setActivityPause(false);
    }

    public void postConnect(Point point) {
        // Settings must be loaded before the resolution is set on them and before connectInit
        // passes them to the bridge.
        initConnectBean();
        conBean.setResolution(point);
        copyAndLogin();
    }

    private void copyAndLogin() {
        // The timeout starts here, so it also covers the certificate copy.
        connectInit();
        LogHelper.debug(TAG, "copy cert file and login");
        Disposable disposable = Observable.<Boolean>create(emitter -> {
            // The copy runs on the IO scheduler, and the result is delivered on the main thread,
            // where loginConnectSpice runs.
            LogFileUtils.copyFileFromAssert(getApplication().getAssets(), "ca-cert.pem", new File(InnerEstFilePathModel.INSTANCE.getCertFilePath(getApplication())));
            LogFileUtils.copyFileFromAssert(getApplication().getAssets(), "ca-cert2.pem", new File(InnerEstFilePathModel.INSTANCE.getCertFilePath2(getApplication())));
            // If a copy throws, this line is never reached and login does not start; the timeout
            // then reports failure.
            emitter.onNext(true);
            LogHelper.debug(TAG, "copy cert file finish");
        }).subscribeOn(RxSchedulers.ioThread())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new BaseConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        loginConnectSpice();
                    }
                });
        getModel().addDisposable(disposable);

    }

    private void initConnectBean() {
        conBean = EstConnectSetsBean.Companion.getFromSp();
        // TCP is chosen only when no proxy is set and TCP is forced either by these settings or by
        // the global setting; any proxy value gives protocol 1.
        boolean isForceUseTcp = "".equals(conBean.getProxy()) && (conBean.isForceUseTcp() || InnerEstSpSetsModel.INSTANCE.isUseTcp());
        if (isForceUseTcp)
            conBean.setPriorTransportProtocol(0);
        else
            conBean.setPriorTransportProtocol(1);
        LogHelper.debug("est_client", "initFirstSetts conSetsBean= " + conBean);
    }

    private void loginConnectSpice() {
        LogHelper.debug("est_client", "prepare login " + conBean);
        SpiceNativeBridge.configureProxy(conBean.getProxy());
        EstSpiceConnectParamsBean conParam = new EstSpiceConnectParamsBean();
        // With SSL the port goes into tport, port is -1, and the CA file path and subject are set;
        // without SSL the port is used as is, tport is -1, and cf and cs are empty.
        if (conBean.isUseSSL()) {
            conParam.ip = conBean.getIp();
            conParam.port = "-1";
            conParam.tport = conBean.getPort();
            conParam.password = conBean.getPassword();
            conParam.localIp = NetworkUtils.getIP(true);
            conParam.cf = InnerEstFilePathModel.INSTANCE.getCertFilePath(getApplication());
            conParam.cs = "C=IL, L=Raanana, O=ExampleOrg, CN=my server";
            conParam.sound = true;
            conParam.terminalVolume = VolumeUtils.getMusicVolume(getApplication());
            conParam.transportProtocol = conBean.getPriorTransportProtocol();
        } else {
            conParam.ip = conBean.getIp();
            conParam.port = conBean.getPort();
            conParam.tport = "-1";
            conParam.password = conBean.getPassword();
            conParam.localIp = NetworkUtils.getIP(true);
            conParam.cf = "";
            conParam.cs = "";
            conParam.sound = true;
            conParam.terminalVolume = VolumeUtils.getMusicVolume(getApplication());
            conParam.transportProtocol = conBean.getPriorTransportProtocol();
        }
        connectESTFuture = SpiceNativeBridge.connectSpice(conParam);
    }

    private void connectInit() {
        // The bridge receives the full settings, including the transport protocol, before any
        // connect starts.
        SpiceNativeBridge.init(conBean);
        // If code 4 has not been seen after 30 seconds, this posts code 5 and shows a timeout
        // toast, which leads to estConnectFailed through onMessageEvent.
        postDelayed(LOGIN_TIME_OUT_MILLS, () -> {
            if (!isConnectSuccess) {
                LogHelper.info(TAG, "spiceconnect connect time out.", true);
                EventBus.getDefault().post(new EstSpiceNotifyEvent(5));
                ReceiverManager.sendToShowToast(getApplication(), ResourceUtils.getString(getApplication(), R.string.est_login_timeout_error));
            }
        });
    }

    private void estConnectFailed() {
        // Marks the session as not connected; the pending timeout check reads this flag.
        isConnectSuccess = false;
        if (connectESTFuture != null) {
            connectESTFuture.cancel(true);
        }
        EventBus.getDefault().post(new EstSpiceDisconnectEvent(ResourceUtils.getString(getApplication(), R.string.est_error_connection_interrupted)));
    }

    /**
     * 30 * 1000 gives 30000 ms, the delay connectInit passes to postDelayed.
     */
    public static final int LOGIN_TIME_OUT_MILLS = 30 * 1000;

    /**
     * Updates the stored settings and the bridge; conBean must already exist, so this may only be
     * called after postConnect.
     */
    public void reInitResolution(Point p) {
        conBean.setResolution(p);
        SpiceNativeBridge.reInitResolution(p);
    }

    /**
     * 打印输入设备
     */
    public void printInputDevicesToLog() {
        // Logs the count of input device ids, then each device's name and source bit mask.
        int[] deviceIds = InputDevice.getDeviceIds();
        LogHelper.debug(TAG, "printInputDevicesToLog Found " + deviceIds.length);
        for (int id : deviceIds) {
            InputDevice device = InputDevice.getDevice(id);
            LogHelper.debug(TAG, "printInputDevicesToLog name:" + device.getName() + " Sources:" + device.getSources());
        }
    }
}
