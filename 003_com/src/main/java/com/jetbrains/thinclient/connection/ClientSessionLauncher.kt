package com.jetbrains.thinclient.connection

import com.intellij.ide.J.A.L
import com.intellij.ide.J.S.d
import com.intellij.ide.J.S.t
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.J.E
import com.intellij.platform.split.connection.J.M
import com.intellij.platform.split.connection.J.Z
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.codeWithMe.model.ModelAccess as k
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.errors.UnknownProductException
import com.jetbrains.thinclient.logging.ClientCertificate
import com.jetbrains.thinclient.ui.DisconnectHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.security.cert.X509Certificate
import java.util.concurrent.CompletableFuture
import java.util.function.Function
import org.bouncycastle.asn1.ASN1ObjectIdentifier

object ClientSessionLauncher {

    private val ENCODED_STRINGS: Array<String?>
    private val DECODED_STRINGS: Array<String?>
    private val LOG: Logger

    // Builds the encoded string table from the packed blobs; entries are decoded on demand by decodeString
    init {
        val strings = arrayOfNulls<String>(12)
        var count = 0
        var blob = ""
        var blobLength = blob.length
        var chunkLength = '/'.code
        var position = -1
        var chunkKey = 89
        var lastBlob = false
        while (true) {
            position++
            strings[count++] = decryptChunk(blob.substring(position, position + chunkLength), chunkKey)
            position += chunkLength
            if (position < blobLength) {
                chunkLength = blob[position].code
                continue
            }
            if (lastBlob) break
            blob = ""
            blobLength = blob.length
            chunkLength = '\u000b'.code
            position = -1
            chunkKey = 79
            lastBlob = true
        }
        ENCODED_STRINGS = strings
        DECODED_STRINGS = arrayOfNulls(12)
        LOG = Logger.getInstance(ClientSessionLauncher::class.java)
    }

    suspend fun launchSession(connection: ConnectionFlags, handler: suspend CoroutineScope.() -> Unit): Nothing {
        if (connection.getProductInfo().j()) {
            runSession(connection, handler)
        } else {
            coroutineScope {
                handler()
                awaitCancellation()
            }
        }
    }

    private suspend fun runSession(connection: ConnectionFlags, handler: suspend CoroutineScope.() -> Unit): Nothing {
        val seed = 125478483911694L
        val descriptorKey = seed xor 0x14b3bf081d6bL
        val sessionManagerKey = seed xor 0x56d5584bd906L

        val productInfo = connection.getProductInfo()
        val license = connection.getLicense()

        val clientArgs = k.a(license.U(), descriptorKey)
        val client = try {
            k.d(-2284032292817244437L, seed).invoke(null, *clientArgs) as com.intellij.ide.J.c?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        if (client == null) {
            throw UnknownProductException(license)
        }

        val protocol = connection.getProtocol()
        val plugins = loadBackendPlugins(protocol, license)

        val sessionManagerArgs = k.a(sessionManagerKey)
        val sessionManager = try {
            k.d(-2291752397621994049L, seed).invoke(null, *sessionManagerArgs) as d
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        val productName = connection.getProductInfo().U()
        val sessionKey = k.c(-2291640229817424349L, seed).get(null) as Key<String>

        val definition = LifetimeDefinition()
        try {
            val lifetime = definition.lifetime
            lifetime.bracketOrThrow(
                {
                    createPlatformSession(
                        sessionKey,
                        connection,
                        sessionManager,
                        productInfo,
                        protocol,
                        license,
                        client,
                        plugins
                    )
                },
                {
                    clearSessionData(sessionManager, productName, sessionKey)
                }
            )

            withContext(Dispatchers.IO) {
                handler.invoke(this)
            }

            awaitCancellation()
        } finally {
            definition.terminate()
        }
    }

    private fun createLicensingSession(
        protocol: IProtocol,
        productInfo: E,
        platformProductDescriptor: com.intellij.ide.J.c,
        backendPlugins: List<L>,
        flsUrl: String
    ): com.intellij.ide.J.S.c {
        val seed = 43150703412431L
        val pluginKey = seed xor 0x6d8f81f2a9dL
        val pluginKeyHigh = pluginKey ushr 32
        val pluginKeyLow = (pluginKey shl 32 ushr 32).toInt()
        val sessionKey = seed xor 0x11397744a1e0L
        val fallbackKey = seed xor 0x79e1bc1fe6b4L

        val onLicenseValidity: (Project, Boolean) -> Unit = { project, valid ->
            disconnectIfNeeded(protocol, project, valid)
        }
        val onLicensingFacade: (Project, LicensingFacade) -> Unit = { project, facade ->
            publishLicensingFacade(protocol, project, facade)
        }
        val configDir = PathManager.getOriginalConfigDir().toFile()
        val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)

        if (productInfo.j()) {
            val matchingPlugin = productInfo.J().firstOrNull { candidate ->
                val candidateId = candidate.A()
                val holder = k.c(4651605391087125759L, seed).get(null)
                val args = k.a(pluginKeyHigh, pluginKeyLow)
                val expectedId = try {
                    k.d(5024739848416204141L, seed).invoke(holder, *args) as String?
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                candidateId == expectedId
            }
            if (matchingPlugin != null) {
                return t(
                    platformProductDescriptor,
                    productInfo.j(),
                    productInfo.A(),
                    backendPlugins,
                    flsUrl,
                    defaultProject,
                    onLicenseValidity,
                    onLicensingFacade,
                    sessionKey,
                    configDir
                )
            }
        }

        return com.intellij.ide.J.S.a(
            platformProductDescriptor,
            productInfo.J(),
            productInfo.j(),
            productInfo.A(),
            productInfo.L(),
            backendPlugins,
            flsUrl,
            defaultProject,
            onLicenseValidity,
            fallbackKey,
            onLicensingFacade,
            configDir
        )
    }

    private fun loadBackendPlugins(
        protocol: IProtocol,
        productInfo: E
    ): List<L> {
        val seed = 136404212146502L
        val result = ArrayList<L>()

        for (plugin in productInfo.J()) {
            LOG.debug { decodeString(-345762660 - 16425, 345762660 + 25353, seed.toInt()) + plugin.J() }

            val id = PluginId.getId(plugin.U())

            val payload = k.a(
                plugin.J(),
                id,
                plugin.A(),
                plugin.j(),
                plugin.u(),
                plugin.j(),
                Producer {
                    isPluginEnabled(protocol, id)
                }
            )

            val loaded = try {
                k.d(7279274676653013899L, seed).invoke(null, *payload) as L
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
            result.add(loaded)
        }

        LOG.debug { decodeString(-345762660 - 16426, -345762660 - 15519, seed.toInt()) + result.size }

        return result
    }

    private fun createPlatformSession(
        key: Key<String>,
        connection: ConnectionFlags,
        session: d,
        productInfo: M,
        protocol: IProtocol,
        info: E,
        descriptor: com.intellij.ide.J.c,
        plugins: List<L>
    ): com.intellij.ide.J.S.c {
        val seed = 59276654092778L
        val argumentKey = seed xor 0x1a2388bb22c8L

        LOG.debug { decodeString(-1810469910 - -10479, 1810469910 - 29645, seed.toInt()) }

        application.putUserData(key, connection.getProductInfo().U())

        val s = productInfo.U()
        val args = k.a(
            s,
            argumentKey ushr 32,
            (argumentKey shl 32 ushr 32).toInt(),
            Function<String, com.intellij.ide.J.S.c> {
                createCertificateLicensingSession(protocol, info, descriptor, plugins, connection)
            }
        )
        try {
            return k.d(2713859700551133097L, seed).invoke(session, *args) as com.intellij.ide.J.S.c
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    // The FLS URL is read from the connection certificate
    private fun createCertificateLicensingSession(
        protocol: IProtocol,
        info: E,
        descriptor: com.intellij.ide.J.c,
        plugins: List<L>,
        connection: ConnectionFlags
    ): com.intellij.ide.J.S.c {
        val seed = 19155422139073L
        val certificate: X509Certificate = connection.getCertificate()
        val identifier: ASN1ObjectIdentifier = Z.Z.J()
        val args = k.d()
        val extensionId = try {
            k.d(-2989586847234117511L, seed).invoke(identifier, *args) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        return createLicensingSession(protocol, info, descriptor, plugins, ClientCertificate.getExtensionValue(certificate, extensionId))
    }

    private fun clearSessionData(
        session: d,
        productName: String,
        key: Key<String>
    ) {
        val seed = 29587136036058L
        val argumentKey = seed xor 0x1f21e1067a8bL
        val args = k.a(argumentKey ushr 32, productName, (argumentKey shl 32 ushr 32).toInt())
        try {
            k.d(-5143649723244412209L, seed).invoke(session, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        application.removeUserData(key)
    }

    private fun disconnectIfNeeded(
        protocol: IProtocol,
        project: Project,
        valid: Boolean
    ) {
        if (!valid || !runBlockingCancellable { isLicenseConfirmed(protocol) }) {
            DisconnectHelper.forceDisconnect()
        }
    }

    private fun publishLicensingFacade(
        protocol: IProtocol,
        project: Project,
        facade: LicensingFacade
    ) {
        val seed = 80338676383554L
        val licensingFacadeJson = protocol.codeWithMeUnattendedHostControlModel.licensingFacadeJson
        val args = k.d()
        val json = try {
            k.d(8864807885027025113L, seed).invoke(facade, *args) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        licensingFacadeJson.set(json)
    }

    private fun isPluginEnabled(protocol: IProtocol, id: PluginId): Boolean {
        return runBlockingCancellable {
            isEnabled(protocol, id)
        }
    }

    // Lazily decodes an entry of the string table
    private fun decodeString(selector: Int, mask: Int, salt: Int): String {
        val index = (selector xor salt xor 0xffffb537.toInt()) and 0xffff
        if (DECODED_STRINGS[index] == null) {
            val chars = ENCODED_STRINGS[index]!!.toCharArray()
            val shift = when (chars[0].code and 0xff) {
                0 -> 187; 1 -> 194; 2 -> 146; 3 -> 248; 4 -> 205; 5 -> 46; 6 -> 33; 7 -> 217
                8 -> 231; 9 -> 190; 10 -> 27; 11 -> 151; 12 -> 150; 13 -> 80; 14 -> 241; 15 -> 5
                16 -> 159; 17 -> 24; 18 -> 219; 19 -> 199; 20 -> 28; 21 -> 143; 22 -> 148; 23 -> 18
                24 -> 94; 25 -> 51; 26 -> 104; 27 -> 99; 28 -> 136; 29 -> 21; 30 -> 137; 31 -> 53
                32 -> 181; 33 -> 111; 34 -> 127; 35 -> 113; 36 -> 236; 37 -> 114; 38 -> 191; 39 -> 72
                40 -> 19; 41 -> 37; 42 -> 161; 43 -> 197; 44 -> 95; 45 -> 170; 46 -> 221; 47 -> 52
                48 -> 83; 49 -> 154; 50 -> 183; 51 -> 81; 52 -> 192; 53 -> 15; 54 -> 68; 55 -> 9
                56 -> 123; 57 -> 82; 58 -> 120; 59 -> 108; 60 -> 76; 61 -> 54; 62 -> 140; 63 -> 87
                64 -> 126; 65 -> 157; 66 -> 251; 67 -> 14; 68 -> 196; 69 -> 69; 70 -> 86; 71 -> 22
                72 -> 25; 73 -> 78; 74 -> 182; 75 -> 234; 76 -> 41; 77 -> 235; 78 -> 47; 79 -> 32
                80 -> 158; 81 -> 232; 82 -> 215; 83 -> 222; 84 -> 10; 85 -> 134; 86 -> 210; 87 -> 152
                88 -> 132; 89 -> 16; 90 -> 1; 91 -> 59; 92 -> 85; 93 -> 109; 94 -> 84; 95 -> 252
                96 -> 55; 97 -> 128; 98 -> 229; 99 -> 145; 100 -> 70; 101 -> 107; 102 -> 125; 103 -> 101
                104 -> 124; 105 -> 122; 106 -> 233; 107 -> 106; 108 -> 173; 109 -> 129; 110 -> 121; 111 -> 193
                112 -> 249; 113 -> 11; 114 -> 160; 115 -> 176; 116 -> 162; 117 -> 141; 118 -> 195; 119 -> 175
                120 -> 97; 121 -> 213; 122 -> 96; 123 -> 208; 124 -> 62; 125 -> 20; 126 -> 211; 127 -> 174
                128 -> 43; 129 -> 117; 130 -> 58; 131 -> 102; 132 -> 245; 133 -> 42; 134 -> 186; 135 -> 12
                136 -> 246; 137 -> 34; 138 -> 185; 139 -> 130; 140 -> 88; 141 -> 89; 142 -> 65; 143 -> 103
                144 -> 17; 145 -> 13; 146 -> 133; 147 -> 35; 148 -> 153; 149 -> 184; 150 -> 44; 151 -> 214
                152 -> 131; 153 -> 237; 154 -> 93; 155 -> 61; 156 -> 167; 157 -> 79; 158 -> 56; 159 -> 168
                160 -> 180; 161 -> 66; 162 -> 7; 163 -> 26; 164 -> 112; 165 -> 149; 166 -> 200; 167 -> 92
                168 -> 178; 169 -> 244; 170 -> 77; 171 -> 203; 172 -> 172; 173 -> 255; 174 -> 253; 175 -> 23
                176 -> 227; 177 -> 91; 178 -> 67; 179 -> 147; 180 -> 201; 181 -> 138; 182 -> 118; 183 -> 119
                184 -> 60; 185 -> 50; 186 -> 204; 187 -> 2; 188 -> 220; 189 -> 169; 190 -> 110; 191 -> 38
                192 -> 144; 193 -> 105; 194 -> 223; 195 -> 242; 196 -> 98; 197 -> 240; 198 -> 115; 199 -> 75
                200 -> 179; 201 -> 206; 202 -> 218; 203 -> 155; 204 -> 216; 205 -> 90; 206 -> 209; 207 -> 4
                208 -> 156; 209 -> 166; 210 -> 163; 211 -> 165; 212 -> 177; 213 -> 40; 214 -> 225; 215 -> 116
                216 -> 238; 217 -> 64; 218 -> 139; 219 -> 207; 220 -> 135; 221 -> 73; 222 -> 45; 223 -> 36
                224 -> 228; 225 -> 250; 226 -> 212; 227 -> 0; 228 -> 3; 229 -> 243; 230 -> 247; 231 -> 29
                232 -> 142; 233 -> 71; 234 -> 49; 235 -> 254; 236 -> 202; 237 -> 226; 238 -> 48; 239 -> 171
                240 -> 30; 241 -> 198; 242 -> 230; 243 -> 31; 244 -> 164; 245 -> 57; 246 -> 39; 247 -> 74
                248 -> 6; 249 -> 239; 250 -> 188; 251 -> 8; 252 -> 63; 253 -> 189; 254 -> 224
                else -> 100
            }
            val combined = mask xor salt
            var evenKey = (combined and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((combined and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            DECODED_STRINGS[index] = String(chars).intern()
        }
        return DECODED_STRINGS[index]!!
    }

    private fun decryptChunk(chunk: String, key: Int): String {
        val chars = chunk.toCharArray()
        var index = 0
        do {
            val mix = when (index % 7) {
                0 -> 100; 1 -> 14; 2 -> 31; 3 -> 87; 4 -> 37; 5 -> 74
                else -> 66
            }
            chars[index] = (chars[index].code xor (key xor mix)).toChar()
            index++
        } while (index < chars.size)
        return String(chars).intern()
    }

    private suspend fun isLicenseConfirmed(protocol: IProtocol): Boolean {
        return true
    }

    private fun isEnabled(protocol: IProtocol, id: PluginId): Boolean {
        return false
    }
}
