package com.intellij.ide.activation;

import com.intellij.account.A.j;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

@Deprecated(forRemoval = true, since = "2024.3")
public class R implements h {
  @Override
  public void j(long uniqueKey, jS data) {
    try {
      long stateKey = uniqueKey ^ 0x7bd63221b536L;
      long dialogKey = uniqueKey ^ 0x2500f205247aL;
      long readyKey = uniqueKey ^ 0x40477146dec3L;
      long closeKey = uniqueKey ^ 0x72fbc73f243bL;
      long closeKeyHigh = closeKey >>> 32;
      int closeKeyLow = (int) (closeKey << 32 >>> 32);
      long fallbackKey = uniqueKey ^ 0x1821bcbaeff8L;
      long frameKey = uniqueKey ^ 0x12ae67735b52L;
      long showKey = uniqueKey ^ 0x222047727f8fL;
      long enabledKey = uniqueKey ^ 0x6d15851bf7b1L;
      long enabledKeyHigh = enabledKey >>> 32;
      int enabledKeyLow = (int) (enabledKey << 32 >>> 32);
      long settingsKey = uniqueKey ^ 0x327288600b91L;
      long contextKey = uniqueKey ^ 0x2e675b215258L;
      long contextKeyHigh = contextKey >>> 32;
      int contextKeyLow = (int) (contextKey << 32 >>> 32);
      long contextCheckKey = uniqueKey ^ 0x419f7ff1bcbaL;
      long noticeKey = uniqueKey ^ 0xd777986cd39L;
      int mode = n.j();
      Object[] stateArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(stateKey);
      Method stateMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5952126866328988971L, uniqueKey);
      com.intellij.ide.J.k loadedState;
      try {
        loadedState = (com.intellij.ide.J.k) stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      com.intellij.ide.J.k state = loadedState;
      int flag = mode;
      Object[] dialogArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(dialogKey, data);
      Method dialogMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5779565547235759769L, uniqueKey);
      j8 dialog;
      try {
        dialog = (j8) dialogMethod.invoke(null, dialogArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      boolean proceed;
      decided: {
        IllegalStateException error;
        notReady: {
          IllegalStateException failure;
          checkFailed: {
            try {
              Object[] callArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(readyKey);
              Method callMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5937891110497355918L, uniqueKey);
              try {
                proceed = (Boolean) callMethod.invoke(state, callArgs);
              } catch (InvocationTargetException cause) {
                throw cause.getTargetException();
              }
              if (flag != 0) {
                break decided;
              }
              if (!proceed) {
                break notReady;
              }
            } catch (IllegalStateException cause) {
              try {
                throw a(cause);
              } catch (IllegalStateException problem) {
                failure = problem;
                break checkFailed;
              }
            }
            try {
              try {
                Object[] callArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(closeKeyHigh, closeKeyLow);
                Method callMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5778903728496915183L, uniqueKey);
                try {
                  callMethod.invoke(dialog, callArgs);
                } catch (InvocationTargetException cause) {
                  throw cause.getTargetException();
                }
                if (flag != 0) {
                  break notReady;
                }
                return;
              } catch (IllegalStateException cause) {
                failure = cause;
              }
            } catch (IllegalStateException cause) {
              error = cause;
              throw a(error);
            }
          }
          try {
            throw a(failure);
          } catch (IllegalStateException cause) {
            error = cause;
            throw a(error);
          }
        }
        try {
          Object[] callArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(fallbackKey);
          Method callMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5788093730749179361L, uniqueKey);
          try {
            proceed = (Boolean) callMethod.invoke(null, callArgs);
            break decided;
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (IllegalStateException failure) {
          error = failure;
        }
        throw a(error);
      }
      if (proceed) {
        Object[] callArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(data, frameKey);
        Method callMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5778838757337990144L, uniqueKey);
        jA frame;
        try {
          frame = (jA) callMethod.invoke(null, callArgs);
        } catch (InvocationTargetException error) {
          throw error.getTargetException();
        }
        Object outcome;
        InvocationTargetException error;
        settingsResolved: {
          readSettings: {
            IllegalStateException failure;
            finished: {
              int exitState;
              int expected;
              compare: {
                useCancelCode: {
                  IllegalStateException cause;
                  IllegalStateException problem;
                  exitFailed: {
                    try {
                      Object[] stepArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(showKey);
                      Method stepMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5778781630823820269L,
                              uniqueKey);
                      try {
                        stepMethod.invoke(frame, stepArgs);
                      } catch (InvocationTargetException fault) {
                        throw fault.getTargetException();
                      }
                      Object[] enabledArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(data, enabledKeyHigh, enabledKeyLow);
                      Method enabledMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5778741665500993142L,
                              uniqueKey);
                      try {
                        exitState = ((Boolean) enabledMethod.invoke(null, enabledArgs)).booleanValue() ? 1
                                : 0;
                      } catch (InvocationTargetException fault) {
                        throw fault.getTargetException();
                      }
                      expected = flag;
                      if (uniqueKey < 0L) {
                        break compare;
                      }
                      if (expected != 0) {
                        break useCancelCode;
                      }
                      if (exitState != 0) {
                        break finished;
                      }
                    } catch (IllegalStateException fault) {
                      try {
                        throw a(fault);
                      } catch (IllegalStateException issue) {
                        cause = issue;
                        break exitFailed;
                      }
                    }
                    try {
                      try {
                        outcome = frame;
                        if (uniqueKey <= 0L) {
                          break settingsResolved;
                        }
                        if (flag != 0) {
                          break readSettings;
                        }
                      } catch (IllegalStateException fault) {
                        cause = fault;
                        break exitFailed;
                      }
                      exitState = ((jA) outcome).getExitCode();
                      break useCancelCode;
                    } catch (IllegalStateException fault) {
                      problem = fault;
                      throw a(problem);
                    }
                  }
                  try {
                    throw a(cause);
                  } catch (IllegalStateException fault) {
                    problem = fault;
                  }
                  throw a(problem);
                }
                try {
                  expected = 3;
                } catch (IllegalStateException cause) {
                  failure = cause;
                  throw a(failure);
                }
              }
              try {
                if (exitState != expected) {
                  outcome = frame;
                  break readSettings;
                }
              } catch (IllegalStateException cause) {
                failure = cause;
                throw a(failure);
              }
            }
            try {
              return;
            } catch (IllegalStateException cause) {
              failure = cause;
            }
            throw a(failure);
          }
          Object[] stepArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(settingsKey);
          Method stepMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5779181327953841839L, uniqueKey);
          Object target = outcome;
          try {
            outcome = stepMethod.invoke(target, stepArgs);
          } catch (InvocationTargetException failure) {
            error = failure;
            throw error.getTargetException();
          }
        }
        jZ settings;
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          settings = (jZ) outcome;
        } catch (InvocationTargetException failure) {
          error = failure;
          throw error.getTargetException();
        }
        int guard;
        afterContext: {
          skipContext: {
            closeDialog: {
              IllegalStateException failure;
              try {
                guard = flag;
                if (uniqueKey < 0L) {
                  break afterContext;
                }
                if (guard != 0 || uniqueKey <= 0L) {
                  break skipContext;
                }
                if (settings == null) {
                  break closeDialog;
                }
              } catch (IllegalStateException cause) {
                try {
                  throw a(cause);
                } catch (IllegalStateException problem) {
                  failure = problem;
                  throw a(failure);
                }
              }
              try {
                Object[] contextArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(contextKeyHigh, contextKeyLow);
                Method contextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5905959631285697119L, uniqueKey);
                Object contextValue;
                try {
                  contextValue = contextMethod.invoke(data, contextArgs);
                } catch (InvocationTargetException cause) {
                  throw cause.getTargetException();
                }
                Object[] wrapArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(contextValue);
                Method wrapMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5888970907829082715L, uniqueKey);
                Object wrapped;
                try {
                  wrapped = wrapMethod.invoke(null, wrapArgs);
                } catch (InvocationTargetException cause) {
                  throw cause.getTargetException();
                }
                Object[] mapArgs = com.jetbrains.codeWithMe.model.ModelAccess.a((Function<com.intellij.ide.J.c, v>) clientContext -> {
                  try {
                    long lambdaKey = 660767153877L;
                    Object[] lambdaArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(lambdaKey ^ 0x2ecaddd2c4beL, clientContext);
                    Method lambdaMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-7131275995943970064L, lambdaKey);
                    try {
                      return (v) lambdaMethod.invoke(dialog, lambdaArgs);
                    } catch (InvocationTargetException reflectError) {
                      throw reflectError.getTargetException();
                    }
                  } catch (Throwable raised) {
                    throw sneakyThrow(raised);
                  }
                });
                Method mapMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5888932443500686447L, uniqueKey);
                Object mapped;
                try {
                  mapped = mapMethod.invoke(wrapped, mapArgs);
                } catch (InvocationTargetException cause) {
                  throw cause.getTargetException();
                }
                Object[] consumeArgs = com.jetbrains.codeWithMe.model.ModelAccess.a((Consumer<v>) actionResult -> {
                  try {
                    long lambdaKey = 59280758661446L;
                    long applyKey = lambdaKey ^ 0x5298a686bed5L;
                    Object[] lambdaArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(applyKey >>> 32,
                            (int) (applyKey << 32 >>> 32), settings);
                    Method lambdaMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-2117970693520400830L, lambdaKey);
                    try {
                      lambdaMethod.invoke(actionResult, lambdaArgs);
                      return;
                    } catch (InvocationTargetException reflectError) {
                      throw reflectError.getTargetException();
                    }
                  } catch (Throwable raised) {
                    throw sneakyThrow(raised);
                  }
                });
                Method consumeMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5888856172972597755L, uniqueKey);
                try {
                  consumeMethod.invoke(mapped, consumeArgs);
                  break closeDialog;
                } catch (InvocationTargetException cause) {
                  throw cause.getTargetException();
                }
              } catch (IllegalStateException cause) {
                failure = cause;
              }
              throw a(failure);
            }
            Object[] closeArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(closeKeyHigh, closeKeyLow);
            Method closeMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5778903728496915183L, uniqueKey);
            try {
              closeMethod.invoke(dialog, closeArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          }
          guard = flag;
        }
        if (guard == 0) {
          return;
        }
      }
      Object[] contextArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(contextKeyHigh, contextKeyLow);
      Method contextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5905959631285697119L, uniqueKey);
      com.intellij.ide.J.c context;
      try {
        context = (com.intellij.ide.J.c) contextMethod.invoke(data, contextArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      afterNotice: {
        boolean showNotice;
        noticeChecked: {
          IllegalStateException error;
          try {
            Object[] enabledArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(data, enabledKeyHigh, enabledKeyLow);
            Method enabledMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5778741665500993142L, uniqueKey);
            try {
              showNotice = (Boolean) enabledMethod.invoke(null, enabledArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            if (flag != 0) {
              break noticeChecked;
            }
            if (showNotice) {
              break afterNotice;
            }
          } catch (IllegalStateException failure) {
            try {
              throw a(failure);
            } catch (IllegalStateException cause) {
              error = cause;
              throw a(error);
            }
          }
          try {
            Object[] checkArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(context, contextCheckKey);
            Method checkMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5787986988885685496L, uniqueKey);
            Boolean checked;
            try {
              checked = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            showNotice = checked;
            break noticeChecked;
          } catch (IllegalStateException failure) {
            error = failure;
          }
          throw a(error);
        }
        if (showNotice) {
          Object[] textArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(context);
          Method textMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5898809116532042799L, uniqueKey);
          String noticeText;
          try {
            noticeText = (String) textMethod.invoke(data, textArgs);
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
          new k(noticeKey, noticeText).show();
        }
      }
      Object[] closeArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(closeKeyHigh, closeKeyLow);
      Method closeMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5778903728496915183L, uniqueKey);
      try {
        closeMethod.invoke(dialog, closeArgs);
        return;
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
    } catch (Throwable raised) {
      throw sneakyThrow(raised);
    }
  }

  private static boolean j(jS data, long key, int id) {
    try {
      long combinedKey = key << 32 | (long) id << 32 >>> 32;
      long entryKey = combinedKey ^ 0x4372de3aa5e9L;
      Object[] entryArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(entryKey >>> 32, (int) (entryKey << 32 >>> 32));
      Method entryMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6465124059753525776L, combinedKey);
      Object entry;
      try {
        entry = entryMethod.invoke(data, entryArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      Object[] wrapArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(entry);
      Method wrapMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6482721917112881684L, combinedKey);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      Object[] descriptorArgs = com.jetbrains.codeWithMe.model.ModelAccess.a((Function<com.intellij.ide.J.c, com.intellij.ide.J.e>) clientContext -> {
        try {
          long lambdaKey = 73849687277869L;
          Object[] lambdaArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(clientContext, lambdaKey ^ 0x161286fb26a2L);
          Method lambdaMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-8991616411390378898L, lambdaKey);
          try {
            return (com.intellij.ide.J.e) lambdaMethod.invoke(data, lambdaArgs);
          } catch (InvocationTargetException reflectError) {
            throw reflectError.getTargetException();
          }
        } catch (Throwable raised) {
          throw sneakyThrow(raised);
        }
      });
      Method descriptorMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6482687783474668576L, combinedKey);
      Object descriptor;
      try {
        descriptor = descriptorMethod.invoke(wrapped, descriptorArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      Object[] taskArgs = com.jetbrains.codeWithMe.model.ModelAccess.a((Function<com.intellij.ide.J.e, j>) entryDescriptor -> {
        try {
          long lambdaKey = 38596322293532L;
          Object[] lambdaArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(lambdaKey ^ 0x6978a0c3c351L);
          Method lambdaMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(8531444487851264074L, lambdaKey);
          try {
            return (j) lambdaMethod.invoke(entryDescriptor, lambdaArgs);
          } catch (InvocationTargetException reflectError) {
            throw reflectError.getTargetException();
          }
        } catch (Throwable raised) {
          throw sneakyThrow(raised);
        }
      });
      Method taskMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6482687783474668576L, combinedKey);
      Object task;
      try {
        task = taskMethod.invoke(descriptor, taskArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      Object[] filterArgs = com.jetbrains.codeWithMe.model.ModelAccess.a((Function<j, Boolean>) sessionTask -> {
        try {
          long lambdaKey = 26308787528037L;
          long checkKey = lambdaKey ^ 0x13b28540e000L;
          int mode = n.j();
          boolean enabled;
          try {
            Object[] lambdaArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(checkKey);
            Method lambdaMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6926489561215331402L, lambdaKey);
            try {
              enabled = (Boolean) lambdaMethod.invoke(sessionTask, lambdaArgs);
            } catch (InvocationTargetException reflectError) {
              throw reflectError.getTargetException();
            }
            if (mode == 0) {
              enabled = !enabled;
            }
          } catch (IllegalStateException stateError) {
            throw a(stateError);
          }
          return enabled;
        } catch (Throwable raised) {
          throw sneakyThrow(raised);
        }
      });
      Method filterMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6482687783474668576L, combinedKey);
      Object filtered;
      try {
        filtered = filterMethod.invoke(task, filterArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(Boolean.valueOf(false));
      Method fallbackMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6391620888392133440L, combinedKey);
      Object result;
      try {
        result = fallbackMethod.invoke(filtered, fallbackArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable raised) {
      throw sneakyThrow(raised);
    }
  }

  private static jA j(jS data, long uniqueKey) {
    jA frame = new jA(uniqueKey ^ 0x6EC407D620FBL, data);
    frame.pack();
    Dimension dimension = frame.getSize();
    frame.setSize(Math.max(dimension.width, 670), dimension.height);
    frame.setModal(true);
    frame.setResizable(false);
    return frame;
  }

  private static @NotNull j8 j_3(long uniqueKey, jS data) {
    try {
      long dialogKey = uniqueKey ^ 0x192aecf48a20L;
      long titleKey = uniqueKey ^ 0x228188457fc0L;
      long titleKeyHigh = titleKey >>> 32;
      int titleKeyLow = (int) (titleKey << 32 >>> 32);
      j8 dialog = new j8(data, dialogKey);
      int mode = n.j();
      dialog.setModal(true);
      Object[] titleArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(titleKeyHigh,
              a(1539679290 - (char) -18101, 1539679290 - (char) -13491, (int) uniqueKey), titleKeyLow, new Object[0]);
      Method titleMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-8570610222043696634L, uniqueKey);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      dialog.setTitle(title);
      dialog.pack();
      Dimension size = dialog.getPreferredSize();
      int flag = mode;
      j8 resultDialog;
      int width;
      sizing: {
        IllegalStateException error;
        try {
          size.width = Math.max(JBUI.scale(800), size.width);
          size.height = Math.max(JBUI.scale(540), size.height);
          resultDialog = dialog;
          if (uniqueKey <= 0L) {
            return resultDialog;
          }
          width = size.width;
          if (flag != 0) {
            break sizing;
          }
          resultDialog.setSize(width, size.height);
          dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
          resultDialog = dialog;
          if (resultDialog != null) {
            return resultDialog;
          }
        } catch (IllegalStateException failure) {
          try {
            throw a(failure);
          } catch (IllegalStateException cause) {
            error = cause;
            throw a(error);
          }
        }
        try {
          width = 0;
          break sizing;
        } catch (IllegalStateException failure) {
          error = failure;
        }
        throw a(error);
      }
      Object[] failArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(width);
      Method failMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-8381055245923449928L, uniqueKey);
      try {
        failMethod.invoke(null, failArgs);
        return resultDialog;
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
    } catch (Throwable raised) {
      throw sneakyThrow(raised);
    }
  }

  static @Nls @NotNull String j_4(long uniqueKey, jS data) {
    try {
      long titleKey = uniqueKey ^ 0x7639D3F6B13EL;
      try {
        Object[] titleArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(data, titleKey);
        Method titleMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-6869780152976708017L, uniqueKey);
        String title;
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException error) {
          throw error.getTargetException();
        }

        if (uniqueKey > 0L && title == null) {
          Object[] failArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(1);
          Method failMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-6840805396773132008L, uniqueKey);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException error) {
            throw error.getTargetException();
          }
        }
        return title;
      } catch (IllegalStateException error) {
        throw a(error);
      }
    } catch (Throwable raised) {
      throw sneakyThrow(raised);
    }
  }

  private static boolean j(Component component, long uniqueKey) {
    try {
      long k1 = uniqueKey ^ 0x3696E60A7E44L;
      long textKeyHigh = k1 >>> 32;
      int textKeyLow = (int) (k1 << 32 >>> 32);
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(textKeyHigh, a(898353780 + 8438, -898353780 - 13672, (int) uniqueKey), textKeyLow,
              new Object[0]);
      Method messageMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-8607778024763427966L, uniqueKey);
      String loadedMessage;
      try {
        loadedMessage = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      String message = loadedMessage;
      Object[] titleArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(textKeyHigh, a(898353780 + 8437, -898353780 - 6962, (int) uniqueKey), textKeyLow,
              new Object[]{});
      Method titleMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-8607778024763427966L, uniqueKey);
      String loadedTitle;
      try {
        loadedTitle = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      String title = loadedTitle;
      Object[] okArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(textKeyHigh, a(898353780 + 8436, 898353780 + 940, (int) uniqueKey), textKeyLow,
              new Object[0]);
      Method okMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-8607778024763427966L, uniqueKey);
      String loadedOk;
      try {
        loadedOk = (String) okMethod.invoke(null, okArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
      String ok = loadedOk;
      Object[] cancelArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(textKeyHigh, a(898353780 + 8443, 898353780 - 11724, (int) uniqueKey), textKeyLow,
              new Object[0]);
      Method cancelMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-8607778024763427966L, uniqueKey);
      String cancel;
      try {
        cancel = (String) cancelMethod.invoke(null, cancelArgs);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }

      return ok.equals(
        new MessageDialogBuilder.Message(title, message)
          .buttons(cancel, ok)
          .show(null, component)
      );
    } catch (Throwable raised) {
      throw sneakyThrow(raised);
    }
  }

  static com.intellij.ide.J.U.e j_5(long uniqueKey, jS data) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.ModelAccess.a(data, uniqueKey ^ 0x5C34EEF33C6L);
      Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(-3158648424012305141L, uniqueKey);
      try {
        return (com.intellij.ide.J.U.e) method.invoke(null, args);
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
    } catch (Throwable raised) {
      throw sneakyThrow(raised);
    }
  }

  static void A(long uniqueKey, jS data, int id) {
    try {
      long key = uniqueKey << 32 | (long) id << 32 >>> 32;
      Object[] args = com.jetbrains.codeWithMe.model.ModelAccess.a(data, key ^ 0x59219169E38DL);
      Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(5191715538481801797L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
    } catch (Throwable raised) {
      throw sneakyThrow(raised);
    }
  }

  static void J(jS data, long uniqueKey) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.ModelAccess.a(uniqueKey ^ 0x38D3446011E3L, data);
      Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(8355763701489199537L, uniqueKey);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException error) {
        throw error.getTargetException();
      }
    } catch (Throwable raised) {
      throw sneakyThrow(raised);
    }
  }

  private static void j(int snapperCollectors) {
    long key = 3690006883592L;
    int mode = n.J();
    String format;
    Object[] formatArgs;
    formatted: {
      IllegalStateException error;
      useFallback: {
        IllegalStateException failure;
        rethrow: {
          try {
            format = a(629922420 + (char) -2795, 630053490 - (char) -8142, (int) key);
            formatArgs = new Object[2];
            formatArgs[0] = a(629922420 + (char) -2794, -629922420 + -(char) -6454, (int) key);
            if (mode == 0) {
              break formatted;
            }
            switch (snapperCollectors) {
              case 1:
                break useFallback;
              default:
                break;
            }
          } catch (IllegalStateException cause) {
            try {
              throw a(cause);
            } catch (IllegalStateException problem) {
              failure = problem;
              break rethrow;
            }
          }
          try {
            try {
              formatArgs[1] = a(629922420 + (char) -2793, 629922420 + (char) -7021, (int) key);
              if (mode == 0) {
                break useFallback;
              }
              break formatted;
            } catch (IllegalStateException cause) {
              failure = cause;
            }
          } catch (IllegalStateException cause) {
            error = cause;
            throw a(error);
          }
        }
        try {
          throw a(failure);
        } catch (IllegalStateException cause) {
          error = cause;
          throw a(error);
        }
      }
      try {
        formatArgs[1] = a(629922420 + (char) -2800, -629922420 + -(char) -3801, (int) key);
        break formatted;
      } catch (IllegalStateException failure) {
        error = failure;
      }
      throw a(error);
    }
    String msg = String.format(format, formatArgs);
    throw new IllegalStateException(msg);
  }

  private static IllegalStateException a(IllegalStateException e) {
    return e;
  }

  public R() {}

  private static final String[] a;
  private static final String[] b;

  // Decodes the packed string table; entries are decrypted lazily by a(int, int, int).
  static {
    String[] strings = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char chunkLength = '\u0015';
    int offset = -1;
    outer:
    while (true) {
      int seed = 65;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        int phaseCopy = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int end = charCount;
        char[] buffer = chars;
        int mask = seed;
        int checkEnd;
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            int savedEnd = end;
            char[] savedBuffer = buffer;
            int savedMask = mask;
            end = savedEnd;
            if (savedEnd <= position) {
              String decoded = new String(buffer).intern();
              int endCopy = end;
              switch (currentPhase) {
                case 0:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  a = strings;
                  b = new String[9];
                  break outer;
                default:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  chunkLength = '\u0013';
                  offset = -1;
                  break;
              }
              seed = 48;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          int xorMask = mask;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] targetCopy = target;
            int indexCopy = index;
            int maskCopy = xorMask;
            char original = target[index];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 29;
                break;
              case 1:
                salt = 10;
                break;
              case 2:
                salt = 79;
                break;
              case 3:
                salt = 90;
                break;
              case 4:
                salt = 32;
                break;
              case 5:
                salt = 14;
                break;
              default:
                salt = 107;
                break;
            }
            targetCopy[indexCopy] = (char) (original ^ (maskCopy ^ salt));
            position++;
            if (mask != 0) {
              checkEnd = 1;
              break;
            }
            xorMask = mask;
            target = buffer;
            index = mask;
          }
        }
      }
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T)t;
  }
    private static String a(final int slotKey, final int maskKey, final int callerKey) {
        final int s = (slotKey ^ callerKey ^ 0x6284) & 0xFFFF;
        if (R.b[s] == null) {
            final char[] charArray = R.a[s].toCharArray();
            final int head = charArray[0 + 0] & 0xFF;
            int rotation = 0;
            switch (head) {
                case 0:
                    rotation = 36;
                    break;
                case 1:
                    rotation = 95;
                    break;
                case 2:
                    rotation = 171;
                    break;
                case 3:
                    rotation = 78;
                    break;
                case 4:
                    rotation = 229;
                    break;
                case 5:
                    rotation = 133;
                    break;
                case 6:
                    rotation = 112;
                    break;
                case 7:
                    rotation = 98;
                    break;
                case 8:
                    rotation = 177;
                    break;
                case 9:
                    rotation = 60;
                    break;
                case 10:
                    rotation = 228;
                    break;
                case 11:
                    rotation = 168;
                    break;
                case 12:
                    rotation = 198;
                    break;
                case 13:
                    rotation = 159;
                    break;
                case 14:
                    rotation = 85;
                    break;
                case 15:
                    rotation = 252;
                    break;
                case 16:
                    rotation = 254;
                    break;
                case 17:
                    rotation = 53;
                    break;
                case 18:
                    rotation = 190;
                    break;
                case 19:
                    rotation = 233;
                    break;
                case 20:
                    rotation = 79;
                    break;
                case 21:
                    rotation = 102;
                    break;
                case 22:
                    rotation = 6;
                    break;
                case 23:
                    rotation = 104;
                    break;
                case 24:
                    rotation = 152;
                    break;
                case 25:
                    rotation = 176;
                    break;
                case 26:
                    rotation = 38;
                    break;
                case 27:
                    rotation = 130;
                    break;
                case 28:
                    rotation = 18;
                    break;
                case 29:
                    rotation = 149;
                    break;
                case 30:
                    rotation = 158;
                    break;
                case 31:
                    rotation = 31;
                    break;
                case 32:
                    rotation = 75;
                    break;
                case 33:
                    rotation = 231;
                    break;
                case 34:
                    rotation = 217;
                    break;
                case 35:
                    rotation = 3;
                    break;
                case 36:
                    rotation = 173;
                    break;
                case 37:
                    rotation = 64;
                    break;
                case 38:
                    rotation = 119;
                    break;
                case 39:
                    rotation = 71;
                    break;
                case 40:
                    rotation = 226;
                    break;
                case 41:
                    rotation = 120;
                    break;
                case 42:
                    rotation = 141;
                    break;
                case 43:
                    rotation = 37;
                    break;
                case 44:
                    rotation = 238;
                    break;
                case 45:
                    rotation = 61;
                    break;
                case 46:
                    rotation = 178;
                    break;
                case 47:
                    rotation = 174;
                    break;
                case 48:
                    rotation = 160;
                    break;
                case 49:
                    rotation = 154;
                    break;
                case 50:
                    rotation = 100;
                    break;
                case 51:
                    rotation = 50;
                    break;
                case 52:
                    rotation = 162;
                    break;
                case 53:
                    rotation = 118;
                    break;
                case 54:
                    rotation = 66;
                    break;
                case 55:
                    rotation = 39;
                    break;
                case 56:
                    rotation = 253;
                    break;
                case 57:
                    rotation = 207;
                    break;
                case 58:
                    rotation = 35;
                    break;
                case 59:
                    rotation = 251;
                    break;
                case 60:
                    rotation = 67;
                    break;
                case 61:
                    rotation = 4;
                    break;
                case 62:
                    rotation = 202;
                    break;
                case 63:
                    rotation = 225;
                    break;
                case 64:
                    rotation = 205;
                    break;
                case 65:
                    rotation = 143;
                    break;
                case 66:
                    rotation = 117;
                    break;
                case 67:
                    rotation = 25;
                    break;
                case 68:
                    rotation = 30;
                    break;
                case 69:
                    rotation = 68;
                    break;
                case 70:
                    rotation = 76;
                    break;
                case 71:
                    rotation = 70;
                    break;
                case 72:
                    rotation = 134;
                    break;
                case 73:
                    rotation = 86;
                    break;
                case 74:
                    rotation = 49;
                    break;
                case 75:
                    rotation = 185;
                    break;
                case 76:
                    rotation = 42;
                    break;
                case 77:
                    rotation = 103;
                    break;
                case 78:
                    rotation = 121;
                    break;
                case 79:
                    rotation = 206;
                    break;
                case 80:
                    rotation = 11;
                    break;
                case 81:
                    rotation = 55;
                    break;
                case 82:
                    rotation = 188;
                    break;
                case 83:
                    rotation = 107;
                    break;
                case 84:
                    rotation = 212;
                    break;
                case 85:
                    rotation = 240;
                    break;
                case 86:
                    rotation = 81;
                    break;
                case 87:
                    rotation = 137;
                    break;
                case 88:
                    rotation = 164;
                    break;
                case 89:
                    rotation = 223;
                    break;
                case 90:
                    rotation = 65;
                    break;
                case 91:
                    rotation = 186;
                    break;
                case 92:
                    rotation = 204;
                    break;
                case 93:
                    rotation = 7;
                    break;
                case 94:
                    rotation = 19;
                    break;
                case 95:
                    rotation = 187;
                    break;
                case 96:
                    rotation = 195;
                    break;
                case 97:
                    rotation = 200;
                    break;
                case 98:
                    rotation = 247;
                    break;
                case 99:
                    rotation = 128;
                    break;
                case 100:
                    rotation = 244;
                    break;
                case 101:
                    rotation = 105;
                    break;
                case 102:
                    rotation = 170;
                    break;
                case 103:
                    rotation = 22;
                    break;
                case 104:
                    rotation = 80;
                    break;
                case 105:
                    rotation = 84;
                    break;
                case 106:
                    rotation = 132;
                    break;
                case 107:
                    rotation = 235;
                    break;
                case 108:
                    rotation = 155;
                    break;
                case 109:
                    rotation = 8;
                    break;
                case 110:
                    rotation = 28;
                    break;
                case 111:
                    rotation = 125;
                    break;
                case 112:
                    rotation = 34;
                    break;
                case 113:
                    rotation = 74;
                    break;
                case 114:
                    rotation = 122;
                    break;
                case 115:
                    rotation = 23;
                    break;
                case 116:
                    rotation = 52;
                    break;
                case 117:
                    rotation = 161;
                    break;
                case 118:
                    rotation = 242;
                    break;
                case 119:
                    rotation = 209;
                    break;
                case 120:
                    rotation = 26;
                    break;
                case 121:
                    rotation = 166;
                    break;
                case 122:
                    rotation = 1;
                    break;
                case 123:
                    rotation = 5;
                    break;
                case 124:
                    rotation = 183;
                    break;
                case 125:
                    rotation = 51;
                    break;
                case 126:
                    rotation = 208;
                    break;
                case 127:
                    rotation = 246;
                    break;
                case 128:
                    rotation = 156;
                    break;
                case 129:
                    rotation = 191;
                    break;
                case 130:
                    rotation = 126;
                    break;
                case 131:
                    rotation = 230;
                    break;
                case 132:
                    rotation = 16;
                    break;
                case 133:
                    rotation = 221;
                    break;
                case 134:
                    rotation = 97;
                    break;
                case 135:
                    rotation = 29;
                    break;
                case 136:
                    rotation = 72;
                    break;
                case 137:
                    rotation = 139;
                    break;
                case 138:
                    rotation = 2;
                    break;
                case 139:
                    rotation = 140;
                    break;
                case 140:
                    rotation = 199;
                    break;
                case 141:
                    rotation = 150;
                    break;
                case 142:
                    rotation = 210;
                    break;
                case 143:
                    rotation = 182;
                    break;
                case 144:
                    rotation = 87;
                    break;
                case 145:
                    rotation = 234;
                    break;
                case 146:
                    rotation = 218;
                    break;
                case 147:
                    rotation = 113;
                    break;
                case 148:
                    rotation = 33;
                    break;
                case 149:
                    rotation = 9;
                    break;
                case 150:
                    rotation = 82;
                    break;
                case 151:
                    rotation = 165;
                    break;
                case 152:
                    rotation = 135;
                    break;
                case 153:
                    rotation = 181;
                    break;
                case 154:
                    rotation = 146;
                    break;
                case 155:
                    rotation = 27;
                    break;
                case 156:
                    rotation = 96;
                    break;
                case 157:
                    rotation = 101;
                    break;
                case 158:
                    rotation = 88;
                    break;
                case 159:
                    rotation = 48;
                    break;
                case 160:
                    rotation = 241;
                    break;
                case 161:
                    rotation = 41;
                    break;
                case 162:
                    rotation = 163;
                    break;
                case 163:
                    rotation = 227;
                    break;
                case 164:
                    rotation = 196;
                    break;
                case 165:
                    rotation = 213;
                    break;
                case 166:
                    rotation = 99;
                    break;
                case 167:
                    rotation = 201;
                    break;
                case 168:
                    rotation = 20;
                    break;
                case 169:
                    rotation = 248;
                    break;
                case 170:
                    rotation = 142;
                    break;
                case 171:
                    rotation = 175;
                    break;
                case 172:
                    rotation = 214;
                    break;
                case 173:
                    rotation = 255;
                    break;
                case 174:
                    rotation = 12;
                    break;
                case 175:
                    rotation = 131;
                    break;
                case 176:
                    rotation = 145;
                    break;
                case 177:
                    rotation = 211;
                    break;
                case 178:
                    rotation = 116;
                    break;
                case 179:
                    rotation = 219;
                    break;
                case 180:
                    rotation = 153;
                    break;
                case 181:
                    rotation = 24;
                    break;
                case 182:
                    rotation = 250;
                    break;
                case 183:
                    rotation = 129;
                    break;
                case 184:
                    rotation = 62;
                    break;
                case 185:
                    rotation = 94;
                    break;
                case 186:
                    rotation = 14;
                    break;
                case 187:
                    rotation = 83;
                    break;
                case 188:
                    rotation = 92;
                    break;
                case 189:
                    rotation = 245;
                    break;
                case 190:
                    rotation = 236;
                    break;
                case 191:
                    rotation = 194;
                    break;
                case 192:
                    rotation = 138;
                    break;
                case 193:
                    rotation = 109;
                    break;
                case 194:
                    rotation = 106;
                    break;
                case 195:
                    rotation = 90;
                    break;
                case 196:
                    rotation = 111;
                    break;
                case 197:
                    rotation = 127;
                    break;
                case 198:
                    rotation = 21;
                    break;
                case 199:
                    rotation = 40;
                    break;
                case 200:
                    rotation = 193;
                    break;
                case 201:
                    rotation = 15;
                    break;
                case 202:
                    rotation = 151;
                    break;
                case 203:
                    rotation = 43;
                    break;
                case 204:
                    rotation = 222;
                    break;
                case 205:
                    rotation = 44;
                    break;
                case 206:
                    rotation = 56;
                    break;
                case 207:
                    rotation = 0;
                    break;
                case 208:
                    rotation = 157;
                    break;
                case 209:
                    rotation = 58;
                    break;
                case 210:
                    rotation = 46;
                    break;
                case 211:
                    rotation = 239;
                    break;
                case 212:
                    rotation = 215;
                    break;
                case 213:
                    rotation = 57;
                    break;
                case 214:
                    rotation = 54;
                    break;
                case 215:
                    rotation = 47;
                    break;
                case 216:
                    rotation = 124;
                    break;
                case 217:
                    rotation = 169;
                    break;
                case 218:
                    rotation = 13;
                    break;
                case 219:
                    rotation = 114;
                    break;
                case 220:
                    rotation = 148;
                    break;
                case 221:
                    rotation = 110;
                    break;
                case 222:
                    rotation = 17;
                    break;
                case 223:
                    rotation = 93;
                    break;
                case 224:
                    rotation = 123;
                    break;
                case 225:
                    rotation = 10;
                    break;
                case 226:
                    rotation = 232;
                    break;
                case 227:
                    rotation = 192;
                    break;
                case 228:
                    rotation = 184;
                    break;
                case 229:
                    rotation = 203;
                    break;
                case 230:
                    rotation = 108;
                    break;
                case 231:
                    rotation = 69;
                    break;
                case 232:
                    rotation = 136;
                    break;
                case 233:
                    rotation = 32;
                    break;
                case 234:
                    rotation = 224;
                    break;
                case 235:
                    rotation = 220;
                    break;
                case 236:
                    rotation = 89;
                    break;
                case 237:
                    rotation = 59;
                    break;
                case 238:
                    rotation = 189;
                    break;
                case 239:
                    rotation = 91;
                    break;
                case 240:
                    rotation = 167;
                    break;
                case 241:
                    rotation = 179;
                    break;
                case 242:
                    rotation = 197;
                    break;
                case 243:
                    rotation = 144;
                    break;
                case 244:
                    rotation = 172;
                    break;
                case 245:
                    rotation = 73;
                    break;
                case 246:
                    rotation = 237;
                    break;
                case 247:
                    rotation = 77;
                    break;
                case 248:
                    rotation = 249;
                    break;
                case 249:
                    rotation = 45;
                    break;
                case 250:
                    rotation = 180;
                    break;
                case 251:
                    rotation = 63;
                    break;
                case 252:
                    rotation = 147;
                    break;
                case 253:
                    rotation = 243;
                    break;
                case 254:
                    rotation = 216;
                    break;
                default:
                    rotation = 115;
                    break;
            }
            final int base = rotation;
            int evenMask;
            if ((evenMask = ((maskKey ^ callerKey) & 0xFF) - base) < 0) {
                evenMask += 256;
            }
            int oddMask;
            if ((oddMask = (((maskKey ^ callerKey) & 0xFFFF) >>> 8) - base) < 0) {
                oddMask += 256;
            }
            for (int i = 0; i < charArray.length; ++i) {
                if (i % 2 == 0) {
                    final int pos = i;
                    charArray[pos] ^= (char)evenMask;
                    evenMask = (charArray[i] ^ (evenMask << 5 | evenMask >>> 3)) & 0xFF;
                }
                else {
                    final int pos = i;
                    charArray[pos] ^= (char)oddMask;
                    oddMask = (charArray[i] ^ (oddMask << 5 | oddMask >>> 3)) & 0xFF;
                }
            }
            R.b[s] = new String(charArray).intern();
        }
        return R.b[s];
    }

}
