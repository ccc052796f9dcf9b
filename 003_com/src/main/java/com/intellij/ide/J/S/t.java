package com.intellij.ide.J.S;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ModelAccess;

// Field and method access below goes through k's reflective lookups keyed by long constants.
public class t extends c {
  private final com.intellij.ide.J.e o;
  private final com.intellij.ide.J.o x;
  private final com.intellij.ide.J.t D;
  private final BiConsumer<? super Project, Boolean> q;
  private final BiConsumer<? super Project, ? super LicensingFacade> E;
  private final Future<? extends Project> T;
  private final com.intellij.ide.J.c r;
  private final String h;
  private final File z;
  private final Collection<com.intellij.ide.J.A.L> B;
  private final String p;

  private volatile boolean Y;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    // Splits the packed tables into length-prefixed chunks and unmasks each one.
    String[] strings = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int chunkLength = '\u0015';
    int pos = -1;
    do {
      pos++;
      strings[count++] = unmask(packed.substring(pos, pos + chunkLength), 1);
      pos += chunkLength;
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
      }
    } while (pos < packedLength);
    packed = "";
    packedLength = "".length();
    chunkLength = '\u0006';
    pos = -1;
    do {
      pos++;
      strings[count++] = unmask(packed.substring(pos, pos + chunkLength), 70);
      pos += chunkLength;
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
      }
    } while (pos < packedLength);
    encodedStrings = strings;
    decodedStrings = new String[13];
  }

  private static String unmask(String chunk, int mask) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int salt;
      switch (index % 7) {
        case 0: {
          salt = 105;
          break;
        }
        case 1: {
          salt = 61;
          break;
        }
        case 2: {
          salt = 27;
          break;
        }
        case 3: {
          salt = 124;
          break;
        }
        case 4: {
          salt = 14;
          break;
        }
        case 5: {
          salt = 88;
          break;
        }
        default: {
          salt = 61;
        }
      }
      chars[index] = (char) (chars[index] ^ (mask ^ salt));
    } while (++index < chars.length);
    return new String(chars).intern();
  }

  public t(com.intellij.ide.J.c client,
           boolean port,
           String name,
           Collection items,
           String path,
           Future projectFuture,
           BiConsumer<Project, Boolean> projectListener,
           BiConsumer<Project, LicensingFacade> licenseListener,
           @NotNull long key,
           @NotNull File directory) {
    super(new n(() -> null), (key ^ 0x16ed9c70f785L) >>> 32, (int) ((key ^ 0x16ed9c70f785L) << 32 >>> 32));
    try {
      long stateKey = key ^ 0x36f7a3ad31bL;
      long helperKey = key ^ 0xbe6fd6e4dcaL;
      long nameKey = key ^ 0x126ef8aea69aL;
      long infoKey = key ^ 0x37feff412e61L;
      long handleKey = key ^ 0x3e53ef9154f2L;
      ModelAccess.c(-1763931383810252216L, key).setBoolean(this, true);
      this.r = client;
      this.p = path;
      Object[] copyArgs = ModelAccess.a(items);
      Method copyMethod = ModelAccess.d(-1980657866394907635L, key);
      Collection itemsCopy;
      try {
        itemsCopy = (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.B = itemsCopy;
      this.T = projectFuture;
      this.h = name;
      this.z = directory;
      this.x = new JF(client, name, stateKey >>> 32, port, (int) (stateKey << 32 >>> 32));
      this.o = new com.intellij.ide.J.e(client, helperKey >>> 32, (int) (helperKey << 32 >>> 32));
      Object[] nameArgs = ModelAccess.a(nameKey >>> 32, (int) (nameKey << 32 >>> 32));
      Method nameMethod = ModelAccess.d(-1968939970936798908L, key);
      String clientName;
      try {
        clientName = (String) nameMethod.invoke(client, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.D = new com.intellij.ide.J.u.jr(handleKey,
          new com.intellij.ide.J.A.A(clientName, infoKey >>> 32, (int) (infoKey << 32 >>> 32)));
      this.q = projectListener;
      this.E = licenseListener;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  protected boolean M(long keyHigh, int keyLow) {
    try {
      return ModelAccess.c(-2370853993073501484L, keyHigh << 32 | (long) keyLow << 32 >>> 32).getBoolean(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public com.intellij.ide.J.t j_7(long key) {
    try {
      return (com.intellij.ide.J.t) ModelAccess.c(-5518745581077424060L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.J.e j_4(long key) {
    try {
      return (com.intellij.ide.J.e) ModelAccess.c(-5459190841917089073L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public String j_5(long key) {
    try {
      long lookupKey = key ^ 0x61199784da51L;
      Object[] args = ModelAccess.a(lookupKey >>> 32,
          decode(1141226490 - (char) -18327, 1141226490 - (char) -29999, (int) key),
          (int) (lookupKey << 32 >>> 32), new Object[]{});
      Method method = ModelAccess.d(3215096181633931159L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.J.o j_8(long key) {
    try {
      return (com.intellij.ide.J.o) ModelAccess.c(2516253172636860464L, key).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  protected final boolean N(long key) {
    return false;
  }

  @Override
  public void j(@NotNull com.intellij.ide.J.z context, long key) {
    try {
      long iterableKey = key ^ 0x4be99eae1901L;
      long collectKey = key ^ 0x62ca09975f96L;
      long emptyKey = key ^ 0x12e453c6fff3L;
      long delayKey = key ^ 0xb3e0852e46cL;
      long scheduleKey = key ^ 0x1f6b57cb195cL;
      long resolveKey = key ^ 0x337ed8dc8651L;
      long listenerKey = key ^ 0x46441e897cc5L;
      try {
        Object[] contextArgs = ModelAccess.d();
        Method contextMethod = ModelAccess.d(143162400616458206L, key);
        try {
          contextMethod.invoke(context, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        Object[] iterableArgs = ModelAccess.a((Iterable<Object>) () -> {
          try {
            long lambdaKey = 63112527027099L;
            Object[] sourceArgs = ModelAccess.a(lambdaKey ^ 0x7e769e53a08eL,
                ModelAccess.c(1816927740002730017L, lambdaKey).get(this));
            Method sourceMethod = ModelAccess.d(1906126743485643472L, lambdaKey);
            Object source;
            try {
              source = sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] mapArgs = ModelAccess.a(source, (Function<com.intellij.ide.J.A.L, jm>) item -> {
              try {
                long itemKey = 39984151267755L;
                long entryKey = itemKey ^ 0x67cc670096d1L;
                long hostKey = itemKey ^ 0x4db85dee01bfL;
                return new jm(this, hostKey >>> 32, item,
                    new com.intellij.ide.J.A.j(item,
                        (String) ModelAccess.c(794712654117679421L, itemKey).get(this),
                        entryKey,
                        (File) ModelAccess.c(794745906037673176L, itemKey).get(this)),
                    (int) (hostKey << 32 >>> 32));
              } catch (Throwable itemThrown) {
                throw sneakyThrow(itemThrown);
              }
            });
            Method mapMethod = ModelAccess.d(1889494799655392627L, lambdaKey);
            try {
              return (Iterator) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, iterableKey);
        Method iterableMethod = ModelAccess.d(120890085603889928L, key);
        try {
          iterableMethod.invoke(this, iterableArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] collectArgs = ModelAccess.a(collectKey, true, null);
        Method collectMethod = ModelAccess.d(143266066952110411L, key);
        Collection collection;
        try {
          collection = (Collection) collectMethod.invoke(this, collectArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ModelAccess.c(143126014733509558L, key).setBoolean(this, true);
        Object[] emptyArgs = ModelAccess.d();
        Method emptyMethod = ModelAccess.d(138549970515721302L, key);
        boolean empty;
        try {
          empty = (Boolean) emptyMethod.invoke(collection, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (empty) {
          Object[] idleArgs = ModelAccess.a(emptyKey, ModelAccess.c(139945708037402597L, key).get(null));
          Method idleMethod = ModelAccess.d(120949026276403715L, key);
          try {
            idleMethod.invoke(this, idleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object scheduler = ModelAccess.c(143845467653686277L, key).get(this);
          Object[] delayArgs = ModelAccess.a(delayKey);
          Method delayMethod = ModelAccess.d(143970623399031090L, key);
          long delay;
          try {
            delay = (Long) delayMethod.invoke(null, delayArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The delay is clamped to the range 5 s .. 15 min.
          Object[] scheduleArgs = ModelAccess.a(Math.min(Math.max(5000L, delay), 900000L), scheduleKey, this);
          Method scheduleMethod = ModelAccess.d(136642357358219030L, key);
          try {
            scheduleMethod.invoke(scheduler, scheduleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = ModelAccess.d();
          Method iteratorMethod = ModelAccess.d(88520887629324225L, key);
          Object iterator;
          try {
            iterator = iteratorMethod.invoke(collection, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] nextArgs = ModelAccess.d();
          Method nextMethod = ModelAccess.d(85790586438446588L, key);
          Object first;
          try {
            first = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          jm entry = (jm) first;
          Object[] resolveArgs = ModelAccess.a(resolveKey);
          Method resolveMethod = ModelAccess.d(140032824045847056L, key);
          Object resolved;
          try {
            resolved = resolveMethod.invoke(entry, resolveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final com.intellij.ide.J.c resolvedClient = (com.intellij.ide.J.c) resolved;
          Object[] listenerArgs = ModelAccess.a(ModelAccess.c(201775626857848495L, key).get(this),
              (com.intellij.ide.J.u.z) application -> {
                try {
                  long lambdaKey = 5750572360682L;
                  long callKey = lambdaKey ^ 0x2043585f3069L;
                  Object[] callArgs = ModelAccess.a(callKey >>> 32, application, resolvedClient, null,
                      (int) (callKey << 32 >>> 32));
                  Method callMethod = ModelAccess.d(-6756748217241211010L, lambdaKey);
                  try {
                    callMethod.invoke(this, callArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              }, listenerKey);
          Method listenerMethod = ModelAccess.d(108618948534194652L, key);
          try {
            listenerMethod.invoke(null, listenerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  protected final void U(long keyHigh, int keyLow) {
    try {
      long fullKey = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      Object[] args = ModelAccess.a(false, fullKey ^ 0x77639c34bff1L);
      Method method = ModelAccess.d(-1533323567488538366L, fullKey);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  protected final void A_3(long key) {
    try {
      Object[] args = ModelAccess.a(true, key ^ 0x1eb4d80bc5d3L);
      Method method = ModelAccess.d(-8026853239991102688L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private void j(boolean closed, long key) {
    try {
      Object future = ModelAccess.c(6146234702035798312L, key).get(this);
      Object[] getArgs = ModelAccess.a(10L, TimeUnit.MILLISECONDS);
      Method getMethod = ModelAccess.d(6199068519923062519L, key);
      Object result;
      try {
        result = getMethod.invoke(future, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) result;
      if (project == null) {
        return;
      }
      if (!project.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        if (application == null) {
          return;
        }
        Object[] laterArgs = ModelAccess.a((Runnable) () -> {
          try {
            long lambdaKey = 44403085953904L;
            if (!project.isDisposed()) {
              Object listener = ModelAccess.c(5321814506630524289L, lambdaKey).get(this);
              Object[] acceptArgs = ModelAccess.a(project, Boolean.valueOf(closed));
              Method acceptMethod = ModelAccess.d(5338508710062843420L, lambdaKey);
              try {
                acceptMethod.invoke(listener, acceptArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, ModalityState.nonModal());
        Method laterMethod = ModelAccess.d(6232522493217101141L, key);
        try {
          laterMethod.invoke(application, laterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable ignored) {
      // A project that is not available yet or fails to notify is skipped.
    }
  }

  @Override
  @NotNull
  public Deferred j_10(long key) {
    try {
      long chainKey = key ^ 0x43a89e75ffa9L;
      Deferred deferred = super.j_10(key);
      Object future = ModelAccess.c(-4889040839591518139L, key).get(this);
      Object[] firstArgs = ModelAccess.d();
      Method firstCheck = ModelAccess.d(-4619774905861160827L, key);
      boolean firstResult;
      try {
        firstResult = (Boolean) firstCheck.invoke(future, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!firstResult) {
        return deferred;
      }
      Object sameFuture = ModelAccess.c(-4889040839591518139L, key).get(this);
      Object[] secondArgs = ModelAccess.d();
      Method secondCheck = ModelAccess.d(-4654736356767380641L, key);
      boolean secondResult;
      try {
        secondResult = (Boolean) secondCheck.invoke(sameFuture, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (secondResult) {
        return deferred;
      }
      Object[] chainArgs = ModelAccess.a(chainKey, GlobalScope.INSTANCE, deferred, (Function<Object, Object>) result -> {
        try {
          long lambdaKey = 127006135701849L;
          if (result instanceof LicensingFacade) {
            try {
              Object projectSource = ModelAccess.c(6048478482430480275L, lambdaKey).get(this);
              Object[] projectArgs = ModelAccess.d();
              Method projectMethod = ModelAccess.d(5817718875818950522L, lambdaKey);
              Object projectResult;
              try {
                projectResult = projectMethod.invoke(projectSource, projectArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              Project project = (Project) projectResult;
              Application application = ApplicationManager.getApplication();
              Object[] laterArgs = ModelAccess.a((Runnable) () -> {
                try {
                  long innerKey = 88338229515151L;
                  Object licenseListener = ModelAccess.c(5847312294066490625L, innerKey).get(this);
                  Object[] acceptArgs = ModelAccess.a(project, (LicensingFacade) result);
                  Method acceptMethod = ModelAccess.d(5974387017142763235L, innerKey);
                  try {
                    acceptMethod.invoke(licenseListener, acceptArgs);
                  } catch (InvocationTargetException innerEx) {
                    throw innerEx.getTargetException();
                  }
                } catch (Throwable innerThrown) {
                  throw sneakyThrow(innerThrown);
                }
              }, ModalityState.any());
              Method laterMethod = ModelAccess.d(5820078881743262702L, lambdaKey);
              try {
                laterMethod.invoke(application, laterArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable ignored) {
              // Failing to deliver the licensing update leaves the result unchanged.
            }
          }
          return result;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method chainMethod = ModelAccess.d(-4654490600216452516L, key);
      Deferred chained;
      try {
        chained = (Deferred) chainMethod.invoke(null, chainArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return chained;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  protected void S(long key) {
    try {
      long releaseKey = key ^ 0x1dc307f0526dL;
      try {
        ModelAccess.c(-8836798916019961712L, key).setBoolean(this, false);
        Object[] releaseArgs = ModelAccess.a(releaseKey, ModelAccess.c(-8759513052600064394L, key).get(this));
        Method releaseMethod = ModelAccess.d(-8776376120602673748L, key);
        try {
          releaseMethod.invoke(null, releaseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        super.S(key);
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Lazily decrypts and caches the table entry selected by the arguments.
  private static String decode(int noDebug, int topFrameLev, int noAssertions) {
    int n = (noDebug ^ noAssertions ^ 0x2E6B) & 0xFFFF;
    if (decodedStrings[n] == null) {
      char[] baseChar = encodedStrings[n].toCharArray();
      int baseChar26;
      switch (baseChar[0] & 0xFF) {
        case 0: {
          baseChar26 = 84;
          break;
        }
        case 1: {
          baseChar26 = 43;
          break;
        }
        case 2: {
          baseChar26 = 47;
          break;
        }
        case 3: {
          baseChar26 = 117;
          break;
        }
        case 4: {
          baseChar26 = 208;
          break;
        }
        case 5: {
          baseChar26 = 143;
          break;
        }
        case 6: {
          baseChar26 = 35;
          break;
        }
        case 7: {
          baseChar26 = 231;
          break;
        }
        case 8: {
          baseChar26 = 1;
          break;
        }
        case 9: {
          baseChar26 = 36;
          break;
        }
        case 10: {
          baseChar26 = 19;
          break;
        }
        case 11: {
          baseChar26 = 57;
          break;
        }
        case 12: {
          baseChar26 = 110;
          break;
        }
        case 13: {
          baseChar26 = 155;
          break;
        }
        case 14: {
          baseChar26 = 156;
          break;
        }
        case 15: {
          baseChar26 = 113;
          break;
        }
        case 16: {
          baseChar26 = 213;
          break;
        }
        case 17: {
          baseChar26 = 173;
          break;
        }
        case 18: {
          baseChar26 = 95;
          break;
        }
        case 19: {
          baseChar26 = 52;
          break;
        }
        case 20: {
          baseChar26 = 244;
          break;
        }
        case 21: {
          baseChar26 = 72;
          break;
        }
        case 22: {
          baseChar26 = 112;
          break;
        }
        case 23: {
          baseChar26 = 191;
          break;
        }
        case 24: {
          baseChar26 = 60;
          break;
        }
        case 25: {
          baseChar26 = 10;
          break;
        }
        case 26: {
          baseChar26 = 228;
          break;
        }
        case 27: {
          baseChar26 = 160;
          break;
        }
        case 28: {
          baseChar26 = 229;
          break;
        }
        case 29: {
          baseChar26 = 11;
          break;
        }
        case 30: {
          baseChar26 = 74;
          break;
        }
        case 31: {
          baseChar26 = 145;
          break;
        }
        case 32: {
          baseChar26 = 33;
          break;
        }
        case 33: {
          baseChar26 = 201;
          break;
        }
        case 34: {
          baseChar26 = 166;
          break;
        }
        case 35: {
          baseChar26 = 139;
          break;
        }
        case 36: {
          baseChar26 = 236;
          break;
        }
        case 37: {
          baseChar26 = 83;
          break;
        }
        case 38: {
          baseChar26 = 58;
          break;
        }
        case 39: {
          baseChar26 = 64;
          break;
        }
        case 40: {
          baseChar26 = 163;
          break;
        }
        case 41: {
          baseChar26 = 225;
          break;
        }
        case 42: {
          baseChar26 = 246;
          break;
        }
        case 43: {
          baseChar26 = 249;
          break;
        }
        case 44: {
          baseChar26 = 238;
          break;
        }
        case 45: {
          baseChar26 = 248;
          break;
        }
        case 46: {
          baseChar26 = 88;
          break;
        }
        case 47: {
          baseChar26 = 144;
          break;
        }
        case 48: {
          baseChar26 = 175;
          break;
        }
        case 49: {
          baseChar26 = 182;
          break;
        }
        case 50: {
          baseChar26 = 48;
          break;
        }
        case 51: {
          baseChar26 = 3;
          break;
        }
        case 52: {
          baseChar26 = 196;
          break;
        }
        case 53: {
          baseChar26 = 180;
          break;
        }
        case 54: {
          baseChar26 = 93;
          break;
        }
        case 55: {
          baseChar26 = 81;
          break;
        }
        case 56: {
          baseChar26 = 224;
          break;
        }
        case 57: {
          baseChar26 = 124;
          break;
        }
        case 58: {
          baseChar26 = 255;
          break;
        }
        case 59: {
          baseChar26 = 2;
          break;
        }
        case 60: {
          baseChar26 = 243;
          break;
        }
        case 61: {
          baseChar26 = 59;
          break;
        }
        case 62: {
          baseChar26 = 65;
          break;
        }
        case 63: {
          baseChar26 = 16;
          break;
        }
        case 64: {
          baseChar26 = 115;
          break;
        }
        case 65: {
          baseChar26 = 169;
          break;
        }
        case 66: {
          baseChar26 = 55;
          break;
        }
        case 67: {
          baseChar26 = 150;
          break;
        }
        case 68: {
          baseChar26 = 40;
          break;
        }
        case 69: {
          baseChar26 = 62;
          break;
        }
        case 70: {
          baseChar26 = 237;
          break;
        }
        case 71: {
          baseChar26 = 50;
          break;
        }
        case 72: {
          baseChar26 = 108;
          break;
        }
        case 73: {
          baseChar26 = 247;
          break;
        }
        case 74: {
          baseChar26 = 252;
          break;
        }
        case 75: {
          baseChar26 = 42;
          break;
        }
        case 76: {
          baseChar26 = 195;
          break;
        }
        case 77: {
          baseChar26 = 120;
          break;
        }
        case 78: {
          baseChar26 = 204;
          break;
        }
        case 79: {
          baseChar26 = 121;
          break;
        }
        case 80: {
          baseChar26 = 8;
          break;
        }
        case 81: {
          baseChar26 = 82;
          break;
        }
        case 82: {
          baseChar26 = 153;
          break;
        }
        case 83: {
          baseChar26 = 21;
          break;
        }
        case 84: {
          baseChar26 = 29;
          break;
        }
        case 85: {
          baseChar26 = 129;
          break;
        }
        case 86: {
          baseChar26 = 210;
          break;
        }
        case 87: {
          baseChar26 = 159;
          break;
        }
        case 88: {
          baseChar26 = 25;
          break;
        }
        case 89: {
          baseChar26 = 168;
          break;
        }
        case 90: {
          baseChar26 = 91;
          break;
        }
        case 91: {
          baseChar26 = 127;
          break;
        }
        case 92: {
          baseChar26 = 174;
          break;
        }
        case 93: {
          baseChar26 = 167;
          break;
        }
        case 94: {
          baseChar26 = 154;
          break;
        }
        case 95: {
          baseChar26 = 197;
          break;
        }
        case 96: {
          baseChar26 = 240;
          break;
        }
        case 97: {
          baseChar26 = 207;
          break;
        }
        case 98: {
          baseChar26 = 242;
          break;
        }
        case 99: {
          baseChar26 = 241;
          break;
        }
        case 100: {
          baseChar26 = 211;
          break;
        }
        case 101: {
          baseChar26 = 69;
          break;
        }
        case 102: {
          baseChar26 = 23;
          break;
        }
        case 103: {
          baseChar26 = 216;
          break;
        }
        case 104: {
          baseChar26 = 51;
          break;
        }
        case 105: {
          baseChar26 = 111;
          break;
        }
        case 106: {
          baseChar26 = 133;
          break;
        }
        case 107: {
          baseChar26 = 37;
          break;
        }
        case 108: {
          baseChar26 = 162;
          break;
        }
        case 109: {
          baseChar26 = 9;
          break;
        }
        case 110: {
          baseChar26 = 41;
          break;
        }
        case 111: {
          baseChar26 = 54;
          break;
        }
        case 112: {
          baseChar26 = 161;
          break;
        }
        case 113: {
          baseChar26 = 146;
          break;
        }
        case 114: {
          baseChar26 = 130;
          break;
        }
        case 115: {
          baseChar26 = 5;
          break;
        }
        case 116: {
          baseChar26 = 87;
          break;
        }
        case 117: {
          baseChar26 = 70;
          break;
        }
        case 118: {
          baseChar26 = 185;
          break;
        }
        case 119: {
          baseChar26 = 27;
          break;
        }
        case 120: {
          baseChar26 = 209;
          break;
        }
        case 121: {
          baseChar26 = 171;
          break;
        }
        case 122: {
          baseChar26 = 18;
          break;
        }
        case 123: {
          baseChar26 = 15;
          break;
        }
        case 124: {
          baseChar26 = 14;
          break;
        }
        case 125: {
          baseChar26 = 75;
          break;
        }
        case 126: {
          baseChar26 = 177;
          break;
        }
        case 127: {
          baseChar26 = 214;
          break;
        }
        case 128: {
          baseChar26 = 245;
          break;
        }
        case 129: {
          baseChar26 = 56;
          break;
        }
        case 130: {
          baseChar26 = 116;
          break;
        }
        case 131: {
          baseChar26 = 223;
          break;
        }
        case 132: {
          baseChar26 = 89;
          break;
        }
        case 133: {
          baseChar26 = 61;
          break;
        }
        case 134: {
          baseChar26 = 6;
          break;
        }
        case 135: {
          baseChar26 = 128;
          break;
        }
        case 136: {
          baseChar26 = 135;
          break;
        }
        case 137: {
          baseChar26 = 157;
          break;
        }
        case 138: {
          baseChar26 = 250;
          break;
        }
        case 139: {
          baseChar26 = 253;
          break;
        }
        case 140: {
          baseChar26 = 125;
          break;
        }
        case 141: {
          baseChar26 = 96;
          break;
        }
        case 142: {
          baseChar26 = 13;
          break;
        }
        case 143: {
          baseChar26 = 206;
          break;
        }
        case 144: {
          baseChar26 = 99;
          break;
        }
        case 145: {
          baseChar26 = 220;
          break;
        }
        case 146: {
          baseChar26 = 44;
          break;
        }
        case 147: {
          baseChar26 = 67;
          break;
        }
        case 148: {
          baseChar26 = 78;
          break;
        }
        case 149: {
          baseChar26 = 234;
          break;
        }
        case 150: {
          baseChar26 = 132;
          break;
        }
        case 151: {
          baseChar26 = 152;
          break;
        }
        case 152: {
          baseChar26 = 105;
          break;
        }
        case 153: {
          baseChar26 = 104;
          break;
        }
        case 154: {
          baseChar26 = 119;
          break;
        }
        case 155: {
          baseChar26 = 179;
          break;
        }
        case 156: {
          baseChar26 = 63;
          break;
        }
        case 157: {
          baseChar26 = 76;
          break;
        }
        case 158: {
          baseChar26 = 94;
          break;
        }
        case 159: {
          baseChar26 = 101;
          break;
        }
        case 160: {
          baseChar26 = 198;
          break;
        }
        case 161: {
          baseChar26 = 142;
          break;
        }
        case 162: {
          baseChar26 = 194;
          break;
        }
        case 163: {
          baseChar26 = 49;
          break;
        }
        case 164: {
          baseChar26 = 136;
          break;
        }
        case 165: {
          baseChar26 = 92;
          break;
        }
        case 166: {
          baseChar26 = 38;
          break;
        }
        case 167: {
          baseChar26 = 218;
          break;
        }
        case 168: {
          baseChar26 = 77;
          break;
        }
        case 169: {
          baseChar26 = 199;
          break;
        }
        case 170: {
          baseChar26 = 222;
          break;
        }
        case 171: {
          baseChar26 = 30;
          break;
        }
        case 172: {
          baseChar26 = 45;
          break;
        }
        case 173: {
          baseChar26 = 203;
          break;
        }
        case 174: {
          baseChar26 = 221;
          break;
        }
        case 175: {
          baseChar26 = 170;
          break;
        }
        case 176: {
          baseChar26 = 181;
          break;
        }
        case 177: {
          baseChar26 = 149;
          break;
        }
        case 178: {
          baseChar26 = 205;
          break;
        }
        case 179: {
          baseChar26 = 100;
          break;
        }
        case 180: {
          baseChar26 = 200;
          break;
        }
        case 181: {
          baseChar26 = 80;
          break;
        }
        case 182: {
          baseChar26 = 219;
          break;
        }
        case 183: {
          baseChar26 = 26;
          break;
        }
        case 184: {
          baseChar26 = 86;
          break;
        }
        case 185: {
          baseChar26 = 53;
          break;
        }
        case 186: {
          baseChar26 = 0;
          break;
        }
        case 187: {
          baseChar26 = 122;
          break;
        }
        case 188: {
          baseChar26 = 192;
          break;
        }
        case 189: {
          baseChar26 = 131;
          break;
        }
        case 190: {
          baseChar26 = 66;
          break;
        }
        case 191: {
          baseChar26 = 202;
          break;
        }
        case 192: {
          baseChar26 = 226;
          break;
        }
        case 193: {
          baseChar26 = 109;
          break;
        }
        case 194: {
          baseChar26 = 114;
          break;
        }
        case 195: {
          baseChar26 = 217;
          break;
        }
        case 196: {
          baseChar26 = 176;
          break;
        }
        case 197: {
          baseChar26 = 138;
          break;
        }
        case 198: {
          baseChar26 = 107;
          break;
        }
        case 199: {
          baseChar26 = 158;
          break;
        }
        case 200: {
          baseChar26 = 164;
          break;
        }
        case 201: {
          baseChar26 = 12;
          break;
        }
        case 202: {
          baseChar26 = 73;
          break;
        }
        case 203: {
          baseChar26 = 151;
          break;
        }
        case 204: {
          baseChar26 = 188;
          break;
        }
        case 205: {
          baseChar26 = 254;
          break;
        }
        case 206: {
          baseChar26 = 165;
          break;
        }
        case 207: {
          baseChar26 = 190;
          break;
        }
        case 208: {
          baseChar26 = 97;
          break;
        }
        case 209: {
          baseChar26 = 106;
          break;
        }
        case 210: {
          baseChar26 = 79;
          break;
        }
        case 211: {
          baseChar26 = 183;
          break;
        }
        case 212: {
          baseChar26 = 98;
          break;
        }
        case 213: {
          baseChar26 = 137;
          break;
        }
        case 214: {
          baseChar26 = 178;
          break;
        }
        case 215: {
          baseChar26 = 28;
          break;
        }
        case 216: {
          baseChar26 = 20;
          break;
        }
        case 217: {
          baseChar26 = 148;
          break;
        }
        case 218: {
          baseChar26 = 212;
          break;
        }
        case 219: {
          baseChar26 = 239;
          break;
        }
        case 220: {
          baseChar26 = 193;
          break;
        }
        case 221: {
          baseChar26 = 172;
          break;
        }
        case 222: {
          baseChar26 = 232;
          break;
        }
        case 223: {
          baseChar26 = 7;
          break;
        }
        case 224: {
          baseChar26 = 118;
          break;
        }
        case 225: {
          baseChar26 = 187;
          break;
        }
        case 226: {
          baseChar26 = 68;
          break;
        }
        case 227: {
          baseChar26 = 31;
          break;
        }
        case 228: {
          baseChar26 = 126;
          break;
        }
        case 229: {
          baseChar26 = 184;
          break;
        }
        case 230: {
          baseChar26 = 46;
          break;
        }
        case 231: {
          baseChar26 = 251;
          break;
        }
        case 232: {
          baseChar26 = 189;
          break;
        }
        case 233: {
          baseChar26 = 147;
          break;
        }
        case 234: {
          baseChar26 = 24;
          break;
        }
        case 235: {
          baseChar26 = 32;
          break;
        }
        case 236: {
          baseChar26 = 85;
          break;
        }
        case 237: {
          baseChar26 = 123;
          break;
        }
        case 238: {
          baseChar26 = 71;
          break;
        }
        case 239: {
          baseChar26 = 34;
          break;
        }
        case 240: {
          baseChar26 = 4;
          break;
        }
        case 241: {
          baseChar26 = 22;
          break;
        }
        case 242: {
          baseChar26 = 90;
          break;
        }
        case 243: {
          baseChar26 = 140;
          break;
        }
        case 244: {
          baseChar26 = 102;
          break;
        }
        case 245: {
          baseChar26 = 39;
          break;
        }
        case 246: {
          baseChar26 = 215;
          break;
        }
        case 247: {
          baseChar26 = 17;
          break;
        }
        case 248: {
          baseChar26 = 186;
          break;
        }
        case 249: {
          baseChar26 = 233;
          break;
        }
        case 250: {
          baseChar26 = 227;
          break;
        }
        case 251: {
          baseChar26 = 235;
          break;
        }
        case 252: {
          baseChar26 = 230;
          break;
        }
        case 253: {
          baseChar26 = 141;
          break;
        }
        case 254: {
          baseChar26 = 103;
          break;
        }
        default: {
          baseChar26 = 134;
        }
      }
      int evenMask = ((noAssertions ^= topFrameLev) & 0xFF) - baseChar26;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((noAssertions & 0xFFFF) >>> 8) - baseChar26;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int index = 0; index < baseChar.length; index++) {
        if (index % 2 == 0) {
          baseChar[index] = (char) (baseChar[index] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ baseChar[index]) & 0xFF;
        } else {
          baseChar[index] = (char) (baseChar[index] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ baseChar[index]) & 0xFF;
        }
      }
      decodedStrings[n] = new String(baseChar).intern();
    }
    return decodedStrings[n];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
