// Stand-in for the IDE host: split-mode connection layer, an established connection
package com.intellij.platform.split.connection.j.j.j

import com.jetbrains.rd.util.lifetime.Lifetime

interface Z {
  val lifetime: Lifetime
}
