// Stand-in for the IDE host: rd model of a quick documentation session opened on the backend
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  /** Asks the backend for the element a documentation link points to. */
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo?> = RdCall()
}
