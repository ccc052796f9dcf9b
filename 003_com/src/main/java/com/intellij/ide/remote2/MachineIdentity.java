/*
 * Builds a machine identifier string from a caller-supplied source. When ProxyHost.isEnabled() is
 * true, the source is anonymized through MachineIdManager and passed through two reflectively
 * resolved methods. The result is prefixed with one of two decoded strings, picked by a
 * reflectively resolved boolean check. The private methods gather hardware data as string pairs
 * through WMI, IOKit service properties or two text files, and compare such a pair with decoded
 * name lists. Every string literal comes from decryptString, which decodes entries on demand from
 * a table unpacked by the static initializer and caches them. Methods and fields are reached
 * through ModelAccess by numeric id plus a seed; seeds passed as call arguments are derived by XOR
 * with a constant or by packing two values into one long.
 */
package com.intellij.ide.remote2;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds only static state: the encoded table, its lazily filled decoded cache and a logger, all
 * set once in the static initializer.
 */
final class MachineIdentity {

  private static final Logger log;
  /**
   * Raw table entries after the first unpacking pass, indexed by the slot number computed in
   * decryptString; nothing outside the initializer writes to it.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of fully decoded entries with the same 27 slots; a null slot triggers decoding on the
   * next request, and after that the stored string is returned.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table from length-prefixed segments of two blobs.
  static {
    // Capacity 27 fixes the table size: the two blobs together may hold at most 27 segments,
    // because count indexes this array without a bound check.
    String[] strings = new String[27];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // The first segment's length is preset (char value 25); every later segment is preceded by one
    // char whose code is its length.
    int segmentLength = '\u0019';
    int blobKey = 19;
    boolean lastBlob = false;
    // Starting at -1 lets the increment at the top of the loop skip each length char. The first
    // segment covers [0, 25), pos then lands on the length char at 25, and the next segment starts
    // at 26.
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + segmentLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // The per-character key cycles with period 7 and is combined with the blob key. In the
        // first blob the XOR at index 0 is 19 ^ 82 = 65, and at index 1 it is 19 ^ 66 = 81.
        switch (i % 7) {
          case 0: mask = 82; break;
          case 1: mask = 66; break;
          case 2: mask = 5; break;
          case 3: mask = 29; break;
          case 4: mask = 80; break;
          case 5: mask = 70; break;
          default: mask = 99; break;
        }
        chars[i] = (char) (chars[i] ^ (blobKey ^ mask));
        i++;
      } while (i < chars.length);
      // Interning makes entries with equal text share one String instance.
      strings[count++] = new String(chars).intern();
      pos += segmentLength;
      // A position inside the blob means the char there is the next segment's length; a position
      // past the end means this blob is used up.
      if (pos < blobLength) {
        segmentLength = blob.charAt(pos);
        continue;
      }
      if (lastBlob) {
        break;
      }
      // Switches once to the second blob with its own key 70 and preset length 10; lastBlob makes
      // the next exhaustion end the loop. In that blob the XOR at index 0 is 70 ^ 82 = 20.
      blob = "";
      blobLength = blob.length();
      segmentLength = '\n';
      blobKey = 70;
      pos = -1;
      lastBlob = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[27];
    // The logger is set after both tables, so nothing in the unpacking depends on it.
    log = Logger.getInstance(MachineIdentity.class);
  }

  // Members of this and other classes are looked up by numeric id at run time.
  static String getMachineId(long basicSeed, String randomnessSrc) {
    // Returns prefix + hashedId. With ProxyHost.isEnabled() false, the source string is used as
    // is, without anonymizing or hashing. With it true, an empty source is rejected with
    // IllegalArgumentException before any lookup.
    try {
      // Derives a separate seed from basicSeed by XOR with a fixed constant; for basicSeed 0 it is
      // the constant itself. It is the only argument of the boolean check below.
      final long vmSeed = basicSeed ^ 0x4d924a4d497L;
      final boolean checked = ProxyHost.isEnabled();

      String anonymizedId = randomnessSrc;
      if (checked) {
        if (randomnessSrc.isEmpty()) {
          // The message text comes from the decoded table like every other literal here; the int
          // cast keeps only the low 32 bits of basicSeed as the index argument.
          throw new IllegalArgumentException(decryptString(2019002280 + 25463, 2019002280 + 19917, (int) basicSeed));
        }
        // The result may be null, which the next block treats as its own case.
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(randomnessSrc);
      }

      String hashedId = anonymizedId;
      if (checked) {
        if (anonymizedId == null) {
          // A null anonymized id is replaced by a fixed decoded string, so in this branch the
          // result does not end in the text null.
          hashedId = decryptString(2019002280 + 25462, -2019002280 - 8260, (int) basicSeed);
        }
        else {
          // The reflected static method receives the UTF-8 bytes of the anonymized id, so the
          // input does not depend on the platform charset. Its result is the receiver of a second,
          // argument-less reflected method, whose String result becomes hashedId.
          Object[] digestArgs = ModelAccess.packArgs(anonymizedId.getBytes(StandardCharsets.UTF_8));
          Method digestMethod = ModelAccess.resolveMethod(3042222726188751082L, basicSeed);
          Object digest;
          try {
            digest = digestMethod.invoke(null, digestArgs);
          }
          catch (InvocationTargetException e) {
            // Unwrapping InvocationTargetException rethrows the callee's own exception instead of
            // the reflection wrapper; every invoke in this class follows the same pattern.
            throw e.getTargetException();
          }
          Object[] formatArgs = ModelAccess.noArgs();
          Method formatMethod = ModelAccess.resolveMethod(2910303190529497775L, basicSeed);
          try {
            hashedId = (String) formatMethod.invoke(digest, formatArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] vmArgs = ModelAccess.packArgs(vmSeed);
      Method vmCheck = ModelAccess.resolveMethod(3042295741003852138L, basicSeed);
      final boolean isVm;
      try {
        // Unboxing throws NullPointerException if the reflected method returns null.
        isVm = (Boolean) vmCheck.invoke(null, vmArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Only this boolean selects between the two decoded prefixes; the hashed part is the same
      // either way.
      final String prefix = isVm
                            ? decryptString(2019002280 + 25461, -2019002280 - 303, (int) basicSeed)
                            : decryptString(2019002280 + 25460, 2019002280 + 2413, (int) basicSeed);

      return prefix + hashedId;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Checks a string pair against decoded name lists in stages and returns as soon as one stage
   * matches. The first value is tested against a six-name set, then the second value against a
   * four-name set, then prefix and substring tests follow. The later stages run only when
   * ProxyHost.isEnabled() is true, and the prefix tests after the first run only for a
   * non-negative seed.
   */
  private static boolean isVirtualMachine(final long seed) {
    try {
      // The mixed value is split into two halves for the query call: high holds the upper 32 bits
      // zero-extended, low the lower 32 bits. For mixed = 0x1_0000_0002 that gives high = 1 and
      // low = 2.
      final long mixed = seed ^ 0x28a77f4f7b86L;
      final long high = mixed >>> 32;
      final int low = (int) (mixed << 32 >>> 32);
      final boolean checked = ProxyHost.isEnabled();

      Object[] infoArgs = ModelAccess.packArgs(high, low);
      Method infoQuery = ModelAccess.resolveMethod(-95047826636508777L, seed);
      final Pair<String, String> props;
      try {
        props = (Pair<String, String>) infoQuery.invoke(null, infoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object platformValue = props;
      if (checked) {
        if (props == null) {
          // Missing hardware data counts as no match.
          return false;
        }
        platformValue = props.first;
      }
      final String pcId = (String) platformValue;
      final String bnId = props.second;

      Object[] platformNames = ModelAccess.packArgs(
        decryptString(1559470860 - 25472, 1559470860 - 13536, (int) seed),
        decryptString(1559470860 - 25471, 1559470860 - 28357, (int) seed),
        decryptString(1559470860 - 25470, -1559470860 - -(char) -30308, (int) seed),
        decryptString(1559470860 - 25469, -1559470860 - -10288, (int) seed),
        decryptString(1559470860 - 25484, -1559470860 - -(char) -27288, (int) seed),
        decryptString(1559470860 - 25483, 1559470860 - (char) -26292, (int) seed));
      Method platformSetFactory = ModelAccess.resolveMethod(-94971428519310105L, seed);
      Object knownPlatforms;
      try {
        knownPlatforms = platformSetFactory.invoke(null, platformNames);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pcArgs = ModelAccess.packArgs(pcId);
      // The same id resolves both membership tests, here and below, so both sets are queried
      // through one method.
      Method platformContains = ModelAccess.resolveMethod(-67933063159614674L, seed);
      boolean matches;
      try {
        matches = (Boolean) platformContains.invoke(knownPlatforms, pcArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With the switch off, the first-set test alone decides the result.
      if (!checked || matches) {
        return matches;
      }

      Object[] boardNames = ModelAccess.packArgs(
        decryptString(1559470860 - 25482, -1559470860 - -10362, (int) seed),
        decryptString(1559470860 - 25481, 1559470860 - 14368, (int) seed),
        decryptString(1559470860 - 25480, 1559470860 - (char) -30409, (int) seed),
        decryptString(1559470860 - 25479, 1559470860 - 30431, (int) seed));
      Method boardSetFactory = ModelAccess.resolveMethod(-94907103404081039L, seed);
      Object knownBoards;
      try {
        knownBoards = boardSetFactory.invoke(null, boardNames);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bnArgs = ModelAccess.packArgs(bnId);
      Method boardContains = ModelAccess.resolveMethod(-67933063159614674L, seed);
      try {
        matches = (Boolean) boardContains.invoke(knownBoards, bnArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches) {
        return true;
      }

      // This prefix test on the first value runs whatever the seed's sign; for a negative seed it
      // is also the final answer returned at the end.
      matches = pcId.startsWith(decryptString(1559470860 - 25478, 1559470860 - 29921, (int) seed));
      if (seed >= 0L) {
        // Both values must match here: the first by the prefix just tested and the second by its
        // own prefix.
        if (matches && bnId.startsWith(decryptString(1559470860 - 25477, -1559470860 - -(char) -29002, (int) seed))) {
          return true;
        }
        matches = pcId.startsWith(decryptString(1559470860 - 25460, -1559470860 - -14998, (int) seed));
        // Here the second value may match either by prefix or by containing a decoded substring.
        if (matches
            && (bnId.startsWith(decryptString(1559470860 - 25459, -1559470860 - -26407, (int) seed))
                || bnId.contains(decryptString(1559470860 - 25458, 1559470860 - 27271, (int) seed)))) {
          return true;
        }
        // The last fallback tests only the second value, and its result is returned as is.
        matches = bnId.startsWith(decryptString(1559470860 - 25457, -1559470860 - -(char) -24907, (int) seed));
      }
      return matches;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Chooses one query by the running OS and returns its pair. It returns null when the OS has no
   * case or the query throws; those failures are logged at debug level, not propagated.
   */
  private static Pair<String, String> queryPlatformInfo(long seed, int key) {
    try {
      // Packs seed into the upper 32 bits and key's unsigned 32 bits into the lower. The shift
      // pair zero-extends key, so a negative key does not fill the upper half with ones. Example:
      // seed 1 and key -1 give 0x1_FFFF_FFFF.
      final long combSeed = seed << 32 | (long) key << 32 >>> 32;
      // Each branch gets its own seed by XOR with a different constant. The first seed is split
      // again into upper and lower halves, as in isVirtualMachine, to fit a (long, int) call.
      final long wmiMixed = combSeed ^ 0x11729485ebedL;
      final long wmiSeed = wmiMixed >>> 32;
      final int wmiKey = (int) (wmiMixed << 32 >>> 32);
      final long macSeed = combSeed ^ 0x22652522b490L;
      final long linuxSeed = combSeed ^ 0x2b8eee5cd7feL;
      try {
        // A reflected int array maps the OS enum's ordinal to a case number. A value other than 1,
        // 2 or 3 falls to default and yields null, and an ordinal past the array's end throws,
        // which the inner catch also turns into null.
        switch (((int[]) ModelAccess.resolveField(-8851353747675167009L, combSeed).get(null))[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] args = ModelAccess.packArgs(wmiSeed, wmiKey);
            Method query = ModelAccess.resolveMethod(-8851331331732645660L, combSeed);
            try {
              return (Pair<String, String>) query.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            Object[] args = ModelAccess.packArgs(macSeed);
            Method query = ModelAccess.resolveMethod(-8850072129854487294L, combSeed);
            try {
              return (Pair<String, String>) query.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            Object[] args = ModelAccess.packArgs(linuxSeed);
            Method query = ModelAccess.resolveMethod(-8850025803926074335L, combSeed);
            try {
              return (Pair<String, String>) query.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            return null;
        }
      }
      catch (final Throwable throwable) {
        ((Logger) ModelAccess.resolveField(-8849956289118603414L, combSeed).get(null)).debug(throwable);
        // The exception is logged through a Logger read from a reflected static field and then
        // swallowed; callers see only null.
        return null;
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs one WMI query with a 2000 ms timeout and reads two properties of the first result row,
   * selected by reflected static WmiProperty fields.
   */
  private static Pair<String, String> queryWmiInfo(long seed, int key) throws Exception {
    try {
      // Same packing as queryPlatformInfo: seed in the upper 32 bits, key zero-extended in the
      // lower.
      final long combSeed = seed << 32 | (long) key << 32 >>> 32;
      final boolean checked = ProxyHost.isEnabled();
      // Initializes COM on this thread in apartment-threaded mode (flag 2) before the query; the
      // return value is ignored.
      Ole32.INSTANCE.CoInitializeEx(null, 2);
      final WbemcliUtil.WmiResult<WmiProperty> res =
        new WbemcliUtil.WmiQuery<>(decryptString(-1220917050 + -(char) -26417, 1220917050 + (char) -16965, (int) combSeed),
                                   WmiProperty.class).execute(2000);
      Object platformId = res;
      if (checked) {
        // An empty result set yields null; row 0 is the only row read.
        if (res.getResultCount() <= 0) {
          return null;
        }
        platformId = res.getValue((WmiProperty) ModelAccess.resolveField(7981477188302635291L, combSeed).get(null), 0);
      }

      Object boardSerial = res.getValue((WmiProperty) ModelAccess.resolveField(7980942079201697708L, combSeed).get(null), 0);
      // WMI values arrive as Object. When the switch is on, any value that is not a String, null
      // included, makes the method return null.
      if (checked && !(platformId instanceof String)) {
        return null;
      }
      if (checked && !(boardSerial instanceof String)) {
        return null;
      }
      return new Pair<>((String) platformId, (String) boardSerial);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Opens one IOKit service matched by a decoded name, reads two byte-array properties, converts
   * each to a String, and releases the service before deciding the result.
   */
  private static Pair<String, String> queryMacInfo(long l) {
    try {
      final boolean checked = ProxyHost.isEnabled();

      final IOKit.IOService platformExpert = IOKitUtil.getMatchingService(decryptString(111016290 + (char) -2263, -111016290 + -(char) -3819, (int) l));
      // The first argument for the UUID property name also depends on the seed's sign.
      int uuidSalt = checked ? 1 : 0;
      // For a positive l the salt is replaced by a fixed value; for zero or negative l it stays 1
      // or 0, depending on the switch.
      if (l > 0L) {
        if (checked && platformExpert == null) {
          return null;
        }
        uuidSalt = 111016290 + (char) -2266;
      }
      final byte[] uuidData = platformExpert.getByteArrayProperty(decryptString(uuidSalt, 111016290 + (char) -3496, (int) l));
      // Native.toString reads the bytes up to the first zero byte, so trailing NUL padding is
      // dropped.
      final String platformUUID = checked && uuidData == null ? null : Native.toString(uuidData, StandardCharsets.UTF_8);
      final byte[] snData = platformExpert.getByteArrayProperty(decryptString(111016290 + (char) -2265, 111016290 + (char) -21954, (int) l));
      final String platformSN = checked && snData == null ? null : Native.toString(snData, StandardCharsets.UTF_8);
      // The service is released before the result checks, so the early returns after this point do
      // not leave it open.
      platformExpert.release();

      String required = platformUUID;
      // With the switch on and l non-negative, both values must be present; otherwise only the
      // UUID value is checked. Example: l = -1 with the UUID present and the serial null still
      // returns a pair.
      if (l >= 0L && checked) {
        if (platformUUID == null) {
          return null;
        }
        required = platformSN;
      }
      return required != null ? new Pair<>(platformUUID, platformSN) : null;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Reads two files from one decoded directory and trims surrounding whitespace such as a trailing
   * newline. A missing or unreadable file throws IOException to the caller, since nothing here
   * catches it.
   */
  private static Pair<String, String> readSystemFiles(long seed) throws Exception {
    final Path systemDataDir = Path.of(decryptString(-840945120 - -25032, -840945120 - -(char) -17363, (int) seed));
    final String platformId = Files.readString(systemDataDir.resolve(decryptString(-840945120 - -25033, 840945120 - (char) -22167, (int) seed))).trim();
    final String boardSerial = Files.readString(systemDataDir.resolve(decryptString(-840945120 - -25034, -840945120 - -29597, (int) seed))).trim();
    return new Pair<>(platformId, boardSerial);
  }

  /**
   * Decodes and caches one table entry: salt and idx pick the slot, while key and idx seed two
   * byte streams. The cache is keyed only by slot, so the first result decoded for a slot is
   * returned to every later call, whatever key that call passes.
   */
  private static String decryptString(int salt, int key, int idx) {
    // Only the low 16 bits count: positionKey = low16(salt ^ idx) ^ 0xc28c, and it must fall in
    // 0..26 to index the tables. Example: if low16(salt ^ idx) is 0xc28e, the slot is 2.
    final int positionKey = (salt ^ idx ^ 0xffffc28c) & 0xffff;

    if (decodedStrings[positionKey] == null) {
      char[] decryptedChars = encodedStrings[positionKey].toCharArray();
      final int hash32key;

      // The low byte of the entry's first char is mapped through a fixed 256-entry table to a
      // value in 0..255, which offsets both stream starts.
      switch (decryptedChars[0] & 0xff) {
        case 0: hash32key = 229; break;
        case 1: hash32key = 158; break;
        case 2: hash32key = 46; break;
        case 3: hash32key = 57; break;
        case 4: hash32key = 245; break;
        case 5: hash32key = 38; break;
        case 6: hash32key = 3; break;
        case 7: hash32key = 120; break;
        case 8: hash32key = 123; break;
        case 9: hash32key = 43; break;
        case 10: hash32key = 223; break;
        case 11: hash32key = 177; break;
        case 12: hash32key = 2; break;
        case 13: hash32key = 196; break;
        case 14: hash32key = 190; break;
        case 15: hash32key = 152; break;
        case 16: hash32key = 65; break;
        case 17: hash32key = 215; break;
        case 18: hash32key = 121; break;
        case 19: hash32key = 138; break;
        case 20: hash32key = 132; break;
        case 21: hash32key = 98; break;
        case 22: hash32key = 248; break;
        case 23: hash32key = 212; break;
        case 24: hash32key = 186; break;
        case 25: hash32key = 140; break;
        case 26: hash32key = 150; break;
        case 27: hash32key = 239; break;
        case 28: hash32key = 250; break;
        case 29: hash32key = 11; break;
        case 30: hash32key = 30; break;
        case 31: hash32key = 105; break;
        case 32: hash32key = 118; break;
        case 33: hash32key = 116; break;
        case 34: hash32key = 210; break;
        case 35: hash32key = 145; break;
        case 36: hash32key = 202; break;
        case 37: hash32key = 106; break;
        case 38: hash32key = 13; break;
        case 39: hash32key = 172; break;
        case 40: hash32key = 102; break;
        case 41: hash32key = 161; break;
        case 42: hash32key = 89; break;
        case 43: hash32key = 18; break;
        case 44: hash32key = 165; break;
        case 45: hash32key = 187; break;
        case 46: hash32key = 27; break;
        case 47: hash32key = 81; break;
        case 48: hash32key = 8; break;
        case 49: hash32key = 137; break;
        case 50: hash32key = 146; break;
        case 51: hash32key = 216; break;
        case 52: hash32key = 241; break;
        case 53: hash32key = 207; break;
        case 54: hash32key = 14; break;
        case 55: hash32key = 144; break;
        case 56: hash32key = 44; break;
        case 57: hash32key = 91; break;
        case 58: hash32key = 124; break;
        case 59: hash32key = 209; break;
        case 60: hash32key = 93; break;
        case 61: hash32key = 4; break;
        case 62: hash32key = 234; break;
        case 63: hash32key = 185; break;
        case 64: hash32key = 54; break;
        case 65: hash32key = 56; break;
        case 66: hash32key = 32; break;
        case 67: hash32key = 26; break;
        case 68: hash32key = 233; break;
        case 69: hash32key = 17; break;
        case 70: hash32key = 204; break;
        case 71: hash32key = 23; break;
        case 72: hash32key = 180; break;
        case 73: hash32key = 227; break;
        case 74: hash32key = 95; break;
        case 75: hash32key = 109; break;
        case 76: hash32key = 73; break;
        case 77: hash32key = 92; break;
        case 78: hash32key = 29; break;
        case 79: hash32key = 110; break;
        case 80: hash32key = 169; break;
        case 81: hash32key = 195; break;
        case 82: hash32key = 7; break;
        case 83: hash32key = 76; break;
        case 84: hash32key = 108; break;
        case 85: hash32key = 85; break;
        case 86: hash32key = 219; break;
        case 87: hash32key = 34; break;
        case 88: hash32key = 111; break;
        case 89: hash32key = 122; break;
        case 90: hash32key = 113; break;
        case 91: hash32key = 21; break;
        case 92: hash32key = 84; break;
        case 93: hash32key = 71; break;
        case 94: hash32key = 36; break;
        case 95: hash32key = 131; break;
        case 96: hash32key = 149; break;
        case 97: hash32key = 15; break;
        case 98: hash32key = 31; break;
        case 99: hash32key = 205; break;
        case 100: hash32key = 193; break;
        case 101: hash32key = 10; break;
        case 102: hash32key = 157; break;
        case 103: hash32key = 69; break;
        case 104: hash32key = 126; break;
        case 105: hash32key = 24; break;
        case 106: hash32key = 141; break;
        case 107: hash32key = 117; break;
        case 108: hash32key = 82; break;
        case 109: hash32key = 119; break;
        case 110: hash32key = 129; break;
        case 111: hash32key = 176; break;
        case 112: hash32key = 168; break;
        case 113: hash32key = 130; break;
        case 114: hash32key = 64; break;
        case 115: hash32key = 39; break;
        case 116: hash32key = 249; break;
        case 117: hash32key = 197; break;
        case 118: hash32key = 58; break;
        case 119: hash32key = 222; break;
        case 120: hash32key = 189; break;
        case 121: hash32key = 61; break;
        case 122: hash32key = 0; break;
        case 123: hash32key = 228; break;
        case 124: hash32key = 244; break;
        case 125: hash32key = 253; break;
        case 126: hash32key = 78; break;
        case 127: hash32key = 220; break;
        case 128: hash32key = 183; break;
        case 129: hash32key = 247; break;
        case 130: hash32key = 47; break;
        case 131: hash32key = 55; break;
        case 132: hash32key = 70; break;
        case 133: hash32key = 200; break;
        case 134: hash32key = 166; break;
        case 135: hash32key = 182; break;
        case 136: hash32key = 86; break;
        case 137: hash32key = 37; break;
        case 138: hash32key = 148; break;
        case 139: hash32key = 213; break;
        case 140: hash32key = 128; break;
        case 141: hash32key = 147; break;
        case 142: hash32key = 201; break;
        case 143: hash32key = 194; break;
        case 144: hash32key = 160; break;
        case 145: hash32key = 25; break;
        case 146: hash32key = 41; break;
        case 147: hash32key = 218; break;
        case 148: hash32key = 170; break;
        case 149: hash32key = 221; break;
        case 150: hash32key = 136; break;
        case 151: hash32key = 208; break;
        case 152: hash32key = 167; break;
        case 153: hash32key = 6; break;
        case 154: hash32key = 88; break;
        case 155: hash32key = 162; break;
        case 156: hash32key = 231; break;
        case 157: hash32key = 155; break;
        case 158: hash32key = 142; break;
        case 159: hash32key = 100; break;
        case 160: hash32key = 173; break;
        case 161: hash32key = 240; break;
        case 162: hash32key = 236; break;
        case 163: hash32key = 163; break;
        case 164: hash32key = 230; break;
        case 165: hash32key = 114; break;
        case 166: hash32key = 42; break;
        case 167: hash32key = 237; break;
        case 168: hash32key = 188; break;
        case 169: hash32key = 112; break;
        case 170: hash32key = 60; break;
        case 171: hash32key = 1; break;
        case 172: hash32key = 63; break;
        case 173: hash32key = 16; break;
        case 174: hash32key = 143; break;
        case 175: hash32key = 181; break;
        case 176: hash32key = 243; break;
        case 177: hash32key = 154; break;
        case 178: hash32key = 53; break;
        case 179: hash32key = 97; break;
        case 180: hash32key = 242; break;
        case 181: hash32key = 199; break;
        case 182: hash32key = 48; break;
        case 183: hash32key = 59; break;
        case 184: hash32key = 153; break;
        case 185: hash32key = 40; break;
        case 186: hash32key = 12; break;
        case 187: hash32key = 62; break;
        case 188: hash32key = 45; break;
        case 189: hash32key = 139; break;
        case 190: hash32key = 83; break;
        case 191: hash32key = 178; break;
        case 192: hash32key = 52; break;
        case 193: hash32key = 94; break;
        case 194: hash32key = 68; break;
        case 195: hash32key = 28; break;
        case 196: hash32key = 175; break;
        case 197: hash32key = 179; break;
        case 198: hash32key = 50; break;
        case 199: hash32key = 151; break;
        case 200: hash32key = 103; break;
        case 201: hash32key = 127; break;
        case 202: hash32key = 20; break;
        case 203: hash32key = 67; break;
        case 204: hash32key = 33; break;
        case 205: hash32key = 74; break;
        case 206: hash32key = 211; break;
        case 207: hash32key = 135; break;
        case 208: hash32key = 79; break;
        case 209: hash32key = 77; break;
        case 210: hash32key = 191; break;
        case 211: hash32key = 72; break;
        case 212: hash32key = 96; break;
        case 213: hash32key = 214; break;
        case 214: hash32key = 9; break;
        case 215: hash32key = 51; break;
        case 216: hash32key = 251; break;
        case 217: hash32key = 254; break;
        case 218: hash32key = 134; break;
        case 219: hash32key = 49; break;
        case 220: hash32key = 156; break;
        case 221: hash32key = 90; break;
        case 222: hash32key = 107; break;
        case 223: hash32key = 75; break;
        case 224: hash32key = 192; break;
        case 225: hash32key = 115; break;
        case 226: hash32key = 184; break;
        case 227: hash32key = 164; break;
        case 228: hash32key = 19; break;
        case 229: hash32key = 159; break;
        case 230: hash32key = 226; break;
        case 231: hash32key = 203; break;
        case 232: hash32key = 246; break;
        case 233: hash32key = 224; break;
        case 234: hash32key = 206; break;
        case 235: hash32key = 125; break;
        case 236: hash32key = 174; break;
        case 237: hash32key = 255; break;
        case 238: hash32key = 5; break;
        case 239: hash32key = 80; break;
        case 240: hash32key = 22; break;
        case 241: hash32key = 35; break;
        case 242: hash32key = 87; break;
        case 243: hash32key = 171; break;
        case 244: hash32key = 133; break;
        case 245: hash32key = 232; break;
        case 246: hash32key = 99; break;
        case 247: hash32key = 66; break;
        case 248: hash32key = 104; break;
        case 249: hash32key = 217; break;
        case 250: hash32key = 101; break;
        case 251: hash32key = 238; break;
        case 252: hash32key = 225; break;
        case 253: hash32key = 198; break;
        case 254: hash32key = 252; break;
        default: hash32key = 235; break;
      }

      // Both stream starts come from key ^ idx minus the table value, taken mod 256: the low byte
      // for even positions, the second byte for odd ones. Example: low byte 16 and table value 229
      // give 16 - 229 + 256 = 43.
      final int masterKey = key ^ idx;
      int prngLow = (masterKey & 0xff) - hash32key;
      if (prngLow < 0) {
        prngLow += 256;
      }
      int prngHigh = ((masterKey & 0xffff) >>> 8) - hash32key;
      if (prngHigh < 0) {
        prngHigh += 256;
      }

      // Each char is XORed with its stream byte. The stream is then rotated right by 3 within 8
      // bits and XORed with the decoded char, keeping the low byte; 43 rotates to 101 before that
      // XOR. Since each step feeds back the decoded char, one wrong char changes every later char
      // in its stream.
      for (int i = 0; i < decryptedChars.length; i++) {
        if (i % 2 == 0) {
          decryptedChars[i] = (char) (decryptedChars[i] ^ prngLow);
          prngLow = ((prngLow >>> 3 | prngLow << 5) ^ decryptedChars[i]) & 0xff;
        }
        else {
          decryptedChars[i] = (char) (decryptedChars[i] ^ prngHigh);
          prngHigh = ((prngHigh >>> 3 | prngHigh << 5) ^ decryptedChars[i]) & 0xff;
        }
      }
      // The entry is interned like the raw entries and stored, so later calls for this slot skip
      // decoding.
      decodedStrings[positionKey] = new String(decryptedChars).intern();
    }
    return decodedStrings[positionKey];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so it never fails and the original throwable leaves
    // as is. The RuntimeException return type lets callers write throw sneakyThrow(t), so their
    // method needs no return after the call.
    throw (T) thrown;
  }
}
