// Stand-in for the IDE host: the clock of the client's changes in a database snapshot
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.util.VectorClock

fun getClientClock(db: DB): VectorClock? = db.clientClock
