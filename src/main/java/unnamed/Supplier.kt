/*
 * Zero-argument function type whose invoke operator produces an R.
 */
package unnamed

interface Supplier<R> : kotlin.Function<R> {
    operator fun invoke(): R
}
