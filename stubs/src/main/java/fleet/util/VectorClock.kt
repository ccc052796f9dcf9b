// Stand-in for the IDE host: vector clocks of the replicated database
package fleet.util

import kotlinx.serialization.Serializable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class VectorClock(val clock: Map<Int, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock.filterValues { it != 0L })
}

@Serializable
data class CompressedVectorClock(val clock: Map<Int, Long>)

/** Marks coroutines whose remote calls carry no causality data. */
object WithoutCausalityContextElement : AbstractCoroutineContextElement(WithoutCausalityContextElement), CoroutineContext.Key<WithoutCausalityContextElement>
