/*
 * Declares one conversion that exposes the implementing object as an RxJava Maybe.
 */
package unnamed;

public interface MaybeFusible<T> {
    io.reactivex.Maybe<T> fuseToMaybe();
}
