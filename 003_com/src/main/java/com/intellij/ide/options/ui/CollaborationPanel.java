package com.intellij.ide.options.ui;

import com.intellij.ide.consent.CardType;
import com.intellij.ide.action.focus.ActionModel;
import com.intellij.ide.action.focus.BooleanListener;
import com.intellij.ide.collab.ui.model.SessionItemList;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.SwingHelper;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ModelAccess;

class CollaborationPanel extends BannerPanel<SessionItemList> {

  JButton button;
  private static String[] encodedStrings;
  private static String[] decodedStrings4;

  // Unpacks the encoded string table used by decode().
  static {
    String[] pieces = new String[16];
    int count = 0;
    String source = "";
    int length = ""
        .length();
    char chunk = '\u000f';
    int position = -1;
    readStrings: while (true) {
      int seed = 113;
      position++;
      String piece = source.substring(position, position + chunk);
      int stage = -1;
      while (true) {
        int mode = stage;
        int modeCopy = stage;
        char[] chars = piece.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int salt = seed;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int saltCopy = salt;
            limit = limitCopy;
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int finalLimit = limit;
              switch (mode) {
                case 0:
                  pieces[count++] = decoded;
                  if ((position += chunk) < length) {
                    chunk = source.charAt(position);
                    break;
                  }
                  encodedStrings = pieces;
                  decodedStrings4 = new String[16];
                  break readStrings;
                default:
                  pieces[count++] = decoded;
                  if ((position += chunk) < length) {
                    chunk = source.charAt(position);
                    continue readStrings;
                  }
                  source = "";
                  length = ""
                      .length();
                  chunk = '\u0006';
                  position = -1;
                  break;
              }
              seed = 66;
              position++;
              piece = source.substring(position, position + chunk);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int key = salt;
          char[] target = buffer;
          int at = index;
          while (true) {
            char[] output = target;
            int slot = at;
            int mask = key;
            char original = target[at];
            int shift;
            switch (index % 7) {
              case 0:
                shift = 25;
                break;
              case 1:
                shift = 20;
                break;
              case 2:
                shift = 21;
                break;
              case 3:
                shift = 64;
                break;
              case 4:
                shift = 59;
                break;
              case 5:
                shift = 48;
                break;
              default:
                shift = 29;
                break;
            }
            output[slot] = (char) (original ^ (mask ^ shift));
            index++;
            if (salt != 0) {
              pending = 1;
              break;
            }
            key = salt;
            target = buffer;
            at = salt;
          }
        }
      }
    }
  }

  CollaborationPanel(@NotNull SessionItemList model, long codeWithMe) {
    super((codeWithMe ^ 0x530b4367682L) >>> 32, checkSession(model), (int) ((codeWithMe ^ 0x530b4367682L) << 32 >>> 32));
  }

  // Runs the null check before the superclass constructor is called.
  private static SessionItemList checkSession(SessionItemList model) {
    if (model == null) reportError(0);
    return model;
  }

  @Override
  @NotNull
  JPanel createContentPanel(long codeWithMe) {
    try {
      // Keys for the reflective calls below are derived from the call key.
      long containerKey = codeWithMe ^ 0x2d7b7f416e04L;
      long containerKeyHigh = containerKey >>> 32;
      int containerKeyLow = (int) (containerKey << 32 >>> 32);
      long buttonPanelKey = codeWithMe ^ 0x3a75ec635ebL;
      long messageKey = codeWithMe ^ 0x221e76043355L;
      long messageKeyHigh = messageKey >>> 32;
      int messageKeyLow = (int) (messageKey << 32 >>> 32);
      long startButtonKey = codeWithMe ^ 0x1ba791b3a51aL;
      long settingsKey = codeWithMe ^ 0x3fde9ffe3a8cL;
      long bindKey = codeWithMe ^ 0x207b8430d870L;
      long bindKeyHigh = bindKey >>> 32;
      int bindKeyLow = (int) (bindKey << 32 >>> 32);
      long listenKey = codeWithMe ^ 0x3f5b07136117L;
      long listenKeyHigh = listenKey >>> 32;
      int listenKeyLow = (int) (listenKey << 32 >>> 32);
      long secondButtonKey = codeWithMe ^ 0x37c259a43ec7L;
      long rowKey = codeWithMe ^ 0x41fcd2c401d3L;
      long checkKey = codeWithMe ^ 0x6a843c221e99L;
      long dialogKey = codeWithMe ^ 0x29001c269cc2L;
      long dialogKeyHigh = dialogKey >>> 32;
      int dialogKeyLow = (int) (dialogKey << 32 >>> 32);
      long layoutKey = codeWithMe ^ 0xa12929fc9f5L;
      long layoutKeyHigh = layoutKey >>> 32;
      int layoutKeyLow = (int) (layoutKey << 32 >>> 32);
      long cardKey = codeWithMe ^ 0x77daf2ff713cL;
      boolean initFocus = FeatureFlags.isSet();
      Object[] containerArgs = ModelAccess.args(new GridBagLayout(), containerKeyHigh, containerKeyLow);
      Method createPanel = ModelAccess.method(-4150440301900721622L, codeWithMe);
      JBPanel created;
      try {
        created = (JBPanel) createPanel.invoke(null, containerArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      JBPanel container = created;
      GridBag gbc = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
      Object[] buttonPanelArgs = ModelAccess.args(buttonPanelKey);
      Method createButtonPanel = ModelAccess.method(-4054307903981859759L, codeWithMe);
      JPanel createdButtonPanel;
      try {
        createdButtonPanel = (JPanel) createButtonPanel.invoke(this, buttonPanelArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      JPanel buttonPanel = createdButtonPanel;
      boolean skipCheck = initFocus;
      Object[] buttonTextArgs = ModelAccess.args(messageKeyHigh,
          decode(1517921670 + 28330, -1517921670 + -(char) -26306, (int) codeWithMe), messageKeyLow, new Object[0]);
      Method textMessage = ModelAccess.method(-4208028952385438061L, codeWithMe);
      Object buttonText;
      try {
        buttonText = textMessage.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] buttonDescriptionArgs = ModelAccess.args(messageKeyHigh, decode(1517921670 + 28331, 1517921670 + 30563, (int) codeWithMe),
          messageKeyLow, new Object[0]);
      Method descriptionMessage = ModelAccess.method(-4208028952385438061L, codeWithMe);
      Object buttonDescription;
      try {
        buttonDescription = descriptionMessage.invoke(null, buttonDescriptionArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      SessionItemList owner = (SessionItemList) ModelAccess.field(-4150544194612548011L, codeWithMe).get(this);
      Object[] ownerArgs = ModelAccess.args(owner);
      Method prepare = ModelAccess.method(-4143678677783237798L, codeWithMe);
      try {
        prepare.invoke(null, ownerArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] startArgs = ModelAccess.args(buttonText, buttonDescription, startButtonKey, (Supplier<CompletionStage>) () -> owner.startSession());
      Method createButton = ModelAccess.method(-4103381301715331455L, codeWithMe);
      Object startButton;
      try {
        startButton = createButton.invoke(this, startArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      ModelAccess.field(-4054260188619678997L, codeWithMe).set(this, startButton);
      SettingsPanel2 settingsPanel = new SettingsPanel2(this,
          (SessionItemList) ModelAccess.field(-4150544194612548011L, codeWithMe).get(this));
      Object[] bindArgs = ModelAccess.args(bindKeyHigh, bindKeyLow,
          (SessionItemList) ModelAccess.field(-4150544194612548011L, codeWithMe).get(this),
          ModelAccess.field(-4054260188619678997L, codeWithMe).get(this));
      Method bind = ModelAccess.method(-4542317492023145706L, codeWithMe);
      try {
        bind.invoke(null, bindArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object[] centerArgs = ModelAccess.args(new BorderLayout(), containerKeyHigh, containerKeyLow);
      Method createCenter = ModelAccess.method(-4150440301900721622L, codeWithMe);
      JBPanel center;
      try {
        center = (JBPanel) createCenter.invoke(null, centerArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      Object holder;
      IllegalArgumentException failure;
      ownerChosen: {
        fieldChosen: {
          notReady: {
            IllegalArgumentException error;
            IllegalArgumentException cause;
            failed: {
              try {
                container.add(center, gbc.nextLine());
                SessionItemList listOwner = (SessionItemList) ModelAccess.field(-4150544194612548011L, codeWithMe).get(this);
                Object[] listenArgs = ModelAccess.args(ModelAccess.field(-4142247504746898359L, codeWithMe).get(null),
                    ModelAccess.field(-4042477939458062953L, codeWithMe).get(null), listenKeyHigh, listenKeyLow,
                    (Consumer<Pair>) pair -> {
                  try {
                    long callbackKey = 27814212749513L;
                    long cardTypeKey = callbackKey ^ 0xcaef8ad490fL;
                    boolean enabled = com.intellij.ide.license.activation.ui.FeatureFlags.isEnabled();
                    center.removeAll();
                    BooleanListener listener = (BooleanListener) pair.first;
                    boolean active = enabled;
                    Boolean connected = (Boolean) pair.second;
                    Object[] cardTypeArgs = ModelAccess.args(cardTypeKey);
                    Method getCardType = ModelAccess.method(5379253559615491593L, callbackKey);
                    Object resolved;
                    try {
                      resolved = getCardType.invoke(listener, cardTypeArgs);
                    } catch (InvocationTargetException problem) {
                      throw problem.getTargetException();
                    }
                    CardType cardType = (CardType) resolved;
                    update: {
                      IllegalArgumentException problem;
                      try {
                        if (!active) {
                          return;
                        }
                        if (cardType == null) {
                          break update;
                        }
                      } catch (IllegalArgumentException branchError) {
                        try {
                          throw wrap(branchError);
                        } catch (IllegalArgumentException rethrown) {
                          problem = rethrown;
                          throw wrap(problem);
                        }
                      }
                      JPanel shownPanel;
                      choose: {
                        IllegalArgumentException branchError;
                        IllegalArgumentException rethrown;
                        chooseFailed: {
                          notSettings: {
                            try {
                              if (cardType != (CardType) ModelAccess.field(5372169612907156689L,
                                  callbackKey).get(null)) {
                                break notSettings;
                              }
                            } catch (IllegalArgumentException caught) {
                              problem = caught;
                              throw wrap(problem);
                            }
                            shownPanel = settingsPanel;
                            try {
                              if (active) {
                                break choose;
                              }
                            } catch (IllegalArgumentException caught) {
                              branchError = caught;
                              break chooseFailed;
                            }
                          }
                          try {
                            try {
                              shownPanel = connected.booleanValue() ? buttonPanel : null;
                              break choose;
                            } catch (IllegalArgumentException caught) {
                              branchError = caught;
                            }
                          } catch (IllegalArgumentException caught) {
                            rethrown = caught;
                            throw wrap(rethrown);
                          }
                        }
                        try {
                          throw wrap(branchError);
                        } catch (IllegalArgumentException caught) {
                          rethrown = caught;
                        }
                        throw wrap(rethrown);
                      }
                      JPanel target;
                      try {
                        target = shownPanel;
                        if (active) {
                          if (target == null) {
                            break update;
                          }
                          target = center;
                        }
                      } catch (IllegalArgumentException branchError) {
                        throw wrap(branchError);
                      }
                      target.add(shownPanel,
                          decode(-4587450 - -(char) -26692, -4587450 - -(char) -19657, (int) callbackKey));
                    }
                    revalidate();
                    repaint();
                  } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                  }
                });
                Method listen = ModelAccess.method(-4150100001898624531L, codeWithMe);
                try {
                  listen.invoke(listOwner, listenArgs);
                } catch (InvocationTargetException thrown) {
                  throw thrown.getTargetException();
                }
                JComponent[] components = new JComponent[2];
                components[0] = (JButton) ModelAccess.field(-4054260188619678997L, codeWithMe)
                    .get(this);
                Object[] secondButtonArgs = ModelAccess.args(secondButtonKey);
                Method createSecondButton = ModelAccess.method(-4177814396796153630L, codeWithMe);
                JButton secondButton;
                try {
                  secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
                } catch (InvocationTargetException thrown) {
                  throw thrown.getTargetException();
                }
                components[1] = secondButton;
                Object[] rowArgs = ModelAccess.args(rowKey, components);
                Method createRow = ModelAccess.method(-4154085150623637055L, codeWithMe);
                JComponent buttonsPanel;
                try {
                  buttonsPanel = (JComponent) createRow.invoke(null, rowArgs);
                } catch (InvocationTargetException thrown) {
                  throw thrown.getTargetException();
                }
                container.add(buttonsPanel, gbc.nextLine().insetTop(22));
                container.add(Box.createVerticalGlue(), gbc.nextLine().weighty(1.0).fillCell());
                holder = this;
                if (codeWithMe <= 0L) {
                  break ownerChosen;
                }
                if (skipCheck) {
                  break fieldChosen;
                }
                SessionItemList checked = (SessionItemList) ModelAccess.field(-4150544194612548011L, codeWithMe).get(holder);
                Object[] checkArgs = ModelAccess.args(checkKey);
                Method isReady = ModelAccess.method(-4542407375742961906L, codeWithMe);
                boolean ready;
                try {
                  ready = (Boolean) isReady.invoke(checked, checkArgs);
                } catch (InvocationTargetException thrown) {
                  throw thrown.getTargetException();
                }
                if (!ready) {
                  break notReady;
                }
              } catch (IllegalArgumentException thrown) {
                try {
                  throw wrap(thrown);
                } catch (IllegalArgumentException wrapped) {
                  error = wrapped;
                  break failed;
                }
              }
              try {
                CardPanel cardPanel;
                try {
                  ActionModel actionModel = (ActionModel) ModelAccess.field(-4150544194612548011L, codeWithMe).get(this);
                  Object[] dialogTitleArgs = ModelAccess.args(messageKeyHigh,
                      decode(1517921670 + 28332, -1517921670 - 27401, (int) codeWithMe), messageKeyLow, new Object[0]);
                  Method titleMessage = ModelAccess.method(-4208028952385438061L, codeWithMe);
                  Object dialogTitle;
                  try {
                    dialogTitle = titleMessage.invoke(null, dialogTitleArgs);
                  } catch (InvocationTargetException thrown) {
                    throw thrown.getTargetException();
                  }
                  Object[] dialogMessageArgs = ModelAccess.args(messageKeyHigh,
                      decode(1517921670 + 28333, -1517921670 + -(char) -21144, (int) codeWithMe), messageKeyLow,
                      new Object[0]);
                  Method bodyMessage = ModelAccess.method(-4208028952385438061L, codeWithMe);
                  Object dialogMessage;
                  try {
                    dialogMessage = bodyMessage.invoke(null, dialogMessageArgs);
                  } catch (InvocationTargetException thrown) {
                    throw thrown.getTargetException();
                  }
                  Object[] dialogArgs = ModelAccess.args(actionModel, container, dialogTitle, false, dialogKeyHigh, dialogMessage,
                      false, null, dialogKeyLow, true);
                  Method showDialog = ModelAccess.method(-4150787062869808823L, codeWithMe);
                  try {
                    cardPanel = (CardPanel) showDialog.invoke(this, dialogArgs);
                  } catch (InvocationTargetException thrown) {
                    throw thrown.getTargetException();
                  }
                  if (cardPanel != null) {
                    return cardPanel;
                  }
                } catch (IllegalArgumentException thrown) {
                  error = thrown;
                  break failed;
                }
                Object[] reportArgs = ModelAccess.args(1);
                Method report = ModelAccess.method(-4542259245025619654L, codeWithMe);
                try {
                  report.invoke(null, reportArgs);
                  return cardPanel;
                } catch (InvocationTargetException thrown) {
                  throw thrown.getTargetException();
                }
              } catch (IllegalArgumentException thrown) {
                cause = thrown;
                throw wrap(cause);
              }
            }
            try {
              throw wrap(error);
            } catch (IllegalArgumentException thrown) {
              cause = thrown;
            }
            throw wrap(cause);
          }
          holder = this;
        }
        try {
          holder = ModelAccess.field(-4151004925774112464L, codeWithMe).get(holder);
        } catch (IllegalArgumentException error) {
          failure = error;
          throw wrap(failure);
        }
      }
      try {
        Object source = holder;
        ActionModel actionModel = (ActionModel) ModelAccess.field(-4150544194612548011L, codeWithMe).get(this);
        Object[] layoutArgs = ModelAccess.args(layoutKeyHigh, layoutKeyLow,
            (SessionItemList) ModelAccess.field(-4150544194612548011L, codeWithMe).get(this));
        Method createLayout = ModelAccess.method(-4542208497863575990L, codeWithMe);
        Object layout;
        try {
          layout = createLayout.invoke(null, layoutArgs);
        } catch (InvocationTargetException error) {
          throw error.getTargetException();
        }
        Object[] cardArgs = ModelAccess.args(cardKey, source, actionModel, container, container, layout, null, false);
        Method createCard = ModelAccess.method(-4105235068686880743L, codeWithMe);
        CardPanel cardPanel;
        try {
          cardPanel = (CardPanel) createCard.invoke(null, cardArgs);
        } catch (InvocationTargetException error) {
          throw error.getTargetException();
        }
        if (codeWithMe >= 0L && cardPanel == null) {
          Object[] reportArgs = ModelAccess.args(2);
          Method report = ModelAccess.method(-4542259245025619654L, codeWithMe);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
        }
        return cardPanel;
      } catch (IllegalArgumentException error) {
        failure = error;
      }
      throw wrap(failure);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @NotNull
  private static JComponent createLayoutPanel(@NotNull long codeWithMe, int infoPanel, @NotNull SessionItemList connection) {
    try {
      long combinedKey = codeWithMe << 32 | (long) infoPanel << 32 >>> 32;
      long panelKey = combinedKey ^ 0x18efe8e7a50aL;
      long contentKey = combinedKey ^ 0x6f1545d8ae84L;
      try {
        if (connection == null) {
          Object[] reportArgs = ModelAccess.args(3);
          Method report = ModelAccess.method(649553376620337359L, combinedKey);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
      } catch (IllegalArgumentException failure) {
        throw wrap(failure);
      }
      Object[] panelArgs = ModelAccess.args(panelKey);
      Method createPanel = ModelAccess.method(1121734597487335984L, combinedKey);
      JBPanel created;
      try {
        created = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      JBPanel panel = created;
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      Object[] contentArgs = ModelAccess.args(connection, contentKey);
      Method createContent = ModelAccess.method(649212402855619269L, combinedKey);
      JComponent content;
      try {
        content = (JComponent) createContent.invoke(null, contentArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      try {
        hGroup.addComponent(content, -1, -1, -2).addGap(0, 0, 32767);
        vGroup.addComponent(content, -1, -1, -2).addGap(0, 0, 32767);
        if (infoPanel > 0 && panel == null) {
          Object[] resultArgs = ModelAccess.args(4);
          Method reportResult = ModelAccess.method(649553376620337359L, combinedKey);
          try {
            reportResult.invoke(null, resultArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException failure) {
        throw wrap(failure);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @NotNull
  JPanel createInfoPanel(long button) {
    try {
      long panelKey = button ^ 0x2edc21875befL;
      long panelKeyHigh = panelKey >>> 32;
      int panelKeyLow = (int) (panelKey << 32 >>> 32);
      long listenKey = button ^ 0x7ab4c638175L;
      Object[] panelArgs = ModelAccess.args(new BorderLayout(), panelKeyHigh, panelKeyLow);
      Method createPanel = ModelAccess.method(-896868137306675263L, button);
      JPanel created;
      try {
        created = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      JPanel infoPanel = created;
      JEditorPane page = new SwingHelper.HtmlViewerBuilder().create();
      try {
        SessionItemList connection = (SessionItemList) ModelAccess.field(-896975345464828994L, button).get(this);
        Object[] listenArgs = ModelAccess.args(listenKey,
            ModelAccess.field(-897136633282145122L, button).get(null),
            (Consumer<String>) s -> {
          try {
            long textKey = 81733196723873L;
            long instanceKey = textKey ^ 0xaee65c82f86L;
            long converterKey = textKey ^ 0x5364fad8763L;
            long convertKey = textKey ^ 0x685ff9f26910L;
            Object[] instanceArgs = ModelAccess.args(instanceKey);
            Method getInstance = ModelAccess.method(4023329782120794213L, textKey);
            Object instance;
            try {
              instance = getInstance.invoke(null, instanceArgs);
            } catch (InvocationTargetException error) {
              throw error.getTargetException();
            }
            Object[] converterArgs = ModelAccess.args(converterKey);
            Method getConverter = ModelAccess.method(3973722098034602664L, textKey);
            Object converter;
            try {
              converter = getConverter.invoke(instance, converterArgs);
            } catch (InvocationTargetException error) {
              throw error.getTargetException();
            }
            Object[] convertArgs = ModelAccess.args(convertKey, s);
            Method convert = ModelAccess.method(3650257696228041906L, textKey);
            String content;
            try {
              content = (String) convert.invoke(converter, convertArgs);
            } catch (InvocationTargetException error) {
              throw error.getTargetException();
            }
            page.setText(content);
          } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
          }
        });
        Method listen = ModelAccess.method(-904636796236067985L, button);
        try {
          listen.invoke(connection, listenArgs);
        } catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        infoPanel.add(page, decode(79428420 + 9883, 79428420 + 32522, (int) button));
        if (button >= 0L && infoPanel == null) {
          Object[] reportArgs = ModelAccess.args(5);
          Method report = ModelAccess.method(-784289413549677359L, button);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        return infoPanel;
      } catch (IllegalArgumentException failure) {
        throw wrap(failure);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws when a @NotNull argument or result is null.
  private static void reportError(int button) {
    long arraySize = 80403940300379L;
    boolean argCount = FeatureFlags.isSet();
    String format;
    chooseFormat: {
      try {
        switch (button) {
          case 1:
          case 2:
          case 4:
          case 5:
            break;
          default:
            format = decode(2142470220 - 31161, 2142470220 - 29063, (int) arraySize);
            break chooseFormat;
        }
      } catch (IllegalArgumentException failure) {
        throw wrap(failure);
      }
      format = decode(2142470220 - 31162, -2142470220 - -9370, (int) arraySize);
    }
    int size;
    chooseSize: {
      IllegalArgumentException failure;
      try {
        size = button;
        if (argCount) {
          break chooseSize;
        }
        switch (size) {
          case 1:
          case 2:
          case 4:
          case 5:
            size = 2;
            break chooseSize;
          default:
            break;
        }
      } catch (IllegalArgumentException error) {
        try {
          throw wrap(error);
        } catch (IllegalArgumentException cause) {
          failure = cause;
          throw wrap(failure);
        }
      }
      try {
        size = 3;
        break chooseSize;
      } catch (IllegalArgumentException error) {
        failure = error;
      }
      throw wrap(failure);
    }
    Object[] args;
    firstSet: {
      IllegalArgumentException failure;
      firstAlternative: {
        IllegalArgumentException error;
        firstFailed: {
          try {
            args = new Object[size];
            if (argCount) {
              break firstSet;
            }
            switch (button) {
              case 1:
              case 2:
              case 4:
              case 5:
                break firstAlternative;
              default:
                break;
            }
          } catch (IllegalArgumentException cause) {
            try {
              throw wrap(cause);
            } catch (IllegalArgumentException thrown) {
              error = thrown;
              break firstFailed;
            }
          }
          try {
            try {
              args[0] = decode(2142470220 - 31151, -2142470220 - -6095, (int) arraySize);
              if (argCount) {
                break firstAlternative;
              }
              break firstSet;
            } catch (IllegalArgumentException cause) {
              error = cause;
            }
          } catch (IllegalArgumentException cause) {
            failure = cause;
            throw wrap(failure);
          }
        }
        try {
          throw wrap(error);
        } catch (IllegalArgumentException cause) {
          failure = cause;
          throw wrap(failure);
        }
      }
      try {
        args[0] = decode(2142470220 - 31152, -2142470220 - -31594, (int) arraySize);
        break firstSet;
      } catch (IllegalArgumentException error) {
        failure = error;
      }
      throw wrap(failure);
    }
    secondSet: {
      IllegalArgumentException failure;
      secondLast: {
        IllegalArgumentException error;
        secondFailed: {
          secondAlternative: {
            IllegalArgumentException cause;
            secondRethrow: {
              try {
                switch (button) {
                  case 1:
                  case 2:
                    break;
                  case 4:
                    break secondAlternative;
                  case 5:
                    break secondLast;
                  default:
                    args[1] = decode(2142470220 - 31149, -2142470220 - -28746, (int) arraySize);
                    if (argCount) {
                      break;
                    }
                    break secondSet;
                }
              } catch (IllegalArgumentException thrown) {
                try {
                  throw wrap(thrown);
                } catch (IllegalArgumentException wrapped) {
                  cause = wrapped;
                  break secondRethrow;
                }
              }
              try {
                try {
                  args[1] = decode(2142470220 - 31150, -2142470220 - -14182, (int) arraySize);
                  if (argCount) {
                    break secondAlternative;
                  }
                  break secondSet;
                } catch (IllegalArgumentException thrown) {
                  cause = thrown;
                }
              } catch (IllegalArgumentException thrown) {
                error = thrown;
                break secondFailed;
              }
            }
            try {
              throw wrap(cause);
            } catch (IllegalArgumentException thrown) {
              error = thrown;
              break secondFailed;
            }
          }
          try {
            try {
              args[1] = decode(2142470220 - 31155, -2142470220 - -31383, (int) arraySize);
              if (argCount) {
                break secondLast;
              }
              break secondSet;
            } catch (IllegalArgumentException cause) {
              error = cause;
            }
          } catch (IllegalArgumentException cause) {
            failure = cause;
            throw wrap(failure);
          }
        }
        try {
          throw wrap(error);
        } catch (IllegalArgumentException cause) {
          failure = cause;
          throw wrap(failure);
        }
      }
      try {
        args[1] = decode(2142470220 - 31156, 2142470220 - 4571, (int) arraySize);
        break secondSet;
      } catch (IllegalArgumentException error) {
        failure = error;
      }
      throw wrap(failure);
    }
    thirdSet: {
      IllegalArgumentException failure;
      thirdAlternative: {
        IllegalArgumentException error;
        thirdFailed: {
          try {
            switch (button) {
              case 1:
              case 2:
              case 4:
              case 5:
                break;
              case 3:
                break thirdAlternative;
              default:
                args[2] = decode(2142470220 - 31153, 2142470220 - 10555, (int) arraySize);
                if (argCount) {
                  break;
                }
                break thirdSet;
            }
          } catch (IllegalArgumentException cause) {
            try {
              throw wrap(cause);
            } catch (IllegalArgumentException thrown) {
              error = thrown;
              break thirdFailed;
            }
          }
          try {
            try {
              if (argCount) {
                break thirdAlternative;
              }
              break thirdSet;
            } catch (IllegalArgumentException cause) {
              error = cause;
            }
          } catch (IllegalArgumentException cause) {
            failure = cause;
            throw wrap(failure);
          }
        }
        try {
          throw wrap(error);
        } catch (IllegalArgumentException cause) {
          failure = cause;
          throw wrap(failure);
        }
      }
      try {
        args[2] = decode(2142470220 - 31154, 2142470220 - 9221, (int) arraySize);
        break thirdSet;
      } catch (IllegalArgumentException error) {
        failure = error;
      }
      throw wrap(failure);
    }
    RuntimeException exception;
    chooseException: {
      String message;
      try {
        message = String.format(format, args);
        switch (button) {
          case 1:
          case 2:
          case 4:
          case 5:
            break;
          default:
            exception = new IllegalArgumentException(message);
            break chooseException;
        }
      } catch (IllegalArgumentException error) {
        throw wrap(error);
      }
      exception = new IllegalStateException(message);
    }
    throw exception;
  }

  private static IllegalArgumentException wrap(IllegalArgumentException failure) {
    return failure;
  }

  // Decodes an entry of the string table and caches the result.
  private static String decode(int id, int mask, int key) {
    int slot = (id ^ key ^ 0xffffd0ce) & 0xffff;
    if (CollaborationPanel.decodedStrings4[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 35;
          break;
        case 1:
          shift = 82;
          break;
        case 2:
          shift = 91;
          break;
        case 3:
          shift = 213;
          break;
        case 4:
          shift = 229;
          break;
        case 5:
          shift = 105;
          break;
        case 6:
          shift = 57;
          break;
        case 7:
          shift = 67;
          break;
        case 8:
          shift = 94;
          break;
        case 9:
          shift = 151;
          break;
        case 10:
          shift = 117;
          break;
        case 11:
          shift = 160;
          break;
        case 12:
          shift = 0;
          break;
        case 13:
          shift = 239;
          break;
        case 14:
          shift = 210;
          break;
        case 15:
          shift = 81;
          break;
        case 16:
          shift = 71;
          break;
        case 17:
          shift = 205;
          break;
        case 18:
          shift = 40;
          break;
        case 19:
          shift = 226;
          break;
        case 20:
          shift = 230;
          break;
        case 21:
          shift = 131;
          break;
        case 22:
          shift = 125;
          break;
        case 23:
          shift = 153;
          break;
        case 24:
          shift = 243;
          break;
        case 25:
          shift = 103;
          break;
        case 26:
          shift = 219;
          break;
        case 27:
          shift = 19;
          break;
        case 28:
          shift = 45;
          break;
        case 29:
          shift = 224;
          break;
        case 30:
          shift = 148;
          break;
        case 31:
          shift = 244;
          break;
        case 32:
          shift = 68;
          break;
        case 33:
          shift = 84;
          break;
        case 34:
          shift = 106;
          break;
        case 35:
          shift = 79;
          break;
        case 36:
          shift = 216;
          break;
        case 37:
          shift = 66;
          break;
        case 38:
          shift = 128;
          break;
        case 39:
          shift = 142;
          break;
        case 40:
          shift = 61;
          break;
        case 41:
          shift = 39;
          break;
        case 42:
          shift = 183;
          break;
        case 43:
          shift = 206;
          break;
        case 44:
          shift = 195;
          break;
        case 45:
          shift = 140;
          break;
        case 46:
          shift = 90;
          break;
        case 47:
          shift = 173;
          break;
        case 48:
          shift = 130;
          break;
        case 49:
          shift = 227;
          break;
        case 50:
          shift = 248;
          break;
        case 51:
          shift = 254;
          break;
        case 52:
          shift = 177;
          break;
        case 53:
          shift = 138;
          break;
        case 54:
          shift = 232;
          break;
        case 55:
          shift = 217;
          break;
        case 56:
          shift = 163;
          break;
        case 57:
          shift = 221;
          break;
        case 58:
          shift = 158;
          break;
        case 59:
          shift = 240;
          break;
        case 60:
          shift = 198;
          break;
        case 61:
          shift = 241;
          break;
        case 62:
          shift = 197;
          break;
        case 63:
          shift = 88;
          break;
        case 64:
          shift = 191;
          break;
        case 65:
          shift = 32;
          break;
        case 66:
          shift = 201;
          break;
        case 67:
          shift = 228;
          break;
        case 68:
          shift = 135;
          break;
        case 69:
          shift = 55;
          break;
        case 70:
          shift = 255;
          break;
        case 71:
          shift = 63;
          break;
        case 72:
          shift = 46;
          break;
        case 73:
          shift = 78;
          break;
        case 74:
          shift = 76;
          break;
        case 75:
          shift = 155;
          break;
        case 76:
          shift = 150;
          break;
        case 77:
          shift = 159;
          break;
        case 78:
          shift = 17;
          break;
        case 79:
          shift = 38;
          break;
        case 80:
          shift = 97;
          break;
        case 81:
          shift = 89;
          break;
        case 82:
          shift = 202;
          break;
        case 83:
          shift = 58;
          break;
        case 84:
          shift = 122;
          break;
        case 85:
          shift = 31;
          break;
        case 86:
          shift = 86;
          break;
        case 87:
          shift = 188;
          break;
        case 88:
          shift = 34;
          break;
        case 89:
          shift = 65;
          break;
        case 90:
          shift = 59;
          break;
        case 91:
          shift = 144;
          break;
        case 92:
          shift = 8;
          break;
        case 93:
          shift = 37;
          break;
        case 94:
          shift = 123;
          break;
        case 95:
          shift = 133;
          break;
        case 96:
          shift = 22;
          break;
        case 97:
          shift = 9;
          break;
        case 98:
          shift = 169;
          break;
        case 99:
          shift = 7;
          break;
        case 100:
          shift = 102;
          break;
        case 101:
          shift = 129;
          break;
        case 102:
          shift = 25;
          break;
        case 103:
          shift = 100;
          break;
        case 104:
          shift = 209;
          break;
        case 105:
          shift = 166;
          break;
        case 106:
          shift = 99;
          break;
        case 107:
          shift = 1;
          break;
        case 108:
          shift = 156;
          break;
        case 109:
          shift = 170;
          break;
        case 110:
          shift = 215;
          break;
        case 111:
          shift = 249;
          break;
        case 112:
          shift = 200;
          break;
        case 113:
          shift = 24;
          break;
        case 114:
          shift = 11;
          break;
        case 115:
          shift = 21;
          break;
        case 116:
          shift = 54;
          break;
        case 117:
          shift = 28;
          break;
        case 118:
          shift = 252;
          break;
        case 119:
          shift = 234;
          break;
        case 120:
          shift = 118;
          break;
        case 121:
          shift = 120;
          break;
        case 122:
          shift = 134;
          break;
        case 123:
          shift = 33;
          break;
        case 124:
          shift = 23;
          break;
        case 125:
          shift = 115;
          break;
        case 126:
          shift = 2;
          break;
        case 127:
          shift = 152;
          break;
        case 128:
          shift = 44;
          break;
        case 129:
          shift = 49;
          break;
        case 130:
          shift = 220;
          break;
        case 131:
          shift = 16;
          break;
        case 132:
          shift = 175;
          break;
        case 133:
          shift = 203;
          break;
        case 134:
          shift = 251;
          break;
        case 135:
          shift = 12;
          break;
        case 136:
          shift = 136;
          break;
        case 137:
          shift = 29;
          break;
        case 138:
          shift = 75;
          break;
        case 139:
          shift = 14;
          break;
        case 140:
          shift = 164;
          break;
        case 141:
          shift = 101;
          break;
        case 142:
          shift = 157;
          break;
        case 143:
          shift = 182;
          break;
        case 144:
          shift = 141;
          break;
        case 145:
          shift = 72;
          break;
        case 146:
          shift = 179;
          break;
        case 147:
          shift = 95;
          break;
        case 148:
          shift = 162;
          break;
        case 149:
          shift = 18;
          break;
        case 150:
          shift = 48;
          break;
        case 151:
          shift = 87;
          break;
        case 152:
          shift = 13;
          break;
        case 153:
          shift = 204;
          break;
        case 154:
          shift = 27;
          break;
        case 155:
          shift = 174;
          break;
        case 156:
          shift = 214;
          break;
        case 157:
          shift = 235;
          break;
        case 158:
          shift = 109;
          break;
        case 159:
          shift = 73;
          break;
        case 160:
          shift = 145;
          break;
        case 161:
          shift = 178;
          break;
        case 162:
          shift = 132;
          break;
        case 163:
          shift = 111;
          break;
        case 164:
          shift = 184;
          break;
        case 165:
          shift = 51;
          break;
        case 166:
          shift = 207;
          break;
        case 167:
          shift = 250;
          break;
        case 168:
          shift = 245;
          break;
        case 169:
          shift = 176;
          break;
        case 170:
          shift = 20;
          break;
        case 171:
          shift = 43;
          break;
        case 172:
          shift = 110;
          break;
        case 173:
          shift = 143;
          break;
        case 174:
          shift = 116;
          break;
        case 175:
          shift = 186;
          break;
        case 176:
          shift = 208;
          break;
        case 177:
          shift = 192;
          break;
        case 178:
          shift = 41;
          break;
        case 179:
          shift = 165;
          break;
        case 180:
          shift = 146;
          break;
        case 181:
          shift = 98;
          break;
        case 182:
          shift = 242;
          break;
        case 183:
          shift = 189;
          break;
        case 184:
          shift = 52;
          break;
        case 185:
          shift = 187;
          break;
        case 186:
          shift = 69;
          break;
        case 187:
          shift = 74;
          break;
        case 188:
          shift = 137;
          break;
        case 189:
          shift = 233;
          break;
        case 190:
          shift = 185;
          break;
        case 191:
          shift = 168;
          break;
        case 192:
          shift = 83;
          break;
        case 193:
          shift = 236;
          break;
        case 194:
          shift = 4;
          break;
        case 195:
          shift = 47;
          break;
        case 196:
          shift = 77;
          break;
        case 197:
          shift = 70;
          break;
        case 198:
          shift = 36;
          break;
        case 199:
          shift = 108;
          break;
        case 200:
          shift = 3;
          break;
        case 201:
          shift = 113;
          break;
        case 202:
          shift = 114;
          break;
        case 203:
          shift = 225;
          break;
        case 204:
          shift = 246;
          break;
        case 205:
          shift = 30;
          break;
        case 206:
          shift = 96;
          break;
        case 207:
          shift = 64;
          break;
        case 208:
          shift = 93;
          break;
        case 209:
          shift = 199;
          break;
        case 210:
          shift = 15;
          break;
        case 211:
          shift = 238;
          break;
        case 212:
          shift = 50;
          break;
        case 213:
          shift = 218;
          break;
        case 214:
          shift = 149;
          break;
        case 215:
          shift = 126;
          break;
        case 216:
          shift = 231;
          break;
        case 217:
          shift = 127;
          break;
        case 218:
          shift = 212;
          break;
        case 219:
          shift = 223;
          break;
        case 220:
          shift = 80;
          break;
        case 221:
          shift = 194;
          break;
        case 222:
          shift = 190;
          break;
        case 223:
          shift = 154;
          break;
        case 224:
          shift = 237;
          break;
        case 225:
          shift = 124;
          break;
        case 226:
          shift = 10;
          break;
        case 227:
          shift = 112;
          break;
        case 228:
          shift = 56;
          break;
        case 229:
          shift = 211;
          break;
        case 230:
          shift = 247;
          break;
        case 231:
          shift = 85;
          break;
        case 232:
          shift = 180;
          break;
        case 233:
          shift = 253;
          break;
        case 234:
          shift = 42;
          break;
        case 235:
          shift = 121;
          break;
        case 236:
          shift = 5;
          break;
        case 237:
          shift = 6;
          break;
        case 238:
          shift = 26;
          break;
        case 239:
          shift = 53;
          break;
        case 240:
          shift = 171;
          break;
        case 241:
          shift = 104;
          break;
        case 242:
          shift = 119;
          break;
        case 243:
          shift = 107;
          break;
        case 244:
          shift = 161;
          break;
        case 245:
          shift = 172;
          break;
        case 246:
          shift = 193;
          break;
        case 247:
          shift = 62;
          break;
        case 248:
          shift = 167;
          break;
        case 249:
          shift = 92;
          break;
        case 250:
          shift = 181;
          break;
        case 251:
          shift = 60;
          break;
        case 252:
          shift = 196;
          break;
        case 253:
          shift = 222;
          break;
        case 254:
          shift = 147;
          break;
        default:
          shift = 139;
          break;
      }
      int offset = shift;
      int mixed;
      int low = ((mixed = mask ^ key) & 0xff) - offset;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xffff) >>> 8) - offset;
      if (high < 0) {
        high += 256;
      }
      for (int n = 0; n < chars.length; n++) {
        int parity = n % 2;
        int at = n;
        char c = chars[at];
        if (parity == 0) {
          chars[at] = (char) (c ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[n]) & 0xff;
        } else {
          chars[at] = (char) (c ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[n]) & 0xff;
        }
      }
      CollaborationPanel.decodedStrings4[slot] = new String(chars).intern();
    }
    return CollaborationPanel.decodedStrings4[slot];
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
