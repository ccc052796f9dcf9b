/*
 * Reads license details from a descriptor object once, at construction, and exposes them through
 * the LicenseSource methods and an event filter. The constructor derives call keys by XORing
 * ownerType with constants. It passes those keys, through ModelAccess.packArgs, to methods and
 * fields found by numeric id with ModelAccess.findMethod and findField, and stores the results in
 * final fields. Most accessors read those fields back by id, using a key from the caller. Text
 * such as date patterns, file name parts and error messages comes from a fourteen-entry string
 * table that the static initializer builds and decode unmasks on demand. The two static arrays are
 * the only state shared between instances; most failures are rethrown unchanged through
 * sneakyThrow.
 */
package com.intellij.ide.remote;

import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.remote.EventFilter;
import com.intellij.ide.remote.LicenseSource;
import com.intellij.ide.remote2.ApplicationInfoData;
import com.intellij.ide.remote2.BindingKey;
import com.intellij.ide.remote2.DateHolder;
import com.intellij.ide.remote.model.KeyParser;
import com.intellij.ide.remote2.ProbeTarget;
import com.intellij.ide.remote2.ReleaseInfo;
import com.intellij.ide.remote2.RemoteException;
import com.intellij.ide.remote2.RemoteFileOps;
import com.intellij.ide.remote2.RemoteFileStore;
import com.intellij.ide.remote2.SessionDescriptor;
import com.intellij.ide.remote2.Signal;
import com.intellij.ide.remote2.StringHolder;
import com.intellij.login.util.SessionTask;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LicenseInfo implements LicenseSource {
  /**
   * Filled once by the static initializer; decode only reads it, using the same index as the cache
   * beside it.
   */
  private static final String[] encodedStrings;
  /**
   * Cache for decode with the same length as the table. An entry stays null until its first
   * decode, and later calls return the stored interned string.
   */
  private static final String[] decodedStrings;

  // Unpacks the two masked string tables; each chunk is preceded by its length
  static {
    // Holds entries from both sources in sequence, so the two sources together may supply at most
    // fourteen chunks.
    final String[] t = new String[14];
    int i = 0;
    String s = "";
    int length = "".length(), size = 8, end = -1, key = 10;
    boolean lastPass = false;
    while (true) {
      // end first moves one past the length char that announced this chunk, so the slice covers
      // exactly size chars after it.
      final char[] chars = s.substring(end += 1, end + size).toCharArray();
      int pos = 0;
      do {
        final int mask;
        // The mask repeats with period seven, so positions 0, 7, 14 and so on share mask 99,
        // positions 1 and 8 share 42, and so on.
        switch (pos % 7) {
          case 0: mask = 99; break;
          case 1: mask = 42; break;
          case 2: mask = 35; break;
          case 3: mask = 115; break;
          case 4: mask = 75; break;
          case 5: mask = 23; break;
          default: mask = 108; break;
        }
        // Each char is XORed with key ^ mask; for example, with key 10 at position 0 the char is
        // XORed with 10 ^ 99 = 105.
        chars[pos] = (char)(chars[pos] ^ (key ^ mask));
        pos++;
      } while (pos < chars.length);
      // Interning makes equal results share one instance; i keeps counting across both sources, so
      // the second source fills slots after the first.
      t[i++] = new String(chars).intern();
      // When chars remain, the char at the new end is read as a number and becomes the next
      // chunk's length.
      if ((end += size) < length) {
        size = s.charAt(end);
        continue;
      }
      // Reached only when a source is used up; lastPass ensures the loop ends after the second
      // source rather than resetting again.
      if (lastPass) {
        break;
      }
      // Resets the offsets for the second source, with a default chunk length of 21 and key 107 in
      // place of 8 and 10.
      s = "";
      length = "".length();
      size = 21;
      end = -1;
      key = 107;
      lastPass = true;
    }
    encodedStrings = t;
    // Created empty so that decode can use null to mean "not yet unmasked".
    decodedStrings = new String[14];
  }

  /**
   * Empty when the descriptor gave no date, even when issueDate fell back to the current time.
   */
  private final String formattedDate;
  /**
   * May be null only when primaryFlag was nonzero during construction; otherwise a missing date
   * became the construction time.
   */
  private final Date issueDate;
  private final boolean developedByJetBrains;
  private final boolean trial;
  /**
   * Forced to 0 when ownerType is non-negative and primaryFlag is nonzero.
   */
  private final int seatCount;
  private final ClientContext config;
  /**
   * The RemoteFileStore built last in the constructor from the config, date and computed path.
   */
  private final RemoteFileOps info;

  public LicenseInfo(@NotNull PluginDescriptorHolder pluginInfo,
                     @Nullable String text,
                     @NotNull
                       long ownerType,
                     @NotNull
                       File updateSiteDir)
  {
    // Any Throwable, including checked reflection errors, leaves the constructor unchanged through
    // sneakyThrow, so callers see the original type.
    try {
      // Each key is ownerType XORed with its own constant, so every lookup below changes with
      // ownerType.
      final long l0 = ownerType ^ 0x63EE408AC2D5L;
      final long l1 = ownerType ^ 0x6C7202184CDCL;
      // The upper 32 bits of l1 become i1 and the lower 32 bits become i2; for example, l1 =
      // 0x100000002 gives i1 = 1 and i2 = 2.
      final long i1 = l1 >>> 32;
      final int i2 = (int)(l1 << 32 >>> 32);
      final long l2 = ownerType ^ 0x694C55B5C934L;
      final long i3 = l2 >>> 32;
      final int i4 = (int)(l2 << 32 >>> 32);
      final long l3 = ownerType ^ 0x350E48A22D39L;
      final long i5 = l3 >>> 32;
      final int i6 = (int)(l3 << 32 >>> 32);
      final long l4 = ownerType ^ 0x524B9D150426L;
      final long l5 = ownerType ^ 0x6535A07305F9L;
      final long l6 = ownerType ^ 0x1E1C9F992E8EL;
      final long i7 = l6 >>> 32;
      final int i8 = (int)(l6 << 32 >>> 32);
      final long l7 = ownerType ^ 0x57D2A33D80AAL;
      final long l8 = ownerType ^ 0x6277D864F128L;
      final long i9 = l8 >>> 32;
      final int i10 = (int)(l8 << 32 >>> 32);
      final long l9 = ownerType ^ 0xCA117238D44L;
      final long i11 = l9 >>> 32;
      final int i12 = (int)(l9 << 32 >>> 32);
      // Read once here; it decides both the date fallback and which seat count path is taken.
      int flag = ConnectionInfo.primaryFlag();
      // fail always throws, and for 0 or 1 it throws IllegalArgumentException, so a null argument
      // stops construction before any reflective call.
      if (pluginInfo == null) {
        fail(0);
      }
      if (updateSiteDir == null) {
        fail(1);
      }
      // findMethod picks a method by id and ownerType, packArgs bundles key values with any real
      // arguments, and pluginInfo is the receiver. The first two results feed the static call that
      // builds config.
      final Object contextSource = invoke(pluginInfo, ModelAccess.packArgs(l0), ModelAccess.findMethod(-7002552883790882274L, ownerType));
      final Object contextDetails = invoke(pluginInfo, ModelAccess.packArgs(i1, i2), ModelAccess.findMethod(-7257530358446683525L, ownerType));
      // A null receiver means the looked-up method is called as a static method.
      this.config = (ClientContext)invoke(null, ModelAccess.packArgs(i3, i4, contextSource, contextDetails), ModelAccess.findMethod(-7084812293569256410L, ownerType));
      final Date date = (Date)invoke(pluginInfo, ModelAccess.packArgs(i5, i6), ModelAccess.findMethod(-7257300167022800475L, ownerType));
      // Example: with flag 0 and a null date, issueDate becomes the current time; with flag 1 it
      // stays null.
      this.issueDate = (flag != 0 ? date : (date != null ? date : new Date()));
      this.formattedDate = date != null ? new SimpleDateFormat(decode(299757090 - 30139, 299757090 - (char) -32190, (int)ownerType), Locale.US).format(date) : "";
      // Unboxing the Boolean throws NullPointerException if the call returns null; the outer catch
      // rethrows it. The Integer below behaves the same way.
      this.trial = (Boolean)invoke(pluginInfo, ModelAccess.packArgs(l4), ModelAccess.findMethod(-7002049500043024153L, ownerType));
      // The descriptor's string result goes straight to PluginManagerCore.isDevelopedByJetBrains.
      this.developedByJetBrains = PluginManagerCore.isDevelopedByJetBrains((String)invoke(pluginInfo, ModelAccess.packArgs(l5), ModelAccess.findMethod(-7255175983703157622L, ownerType)));
      int seatCount = (Integer)invoke(pluginInfo, ModelAccess.packArgs(i7, i8), ModelAccess.findMethod(-7257391099170024316L, ownerType));
      // Example: ownerType 5 and flag 1 give 0. With ownerType 5 and flag 0, the read count is
      // kept unless it is 0. With ownerType -5, a replacement is tried only when flag is 0.
      if (ownerType >= 0L && flag != 0) {
        // left at its default value on this path
        this.seatCount = 0;
      }
      else {
        if ((ownerType >= 0L ? seatCount : flag) == 0) {
          try {
            // Passes the value of a field of this under the same id that is later cast to Date, so
            // this needs issueDate already assigned. Any failure keeps the count read earlier.
            seatCount = (Integer)invoke(null, ModelAccess.packArgs(l7, ModelAccess.findField(-7257138663159667999L, ownerType).get(this)), ModelAccess.findMethod(-7006617059208592533L, ownerType));
          } catch (Throwable ignored) {
          }
        }
        // Gives the field a single assignment on both branches, as a final field requires.
        this.seatCount = seatCount;
      }
      // Reads a field of this that is cast to ClientContext, so it must run after config is
      // assigned above.
      final String name = (String)invoke(ModelAccess.findField(-7256526222127813492L, ownerType).get(this), ModelAccess.packArgs(i9, i10), ModelAccess.findMethod(-7057682768840175912L, ownerType));
      // The file name is a table prefix, then name, then a table suffix, resolved under
      // updateSiteDir and made absolute; the same path is passed twice below.
      final String path = new File(updateSiteDir, decode(299757090 - 30140, 299757090 - (char) -14984, (int)ownerType) + name + decode(299757090 - 30141, 299757090 - (char) -17198, (int)ownerType)).getAbsolutePath();
      // The upper half of l9 goes first and its lower half goes last, with the config, the Date
      // field twice, text and the path in between.
      this.info = new RemoteFileStore(i11, (ClientContext)ModelAccess.findField(-7256526222127813492L, ownerType).get(this), (Date)ModelAccess.findField(-7257138663159667999L, ownerType).get(this), (Date)ModelAccess.findField(-7257138663159667999L, ownerType).get(this), text, path, path, i12);
    } catch (Throwable t) {
      // Rethrows without wrapping; the returned value is never used because sneakyThrow always
      // throws.
      throw sneakyThrow(t);
    }
  }

  @Override
  public EventFilter getFilter() {
    // The filter returns true to accept, false to reject, or throws. secondaryFlag is read on each
    // call, not once when the filter is created.
    return event -> {
      try {
        // A fixed t means every event uses the same derived keys.
        long t = 45577262242637L;
        final long l0 = t ^ 0x2D2C30291A28L;
        final long l1 = t ^ 0x23CB863027FL;
        final long l2 = t ^ 0x895FEC0F51FL;
        final long i1 = l2 >>> 32;
        final int i2 = (int)(l2 << 32 >>> 32);
        final long l3 = t ^ 0x3BCBD8D54656L;
        final long l4 = t ^ 0x78E4D84C0B89L;
        final long l5 = t ^ 0x44F3CBD7094AL;
        final long l6 = t ^ 0x4607F1CE7AAFL;
        final long l7 = t ^ 0x635CC87D404FL;
        final long l8 = t ^ 0x1722388F2F99L;
        final long l9 = t ^ 0x47C7EBAAA3BDL;
        final long l10 = t ^ 0x34DA1D12491DL;
        int flag = ConnectionInfo.secondaryFlag();
        // With flag 0, only the DateHolder type matters and nothing is called on the event.
        if (flag == 0) {
          return event instanceof DateHolder;
        }
        if (event instanceof DateHolder) {
          // A DateHolder is accepted when this call returns false; otherwise the filter throws
          // Signal.
          if (!(Boolean)invoke(event, ModelAccess.packArgs(l0), ModelAccess.findMethod(-7334135012153289118L, t))) {
            return true;
          }
          throw new Signal();
        }
        // This branch never returns false: it either accepts or throws RemoteException, Signal or
        // ReleaseInfo.
        if (event instanceof ProbeTarget) {
          final ProbeTarget p = (ProbeTarget)event;
          final Object state = invoke(p, ModelAccess.packArgs(l1), ModelAccess.findMethod(-7334348028005866893L, t));
          final String name = (String)invoke(ModelAccess.findField(-6954462468715861829L, t).get(LicenseInfo.this), ModelAccess.packArgs(i1, i2), ModelAccess.findMethod(-7333698541916337425L, t));
          // Boolean.TRUE.equals treats a null result like false, so either one leads to
          // RemoteException with a table message.
          if (!Boolean.TRUE.equals(invoke(state, ModelAccess.packArgs(l3, new StringHolder(name)), ModelAccess.findMethod(-7334287357582811531L, t)))) {
            throw new RemoteException(decode(930728070 - 19507, 930728070 - (char) -26498, (int)t));
          }
          // This is the same acceptance test as the DateHolder branch, applied only after the name
          // check passed.
          if (!(Boolean)invoke(event, ModelAccess.packArgs(l0), ModelAccess.findMethod(-7334135012153289118L, t))) {
            return true;
          }
          // The state is fetched again rather than reused, then checked with a fresh BindingKey.
          final Object current = invoke(p, ModelAccess.packArgs(l1), ModelAccess.findMethod(-7334348028005866893L, t));
          if (Boolean.TRUE.equals(invoke(current, ModelAccess.packArgs(l3, new BindingKey()), ModelAccess.findMethod(-7334287357582811531L, t)))) {
            throw new Signal();
          }
          // Reached when the BindingKey check is not TRUE; the thrown ReleaseInfo carries l5 and
          // the Date returned by the event.
          throw new ReleaseInfo(l5, (Date)invoke(event, ModelAccess.packArgs(l4), ModelAccess.findMethod(-7403357097135719241L, t)));
        }
        // Any event outside the three handled types is rejected.
        if (!(event instanceof ApplicationInfoData)) {
          return false;
        }
        final ApplicationInfoData data = (ApplicationInfoData)event;
        // Unboxing again: a null result throws, and false rejects before any key parsing.
        if (!(Boolean)invoke(data, ModelAccess.packArgs(l6), ModelAccess.findMethod(-7287113064065811951L, t))) {
          return false;
        }
        // A string from the record is parsed by KeyParser; the result of the looked-up parser
        // method may be null.
        String brokenKey = (String)invoke(new KeyParser((String)invoke(data, ModelAccess.packArgs(l7), ModelAccess.findMethod(-7296391642333710288L, t))), ModelAccess.packArgs(l8), ModelAccess.findMethod(-7450799534053044302L, t));
        if (brokenKey != null) {
          // The context comes from a method of this, and its name comes from the same method id
          // used for the name in the ProbeTarget branch.
          final Object context = invoke(LicenseInfo.this, ModelAccess.packArgs(l9), ModelAccess.findMethod(-6953785513618416709L, t));
          final Object contextName = invoke(context, ModelAccess.packArgs(i1, i2), ModelAccess.findMethod(-7333698541916337425L, t));
          // A match with the static call's result returns false and skips the exception below.
          if (brokenKey.equals((String)invoke(null, ModelAccess.packArgs(l10, contextName), ModelAccess.findMethod(-7395952543046895352L, t)))) {
            return false;
          }
        }
        // Reached when brokenKey is null or does not match.
        throw new RemoteException(decode(930728070 - 19506, -930728070 - -(char) -32008, (int)t));
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  @Override
  public RemoteFileOps getInfo(long l0) {
    try {
      // The caller's key chooses the field; a lookup or access failure is rethrown unchanged.
      return (RemoteFileOps)ModelAccess.findField(-195267473787935645L, l0).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public SessionTask createEntry(long l, String s, int i) {
    // The upper half comes from l and the lower half from i; for example, l = 1 and i = -1 give
    // 0x1FFFFFFFF, because the masking shifts stop i's sign from spreading.
    final long l0 = l << 32 | (long)i << 32 >>> 32;
    final long l1 = l0 ^ 0x4A2046123122L;
    final long i1 = l1 >>> 32;
    final int i2 = (int)(l1 << 32 >>> 32);
    final long l2 = l0 ^ 0x450913372A17L;
    try {
      // The Date field read twice supplies the same value to both date parameters.
      return new SessionDescriptor(l2, s, (String)invoke(ModelAccess.findField(6575690375568387206L, l0).get(this), ModelAccess.packArgs(i1, i2), ModelAccess.findMethod(6774604325706796754L, l0)), (Date)ModelAccess.findField(6576203795056534251L, l0).get(this), (Date)ModelAccess.findField(6576203795056534251L, l0).get(this));
    } catch (Throwable t) {
      // Unlike the other accessors, any failure here yields null instead of rethrowing.
      return null;
    }
  }

  @Override
  public ApplicationInfoData createRecord(long l, String s, long l2, String s2, String s3, int i, String s4, String s5, String s6) {
    // Only the first argument is changed; for example, l = 0 passes the constant itself, and the
    // rest pass through unchanged.
    return new ApplicationInfoData(l ^ 0x2AE2D70A59A2L, s, l2, s2, s3, i, s4, s5, s6);
  }

  @Override
  public int getSeatCount(long l) {
    try {
      // Reads the int by the caller's key; any lookup failure is rethrown unchanged.
      return ModelAccess.findField(3109570759677639507L, l).getInt(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isTrial(long l) {
    try {
      // Reads the boolean by the caller's key; any failure is rethrown as is.
      return ModelAccess.findField(-7888981923379094266L, l).getBoolean(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean isDeveloped(long l) {
    try {
      // The caller's key selects the boolean field; errors propagate unchanged.
      return ModelAccess.findField(-4315974252795661707L, l).getBoolean(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  @Override
  public ClientContext getConfig(final long l) {
    try {
      ClientContext f = (ClientContext)ModelAccess.findField(4377937529250056966L, l).get(this);
      // Only a positive key with a null value triggers the extra static call with argument 2; in
      // every case the value read before that call is returned.
      if (l > 0L && f == null) {
        invoke(null, ModelAccess.packArgs(2), ModelAccess.findMethod(4378380264235931716L, l));
      }
      return f;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  @Override
  public Date getIssueDate(long l) {
    try {
      Date d = (Date)ModelAccess.findField(-4648265660639197482L, l).get(this);
      // Same pattern as getConfig, with argument 3: a positive key and a null value trigger the
      // call, and the earlier read is returned.
      if (l > 0L && d == null) {
        invoke(null, ModelAccess.packArgs(3), ModelAccess.findMethod(-4648153153446175751L, l));
      }
      return d;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void fail(int i) {
    try {
      // A fixed key, so every table lookup in this method uses constant arguments.
      final long l0 = 101381542033391L;
      int flag = ConnectionInfo.primaryFlag();
      String s;
      // Codes 2 and 3 share one template, and every other code uses the default template.
      switch (i) {
        default: {
          s = decode(1161018060 - 27093, 1161018060 - 22128, (int)l0);
          break;
        }
        case 2:
        case 3: {
          s = decode(1161018060 - 27096, -1161018060 - -24973, (int)l0);
          break;
        }
      }
      // With flag 0, the size is 2 for codes 2 and 3 and 3 otherwise, matching the slots filled
      // below; with a nonzero flag, the size equals i.
      Object[] args = new Object[flag != 0 ? i : (i == 2 || i == 3 ? 2 : 3)];
      if (flag == 0) {
        // The first slot is filled only when flag is 0, with one of three texts: for code 1, for
        // codes 2 or 3, or for any other code.
        args[0] = i == 1 ? decode(1161018060 - 27090, -1161018060 - -(char) -31289, (int)l0) : (i == 2 || i == 3 ? decode(1161018060 - 27089, 1161018060 - (char) -23161, (int)l0) : decode(1161018060 - 27095, 1161018060 - (char) -21109, (int)l0));
      }
      // Code 2 and code 3 each get their own second argument.
      if (i == 2) {
        args[1] = decode(1161018060 - 27091, 1161018060 - (char) -29784, (int)l0);
      } else if (i == 3) {
        args[1] = decode(1161018060 - 27086, 1161018060 - (char) -27255, (int)l0);
      } else {
        args[1] = decode(1161018060 - 27092, -1161018060 - -29634, (int)l0);
        // With a nonzero flag, other codes reuse the second argument that code 2 gets.
        if (flag != 0) {
          args[1] = decode(1161018060 - 27091, 1161018060 - (char) -29784, (int)l0);
        }
      }
      // The third slot exists only for codes other than 2 and 3.
      if (i != 2 && i != 3) {
        args[2] = decode(1161018060 - 27085, 1161018060 - 15054, (int)l0);
      }
      // String.format ignores extra arguments but throws if the template needs more than it is
      // given.
      s = String.format(s, args);
      // Codes 2 and 3 give IllegalStateException, and all others give IllegalArgumentException.
      throw i != 2 && i != 3 ? new IllegalArgumentException(s) : new IllegalStateException(s);
    } catch (Throwable t) {
      // Whatever was thrown, including the intended exception, leaves this method unchanged.
      throw sneakyThrow(t);
    }
  }

  // Calls a reflectively looked-up method and rethrows what the call itself threw
  private static Object invoke(Object target, Object[] args, Method method) throws Throwable {
    try {
      // A null target works only for static methods.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // Unwrapping lets callers catch the exception the invoked method raised, not the reflection
      // wrapper.
      throw e.getTargetException();
    }
  }

  // Decodes and caches an entry of the string table
  private static String decode(int c, int c2, int l0) {
    // Only the low 16 bits count; for example, c ^ l0 = 0xFFFFE71C gives index 1. The result must
    // fall in 0 to 13, or the array access throws.
    final int index = (c ^ l0 ^ 0xFFFFE71D) & 0xFFFF;
    // Only the first request for an index does the work; later ones return the cached string.
    if (decodedStrings[index] == null) {
      final char[] trueChars = encodedStrings[index].toCharArray();
      int c3;
      // The low byte of the first char, taken before the loop changes it, picks a seed from a
      // fixed 256-way table, and the default covers 255.
      switch (trueChars[0] & 0xFF) {
        case 0: { c3 = 247; break; }
        case 1: { c3 = 29; break; }
        case 2: { c3 = 54; break; }
        case 3: { c3 = 36; break; }
        case 4: { c3 = 31; break; }
        case 5: { c3 = 105; break; }
        case 6: { c3 = 156; break; }
        case 7: { c3 = 162; break; }
        case 8: { c3 = 173; break; }
        case 9: { c3 = 148; break; }
        case 10: { c3 = 155; break; }
        case 11: { c3 = 100; break; }
        case 12: { c3 = 93; break; }
        case 13: { c3 = 11; break; }
        case 14: { c3 = 161; break; }
        case 15: { c3 = 89; break; }
        case 16: { c3 = 255; break; }
        case 17: { c3 = 56; break; }
        case 18: { c3 = 184; break; }
        case 19: { c3 = 241; break; }
        case 20: { c3 = 222; break; }
        case 21: { c3 = 87; break; }
        case 22: { c3 = 68; break; }
        case 23: { c3 = 236; break; }
        case 24: { c3 = 203; break; }
        case 25: { c3 = 22; break; }
        case 26: { c3 = 239; break; }
        case 27: { c3 = 195; break; }
        case 28: { c3 = 171; break; }
        case 29: { c3 = 80; break; }
        case 30: { c3 = 181; break; }
        case 31: { c3 = 196; break; }
        case 32: { c3 = 15; break; }
        case 33: { c3 = 110; break; }
        case 34: { c3 = 137; break; }
        case 35: { c3 = 230; break; }
        case 36: { c3 = 78; break; }
        case 37: { c3 = 168; break; }
        case 38: { c3 = 75; break; }
        case 39: { c3 = 116; break; }
        case 40: { c3 = 115; break; }
        case 41: { c3 = 64; break; }
        case 42: { c3 = 111; break; }
        case 43: { c3 = 126; break; }
        case 44: { c3 = 14; break; }
        case 45: { c3 = 146; break; }
        case 46: { c3 = 204; break; }
        case 47: { c3 = 28; break; }
        case 48: { c3 = 141; break; }
        case 49: { c3 = 107; break; }
        case 50: { c3 = 125; break; }
        case 51: { c3 = 135; break; }
        case 52: { c3 = 65; break; }
        case 53: { c3 = 42; break; }
        case 54: { c3 = 101; break; }
        case 55: { c3 = 76; break; }
        case 56: { c3 = 114; break; }
        case 57: { c3 = 91; break; }
        case 58: { c3 = 174; break; }
        case 59: { c3 = 16; break; }
        case 60: { c3 = 81; break; }
        case 61: { c3 = 253; break; }
        case 62: { c3 = 108; break; }
        case 63: { c3 = 157; break; }
        case 64: { c3 = 147; break; }
        case 65: { c3 = 61; break; }
        case 66: { c3 = 129; break; }
        case 67: { c3 = 143; break; }
        case 68: { c3 = 34; break; }
        case 69: { c3 = 102; break; }
        case 70: { c3 = 106; break; }
        case 71: { c3 = 52; break; }
        case 72: { c3 = 177; break; }
        case 73: { c3 = 37; break; }
        case 74: { c3 = 71; break; }
        case 75: { c3 = 120; break; }
        case 76: { c3 = 23; break; }
        case 77: { c3 = 128; break; }
        case 78: { c3 = 234; break; }
        case 79: { c3 = 35; break; }
        case 80: { c3 = 113; break; }
        case 81: { c3 = 13; break; }
        case 82: { c3 = 0; break; }
        case 83: { c3 = 250; break; }
        case 84: { c3 = 149; break; }
        case 85: { c3 = 159; break; }
        case 86: { c3 = 219; break; }
        case 87: { c3 = 185; break; }
        case 88: { c3 = 193; break; }
        case 89: { c3 = 226; break; }
        case 90: { c3 = 70; break; }
        case 91: { c3 = 48; break; }
        case 92: { c3 = 163; break; }
        case 93: { c3 = 142; break; }
        case 94: { c3 = 21; break; }
        case 95: { c3 = 167; break; }
        case 96: { c3 = 127; break; }
        case 97: { c3 = 180; break; }
        case 98: { c3 = 179; break; }
        case 99: { c3 = 145; break; }
        case 100: { c3 = 67; break; }
        case 101: { c3 = 208; break; }
        case 102: { c3 = 138; break; }
        case 103: { c3 = 1; break; }
        case 104: { c3 = 169; break; }
        case 105: { c3 = 74; break; }
        case 106: { c3 = 6; break; }
        case 107: { c3 = 39; break; }
        case 108: { c3 = 20; break; }
        case 109: { c3 = 139; break; }
        case 110: { c3 = 191; break; }
        case 111: { c3 = 182; break; }
        case 112: { c3 = 233; break; }
        case 113: { c3 = 211; break; }
        case 114: { c3 = 165; break; }
        case 115: { c3 = 117; break; }
        case 116: { c3 = 144; break; }
        case 117: { c3 = 104; break; }
        case 118: { c3 = 212; break; }
        case 119: { c3 = 216; break; }
        case 120: { c3 = 33; break; }
        case 121: { c3 = 5; break; }
        case 122: { c3 = 202; break; }
        case 123: { c3 = 194; break; }
        case 124: { c3 = 12; break; }
        case 125: { c3 = 24; break; }
        case 126: { c3 = 112; break; }
        case 127: { c3 = 164; break; }
        case 128: { c3 = 244; break; }
        case 129: { c3 = 238; break; }
        case 130: { c3 = 123; break; }
        case 131: { c3 = 59; break; }
        case 132: { c3 = 246; break; }
        case 133: { c3 = 213; break; }
        case 134: { c3 = 86; break; }
        case 135: { c3 = 84; break; }
        case 136: { c3 = 251; break; }
        case 137: { c3 = 47; break; }
        case 138: { c3 = 243; break; }
        case 139: { c3 = 210; break; }
        case 140: { c3 = 44; break; }
        case 141: { c3 = 252; break; }
        case 142: { c3 = 190; break; }
        case 143: { c3 = 186; break; }
        case 144: { c3 = 10; break; }
        case 145: { c3 = 192; break; }
        case 146: { c3 = 215; break; }
        case 147: { c3 = 220; break; }
        case 148: { c3 = 132; break; }
        case 149: { c3 = 158; break; }
        case 150: { c3 = 51; break; }
        case 151: { c3 = 187; break; }
        case 152: { c3 = 26; break; }
        case 153: { c3 = 227; break; }
        case 154: { c3 = 90; break; }
        case 155: { c3 = 60; break; }
        case 156: { c3 = 9; break; }
        case 157: { c3 = 17; break; }
        case 158: { c3 = 254; break; }
        case 159: { c3 = 121; break; }
        case 160: { c3 = 198; break; }
        case 161: { c3 = 83; break; }
        case 162: { c3 = 178; break; }
        case 163: { c3 = 245; break; }
        case 164: { c3 = 160; break; }
        case 165: { c3 = 229; break; }
        case 166: { c3 = 175; break; }
        case 167: { c3 = 122; break; }
        case 168: { c3 = 53; break; }
        case 169: { c3 = 218; break; }
        case 170: { c3 = 248; break; }
        case 171: { c3 = 150; break; }
        case 172: { c3 = 188; break; }
        case 173: { c3 = 25; break; }
        case 174: { c3 = 30; break; }
        case 175: { c3 = 50; break; }
        case 176: { c3 = 57; break; }
        case 177: { c3 = 19; break; }
        case 178: { c3 = 130; break; }
        case 179: { c3 = 225; break; }
        case 180: { c3 = 3; break; }
        case 181: { c3 = 205; break; }
        case 182: { c3 = 201; break; }
        case 183: { c3 = 58; break; }
        case 184: { c3 = 176; break; }
        case 185: { c3 = 152; break; }
        case 186: { c3 = 228; break; }
        case 187: { c3 = 200; break; }
        case 188: { c3 = 231; break; }
        case 189: { c3 = 154; break; }
        case 190: { c3 = 46; break; }
        case 191: { c3 = 189; break; }
        case 192: { c3 = 170; break; }
        case 193: { c3 = 38; break; }
        case 194: { c3 = 209; break; }
        case 195: { c3 = 221; break; }
        case 196: { c3 = 98; break; }
        case 197: { c3 = 40; break; }
        case 198: { c3 = 63; break; }
        case 199: { c3 = 95; break; }
        case 200: { c3 = 207; break; }
        case 201: { c3 = 140; break; }
        case 202: { c3 = 217; break; }
        case 203: { c3 = 151; break; }
        case 204: { c3 = 166; break; }
        case 205: { c3 = 62; break; }
        case 206: { c3 = 18; break; }
        case 207: { c3 = 72; break; }
        case 208: { c3 = 133; break; }
        case 209: { c3 = 131; break; }
        case 210: { c3 = 214; break; }
        case 211: { c3 = 235; break; }
        case 212: { c3 = 41; break; }
        case 213: { c3 = 153; break; }
        case 214: { c3 = 88; break; }
        case 215: { c3 = 49; break; }
        case 216: { c3 = 242; break; }
        case 217: { c3 = 77; break; }
        case 218: { c3 = 249; break; }
        case 219: { c3 = 109; break; }
        case 220: { c3 = 134; break; }
        case 221: { c3 = 85; break; }
        case 222: { c3 = 172; break; }
        case 223: { c3 = 4; break; }
        case 224: { c3 = 82; break; }
        case 225: { c3 = 94; break; }
        case 226: { c3 = 232; break; }
        case 227: { c3 = 97; break; }
        case 228: { c3 = 66; break; }
        case 229: { c3 = 197; break; }
        case 230: { c3 = 2; break; }
        case 231: { c3 = 223; break; }
        case 232: { c3 = 43; break; }
        case 233: { c3 = 99; break; }
        case 234: { c3 = 240; break; }
        case 235: { c3 = 103; break; }
        case 236: { c3 = 224; break; }
        case 237: { c3 = 206; break; }
        case 238: { c3 = 136; break; }
        case 239: { c3 = 32; break; }
        case 240: { c3 = 69; break; }
        case 241: { c3 = 55; break; }
        case 242: { c3 = 119; break; }
        case 243: { c3 = 237; break; }
        case 244: { c3 = 8; break; }
        case 245: { c3 = 124; break; }
        case 246: { c3 = 45; break; }
        case 247: { c3 = 96; break; }
        case 248: { c3 = 118; break; }
        case 249: { c3 = 199; break; }
        case 250: { c3 = 183; break; }
        case 251: { c3 = 73; break; }
        case 252: { c3 = 7; break; }
        case 253: { c3 = 27; break; }
        case 254: { c3 = 79; break; }
        default: { c3 = 92; break; }
      }
      final int i = c3;
      // The low byte of scramble seeds the even positions and the next byte seeds the odd ones.
      final int scramble = c2 ^ l0;
      // Subtraction wraps modulo 256; for example, a low byte of 16 with seed 32 gives -16, which
      // becomes 240.
      int even = (scramble & 0xFF) - i;
      if (even < 0) {
        even += 256;
      }
      int odd = ((scramble & 0xFFFF) >>> 8) - i;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions keep separate running keys, so each char depends on earlier output
      // of the same parity.
      for (int j = 0; j < trueChars.length; ++j) {
        if (j % 2 == 0) {
          trueChars[j] = (char)(trueChars[j] ^ even);
          // Rotates the 8-bit key right by 3, so 0x01 becomes 0x20, then mixes in the char just
          // produced.
          even = ((even >>> 3 | even << 5) ^ trueChars[j]) & 0xFF;
        }
        else {
          trueChars[j] = (char)(trueChars[j] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ trueChars[j]) & 0xFF;
        }
      }
      // Stores the interned result so later calls skip the work.
      decodedStrings[index] = new String(trueChars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * T is inferred as an unchecked type at each call site, so checked exceptions pass without a
   * throws clause. The RuntimeException return type lets callers write throw sneakyThrow(t) and
   * end the branch, although the method never returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
