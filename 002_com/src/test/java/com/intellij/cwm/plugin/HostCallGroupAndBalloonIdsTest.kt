package com.intellij.cwm.plugin

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.ui.ExperimentalUI
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HostCallGroupAndBalloonIdsTest {
  private val initialNewUI = ExperimentalUI.isNewUI()

  @AfterEach
  fun restoreUI() = ExperimentalUI.setNewUI(initialNewUI)

  private fun updateCallGroup(): Presentation {
    val group = ActionManager.getInstance().getAction("HostCodeWithMeCallMainGroup")!!
    assertEquals(ActionUpdateThread.BGT, group.actionUpdateThread)
    val presentation = Presentation()
    group.update(AnActionEvent(null, null, "MainToolbar", presentation))
    return presentation
  }

  @Test
  fun `call group is shown and enabled only in the new UI`() {
    ExperimentalUI.setNewUI(true)
    val inNewUI = updateCallGroup()
    assertTrue(inNewUI.isEnabled)
    assertTrue(inNewUI.isVisible)

    ExperimentalUI.setNewUI(false)
    val inClassicUI = updateCallGroup()
    assertFalse(inClassicUI.isEnabled)
    assertFalse(inClassicUI.isVisible)
  }

  @Test
  fun `registered balloon ids holder reports every host display id in order`() {
    val holders = ExtensionPointName.create<BalloonIdsHolder>("com.intellij.statistics.balloonIdsHolder").extensionList
    assertEquals(1, holders.size)
    assertEquals(CWMHostNotifications.DisplayId.values().map { it.value }, holders.single().balloonIds)
  }
}
