package com.prirarix.est;

import android.content.SharedPreferences;

import java.lang.reflect.Field;

import unnamed.SpModel;

/**
 * The settings models are Kotlin objects: each opens its SharedPreferences once, with the first
 * test's application, and keeps them for the whole test run. Tests that rely on first-run settings
 * clear them here first.
 */
public final class SpReset {

    private SpReset() {
    }

    public static void clearAll() {
        for (String name : new String[]{"com.prirarix.est.login.model.sp.EstSpCommonModel",
                "com.prirarix.est.model.sp.InnerEstSpSetsModel", "com.prirarix.est.model.sp.InnerEstSpQualityModel",
                "com.prirarix.est.model.sp.InnerEstSpConnectModel"}) {
            try {
                Object model = Class.forName(name).getField("INSTANCE").get(null);
                Field field = SpModel.class.getDeclaredField("preferences");
                field.setAccessible(true);
                ((SharedPreferences) field.get(model)).edit().clear().commit();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
