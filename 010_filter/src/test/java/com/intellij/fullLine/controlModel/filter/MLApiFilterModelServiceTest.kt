package com.intellij.fullLine.controlModel.filter

import com.intellij.openapi.editor.EditorKind
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MLApiFilterModelServiceTest {
  @Test
  fun `answers follow the lambdas on every call and each request loads the model from the stream`() {
    var enabled = false
    var silent = true
    var forced = false
    var loads = 0
    val service = MLApiFilterModelService(
      "filter", { loads++; byteArrayOf(1, 2, 3).inputStream() },
      { enabled }, { silent }, 0.25, { it == EditorKind.MAIN_EDITOR }, { forced })

    assertFalse(service.isEnabled())
    enabled = true; silent = false; forced = true
    assertTrue(service.isEnabled())
    assertFalse(service.isSilent())
    assertTrue(service.isForced())
    assertTrue(service.isEditorKindSuitable(EditorKind.MAIN_EDITOR))
    assertFalse(service.isEditorKindSuitable(EditorKind.CONSOLE))
    assertEquals(0.25, service.randomPassProbability)

    val info = service.getModelInfo() as MLApiFilterModelInfo
    assertArrayEquals(byteArrayOf(1, 2, 3), info.model)
    service.getModelInfo()
    assertEquals(2, loads)
  }
}
