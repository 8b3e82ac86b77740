package com.prirarix.est.login;

import com.prirarix.est.login.entity.ImageEntity;
import com.prirarix.est.login.event.ESTLoginImagesCallbackEvent;
import com.prirarix.est.login.event.ESTLoginStateCallbackEvent;
import com.prirarix.est.login.event.ESTLoginVmCallbackEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import unnamed.LogHelper;

/**
 * The native login library: it logs in to the desktop-management server, lists the desktop images
 * an account may use, starts the chosen machine and changes the account's password. Its answers come
 * back through the static On* callbacks below, which the native code calls by name, and go on as
 * EventBus events.
 */
public class LoginNativeFacade {
    private static final String TAG = "LoginNativeFacade";

    static {
        // Runs on first use of the class. A missing library makes that first use fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("estlogin");
    }

    /**
     * Starts a login session. A null password only opens the session (for a password change).
     */
    public static native void login(String host, String localIp, String mac, String userName, String password,
                                    String certFile, String keyFile, String version, String phoneModel,
                                    String proxyIp, String proxyPort, String product);

    public static native void changePassword(String userName, String oldPassword, String newPassword);

    public static native boolean chooseDesktopImage(String imageId);

    public static native void destroyLogin();

    public static native void setlogPath(String logDir, String configDir);

    public static native void registerLogLister(String localIp);

    /**
     * Native code finds these methods by name and signature. Renaming one or changing its
     * parameters breaks the call, and shrinking must keep them. The callback runs on the native
     * caller's thread, and subscribers pick their own thread mode.
     */
    private static void OnLoginStateCallback(int type, int subType, int percent, String errorMsg) {
        LogHelper.debug(TAG, "login callback type : " + type + " subType : " + subType);
        EventBus.getDefault().post(new ESTLoginStateCallbackEvent(type, subType, percent, errorMsg));
    }

    /**
     * The log line leaves out password and proxy.
     */
    private static void OnLoginVMCallback(String ip, int port, int isUseSSL, int isForceUseTcp, String password, String proxy) {
        LogHelper.debug(TAG, "login callback vm info ip : " + ip + " port : " + port + " isUseSSL : " + isUseSSL);
        EventBus.getDefault().post(new ESTLoginVmCallbackEvent(ip, port, isUseSSL, isForceUseTcp, password, proxy));
    }

    private static void OnLoginImagesCallback(Object[] imageInfos) {
        LogHelper.debug(TAG, "login callback images size : " + (imageInfos == null ? 0 : imageInfos.length));
        // The native side passes a flat array with five entries per image: state, id, name, remark, OS type.
        ArrayList<ImageEntity> images = new ArrayList<>(imageInfos == null ? 0 : (imageInfos.length / 5));
        // each image is described by five consecutive entries
        for (int i = 0; imageInfos != null && i < imageInfos.length; i += 5) {
            // Ten entries give two images. A trailing partial group throws
            // ArrayIndexOutOfBoundsException, and a non-integer fifth entry throws
            // NumberFormatException. A null entry becomes the text "null".
            images.add(new ImageEntity(String.valueOf(imageInfos[i]), String.valueOf(imageInfos[i + 1]),
                    String.valueOf(imageInfos[i + 2]), String.valueOf(imageInfos[i + 3]), Integer.valueOf(String.valueOf(imageInfos[i + 4]))));
        }
        // A null array posts an empty list, never null.
        EventBus.getDefault().post(new ESTLoginImagesCallbackEvent(images));
    }
}
