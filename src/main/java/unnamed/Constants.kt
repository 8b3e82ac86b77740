/*
 * Declares an empty open class with no members, for extending or instantiating.
 */
package unnamed

internal open class Constants {
}
