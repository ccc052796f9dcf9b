// Stand-in for the IDE host: remote API through which the frontend asks the backend for a plug-in's module layout
package com.jetbrains.rd.platform.codeWithMe.lang

import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo

interface RdLanguageSplitRpc {
  suspend fun getModulesInfo(pluginId: String): ModulesInfo

  companion object {
    @Volatile
    private var backend: RdLanguageSplitRpc? = null

    /** Connects the API to the backend's implementation. */
    fun connect(implementation: RdLanguageSplitRpc) {
      backend = implementation
    }

    fun getInstance(): RdLanguageSplitRpc = backend ?: throw IllegalStateException("not connected to a backend")
  }
}
