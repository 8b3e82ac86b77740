package com.prirarix.est.client;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.prirarix.est.client.mvp.ui.EstCloudDesktopActivity;
import com.prirarix.stubs.client.VirtualDesktop;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the desktop screen the way the home app does (EstClientUtils.startVmForResult) against
 * the virtual desktop, with the app's timers on a clock the test moves.
 */
final class Session {
    /**
     * Replaces the computation scheduler, so the app's timers fire only when advance moves this
     * clock.
     */
    final TestScheduler clock = new TestScheduler();
    ActivityController<EstCloudDesktopActivity> controller;
    EstCloudDesktopActivity activity;

    Session() {
        // Stub state is cleared first, so nothing from an earlier test reaches this session.
        VirtualDesktop.reset();
        com.prirarix.stubs.client.ShadowEstClientUtils.reset();
        // settings a test may have changed are set back, as a fresh install has them
        com.prirarix.est.model.sp.InnerEstSpSetsModel sets = com.prirarix.est.model.sp.InnerEstSpSetsModel.INSTANCE;
        sets.setOrientation(2);
        sets.setAutoKeyboard(false);
        sets.setMobileNetNotice(false);
        sets.setUseTcp(false);
        sets.setHuaweiDesktop(false);
        unnamed.FloatSpSetting floats = unnamed.FloatSpSetting.getInstance();
        floats.putMouseType(com.prirarix.est.consts.EstMouseInteractionEnum.TOUCH);
        floats.putTimeFrameRate(false);
        floats.putRoundTrip(false);
        floats.putRecSendPackets(false);
        floats.putTimeBandwidth(false);
        // Every computation timer waits on the test clock. Io work runs at once on the subscribing
        // thread, so it is finished before the subscribing call returns.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    static VirtualDesktop desktop() {
        return VirtualDesktop.get();
    }

    /** Saves the settings and starts the screen; returns once the desktop is drawn. */
    Session start(String password) {
        launch(password);
        // All three must hold together: the image is set, the desktop has nothing pending, and its
        // surface exists.
        waitFor(() -> activity.getBinding().ivDesktop.drawable != null && desktop().isIdle()
                && desktop().getSurface() != null, "desktop drawn");
        // a second after start the pointer is synced to the desktop's corner
        advance(1000);
        settle();
        return this;
    }

    Session launch(String password) {
        return launch(password, "", false);
    }

    Session launch(String password, String proxy, boolean useSsl) {
        Application app = RuntimeEnvironment.getApplication();
        // Port 5900. The call only starts an intent, which is read back and used to build the
        // screen, so the screen gets the same extras the home app sends.
        EstClientUtils.startVmForResult(app, null, "desktop.example", 5900, password, proxy, useSsl, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup runs create, start and resume.
        controller = Robolectric.buildActivity(EstCloudDesktopActivity.class, intent).setup();
        activity = controller.get();
        return this;
    }

    /** Moves the app's timers on, then runs what they posted. */
    void advance(long millis) {
        // The order matters. The clock moves first so the timers post their work, and idle runs
        // it. Then the looper's clock moves by the same span, so main-thread posts that fall due
        // in that span also run.
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (the desktop works on its own thread). */
    static void waitFor(BooleanSupplier condition, String what) {
        // counted in rounds: this class runs with the emulator's clock, which stands still here
        for (int round = 0; round < 2000; round++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Each round sleeps at least 5 ms, so a failure comes after at least 2000 × 5 ms =
                // 10 s of real time. The sleep leaves the desktop's thread time to work between
                // checks.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for: " + what);
    }

    /** Waits until the desktop has handled what was sent and the screen has handled its answers. */
    static void settle() {
        waitFor(() -> desktop().isIdle(), "desktop idle");
        idle();
    }

    /** Ends the screen if a test left it open; the next test starts as a new desktop process would. */
    void close() {
        // controller is null when launch never ran. A screen that is already destroyed is not
        // driven through the lifecycle again.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        SpiceNativeBridge.close("test end");
        // the library returns on its own thread and reports the end; that report is let through
        // now, while no screen listens, rather than into the next test
        waitFor(() -> !desktop().isSessionRunning(), "session ended");
        // The short pause lets the library's thread post its end report before idle runs it.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idle();
        // Removes both scheduler handlers, so the next Session installs its own.
        RxJavaPlugins.reset();
    }

    /** Finishing ends the screen: the system destroys it, which ends the desktop process. */
    void destroyIfFinishing() {
        if (activity.isFinishing() && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Toast texts the screen sent to the home app. */
    static java.util.List<String> toasts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Holds every broadcast sent since the test began, oldest first. The list is empty when
        // there are none.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.prirarix.est.client.TOAST".equals(intent.getAction())) {
                texts.add(intent.getStringExtra("toast_msg"));
            }
        }
        return texts;
    }

    /** A finger (or several) touching at the given points, in view coordinates. */
    static android.view.MotionEvent touch(int action, float... xy) {
        // Values come in x,y pairs: four values give two pointers, and an odd last value is
        // ignored.
        int count = xy.length / 2;
        android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[count];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new android.view.MotionEvent.PointerProperties();
            // Pointer ids run from 0 to count − 1, in argument order.
            props[i].id = i;
            props[i].toolType = android.view.MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Down time equals event time. Meta state, buttons, device, edge flags and flags are 0,
        // and precision is 1.
        return android.view.MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1f, 1f, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    String text(int id) {
        return activity.getString(id);
    }
}
