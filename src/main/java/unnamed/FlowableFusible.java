/*
 * Declares one conversion that exposes the implementing object as an RxJava Flowable.
 */
package unnamed;

public interface FlowableFusible<T> {
    io.reactivex.Flowable<T> fuseToFlowable();
}
