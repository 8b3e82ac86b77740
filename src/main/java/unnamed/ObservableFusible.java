/*
 * Declares one conversion that exposes the implementing object as an RxJava Observable.
 */
package unnamed;

public interface ObservableFusible<T> {
    io.reactivex.Observable<T> fuseToObservable();
}
