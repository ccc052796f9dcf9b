/*
 * Reports the value string of every CWMHostNotifications.DisplayId constant, in enum declaration
 * order, as the balloon ids known to usage statistics.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  override fun getBalloonIds(): List<String> {
    val displayIds = CWMHostNotifications.DisplayId.values()
    // Sized to the constant count; one entry per constant, duplicates kept.
    val balloonIds: MutableList<String> = ArrayList(displayIds.size)
    for (displayId in displayIds) {
      balloonIds.add(displayId.value)
    }
    return balloonIds
  }
}
