// Stand-in for the IDE host: walks of a tree (depth-first down a component tree, up to the root)
package com.jetbrains.rd.platform.util

import javax.swing.JComponent

object TreeTraverse {
  fun descendantsDfs(root: JComponent, children: (JComponent) -> Sequence<JComponent>): Sequence<JComponent> = sequence {
    yield(root)
    children(root).forEach { yieldAll(descendantsDfs(it, children)) }
  }

  /** [node], its parent, the parent's parent… up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): List<T> = generateSequence(node, parent).toList()
}
