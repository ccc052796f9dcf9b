// Stand-in for the IDE host: rd quick documentation model, an extension of the solution model
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession?> = RdCall()
  val calcHoverTooltip: RdCall<HoverTooltipRequest, HoverTooltip?> = RdCall()
}

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class.java) { QuickDocHostModel() }
