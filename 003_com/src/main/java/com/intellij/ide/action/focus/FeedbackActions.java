package com.intellij.ide.action.focus;

import com.intellij.common.session.Session;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.trial.AppState;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.service.ConnectionException;
import com.intellij.ide.service.Source;
import com.intellij.ide.service.UrlProvider;
import com.intellij.ide.service.client.ClientInfo;
import com.intellij.ide.service.client.ClientPanel;
import com.intellij.ide.service.client.ServiceConnector;
import com.intellij.ide.service.core.DataProvider;
import com.intellij.ide.service.core.DefaultDataProvider;
import com.intellij.ide.service.core.Mode;
import com.intellij.ide.service.source.CommandSource;
import com.intellij.ide.service.source.DataSession;
import com.intellij.ide.service.source.DataSource;
import com.intellij.ide.service.source.SourceKind;
import com.intellij.ide.service.source.SourceModel;
import com.intellij.ide.service.source.SourceOptions;
import com.intellij.ide.service.source.SourceRequest;
import com.intellij.ide.service.ui.Settings;
import com.intellij.ide.service.ui.Status;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedbackActions {
  @NotNull
  private final DataProvider dataProvider;
  @NotNull
  private final Settings settings;
  @NotNull
  private final Runnable onDone;
  private static final Logger LOG;
  private final List<Consumer<String>> listeners;
  @NotNull
  private final ServiceConnector connector;
  @Nullable
  private ClientPanel currentPanel;

  public FeedbackActions(
    @NotNull ServiceConnector connector,
    @NotNull Settings settings,
    @NotNull long key,
    @NotNull Runnable onDone
  ) {
    try {
      long modelKey = key ^ 0x7450e3075c64L;
      if (connector == null) {
        throwFormattedError(0);
      }
      if (settings == null) {
        throwFormattedError(1);
      }
      if (onDone == null) {
        throwFormattedError(2);
      }
      this.listeners = new ArrayList<>();
      this.connector = connector;
      Object[] modelArgs = ModelAccess.args(modelKey);
      Method modelMethod = ModelAccess.method(2712476836827726605L, key);
      SourceModel model;
      try {
        model = (SourceModel) modelMethod.invoke(connector, modelArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      this.dataProvider = new DefaultDataProvider(model, (SourceOptions) ModelAccess.field(2712790018291144426L, key).get(null));
      this.onDone = onDone;
      this.settings = settings;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  public ClientPanel getCurrentPanel(long keyHigh, int keyLow) {
    try {
      return (ClientPanel) ModelAccess.field(4484204211631426917L, keyHigh << 32 | (long) keyLow << 32 >>> 32).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NlsSafe
  @NotNull
  public String getApplicationName(long key) {
    try {
      try {
        String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
        if (key > 0L && fullApplicationName == null) {
          Object[] errorArgs = ModelAccess.args(3);
          Method errorMethod = ModelAccess.method(3224110086169924922L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        return fullApplicationName;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public String getVersionName2(long key) {
    try {
      try {
        String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
        if (key >= 0L && versionName == null) {
          Object[] errorArgs = ModelAccess.args(4);
          Method errorMethod = ModelAccess.method(-1887721439356429239L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        return versionName;
      } catch (IllegalArgumentException e) {
        throw unwrapException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public List createActions(long key) {
    try {
      long messageKey = key ^ 0x1bdd38675b56L;
      long messageKeyHigh = messageKey >>> 32;
      int messageKeyLow = (int) (messageKey << 32 >>> 32);
      long nameKey = key ^ 0x1109554f4a92L;
      long contextKey = key ^ 0x323b190652b4L;
      long contextKeyHigh = contextKey >>> 32;
      int contextKeyLow = (int) (contextKey << 32 >>> 32);
      long enabledKey = key ^ 0x1248c5f345daL;
      long enabledKeyHigh = enabledKey >>> 32;
      int enabledKeyLow = (int) (enabledKey << 32 >>> 32);
      int flag = Callback.flag();
      Object[] baseTextArgs = ModelAccess.args(
        messageKeyHigh,
        decodeString(-337243110 - -(char) -12635, 337243110 - (char) -24227, (int) key),
        messageKeyLow,
        new Object[0]
      );
      Method baseTextMethod = ModelAccess.method(-5937668223118682480L, key);
      String baseText;
      try {
        baseText = (String) baseTextMethod.invoke(null, baseTextArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      AbstractAction baseAction = new BaseItem(this, baseText);
      Object[] sessionTextArgs = ModelAccess.args(
        messageKeyHigh,
        decodeString(-337243110 - -(char) -12636, 337243110 - 31401, (int) key),
        messageKeyLow,
        new Object[0]
      );
      Method sessionTextMethod = ModelAccess.method(-5937668223118682480L, key);
      String sessionText;
      try {
        sessionText = (String) sessionTextMethod.invoke(null, sessionTextArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      SessionEntry sessionAction = new SessionEntry(this, sessionText);
      String feedbackTextKey = decodeString(-337243110 - -(char) -12637, -337243110 - -32509, (int) key);
      Object[] feedbackTextParams = new Object[1];
      Object[] nameArgs = ModelAccess.args(nameKey);
      Method nameMethod = ModelAccess.method(-5809554643168954992L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      feedbackTextParams[0] = name;
      Object[] feedbackTextArgs = ModelAccess.args(messageKeyHigh, feedbackTextKey, messageKeyLow, feedbackTextParams);
      Method feedbackTextMethod = ModelAccess.method(-5937668223118682480L, key);
      String feedbackText;
      try {
        feedbackText = (String) feedbackTextMethod.invoke(null, feedbackTextArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      AbstractAction feedbackAction = new FeedbackAction(this, feedbackText);
      Object contextSource = ModelAccess.field(-5809433870200415592L, key).get(this);
      Object[] contextArgs = ModelAccess.args(contextKeyHigh, contextKeyLow);
      Method contextMethod = ModelAccess.method(-5844039138280716979L, key);
      ClientContext context;
      try {
        context = (ClientContext) contextMethod.invoke(contextSource, contextArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      if (flag != 0) {
        if (context != null) {
          Object[] enabledArgs = ModelAccess.args(enabledKeyHigh, enabledKeyLow);
          Method enabledMethod = ModelAccess.method(-5898249532333055976L, key);
          boolean enabled;
          try {
            enabled = (Boolean) enabledMethod.invoke(context, enabledArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          if (enabled) {
            feedbackAction.putValue(decodeString(-337243110 - -(char) -12638, 337243110 - (char) -8045, (int) key), true);
            Object[] listArgs = ModelAccess.args(new Action[]{baseAction, sessionAction, feedbackAction});
            Method listMethod = ModelAccess.method(-5841065826396313684L, key);
            try {
              return (List) listMethod.invoke(null, listArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          }
        }
        baseAction.putValue(decodeString(-337243110 - -(char) -12639, -337243110 - -(char) -15368, (int) key), true);
      }

      Action[] actions = new Action[2];
      actions[0] = baseAction;
      actions[1] = sessionAction;
      Object[] listArgs = ModelAccess.args(actions);
      Method listMethod = ModelAccess.method(-5841065826396313684L, key);
      try {
        return (List) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void openHelpPage(long key) {
    try {
      long reportKey = key ^ 0x652c31ac2568L;
      long providerKey = key ^ 0x636a4c43f8d5L;
      long urlProviderKey = key ^ 0x6cb266265030L;
      long pageKey = key ^ 0x36db25431fbbL;
      long pageKeyHigh = pageKey >>> 32;
      int pageKeyLow = (int) (pageKey << 32 >>> 32);
      long urlKey = key ^ 0x4500ed18f954L;
      long urlKeyHigh = urlKey >>> 32;
      int urlKeyLow = (int) (urlKey << 32 >>> 32);
      Object reportTarget = ModelAccess.field(-2138243537973731951L, key).get(this);
      Object[] reportArgs = ModelAccess.args(
        reportKey,
        ModelAccess.field(-2138377496685955191L, key).get(null),
        ModelAccess.field(-2138446778758167119L, key).get(null)
      );
      Method reportMethod = ModelAccess.method(-2138339077989865629L, key);
      try {
        reportMethod.invoke(reportTarget, reportArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] providerArgs = ModelAccess.args(providerKey);
      Method providerMethod = ModelAccess.method(-2267891600618905802L, key);
      Object provider;
      try {
        provider = providerMethod.invoke(null, providerArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] urlProviderArgs = ModelAccess.args(urlProviderKey);
      Method urlProviderMethod = ModelAccess.method(-2272603991542913541L, key);
      UrlProvider urlProvider;
      try {
        urlProvider = (UrlProvider) urlProviderMethod.invoke(provider, urlProviderArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object pageSource = ModelAccess.field(-2130279260981454953L, key).get(this);
      Object[] pageArgs = ModelAccess.args(pageKeyHigh, pageKeyLow);
      Method pageMethod = ModelAccess.method(-2023583265322366910L, key);
      Object page;
      try {
        page = pageMethod.invoke(pageSource, pageArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] urlArgs = ModelAccess.args(page, urlKeyHigh, urlKeyLow, false);
      Method urlMethod = ModelAccess.method(-2272923697751273441L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(urlProvider, urlArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void runTask(long key, Runnable beforeStart, Runnable finisher) {
    try {
      long progressKey = key ^ 0x748a6237ee50L;
      long taskKey = key ^ 0x7696f8a70bc2L;
      Object progress = ModelAccess.field(-7029706538018643533L, key).get(this);
      Object[] progressArgs = ModelAccess.args(progressKey);
      Method progressMethod = ModelAccess.method(-7029400707281927300L, key);
      try {
        progressMethod.invoke(progress, progressArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      beforeStart.run();
      Consumer<ServicePair> onSuccess = pair -> {
        try {
          long successKey = 10884538690068L;
          long messageKey = successKey ^ 0x350a928e1dbfL;
          long messageKeyHigh = messageKey >>> 32;
          int messageKeyLow = (int) (messageKey << 32 >>> 32);
          long statusKey = successKey ^ 0x5457001051e9L;
          long loadingKey = successKey ^ 0x1cecb3ef145dL;
          long loadingKeyHigh = loadingKey >>> 32;
          int loadingKeyLow = (int) (loadingKey << 32 >>> 32);
          long bindKey = successKey ^ 0x4b7bbc5226a5L;
          long initKey = successKey ^ 0x676cd7927ec2L;
          long doneKey = successKey ^ 0x3e7402516c91L;
          int flag = Callback.flag();
          if (flag == 0) {
            return;
          }
          if ((Session) ModelAccess.field(-1618004897358649537L, successKey).get(pair) == null) {
            ((Logger) ModelAccess.field(-1618189728013557554L, successKey).get(null))
              .error(decodeString(1091550960 - 6815, -1091550960 - 10770, (int) successKey));
            Object[] messageArgs = ModelAccess.args(
              messageKeyHigh,
              decodeString(1091550960 - 6802, -1091550960 - -7503, (int) successKey),
              messageKeyLow,
              new Object[0]
            );
            Method messageMethod = ModelAccess.method(-1481678907017293703L, successKey);
            Object message;
            try {
              message = messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            Object[] statusArgs = ModelAccess.args(
              message,
              ModelAccess.field(-1618307263135911131L, successKey).get(null),
              statusKey
            );
            Method statusMethod = ModelAccess.method(-1618073211583781635L, successKey);
            try {
              statusMethod.invoke(this, statusArgs);
              finisher.run();
              return;
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          }
          try {
            Object view = ModelAccess.field(-1618603732730274703L, successKey).get(this);
            Object loadingSource = ModelAccess.field(-1618603732730274703L, successKey).get(this);
            Object[] loadingArgs = ModelAccess.args(loadingKeyHigh, loadingKeyLow);
            Method loadingMethod = ModelAccess.method(-1725754374008536156L, successKey);
            Object loading;
            try {
              loading = loadingMethod.invoke(loadingSource, loadingArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            Object[] bindArgs = ModelAccess.args(
              loading,
              bindKey,
              ModelAccess.field(-1617976365271472726L, successKey).get(pair)
            );
            Method bindMethod = ModelAccess.method(-1451846287696088351L, successKey);
            try {
              bindMethod.invoke(view, bindArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            ((Runnable) ModelAccess.field(-1606636649886295233L, successKey).get(this)).run();
            Object[] initArgs = ModelAccess.args(initKey);
            Method initMethod = ModelAccess.method(-1606523296231811969L, successKey);
            try {
              initMethod.invoke(this, initArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            Object doneView = ModelAccess.field(-1618603732730274703L, successKey).get(this);
            Object[] doneArgs = ModelAccess.args(doneKey, false);
            Method doneMethod = ModelAccess.method(-1618228418012474212L, successKey);
            try {
              doneMethod.invoke(doneView, doneArgs);
              return;
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          } catch (Exception error) {
            ((Logger) ModelAccess.field(-1618189728013557554L, successKey).get(null)).error(error);
            Object[] statusArgs = ModelAccess.args(
              error.getMessage(),
              ModelAccess.field(-1618307263135911131L, successKey).get(null),
              statusKey
            );
            Method statusMethod = ModelAccess.method(-1618073211583781635L, successKey);
            try {
              statusMethod.invoke(this, statusArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          } finally {
            finisher.run();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      Consumer<Exception> onFailure = ex -> {
        try {
          long failureKey = 104747321491644L;
          long detailKey = failureKey ^ 0x69c8aea6741eL;
          long statusKey = failureKey ^ 0x2f523fc3b41L;
          ((Logger) ModelAccess.field(-8997242463156663706L, failureKey).get(null)).error(ex);
          int flag = Callback.flag();
          String error = ex.getMessage();
          boolean sourceMissing;
          if (flag != 0) {
            if (ex instanceof ConnectionException) {
              ConnectionException connectionException = (ConnectionException) ex;
              Object[] detailArgs = ModelAccess.args(detailKey);
              Method detailMethod = ModelAccess.method(-9149846124512441110L, failureKey);
              String detail;
              try {
                detail = (String) detailMethod.invoke(connectionException, detailArgs);
              } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }
              if (!StringUtil.isEmpty(detail)) {
                Object[] messageArgs = ModelAccess.args(detailKey);
                Method messageMethod = ModelAccess.method(-9149846124512441110L, failureKey);
                try {
                  error = (String) messageMethod.invoke(connectionException, messageArgs);
                } catch (InvocationTargetException failure) {
                  throw failure.getTargetException();
                }
              }
            }
            sourceMissing = ex instanceof NoSourceException;
          } else {
            sourceMissing = ex instanceof ConnectionException;
          }
          Status status;
          if (sourceMissing) {
            status = (Status) ModelAccess.field(-8998785534260708350L, failureKey).get(null);
          } else {
            status = (Status) ModelAccess.field(-8997408393996723827L, failureKey).get(null);
          }

          Object[] statusArgs = ModelAccess.args(error, status, statusKey);
          Method statusMethod = ModelAccess.method(-8997307642110718379L, failureKey);
          try {
            statusMethod.invoke(this, statusArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          finisher.run();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      Object[] taskArgs = ModelAccess.args(
        (Callable<ServicePair>) () -> {
          try {
            long createKey = 115440935946984L;
            Object[] createArgs = ModelAccess.args(createKey ^ 0x15e9703376c0L);
            Method createMethod = ModelAccess.method(-3941843778829150833L, createKey);
            try {
              return (ServicePair) createMethod.invoke(this, createArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        },
        onSuccess,
        taskKey,
        onFailure
      );
      Method taskMethod = ModelAccess.method(-7029312337550276851L, key);
      try {
        taskMethod.invoke(null, taskArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void openFeedbackUrl(long key) {
    try {
      long appStateKey = key ^ 0x2e310d7d8df1L;
      long serverInfoKey = key ^ 0x7d7cdc92b496L;
      long versionKey = key ^ 0x55d1404fbbc5L;
      long contextKey = key ^ 0x7b80647d6a9fL;
      long contextKeyHigh = contextKey >>> 32;
      int contextKeyLow = (int) (contextKey << 32 >>> 32);
      long urlKey = key ^ 0x4f6ca0dbfa84L;
      long urlKeyHigh = urlKey >>> 32;
      int urlKeyLow = (int) (urlKey << 32 >>> 32);
      long tokenSourceKey = key ^ 0x3cf5da9b83f8L;
      long tokenKey = key ^ 0x3d4d63db5f71L;
      long slbInfoKey = key ^ 0x21e927182514L;
      long builderKey = key ^ 0x1955a964ea53L;
      long builderKeyHigh = builderKey >>> 32;
      int builderKeyLow = (int) (builderKey << 32 >>> 32);
      long feedbackKey = key ^ 0x2024959d29fcL;
      long feedbackKeyHigh = feedbackKey >>> 32;
      int feedbackKeyLow = (int) (feedbackKey << 32 >>> 32);
      Object[] appStateArgs = ModelAccess.args(appStateKey);
      Method appStateMethod = ModelAccess.method(-7664394558851323374L, key);
      AppState appState;
      try {
        appState = (AppState) appStateMethod.invoke(null, appStateArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] serverInfoArgs = ModelAccess.args(serverInfoKey);
      Method serverInfoMethod = ModelAccess.method(-7664324066596210836L, key);
      Object serverInfo;
      try {
        serverInfo = serverInfoMethod.invoke(appState, serverInfoArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] versionArgs = ModelAccess.args(versionKey);
      Method versionMethod = ModelAccess.method(-7677820776968784119L, key);
      int version;
      try {
        version = (Integer) versionMethod.invoke(serverInfo, versionArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      String versionNumber = Integer.toString(version);
      int flag = Callback.flag();
      Object contextSource = ModelAccess.field(-7544665069319101773L, key).get(this);
      Object[] contextArgs = ModelAccess.args(contextKeyHigh, contextKeyLow);
      Method contextMethod = ModelAccess.method(-7579974996886848154L, key);
      ClientContext clientContext;
      try {
        clientContext = (ClientContext) contextMethod.invoke(contextSource, contextArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      String url;
      if (key < 0L) {
        url = (String) (Object) clientContext;
      } else if (flag != 0 && clientContext == null) {
        url = null;
      } else {
        Object[] urlArgs = ModelAccess.args(urlKeyHigh, urlKeyLow);
        Method urlMethod = ModelAccess.method(-7664493310414830220L, key);
        try {
          url = (String) urlMethod.invoke(clientContext, urlArgs);
        } catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
      }

      Object tokenSource = ModelAccess.field(-7544786596123976273L, key).get(this);
      Object[] tokenSourceArgs = ModelAccess.args(tokenSourceKey);
      Method tokenSourceMethod = ModelAccess.method(-7567762529051094112L, key);
      Object token;
      try {
        token = tokenSourceMethod.invoke(tokenSource, tokenSourceArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] tokenArgs = ModelAccess.args(tokenKey);
      Method tokenMethod = ModelAccess.method(-7576261705268940408L, key);
      String requestToken;
      try {
        requestToken = (String) tokenMethod.invoke(token, tokenArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] slbInfoArgs = ModelAccess.args(slbInfoKey);
      Method slbInfoMethod = ModelAccess.method(-7686980533493083937L, key);
      Object slbInfo;
      try {
        slbInfo = slbInfoMethod.invoke(appState, slbInfoArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] builderArgs = ModelAccess.args(builderKeyHigh, builderKeyLow);
      Method builderMethod = ModelAccess.method(-7571651180094576136L, key);
      Object urlBuilder;
      try {
        urlBuilder = builderMethod.invoke(slbInfo, builderArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] feedbackArgs = ModelAccess.args(url, feedbackKeyHigh, versionNumber, feedbackKeyLow, requestToken);
      Method feedbackMethod = ModelAccess.method(-7600168019852272943L, key);
      String feedbackUrl;
      try {
        feedbackUrl = (String) feedbackMethod.invoke(urlBuilder, feedbackArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      if (flag != 0 && feedbackUrl == null) {
        return;
      }

      BrowserUtil.browse(feedbackUrl);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void openProxySettings(long key, JComponent component) {
    try {
      long reportKey = key ^ 0x60aa21342391L;
      Object reportTarget = ModelAccess.field(723206938999059915L, key).get(this);
      Object[] reportArgs = ModelAccess.args(ModelAccess.field(723041916449972179L, key).get(null), reportKey);
      Method reportMethod = ModelAccess.method(723338741094234210L, key);
      try {
        reportMethod.invoke(reportTarget, reportArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }

      HttpConfigurable.editConfigurable(component);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void addListener(long key, Consumer consumer) {
    try {
      Object target = ModelAccess.field(-8408562791851154996L, key).get(this);
      Object[] addArgs = ModelAccess.args(consumer);
      Method addMethod = ModelAccess.method(-8539544587586892404L, key);
      try {
        addMethod.invoke(target, addArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private ServicePair createSession(long key) throws ConnectionException {
    try {
      long modeKey = key ^ 0x784eae9b9ee7L;
      long dataSourceKey = key ^ 0x70b265e0dfe3L;
      long messageKey = key ^ 0x41fb8c484b83L;
      long messageKeyHigh = messageKey >>> 32;
      int messageKeyLow = (int) (messageKey << 32 >>> 32);
      long errorKey = key ^ 0x7b875cf5cffdL;
      long clientInfoKey = key ^ 0x2f6813cfab06L;
      long requestKey = key ^ 0x3f336eae562dL;
      long requestKeyHigh = requestKey >>> 32;
      int requestKeyLow = (int) (requestKey << 32 >>> 32);
      long sendKey = key ^ 0x3670dcb68c46L;
      long dataSessionKey = key ^ 0x4f9581ae72fL;
      long commandSourceKey = key ^ 0x1cef4399d7c6L;
      long prepareKey = key ^ 0x70fc4106e89dL;
      long prepareKeyHigh = prepareKey >>> 32;
      int prepareKeyLow = (int) (prepareKey << 32 >>> 32);
      long applyKey = key ^ 0x25f003cc12cfL;
      int flag = Callback.flag();
      if (flag != 0) {
        Object modeSource = ModelAccess.field(-4632626159955020463L, key).get(this);
        Object[] modeArgs = ModelAccess.args(modeKey);
        Method modeMethod = ModelAccess.method(-4726586285737730801L, key);
        Mode mode;
        try {
          mode = (Mode) modeMethod.invoke(modeSource, modeArgs);
        } catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        if (mode == (Mode) ModelAccess.field(-4725222037567152080L, key).get(null)) {
          Object[] dataSourceArgs = ModelAccess.args(dataSourceKey, ModelAccess.field(-4632545360177542579L, key).get(this));
          Method dataSourceMethod = ModelAccess.method(-4632403545575179829L, key);
          DataSource dataSource;
          try {
            dataSource = (DataSource) dataSourceMethod.invoke(null, dataSourceArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          if (dataSource == null) {
            Object[] messageArgs = ModelAccess.args(
              messageKeyHigh,
              decodeString(1607049270 + 21049, 1607049270 + 2253, (int) key),
              messageKeyLow,
              new Object[0]
            );
            Method messageMethod = ModelAccess.method(-4806343473344166331L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            throw new NoSourceException(errorKey, message);
          }
          Object clientInfoSource = ModelAccess.field(-4632626159955020463L, key).get(this);
          Object[] clientInfoArgs = ModelAccess.args(clientInfoKey);
          Method clientInfoMethod = ModelAccess.method(-4753554291708265634L, key);
          ClientInfo clientInfo;
          try {
            clientInfo = (ClientInfo) clientInfoMethod.invoke(clientInfoSource, clientInfoArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          SourceKind sourceKind = (SourceKind) ModelAccess.field(-4775788669217219064L, key).get(null);
          Object[] listArgs = ModelAccess.noArgs();
          Method listMethod = ModelAccess.method(-4788731483751748711L, key);
          List list;
          try {
            list = (List) listMethod.invoke(null, listArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          Object[] requestArgs = ModelAccess.args(
            new SourceRequest(requestKeyHigh, requestKeyLow, clientInfo, sourceKind, list),
            sendKey
          );
          Method requestMethod = ModelAccess.method(-4775647882546230467L, key);
          try {
            requestMethod.invoke(dataSource, requestArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          Object[] dataSessionArgs = ModelAccess.args(dataSessionKey);
          Method dataSessionMethod = ModelAccess.method(-4775784669496864222L, key);
          DataSession dataSession;
          try {
            dataSession = (DataSession) dataSessionMethod.invoke(dataSource, dataSessionArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          return new ServicePair(dataSource, dataSession);
        }
      }

      Object[] commandSourceArgs = ModelAccess.args(commandSourceKey, ModelAccess.field(-4632545360177542579L, key).get(this));
      Method commandSourceMethod = ModelAccess.method(-4632507034108481864L, key);
      CommandSource commandSource;
      try {
        commandSource = (CommandSource) commandSourceMethod.invoke(null, commandSourceArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object sessionValue;
      if (key <= 0L) {
        sessionValue = commandSource;
      } else {
        if (flag != 0) {
          if (commandSource == null) {
            Object[] messageArgs = ModelAccess.args(
              messageKeyHigh,
              decodeString(1607049270 + 21046, 1607049270 + 22955, (int) key),
              messageKeyLow,
              new Object[0]
            );
            Method messageMethod = ModelAccess.method(-4806343473344166331L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            throw new NoSourceException(errorKey, message);
          }
          Object[] prepareArgs = ModelAccess.args(prepareKeyHigh, prepareKeyLow);
          Method prepareMethod = ModelAccess.method(-4781482085695582608L, key);
          Object prepared;
          try {
            prepared = prepareMethod.invoke(commandSource, prepareArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          Object[] applyArgs = ModelAccess.args(prepared, applyKey);
          Method applyMethod = ModelAccess.method(-4781496173207381540L, key);
          try {
            applyMethod.invoke(commandSource, applyArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        Object[] sessionArgs = ModelAccess.noArgs();
        Method sessionMethod = ModelAccess.method(-4781636882638463457L, key);
        try {
          sessionValue = sessionMethod.invoke(commandSource, sessionArgs);
        } catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
      }
      Session session = (Session) sessionValue;
      return new ServicePair(commandSource, session);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void notifyListeners(String error, Status status, long key) {
    try {
      long statusKey = key ^ 0x64086c4ed5c7L;
      Object statusView = ModelAccess.field(-5162232706159786082L, key).get(this);
      Object[] statusArgs = ModelAccess.args(status, statusKey);
      Method statusMethod = ModelAccess.method(-5161586105223609625L, key);
      try {
        statusMethod.invoke(statusView, statusArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      ((List) ModelAccess.field(-5160666555718298909L, key).get(this))
        .forEach((Consumer<Consumer>) (listener -> {
          try {
            long listenerKey = 125321388578984L;
            Object[] acceptArgs = ModelAccess.args(error);
            Method acceptMethod = ModelAccess.method(6475164739349855284L, listenerKey);
            try {
              acceptMethod.invoke(listener, acceptArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Picks the first registered source that is a DataSource, or null.
  private static DataSource findDataSource(long key, ServiceConnector connector) {
    try {
      long lookupKey = key ^ 0x18afc8c99d82L;
      long lookupKeyHigh = lookupKey >>> 32;
      int lookupKeyLow = (int) (lookupKey << 32 >>> 32);
      long sourcesKey = key ^ 0x33eb459a86d2L;
      Object[] lookupArgs = ModelAccess.args(lookupKeyHigh, lookupKeyLow);
      Method lookupMethod = ModelAccess.method(7049232693120436859L, key);
      Object lookup;
      try {
        lookup = lookupMethod.invoke(connector, lookupArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] sourcesArgs = ModelAccess.args(lookup, sourcesKey);
      Method sourcesMethod = ModelAccess.method(7053285691446223337L, key);
      Object sources;
      try {
        sources = sourcesMethod.invoke(connector, sourcesArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] streamArgs = ModelAccess.noArgs();
      Method streamMethod = ModelAccess.method(7069893820966340382L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(sources, streamArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] filterArgs = ModelAccess.args((Predicate<Source>) source -> source instanceof DataSource);
      Method filterMethod = ModelAccess.method(7070319199191168311L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] mapArgs = ModelAccess.args((Function<Source, DataSource>) source -> (DataSource) source);
      Method mapMethod = ModelAccess.method(7065205442231499884L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] firstArgs = ModelAccess.noArgs();
      Method firstMethod = ModelAccess.method(6941783958891531639L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] orElseArgs = ModelAccess.args(null);
      Method orElseMethod = ModelAccess.method(6978541514018738987L, key);
      Object result;
      try {
        result = orElseMethod.invoke(first, orElseArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      return (DataSource) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Picks the first registered source that is a CommandSource, or null.
  private static CommandSource findCommandSource(long key, ServiceConnector connector) {
    try {
      long lookupKey = key ^ 0x74f2eeb095a7L;
      long lookupKeyHigh = lookupKey >>> 32;
      int lookupKeyLow = (int) (lookupKey << 32 >>> 32);
      long sourcesKey = key ^ 0x5fb663e38ef7L;
      Object[] lookupArgs = ModelAccess.args(lookupKeyHigh, lookupKeyLow);
      Method lookupMethod = ModelAccess.method(7635443686343082590L, key);
      Object lookup;
      try {
        lookup = lookupMethod.invoke(connector, lookupArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] sourcesArgs = ModelAccess.args(lookup, sourcesKey);
      Method sourcesMethod = ModelAccess.method(7622097909710219724L, key);
      Object sources;
      try {
        sources = sourcesMethod.invoke(connector, sourcesArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] streamArgs = ModelAccess.noArgs();
      Method streamMethod = ModelAccess.method(7653905662003679035L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(sources, streamArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] filterArgs = ModelAccess.args((Predicate<Source>) source -> source instanceof CommandSource);
      Method filterMethod = ModelAccess.method(7654920369938169106L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] mapArgs = ModelAccess.args((Function<Source, CommandSource>) source -> (CommandSource) source);
      Method mapMethod = ModelAccess.method(7649868331794854985L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] firstArgs = ModelAccess.noArgs();
      Method firstMethod = ModelAccess.method(7526438457166857554L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] orElseArgs = ModelAccess.args(null);
      Method orElseMethod = ModelAccess.method(7565395180499393294L, key);
      Object result;
      try {
        result = orElseMethod.invoke(first, orElseArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      return (CommandSource) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Runs the callable on a pooled thread and hands its result or failure to the EDT.
  private static void runInBackgroundThenUi(
    Callable callable,
    Consumer onSuccess,
    long key,
    Consumer onFailure
  ) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] runArgs = ModelAccess.args((Runnable) () -> {
        try {
          long callKey = 55046718453906L;
          try {
            Object[] callArgs = ModelAccess.noArgs();
            Method callMethod = ModelAccess.method(8876955054218869106L, callKey);
            Object result;
            try {
              result = callMethod.invoke(callable, callArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long acceptKey = 127063125219750L;
                Object[] acceptArgs = ModelAccess.args(result);
                Method acceptMethod = ModelAccess.method(6400295035215887674L, acceptKey);
                try {
                  acceptMethod.invoke(onSuccess, acceptArgs);
                } catch (InvocationTargetException failure) {
                  throw failure.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          } catch (Exception error) {
            SwingUtilities.invokeLater(() -> {
              try {
                long rejectKey = 101715766354083L;
                Object[] rejectArgs = ModelAccess.args(error);
                Method rejectMethod = ModelAccess.method(2438494131313656895L, rejectKey);
                try {
                  rejectMethod.invoke(onFailure, rejectArgs);
                } catch (InvocationTargetException failure) {
                  throw failure.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method runMethod = ModelAccess.method(-7733085648707054379L, key);
      try {
        runMethod.invoke(application, runArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Reports a violated argument (0..2) or return value (3, 4) contract.
  private static void throwFormattedError(int code) {
    long key = 87019688255371L;
    int flag = Callback.flag();
    String fmt;
    switch (code) {
      case 3:
      case 4:
        fmt = decodeString(-644209050 - -(char) -5284, 644077980 + (char) -373, (int) key);
        break;
      default:
        fmt = decodeString(-644209050 - -(char) -5283, 644077980 + (char) -12739, (int) key);
    }

    int size;
    if (flag == 0) {
      size = code;
    } else {
      size = code == 3 || code == 4 ? 2 : 3;
    }
    Object[] argsArr = new Object[size];
    if (flag != 0) {
      switch (code) {
        case 1:
          argsArr[0] = decodeString(-644209050 - -(char) -5282, -644077980 + -(char) -12029, (int) key);
          break;
        case 2:
          argsArr[0] = decodeString(-644209050 - -(char) -5279, 644077980 + (char) -22080, (int) key);
          break;
        case 3:
        case 4:
          argsArr[0] = decodeString(-644209050 - -(char) -5280, 644077980 + (char) -8534, (int) key);
          break;
        default:
          argsArr[0] = decodeString(-644209050 - -(char) -5281, 644077980 + (char) -8964, (int) key);
      }
    }

    switch (code) {
      case 3:
        argsArr[1] = decodeString(-644209050 - -(char) -5262, -644077980 + -(char) -15367, (int) key);
        if (flag == 0) {
          argsArr[1] = decodeString(-644209050 - -(char) -5259, 644209050 - (char) -2243, (int) key);
        }
        break;
      case 4:
        argsArr[1] = decodeString(-644209050 - -(char) -5259, 644209050 - (char) -2243, (int) key);
        break;
      default:
        argsArr[1] = decodeString(-644209050 - -(char) -5261, -644077980 + -(char) -15436, (int) key);
        if (flag == 0) {
          argsArr[1] = decodeString(-644209050 - -(char) -5262, -644077980 + -(char) -15367, (int) key);
          argsArr[1] = decodeString(-644209050 - -(char) -5259, 644209050 - (char) -2243, (int) key);
        }
    }

    switch (code) {
      case 3:
      case 4:
        break;
      default:
        argsArr[2] = decodeString(-644209050 - -(char) -5260, 644209050 - (char) -4371, (int) key);
    }

    String msg = String.format(fmt, argsArr);
    switch (code) {
      case 3:
      case 4:
        throw new IllegalStateException(msg);
      default:
        throw new IllegalArgumentException(msg);
    }
  }

  private static Exception unwrapException(Exception exception) {
    return exception;
  }

  private static final String[] encodedStrings;

  private static final String[] decodedStrings;

  // Unpacks the encoded string table and creates the logger.
  static {
    long key = 33673105955021L;
    String[] strings = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0018';
    int offset = -1;
    int xorKey = 39;
    boolean lastPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 54; break;
          case 1: mask = 110; break;
          case 2: mask = 28; break;
          case 3: mask = 96; break;
          case 4: mask = 49; break;
          case 5: mask = 7; break;
          default: mask = 34; break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u000f';
      offset = -1;
      xorKey = 41;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[20];
    LOG = Logger.getInstance(decodeString(562290300 + (char) -18422, -562290300 + -(char) -9274, (int) key));
  }

  // Decodes one entry of the string table on first use and caches the interned result.
  private static String decodeString(int globalId, int fqnId, int callSiteKey) {
    int cacheKey = (globalId ^ callSiteKey ^ 0x4e42) & 0xFFFF;
    if (decodedStrings[cacheKey] == null) {
      char[] arr = encodedStrings[cacheKey].toCharArray();
      int keyByte;
      switch (arr[0] & 0xFF) {
        case 0: keyByte = 0xAA; break;
        case 1: keyByte = 0xA1; break;
        case 2: keyByte = 0xF6; break;
        case 3: keyByte = 0xE3; break;
        case 4: keyByte = 0x54; break;
        case 5: keyByte = 0x6C; break;
        case 6: keyByte = 0x75; break;
        case 7: keyByte = 0x76; break;
        case 8: keyByte = 0xBC; break;
        case 9: keyByte = 0x5C; break;
        case 10: keyByte = 0xFA; break;
        case 11: keyByte = 0xD3; break;
        case 12: keyByte = 0xA4; break;
        case 13: keyByte = 0x5F; break;
        case 14: keyByte = 0xDD; break;
        case 15: keyByte = 0x6E; break;
        case 16: keyByte = 0x2E; break;
        case 17: keyByte = 0xD9; break;
        case 18: keyByte = 0x97; break;
        case 19: keyByte = 0x88; break;
        case 20: keyByte = 0x11; break;
        case 21: keyByte = 0x46; break;
        case 22: keyByte = 0x14; break;
        case 23: keyByte = 0x0E; break;
        case 24: keyByte = 0xC3; break;
        case 25: keyByte = 0x0C; break;
        case 26: keyByte = 0xAE; break;
        case 27: keyByte = 0x16; break;
        case 28: keyByte = 0x6A; break;
        case 29: keyByte = 0xD7; break;
        case 30: keyByte = 0x38; break;
        case 31: keyByte = 0xC7; break;
        case 32: keyByte = 0x1B; break;
        case 33: keyByte = 0x34; break;
        case 34: keyByte = 0x19; break;
        case 35: keyByte = 0x84; break;
        case 36: keyByte = 0x74; break;
        case 37: keyByte = 0x18; break;
        case 38: keyByte = 0x44; break;
        case 39: keyByte = 0x51; break;
        case 40: keyByte = 0x93; break;
        case 41: keyByte = 0x1A; break;
        case 42: keyByte = 0x27; break;
        case 43: keyByte = 0x02; break;
        case 44: keyByte = 0xD2; break;
        case 45: keyByte = 0x42; break;
        case 46: keyByte = 0x3E; break;
        case 47: keyByte = 0x35; break;
        case 48: keyByte = 0x89; break;
        case 49: keyByte = 0x50; break;
        case 50: keyByte = 0x9B; break;
        case 51: keyByte = 0x3C; break;
        case 52: keyByte = 0x5E; break;
        case 53: keyByte = 0x00; break;
        case 54: keyByte = 0x78; break;
        case 55: keyByte = 0x5B; break;
        case 56: keyByte = 0xF1; break;
        case 57: keyByte = 0x68; break;
        case 58: keyByte = 0xE9; break;
        case 59: keyByte = 0x4A; break;
        case 60: keyByte = 0xC8; break;
        case 61: keyByte = 0x79; break;
        case 62: keyByte = 0x69; break;
        case 63: keyByte = 0x23; break;
        case 64: keyByte = 0xD4; break;
        case 65: keyByte = 0xA9; break;
        case 66: keyByte = 0x58; break;
        case 67: keyByte = 0x80; break;
        case 68: keyByte = 0x9F; break;
        case 69: keyByte = 0x03; break;
        case 70: keyByte = 0x70; break;
        case 71: keyByte = 0x33; break;
        case 72: keyByte = 0x60; break;
        case 73: keyByte = 0xDE; break;
        case 74: keyByte = 0x7B; break;
        case 75: keyByte = 0x6B; break;
        case 76: keyByte = 0x9A; break;
        case 77: keyByte = 0xE0; break;
        case 78: keyByte = 0xA2; break;
        case 79: keyByte = 0xD5; break;
        case 80: keyByte = 0x95; break;
        case 81: keyByte = 0xDF; break;
        case 82: keyByte = 0x62; break;
        case 83: keyByte = 0xF3; break;
        case 84: keyByte = 0xE6; break;
        case 85: keyByte = 0xFD; break;
        case 86: keyByte = 0x01; break;
        case 87: keyByte = 0x37; break;
        case 88: keyByte = 0x0F; break;
        case 89: keyByte = 0xB0; break;
        case 90: keyByte = 0x92; break;
        case 91: keyByte = 0x81; break;
        case 92: keyByte = 0x1E; break;
        case 93: keyByte = 0x4B; break;
        case 94: keyByte = 0x15; break;
        case 95: keyByte = 0xE2; break;
        case 96: keyByte = 0xA0; break;
        case 97: keyByte = 0x8F; break;
        case 98: keyByte = 0x3D; break;
        case 99: keyByte = 0xCD; break;
        case 100: keyByte = 0xC0; break;
        case 101: keyByte = 0xEA; break;
        case 102: keyByte = 0x7C; break;
        case 103: keyByte = 0x67; break;
        case 104: keyByte = 0x59; break;
        case 105: keyByte = 0xC2; break;
        case 106: keyByte = 0x9C; break;
        case 107: keyByte = 0x2C; break;
        case 108: keyByte = 0x22; break;
        case 109: keyByte = 0x94; break;
        case 110: keyByte = 0x7A; break;
        case 111: keyByte = 0xB7; break;
        case 112: keyByte = 0x66; break;
        case 113: keyByte = 0x41; break;
        case 114: keyByte = 0xFF; break;
        case 115: keyByte = 0x71; break;
        case 116: keyByte = 0xFE; break;
        case 117: keyByte = 0xD8; break;
        case 118: keyByte = 0xB9; break;
        case 119: keyByte = 0xF7; break;
        case 120: keyByte = 0xDA; break;
        case 121: keyByte = 0xFB; break;
        case 122: keyByte = 0xB8; break;
        case 123: keyByte = 0x8B; break;
        case 124: keyByte = 0x06; break;
        case 125: keyByte = 0x91; break;
        case 126: keyByte = 0x29; break;
        case 127: keyByte = 0x13; break;
        case 128: keyByte = 0xF9; break;
        case 129: keyByte = 0x24; break;
        case 130: keyByte = 0x9E; break;
        case 131: keyByte = 0xAF; break;
        case 132: keyByte = 0xC4; break;
        case 133: keyByte = 0x61; break;
        case 134: keyByte = 0xAB; break;
        case 135: keyByte = 0x49; break;
        case 136: keyByte = 0xA8; break;
        case 137: keyByte = 0x1D; break;
        case 138: keyByte = 0xE4; break;
        case 139: keyByte = 0x45; break;
        case 140: keyByte = 0xB5; break;
        case 141: keyByte = 0xFC; break;
        case 142: keyByte = 0x12; break;
        case 143: keyByte = 0x04; break;
        case 144: keyByte = 0xBB; break;
        case 145: keyByte = 0xBD; break;
        case 146: keyByte = 0x8E; break;
        case 147: keyByte = 0x7D; break;
        case 148: keyByte = 0x83; break;
        case 149: keyByte = 0x55; break;
        case 150: keyByte = 0x2B; break;
        case 151: keyByte = 0x82; break;
        case 152: keyByte = 0xBA; break;
        case 153: keyByte = 0x4C; break;
        case 154: keyByte = 0xD1; break;
        case 155: keyByte = 0x72; break;
        case 156: keyByte = 0xED; break;
        case 157: keyByte = 0xCA; break;
        case 158: keyByte = 0x07; break;
        case 159: keyByte = 0xA5; break;
        case 160: keyByte = 0xD6; break;
        case 161: keyByte = 0xC9; break;
        case 162: keyByte = 0xAD; break;
        case 163: keyByte = 0x56; break;
        case 164: keyByte = 0xF2; break;
        case 165: keyByte = 0x8D; break;
        case 166: keyByte = 0x09; break;
        case 167: keyByte = 0x65; break;
        case 168: keyByte = 0xAC; break;
        case 169: keyByte = 0x39; break;
        case 170: keyByte = 0xF8; break;
        case 171: keyByte = 0xE8; break;
        case 172: keyByte = 0x4F; break;
        case 173: keyByte = 0xE1; break;
        case 174: keyByte = 0xF0; break;
        case 175: keyByte = 0xEB; break;
        case 176: keyByte = 0xF5; break;
        case 177: keyByte = 0x17; break;
        case 178: keyByte = 0x43; break;
        case 179: keyByte = 0xEE; break;
        case 180: keyByte = 0x28; break;
        case 181: keyByte = 0xE5; break;
        case 182: keyByte = 0x36; break;
        case 183: keyByte = 0x8A; break;
        case 184: keyByte = 0xB4; break;
        case 185: keyByte = 0x9D; break;
        case 186: keyByte = 0x2D; break;
        case 187: keyByte = 0x47; break;
        case 188: keyByte = 0x08; break;
        case 189: keyByte = 0xF4; break;
        case 190: keyByte = 0x10; break;
        case 191: keyByte = 0xCB; break;
        case 192: keyByte = 0x57; break;
        case 193: keyByte = 0x98; break;
        case 194: keyByte = 0xEF; break;
        case 195: keyByte = 0xB3; break;
        case 196: keyByte = 0xCC; break;
        case 197: keyByte = 0x52; break;
        case 198: keyByte = 0x73; break;
        case 199: keyByte = 0x87; break;
        case 200: keyByte = 0x0D; break;
        case 201: keyByte = 0x25; break;
        case 202: keyByte = 0xDB; break;
        case 203: keyByte = 0x6D; break;
        case 204: keyByte = 0x31; break;
        case 205: keyByte = 0xA6; break;
        case 206: keyByte = 0x3F; break;
        case 207: keyByte = 0xB2; break;
        case 208: keyByte = 0xCF; break;
        case 209: keyByte = 0x5A; break;
        case 210: keyByte = 0x2A; break;
        case 211: keyByte = 0xB1; break;
        case 212: keyByte = 0x3A; break;
        case 213: keyByte = 0x1C; break;
        case 214: keyByte = 0xE7; break;
        case 215: keyByte = 0x26; break;
        case 216: keyByte = 0x86; break;
        case 217: keyByte = 0xD0; break;
        case 218: keyByte = 0x30; break;
        case 219: keyByte = 0x2F; break;
        case 220: keyByte = 0x40; break;
        case 221: keyByte = 0xA7; break;
        case 222: keyByte = 0x4E; break;
        case 223: keyByte = 0x6F; break;
        case 224: keyByte = 0x21; break;
        case 225: keyByte = 0x5D; break;
        case 226: keyByte = 0x7E; break;
        case 227: keyByte = 0x1F; break;
        case 228: keyByte = 0x77; break;
        case 229: keyByte = 0x85; break;
        case 230: keyByte = 0x05; break;
        case 231: keyByte = 0xDC; break;
        case 232: keyByte = 0xBE; break;
        case 233: keyByte = 0x96; break;
        case 234: keyByte = 0x4D; break;
        case 235: keyByte = 0x48; break;
        case 236: keyByte = 0xC1; break;
        case 237: keyByte = 0xC5; break;
        case 238: keyByte = 0x90; break;
        case 239: keyByte = 0x8C; break;
        case 240: keyByte = 0x53; break;
        case 241: keyByte = 0x20; break;
        case 242: keyByte = 0xCE; break;
        case 243: keyByte = 0x7F; break;
        case 244: keyByte = 0x32; break;
        case 245: keyByte = 0x63; break;
        case 246: keyByte = 0xB6; break;
        case 247: keyByte = 0x0A; break;
        case 248: keyByte = 0x99; break;
        case 249: keyByte = 0xBF; break;
        case 250: keyByte = 0xEC; break;
        case 251: keyByte = 0xA3; break;
        case 252: keyByte = 0xC6; break;
        case 253: keyByte = 0x0B; break;
        case 254: keyByte = 0x64; break;
        default: keyByte = 0x3B; break;
      }
      int seed = fqnId ^ callSiteKey;
      int sigLow = (seed & 0xFF) - keyByte;
      if (sigLow < 0) sigLow += 256;
      int sigHigh = ((seed & 0xFFFF) >>> 8) - keyByte;
      if (sigHigh < 0) sigHigh += 256;
      for (int i = 0; i < arr.length; i++) {
        if (i % 2 == 0) {
          arr[i] = (char) (arr[i] ^ sigLow);
          sigLow = ((sigLow >>> 3 | sigLow << 5) ^ arr[i]) & 0xFF;
        } else {
          arr[i] = (char) (arr[i] ^ sigHigh);
          sigHigh = ((sigHigh >>> 3 | sigHigh << 5) ^ arr[i]) & 0xFF;
        }
      }
      decodedStrings[cacheKey] = new String(arr).intern();
    }
    return decodedStrings[cacheKey];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
