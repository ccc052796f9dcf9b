/*
 * Converts Swing component state into BeControl model properties: visibility, enabled and focus
 * flags, tooltip, margins taken from insets and borders, size constraints in some conversion
 * contexts, and label or rich text with mnemonics. It also sends synthetic left clicks through
 * IdeEventQueue and tests whether a component sits in a modal or settings-host window. A private
 * string table backs a few literals: the init block fills encryptedStrings first, and
 * decryptString then decodes one slot on demand and caches it in decryptedStrings. Because of that
 * order, decryptString can only be used once the object has been initialized.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.center
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.ModelAccess as ReflectionTable
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.ide.model.uiautomation.ControlVisibility.Hidden
import com.jetbrains.ide.model.uiautomation.ControlVisibility.Visible
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.withBorder as withBorderStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin as withMarginStyle
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext

import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent.BUTTON1_DOWN_MASK
import java.awt.event.MouseEvent.BUTTON1
import java.lang.reflect.InvocationTargetException

import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

import org.jetbrains.annotations.Nls

object ComponentConverterUtil {
  // packed string table, unpacked once when the object is initialized
  private val encryptedStrings: Array<String?> = arrayOfNulls(20)
  /**
   * Cache that runs parallel to encryptedStrings, using the same slot numbers; a null entry means
   * that slot has not been decoded yet.
   */
  private val decryptedStrings: Array<String?> = arrayOfNulls(20)

  /**
   * Seven values used in turn by unpackStrings (position % 7), each XORed with the call's key.
   */
  private val chunkMask = intArrayOf(119, 30, 98, 115, 78, 90, 82)

  /**
   * The low byte of an entry's first char selects a value here, which decryptString subtracts from
   * both of its key bytes.
   */
  private val substitutionTable = intArrayOf(
    193, 144, 252, 85, 51, 87, 95, 63, 242, 33,
    142, 110, 125, 219, 134, 224, 217, 181, 166, 178,
    57, 109, 83, 10, 73, 141, 191, 31, 80, 69,
    184, 90, 179, 225, 56, 3, 60, 102, 233, 159,
    29, 117, 192, 47, 39, 68, 135, 44, 21, 145,
    0, 230, 226, 214, 207, 201, 163, 202, 200, 37,
    126, 173, 157, 120, 38, 189, 235, 78, 138, 46,
    54, 25, 197, 229, 7, 139, 155, 70, 216, 19,
    103, 98, 253, 106, 27, 210, 13, 84, 215, 64,
    42, 119, 176, 15, 246, 1, 41, 93, 204, 170,
    105, 177, 251, 129, 165, 172, 26, 250, 100, 150,
    153, 222, 76, 116, 199, 213, 14, 248, 148, 174,
    131, 188, 160, 241, 5, 17, 20, 133, 118, 34,
    236, 112, 208, 113, 146, 249, 49, 71, 190, 232,
    194, 239, 18, 97, 180, 136, 203, 67, 156, 30,
    247, 53, 130, 168, 32, 228, 81, 88, 186, 8,
    62, 101, 111, 40, 127, 234, 149, 11, 24, 35,
    209, 220, 158, 205, 154, 143, 231, 92, 182, 137,
    147, 6, 4, 240, 123, 36, 244, 50, 164, 22,
    16, 169, 74, 238, 9, 151, 255, 243, 28, 59,
    237, 161, 187, 86, 124, 211, 254, 152, 218, 61,
    48, 121, 79, 12, 2, 115, 77, 89, 82, 96,
    99, 58, 175, 227, 122, 128, 198, 162, 185, 206,
    221, 107, 132, 108, 45, 196, 66, 171, 52, 72,
    23, 91, 223, 43, 94, 195, 114, 245, 104, 183,
    75, 140, 55, 65, 167, 212
  )

  /**
   * The second section is written starting at the index the first call returns, so the two
   * sections sit back to back in encryptedStrings.
   */
  init {
    val count = unpackStrings("", 6, 21, 0)
    unpackStrings("", 33, 14, count)
  }

  /**
   * Each property is set once from the component's current state; nothing here keeps them in step
   * afterwards.
   */
  fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = Hidden) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  /**
   * Callers pass a different invisibleState when a hidden component should map to something other
   * than Hidden.
   */
  fun Component.getControlVisibility(invisibleState: ControlVisibility = Hidden): ControlVisibility =
    if (!isVisible) invisibleState else Visible

  fun Insets.isEmpty(): Boolean =
    left == 0 && top == 0 && right == 0 && bottom == 0

  /**
   * Empty insets return the same control untouched. JBInsets values go through BeUtil.descale,
   * while plain Insets are used as they are.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    if (insets.isEmpty()) {
      return this
    }
    val margin: BeMargin = when (insets) {
      is JBInsets -> {
        BeMarginsBuilder.margin(BeUtil.descale(insets.left), BeUtil.descale(insets.top), BeUtil.descale(insets.right), BeUtil.descale(insets.bottom))
      }
      else -> {
        BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
      }
    }
    return this.withMarginStyle(margin)
  }

  /**
   * Unlike withMargin, this does no descaling and no empty check.
   */
  fun Insets.toBeMargin(): BeMargin {
    return BeMarginsBuilder.margin(left, top, right, bottom)
  }

  fun String.toBeLabel(): BeLabel {
    val label = BeLabel(false)
    label.text.set(this)
    return label
  }

  /**
   * Toolbars and editor components always skip, a JTree skips only inside SCROLL_PANE, and any
   * other component skips only when it is invisible in TREE_GRID.
   */
  private fun doNotConvertBorder(component: Component, conversionContext: BeConversionContext): Boolean {
    if (component is ActionToolbar) {
      return true
    }

    if (component is EditorComponentImpl) {
      return true
    }

    if (component is JTree) {
      return conversionContext == BeConversionContext.SCROLL_PANE
    }

    return !component.isVisible && conversionContext == BeConversionContext.TREE_GRID
  }

  /**
   * Checks run in order: the skip rules, a null border, then titled borders, then the two
   * status-bar widget named borders, which are dropped. Any other border becomes a margin via
   * withMargin, so empty insets add nothing and JBInsets are descaled.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {

    if (doNotConvertBorder(component, conversionContext)) {
      return this
    }

    val border = component.border ?: return this

    if (border is IdeaTitledBorder) {
      val title = border.title
      val insideLeft = border.insideInsets.left
      val outsideInsets = border.outsideInsets
      // Only the left inside inset is carried over; the other inside insets are not used.
      return this.withBorderStyle(BeTitledBorder(title, insideLeft, outsideInsets.toBeMargin()))
    }

    if (border is NamedBorder) {
      val borderName = border.name
      if (borderName == JBUI.CurrentTheme.StatusBar.Widget.borderName()) {
        return this
      }
      if (borderName == JBUI.CurrentTheme.StatusBar.Widget.iconBorderName()) {
        return this
      }
    }

    val insets = border.getBorderInsets(component)
    return this.withMargin(insets)
  }

  /**
   * Size constraints are copied only for POPUP and TREE_GRID.
   */
  private fun shouldConvertSizeConstraints(conversionContext: BeConversionContext): Boolean =
    conversionContext == BeConversionContext.POPUP || conversionContext == BeConversionContext.TREE_GRID

  /**
   * Preferred, maximum and minimum sizes are each applied only if set explicitly on the component
   * and positive in both dimensions. For example, a preferred size of 0x30 is skipped.
   */
  fun BeControl.withSizeConstraints(component: JComponent,
                                    conversionContext: BeConversionContext): BeControl {
    if (!shouldConvertSizeConstraints(conversionContext)) {
      return this
    }
    var result = this
    if (component.isPreferredSizeSet && isNotEmptySize(component.preferredSize)) {
      result = result.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }

    if (component.isMaximumSizeSet && isNotEmptySize(component.maximumSize)) {
      result = result.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }

    if (component.isMinimumSizeSet && isNotEmptySize(component.minimumSize)) {
      result = result.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }
    return result
  }

  private fun isNotEmptySize(dimension: Dimension): Boolean =
    dimension.width > 0 && dimension.height > 0

  /**
   * Mnemonic handling runs first. For types other than BeRichText or BeLabel, only shortcutIndex
   * may change and the text is left as it is.
   */
  internal fun BeAbstractText.setTextFrom(@Nls text: String?,
                                          currentForeground: Color? = null,
                                          mnemonicIndex: Int = -1) {
    val actualText = processMnemonic(this, text, mnemonicIndex)
    if (this is BeRichText) {
      // Rich text receives the foreground only when it is not a look-and-feel default, as decided
      // by getCustomForeground.
      this.text.set(toRichText(actualText, currentForeground.getCustomForeground()))
    }
    else if (this is BeLabel) {
      this.text.set(actualText)
    }
  }

  /**
   * Null text becomes empty. Text that starts with the table prefix, ignoring case, is returned
   * unchanged and shortcutIndex is not touched.
   */
  private fun processMnemonic(control: BeAbstractText,
                              @Nls text: String?,
                              mnemonicIndex: Int): String {
    var actualText = text ?: ""
    if (actualText.startsWith(decryptString(71826360 - 36502, -71826360 + 61631, 10853310573208L.toInt()), ignoreCase = true)) {
      return actualText
    }

    var index = mnemonicIndex
    // A negative index means it must be read from the text, and this has to happen before
    // removeMnemonic changes the text.
    if (index < 0) {
      index = UIUtil.getDisplayMnemonicIndex(actualText)
    }
    // remove '&' from the text:
    actualText = UIUtil.removeMnemonic(actualText)
    control.shortcutIndex.set(index)
    return actualText
  }

  /**
   * Colors implementing UIResource come from the look and feel, so they count as no custom color.
   */
  internal fun Color?.getCustomForeground() : Color? =
    if (this is UIResource) null else this

  /**
   * controlId wins when it is non-empty; otherwise dataId is used as a string, and an empty string
   * is returned when neither exists.
   */
  internal fun BeControl.getControlOrDataId(): String {
    val controlIdStr = controlId.value
    if (controlIdStr.isNotEmpty()) return controlIdStr
    val dataIdNumber = dataId.valueOrNull
    return dataIdNumber?.toString() ?: ""
  }

  /**
   * Builds a left-button SyntheticClickEvent at bounds?.center, or at (0,0) when bounds is null,
   * and dispatches it on the IDE event queue.
   */
  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    val source = this
    // the event time comes from a method resolved through the reflection table
    val timeArguments = ReflectionTable.arguments()
    val timeMethod = ReflectionTable.lookupMethod(587646893781819702L, 116866386692524L)
    // Unwrapping InvocationTargetException lets callers see the exception the time method actually
    // threw.
    val `when`: Long = try {
      timeMethod.invoke(null, *timeArguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val modifiers = BUTTON1_DOWN_MASK
    val relative = bounds?.center ?: Point()
    val x: Int = relative.x
    val y: Int = relative.y
    val clickSent = ClickListener.SyntheticClickEvent(source, `when`, modifiers, x, y, clickCount, false, BUTTON1)

    IdeEventQueue.getInstance().dispatchEvent(clickSent)
  }

  /**
   * Returns false for a null component or one with no window ancestor. Otherwise it returns true
   * for a modal window or modal owner, for a root pane whose SETTINGS_HOST_WINDOW_KEY property
   * equals true, or for a root pane that has any non-null value under the table key.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?) : Boolean {
    val windowLike = component?.let { SwingUtilities.getWindowAncestor(it) } ?: return false
    if (isWindowOrItsAncestorModal(windowLike)) return true
    val rootPane = (windowLike as? RootPaneContainer)?.rootPane
    return rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true || ((windowLike as? RootPaneContainer)?.rootPane?.getClientProperty(decryptString(178124130 + 31710, 178124130 + 27225, 133053613717240L.toInt())) != null)
  }

  internal fun isWindowOrItsAncestorModal(window: Window): Boolean {
    // Walks up the owner chain and returns false once it reaches a window with no owner.
    return if (window is Dialog && window.isModal) true else window.owner?.run { isWindowOrItsAncestorModal(this) } ?: false
  }

  // splits a packed section into length-prefixed chunks and stores each unmasked chunk
  private fun unpackStrings(packed: String, firstLength: Int, key: Int, startIndex: Int): Int {
    // Each chunk is XORed char by char with key xor chunkMask[position % 7] and stored at the next
    // index. The char right after a chunk gives the next chunk's length, and the offset++ at the
    // top of the loop skips it. The returned value is the next free index.
    var index = startIndex
    var length = firstLength
    var offset = -1
    while (true) {
      offset++
      val chars = packed.substring(offset, offset + length).toCharArray()
      var position = 0
      // The do-while decodes at least one char, so every chunk length must be at least 1.
      do {
        chars[position] = (chars[position].code xor (key xor chunkMask[position % 7])).toChar()
        position++
      } while (position < chars.size)
      encryptedStrings[index++] = String(chars).intern()
      offset += length
      if (offset >= packed.length) {
        return index
      }
      length = packed[offset].code
    }
  }

  // decodes one entry of the string table on first use and caches it
  private fun decryptString(id: Int, seed: Int, salt: Int): String {
    // Only the low 16 bits of the combined value are kept as the slot, and the slot has to fall
    // within the 20 table entries.
    val slot = (id xor salt xor 0xffffc7aa.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = substitutionTable[chars[0].code and 0xff]
      val mixed = seed xor salt
      // The key bytes wrap into 0..255; for example, a low byte of 10 with a shift of 40 gives
      // -30, which becomes 226.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. Each key rotates right by 3 within 8 bits and is
      // then XORed with the char just decoded, so the chars must be decoded in order. For example,
      // a key of 9 rotates to 33 before the XOR.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      decryptedStrings[slot] = String(chars).intern()
    }
    // Once a slot is cached, later calls return it no matter what seed and salt they pass.
    return decryptedStrings[slot]!!
  }

}
