package unnamed;

/**
 * 接口，接受两个值的消费者，可以抛出异常
 */
public interface ThrowingBiConsumer<One, Two> {
    /**
     * 消费两个值
     */
    void accept(One one, Two two) throws Exception;
}
