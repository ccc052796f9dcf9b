// Stand-in for the IDE host: ids for actions that are not registered under an id of their own
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import java.util.IdentityHashMap

class DynamicActionsIdHolder {
  private val ids = IdentityHashMap<AnAction, String>()

  @Synchronized
  fun getOrCreateId(action: AnAction): String = ids.getOrPut(action) { "dynamic." + ids.size }
}
