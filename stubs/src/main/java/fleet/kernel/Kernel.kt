// Stand-in for the IDE host: the shared database kernel, its snapshots and the transactor in the coroutine context
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import fleet.util.VectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** A database snapshot with the clock of the client changes it holds. */
class DB(val clientClock: VectorClock?)

/** The snapshot of the database context bound to this thread. */
fun db(): DB = DbContext.threadBound().impl as DB

/** The kernel's transactor, carried in the coroutine context. */
class Transactor : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(message: String) : RuntimeException(message)

/** Waits until the local database has seen every change of this clock. */
suspend fun CompressedVectorClock.await() {
}
