/*
 * Converts a Swing JComboBox into a BeControl model. Editable combos become a BeEditorComboBox and
 * others a BeComboBox, both wired to track default properties, a validation-state client property
 * and an optional empty border. Each item is produced by running the element through the combo's
 * cell renderer and converting the rendered component. Selection changes on the model are written
 * back to the Swing component between the beforeModelChange and afterModelChange hooks. The
 * property keys and values compared here come from a companion string table that is decoded on
 * first use and cached per slot.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * Apart from the shared companion cache it holds no state; each convert call builds a new model
 * whose subscriptions end with the given lifetime.
 */
internal class JComboBoxConverter<T : Any> : RdConverter<JComboBox<T>> {
  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // Editability is read once here, and nothing below checks it again, so the chosen model form
    // stays fixed for this conversion.
    val model = if (!component.isEditable) {
      getNonEditable(component, lifetime, trackOptions)
    }
    else {
      getEditable(component, lifetime, trackOptions)
    }.apply {
      enabled.set(component.isEnabled)
    }

    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, model, lifetime)

    // Maps the tracked property's new value to a validation state; the when has no else branch, so
    // any other non-null value leaves the current validationResult unchanged.
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component,
                                                               decryptString(-1455139140 - 21500, -1455139140 - 505,
                                                                             97836515173185L.toInt()),
                                                               trackOptions, lifetime) { newValue ->
      when (newValue) {
        decryptString(1849266630 - 36937, -1849266630 + 4795, 30668512207096L.toInt()) ->
          model.validationResult.set(ValidationResult(ValidationStates.validationError))
        decryptString(1849266630 - 36948, 1849266630 - 9477, 30668512207096L.toInt()) ->
          model.validationResult.set(ValidationResult(ValidationStates.validationWarning))
        null ->
          model.validationResult.set(ValidationResult(ValidationStates.validationPassed))
      }
    }

    // The comparison is with true, so a missing property or a non-Boolean value returns the model
    // without the empty border.
    return if (component.getClientProperty(
        decryptString(-1455139140 - 21493, 1455139140 + 6245, 97836515173185L.toInt())) == true) {
      model.withBorder(BeEmptyBorder())
    } else {
      model
    }
  }

  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    // Each item is rendered as unselected and unfocused against a throwaway JList, then converted
    // with a new TrackOptions that keeps only the session and passes false for its other flag.
    val itemsAfterConversion: List<BeControl> = convertItems(component) { item, itemIndex ->
      component.renderer.getListCellRendererComponent(JList(), item, itemIndex, false, false).toBeModel(
        TrackOptions(trackOptions.session, false), lifetime
      )
    }
    val editor: Component = component.editor.editorComponent
    // The editor component is converted with the caller's full trackOptions, unlike the rendered
    // items above.
    val textField = editor.toBeModel(trackOptions, lifetime)
    val beComboBox = BeEditorComboBox(textField).apply {
      values.addAll(itemsAfterConversion)
      validationStyle.set(ValidationStyle.Border)
    }
    // Only the model-to-Swing direction is wired here: modelChangeTrack is not checked,
    // modelChangeComponentProvider is not used, and the item list is not refreshed when the Swing
    // model changes.
    beComboBox.selectedIndex.change.advise(lifetime) { newValue: Int ->
      trackOptions.beforeModelChange?.invoke()
      component.selectedIndex = newValue
      trackOptions.afterModelChange?.invoke()
    }
    return beComboBox
  }

  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
    fun convertNonEditableItems(): List<BeControl> = convertItems(component) { item, itemIndex ->
      component.renderer.getListCellRendererComponent(JList(), item, itemIndex, false, false).toBeModel(
        TrackOptions(trackOptions.session, false), lifetime
      )
    }

    // The list is mutable so the listener below can replace its contents in place, which keeps the
    // indexOf lookup in the selection callback in step with the current items.
    val itemsAfterConversion = convertNonEditableItems().toMutableList()

    // A selectedIndex of -1 makes getOrNull return null, so the first item is used. An empty model
    // falls through to rendering a null value at index 0.
    val selectedItem = itemsAfterConversion.getOrNull(component.selectedIndex)
                       ?: itemsAfterConversion.firstOrNull()
                       ?: component.renderer.getListCellRendererComponent(JList(), null, 0, false, false).toBeModel(trackOptions,
                                                                                                                    lifetime)

    return combobox(lifetime, itemsAfterConversion, selectedItem, "", { newItem ->
      if (trackOptions.modelChangeTrack) {
        trackOptions.beforeModelChange?.invoke()
        // Falls back to the original component when the provider is absent or yields something
        // that is not a JComboBox.
        val componentInProgress = trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component
        // indexOf returns the first equal item, so duplicates map to the earliest index. An item
        // that is not in the list gives -1, which clears the Swing selection.
        componentInProgress.selectedIndex = itemsAfterConversion.indexOf(newItem)
        trackOptions.afterModelChange?.invoke()
      }
    }, { it })
      .apply {
        if (trackOptions.componentChangeTrack) {
          // Every kind of list change triggers a full rebuild rather than an incremental update.
          val listDataListener = object : ListDataListener {
            override fun intervalAdded(e: ListDataEvent?) = updateItems()
            override fun intervalRemoved(e: ListDataEvent?) = updateItems()
            override fun contentsChanged(e: ListDataEvent?) = updateItems()

            // Rebuilds the combobox items from the current Swing model
            private fun updateItems() {
              val newItems = convertNonEditableItems()
              // Both lists are cleared and refilled together so the model's items and the indices
              // used by the selection callback stay aligned.
              itemsAfterConversion.clear()
              itemsAfterConversion.addAll(newItems)
              this@apply.items.clear()
              this@apply.items.addAll(newItems)
            }
          }

          // The listener is attached only while the lifetime is alive and is removed when it
          // terminates.
          lifetime.bracketIfAlive({ component.model.addListDataListener(listDataListener) },
                                  { component.model.removeListDataListener(listDataListener) })
        }
      }
  }

  /**
   * Collects one converted value per model element, in model order, passing each element's index;
   * a model of size 0 yields an empty list.
   */
  private fun <R> convertItems(component: JComboBox<T>, itemConverter: (item: T?, itemIndex: Int) -> R): List<R> {
    val items = ArrayList<R>()
    val size = component.model.size
    for (i in 0 until size) {
      items += itemConverter(component.model.getElementAt(i), i)
    }
    return items
  }

  private companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // The table has 11 slots, filled in order across both chunks.
      val strings = arrayOfNulls<String>(11)
      var count = 0
      // Two encoded chunks, each a sequence of length-prefixed segments
      val chunks = arrayOf("", "")
      val firstLengths = intArrayOf(9, 2)
      val seeds = intArrayOf(119, 76)
      val segmentKeys = intArrayOf(11, 50, 93, 99, 7, 121, 87)
      // In each chunk the first segment's length comes from firstLengths, and every later segment
      // is prefixed by one character holding its length. Each character is XORed with the chunk
      // seed combined with segmentKeys cycled by position within the segment.
      for (chunk in chunks.indices) {
        val data = chunks[chunk]
        var length = firstLengths[chunk]
        var pos = 0
        while (true) {
          val chars = data.substring(pos, pos + length).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (seeds[chunk] xor segmentKeys[i % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          pos += length
          if (pos >= data.length) {
            break
          }
          length = data[pos].code
          pos++
        }
      }
      encryptedStrings = strings
      // The cache of decoded strings starts empty and is filled lazily by decryptString.
      decryptedStrings = arrayOfNulls(11)
    }

    /**
     * The table has 256 entries, indexed by the low byte of an entry's first character.
     */
    private val SHIFT_TABLE = intArrayOf(
      40, 81, 139, 38, 251, 71, 31, 118, 5, 121,
      176, 240, 119, 72, 24, 213, 232, 143, 74, 123,
      77, 53, 178, 100, 209, 14, 241, 15, 12, 17,
      44, 142, 173, 167, 156, 99, 134, 4, 78, 216,
      101, 80, 82, 165, 107, 212, 220, 47, 155, 169,
      202, 175, 228, 2, 193, 190, 237, 227, 219, 194,
      238, 214, 87, 161, 225, 19, 153, 172, 55, 32,
      221, 111, 92, 244, 208, 125, 164, 150, 89, 149,
      114, 117, 37, 233, 249, 160, 203, 154, 122, 51,
      63, 0, 151, 33, 1, 6, 182, 75, 79, 187,
      52, 163, 39, 199, 34, 239, 61, 223, 95, 105,
      166, 136, 97, 57, 45, 138, 86, 85, 104, 231,
      96, 90, 146, 115, 234, 230, 76, 3, 16, 181,
      67, 254, 64, 253, 43, 28, 243, 36, 133, 8,
      130, 7, 147, 132, 62, 41, 83, 120, 185, 9,
      207, 174, 186, 73, 135, 18, 140, 255, 158, 109,
      25, 148, 152, 224, 197, 183, 201, 226, 54, 145,
      20, 91, 198, 171, 204, 13, 56, 180, 68, 66,
      23, 94, 206, 27, 236, 70, 29, 242, 179, 126,
      137, 177, 247, 112, 200, 30, 128, 222, 217, 10,
      84, 192, 88, 60, 191, 116, 195, 35, 250, 58,
      49, 157, 252, 102, 215, 229, 170, 22, 184, 246,
      113, 189, 46, 144, 69, 110, 218, 205, 106, 162,
      188, 245, 65, 21, 103, 50, 196, 235, 248, 210,
      98, 168, 211, 108, 124, 127, 159, 42, 26, 48,
      59, 141, 93, 129, 131, 11
    )

    // Decodes the string table entry selected by the given key pair, caching the result
    private fun decryptString(index: Int, keyBase: Int, seed: Int): String {
      // The slot comes from XORing index, seed and a constant, keeping the low 16 bits.
      val slot = (index xor seed xor 0xffffa182.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val key = keyBase xor seed
        // The even-position key starts from the low byte of keyBase xor seed and the odd-position
        // key from the next byte, each reduced by the shift and wrapped back into 0..255.
        var evenKey = (key and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((key and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each step the key is rotated right by 3 within 8 bits and XORed with the
            // decoded character, so each character depends on the earlier decoded characters at
            // the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded string is cached, so later calls with the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
