package com.prirarix.est;

import android.content.SharedPreferences;

import java.lang.reflect.Field;

import unnamed.SpModel;

/**
 * What outlives one test on the test JVM, where the app's process would have started afresh: the
 * settings models are Kotlin objects that open their SharedPreferences once, with the first test's
 * application; EventBus's default bus keeps the subscribers of earlier tests' screens; ButterKnife's
 * click debouncer stays shut when a test ends before the main thread ran again; the login stand-in
 * keeps its session and its accounts. Tests reset them here first.
 */
public final class SpReset {

    private SpReset() {
    }

    public static void clearAll() {
        com.prirarix.est.stubs.ShadowLoginNativeFacade.reset();
        try {
            Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the field null, EventBus.getDefault() builds a new bus without earlier
            // subscribers.
            bus.set(null, null);
            Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            debounce.setAccessible(true);
            // true reopens clicks that a debounce left shut.
            debounce.set(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed field or class fails the run instead of leaving state behind.
            throw new IllegalStateException(e);
        }
        for (String name : new String[]{"com.prirarix.est.login.model.sp.EstSpCommonModel",
                "com.prirarix.est.model.sp.InnerEstSpSetsModel", "com.prirarix.est.model.sp.InnerEstSpQualityModel",
                "com.prirarix.est.model.sp.InnerEstSpConnectModel"}) {
            try {
                // A Kotlin object keeps its instance in the static INSTANCE field.
                Object model = Class.forName(name).getField("INSTANCE").get(null);
                // Looked up on SpModel, where the private field is declared; getDeclaredField on a
                // subclass would not find it.
                Field field = SpModel.class.getDeclaredField("preferences");
                field.setAccessible(true);
                ((SharedPreferences) field.get(model)).edit().clear().commit();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
