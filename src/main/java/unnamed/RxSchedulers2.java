/*
 * Static holder for RxJava 2 schedulers: single, computation, io, new-thread and trampoline. The
 * defaults are created lazily in holder classes, passed through RxJavaPlugins init hooks once when
 * this class loads, and through the on-hooks on each accessor call. start and shutdown apply to
 * every scheduler and to SchedulerPoolFactory.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class RxSchedulers2 {


    /**
     * initSingleScheduler calls SingleCallable now unless an init handler is set in RxJavaPlugins,
     * which then gets the Callable instead; the result is fixed once this class loads.
     */
    static final Scheduler SINGLE_SCHEDULER = RxJavaPlugins.initSingleScheduler(new SingleCallable());

    static final Scheduler COMPUTATION_SCHEDULER = RxJavaPlugins.initComputationScheduler(new ComputationCallable());

    static final Scheduler IO_SCHEDULER = RxJavaPlugins.initIoScheduler(new IoCallable());

    /**
     * Trampoline has no init hook and is taken straight from TrampolineScheduler.
     */
    static final Scheduler TRAMPOLINE_SCHEDULER = TrampolineScheduler.instance();

    static final Scheduler NEW_THREAD_SCHEDULER = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());

    /**
     * Throwing here also stops instances made through reflection.
     */
    private RxSchedulers2() {
        throw new IllegalStateException("No instances!");
    }

    public static Scheduler computation() {
        // The handler installed at call time is applied, so the result may differ from
        // COMPUTATION_SCHEDULER and between calls.
        return RxJavaPlugins.onComputationScheduler(COMPUTATION_SCHEDULER);
    }

    public static Scheduler from(Executor executor) {
        return from(executor, false);
    }

    /**
     * Creates a new ExecutorScheduler on every call, outside the plugin hooks.
     */
    public static Scheduler from(Executor executor, boolean interruptibleWorker) {
        return new ExecutorScheduler(executor, interruptibleWorker);
    }

    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(IO_SCHEDULER);
    }

    public static Scheduler newThread() {
        return RxJavaPlugins.onNewThreadScheduler(NEW_THREAD_SCHEDULER);
    }

    public static void shutdown() {
        // Stops the schedulers the accessors return, so handlers installed at this moment decide
        // which instances stop; the pool factory is shut down last.
        computation().shutdown();
        io().shutdown();
        newThread().shutdown();
        single().shutdown();
        trampoline().shutdown();
        SchedulerPoolFactory.shutdown();
    }

    public static Scheduler single() {
        return RxJavaPlugins.onSingleScheduler(SINGLE_SCHEDULER);
    }

    public static void start() {
        // Mirrors shutdown, going through the same accessors and starting SchedulerPoolFactory
        // last.
        computation().start();
        io().start();
        newThread().start();
        single().start();
        trampoline().start();
        SchedulerPoolFactory.start();
    }

    public static Scheduler trampoline() {
        // Unlike the other accessors, no RxJavaPlugins hook is applied.
        return TRAMPOLINE_SCHEDULER;
    }

    static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.SCHEDULER;
        }
    }

    static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.SCHEDULER;
        }
    }

    static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.SCHEDULER;
        }
    }

    static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.SCHEDULER;
        }
    }

    /**
     * Each holder builds its scheduler only when its class is first used, which is when the
     * matching Callable runs, so a default replaced by an init handler may never be constructed.
     */
    static final class SingleHolder {
        static final Scheduler SCHEDULER = new SingleScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler SCHEDULER = new ComputationScheduler();
    }

    static final class IoHolder {
        static final Scheduler SCHEDULER = new IoScheduler();
    }

    static final class NewThreadHolder {
        static final Scheduler SCHEDULER = new NewThreadScheduler();
    }
}
