package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A remote settings page with a local child page under it: one page to the editor, both applied and reset together. */
class ThinClientCompositeConfigurableWrapper(
  private val remote: ThinClientRemoteConfigurable,
  private val child: Configurable
) : HierarchicalConfigurable {
  override fun getDisplayName(): String = remote.displayName

  override fun getParentId(): String? = remote.parentId

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable = this

  override fun createComponent(): JComponent? = remote.createComponent()

  override fun isModified(): Boolean = remote.isModified || child.isModified

  override fun apply() {
    remote.apply()
    child.apply()
  }

  override fun reset() {
    remote.reset()
    child.reset()
  }

  override fun disposeUIResources() {
    remote.disposeUIResources()
    child.disposeUIResources()
  }
}
