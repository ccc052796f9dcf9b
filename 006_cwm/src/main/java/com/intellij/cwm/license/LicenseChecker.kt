/*
 * Decides whether Code With Me is licensed by checking each key from LicenseSettings against the
 * token that LicensingFacade reports for it. The companion holds a pool of encoded strings,
 * unpacked when the class is initialised, and decodeString turns a pool entry into plain text on
 * first use. Facade, parser, signature and certificate calls go through ReflectionHelper handles
 * that are picked by numeric keys. isAnyLicensed only asks whether some key has a token, while
 * verifySignedLicense also checks the token's content and returns true for the first key that
 * passes.
 */
package com.intellij.cwm.license

import com.intellij.cwm.plugin.core.state.CodeWithMeState
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.licensing.CertificateChain
import com.jetbrains.codeWithMe.licensing.LicenseDataParser
import com.jetbrains.codeWithMe.model.ModelAccess as ReflectionHelper
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import kotlin.math.abs

class LicenseChecker private constructor() {
  companion object {
    // Per-position masks applied to every segment of the encoded string pool.
    private val SEGMENT_MASKS = intArrayOf(37, 36, 69, 127, 44, 89, 41)

    // Key offsets, indexed by the first character of an encoded pool entry.
    private val KEY_OFFSETS = intArrayOf(
      239, 12, 127, 86, 204, 174, 165, 194, 90, 230,
      135, 65, 188, 238, 138, 82, 103, 245, 125, 7,
      72, 112, 74, 199, 154, 9, 52, 33, 193, 69,
      84, 14, 15, 221, 89, 54, 186, 233, 101, 115,
      118, 70, 95, 6, 185, 141, 175, 119, 43, 37,
      114, 147, 143, 66, 151, 202, 34, 113, 231, 46,
      129, 237, 123, 83, 104, 27, 105, 205, 182, 170,
      96, 222, 45, 29, 36, 211, 18, 142, 64, 47,
      121, 5, 55, 180, 68, 88, 76, 25, 226, 243,
      216, 236, 51, 92, 126, 62, 181, 215, 71, 57,
      94, 35, 213, 149, 203, 28, 162, 247, 241, 91,
      20, 117, 107, 208, 218, 220, 244, 225, 240, 133,
      191, 157, 130, 106, 73, 200, 124, 0, 2, 163,
      111, 11, 214, 23, 227, 24, 31, 156, 80, 85,
      13, 148, 178, 179, 49, 87, 102, 187, 192, 53,
      224, 134, 145, 56, 152, 189, 77, 59, 253, 122,
      139, 97, 98, 229, 44, 78, 39, 235, 1, 30,
      21, 167, 219, 228, 201, 251, 75, 22, 232, 190,
      48, 136, 137, 248, 16, 210, 206, 128, 252, 140,
      10, 50, 197, 176, 58, 42, 40, 255, 79, 196,
      32, 246, 168, 108, 100, 250, 184, 177, 212, 17,
      164, 150, 63, 41, 8, 242, 153, 207, 198, 161,
      160, 155, 172, 171, 81, 166, 234, 26, 38, 169,
      110, 19, 132, 131, 254, 60, 144, 3, 120, 93,
      61, 146, 249, 217, 195, 109, 209, 67, 4, 173,
      159, 116, 99, 223, 158, 183
    )

    private val stringPool: Array<String?>
    private val stringCache: Array<String?>

    /**
     * Each segment's characters are XORed with the block mask combined with SEGMENT_MASKS cycled
     * every seven characters. The character right after a segment gives the next segment's length.
     * When a block runs out, the loop moves once to the second block with mask 49 and a first
     * length of 11, then stops, so both blocks together fill the nine pool slots.
     */
    init {
      // Unpacks the length-prefixed segments of two encoded blocks into the pool.
      val decoded = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var mask = 34
      var segmentLength = 24
      var position = -1
      var lastBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (mask xor SEGMENT_MASKS[j % 7])).toChar()
        }
        decoded[count++] = String(chars).intern()
        position += segmentLength
        if (position < data.length) {
          segmentLength = data[position].code
          continue
        }
        if (lastBlock) break
        data = ""
        mask = 49
        segmentLength = 11
        position = -1
        lastBlock = true
      }
      stringPool = decoded
      stringCache = arrayOfNulls(9)
    }

    val INSTANCE: LicenseChecker = LicenseChecker()

    // Decodes a pool entry once and caches the result.
    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      val slot = (selector xor salt xor 0x613e) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringPool[slot]!!.toCharArray()
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = seed xor salt
        // The key is wrapped into 0..255; for example a low byte of 10 with an offset of 200 gives
        // 10 - 200 = -190, and adding 256 makes it 66.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[j].code) and 0xff
          }
        }
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }

  /**
   * This is a getter with no backing field, so each read of keys calls LicenseSettings.keys()
   * again.
   */
  val keys: List<String>
    get() = LicenseSettings.keys()

  fun isRegistryFlagSet(): Boolean {
    // The registry key name is not written out in the code; it is decoded from the string pool.
    return Registry.`is`(decodeString(1366712010, 1366719780, 59409354342388L.toInt()))
  }

  /**
   * If settings are disabled, no token is read, so the loop ends and the result is false.
   * Otherwise it returns true for the first key whose facade token is not null. Unlike
   * verifySignedLicense, an exception thrown inside the facade reaches the caller, because the
   * wrapping InvocationTargetException is unwrapped and thrown again.
   */
  fun isAnyLicensed(): Boolean {
    val td = 58401892684135L
    val isDisabled = LicenseSettings.isDisabled()
    for (key in keys) {
      val state = ReflectionHelper.field(6028487881418741083L, td).get(null) as CodeWithMeState
      val token = if (isDisabled) null else {
        val facade = (try {
          ReflectionHelper.method(6028416106270537349L, td).invoke(null)
        } catch (e: InvocationTargetException) {
          throw e.targetException
        }) as LicensingFacade?
        if (facade != null) {
          (try {
            ReflectionHelper.method(6028515865599396246L, td).invoke(facade, key)
          } catch (e: InvocationTargetException) {
            throw e.targetException
          }) as String?
        } else {
          null
        }
      }
      if (token != null) {
        return true
      }
    }
    return false
  }

  /**
   * Each key is tested on its own inside runCatching, so an exception for one key counts as false
   * and the loop moves on to the next key. The result is false when there are no keys or when
   * settings are disabled.
   */
  fun verifySignedLicense(): Boolean {
    val td = 61679600096371L
    // The prefixes, trusted certificates and maximum age are not written out in the code; they are
    // fetched through ReflectionHelper using these keys, each XORed with td.
    val dataPrefixKey: Long = td xor 0x593d6bec3482L
    val signedPrefixKey: Long = td xor 0x77ce84f67352L
    val firstTrustedCertKey: Long = td xor 0xeb7c4abb114L
    val secondTrustedCertKey: Long = td xor 0x5871dbf8098L
    val maxAgeKey: Long = td xor 0x4bfed13ed56bL
    val eapPrefixKey: Long = td xor 0x11317e3811a7L

    val isDisabled = LicenseSettings.isDisabled()
    for (key in keys) {
      val state = ReflectionHelper.field(6250275881852342351L, td).get(null) as CodeWithMeState
      // A token is accepted in one of three forms, each marked by its own prefix.
      val isLicensed = runCatching {
        if (isDisabled) return@runCatching false

        val facade = ReflectionHelper.method(6250206314199888785L, td).invoke(null) as LicensingFacade? ?: return@runCatching false
        val token = ReflectionHelper.method(6250321424870657154L, td).invoke(facade, key) as String? ?: return@runCatching false
        val dataPrefix = ReflectionHelper.method(6250375506884420404L, td).invoke(null, dataPrefixKey) as String
        // A data-prefixed token is parsed by LicenseDataParser and checked against the key; a
        // parse or check failure gives false.
        if (token.startsWith(dataPrefix)) {
          val branchState = ReflectionHelper.field(6250275881852342351L, td).get(null) as CodeWithMeState
          val licenseString = token.substring(dataPrefix.length)
          runCatching {
            val licenseData = LicenseDataParser(licenseString)
            val verified = (ReflectionHelper.method(6249870788987666779L, td).invoke(licenseData, key) as Boolean)
            verified
          }.getOrDefault(false)
        }
        else {
          val signedPrefix = ReflectionHelper.method(6249964383953743161L, td).invoke(null, signedPrefixKey) as String
          if (token.startsWith(signedPrefix)) {
            val branchState = ReflectionHelper.field(6250275881852342351L, td).get(null) as CodeWithMeState
            val packedData = token.substring(signedPrefix.length)

            runCatching {
              val fields = packedData.split("")
              val b64Decoder = ReflectionHelper.method(6250031154599067331L, td).invoke(null) as Base64.Decoder

              // The fields are, in order: a licensee id, a timestamp, a guid, the signature
              // algorithm name, a Base64 signature, a Base64 root certificate, and from index 6
              // onward any number of Base64 intermediate certificates. A missing field or a
              // timestamp that is not a number throws, and the inner runCatching turns that into
              // false.
              val licensey = fields[0]
              val date = fields[1].toLong()
              val guid = fields[2]
              val algo = fields[3]
              val signature = b64Decoder.decode(fields[4].toByteArray(StandardCharsets.UTF_8))
              val rootCert = b64Decoder.decode(fields[5].toByteArray(StandardCharsets.UTF_8))
              val intermediateCerts: List<ByteArray> = buildList {
                for (i in 6..fields.lastIndex) {
                  add(b64Decoder.decode(fields[i].toByteArray(StandardCharsets.UTF_8)))
                }
              }


              val signatureInstance = ReflectionHelper.method(6250092821109666220L, td).invoke(null, algo) as Signature
              val confState = ReflectionHelper.field(6250275881852342351L, td).get(null) as CodeWithMeState

              val firstTrustedCert = ReflectionHelper.method(6242840394824742656L, td).invoke(null, (firstTrustedCertKey ushr 32), firstTrustedCertKey.toInt()) as String
              val secondTrustedCert = ReflectionHelper.method(6242966124021054387L, td).invoke(null,
                                                                                              (secondTrustedCertKey ushr 32),
                                                                                              secondTrustedCertKey.toInt()) as String
              // The two trusted certificates form the roots against which the token's own root and
              // intermediate certificates are checked into a chain.
              val trustedRoots = CertificateChain(listOf(firstTrustedCert.toByteArray(StandardCharsets.UTF_8),
                                                         secondTrustedCert.toByteArray(StandardCharsets.UTF_8)))

              val chain = ReflectionHelper.method(6243020748095021987L, td).invoke(trustedRoots, rootCert, intermediateCerts, true)
              val certificate = ReflectionHelper.method(6243099817748052164L, td).invoke(chain) as X509Certificate
              ReflectionHelper.method(6242573264074074637L, td).invoke(signatureInstance, certificate)

              // The signature covers only the timestamp followed directly by the guid, so the
              // licensee field is protected only through the equality check below.
              val dataToCheck = "$date$guid".toByteArray(StandardCharsets.UTF_8)
              ReflectionHelper.method(6242638820412832747L, td).invoke(signatureInstance, dataToCheck)
              val verifyResult = ReflectionHelper.method(6242728344279852784L, td).invoke(signatureInstance, signature) as Boolean

              // These early returns leave the inner runCatching, so its result for this branch is
              // false.
              if (!verifyResult) return@runCatching false
              if (licensey != guid) return@runCatching false

              val currentTime = ReflectionHelper.method(6194965094823787753L, td).invoke(null) as Long
              // abs allows the timestamp to be in the past or the future; for example, with date
              // 1000, current time 1500 and a maximum of 600, the difference is 500, which is
              // under 600, so the token is accepted.
              val diff = abs(currentTime - date)
              val maxDuration = ReflectionHelper.method(6242791620943980073L, td).invoke(null, maxAgeKey) as Long
              diff < maxDuration
            }.getOrDefault(false)
          }
          else {
            val eapPrefix = ReflectionHelper.method(6242273113064533598L, td).invoke(null, eapPrefixKey) as String
            if (token.startsWith(eapPrefix)) {
              // An EAP token is accepted only on an EAP build, and only while the current time is
              // before the expiry given in milliseconds after the prefix; for example, an expiry
              // of 2000 with a current time of 1000 gives true. A value that is not a number gives
              // false.
              if (!ApplicationInfoImpl.getShadowInstance().isEAP()) return@runCatching false
              val branchState = ReflectionHelper.field(6250275881852342351L, td).get(null) as CodeWithMeState
              val dateTime = token.substring(eapPrefix.length)
              runCatching {
                val expireDateTime = dateTime.toLong()
                val current = Date()
                current.before(Date(expireDateTime))
              }.getOrDefault(false)
            }
            else {
              // A token without any of the three prefixes never counts as licensed.
              false
            }
          }
        }
      }.getOrDefault(false)
      if (isLicensed) return true
    }
    return false
  }
}
