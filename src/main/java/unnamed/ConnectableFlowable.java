package unnamed;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableAutoConnect;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import unnamed.ConnectConsumer;

import java.util.concurrent.TimeUnit;

/**
 * Abstract base class for connectable flowables
 * @param <T> the element type of the sequence
 */
public abstract class ConnectableFlowable<T> extends Flowable<T> {
	
	/**
	 * Connects to the underlying source and hands the Disposable of the connection
	 * to the given consumer.
	 * @param connection the consumer that receives the Disposable of this connection
	 */
	public abstract void connect(RxConsumer<? super Disposable> connection);

	/**
	 * Connects to the underlying source.
	 * @return the Disposable of this connection
	 */
	public final Disposable connect() {
		// Returns whatever the consumer holds once connect(consumer) has returned.
		ConnectConsumer consumer = new ConnectConsumer();
		connect(consumer);
		return consumer.disposable;
	}

	// -------------------------------------------------------------------------
    // Utility methods for composition and auto-disconnection
    // -------------------------------------------------------------------------

	/**
	 * Connects when the first consumer subscribes.
	 * @see #refCount()
	 */
	public Flowable<T> autoConnect() {
		return autoConnect(1);
	}

	/**
	 * Connects when the specified number of consumers have subscribed.
	 * @param numberOfConsumers the number of consumers to await before connecting;
	 *                     a non-positive value connects immediately
	 */
	public Flowable<T> autoConnect(int numberOfConsumers) {
		return autoConnect(numberOfConsumers, Functions.emptyConsumer());
	}
	
	/**
	 * Connects when the specified number of consumers have subscribed and passes
	 * the Disposable of the connection to the given consumer.
	 * @param numberOfConsumers the number of consumers to await before connecting;
	 *                     a non-positive value connects immediately
	 * @param connection the consumer that receives the Disposable of the connection
	 */
	public Flowable<T> autoConnect(int numberOfConsumers, RxConsumer<? super Disposable> connection) {
		// A non-positive count connects now, at call time, and returns this flowable rather than a
		// wrapper.
		if (numberOfConsumers <= 0) {
			connect(connection);
			return RxPlugins.onAssembly(this);
		}
		// The connection consumer receives the Disposable when the required number of subscribers
		// has arrived.
		return RxPlugins.onAssembly(new FlowableAutoConnect<T>(this, numberOfConsumers, connection));
	}

	/**
	 * Returns a Flowable that stays connected to this ConnectableFlowable as long as there
	 * is at least one subscription to it.
	 * @see #autoConnect()
	 */
	public Flowable<T> refCount() {
		return RxPlugins.onAssembly(new FlowableRefCount<T>(this));
	}

	/**
	 * Returns a Flowable that stays connected to this ConnectableFlowable as long as there
	 * are at least the specified number of consumers.
	 * @param numberOfConsumers the number of consumers required to stay connected
	 * @param timeout the time to wait before disconnecting once there are no consumers
	 * @param unit the time unit of the timeout value
	 * @param scheduler the scheduler used to track the timeout
	 */
	public final Flowable<T> refCount(int numberOfConsumers, long timeout, TimeUnit unit, Scheduler scheduler) {
		// A count of zero or less throws IllegalArgumentException; the timeout is not checked.
		ObjectHelper.verifyPositive(numberOfConsumers, "subscriberCount");
		ObjectHelper.requireNonNull(unit, "unit is null");
		ObjectHelper.requireNonNull(scheduler, "scheduler is null");
		return RxPlugins.onAssembly(new FlowableRefCount<T>(this, numberOfConsumers, timeout, unit, scheduler));
	}

	/**
	 * Returns a Flowable that stays connected to this ConnectableFlowable as long as there
	 * is at least one subscription to it.
	 * @param timeout the time to wait before disconnecting once there are no consumers
	 * @param unit the time unit of the timeout value
	 */
	public final Flowable<T> refCount(long timeout, TimeUnit unit) {
		// The timed overloads without a scheduler use the computation scheduler.
		return refCount(1, timeout, unit, RxSchedulers2.computation());
	}

	/**
	 * Returns a Flowable that stays connected to this ConnectableFlowable as long as there
	 * is at least one subscription to it.
	 * @param timeout the time to wait before disconnecting once there are no consumers
	 * @param unit the time unit of the timeout value
	 * @param scheduler the scheduler used to track the timeout
	 */
	public final Flowable<T> refCount(long timeout, TimeUnit unit, Scheduler scheduler) {
		return refCount(1, timeout, unit, scheduler);
	}

	/**
	 * Returns a Flowable that stays connected to this ConnectableFlowable as long as there
	 * are at least the specified number of consumers.
	 * @param numberOfConsumers the number of consumers required to stay connected
	 */
	public final Flowable<T> refCount(int numberOfConsumers) {
		// A zero timeout on trampoline disconnects as soon as the count drops, with no timer.
		return refCount(numberOfConsumers, 0, TimeUnit.NANOSECONDS, RxSchedulers2.trampoline());
	}

	/**
	 * Returns a Flowable that stays connected to this ConnectableFlowable as long as there
	 * are at least the specified number of consumers.
	 * @param numberOfConsumers the number of consumers required to stay connected
	 * @param timeout the time to wait before disconnecting once there are no consumers
	 * @param unit the time unit of the timeout value
	 */
	public final Flowable<T> refCount(int numberOfConsumers, long timeout, TimeUnit unit) {
		return refCount(numberOfConsumers, timeout, unit, RxSchedulers2.computation());
	}

}
