package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

// Marker context element that serves as its own key.
internal object z2 : CoroutineContext.Element, CoroutineContext.Key<z2> {
    /**
     * Returning itself means looking up z2 in a context yields this object.
     */
    override val key: CoroutineContext.Key<*> get() = this
}
