/*
 * Keeps the backend's observable list of forwarded ports and guards every change to it. Subclasses
 * create ports through the protected methods. Each of those runs on the event dispatch thread,
 * requires the portForwardingEnabled property to be true, builds a ForwardedPortImpl and validates
 * it against a snapshot of the current list before appending it. Reverse ports must also be
 * confirmed through the controller session's protocol model before they are added. Removal marks a
 * port invalid and then drops it from the list. Log and error texts come from a string table in
 * the companion object that is filled when the class loads and decoded lazily on demand.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.getApplication
import com.jetbrains.codeWithMe.model.getPortForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterBackendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterFrontendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * The class is abstract: it only adds ports through its protected create methods, while the public
 * interface exposes the enabled flag, lookups and removal.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {
  companion object {
    // Encoded string table, decoded chunk by chunk when the class is initialized
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Holds the results of decodeString at the same indices as encodedStrings; a null slot means
     * that entry has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(36)
    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    private fun decodeStringTable(): Array<String?> {
      // Segments fill the table one after another: each decodeSegment call returns the next free
      // slot, and the following call uses it as its start.
      val table = arrayOfNulls<String>(36)
      var count = decodeSegment("", 6, 37, table, 0)
      count = decodeSegment("", 47, 30, table, count)
      return table
    }

    // Each chunk is prefixed by its length; every char is xor-ed with the segment key and a rotating salt
    private fun decodeSegment(data: String, firstLength: Int, segmentKey: Int, table: Array<String?>, start: Int): Int {
      // Chunks are laid out as a chunk of firstLength chars, then repeatedly a length char
      // followed by that many chars.
      var count = start
      // Offset starts at -1 because it is incremented before each read. On the first pass that
      // makes it 0, and on later passes it steps over the length char read at the end of the
      // previous pass.
      var offset = -1
      var length = firstLength
      while (true) {
        offset++
        val chars = data.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // The salt repeats with a period of seven char positions within each chunk, so the same
          // char value decodes differently depending on where it sits in the chunk.
          val salt = when (i % 7) {
            0 -> 114
            1 -> 119
            2 -> 103
            3 -> 48
            4 -> 26
            5 -> 5
            else -> 79
          }
          chars[i] = (chars[i].code xor (segmentKey xor salt)).toChar()
        }
        // Each decoded chunk takes the next table slot; interning lets equal texts share one
        // String instance.
        table[count++] = String(chars).intern()
        offset += length
        // The loop ends once the consumed chunks reach the end of data. The returned count is the
        // slot after the last one written.
        if (offset >= data.length) return count
        // The char right after a chunk holds the next chunk's length as its code value.
        length = data[offset].code
      }
    }

    // Decodes (and caches) an entry of the string table selected by the id and the caller's key
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The id, the caller's key and a fixed constant select the table slot; masking keeps 16
      // bits. Each call site pairs its own key with ids chosen for it, so the same id can select
      // different slots from different methods.
      val index = (id xor key xor 0x3f2) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first stored char picks a shift from a fixed 256-entry permutation;
      // the else branch covers the remaining value, 255.
      val shift = when (chars[0].code and 0xff) {
        0 -> 185
        1 -> 187
        2 -> 177
        3 -> 46
        4 -> 135
        5 -> 67
        6 -> 49
        7 -> 100
        8 -> 152
        9 -> 145
        10 -> 34
        11 -> 17
        12 -> 225
        13 -> 162
        14 -> 115
        15 -> 147
        16 -> 229
        17 -> 168
        18 -> 179
        19 -> 132
        20 -> 51
        21 -> 97
        22 -> 126
        23 -> 77
        24 -> 242
        25 -> 207
        26 -> 197
        27 -> 183
        28 -> 138
        29 -> 167
        30 -> 11
        31 -> 139
        32 -> 103
        33 -> 86
        34 -> 238
        35 -> 125
        36 -> 53
        37 -> 206
        38 -> 48
        39 -> 235
        40 -> 33
        41 -> 32
        42 -> 4
        43 -> 74
        44 -> 8
        45 -> 113
        46 -> 13
        47 -> 156
        48 -> 220
        49 -> 92
        50 -> 123
        51 -> 124
        52 -> 109
        53 -> 218
        54 -> 236
        55 -> 248
        56 -> 14
        57 -> 254
        58 -> 72
        59 -> 16
        60 -> 212
        61 -> 190
        62 -> 130
        63 -> 146
        64 -> 63
        65 -> 202
        66 -> 23
        67 -> 249
        68 -> 230
        69 -> 221
        70 -> 18
        71 -> 209
        72 -> 208
        73 -> 84
        74 -> 198
        75 -> 140
        76 -> 250
        77 -> 21
        78 -> 227
        79 -> 82
        80 -> 88
        81 -> 105
        82 -> 90
        83 -> 83
        84 -> 169
        85 -> 149
        86 -> 239
        87 -> 137
        88 -> 101
        89 -> 133
        90 -> 153
        91 -> 59
        92 -> 222
        93 -> 80
        94 -> 184
        95 -> 172
        96 -> 180
        97 -> 234
        98 -> 87
        99 -> 2
        100 -> 37
        101 -> 215
        102 -> 200
        103 -> 6
        104 -> 111
        105 -> 31
        106 -> 116
        107 -> 79
        108 -> 173
        109 -> 193
        110 -> 106
        111 -> 95
        112 -> 232
        113 -> 47
        114 -> 141
        115 -> 52
        116 -> 203
        117 -> 228
        118 -> 0
        119 -> 117
        120 -> 192
        121 -> 244
        122 -> 144
        123 -> 120
        124 -> 121
        125 -> 3
        126 -> 54
        127 -> 89
        128 -> 134
        129 -> 66
        130 -> 252
        131 -> 45
        132 -> 122
        133 -> 189
        134 -> 114
        135 -> 69
        136 -> 96
        137 -> 35
        138 -> 93
        139 -> 213
        140 -> 1
        141 -> 246
        142 -> 27
        143 -> 110
        144 -> 154
        145 -> 75
        146 -> 81
        147 -> 175
        148 -> 166
        149 -> 182
        150 -> 240
        151 -> 57
        152 -> 191
        153 -> 243
        154 -> 62
        155 -> 58
        156 -> 201
        157 -> 24
        158 -> 94
        159 -> 217
        160 -> 22
        161 -> 7
        162 -> 127
        163 -> 107
        164 -> 76
        165 -> 26
        166 -> 39
        167 -> 61
        168 -> 170
        169 -> 194
        170 -> 30
        171 -> 255
        172 -> 216
        173 -> 210
        174 -> 164
        175 -> 131
        176 -> 148
        177 -> 233
        178 -> 188
        179 -> 85
        180 -> 9
        181 -> 251
        182 -> 118
        183 -> 19
        184 -> 211
        185 -> 64
        186 -> 128
        187 -> 142
        188 -> 20
        189 -> 171
        190 -> 42
        191 -> 219
        192 -> 112
        193 -> 56
        194 -> 159
        195 -> 99
        196 -> 226
        197 -> 5
        198 -> 119
        199 -> 160
        200 -> 247
        201 -> 38
        202 -> 104
        203 -> 136
        204 -> 163
        205 -> 12
        206 -> 161
        207 -> 204
        208 -> 60
        209 -> 155
        210 -> 241
        211 -> 25
        212 -> 28
        213 -> 29
        214 -> 55
        215 -> 71
        216 -> 223
        217 -> 205
        218 -> 165
        219 -> 199
        220 -> 214
        221 -> 70
        222 -> 151
        223 -> 181
        224 -> 91
        225 -> 44
        226 -> 43
        227 -> 195
        228 -> 78
        229 -> 41
        230 -> 237
        231 -> 108
        232 -> 68
        233 -> 40
        234 -> 73
        235 -> 176
        236 -> 50
        237 -> 186
        238 -> 157
        239 -> 36
        240 -> 178
        241 -> 102
        242 -> 158
        243 -> 245
        244 -> 143
        245 -> 196
        246 -> 15
        247 -> 65
        248 -> 129
        249 -> 150
        250 -> 10
        251 -> 98
        252 -> 253
        253 -> 174
        254 -> 231
        else -> 224
      }
      // Combining seed and key yields two independent byte keys: the low byte drives even
      // positions and the next byte drives odd positions.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      // This wraps the subtraction back into 0..255; for example, a low byte of 10 with a shift of
      // 185 gives -175, which becomes 81.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions each carry their own running key. After each char, the key is
      // rotated right by three bits within a byte and xor-ed with the char just produced, so each
      // output depends on every earlier one of the same parity and the chars must be processed in
      // order.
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
      val decoded = String(chars).intern()
      // Storing the result means later calls with the same slot return the cached string without
      // repeating the work.
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Starts false; both create methods reject calls through require until something sets it to
   * true.
   */
  val portForwardingEnabled: Property<Boolean> = Property(false)

  /**
   * Only this class mutates the list; internal code sees it through forwardedPorts typed as the
   * read-only IViewableList, which still lets it subscribe to changes.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()

  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPort {
    // This wraps createDirectPort and turns its error results into exceptions for callers of the
    // older API.
    return when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
      is PortForwardingResult.Success -> result.port
      else -> {
        when (result as PortForwardingResult.Error) {
          is PortForwardingResult.PortAlreadyForwarded -> {
            // The conflicting port is looked up among frontend ports for per-client reversed
            // configurations and among backend ports otherwise. single() throws if that lookup
            // finds zero ports or more than one.
            val existingPorts = if (isPerClientReversedForwardedPort(configuration)) {
              forwardedPorts.filterFrontendForwardedPorts(portNumber)
            } else forwardedPorts.filterBackendForwardedPorts(portNumber)
            throw PortAlreadyForwardedException(result.message, existingPorts.single())
          }
          else -> error(result.message)
        }
      }
    }
  }

  /**
   * Creates new port forwarding on backend machine using [configuration] or return that port has been already created (if it is)
   */
  protected fun createDirectPort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation, labels: Set<String> = emptySet()): PortForwardingResult {
    // Converting the Long literal to Int keeps its low 32 bits; that value is the key this method
    // passes to decodeString.
    val key = 91560197386470L.toInt()
    // The thread assertion comes first, then the enabled check, which throws
    // IllegalArgumentException, so no port object is built on a disabled manager.
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val portToForward = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    // Validation runs against a copy of the current list; on any error result nothing is logged or
    // added.
    val errorResult = ForwardedPortValidator.validatePort(forwardedPorts.toList(), portToForward)
    if (errorResult != null) {
      return errorResult
    }

    // The request is logged with its port number, configuration class, moniker and labels before
    // the port joins the list.
    logger.info(decodeString(84540150 + 30749, -84540150 - 30177, key) + portNumber +
                decodeString(84540150 + 30758, -84540150 - 33678, key) + portToForward.configuration.javaClass.simpleName +
                decodeString(84540150 + 30759, -84540150 - 6024, key) + getMoniker(configuration) +
                decodeString(84540150 + 30760, -84540150 - 15919, key) + labels)

    // Adding to the viewable list notifies its subscribers; the same instance is returned in the
    // Success result.
    mutableForwardedPortsList.add(portToForward)
    logger.info("${decodeString(84540150 + 30761, 84540150 + 29511, key)}$portNumber")
    return PortForwardingResult.Success(portToForward)
  }

  /**
   * Creates new backend port forwarding on frontend machine using [configuration] or return that port has been already created (if it is)
   */
  protected suspend fun createReversePort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation, labels: Set<String> = emptySet()): PortForwardingResult {
    val key = 130997634116308L.toInt()
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val portToForward = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    val errorResult = ForwardedPortValidator.validatePort(forwardedPorts.toList(), portToForward)
    if (errorResult != null) {
      return errorResult
    }

    // The method suspends here until the controller session answers. Validation has already run by
    // then, and a refusal returns DeclinedByUsers without adding anything.
    if (!isForwardingConfirmed(portNumber)) {
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(portToForward)
    logger.info("${decodeString(1131527310 + 60573, 1131527310 + 60639, key)}$portNumber")
    return PortForwardingResult.Success(portToForward)
  }

  override fun isPortForwardingEnabled(): Boolean {
    return portForwardingEnabled.value
  }

  /**
   * Stop forward the port and remove it from the forwarded ports list.
   * @return true is removed, false otherwise
   */
  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val key = 123398005369005L.toInt()
    logger.info("${decodeString(-700044870 + 33172, 700044870 - 35820, key)}${port.targetPortNumber}")
    // Only ports held by this list are touched. The port is marked invalid before removal, and the
    // return value is the list's own remove result.
    return if (port in mutableForwardedPortsList) {
      (port as ForwardedPortImpl).setValid(false)
      mutableForwardedPortsList.remove(port)
    }
    else {
      // This message lambda is evaluated only when debug logging is enabled; an unknown port
      // yields false.
      logger.debug { decodeString(-700044870 + 33171, -700044870 + 34961, key) + port.targetPortNumber + decodeString(-700044870 + 33170, 700044870 - 24368, key) }
      false
    }
  }

  /**
   * Returns all ports with [label] in [ForwardedPortImpl.getLabels] set.
   */
  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> =
    mutableForwardedPortsList.filter { label in it.labels }

  /**
   * Returns all ports
   */
  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> =
    mutableForwardedPortsList.toList()

  /**
   * Returns actual forwarded ports with [hostPortNumber] as the target port on host machine.
   * If there are multiple ports with such port number, then all the ports will be returned.
   */
  @RequiresEdt
  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Only ports with DIRECT direction whose target number matches are returned, so reversed ports
    // with the same number are left out.
    return forwardedPorts.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, hostPortNumber)
  }

  private fun assertPortForwardingEnabled() {
    val key = 13384352446805L.toInt()
    // The message lambda is evaluated only when the check fails, and the failure surfaces as
    // IllegalArgumentException to both create methods.
    require(isPortForwardingEnabled()) { decodeString(1234417260 - 64442, -1234417260 + 61125, key) }
  }

  private fun getMoniker(configuration: PortConfiguration): String {
    val key = 26339157419303L.toInt()
    // URL exposures are identified by their exposed URL and TCP forwardings by their type's text.
    // Any other configuration throws IllegalStateException naming its class.
    return when (configuration) {
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      else -> error("${decodeString(-1877053470 + 46817, 1877053470 - 44545, key)}${configuration.javaClass}")
    }
  }

  private fun checkPort(port : ForwardedPort, isPerClient: Boolean) {
    val key = 134857579942766L.toInt()
    // Every port must first have its target number inside validPortsRange; check throws
    // IllegalStateException otherwise.
    check(port.targetPortNumber in PortForwardingConfiguration.validPortsRange) { "${decodeString(-98171430 - 13647, -98171430 - 19889, key)}${port.targetPortNumber}${decodeString(-98171430 - 13654, 98171430 + 9448, key)}" }
    val configuration = port.configuration
    // Branches are tried in order. A global configuration passes only when isPerClient is false,
    // and the two per-client TCP kinds pass only when it is true. Exposed ports pass with no
    // further checks, and any other combination throws.
    when {
      isGlobalForwardedPort(configuration) && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
        return
      }
      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        // Per-client kinds also check the preferred port number from their attributes, not just
        // the target number.
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
        return
      }
      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
        return
      }
      isExposedPort(configuration) -> {
        return
      }
      else -> {
        error("${decodeString(-98171430 - 13653, 98171430 + 2561, key)}${configuration.javaClass.name}")
      }
    }
  }

  private fun assertPortNumber(portNumber: Int) {
    val key = 129423504564696L.toInt()
    val globalForwarding = PortForwardingConfiguration.validPortsRange
    // The message carries only the offending number.
    check(portNumber in globalForwarding) { "${decodeString(-1039909380 - 23500, -1039909380 - 43643, key)}$portNumber" }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val key = 60879918876736L.toInt()
    val globalForwarding = PortForwardingConfiguration.validPortsRange
    // This is the same range check as assertPortNumber, but its message also includes the allowed
    // range.
    check(portNumber in globalForwarding) { "${decodeString(-1242543600 + 409, -1242543600 - 9149, key)}${PortForwardingConfiguration.validPortsRange}${decodeString(-1242543600 + 414, -1242543600 + 1043, key)}$portNumber" }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    val key = 13006997346505L.toInt()
    // Only backend-side ports with this number count as conflicts. The exception carries the first
    // one found.
    val forwardedPorts = forwardedPorts.filterBackendForwardedPorts(portNumber)
    if (forwardedPorts.isNotEmpty()) throw PortAlreadyForwardedException("${decodeString(1836421770 - 46948, -1836421770 + 56283, key)}$portNumber${decodeString(1836421770 - 46949, 1836421770 - 40798, key)}", forwardedPorts.first())
  }

  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val key = 67839724098684L.toInt()
    // Reverse forwarding needs a controller session to ask. Without one, checkNotNull throws
    // IllegalStateException instead of returning false.
    val controllerSession = getApplication().getControllerSessionOrNull()
    checkNotNull(controllerSession) { "${decodeString(715642200 + 16953, -715642200 - 17654, key)}$portNumber" }
    // The call sends the port number over the protocol and suspends until the other side returns
    // its boolean answer, which is logged and returned unchanged.
    val confirmed = controllerSession.getProtocol().getPortForwardingModel().askReverseForwardingConfirmation.startSuspending(portNumber)
    PortForwardingManagerImpl.logger.info("${decodeString(715642200 + 16982, 715642200 + 19958, key)}$portNumber${decodeString(715642200 + 16983, 715642200 + 30877, key)}$confirmed")
    return confirmed
  }
}
