/*
 * Gives one place to get RxJava schedulers, plus a transformer that moves upstream work to the io
 * pool and delivers results on the Android main thread.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static <T> io.reactivex.ObservableTransformer<T, T> io2MainTransformer() {
        // Each call builds a new transformer. subscribeOn places subscription work on io, while
        // observeOn switches only the emissions downstream of it.
        return upstream -> {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        };
    }

    public static Scheduler computationThread() {
        return Schedulers.computation();
    }

    public static Scheduler ioThread() {
        return Schedulers.io();
    }

    public static Scheduler newThread() {
        return Schedulers.newThread();
    }
}
