package unnamed;

import kotlin.math.MathKt;

/**
 * 数学计算和统计
 *
 */
public final class MathHelper {

    /**
     * Holds only static delegates to kotlin.math.MathKt and is never instantiated.
     */
    private MathHelper() {
    }

    /**
     * 取数值符号
     *
     * @param number 数字
     * @return 如果为正数为 +1，为负数为 -1，否则为 0
     */
    public static int getSign(int number) {
        // Returns +1, -1 or 0 as given by MathKt.getSign.
        return MathKt.getSign(number);
    }

    /**
     * 取数值符号
     *
     * @param number 数字
     * @return 如果为正数为 +1，为负数为 -1，否则为 0
     */
    public static int getSign(long number) {
        return MathKt.getSign(number);
    }

    /**
     * 取最接近值的整数
     *
     * @param number 数字
     * @return 最接近值的整数
     */
    public static int roundToInt(double number) {
        return MathKt.roundToInt(number);
    }

    /**
     * 取最接近值的长整数
     *
     * @param number 数字
     * @return 最接近值的长整数
     */
    public static long roundToLong(double number) {
        return MathKt.roundToLong(number);
    }

}
