package com.intellij.ide.activation;

import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import com.intellij.ide.trial.AppState;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.core.Descriptor;
import com.intellij.ide.statistics.logging.EventFilter;
import com.intellij.shared.model.ClientInfo;
import com.jetbrains.codeWithMe.model.ModelAccess;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class CodeWithMeBridge {

  @NotNull
  public static final ClientContext session;

  private static final String[] strings;
  private static final String[] decodedCache;

  static {
    try {
      long key = 59115278386749L;
      long key1 = key ^ 0x1f1e62bc1073L;
      long key2 = key1 >>> 32;
      int key3 = (int) (key1 << 32 >>> 32);
      final String[] decoded = new String[26];
      int count = 0;
      String blob = "";
      int length = "".length();
      char chunkLength = '\u0004';
      int position = -1;
      int xorKey = 103;
      boolean secondBlob = false;
      // Decodes the encrypted string table, stored as two blobs of length-prefixed chunks
      while (true) {
        position++;
        char[] chars = blob.substring(position, position + chunkLength).toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
            case 0: salt = 23; break;
            case 1: salt = 127; break;
            case 2: salt = 12; break;
            case 3: salt = 106; break;
            case 4: salt = 2; break;
            case 5: salt = 17; break;
            default: salt = 113; break;
          }
          chars[index] = (char) (chars[index] ^ (xorKey ^ salt));
          index++;
        } while (index < chars.length);
        decoded[count++] = new String(chars).intern();
        if ((position += chunkLength) < length) {
          chunkLength = blob.charAt(position);
          continue;
        }
        if (secondBlob) {
          break;
        }
        blob = "";
        length = "".length();
        chunkLength = '\u0018';
        position = -1;
        xorKey = 26;
        secondBlob = true;
      }
      strings = decoded;
      decodedCache = new String[26];
      Object[] arguments = ModelAccess.args(key2, key3,
          decryptString(-651417900 + -(char) -18679, 651548970 - (char) -6673, (int) key),
          decryptString(-651417900 + -(char) -18672, -651417900 + -(char) -6004, (int) key));
      Method method = ModelAccess.lookupMethod(4965999876785716577L, key);
      ClientContext context;
      try {
        context = (ClientContext) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      session = context;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void initializeSession(long initializationKey, final int triggeredOnce, final PluginListData pluginContext)
  {
    try {
      final long key = initializationKey << 32 | (((long) triggeredOnce) << 32 >>> 32);
      final long key1 = key ^ 0x5ceb902f5fb6L;
      final long key2 = key ^ 0x2c99a31ddc37L;
      final long key3 = key ^ 0xf1aa99843d4L;
      Object[] guardArguments = ModelAccess.args(key1);
      Method guardMethod = ModelAccess.lookupMethod(8178686496395817890L, key);
      try {
        guardMethod.invoke(null, guardArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        String expected = decryptString(182187300 + 25779, 182187300 + 32061, (int) key);
        Object[] lookupArguments = ModelAccess.args(decryptString(182187300 + 25778, 182187300 + 5738, (int) key));
        Method lookupMethod = ModelAccess.lookupMethod(8209810440962200979L, key);
        String actual;
        try {
          actual = (String) lookupMethod.invoke(null, lookupArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object handler = expected.equalsIgnoreCase(actual) ? new LocalSessionHandler() : new SelectionPanel();
        Object[] handlerArguments = ModelAccess.args(key2, pluginContext);
        Method handlerMethod = ModelAccess.lookupMethod(8282942547230174679L, key);
        try {
          handlerMethod.invoke(handler, handlerArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        Object[] releaseArguments = ModelAccess.args(key1);
        Method releaseMethod = ModelAccess.lookupMethod(8178686496395817890L, key);
        Object guard;
        try {
          guard = releaseMethod.invoke(null, releaseArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] closeArguments = ModelAccess.args(key3);
        Method closeMethod = ModelAccess.lookupMethod(8178933521295865115L, key);
        try {
          closeMethod.invoke(guard, closeArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean hasVisibleFrame(long key)
  {
    for (final Window window : Window.getWindows())
    {
      if (window instanceof Frame && window.isVisible())
        return true;
    }

    return false;
  }

  public static boolean isStartupComplete(long key)
  {
    CompletableDeferred initialStart = StartupUtil.isInitialStart;
    if (initialStart == null)
      return false;
    return !initialStart.isCompleted();
  }

  public static boolean isCurrentSession(@NotNull ClientContext client, long keyHigh, int keyLow)
  {
    try {
      final long key = keyHigh << 32 | (((long) keyLow) << 32 >>> 32);
      return client == (ClientContext) ModelAccess.lookupField(6161445098465253739L, key).get(null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean isSameSession(@NotNull long key, @NotNull ClientContext client, @NotNull final PluginListData pluginContext)
  {
    try {
      final long sessionKey = key ^ 0xf4ac19fe1fbL;
      String expected = decryptString(1219082070 - 27925, 1219082070 - 15635, (int) key);
      Object[] lookupArguments = ModelAccess.args(decryptString(1219082070 - 27926, 1219082070 - (char) -31824, (int) key));
      Method lookupMethod = ModelAccess.lookupMethod(7096306699831428615L, key);
      String actual;
      try {
        actual = (String) lookupMethod.invoke(null, lookupArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (expected.equalsIgnoreCase(actual))
        return true;

      Object[] arguments = ModelAccess.args(client, pluginContext, sessionKey);
      Method method = ModelAccess.lookupMethod(7053613452347086133L, key);
      try {
        return (Boolean) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean isSessionOwnedBy(final @NotNull ClientContext client,
    @NotNull final PluginListData pluginListData, long key)
  {
    try {
      final long ownerKey = key ^ 0x33f57bd67c00L;
      final long ownerHigh = ownerKey >>> 32;
      final int ownerLow = (int) (ownerKey << 32 >>> 32);
      final long checkKey = key ^ 0x5c390ede58eL;
      Object[] ownerArguments = ModelAccess.args(ownerHigh, ownerLow);
      Method ownerMethod = ModelAccess.lookupMethod(-9200347629733778439L, key);
      ClientContext owner;
      try {
        owner = (ClientContext) ownerMethod.invoke(pluginListData, ownerArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (client.equals(owner))
        return false;

      Object[] checkArguments = ModelAccess.args(client, checkKey);
      Method checkMethod = ModelAccess.lookupMethod(-9182433925285298797L, key);
      boolean result;
      try {
        result = (Boolean) checkMethod.invoke(pluginListData, checkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return !result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean isPrimaryClient(final @NotNull ClientContext client, @NotNull PluginListData pluginListData, long key)
  {
    try {
      final long descriptorKey = key ^ 0x4ddb0fdee2d6L;
      final long checkKey = key ^ 0x373048e79179L;
      Object[] descriptorArguments = ModelAccess.args(client, descriptorKey);
      Method descriptorMethod = ModelAccess.lookupMethod(5134956018763380762L, key);
      Descriptor descriptor;
      try {
        descriptor = (Descriptor) descriptorMethod.invoke(pluginListData, descriptorArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (descriptor == null)
        return false;

      Object[] checkArguments = ModelAccess.args(checkKey);
      Method checkMethod = ModelAccess.lookupMethod(4960965495036336649L, key);
      try {
        return (Boolean) checkMethod.invoke(descriptor, checkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  static EventFilter getSessionState(@NotNull PluginListData pluginListData, long key)
  {
    try {
      final long contextKey = key ^ 0x1da23d4c1b5fL;
      final long contextHigh = contextKey >>> 32;
      final int contextLow = (int) (contextKey << 32 >>> 32);
      final long descriptorKey = key ^ 0x5d9031374299L;
      final long descriptorCheckKey = key ^ 0xa3febd114b2L;
      final long descriptorCheckHigh = descriptorCheckKey >>> 32;
      final int descriptorCheckLow = (int) (descriptorCheckKey << 32 >>> 32);
      final long infoKey = key ^ 0x42ca077b515bL;
      final long firstCheckKey = key ^ 0x423c1a284d9bL;
      final long secondCheckKey = key ^ 0x395288b1110aL;
      final long thirdCheckKey = key ^ 0x7739f3dda027L;
      final long fourthCheckKey = key ^ 0x2801348970b7L;
      final long fifthCheckKey = key ^ 0x3c17647c3afbL;
      final long fifthCheckHigh = fifthCheckKey >>> 32;
      final int fifthCheckLow = (int) (fifthCheckKey << 32 >>> 32);

      Object[] contextArguments = ModelAccess.args(contextHigh, contextLow);
      Method contextMethod = ModelAccess.lookupMethod(-1797249866594382682L, key);
      ClientContext context;
      try {
        context = (ClientContext) contextMethod.invoke(pluginListData, contextArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (context == null)
        return (EventFilter) ModelAccess.lookupField(-1746376980461452583L, key).get(null);

      Object[] descriptorArguments = ModelAccess.args(context, descriptorKey);
      Method descriptorMethod = ModelAccess.lookupMethod(-1798036854855133099L, key);
      Descriptor descriptor;
      try {
        descriptor = (Descriptor) descriptorMethod.invoke(pluginListData, descriptorArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (descriptor == null)
        return (EventFilter) ModelAccess.lookupField(-1746376980461452583L, key).get(null);

      Object[] descriptorCheckArguments = ModelAccess.args(descriptorCheckHigh, descriptorCheckLow);
      Method descriptorCheckMethod = ModelAccess.lookupMethod(-1976260612538978290L, key);
      boolean matches;
      try {
        matches = (Boolean) descriptorCheckMethod.invoke(descriptor, descriptorCheckArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches)
        return (EventFilter) ModelAccess.lookupField(-1746320029861356717L, key).get(null);

      Object[] infoArguments = ModelAccess.args(infoKey);
      Method infoMethod = ModelAccess.lookupMethod(-1986109160673093056L, key);
      ClientInfo info;
      try {
        info = (ClientInfo) infoMethod.invoke(descriptor, infoArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (info == null)
        return (EventFilter) ModelAccess.lookupField(-1746376980461452583L, key).get(null);

      Object[] firstArguments = ModelAccess.args(firstCheckKey);
      Method firstMethod = ModelAccess.lookupMethod(-1799976047552384026L, key);
      try {
        matches = (Boolean) firstMethod.invoke(info, firstArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches)
        return (EventFilter) ModelAccess.lookupField(-1747378803371433431L, key).get(null);

      Object[] secondArguments = ModelAccess.args(secondCheckKey);
      Method secondMethod = ModelAccess.lookupMethod(-1800159420431962866L, key);
      try {
        matches = (Boolean) secondMethod.invoke(info, secondArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches)
        return (EventFilter) ModelAccess.lookupField(-1747178328862513857L, key).get(null);

      Object[] thirdArguments = ModelAccess.args(thirdCheckKey);
      Method thirdMethod = ModelAccess.lookupMethod(-1800041242008117021L, key);
      try {
        matches = (Boolean) thirdMethod.invoke(info, thirdArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches)
        return (EventFilter) ModelAccess.lookupField(-1747227069835455598L, key).get(null);

      Object[] fourthArguments = ModelAccess.args(fourthCheckKey);
      Method fourthMethod = ModelAccess.lookupMethod(-1799487240334357474L, key);
      try {
        matches = (Boolean) fourthMethod.invoke(info, fourthArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches)
        return (EventFilter) ModelAccess.lookupField(-1747095636752247688L, key).get(null);

      Object[] fifthArguments = ModelAccess.args(fifthCheckHigh, fifthCheckLow);
      Method fifthMethod = ModelAccess.lookupMethod(-1799915857016891372L, key);
      try {
        matches = (Boolean) fifthMethod.invoke(info, fifthArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (matches)
        return (EventFilter) ModelAccess.lookupField(-1747025935936677340L, key).get(null);

      return (EventFilter) ModelAccess.lookupField(-1747302432352462032L, key).get(null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean isApplicationReady(long key)
  {
    try {
      final long statusKey = key ^ 0x6266265ac062L;
      Application application = ApplicationManager.getApplication();
      Object[] noArguments = ModelAccess.noArgs();
      Method stateMethod = ModelAccess.lookupMethod(8426113508430564396L, key);
      boolean state;
      try {
        state = (Boolean) stateMethod.invoke(application, noArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!state)
        return true;

      Object[] statusArguments = ModelAccess.args(statusKey);
      Method statusMethod = ModelAccess.lookupMethod(8621273100933118029L, key);
      int status;
      try {
        status = (Integer) statusMethod.invoke(null, statusArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return status != 0;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean isStoredSession(@NotNull ClientContext client, long key)
  {
    try {
      final long storageKey = key ^ 0x61f54e3b07e1L;
      final long checkKey = key ^ 0x186aa603f82eL;
      Object[] storageArguments = ModelAccess.args(storageKey);
      Method storageMethod = ModelAccess.lookupMethod(2284123281860354050L, key);
      Object storage;
      try {
        storage = storageMethod.invoke(null, storageArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArguments = ModelAccess.args(storage, checkKey, client);
      Method checkMethod = ModelAccess.lookupMethod(2038633343069909129L, key);
      try {
        return (Boolean) checkMethod.invoke(null, checkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static boolean checkClientAllowed(@Nullable AppState appState, @NotNull long key, @NotNull ClientContext client)
  {
    try {
      final long clientKey = key ^ 0xc5d5dcd0fcfL;
      final long clientHigh = clientKey >>> 32;
      final int clientLow = (int) (clientKey << 32 >>> 32);
      final long stateKey = key ^ 0x420eab5f943aL;
      Object[] clientArguments = ModelAccess.args(clientHigh, clientLow);
      Method clientMethod = ModelAccess.lookupMethod(-2004054171106219507L, key);
      boolean allowed;
      try {
        allowed = (Boolean) clientMethod.invoke(client, clientArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!allowed)
        return false;

      if (appState == null)
        return false;

      Object[] stateArguments = ModelAccess.args(stateKey);
      Method stateMethod = ModelAccess.lookupMethod(-1774034287104639605L, key);
      boolean blocked;
      try {
        blocked = (Boolean) stateMethod.invoke(appState, stateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return !blocked;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nls
  @NotNull
  static String getApplicationTitle(@NotNull PluginListData pluginListData, long key)
  {
    try {
      final long contextKey = key ^ 0x6c4ab6deedbcL;
      final long contextHigh = contextKey >>> 32;
      final int contextLow = (int) (contextKey << 32 >>> 32);
      final long messageKey = key ^ 0x45ac97bfe45eL;
      final long messageHigh = messageKey >>> 32;
      final int messageLow = (int) (messageKey << 32 >>> 32);

      Object[] contextArguments = ModelAccess.args(contextHigh, contextLow);
      Method contextMethod = ModelAccess.lookupMethod(1291850486564321861L, key);
      Object context;
      try {
        context = contextMethod.invoke(pluginListData, contextArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] customizationArguments = ModelAccess.args(context);
      Method customizationMethod = ModelAccess.lookupMethod(1270699012621818433L, key);
      Object customization;
      try {
        customization = customizationMethod.invoke(null, customizationArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] nameArguments = ModelAccess.args((Function<ClientContext, String>) (cc) -> {
        try {
          long lambdaKey = 17324908696144L;
          Object[] arguments = ModelAccess.args(cc);
          Method method = ModelAccess.lookupMethod(5792206299836149136L, lambdaKey);
          try {
            return (String) method.invoke(pluginListData, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method nameMethod = ModelAccess.lookupMethod(1270592378572500085L, key);
      Object nameBuilder;
      try {
        nameBuilder = nameMethod.invoke(customization, nameArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] versionArguments = ModelAccess.args((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance().getVersionName());
      Method versionMethod = ModelAccess.lookupMethod(1234036635333036108L, key);
      Object titleObject;
      try {
        titleObject = versionMethod.invoke(nameBuilder, versionArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String title = (String) titleObject;
      if (StringUtil.isEmptyOrSpaces(title))
      {
        String emptyMessage = decryptString(1144896450 + 32318, -1144896450 - 27533, (int) key);
        Object[] params = new Object[0];
        Object[] messageArguments = ModelAccess.args(messageHigh, emptyMessage, messageLow, params);
        Method messageMethod = ModelAccess.lookupMethod(1337978401343564184L, key);
        try {
          return (String) messageMethod.invoke(null, messageArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Long titles are shortened to 24 characters plus a suffix
      if (title.length() > 25)
        title = title.substring(0, 24) + decryptString(1144896450 + 32319, -1144896450 + -(char) -31910, (int) key);

      String titleMessage = decryptString(1144896450 + 32320, 1144896450 + (char) -26191, (int) key);
      Object[] params = new Object[1];
      params[0] = title;
      Object[] messageArguments = ModelAccess.args(messageHigh, titleMessage, messageLow, params);
      Method messageMethod = ModelAccess.lookupMethod(1337978401343564184L, key);
      try {
        return (String) messageMethod.invoke(null, messageArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public static @Unmodifiable List getDisabledProductPlugins(long key)
  {
    return ContainerUtil.filter(PluginManager.getPlugins(), (IdeaPluginDescriptor descriptor) -> !descriptor.isEnabled() && descriptor.getProductCode() != null);
  }

  public static void enableTraceDataCollection(long key)
  {
    TraceConsentManager manager = TraceConsentManager.getInstance();
    if (manager == null)
      return;
    if (manager.canCollectTraceConsent())
      LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
  }

  // Decrypts an entry of the string table once and caches the result
  private static String decryptString(int obfuscatedIndex, int tag, int key) {
    final int index = (obfuscatedIndex ^ key ^ 0x29f1) & 0xFFFF;

    if (decodedCache[index] == null) {
      final char[] data = strings[index].toCharArray();
      final int initial;
      switch (data[0] & 0xFF) {
        case 0: initial = 15; break;
        case 1: initial = 191; break;
        case 2: initial = 146; break;
        case 3: initial = 169; break;
        case 4: initial = 158; break;
        case 5: initial = 139; break;
        case 6: initial = 216; break;
        case 7: initial = 83; break;
        case 8: initial = 244; break;
        case 9: initial = 252; break;
        case 10: initial = 247; break;
        case 11: initial = 135; break;
        case 12: initial = 61; break;
        case 13: initial = 193; break;
        case 14: initial = 206; break;
        case 15: initial = 46; break;
        case 16: initial = 6; break;
        case 17: initial = 18; break;
        case 18: initial = 208; break;
        case 19: initial = 53; break;
        case 20: initial = 196; break;
        case 21: initial = 212; break;
        case 22: initial = 45; break;
        case 23: initial = 84; break;
        case 24: initial = 213; break;
        case 25: initial = 120; break;
        case 26: initial = 238; break;
        case 27: initial = 109; break;
        case 28: initial = 184; break;
        case 29: initial = 42; break;
        case 30: initial = 232; break;
        case 31: initial = 68; break;
        case 32: initial = 145; break;
        case 33: initial = 73; break;
        case 34: initial = 47; break;
        case 35: initial = 150; break;
        case 36: initial = 223; break;
        case 37: initial = 245; break;
        case 38: initial = 55; break;
        case 39: initial = 195; break;
        case 40: initial = 127; break;
        case 41: initial = 88; break;
        case 42: initial = 234; break;
        case 43: initial = 7; break;
        case 44: initial = 219; break;
        case 45: initial = 194; break;
        case 46: initial = 177; break;
        case 47: initial = 242; break;
        case 48: initial = 164; break;
        case 49: initial = 254; break;
        case 50: initial = 80; break;
        case 51: initial = 157; break;
        case 52: initial = 221; break;
        case 53: initial = 151; break;
        case 54: initial = 50; break;
        case 55: initial = 209; break;
        case 56: initial = 183; break;
        case 57: initial = 250; break;
        case 58: initial = 81; break;
        case 59: initial = 224; break;
        case 60: initial = 185; break;
        case 61: initial = 52; break;
        case 62: initial = 202; break;
        case 63: initial = 25; break;
        case 64: initial = 255; break;
        case 65: initial = 204; break;
        case 66: initial = 36; break;
        case 67: initial = 78; break;
        case 68: initial = 118; break;
        case 69: initial = 182; break;
        case 70: initial = 142; break;
        case 71: initial = 123; break;
        case 72: initial = 58; break;
        case 73: initial = 87; break;
        case 74: initial = 192; break;
        case 75: initial = 108; break;
        case 76: initial = 4; break;
        case 77: initial = 249; break;
        case 78: initial = 69; break;
        case 79: initial = 173; break;
        case 80: initial = 95; break;
        case 81: initial = 104; break;
        case 82: initial = 197; break;
        case 83: initial = 218; break;
        case 84: initial = 16; break;
        case 85: initial = 91; break;
        case 86: initial = 236; break;
        case 87: initial = 143; break;
        case 88: initial = 116; break;
        case 89: initial = 44; break;
        case 90: initial = 64; break;
        case 91: initial = 161; break;
        case 92: initial = 231; break;
        case 93: initial = 165; break;
        case 94: initial = 13; break;
        case 95: initial = 117; break;
        case 96: initial = 100; break;
        case 97: initial = 92; break;
        case 98: initial = 152; break;
        case 99: initial = 171; break;
        case 100: initial = 131; break;
        case 101: initial = 8; break;
        case 102: initial = 114; break;
        case 103: initial = 187; break;
        case 104: initial = 130; break;
        case 105: initial = 190; break;
        case 106: initial = 102; break;
        case 107: initial = 227; break;
        case 108: initial = 98; break;
        case 109: initial = 34; break;
        case 110: initial = 39; break;
        case 111: initial = 229; break;
        case 112: initial = 248; break;
        case 113: initial = 137; break;
        case 114: initial = 235; break;
        case 115: initial = 128; break;
        case 116: initial = 163; break;
        case 117: initial = 106; break;
        case 118: initial = 96; break;
        case 119: initial = 97; break;
        case 120: initial = 205; break;
        case 121: initial = 141; break;
        case 122: initial = 136; break;
        case 123: initial = 101; break;
        case 124: initial = 220; break;
        case 125: initial = 162; break;
        case 126: initial = 132; break;
        case 127: initial = 251; break;
        case 128: initial = 215; break;
        case 129: initial = 10; break;
        case 130: initial = 172; break;
        case 131: initial = 149; break;
        case 132: initial = 5; break;
        case 133: initial = 56; break;
        case 134: initial = 133; break;
        case 135: initial = 27; break;
        case 136: initial = 22; break;
        case 137: initial = 159; break;
        case 138: initial = 155; break;
        case 139: initial = 214; break;
        case 140: initial = 1; break;
        case 141: initial = 207; break;
        case 142: initial = 239; break;
        case 143: initial = 201; break;
        case 144: initial = 71; break;
        case 145: initial = 228; break;
        case 146: initial = 93; break;
        case 147: initial = 112; break;
        case 148: initial = 198; break;
        case 149: initial = 122; break;
        case 150: initial = 113; break;
        case 151: initial = 48; break;
        case 152: initial = 241; break;
        case 153: initial = 237; break;
        case 154: initial = 19; break;
        case 155: initial = 211; break;
        case 156: initial = 189; break;
        case 157: initial = 54; break;
        case 158: initial = 94; break;
        case 159: initial = 62; break;
        case 160: initial = 125; break;
        case 161: initial = 11; break;
        case 162: initial = 37; break;
        case 163: initial = 67; break;
        case 164: initial = 99; break;
        case 165: initial = 57; break;
        case 166: initial = 138; break;
        case 167: initial = 181; break;
        case 168: initial = 66; break;
        case 169: initial = 89; break;
        case 170: initial = 31; break;
        case 171: initial = 72; break;
        case 172: initial = 230; break;
        case 173: initial = 168; break;
        case 174: initial = 43; break;
        case 175: initial = 9; break;
        case 176: initial = 179; break;
        case 177: initial = 60; break;
        case 178: initial = 170; break;
        case 179: initial = 49; break;
        case 180: initial = 17; break;
        case 181: initial = 3; break;
        case 182: initial = 115; break;
        case 183: initial = 79; break;
        case 184: initial = 148; break;
        case 185: initial = 186; break;
        case 186: initial = 26; break;
        case 187: initial = 199; break;
        case 188: initial = 12; break;
        case 189: initial = 126; break;
        case 190: initial = 222; break;
        case 191: initial = 253; break;
        case 192: initial = 75; break;
        case 193: initial = 76; break;
        case 194: initial = 82; break;
        case 195: initial = 233; break;
        case 196: initial = 65; break;
        case 197: initial = 103; break;
        case 198: initial = 226; break;
        case 199: initial = 225; break;
        case 200: initial = 41; break;
        case 201: initial = 246; break;
        case 202: initial = 166; break;
        case 203: initial = 160; break;
        case 204: initial = 240; break;
        case 205: initial = 32; break;
        case 206: initial = 176; break;
        case 207: initial = 217; break;
        case 208: initial = 86; break;
        case 209: initial = 29; break;
        case 210: initial = 153; break;
        case 211: initial = 111; break;
        case 212: initial = 74; break;
        case 213: initial = 63; break;
        case 214: initial = 70; break;
        case 215: initial = 107; break;
        case 216: initial = 154; break;
        case 217: initial = 2; break;
        case 218: initial = 119; break;
        case 219: initial = 14; break;
        case 220: initial = 134; break;
        case 221: initial = 144; break;
        case 222: initial = 30; break;
        case 223: initial = 21; break;
        case 224: initial = 156; break;
        case 225: initial = 105; break;
        case 226: initial = 121; break;
        case 227: initial = 175; break;
        case 228: initial = 0; break;
        case 229: initial = 38; break;
        case 230: initial = 180; break;
        case 231: initial = 90; break;
        case 232: initial = 85; break;
        case 233: initial = 28; break;
        case 234: initial = 210; break;
        case 235: initial = 203; break;
        case 236: initial = 124; break;
        case 237: initial = 147; break;
        case 238: initial = 59; break;
        case 239: initial = 35; break;
        case 240: initial = 188; break;
        case 241: initial = 243; break;
        case 242: initial = 40; break;
        case 243: initial = 110; break;
        case 244: initial = 174; break;
        case 245: initial = 51; break;
        case 246: initial = 178; break;
        case 247: initial = 200; break;
        case 248: initial = 167; break;
        case 249: initial = 129; break;
        case 250: initial = 140; break;
        case 251: initial = 24; break;
        case 252: initial = 77; break;
        case 253: initial = 20; break;
        case 254: initial = 33; break;
        default: initial = 23; break;
      }

      int ki = initial;
      int iv = tag ^ key;
      int low = (iv & 0xFF) - ki;
      if (low < 0) {
        low += 256;
      }
      int high = ((iv & 0xFFFF) >>> 8) - ki;
      if (high < 0) {
        high += 256;
      }

      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ low);
          low = ((low << 5) | (low >>> 3)) ^ data[i];
          low = low & 0xFF;
        } else {
          data[i] = (char) (data[i] ^ high);
          high = ((high << 5) | (high >>> 3)) ^ data[i];
          high = high & 0xFF;
        }
      }

      decodedCache[index] = new String(data).intern();
    }
    return decodedCache[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
