/*
 * Runs the server-side startup of one client's project session inside a single telemetry span, and
 * keeps a helper that supplies the span's labels. Startup has three phases: project session
 * initialisation, message delivery, and service preloading. Each phase pairs server-side work with
 * a block run on the EDT under any modality. The span records an event before the delivery and
 * preload phases, so its events show how far startup got. Labels come from decodeString, which
 * restores and caches entries of an eight-slot table filled once by the companion initialiser.
 */
package com.jetbrains.rdserver.lifecycle

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Invoked as a suspend function of a CoroutineScope. The constructor values are shared across the
 * phases, and the scope is handed on to service preloading.
 */
internal class ClientSessionStartup(private val appSession: RemoteAppSessionImpl, private val listenerManager: PerClientProtocolExtListenerManager, private val projectSessionImpl: RemoteProjectSessionImpl, private val solution: Solution, private val clientListener: RemoteClientSessionListener, private val lifetimeDefinition: LifetimeDefinition) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		// The same key, cut to its low 32 bits by toInt, goes to every decodeString call, so it
		// affects both the slot chosen and the key stream used.
		val key = 60232752373700L
		val tracer = TelemetryManager.getTracer(RDCT)
		val spanName = decodeString(131070000 - (-9729).toChar().code, 131070000 - (-5878).toChar().code, key.toInt())
		val spanBuilder = tracer.spanBuilder(spanName)
		val span = spanBuilder.startSpan()
		try {
			// The span stays current while the phases run, and use closes that scope even when a
			// phase throws.
			span.makeCurrent().use {
				// Initialisation runs on the EDT with this client's id in the coroutine context,
				// in addition to the any-modality element.
				withContext(
					Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement(),
					ProjectSessionInitLambda(
						clientListener,
						lifetimeDefinition,
						projectSessionImpl
					)::invoke
				)

				val deliveryEvent = decodeString(131070000 - (-9733).toChar().code, -131070000 - -(-26786).toChar().code, key.toInt())
				span.addEvent(deliveryEvent)
				// Message delivery is started only after initialisation has returned, and its EDT
				// block runs after that.
				listenerManager.startDeliveringMessages(projectSessionImpl, solution)
				withContext(
					Dispatchers.EDT + ModalityState.any().asContextElement(),
					MessageDeliveryStart(
						solution
					)
				)

				val preloadEvent = decodeString(131070000 - (-9735).toChar().code, 131070000 - (-16804).toChar().code, key.toInt())
				span.addEvent(preloadEvent)
				// preloadServices is given the scope passed to invoke, not the withContext one.
				projectSessionImpl.preloadServices(scope)
				withContext(
					Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement(),
					ServicePreloadTask(
						clientListener,
						lifetimeDefinition,
						projectSessionImpl,
						solution
					)
				)
			}
		} catch (e: CancellationException) {
			// Cancellation is rethrown without marking the span as failed.
			throw e
		} catch (t: Throwable) {
			// Any other failure marks the span ERROR before it propagates.
			span.setStatus(StatusCode.ERROR)
			throw t
		} finally {
			// The span is ended on every path: success, cancellation or failure.
			span.end()
		}
	}

	private companion object {
		// Per-string offset chosen by the first character of an encoded string
		private val shiftTable = intArrayOf(
			192, 88, 118, 250, 17, 249, 187, 63, 165, 185,
			27, 49, 46, 84, 178, 34, 51, 86, 130, 25,
			201, 102, 2, 226, 204, 208, 182, 251, 23, 180,
			43, 26, 168, 13, 221, 154, 144, 198, 103, 151,
			29, 14, 60, 1, 148, 114, 71, 156, 183, 246,
			91, 243, 61, 111, 9, 37, 0, 109, 48, 244,
			131, 239, 21, 28, 167, 80, 181, 40, 253, 4,
			59, 121, 115, 35, 6, 20, 143, 200, 236, 233,
			203, 39, 93, 169, 41, 3, 54, 33, 90, 95,
			150, 170, 158, 219, 81, 75, 139, 166, 248, 213,
			142, 220, 104, 231, 78, 92, 136, 140, 162, 171,
			12, 145, 245, 179, 211, 237, 176, 58, 36, 216,
			133, 189, 120, 18, 38, 232, 222, 87, 195, 210,
			242, 99, 44, 149, 42, 66, 235, 55, 141, 110,
			119, 100, 122, 76, 254, 146, 97, 16, 190, 174,
			56, 5, 89, 101, 129, 241, 31, 45, 199, 79,
			247, 202, 62, 217, 127, 125, 98, 24, 155, 135,
			214, 193, 32, 70, 85, 124, 47, 68, 108, 163,
			73, 82, 157, 164, 228, 94, 238, 175, 224, 205,
			10, 194, 113, 215, 138, 252, 128, 206, 69, 137,
			186, 230, 177, 207, 77, 159, 134, 96, 8, 152,
			64, 52, 209, 19, 227, 30, 234, 74, 107, 83,
			15, 106, 72, 197, 191, 112, 240, 147, 161, 65,
			22, 105, 173, 229, 223, 57, 126, 50, 153, 225,
			160, 184, 218, 67, 11, 123, 117, 132, 116, 212,
			7, 255, 188, 53, 172, 196
		)

		/**
		 * Holds the initialiser's output, which decodeString reads by slot.
		 */
		private val encryptedStrings: Array<String?>

		/**
		 * Holds restored strings. A slot stays null until its first request and is reused after
		 * that.
		 */
		private val decryptedStrings: Array<String?>

		init {
			val decoded = arrayOfNulls<String>(8)
			var count = 0
			// Two packed blocks, each a sequence of length-prefixed chunks
			var data = ""
			var chunkLength = 31
			var blockKey = 41
			var position = -1
			var secondBlock = false
			while (true) {
				// The one-step advance skips the length character in front of each later chunk.
				// Starting at -1 makes the first chunk begin at 0.
				position++
				val chars = data.substring(position, position + chunkLength).toCharArray()
				var index = 0
				do {
					// Each character is XORed with blockKey xor a mask that repeats every seven
					// positions. For example, index 8 uses mask 52, and with blockKey 41 the
					// character is XORed with 29.
					val mask = when (index % 7) {
						0 -> 28
						1 -> 52
						2 -> 9
						3 -> 15
						4 -> 39
						5 -> 45
						else -> 76
					}
					chars[index] = (chars[index].code xor (blockKey xor mask)).toChar()
					index++
				} while (index < chars.size)
				decoded[count++] = String(chars).intern()
				position += chunkLength
				// When data remains, the character right after the chunk gives the next chunk's
				// length.
				if (position < data.length) {
					chunkLength = data[position].code
					continue
				}
				// The loop stops after the second block. After the first block it switches to the
				// second, whose first chunk has length 37 and whose key is 87.
				if (secondBlock) {
					break
				}
				data = ""
				chunkLength = 37
				blockKey = 87
				position = -1
				secondBlock = true
			}
			encryptedStrings = decoded
			decryptedStrings = arrayOfNulls(8)
		}

		@JvmStatic
		private fun decodeString(id: Int, seed: Int, key: Int): String {
			// The slot is id xor key xor 0x1f5, kept to 16 bits.
			val slot = (id xor key xor 0x1f5) and 0xffff
			if (decryptedStrings[slot] == null) {
				val chars = encryptedStrings[slot]!!.toCharArray()
				// The low byte of the first encoded character picks the shiftTable offset
				// subtracted from both starting keys.
				val shift = shiftTable[chars[0].code and 0xff]
				val mixed = seed xor key
				// Even positions start from the low byte of seed xor key, and odd positions from
				// the next byte. Each start is reduced by shift and wrapped into 0..255, so a byte
				// of 10 with shift 30 gives 236.
				var evenKey = (mixed and 0xff) - shift
				if (evenKey < 0) {
					evenKey += 256
				}
				var oddKey = ((mixed and 0xffff) ushr 8) - shift
				if (oddKey < 0) {
					oddKey += 256
				}
				for (index in chars.indices) {
					if (index % 2 == 0) {
						chars[index] = (chars[index].code xor evenKey).toChar()
						// The key is rotated right by 3 within 8 bits and then XORed with the
						// decoded character, so 236 becomes 157 before the XOR. Each output
						// therefore depends on the earlier characters of the same parity.
						evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
					} else {
						chars[index] = (chars[index].code xor oddKey).toChar()
						oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
					}
				}
				// Interned and cached, so later calls for this slot skip the loop.
				decryptedStrings[slot] = String(chars).intern()
			}
			return decryptedStrings[slot]!!
		}
	}
}
