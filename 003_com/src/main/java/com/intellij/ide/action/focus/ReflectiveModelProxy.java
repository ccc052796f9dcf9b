/*
 * Keeps, for each callback key, a holder with the latest value and a list of consumers, and pushes
 * new values to those consumers. Under a nonzero Callback flag it skips consumers when a
 * comparison finds the value unchanged. addListener registers a consumer and may replay the stored
 * value at once, notifyListeners stores a value and fans it out, and getValue reads a stored value
 * back. listenBoth, transform and combine register consumers that read another callback's current
 * value, then hand a Pair to a listener or pass a computed result on to a target callback. Field
 * reads and calls go through ModelAccess, selected by a long key and an id, and reflection
 * wrappers are stripped before errors propagate unchecked.
 */
package com.intellij.ide.action.focus;

import com.intellij.ide.activation.CardContext;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Public methods hold almost no direct member access. Each step fetches a Field or Method from
 * ModelAccess using a constant key and the caller's id, then reads or invokes it. A maintainer
 * changing a step must keep the key, argument order and receiver together, because the resolved
 * member is chosen only by that pair.
 */
public class ReflectiveModelProxy implements ModelProxy {
  /**
   * Set once by the constructor. getDelegate does not return this field directly; it returns
   * whatever field ModelAccess resolves for its key, cast to CardContext.
   */
  private final @NotNull CardContext delegate;

  /**
   * Declared map from a callback to its consumers. The factory handed over in addListener produces
   * a CopyOnWriteArrayList whenever a fresh list is needed.
   */
  private final Map<Callback<?>, List<Consumer<?>>> listeners = new HashMap<>();
  /**
   * Declared map from a callback to the LinkHandler holding its latest value. notifyListeners
   * wraps each incoming value in a new LinkHandler before storing it.
   */
  private final Map<Callback<?>, LinkHandler<?>> handles = new HashMap<>();
  /**
   * Static, so one token is shared by every instance and is assigned during class initialisation
   * through setToken.
   */
  private static String token;
  /**
   * Filled by the static initialiser with exactly seven entries. decrypt indexes it by a 16-bit
   * value that must land inside that range.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache with the same length as encryptedStrings. A null slot means the entry has not been
   * decoded yet.
   */
  private static final String[] decryptedStrings;

  // Decodes the string table used by decrypt().
  static {
    // Seven output slots. index advances by one for each finished chunk across both segments, so
    // the two segments together must yield no more than seven chunks.
    String[] strings = new String[7];
    int index = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk. Each later length is read from the data character that sits just
    // after the chunk before it.
    char chunkLength = '>';
    // Runs before any instance exists, so getToken never sees the token's default null once the
    // class is loaded.
    setToken("");
    // Starts at -1 because the loop increments before slicing, so the first chunk begins at offset
    // 0.
    int offset = -1;
    outer:
    while (true) {
      int seed = 112;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int previousStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = seed;
        int pending;
        // A chunk of zero or one character goes straight to the XOR step. Longer chunks first pass
        // the end check, which fails while position is 0.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        // Alternates between an end check (pending set) and an XOR of one character (pending
        // clear) until position reaches the chunk length.
        while (true) {
          if (pending != 0) {
            int currentLimit = limit;
            char[] currentBuffer = buffer;
            int currentKey = key;
            limit = currentLimit;
            // Position has reached the chunk length, so every character of the chunk has been
            // transformed. It is interned and stored, and the next step depends on the stage.
            if (currentLimit <= position) {
              String decoded = new String(buffer).intern();
              int lastLimit = limit;
              switch (currentStage) {
                case 0:
                  strings[index++] = decoded;
                  // Moves past the chunk. If data remains, the character there gives the next
                  // chunk's length, and the later offset++ skips over that length character.
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // End of the second segment. The table is published, the cache array is sized to
                  // match, and the outer loop stops.
                  encryptedStrings = strings;
                  decryptedStrings = new String[7];
                  break outer;
                default:
                  strings[index++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  // End of the first segment. The working data is replaced by the second segment,
                  // with a first chunk length of 9 and the offset reset to -1.
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\t';
                  offset = -1;
                  break;
              }
              // The second segment uses seed 92. It slices its first chunk here, because the outer
              // loop's own slice only runs on continue.
              seed = 92;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int keyCopy = key;
          char[] target = buffer;
          int targetIndex = position;
          while (true) {
            char[] targetChars = target;
            int charIndex = targetIndex;
            int keyValue = keyCopy;
            char current = target[targetIndex];
            int mask;
            // The mask cycles through seven values by position. For example, with seed 112 the
            // character at position 3 is XORed with 112 ^ 29, and position 10 gets the same mask
            // again.
            switch (position % 7) {
              case 0:
                mask = 83;
                break;
              case 1:
                mask = 122;
                break;
              case 2:
                mask = 70;
                break;
              case 3:
                mask = 29;
                break;
              case 4:
                mask = 95;
                break;
              case 5:
                mask = 5;
                break;
              default:
                mask = 70;
                break;
            }
            // XOR with seed ^ mask, so applying the same step to the output gives back the input.
            targetChars[charIndex] = (char)(current ^ (keyValue ^ mask));
            position++;
            // key is the nonzero seed, so this branch always runs. Exactly one character is
            // transformed per pass before control returns to the end check.
            if (key != 0) {
              pending = 1;
              break;
            }
            keyCopy = key;
            target = buffer;
            targetIndex = key;
          }
        }
      }
    }
  }

  /**
   * Stores the delegate. modelToken and interfaceId are packed into a long here as in the other
   * methods, but only the delegate is kept.
   */
  public ReflectiveModelProxy(@NotNull CardContext delegate, long modelToken, int interfaceId) {
    // Packing: modelToken is shifted into the high 32 bits, and interfaceId is widened, shifted up
    // and logically shifted back so only its low 32 bits remain. For example, token 1 and
    // interface -1 give 0x1_FFFFFFFF, with no sign bits spilling into the high half.
    long id = modelToken << 32 | (long)interfaceId << 32 >>> 32;
    this.delegate = delegate;
  }

  /**
   * Reads the field that ModelAccess resolves for a fixed key and the packed id from this
   * instance, and casts it to CardContext. A resolved field of another type fails with
   * ClassCastException, which rethrow passes up unchecked.
   */
  @Override
  public @NotNull CardContext getDelegate(long modelToken, int interfaceId) {
    try {
      long id = modelToken << 32 | (long)interfaceId << 32 >>> 32;
      try {
        return (CardContext)ModelAccess.field(4469290125158559901L, id).get(this);
      } catch (IllegalArgumentException e) {
        // passthrough returns the same exception object, so the original IllegalArgumentException
        // propagates unchanged.
        throw passthrough(e);
      }
    } catch (Throwable t) {
      // Any other Throwable, checked ones included, leaves through rethrow without being wrapped.
      throw rethrow(t);
    }
  }

  /**
   * Order matters. It obtains the callback's list, adds the consumer, optionally replays the
   * stored value, and then returns a Promise that removes the consumer from that same list object.
   */
  @Override
  public Promise addListener(long id, Callback path, Consumer listener) {
    try {
      Object listenerMap = ModelAccess.field(8318866538610483710L, id).get(this);
      // The second argument is a factory yielding a new CopyOnWriteArrayList, so the lookup can
      // supply a list for a callback seen for the first time. Whatever it returns is cast to List
      // below.
      Object[] lookupArgs =
          ModelAccess.args(path, (Function<Callback<?>, List<Consumer<?>>>)(t -> new CopyOnWriteArrayList<>()));
      Method lookupMethod = ModelAccess.method(8319183521918812217L, id);
      Object found;
      try {
        found = lookupMethod.invoke(listenerMap, lookupArgs);
      } catch (InvocationTargetException e) {
        // Strips the reflection wrapper so callers see the invoked method's own exception. The
        // outer catch then rethrows it unchecked, and every other invoke in this class repeats
        // this pattern.
        throw e.getTargetException();
      }
      List listeners = (List)found;

      Object[] addArgs = ModelAccess.args(listener);
      Method addMethod = ModelAccess.method(8200878527159006526L, id);
      try {
        addMethod.invoke(listeners, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Fetches the stored holder for the same callback, which is used to decide whether to replay
      // a value to the new consumer.
      Object handleMap = ModelAccess.field(8318940982446974909L, id).get(this);
      Object[] getArgs = ModelAccess.args(path);
      Method getMethod = ModelAccess.method(8143415736748036927L, id);
      Object handleValue;
      try {
        handleValue = getMethod.invoke(handleMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LinkHandler handle = (LinkHandler)handleValue;
      try {
        // Replay happens only when id is positive and a holder exists. With id zero or negative,
        // or before any value is stored for the callback, the consumer waits for the next
        // notification.
        if (id > 0L && handle != null) {
          // The replayed argument is a field read from the holder through ModelAccess, passed as
          // the consumer's single argument.
          Object[] acceptArgs = ModelAccess.args(ModelAccess.field(8319011877085747864L, id).get(handle));
          Method acceptMethod = ModelAccess.method(8148140933363012860L, id);
          try {
            acceptMethod.invoke(listener, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passthrough(e);
      }

      // The lambda captures the list reference obtained above. Removal therefore targets the list
      // the consumer was added to, even if the map later holds a different list for the callback.
      return () -> {
        try {
          // Removal resolves its method with a fixed key of its own, not with the id passed to
          // addListener.
          long key = 112880389237177L;
          Object[] removeArgs = ModelAccess.args(listener);
          Method removeMethod = ModelAccess.method(-6074308884376438427L, key);
          try {
            removeMethod.invoke(listeners, removeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Delivers a Pair whenever either callback fires. The first callback's value is always on the
   * left and the second's on the right, whichever side triggered the update.
   */
  @Override
  public Promise listenBoth(
      Callback first, Callback second, long modelToken, int interfaceId, Consumer listener) {
    try {
      long id = modelToken << 32 | (long)interfaceId << 32 >>> 32;
      // Both registrations below receive this same derived id. It is the packed id XORed with a
      // constant.
      long listenerId = id ^ 0x3b5715b6d589L;
      Consumer lhlistener =
          x -> {
            try {
              long key = 12504001559264L;
              long valueKey = key ^ 0x7ed796bf218L;
              Object[] valueArgs = ModelAccess.args(valueKey >>> 32, (int)(valueKey << 32 >>> 32), second);
              Method valueMethod = ModelAccess.method(4084529229082423849L, key);
              Object other;
              try {
                // Reads the current value of the other callback at the moment this one fires,
                // through a method invoked on this with (token, interface, callback).
                other = valueMethod.invoke(this, valueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The fired value goes on the left because this consumer is registered on first.
              Object[] acceptArgs = ModelAccess.args(new Pair(x, other));
              Method acceptMethod = ModelAccess.method(4293076840364269180L, key);
              try {
                acceptMethod.invoke(listener, acceptArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          };
      Consumer rhlistener =
          x -> {
            try {
              long key = 74674353142489L;
              long valueKey = key ^ 0x4f5853b33221L;
              Object[] valueArgs = ModelAccess.args(valueKey >>> 32, (int)(valueKey << 32 >>> 32), first);
              Method valueMethod = ModelAccess.method(-534132834832436720L, key);
              Object other;
              try {
                other = valueMethod.invoke(this, valueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The fired value goes on the right because this consumer is registered on second,
              // which keeps the pair order fixed.
              Object[] acceptArgs = ModelAccess.args(new Pair(other, x));
              Method acceptMethod = ModelAccess.method(-311493745100546491L, key);
              try {
                acceptMethod.invoke(listener, acceptArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          };
      Object[] firstArgs = ModelAccess.args(listenerId, first, lhlistener);
      // Both registrations use the same method key, invoked on this with an id, a callback and a
      // consumer. The returned Promise objects are kept so both can be closed later.
      Method firstMethod = ModelAccess.method(-6367607628185778516L, id);
      Promise lp;
      try {
        lp = (Promise)firstMethod.invoke(this, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ModelAccess.args(listenerId, second, rhlistener);
      Method secondMethod = ModelAccess.method(-6367607628185778516L, id);
      Promise rp;
      try {
        rp = (Promise)secondMethod.invoke(this, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Closes the first subscription, then the second. If closing the first throws, the second is
      // not reached.
      return () -> {
        try {
          long key = 26209741492156L;
          Object[] leftArgs = ModelAccess.noArgs();
          Method leftMethod = ModelAccess.method(-3699466009780206703L, key);
          try {
            leftMethod.invoke(lp, leftArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] rightArgs = ModelAccess.noArgs();
          Method rightMethod = ModelAccess.method(-3699466009780206703L, key);
          try {
            rightMethod.invoke(rp, rightArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Stores the new value first, then decides whether to notify. The new holder is kept even when
   * listeners are skipped below.
   */
  @Override
  public void notifyListeners(long id, Callback callback, Object value) {
    try {
      // Read once per call. It steers the labelled branches below, including whether the previous
      // holder's value is compared with the new one.
      int condition = Callback.flag();
      Object handleMap = ModelAccess.field(1082464062238530506L, id).get(this);
      Object[] storeArgs = ModelAccess.args(callback, new LinkHandler(value));
      Method storeMethod = ModelAccess.method(955272175687885979L, id);
      Object previous;
      try {
        // The call receives the callback and a fresh LinkHandler around value. Its result is
        // treated as the holder it replaced for that callback, and is null on the first value.
        previous = storeMethod.invoke(handleMap, storeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LinkHandler handle = (LinkHandler)previous;

      Object listners;
      label98: {
        label97: {
          try {
            listners = handle;
            if (condition == 0) {
              break label98;
            }
            // No previous holder means nothing to compare, so control jumps straight to the
            // listener lookup and every consumer is notified.
            if (listners == null) {
              break label97;
            }

            // Reuses the variable to hold the previous holder's stored value, read through a
            // resolved field.
            listners = ModelAccess.field(1082111662021535471L, id).get(handle);
            if (condition == 0) {
              break label98;
            }
          } catch (IllegalArgumentException e) {
            throw passthrough(e);
          }

          // A static method (null receiver) compares the old and new values. When it returns true
          // the method returns early, so repeating an equal value notifies no one.
          Object[] compareArgs = ModelAccess.args(listners, value);
          Method compareMethod = ModelAccess.method(982867689619909456L, id);
          boolean unchanged;
          try {
            unchanged = (Boolean)compareMethod.invoke(null, compareArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (unchanged) {
            return;
          }
        }

        Object listenerMap = ModelAccess.field(1082538335884844425L, id).get(this);
        Object[] fallbackArgs = ModelAccess.noArgs();
        // The fallback comes from a static no-argument call. It is passed with the callback to the
        // lookup, and the result is the list iterated below.
        Method fallbackMethod = ModelAccess.method(987442893972888486L, id);
        Object fallback;
        try {
          fallback = fallbackMethod.invoke(null, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] lookupArgs = ModelAccess.args(callback, fallback);
        Method lookupMethod = ModelAccess.method(1082022056585716381L, id);
        try {
          listners = lookupMethod.invoke(listenerMap, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      ((List<Consumer>)listners).forEach(
          x -> {
            try {
              long key = 15492576166502L;
              Object[] notifyArgs = ModelAccess.args(value);
              Method notifyMethod = ModelAccess.method(-4390420386321029382L, key);
              try {
                notifyMethod.invoke(x, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          });
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads the holder for the callback from the resolved map. It then passes the holder to a static
   * method, maps that result through LinkHandler::getValue, and finishes with a call whose only
   * argument is null.
   */
  @Override
  public Object getValue(long modelToken, int interfaceId, Callback callback) {
    try {
      long id = modelToken << 32 | (long)interfaceId << 32 >>> 32;
      Object handleMap = ModelAccess.field(-3752968588572926171L, id).get(this);
      Object[] lookupArgs = ModelAccess.args(callback);
      Method lookupMethod = ModelAccess.method(-3919487119811613785L, id);
      Object handle;
      try {
        handle = lookupMethod.invoke(handleMap, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The holder may be null when nothing has been stored for the callback. It is still passed
      // on rather than checked here.
      Object[] wrapArgs = ModelAccess.args((LinkHandler)handle);
      Method wrapMethod = ModelAccess.method(-3841821211298070196L, id);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ModelAccess.args((Function<LinkHandler<Object>, Object>)LinkHandler::getValue);
      Method mapMethod = ModelAccess.method(-3841718936636344456L, id);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A single null argument is passed to the final call, and its result is returned as the
      // value.
      Object[] resultArgs = ModelAccess.args(null);
      Method resultMethod = ModelAccess.method(-3752690775025518568L, id);
      try {
        return resultMethod.invoke(mapped, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Subscribes to second. Each value it emits is run through tr, and the result is sent on for
   * first. The returned Promise is the one produced by the registration call.
   */
  @Override
  public Promise transform(Callback first, Callback second, Function tr, long id) {
    try {
      // The registration id is the caller's id XORed with a constant. The consumer is built inline
      // as the third argument.
      Object[] listenArgs = ModelAccess.args(id ^ 0x55e502d8343eL, second, (Consumer<Object>) x -> {
        try {
          long key = 44856788920844L;
          // notifyKey is derived from the consumer's own constant key. It becomes the long
          // argument of the call that passes first and the transformed value.
          long notifyKey = key ^ 0x4dd99e32261bL;
          Object[] applyArgs = ModelAccess.args(x);
          Method applyMethod = ModelAccess.method(3152356352929054512L, key);
          Object result;
          try {
            // tr is applied through a resolved method with x as its only argument.
            result = applyMethod.invoke(tr, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] notifyArgs = ModelAccess.args(notifyKey, first, result);
          Method notifyMethod = ModelAccess.method(2899317233400564273L, key);
          try {
            // Invoked on this with (long, Callback, Object), the same shape as notifyListeners, so
            // a changed result reaches first's consumers through that path.
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method listenMethod = ModelAccess.method(5050461713275922203L, id);
      try {
        return (Promise)listenMethod.invoke(this, listenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Keeps first fed from second and third. When either of these fires, bf gets second's value as
   * its first argument and third's as its second, and the result is sent on for first.
   */
  @Override
  public Promise combine(long id, Callback first, Callback second, Callback third, BiFunction bf) {
    try {
      // Both registrations share this id, derived from the caller's id by XOR with a constant.
      long listenerId = id ^ 0xcc1accf2908L;
      Consumer rrlistener =
          x -> {
            try {
              long key = 91214214841723L;
              long valueKey = key ^ 0x5e475f260d83L;
              // Splits valueKey into a high 32-bit token and a low 32-bit interface id, as in
              // listenBoth.
              long valueToken = valueKey >>> 32;
              int valueInterface = (int)(valueKey << 32 >>> 32);
              long notifyKey = key ^ 0x37e0e015c96cL;
              Object[] valueArgs = ModelAccess.args(valueToken, valueInterface, third);
              Method valueMethod = ModelAccess.method(-4092522898891895374L, key);
              Object other;
              try {
                other = valueMethod.invoke(this, valueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // x is second's fresh value and other is third's current value, so x goes first.
              Object[] applyArgs = ModelAccess.args(x, other);
              Method applyMethod = ModelAccess.method(-4147990156646948066L, key);
              Object result;
              try {
                result = applyMethod.invoke(bf, applyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] notifyArgs = ModelAccess.args(notifyKey, first, result);
              Method notifyMethod = ModelAccess.method(-4086159520011279034L, key);
              try {
                notifyMethod.invoke(this, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          };
      Consumer rrrlistener =
          x -> {
            try {
              long key = 98744119842423L;
              long valueKey = key ^ 0x557c81d61e8fL;
              long valueToken = valueKey >>> 32;
              int valueInterface = (int)(valueKey << 32 >>> 32);
              long notifyKey = key ^ 0x3cdb3ee5da60L;
              Object[] valueArgs = ModelAccess.args(valueToken, valueInterface, second);
              Method valueMethod = ModelAccess.method(-3154636159077474626L, key);
              Object other;
              try {
                other = valueMethod.invoke(this, valueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // x is third's fresh value and other is second's current value, so other goes first
              // to keep bf's argument order fixed.
              Object[] applyArgs = ModelAccess.args(other, x);
              Method applyMethod = ModelAccess.method(-3070491953334456302L, key);
              Object result;
              try {
                result = applyMethod.invoke(bf, applyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] notifyArgs = ModelAccess.args(notifyKey, first, result);
              Method notifyMethod = ModelAccess.method(-3150548678862326198L, key);
              try {
                notifyMethod.invoke(this, notifyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          };
      Object[] predArgs = ModelAccess.args(listenerId, second, rrlistener);
      // The same method key registers both consumers. ppred covers second and ppdred covers third.
      Method predMethod = ModelAccess.method(6566390161848056365L, id);
      Promise ppred;
      try {
        ppred = (Promise)predMethod.invoke(this, predArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pdredArgs = ModelAccess.args(listenerId, third, rrrlistener);
      Method pdredMethod = ModelAccess.method(6566390161848056365L, id);
      Promise ppdred;
      try {
        ppdred = (Promise)pdredMethod.invoke(this, pdredArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Closes the two subscriptions in registration order. A failure in the first close skips the
      // second.
      return () -> {
        try {
          long key = 121165841980779L;
          Object[] firstCloseArgs = ModelAccess.noArgs();
          Method firstCloseMethod = ModelAccess.method(6809339998488744262L, key);
          try {
            firstCloseMethod.invoke(ppred, firstCloseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondCloseArgs = ModelAccess.noArgs();
          Method secondCloseMethod = ModelAccess.method(6809339998488744262L, key);
          try {
            secondCloseMethod.invoke(ppdred, secondCloseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a message from a decoded format string and decoded arguments. It throws
   * IllegalStateException when i is 1 and IllegalArgumentException otherwise.
   */
  private static void throwFormatted(int i) {
    // Only the low 32 bits of this constant reach decrypt, where the value is used as the salt.
    long condition = 103600211931542L;
    // With a nonzero flag the argument array gets two slots for i == 1 and three otherwise, and
    // slot 0 is filled.
    int condition0 = Callback.flag();
    String str;
    switch (i) {
      case 1:
        // The slot and mix arguments are constant expressions. Casting a negative int to char
        // wraps it into 0..65535 before negation; for example, (char)-1 is 65535.
        str = decrypt(-1305850410 - -(char)-7576, -1305850410 - -(char)-8527, (int)condition);
        break;
      default:
        str = decrypt(-1305850410 - -(char)-7575, 1305850410 - (char)-15544, (int)condition);
        break;
    }
    int size = i;
    if (condition0 != 0) {
      size = i == 1 ? 2 : 3;
    }
    Object[] objArr = new Object[size];
    if (condition0 != 0) {
      if (i == 1) {
        objArr[0] = decrypt(-1305850410 - -(char)-7578, -1305850410 - -(char)-802, (int)condition);
      } else {
        objArr[0] = decrypt(-1305850410 - -(char)-7577, -1305850410 - -(char)-18272, (int)condition);
      }
    }
    if (i == 1) {
      objArr[1] = decrypt(-1305850410 - -(char)-7580, -1305719340 + -(char)-6097, (int)condition);
    } else {
      objArr[1] = decrypt(-1305850410 - -(char)-7579, -1305850410 - -(char)-32, (int)condition);
      if (condition0 == 0) {
        // With a zero flag, the i != 1 branch replaces slot 1 with the same entry the i == 1
        // branch uses.
        objArr[1] = decrypt(-1305850410 - -(char)-7580, -1305719340 + -(char)-6097, (int)condition);
      }
    }
    if (i != 1) {
      objArr[2] = decrypt(-1305850410 - -(char)-7581, -1305850410 - -(char)-3743, (int)condition);
    }
    // The decoded template is formatted with the decoded arguments, so the number of placeholders
    // must match the array filled above.
    String message = String.format(str, objArr);
    throw i == 1 ? new IllegalStateException(message) : new IllegalArgumentException(message);
  }

  public static void setToken(String token) {
    ReflectiveModelProxy.token = token;
  }

  public static String getToken() {
    return token;
  }

  /**
   * Returns its argument unchanged, so `throw passthrough(e)` rethrows the very same exception
   * object.
   */
  private static IllegalArgumentException passthrough(IllegalArgumentException x) {
    return x;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decrypt(int slot, int mix, int salt) {
    // The low 16 bits of slot ^ salt ^ constant pick the table entry. The result must fall in
    // 0..6, or the array access throws.
    int index = (slot ^ salt ^ 0xffff81a9) & 0xffff;
    // Decoding happens only while the cache slot is null. After that the interned string is
    // returned directly.
    if (decryptedStrings[index] == null) {
      char[] s;
      int n = (s = encryptedStrings[index].toCharArray()).length;
      int key;
      // The low byte of the entry's first character selects k from a 256-entry substitution table.
      switch (s[0] & 255) {
      case 0:
         key = 46;
         break;
      case 1:
         key = 178;
         break;
      case 2:
         key = 220;
         break;
      case 3:
         key = 226;
         break;
      case 4:
         key = 214;
         break;
      case 5:
         key = 114;
         break;
      case 6:
         key = 58;
         break;
      case 7:
         key = 98;
         break;
      case 8:
         key = 31;
         break;
      case 9:
         key = 12;
         break;
      case 10:
         key = 7;
         break;
      case 11:
         key = 73;
         break;
      case 12:
         key = 198;
         break;
      case 13:
         key = 143;
         break;
      case 14:
         key = 216;
         break;
      case 15:
         key = 228;
         break;
      case 16:
         key = 212;
         break;
      case 17:
         key = 164;
         break;
      case 18:
         key = 161;
         break;
      case 19:
         key = 140;
         break;
      case 20:
         key = 101;
         break;
      case 21:
         key = 170;
         break;
      case 22:
         key = 44;
         break;
      case 23:
         key = 185;
         break;
      case 24:
         key = 8;
         break;
      case 25:
         key = 21;
         break;
      case 26:
         key = 62;
         break;
      case 27:
         key = 156;
         break;
      case 28:
         key = 210;
         break;
      case 29:
         key = 96;
         break;
      case 30:
         key = 148;
         break;
      case 31:
         key = 112;
         break;
      case 32:
         key = 118;
         break;
      case 33:
         key = 10;
         break;
      case 34:
         key = 201;
         break;
      case 35:
         key = 234;
         break;
      case 36:
         key = 92;
         break;
      case 37:
         key = 104;
         break;
      case 38:
         key = 28;
         break;
      case 39:
         key = 111;
         break;
      case 40:
         key = 241;
         break;
      case 41:
         key = 162;
         break;
      case 42:
         key = 77;
         break;
      case 43:
         key = 32;
         break;
      case 44:
         key = 157;
         break;
      case 45:
         key = 30;
         break;
      case 46:
         key = 171;
         break;
      case 47:
         key = 6;
         break;
      case 48:
         key = 235;
         break;
      case 49:
         key = 177;
         break;
      case 50:
         key = 53;
         break;
      case 51:
         key = 66;
         break;
      case 52:
         key = 245;
         break;
      case 53:
         key = 5;
         break;
      case 54:
         key = 169;
         break;
      case 55:
         key = 142;
         break;
      case 56:
         key = 193;
         break;
      case 57:
         key = 137;
         break;
      case 58:
         key = 90;
         break;
      case 59:
         key = 63;
         break;
      case 60:
         key = 81;
         break;
      case 61:
         key = 100;
         break;
      case 62:
         key = 253;
         break;
      case 63:
         key = 255;
         break;
      case 64:
         key = 149;
         break;
      case 65:
         key = 15;
         break;
      case 66:
         key = 240;
         break;
      case 67:
         key = 33;
         break;
      case 68:
         key = 187;
         break;
      case 69:
         key = 1;
         break;
      case 70:
         key = 184;
         break;
      case 71:
         key = 83;
         break;
      case 72:
         key = 29;
         break;
      case 73:
         key = 41;
         break;
      case 74:
         key = 91;
         break;
      case 75:
         key = 203;
         break;
      case 76:
         key = 102;
         break;
      case 77:
         key = 48;
         break;
      case 78:
         key = 87;
         break;
      case 79:
         key = 108;
         break;
      case 80:
         key = 60;
         break;
      case 81:
         key = 229;
         break;
      case 82:
         key = 67;
         break;
      case 83:
         key = 195;
         break;
      case 84:
         key = 217;
         break;
      case 85:
         key = 152;
         break;
      case 86:
         key = 3;
         break;
      case 87:
         key = 206;
         break;
      case 88:
         key = 244;
         break;
      case 89:
         key = 246;
         break;
      case 90:
         key = 225;
         break;
      case 91:
         key = 173;
         break;
      case 92:
         key = 43;
         break;
      case 93:
         key = 205;
         break;
      case 94:
         key = 109;
         break;
      case 95:
         key = 192;
         break;
      case 96:
         key = 167;
         break;
      case 97:
         key = 154;
         break;
      case 98:
         key = 180;
         break;
      case 99:
         key = 74;
         break;
      case 100:
         key = 130;
         break;
      case 101:
         key = 119;
         break;
      case 102:
         key = 26;
         break;
      case 103:
         key = 165;
         break;
      case 104:
         key = 49;
         break;
      case 105:
         key = 93;
         break;
      case 106:
         key = 163;
         break;
      case 107:
         key = 211;
         break;
      case 108:
         key = 61;
         break;
      case 109:
         key = 84;
         break;
      case 110:
         key = 150;
         break;
      case 111:
         key = 215;
         break;
      case 112:
         key = 88;
         break;
      case 113:
         key = 47;
         break;
      case 114:
         key = 18;
         break;
      case 115:
         key = 22;
         break;
      case 116:
         key = 144;
         break;
      case 117:
         key = 95;
         break;
      case 118:
         key = 128;
         break;
      case 119:
         key = 54;
         break;
      case 120:
         key = 89;
         break;
      case 121:
         key = 209;
         break;
      case 122:
         key = 75;
         break;
      case 123:
         key = 40;
         break;
      case 124:
         key = 166;
         break;
      case 125:
         key = 4;
         break;
      case 126:
         key = 19;
         break;
      case 127:
         key = 249;
         break;
      case 128:
         key = 120;
         break;
      case 129:
         key = 218;
         break;
      case 130:
         key = 106;
         break;
      case 131:
         key = 181;
         break;
      case 132:
         key = 76;
         break;
      case 133:
         key = 27;
         break;
      case 134:
         key = 155;
         break;
      case 135:
         key = 9;
         break;
      case 136:
         key = 213;
         break;
      case 137:
         key = 37;
         break;
      case 138:
         key = 103;
         break;
      case 139:
         key = 125;
         break;
      case 140:
         key = 69;
         break;
      case 141:
         key = 136;
         break;
      case 142:
         key = 85;
         break;
      case 143:
         key = 51;
         break;
      case 144:
         key = 105;
         break;
      case 145:
         key = 160;
         break;
      case 146:
         key = 186;
         break;
      case 147:
         key = 121;
         break;
      case 148:
         key = 110;
         break;
      case 149:
         key = 115;
         break;
      case 150:
         key = 179;
         break;
      case 151:
         key = 39;
         break;
      case 152:
         key = 232;
         break;
      case 153:
         key = 72;
         break;
      case 154:
         key = 138;
         break;
      case 155:
         key = 145;
         break;
      case 156:
         key = 239;
         break;
      case 157:
         key = 17;
         break;
      case 158:
         key = 127;
         break;
      case 159:
         key = 224;
         break;
      case 160:
         key = 134;
         break;
      case 161:
         key = 0;
         break;
      case 162:
         key = 202;
         break;
      case 163:
         key = 42;
         break;
      case 164:
         key = 190;
         break;
      case 165:
         key = 196;
         break;
      case 166:
         key = 208;
         break;
      case 167:
         key = 65;
         break;
      case 168:
         key = 151;
         break;
      case 169:
         key = 227;
         break;
      case 170:
         key = 200;
         break;
      case 171:
         key = 230;
         break;
      case 172:
         key = 86;
         break;
      case 173:
         key = 223;
         break;
      case 174:
         key = 45;
         break;
      case 175:
         key = 191;
         break;
      case 176:
         key = 207;
         break;
      case 177:
         key = 57;
         break;
      case 178:
         key = 68;
         break;
      case 179:
         key = 123;
         break;
      case 180:
         key = 50;
         break;
      case 181:
         key = 168;
         break;
      case 182:
         key = 80;
         break;
      case 183:
         key = 124;
         break;
      case 184:
         key = 64;
         break;
      case 185:
         key = 36;
         break;
      case 186:
         key = 204;
         break;
      case 187:
         key = 133;
         break;
      case 188:
         key = 23;
         break;
      case 189:
         key = 242;
         break;
      case 190:
         key = 13;
         break;
      case 191:
         key = 25;
         break;
      case 192:
         key = 237;
         break;
      case 193:
         key = 183;
         break;
      case 194:
         key = 11;
         break;
      case 195:
         key = 99;
         break;
      case 196:
         key = 129;
         break;
      case 197:
         key = 126;
         break;
      case 198:
         key = 158;
         break;
      case 199:
         key = 97;
         break;
      case 200:
         key = 52;
         break;
      case 201:
         key = 132;
         break;
      case 202:
         key = 250;
         break;
      case 203:
         key = 182;
         break;
      case 204:
         key = 197;
         break;
      case 205:
         key = 146;
         break;
      case 206:
         key = 117;
         break;
      case 207:
         key = 55;
         break;
      case 208:
         key = 113;
         break;
      case 209:
         key = 139;
         break;
      case 210:
         key = 254;
         break;
      case 211:
         key = 247;
         break;
      case 212:
         key = 24;
         break;
      case 213:
         key = 38;
         break;
      case 214:
         key = 231;
         break;
      case 215:
         key = 56;
         break;
      case 216:
         key = 236;
         break;
      case 217:
         key = 59;
         break;
      case 218:
         key = 222;
         break;
      case 219:
         key = 78;
         break;
      case 220:
         key = 221;
         break;
      case 221:
         key = 35;
         break;
      case 222:
         key = 248;
         break;
      case 223:
         key = 82;
         break;
      case 224:
         key = 188;
         break;
      case 225:
         key = 172;
         break;
      case 226:
         key = 159;
         break;
      case 227:
         key = 116;
         break;
      case 228:
         key = 135;
         break;
      case 229:
         key = 189;
         break;
      case 230:
         key = 219;
         break;
      case 231:
         key = 175;
         break;
      case 232:
         key = 79;
         break;
      case 233:
         key = 71;
         break;
      case 234:
         key = 131;
         break;
      case 235:
         key = 20;
         break;
      case 236:
         key = 176;
         break;
      case 237:
         key = 34;
         break;
      case 238:
         key = 16;
         break;
      case 239:
         key = 243;
         break;
      case 240:
         key = 141;
         break;
      case 241:
         key = 94;
         break;
      case 242:
         key = 252;
         break;
      case 243:
         key = 153;
         break;
      case 244:
         key = 147;
         break;
      case 245:
         key = 70;
         break;
      case 246:
         key = 107;
         break;
      case 247:
         key = 238;
         break;
      case 248:
         key = 14;
         break;
      case 249:
         key = 174;
         break;
      case 250:
         key = 199;
         break;
      case 251:
         key = 2;
         break;
      case 252:
         key = 251;
         break;
      case 253:
         key = 194;
         break;
      case 254:
         key = 122;
         break;
      default:
         key = 233;
         break;
      }
      int k = key;
      // Combines mix and salt. The low byte and the next byte each have k subtracted and are
      // wrapped into 0..255. For example, a low byte of 10 with k = 46 gives -36, which becomes
      // 220.
      key = mix ^ salt;
      int lo = slot = (key & 255) - k;
      if (slot < 0) {
         lo = slot + 256;
      }
      int hi = slot = ((key &= 65535) >>> 8) - k;
      if (slot < 0) {
         hi = slot + 256;
      }
      // Even positions use lo and odd positions use hi. After each XOR, the key is rotated right
      // by 3 within eight bits and mixed with the character just produced, so each output depends
      // on earlier ones of the same parity. For example, lo = 1 rotates to 32 before mixing.
      for (key = 0; key < n; ++key) {
         if (key % 2 == 0) {
            s[key] ^= lo;
            lo = (lo >>> 3 | lo << 5) ^ s[key];
            lo &= 255;
         } else {
            s[key] ^= hi;
            hi = (hi >>> 3 | hi << 5) ^ s[key];
            hi &= 255;
         }
      }
      // The result is interned and cached, so later calls with the same index return the same
      // instance.
      decryptedStrings[index] =
         (new String(s)).intern();
   }

   return decryptedStrings[index];
  }

  /**
   * T is inferred as an unchecked type at each call site, so a checked Throwable is thrown without
   * being declared or wrapped. The RuntimeException return type lets callers write `throw
   * rethrow(t)`, and the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
