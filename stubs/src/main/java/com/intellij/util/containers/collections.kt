// Stand-in for the IDE host: collection helpers.
package com.intellij.util.containers

/** Adds the element unless it is null. */
fun <T : Any> MutableCollection<T>.addIfNotNull(element: T?) {
    if (element != null) add(element)
}
