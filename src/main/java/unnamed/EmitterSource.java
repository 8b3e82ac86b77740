package unnamed;

/**
 * 接口，可被订阅的项来源
 */
public interface EmitterSource<T> {
    /**
     * 订阅，把项交给给定的观察者
     */
    void subscribe(io.reactivex.Observer<? super T> observer);
}
