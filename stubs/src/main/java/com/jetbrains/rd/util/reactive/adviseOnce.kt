// Stand-in for the IDE host: rd framework, handles only the first value of a source.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
    val nested = lifetime.createNested()
    advise(nested) {
        if (nested.isAlive) {
            nested.terminate()
            handler(it)
        }
    }
}
