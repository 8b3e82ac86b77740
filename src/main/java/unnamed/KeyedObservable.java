package unnamed;

/**
 * 一个 {@link KeyedObservable} 有一个键
 *
 * @param <Key>  键类型
 * @param <Item> 发布的项类型
 *
 */
public abstract class KeyedObservable<Key, Item> extends io.reactivex.Observable<Item> {
    /**
     * 键
     */
    final Key key;

    /**
     * 构造一个键的{@link KeyedObservable}
     *
     * @param key 键
     */
    protected KeyedObservable(Key key) {
        this.key = key;
    }

    /**
     * 返回键值
     */
    public Key getKey() {
        return key;
    }
}
