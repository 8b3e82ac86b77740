/*
 * Child handle holding i: parent cancellation calls i.parentCancelled, and child cancellation is
 * forwarded to job.
 */
package kotlinx.coroutines

internal class z(child: a0) : w1(), ChildHandle {
    @JvmField
    val i: a0 = child

    override val parent: Job
        get() = job

    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)
    override fun invoke(cause: Throwable?) { i.parentCancelled(job) }
}
