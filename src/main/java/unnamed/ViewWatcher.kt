/*
 * Marker interface that only inherits Labeled, adding no members.
 */
package unnamed

interface ViewWatcher : Labeled
