/*
 * Builds the model behind an internal connection-configuration widget: ping readouts, editable
 * ping delays, connection timeouts, transport speed text and wire connection state. The
 * constructor wires everything in order: it creates the reactive properties, loads saved values
 * from componentState, then mirrors later edits back into it and starts the UI delay processor.
 * The direct ping delay flows from the editable property through delayPingDirectOneSideProperty to
 * the delay controller of the current session, and is applied again when a wire reconnects. The
 * enabled flag is kept in step with ConnectionConfigurationWidgetService in both directions.
 * Subclasses supply the ping sources, the wire registry and the persisted state.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.property.ConnectingState
import com.intellij.platform.split.connection.wire.WireRegistry
import com.intellij.platform.split.connection.widget.WireStatsPresentationUtil
import com.intellij.platform.split.connection.widget.WireStatsRegistryService
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Subclasses provide getUiPings, getDirectPings, wireStorage and componentState; the constructor
 * already reads all four, and changes made here end when the given lifetime terminates.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(protected val lifetime: Lifetime, private val project: Project) {

  /**
   * Holds the shared string tables and helpers used by all instances; the tables are filled once,
   * when the class is first loaded.
   */
  companion object {
    // Masked string table and the cache of its decoded entries
    private val maskedStrings: Array<String?> = readMaskedStrings()
    /**
     * Cache of decoded entries, indexed by the same slot as maskedStrings; a null element means
     * that slot has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(27)

    private val logger = logger<Companion>()

    /**
     * Every DurationUnit except NANOSECONDS and MICROSECONDS, so the choices run from MILLISECONDS
     * up to DAYS.
     */
    val durationUnitValues: List<DurationUnit> = DurationUnit.entries.filterNot { it == DurationUnit.NANOSECONDS || it == DurationUnit.MICROSECONDS }

    // XORs every char with the key and a pattern value chosen by the char's index modulo 7
    private fun unmask(masked: String, key: Int, pattern: (Int) -> Int): String {
      // Each char is XORed with key XOR pattern(index % 7), so the pattern repeats every seven
      // chars, and applying the same key and pattern twice restores the input.
      val chars = masked.toCharArray()
      for (index in chars.indices) {
        // For example, with key 85 and step 0, tablePattern gives 5, so each char is XORed with 85
        // xor 5 = 80.
        chars[index] = (chars[index].code xor (key xor pattern(index % 7))).toChar()
      }
      // Interning lets equal results share one String instance.
      return String(chars).intern()
    }

    /**
     * Pattern value for each step 0 to 6 of unmask; steps 0 to 5 have their own values and step 6
     * falls to the else branch.
     */
    private fun tablePattern(step: Int): Int = when (step) {
      0 -> 5; 1 -> 91; 2 -> 41; 3 -> 120; 4 -> 96; 5 -> 38
      else -> 93
    }

    // Reads two segments of masked chunks; every chunk after the first one of a segment is preceded by its length
    private fun readMaskedStrings(): Array<String?> {
      // Results go into 27 slots, the same size as decodedStrings; count advances by one per
      // chunk.
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var source = ""
      var key = 85
      var chunkLength = 8
      // position starts at -1 because it is incremented before every read, stepping over the
      // length char that precedes each chunk after the first.
      var position = -1
      var lastSegment = false
      while (true) {
        position++
        strings[count++] = unmask(source.substring(position, position + chunkLength), key) { tablePattern(it) }
        position += chunkLength
        // If chars remain, the char just after the chunk gives the next chunk's length; otherwise
        // the segment is finished.
        if (position < source.length) {
          chunkLength = source[position].code
          continue
        }
        // The second segment restarts with its own key and first-chunk length; the loop stops
        // after that segment ends.
        if (lastSegment) break
        lastSegment = true
        source = ""
        key = 39
        chunkLength = 13
        position = -1
      }
      return strings
    }

    /**
     * Maps the low byte of an entry's first char to a key offset; inputs 0 to 254 have explicit
     * entries and 255 falls to the else branch.
     */
    private fun keyOffset(value: Int): Int = when (value) {
      0 -> 245; 1 -> 177; 2 -> 222; 3 -> 229; 4 -> 232; 5 -> 201; 6 -> 196; 7 -> 102
      8 -> 25; 9 -> 52; 10 -> 76; 11 -> 40; 12 -> 121; 13 -> 79; 14 -> 249; 15 -> 161
      16 -> 90; 17 -> 150; 18 -> 62; 19 -> 3; 20 -> 157; 21 -> 112; 22 -> 169; 23 -> 77
      24 -> 241; 25 -> 254; 26 -> 252; 27 -> 43; 28 -> 41; 29 -> 212; 30 -> 137; 31 -> 158
      32 -> 193; 33 -> 71; 34 -> 228; 35 -> 176; 36 -> 37; 37 -> 109; 38 -> 39; 39 -> 47
      40 -> 153; 41 -> 172; 42 -> 61; 43 -> 48; 44 -> 204; 45 -> 146; 46 -> 58; 47 -> 74
      48 -> 36; 49 -> 133; 50 -> 194; 51 -> 248; 52 -> 13; 53 -> 104; 54 -> 20; 55 -> 99
      56 -> 14; 57 -> 68; 58 -> 216; 59 -> 49; 60 -> 225; 61 -> 141; 62 -> 65; 63 -> 192
      64 -> 253; 65 -> 67; 66 -> 148; 67 -> 129; 68 -> 70; 69 -> 219; 70 -> 230; 71 -> 125
      72 -> 236; 73 -> 53; 74 -> 209; 75 -> 165; 76 -> 166; 77 -> 142; 78 -> 91; 79 -> 56
      80 -> 87; 81 -> 233; 82 -> 198; 83 -> 12; 84 -> 44; 85 -> 167; 86 -> 106; 87 -> 24
      88 -> 163; 89 -> 46; 90 -> 143; 91 -> 185; 92 -> 124; 93 -> 144; 94 -> 27; 95 -> 160
      96 -> 86; 97 -> 122; 98 -> 60; 99 -> 1; 100 -> 174; 101 -> 4; 102 -> 243; 103 -> 227
      104 -> 162; 105 -> 130; 106 -> 234; 107 -> 35; 108 -> 59; 109 -> 0; 110 -> 5; 111 -> 55
      112 -> 154; 113 -> 28; 114 -> 173; 115 -> 30; 116 -> 21; 117 -> 26; 118 -> 69; 119 -> 11
      120 -> 64; 121 -> 135; 122 -> 81; 123 -> 208; 124 -> 107; 125 -> 22; 126 -> 145; 127 -> 97
      128 -> 32; 129 -> 45; 130 -> 115; 131 -> 8; 132 -> 205; 133 -> 202; 134 -> 123; 135 -> 203
      136 -> 207; 137 -> 184; 138 -> 190; 139 -> 159; 140 -> 110; 141 -> 170; 142 -> 244; 143 -> 140
      144 -> 72; 145 -> 218; 146 -> 34; 147 -> 78; 148 -> 138; 149 -> 103; 150 -> 100; 151 -> 29
      152 -> 220; 153 -> 19; 154 -> 211; 155 -> 181; 156 -> 206; 157 -> 239; 158 -> 224; 159 -> 175
      160 -> 147; 161 -> 18; 162 -> 63; 163 -> 191; 164 -> 108; 165 -> 183; 166 -> 127; 167 -> 182
      168 -> 247; 169 -> 9; 170 -> 221; 171 -> 88; 172 -> 116; 173 -> 187; 174 -> 120; 175 -> 250
      176 -> 210; 177 -> 119; 178 -> 54; 179 -> 57; 180 -> 199; 181 -> 155; 182 -> 200; 183 -> 242
      184 -> 101; 185 -> 23; 186 -> 178; 187 -> 17; 188 -> 179; 189 -> 95; 190 -> 82; 191 -> 152
      192 -> 111; 193 -> 255; 194 -> 10; 195 -> 93; 196 -> 164; 197 -> 197; 198 -> 237; 199 -> 96
      200 -> 66; 201 -> 117; 202 -> 113; 203 -> 149; 204 -> 171; 205 -> 15; 206 -> 226; 207 -> 180
      208 -> 118; 209 -> 126; 210 -> 105; 211 -> 94; 212 -> 16; 213 -> 151; 214 -> 235; 215 -> 195
      216 -> 240; 217 -> 128; 218 -> 223; 219 -> 189; 220 -> 139; 221 -> 168; 222 -> 186; 223 -> 114
      224 -> 80; 225 -> 132; 226 -> 134; 227 -> 98; 228 -> 213; 229 -> 33; 230 -> 156; 231 -> 75
      232 -> 131; 233 -> 7; 234 -> 51; 235 -> 2; 236 -> 92; 237 -> 215; 238 -> 231; 239 -> 31
      240 -> 188; 241 -> 42; 242 -> 84; 243 -> 38; 244 -> 238; 245 -> 217; 246 -> 251; 247 -> 85
      248 -> 83; 249 -> 73; 250 -> 50; 251 -> 214; 252 -> 89; 253 -> 246; 254 -> 136
      else -> 6
    }

    // Decodes (and caches) the table entry selected by slotKey and seed
    private fun decodeString(slotKey: Int, maskKey: Int, seed: Int): String {
      // The slot comes from XORing slotKey, seed and a fixed mask, keeping the low 16 bits; it
      // must land in 0 to 26, the size of both tables.
      val slot = (slotKey xor seed xor 0xffff861f.toInt()) and 0xffff
      // Each slot is decoded at most once; later calls return the cached string.
      if (decodedStrings[slot] == null) {
        val chars = maskedStrings[slot]!!.toCharArray()
        val offset = keyOffset(chars[0].code and 0xff)
        // The even and odd keys start from the low and high bytes of maskKey XOR seed, each minus
        // the offset.
        val mixed = maskKey xor seed
        var evenKey = (mixed and 0xff) - offset
        // Wraps a negative key back into 0 to 255; for example, low byte 10 with offset 245 gives
        // -235, and adding 256 gives 21.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three (for example 0x01 becomes 0x20) and mixes in
            // the char just decoded, so each key depends on all earlier chars at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Starts from the service's stored flag; later changes are written back to the service by the
   * handler set up at the end of the constructor.
   */
  val enabledProperty: IProperty<Boolean>

  val pingsDirectProperty: IPropertyView<String>
  val pingUiProperty: IPropertyView<String>
  /**
   * Direct delay after toTransportDelay conversion; its changes are pushed to the current
   * session's delay controller.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration>
  val delayPingDirectProperty: ConnectionConfigDurationProperty
  val delayPingUiProperty: ConnectionConfigDurationProperty
  /**
   * The two ping delay properties, joined with connectionConfigProperties whenever
   * resetConfiguration runs.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>>

  val transportSpeedStateProperty: IProperty<String>

  val wireConnectionStateProperty: IPropertyView<String>

  /**
   * When the text parses to a duration, it is written into the shared ConnectionTimeouts value;
   * text that does not parse leaves that value unchanged. The lazy value is first created during
   * construction, when _connectionConfigProperties is built.
   */
  private val connectionIdleTimeoutProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, defaultVal = ConnectionTimeouts.OLD_DEFAULT_CONNECTION_IDLE_TIMEOUT) {
      it.toKotlinDurationOrNull()?.let { d -> ConnectionTimeouts.OLD_DEFAULT_CONNECTION_IDLE_TIMEOUT = d }
    }
  }
  private val pingsIntervalProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, defaultVal = ConnectionTimeouts.DEFAULT_TRANSPORT_PING_INTERVAL) {
      it.toKotlinDurationOrNull()?.let { d -> ConnectionTimeouts.DEFAULT_TRANSPORT_PING_INTERVAL = d }
    }
  }

  private val transportLifetimeTerminationDelayProperty: ConnectionConfigDurationProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(lifetime, defaultVal = ConnectionTimeouts.TRANSPORT_LIFETIME_TERMINATION_DELAY) {
      it.toKotlinDurationOrNull()?.let { d -> ConnectionTimeouts.TRANSPORT_LIFETIME_TERMINATION_DELAY = d }
    }
  }

  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>>

  /**
   * Open so subclasses can change which properties are shown and reset; resetConfiguration reads
   * this getter, not the backing field.
   */
  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _connectionConfigProperties

  private val uiThreadDelayProcessor: ConnectionWidgetDelayableUiProcessor

  init {
    val service = ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>()
    enabledProperty = Property(service.isEnabled())

    pingsDirectProperty = getDirectPings(project).mapIntoUiProperty(lifetime) { delayPresentation(it) }
    pingUiProperty = getUiPings(project).mapIntoUiProperty(lifetime) { delayPresentation(it) }
    // Must be assigned before delayPingDirectProperty, because that property's change handler
    // writes into it.
    delayPingDirectOneSideProperty = Property(Duration.ZERO)

    delayPingDirectProperty =
      ConnectionPropertyFactory.createDurationProperty(lifetime, decodeString(-283242270 - -3721, -283242270 - 4009, 2736177387889L.toInt()), unit = DurationUnit.MILLISECONDS) {
        it.toKotlinDurationOrNull()?.let(::onDirectPingDelayChanged)
      }

    delayPingUiProperty =
      ConnectionPropertyFactory.createDurationProperty(lifetime, decodeString(-283242270 - -3718, 283242270 - 27269, 2736177387889L.toInt()), unit = DurationUnit.MILLISECONDS) {
        it.toKotlinDurationOrNull()?.let(::onUiPingDelayChanged)
      }

    _pingDelayProperties = arrayOf(delayPingDirectProperty, delayPingUiProperty)

    transportSpeedStateProperty = Property("")

    // Each wire entry re-applies the current direct delay when its protocol becomes connected,
    // provided the widget is enabled and the protocol has a session; the displayed state follows
    // only the current client's wire.
    val wire = wireStorage
    val clientId = ClientSessionsUtil.getCurrentSession(application).clientId
    val currentWire = wire.findWireEntry(clientId)
    wireConnectionStateProperty =
      if (currentWire != null) {
        wire.getAllWireEntries().forEach { entry ->
          entry.connection.protocol.connected.advise(lifetime) { connected ->
            if (!connected) return@advise
            val configurationWidgetService = ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>()
            if (!configurationWidgetService.isEnabled()) return@advise
            val session = entry.connection.protocol.session ?: return@advise
            session.delayController?.setDelay(delayPingDirectOneSideProperty.value)
          }
        }
        currentWire.connection.protocol.connectionState.mapIntoUiProperty(lifetime) { state -> state.toString() }
      }
      else {
        // With no wire for the current client, no reconnect handlers are attached and the state
        // stays fixed at DISCONNECTED.
        logger.error(decodeString(-283242270 - -3719, -283242270 - -17654, 2736177387889L.toInt()))
        Property(ConnectingState.DISCONNECTED.toString())
      }

    // Reading the three lazy properties here creates them, before the state loading below uses
    // them.
    _connectionConfigProperties = arrayOf(connectionIdleTimeoutProperty, pingsIntervalProperty, transportLifetimeTerminationDelayProperty)

    // Created before saved values are applied, because onUiPingDelayChanged forwards to it.
    uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

    // Saved values are loaded into the properties before the change handlers that write back into
    // componentState are attached.
    applyValuesFromState()
    subscribeStateOnPropertiesChange()

    uiThreadDelayProcessor.launchUiDelaysProcessor()

    // Each non-null change to the enabled flag is stored in the service.
    enabledProperty.adviseNotNull(lifetime) { state ->
      val configurationWidgetService = ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>()
      configurationWidgetService.setEnabled(state)
    }

    // Sends each new direct delay to the current client's session; if no session is found, it logs
    // and does nothing, and when the widget is disabled the delay is not applied.
    delayPingDirectOneSideProperty.advise(lifetime) { duration ->
      val clientId = ClientSessionsUtil.getCurrentSession(application).clientId
      val currWire = wireStorage.findSession(clientId)
      if (currWire == null) {
        logger.info(decodeString(-866765910 - -121, -866765910 - -856, 114195457225252L.toInt()))
        return@advise
      }
      val configurationWidgetService = ApplicationManager.getApplication().service<ConnectionConfigurationWidgetService>()
      if (configurationWidgetService.isEnabled()) {
        currWire.delayController.setDelay(duration)
      }
    }
  }

  abstract fun getUiPings(project: Project): IPropertyView<Int>

  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  /**
   * Mirrors enabled-state changes published on the application message bus into enabledProperty
   * until the given lifetime ends; the handler at the end of the constructor then stores the value
   * in the service.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    val messageBus = application.messageBus
    messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
      private val tracePrefix = unmask("", 50) { step ->
        when (step) {
          0 -> 117; 1 -> 110; 2 -> 86; 3 -> 115; 4 -> 2; 5 -> 4
          else -> 105
        }
      }

      override fun onStateChanged(state: Boolean) {
        logger.trace { "$tracePrefix$state" }
        enabledProperty.set(state)
      }
    })
  }

  /**
   * Refreshes the transport speed text about every 500 ms until the coroutine is cancelled with
   * the lifetime; each round starts a UI child without waiting for it to finish.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {

    lifetime.launchNonUrgentBackground {
      while (isActive) {
        // Reads the registered wires and sets transportSpeedStateProperty on the UI side.
        launchChildOnUi {
          val wireStats = WireStatsRegistryService.instance.registeredWires
          val transportSpeedText = WireStatsPresentationUtil.getWireStatsPresentableText(wireStats)
          transportSpeedStateProperty.set(transportSpeedText)
        }
        delay(500)
      }
    }
  }

  /**
   * Resets every ping delay and connection property that is not already at its default, including
   * any that a subclass adds through connectionConfigProperties.
   */
  open fun resetConfiguration() {
    _allConfigProperties.forEach {
      if (!it.isDefault()) {
        it.reset()
      }
    }
  }

  /**
   * Builds a new array on each access, so subclass overrides of connectionConfigProperties are
   * picked up.
   */
  private val _allConfigProperties
    get(): Array<ConnectionConfigProperty<*>> {
      return _pingDelayProperties + connectionConfigProperties
    }

  abstract val wireStorage: WireRegistry
  abstract val componentState: ConnectionConfigurationWidgetState

  /**
   * Keeps componentState in step with later edits of all five duration properties.
   */
  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingDirect)
    delayPingUiProperty.updateStatePropertyOnChange(lifetime, componentState.delayPingUi)
    connectionIdleTimeoutProperty.updateStatePropertyOnChange(lifetime, componentState.connectionIdleTimeout)
    pingsIntervalProperty.updateStatePropertyOnChange(lifetime, componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(lifetime, componentState.transportLifetimeTerminationDelay)
  }

  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(componentState.delayPingDirect)
    delayPingUiProperty.applyStateProperty(componentState.delayPingUi)
    connectionIdleTimeoutProperty.applyStateProperty(componentState.connectionIdleTimeout)
    pingsIntervalProperty.applyStateProperty(componentState.pingsInterval)
    transportLifetimeTerminationDelayProperty.applyStateProperty(componentState.transportLifetimeTerminationDelay)
  }

  /**
   * The direct delay is converted with toTransportDelay before it reaches the session's delay
   * controller.
   */
  private fun onDirectPingDelayChanged(duration: Duration) {
      delayPingDirectOneSideProperty.set(duration.toTransportDelay())
    }

  private fun onUiPingDelayChanged(delay: Duration) {
    uiThreadDelayProcessor.setDelay(delay)
  }

  /**
   * Values of 1000 or more are divided by 1000.0 (1500 becomes 1.5), formatted with a decoded
   * pattern, padded to five chars and given a decoded suffix; smaller values are padded to four
   * chars, for example 250 becomes " 250", before their suffix.
   */
  private fun delayPresentation(valueMs: Int): String {
    return when {
      valueMs >= 1000 -> decodeString(-653908230 - -21350, 653908230 - 13479, 81068161629300L.toInt()).format(valueMs / 1000.0).padStart(5) +
                         decodeString(-653908230 - -21356, -653908230 - 7006, 81068161629300L.toInt())
      else -> valueMs.toString().padStart(4) + decodeString(-653908230 - -21351, -653908230 - 6834, 81068161629300L.toInt())
    }
  }

  /**
   * Copies a saved state entry into the editable property; the value is stored as text, for
   * example 250 becomes "250".
   */
  protected fun ConnectionConfigDurationProperty.applyStateProperty(property: ConnectionConfigDurationStateProperty) {
    this.value.set(property.value.toString())
    this.unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
    lifetime: Lifetime,
    stateProperty: ConnectionConfigDurationStateProperty,
  ) {
    // Text that does not parse as a Long is stored as 0, so "abc" saves 0 and "250" saves 250; the
    // unit is copied unchanged.
    subscribeOnChange(lifetime) { newVal ->
      stateProperty.value = newVal.value.toLongOrNull() ?: 0
      stateProperty.unit = newVal.unit
    }
  }
}
