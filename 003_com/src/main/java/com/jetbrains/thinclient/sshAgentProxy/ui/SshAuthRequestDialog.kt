/*
 * Builds the dialog that answers an SSH authentication request from another process: it shows the
 * requester's pid and executable and offers a choice between a local agent and a chosen key file.
 * It also has an access-type combo box and a link that shows or hides the process tree or command
 * line. Form controls are bound to AuthDialogState, but values reach that state only when
 * applyChangesToState runs. The link and the scroll pane share one visibility flag through
 * listeners. Every visible text and layout constraint comes from decryptString, which decodes a
 * packed table and caches each result.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle.message
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities

/**
 * A DialogBuilder whose init block builds the content, keeps the DSL panel for applying bindings,
 * and sets the Cancel and OK action texts and the title.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {
  /**
   * Shared by the toggle link and the scroll pane, which each register an afterChange listener on
   * it. It starts false, so the command line starts hidden.
   */
  private val commandLineVisible = AtomicProperty(false)
  /**
   * The inner DSL panel that owns every binding; init assigns it from the second element of the
   * pair that createAuthRequestPanel returns.
   */
  private val dialogPanel: DialogPanel

  /**
   * Writes the radio choice, the key path and the access type into authDialogState through their
   * bindings. Until this runs, edits stay in the components only.
   */
  fun applyChangesToState(): Unit = 
    
     dialogPanel.apply()

  /**
   * Returns the outer Swing panel, used as the dialog content, paired with the DSL panel whose
   * apply() commits the bound values.
   */
  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo
  ): Pair<JPanel, DialogPanel> {
    val modalityPanel = panel {
      row {
        label(message(decryptString(465953850 - 12808, -465953850 + 17846, 24725660784067L.toInt())))
      }
      panel {
        // A zero vertical gap keeps the pid and executable rows packed together.
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) { 
          row {
            comment(message(decryptString(1815581640 + 55411, 1815581640 + 51292, 24423663373270L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }

          row {
            comment(message(decryptString(746705790 - 43214, -746705790 + 26913, 46853051567450L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }

      // Both radio rows belong to this group, which the trailing bind ties to
      // connectionParams.forwardingType.
      buttonsGroup("") {
        row {
          radioButton(text = message(decryptString(27917910 - 22549, -27917910 + 7912, 44899560210857L.toInt())),
                      value = ForwardingType.LocalAgent)
            .gap(RightGap.SMALL)

          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = message(decryptString(1408871430 - 23263, -1408871430 + 33169, 26653158192832L.toInt()))
          }
        }

        row {
          val keyPathRadioButton = radioButton(
            text = message(decryptString(-302640630 - 53156, -302640630 - 50724, 67804951389570L.toInt())),
            value = ForwardingType.SpecifiedKey)
            .gap(RightGap.SMALL)

          // Editing the path selects the key-file radio button. On apply, the path is checked only
          // when the stored forwardingType is SpecifiedKey; any other type returns null, which
          // means no error.
          val keyTextField = textFieldWithBrowseButton(
            message(decryptString(-302640630 - 53155, -302640630 - 58437, 67804951389570L.toInt())))
            .align(AlignX.FILL)
            .onChanged { keyPathRadioButton.selected(true) }
            .validationOnApply { _, field ->
              if (authDialogState.connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
                validateKeyPathInput(field.text, authDialogState.connectionParams.autodetectedKeyPath)
              }
              else {
                null
              }
            }
            .bindText(authDialogState.connectionParams::specifiedKeyPath)

          // Shows the auto-detected key path as a hint while the field is empty
          coroutineScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher and stops if no key was auto-detected, leaving the
            // placeholder empty.
            val autodetectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath ?: return@launch
            // The placeholder is set on the EDT because Swing components must be touched there; if
            // the inner field is not a JBTextField, no hint appears.
            withContext(Dispatchers.EDT) {
              (keyTextField.component.textField as? JBTextField)?.emptyText?.text = autodetectedKeyPath
            }
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)

      row(message(decryptString(-665704530 - 42350, -665704530 - 33853, 61611971601843L.toInt()))) {
        // Offers every ProvideAccessType entry; the nullable binding lets the combo box read and
        // write authDialogState.provideAccessType.
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      row {
        // A click flips the shared flag; the link's own listener then swaps its text, so the label
        // always matches the current visibility.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange {
            text = getLinkText()
          }
        }
      }
    }

    // A BorderLayout root that holds the DSL panel and, below it in the second slot, the scroll
    // pane.
    val rootPanel = JPanel(BorderLayout()).apply {
      add(modalityPanel, decryptString(-1742575650 - 2320, 1742575650 + 21036, 2419809171766L.toInt()))

      val canWrap = requesterProcess.processTree == null
      val text = requesterProcess.processTree ?: requesterProcess.fullCommandLine

      val area = JTextArea(text).apply {
        lineWrap = canWrap
        wrapStyleWord = canWrap
        // Five rows set the text area's preferred height; longer text scrolls vertically.
        rows = 5
        isEditable = false
      }

      val scrollPane = ScrollPaneFactory.createScrollPane(area, true).apply {
        // Matches the flag's initial false, so the dialog opens without the text area.
        isVisible = commandLineVisible.get()
        commandLineVisible.afterChange { visible ->
          val window = SwingUtilities.windowForComponent(this)
          // The toggle takes effect only on a displayed window; the window keeps its width and its
          // height is reset to the preferred height, so the dialog grows or shrinks.
          if (window != null && window.isShowing) {
            isVisible = visible
            revalidate()
            window.revalidate()

            window.setSize(window.width, window.preferredSize.height)
          }
        }

        horizontalScrollBarPolicy = if (canWrap) JScrollPane.HORIZONTAL_SCROLLBAR_NEVER else JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
        verticalScrollBarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
      }

      add(scrollPane, decryptString(-1742575650 - 2334, 1742575650 + 16254, 2419809171766L.toInt()))
      // Sets a minimum width of 450; the height of -1 has no set meaning.
      minimumSize = Dimension(450, -1)
    }

    return rootPanel to modalityPanel
  }

  /**
   * Returns null when the input is acceptable. For example, an empty field with an existing
   * auto-detected key passes; otherwise the typed path must exist, or the error message is
   * returned.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    // An empty field falls back to the auto-detected key if that file exists
    if (text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) {
      return null
    }

    return if (Files.exists(Path.of(text))) null
    else ValidationInfo(message(decryptString(-1131396240 - 10817, 1131396240 + 7584, 52597300920026L.toInt())))
  }

  /**
   * Picks one of two bundle messages by the flag's current value; it is called both when the link
   * is built and after each toggle.
   */
  private fun getLinkText(): @Nls String {
    return when (commandLineVisible.get()) {
      true -> message(decryptString(-953665320 - 42374, 953665320 + 32673, 107576999572620L.toInt()))
      false -> message(decryptString(-953665320 - 42373, -953665320 - 20392, 107576999572620L.toInt()))
    }
  }

  /**
   * This block runs after commandLineVisible is initialized, because it comes later in declaration
   * order; createAuthRequestPanel depends on that through getLinkText and the listeners.
   */
  init {
    val (centerPanel, panel) = createAuthRequestPanel(authDialogState, requesterProcess)
    dialogPanel = panel
    setCenterPanel(centerPanel)

    addCancelAction().setText(message(decryptString(-2032371420 - 38972, 2032371420 + 58393, 85093924472597L.toInt())))
    addOkAction().setText(message(decryptString(-2032371420 - 38965, -2032371420 - 62054, 85093924472597L.toInt())))

    setTitle(message(decryptString(-2032371420 - 38966, 2032371420 + 45145, 85093924472597L.toInt())))
  }

  companion object {
    // Resource keys and layout constraints are kept encoded and decoded on first use
    private val CHUNK_MASK = intArrayOf(8, 25, 100, 112, 95, 5, 48)

    /**
     * A 256-entry lookup table indexed by the low byte of a string's first encoded char, giving
     * the shift that decryptString subtracts from both key bytes.
     */
    private val KEY_TABLE = intArrayOf(
      39, 236, 74, 254, 129, 139, 37, 164, 22, 67,
      100, 147, 40, 230, 167, 209, 109, 56, 241, 248,
      14, 193, 235, 255, 114, 124, 216, 32, 148, 150,
      130, 136, 192, 152, 36, 45, 238, 194, 151, 244,
      240, 174, 68, 0, 112, 131, 35, 127, 219, 160,
      55, 157, 120, 29, 57, 119, 76, 38, 122, 169,
      75, 28, 232, 204, 181, 21, 42, 4, 64, 154,
      12, 58, 223, 70, 81, 94, 80, 65, 243, 141,
      99, 6, 47, 18, 116, 44, 82, 126, 52, 186,
      8, 79, 171, 156, 145, 198, 11, 110, 161, 178,
      187, 208, 16, 206, 179, 43, 153, 5, 143, 207,
      205, 191, 184, 73, 246, 92, 176, 132, 138, 144,
      86, 190, 93, 106, 146, 46, 155, 168, 102, 227,
      175, 214, 226, 3, 253, 224, 96, 77, 89, 13,
      134, 63, 180, 183, 149, 165, 225, 234, 84, 196,
      83, 237, 1, 133, 10, 217, 229, 182, 88, 242,
      20, 98, 9, 140, 252, 158, 239, 189, 78, 125,
      71, 50, 220, 2, 48, 210, 26, 250, 87, 17,
      128, 117, 105, 95, 61, 104, 231, 170, 211, 199,
      41, 51, 97, 221, 203, 115, 90, 19, 60, 69,
      34, 228, 172, 103, 7, 72, 123, 30, 159, 251,
      15, 25, 163, 135, 201, 142, 162, 111, 23, 200,
      62, 166, 118, 177, 233, 108, 113, 66, 27, 85,
      185, 137, 215, 245, 53, 173, 249, 213, 121, 218,
      59, 107, 197, 91, 222, 212, 195, 31, 202, 33,
      54, 24, 188, 49, 247, 101
    )

    private val encryptedStrings: Array<String?>
    /**
     * A per-index cache the same size as the encoded table; a filled slot skips decoding on later
     * calls.
     */
    private val decryptedStrings = arrayOfNulls<String>(35)

    init {
      val strings = arrayOfNulls<String>(35)
      // The second call starts writing at the count returned by the first, so both batches land in
      // one array.
      val count = unpackStrings("", 14, 112, strings, 0)
      unpackStrings("", 57, 71, strings, count)
      encryptedStrings = strings
    }

    // Splits length-prefixed chunks out of a packed string and unmasks each of them
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Starting at start, not zero, lets repeated calls append after entries already written.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // The mask repeats every seven chars, so chars 0 and 7 are unmasked with the same value.
          chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) {
          return count
        }
        // After each chunk, one char gives the next chunk's length, and offset then skips that
        // char.
        length = packed[offset].code
        offset++
      }
    }

    /**
     * Turns its three arguments into a cache index and two 8-bit keys, then decodes even and odd
     * positions with separate rolling keys.
     */
    private fun decryptString(id: Int, keyMix: Int, seed: Int): String {
      // Only the low 16 bits of the XOR of id, seed and the constant select the slot.
      val index = (id xor seed xor 0xffffe7fe.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }

      // The shift is read from the still-encoded first char, before the loop changes it.
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val key = keyMix xor seed
      // The low byte of keyMix xor seed seeds the even positions and the second byte seeds the odd
      // ones, each less the shift and wrapped into 0..255. For example, 16 minus a shift of 40
      // gives -24, then 232.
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
          // A rotate right by 3 within 8 bits, mixed with the decoded char, forms the next key.
          // For example, a key of 1 becomes 32 before the XOR, so each output depends on earlier
          // chars of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same index return the same instance.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
