/*
 * Null-tolerant helpers for lists, collections and strings: a null collection or string counts as
 * empty, and a null list or out-of-range index gives null instead of an exception.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public class CollectionUtil {


    /**
     * True only for a non-null list with 0 <= position < size; for size 3, positions 0 to 2 pass.
     */
    public static boolean checkPosition(List list, int position) {
        return 0 <= position && null != list && position < list.size();
    }

    /**
     * Two nulls are equal; null and non-null are not.
     */
    public static boolean equals(String old, String current) {
        return (null == old && null == current) || (null != old && null != current && old.equals(current));
    }

    public static <T> T getPositionData(List<T> list, int position) {
        if (checkPosition(list, position))
            return list.get(position);
        return null;
    }

    public static <C extends Collection> boolean isEmpty(C c) {
        return null == c || 0 == c.size();
    }

    public static <C extends Collection> boolean notEmpty(C c) {
        return !isEmpty(c);
    }

    public static boolean notEquals(String old, String current) {
        return !equals(old, current);
    }

    public static int size(Collection c) {
        return c == null ? 0 : c.size();
    }

    public static boolean isEmpty(String string) {
        return (null == string || "".equals(string));
    }

    public static boolean notEmpty(String string) {
        return !isEmpty(string);
    }
}
