// Stand-in for the IDE host: a lifetime that ends when the disposable is disposed.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

fun Disposable.defineNestedLifetime(): LifetimeDefinition {
    val definition = LifetimeDefinition()
    Disposer.register(this, Disposable { definition.terminate() })
    return definition
}
