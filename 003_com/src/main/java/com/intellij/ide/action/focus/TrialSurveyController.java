package com.intellij.ide.action.focus;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.trial.AppState;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.core.ErrorUiHandler;
import com.intellij.ide.consent.CardType;
import com.intellij.ide.consent.EventSource;
import com.intellij.ide.activation.CardContext;
import com.intellij.ide.trial.survey.CardRegistry;
import com.intellij.ide.activation.ClientSessionFacade;
import com.intellij.ide.activation.PluginListData;
import com.intellij.ide.trial.usage.UsageEvent;
import com.intellij.login.util.SessionTask;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

// Members of this class and its collaborators are reached reflectively through keyed lookups in k.
public class TrialSurveyController extends AbstractSubscriptionService implements SurveyHandler {
  private static final Logger LOG;

  private final List<ModelProxy> items;
  private final ClientSessionFacade surveyHelper;
  private final Executor executor;
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  // Unpacks the encoded string table read by decodeString.
  static {
    String[] strings = new String[22];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001b';
    int offset = -1;
    nextChunk:
    while (true) {
      int seed = 103;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorSeed = seed;
        int checkDone;
        if (charCount <= 1) {
          checkDone = 0;
        } else {
          checkDone = 1;
        }
        while (true) {
          if (checkDone != 0) {
            if (limit <= position) {
              String value = new String(buffer).intern();
              switch (currentMode) {
                case 0:
                  strings[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  ENCODED_STRINGS = strings;
                  DECODED_STRINGS = new String[22];
                  LOG = Logger.getInstance(TrialSurveyController.class);
                  break nextChunk;
                default:
                  strings[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue nextChunk;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              seed = 59;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            checkDone = 0;
            continue;
          }
          int mask = xorSeed;
          char[] target = buffer;
          int at = position;
          while (true) {
            char current = target[at];
            int step;
            switch (position % 7) {
              case 0:
                step = 52;
                break;
              case 1:
                step = 88;
                break;
              case 2:
                step = 78;
                break;
              case 3:
                step = 10;
                break;
              case 4:
                step = 94;
                break;
              case 5:
                step = 60;
                break;
              default:
                step = 101;
                break;
            }
            target[at] = (char) (current ^ (mask ^ step));
            position++;
            if (xorSeed != 0) {
              checkDone = 1;
              break;
            }
            mask = xorSeed;
            target = buffer;
            at = xorSeed;
          }
        }
      }
    }
  }

  public TrialSurveyController(@NotNull AppState appState,
                               @NotNull ClientContext clientContext,
                               @NotNull PluginListData pluginListData,
                               @NotNull EventSource umeEvents,
                               @NotNull Listing lessonsListing,
                               @NotNull long key,
                               @NotNull List items,
                               @NotNull Executor executor) throws IllegalAccessException {
    super(
      appState,
      clientContext,
      pluginListData,
      (key ^ 0x444eaa714eadL) >>> 32,
      (int) ((key ^ 0x444eaa714eadL) << 32 >>> 32),
      umeEvents,
      (CardContext) ModelAccess.c(7047858593709235098L, key).get(null));
    long validateKey = key ^ 0x7b3eb6d1ea56L;
    long listenerKey = key ^ 0x2ba5a81113d0L;
    long modelListenerKey = key ^ 0x2ba5a81113d0L;
    long helperKey = key ^ 0x189faf8715f5L;
    long scheduleKey = key ^ 0x5207adbf83f7L;
    long scheduleKeyHigh = scheduleKey >>> 32;
    int scheduleKeyLow = (int) (scheduleKey << 32 >>> 32);
    int guard = FlowGuard.primary();
    try {
      this.executor = executor;
      Object[] validateArgs = ModelAccess.a(items, validateKey);
      Method validateMethod = ModelAccess.d(6999009868023363126L, key);
      try {
        validateMethod.invoke(null, validateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.items = new ArrayList<>();
      Object[] listenArgs = ModelAccess.a(listenerKey, ModelAccess.c(7048026308521776313L, key).get(null), (Consumer<ModelChange>) change -> {
        try {
          long lambdaKey = 137454891059682L;
          Object[] lambdaArgs = ModelAccess.a(lambdaKey ^ 0x1816233e45f5L, ModelAccess.c(5448742903403347691L, lambdaKey).get(null), change);
          Method lambdaMethod = ModelAccess.d(5443383270288883504L, lambdaKey);
          try {
            lambdaMethod.invoke(lessonsListing, lambdaArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method listenMethod = ModelAccess.d(7059575398040633589L, key);
      try {
        listenMethod.invoke(this, listenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] changeArgs = ModelAccess.a(modelListenerKey, ModelAccess.c(7048026308521776313L, key).get(null), (Consumer<ModelChange>) change -> {
        try {
          long lambdaKey = 2529509965848L;
          Object[] lambdaArgs = ModelAccess.a(lambdaKey ^ 0x675964410c0fL, ModelAccess.c(173297884714120977L, lambdaKey).get(null), change);
          Method lambdaMethod = ModelAccess.d(155474420514775077L, lambdaKey);
          try {
            lambdaMethod.invoke(this, lambdaArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method changeMethod = ModelAccess.d(7050167163606833610L, key);
      try {
        changeMethod.invoke(lessonsListing, changeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object store = ModelAccess.c(6999068539567019646L, key).get(this);
      Object[] registerArgs = ModelAccess.a(lessonsListing);
      Method registerMethod = ModelAccess.d(7070497722408756974L, key);
      try {
        registerMethod.invoke(store, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object modelStore = ModelAccess.c(6999068539567019646L, key).get(this);
      Object[] modelsArgs = ModelAccess.a(items);
      Method modelsMethod = ModelAccess.d(7085943675843307754L, key);
      try {
        modelsMethod.invoke(modelStore, modelsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      surveyHelper = new ClientSessionFacade(
        umeEvents,
        pluginListData,
        helperKey,
        clientContext);
      Object[] scheduleArgs = ModelAccess.a(scheduleKeyHigh, clientContext, scheduleKeyLow);
      Method scheduleMethod = ModelAccess.d(6999148722665653030L, key);
      try {
        scheduleMethod.invoke(this, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ModelAccess.d();
      Method iteratorMethod = ModelAccess.d(7126520651327847301L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ModelAccess.d();
        Method hasNextMethod = ModelAccess.d(7126299181169128941L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = ModelAccess.d();
        Method nextMethod = ModelAccess.d(7126333104603139625L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ModelProxy model = (ModelProxy) next;
        try {
          Object[] cardArgs = ModelAccess.a(modelListenerKey, ModelAccess.c(7052498469639242543L, key).get(null), (Consumer<Card>) card -> {
            try {
              long lambdaKey = 57964285938545L;
              Object[] lambdaArgs = ModelAccess.a(lambdaKey ^ 0x51a24a664766L, ModelAccess.c(5268793830375189486L, lambdaKey).get(null), card);
              Method lambdaMethod = ModelAccess.d(5278620988179098444L, lambdaKey);
              try {
                lambdaMethod.invoke(this, lambdaArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method cardMethod = ModelAccess.d(7050167163606833610L, key);
          try {
            cardMethod.invoke(model, cardArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] modelChangeArgs = ModelAccess.a(modelListenerKey, ModelAccess.c(7048026308521776313L, key).get(null), (Consumer<ModelChange>) change -> {
            try {
              long lambdaKey = 78031323953530L;
              Object[] lambdaArgs = ModelAccess.a(lambdaKey ^ 0x23ed8392756dL, ModelAccess.c(8864747863669034611L, lambdaKey).get(null), change);
              Method lambdaMethod = ModelAccess.d(8883947976286935367L, lambdaKey);
              try {
                lambdaMethod.invoke(this, lambdaArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method modelChangeMethod = ModelAccess.d(7050167163606833610L, key);
          try {
            modelChangeMethod.invoke(model, modelChangeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] usageArgs = ModelAccess.a(modelListenerKey, ModelAccess.c(7049647523746470780L, key).get(null), (Consumer<UsageEvent>) event -> {
            try {
              long lambdaKey = 120502915540146L;
              Object[] lambdaArgs = ModelAccess.a(lambdaKey ^ 0x88d53b3a8a5L, ModelAccess.c(-6424598372764214146L, lambdaKey).get(null), event);
              Method lambdaMethod = ModelAccess.d(-6448533453842168689L, lambdaKey);
              try {
                lambdaMethod.invoke(this, lambdaArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method usageMethod = ModelAccess.d(7050167163606833610L, key);
          try {
            usageMethod.invoke(model, usageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          int flag = guard;
          if (key >= 0L) {
            if (flag == 0) {
              return;
            }
            flag = guard;
          }
          if (flag != 0) {
            continue;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        break;
      }
      Object[] cardsArgs = ModelAccess.a(listenerKey, ModelAccess.c(7049816244055869794L, key).get(null), (Consumer<CardRegistry>) registry -> {
        try {
          long lambdaKey = 36091349167864L;
          long contextKey = lambdaKey ^ 0xda759b471ccL;
          long listingKey = lambdaKey ^ 0x45c6bac1e2efL;
          Object[] contextArgs = ModelAccess.a(ModelAccess.c(-1405584991190028858L, lambdaKey).get(null), (Supplier<CardContext>) () -> {
            try {
              return (CardContext) ModelAccess.c(1920314244047069427L, 111010602293465L).get(null);
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, contextKey);
          Method contextMethod = ModelAccess.d(-1396561827709239832L, lambdaKey);
          try {
            contextMethod.invoke(registry, contextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] listingArgs = ModelAccess.a(listingKey, ModelAccess.c(-1396701865973906390L, lambdaKey).get(null), registry);
          Method listingMethod = ModelAccess.d(-1400454630917220310L, lambdaKey);
          try {
            listingMethod.invoke(lessonsListing, listingArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          items.forEach((Consumer<ModelProxy>) model -> {
            try {
              long modelKey = 124913367987420L;
              Object[] modelArgs = ModelAccess.a(modelKey ^ 0x148e3e2738cbL, ModelAccess.c(3943387754412826126L, modelKey).get(null), registry);
              Method modelMethod = ModelAccess.d(3941991792790340110L, modelKey);
              try {
                modelMethod.invoke(model, modelArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method cardsMethod = ModelAccess.d(7059575398040633589L, key);
      try {
        cardsMethod.invoke(this, cardsArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void validateSurveyList(List items, long key) {
    try {
      int guard = FlowGuard.primary();
      boolean result;
      checked: {
        nonEmpty: {
          IllegalArgumentException failure;
          try {
            Object[] args = ModelAccess.d();
            Method method = ModelAccess.d(-8612290673869880360L, key);
            try {
              result = (Boolean) method.invoke(items, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (guard == 0) {
              break checked;
            }
            if (!result) {
              break nonEmpty;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException inner) {
              failure = inner;
              throw passThrough(failure);
            }
          }
          try {
            throw new IllegalArgumentException(decodeString(1444915680 - 17556, -1444915680 - -30288, (int) key));
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        result = ContainerUtil.exists(items, item -> item instanceof ConnectionHandler);
      }
      try {
        if (!result) {
          throw new IllegalStateException(decodeString(1444915680 - 17555, 1444915680 - (char) -29456, (int) key));
        }
        return;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void scheduleActions(long keyHigh, ClientContext clientContext, int keyLow) {
    try {
      long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long mappingKey = key ^ 0x2c470776a419L;
      long contextKey = key ^ 0x6492444ec50L;
      Object[] args = ModelAccess.a(ModelAccess.c(-2106885133081495590L, key).get(null), ModelAccess.c(-2106166091046163984L, key).get(null),
        (Function<ModelProxy, Runnable>) model -> {
          long lambdaKey = 46650263472340L;
          try {
            if (model instanceof Listing) {
              return null;
            }
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
          return () -> {
            try {
              long innerKey = 44861179153796L;
              Object[] innerArgs = ModelAccess.a(innerKey ^ 0x4dd8986fc193L, ModelAccess.c(-3529082092638747597L, innerKey).get(null),
                (ModelProxy) ContainerUtil.find((List) ModelAccess.c(-3524710648131504054L, innerKey).get(this), item -> item instanceof Listing));
              Method innerMethod = ModelAccess.d(-3480031643092144711L, innerKey);
              try {
                innerMethod.invoke(this, innerArgs);
                return;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          };
        }, mappingKey);
      Method method = ModelAccess.d(-2101787168949188466L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ModelAccess.a(contextKey, ModelAccess.c(-2144092230631702352L, key).get(null), clientContext);
      Method contextMethod = ModelAccess.d(-2128168281776553862L, key);
      try {
        contextMethod.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listingArgs = ModelAccess.a(contextKey, ModelAccess.c(-2106166091046163984L, key).get(null),
        (ModelProxy) ContainerUtil.find((List) ModelAccess.c(-2101213146487286391L, key).get(this), item -> item instanceof Listing));
      Method listingMethod = ModelAccess.d(-2128168281776553862L, key);
      try {
        listingMethod.invoke(this, listingArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  static List collectSurveyEntries(@NotNull long key, @NotNull SurveyHandler handler, List models) {
    try {
      long formatKey = key ^ 0x7937bb8abf6eL;
      long formatKeyHigh = formatKey >>> 32;
      int formatKeyLow = (int) (formatKey << 32 >>> 32);
      long entryKey = key ^ 0x7fb815d37275L;
      int guard = FlowGuard.primary();
      ArrayList entries = new ArrayList<>();
      Object[] iteratorArgs = ModelAccess.d();
      Method iteratorMethod = ModelAccess.d(5301590283989520624L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(models, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ModelAccess.d();
        Method hasNextMethod = ModelAccess.d(5300956497570963096L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object current = null;
        int finished;
        if (hasNext) {
          Object[] nextArgs = ModelAccess.d();
          Method nextMethod = ModelAccess.d(5300920052730570076L, key);
          try {
            current = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          finished = 0;
        } else {
          finished = 1;
        }
        while (true) {
          if (finished != 0) {
            current = entries;
            if (key > 0L) {
              return (List) current;
            }
            finished = 0;
            continue;
          }
          ModelProxy model = (ModelProxy) current;
          IllegalArgumentException failure;
          IllegalArgumentException escalated;
          failed: {
            boolean matches;
            int flag;
            panelCheck: {
              panelFlag: {
                channelDone: {
                  IllegalArgumentException channelError;
                  try {
                    matches = model instanceof Channel;
                    flag = guard;
                    if (key < 0L) {
                      break panelCheck;
                    }
                    if (flag == 0) {
                      break panelFlag;
                    }
                    if (!matches) {
                      break channelDone;
                    }
                  } catch (IllegalArgumentException e) {
                    try {
                      throw passThrough(e);
                    } catch (IllegalArgumentException inner) {
                      channelError = inner;
                      throw passThrough(channelError);
                    }
                  }
                  try {
                    Object[] textArgs = ModelAccess.a(formatKeyHigh,
                      decodeString(-1745590260 - -15457, 1745590260 - 25493, (int) key), formatKeyLow, new Object[0]);
                    Method textMethod = ModelAccess.d(5305601959926903464L, key);
                    Object text;
                    try {
                      text = textMethod.invoke(null, textArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] checkArgs = ModelAccess.a(handler);
                    Method checkMethod = ModelAccess.d(5351940036903315297L, key);
                    try {
                      checkMethod.invoke(null, checkArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] entryArgs = ModelAccess.a(text, (Supplier<CompletionStage>) () -> handler.startSurvey(), entryKey);
                    Method entryMethod = ModelAccess.d(5356806290937148399L, key);
                    Object entry;
                    try {
                      entry = entryMethod.invoke(null, entryArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] addArgs = ModelAccess.a(entry);
                    Method addMethod = ModelAccess.d(5290041502009642395L, key);
                    try {
                      addMethod.invoke(entries, addArgs);
                      break channelDone;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (IllegalArgumentException e) {
                    channelError = e;
                  }
                  throw passThrough(channelError);
                }
                matches = model instanceof SurveyPanel;
              }
              try {
                flag = guard;
              } catch (IllegalArgumentException e) {
                failure = e;
                break failed;
              }
            }
            IllegalArgumentException panelError;
            IllegalArgumentException handlerError;
            panelFailed: {
              handlerCheck: {
                handlerFlag: {
                  panelDone: {
                    try {
                      if (key < 0L) {
                        break handlerCheck;
                      }
                      if (flag == 0) {
                        break handlerFlag;
                      }
                      if (!matches) {
                        break panelDone;
                      }
                    } catch (IllegalArgumentException e) {
                      failure = e;
                      break failed;
                    }
                    try {
                      Object[] textArgs = ModelAccess.a(formatKeyHigh,
                        decodeString(-1745590260 - -15456, 1745590260 - 13071, (int) key), formatKeyLow,
                        new Object[0]);
                      Method textMethod = ModelAccess.d(5305601959926903464L, key);
                      Object text;
                      try {
                        text = textMethod.invoke(null, textArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] descriptionArgs = ModelAccess.a(formatKeyHigh,
                        decodeString(-1745590260 - -15455, 1745590260 - (char) -31700, (int) key), formatKeyLow,
                        new Object[0]);
                      Method descriptionMethod = ModelAccess.d(5305601959926903464L, key);
                      Object description;
                      try {
                        description = descriptionMethod.invoke(null, descriptionArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] checkArgs = ModelAccess.a(handler);
                      Method checkMethod = ModelAccess.d(5351940036903315297L, key);
                      try {
                        checkMethod.invoke(null, checkArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] entryArgs = ModelAccess.a(text, description,
                        (Supplier<CompletionStage>) () -> handler.runSurveyFlow());
                      Method entryMethod = ModelAccess.d(5356976449592929371L, key);
                      Object entry;
                      try {
                        entry = entryMethod.invoke(null, entryArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] addArgs = ModelAccess.a(entry);
                      Method addMethod = ModelAccess.d(5290041502009642395L, key);
                      try {
                        addMethod.invoke(entries, addArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (IllegalArgumentException e) {
                      escalated = e;
                      throw passThrough(escalated);
                    }
                  }
                  matches = model instanceof ConnectionHandler;
                }
                try {
                  flag = guard;
                } catch (IllegalArgumentException e) {
                  panelError = e;
                  break panelFailed;
                }
              }
              handlerDone: {
                try {
                  try {
                    if (flag == 0 || !matches) {
                      break handlerDone;
                    }
                  } catch (IllegalArgumentException e) {
                    panelError = e;
                    break panelFailed;
                  }
                  Object[] textArgs = ModelAccess.a(formatKeyHigh,
                    decodeString(-1745590260 - -15454, 1745590260 - (char) -32661, (int) key), formatKeyLow,
                    new Object[0]);
                  Method textMethod = ModelAccess.d(5305601959926903464L, key);
                  Object text;
                  try {
                    text = textMethod.invoke(null, textArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] checkArgs = ModelAccess.a(handler);
                  Method checkMethod = ModelAccess.d(5351940036903315297L, key);
                  try {
                    checkMethod.invoke(null, checkArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] entryArgs = ModelAccess.a(text, (Supplier<CompletionStage>) () -> handler.finishSurvey(), entryKey);
                  Method entryMethod = ModelAccess.d(5356806290937148399L, key);
                  Object entry;
                  try {
                    entry = entryMethod.invoke(null, entryArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] addArgs = ModelAccess.a(entry);
                  Method addMethod = ModelAccess.d(5290041502009642395L, key);
                  try {
                    ((Boolean) addMethod.invoke(entries, addArgs)).booleanValue();
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (IllegalArgumentException e) {
                  handlerError = e;
                  throw passThrough(handlerError);
                }
              }
              if (guard == 0) {
                finished = 1;
                continue;
              }
              break;
            }
            try {
              throw passThrough(panelError);
            } catch (IllegalArgumentException e) {
              handlerError = e;
            }
            throw passThrough(handlerError);
          }
          try {
            throw passThrough(failure);
          } catch (IllegalArgumentException e) {
            escalated = e;
          }
          throw passThrough(escalated);
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> finishSurvey() {
    try {
      long key = 42692327334450L;
      long disableKey = key ^ 0x43c183cb6e25L;
      long cardKey = key ^ 0x2a663cf8aacaL;
      long cardKeyHigh = cardKey >>> 32;
      int cardKeyLow = (int) (cardKey << 32 >>> 32);
      long typeKey = key ^ 0x3336ede963f4L;
      long resetKey = key ^ 0x5900953d3c02L;
      int guard = FlowGuard.secondary();
      ConnectionHandler connectionHandler = (ConnectionHandler) ContainerUtil.find((List) ModelAccess.c(6963612094020261884L, key)
        .get(this), item -> item instanceof ConnectionHandler);
      Object[] disableArgs = ModelAccess.a(disableKey, ModelAccess.c(6967104434018446213L, key).get(null), connectionHandler);
      Method disableMethod = ModelAccess.d(6918232377961153039L, key);
      int flag;
      try {
        disableMethod.invoke(this, disableArgs);
        flag = guard;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      done: {
        ConnectionHandler target;
        resetting: {
          IllegalArgumentException failure;
          try {
            target = connectionHandler;
            if (flag != 0) {
              break resetting;
            }
            Object[] cardArgs = ModelAccess.a(cardKeyHigh, cardKeyLow, ModelAccess.c(6940046965570058885L, key).get(null));
            Method cardMethod = ModelAccess.d(6941879658454761035L, key);
            Object result;
            try {
              result = cardMethod.invoke(target, cardArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Card card = (Card) result;
            Object[] typeArgs = ModelAccess.a(typeKey);
            Method typeMethod = ModelAccess.d(6943931620708001010L, key);
            Object type;
            try {
              type = typeMethod.invoke(card, typeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // only a card of this type is reset
            if (type != (CardType) ModelAccess.c(6951016118299311658L, key).get(null)) {
              break done;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException inner) {
              failure = inner;
              throw passThrough(failure);
            }
          }
          try {
            target = connectionHandler;
            break resetting;
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        Object[] resetArgs = ModelAccess.a(resetKey);
        Method resetMethod = ModelAccess.d(6968946000765960310L, key);
        try {
          resetMethod.invoke(target, resetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] resultArgs = ModelAccess.a(null);
      Method resultMethod = ModelAccess.d(6926968351415782899L, key);
      try {
        return (CompletableFuture) resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> startSurvey() {
    try {
      long key = 32604949220954L;
      long messageKey = key ^ 0x214bbdeb79f1L;
      long messageKeyHigh = messageKey >>> 32;
      int messageKeyLow = (int) (messageKey << 32 >>> 32);
      long notifyKey = key ^ 0x236879a190ceL;
      long startKey = key ^ 0x78b2f8a0824dL;
      int guard = FlowGuard.secondary();
      ModelProxy startSurveyLessons = (ModelProxy) ContainerUtil.find((List) ModelAccess.c(-8301397188049962092L, key).get(this),
        item -> item instanceof Channel);
      int flag = guard;
      completed: {
        found: {
          try {
            if (flag != 0) {
              break completed;
            }
            if (startSurveyLessons != null) {
              break found;
            }
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
          Object[] messageArgs = ModelAccess.a(messageKeyHigh,
            decodeString(-1852543380 - -(char) -2934, 1852412310 + (char) -696, (int) key), messageKeyLow, new Object[0]);
          Method messageMethod = ModelAccess.d(-8125038384198519753L, key);
          String str;
          try {
            str = (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] notifyArgs = ModelAccess.a(ModelAccess.c(-8346026534010224446L, key).get(null), notifyKey, str, new Argument[0]);
          Method notifyMethod = ModelAccess.d(-8345866563935948014L, key);
          try {
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] failedArgs = ModelAccess.a(new IllegalArgumentException(str));
          Method failedMethod = ModelAccess.d(-8302157036483570052L, key);
          try {
            return (CompletableFuture) failedMethod.invoke(null, failedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] startArgs = ModelAccess.a(startKey, ModelAccess.c(-8297851652768266259L, key).get(null), startSurveyLessons);
        Method startMethod = ModelAccess.d(-8328768956650164633L, key);
        try {
          startMethod.invoke(this, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] resultArgs = ModelAccess.a(null);
      Method resultMethod = ModelAccess.d(-8337937038042390117L, key);
      try {
        return (CompletableFuture) resultMethod.invoke(null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public CompletionStage<Void> runSurveyFlow() {
    try {
      long key = 140663269111316L;
      long contextKey = key ^ 0x16dea2ee0b06L;
      long contextKeyHigh = contextKey >>> 32;
      int contextKeyLow = (int) (contextKey << 32 >>> 32);
      long choiceKey = key ^ 0x1afb2efa3a03L;
      long cardKey = key ^ 0x735c91c9feecL;
      long cardKeyHigh = cardKey >>> 32;
      int cardKeyLow = (int) (cardKey << 32 >>> 32);
      long typeKey = key ^ 0x6a0c40d837d2L;
      long trialRunKey = key ^ 0x62ce8acda4e0L;
      long defaultRunKey = key ^ 0x5bee7c7da914L;
      int guard = FlowGuard.secondary();
      Object state;
      resolved: {
        fallback: {
          IllegalArgumentException failure;
          try {
            if (!ShowTrialSurveyOption.isTrialSurveyEnabled()) {
              break fallback;
            }
            Object[] contextArgs = ModelAccess.a(contextKeyHigh, contextKeyLow);
            Method contextMethod = ModelAccess.d(3789274390473871376L, key);
            try {
              state = (CardContext) contextMethod.invoke(this, contextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (guard != 0) {
              break resolved;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException inner) {
              failure = inner;
              throw passThrough(failure);
            }
          }
          try {
            if (state != (CardContext) ModelAccess.c(3777192673601408574L, key).get(null)) {
              break fallback;
            }
          } catch (IllegalArgumentException e) {
            failure = e;
            throw passThrough(failure);
          }
          SurveyPanel panel = (SurveyPanel) ContainerUtil.find((List) ModelAccess.c(3784678953101312986L, key).get(this),
            item -> item instanceof SurveyPanel);
          Object[] choiceArgs = ModelAccess.a(choiceKey, ModelAccess.c(3789349913629212579L, key).get(null), panel);
          Method choiceMethod = ModelAccess.d(3757170368327603753L, key);
          try {
            choiceMethod.invoke(this, choiceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] doneArgs = ModelAccess.a(null);
          Method doneMethod = ModelAccess.d(3749194160082754005L, key);
          try {
            return (CompletableFuture) doneMethod.invoke(null, doneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] cardArgs = ModelAccess.a(cardKeyHigh, cardKeyLow, ModelAccess.c(3776733154784964259L, key).get(null));
        Method cardMethod = ModelAccess.d(3772711369691528925L, key);
        Object result;
        try {
          result = cardMethod.invoke(this, cardArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Card card = (Card) result;
        Object[] typeArgs = ModelAccess.a(typeKey);
        Method typeMethod = ModelAccess.d(3781779306415812820L, key);
        try {
          state = typeMethod.invoke(card, typeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean trialSurvey;
      try {
        trialSurvey = state == (CardType) ModelAccess.c(3769690383841225228L, key).get(null);
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      CompletableFuture future;
      started: {
        TrialSurveyController owner;
        useOwner: {
          baseline: {
            IllegalArgumentException failure;
            try {
              owner = this;
              if (guard != 0) {
                break useOwner;
              }
              Object choice = ModelAccess.c(3781844236003186315L, key).get(null);
              Object[] valueArgs = ModelAccess.d();
              Method valueMethod = ModelAccess.d(3777418672475584945L, key);
              Object value;
              try {
                value = valueMethod.invoke(null, valueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] choiceArgs = ModelAccess.a(choiceKey, choice, value);
              Method choiceMethod = ModelAccess.d(3757170368327603753L, key);
              try {
                choiceMethod.invoke(owner, choiceArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!trialSurvey) {
                break baseline;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException inner) {
                failure = inner;
                throw passThrough(failure);
              }
            }
            try {
              Object runner = ModelAccess.c(3785123115551580494L, key).get(this);
              Object[] handlerArgs = ModelAccess.d();
              Method handlerMethod = ModelAccess.d(4014678622505197989L, key);
              Object surveyHandler;
              try {
                surveyHandler = handlerMethod.invoke(null, handlerArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] runArgs = ModelAccess.a(trialRunKey, surveyHandler);
              Method runMethod = ModelAccess.d(3789399972270719409L, key);
              try {
                future = (CompletableFuture) runMethod.invoke(runner, runArgs);
                break started;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          owner = this;
        }
        Object runner = ModelAccess.c(3785123115551580494L, key).get(owner);
        Object[] runArgs = ModelAccess.a(defaultRunKey);
        Method runMethod = ModelAccess.d(3789593262301190553L, key);
        try {
          future = (CompletableFuture) runMethod.invoke(runner, runArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reports the outcome of the run once it completes.
      Object[] completeArgs = ModelAccess.a((BiFunction<SessionTask, Throwable, Void>) (task, error) -> {
        try {
          long lambdaKey = 67218300324348L;
          long usageKey = lambdaKey ^ 0x3f5cf5346d24L;
          long resultKey = lambdaKey ^ 0x5837ec23c5ebL;
          long clearKey = lambdaKey ^ 0x7971d1dc123eL;
          long errorKey = lambdaKey ^ 0x5517e5247b3fL;
          int lambdaGuard = FlowGuard.secondary();
          reportError: {
            IllegalArgumentException failure;
            cleared: {
              IllegalArgumentException checkError;
              IllegalArgumentException escalated;
              checkFailed: {
                try {
                  if (lambdaGuard != 0) {
                    break reportError;
                  }
                  if (error != null) {
                    break cleared;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException inner) {
                    checkError = inner;
                    break checkFailed;
                  }
                }
                UsageEvent event;
                chosen: {
                  fallbackEvent: {
                    try {
                      try {
                        if (!trialSurvey) {
                          break fallbackEvent;
                        }
                      } catch (IllegalArgumentException e) {
                        checkError = e;
                        break checkFailed;
                      }
                      event = (UsageEvent) ModelAccess.c(-3782965564403134415L, lambdaKey).get(null);
                      break chosen;
                    } catch (IllegalArgumentException e) {
                      escalated = e;
                      throw passThrough(escalated);
                    }
                  }
                  event = (UsageEvent) ModelAccess.c(-3785063545873272163L, lambdaKey).get(null);
                }
                try {
                  Object[] usageArgs = ModelAccess.a(event, usageKey);
                  Method usageMethod = ModelAccess.d(-3781223468875129856L, lambdaKey);
                  try {
                    usageMethod.invoke(this, usageArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object resultField = ModelAccess.c(-3777520049727870621L, lambdaKey).get(null);
                  Object[] wrapArgs = ModelAccess.a(task);
                  Method wrapMethod = ModelAccess.d(-3779369817736764144L, lambdaKey);
                  Object wrapped;
                  try {
                    wrapped = wrapMethod.invoke(null, wrapArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] resultArgs = ModelAccess.a(resultKey, resultField, wrapped);
                  Method resultMethod = ModelAccess.d(-3761521328661485119L, lambdaKey);
                  try {
                    resultMethod.invoke(this, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] clearArgs = ModelAccess.a(ModelAccess.c(-3779974108967254172L, lambdaKey).get(null), null, clearKey);
                  Method clearMethod = ModelAccess.d(-3781066913354428700L, lambdaKey);
                  try {
                    clearMethod.invoke(this, clearArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (lambdaGuard != 0) {
                    break cleared;
                  }
                  return null;
                } catch (IllegalArgumentException e) {
                  failure = e;
                  throw passThrough(failure);
                }
              }
              try {
                throw passThrough(checkError);
              } catch (IllegalArgumentException e) {
                escalated = e;
              }
              throw passThrough(escalated);
            }
            try {
              Object resultField = ModelAccess.c(-3777520049727870621L, lambdaKey).get(null);
              Object[] wrapArgs = ModelAccess.a(null);
              Method wrapMethod = ModelAccess.d(-3779369817736764144L, lambdaKey);
              Object wrapped;
              try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] resultArgs = ModelAccess.a(resultKey, resultField, wrapped);
              Method resultMethod = ModelAccess.d(-3761521328661485119L, lambdaKey);
              try {
                resultMethod.invoke(this, resultArgs);
                break reportError;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          Object errorField = ModelAccess.c(-3779974108967254172L, lambdaKey).get(null);
          Object[] errorArgs = ModelAccess.a(error, errorKey);
          Method errorMethod = ModelAccess.d(-3781193388542304817L, lambdaKey);
          Object errorValue;
          try {
            errorValue = errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reportArgs = ModelAccess.a(resultKey, errorField, errorValue);
          Method reportMethod = ModelAccess.d(-3761521328661485119L, lambdaKey);
          try {
            reportMethod.invoke(this, reportArgs);
            return null;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, ModelAccess.c(3785041384910902746L, key).get(this));
      Method completeMethod = ModelAccess.d(3777524062191476197L, key);
      try {
        return (CompletableFuture) completeMethod.invoke(future, completeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static ContactEntry createSurveyItem(String headerText, Supplier action, long key) {
    try {
      try {
        Object[] args = ModelAccess.a(headerText, headerText, action);
        Method method = ModelAccess.d(4044991175005691438L, key);
        ContactEntry item;
        try {
          item = (ContactEntry) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return item;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static ContactEntry newSurveyItem(String headerText, String messageText, Supplier<CompletionStage<Void>> action) {
    return new ContactEntryImpl(action, headerText, messageText);
  }

  @Override
  public void openSurveyInBrowser(long key) {
    try {
      long handlerKey = key ^ 0x790e19e6b366L;
      long contextKey = key ^ 0x3adf819aca5cL;
      long contextKeyHigh = contextKey >>> 32;
      int contextKeyLow = (int) (contextKey << 32 >>> 32);
      long urlKey = key ^ 0x50bc92d81a02L;
      long urlKeyHigh = urlKey >>> 32;
      int urlKeyLow = (int) (urlKey << 32 >>> 32);
      Object source = ModelAccess.c(60038635490762473L, key).get(this);
      Object[] handlerArgs = ModelAccess.a(handlerKey);
      Method handlerMethod = ModelAccess.d(225183321229084333L, key);
      ErrorUiHandler handler;
      try {
        handler = (ErrorUiHandler) handlerMethod.invoke(source, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contextArgs = ModelAccess.a(contextKeyHigh, contextKeyLow, ModelAccess.c(62472365088973395L, key).get(null));
      Method contextMethod = ModelAccess.d(66169174931098221L, key);
      Object context;
      try {
        context = contextMethod.invoke(this, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = ModelAccess.a((ClientContext) context, urlKeyHigh, urlKeyLow, false);
      Method urlMethod = ModelAccess.d(225996145518129993L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(handler, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffecaa) & 0xffff;
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCODED_STRINGS[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 15;
          break;
        case 1:
          shift = 179;
          break;
        case 2:
          shift = 95;
          break;
        case 3:
          shift = 130;
          break;
        case 4:
          shift = 154;
          break;
        case 5:
          shift = 211;
          break;
        case 6:
          shift = 252;
          break;
        case 7:
          shift = 241;
          break;
        case 8:
          shift = 79;
          break;
        case 9:
          shift = 218;
          break;
        case 10:
          shift = 121;
          break;
        case 11:
          shift = 197;
          break;
        case 12:
          shift = 104;
          break;
        case 13:
          shift = 237;
          break;
        case 14:
          shift = 110;
          break;
        case 15:
          shift = 107;
          break;
        case 16:
          shift = 70;
          break;
        case 17:
          shift = 186;
          break;
        case 18:
          shift = 43;
          break;
        case 19:
          shift = 198;
          break;
        case 20:
          shift = 84;
          break;
        case 21:
          shift = 254;
          break;
        case 22:
          shift = 60;
          break;
        case 23:
          shift = 214;
          break;
        case 24:
          shift = 138;
          break;
        case 25:
          shift = 184;
          break;
        case 26:
          shift = 144;
          break;
        case 27:
          shift = 224;
          break;
        case 28:
          shift = 215;
          break;
        case 29:
          shift = 123;
          break;
        case 30:
          shift = 141;
          break;
        case 31:
          shift = 243;
          break;
        case 32:
          shift = 18;
          break;
        case 33:
          shift = 210;
          break;
        case 34:
          shift = 125;
          break;
        case 35:
          shift = 178;
          break;
        case 36:
          shift = 3;
          break;
        case 37:
          shift = 46;
          break;
        case 38:
          shift = 152;
          break;
        case 39:
          shift = 232;
          break;
        case 40:
          shift = 126;
          break;
        case 41:
          shift = 117;
          break;
        case 42:
          shift = 120;
          break;
        case 43:
          shift = 68;
          break;
        case 44:
          shift = 112;
          break;
        case 45:
          shift = 176;
          break;
        case 46:
          shift = 238;
          break;
        case 47:
          shift = 25;
          break;
        case 48:
          shift = 155;
          break;
        case 49:
          shift = 212;
          break;
        case 50:
          shift = 242;
          break;
        case 51:
          shift = 75;
          break;
        case 52:
          shift = 36;
          break;
        case 53:
          shift = 171;
          break;
        case 54:
          shift = 191;
          break;
        case 55:
          shift = 27;
          break;
        case 56:
          shift = 94;
          break;
        case 57:
          shift = 55;
          break;
        case 58:
          shift = 251;
          break;
        case 59:
          shift = 69;
          break;
        case 60:
          shift = 82;
          break;
        case 61:
          shift = 217;
          break;
        case 62:
          shift = 202;
          break;
        case 63:
          shift = 77;
          break;
        case 64:
          shift = 85;
          break;
        case 65:
          shift = 136;
          break;
        case 66:
          shift = 137;
          break;
        case 67:
          shift = 255;
          break;
        case 68:
          shift = 101;
          break;
        case 69:
          shift = 236;
          break;
        case 70:
          shift = 74;
          break;
        case 71:
          shift = 161;
          break;
        case 72:
          shift = 151;
          break;
        case 73:
          shift = 54;
          break;
        case 74:
          shift = 86;
          break;
        case 75:
          shift = 194;
          break;
        case 76:
          shift = 26;
          break;
        case 77:
          shift = 170;
          break;
        case 78:
          shift = 230;
          break;
        case 79:
          shift = 119;
          break;
        case 80:
          shift = 105;
          break;
        case 81:
          shift = 78;
          break;
        case 82:
          shift = 148;
          break;
        case 83:
          shift = 13;
          break;
        case 84:
          shift = 67;
          break;
        case 85:
          shift = 116;
          break;
        case 86:
          shift = 6;
          break;
        case 87:
          shift = 40;
          break;
        case 88:
          shift = 145;
          break;
        case 89:
          shift = 81;
          break;
        case 90:
          shift = 20;
          break;
        case 91:
          shift = 180;
          break;
        case 92:
          shift = 34;
          break;
        case 93:
          shift = 249;
          break;
        case 94:
          shift = 164;
          break;
        case 95:
          shift = 195;
          break;
        case 96:
          shift = 114;
          break;
        case 97:
          shift = 140;
          break;
        case 98:
          shift = 226;
          break;
        case 99:
          shift = 147;
          break;
        case 100:
          shift = 153;
          break;
        case 101:
          shift = 175;
          break;
        case 102:
          shift = 234;
          break;
        case 103:
          shift = 30;
          break;
        case 104:
          shift = 16;
          break;
        case 105:
          shift = 231;
          break;
        case 106:
          shift = 51;
          break;
        case 107:
          shift = 201;
          break;
        case 108:
          shift = 250;
          break;
        case 109:
          shift = 162;
          break;
        case 110:
          shift = 134;
          break;
        case 111:
          shift = 41;
          break;
        case 112:
          shift = 39;
          break;
        case 113:
          shift = 118;
          break;
        case 114:
          shift = 206;
          break;
        case 115:
          shift = 208;
          break;
        case 116:
          shift = 103;
          break;
        case 117:
          shift = 37;
          break;
        case 118:
          shift = 65;
          break;
        case 119:
          shift = 72;
          break;
        case 120:
          shift = 97;
          break;
        case 121:
          shift = 166;
          break;
        case 122:
          shift = 38;
          break;
        case 123:
          shift = 227;
          break;
        case 124:
          shift = 187;
          break;
        case 125:
          shift = 225;
          break;
        case 126:
          shift = 19;
          break;
        case 127:
          shift = 11;
          break;
        case 128:
          shift = 73;
          break;
        case 129:
          shift = 4;
          break;
        case 130:
          shift = 248;
          break;
        case 131:
          shift = 8;
          break;
        case 132:
          shift = 56;
          break;
        case 133:
          shift = 64;
          break;
        case 134:
          shift = 102;
          break;
        case 135:
          shift = 182;
          break;
        case 136:
          shift = 159;
          break;
        case 137:
          shift = 115;
          break;
        case 138:
          shift = 106;
          break;
        case 139:
          shift = 113;
          break;
        case 140:
          shift = 168;
          break;
        case 141:
          shift = 52;
          break;
        case 142:
          shift = 203;
          break;
        case 143:
          shift = 58;
          break;
        case 144:
          shift = 99;
          break;
        case 145:
          shift = 76;
          break;
        case 146:
          shift = 169;
          break;
        case 147:
          shift = 247;
          break;
        case 148:
          shift = 165;
          break;
        case 149:
          shift = 111;
          break;
        case 150:
          shift = 14;
          break;
        case 151:
          shift = 174;
          break;
        case 152:
          shift = 188;
          break;
        case 153:
          shift = 246;
          break;
        case 154:
          shift = 2;
          break;
        case 155:
          shift = 146;
          break;
        case 156:
          shift = 10;
          break;
        case 157:
          shift = 223;
          break;
        case 158:
          shift = 62;
          break;
        case 159:
          shift = 42;
          break;
        case 160:
          shift = 9;
          break;
        case 161:
          shift = 23;
          break;
        case 162:
          shift = 204;
          break;
        case 163:
          shift = 172;
          break;
        case 164:
          shift = 45;
          break;
        case 165:
          shift = 0;
          break;
        case 166:
          shift = 193;
          break;
        case 167:
          shift = 49;
          break;
        case 168:
          shift = 163;
          break;
        case 169:
          shift = 61;
          break;
        case 170:
          shift = 156;
          break;
        case 171:
          shift = 200;
          break;
        case 172:
          shift = 59;
          break;
        case 173:
          shift = 253;
          break;
        case 174:
          shift = 22;
          break;
        case 175:
          shift = 53;
          break;
        case 176:
          shift = 240;
          break;
        case 177:
          shift = 88;
          break;
        case 178:
          shift = 244;
          break;
        case 179:
          shift = 35;
          break;
        case 180:
          shift = 205;
          break;
        case 181:
          shift = 167;
          break;
        case 182:
          shift = 21;
          break;
        case 183:
          shift = 189;
          break;
        case 184:
          shift = 219;
          break;
        case 185:
          shift = 29;
          break;
        case 186:
          shift = 229;
          break;
        case 187:
          shift = 1;
          break;
        case 188:
          shift = 131;
          break;
        case 189:
          shift = 142;
          break;
        case 190:
          shift = 228;
          break;
        case 191:
          shift = 98;
          break;
        case 192:
          shift = 83;
          break;
        case 193:
          shift = 100;
          break;
        case 194:
          shift = 7;
          break;
        case 195:
          shift = 143;
          break;
        case 196:
          shift = 190;
          break;
        case 197:
          shift = 128;
          break;
        case 198:
          shift = 57;
          break;
        case 199:
          shift = 93;
          break;
        case 200:
          shift = 17;
          break;
        case 201:
          shift = 28;
          break;
        case 202:
          shift = 245;
          break;
        case 203:
          shift = 50;
          break;
        case 204:
          shift = 235;
          break;
        case 205:
          shift = 220;
          break;
        case 206:
          shift = 192;
          break;
        case 207:
          shift = 89;
          break;
        case 208:
          shift = 199;
          break;
        case 209:
          shift = 222;
          break;
        case 210:
          shift = 216;
          break;
        case 211:
          shift = 207;
          break;
        case 212:
          shift = 44;
          break;
        case 213:
          shift = 48;
          break;
        case 214:
          shift = 185;
          break;
        case 215:
          shift = 132;
          break;
        case 216:
          shift = 124;
          break;
        case 217:
          shift = 183;
          break;
        case 218:
          shift = 63;
          break;
        case 219:
          shift = 90;
          break;
        case 220:
          shift = 173;
          break;
        case 221:
          shift = 108;
          break;
        case 222:
          shift = 209;
          break;
        case 223:
          shift = 32;
          break;
        case 224:
          shift = 122;
          break;
        case 225:
          shift = 160;
          break;
        case 226:
          shift = 135;
          break;
        case 227:
          shift = 196;
          break;
        case 228:
          shift = 109;
          break;
        case 229:
          shift = 158;
          break;
        case 230:
          shift = 181;
          break;
        case 231:
          shift = 221;
          break;
        case 232:
          shift = 149;
          break;
        case 233:
          shift = 96;
          break;
        case 234:
          shift = 71;
          break;
        case 235:
          shift = 66;
          break;
        case 236:
          shift = 129;
          break;
        case 237:
          shift = 47;
          break;
        case 238:
          shift = 157;
          break;
        case 239:
          shift = 239;
          break;
        case 240:
          shift = 80;
          break;
        case 241:
          shift = 24;
          break;
        case 242:
          shift = 213;
          break;
        case 243:
          shift = 87;
          break;
        case 244:
          shift = 31;
          break;
        case 245:
          shift = 127;
          break;
        case 246:
          shift = 92;
          break;
        case 247:
          shift = 5;
          break;
        case 248:
          shift = 33;
          break;
        case 249:
          shift = 12;
          break;
        case 250:
          shift = 150;
          break;
        case 251:
          shift = 233;
          break;
        case 252:
          shift = 177;
          break;
        case 253:
          shift = 139;
          break;
        case 254:
          shift = 91;
          break;
        default:
          shift = 133;
          break;
      }
      int mixed;
      int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        char ch = chars[i];
        if (parity == 0) {
          chars[i] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
