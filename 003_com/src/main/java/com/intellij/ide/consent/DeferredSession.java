/*
 * Runs a consent-aware remote channel in which almost every step is a reflective call. Each method
 * derives argument keys by XORing its long key with fixed constants, resolves a Method or Field
 * through ModelAccess from a numeric id plus the key, and invokes it on this object, on a stored
 * field value or on a ConsentResult. Checked failures from those calls are unwrapped and rethrown
 * unchecked. registerSource and setLevel each cancel the task held in a stored field before a new
 * value is applied, and applyResult fans a consent result out to two listener collections.
 * getStatusText builds IdeBundle messages whose keys come from a static string table that is
 * unpacked once and decoded lazily.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.activation.CacheEntry;
import com.intellij.ide.remote2.ConsentResult;
import com.intellij.ide.remote2.ConsentService;
import com.intellij.ide.remote2.ProxyException;
import com.intellij.ide.remote2.Registry2;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends RemoteChannel; applyTarget, isVisible, setLevel and fireChange override or implement its
 * members, and each public entry point takes a key that feeds the lookups.
 */
public class DeferredSession extends RemoteChannel {
  /**
   * Registry of CacheEntry handlers passed in at construction; the methods shown here reach their
   * state through ModelAccess field lookups rather than through this reference.
   */
  private final @NotNull Registry2<CacheEntry> handlers;
  private final boolean readOnly;
  private final @Nullable String label;
  private boolean closed;
  private Future<?> pending;
  /**
   * Packed table filled by the static initializer, with room for 18 entries; decodeString reads an
   * entry from here by slot.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings: a slot stays null until decodeString first decodes it,
   * then holds the interned result.
   */
  private static final String[] decodedStrings;

  public DeferredSession(RemoteSession session,
                         @NotNull Registry2<CacheEntry> handlers,
                         long key,
                         @Nullable boolean readOnly,
                         @Nullable String label) {
    // The session goes to RemoteChannel; only the registry, the read-only flag and the label are
    // kept in this class.
    super(session);
    this.handlers = handlers;
    this.readOnly = readOnly;
    this.label = label;
  }

  public @Nullable String formatName(long key) {
    try {
      // The 64-bit key is mixed and split into a long/int pair. For example, mixed
      // 0x0000000100000002 gives high 1 and low 2; the shift pair clears the top half so that the
      // int cast keeps only the low 32 bits.
      long mixed = key ^ 0x201ac9794361L;
      long high = mixed >>> 32;
      int low = (int)(mixed << 32 >>> 32);
      // The reflective method is invoked on a value read from a field of this object, not on this
      // object itself.
      Object target = ModelAccess.field(-2020771543870329984L, key).get(this);
      Object[] args = ModelAccess.args(high, low);
      Method method = ModelAccess.method(-2035811990457386590L, key);
      try {
        return (String)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        // Unwrapping the InvocationTargetException lets callers see the exception the invoked
        // method actually threw, rather than the reflection wrapper.
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Any Throwable, including the rethrown target exception, leaves unchecked through
      // sneakyThrow, so the method needs no throws clause.
      throw sneakyThrow(t);
    }
  }

  @Override protected void applyTarget(@NotNull long key, @NotNull ConsentResult result) {
    try {
      // Passes on the result together with false and a derived key, which is the same argument
      // shape that applyResult takes; setLevel makes a matching call with true instead.
      long applyKey = key ^ 0x3b808f1a9a7eL;
      Object[] args = ModelAccess.args(result, false, applyKey);
      Method method = ModelAccess.method(4723298621770045250L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decides whether a consent result is accepted, notifies listeners and marks this object when
   * the result is finally rejected. The state flag is forwarded unchanged to every notifyState
   * call.
   */
  private void applyResult(@NotNull ConsentResult result, boolean state, long key) {
    try {
      long checkKey = key ^ 0x16ee5b0e1475L;
      // Whether this token is null picks the whole path. With a null token no listeners are called
      // before the final check, and accepted keeps its first value.
      String token = SessionGuard.token();
      Object[] args = ModelAccess.args(checkKey);
      Method method = ModelAccess.method(-2482927535381559535L, key);
      boolean accepted;
      try {
        // First evaluation of the result. It is evaluated again further down after the listeners
        // run, so that the final decision sees the result as it stands at that point.
        accepted = (Boolean)method.invoke(result, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Built once and reused, so that every session listener receives the same state value and
      // the same derived key in each place it is applied.
      Consumer<SessionListener> notifyState = listener -> {
        try {
          long lambdaKey = 118739344309331L;
          Object[] listenerArgs = ModelAccess.args(state, lambdaKey ^ 0x27a9fb37bec2L);
          Method listenerMethod = ModelAccess.method(4052351133275390409L, lambdaKey);
          try {
            listenerMethod.invoke(listener, listenerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };
      if (token != null) {
        // State listeners hear about a rejection before session listeners get the result, so that
        // order matters to any listener that reads state the other sets.
        if (!accepted) {
          ((Collection)ModelAccess.field(-2552698904863953290L, key).get(this))
            .forEach((Consumer<StateListener>)listener -> {
              try {
                long lambdaKey = 128125916436587L;
                long valueKey = lambdaKey ^ 0x71de52ee7aa4L;
                // Each state listener triggers a fresh read of the source field and a fresh call
                // on it, so listeners later in the loop can see a value changed by earlier ones.
                Object source = ModelAccess.field(6630831124207310888L, lambdaKey).get(this);
                Object[] valueArgs = ModelAccess.args(valueKey);
                Method valueMethod = ModelAccess.method(6495531243062131020L, lambdaKey);
                Object value;
                try {
                  value = valueMethod.invoke(source, valueArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] notifyArgs = ModelAccess.args(value);
                Method notifyMethod = ModelAccess.method(6591939992917736599L, lambdaKey);
                try {
                  notifyMethod.invoke(listener, notifyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
        }
        ((Collection)ModelAccess.field(-2552963557839726223L, key).get(this))
          .forEach((Consumer<SessionListener>)listener -> {
            try {
              long lambdaKey = 71868277265048L;
              // Every session listener receives a key derived from the lambda's fixed constant
              // together with the result itself.
              Object[] listenerArgs = ModelAccess.args(lambdaKey ^ 0x691048b72e6aL, result);
              Method listenerMethod = ModelAccess.method(1654979389854400935L, lambdaKey);
              try {
                listenerMethod.invoke(listener, listenerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
        // For a negative key the method returns here. It does not evaluate the result again and
        // does not set the flag.
        if (key < 0L) {
          ((Collection)(Object)token).forEach(notifyState);
          return;
        }
        Object[] recheckArgs = ModelAccess.args(checkKey);
        Method recheck = ModelAccess.method(-2482927535381559535L, key);
        try {
          // Evaluates the result again after both listener loops, so the decision below follows
          // what the result reports now rather than its state before notification.
          accepted = (Boolean)recheck.invoke(result, recheckArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // An accepted result leaves the flag and the listeners untouched.
      if (accepted) {
        return;
      }
      // On rejection the boolean field is set before the listeners are told, so a listener that
      // reads it already sees true.
      ModelAccess.field(-2597793117242673417L, key).setBoolean(this, true);
      ((Collection)ModelAccess.field(-2552963557839726223L, key).get(this)).forEach(notifyState);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Produces a localized status line. The status string comes from a method on this object, and
   * the token, the key sign and a connected check choose among three message forms.
   */
  public @Nls @NotNull String getStatusText(long key) {
    try {
      long statusKey = key ^ 0x72dc66a68ed0L;
      long connectedKey = key ^ 0x793492db1676L;
      String token = SessionGuard.token();
      Object[] statusArgs = ModelAccess.args(statusKey);
      Method statusMethod = ModelAccess.method(7865105475755652532L, key);
      String status;
      try {
        status = (String)statusMethod.invoke(this, statusArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This block is entered when the key is non-positive, the token is missing or no status is
      // available. With token null and key 5, for instance, it formats text but returns nothing
      // and falls through to the connected check.
      if (key <= 0L || token == null || status == null) {
        String name = status;
        // Only with a positive key and a token does the name come from the stored field instead of
        // from the status string.
        if (key > 0L && token != null) {
          name = (String)ModelAccess.field(7865149952716328415L, key).get(this);
        }
        String details;
        // With no token the name itself is used as the bundle key. With a token, a missing name
        // selects a fixed decoded key, and otherwise the stored field value is used directly as
        // details.
        if (token == null) {
          details = IdeBundle.message(name, new Object[0]);
        } else if (name == null) {
          details = IdeBundle.message(decodeString(73137060 + (char)-15065, -73137060 + -(char)-4628, (int)key),
                                      new Object[0]);
        } else {
          details = (String)ModelAccess.field(7865149952716328415L, key).get(this);
        }
        // The template is filled with the details and two decoded constants; the cast key takes
        // part in picking each table slot inside decodeString.
        String text = IdeBundle.message(decodeString(73137060 + (char)-15066, -73137060 + -(char)-10325, (int)key),
                                        new Object[]{details,
                                          decodeString(73137060 + (char)-15067, 73137060 + (char)-6382, (int)key),
                                          decodeString(73137060 + (char)-15068, 73137060 + (char)-7114, (int)key)});
        // A negative key returns the token rather than the formatted text.
        if (key < 0L) {
          return token;
        }
        if (token != null) {
          return text;
        }
      }
      Object[] connectedArgs = ModelAccess.args(connectedKey);
      Method connectedMethod = ModelAccess.method(7865245659963484100L, key);
      boolean connected;
      try {
        // The connected check runs even when the token is null, but in that case its result never
        // changes which message is returned.
        connected = (Boolean)connectedMethod.invoke(this, connectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only a connected session with a token gets this message; with a null token control always
      // reaches the final message below.
      if (connected) {
        String text = IdeBundle.message(decodeString(73137060 + (char)-15061, -73137060 + -(char)-29335, (int)key),
                                        new Object[]{status});
        if (token != null) {
          return text;
        }
      }
      // Default form, which also covers a connected session without a token. The status string is
      // its only argument.
      return IdeBundle.message(decodeString(73137060 + (char)-15062, 73137060 + (char)-24424, (int)key),
                               new Object[]{status});
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public boolean isEnabled(long key) {
    try {
      // Uses the same high/low split as formatName, but with its own mixing constant and its own
      // field and method ids.
      long mixed = key ^ 0x4863d9d4b8c2L;
      long high = mixed >>> 32;
      int low = (int)(mixed << 32 >>> 32);
      Object target = ModelAccess.field(-8073583192922110080L, key).get(this);
      Object[] args = ModelAccess.args(high, low);
      Method method = ModelAccess.method(-8593093479922054540L, key);
      try {
        return (Boolean)method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up a consent service by name and schedules it as a task kept in a field. On a
   * ProxyException it turns the failure into a problem object and reports it. Four keys are
   * derived up front, one for each reflective step.
   */
  public void registerSource(@NotNull String source, long key) {
    try {
      long lookupKey = key ^ 0x3e86188e3c86L;
      long scheduleKey = key ^ 0x17da83dd65b4L;
      long failureKey = key ^ 0x427e570d55ccL;
      long reportKey = key ^ 0x40dfd42f4653L;
      String token = SessionGuard.token();
      boolean lookupOnSelf = false;
      // Previous-task handling only happens for a negative key or when a token exists; otherwise
      // the lookup runs with the source name straight away.
      if (key < 0L || token != null) {
        Object current = this;
        // With a non-negative key, the value tested below is the stored task. With a negative key
        // it is this object, and the outcome is to look up through this object by token rather
        // than to cancel.
        if (key >= 0L) {
          current = ModelAccess.field(567192477446324257L, key).get(current);
        }
        if ((Future<?>)current != null) {
          if (key < 0L) {
            lookupOnSelf = true;
          } else {
            // cancel the previous task if it is still running
            Object task = ModelAccess.field(567192477446324257L, key).get(this);
            // The done check takes no arguments, and cancel is invoked with true only when that
            // check returns false.
            Object[] doneArgs = ModelAccess.noArgs();
            Method isDone = ModelAccess.method(206614702408039864L, key);
            boolean done;
            try {
              done = (Boolean)isDone.invoke(task, doneArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!done) {
              Object runningTask = ModelAccess.field(567192477446324257L, key).get(this);
              Object[] cancelArgs = ModelAccess.args(true);
              Method cancel = ModelAccess.method(205398830875687839L, key);
              try {
                cancel.invoke(runningTask, cancelArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
        }
      }
      // The old task has already been cancelled at this point. If the lookup or scheduling below
      // throws ProxyException, the field still refers to the cancelled task, because it is only
      // replaced after a successful schedule.
      ProxyException failure;
      try {
        Object registry = this;
        String name = token;
        // By default the registry is read from a field and searched by the source argument. In the
        // self-lookup case this object is searched by the token instead.
        if (!lookupOnSelf) {
          registry = ModelAccess.field(567038525885960106L, key).get(registry);
          name = source;
        }
        Object[] lookupArgs = ModelAccess.args(name, lookupKey);
        Method lookup = ModelAccess.method(40813964600694943L, key);
        ConsentService service;
        try {
          service = (ConsentService)lookup.invoke(registry, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Scheduling receives the service that was just looked up, and the returned task replaces
        // the stored one.
        Object[] scheduleArgs = ModelAccess.args(scheduleKey, service);
        Method schedule = ModelAccess.method(567006257965246153L, key);
        Object task;
        try {
          task = schedule.invoke(this, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ModelAccess.field(567192477446324257L, key).set(this, task);
        return;
      } catch (ProxyException e) {
        failure = e;
      }
      Object[] failureArgs = ModelAccess.args(failure, failureKey);
      Method describe = ModelAccess.method(42613535144308284L, key);
      Object problem;
      try {
        // The describing method is invoked with a null target, so it is called as a static method
        // on the failure.
        problem = describe.invoke(null, failureArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = ModelAccess.args(reportKey, problem);
      // The report call runs on this object; from here, only a throw from the reflective calls
      // ends the method.
      Method report = ModelAccess.method(567255863810920220L, key);
      try {
        report.invoke(this, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public boolean isActive(long key) {
    try {
      // Reads a boolean field resolved from the id and key; no other state is consulted.
      return ModelAccess.field(8886020178996916241L, key).getBoolean(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override public boolean isVisible(long key) {
    try {
      // Same pattern as isActive, but with a different field id.
      return ModelAccess.field(5028183538403518658L, key).getBoolean(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override public void setLevel(long keyHigh, int keyLow) {
    try {
      // Rebuilds one 64-bit key from the two halves. For example, keyHigh 1 and keyLow -1 give
      // 0x1FFFFFFFF; the shift pair drops the sign extension of the negative int.
      long key = keyHigh << 32 | (long)keyLow << 32 >>> 32;
      long applyKey = key ^ 0x16ec0e579207L;
      String token = SessionGuard.token();
      Object argument = token;
      boolean keepToken = false;
      // The stored task only matters when a token exists. In that case a non-positive keyHigh
      // keeps the token as the argument and leaves the task alone.
      if (token != null && (Future<?>)ModelAccess.field(5329305641751416331L, key).get(this) != null) {
        keepToken = keyHigh <= 0L;
        // With a positive keyHigh the task is cancelled if it is still running, and the argument
        // is then replaced by the default below.
        if (!keepToken) {
          // cancel the previous task if it is still running
          Object task = ModelAccess.field(5329305641751416331L, key).get(this);
          Object[] doneArgs = ModelAccess.noArgs();
          Method isDone = ModelAccess.method(5545170606359917458L, key);
          boolean done;
          try {
            done = (Boolean)isDone.invoke(task, doneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!done) {
            Object runningTask = ModelAccess.field(5329305641751416331L, key).get(this);
            Object[] cancelArgs = ModelAccess.args(true);
            Method cancel = ModelAccess.method(5545009309798266293L, key);
            try {
              cancel.invoke(runningTask, cancelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }
      // Whenever the token is not kept, including when the token is null, the argument comes from
      // a no-argument static method.
      if (!keepToken) {
        Object[] defaultArgs = ModelAccess.noArgs();
        Method defaultMethod = ModelAccess.method(5703870878010950517L, key);
        try {
          argument = defaultMethod.invoke(null, defaultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The apply call gets the chosen argument, true, and a key derived from the combined key.
      Object[] applyArgs = ModelAccess.args(argument, true, applyKey);
      Method apply = ModelAccess.method(5329353195560836923L, key);
      try {
        apply.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Notifies every session listener in the collection. Each one receives the split halves of a
   * fixed derived key plus this object.
   */
  @Override void fireChange(long key) {
    try {
      ((Collection)ModelAccess.field(-5845032912204633343L, key).get(this))
        .forEach((Consumer<SessionListener>)listener -> {
          try {
            long lambdaKey = 89211157983940L;
            long listenerKey = lambdaKey ^ 0x6433ddbcaf1dL;
            // The listener key is split into a long/int pair in the same way that formatName
            // splits its mixed key.
            Object[] listenerArgs = ModelAccess.args(listenerKey >>> 32, (int)(listenerKey << 32 >>> 32), this);
            Method listenerMethod = ModelAccess.method(-5284078397211397479L, lambdaKey);
            try {
              listenerMethod.invoke(listener, listenerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Unpacks the encrypted string table.
  static {
    // Entries are written in order, and count is the next free slot; the array holds at most 18
    // strings.
    String[] strings = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Initial chunk length for the first packed string; each later chunk length is read from the
    // character just before that chunk.
    char chunkLength = '$';
    // Starting at -1 makes the increment at the loop head land on 0. Later, the increment skips
    // the length character read at the bottom. For example, a 3-character chunk at 0–2 puts its
    // next length at 3 and starts the next chunk at 4.
    int position = -1;
    int key = 53;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles with period 7 over character positions, and is combined with the
        // per-string key before the XOR.
        switch (index % 7) {
          case 0:
            salt = 29;
            break;
          case 1:
            salt = 29;
            break;
          case 2:
            salt = 28;
            break;
          case 3:
            salt = 6;
            break;
          case 4:
            salt = 58;
            break;
          case 5:
            salt = 113;
            break;
          default:
            salt = 1;
            break;
        }
        // Each character is XORed with key^salt, so the same stored character decodes differently
        // at different positions and in different packed strings.
        chars[index] = (char)(chars[index] ^ (key ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      // More data in the current packed string means the character at position is the next chunk's
      // length.
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The second packed string is processed only once, then the loop stops.
      if (lastPart) {
        break;
      }
      // Switches to the second packed string, which has its own initial chunk length and key.
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0011';
      position = -1;
      key = 69;
      lastPart = true;
    }
    encodedStrings = strings;
    // Created empty; entries are filled lazily by decodeString.
    decodedStrings = new String[18];
  }

  // Decrypts an entry of the string table and caches the result.
  private static String decodeString(int magic1, int magic2, int magic3) {
    // Only the low 16 bits of magic1 ^ magic3 ^ constant choose the slot, so callers must pass
    // values that pick an index inside the 18-entry table.
    int v = (magic1 ^ magic3 ^ 0xffffa983) & 0xffff;
    if (decodedStrings[v] == null) {
      char[] chars = encodedStrings[v].toCharArray();
      char decoder = 0;
      // The low byte of the entry's first character selects the decoder value. That first
      // character is also decoded in the loop below like any other.
      switch (chars[0] & 255) {
        case 0:
          decoder = 133;
          break;
        case 1:
          decoder = 154;
          break;
        case 2:
          decoder = 26;
          break;
        case 3:
          decoder = 31;
          break;
        case 4:
          decoder = 158;
          break;
        case 5:
          decoder = 220;
          break;
        case 6:
          decoder = 131;
          break;
        case 7:
          decoder = 23;
          break;
        case 8:
          decoder = 66;
          break;
        case 9:
          decoder = 91;
          break;
        case 10:
          decoder = 119;
          break;
        case 11:
          decoder = 13;
          break;
        case 12:
          decoder = 237;
          break;
        case 13:
          decoder = 74;
          break;
        case 14:
          decoder = 32;
          break;
        case 15:
          decoder = 138;
          break;
        case 16:
          decoder = 117;
          break;
        case 17:
          decoder = 115;
          break;
        case 18:
          decoder = 63;
          break;
        case 19:
          decoder = 184;
          break;
        case 20:
          decoder = 69;
          break;
        case 21:
          decoder = 173;
          break;
        case 22:
          decoder = 179;
          break;
        case 23:
          decoder = 85;
          break;
        case 24:
          decoder = 78;
          break;
        case 25:
          decoder = 57;
          break;
        case 26:
          decoder = 47;
          break;
        case 27:
          decoder = 55;
          break;
        case 28:
          decoder = 22;
          break;
        case 29:
          decoder = 34;
          break;
        case 30:
          decoder = 93;
          break;
        case 31:
          decoder = 86;
          break;
        case 32:
          decoder = 41;
          break;
        case 33:
          decoder = 126;
          break;
        case 34:
          decoder = 210;
          break;
        case 35:
          decoder = 59;
          break;
        case 36:
          decoder = 223;
          break;
        case 37:
          decoder = 168;
          break;
        case 38:
          decoder = 113;
          break;
        case 39:
          decoder = 98;
          break;
        case 40:
          decoder = 219;
          break;
        case 41:
          decoder = 222;
          break;
        case 42:
          decoder = 148;
          break;
        case 43:
          decoder = 196;
          break;
        case 44:
          decoder = 25;
          break;
        case 45:
          decoder = 14;
          break;
        case 46:
          decoder = 161;
          break;
        case 47:
          decoder = 56;
          break;
        case 48:
          decoder = 43;
          break;
        case 49:
          decoder = 53;
          break;
        case 50:
          decoder = 163;
          break;
        case 51:
          decoder = 21;
          break;
        case 52:
          decoder = 0;
          break;
        case 53:
          decoder = 204;
          break;
        case 54:
          decoder = 235;
          break;
        case 55:
          decoder = 215;
          break;
        case 56:
          decoder = 62;
          break;
        case 57:
          decoder = 178;
          break;
        case 58:
          decoder = 11;
          break;
        case 59:
          decoder = 169;
          break;
        case 60:
          decoder = 195;
          break;
        case 61:
          decoder = 208;
          break;
        case 62:
          decoder = 160;
          break;
        case 63:
          decoder = 151;
          break;
        case 64:
          decoder = 251;
          break;
        case 65:
          decoder = 166;
          break;
        case 66:
          decoder = 60;
          break;
        case 67:
          decoder = 254;
          break;
        case 68:
          decoder = 249;
          break;
        case 69:
          decoder = 200;
          break;
        case 70:
          decoder = 170;
          break;
        case 71:
          decoder = 136;
          break;
        case 72:
          decoder = 65;
          break;
        case 73:
          decoder = 54;
          break;
        case 74:
          decoder = 199;
          break;
        case 75:
          decoder = 82;
          break;
        case 76:
          decoder = 242;
          break;
        case 77:
          decoder = 30;
          break;
        case 78:
          decoder = 162;
          break;
        case 79:
          decoder = 106;
          break;
        case 80:
          decoder = 243;
          break;
        case 81:
          decoder = 188;
          break;
        case 82:
          decoder = 38;
          break;
        case 83:
          decoder = 2;
          break;
        case 84:
          decoder = 231;
          break;
        case 85:
          decoder = 67;
          break;
        case 86:
          decoder = 12;
          break;
        case 87:
          decoder = 247;
          break;
        case 88:
          decoder = 37;
          break;
        case 89:
          decoder = 73;
          break;
        case 90:
          decoder = 71;
          break;
        case 91:
          decoder = 225;
          break;
        case 92:
          decoder = 122;
          break;
        case 93:
          decoder = 116;
          break;
        case 94:
          decoder = 238;
          break;
        case 95:
          decoder = 103;
          break;
        case 96:
          decoder = 44;
          break;
        case 97:
          decoder = 212;
          break;
        case 98:
          decoder = 230;
          break;
        case 99:
          decoder = 52;
          break;
        case 100:
          decoder = 95;
          break;
        case 101:
          decoder = 7;
          break;
        case 102:
          decoder = 218;
          break;
        case 103:
          decoder = 180;
          break;
        case 104:
          decoder = 16;
          break;
        case 105:
          decoder = 8;
          break;
        case 106:
          decoder = 216;
          break;
        case 107:
          decoder = 109;
          break;
        case 108:
          decoder = 124;
          break;
        case 109:
          decoder = 244;
          break;
        case 110:
          decoder = 70;
          break;
        case 111:
          decoder = 29;
          break;
        case 112:
          decoder = 36;
          break;
        case 113:
          decoder = 128;
          break;
        case 114:
          decoder = 190;
          break;
        case 115:
          decoder = 233;
          break;
        case 116:
          decoder = 239;
          break;
        case 117:
          decoder = 81;
          break;
        case 118:
          decoder = 88;
          break;
        case 119:
          decoder = 35;
          break;
        case 120:
          decoder = 250;
          break;
        case 121:
          decoder = 123;
          break;
        case 122:
          decoder = 3;
          break;
        case 123:
          decoder = 1;
          break;
        case 124:
          decoder = 100;
          break;
        case 125:
          decoder = 107;
          break;
        case 126:
          decoder = 9;
          break;
        case 127:
          decoder = 224;
          break;
        case 128:
          decoder = 96;
          break;
        case 129:
          decoder = 75;
          break;
        case 130:
          decoder = 248;
          break;
        case 131:
          decoder = 143;
          break;
        case 132:
          decoder = 197;
          break;
        case 133:
          decoder = 189;
          break;
        case 134:
          decoder = 92;
          break;
        case 135:
          decoder = 129;
          break;
        case 136:
          decoder = 209;
          break;
        case 137:
          decoder = 84;
          break;
        case 138:
          decoder = 97;
          break;
        case 139:
          decoder = 18;
          break;
        case 140:
          decoder = 135;
          break;
        case 141:
          decoder = 206;
          break;
        case 142:
          decoder = 203;
          break;
        case 143:
          decoder = 217;
          break;
        case 144:
          decoder = 201;
          break;
        case 145:
          decoder = 5;
          break;
        case 146:
          decoder = 39;
          break;
        case 147:
          decoder = 99;
          break;
        case 148:
          decoder = 252;
          break;
        case 149:
          decoder = 139;
          break;
        case 150:
          decoder = 181;
          break;
        case 151:
          decoder = 33;
          break;
        case 152:
          decoder = 17;
          break;
        case 153:
          decoder = 118;
          break;
        case 154:
          decoder = 229;
          break;
        case 155:
          decoder = 90;
          break;
        case 156:
          decoder = 40;
          break;
        case 157:
          decoder = 194;
          break;
        case 158:
          decoder = 125;
          break;
        case 159:
          decoder = 120;
          break;
        case 160:
          decoder = 130;
          break;
        case 161:
          decoder = 152;
          break;
        case 162:
          decoder = 167;
          break;
        case 163:
          decoder = 134;
          break;
        case 164:
          decoder = 87;
          break;
        case 165:
          decoder = 127;
          break;
        case 166:
          decoder = 79;
          break;
        case 167:
          decoder = 64;
          break;
        case 168:
          decoder = 111;
          break;
        case 169:
          decoder = 246;
          break;
        case 170:
          decoder = 114;
          break;
        case 171:
          decoder = 174;
          break;
        case 172:
          decoder = 27;
          break;
        case 173:
          decoder = 198;
          break;
        case 174:
          decoder = 232;
          break;
        case 175:
          decoder = 141;
          break;
        case 176:
          decoder = 192;
          break;
        case 177:
          decoder = 20;
          break;
        case 178:
          decoder = 165;
          break;
        case 179:
          decoder = 45;
          break;
        case 180:
          decoder = 214;
          break;
        case 181:
          decoder = 144;
          break;
        case 182:
          decoder = 241;
          break;
        case 183:
          decoder = 177;
          break;
        case 184:
          decoder = 10;
          break;
        case 185:
          decoder = 149;
          break;
        case 186:
          decoder = 157;
          break;
        case 187:
          decoder = 104;
          break;
        case 188:
          decoder = 228;
          break;
        case 189:
          decoder = 108;
          break;
        case 190:
          decoder = 110;
          break;
        case 191:
          decoder = 101;
          break;
        case 192:
          decoder = 76;
          break;
        case 193:
          decoder = 77;
          break;
        case 194:
          decoder = 182;
          break;
        case 195:
          decoder = 146;
          break;
        case 196:
          decoder = 164;
          break;
        case 197:
          decoder = 50;
          break;
        case 198:
          decoder = 156;
          break;
        case 199:
          decoder = 191;
          break;
        case 200:
          decoder = 121;
          break;
        case 201:
          decoder = 187;
          break;
        case 202:
          decoder = 202;
          break;
        case 203:
          decoder = 89;
          break;
        case 204:
          decoder = 19;
          break;
        case 205:
          decoder = 185;
          break;
        case 206:
          decoder = 4;
          break;
        case 207:
          decoder = 245;
          break;
        case 208:
          decoder = 51;
          break;
        case 209:
          decoder = 226;
          break;
        case 210:
          decoder = 15;
          break;
        case 211:
          decoder = 207;
          break;
        case 212:
          decoder = 42;
          break;
        case 213:
          decoder = 83;
          break;
        case 214:
          decoder = 112;
          break;
        case 215:
          decoder = 227;
          break;
        case 216:
          decoder = 175;
          break;
        case 217:
          decoder = 255;
          break;
        case 218:
          decoder = 105;
          break;
        case 219:
          decoder = 46;
          break;
        case 220:
          decoder = 80;
          break;
        case 221:
          decoder = 240;
          break;
        case 222:
          decoder = 183;
          break;
        case 223:
          decoder = 205;
          break;
        case 224:
          decoder = 234;
          break;
        case 225:
          decoder = 48;
          break;
        case 226:
          decoder = 142;
          break;
        case 227:
          decoder = 102;
          break;
        case 228:
          decoder = 6;
          break;
        case 229:
          decoder = 172;
          break;
        case 230:
          decoder = 72;
          break;
        case 231:
          decoder = 137;
          break;
        case 232:
          decoder = 68;
          break;
        case 233:
          decoder = 24;
          break;
        case 234:
          decoder = 186;
          break;
        case 235:
          decoder = 176;
          break;
        case 236:
          decoder = 49;
          break;
        case 237:
          decoder = 94;
          break;
        case 238:
          decoder = 221;
          break;
        case 239:
          decoder = 132;
          break;
        case 240:
          decoder = 58;
          break;
        case 241:
          decoder = 147;
          break;
        case 242:
          decoder = 61;
          break;
        case 243:
          decoder = 171;
          break;
        case 244:
          decoder = 159;
          break;
        case 245:
          decoder = 253;
          break;
        case 246:
          decoder = 150;
          break;
        case 247:
          decoder = 236;
          break;
        case 248:
          decoder = 145;
          break;
        case 249:
          decoder = 28;
          break;
        case 250:
          decoder = 213;
          break;
        case 251:
          decoder = 193;
          break;
        case 252:
          decoder = 153;
          break;
        case 253:
          decoder = 140;
          break;
        case 254:
          decoder = 155;
          break;
        default:
          decoder = 211;
      }

      // The low and high bytes of magic2 ^ magic3 seed two masks. Each mask has the decoder
      // subtracted modulo 256; for example, a byte of 0x10 with decoder 0x20 gives -16, which
      // becomes 240.
      int mask1 = (magic2 ^ magic3) & 255;
      int mask2 = (magic2 ^ magic3) & 65280;
      mask1 = mask1 - decoder;
      if (mask1 < 0) {
        mask1 += 256;
      }

      mask2 = (mask2 >>> 8) - decoder;
      if (mask2 < 0) {
        mask2 += 256;
      }

      // Even positions use the first mask and odd positions use the second. After each XOR the
      // mask is rotated right by 3 within 8 bits and mixed with the decoded character, so each
      // character depends on the earlier ones of the same parity.
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ mask1);
          mask1 = ((mask1 >>> 3 | mask1 << 5) ^ chars[i]) & 255;
        } else {
          chars[i] = (char)(chars[i] ^ mask2);
          mask2 = ((mask2 >>> 3 | mask2 << 5) ^ chars[i]) & 255;
        }
      }

      // The cache is keyed by slot alone, so a later call that reaches the same slot with a
      // different magic2 still gets the string from the first decode.
      decodedStrings[v] = (new String(chars)).intern();
    }

    return decodedStrings[v];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as an unchecked type at call sites, so the cast is not checked and the
    // throwable propagates unchanged. The RuntimeException return type lets callers write throw
    // sneakyThrow(t) and so satisfy the compiler on every path.
    throw (T)thrown;
  }
}
