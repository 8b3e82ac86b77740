/*
 * Declares Tagged as a Labeled subtype with no members of its own.
 */
package unnamed

interface Tagged : Labeled
