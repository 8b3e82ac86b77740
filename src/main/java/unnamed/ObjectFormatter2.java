package unnamed;

/**
 * 转换实例为字符串.
 *
 */
public interface ObjectFormatter2 {

    /**
     * 转换实例为字符串.
     *
     * @param obj 实例
     * @return 字符串表示
     */
    String format(Object obj);

}
