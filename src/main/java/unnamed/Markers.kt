package unnamed

/*
 * Base types of the marker interfaces in this package (ImeWatcher, InsetsWatcher, Tagged, ViewWatcher, Request).
 * Nothing calls a member on them, so they declare none.
 */

/** Base of the window watchers (ImeWatcher, InsetsWatcher). */
interface BaseWatcher

/** Something that carries a label (Tagged, ViewWatcher). */
interface Labeled

/** A message exchanged as a request or its response. */
interface Message
