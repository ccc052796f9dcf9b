package com.intellij.platform.split.connection.widget

import com.intellij.openapi.components.service
import java.util.concurrent.CopyOnWriteArrayList

/** The wires whose throughput is shown. */
class WireStatsRegistryService {
  private val wires = CopyOnWriteArrayList<WireStats>()

  val registeredWires: List<WireStats>
    get() = wires.toList()

  companion object {
    val instance: WireStatsRegistryService
      get() = service()
  }
}
