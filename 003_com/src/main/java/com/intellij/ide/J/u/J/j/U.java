/*
 * Implements V by forwarding each call to an object or static method that ModelAccess finds from a
 * fixed long key plus the caller's own key. Every public operation follows the same steps: pack
 * and split the numeric arguments, fetch a delegate field, look up a Method, invoke it, and unwrap
 * InvocationTargetException so callers see the underlying throwable. All failures leave through
 * rethrow, unchecked. Shared static state is a token that several methods branch on, plus a
 * four-entry string table built by the static initializer and decoded lazily by decodeString for
 * throwFormatted.
 */
package com.intellij.ide.J.u.J.j;

import com.intellij.ide.J.U.u;
import com.intellij.ide.J.u.J.G;
import com.intellij.ide.J.u.J.J;
import com.intellij.ide.J.u.J.V;
import com.intellij.ide.J.u.J.X;
import com.intellij.ide.J.u.J.d;
import com.intellij.ide.J.u.J.j0;
import com.intellij.ide.J.u.J.jC;
import com.intellij.ide.J.u.J.jf;
import com.intellij.ide.J.u.J.ji;
import com.intellij.ide.J.u.J.jn;
import com.intellij.ide.J.u.J.jo;
import com.intellij.ide.J.u.J.jw;
import com.intellij.ide.J.u.J.jz;
import com.intellij.ide.J.u.J.n;
import com.intellij.ide.J.u.c;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class U<M extends V> implements V {
  /**
   * Set once by the constructor and never reassigned, so each wrapper stays bound to the object it
   * was built with.
   */
  protected final M target;

  /**
   * Shared by every instance and subclass. The static initializer sets it to "" first, so it stays
   * non-null unless setToken(null) is called; currentActionEvent, resolveUnit and throwFormatted
   * take different branches on whether it is null.
   */
  private static String token;
  /**
   * Filled once by the static initializer and read only by decodeString; its slots line up one to
   * one with decodedStrings.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache matching encodedStrings slot for slot; a null entry means that slot has
   * not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Builds the encoded string table
  static {
    // Room for four results; count is the next free slot and grows by one per decoded chunk, so
    // more than four chunks would overrun the array.
    String[] strings = new String[4];
    int count = 0;
    // Runs before any other use of the class, so getToken returns a non-null value from then on
    // unless a caller replaces it.
    setToken("");
    String data = "";
    int dataLength = "".length();
    // The first chunk length is the char '*' used as an int (42). Each later length is read from
    // the data itself: the char just after a chunk gives the size of the next one.
    char chunkLength = '*';
    int position = -1;
    outer:
    while (true) {
      int key = 22;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        // Rewrites the chunk's chars in place; the body runs before the length test, so it expects
        // a chunk of at least one char.
        do {
          int mask;
          // The mask cycles through seven fixed values by position. For example, index 8 gives 8 %
          // 7 = 1 and mask 78; with key 22 that char is XORed with 22 ^ 78 = 88.
          switch (index % 7) {
            case 0:
              mask = 82;
              break;
            case 1:
              mask = 78;
              break;
            case 2:
              mask = 89;
              break;
            case 3:
              mask = 31;
              break;
            case 4:
              mask = 6;
              break;
            case 5:
              mask = 17;
              break;
            default:
              mask = 48;
              break;
          }
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < chars.length);
        // Interning makes equal results share one String instance.
        String decoded = new String(chars).intern();
        // Stage -1 (the default branch) handles the first source: it keeps reading chunks until
        // that source runs out, then loads the second source and sets stage 0. Stage 0 breaks out
        // of the whole loop once the second source is exhausted.
        switch (stage) {
          case 0:
            strings[count++] = decoded;
            // Moves past the chunk just decoded; while still inside the data, the char at the new
            // position is the next chunk's length.
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              break;
            }
            break outer;
          default:
            strings[count++] = decoded;
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              continue outer;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\t';
            position = -1;
            break;
        }
        key = 89;
        position++;
        chunk = data.substring(position, position + chunkLength);
        stage = 0;
      }
    }
    // Published only after the loop ends; decodedStrings starts empty, with the same four slots,
    // for decodeString to fill on demand.
    encodedStrings = strings;
    decodedStrings = new String[4];
  }

  /**
   * Does not check target for null; the value is stored as given.
   */
  protected U(M target) {
    this.target = target;
  }

  /**
   * Reads a field chosen by the fixed key and id from this instance and casts it to V. A failed
   * lookup or cast reaches the caller through rethrow as the original throwable.
   */
  public V fetchChild(long id) {
    try {
      return (V) ModelAccess.c(-847270425936060327L, id).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  protected ActionEvent currentActionEvent(long meta, int index) {
    // Packs meta into the high 32 bits and index, zero-extended, into the low 32 bits; for example
    // meta 1 and index -1 give 0x00000001FFFFFFFF.
    long combinedKey = meta << 32 | (long) index << 32 >>> 32;
    String currentToken = getToken();
    AWTEvent event = EventQueue.getCurrentEvent();
    if (currentToken != null && !(event instanceof ActionEvent)) {
      return null;
    }
    return (ActionEvent) event;
  }

  @Override
  @NotNull
  public c j(long id, int key) {
    try {
      // Same packing as currentActionEvent. XOR with 0 leaves the value unchanged, and the split
      // recovers the low 32 bits of id as high and key as low; for example id 1 and key -1 give
      // high 1 and low -1. Any bits of id above the low 32 are lost.
      long combined = id << 32 | (long) key << 32 >>> 32;
      long mixed = combined ^ 0L;
      long high = mixed >>> 32;
      int low = (int) (mixed << 32 >>> 32);
      // Delegate fetched from this instance by the packed key; the target method is then called on
      // that delegate.
      Object delegate = ModelAccess.c(4147787402746523115L, combined).get(this);
      Object[] args = ModelAccess.a(high, low);
      Method method = ModelAccess.d(4531806078303334337L, combined);
      c result;
      try {
        result = (c) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        // Unwrapping here lets the outer catch rethrow the callee's own exception instead of the
        // reflective wrapper.
        throw e.getTargetException();
      }
      // A null result with a non-negative key triggers a static call with argument 0 before
      // returning. If that call returns normally, null is still returned despite the @NotNull
      // annotation; a negative key skips this step.
      if (key >= 0 && result == null) {
        Object[] reportArgs = ModelAccess.a(0);
        Method report = ModelAccess.d(4172652511689497981L, combined);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  protected com.intellij.ide.J.U.k findRegistry(long message) {
    try {
      // The message is XORed with a fixed constant and split into a long high part and an int low
      // part, which become the arguments of the kind lookup below.
      long mixed = message ^ 0x112ef4bcab76L;
      long high = mixed >>> 32;
      int low = (int) (mixed << 32 >>> 32);
      com.intellij.ide.J.U.k result;
      // Static array that maps each enum ordinal to a case number; it is read before the kind is
      // computed.
      int[] switchMap = (int[]) ModelAccess.c(-7881627404715517207L, message).get(null);
      Object[] args = ModelAccess.a(high, low);
      Method method = ModelAccess.d(-7881712136925659653L, message);
      c kind;
      try {
        // Invoked on this instance to classify it as an enum constant of c. A null result would
        // make the ordinal call below throw NullPointerException.
        kind = (c) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Case 1 and case 2 each pick one of two static fields. Any other mapped value throws
      // MatchException, so every constant of c that can be returned needs an entry of 1 or 2 in
      // the array.
      switch (switchMap[kind.ordinal()]) {
        case 1:
          result = (com.intellij.ide.J.U.k) ModelAccess.c(-7654800845198245857L, message).get(null);
          break;
        case 2:
          result = (com.intellij.ide.J.U.k) ModelAccess.c(-7766790251426125637L, message).get(null);
          break;
        default:
          throw new MatchException(null, null);
      }
      // As in j(long, int): a null result with a non-negative message triggers a static call, here
      // with argument 1, and null is then returned.
      if (message >= 0L && result == null) {
        Object[] reportArgs = ModelAccess.a(1);
        Method report = ModelAccess.d(-7881813416848361973L, message);
        try {
          report.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  public u findUnit(long message) {
    try {
      // The fixed XOR gives the two numeric halves. The argument order is long, then a field read
      // from this instance, then int, and the target is static, so no receiver is passed.
      long mixed = message ^ 0x525dbcfbc5bfL;
      Object[] args = ModelAccess.a(mixed >>> 32, ModelAccess.c(6098917528327979207L, message).get(this), (int) (mixed << 32 >>> 32));
      Method method = ModelAccess.d(6096765792108084663L, message);
      try {
        return (u) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  protected static u resolveUnit(@Nullable long meta, @Nullable V proxy, int message) {
    try {
      // combined keys the static lookups directly. Its XOR with the fixed constant gives the high
      // and low arguments for the unwrap calls, and the unchanged split gives those for the final
      // resolve call.
      long combined = meta << 32 | (long) message << 32 >>> 32;
      long unwrapMixed = combined ^ 0x645881335d79L;
      long unwrapHigh = unwrapMixed >>> 32;
      int unwrapLow = (int) (unwrapMixed << 32 >>> 32);
      long resolveMixed = combined ^ 0L;
      long resolveHigh = resolveMixed >>> 32;
      int resolveLow = (int) (resolveMixed << 32 >>> 32);
      String currentToken = getToken();
      // Each instanceof result is held in matches and tested by the next block that runs. With a
      // non-null token, meta > 0 and message < 0 every block runs, so the types are tried in order
      // (n, jo, jw, jn, jf, jC, G, jz, S, ji, j0, X) and the first match decides the result.
      boolean matches = proxy instanceof n;
      if (currentToken != null) {
        if (matches) {
          return (u) ModelAccess.c(-7965652709648701263L, combined).get(null);
        }
        matches = proxy instanceof jo;
      }
      if (message < 0) {
        if (currentToken != null) {
          if (matches) {
            return (u) ModelAccess.c(-7513241596849382179L, combined).get(null);
          }
          matches = proxy instanceof jw;
        }
      }
      if (meta > 0L) {
        if (currentToken != null) {
          if (matches) {
            return (u) ModelAccess.c(-7513669202846645465L, combined).get(null);
          }
          matches = proxy instanceof jn;
        }
      }
      if (message < 0) {
        if (currentToken != null) {
          if (matches) {
            return (u) ModelAccess.c(-7513669202846645465L, combined).get(null);
          }
          matches = proxy instanceof jf;
        }
      }
      if (meta > 0L) {
        if (currentToken != null) {
          if (matches) {
            return (u) ModelAccess.c(-7965272285772066834L, combined).get(null);
          }
          matches = proxy instanceof jC;
        }
      }
      if (meta > 0L) {
        if (currentToken != null) {
          if (matches) {
            return (u) ModelAccess.c(-7513605471642960117L, combined).get(null);
          }
          matches = proxy instanceof G;
        }
      }
      if (meta > 0L) {
        if (currentToken != null) {
          if (matches) {
            return (u) ModelAccess.c(-7965704296682723497L, combined).get(null);
          }
          matches = proxy instanceof jz;
        }
      }
      if (meta >= 0L) {
        if (currentToken != null) {
          if (matches) {
            return (u) ModelAccess.c(-7628536161352027710L, combined).get(null);
          }
          matches = proxy instanceof com.intellij.ide.J.u.J.S;
        }
      }
      if (message < 0) {
        if (currentToken != null) {
          if (matches) {
            return (u) ModelAccess.c(-7628536161352027710L, combined).get(null);
          }
          matches = proxy instanceof ji;
        }
      }
      // The labelled blocks choose between returning directly and unwrapping the proxy first.
      // Leaving the unwrap block with a false type test returns null; otherwise the proxy is
      // unwrapped and passed on.
      V unwrapped;
      resolved:
      {
        unwrap:
        {
          // With a non-null token and meta > 0, a matching proxy, ji in the full chain, is
          // unwrapped by a method invoked on it with a static argument; the result goes to a
          // static resolver that takes long, V and int, the same shape as this method's
          // parameters.
          if (meta > 0L) {
            if (currentToken != null) {
              if (matches) {
                Object[] args = ModelAccess.a(unwrapHigh, unwrapLow, ModelAccess.c(-7565081249082237898L, combined).get(null));
                Method method = ModelAccess.d(-7501364222845040136L, combined);
                Object inner;
                try {
                  inner = method.invoke(proxy, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] resolveArgs = ModelAccess.a(resolveHigh, (V) inner, resolveLow);
                Method resolve = ModelAccess.d(-7988468255932991480L, combined);
                try {
                  return (u) resolve.invoke(null, resolveArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              matches = proxy instanceof j0;
            }
            // A non-negative message skips the j0 branch below; the j0 test result is then checked
            // after the labelled block instead.
            if (message >= 0) {
              break unwrap;
            }
          }
          if (currentToken == null) {
            break unwrap;
          }
          if (matches) {
            Object[] args = ModelAccess.a(unwrapHigh, unwrapLow, ModelAccess.c(-7586007934100874178L, combined).get(null));
            Method method = ModelAccess.d(-7501364222845040136L, combined);
            Object inner;
            try {
              inner = method.invoke(proxy, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] resolveArgs = ModelAccess.a(resolveHigh, (V) inner, resolveLow);
            Method resolve = ModelAccess.d(-7988468255932991480L, combined);
            try {
              return (u) resolve.invoke(null, resolveArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Reached only with a non-null token and no earlier match; the proxy is then tested
          // against X, and the outcome decides between null and the final unwrap.
          unwrapped = proxy;
          if (currentToken != null) {
            matches = unwrapped instanceof X;
            break unwrap;
          }
          break resolved;
        }
        if (!matches) {
          return null;
        }
        Object[] args = ModelAccess.a(unwrapHigh, unwrapLow, ModelAccess.c(-7560351220446038814L, combined).get(null));
        Method method = ModelAccess.d(-7501364222845040136L, combined);
        Object inner;
        try {
          inner = method.invoke(proxy, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        unwrapped = (V) inner;
      }
      // Every path that does not return earlier ends in the same static resolver call, fed with
      // the unwrapped value.
      Object[] resolveArgs = ModelAccess.a(resolveHigh, unwrapped, resolveLow);
      Method resolve = ModelAccess.d(-7988468255932991480L, combined);
      try {
        return (u) resolve.invoke(null, resolveArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void j(long message, J callback, Object evaluator) {
    try {
      long mixed = message ^ 0L;
      Object delegate = ModelAccess.c(615562199873608942L, message).get(this);
      Object[] args = ModelAccess.a(mixed, callback, evaluator);
      Method method = ModelAccess.d(1044782510315223749L, message);
      try {
        method.invoke(delegate, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public Object j(long message, int callback, J binding) {
    try {
      long combined = message << 32 | (long) callback << 32 >>> 32;
      long mixed = combined ^ 0L;
      long high = mixed >>> 32;
      int low = (int) (mixed << 32 >>> 32);
      Object delegate = ModelAccess.c(-3718421707159234559L, combined).get(this);
      Object[] args = ModelAccess.a(high, low, binding);
      Method method = ModelAccess.d(-3847014562720377727L, combined);
      try {
        return (Object) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public d j(J codec, J listener, Function function, long promise) {
    try {
      long mixed = promise ^ 0L;
      Object delegate = ModelAccess.c(4666785299566531751L, promise).get(this);
      Object[] args = ModelAccess.a(codec, listener, function, mixed);
      Method method = ModelAccess.d(4658212980681801791L, promise);
      try {
        return (d) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public d j(long message, J callback, J binding, J channel,
             BiFunction biFunction) {
    try {
      long mixed = message ^ 0L;
      Object delegate = ModelAccess.c(6770486551886072209L, message).get(this);
      Object[] args = ModelAccess.a(mixed, callback, binding, channel, biFunction);
      Method method = ModelAccess.d(6742831907525263881L, message);
      try {
        return (d) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public d j(long promise, J proxy, Consumer promiseComponentConsumer) {
    try {
      long mixed = promise ^ 0L;
      Object delegate = ModelAccess.c(8430058334596735129L, promise).get(this);
      Object[] args = ModelAccess.a(mixed, proxy, promiseComponentConsumer);
      Method method = ModelAccess.d(8216555884587354650L, promise);
      try {
        return (d) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public d j(J codec, J listener, long message, int callback,
             Consumer promiseComponentConsumer) {
    try {
      long combined = message << 32 | (long) callback << 32 >>> 32;
      long mixed = combined ^ 0L;
      long high = mixed >>> 32;
      int low = (int) (mixed << 32 >>> 32);
      Object delegate = ModelAccess.c(-6812628802225343216L, combined).get(this);
      Object[] args = ModelAccess.a(codec, listener, high, low, promiseComponentConsumer);
      Method method = ModelAccess.d(-6381357326327125766L, combined);
      try {
        return (d) method.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Always ends in IllegalStateException. The format string and the first argument come from the
   * decoded string table, and (int) key passes the low 32 bits of the constant as the salt.
   */
  private static void throwFormatted(int message) {
    long key = 135142352411182L;
    String currentToken = getToken();
    String format = decodeString(-1206368280 + -(char) -11949, -1206368280 + -(char) -13443, (int) key);
    Object[] args = new Object[2];
    args[0] = decodeString(-1206368280 + -(char) -11948, -1206368280 + -(char) -5939, (int) key);
    // The second argument is filled only while the token is non-null: message 1 picks one table
    // entry and any other value picks another. With a null token it stays null when formatted.
    if (currentToken != null) {
      switch (message) {
        case 1:
          args[1] = decodeString(-1206368280 + -(char) -11950, -1206499350 - -(char) -15831, (int) key);
          break;
        default:
          args[1] = decodeString(-1206368280 + -(char) -11951, 1206368280 + (char) -13530, (int) key);
          if (currentToken == null) {
            args[1] = decodeString(-1206368280 + -(char) -11950, -1206499350 - -(char) -15831, (int) key);
          }
          break;
      }
    }
    String text = String.format(format, args);
    throw new IllegalStateException(text);
  }

  /**
   * Public and static: setting it changes the branches taken by every instance in this class.
   */
  public static void setToken(String value) {
    token = value;
  }

  public static String getToken() {
    return token;
  }

  // Decodes an entry of the string table once and caches it
  private static String decodeString(int slot, int seed, int salt) {
    // Only the low 16 bits survive the mask, so the slot depends on slot ^ salt after flipping
    // with the fixed constant.
    int index = (slot ^ salt ^ 0xffffacbb) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int initialKey;
      // The first char's low byte selects a starting key from a fixed 256-entry table; values
      // above 254 fall to the default.
      switch (chars[0] & 0xff) {
        case 0:
          initialKey = 185;
          break;
        case 1:
          initialKey = 61;
          break;
        case 2:
          initialKey = 147;
          break;
        case 3:
          initialKey = 172;
          break;
        case 4:
          initialKey = 213;
          break;
        case 5:
          initialKey = 2;
          break;
        case 6:
          initialKey = 38;
          break;
        case 7:
          initialKey = 95;
          break;
        case 8:
          initialKey = 154;
          break;
        case 9:
          initialKey = 207;
          break;
        case 10:
          initialKey = 71;
          break;
        case 11:
          initialKey = 105;
          break;
        case 12:
          initialKey = 202;
          break;
        case 13:
          initialKey = 53;
          break;
        case 14:
          initialKey = 70;
          break;
        case 15:
          initialKey = 108;
          break;
        case 16:
          initialKey = 254;
          break;
        case 17:
          initialKey = 102;
          break;
        case 18:
          initialKey = 79;
          break;
        case 19:
          initialKey = 145;
          break;
        case 20:
          initialKey = 161;
          break;
        case 21:
          initialKey = 42;
          break;
        case 22:
          initialKey = 131;
          break;
        case 23:
          initialKey = 54;
          break;
        case 24:
          initialKey = 253;
          break;
        case 25:
          initialKey = 174;
          break;
        case 26:
          initialKey = 119;
          break;
        case 27:
          initialKey = 87;
          break;
        case 28:
          initialKey = 247;
          break;
        case 29:
          initialKey = 73;
          break;
        case 30:
          initialKey = 113;
          break;
        case 31:
          initialKey = 44;
          break;
        case 32:
          initialKey = 190;
          break;
        case 33:
          initialKey = 121;
          break;
        case 34:
          initialKey = 152;
          break;
        case 35:
          initialKey = 195;
          break;
        case 36:
          initialKey = 224;
          break;
        case 37:
          initialKey = 187;
          break;
        case 38:
          initialKey = 45;
          break;
        case 39:
          initialKey = 34;
          break;
        case 40:
          initialKey = 92;
          break;
        case 41:
          initialKey = 252;
          break;
        case 42:
          initialKey = 99;
          break;
        case 43:
          initialKey = 169;
          break;
        case 44:
          initialKey = 177;
          break;
        case 45:
          initialKey = 59;
          break;
        case 46:
          initialKey = 106;
          break;
        case 47:
          initialKey = 93;
          break;
        case 48:
          initialKey = 10;
          break;
        case 49:
          initialKey = 5;
          break;
        case 50:
          initialKey = 240;
          break;
        case 51:
          initialKey = 149;
          break;
        case 52:
          initialKey = 28;
          break;
        case 53:
          initialKey = 114;
          break;
        case 54:
          initialKey = 74;
          break;
        case 55:
          initialKey = 132;
          break;
        case 56:
          initialKey = 43;
          break;
        case 57:
          initialKey = 249;
          break;
        case 58:
          initialKey = 64;
          break;
        case 59:
          initialKey = 239;
          break;
        case 60:
          initialKey = 86;
          break;
        case 61:
          initialKey = 124;
          break;
        case 62:
          initialKey = 118;
          break;
        case 63:
          initialKey = 141;
          break;
        case 64:
          initialKey = 165;
          break;
        case 65:
          initialKey = 78;
          break;
        case 66:
          initialKey = 142;
          break;
        case 67:
          initialKey = 40;
          break;
        case 68:
          initialKey = 237;
          break;
        case 69:
          initialKey = 193;
          break;
        case 70:
          initialKey = 25;
          break;
        case 71:
          initialKey = 62;
          break;
        case 72:
          initialKey = 148;
          break;
        case 73:
          initialKey = 220;
          break;
        case 74:
          initialKey = 94;
          break;
        case 75:
          initialKey = 69;
          break;
        case 76:
          initialKey = 156;
          break;
        case 77:
          initialKey = 41;
          break;
        case 78:
          initialKey = 4;
          break;
        case 79:
          initialKey = 203;
          break;
        case 80:
          initialKey = 243;
          break;
        case 81:
          initialKey = 222;
          break;
        case 82:
          initialKey = 189;
          break;
        case 83:
          initialKey = 3;
          break;
        case 84:
          initialKey = 232;
          break;
        case 85:
          initialKey = 9;
          break;
        case 86:
          initialKey = 0;
          break;
        case 87:
          initialKey = 157;
          break;
        case 88:
          initialKey = 208;
          break;
        case 89:
          initialKey = 76;
          break;
        case 90:
          initialKey = 98;
          break;
        case 91:
          initialKey = 215;
          break;
        case 92:
          initialKey = 117;
          break;
        case 93:
          initialKey = 146;
          break;
        case 94:
          initialKey = 36;
          break;
        case 95:
          initialKey = 32;
          break;
        case 96:
          initialKey = 198;
          break;
        case 97:
          initialKey = 173;
          break;
        case 98:
          initialKey = 85;
          break;
        case 99:
          initialKey = 89;
          break;
        case 100:
          initialKey = 180;
          break;
        case 101:
          initialKey = 245;
          break;
        case 102:
          initialKey = 159;
          break;
        case 103:
          initialKey = 122;
          break;
        case 104:
          initialKey = 181;
          break;
        case 105:
          initialKey = 58;
          break;
        case 106:
          initialKey = 126;
          break;
        case 107:
          initialKey = 37;
          break;
        case 108:
          initialKey = 150;
          break;
        case 109:
          initialKey = 216;
          break;
        case 110:
          initialKey = 35;
          break;
        case 111:
          initialKey = 201;
          break;
        case 112:
          initialKey = 27;
          break;
        case 113:
          initialKey = 248;
          break;
        case 114:
          initialKey = 123;
          break;
        case 115:
          initialKey = 15;
          break;
        case 116:
          initialKey = 91;
          break;
        case 117:
          initialKey = 30;
          break;
        case 118:
          initialKey = 242;
          break;
        case 119:
          initialKey = 155;
          break;
        case 120:
          initialKey = 96;
          break;
        case 121:
          initialKey = 138;
          break;
        case 122:
          initialKey = 129;
          break;
        case 123:
          initialKey = 77;
          break;
        case 124:
          initialKey = 182;
          break;
        case 125:
          initialKey = 244;
          break;
        case 126:
          initialKey = 81;
          break;
        case 127:
          initialKey = 229;
          break;
        case 128:
          initialKey = 135;
          break;
        case 129:
          initialKey = 197;
          break;
        case 130:
          initialKey = 196;
          break;
        case 131:
          initialKey = 84;
          break;
        case 132:
          initialKey = 171;
          break;
        case 133:
          initialKey = 97;
          break;
        case 134:
          initialKey = 158;
          break;
        case 135:
          initialKey = 255;
          break;
        case 136:
          initialKey = 19;
          break;
        case 137:
          initialKey = 100;
          break;
        case 138:
          initialKey = 47;
          break;
        case 139:
          initialKey = 49;
          break;
        case 140:
          initialKey = 219;
          break;
        case 141:
          initialKey = 127;
          break;
        case 142:
          initialKey = 162;
          break;
        case 143:
          initialKey = 236;
          break;
        case 144:
          initialKey = 214;
          break;
        case 145:
          initialKey = 109;
          break;
        case 146:
          initialKey = 12;
          break;
        case 147:
          initialKey = 235;
          break;
        case 148:
          initialKey = 107;
          break;
        case 149:
          initialKey = 184;
          break;
        case 150:
          initialKey = 33;
          break;
        case 151:
          initialKey = 136;
          break;
        case 152:
          initialKey = 104;
          break;
        case 153:
          initialKey = 24;
          break;
        case 154:
          initialKey = 90;
          break;
        case 155:
          initialKey = 200;
          break;
        case 156:
          initialKey = 227;
          break;
        case 157:
          initialKey = 31;
          break;
        case 158:
          initialKey = 112;
          break;
        case 159:
          initialKey = 120;
          break;
        case 160:
          initialKey = 205;
          break;
        case 161:
          initialKey = 250;
          break;
        case 162:
          initialKey = 246;
          break;
        case 163:
          initialKey = 75;
          break;
        case 164:
          initialKey = 139;
          break;
        case 165:
          initialKey = 1;
          break;
        case 166:
          initialKey = 48;
          break;
        case 167:
          initialKey = 230;
          break;
        case 168:
          initialKey = 134;
          break;
        case 169:
          initialKey = 143;
          break;
        case 170:
          initialKey = 23;
          break;
        case 171:
          initialKey = 194;
          break;
        case 172:
          initialKey = 18;
          break;
        case 173:
          initialKey = 153;
          break;
        case 174:
          initialKey = 211;
          break;
        case 175:
          initialKey = 160;
          break;
        case 176:
          initialKey = 133;
          break;
        case 177:
          initialKey = 176;
          break;
        case 178:
          initialKey = 50;
          break;
        case 179:
          initialKey = 137;
          break;
        case 180:
          initialKey = 188;
          break;
        case 181:
          initialKey = 8;
          break;
        case 182:
          initialKey = 241;
          break;
        case 183:
          initialKey = 80;
          break;
        case 184:
          initialKey = 17;
          break;
        case 185:
          initialKey = 234;
          break;
        case 186:
          initialKey = 111;
          break;
        case 187:
          initialKey = 72;
          break;
        case 188:
          initialKey = 7;
          break;
        case 189:
          initialKey = 115;
          break;
        case 190:
          initialKey = 66;
          break;
        case 191:
          initialKey = 130;
          break;
        case 192:
          initialKey = 178;
          break;
        case 193:
          initialKey = 51;
          break;
        case 194:
          initialKey = 46;
          break;
        case 195:
          initialKey = 16;
          break;
        case 196:
          initialKey = 103;
          break;
        case 197:
          initialKey = 168;
          break;
        case 198:
          initialKey = 206;
          break;
        case 199:
          initialKey = 179;
          break;
        case 200:
          initialKey = 110;
          break;
        case 201:
          initialKey = 204;
          break;
        case 202:
          initialKey = 167;
          break;
        case 203:
          initialKey = 26;
          break;
        case 204:
          initialKey = 63;
          break;
        case 205:
          initialKey = 52;
          break;
        case 206:
          initialKey = 225;
          break;
        case 207:
          initialKey = 67;
          break;
        case 208:
          initialKey = 218;
          break;
        case 209:
          initialKey = 212;
          break;
        case 210:
          initialKey = 163;
          break;
        case 211:
          initialKey = 11;
          break;
        case 212:
          initialKey = 39;
          break;
        case 213:
          initialKey = 65;
          break;
        case 214:
          initialKey = 140;
          break;
        case 215:
          initialKey = 83;
          break;
        case 216:
          initialKey = 175;
          break;
        case 217:
          initialKey = 210;
          break;
        case 218:
          initialKey = 217;
          break;
        case 219:
          initialKey = 125;
          break;
        case 220:
          initialKey = 192;
          break;
        case 221:
          initialKey = 88;
          break;
        case 222:
          initialKey = 68;
          break;
        case 223:
          initialKey = 166;
          break;
        case 224:
          initialKey = 251;
          break;
        case 225:
          initialKey = 128;
          break;
        case 226:
          initialKey = 209;
          break;
        case 227:
          initialKey = 13;
          break;
        case 228:
          initialKey = 164;
          break;
        case 229:
          initialKey = 233;
          break;
        case 230:
          initialKey = 29;
          break;
        case 231:
          initialKey = 226;
          break;
        case 232:
          initialKey = 228;
          break;
        case 233:
          initialKey = 170;
          break;
        case 234:
          initialKey = 231;
          break;
        case 235:
          initialKey = 186;
          break;
        case 236:
          initialKey = 221;
          break;
        case 237:
          initialKey = 151;
          break;
        case 238:
          initialKey = 6;
          break;
        case 239:
          initialKey = 14;
          break;
        case 240:
          initialKey = 101;
          break;
        case 241:
          initialKey = 223;
          break;
        case 242:
          initialKey = 82;
          break;
        case 243:
          initialKey = 199;
          break;
        case 244:
          initialKey = 183;
          break;
        case 245:
          initialKey = 144;
          break;
        case 246:
          initialKey = 238;
          break;
        case 247:
          initialKey = 116;
          break;
        case 248:
          initialKey = 22;
          break;
        case 249:
          initialKey = 21;
          break;
        case 250:
          initialKey = 191;
          break;
        case 251:
          initialKey = 60;
          break;
        case 252:
          initialKey = 57;
          break;
        case 253:
          initialKey = 55;
          break;
        case 254:
          initialKey = 56;
          break;
        default:
          initialKey = 20;
          break;
      }
      // Two byte keys come from seed ^ salt: its low byte for even positions and its second byte
      // for odd positions, each minus the starting key, wrapped into 0..255. For example, a low
      // byte of 16 with a starting key of 20 gives -4 + 256 = 252.
      int mixed = seed ^ salt;
      int evenKey = (mixed & 0xff) - initialKey;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - initialKey;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Each key rotates right by 3 within eight bits and is then XORed with the char just
      // decoded, so every char depends on all earlier chars of the same parity. For example, key
      // 252 rotates to 159, and after decoding 'A' (65) it becomes 159 ^ 65 = 222. Keys stay below
      // 256, so the high byte of each char is unchanged.
      for (int i = 0; i < chars.length; i++) {
        char current = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // There is no locking, so two threads may decode the same slot at once; both compute the
      // same text, and interning keeps one shared instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
