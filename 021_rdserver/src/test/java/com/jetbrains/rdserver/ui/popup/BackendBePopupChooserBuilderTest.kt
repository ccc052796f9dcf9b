package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.util.Consumer
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeList
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JList

class BackendBePopupChooserBuilderTest {
  @Test
  fun `chooser popup sends its items to the client model and the client's choice reaches the callback`() {
    val session = RemoteAppSessionImpl(ClientId("chooser-client"))
    var chosen: String? = null
    val builder = BackendBePopupChooserBuilder(session, JList(arrayOf("alpha", "beta", "gamma")))
    builder.setTitle("Pick one")
    builder.setItemChosenCallback(Consumer { chosen = it })
    val popup = builder.createPopup()
    val popups = BackendPopupModelHost.getInstance(session).uiModel.bePopups

    popup.showInFocusCenter()

    val model = popups.values.single()
    assertEquals("Pick one", model.title)
    val list = model.content as BeList
    assertEquals(listOf("alpha", "beta", "gamma"), list.items.map { (it as BeLabel).text.value })
    list.chosen.fire(listOf(1))
    assertEquals("beta", chosen)
    assertFalse(popup.isVisible)
    assertTrue(popups.isEmpty())
  }
}
