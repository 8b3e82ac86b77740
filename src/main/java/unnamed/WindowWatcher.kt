/*
 * Extends InsetsWatcher, and through it BaseWatcher; declares nothing itself.
 */
package unnamed

interface WindowWatcher : InsetsWatcher {

}
