/*
 * Reads a JSON byte array with Jackson's streaming parser and reports objects, arrays and scalar
 * values to a ValueStore, which can accept, skip or stop each one. Each step reaches the next
 * through a Method looked up by ModelAccess.resolveMethod from a constant and a long key, then
 * invoked with an argument array built by ModelAccess.pack. Each reader derives the keys it passes
 * on by XOR-ing its own key with fixed constants, and often splits a key into a high long and a
 * low 32-bit int that the receiver joins back with key << 32 | low. A ParseStop thrown when the
 * store refuses to close a value ends the whole read quietly in readObject, and the partly filled
 * store is still returned. Other failures keep their original type: reflective wrapping is
 * removed, and sneakyThrow passes checked exceptions through methods that declare only
 * IOException.
 */
package com.intellij.ide.remote2;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.ModelAccess;

import org.jetbrains.annotations.ApiStatus;

/** Streams JSON tokens into a {@link ValueStore}; all inner steps are dispatched through reflective calls. */
@ApiStatus.Internal
public final class JsonDispatcher {

  /**
   * Derives mixedKey from key, splits it into a high long and a low int, and passes both to a
   * static method that also receives bytes, handler and a null fifth argument. For mixedKey
   * 0x0000000100000002, the high part is 1 and the low int is 2.
   */
  public static Object invokeObject(long key, byte[] bytes, Handler handler) throws Throwable {
    long mixedKey = key ^ 0x7aa625da8150L;
    Object[] args = ModelAccess.pack(mixedKey >>> 32, bytes, (int) (mixedKey << 32 >>> 32), handler, null);
    Method method = ModelAccess.resolveMethod(-188525804545292166L, key);
    try {
      return method.invoke(null, args);
    } catch (InvocationTargetException e) {
      // Method.invoke wraps whatever the target throws, so the cause is rethrown to give callers
      // the original exception type rather than InvocationTargetException.
      throw e.getTargetException();
    }
  }

  /**
   * Joins key as the high half and keyPart as the low half of fullKey, derives two keys from it,
   * and runs a static method over a fresh KeyHolder. The result is then read back through a field
   * resolved with the same fullKey.
   */
  public static Object transform(long key, byte[] bytes, int keyPart, Handler handler, String source) throws Throwable {
    // The << 32 >>> 32 zero-extends keyPart, so a negative low half cannot clear the high half.
    // With key 1 and keyPart -1 this gives 0x1FFFFFFFF, whereas a plain (long) -1 would OR to all
    // ones and erase key.
    long fullKey = key << 32 | (long) keyPart << 32 >>> 32;
    long holderKey = fullKey ^ 0x77574b08022aL;
    long readKey = fullKey ^ 0x691663f38cc4L;
    // The KeyHolder carries source, handler and holderKey. readKey is split again into a high long
    // and a low int around it.
    Object[] args = ModelAccess.pack(bytes, readKey >>> 32, new KeyHolder(source, handler, holderKey), (int) (readKey << 32 >>> 32));
    Method method = ModelAccess.resolveMethod(8930001395164851175L, fullKey);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    // The invoked method must return a KeyHolder, or this cast throws ClassCastException.
    KeyHolder holder = (KeyHolder) result;
    // The parsed value is read back from a field of the holder
    return (String) ModelAccess.resolveField(8926828289653436408L, fullKey).get(holder);
  }

  /**
   * Runs in two reflective stages. A static call receives a new PropertyBinding built from
   * arguments, handler and bindingKey and returns a PropertyBinding. An instance method is then
   * invoked on that returned binding with resultKey, and its result is returned.
   */
  public static Object invokeWithArgs(byte[] bytes, Handler handler, long key, Handler... arguments) throws Throwable {
    long bindingKey = key ^ 0x2df0f13cf439L;
    long readKey = key ^ 0x434d379c5f7L;
    long readHigh = readKey >>> 32;
    int readLow = (int) (readKey << 32 >>> 32);
    long resultKey = key ^ 0x37503603158L;
    // The varargs arguments array is passed as it stands, so an empty call site gives a
    // zero-length array rather than null.
    Object[] args = ModelAccess.pack(bytes, readHigh, new PropertyBinding(arguments, handler, bindingKey), readLow);
    Method method = ModelAccess.resolveMethod(3665597864215667412L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    PropertyBinding binding = (PropertyBinding) result;
    // The second stage gets only resultKey as its argument.
    Object[] resultArgs = ModelAccess.pack(resultKey);
    Method resultMethod = ModelAccess.resolveMethod(3661808869607643357L, key);
    try {
      // The binding from the first stage is the receiver, so the second resolved method is an
      // instance method of the binding's class.
      return resultMethod.invoke(binding, resultArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Parses the whole byte array as one JSON value into reference and returns the same store. Empty
   * input makes nextToken return null, so nothing is dispatched and reference comes back
   * unchanged. When the bypass flag is set, no token is read at all.
   */
  private static ValueStore readObject(byte[] bytes, long key, ValueStore reference, int keyPart) throws Throwable {
    long fullKey = key << 32 | (long) keyPart << 32 >>> 32;
    long fieldsKey = fullKey ^ 0x9d6ccb302b4L;
    // Read once so that the dispatch decision and both close conditions use the same value.
    boolean bypassed = Flags.isBypassed();
    try {
      JsonFactory factory = new JsonFactory();
      JsonParser parser = factory.createParser(bytes);
      try {
        // The && short-circuits, so in bypassed mode the parser is never advanced. The root value
        // is dispatched with a null property name.
        if (!bypassed && parser.nextToken() != null) {
          Object[] args = ModelAccess.pack(null, parser, fieldsKey, reference);
          Method method = ModelAccess.resolveMethod(-637633676151252211L, fullKey);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (Throwable e) {
        // On a failure, the parser is closed before rethrowing only for a non-negative keyPart. An
        // exception from close is attached as suppressed so the original failure stays the primary
        // one.
        if (keyPart >= 0 && (bypassed || parser != null)) {
          try {
            parser.close();
          } catch (Throwable suppressed) {
            e.addSuppressed(suppressed);
          }
        }
        throw e;
      }
      // Closes the parser on the normal path. A ParseStop raised before this point skips the close
      // and is swallowed by the outer catch.
      if (bypassed || parser != null) {
        parser.close();
      }
    } catch (ParseStop stop) {
    }

    // Returned both after a full read and after an early ParseStop, so callers cannot tell the two
    // apart from the return value alone.
    return reference;
  }

  /**
   * Handles a property whose value should be an object. It asks reference to begin it, reads or
   * skips its fields, then asks reference to close it and steps past END_OBJECT so the caller sees
   * the next token. Any other starting token, a disabled flag, or an inner read that does not stop
   * on END_OBJECT ends at the report call instead.
   */
  private static void readObjectEntry(String propertyName, JsonParser parser, long key, ValueStore reference) throws IOException {
    try {
      long startKey = key ^ 0x10faf3193c0eL;
      long startHigh = startKey >>> 32;
      int startLow = (int) (startKey << 32 >>> 32);
      long fieldsKey = key ^ 0x26eb5dc27cc4L;
      long endKey = key ^ 0x50976109e325L;
      long reportKey = key ^ 0x78caa3d04ba3L;
      // When the flag is off, the object branch is never taken and every token goes straight to
      // the report call.
      boolean enabled = Flags.isEnabled();
      JsonToken token = parser.currentToken();

      if (enabled && token == JsonToken.START_OBJECT) {
        Object[] args = ModelAccess.pack(startHigh, propertyName, startLow);
        Method method = ModelAccess.resolveMethod(-751108721670986232L, key);
        boolean accepted;
        try {
          // The start call is an instance method on reference and returns a Boolean. A null result
          // would fail on unboxing.
          accepted = (Boolean) method.invoke(reference, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          // Move to the first field and read the fields
          parser.nextToken();
          args = ModelAccess.pack(fieldsKey, parser, reference);
          method = ModelAccess.resolveMethod(-751009398839573477L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          // Skip the whole object
          parser.skipChildren();
        }

        token = parser.currentToken();
        // A negative key returns here without the close check and without advancing, so the caller
        // is left on whatever token the inner step stopped at.
        if (key < 0L) {
          return;
        }

        // Any token other than END_OBJECT falls through to the report call below with that token.
        if (token == JsonToken.END_OBJECT) {
          args = ModelAccess.pack(endKey, propertyName);
          method = ModelAccess.resolveMethod(-752051391238570973L, key);
          boolean closed;
          try {
            closed = (Boolean) method.invoke(reference, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A refused close aborts the entire parse. The ParseStop travels up through sneakyThrow
          // to readObject, which swallows it.
          if (!closed) {
            throw new ParseStop();
          }
          // Moves past END_OBJECT so the enclosing field loop starts on the next FIELD_NAME or its
          // own END_OBJECT.
          parser.nextToken();
          return;
        }
      }

      // Reached for a non-object token, with the flag disabled, or when the object did not end on
      // END_OBJECT.
      Object[] args = ModelAccess.pack(reportKey, token);
      Method method = ModelAccess.resolveMethod(-751982125226946651L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // The method declares only IOException, yet this rethrows any Throwable unchanged, including
      // ParseStop. The throw keyword lets the compiler treat this path as ending.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Walks the fields of an object whose opening token has already been consumed. For each
   * FIELD_NAME it steps to the value and hands the name and parser to the value step, which is
   * expected to leave the parser just past that value. The loop re-reads currentToken on each
   * pass, so it relies on those steps to move the parser forward.
   */
  private static void readObjectFields(long key, JsonParser parser, ValueStore reference) throws IOException {
    try {
      long entryKey = key ^ 0x477990ecb744L;
      long entryHigh = entryKey >>> 32;
      int entryLow = (int) (entryKey << 32 >>> 32);
      long reportKey = key ^ 0x5e21fe123767L;
      boolean enabled = Flags.isEnabled();

      do {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.FIELD_NAME) {
          // The name must be taken before nextToken, because after that currentName refers to the
          // value's position.
          String propertyName = parser.currentName();
          parser.nextToken();
          // Read the value of this field
          Object[] args = ModelAccess.pack(propertyName, parser, entryHigh, reference, entryLow);
          Method method = ModelAccess.resolveMethod(-8551014575228137100L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With the flag off, at most one field is handled per call.
          if (!enabled) {
            return;
          }
          // In a do-while, continue jumps to the while (enabled) test, which is true here, so the
          // next field is read.
          continue;
        }

        // For a negative key or a disabled flag, only END_OBJECT with the flag on ends the loop
        // normally, and every other token is reported.
        if (key < 0L || !enabled) {
          if (token == JsonToken.END_OBJECT && enabled) {
            return;
          }
        } else {
          if (token == JsonToken.END_OBJECT) {
            return;
          }
          // With a zero key, any token other than END_OBJECT goes back to the loop test without a
          // report and without moving the parser.
          if (key == 0L) {
            continue;
          }
          // END_ARRAY is accepted as an end marker only when the key is positive.
          if (token == JsonToken.END_ARRAY) {
            return;
          }
        }

        // After the report call returns, the loop runs again on the same current token only while
        // the flag is on.
        Object[] args = ModelAccess.pack(reportKey, token);
        Method method = ModelAccess.resolveMethod(-8551127506908482719L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (enabled);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Dispatches one value by its current token. Scalars go to reference, objects to the object
   * step, and arrays to the array step, and any other token is turned into an error message. The
   * property name is null for array elements and for the root value.
   */
  private static void readScalarValue(String propertyName, JsonParser parser, long key, ValueStore reference, int keyPart) throws IOException {
    try {
      long fullKey = key << 32 | (long) keyPart << 32 >>> 32;
      long scalarKey = fullKey ^ 0xe3357932674L;
      long objectKey = fullKey ^ 0x6192cd2ecb80L;
      long arrayKey = fullKey ^ 0x6c0e59a6c320L;
      long arrayHigh = arrayKey >>> 32;
      int arrayLow = (int) (arrayKey << 32 >>> 32);
      boolean enabled = Flags.isEnabled();
      JsonToken token = parser.currentToken();

      // isScalarValue covers strings, numbers, true, false, null and embedded objects. getText
      // gives their literal text, so the number 12 arrives as "12" and a JSON null as "null".
      if (enabled && token.isScalarValue()) {
        Object[] args = ModelAccess.pack(propertyName, scalarKey, parser.getText());
        Method method = ModelAccess.resolveMethod(4472782125438397318L, fullKey);
        boolean accepted;
        try {
          accepted = (Boolean) method.invoke(reference, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A refused scalar stops the whole parse rather than skipping the value.
        if (!accepted) {
          throw new ParseStop();
        }
        // Steps past the scalar so the caller's loop sees the next field name or the closing
        // token.
        parser.nextToken();
        return;
      }

      // Objects are dispatched only when keyPart is positive and the flag is on.
      boolean objectAllowed = keyPart > 0 && enabled;
      if (objectAllowed && token == JsonToken.START_OBJECT) {
        Object[] args = ModelAccess.pack(propertyName, parser, objectKey, reference);
        Method method = ModelAccess.resolveMethod(4472852647009866297L, fullKey);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }

      // The token that leads to the array reader depends on the branch above
      JsonToken arrayToken = objectAllowed ? JsonToken.START_ARRAY : JsonToken.START_OBJECT;
      // With keyPart 0, objectAllowed is false, so a START_OBJECT token is the one sent to the
      // array step and START_ARRAY falls through to the error message.
      if (token == arrayToken) {
        Object[] args = ModelAccess.pack(arrayHigh, propertyName, parser, reference, arrayLow);
        Method method = ModelAccess.resolveMethod(4473015962796548295L, fullKey);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With the flag off, the array call is made but execution still falls through to the error
        // message below.
        if (enabled) {
          return;
        }
      }

      // Unexpected token
      String tokenName = token.name();
      // The message is the string decode returns for these arguments, whose cache slot depends on
      // the low 32 bits of fullKey, followed by the token's enum name, for example END_ARRAY.
      Object[] args = ModelAccess.pack(decode(1232713350 - (char) -22741, 1232713350 - (char) -19475, (int) fullKey) + tokenName);
      // The message is passed to a static method resolved with fullKey.
      Method method = ModelAccess.resolveMethod(4472981526249458708L, fullKey);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Handles an array value. It asks reference to begin it, dispatches every element with a null
   * property name until END_ARRAY, then asks reference to close it and steps past END_ARRAY. A
   * refused start skips the whole array, and a refused close stops the parse.
   */
  private static void readArray(long key, String propertyName, JsonParser parser, ValueStore reference, int keyPart) throws IOException {
    try {
      long fullKey = key << 32 | (long) keyPart << 32 >>> 32;
      long startKey = fullKey ^ 0x9b4a2ae7e7cL;
      long valueKey = fullKey ^ 0x6c0e59a6c320L;
      long valueHigh = valueKey >>> 32;
      int valueLow = (int) (valueKey << 32 >>> 32);
      long endKey = fullKey ^ 0x4ee2fe63d400L;
      long reportKey = fullKey ^ 0x755637584303L;
      boolean enabled = Flags.isEnabled();
      JsonToken token = parser.currentToken();

      // With the flag off or any token other than START_ARRAY, only the report call at the end
      // runs.
      if (enabled && token == JsonToken.START_ARRAY) {
        Object[] args = ModelAccess.pack(propertyName, startKey);
        Method method = ModelAccess.resolveMethod(-202429204923006497L, fullKey);
        boolean accepted;
        try {
          accepted = (Boolean) method.invoke(reference, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          // Advance to the first element
          parser.nextToken();
          // For an empty array the first nextToken lands on END_ARRAY, so no element is
          // dispatched.
          while (parser.currentToken() != JsonToken.END_ARRAY) {
            // Each element step must advance the parser, because this loop only re-checks the
            // current token.
            args = ModelAccess.pack(null, parser, valueHigh, reference, valueLow);
            method = ModelAccess.resolveMethod(-202491579211143920L, fullKey);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } else {
          // skipChildren leaves the parser on the matching END_ARRAY, so the close check below
          // still runs for a refused array.
          parser.skipChildren();
        }

        token = parser.currentToken();
        // A negative key returns without the close check and leaves the parser on END_ARRAY.
        if (key < 0L) {
          return;
        }

        if (token == JsonToken.END_ARRAY) {
          args = ModelAccess.pack(propertyName, endKey);
          method = ModelAccess.resolveMethod(-202347989901063696L, fullKey);
          boolean closed;
          try {
            closed = (Boolean) method.invoke(reference, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A refused close aborts the parse through ParseStop, just as in readObjectEntry.
          if (!closed) {
            throw new ParseStop();
          }
          // Moves past END_ARRAY so the caller continues with the following token.
          parser.nextToken();
          return;
        }
      }

      // Reached when the array did not start or end on the expected token, or when the flag is
      // off.
      Object[] args = ModelAccess.pack(reportKey, token);
      Method method = ModelAccess.resolveMethod(-202554637756168443L, fullKey);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a message from a decoded prefix and the token's name, then hands it to a static method
   * resolved by key. A null token makes token.name() throw NullPointerException, which is rethrown
   * unchanged.
   */
  private static void reportUnexpectedToken(long key, JsonToken token) throws IOException {
    try {
      String tokenName = token.name();
      Object[] args = ModelAccess.pack(decode(663214200 - 18687, -663214200 - 8993, (int) key) + tokenName);
      Method method = ModelAccess.resolveMethod(-4742253403793175497L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any failure, including one raised by the resolved method, leaves through sneakyThrow with
      // its original type.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Never returns normally, because every call ends by throwing DispatchException with the given
   * message.
   */
  private static void fail(String message) throws IOException {
    throw new DispatchException(message);
  }

  /**
   * Holds the chunks unpacked once by the static initializer, one slot per string, ready for
   * decode.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings. A null slot means decode has not yet produced that
   * string.
   */
  private static final String[] decodedStrings;

  static {
    // Room for two strings. Each unpacked chunk fills the next slot in order.
    String[] strings = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk's length is fixed at 17. Each later chunk is preceded by one char that gives
    // its own length.
    char chunkLength = '\u0011';
    int index = -1;

    while (true) {
      // Starting from -1, this increment points at the first chunk on the first pass. On later
      // passes it steps over the length char read at the end of the previous pass.
      ++index;
      char[] chunk = packed.substring(index, index + chunkLength).toCharArray();
      int position = 0;

      do {
        int salt;
        // The salt cycles with period 7 over the positions in a chunk, so position 7 uses the same
        // salt as position 0.
        switch (position % 7) {
          case 0:
            salt = 116;
            break;
          case 1:
            salt = 113;
            break;
          case 2:
            salt = 74;
            break;
          case 3:
            salt = 109;
            break;
          case 4:
            salt = 77;
            break;
          case 5:
            salt = 96;
            break;
          default:
            salt = 83;
        }

        // XOR with 91 ^ salt is its own inverse, so applying it twice with the same salt restores
        // a char.
        chunk[position] = (char) (chunk[position] ^ (91 ^ salt));
        ++position;
      } while (position < chunk.length);

      // Interning makes equal strings share one instance.
      strings[count++] = (new String(chunk)).intern();
      // Moves index to the char just after the chunk. If that char exists, it holds the next
      // chunk's length, and otherwise unpacking ends.
      if ((index += chunkLength) < packedLength) {
        chunkLength = packed.charAt(index);
        continue;
      }
      break;
    }

    encodedStrings = strings;
    // Starts all null, and decode fills each slot on first use.
    decodedStrings = new String[2];
  }

  /**
   * Returns the string for one slot, decoding and caching it on first request so later calls only
   * read the cache. The slot index comes from offset, id and a constant and is masked to 16 bits,
   * so it must land on one of the existing slots or an ArrayIndexOutOfBoundsException follows.
   */
  private static String decode(int offset, int start, int id) {
    int index = (offset ^ id ^ '㗁') & '\uffff';
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      // The low byte of the first stored char picks a seed from this 256-entry table, and the
      // default branch covers 255.
      switch (chars[0] & 255) {
        case 0:
          seed = 49;
          break;
        case 1:
          seed = 27;
          break;
        case 2:
          seed = 147;
          break;
        case 3:
          seed = 97;
          break;
        case 4:
          seed = 191;
          break;
        case 5:
          seed = 224;
          break;
        case 6:
          seed = 167;
          break;
        case 7:
          seed = 88;
          break;
        case 8:
          seed = 20;
          break;
        case 9:
          seed = 107;
          break;
        case 10:
          seed = 90;
          break;
        case 11:
          seed = 210;
          break;
        case 12:
          seed = 151;
          break;
        case 13:
          seed = 3;
          break;
        case 14:
          seed = 202;
          break;
        case 15:
          seed = 185;
          break;
        case 16:
          seed = 30;
          break;
        case 17:
          seed = 86;
          break;
        case 18:
          seed = 102;
          break;
        case 19:
          seed = 4;
          break;
        case 20:
          seed = 150;
          break;
        case 21:
          seed = 12;
          break;
        case 22:
          seed = 64;
          break;
        case 23:
          seed = 129;
          break;
        case 24:
          seed = 219;
          break;
        case 25:
          seed = 41;
          break;
        case 26:
          seed = 40;
          break;
        case 27:
          seed = 56;
          break;
        case 28:
          seed = 122;
          break;
        case 29:
          seed = 71;
          break;
        case 30:
          seed = 89;
          break;
        case 31:
          seed = 123;
          break;
        case 32:
          seed = 207;
          break;
        case 33:
          seed = 193;
          break;
        case 34:
          seed = 10;
          break;
        case 35:
          seed = 247;
          break;
        case 36:
          seed = 99;
          break;
        case 37:
          seed = 184;
          break;
        case 38:
          seed = 163;
          break;
        case 39:
          seed = 100;
          break;
        case 40:
          seed = 243;
          break;
        case 41:
          seed = 118;
          break;
        case 42:
          seed = 117;
          break;
        case 43:
          seed = 121;
          break;
        case 44:
          seed = 92;
          break;
        case 45:
          seed = 183;
          break;
        case 46:
          seed = 75;
          break;
        case 47:
          seed = 208;
          break;
        case 48:
          seed = 137;
          break;
        case 49:
          seed = 113;
          break;
        case 50:
          seed = 44;
          break;
        case 51:
          seed = 180;
          break;
        case 52:
          seed = 211;
          break;
        case 53:
          seed = 209;
          break;
        case 54:
          seed = 112;
          break;
        case 55:
          seed = 254;
          break;
        case 56:
          seed = 212;
          break;
        case 57:
          seed = 158;
          break;
        case 58:
          seed = 222;
          break;
        case 59:
          seed = 23;
          break;
        case 60:
          seed = 108;
          break;
        case 61:
          seed = 46;
          break;
        case 62:
          seed = 114;
          break;
        case 63:
          seed = 87;
          break;
        case 64:
          seed = 199;
          break;
        case 65:
          seed = 186;
          break;
        case 66:
          seed = 213;
          break;
        case 67:
          seed = 63;
          break;
        case 68:
          seed = 233;
          break;
        case 69:
          seed = 50;
          break;
        case 70:
          seed = 164;
          break;
        case 71:
          seed = 59;
          break;
        case 72:
          seed = 66;
          break;
        case 73:
          seed = 28;
          break;
        case 74:
          seed = 72;
          break;
        case 75:
          seed = 182;
          break;
        case 76:
          seed = 165;
          break;
        case 77:
          seed = 93;
          break;
        case 78:
          seed = 5;
          break;
        case 79:
          seed = 130;
          break;
        case 80:
          seed = 17;
          break;
        case 81:
          seed = 11;
          break;
        case 82:
          seed = 201;
          break;
        case 83:
          seed = 246;
          break;
        case 84:
          seed = 190;
          break;
        case 85:
          seed = 203;
          break;
        case 86:
          seed = 127;
          break;
        case 87:
          seed = 245;
          break;
        case 88:
          seed = 196;
          break;
        case 89:
          seed = 1;
          break;
        case 90:
          seed = 156;
          break;
        case 91:
          seed = 173;
          break;
        case 92:
          seed = 215;
          break;
        case 93:
          seed = 162;
          break;
        case 94:
          seed = 177;
          break;
        case 95:
          seed = 249;
          break;
        case 96:
          seed = 232;
          break;
        case 97:
          seed = 47;
          break;
        case 98:
          seed = 14;
          break;
        case 99:
          seed = 204;
          break;
        case 100:
          seed = 16;
          break;
        case 101:
          seed = 131;
          break;
        case 102:
          seed = 230;
          break;
        case 103:
          seed = 8;
          break;
        case 104:
          seed = 81;
          break;
        case 105:
          seed = 106;
          break;
        case 106:
          seed = 96;
          break;
        case 107:
          seed = 160;
          break;
        case 108:
          seed = 155;
          break;
        case 109:
          seed = 171;
          break;
        case 110:
          seed = 225;
          break;
        case 111:
          seed = 251;
          break;
        case 112:
          seed = 115;
          break;
        case 113:
          seed = 189;
          break;
        case 114:
          seed = 73;
          break;
        case 115:
          seed = 21;
          break;
        case 116:
          seed = 91;
          break;
        case 117:
          seed = 79;
          break;
        case 118:
          seed = 174;
          break;
        case 119:
          seed = 200;
          break;
        case 120:
          seed = 135;
          break;
        case 121:
          seed = 62;
          break;
        case 122:
          seed = 253;
          break;
        case 123:
          seed = 19;
          break;
        case 124:
          seed = 125;
          break;
        case 125:
          seed = 250;
          break;
        case 126:
          seed = 24;
          break;
        case 127:
          seed = 55;
          break;
        case 128:
          seed = 65;
          break;
        case 129:
          seed = 42;
          break;
        case 130:
          seed = 188;
          break;
        case 131:
          seed = 69;
          break;
        case 132:
          seed = 119;
          break;
        case 133:
          seed = 120;
          break;
        case 134:
          seed = 214;
          break;
        case 135:
          seed = 84;
          break;
        case 136:
          seed = 101;
          break;
        case 137:
          seed = 139;
          break;
        case 138:
          seed = 33;
          break;
        case 139:
          seed = 195;
          break;
        case 140:
          seed = 175;
          break;
        case 141:
          seed = 221;
          break;
        case 142:
          seed = 116;
          break;
        case 143:
          seed = 172;
          break;
        case 144:
          seed = 58;
          break;
        case 145:
          seed = 229;
          break;
        case 146:
          seed = 187;
          break;
        case 147:
          seed = 178;
          break;
        case 148:
          seed = 68;
          break;
        case 149:
          seed = 144;
          break;
        case 150:
          seed = 78;
          break;
        case 151:
          seed = 76;
          break;
        case 152:
          seed = 166;
          break;
        case 153:
          seed = 32;
          break;
        case 154:
          seed = 124;
          break;
        case 155:
          seed = 60;
          break;
        case 156:
          seed = 26;
          break;
        case 157:
          seed = 35;
          break;
        case 158:
          seed = 110;
          break;
        case 159:
          seed = 61;
          break;
        case 160:
          seed = 31;
          break;
        case 161:
          seed = 85;
          break;
        case 162:
          seed = 146;
          break;
        case 163:
          seed = 205;
          break;
        case 164:
          seed = 39;
          break;
        case 165:
          seed = 51;
          break;
        case 166:
          seed = 136;
          break;
        case 167:
          seed = 244;
          break;
        case 168:
          seed = 157;
          break;
        case 169:
          seed = 9;
          break;
        case 170:
          seed = 154;
          break;
        case 171:
          seed = 111;
          break;
        case 172:
          seed = 82;
          break;
        case 173:
          seed = 192;
          break;
        case 174:
          seed = 95;
          break;
        case 175:
          seed = 74;
          break;
        case 176:
          seed = 94;
          break;
        case 177:
          seed = 52;
          break;
        case 178:
          seed = 216;
          break;
        case 179:
          seed = 255;
          break;
        case 180:
          seed = 70;
          break;
        case 181:
          seed = 168;
          break;
        case 182:
          seed = 176;
          break;
        case 183:
          seed = 22;
          break;
        case 184:
          seed = 237;
          break;
        case 185:
          seed = 197;
          break;
        case 186:
          seed = 234;
          break;
        case 187:
          seed = 37;
          break;
        case 188:
          seed = 18;
          break;
        case 189:
          seed = 223;
          break;
        case 190:
          seed = 98;
          break;
        case 191:
          seed = 153;
          break;
        case 192:
          seed = 109;
          break;
        case 193:
          seed = 2;
          break;
        case 194:
          seed = 128;
          break;
        case 195:
          seed = 132;
          break;
        case 196:
          seed = 126;
          break;
        case 197:
          seed = 220;
          break;
        case 198:
          seed = 198;
          break;
        case 199:
          seed = 252;
          break;
        case 200:
          seed = 140;
          break;
        case 201:
          seed = 181;
          break;
        case 202:
          seed = 138;
          break;
        case 203:
          seed = 169;
          break;
        case 204:
          seed = 149;
          break;
        case 205:
          seed = 15;
          break;
        case 206:
          seed = 239;
          break;
        case 207:
          seed = 25;
          break;
        case 208:
          seed = 57;
          break;
        case 209:
          seed = 227;
          break;
        case 210:
          seed = 134;
          break;
        case 211:
          seed = 206;
          break;
        case 212:
          seed = 145;
          break;
        case 213:
          seed = 103;
          break;
        case 214:
          seed = 77;
          break;
        case 215:
          seed = 226;
          break;
        case 216:
          seed = 194;
          break;
        case 217:
          seed = 45;
          break;
        case 218:
          seed = 36;
          break;
        case 219:
          seed = 54;
          break;
        case 220:
          seed = 231;
          break;
        case 221:
          seed = 7;
          break;
        case 222:
          seed = 161;
          break;
        case 223:
          seed = 236;
          break;
        case 224:
          seed = 218;
          break;
        case 225:
          seed = 34;
          break;
        case 226:
          seed = 6;
          break;
        case 227:
          seed = 242;
          break;
        case 228:
          seed = 142;
          break;
        case 229:
          seed = 83;
          break;
        case 230:
          seed = 141;
          break;
        case 231:
          seed = 152;
          break;
        case 232:
          seed = 179;
          break;
        case 233:
          seed = 43;
          break;
        case 234:
          seed = 13;
          break;
        case 235:
          seed = 48;
          break;
        case 236:
          seed = 217;
          break;
        case 237:
          seed = 143;
          break;
        case 238:
          seed = 228;
          break;
        case 239:
          seed = 105;
          break;
        case 240:
          seed = 238;
          break;
        case 241:
          seed = 240;
          break;
        case 242:
          seed = 248;
          break;
        case 243:
          seed = 241;
          break;
        case 244:
          seed = 170;
          break;
        case 245:
          seed = 53;
          break;
        case 246:
          seed = 148;
          break;
        case 247:
          seed = 38;
          break;
        case 248:
          seed = 133;
          break;
        case 249:
          seed = 0;
          break;
        case 250:
          seed = 159;
          break;
        case 251:
          seed = 67;
          break;
        case 252:
          seed = 235;
          break;
        case 253:
          seed = 29;
          break;
        case 254:
          seed = 80;
          break;
        default:
          seed = 104;
      }

      // start ^ id supplies two bytes, and each becomes a starting key after the seed is
      // subtracted.
      int mixed = start ^ id;
      // The subtraction is wrapped into 0..255. A low byte of 10 with seed 30 gives -20, which
      // becomes 236.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }

      // The second byte of mixed feeds the key for odd positions, wrapped the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate rolling keys, each fed by the decoded character
      for (int position = 0; position < chars.length; ++position) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          // The key is rotated right by 3 within 8 bits, then mixed with the just decoded char. A
          // key of 8 rotates to 1 because the bit shifted up to 256 is masked off.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      // Cached and interned, so repeated calls for the same slot return the same instance.
      decodedStrings[index] = (new String(chars)).intern();
    }

    // Later calls skip decoding and read the cache. The cache has no lock, so two threads may both
    // decode a slot, but each stores an equal interned string.
    return decodedStrings[index];
  }

  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At call sites T is inferred as RuntimeException, and generic erasure removes the cast at
    // runtime, so checked exceptions pass through undeclared and unchanged. The method never
    // returns normally.
    throw (T) thrown;
  }
}
