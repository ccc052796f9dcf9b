/*
 * Gathers diagnostic logs on the backend and, when a client session asks for them, sends them to
 * that client. Logs from connected remote guests can be collected concurrently first, then bundled
 * with the host logs into one temporary zip on the IO dispatcher. A non-owner requester must first
 * confirm a dialog; the finished zip goes out through the session's transmission host and is
 * deleted once sending ends. Message keys and file-name parts are rebuilt at runtime from packed
 * string tables by decodeString and decodeString2, which cache each entry after its first use.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rdserver.SplitBackendBundle
import com.intellij.platform.util.coroutines.mapConcurrent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// Encrypted string tables, unpacked from length-prefixed chunks on load
private val decodedStrings: Array<String?> = arrayOfNulls<String>(24).also {
    val pattern = intArrayOf(34, 31, 95, 31, 7, 81, 104)
    // The first run fills slots from zero and returns the next free slot, so the second run (with
    // its own key) continues in the same array instead of overwriting it.
    val next = unpackStrings("", 34, 16, pattern, it, 0)
    unpackStrings("", 32, 2, pattern, it, next)
}
/**
 * Parallel to decodedStrings: slot i holds the decoded form of entry i, and stays null until
 * decodeString first asks for it.
 */
private val decodeCache = arrayOfNulls<String>(24)
/**
 * A second, independent table with its own pattern and keys, read only through decodeString2.
 */
private val decodedStrings2: Array<String?> = arrayOfNulls<String>(5).also {
    val pattern = intArrayOf(66, 61, 60, 31, 55, 34, 3)
    val next = unpackStrings("", 47, 8, pattern, it, 0)
    unpackStrings("", 24, 66, pattern, it, next)
}
private val decodeCache2 = arrayOfNulls<String>(5)

// Each chunk is followed by a char holding the length of the next chunk
private fun unpackStrings(
    blob: String,
    firstLength: Int,
    key: Int,
    pattern: IntArray,
    out: Array<String?>,
    start: Int
): Int {
    // Counting starts at the caller's slot, and the returned count is the next free slot.
    var count = start
    var length = firstLength
    var pos = 0
    while (true) {
        // Each char is XORed with key xor pattern[j % 7], and j restarts at zero for every chunk,
        // so each chunk is unmasked on its own.
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
            chars[j] = (chars[j].code xor (key xor pattern[j % 7])).toChar()
        }
        out[count++] = String(chars).intern()
        pos += length
        // Reaching the end of the blob ends the run; otherwise the char right after the chunk
        // gives the next chunk's length and is skipped.
        if (pos >= blob.length) {
            return count
        }
        length = blob[pos].code
        pos++
    }
}

/**
 * The low byte of the first char picks a shift from keys, or fallbackKey if that byte is past the
 * table's end. The low and second bytes of mixed, minus the shift and wrapped into 0..255, seed
 * separate keys for even and odd positions; for example a low byte of 10 with shift 20 gives -10,
 * which becomes 246.
 */
private fun decryptEntry(encrypted: String, keys: IntArray, fallbackKey: Int, mixed: Int): String {
    val chars = encrypted.toCharArray()
    val first = chars[0].code and 0xff
    val shift = if (first < keys.size) keys[first] else fallbackKey
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
        evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
        oddKey += 256
    }
    // After each char is XORed, its parity's key is rotated right by 3 bits within one byte and
    // XORed with the decoded char, so each key depends on all earlier output at that parity; key 1
    // rotates to 32.
    for (j in chars.indices) {
        if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
    }
    return String(chars).intern()
}

/**
 * The table index is selector xor methodKey xor a fixed mask, cut to 16 bits, and it must land
 * inside the 24-entry table. seed xor methodKey supplies the byte keys, and the first result is
 * cached so later calls skip decryption.
 */
private fun decodeString(selector: Int, seed: Int, methodKey: Int): String {
    val index = (selector xor methodKey xor 0xffffcf9a.toInt()) and 0xffff
    if (decodeCache[index] == null) {
        decodeCache[index] = decryptEntry(decodedStrings[index]!!, DECODE_KEYS, 144, seed xor methodKey)
    }
    return decodeCache[index]!!
}

/**
 * Same scheme as decodeString, but over the 5-entry second table, with its own mask, key table and
 * fallback 255.
 */
private fun decodeString2(selector: Int, seed: Int, methodKey: Int): String {
    val index = (selector xor methodKey xor 0xffff92f2.toInt()) and 0xffff
    if (decodeCache2[index] == null) {
        decodeCache2[index] = decryptEntry(decodedStrings2[index]!!, DECODE_KEYS2, 255, seed xor methodKey)
    }
    return decodeCache2[index]!!
}

/**
 * Messages are logged under the BackendDiagnosticsHost category even though they come from these
 * top-level functions.
 */
private val logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

/**
 * Guest logs are gathered first, under cancellable progress; when not requested the list is empty.
 * The zip name prefix differs on a remote-dev host, and a timestamp is appended. The caller owns
 * the returned file.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
    val userLogs = if (collectClientLogs) {
        withProgress(project, IdeBundle.message(decodeString(-89571483, 89571170, 89583871)), true) {
            collectClientLogs()
        }
    } else {
        listOf()
    }

    val isRemoteDevHost = AppMode.isRemoteDevHost()
    val logsPrefix = if (isRemoteDevHost) {
        decodeString(-89571481, -89581594, 89583871)
    } else {
        decodeString(-89571482, 89568154, 89583871)
    }
    val date = SimpleDateFormat(decodeString(-89571487, 89573724, 89583871)).format(Date())

    // The third argument marks the temp file for deletion when the JVM exits, as a fallback if no
    // caller removes it.
    val zippedLogsFile = FileUtil.createTempFile(
        logsPrefix + decodeString(-89571488, 89587541, 89583871) + date,
        decodeString(-89571485, 89583913, 89583871),
        true
    )
    // Archiving runs non-cancellable, so a half-written zip is never returned, and on
    // Dispatchers.IO because the file work blocks.
    withProgress(project, IdeBundle.message(decodeString(-89571475, -89562167, 89583871)), false) {
        withContext(Dispatchers.IO) {
            archiveLogs(project, zippedLogsFile, userLogs)
        }
    }

    return zippedLogsFile
}

/**
 * With a project the action runs under a visible background progress bound to it; with null it
 * runs in a plain coroutineScope with no UI. Either way the action's result is returned.
 */
private suspend fun <T> withProgress(
    project: Project?,
    title: String,
    cancellable: Boolean,
    action: suspend CoroutineScope.() -> T
): T {
    return if (project != null) {
        withBackgroundProgress(project, title, cancellable, action)
    } else {
        coroutineScope(action)
    }
}

/**
 * Each triple holds an optional zip of one guest's logs, that guest's name and an optional error
 * text. Sanitized names are made unique by the shared generator, so two guests with one name land
 * in different folders. Each source zip is copied under its prefix and then deleted.
 */
internal fun archiveUserLogs(
    userLogs: List<Triple<File?, String, String?>>,
    prefixGenerator: UniqueNameGenerator,
    compressor: Compressor.Zip
) {
    for ((sessionLogsPackage, clientName, errorDescription) in userLogs) {
        val prefix = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(clientName))
        if (sessionLogsPackage != null) {
            compressor.addAllFromZip(sessionLogsPackage.toPath(), prefix)
            deleteTempDirectory(sessionLogsPackage.toPath())
        }
        // A failed guest is reported with its name and error, and the remaining guests are still
        // archived.
        if (errorDescription != null) {
            logger.error(decodeString(1497946202, 1497942229, -1497950258) + clientName + decodeString(
                1497946203,
                1497926845,
                -1497950258
            ) + errorDescription)
        }
    }
}

/**
 * Reads the project fingerprint file and keeps only the fingerprint value of each entry.
 */
fun getFingerprints(): FingerprintsData {
    val fingerprintsManager = FingerprintJsonManager()
    val filePath = fingerprintsManager.getProjectFingerprintFilePath()
    val fingerprintData = fingerprintsManager.getFingerprints(filePath, true)
    return FingerprintsData(fingerprintData.map { it.fingerprint })
}


/**
 * Returns null if the user declines or if anything is thrown. Otherwise the transfer is started
 * and its name and random id are returned at once, before the file has finished sending.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
    logger.info(decodeString(-1944602701, 1944597392, 1944614969))

    if (!askForLogCollection(projectId, session, session.name)) {
        return null
    }

    try {
        val zippedLogsFile = collectLogsBackend(projectId?.toProject(), collectClientLogs = true)

        // The transmission host is read on the EDT, while collecting and archiving stay off it.
        val transmissionHost: FileTransmissionService = withContext(Dispatchers.EDT) {
            session.transmissionHost
        }
        val logFileName = decodeString(-1944602702, 1944611403, 1944614969)
        val request = FileTransmissionRequest(logFileName, UUID.randomUUID())
        // handleAsync runs whether the send succeeds or fails, so the temp zip is deleted in both
        // cases.
        transmissionHost.sendFileAsync(zippedLogsFile, request).handleAsync { _, _ ->
            deleteTempDirectory(zippedLogsFile.toPath())
        }

        return LogFileData(request.name, request.uuid)
    } catch (exception: Throwable) {
        logger.warn(decodeString(-1944602704, 1944587555, 1944614969), exception)
        return null
    }
}

private suspend fun askForLogCollection(
    projectId: RdProjectId?,
    session: ClientAppSession,
    clientDescription: String
): Boolean {
    // The session owner is never asked. Any other requester needs an OK on the host's UI, which is
    // why the local client id is placed in the context.
    return if (session.isOwner) {
        true
    } else {
        // The dialog is shown inside writeIntentReadAction on the EDT. Its text names the
        // requesting client and the host's log directory.
        withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
            writeIntentReadAction {
                val selectedButton = Messages.showOkCancelDialog(
                    projectId?.toProject(),
                    SplitBackendBundle.message(
                        decodeString2(723032452, -723035135, -723055753),
                        clientDescription,
                        PathManager.getLogPath()
                    ),
                    PlatformSplitBundle.message(decodeString2(723032454, -723030543, -723055753)),
                    SplitBackendBundle.message(decodeString2(723032449, 723045936, -723055753)),
                    CommonBundle.getCancelButtonText(),
                    Messages.getWarningIcon()
                )

                selectedButton == Messages.OK
            }
        }
    }
}

/**
 * If the current session is remote, its own client id is excluded. A local session yields null,
 * which matches no remote client, so nothing is excluded.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
    val currentSession = ClientSessionsUtil.getCurrentSession(application)
    // The local guest's own session is excluded from collection
    val currentClientId = if (currentSession.isRemote) {
        currentSession.clientId
    } else {
        null
    }
    // Remote sessions from every project of the current session are merged and mapped to their app
    // sessions. distinct makes a guest present in several projects collected only once.
    val guestSessions = currentSession
        .getProjectSessions()
        .flatMap {
            ClientSessionsManager.getProjectSessions(
                it.project, ClientKind.REMOTE)
        }.filterNot { it.clientId == currentClientId }
        .map { it.appSession }
        .distinct()

    // Progress is sized to the number of guests, and each guest's logs are collected concurrently,
    // each reporting through the shared reporter.
    return reportProgress(guestSessions.size) { reporter ->
        guestSessions.mapConcurrent(collectSessionLogs(reporter))
    }.toList()
}


/**
 * A null log request from the client's diagnostics host is turned into a LogTransmissionException.
 * Otherwise the transfer runs as one indeterminate progress step and returns the received file.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File {
    val diagnosticsHost = BackendDiagnosticsHost.getInstance(session)
    val clientName = session.name

    val request = diagnosticsHost.getLog()
        ?: throw LogTransmissionException(decodeString(-221881349, -221892397, 221877364))
    return indeterminateStep(IdeBundle.message(decodeString(-221881352, 221890537, 221877364))) {
        transmitLogs(request, clientName, session)
    }
}

/**
 * Shift table for decodeString: decryptEntry indexes it by the low byte of an entry's first char,
 * and bytes past its end use the fallback shift 144.
 */
private val DECODE_KEYS = intArrayOf(
    44, 103, 124, 105, 198, 213, 173, 219, 
    192, 74, 230, 19, 72, 46, 204, 168, 
    199, 110, 120, 253, 142, 158, 87, 4, 
    77, 2, 52, 148, 97, 47, 102, 39, 
    121, 95, 172, 216, 226, 45, 13, 241, 
    215, 238, 51, 75, 244, 197, 210, 7, 
    15, 206, 247, 104, 143, 225, 164, 131, 
    217, 90, 40, 251, 89, 235, 162, 178, 
    202, 196, 200, 182, 138, 107, 184, 175, 
    193, 174, 133, 98, 37, 54, 231, 115, 
    136, 153, 112, 234, 170, 41, 83, 48, 
    100, 18, 248, 245, 127, 14, 171, 208, 
    84, 116, 187, 135, 236, 17, 29, 118, 
    155, 150, 180, 145, 79, 9, 147, 106, 
    21, 185, 114, 159, 101, 151, 36, 191, 
    108, 59, 123, 65, 181, 56, 165, 32, 
    229, 211, 203, 250, 122, 209, 60, 80, 
    38, 152, 141, 64, 43, 207, 254, 149, 
    27, 61, 69, 130, 218, 239, 96, 91, 
    99, 201, 111, 63, 94, 189, 255, 31, 
    58, 93, 119, 5, 214, 78, 11, 28, 
    186, 88, 81, 169, 190, 57, 249, 73, 
    8, 227, 6, 205, 125, 243, 221, 128, 
    132, 222, 53, 113, 66, 161, 23, 252, 
    139, 160, 70, 237, 33, 183, 163, 228, 
    55, 194, 220, 246, 1, 137, 3, 117, 
    195, 233, 188, 109, 24, 167, 126, 62, 
    50, 10, 176, 42, 12, 25, 177, 224, 
    146, 34, 86, 0, 76, 157, 242, 68, 
    82, 140, 212, 85, 156, 179, 134, 20, 
    92, 35, 30, 49, 22, 71, 232, 67, 
    240, 166, 129, 154, 223, 16, 26
)

/**
 * Shift table for decodeString2, used the same way with fallback shift 255.
 */
private val DECODE_KEYS2 = intArrayOf(
    22, 238, 199, 65, 232, 194, 149, 130, 
    242, 82, 223, 98, 77, 106, 69, 224, 
    104, 15, 14, 231, 240, 125, 157, 129, 
    110, 36, 8, 74, 247, 115, 183, 0, 
    221, 70, 56, 140, 51, 132, 179, 64, 
    137, 177, 60, 227, 7, 166, 148, 45, 
    5, 214, 92, 253, 57, 32, 188, 17, 
    135, 236, 112, 230, 151, 25, 251, 79, 
    91, 37, 150, 126, 138, 127, 20, 24, 
    12, 164, 250, 84, 99, 193, 93, 40, 
    169, 86, 109, 210, 19, 190, 117, 35, 
    13, 211, 27, 195, 113, 254, 176, 133, 
    116, 201, 218, 88, 46, 203, 80, 59, 
    1, 2, 108, 196, 3, 244, 154, 158, 
    156, 103, 33, 153, 118, 123, 61, 62, 
    208, 101, 11, 152, 185, 54, 44, 178, 
    4, 128, 205, 42, 76, 243, 72, 43, 
    202, 9, 83, 144, 75, 159, 175, 246, 
    50, 165, 189, 10, 143, 197, 171, 100, 
    31, 16, 141, 87, 120, 248, 53, 95, 
    23, 38, 198, 55, 216, 6, 122, 47, 
    146, 85, 155, 48, 192, 219, 145, 162, 
    215, 226, 163, 121, 213, 63, 147, 67, 
    160, 102, 168, 58, 142, 21, 89, 173, 
    81, 207, 105, 71, 66, 34, 28, 239, 
    228, 184, 204, 124, 235, 111, 182, 90, 
    26, 94, 119, 234, 136, 167, 41, 134, 
    139, 107, 97, 186, 68, 252, 161, 191, 
    209, 96, 172, 73, 225, 206, 245, 52, 
    237, 131, 200, 222, 174, 249, 78, 212, 
    114, 170, 18, 29, 217, 39, 181, 49, 
    30, 187, 180, 233, 241, 229, 220
)
