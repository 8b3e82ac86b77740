package unnamed;

/**
 * An HTTP message as an {@link Interceptor2} receives and returns it. Nothing reads a member of it, so it declares none.
 */
public interface HttpMessage {
}
