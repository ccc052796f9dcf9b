package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeList
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree

/** The items of a list, table or tree chooser, sent to the client as a list model; the client's choice goes to the callbacks. */
class BeListPopupContentProvider<T> private constructor(val component: JComponent) {
  constructor(table: JTable) : this(table as JComponent)
  constructor(jList: JList<T>) : this(jList as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)

  var itemChosenCallBack: Consumer<T>? = null
  var itemsChosenCallBack: Consumer<Set<T>>? = null
  var itemChosenRunnable: Runnable? = null
  private var namer: Function<in T, String>? = null
  private var itemSelectedCallback: Consumer<in T>? = null
  private var closeOnEnter = true

  fun setNamerForFiltering(namer: Function<in T, String>?) { this.namer = namer }
  fun setItemSelectedCallback(callback: Consumer<in T>?) { itemSelectedCallback = callback }
  fun setFilterAlwaysVisible(state: Boolean) {}
  fun setAutoSelectIfEmpty(autoSelect: Boolean) {}
  fun setShouldScrollToPreselectedValue(shouldScroll: Boolean) {}
  fun setFont(f: Font?) {}
  fun setCloseOnEnter(closeOnEnter: Boolean) { this.closeOnEnter = closeOnEnter }
  fun setAutoselectOnMove(autoselect: Boolean) {}

  fun modifySettings(settings: BePopupSettings) {
    settings.isRequestFocus = true
  }

  @Suppress("UNCHECKED_CAST")
  private fun items(): List<T> = when (component) {
    is JList<*> -> (0 until component.model.size).map { component.model.getElementAt(it) as T }
    is JTable -> (0 until component.rowCount).map { component.getValueAt(it, 0) as T }
    is JTree -> (0 until component.rowCount).map { component.getPathForRow(it).lastPathComponent as T }
    else -> emptyList()
  }

  /** The client's list of the items; choosing there calls the callbacks, then [close] when the popup closes on choice. */
  fun createModel(lifetime: Lifetime, close: () -> Unit): BeList {
    val items = items()
    val list = BeList(items.map { label(namer?.`fun`(it) ?: it.toString()) })
    list.chosen.advise(lifetime) { indices ->
      val chosen = indices.map { items[it] }
      chosen.firstOrNull()?.let { itemSelectedCallback?.consume(it); itemChosenCallBack?.consume(it) }
      itemsChosenCallBack?.consume(chosen.toSet())
      itemChosenRunnable?.run()
      if (closeOnEnter) close()
    }
    return list
  }
}
