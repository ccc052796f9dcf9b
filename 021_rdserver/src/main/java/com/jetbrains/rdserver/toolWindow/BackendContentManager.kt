package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents of a per-client tool window; the first added content is the selected one until another is chosen. */
class BackendContentManager(val toolWindow: BackendToolWindow) : ContentManager, Disposable {
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private var selected: Content? = null

  private val panel = object : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText()
    override fun getEmptyText(): StatusText = emptyText
  }

  override fun getComponent(): JComponent = panel

  override fun getContent(index: Int): Content = contents[index]

  override fun getContentCount(): Int = contents.size

  override fun getSelectedContent(): Content? = selected

  fun addContent(content: Content) {
    contents.add(content)
    if (selected == null) setSelectedContent(content)
    listeners.forEach { it.contentAdded(ContentManagerEvent(this, content)) }
  }

  fun setSelectedContent(content: Content?) {
    selected = content
    panel.removeAll()
    content?.let { panel.add(it.component, BorderLayout.CENTER) }
    listeners.forEach { it.selectionChanged(ContentManagerEvent(this, content)) }
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun dispose() {
    contents.clear()
    listeners.clear()
  }
}
