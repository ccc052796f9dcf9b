/*
 * Prepares and launches the unattended remote-development host. premain runs first: it decides
 * whether to override the new-UI setting for this session, records in needsToStoreNewUiInStart
 * that the choice must be persisted, and turns unattended mode on. start runs once the application
 * is up: it applies initial configuration, persists the UI choice on the EDT, parses the command
 * line for port and bind host, records restart arguments, and initializes unattended mode inside a
 * telemetry span. Every literal string comes from decrypt, which lazily decodes entries of a
 * 32-slot table built in the init block, and some calls are dispatched through invokeResolved.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ModelAccess as ReflectiveCalls
import com.jetbrains.rdserver.ports.FixedHostPort
import com.jetbrains.rdserver.ports.HostPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {
  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  /**
   * Shared between premain and start: it is set only when premain actually overrides the UI value,
   * so start knows to persist it, and stays false otherwise.
   */
  private var needsToStoreNewUiInStart: Boolean = false

  internal fun premain() {
    val l = 37466867400708L
    // The looked-up value is turned into a Boolean? by toBooleanWithNumerics; null means no
    // explicit preference, which leads to the config-folder check below.
    val wantsNUI = UnattendedModeManagerImpl.toBooleanWithNumerics(
      invokeResolved(-9015898637769303245L, l, ReflectiveCalls.arguments(decrypt(-1867696305, 1867683926, l.toInt()))) as String?)

    if (wantsNUI != null) {
      logger.info(decrypt(-1867696306, -1867690765, l.toInt()) + wantsNUI + decrypt(-1867696307, 1867685913, l.toInt()))
    }

    // An explicit preference wins; otherwise the new UI is forced on only when the resolved config
    // subpath is missing, and left alone (null) when it exists.
    val overrideUiExperiment = wantsNUI ?: run {
      val currentFolder = PathManager.getConfigDir().resolve(decrypt(-1867696308, 1867688358, l.toInt()))
      if (!currentFolder.exists()) {
        logger.info(decrypt(-1867696310, -1867704610, l.toInt()))
        true
      }
      else null
    }

    // Nothing is overridden when there is no decision or when it already matches the current
    // new-UI state, so the flag is not set needlessly.
    if (overrideUiExperiment != null && overrideUiExperiment != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(overrideUiExperiment)

      // The value is stored later on in [start], once the application is initialized.
      needsToStoreNewUiInStart = true
    }
    // Set last, after the UI decision, whichever branch was taken.
    UnattendedModeManagerImpl.getInstance().isUnattendedMode = true
  }

  /**
   * Runs the same resolved method up to three times, each time with a pair of decoded strings; the
   * first call only happens when shouldTrustAllProjects is set.
   */
  private fun setupInitialConfiguration() {
    val l = 75896069218213L
    logger.info(decrypt(297887976, 297873161, l.toInt()))

    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      invokeResolved(-2674592342112928552L, l,
                     ReflectiveCalls.arguments(decrypt(297887977, -297866480, l.toInt()), decrypt(297887974, -297885072, l.toInt())))
    }
    invokeResolved(-2674592342112928552L, l,
                   ReflectiveCalls.arguments(decrypt(297887975, -297874202, l.toInt()), decrypt(297887972, -297890549, l.toInt())))
    invokeResolved(-2674592342112928552L, l,
                   ReflectiveCalls.arguments(decrypt(297887973, -297888558, l.toInt()), decrypt(297887970, -297867458, l.toInt())))
  }

  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parser = DefaultParser()
    val commonRemoteDevCliOptions = buildCommonRemoteModeCliOptions()
    // stopAtNonOption is true, so parsing stops at the first token the common options don't
    // recognize, and that token and everything after it land in cmd.args instead of raising an
    // error; the result is the arguments with the leading remote-dev options removed.
    val cmd = parser.parse(commonRemoteDevCliOptions, args.toTypedArray(), true)
    return cmd.args
  }

  internal suspend fun start(defaultPort: HostPort, args: List<String>, overrideOptionSet: Options? = null) {
    val l = 14757080235107L
    // In a headless environment the icon manager is activated with null before any other setup.
    if (application.isHeadlessEnvironment) {
      IconManager.activate(null)
    }
    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()
    // The write runs on the EDT with any modality, so an open modal dialog does not hold it back,
    // and it stores the current, already overridden, value.
    if (needsToStoreNewUiInStart) {
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        ExperimentalUI.setNewUI(ExperimentalUI.isNewUI())
      }
    }
    val parser = DefaultParser()
    val commonRemoteDevCliOptions = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
    // With an override option set, stopAtNonOption is false, so unknown tokens make parse throw;
    // with the default options, unknown tokens are collected as leftover arguments.
    val cmd = parser.parse(commonRemoteDevCliOptions, args.toTypedArray(), overrideOptionSet == null)

    // A non-numeric value makes parseInt throw NumberFormatException; without the option the
    // caller's defaultPort is used.
    val port: HostPort = cmd.getOptionValue('p')?.let {
      val portNumber = Integer.parseInt(it)
      FixedHostPort(portNumber)
    } ?: defaultPort
    // getByName may resolve a host name and throws UnknownHostException if it cannot; null means
    // no explicit bind address.
    val bindHost: InetAddress? = cmd.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // Restart arguments are one fixed leading element, then the bind-host pair, then the port
    // pair, each added only if given; with both options set the list has five entries.
    val newArgs = mutableListOf(decrypt(427412280, -427422102, l.toInt()))
    cmd.getOptionValue('l')?.let { newArgs.addAll(listOf(decrypt(427412281, 427410486, l.toInt()), it)) }
    cmd.getOptionValue('p')?.let { newArgs.addAll(listOf(decrypt(427412282, -427394722, l.toInt()), it)) }
    Restarter.setMainAppArgs(newArgs)
    // The span covers mode initialization and printing of the link; it is ended in finally on
    // every path.
    val span = TelemetryManager.getTracer(RDCT).spanBuilder(decrypt(427412283, -427422125, l.toInt())).startSpan()
    try {
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(bindHost, port)

        // A null link fails here with a NullPointerException, which the Throwable branch records
        // as an error status.
        val directLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        val info = decrypt(427412286, 427421334, l.toInt()) + directLink
        // Written to standard output in addition to the log entry below.
        println(info)
        logger.info(decrypt(427412287, -427424144, l.toInt()) + directLink)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  /**
   * Both options have an empty short name and take exactly one argument; long names, descriptions
   * and argument names come from the string table. stripRemoteDevArguments and start, when no
   * override set is given, parse with these.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val l = 18892231149280L
    val options = Options()
    options.addOption(
      Option.builder("").longOpt(decrypt(1329967538, 1329976445, l.toInt())).desc(decrypt(1329967537, 1329983613, l.toInt())).hasArg().argName(decrypt(1329967536, 1329982921, l.toInt())).build())
    options.addOption(
      Option.builder("").longOpt(decrypt(1329967543, -1329976101, l.toInt())).desc(decrypt(1329967542, -1329968398, l.toInt())).hasArg().argName(decrypt(1329967541, -1329976658, l.toInt())).build())

    return options
  }

  // Resolves a static method by its key and invokes it, rethrowing the exception thrown by the target
  private fun invokeResolved(methodKey: Long, salt: Long, args: Array<out Any?>): Any? {
    // Invoking with a null receiver requires the resolved method to be static; a reflective
    // failure other than InvocationTargetException, such as IllegalAccessException, propagates as
    // is.
    val method = ReflectiveCalls.method(methodKey, salt)
    try {
      return method.invoke(null, *args)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Encoded entries, filled once by the init block; decrypt reads them by index and never writes
   * them.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Decoded results, indexed like encryptedStrings; a slot stays null until decrypt first asks for
   * it.
   */
  private val stringCache: Array<String?>

  // Builds the encoded string table from its chunked form
  init {
    // Walks two data blocks: each chunk is read at the current position with the current length,
    // XOR-decoded, and stored as the next entry, and the character right after it gives the length
    // of the following chunk.
    val strings = arrayOfNulls<String>(32)
    var count = 0
    var data = ""
    var dataLength = data.length
    var chunkLength = 25
    var position = -1
    var mask = 14
    var lastBlock = false
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      for (i in chars.indices) {
        // The per-character key combines the block's mask with one of seven fixed values picked by
        // position mod 7, so it repeats every seven characters.
        val shift = when (i % 7) {
          0 -> 72
          1 -> 37
          2 -> 48
          3 -> 60
          4 -> 107
          5 -> 120
          else -> 39
        }
        chars[i] = (chars[i].code xor (mask xor shift)).toChar()
      }
      strings[count++] = String(chars).intern()
      position += chunkLength
      // More data remains in this block: the char just past the chunk is the next length, and the
      // position++ at the top of the loop skips over it.
      if (position < dataLength) {
        chunkLength = data[position].code
        continue
      }
      // When the first block ends, the state is reset for the second block with its own mask and
      // first chunk length; when the second ends, the loop stops.
      if (lastBlock) break
      data = ""
      dataLength = data.length
      chunkLength = 4
      position = -1
      mask = 94
      lastBlock = true
    }
    encryptedStrings = strings
    stringCache = arrayOfNulls(32)
  }

  // Decodes an entry of the string table once and caches the result
  private fun decrypt(id: Int, seed: Int, salt: Int): String {
    // The index is recovered from id and salt XORed with a fixed constant, keeping the low 16
    // bits; it must fall within 0..31, the table size.
    val index = (id xor salt xor 0xffffb74b.toInt()) and 0xffff
    if (stringCache[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first encoded character's low byte selects a shift from this table; values 0 to 254
      // are listed, so only 255 reaches the else branch.
      val shift = when (chars[0].code and 0xff) {
        0 -> 255
        1 -> 252
        2 -> 74
        3 -> 132
        4 -> 113
        5 -> 45
        6 -> 46
        7 -> 88
        8 -> 68
        9 -> 186
        10 -> 128
        11 -> 40
        12 -> 48
        13 -> 29
        14 -> 34
        15 -> 72
        16 -> 152
        17 -> 80
        18 -> 57
        19 -> 191
        20 -> 50
        21 -> 223
        22 -> 248
        23 -> 120
        24 -> 251
        25 -> 39
        26 -> 205
        27 -> 140
        28 -> 1
        29 -> 155
        30 -> 235
        31 -> 225
        32 -> 165
        33 -> 69
        34 -> 55
        35 -> 124
        36 -> 61
        37 -> 125
        38 -> 216
        39 -> 56
        40 -> 89
        41 -> 237
        42 -> 220
        43 -> 121
        44 -> 195
        45 -> 9
        46 -> 236
        47 -> 171
        48 -> 210
        49 -> 119
        50 -> 100
        51 -> 2
        52 -> 13
        53 -> 33
        54 -> 145
        55 -> 142
        56 -> 173
        57 -> 76
        58 -> 204
        59 -> 102
        60 -> 64
        61 -> 58
        62 -> 43
        63 -> 254
        64 -> 213
        65 -> 246
        66 -> 84
        67 -> 136
        68 -> 242
        69 -> 253
        70 -> 66
        71 -> 232
        72 -> 126
        73 -> 226
        74 -> 233
        75 -> 90
        76 -> 47
        77 -> 166
        78 -> 143
        79 -> 134
        80 -> 177
        81 -> 32
        82 -> 164
        83 -> 241
        84 -> 12
        85 -> 221
        86 -> 139
        87 -> 170
        88 -> 179
        89 -> 127
        90 -> 95
        91 -> 6
        92 -> 91
        93 -> 203
        94 -> 44
        95 -> 62
        96 -> 187
        97 -> 234
        98 -> 104
        99 -> 106
        100 -> 162
        101 -> 196
        102 -> 15
        103 -> 198
        104 -> 217
        105 -> 212
        106 -> 156
        107 -> 117
        108 -> 176
        109 -> 83
        110 -> 85
        111 -> 183
        112 -> 245
        113 -> 231
        114 -> 211
        115 -> 229
        116 -> 31
        117 -> 200
        118 -> 118
        119 -> 60
        120 -> 219
        121 -> 73
        122 -> 161
        123 -> 7
        124 -> 163
        125 -> 157
        126 -> 133
        127 -> 82
        128 -> 96
        129 -> 37
        130 -> 188
        131 -> 93
        132 -> 147
        133 -> 192
        134 -> 51
        135 -> 197
        136 -> 175
        137 -> 138
        138 -> 239
        139 -> 146
        140 -> 101
        141 -> 158
        142 -> 53
        143 -> 184
        144 -> 5
        145 -> 137
        146 -> 59
        147 -> 18
        148 -> 244
        149 -> 206
        150 -> 22
        151 -> 193
        152 -> 208
        153 -> 49
        154 -> 189
        155 -> 114
        156 -> 81
        157 -> 131
        158 -> 180
        159 -> 23
        160 -> 19
        161 -> 8
        162 -> 28
        163 -> 172
        164 -> 54
        165 -> 108
        166 -> 174
        167 -> 222
        168 -> 78
        169 -> 249
        170 -> 86
        171 -> 4
        172 -> 247
        173 -> 135
        174 -> 209
        175 -> 123
        176 -> 103
        177 -> 144
        178 -> 65
        179 -> 30
        180 -> 38
        181 -> 230
        182 -> 150
        183 -> 167
        184 -> 201
        185 -> 185
        186 -> 71
        187 -> 116
        188 -> 98
        189 -> 214
        190 -> 194
        191 -> 77
        192 -> 240
        193 -> 35
        194 -> 36
        195 -> 52
        196 -> 11
        197 -> 243
        198 -> 154
        199 -> 67
        200 -> 70
        201 -> 115
        202 -> 190
        203 -> 97
        204 -> 16
        205 -> 99
        206 -> 26
        207 -> 10
        208 -> 178
        209 -> 111
        210 -> 27
        211 -> 25
        212 -> 79
        213 -> 17
        214 -> 109
        215 -> 92
        216 -> 14
        217 -> 0
        218 -> 141
        219 -> 20
        220 -> 227
        221 -> 87
        222 -> 202
        223 -> 228
        224 -> 105
        225 -> 238
        226 -> 215
        227 -> 168
        228 -> 207
        229 -> 224
        230 -> 129
        231 -> 41
        232 -> 153
        233 -> 159
        234 -> 250
        235 -> 107
        236 -> 182
        237 -> 199
        238 -> 169
        239 -> 42
        240 -> 122
        241 -> 24
        242 -> 160
        243 -> 112
        244 -> 148
        245 -> 21
        246 -> 218
        247 -> 110
        248 -> 63
        249 -> 130
        250 -> 149
        251 -> 151
        252 -> 75
        253 -> 3
        254 -> 181
        else -> 94
      }
      val mixed = seed xor salt
      // Two starting keys come from the low and second bytes of seed xor salt, each lowered by the
      // shift and wrapped into 0..255; a low byte of 10 with a shift of 40 gives -30, then 226.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate key streams; after each character its key is rotated
      // right by 3 within 8 bits and XORed with the decoded character, so every output depends on
      // the earlier characters of the same parity. A key of 1 rotates to 32 before the XOR.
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
      // Interned and cached, so later calls with the same index return the same instance without
      // decoding again.
      stringCache[index] = String(chars).intern()
    }
    return stringCache[index]!!
  }
}
