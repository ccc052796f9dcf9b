/*
 * Builds the internal connection-configuration tab as a scrollable panel: an enable checkbox with
 * a reset link, a notice shown while disabled, and collapsible sections for ping timings,
 * transport and wire state, and connection settings. Subclasses supply the model and the two drop
 * actions. getControl stores the model in _model for the lifetime of the panel, and every builder
 * reads it back through getModel(). User-visible texts are stored packed in a companion table and
 * unpacked on demand by decryptString, which caches each result.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

/**
 * Abstract base for the tab. Subclasses implement model creation and the transport and wire drop
 * actions, and may append rows through addAdditionalPanels.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab: ConnectionConfigInternalWidgetCustomizationSingleSide {
  /**
   * Holds the shared layout margins and the packed text table that all instances read through
   * decryptString.
   */
  companion object {
    /**
     * Indents row captions under their section header, and also spaces value labels and buttons
     * from their neighbours.
     */
    private const val SUB_ITEM_MARGIN_LEFT = 20
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    /**
     * Both arrays have 44 slots. encodedStrings is filled once in init; decodedStrings starts all
     * null and is filled slot by slot by decryptString.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Unpacks the table of encoded string constants
    init {
      // Each unpacked chunk takes the next free slot, counted by count.
      val strings = arrayOfNulls<String>(44)
      var count = 0
      var data = ""
      var chunkLength = 0x11
      var position = -1
      var key = 117
      var lastPart = false
      // Each pass takes one chunk at position + 1, unmasks it, stores it, then moves position past
      // the chunk.
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          // Each character is xored with key xor a mask that cycles every seven characters, so
          // characters 0 and 7 share a mask.
          val mask = when (i % 7) {
            0 -> 38
            1 -> 1
            2 -> 97
            3 -> 110
            4 -> 111
            5 -> 39
            else -> 45
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        // The character right after a chunk is its length prefix: its code becomes the next
        // chunkLength, and the loop continues while data remains.
        if (position < data.length) {
          chunkLength = data[position].code
          continue
        }
        // Once a part runs out, the loop switches once to a second part with its own key and
        // starting length, then stops after that part runs out.
        if (lastPart) break
        lastPart = true
        data = ""
        chunkLength = 'I'.code
        position = -1
        key = 25
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(44)
    }

    /** Decodes an encoded string constant on first use and caches it */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is (index xor key xor 0x1dfa) masked to 16 bits. The same index and key always
      // reach the same cache slot, so repeated calls decode only once.
      val slot = (index xor key xor 0x1dfa) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first stored character selects a per-string offset from this table.
        // Both running keys below are reduced by it.
        val offset = when (chars[0].code and 0xff) {
          0 -> 254; 1 -> 94; 2 -> 171; 3 -> 205; 4 -> 186; 5 -> 195; 6 -> 121; 7 -> 250
          8 -> 109; 9 -> 44; 10 -> 77; 11 -> 119; 12 -> 118; 13 -> 248; 14 -> 168; 15 -> 217
          16 -> 165; 17 -> 220; 18 -> 9; 19 -> 43; 20 -> 16; 21 -> 199; 22 -> 46; 23 -> 62
          24 -> 54; 25 -> 222; 26 -> 58; 27 -> 247; 28 -> 160; 29 -> 12; 30 -> 125; 31 -> 157
          32 -> 208; 33 -> 174; 34 -> 69; 35 -> 67; 36 -> 182; 37 -> 4; 38 -> 150; 39 -> 144
          40 -> 1; 41 -> 107; 42 -> 92; 43 -> 249; 44 -> 236; 45 -> 82; 46 -> 234; 47 -> 29
          48 -> 163; 49 -> 132; 50 -> 60; 51 -> 152; 52 -> 30; 53 -> 176; 54 -> 193; 55 -> 124
          56 -> 114; 57 -> 73; 58 -> 251; 59 -> 35; 60 -> 38; 61 -> 164; 62 -> 21; 63 -> 3
          64 -> 59; 65 -> 63; 66 -> 211; 67 -> 229; 68 -> 145; 69 -> 156; 70 -> 221; 71 -> 210
          72 -> 47; 73 -> 209; 74 -> 232; 75 -> 213; 76 -> 180; 77 -> 252; 78 -> 161; 79 -> 153
          80 -> 6; 81 -> 253; 82 -> 61; 83 -> 169; 84 -> 203; 85 -> 170; 86 -> 15; 87 -> 239
          88 -> 139; 89 -> 45; 90 -> 22; 91 -> 39; 92 -> 141; 93 -> 111; 94 -> 194; 95 -> 115
          96 -> 26; 97 -> 72; 98 -> 140; 99 -> 112; 100 -> 8; 101 -> 123; 102 -> 142; 103 -> 155
          104 -> 231; 105 -> 183; 106 -> 228; 107 -> 198; 108 -> 34; 109 -> 91; 110 -> 216; 111 -> 83
          112 -> 184; 113 -> 226; 114 -> 197; 115 -> 201; 116 -> 190; 117 -> 131; 118 -> 192; 119 -> 0
          120 -> 244; 121 -> 241; 122 -> 93; 123 -> 70; 124 -> 101; 125 -> 80; 126 -> 129; 127 -> 126
          128 -> 225; 129 -> 7; 130 -> 103; 131 -> 75; 132 -> 100; 133 -> 32; 134 -> 212; 135 -> 240
          136 -> 227; 137 -> 108; 138 -> 146; 139 -> 127; 140 -> 166; 141 -> 120; 142 -> 105; 143 -> 102
          144 -> 246; 145 -> 136; 146 -> 11; 147 -> 148; 148 -> 167; 149 -> 68; 150 -> 172; 151 -> 96
          152 -> 178; 153 -> 134; 154 -> 53; 155 -> 98; 156 -> 2; 157 -> 95; 158 -> 147; 159 -> 113
          160 -> 230; 161 -> 181; 162 -> 55; 163 -> 28; 164 -> 51; 165 -> 179; 166 -> 85; 167 -> 36
          168 -> 49; 169 -> 110; 170 -> 56; 171 -> 215; 172 -> 48; 173 -> 173; 174 -> 207; 175 -> 159
          176 -> 88; 177 -> 71; 178 -> 76; 179 -> 40; 180 -> 86; 181 -> 255; 182 -> 187; 183 -> 104
          184 -> 27; 185 -> 25; 186 -> 99; 187 -> 89; 188 -> 74; 189 -> 17; 190 -> 206; 191 -> 81
          192 -> 64; 193 -> 191; 194 -> 137; 195 -> 122; 196 -> 31; 197 -> 189; 198 -> 37; 199 -> 14
          200 -> 143; 201 -> 177; 202 -> 149; 203 -> 219; 204 -> 66; 205 -> 200; 206 -> 50; 207 -> 138
          208 -> 158; 209 -> 128; 210 -> 33; 211 -> 52; 212 -> 223; 213 -> 245; 214 -> 154; 215 -> 13
          216 -> 135; 217 -> 97; 218 -> 196; 219 -> 218; 220 -> 18; 221 -> 65; 222 -> 233; 223 -> 242
          224 -> 23; 225 -> 10; 226 -> 20; 227 -> 90; 228 -> 116; 229 -> 243; 230 -> 188; 231 -> 185
          232 -> 162; 233 -> 24; 234 -> 106; 235 -> 42; 236 -> 87; 237 -> 175; 238 -> 19; 239 -> 130
          240 -> 204; 241 -> 202; 242 -> 41; 243 -> 214; 244 -> 5; 245 -> 84; 246 -> 57; 247 -> 235
          248 -> 237; 249 -> 151; 250 -> 79; 251 -> 117; 252 -> 133; 253 -> 224; 254 -> 78
          else -> 238
        }
        // The even-position key starts from the low byte of seed xor key and the odd-position key
        // from the second byte, each minus offset and wrapped into 0..255. For example, a byte of
        // 3 with an offset of 10 gives -7, which becomes 249.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd characters each use their own key. After each character is unmasked, its
        // key is rotated right by 3 within eight bits and xored with the unmasked character, so
        // every output depends on all earlier characters at the same parity.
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
        // Interning lets later comparisons, such as the name checks in requireReset, match equal
        // strings from the cache.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Set only inside the bracket in getControl and cleared when its lifetime ends or the wire is
   * dropped. getModel() fails while it is null.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  // State properties that are ignored when checking whether the configuration differs from the defaults
  private val propertiesExpandState = arrayOf<String>(
    decryptString(86637270 - (-22337).toChar().code, 86637270 - (-30199).toChar().code, 30558778904557L.toInt()),
    decryptString(86637270 - (-22336).toChar().code, 86637270 - (-21773).toChar().code, 30558778904557L.toInt()),
    decryptString(86637270 - (-22335).toChar().code, -86637270 - -(-16162).toChar().code, 30558778904557L.toInt()),
    decryptString(86637270 - (-22334).toChar().code, -86637270 - -(-30132).toChar().code, 30558778904557L.toInt())
  )

  /**
   * Looks up the application-level ConnectionConfigurationWidgetService and returns its
   * availability. If the service is absent, it throws a RuntimeException whose message includes
   * the service class name, its class loader and the current ClientId, or null if there is none.
   */
  open fun isAvailable(project: Project): Boolean {
    val stringKey = 89884598369167L.toInt()
    val serviceClass = ConnectionConfigurationWidgetService::class.java
    val service = ApplicationManager.getApplication().getService(serviceClass)
                  ?: throw RuntimeException(decryptString(-477225870 - -18942, 477225870 - 23140, stringKey) +
                                            serviceClass.name +
                                            decryptString(-477225870 - -18945, -477225870 - -946, stringKey) +
                                            serviceClass.classLoader +
                                            decryptString(-477225870 - -18944, 477225870 - 18534, stringKey) +
                                            ClientId.currentOrNull +
                                            ")")
    return service.isAvailable()
  }

  /**
   * Called once per getControl with the panel lifetime. The returned model is then subscribed to
   * proxy state and starts its wire stats updater.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel
  /**
   * Invoked from the transport and wire rows' buttons with the project passed to getControl.
   */
  abstract fun dropTransport(project: Project)
  abstract fun dropWire(project: Project)

  /**
   * Returns the model stored by getControl, or fails with error() when none is stored.
   */
  protected fun getModel(): ConnectionConfigInternalWidgetModel{
    return _model ?: error(decryptString(688248570 + 22237, -688248570 + -(-26727).toChar().code, 98411273924645L.toInt()))
  }

  /** main method of internal configuration tab */
  open fun getControl(lifetime: Lifetime, project: Project): BeControl {

    // The opening action creates and starts the model before the panel builders below run. Those
    // builders call getModel() immediately, so reversing this order would make them fail. The
    // closing action drops the reference when the lifetime ends.
    lifetime.bracketIfAlive({
      val model = getModel(lifetime, project)
      model.subscribeOnProxyState(lifetime)
      model.startWireStatsUpdater(lifetime)
      _model = model
    }, {
      _model = null
    })

    // The three parts are built separately so their visibility can be switched as a whole when the
    // enabled flag changes.
    return scrollablePanel(BeScrollbarPolicy.VERTICAL) {
      val enableTogglePanel = verticalGrid {
        enableTogglePanel(lifetime)
      }

      val disabledTextPanel = verticalGrid {
        disabledTextPanel()
      }

      val connectionPanel = verticalGrid {
        pingPanel(lifetime)
        connectionStatePanel(lifetime, project)
        connectionConfigPanel(lifetime)
        addAdditionalPanels(this, lifetime, project)
      }
      // enabledProperty is compared with true, so both null and false show the disabled notice and
      // hide the connection sections. Only true shows the sections.
      getModel().enabledProperty.advise(lifetime) { enabled ->
        disabledTextPanel.setVisibility(enabled != true)
        connectionPanel.setVisibility(enabled == true)
      }

      // The enable row is always shown, while exactly one of the two rows below it is visible at a
      // time. The whole column is inset 15 on the first side and 20 on the other three.
      verticalGrid {
        row { enableTogglePanel }
        row { disabledTextPanel }
        row { connectionPanel }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Hook that receives the connection grid after the config section, so subclass rows appear below
   * it. The default adds nothing.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {}

  /**
   * Puts the enable checkbox, bound two-way to enabledProperty, and the reset link side by side in
   * one row, both sized to fit.
   */
  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime){
    row {
      verticalGrid(decryptString(631364190 + (-29840).toChar().code, 631364190 + 11275, 133664308623405L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
          checkbox(
            PlatformSplitBundle.message(decryptString(313650510 + (-30248).toChar().code, 313650510 + 7086, 90370720557766L.toInt())),
            getModel().enabledProperty,
            lifetime
          )
        }
        existingRowChild(BeSizingType.Fit) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Decides whether the reset link is worth showing. The service must report enabled, and the
   * model's component state must differ from its defaults in at least one property whose name is
   * not in propertiesExpandState.
   */
  private fun requireReset(): Boolean {
    val stringKey = 116978911279622L.toInt()
    val serviceClass = ConnectionConfigurationWidgetService::class.java
    val service = ApplicationManager.getApplication().getService(serviceClass)
                  ?: throw RuntimeException(decryptString(1181989260 + 11877, 1181989260 + 9475, stringKey) +
                                            serviceClass.name +
                                            decryptString(1181989260 + 11878, 1181989260 - 685, stringKey) +
                                            serviceClass.classLoader +
                                            decryptString(1181989260 + 11879, -1181989260 - -4835, stringKey) +
                                            ClientId.currentOrNull +
                                            ")")
    // For example, if the only changed property has a name listed in propertiesExpandState, it is
    // filtered out, isEqualToDefault returns true, and this returns false.
    return service.isEnabled() &&
           !getModel().componentState.isEqualToDefault { property ->
             propertiesExpandState.none { it == property.name }
           }
  }

  /**
   * Applies the filter to the state's stored properties and reports whether every remaining one
   * equals its default. If the filter leaves none, the state counts as equal to the default.
   */
  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean {
    val stateProperties = __getProperties().filter(filter)
    if (stateProperties.isEmpty()) return true
    return stateProperties.all { it.isEqualToDefault() }
  }

  /**
   * A single localized label, indented further than the section captions.
   */
  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      label(PlatformSplitBundle.message(decryptString(899664480 - 24267, -899664480 - -21148, 57553461409394L.toInt())))
        .withMargin(DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * Builds a link that calls resetConfiguration on the model. Its visibility is recomputed
   * whenever the enabled flag, a ping-delay field or any connection setting changes.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink{
    val resetLink = link(PlatformSplitBundle.message(decryptString(-1137818670 - 18166, 1137818670 + 23379, 97198267031863L.toInt())), lifetime) {
      getModel().resetConfiguration()
    }
    // When the flag turns true, the link shows only if requireReset agrees. When it turns false or
    // null, the link is hidden.
    getModel().enabledProperty.advise(lifetime) { enable ->
      resetLink.setVisibility(enable == true && requireReset())
    }
    // An empty ping-delay text shows the link even when requireReset would return false. This
    // includes the blank that createPingRow writes for unparsable input.
    getModel().delayPingDirectProperty.subscribeOnChange(lifetime){ durationEntry ->
      resetLink.setVisibility(durationEntry.value.isEmpty() || requireReset())
    }
    getModel().delayPingUiProperty.subscribeOnChange(lifetime){ durationEntry ->
      resetLink.setVisibility(durationEntry.value.isEmpty() || requireReset())
    }
    // Each connection setting gets its own subscription, so an edit to any of them re-evaluates
    // requireReset.
    for (it in getModel().connectionConfigProperties){
      it.subscribeOnChange(lifetime){
        resetLink.setVisibility(requireReset())
      }
    }
    // Sets the starting visibility, because the subscriptions above update it only on later
    // changes.
    resetLink.setVisibility(requireReset())
    return resetLink
  }

  /**
   * Two rows, direct then UI, inside a collapsible section. Its initial expansion comes from
   * componentState.pingPanelExpanded.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    val stringKey = 123933368988348L.toInt()
    row {
      verticalGrid(decryptString(2087682960 - 21546, -2087682960 - -18163, stringKey)) {
        createPingRow(lifetime, PingKind.DIRECT)
        createPingRow(lifetime, PingKind.UI)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(2087682960 - 21545, -2087682960 - -3507, stringKey)),
        getModel().componentState.pingPanelExpanded
      ).also {
        // Writes every expand or collapse back into the component state so the choice persists
        // across rebuilds.
        it.isExpanded.advise(lifetime){
          getModel().componentState.pingPanelExpanded = it
        }
      }
    }
  }

  /**
   * Lays out one row: caption, live ping value in monospace at least 50 wide, a label, the delay
   * text box and its unit combobox. The kind selects which model properties feed the row.
   */
  private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
    val valueFlow = when (kind) {
      PingKind.DIRECT -> getModel().pingsDirectProperty
      PingKind.UI -> getModel().pingUiProperty
    }

    val optionFlow = when (kind) {
      PingKind.DIRECT -> getModel().delayPingDirectProperty
      PingKind.UI -> getModel().delayPingUiProperty
    }.let { field ->
      val initialValue = field.value.value
      // Text that does not parse as a Long is replaced by an empty string. For example, "abc"
      // becomes "", while "-5" is kept and is then flagged by the validation rule.
      initialValue.toLongOrNull()?: run {
        field.value.set("")
      }
      field
    }

    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(kind.description).withSubItemMargin()
    }

    existingRowChild(BeSizingType.Fit) {
      label(valueFlow, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE).withMinSize(50)
        .withMargin(SUB_ITEM_MARGIN_LEFT)
    }

    existingRowChild(BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decryptString(1287369540 - 5441, 1287369540 + 9662, 46825020818395L.toInt()))).withMargin(25)
    }

    // The box accepts anything the Long check kept, but the rule accepts only non-negative Int
    // values. For example, 3000000000 survives the blanking above yet fails the Int parse here.
    existingRowChild(BeSizingType.Fit) {
      textBox(optionFlow.value, lifetime)
        .withValidationRule(lifetime, ::intValueTextBoxValidationRule)
        .withMargin(5)
    }

    existingRowChild(BeSizingType.Fit) {
      durationUnitComboBox(lifetime, optionFlow)
    }
  }

  /**
   * Groups the transport and wire rows in a collapsible section whose expansion is read from and
   * written back to connectionStatePanelExpanded.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    val stringKey = 36448687448087L.toInt()
    row {
      verticalGrid(decryptString(1594990830 - 8992, 1594990830 - 15578, stringKey)) {
        transportPanel(lifetime, project)
        wirePanel(lifetime, project)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(1594990830 - 8997, -1594990830 - -14662, stringKey)),
        getModel().componentState.connectionStatePanelExpanded
      ).also {
        it.isExpanded.advise(lifetime){
          getModel().componentState.connectionStatePanelExpanded = it
        }
      }
    }
  }

  /**
   * Shows the live transport speed text in monospace, filling the spare width, and a button that
   * calls dropTransport for the project.
   */
  private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decryptString(1813615590 - 3735, -1813615590 - 26404, 67346900818064L.toInt()))).withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fill) {
      label(getModel().transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit) {
      button(
        PlatformSplitBundle.message(decryptString(1150532460 + 7745, 1150532460 + 12769, 29829698405489L.toInt())),
        lifetime
      ) {
        dropTransport(project)
      }.withMargin(SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Shows the live wire connection state and a button that drops the wire.
   */
  private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(PlatformSplitBundle.message(decryptString(1450420620 - (-5815).toChar().code, -1450420620 - -(-20289).toChar().code, 78878524759454L.toInt()))).withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit) {

      label(getModel().wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    existingRowChild(BeSizingType.Fit) {
      button(
        PlatformSplitBundle.message(decryptString(-125827200 - 2216, -125827200 - 18300, 71287741342474L.toInt())),
        lifetime
      ) {
        // Clears the stored model after dropping the wire, so getModel() fails until getControl
        // stores a new one.
        dropWire(project)
        _model = null
      }.withMargin(SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Collapsible section for the connection settings, with its expansion tied to
   * connectionConfigPanelExpanded in the same way as the other sections.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    val stringKey = 27111443070389L.toInt()
    row {
      verticalGrid(decryptString(1609539600 - (-16470).toChar().code, -1609539600 - -(-21789).toChar().code, stringKey)) {
        connectionControlPanel(lifetime)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(1609539600 - (-16469).toChar().code, 1609539600 - (-18746).toChar().code, stringKey)),
        getModel().componentState.connectionConfigPanelExpanded
      ).also {
        it.isExpanded.advise(lifetime){
          getModel().componentState.connectionConfigPanelExpanded = it
        }
      }
    }
  }

  /**
   * With a SpanGridBuilder receiver, this call resolves to the SpanGridBuilder overload below, not
   * to the VerticalGridBuilder function of the same name.
   */
  private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
    connectionConfigPanel(lifetime)
  }

  /**
   * Adds one row per entry, in the model's list order.
   */
  private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    getModel().connectionConfigProperties.forEach { property ->
      addConnectionConfigProperty(lifetime, property)
    }
  }

  /**
   * One row per setting: name caption, value text box and a trailing unit control.
   */
  private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit) {
      label(property.name).withSubItemMargin()
    }

    // Same blanking rule as the ping rows: a value that is not a Long is cleared before the text
    // box binds to it.
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }

    existingRowChild(BeSizingType.Fit) {
      textBox(property.value, lifetime)
        .withValidationRule(lifetime, ::intValueTextBoxValidationRule)
        .withMargin(10)
    }

    // Duration settings get a unit combobox and integer settings a fixed label showing their
    // suffix. Any other subtype fails with error() while the panel is built.
    val control: BeControl = when (property) {
      is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
      is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
      else -> error(decryptString(-516546870 - 11143, 516546870 + 24946, 28286138052267L.toInt()))
    }

    existingRowChild(BeSizingType.Fit) {
      control.withMargin(5)
    }
  }

  /**
   * Returns one message for text that is not an Int and another for a negative Int. Zero and
   * positive values pass.
   */
  private fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val stringKey = 103580724766612L.toInt()
    val intValue = valueString.toIntOrNull()
                   ?: return ValidationCheckResult(decryptString(-1001505870 - 309, 1001505870 + 9758, stringKey))
    if (intValue < 0) {
      return ValidationCheckResult(decryptString(-1001505870 - 312, 1001505870 - 9784, stringKey))
    }
    return ValidationCheckResult(state = ValidationStates.validationPassed)
  }

  /**
   * Binds the combobox to the property's unit, choosing from the model's durationUnitValues, and
   * renders each entry through shorten. Width is capped at 150.
   */
  private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl {
    return combobox(
      property.unit,
      lifetime,
      ConnectionConfigInternalWidgetModel.durationUnitValues
    ) { unit ->
      label(unit.shorten())
    }.withMargin(5).withMaxSize(150)
  }


  /**
   * Gives subclass rows the same left indent as the built-in captions.
   */
  protected fun BeControl.withSubItemMargin(): BeControl{
    return withMargin(SUB_ITEM_MARGIN_LEFT)
  }

  // *********************** Utils  ***************************************************/
  /** Make duration appearance shorter */
  @NlsSafe
  private fun DurationUnit.shorten(): String {
    // MILLISECONDS gets a packed short text. Every other unit shows its enum name, for example
    // SECONDS.
    return when (this) {
      DurationUnit.MILLISECONDS -> decryptString(-1510319610 - -(-27707).toChar().code, 1510319610 - (-32520).toChar().code, 106002577551399L.toInt())
      else -> name
    }
  }
}
