/*
 * On creation, sets up logging, initializes the EST SDK with this application and installs a crash
 * handler that writes to crash.log. Before that, attachBaseContext passes the base context to
 * AppContext, because Android calls it ahead of onCreate.
 */
package com.prirarix.est;

import android.app.Application;
import android.content.Context;

import com.prirarix.est.openapi.EstOpenApi;
import com.prirarix.est.openapi.EstSdkFilePathModel;

import unnamed.AppContext;
import unnamed.CrashHandler;
import unnamed.LoggerSetup;

public class EstApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.attachBaseContext(base);
    }

    public void init(Application schedule) {
        initCommonProcess();

    }

    private void initCommonProcess() {
        initLogger();
        initEstSdk();

    }

    private void initLogger() {
        LoggerSetup.init();
    }

    private void desktopProcess(Application schedule) {

    }

    private void initMainProcess(Application schedule) {

    }


    private void initEstSdk() {
        EstOpenApi.initialize(this);
        initCrashMessage();
    }

    public void initCrashMessage() {
        CrashHandler crashHandler = new CrashHandler(this);
        // Crash output goes to a file named crash.log, resolved by the SDK path model for this
        // context.
        crashHandler.init(EstSdkFilePathModel.getLogDirFile(this, "crash.log"));
    }

}
