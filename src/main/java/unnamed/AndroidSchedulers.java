package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

/**
 * Schedulers that run on Android's main thread or any given
 * {@link Looper}.
 */
public final class AndroidSchedulers {
    /**
     * The main-thread scheduler is built lazily through MainThreadHolder and can be replaced
     * through RxAndroidPlugins at init time.
     */
    private static final Scheduler mainThreadScheduler =
            RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
                @Override public Scheduler call() throws Exception {
                    return MainThreadHolder.scheduler;
                }
            });

    private AndroidSchedulers() {
        throw new AssertionError("No instances.");
    }

    /** A {@link Scheduler} which executes actions on the Android main thread. */
    public static Scheduler mainThread() {
        // Hooks get a chance to swap the scheduler on every call, not only once.
        return RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
    }

    /** A {@link Scheduler} which executes actions on {@code looper}. */
    public static Scheduler from(Looper looper) {
        return from(looper, false);
    }

    /** A {@link Scheduler} which executes actions on {@code looper}. */
    @SuppressLint("NewApi") // Checking for a hidden API.
    public static Scheduler from(Looper looper, boolean async) {
        if (looper == null) throw new NullPointerException("looper == null");

        int version = Build.VERSION.SDK_INT;
        // Async messages need SDK 16 or later; below that the flag is forced off.
        boolean asyncAvailable = version >= 16;
        if (!asyncAvailable) {
            // Between SDK 16 and 21 setAsynchronous may be missing, so one call is tried and a
            // NoSuchMethodError turns async off.
            async = false;
        } else if (async && version < 22) {
            // Confirm that the async feature exists on this platform.
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                async = false;
            }
            // The test message goes back to the pool in both cases.
            message.recycle();
        }
        return io.reactivex.android.schedulers.AndroidSchedulers.from(looper, async);
    }

    private static final class MainThreadHolder {
        static final Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper(), false);
    }
}
