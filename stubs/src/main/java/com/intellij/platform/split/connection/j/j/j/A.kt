// Stand-in for the IDE host: split-mode connection layer, a pending connection that connects within a lifetime
package com.intellij.platform.split.connection.j.j.j

import com.jetbrains.rd.util.lifetime.Lifetime

interface A {
  suspend operator fun invoke(lifetime: Lifetime): Z

  suspend fun j(lifetime: Lifetime): Z
}
