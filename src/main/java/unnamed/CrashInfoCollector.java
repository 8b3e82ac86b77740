/*
 * Builds a crash report in two steps on one shared singleton. collectDeviceInfo clears and refills
 * an insertion-ordered map with package, process and device details plus every readable Build
 * field. saveCrashInfoToFile then writes that map as key=value lines followed by the stack trace.
 * The save step only reads the map, so collectDeviceInfo must run first or the file gets stale or
 * empty details.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 收集崩溃信息
 */
public class CrashInfoCollector {

    private final Map<String, String> deviceInfo = new LinkedHashMap<String, String>();
    private static CrashInfoCollector instance = null;

    @SuppressLint("SimpleDateFormat")
    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * The instance is created lazily under the class lock, so threads calling this at the same
     * moment still share one instance and one map.
     */
    public static synchronized CrashInfoCollector getInstance() {
        if (instance == null) {
            instance = new CrashInfoCollector();
        }
        return instance;
    }

    public Map<String, String> collectDeviceInfo(Context ctx) {
        // Cleared first so that values from an earlier crash never mix with this one.
        deviceInfo.clear();
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is stored as the text "null" rather than left out.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";

                deviceInfo.put("crashTime", getCurrentTime());
                deviceInfo.put("packageName", pi.packageName);
                deviceInfo.put("currentProcessName", ProcessUtils.getCurProcessName(ctx));
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
                deviceInfo.put("Vendor", DeviceUtils.getBRAND());
                deviceInfo.put("Model", DeviceUtils.getModel());
                deviceInfo.put("OSVersion", DeviceUtils.getMobileVersion());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CollectCrashUtil", "an error occured when collect package info", e);
        }
        // Each declared Build field is read by reflection with a null receiver. A field that
        // cannot be read that way, or that holds null, throws inside the try and is only logged;
        // the remaining fields are still recorded.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("CollectCrashUtil", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CollectCrashUtil", "an error occured when collect crash info", e);
            }
        }
        return deviceInfo;
    }

    public String saveCrashInfoToFile(Context context, String crashFilePath, Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }
        sb.append(Log.getStackTraceString(ex));
        FileOutputStream fos = null;
        try {
            // An invalid path returns null before the file is touched.
            if (!PathUtil.checkValidFilePath(crashFilePath)) {
                return null;
            }
            File file = new File(crashFilePath);
            // A file over 10240 bytes, e.g. 12000, is deleted so the append below starts a new
            // file. At 10240 bytes or less, the report is added to the end.
            if (file.isFile()) { // 超过 10K 的日志文件清除重新建立
                long fileSize = file.length();
                if (fileSize > 10 * 1024)
                    file.delete();
            }
            fos = new FileOutputStream(file, true);
            fos.write(sb.toString().getBytes());
            fos.close();
            return crashFilePath;
        } catch (Exception e) {
            Log.e("CollectCrashUtil", "an error occured while writing file...", e);
        }
        return null;
    }
}
