package unnamed;

import org.reactivestreams.Subscription;

public interface TryObserver<T> extends io.reactivex.FlowableSubscriber<T> {
	/**
	 * <p>Tries to deliver the value.</p>
	 * @param t the value
	 * @return true if the value was delivered, false if not.
	 */
	boolean tryOnNext(T t);
	
	/**
	 * These overrides only restate supertype methods and add no default behaviour.
	 */
	@Override
	public void onSubscribe(Subscription s);
	
	@Override
	public void onNext(T t);
	
	@Override
	public void onError(Throwable t);
	
	@Override
	public void onComplete();
	
}
