package com.prirarix.est.openapi;

import android.app.Application;

import com.bradetro.frame.base.AppHolder;

/**
 * The SDK's entry point: the application must be handed over before any SDK model or screen is used.
 */
public class EstOpenApi {

    /**
     * Takes the Application, not an activity, so the SDK holds nothing tied to one screen.
     */
    public static void initialize(Application application) {
        AppHolder.init(application);
    }
}
