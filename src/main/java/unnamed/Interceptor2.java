package unnamed;

/**
 * 拦截器.
 *
 */
public interface Interceptor2 {

    /**
     * 拦截 HTTP 消息.
     *
     * @param message 要拦截的原始 HTTP 消息
     * @return 拦截后的消息
     */
    HttpMessage intercept(HttpMessage message);

}
