/*
 * Serves a table of DES-encrypted strings by index. The static initializer runs each packed chunk
 * through DES/CBC, using a key derived from a and an IV of eight zero bytes, and stores the
 * results in b. j(int,long) maps an index from 0 to 7 to a constant, and a(int,long) turns that
 * constant into both a slot in b and a second DES key. It decrypts the slot on first use and keeps
 * the plain text in c. a(byte[]) turns every decrypted byte array into characters.
 */
package com.intellij.j.S;

import com.intellij.ide.j.E.k3;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class A {
  private static final long a            = k3.a(638360979039073428L, 5232639047660599289L, null).a(32024825580932L);
  private static final String[] b;
  /**
   * Holds fully decrypted strings, slot for slot with b. Each slot stays null until a(int,long)
   * first asks for it.
   */
  private static final String[] c;
  /**
   * Maps a thread id to that thread's Cipher, SecretKeyFactory and IvParameterSpec, so each thread
   * builds its cipher objects once.
   */
  private static final Map       d = new HashMap(13);

  // Decrypts the packed string table at class load; the first chunk is 32 bytes, later chunks are prefixed by their length.
  static {
    try {
      long seed = a ^ 0x40804e018cd4L;
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      // The 64-bit seed is split into eight key bytes, high byte first. For example,
      // 0x0102030405060708 gives the bytes 01 02 ... 08.
      byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte)(seed >>> 56);
      for (int i = 1; i < 8; i++)
        keyBytes[i] = (byte)(seed << i * 8 >>> 56);
      // Mode 2 is Cipher.DECRYPT_MODE.
      cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
      String[] decoded = new String[9];
      int count = 0;

      String packed = "";
      int packedLength = "".length();
      // The first chunk is 32 chars long. With pos starting at -1, it is packed.substring(0, 32).
      // pos then moves to 32, the char there gives the next length, and the next chunk starts at
      // 33.
      char chunkLength = ' ';
      int pos = -1;
      while (true) {
        pos++;
        decoded[count++] = a(cipher.doFinal(packed.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
        // The loop stops once pos reaches the end of packed. Otherwise the char at pos is the next
        // chunk's length.
        if ((pos += chunkLength) >= packedLength) {
          break;
        }
        chunkLength = packed.charAt(pos);
      }

      // The second packed string uses the same cipher and appends its entries after those of the
      // first run, because count is not reset.
      packed = "";
      packedLength = "".length();
      chunkLength = ' ';
      pos = -1;
      while (true) {
        pos++;
        decoded[count++] = a(cipher.doFinal(packed.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
        if ((pos += chunkLength) >= packedLength) {
          break;
        }
        chunkLength = packed.charAt(pos);
      }

      b = decoded;
      // c starts with every slot empty and is filled lazily.
      c = new String[9];
    }
    catch (Throwable t) {
      // Any failure, such as a missing DES provider, surfaces as a failure to initialize the
      // class.
      throw rethrow$(t);
    }
  }

  // Returns the decrypted string for index 0..7.
  public static String j(int n, long salt) {
    // Each case passes constant ^ a ^ salt to a(int,long). Its low 15 bits help pick the slot, and
    // all 64 bits form the DES key.
    long seed = a ^ salt;
    switch (n) {
      case 0:
        return a(29397, 0x182bc60489706cacL ^ seed);

      case 1:
        return a(2577, 0x7f0264d9ef46946bL ^ seed);

      case 2:
        return a(17023, 0x7395d5b27c7e5c02L ^ seed);

      case 3:
        return a(5097, 0x5a1a318fbe500d91L ^ seed);

      case 4:
        return a(27048, 0x213003bcf26ff7d4L ^ seed);

      case 5:
        return a(26246, 0x1b8828dde3cdf8fdL ^ seed);

      case 6:
        return a(361, 0x4c68b03bd161f16L ^ seed);

      case 7:
        return a(22799, 0x2a3b150840dac771L ^ seed);

      default:
        // Any other n fails with a message made from another table entry followed by n.
        throw a(new IllegalArgumentException(a(4388, 0x7c75d5a47cd0f55L ^ seed) + n));
    }
  }

  private static IllegalArgumentException a(IllegalArgumentException iae) {
    return iae;
  }

  // Decrypts the table entry selected by n and salt once and caches it; cipher objects are kept per thread.
  private static String a(int n, long salt) {
    try {
      // The slot is n XOR the low 15 bits of salt XOR 0x55de. A result outside 0..8 throws on the
      // array access, and rethrow$ passes that on.
      int idx = n ^ (int)(salt & 0x7FFFL) ^ 0x55de;
      // Decryption runs only while the slot is empty. Later calls return the cached string.
      if (c[idx] == null) {
        byte[] bytes1;
        Object[] o;
        try {
          Long tid = Thread.currentThread().getId();
          o = (Object[])d.get(tid);
          if (o == null) {
            o = new Object[] {Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0})};
            d.put(tid, o);
          }
        }
        catch (Exception e) {
          throw new RuntimeException("com/intellij/j/S/A", e);
        }
        byte[] keyBytes = new byte[8];
        // The key bytes come from salt, split high byte first in the same way as in the static
        // initializer.
        keyBytes[0] = (byte)(salt >>> 56);
        for (int i = 1; i < 8; i++)
          keyBytes[i] = (byte)(salt << i * 8 >>> 56);
        DESKeySpec keySpec = new DESKeySpec(keyBytes);
        SecretKey key1 = ((SecretKeyFactory)o[1]).generateSecret(keySpec);
        ((Cipher)o[0]).init(2, key1, (IvParameterSpec)o[2]);
        // ISO-8859-1 maps each char of the first-layer string back to exactly one byte.
        bytes1 = b[idx].getBytes("ISO-8859-1");
        c[idx] = a(((Cipher)o[0]).doFinal(bytes1));
      }

      return c[idx];
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Decodes bytes in a UTF-8 style. A byte below 192 becomes one char, 192 to 223 starts a
   * two-byte char, and 224 or higher starts a three-byte char. A three-byte lead within the last
   * two bytes is dropped. For example, 0xC3 0xA9 gives (3 << 6) | 0x29 = 0xE9.
   */
  private static String a(byte[] bytes) {
    int size = bytes.length;
    char[] chars = new char[size];
    int arrayLength = 0;

    int i = 0;
    int value;
    int summ1;
    int summ2;
    while (i < size) {
      value = 255 & bytes[i];
      if (value < 192) {
        chars[arrayLength++] = (char)value;
        ++i;
      }
      else if (value < 224) {
        ++i;
        chars[arrayLength++] = (char)(((char)(value & 31) << 6) | (char)(bytes[i] & 63));
        i = i + 1;
      }
      else if (i < size - 2) {
        ++i;
        summ1 = ((char)(value & 15) << 12) | ((char)(bytes[i] & 63) << 6);
        ++i;
        summ2 = summ1 | (char)(bytes[i] & 63);
        chars[arrayLength++] = (char)summ2;
        i = i + 1;
      }
      else {
        ++i;
      }
    }

    return new String(chars, 0, arrayLength);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The unchecked cast lets a checked throwable pass without a throws clause. Callers write
    // "throw rethrow$(t)" so the compiler sees the path end.
    throw (T)thrown;
  }
}
