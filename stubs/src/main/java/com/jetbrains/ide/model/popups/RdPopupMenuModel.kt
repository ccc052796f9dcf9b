// Stand-in for the IDE host: remote-development protocol model of a popup menu on the client (items, submenus, calls to run or preview an item)
package com.jetbrains.ide.model.popups

import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.Property

abstract class RdPopupWindowContext

class RdDefaultPopupWindowContext : RdPopupWindowContext()

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

data class RdCustomizableIntentionActionProperties(val isShowIcon: Boolean, val isSelectable: Boolean, val isShowSubmenu: Boolean, val tooltipText: String?)

data class RdIntentionPreviewInfo(val html: String)

data class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val selectedIcon: IconModel?,
  val text: RichText,
  val shortcut: RichText?,
  val actionId: String?,
  val description: String?,
  val separatorText: String?,
  val isSeparator: Boolean,
  val isEnabled: Boolean,
  val hasSubmenu: Boolean,
  val isChecked: Boolean,
  val children: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val properties: RdCustomizableIntentionActionProperties?,
)

data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val scrollIndex: Int)

class RdPopupSubmenuModel(val title: String?, closeOnExecute: Boolean, speedSearch: Boolean) {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val isPrepared: Property<Boolean> = Property(false)
}

class RdExpandSubmenu(val expandedItem: Int) {
  val submenu: Property<RdPopupSubmenuModel?> = Property(null)
}

class RdPopupMenuModel(
  val actions: List<String>,
  val context: RdPopupWindowContext,
  val title: String?,
  closeOnExecute: Boolean,
  speedSearch: Boolean,
) {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  val expandSubmenu: Property<RdExpandSubmenu?> = Property(null)
  val isPrepared: Property<Boolean> = Property(false)
}
