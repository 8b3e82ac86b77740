/*
 * Marker interface that only extends BaseWatcher, adding no members.
 */
package unnamed

interface ImeWatcher : BaseWatcher
