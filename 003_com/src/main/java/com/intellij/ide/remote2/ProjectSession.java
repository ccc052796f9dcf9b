package com.intellij.ide.remote2;

import com.intellij.client.model.ServerResponse;
import com.intellij.ide.activation.AppInfoProvider;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.activation.ErrorUiHandler;
import com.intellij.ide.activation.SessionContext;
import com.intellij.ide.activation.ApplicationCallback;
import com.intellij.ide.activation.LinkTextProvider;
import com.intellij.ide.activation.PluginListData;
import com.intellij.ide.activation.SessionInfo;
import com.intellij.ide.activation.SessionState;
import com.intellij.ide.activation.remote.DescriptorSource;
import com.intellij.ide.remote.PluginDescriptorHolder;
import com.intellij.ide.activation.remote.SessionLinkProvider;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;

import com.jetbrains.codeWithMe.model.ModelAccess;
import com.jetbrains.shared.util.CryptoValue;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProjectSession extends SessionHost {
  private static final String tag;
  private final ErrorUiHandler controller;
  private final BiConsumer<? super Project, Boolean> onProjectReady;
  private final BiConsumer<? super Project, ? super LicensingFacade> onLicensing;
  private final Future<? extends Project> projectFuture;

  private final ClientContext host;
  private final Date startedAt;
  private final int port;
  private final String userName;
  private final Collection<PluginDescriptorHolder> participants;
  private final String inviteCode;
  private final String serverUrl;

  private volatile boolean active;

  @NotNull
  private File workDir;

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  // Decodes the string table in two parts, then builds the tag from a resolved member.
  static {
    try {
      long key = 90968963953476L;
      long mixed = key ^ 0x735a6a8e5d16L;
      long mixedHigh = mixed >>> 32;
      int mixedLow = (int) (mixed << 32 >>> 32);
      String[] decoded = new String[14];
      int count = 0;
      String source = "";
      int length = "".length();
      int size = '\u001a';
      int position = -1;
      int xorKey = 53;
      boolean firstPart = true;
      while (true) {
        position++;
        char[] chars = source.substring(position, position + size).toCharArray();
        int index = 0;
        do {
          int step;
          switch (index % 7) {
            case 0: step = 4; break;
            case 1: step = 18; break;
            case 2: step = 126; break;
            case 3: step = 107; break;
            case 4: step = 51; break;
            case 5: step = 22; break;
            default: step = 2; break;
          }
          chars[index] = (char) (chars[index] ^ (xorKey ^ step));
          index++;
        } while (index < chars.length);
        decoded[count++] = new String(chars).intern();
        if ((position += size) < length) {
          size = source.charAt(position);
        } else if (firstPart) {
          source = "";
          length = "".length();
          size = '\u0019';
          position = -1;
          xorKey = 122;
          firstPart = false;
        } else {
          break;
        }
      }
      encodedStrings = decoded;
      decodedStrings = new String[14];
      Object holder = ModelAccess.field(3648628344200322340L, key).get(null);
      String res = (String) call(holder, ModelAccess.args(mixedHigh, mixedLow),
                                 ModelAccess.method(3616394656344466150L, key));
      tag = decodeString(1556587320 + 31140, 1556587320 + 26876, (int) key) + res + "";
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public ProjectSession(ClientContext context, Date date, int port, String userName, String serverUrl,
                        Collection<PluginDescriptorHolder> participants, String inviteCode,
                        Future<? extends Project> projectFuture, BiConsumer<? super Project, Boolean> onProjectReady,
                        long salt, @NotNull BiConsumer<? super Project, ? super LicensingFacade> onLicensing,
                        @NotNull File workDir) {
    super(salt ^ 0x2553ec188ae7L, new ConnectionInfo(userName, context));
    long linkKey = salt ^ 0x7ab633f5e1ceL;
    long linkKeyHigh = linkKey >>> 32;
    int linkKeyLow = (int) (linkKey << 32 >>> 32);
    long addressKey = salt ^ 0x5f26341a6935L;
    long addressKeyHigh = addressKey >>> 32;
    int addressKeyLow = (int) (addressKey << 32 >>> 32);
    long controllerKey = salt ^ 0x593092164a55L;
    boolean bypassed = FlowFlags.isBypassed();
    try {
      ModelAccess.field(-6656940527464616362L, salt).setBoolean(this, true);
      this.host = context;
      this.startedAt = bypassed ? date : (date != null ? date : new Date());
      this.port = port;
      this.userName = userName;
      this.serverUrl = serverUrl;
      this.inviteCode = inviteCode;
      this.participants = (Collection<PluginDescriptorHolder>) call(null, ModelAccess.args(participants),
                                                                    ModelAccess.method(-6640800699256304807L, salt));
      this.projectFuture = projectFuture;
      String address = (String) call(context, ModelAccess.args(linkKeyHigh, linkKeyLow),
                                     ModelAccess.method(-6631406004919220720L, salt));
      this.controller = (ErrorUiHandler) call(this, ModelAccess.args(controllerKey,
                                                                    new SessionLinkProvider(address, addressKeyHigh, addressKeyLow)),
                                              ModelAccess.method(-6657317300560361966L, salt));
      this.onProjectReady = onProjectReady;
      this.onLicensing = onLicensing;
      ModelAccess.field(-6657437991399613446L, salt).set(this, workDir);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected boolean readFlag(long keyHigh, int keyLow) {
    try {
      return ModelAccess.field(-2569890594796039778L, keyHigh << 32 | (long) keyLow << 32 >>> 32).getBoolean(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public ErrorUiHandler getController(long a) {
    try {
      return (ErrorUiHandler) ModelAccess.field(-5753307002358346986L, a).get(this);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private ErrorUiHandler createController(long a, LinkTextProvider a1) {
    return new ProjectController(this, a1, a ^ 0x2905f70c6e43L);
  }

  @Override
  @NotNull
  protected AppInfoProvider createSettings(long a) {
    try {
      return new AppSettings(this,
                             (ClientContext) ModelAccess.field(-6793127737896513186L, a).get(this),
                             ModelAccess.field(-6793194196054001260L, a).getInt(this), a ^ 0x3474e7acd454L,
                             String.valueOf(ModelAccess.field(-6793194196054001260L, a).getInt(this)),
                             (String) ModelAccess.field(-6792977247733369563L, a).get(this), this,
                             (File) ModelAccess.field(-6793911898268657199L, a).get(this));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @NotNull
  protected PluginListData createSession(ClientContext clientContext, @NotNull SessionState sessionState,
                                         @NotNull SessionInfo sessionInfo, SessionContext sessionContext,
                                         @Nullable String salt, long key) {
    try {
      long codeWithMe$code = key ^ 0x5ea8e2f26e9bL;
      return new ReflectiveSessionProxy(codeWithMe$code, this,
                                        (String) ModelAccess.field(-3212102832987443341L, key).get(this),
                                        clientContext, sessionState, sessionInfo, sessionContext, salt);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void start(@NotNull SessionContext context, long salt) {
    try {
      long num = salt ^ 0x3a8b82782025L;
      long error = salt ^ 0x35cce08aa2ecL;
      long groupId = salt ^ 0x4be99eae1901L;
      long workerId = salt ^ 0x62ca09975f96L;
      long accessCode = salt ^ 0xadaec49b151L;
      long initModel = salt ^ 0x3fea52f2ff4dL;
      long closeSession = salt ^ 0x1cd74871a638L;
      long closeSessionHigh = closeSession >>> 32;
      int mode = (int) (closeSession << 32 >>> 32);
      long useDevelopmentBackend = salt ^ 0x12e453c6fff3L;
      long hasSuccess = salt ^ 0x46441e897cc5L;
      long debugAccessCode = salt ^ 0xb3e0852e46cL;
      long debugFileName = salt ^ 0x1f6b57cb195cL;
      boolean enabled = FlowFlags.isEnabled();

      if (enabled) {
        AppInfoProvider settings = (AppInfoProvider) call(this, ModelAccess.args(num),
                                                          ModelAccess.method(137391679428832133L, salt));
        ItemRegistry registry = new ItemRegistry(this, error, settings);
        ModelAccess.field(138640451225420192L, salt).set(this, registry);
      }
      try {
        call(context, ModelAccess.noArgs(), ModelAccess.method(143162400616458206L, salt));
      } finally {
        SessionHandle sessionHandle = (SessionHandle) call(this, ModelAccess.args((Iterable<Object>) () -> {
          try {
            long k = 100525961537276L;
            Object descriptors = call(null, ModelAccess.args(k ^ 0x1c7d9fa8dde9L,
                                                             ModelAccess.field(7427974587522805344L, k).get(this)),
                                      ModelAccess.method(7427717986073315255L, k));
            return (Iterator) call(null, ModelAccess.args(descriptors,
                                                          (Function<PluginDescriptorHolder, ProjectRequest>) holder -> {
              try {
                long innerKey = 101435293138751L;
                long sourceKey = innerKey ^ 0x1fd0d0bfe045L;
                long requestKey = innerKey ^ 0x35a4ea51772bL;
                return new ProjectRequest(this, requestKey >>> 32, holder,
                                          new DescriptorSource(holder,
                                                               (String) ModelAccess.field(9139307526554872394L, innerKey).get(this),
                                                               sourceKey,
                                                               (File) ModelAccess.field(9140061994323560126L, innerKey).get(this)),
                                          (int) (requestKey << 32 >>> 32));
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }), ModelAccess.method(7448874109403080724L, k));
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, groupId), ModelAccess.method(143790731487628736L, salt));
        Collection alive = (Collection) call(this, ModelAccess.args(workerId, true, null),
                                             ModelAccess.method(143266066952110411L, salt));
        ModelAccess.field(143126014733509558L, salt).setBoolean(this, true);
        ServerResponse response = (ServerResponse) call(ModelAccess.field(138640451225420192L, salt).get(this),
                                                        ModelAccess.args(accessCode),
                                                        ModelAccess.method(138747721693856058L, salt));

        // With a negative key the handle itself is taken as the flag.
        Object result = sessionHandle;
        if (salt >= 0L) {
          if (enabled && sessionHandle == (SessionHandle) ModelAccess.field(142210248484595375L, salt).get(null)
              && response != null) {
            Object timer = ModelAccess.field(143845467653686277L, salt).get(this);
            Object model = call(ModelAccess.field(138640451225420192L, salt).get(this), ModelAccess.noArgs(),
                                ModelAccess.method(139388625719327183L, salt));
            call(timer, ModelAccess.args(model, response, initModel, new Date()),
                 ModelAccess.method(79919965175365868L, salt));
          }
          result = call(sessionHandle, ModelAccess.args(closeSessionHigh, mode),
                        ModelAccess.method(139424730852441514L, salt));
        }
        boolean flag = (Boolean) result;
        if (enabled && flag) {
          flag = (Boolean) call(alive, ModelAccess.noArgs(), ModelAccess.method(138549970515721302L, salt));
        }
        if (flag) {
          call(this, ModelAccess.args(useDevelopmentBackend, ModelAccess.field(139945708037402597L, salt).get(null)),
               ModelAccess.method(140081221226544275L, salt));
          call(null, ModelAccess.args(ModelAccess.field(108221305094289612L, salt).get(this),
                                      (ApplicationCallback) application -> {
            try {
              long k = 2752511607196L;
              long checkKey = k ^ 0x79aa06fd734eL;
              long settingsKey = k ^ 0x454d38387b06L;
              long feedbackKey = k ^ 0x79eef1400c7L;
              long releaseKey = k ^ 0x516272f9bf13L;
              boolean bypassed = FlowFlags.isBypassed();
              try {
                if (!bypassed && (Boolean) call(this, ModelAccess.args(checkKey),
                                                ModelAccess.method(6023759217646335L, k))) {
                  Object settings = call(this, ModelAccess.args(settingsKey), ModelAccess.method(6350067998231354L, k));
                  if ((Boolean) call(settings, ModelAccess.args(feedbackKey), ModelAccess.method(6444259790701715L, k))
                      && ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getSecond()) {
                    call(application, ModelAccess.args((Runnable) () -> {
                      try {
                        long innerKey = 121631417507042L;
                        call(this, ModelAccess.args(true, innerKey ^ 0x32d2af7b0cb4L),
                             ModelAccess.method(2119247894450087037L, innerKey));
                      } catch (Throwable t) {
                        throw sneakyThrow(t);
                      }
                    }, ModalityState.nonModal()), ModelAccess.method(109856991150891L, k));
                  }
                }
              } finally {
                call(this, ModelAccess.args(releaseKey), ModelAccess.method(34351496413841499L, k));
              }
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, hasSuccess), ModelAccess.method(108618948534194652L, salt));
        }
        if (!(flag && enabled)) {
          Object timer = ModelAccess.field(143845467653686277L, salt).get(this);
          long delay = (Long) call(null, ModelAccess.args(debugAccessCode), ModelAccess.method(143970623399031090L, salt));
          call(timer, ModelAccess.args(Math.min(Math.max(5000L, delay), 900000L), debugFileName, this),
               ModelAccess.method(136642357358219030L, salt));
          call(null, ModelAccess.args(ModelAccess.field(108221305094289612L, salt).get(this),
                                      (ApplicationCallback) application -> {
            try {
              long k = 68172780508565L;
              long checkKey = k ^ 0x452a6edae747L;
              long expiredKey = k ^ 0x6acb736f00a9L;
              long aliveKey = k ^ 0x623ad8025f79L;
              long aliveKeyHigh = aliveKey >>> 32;
              int aliveKeyLow = (int) (aliveKey << 32 >>> 32);
              long retryKey = k ^ 0x5992dec6a03L;
              long matchKey = k ^ 0xbaa365b33c8L;
              long matchKeyHigh = matchKey >>> 32;
              int matchKeyLow = (int) (matchKey << 32 >>> 32);
              long localKey = k ^ 0x51748f157477L;
              long responseKey = k ^ 0x1da7926324a1L;
              long contextKey = k ^ 0x2403a6f613a1L;
              long messageKey = k ^ 0x2ec65dc623eL;
              long messageKeyHigh = messageKey >>> 32;
              int messageKeyLow = (int) (messageKey << 32 >>> 32);
              long readyKey = k ^ 0x48b38eb089e5L;
              boolean bypassed = FlowFlags.isBypassed();

              if (sessionHandle == (SessionHandle) ModelAccess.field(-7780469848102933076L, k).get(null)) {
                if (!bypassed && !(Boolean) call(this, ModelAccess.args(checkKey),
                                                 ModelAccess.method(-7774239815536029962L, k))) {
                  return;
                }
                call(this, ModelAccess.args(application, expiredKey), ModelAccess.method(-7782027575044970348L, k));
                if (!bypassed) {
                  return;
                }
              }
              if (bypassed || (Boolean) call(this, ModelAccess.args(sessionHandle, alive, aliveKeyHigh, aliveKeyLow),
                                             ModelAccess.method(-7781986321170889324L, k))) {
                call(this, ModelAccess.args(retryKey, ModelAccess.field(-7781876437492794859L, k).get(null)),
                     ModelAccess.method(-7781731570938566301L, k));
                if (!bypassed) {
                  return;
                }
              }

              ClientContext clientContext = null;
              boolean lookUp = (Boolean) call(sessionHandle, ModelAccess.args(matchKeyHigh, matchKeyLow),
                                              ModelAccess.method(-7773422479615743910L, k));
              if (!bypassed && lookUp && response instanceof LocalSession) {
                lookUp = (Boolean) call((LocalSession) response, ModelAccess.args(localKey),
                                        ModelAccess.method(-7780269392337259319L, k));
              }
              if (lookUp) {
                // the first request without a response supplies the client context
                Iterator iterator = (Iterator) call(alive, ModelAccess.noArgs(), ModelAccess.method(-7725245412378703311L, k));
                while ((Boolean) call(iterator, ModelAccess.noArgs(), ModelAccess.method(-7727970241345305656L, k))) {
                  ProjectRequest request = (ProjectRequest) call(iterator, ModelAccess.noArgs(),
                                                                 ModelAccess.method(-7727933521626990580L, k));
                  if (bypassed) {
                    return;
                  }
                  if ((ServerResponse) call(request, ModelAccess.args(responseKey),
                                            ModelAccess.method(-7774064888722254646L, k)) != null) {
                    continue;
                  }
                  clientContext = (ClientContext) call(request, ModelAccess.args(contextKey),
                                                       ModelAccess.method(-7781823911270852640L, k));
                  break;
                }
              }

              SessionInfo sessionInfo;
              SessionHandle firstHandle = (SessionHandle) ModelAccess.field(-7780224306290036253L, k).get(null);
              if (!bypassed && sessionHandle == firstHandle) {
                sessionInfo = (SessionInfo) ModelAccess.field(-7781307848963510102L, k).get(null);
              } else {
                SessionHandle otherHandle = bypassed
                                            ? firstHandle
                                            : (SessionHandle) ModelAccess.field(-7782208204963755175L, k).get(null);
                if (sessionHandle == otherHandle) {
                  sessionInfo = (SessionInfo) ModelAccess.field(-7777570790231280971L, k).get(null);
                } else {
                  sessionInfo = (SessionInfo) ModelAccess.field(-7777491690518988456L, k).get(null);
                }
              }

              SessionState state = (SessionState) ModelAccess.field(-7776832622824919880L, k).get(null);
              boolean withMessage = (Boolean) call(sessionHandle, ModelAccess.args(matchKeyHigh, matchKeyLow),
                                                   ModelAccess.method(-7773422479615743910L, k));
              if (!bypassed) {
                withMessage = !withMessage && (Boolean) call(this, ModelAccess.args(checkKey),
                                                             ModelAccess.method(-7774239815536029962L, k));
              }
              CryptoValue message = null;
              if (withMessage) {
                String text = (String) call(null, ModelAccess.args(messageKeyHigh,
                                                                   decodeString(-1235334750 + -(char) -28778,
                                                                                -1235334750 - 31904, (int) k),
                                                                   messageKeyLow, new Object[]{}),
                                            ModelAccess.method(-7714328591963918344L, k));
                message = new CryptoValue<>(null, text);
              }
              call(this, ModelAccess.args(application, clientContext, readyKey, state, sessionInfo, message),
                   ModelAccess.method(-7781230170867115400L, k));
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, hasSuccess), ModelAccess.method(108618948534194652L, salt));
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  @Nullable
  protected SessionHandle onJoin(AppInfoProvider info, long salt, boolean useDevelopmentBackend) {
    try {
      long num = salt ^ 0x5c1d7a9a1949L;
      long error = salt ^ 0x5ed1c43c1562L;
      long code = salt ^ 0x49838131536bL;
      long debugAccessCode = salt ^ 0x5d908f485d19L;
      long debugFileName = salt ^ 0L;
      boolean enabled = FlowFlags.isEnabled();

      ClientContext clientContext = (ClientContext) call(info, ModelAccess.args(num),
                                                         ModelAccess.method(2363320093812294307L, salt));
      boolean ready = (Boolean) call(clientContext, ModelAccess.args(error),
                                     ModelAccess.method(2332443448221901338L, salt));
      if (!enabled || ready) {
        if (enabled) {
          ready = (Boolean) call(this, ModelAccess.args(code), ModelAccess.method(2319449165960936154L, salt));
        }
        if (!ready) {
          call(null, ModelAccess.args(ModelAccess.field(2331845774407047440L, salt).get(this),
                                      (ApplicationCallback) application -> {
            try {
              long k = 42344427007948L;
              call(application, ModelAccess.args((Runnable) () -> {
                try {
                  long innerKey = 137620646863238L;
                  long stateKey = innerKey ^ 0x3249fc409044L;
                  long updateKey = innerKey ^ 0x93d30f44695L;
                  Object state = call(this, ModelAccess.args(stateKey), ModelAccess.method(2337103905867979585L, innerKey));
                  call(state, ModelAccess.args(clientContext, false, useDevelopmentBackend, updateKey),
                       ModelAccess.method(2306189499356045318L, innerKey));
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              }), ModelAccess.method(-5897267567401600814L, k));
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, debugAccessCode), ModelAccess.method(2332301172272066560L, salt));
          return (SessionHandle) ModelAccess.field(2317730158955747712L, salt).get(null);
        }
      }
      return super.onJoin(info, debugFileName, useDevelopmentBackend);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected final void setActive(long keyHigh, int keyLow) {
    try {
      long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      call(this, ModelAccess.args(false, key ^ 0x13aa0785fbeaL), ModelAccess.method(-1586975477219573047L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected final void setReady(long salt) {
    try {
      call(this, ModelAccess.args(true, salt ^ 0x7a7d43ba81c8L), ModelAccess.method(-7792485328032548629L, salt));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void notifyProjectState(boolean active, long a) {
    boolean bypassed = FlowFlags.isBypassed();
    try {
      Project project = (Project) call(ModelAccess.field(1304927085260909392L, a).get(this),
                                       ModelAccess.args(10L, TimeUnit.MILLISECONDS),
                                       ModelAccess.method(1305172185775821548L, a));
      if (!bypassed && project == null) {
        return;
      }
      if (!project.isDisposed()) {
        Application app = ApplicationManager.getApplication();
        if (a <= 0L) {
          return;
        }
        if (!bypassed && app == null) {
          return;
        }
        call(app, ModelAccess.args((Runnable) () -> {
          try {
            long k = 138642201122851L;
            if (!project.isDisposed()) {
              call(ModelAccess.field(1858678520048041424L, k).get(this), ModelAccess.args(project, active),
                   ModelAccess.method(1820974982966261071L, k));
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, ModalityState.nonModal()), ModelAccess.method(1325530425743315278L, a));
      }
    } catch (Throwable ignored) {
      // notification failures are dropped
    }
  }

  @Override
  @NotNull
  public Deferred awaitConnection(long salt) {
    try {
      long superKey = salt ^ 0L;
      long wrapKey = salt ^ 0x43a89e75ffa9L;
      boolean enabled = FlowFlags.isEnabled();
      Deferred deferred = super.awaitConnection(superKey);
      boolean finished = (Boolean) call(ModelAccess.field(-4653907078175095258L, salt).get(this), ModelAccess.noArgs(),
                                        ModelAccess.method(-4619774905861160827L, salt));
      if (enabled) {
        if (!finished) {
          return deferred;
        }
        finished = (Boolean) call(ModelAccess.field(-4653907078175095258L, salt).get(this), ModelAccess.noArgs(),
                                  ModelAccess.method(-4654736356767380641L, salt));
      }
      if (finished) {
        return deferred;
      }
      return (Deferred) call(null, ModelAccess.args(wrapKey, GlobalScope.INSTANCE, deferred,
                                                    (Function<Object, Object>) value -> {
        try {
          long k = 117623174659034L;
          boolean enabledNow = FlowFlags.isEnabled();
          if (!enabledNow) {
            return value;
          }
          if (value instanceof LicensingFacade) {
            try {
              Project project = (Project) call(ModelAccess.field(-414549747060456589L, k).get(this), ModelAccess.noArgs(),
                                               ModelAccess.method(-414426793830427143L, k));
              Application application = ApplicationManager.getApplication();
              call(application, ModelAccess.args((Runnable) () -> {
                try {
                  long innerKey = 199365985344L;
                  call(ModelAccess.field(-8815823936672142270L, innerKey).get(this),
                       ModelAccess.args(project, (LicensingFacade) value),
                       ModelAccess.method(-8852360327617697492L, innerKey));
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              }, ModalityState.any()), ModelAccess.method(-412629600420497043L, k));
            } catch (Throwable ignored) {
              // the value is passed on even if the licensing callback could not be scheduled
            }
          }
          return value;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }), ModelAccess.method(-4654490600216452516L, salt));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected void disposeSession(long salt) {
    try {
      long accessCode = salt ^ 0x66a9875d3278L;
      long sessionId = salt ^ 0x1dc307f0526dL;
      long firstClientSessionId = salt ^ 0L;
      boolean bypassed = FlowFlags.isBypassed();
      try {
        ModelAccess.field(-8786099625681761318L, salt).setBoolean(this, false);
        call(ModelAccess.field(-8763459221273154982L, salt).get(this), ModelAccess.args(null, accessCode),
             ModelAccess.method(-8761481981608658376L, salt));
        SmartList info = new SmartList();
        ItemRegistry registry = (ItemRegistry) ModelAccess.field(-8755366771954743758L, salt).get(this);
        // leaves without the base cleanup when bypassed
        if (bypassed) {
          return;
        }
        if (salt > 0L) {
          if (registry != null) {
            call(info, ModelAccess.args(registry), ModelAccess.method(-8766168030585814359L, salt));
          }
          call(info, ModelAccess.args(ModelAccess.field(-8759513052600064394L, salt).get(this)),
               ModelAccess.method(-8786117624179389267L, salt));
        }
        call(null, ModelAccess.args(sessionId, info), ModelAccess.method(-8776376120602673748L, salt));
      } catch (Throwable e) {
        super.disposeSession(firstClientSessionId);
        throw e;
      }
      super.disposeSession(firstClientSessionId);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String decodeString(int longKeyNum0, int longKeyPart2, int longKeyPart1) {
    int methodId = (longKeyNum0 ^ longKeyPart1 ^ 0x2f99) & 0xFFFF;

    if (decodedStrings[methodId] == null) {
      char[] chars = encodedStrings[methodId].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 169; break;
        case 1: seed = 155; break;
        case 2: seed = 160; break;
        case 3: seed = 170; break;
        case 4: seed = 20; break;
        case 5: seed = 222; break;
        case 6: seed = 53; break;
        case 7: seed = 96; break;
        case 8: seed = 31; break;
        case 9: seed = 229; break;
        case 10: seed = 126; break;
        case 11: seed = 122; break;
        case 12: seed = 30; break;
        case 13: seed = 1; break;
        case 14: seed = 108; break;
        case 15: seed = 46; break;
        case 16: seed = 249; break;
        case 17: seed = 227; break;
        case 18: seed = 214; break;
        case 19: seed = 125; break;
        case 20: seed = 234; break;
        case 21: seed = 159; break;
        case 22: seed = 115; break;
        case 23: seed = 57; break;
        case 24: seed = 85; break;
        case 25: seed = 193; break;
        case 26: seed = 68; break;
        case 27: seed = 40; break;
        case 28: seed = 217; break;
        case 29: seed = 241; break;
        case 30: seed = 51; break;
        case 31: seed = 4; break;
        case 32: seed = 7; break;
        case 33: seed = 224; break;
        case 34: seed = 168; break;
        case 35: seed = 73; break;
        case 36: seed = 82; break;
        case 37: seed = 167; break;
        case 38: seed = 148; break;
        case 39: seed = 107; break;
        case 40: seed = 213; break;
        case 41: seed = 59; break;
        case 42: seed = 70; break;
        case 43: seed = 5; break;
        case 44: seed = 239; break;
        case 45: seed = 228; break;
        case 46: seed = 189; break;
        case 47: seed = 145; break;
        case 48: seed = 181; break;
        case 49: seed = 13; break;
        case 50: seed = 190; break;
        case 51: seed = 191; break;
        case 52: seed = 32; break;
        case 53: seed = 238; break;
        case 54: seed = 164; break;
        case 55: seed = 212; break;
        case 56: seed = 230; break;
        case 57: seed = 244; break;
        case 58: seed = 187; break;
        case 59: seed = 83; break;
        case 60: seed = 91; break;
        case 61: seed = 66; break;
        case 62: seed = 38; break;
        case 63: seed = 0; break;
        case 64: seed = 254; break;
        case 65: seed = 56; break;
        case 66: seed = 112; break;
        case 67: seed = 216; break;
        case 68: seed = 142; break;
        case 69: seed = 45; break;
        case 70: seed = 120; break;
        case 71: seed = 163; break;
        case 72: seed = 88; break;
        case 73: seed = 146; break;
        case 74: seed = 97; break;
        case 75: seed = 180; break;
        case 76: seed = 92; break;
        case 77: seed = 106; break;
        case 78: seed = 114; break;
        case 79: seed = 153; break;
        case 80: seed = 81; break;
        case 81: seed = 137; break;
        case 82: seed = 176; break;
        case 83: seed = 207; break;
        case 84: seed = 2; break;
        case 85: seed = 251; break;
        case 86: seed = 48; break;
        case 87: seed = 119; break;
        case 88: seed = 25; break;
        case 89: seed = 182; break;
        case 90: seed = 26; break;
        case 91: seed = 172; break;
        case 92: seed = 127; break;
        case 93: seed = 136; break;
        case 94: seed = 99; break;
        case 95: seed = 103; break;
        case 96: seed = 247; break;
        case 97: seed = 151; break;
        case 98: seed = 69; break;
        case 99: seed = 72; break;
        case 100: seed = 201; break;
        case 101: seed = 178; break;
        case 102: seed = 128; break;
        case 103: seed = 157; break;
        case 104: seed = 147; break;
        case 105: seed = 150; break;
        case 106: seed = 149; break;
        case 107: seed = 186; break;
        case 108: seed = 102; break;
        case 109: seed = 113; break;
        case 110: seed = 35; break;
        case 111: seed = 109; break;
        case 112: seed = 60; break;
        case 113: seed = 117; break;
        case 114: seed = 28; break;
        case 115: seed = 17; break;
        case 116: seed = 98; break;
        case 117: seed = 34; break;
        case 118: seed = 22; break;
        case 119: seed = 179; break;
        case 120: seed = 116; break;
        case 121: seed = 105; break;
        case 122: seed = 67; break;
        case 123: seed = 206; break;
        case 124: seed = 252; break;
        case 125: seed = 94; break;
        case 126: seed = 246; break;
        case 127: seed = 29; break;
        case 128: seed = 220; break;
        case 129: seed = 123; break;
        case 130: seed = 194; break;
        case 131: seed = 134; break;
        case 132: seed = 118; break;
        case 133: seed = 132; break;
        case 134: seed = 203; break;
        case 135: seed = 36; break;
        case 136: seed = 156; break;
        case 137: seed = 42; break;
        case 138: seed = 130; break;
        case 139: seed = 9; break;
        case 140: seed = 21; break;
        case 141: seed = 63; break;
        case 142: seed = 19; break;
        case 143: seed = 152; break;
        case 144: seed = 79; break;
        case 145: seed = 62; break;
        case 146: seed = 215; break;
        case 147: seed = 233; break;
        case 148: seed = 196; break;
        case 149: seed = 177; break;
        case 150: seed = 78; break;
        case 151: seed = 14; break;
        case 152: seed = 55; break;
        case 153: seed = 54; break;
        case 154: seed = 133; break;
        case 155: seed = 197; break;
        case 156: seed = 37; break;
        case 157: seed = 162; break;
        case 158: seed = 154; break;
        case 159: seed = 75; break;
        case 160: seed = 245; break;
        case 161: seed = 225; break;
        case 162: seed = 11; break;
        case 163: seed = 204; break;
        case 164: seed = 210; break;
        case 165: seed = 15; break;
        case 166: seed = 138; break;
        case 167: seed = 250; break;
        case 168: seed = 104; break;
        case 169: seed = 47; break;
        case 170: seed = 208; break;
        case 171: seed = 236; break;
        case 172: seed = 175; break;
        case 173: seed = 202; break;
        case 174: seed = 23; break;
        case 175: seed = 161; break;
        case 176: seed = 242; break;
        case 177: seed = 183; break;
        case 178: seed = 129; break;
        case 179: seed = 80; break;
        case 180: seed = 77; break;
        case 181: seed = 253; break;
        case 182: seed = 185; break;
        case 183: seed = 71; break;
        case 184: seed = 243; break;
        case 185: seed = 89; break;
        case 186: seed = 235; break;
        case 187: seed = 84; break;
        case 188: seed = 95; break;
        case 189: seed = 87; break;
        case 190: seed = 110; break;
        case 191: seed = 173; break;
        case 192: seed = 74; break;
        case 193: seed = 198; break;
        case 194: seed = 218; break;
        case 195: seed = 16; break;
        case 196: seed = 171; break;
        case 197: seed = 205; break;
        case 198: seed = 141; break;
        case 199: seed = 65; break;
        case 200: seed = 111; break;
        case 201: seed = 39; break;
        case 202: seed = 52; break;
        case 203: seed = 221; break;
        case 204: seed = 90; break;
        case 205: seed = 49; break;
        case 206: seed = 237; break;
        case 207: seed = 6; break;
        case 208: seed = 232; break;
        case 209: seed = 76; break;
        case 210: seed = 41; break;
        case 211: seed = 50; break;
        case 212: seed = 255; break;
        case 213: seed = 61; break;
        case 214: seed = 226; break;
        case 215: seed = 158; break;
        case 216: seed = 166; break;
        case 217: seed = 58; break;
        case 218: seed = 8; break;
        case 219: seed = 200; break;
        case 220: seed = 24; break;
        case 221: seed = 195; break;
        case 222: seed = 131; break;
        case 223: seed = 33; break;
        case 224: seed = 64; break;
        case 225: seed = 18; break;
        case 226: seed = 184; break;
        case 227: seed = 144; break;
        case 228: seed = 165; break;
        case 229: seed = 219; break;
        case 230: seed = 93; break;
        case 231: seed = 27; break;
        case 232: seed = 192; break;
        case 233: seed = 140; break;
        case 234: seed = 209; break;
        case 235: seed = 43; break;
        case 236: seed = 240; break;
        case 237: seed = 139; break;
        case 238: seed = 174; break;
        case 239: seed = 211; break;
        case 240: seed = 199; break;
        case 241: seed = 231; break;
        case 242: seed = 124; break;
        case 243: seed = 188; break;
        case 244: seed = 12; break;
        case 245: seed = 44; break;
        case 246: seed = 101; break;
        case 247: seed = 223; break;
        case 248: seed = 143; break;
        case 249: seed = 100; break;
        case 250: seed = 10; break;
        case 251: seed = 135; break;
        case 252: seed = 248; break;
        case 253: seed = 86; break;
        case 254: seed = 121; break;
        default: seed = 3; break;
      }

      int mask = longKeyPart2 ^ longKeyPart1;
      int xorConstant1 = (mask & 0xFF) - seed;
      if (xorConstant1 < 0) {
        xorConstant1 += 256;
      }
      int xorConstant2 = ((mask & 0xFFFF) >>> 8) - seed;
      if (xorConstant2 < 0) {
        xorConstant2 += 256;
      }

      // even and odd positions run on separate rolling keys
      for (int indexKey = 0; indexKey < chars.length; indexKey++) {
        if (indexKey % 2 == 0) {
          chars[indexKey] = (char) (chars[indexKey] ^ xorConstant1);
          xorConstant1 = ((xorConstant1 >>> 3 | xorConstant1 << 5) ^ chars[indexKey]) & 0xFF;
        } else {
          chars[indexKey] = (char) (chars[indexKey] ^ xorConstant2);
          xorConstant2 = ((xorConstant2 >>> 3 | xorConstant2 << 5) ^ chars[indexKey]) & 0xFF;
        }
      }
      decodedStrings[methodId] = new String(chars).intern();
    }
    return decodedStrings[methodId];
  }

  // Invokes a resolved member and rethrows what the target itself threw.
  private static Object call(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
