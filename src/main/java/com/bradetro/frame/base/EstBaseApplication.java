/*
 * Application subclass exposing itself statically; the instance is stored in attachBaseContext, so
 * getApplication returns null before that callback.
 */
package com.bradetro.frame.base;

import android.app.Application;
import android.content.Context;

@Deprecated
public class EstBaseApplication extends Application {
    private static EstBaseApplication instance;
    public static EstBaseApplication getApplication() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }
}
