/*
 * Precomputes doubles: ln 2, the gap between 1.0 and the next double, its square and fourth roots,
 * and their inverses.
 */
package unnamed

import kotlin.math.ln
import kotlin.math.sqrt
import kotlin.math.ulp

internal object MathConstants {
    @JvmField
    val ln2 = ln(2.0)
    @JvmField
    val epsilon: Double = 1.0.ulp
    @JvmField
    val sqrtEpsilon: Double = sqrt(epsilon)
    @JvmField
    val fourthRootEpsilon: Double = sqrt(sqrtEpsilon)
    @JvmField
    val inverseSqrtEpsilon: Double = 1.0 / sqrtEpsilon
    @JvmField
    val inverseFourthRootEpsilon: Double = 1.0 / fourthRootEpsilon
}
