// Stand-in for the IDE host: what a modal progress belongs to
package com.intellij.platform.ide.progress

sealed class ModalTaskOwner {
  private object Guess : ModalTaskOwner()

  companion object {
    @JvmStatic
    fun guess(): ModalTaskOwner = Guess
  }
}
