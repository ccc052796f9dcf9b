/*
 * Holds the reactive state of a port-forwarding tab: flags for saving, remote mode, unsaved
 * changes and input errors, the selected port, and one port list per port kind. Adding or removing
 * a port routes it to its kind's list by runtime type. Any change to those three lists rebuilds
 * allForwardedPorts as their concatenation in reverse, direct, exposed order. Index-based removal
 * counts positions in that same order.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

public data class PortForwardingTabState(
    public var isSaving: Boolean = false,
    public val hasPorts: Property<Boolean> = Property(false),
    public val selectedPort: Property<ForwardedPortUiData?> = Property(null),
    public val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    public val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    public val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    public val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    public val isRemote: Property<Boolean> = Property(false),
    public val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
    public var hasNoInputErrors: Property<Boolean> = Property(true),
) {
  public fun addForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).add(portData)
  }

  public fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    portsData.forEach {
      addForwardedPort(it)
    }
  }

  public fun removeForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).remove(portData)
  }

  /**
   * Treats index as a position across the three lists in order; with sizes 2, 3, 1, index 3 skips
   * the reverse list (3 - 2 = 1) and removes element 1 of the direct list. Returns null when index
   * is at or past the total size.
   */
  public fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var currentIndex = index
    for (list in allListsForForwardedPorts) {
      if (currentIndex < list.size) {
        return list.removeAt(currentIndex)
      }
      currentIndex -= list.size
    }
    return null
  }

  /**
   * Any subtype other than the three handled here makes error() throw IllegalStateException.
   */
  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
    return when (portUiData) {
      is ForwardedReversePortUiData -> {
        reverseForwardPorts
      }

      is ForwardedExposedPortUiData -> {
        exposedPorts
      }

      is ForwardedDirectPortUiData -> {
        directForwardPorts
      }

      else -> {
        error("unexpected ForwardedPortUiData subtype: ${portUiData::class.java.simpleName}")
      }
    }
  }

  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this must stay
   * above the init block that iterates it.
   */
  public val allListsForForwardedPorts = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

  init {
    allListsForForwardedPorts.forEach {
      // Subscribed for Lifetime.Eternal, so these handlers are never removed for the life of this
      // object.
      it.advise(Lifetime.Eternal) {
        updateAllForwardedPortsList()
      }
    }
  }

  /**
   * Rebuilds the combined list from scratch on every change event, keeping its order identical to
   * the one removeForwardedPortAt uses.
   */
  private fun updateAllForwardedPortsList() {
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }
}
