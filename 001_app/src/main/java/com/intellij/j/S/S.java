/*
 * Formats a date with a pattern decrypted at class load, reads the result as an int, and also
 * keeps one static int flag. The static initializer sets the flag to 121 and then decrypts the
 * pattern with DES, using a key derived from a. j(long,Date,int) formats in the US locale. j()
 * reads the flag through J() and returns 64 only when the flag is 0.
 */
package com.intellij.j.S;

import com.intellij.ide.j.E.k3;

import core.error.FailureException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class S {
  /**
   * The flag is 121 after class load, and j(int) can replace it.
   */
  private static int j;
  private static final long a          = k3.a(-3313366820310544917L, -1820637917315803694L, null).a(215111720005361L);
  // Date pattern, decrypted at class load.
  private static final String b;

  static {
    try {
      long seed = a ^ 0x5eb644226e2dL;
      j(121);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      keyBytes[0] = (byte)(seed >>> 56);
      for (int i = 1; i < 8; i++)
        keyBytes[i] = (byte)(seed << i * 8 >>> 56);
      cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
      // The decrypted bytes become the pattern through the decoder below, and intern() shares the
      // resulting String instance.
      b = a(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
    }
    catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public static int j(long salt, Date date, int lowSalt) {
    long seed = (salt << 32 | (long)lowSalt << 32 >>> 32) ^ a;
    // The formatted text must be a decimal integer within int range, or Integer.valueOf throws
    // NumberFormatException. A new formatter is built on every call, so none is shared.
    return Integer.valueOf(new SimpleDateFormat(b, Locale.US).format(date));
  }

  public static void j(int flag) {
    j = flag;
  }

  public static int J() {
    return j;
  }

  public static int j()  {
    int i = J();
    // With the class-load value of 121 this returns 0. After j(0) it returns 64.
    return i == 0 ? 64 : 0;
  }

  private static FailureException a(FailureException failure) {
    return failure;
  }

  /**
   * Uses the same byte-to-char decoding as A.a(byte[]). A three-byte lead in the last two
   * positions is skipped without output.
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
    throw (T)thrown;
  }
}
