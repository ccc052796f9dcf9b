/*
 * Wraps the platform ModCommand executor so that, for guest client sessions, any command a guest
 * may not run is swapped for an error command before being handed to the superclass. The
 * interactive and batch paths each check their own allow-list, and both lists walk into composite
 * commands. Guest status comes from the editor's client id when an editor is given, otherwise from
 * the current client id. The error message key and the registry key are read from a companion
 * table of encoded strings, decoded on first use and cached.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

class RemoteModCommandExecutor : ModCommandExecutorImpl() {

    /**
     * Built once per executor instance; the message key comes from the decoded table, and this
     * command is what a guest receives in place of a refused one.
     */
    private val commandIsNotAvailable: ModCommand = ModCommand.error(
        SplitBackendBundle.message(
            decryptString(-890129858, -890125293, 108709027112933L.toInt())
        )
    )

    /**
     * Re-read from the registry on every access, so a change takes effect without a new executor;
     * it gates dialog commands only on the interactive path.
     */
    private val canShowDialog: Boolean
        get() = Registry.`is`(decryptString(1773944819, 1773931129, 65100593261098L.toInt()))

    override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
        // isGuest runs first, so non-guest sessions skip the allow-list walk and pass the command
        // through unchanged.
        if (isGuest(editor) && !isAvailableForInteractive(command)) {
            super.executeInteractively(context, commandIsNotAvailable, editor)

            // Returning here keeps the refused command from also running below.
            return
        }

        super.executeInteractively(context, command, editor)
    }

    /**
     * This when expression has no else branch, so Kotlin requires it to cover every ModCommand
     * subtype; a new subtype stops compilation here until it is classified. all() is true on an
     * empty list, so an empty composite passes, while one refused child refuses the whole
     * composite, e.g. ModNavigate plus ModUpdateSystemOptions gives false.
     */
    private fun isAvailableForInteractive(command: ModCommand): Boolean = when (command) {
        is ModCompositeCommand -> command.commands().all(::isAvailableForInteractive)
        is ModUpdateSystemOptions -> false
        is ModShowConflicts, is ModEditOptions -> canShowDialog
        is ModChooseAction -> true

        is ModCopyToClipboard, is ModOpenUrl, is ModCreateFile, is ModDeleteFile, is ModMoveFile, is ModDisplayMessage, is ModHighlight, is ModNavigate, is ModNothing,
        is ModStartRename, is ModStartTemplate, is ModUpdateFileText, is ModUpdateReferences -> true
    }

    override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
        // No editor is passed, so guest status comes from ClientId.current.
        if (isGuest() && !isAvailableForBatch(command)) {
            return super.executeInBatch(context, commandIsNotAvailable)
        }

        return super.executeInBatch(context, command)
    }

    /**
     * Unlike the interactive list, ModShowConflicts and ModEditOptions are allowed here without
     * the registry check.
     */
    private fun isAvailableForBatch(command: ModCommand): Boolean = when (command) {
        is ModCompositeCommand -> command.commands().all(::isAvailableForBatch)
        is ModUpdateSystemOptions -> false

        is ModShowConflicts, is ModChooseAction, is ModCopyToClipboard, is ModOpenUrl, is ModCreateFile, is ModDeleteFile,
        is ModMoveFile, is ModDisplayMessage, is ModHighlight, is ModNavigate, is ModNothing, is ModStartRename,
        is ModStartTemplate, is ModUpdateFileText, is ModEditOptions, is ModUpdateReferences -> true
    }

    /**
     * A client id with no app session found counts as non-guest, so such callers are never
     * restricted.
     */
    private fun isGuest(editor: Editor? = null): Boolean {
        return ClientSessionsManager.getAppSession(
            editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current
        )
            ?.isGuest
            ?: false
    }

    companion object {
        /**
         * Cycled by position, j % 7, when init decodes each chunk.
         */
        private val chunkMasks = intArrayOf(22, 50, 67, 75, 16, 101, 40)

        /**
         * 256 entries, indexed by the first character's code masked with 0xff, so any index lands
         * in range.
         */
        private val keySeeds = intArrayOf(
            146, 138, 144, 49, 57, 131, 181, 121, 141, 51,
            43, 88, 14, 5, 221, 119, 246, 115, 6, 194,
            244, 41, 229, 2, 156, 61, 24, 44, 242, 67,
            112, 21, 77, 253, 134, 247, 58, 171, 195, 232,
            187, 133, 154, 86, 33, 95, 78, 52, 208, 124,
            164, 255, 70, 155, 252, 128, 217, 45, 7, 191,
            205, 74, 3, 4, 231, 46, 235, 93, 158, 147,
            65, 219, 174, 60, 199, 152, 31, 102, 207, 37,
            22, 183, 120, 53, 1, 47, 225, 236, 106, 239,
            94, 20, 103, 30, 185, 54, 75, 241, 42, 250,
            145, 148, 196, 122, 62, 83, 226, 69, 184, 100,
            211, 248, 175, 11, 130, 56, 172, 76, 142, 126,
            123, 17, 55, 38, 237, 170, 139, 127, 135, 13,
            220, 249, 19, 168, 111, 32, 125, 136, 129, 36,
            114, 176, 143, 99, 202, 118, 233, 159, 151, 193,
            105, 34, 73, 173, 189, 224, 26, 97, 169, 206,
            0, 166, 81, 10, 227, 48, 104, 254, 245, 23,
            12, 215, 96, 190, 192, 82, 153, 66, 182, 109,
            163, 116, 178, 203, 87, 40, 107, 9, 160, 89,
            243, 98, 198, 16, 84, 28, 85, 149, 201, 108,
            188, 27, 137, 177, 234, 210, 165, 167, 132, 161,
            113, 90, 117, 228, 25, 68, 180, 212, 29, 218,
            213, 59, 140, 71, 186, 101, 150, 200, 39, 197,
            222, 15, 63, 214, 204, 209, 50, 230, 64, 92,
            240, 80, 18, 157, 162, 8, 238, 79, 110, 223,
            179, 251, 35, 72, 91, 216
        )

        private val encryptedStrings: Array<String?>
        /**
         * Filled lazily by decryptString and then reused.
         */
        private val decryptedStrings = arrayOfNulls<String>(11)

        init {
            // Splits two encoded blocks into length-prefixed chunks, each xored with its block key
            val strings = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            // The first chunk has a fixed length of 26 and key 15; every later length is read from
            // the character that follows a chunk.
            var chunkLength = 26
            var key = 15
            var secondBlock = false
            var pos = -1
            while (true) {
                // Starting at -1, the first chunk begins at 0; afterwards this step skips the
                // length character.
                pos++
                val chars = data.substring(pos, pos + chunkLength).toCharArray()
                for (j in chars.indices) {
                    // Each character is xored with key xor mask, e.g. with key 15 at j = 8 the
                    // mask is 50, giving 15 xor 50 = 61.
                    chars[j] = (chars[j].code xor (key xor chunkMasks[j % 7])).toChar()
                }
                strings[count++] = String(chars).intern()
                pos += chunkLength
                if (pos < data.length) {
                    chunkLength = data[pos].code
                    continue
                }
                if (secondBlock) {
                    break
                }
                // Resets the state for the second block, which uses length 19 and key 45 and stops
                // the loop once consumed.
                data = ""
                chunkLength = 19
                key = 45
                secondBlock = true
                pos = -1
            }
            encryptedStrings = strings
        }

        // Decodes and caches one entry of the encoded string table
        private fun decryptString(i: Int, i1: Int, i2: Int): String {
            // The three arguments xored with 0x55db, keeping the low 16 bits, pick the slot; it
            // must fall in 0..10 or the array access throws.
            val index = (i xor i2 xor 0x55db) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                val seed = keySeeds[chars[0].code and 0xff]
                val mixed = i1 xor i2
                // Low byte of i1 xor i2 minus the seed, wrapped into 0..255, e.g. 10 - 146 = -136
                // becomes 120.
                var evenKey = (mixed and 0xff) - seed
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Same as above, but using the second byte of i1 xor i2.
                var oddKey = ((mixed and 0xffff) ushr 8) - seed
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits, then xored with the
                        // just-decoded character, so each character depends on earlier ones of the
                        // same parity and decoding must run front to back.
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned and cached, so later calls with the same index return the same
                // instance.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

}
