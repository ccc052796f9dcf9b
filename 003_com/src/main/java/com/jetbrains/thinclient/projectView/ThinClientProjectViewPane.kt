package com.jetbrains.thinclient.projectView

import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JTree

/** Project view pane whose tree the backend fills. */
class ThinClientProjectViewPane(
  tree: JTree,
  val binding: Binding,
) : AbstractProjectViewPane(tree) {
  /** The pane's tie to the backend: its lifetime and where drag-and-drop actions go. */
  class Binding(val lifetime: Lifetime, val runDndAction: suspend (AbstractRdProjectViewDndAction) -> Unit)
}
