package unnamed;

import android.app.Application;

import com.prirarix.est.openapi.EstSdkFilePathModel;

/**
 * The app's file log: the SDK logger writing to the log folder, set up once at start.
 */
public class LoggerSetup {

    public static void init() {
        Application application = (Application) AppContext.getApplicationContext();
        // Writes to estClientSdk.log in the SDK log folder, with both flags true.
        LogHelper.config(application, EstSdkFilePathModel.getLogDir(application), "estClientSdk.log", true, true);
    }
}
