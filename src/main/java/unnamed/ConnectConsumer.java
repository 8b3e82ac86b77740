package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Receives the result of a request made on a connection (e.g. the version check).
 */
public abstract class ConnectConsumer<T> implements Consumer<T> {
}
