package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import javax.swing.JComponent

/** The client session's remote settings pages: their lifetimes end with it, and it keeps their recently shown components. */
class ThinClientRemoteSettingsManager : Disposable {
  private val caches = HashMap<Project?, DirectTransferComponentsCache>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    synchronized(caches) { caches.getOrPut(project) { DirectTransferComponentsCache() } }

  override fun dispose() {
    synchronized(caches) { caches.clear() }
  }

  /** The remote pages' components shown last, newest first; one pushed out gets its dispose action called. */
  class DirectTransferComponentsCache(private val capacity: Int = 10) {
    private val entries = LinkedHashMap<JComponent, () -> Unit>()

    fun putAsFirst(component: JComponent, onEvicted: () -> Unit) {
      val evicted = synchronized(entries) {
        entries.remove(component)
        val reordered = LinkedHashMap<JComponent, () -> Unit>()
        reordered[component] = onEvicted
        reordered.putAll(entries)
        entries.clear()
        entries.putAll(reordered)
        val overflow = entries.entries.drop(capacity).map { it.key to it.value }
        overflow.forEach { entries.remove(it.first) }
        overflow
      }
      evicted.forEach { it.second() }
    }

    fun remove(component: JComponent) {
      synchronized(entries) { entries.remove(component) }
    }

    fun contains(component: JComponent): Boolean = synchronized(entries) { entries.containsKey(component) }
  }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}
