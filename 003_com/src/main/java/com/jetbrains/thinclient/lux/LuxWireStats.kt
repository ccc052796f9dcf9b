package com.jetbrains.thinclient.lux

import com.intellij.platform.split.connection.j.A.z
import com.intellij.platform.split.connection.j.j.J.J
import java.util.concurrent.ConcurrentHashMap

/** Wire statistics in gathering [mode]: per-entity data is kept by entity id. */
class LuxWireStats(private val mode: z) {
  private val perEntity = ConcurrentHashMap<Long, J>()

  fun j(): z = mode

  fun J(entityId: Long): J = perEntity.getOrPut(entityId) { J() }
}
