/*
 * Static holder of the Application for code that has no Context; init must be called first,
 * otherwise getApplication logs an error and returns null.
 */
package com.bradetro.frame.base;

import android.app.Application;
import android.util.Log;

public class AppHolder {
    private static Application application;

    public static Application getApplication(){
        if(application==null) {
            Log.e("EstLibHolder", "error mApplication==null");
        }
        return application;
    }

    public static void init(Application app) {
        AppHolder.application = app;
    }
}
