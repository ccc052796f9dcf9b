// Stand-in for the IDE host: depth-first walk of a component tree
package com.jetbrains.rd.platform.util

import javax.swing.JComponent

object TreeTraverse {
  fun descendantsDfs(root: JComponent, children: (JComponent) -> Sequence<JComponent>): Sequence<JComponent> = sequence {
    yield(root)
    children(root).forEach { yieldAll(descendantsDfs(it, children)) }
  }
}
