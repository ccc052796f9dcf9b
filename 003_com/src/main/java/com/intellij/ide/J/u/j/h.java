package com.intellij.ide.J.u.j;

import com.intellij.ide.J.u.J.jV;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class h extends e<jV> {
  @NotNull
  private final com.intellij.ide.J.u.V M;

  @NotNull
  private final com.intellij.ide.J.t e;

  // packed string table and the cache of its decoded entries, see d(int, int, int)
  private static final String[] h;
  private static final String[] i;

  // unpacks the string table: two packed sources, each a run of length-prefixed chunks
  static {
    String[] decoded = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\r';
    int offset = -1;
    int seed = 14;
    boolean secondPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 69;
            break;
          case 1:
            mask = 104;
            break;
          case 2:
            mask = 66;
            break;
          case 3:
            mask = 106;
            break;
          case 4:
            mask = 102;
            break;
          case 5:
            mask = 58;
            break;
          default:
            mask = 7;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
        pos++;
      } while (pos < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      seed = 29;
      secondPart = true;
    }
    h = decoded;
    i = new String[11];
  }

  h(@NotNull long key, @NotNull jV model, @NotNull com.intellij.ide.J.u.V owner) {
    // the super constructor takes its key split into a long high half and an int low half
    super((key ^ 0x58ea7a420127L) >>> 32, model, (int) ((key ^ 0x58ea7a420127L) << 32 >>> 32));
    long serviceKey = key ^ 0x43f2f537df62L;
    long sessionKey = key ^ 0x4c2adf527787L;
    try {
      M = owner;
      Object[] serviceArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(serviceKey);
      Method getService = com.jetbrains.codeWithMe.model.ModelAccess.d(-4093222295308289919L, key);
      Object service;
      try {
        service = getService.invoke(null, serviceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] sessionArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(sessionKey);
      Method getSession = com.jetbrains.codeWithMe.model.ModelAccess.d(-4052898621253287348L, key);
      com.intellij.ide.J.t session;
      try {
        session = (com.intellij.ide.J.t) getSession.invoke(service, sessionArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      e = session;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  JPanel j_5(long key) {
    try {
      long panelKey = key ^ 0x12fd7a786cffL;
      long listenerKey = key ^ 0x40c12a5b49eL;
      Object[] panelArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(panelKey);
      Method createPanel = com.jetbrains.codeWithMe.model.ModelAccess.d(-4151129465002372155L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      jV stateModel = (jV) com.jetbrains.codeWithMe.model.ModelAccess.c(-4150544194612548011L, key).get(this);
      Object[] stateArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(listenerKey,
          com.jetbrains.codeWithMe.model.ModelAccess.c(-4138334890814741407L, key).get(null),
          (Consumer<com.intellij.ide.J.u.J.b>) value -> {
            try {
              long lambdaKey = 18791944669984L;
              Object[] refreshArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(lambdaKey ^ 0x33e900ad3c46L, panel);
              Method refresh = com.jetbrains.codeWithMe.model.ModelAccess.d(-3972613490500864720L, lambdaKey);
              try {
                refresh.invoke(this, refreshArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          });
      Method addStateListener = com.jetbrains.codeWithMe.model.ModelAccess.d(-4136250562715042172L, key);
      try {
        addStateListener.invoke(stateModel, stateArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      jV contextModel = (jV) com.jetbrains.codeWithMe.model.ModelAccess.c(-4150544194612548011L, key).get(this);
      Object[] contextArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(listenerKey,
          com.jetbrains.codeWithMe.model.ModelAccess.c(-4141100711288052727L, key).get(null),
          (Consumer<com.intellij.ide.J.c>) value -> {
            try {
              long lambdaKey = 69259984563378L;
              Object[] refreshArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(lambdaKey ^ 0x1c038f441bd4L, panel);
              Method refresh = com.jetbrains.codeWithMe.model.ModelAccess.d(-1203482553065123166L, lambdaKey);
              try {
                refresh.invoke(this, refreshArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          });
      Method addContextListener = com.jetbrains.codeWithMe.model.ModelAccess.d(-4136250562715042172L, key);
      try {
        addContextListener.invoke(contextModel, contextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      jV flagModel = (jV) com.jetbrains.codeWithMe.model.ModelAccess.c(-4150544194612548011L, key).get(this);
      Object[] flagArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(listenerKey,
          com.jetbrains.codeWithMe.model.ModelAccess.c(-4099465299447322327L, key).get(null),
          (Consumer<Boolean>) value -> {
            try {
              long lambdaKey = 62508651213433L;
              Object[] refreshArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(lambdaKey ^ 0x1a27ba71851fL, panel);
              Method refresh = com.jetbrains.codeWithMe.model.ModelAccess.d(8180604944657271913L, lambdaKey);
              try {
                refresh.invoke(this, refreshArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          });
      Method addFlagListener = com.jetbrains.codeWithMe.model.ModelAccess.d(-4136250562715042172L, key);
      try {
        addFlagListener.invoke(flagModel, flagArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void j_6(@NotNull long key, @NotNull JPanel panel) {
    try {
      long propertyKey = key ^ 0x2e4c7e7b3f9eL;
      long propertyKeyHigh = propertyKey >>> 32;
      int propertyKeyLow = (int) (propertyKey << 32 >>> 32);
      long contentKey = key ^ 0x371caf6af6a0L;
      long builderKey = key ^ 0x1e85639557f6L;
      long configureKey = key ^ 0x566f6b6fe457L;
      long fontKey = key ^ 0x5cc3856a56c7L;
      long fontKeyHigh = fontKey >>> 32;
      int fontKeyLow = (int) (fontKey << 32 >>> 32);
      long adjustKey = key ^ 0x561c8a01664cL;
      long finishKey = key ^ 0x614db22ead35L;
      long buildKey = key ^ 0x4d65c6b5b34cL;
      long firstLabelKey = key ^ 0x33b2bfb652b4L;
      long buttonKey = key ^ 0x6a763ef3d299L;
      long secondLabelKey = key ^ 0x7114f7f792acL;
      boolean flag = u.A();
      Object current = panel;
      if (flag) {
        jV stateModel = (jV) com.jetbrains.codeWithMe.model.ModelAccess.c(-721013514507379251L, key).get(this);
        Object[] stateArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(propertyKeyHigh, propertyKeyLow,
            com.jetbrains.codeWithMe.model.ModelAccess.c(-789939338922764295L, key).get(null));
        Method getState = com.jetbrains.codeWithMe.model.ModelAccess.d(-791922222180127969L, key);
        try {
          current = getState.invoke(stateModel, stateArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      com.intellij.ide.J.u.J.b state = (com.intellij.ide.J.u.J.b) current;
      jV contextModel = (jV) com.jetbrains.codeWithMe.model.ModelAccess.c(-721013514507379251L, key).get(this);
      Object[] contextArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(propertyKeyHigh, propertyKeyLow,
          com.jetbrains.codeWithMe.model.ModelAccess.c(-783653981757253743L, key).get(null));
      Method getContext = com.jetbrains.codeWithMe.model.ModelAccess.d(-791922222180127969L, key);
      Object contextValue;
      try {
        contextValue = getContext.invoke(contextModel, contextArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      com.intellij.ide.J.c context = (com.intellij.ide.J.c) contextValue;
      jV flagModel = (jV) com.jetbrains.codeWithMe.model.ModelAccess.c(-721013514507379251L, key).get(this);
      Object[] enabledArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(propertyKeyHigh, propertyKeyLow,
          com.jetbrains.codeWithMe.model.ModelAccess.c(-827542980223968591L, key).get(null));
      Method getEnabled = com.jetbrains.codeWithMe.model.ModelAccess.d(-791922222180127969L, key);
      Object enabledValue;
      try {
        enabledValue = getEnabled.invoke(flagModel, enabledArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Boolean enabled = (Boolean) enabledValue;
      Object[] contentArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(contentKey);
      Method getContent = com.jetbrains.codeWithMe.model.ModelAccess.d(-789879055953120858L, key);
      Object contentValue;
      try {
        contentValue = getContent.invoke(state, contentArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      com.intellij.account.A.j content = (com.intellij.account.A.j) contentValue;
      if (flag) {
        if (content == null) {
          return;
        }
        panel.removeAll();
      }
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      n builder = new n(builderKey,
          (com.intellij.ide.J.u.V) com.jetbrains.codeWithMe.model.ModelAccess.c(-821079466403530140L, key).get(this));
      Object[] configureArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(configureKey, context);
      Method configure = com.jetbrains.codeWithMe.model.ModelAccess.d(-835482715147022413L, key);
      Object configured;
      try {
        configured = configure.invoke(builder, configureArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] fontArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(fontKeyHigh, fontKeyLow, JBFont.regular().biggerOn(7.0F));
      Method setFont = com.jetbrains.codeWithMe.model.ModelAccess.d(-821001074735086770L, key);
      Object styled;
      try {
        styled = setFont.invoke(configured, fontArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] adjustArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(adjustKey);
      Method adjust = com.jetbrains.codeWithMe.model.ModelAccess.d(-820936675905985640L, key);
      Object adjusted;
      try {
        adjusted = adjust.invoke(styled, adjustArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] finishArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(finishKey);
      Method finish = com.jetbrains.codeWithMe.model.ModelAccess.d(-820905951131459107L, key);
      Object finished;
      try {
        finished = finish.invoke(adjusted, finishArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(content, true, buildKey);
      Method build = com.jetbrains.codeWithMe.model.ModelAccess.d(-835508352182905689L, key);
      JComponent component;
      try {
        component = (JComponent) build.invoke(finished, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      horizontal.addComponent(component);
      vertical.addComponent(component).addGap(JBUI.scale(18));
      boolean showButtons = flag;
      if (key >= 0L) {
        if (!showButtons) {
          return;
        }
        showButtons = enabled;
      }
      if (showButtons) {
        Object firstTextProvider = com.jetbrains.codeWithMe.model.ModelAccess.c(-820296688460785411L, key).get(this);
        Object[] firstTextArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(context, firstLabelKey);
        Method getFirstText = com.jetbrains.codeWithMe.model.ModelAccess.d(-683396487892022517L, key);
        Object firstLabel;
        try {
          firstLabel = getFirstText.invoke(firstTextProvider, firstTextArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] firstButtonArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(firstLabel, buttonKey);
        Method createFirstButton = com.jetbrains.codeWithMe.model.ModelAccess.d(-838912687477876908L, key);
        JButton firstButton;
        try {
          firstButton = (JButton) createFirstButton.invoke(this, firstButtonArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        firstButton.addActionListener((ActionEvent event) -> {
          try {
            long lambdaKey = 94150589090428L;
            long actionKey = lambdaKey ^ 0x4453209c81b6L;
            long actionKeyHigh = actionKey >>> 32;
            int actionKeyLow = (int) (actionKey << 32 >>> 32);
            jV actionModel = (jV) com.jetbrains.codeWithMe.model.ModelAccess.c(640642923152662743L, lambdaKey).get(this);
            Object[] actionArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(actionKeyHigh, actionKeyLow);
            Method action = com.jetbrains.codeWithMe.model.ModelAccess.d(685031966772442125L, lambdaKey);
            try {
              action.invoke(actionModel, actionArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
        Object secondTextProvider = com.jetbrains.codeWithMe.model.ModelAccess.c(-820296688460785411L, key).get(this);
        Object[] secondTextArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(context, secondLabelKey);
        Method getSecondText = com.jetbrains.codeWithMe.model.ModelAccess.d(-683262743507834514L, key);
        Object secondLabel;
        try {
          secondLabel = getSecondText.invoke(secondTextProvider, secondTextArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] secondButtonArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(secondLabel, buttonKey);
        Method createSecondButton = com.jetbrains.codeWithMe.model.ModelAccess.d(-838912687477876908L, key);
        JButton secondButton;
        try {
          secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        secondButton.addActionListener((ActionEvent event) -> {
          try {
            long lambdaKey = 104082106755361L;
            long confirmKey = lambdaKey ^ 0x633d6e83ede9L;
            Object[] confirmArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(confirmKey >>> 32,
                (int) (confirmKey << 32 >>> 32), context);
            Method confirm = com.jetbrains.codeWithMe.model.ModelAccess.d(3089281771568516783L, lambdaKey);
            try {
              confirm.invoke(this, confirmArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
        horizontal.addGroup(layout.createSequentialGroup().addComponent(firstButton).addGap(JBUI.scale(16))
            .addComponent(secondButton));
        vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(firstButton)
            .addComponent(secondButton));
      }
      panel.revalidate();
      panel.repaint();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void j(@Nullable long keyHigh, int keyLow, @Nullable com.intellij.ide.J.c context) {
    try {
      // the key arrives split into its high and low halves
      long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long nameKey = key ^ 0x3126c67a0c30L;
      long nameKeyHigh = nameKey >>> 32;
      int nameKeyLow = (int) (nameKey << 32 >>> 32);
      long yesKey = key ^ 0x1492fca4d5a3L;
      long noKey = key ^ 0xfa8e4dd4447L;
      long titleKey = key ^ 0x587b15ff0df5L;
      long messageKey = key ^ 0x2b46e8c1e445L;
      long defaultYesKey = key ^ 0x6e7e4ff6a102L;
      long defaultNoKey = key ^ 0x1783c023363L;
      long defaultNoKeyHigh = defaultNoKey >>> 32;
      int defaultNoKeyLow = (int) (defaultNoKey << 32 >>> 32);
      long confirmKey = key ^ 0x5f84b38beab3L;
      jV model = (jV) com.jetbrains.codeWithMe.model.ModelAccess.c(-4156702137158914461L, key).get(this);
      Object[] nameArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(nameKeyHigh, nameKeyLow,
          com.jetbrains.codeWithMe.model.ModelAccess.c(-4156371393514413757L, key).get(null));
      Method getName = com.jetbrains.codeWithMe.model.ModelAccess.d(-4130757957649033039L, key);
      Object nameValue;
      try {
        nameValue = getName.invoke(model, nameArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String name = (String) nameValue;
      boolean flag = u.j();
      Object yesTextProvider = com.jetbrains.codeWithMe.model.ModelAccess.c(-4092743018491368621L, key).get(this);
      Object[] yesArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(context, yesKey);
      Method getYesText = com.jetbrains.codeWithMe.model.ModelAccess.d(-4092714576896574771L, key);
      String yesText;
      try {
        yesText = (String) getYesText.invoke(yesTextProvider, yesArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object noTextProvider = com.jetbrains.codeWithMe.model.ModelAccess.c(-4092743018491368621L, key).get(this);
      Object[] noArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(context, noKey);
      Method getNoText = com.jetbrains.codeWithMe.model.ModelAccess.d(-4092596771297462471L, key);
      String noText;
      try {
        noText = (String) getNoText.invoke(noTextProvider, noArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object titleProvider = com.jetbrains.codeWithMe.model.ModelAccess.c(-4092743018491368621L, key).get(this);
      Object[] titleArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(titleKey, context);
      Method getTitle = com.jetbrains.codeWithMe.model.ModelAccess.d(-4239322923178648717L, key);
      String title;
      try {
        title = (String) getTitle.invoke(titleProvider, titleArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object messageProvider = com.jetbrains.codeWithMe.model.ModelAccess.c(-4092743018491368621L, key).get(this);
      Object[] messageArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(messageKey, context, name);
      Method getMessage = com.jetbrains.codeWithMe.model.ModelAccess.d(-4239252790718461038L, key);
      String message;
      try {
        message = (String) getMessage.invoke(messageProvider, messageArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(title, message);
      String yesLabel = yesText;
      if (!flag && yesLabel == null) {
        Object defaultYesProvider = com.jetbrains.codeWithMe.model.ModelAccess.c(-4092743018491368621L, key).get(this);
        Object[] defaultYesArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(context, defaultYesKey);
        Method getDefaultYes = com.jetbrains.codeWithMe.model.ModelAccess.d(-4239418537854772544L, key);
        try {
          yesLabel = (String) getDefaultYes.invoke(defaultYesProvider, defaultYesArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo withYes = dialog.yesText(yesLabel);
      String noLabel = noText;
      if (!flag && noLabel == null) {
        Object[] defaultNoArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(defaultNoKeyHigh,
            d(276557700 + 24157, 276557700 + (char) -31730, (int) key), defaultNoKeyLow, new Object[0]);
        Method getDefaultNo = com.jetbrains.codeWithMe.model.ModelAccess.d(-4202930953812197723L, key);
        try {
          noLabel = (String) getDefaultNo.invoke(null, defaultNoArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo withNo = withYes.noText(noLabel);
      if (keyLow <= 0 && withNo.ask(this)) {
        jV confirmModel = (jV) com.jetbrains.codeWithMe.model.ModelAccess.c(-4156702137158914461L, key).get(this);
        Object[] confirmArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(confirmKey);
        Method confirm = com.jetbrains.codeWithMe.model.ModelAccess.d(-4092544405677386670L, key);
        try {
          confirm.invoke(confirmModel, confirmArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // decodes an entry of h on first use and caches it in i
  private static String d(int selector, int salt, int key) {
    int index = (selector ^ key ^ 0xffff8929) & 0xffff;
    if (i[index] == null) {
      char[] chars = h[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0:
          seed = 147;
          break;
        case 1:
          seed = 75;
          break;
        case 2:
          seed = 168;
          break;
        case 3:
          seed = 66;
          break;
        case 4:
          seed = 241;
          break;
        case 5:
          seed = 238;
          break;
        case 6:
          seed = 72;
          break;
        case 7:
          seed = 205;
          break;
        case 8:
          seed = 183;
          break;
        case 9:
          seed = 100;
          break;
        case 10:
          seed = 153;
          break;
        case 11:
          seed = 156;
          break;
        case 12:
          seed = 65;
          break;
        case 13:
          seed = 243;
          break;
        case 14:
          seed = 4;
          break;
        case 15:
          seed = 1;
          break;
        case 16:
          seed = 200;
          break;
        case 17:
          seed = 233;
          break;
        case 18:
          seed = 101;
          break;
        case 19:
          seed = 188;
          break;
        case 20:
          seed = 207;
          break;
        case 21:
          seed = 236;
          break;
        case 22:
          seed = 230;
          break;
        case 23:
          seed = 245;
          break;
        case 24:
          seed = 139;
          break;
        case 25:
          seed = 50;
          break;
        case 26:
          seed = 82;
          break;
        case 27:
          seed = 248;
          break;
        case 28:
          seed = 166;
          break;
        case 29:
          seed = 112;
          break;
        case 30:
          seed = 117;
          break;
        case 31:
          seed = 223;
          break;
        case 32:
          seed = 99;
          break;
        case 33:
          seed = 222;
          break;
        case 34:
          seed = 6;
          break;
        case 35:
          seed = 27;
          break;
        case 36:
          seed = 8;
          break;
        case 37:
          seed = 73;
          break;
        case 38:
          seed = 45;
          break;
        case 39:
          seed = 9;
          break;
        case 40:
          seed = 167;
          break;
        case 41:
          seed = 126;
          break;
        case 42:
          seed = 199;
          break;
        case 43:
          seed = 202;
          break;
        case 44:
          seed = 26;
          break;
        case 45:
          seed = 141;
          break;
        case 46:
          seed = 54;
          break;
        case 47:
          seed = 29;
          break;
        case 48:
          seed = 184;
          break;
        case 49:
          seed = 136;
          break;
        case 50:
          seed = 193;
          break;
        case 51:
          seed = 63;
          break;
        case 52:
          seed = 253;
          break;
        case 53:
          seed = 32;
          break;
        case 54:
          seed = 2;
          break;
        case 55:
          seed = 214;
          break;
        case 56:
          seed = 201;
          break;
        case 57:
          seed = 247;
          break;
        case 58:
          seed = 60;
          break;
        case 59:
          seed = 252;
          break;
        case 60:
          seed = 39;
          break;
        case 61:
          seed = 125;
          break;
        case 62:
          seed = 47;
          break;
        case 63:
          seed = 11;
          break;
        case 64:
          seed = 64;
          break;
        case 65:
          seed = 237;
          break;
        case 66:
          seed = 215;
          break;
        case 67:
          seed = 61;
          break;
        case 68:
          seed = 92;
          break;
        case 69:
          seed = 119;
          break;
        case 70:
          seed = 122;
          break;
        case 71:
          seed = 151;
          break;
        case 72:
          seed = 131;
          break;
        case 73:
          seed = 90;
          break;
        case 74:
          seed = 195;
          break;
        case 75:
          seed = 62;
          break;
        case 76:
          seed = 76;
          break;
        case 77:
          seed = 177;
          break;
        case 78:
          seed = 31;
          break;
        case 79:
          seed = 114;
          break;
        case 80:
          seed = 16;
          break;
        case 81:
          seed = 28;
          break;
        case 82:
          seed = 74;
          break;
        case 83:
          seed = 129;
          break;
        case 84:
          seed = 249;
          break;
        case 85:
          seed = 240;
          break;
        case 86:
          seed = 38;
          break;
        case 87:
          seed = 213;
          break;
        case 88:
          seed = 96;
          break;
        case 89:
          seed = 138;
          break;
        case 90:
          seed = 212;
          break;
        case 91:
          seed = 70;
          break;
        case 92:
          seed = 124;
          break;
        case 93:
          seed = 217;
          break;
        case 94:
          seed = 127;
          break;
        case 95:
          seed = 185;
          break;
        case 96:
          seed = 25;
          break;
        case 97:
          seed = 20;
          break;
        case 98:
          seed = 130;
          break;
        case 99:
          seed = 228;
          break;
        case 100:
          seed = 51;
          break;
        case 101:
          seed = 146;
          break;
        case 102:
          seed = 176;
          break;
        case 103:
          seed = 118;
          break;
        case 104:
          seed = 19;
          break;
        case 105:
          seed = 218;
          break;
        case 106:
          seed = 78;
          break;
        case 107:
          seed = 197;
          break;
        case 108:
          seed = 134;
          break;
        case 109:
          seed = 59;
          break;
        case 110:
          seed = 143;
          break;
        case 111:
          seed = 165;
          break;
        case 112:
          seed = 85;
          break;
        case 113:
          seed = 211;
          break;
        case 114:
          seed = 250;
          break;
        case 115:
          seed = 239;
          break;
        case 116:
          seed = 115;
          break;
        case 117:
          seed = 159;
          break;
        case 118:
          seed = 7;
          break;
        case 119:
          seed = 67;
          break;
        case 120:
          seed = 204;
          break;
        case 121:
          seed = 43;
          break;
        case 122:
          seed = 255;
          break;
        case 123:
          seed = 33;
          break;
        case 124:
          seed = 18;
          break;
        case 125:
          seed = 229;
          break;
        case 126:
          seed = 94;
          break;
        case 127:
          seed = 107;
          break;
        case 128:
          seed = 53;
          break;
        case 129:
          seed = 172;
          break;
        case 130:
          seed = 170;
          break;
        case 131:
          seed = 171;
          break;
        case 132:
          seed = 12;
          break;
        case 133:
          seed = 97;
          break;
        case 134:
          seed = 198;
          break;
        case 135:
          seed = 231;
          break;
        case 136:
          seed = 21;
          break;
        case 137:
          seed = 135;
          break;
        case 138:
          seed = 163;
          break;
        case 139:
          seed = 182;
          break;
        case 140:
          seed = 137;
          break;
        case 141:
          seed = 104;
          break;
        case 142:
          seed = 180;
          break;
        case 143:
          seed = 144;
          break;
        case 144:
          seed = 186;
          break;
        case 145:
          seed = 77;
          break;
        case 146:
          seed = 251;
          break;
        case 147:
          seed = 208;
          break;
        case 148:
          seed = 30;
          break;
        case 149:
          seed = 83;
          break;
        case 150:
          seed = 81;
          break;
        case 151:
          seed = 181;
          break;
        case 152:
          seed = 132;
          break;
        case 153:
          seed = 175;
          break;
        case 154:
          seed = 225;
          break;
        case 155:
          seed = 209;
          break;
        case 156:
          seed = 150;
          break;
        case 157:
          seed = 128;
          break;
        case 158:
          seed = 87;
          break;
        case 159:
          seed = 5;
          break;
        case 160:
          seed = 17;
          break;
        case 161:
          seed = 235;
          break;
        case 162:
          seed = 189;
          break;
        case 163:
          seed = 157;
          break;
        case 164:
          seed = 155;
          break;
        case 165:
          seed = 116;
          break;
        case 166:
          seed = 226;
          break;
        case 167:
          seed = 22;
          break;
        case 168:
          seed = 216;
          break;
        case 169:
          seed = 105;
          break;
        case 170:
          seed = 23;
          break;
        case 171:
          seed = 227;
          break;
        case 172:
          seed = 111;
          break;
        case 173:
          seed = 187;
          break;
        case 174:
          seed = 102;
          break;
        case 175:
          seed = 219;
          break;
        case 176:
          seed = 145;
          break;
        case 177:
          seed = 109;
          break;
        case 178:
          seed = 3;
          break;
        case 179:
          seed = 68;
          break;
        case 180:
          seed = 254;
          break;
        case 181:
          seed = 149;
          break;
        case 182:
          seed = 35;
          break;
        case 183:
          seed = 121;
          break;
        case 184:
          seed = 123;
          break;
        case 185:
          seed = 55;
          break;
        case 186:
          seed = 71;
          break;
        case 187:
          seed = 174;
          break;
        case 188:
          seed = 120;
          break;
        case 189:
          seed = 221;
          break;
        case 190:
          seed = 140;
          break;
        case 191:
          seed = 13;
          break;
        case 192:
          seed = 158;
          break;
        case 193:
          seed = 41;
          break;
        case 194:
          seed = 160;
          break;
        case 195:
          seed = 133;
          break;
        case 196:
          seed = 58;
          break;
        case 197:
          seed = 179;
          break;
        case 198:
          seed = 95;
          break;
        case 199:
          seed = 232;
          break;
        case 200:
          seed = 57;
          break;
        case 201:
          seed = 93;
          break;
        case 202:
          seed = 10;
          break;
        case 203:
          seed = 15;
          break;
        case 204:
          seed = 37;
          break;
        case 205:
          seed = 194;
          break;
        case 206:
          seed = 69;
          break;
        case 207:
          seed = 246;
          break;
        case 208:
          seed = 162;
          break;
        case 209:
          seed = 84;
          break;
        case 210:
          seed = 56;
          break;
        case 211:
          seed = 210;
          break;
        case 212:
          seed = 80;
          break;
        case 213:
          seed = 110;
          break;
        case 214:
          seed = 142;
          break;
        case 215:
          seed = 242;
          break;
        case 216:
          seed = 169;
          break;
        case 217:
          seed = 24;
          break;
        case 218:
          seed = 234;
          break;
        case 219:
          seed = 148;
          break;
        case 220:
          seed = 40;
          break;
        case 221:
          seed = 178;
          break;
        case 222:
          seed = 113;
          break;
        case 223:
          seed = 103;
          break;
        case 224:
          seed = 196;
          break;
        case 225:
          seed = 48;
          break;
        case 226:
          seed = 79;
          break;
        case 227:
          seed = 36;
          break;
        case 228:
          seed = 161;
          break;
        case 229:
          seed = 44;
          break;
        case 230:
          seed = 244;
          break;
        case 231:
          seed = 206;
          break;
        case 232:
          seed = 88;
          break;
        case 233:
          seed = 154;
          break;
        case 234:
          seed = 106;
          break;
        case 235:
          seed = 191;
          break;
        case 236:
          seed = 190;
          break;
        case 237:
          seed = 34;
          break;
        case 238:
          seed = 152;
          break;
        case 239:
          seed = 42;
          break;
        case 240:
          seed = 224;
          break;
        case 241:
          seed = 164;
          break;
        case 242:
          seed = 108;
          break;
        case 243:
          seed = 220;
          break;
        case 244:
          seed = 14;
          break;
        case 245:
          seed = 46;
          break;
        case 246:
          seed = 203;
          break;
        case 247:
          seed = 192;
          break;
        case 248:
          seed = 91;
          break;
        case 249:
          seed = 89;
          break;
        case 250:
          seed = 0;
          break;
        case 251:
          seed = 49;
          break;
        case 252:
          seed = 173;
          break;
        case 253:
          seed = 52;
          break;
        case 254:
          seed = 86;
          break;
        default:
          seed = 98;
          break;
      }
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      i[index] = new String(chars).intern();
    }
    return i[index];
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
