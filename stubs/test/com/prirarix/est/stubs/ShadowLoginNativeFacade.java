package com.prirarix.est.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirarix.est.login.LoginNativeFacade;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;

/**
 * Stand-in for the native login library and the desktop-management server behind it (a Robolectric
 * shadow of LoginNativeFacade's native methods). The servers, their accounts, each account's desktop
 * images and the machine behind each image come from stubs/login-server.json. It answers the way the
 * Java side expects, through LoginNativeFacade's On* callbacks, posted to the main looper as the
 * library's own thread would deliver them:
 * unknown server: state (2, 2); server that never answers: nothing; session open: states (1, 0) and
 * (3, 0); a null password stops there (a password-change session); unknown user or wrong password:
 * (5, 4); several images: the image list, then the machine of the chosen image; one image: its machine.
 * A password change answers state 11 with 0 (done, kept for later logins), 5 (wrong current password)
 * or 15 (the server refuses a new password that contains the user name).
 */
@Implements(LoginNativeFacade.class)
public class ShadowLoginNativeFacade {
    public static final String DATA_FILE = "stubs/login-server.json";

    private static JsonObject data;
    private static JsonObject sessionAccount;
    private static String proxy;
    public static String logDir;
    public static String registeredIp;
    public static int destroyCount;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Forgets the session and reloads the data file (password changes are lost); Robolectric calls it after each test. */
    @Resetter
    public static void reset() {
        data = null;
        sessionAccount = null;
        proxy = null;
        destroyCount = 0;
    }

    @Implementation
    protected static void login(String host, String localIp, String mac, String userName, String password,
                                String certFile, String keyFile, String version, String phoneModel,
                                String proxyIp, String proxyPort, String product) {
        sessionAccount = null;
        JsonObject server = findServer(host);
        if (server == null) {
            state(2, 2);
            return;
        }
        if (server.has("answers") && !server.get("answers").getAsBoolean()) {
            return;
        }
        proxy = proxyIp == null ? null : proxyIp + ":" + proxyPort;
        state(1, 0);
        state(3, 0);
        JsonObject account = findAccount(server, userName);
        if (password == null && account != null) {
            sessionAccount = account;
            return;
        }
        if (account == null || !account.get("password").getAsString().equals(password == null ? "" : password)) {
            state(5, 4);
            return;
        }
        state(4, 0);
        sessionAccount = account;
        JsonArray images = account.getAsJsonArray("images");
        if (images.size() == 1) {
            startMachine(images.get(0).getAsJsonObject());
            return;
        }
        Object[] infos = new Object[images.size() * 5];
        for (int i = 0; i < images.size(); i++) {
            JsonObject image = images.get(i).getAsJsonObject();
            infos[i * 5] = image.get("state").getAsString();
            infos[i * 5 + 1] = image.get("id").getAsString();
            infos[i * 5 + 2] = image.get("name").getAsString();
            infos[i * 5 + 3] = image.get("remark").getAsString();
            infos[i * 5 + 4] = image.get("osType").getAsInt();
        }
        callback("OnLoginImagesCallback", new Class<?>[]{Object[].class}, new Object[]{infos});
    }

    @Implementation
    protected static boolean chooseDesktopImage(String imageId) {
        if (sessionAccount == null) {
            return false;
        }
        for (JsonElement element : sessionAccount.getAsJsonArray("images")) {
            JsonObject image = element.getAsJsonObject();
            if (image.get("id").getAsString().equals(imageId)) {
                startMachine(image);
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected static void changePassword(String userName, String oldPassword, String newPassword) {
        if (sessionAccount == null || !sessionAccount.get("user").getAsString().equals(userName)
                || !sessionAccount.get("password").getAsString().equals(oldPassword)) {
            state(11, 5);
        } else if (newPassword.toLowerCase().contains(userName.toLowerCase())) {
            state(11, 15);
        } else {
            sessionAccount.addProperty("password", newPassword);
            state(11, 0);
        }
    }

    @Implementation
    protected static void destroyLogin() {
        destroyCount++;
        sessionAccount = null;
    }

    @Implementation
    protected static void setlogPath(String logDir, String configDir) {
        ShadowLoginNativeFacade.logDir = logDir;
    }

    @Implementation
    protected static void registerLogLister(String localIp) {
        registeredIp = localIp;
    }

    private static void startMachine(JsonObject image) {
        JsonObject machine = image.getAsJsonObject("machine");
        callback("OnLoginVMCallback",
                new Class<?>[]{String.class, int.class, int.class, int.class, String.class, String.class},
                new Object[]{machine.get("ip").getAsString(), machine.get("port").getAsInt(), machine.get("ssl").getAsInt(),
                        machine.get("tcp").getAsInt(), machine.get("password").getAsString(), proxy});
    }

    private static void state(int type, int subType) {
        callback("OnLoginStateCallback", new Class<?>[]{int.class, int.class, int.class, String.class},
                new Object[]{type, subType, 0, ""});
    }

    /** Calls a Java callback by name, as the native library does, from the main looper. */
    private static void callback(String name, Class<?>[] types, Object[] args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method method = LoginNativeFacade.class.getDeclaredMethod(name, types);
                method.setAccessible(true);
                method.invoke(null, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static JsonObject findServer(String host) {
        if (data == null) {
            try (Reader reader = new FileReader(DATA_FILE)) {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("no " + DATA_FILE, e);
            }
        }
        for (JsonElement element : data.getAsJsonArray("servers")) {
            if (element.getAsJsonObject().get("host").getAsString().equalsIgnoreCase(host)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findAccount(JsonObject server, String userName) {
        for (JsonElement element : server.getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("user").getAsString().equals(userName)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
