/*
 * Decides which Swing components in a Lux UI tree become backend control models, and binds the
 * ones it accepts. For each component, accept returns ACCEPT_SKIP_SUBTREE or DO_NOT_ACCEPT.
 * Editors pass extra checks on their window and their place in the component tree. bind then
 * converts the component with toBeModel under the adapter's session, suppresses local painting for
 * the binding lifetime, and reports a host component. The companion decodes and caches the strings
 * used in the log messages.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  companion object {
    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded strings, indexed by the same slot as encodedStrings; decodeString fills
     * each entry the first time it is read.
     */
    private val decodedStrings = arrayOfNulls<String>(15)

    init {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      // Two packed segments, each a sequence of length-prefixed chunks
      var data = ""
      var chunk = 14
      var key = 82
      var pos = -1
      var lastSegment = false
      while (true) {
        pos++
        strings[count++] = decodeChunk(data.substring(pos, pos + chunk), key)
        pos += chunk
        if (pos < data.length) {
          chunk = data[pos].code
          continue
        }
        if (lastSegment) break
        data = ""
        chunk = 2
        key = 14
        pos = -1
        lastSegment = true
      }
      encodedStrings = strings
    }

    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    /**
     * Each character is XORed with key xor a mask that repeats every seven positions, so position
     * 7 uses the same mask as position 0.
     */
    private fun decodeChunk(piece: String, key: Int): String {
      val chars = piece.toCharArray()
      for (i in chars.indices) {
        val mask = when (i % 7) {
          0 -> 80
          1 -> 82
          2 -> 16
          3 -> 126
          4 -> 39
          5 -> 30
          else -> 63
        }
        chars[i] = (chars[i].code xor (key xor mask)).toChar()
      }
      return String(chars).intern()
    }

    /**
     * The slot is index xor seed xor a constant, cut to 16 bits, and it must land within the 15
     * table entries. A cached result is returned at once, so each slot is decoded only once.
     */
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0x7060) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character picks an offset, which is then taken from both
      // bytes of key xor seed.
      val offset = when (chars[0].code and 0xff) {
        0 -> 84; 1 -> 248; 2 -> 11; 3 -> 123; 4 -> 25; 5 -> 67; 6 -> 94; 7 -> 75
        8 -> 250; 9 -> 139; 10 -> 20; 11 -> 108; 12 -> 181; 13 -> 1; 14 -> 164; 15 -> 180
        16 -> 155; 17 -> 105; 18 -> 243; 19 -> 234; 20 -> 205; 21 -> 185; 22 -> 209; 23 -> 81
        24 -> 218; 25 -> 160; 26 -> 162; 27 -> 56; 28 -> 106; 29 -> 166; 30 -> 38; 31 -> 190
        32 -> 247; 33 -> 63; 34 -> 145; 35 -> 96; 36 -> 103; 37 -> 102; 38 -> 68; 39 -> 31
        40 -> 195; 41 -> 203; 42 -> 97; 43 -> 220; 44 -> 175; 45 -> 48; 46 -> 127; 47 -> 215
        48 -> 219; 49 -> 173; 50 -> 41; 51 -> 34; 52 -> 206; 53 -> 115; 54 -> 33; 55 -> 12
        56 -> 109; 57 -> 23; 58 -> 8; 59 -> 169; 60 -> 222; 61 -> 77; 62 -> 44; 63 -> 3
        64 -> 73; 65 -> 39; 66 -> 182; 67 -> 57; 68 -> 85; 69 -> 35; 70 -> 59; 71 -> 72
        72 -> 140; 73 -> 198; 74 -> 170; 75 -> 192; 76 -> 223; 77 -> 122; 78 -> 227; 79 -> 70
        80 -> 100; 81 -> 194; 82 -> 208; 83 -> 74; 84 -> 17; 85 -> 207; 86 -> 104; 87 -> 214
        88 -> 161; 89 -> 92; 90 -> 225; 91 -> 183; 92 -> 112; 93 -> 46; 94 -> 179; 95 -> 147
        96 -> 62; 97 -> 113; 98 -> 124; 99 -> 253; 100 -> 54; 101 -> 21; 102 -> 98; 103 -> 19
        104 -> 167; 105 -> 133; 106 -> 184; 107 -> 152; 108 -> 29; 109 -> 148; 110 -> 76; 111 -> 126
        112 -> 58; 113 -> 159; 114 -> 52; 115 -> 132; 116 -> 165; 117 -> 154; 118 -> 172; 119 -> 178
        120 -> 66; 121 -> 149; 122 -> 69; 123 -> 107; 124 -> 2; 125 -> 78; 126 -> 24; 127 -> 202
        128 -> 15; 129 -> 226; 130 -> 196; 131 -> 90; 132 -> 158; 133 -> 16; 134 -> 50; 135 -> 131
        136 -> 43; 137 -> 27; 138 -> 61; 139 -> 82; 140 -> 153; 141 -> 142; 142 -> 4; 143 -> 110
        144 -> 80; 145 -> 134; 146 -> 233; 147 -> 116; 148 -> 244; 149 -> 157; 150 -> 129; 151 -> 114
        152 -> 120; 153 -> 51; 154 -> 168; 155 -> 211; 156 -> 232; 157 -> 191; 158 -> 47; 159 -> 111
        160 -> 5; 161 -> 201; 162 -> 136; 163 -> 99; 164 -> 146; 165 -> 200; 166 -> 238; 167 -> 224
        168 -> 138; 169 -> 91; 170 -> 199; 171 -> 231; 172 -> 236; 173 -> 156; 174 -> 245; 175 -> 49
        176 -> 239; 177 -> 188; 178 -> 177; 179 -> 121; 180 -> 217; 181 -> 28; 182 -> 64; 183 -> 237
        184 -> 229; 185 -> 9; 186 -> 18; 187 -> 36; 188 -> 6; 189 -> 79; 190 -> 125; 191 -> 71
        192 -> 254; 193 -> 88; 194 -> 210; 195 -> 163; 196 -> 119; 197 -> 14; 198 -> 249; 199 -> 221
        200 -> 65; 201 -> 55; 202 -> 240; 203 -> 93; 204 -> 216; 205 -> 135; 206 -> 230; 207 -> 176
        208 -> 255; 209 -> 141; 210 -> 150; 211 -> 242; 212 -> 22; 213 -> 241; 214 -> 40; 215 -> 42
        216 -> 171; 217 -> 45; 218 -> 83; 219 -> 89; 220 -> 53; 221 -> 32; 222 -> 30; 223 -> 143
        224 -> 212; 225 -> 26; 226 -> 235; 227 -> 117; 228 -> 193; 229 -> 151; 230 -> 187; 231 -> 7
        232 -> 186; 233 -> 118; 234 -> 137; 235 -> 60; 236 -> 144; 237 -> 251; 238 -> 130; 239 -> 101
        240 -> 87; 241 -> 252; 242 -> 86; 243 -> 246; 244 -> 13; 245 -> 213; 246 -> 128; 247 -> 95
        248 -> 228; 249 -> 10; 250 -> 197; 251 -> 189; 252 -> 0; 253 -> 204; 254 -> 174
        else -> 37
      }
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - offset
      // Wraps the difference back into 0..255; for example, a low byte of 5 with offset 84 gives
      // -79, which becomes 177.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys. After each character is decoded, its key
      // is rotated right by three bits within a byte and XORed with that decoded character. Each
      // output therefore depends on earlier ones of the same parity, so decoding has to run from
      // the start.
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
      val result = String(chars).intern()
      // Stored before returning so that later calls with the same slot skip decoding.
      decodedStrings[slot] = result
      return result
    }
  }

  /**
   * Any one check that fails rejects the editor: forbidden editors, diff editors, editors in a
   * settings-host window, editors whose window chain has a modal dialog, and editors nested in a
   * scroll pane.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) return false
    if (editor.editorKind == EditorKind.DIFF) return false

    // Compared with true, so a missing or non-Boolean client property does not mark the window as
    // a settings host.
    if ((adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) return false
    if (isWindowOrItsAncestorModal(adapter.window)) return false

    // Tests the editor's own outer component, so a JScrollPane anywhere in its parent chain
    // rejects the editor.
    if (isInsideScrollPane(component.editor.component)) return false

    return true
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean = !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)

  private fun isInsideScrollPane(component: Component): Boolean {
    return TreeTraverse.pathToRoot(component) { it.parent }.asSequence().any { it is JScrollPane }
  }

  /**
   * The checks run in order and the first match wins. Every accepted case returns
   * ACCEPT_SKIP_SUBTREE; only a component that matches none of them gets DO_NOT_ACCEPT.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): LuxBackendLocalBinder.AcceptBehavior {
    // A component marked as well controlizable is accepted whatever its type, ahead of the
    // type-specific checks below.
    if (RemoteTransferUIManager.isWellBeControlizable(component)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is ConsoleViewImpl && shouldAcceptComponent(component)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    if (component is JBCefBrowser.MyPanel) {
      return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
    }

    return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
  }

  override fun bind(lifetime: Lifetime,
                    component: JComponent,
                    adapter: LuxComponentAdapter): LuxBackendLocalBinder.BindingInfo? {
    // Without a session no model can be built, so an error is logged with the adapter and null is
    // returned, leaving the component unbound.
    val session = adapter.session
    if (session == null) {
      logger.error(decodeString(651942180 + (-28214).toChar().code, -651942180 + -(-30482).toChar().code, 61590482983561L.toInt()) + adapter)
      return null
    }
    // The model and the painting suppression are both tied to the same lifetime, so ending the
    // binding releases both.
    val control = component.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.LUX), lifetime)
    suppressPainting(component, lifetime)
    val hostComponent = getHostComponent(component)
    return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(control), hostComponent)
  }

  /**
   * LanguageConsoleImpl is tested before ConsoleViewImpl, so consoles of that type also get their
   * input editor suppressed. The casts expect EditorImpl instances and throw ClassCastException
   * for any other editor implementation.
   */
  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    if (component is EditorComponentImpl) {
      val editor = component.editor
      suppressEditorPainting(editor, lifetime)
    }
    else if (component is LanguageConsoleImpl) {
      val editor = component.editor as EditorImpl
      suppressEditorPainting(editor, lifetime)

      val consoleEditor = component.consoleEditor as EditorImpl
      suppressEditorPainting(consoleEditor, lifetime)
    }
    else if (component is ConsoleViewImpl) {
      val editor = component.editor as EditorImpl
      suppressEditorPainting(editor, lifetime)
    }
    else if (component is JBCefBrowser.MyPanel) {
      // browser panels need no painting suppression
    }
    else if (!RemoteTransferUIManager.isPaintedQuickly(component)) {
      // Reached only by components that fit no branch above and are not painted quickly; they keep
      // painting locally and a warning is logged.
      logger.warn(decodeString(-312208740 - -(-14854).toChar().code, 312208740 - (-20317).toChar().code, 27852550744317L.toInt()) + component)
    }
  }

  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    // Painting is turned off now and turned back on when the lifetime terminates; if the lifetime
    // has already ended, the editor is left as it is.
    lifetime.bracketIfAlive({
                              editor.suppressPainting(true)
                            }, {
                              editor.suppressPainting(false)
                            })
  }

  /**
   * For editors the scroll pane that wraps the editor is reported as host, and not the inner
   * editor component; any other component is its own host.
   */
  private fun getHostComponent(component: JComponent): JComponent {
    if (component is EditorComponentImpl) {
      return component.editor.scrollPane
    }
    return component
  }

  /**
   * Follows the owner chain upward until it finds a modal Dialog or a window with no owner. For
   * example, a non-modal frame owned by a modal dialog returns true.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean {
    if (window is Dialog && window.isModal) return true
    val owner = window.owner ?: return false
    return isWindowOrItsAncestorModal(owner)
  }
}
