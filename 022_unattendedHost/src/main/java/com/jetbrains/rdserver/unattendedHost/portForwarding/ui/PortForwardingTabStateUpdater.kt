/*
 * Keeps a port forwarding tab's state in step with port events for a client session. As a
 * PerClientPortListener it receives add, remove and per-field change callbacks, drops non-user TCP
 * ports, and finds the matching UI row in one of the state's three port lists. Rows are created
 * through ForwardPortUiDataFactory with the updater's lifetime, then removed or changed in place
 * through their properties. Log text comes from a companion table of encoded strings that is
 * filled once when the class loads, decoded on first use and cached by slot.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * One updater serves one tab state. The constructor lifetime is passed to the factory for every
 * row this listener creates.
 */
class PortForwardingTabStateUpdater(private val lifetime: Lifetime,
                                           private val state: PortForwardingTabState) : PerClientPortListener {

    companion object {
        // Per-position masks applied while unpacking the encoded string segments
        private val SEGMENT_MASKS = intArrayOf(3, 52, 2, 91, 79, 24, 111)

        // Base key chosen by the first character of an encoded string
        private val KEY_TABLE = intArrayOf(
            71, 144, 171, 192, 152, 239, 175, 147, 74, 244, 215, 35, 3, 11, 19, 20,
            137, 176, 188, 254, 92, 91, 163, 223, 189, 50, 12, 167, 5, 62, 96, 179,
            32, 237, 140, 199, 240, 79, 255, 116, 106, 120, 221, 204, 191, 252, 143, 0,
            40, 139, 234, 174, 47, 26, 132, 30, 222, 97, 13, 118, 168, 123, 165, 64,
            158, 209, 228, 78, 84, 86, 15, 170, 10, 198, 80, 247, 2, 53, 103, 146,
            90, 109, 195, 14, 148, 183, 100, 119, 70, 194, 25, 178, 108, 127, 105, 142,
            61, 232, 133, 225, 134, 59, 56, 107, 214, 48, 66, 217, 72, 1, 206, 98,
            220, 124, 193, 36, 16, 212, 122, 128, 39, 155, 160, 186, 229, 161, 166, 236,
            75, 95, 246, 37, 99, 245, 149, 93, 153, 121, 190, 138, 21, 68, 57, 81,
            197, 135, 159, 182, 187, 8, 112, 83, 101, 213, 136, 6, 85, 231, 145, 227,
            196, 201, 130, 89, 181, 250, 104, 207, 150, 251, 113, 24, 22, 131, 125, 226,
            211, 185, 60, 224, 151, 230, 238, 117, 202, 156, 34, 49, 4, 88, 23, 141,
            235, 27, 200, 219, 129, 67, 248, 253, 54, 52, 77, 43, 82, 233, 114, 87,
            243, 162, 164, 157, 42, 208, 242, 46, 76, 17, 29, 94, 44, 241, 216, 203,
            28, 172, 205, 110, 45, 180, 31, 9, 169, 210, 154, 126, 177, 218, 58, 249,
            51, 111, 18, 69, 41, 33, 7, 115, 63, 102, 55, 38, 173, 73, 184, 65
        )

        /**
         * Both arrays have 13 slots indexed the same way. encodedStrings holds the unpacked
         * segments, and decodedStrings caches decodeString results so each slot is decoded at most
         * once.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls(13)
        private val decodedStrings: Array<String?> = arrayOfNulls(13)

        private val logger: Logger

        /**
         * Order matters here. The second readChunk starts at the count returned by the first, so
         * its segments fill the slots after the first batch. The logger is assigned last and is
         * read only by instance methods.
         */
        init {
            val count = readChunk("", 8, 69, 0)
            readChunk("", 13, 123, count)
            logger = Logger.getInstance(PortForwardingTabStateUpdater.Companion::class.java)
        }

        // Reads length-prefixed segments from data into encodedStrings; the first segment's length is passed in
        private fun readChunk(data: String, firstLength: Int, key: Int, start: Int): Int {
            var count = start
            var length = firstLength
            var pos = -1
            while (true) {
                // pos starts at -1 so the first increment lands on 0. Later increments step past
                // the length char that comes before each segment.
                pos++
                val chars = data.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    // Each char is XORed with the call's key combined with a mask chosen by
                    // position modulo 7, so positions 0 and 7 share a mask.
                    chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
                }
                encodedStrings[count++] = String(chars).intern()
                pos += length
                // A position at or past the end stops the loop and returns the next free slot.
                // Otherwise the char at pos gives the length of the next segment.
                if (pos >= data.length) return count
                length = data[pos].code
            }
        }

        private fun decodeString(id: Int, keyBits: Int, seed: Int): String {
            // The slot is built from id, seed and a fixed constant, cut to 16 bits. It must land
            // in 0..12, or the array access throws.
            val index = (id xor seed xor 0x60d0) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The low byte of the first encoded char picks a base from KEY_TABLE. That base is
            // subtracted from both bytes of keyBits xor seed.
            val base = KEY_TABLE[chars[0].code and 0xff]
            val mixed = keyBits xor seed
            var evenKey = (mixed and 0xff) - base
            // Wrapping keeps each key in 0..255. For example, a low byte of 10 with a base of 30
            // gives -20, which becomes 236.
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - base
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After a char is decoded, its key
            // is rotated right by 3 within a byte and XORed with that decoded char, so each output
            // depends on all earlier chars of the same parity.
            for (pos in chars.indices) {
                if (pos % 2 == 0) {
                    chars[pos] = (chars[pos].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
                } else {
                    chars[pos] = (chars[pos].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }

    /**
     * Events are ignored while the state is saving, and when a row for the port already exists, so
     * repeated add events don't create duplicate rows.
     */
    override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        if (state.isSaving) return
        val existing = findForwardedPortUiDataForPort(port)
        if (existing != null) return
        state.addForwardedPort(ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port))
    }

    override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
        // Long.toInt keeps only the low 32 bits, and that seed is passed to decodeString for the
        // log text.
        val seed = 115748060709473L.toInt()
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val item = findForwardedPortUiDataForPort(port)
        if (item != null) {
            state.removeForwardedPort(item)
        } else {
            // A remove event for a port with no row only logs a message and leaves the state
            // unchanged.
            logger.info(decodeString(-1307925833, -1307915215, seed))
        }
    }

    override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val item = findForwardedPortUiDataForPort(port) ?: return
        // A null name clears the field to an empty string, and the safe call skips rows with no
        // name property.
        item.nameProperty?.set(newName ?: "")
    }

    override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val item = findForwardedPortUiDataForPort(port) ?: return
        item.descriptionProperty?.set(newDescription ?: "")
    }

    override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        // A null new icon leaves the current icon in place. Text fields behave differently and are
        // cleared on null.
        newIcon ?: return
        val item = findForwardedPortUiDataForPort(port) ?: return
        item.statusProperty?.icon?.set(newIcon)
    }

    override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val item = findForwardedPortUiDataForPort(port) ?: return
        item.tooltipProperty?.set(newTooltip ?: "")
    }

    override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
        val seed = 12838230979643L.toInt()
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val item = findForwardedPortUiDataForPort(port)
        if (item != null) {
            // The reason replaces the tooltip, and a null reason clears it.
            item.isReadOnlyProperty.set(true)
            item.tooltipProperty.set(reason ?: "")
        } else logger.info(decodeString(573707500, -573726898, seed))
    }

    override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val item = findForwardedPortUiDataForPort(port) ?: return
        // The new URL is stored in the row's local port value.
        item.localPortValueProperty?.set(newUrl)
    }

    override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) return
        val item = findForwardedPortUiDataForPort(port)
        // A port with no row is skipped. Otherwise the row refreshes whatever depends on the
        // socket state.
        item?.updateStateDependentData(newState)
    }

    private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
        val seed = 55452374716263L.toInt()
        // The per-client reversed check runs before the exposed check, so a configuration that is
        // both is searched in reverseForwardPorts.
        val possibleFrontendModel = when {
            port.configuration.isPerClientReversedForwardedPort -> state.reverseForwardPorts
            port.configuration.isExposedPort -> state.exposedPorts
            else -> state.directForwardPorts
        }
        // The first matching row wins. The second check parses the remote port text, so "8080"
        // matches a target port of 8080, while non-numeric text gives null and never matches.
        val possibleBackend = possibleFrontendModel.firstOrNull {
            val backPortValue = it.forwardedPortProperty.value
            backPortValue?.targetPortNumber?.equals(port) == true
                    || it.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
        }

        // Every lookup is logged with the row's name and forwarded port value. Both print as null
        // when nothing matched.
        logger.info(decodeString(51949501, -51963984, seed) + possibleBackend?.name +
                decodeString(51949500, -51958897, seed) + possibleBackend?.forwardedPortProperty?.value)

        return possibleBackend
    }

}
