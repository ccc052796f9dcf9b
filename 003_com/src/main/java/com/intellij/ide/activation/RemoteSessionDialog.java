/*
 * Runs a modal dialog built on DialogWrapper whose work is mostly done through reflection. Each
 * method derives per-call keys by XOR-ing a seed long with constants, asks ModelAccess for a
 * Method or Field by a numeric id plus that seed, invokes it, and rethrows the real cause of any
 * InvocationTargetException. The constructor picks a title from a boolean result, stores the
 * session, controller and service, disables cancel, and then invokes one more member on itself.
 * init connects updateOkButton as a Consumer<Boolean>, so the OK label follows a waiting flag. OK,
 * cancel and retry each pass a key split into halves around a status of 0 or 1, which
 * closeWithCheck later hands to close. Text comes from a 13-entry table that a static initializer
 * unmasks and decryptString decodes lazily.
 */
package com.intellij.ide.activation;

import com.intellij.ide.activation.core.StateEntry;
import com.intellij.ide.action.focus.Listener;
import com.intellij.ide.options.ui.ToolbarBuilder;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no state beyond the three final fields and the two static string tables. Every derived key
 * is computed locally inside the method that uses it.
 */
public class RemoteSessionDialog extends DialogWrapper {

  /**
   * Assigned once in the constructor, only after the title has been resolved and set.
   */
  private final Listener session;
  private final PluginListData controller;
  private final RemoteService listener;

  /**
   * The low half is zero-extended by the shift pair, so a negative keyLow cannot leak ones into
   * the high word. For example, keyHigh 1 with keyLow -1 gives 0xFFFFFFFF for the low part and
   * 0x1FFFFFFFF overall. Two different XOR constants then give the constructor and the
   * RemoteInvoker separate keys.
   */
  RemoteSessionDialog(Listener session, long keyHigh, int keyLow, PluginListData controller) {
    // The 64-bit key is rebuilt from its high and low halves
    this(session, controller, (keyHigh << 32 | (long) keyLow << 32 >>> 32) ^ 0x6582e6e7e209L,
         new RemoteInvoker((keyHigh << 32 | (long) keyLow << 32 >>> 32) ^ 0x3ecc8d82ba86L, controller));
  }

  RemoteSessionDialog(Listener session,
                      PluginListData controller,
                      long key,
                      RemoteService listener) {
    super(true);
    // Both sub-keys are derived from the same constructor key, so a caller passing a different key
    // changes every lookup below together.
    long dataKey = key ^ 0x5967de600f48L;
    long titleKey = key ^ 0x25309601e1c4L;
    // Splitting into an unsigned high word and a low int matches the (long, ..., int) argument
    // shape that the resolved methods take.
    long titleKeyHigh = titleKey >>> 32;
    int titleKeyLow = (int) (titleKey << 32 >>> 32);
    try {
      Object[] args = ModelAccess.args(dataKey);
      Method method = ModelAccess.method(1665186821533296811L, key);
      Object data;
      try {
        // The invocation is static because the receiver is null. Its result becomes the receiver
        // of the boolean query that follows.
        data = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping rethrows the callee's own exception instead of the reflection wrapper, so the
        // outer handlers see the real type.
        throw e.getTargetException();
      }
      args = ModelAccess.noArgs();
      method = ModelAccess.method(1444837579254904116L, key);

      boolean isTerminal;
      try {
        // The result is unboxed from Boolean, so a null return would end in a NullPointerException
        // here.
        isTerminal = (Boolean) method.invoke(data, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String title;
      // Both branches call the same formatter method. They differ only in the decryptString
      // arguments, so the boolean just selects which table entry becomes the title.
      if (isTerminal) {
        args = ModelAccess.args(titleKeyHigh,
                                decryptString(1165998720 + (char) -19265, 1165998720 + (char) -32732, (int) key),
                                titleKeyLow, new Object[0]);
        method = ModelAccess.method(1660443807180942338L, key);

        try {
          title = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        args = ModelAccess.args(titleKeyHigh,
                                decryptString(1165998720 + (char) -19266, -1165998720 - 32319, (int) key),
                                titleKeyLow, new Object[0]);
        method = ModelAccess.method(1660443807180942338L, key);

        try {
          title = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      setTitle(title);
      this.session = session;
      this.controller = controller;
      this.listener = listener;
      // Cancel is disabled before the dialog is shown, and init later hides its button as well, so
      // the user can only leave through OK.
      getCancelAction().setEnabled(false);
      args = ModelAccess.noArgs();
      // This member is invoked on this only after all three fields have been assigned, so anything
      // it reads sees them set.
      method = ModelAccess.method(1444916402271422611L, key);

      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  protected void init() {
    try {
      long key = 73978157348184L;
      long listenKey = key ^ 0x59b6d6ea4538L;
      // super.init must run first because DialogWrapper builds the panels and buttons there. The
      // field read and getButton lookup below depend on that.
      super.init();
      Object target = ModelAccess.field(3979250017216167455L, key).get(this);
      Object[] args = ModelAccess.args(listenKey,
                                       ModelAccess.field(3980467254462217929L, key).get(null),
                                       (Consumer<Boolean>) this::updateOkButton);
      Method method = ModelAccess.method(3980983874750762786L, key);

      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Hiding the button on top of disabling its action keeps the cancel button out of the south
      // panel's layout.
      getButton(getCancelAction()).setVisible(false);
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  public void show() {
    try {
      long key = 77837115977430L;
      Object[] args = ModelAccess.args(ModelAccess.field(-1390075931084592523L, key).get(this),
                                       key ^ 0x1de5c8f24732L);
      Method method = ModelAccess.method(-1390511664464474374L, key);

      try {
        // This static call runs before super.show, so its effect is in place before the dialog
        // appears.
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      super.show();
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  /**
   * The caller supplies the key. Its XOR with a constant, split into halves, forms the arguments
   * of the query made on the object read from this.
   */
  public boolean isAllowed(long key) {
    try {
      long stateKey = key ^ 0x475b2b7c9a61L;
      long stateKeyHigh = stateKey >>> 32;
      int stateKeyLow = (int) (stateKey << 32 >>> 32);
      Object state = ModelAccess.field(5834459976305580510L, key).get(this);
      Object[] args = ModelAccess.args(stateKeyHigh,
                                       stateKeyLow,
                                       ModelAccess.field(5835676937523304712L, key).get(null));
      Method method = ModelAccess.method(5836084541045903072L, key);

      Object allowed;
      try {
        allowed = method.invoke(state, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A null result would fail on unboxing, so the invoked method must return a non-null
      // Boolean.
      return (Boolean) allowed;
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    // Returning null leaves the content pane without DialogWrapper's default border.
    // createSouthPanel adds its own border to the button row.
    return null;
  }

  @Override
  public void doCancelAction() {
    try {
      // The status argument of 1 marks cancel, while doOKAction and retry pass 0. The status later
      // reaches close, where 0 and 1 are DialogWrapper's OK and cancel exit codes.
      long key = 86794543886581L;
      long closeKey = key ^ 0x15c12dea7cbfL;
      Object[] args = ModelAccess.args(closeKey >>> 32, 1, (int) (closeKey << 32 >>> 32));
      Method method = ModelAccess.method(-967545726890003991L, key);

      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 20983262259001L;
      long closeKey = key ^ 0x4824cbfa2b73L;
      // The split key sits on either side of the status, mirroring closeWithCheck's (long, int,
      // int) signature.
      Object[] args = ModelAccess.args(closeKey >>> 32, 0, (int) (closeKey << 32 >>> 32));
      Method method = ModelAccess.method(-6530558468924479963L, key);

      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  @NotNull
  protected JPanel createSouthPanel(@NotNull List<? extends JButton> leftSideButtons,
                                    @NotNull List<? extends JButton> rightSideButtons,
                                    boolean hasHelpButton) {
    try {
      long key = 63365392459798L;
      long optionsKey = key ^ 0x625b9d68cb8cL;
      long panelKey = key ^ 0x569391fb8be6L;
      long panelKeyHigh = panelKey >>> 32;
      int panelKeyLow = (int) (panelKey << 32 >>> 32);
      // The button lists are checked for null before use. With flow 0 only the left list is
      // checked, with code 1. Otherwise the left list is checked with code 0 and then the right
      // list with code 1.
      int flow = FlowState.current();
      try {
        List<? extends JButton> checked = leftSideButtons;
        if (flow != 0) {
          if (checked == null) {
            Object[] args = ModelAccess.args(0);
            Method method = ModelAccess.method(7671769148024023907L, key);

            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          checked = rightSideButtons;
        }
        if (checked == null) {
          Object[] args = ModelAccess.args(1);
          Method method = ModelAccess.method(7671769148024023907L, key);

          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        // unwrap returns its argument, so an IllegalArgumentException from the checks propagates
        // unchanged.
        throw unwrap(e);
      }
      // The default south panel is built first only to be reused as the container. Its contents
      // are removed further down.
      JPanel basePanel = super.createSouthPanel(leftSideButtons, rightSideButtons, hasHelpButton);
      // The horizontal box holds, in order, a component made from optionsKey, a 20-pixel gap and
      // then the right-side buttons.
      JBBox panel = JBBox.createHorizontalBox();
      Object[] args = ModelAccess.args(optionsKey);
      Method method = ModelAccess.method(7671849047652624353L, key);

      JComponent about;
      try {
        // The component comes from a method on this that takes a single long, which is the same
        // shape as createOptionsPanel.
        about = (JComponent) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(about);
      panel.add(Box.createHorizontalStrut(20));
      args = ModelAccess.noArgs();
      method = ModelAccess.method(7584189574518517795L, key);
      Iterator iterator;
      try {
        // Iteration is done through reflectively resolved iterator, hasNext and next calls rather
        // than a for-each loop.
        iterator = (Iterator) method.invoke(rightSideButtons, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        args = ModelAccess.noArgs();
        method = ModelAccess.method(7585112507253669451L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) method.invoke(iterator, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          args = ModelAccess.noArgs();
          method = ModelAccess.method(7585146757911020943L, key);
          Object next;
          try {
            next = method.invoke(iterator, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          JButton button = (JButton) next;
          panel.add(button);
          // With flow 0 the loop exits after adding the first button, before the rebuild below, so
          // the unmodified panel from super is returned. The rebuild runs only when the iterator
          // is exhausted.
          if (flow == 0) {
            break;
          }
          continue;
        }
        // removeAll discards the default buttons before the ButtonPanel and the box are added,
        // each with a layout constraint string taken from the table.
        basePanel.removeAll();
        basePanel.add(new ButtonPanel(panelKeyHigh,
                                      (Listener) ModelAccess.field(7671697418045203281L, key).get(this),
                                      panelKeyLow),
                      decryptString(1739954250 - (char) -30970, 1739954250 - (char) -27947, (int) key));
        basePanel.add(panel, decryptString(1739954250 - (char) -30971, 1739954250 - 15388, (int) key));
        // The border is reapplied after the contents are replaced, so the rebuilt row keeps the
        // dialog's default spacing.
        basePanel.setBorder(createDefaultBorder());
        break;
      }

      try {
        // The code 2 passed here matches the IllegalStateException branch of throwArgumentError.
        if (basePanel == null) {
          Object[] args2 = ModelAccess.args(2);
          Method method2 = ModelAccess.method(7671769148024023907L, key);

          try {
            method2.invoke(null, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return basePanel;
      } catch (IllegalArgumentException e) {
        throw unwrap(e);
      }
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  @Override
  @Nullable
  protected JComponent createCenterPanel() {
    try {
      long key = 30238391741896L;
      // Three instance fields and a derived key are passed to a static factory. Its result is cast
      // to JPanel, so a different component type would fail here.
      Object[] args = ModelAccess.args(ModelAccess.field(3434410360423179919L, key).get(this),
                                       key ^ 0x25cb4e9a6f58L,
                                       ModelAccess.field(3434883140825196907L, key).get(this),
                                       ModelAccess.field(3436063604606146509L, key).get(this));
      Method method = ModelAccess.method(3436142137269815634L, key);

      try {
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  /**
   * Builds the options area in four steps: get a PanelLayout from the state object, register the
   * retry supplier on it, wrap it in a ToolbarBuilder, and attach notifyServer as an action.
   */
  private JComponent createOptionsPanel(long key) {
    try {
      long stateKey = key ^ 0x5748d3246b62L;
      long stateKeyHigh = stateKey >>> 32;
      int stateKeyLow = (int) (stateKey << 32 >>> 32);
      long retryKey = key ^ 0x768e8f623caeL;
      long builderKey = key ^ 0x4bfaf7c62a93L;
      long builderKeyHigh = builderKey >>> 32;
      int builderKeyLow = (int) (builderKey << 32 >>> 32);
      long actionKey = key ^ 0x7e05fe08770cL;
      long actionKeyHigh = actionKey >>> 32;
      int actionKeyLow = (int) (actionKey << 32 >>> 32);
      Object state = ModelAccess.field(-6774756908592699171L, key).get(this);
      Object[] args = ModelAccess.args(stateKeyHigh,
                                       stateKeyLow,
                                       ModelAccess.field(-6773536828716332728L, key).get(null));
      Method method = ModelAccess.method(-6773695400904196125L, key);

      PanelLayout layout;
      try {
        layout = (PanelLayout) method.invoke(state, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ModelAccess.args(ModelAccess.field(-6774462250839094302L, key).get(null),
                              (Supplier<Runnable>) this::createRetryTask,
                              retryKey);
      method = ModelAccess.method(-6774520759637020534L, key);

      try {
        method.invoke(layout, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ModelAccess.args(layout,
                              builderKeyHigh,
                              builderKeyLow);
      method = ModelAccess.method(-6774284825634200672L, key);

      ToolbarBuilder builder;
      try {
        builder = (ToolbarBuilder) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ModelAccess.args(actionKeyHigh,
                              (Runnable) this::notifyServer,
                              actionKeyLow);
      method = ModelAccess.method(-6774379862989661533L, key);

      try {
        method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The builder is returned as the component itself, so ToolbarBuilder has to be a JComponent
      // for this method to compile.
      return builder;
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  /**
   * Closes the dialog with the given status, but when flow is non-zero it may first ask for
   * confirmation or abort. Declining the confirmation returns without closing.
   */
  private void closeWithCheck(long keyHigh, int status, int keyLow) {
    try {
      // Rebuilds the full key from the two halves, zero-extending keyLow the same way the
      // constructor does.
      long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long stateKey = key ^ 0x578369e744b2L;
      long stateKeyHigh = stateKey >>> 32;
      int stateKeyLow = (int) (stateKey << 32 >>> 32);
      long confirmKey = key ^ 0x45f380cea798L;
      long checkKey = key ^ 0x222363e9dadbL;
      long recordKey = key ^ 0x763e0a1154bL;
      long rejectKey = key ^ 0x6fdcd108354cL;
      long finishKey = key ^ 0xef2eb58ec3fL;
      int flow = FlowState.current();
      Object[] args;
      Method method;
      // With flow 0 the whole confirmation block is skipped, so record stays true and the entry is
      // always recorded.
      boolean record = true;
      if (flow != 0) {
        Object state = ModelAccess.field(-8202397734822066419L, key).get(this);
        args = ModelAccess.args(stateKeyHigh, stateKeyLow,
                                ModelAccess.field(-8201215889171822629L, key).get(null));
        method = ModelAccess.method(-8201337356902772685L, key);
        Object handled;
        try {
          handled = method.invoke(state, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Confirmation is asked for only when the state query returns false. The dialog's root
        // pane is passed along with the controller.
        if (!(Boolean) handled) {
          args = ModelAccess.args(confirmKey,
                                  ModelAccess.field(-8202910116973213463L, key).get(this),
                                  getRootPane());
          method = ModelAccess.method(-8201473044639418056L, key);
          boolean confirmed;
          try {
            confirmed = (Boolean) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!confirmed) {
            return;
          }
          // Once confirmed, recording is dropped unless the controller check below accepts.
          record = false;
          PluginListData controller = (PluginListData) ModelAccess.field(-8202910116973213463L, key).get(this);
          // The sign of the caller's low key half decides whether the controller check runs at
          // all. A negative keyLow skips it, so nothing is recorded and no rejection call is made.
          if (keyLow >= 0) {
            args = ModelAccess.args(checkKey);
            method = ModelAccess.method(-8203105533650484613L, key);
            boolean accepted;
            try {
              accepted = (Boolean) method.invoke(controller, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // If the check is accepted, recording is restored. If it is rejected, a static
            // rejection call is made instead, using the same static field as the record step.
            if (accepted) {
              record = true;
            }
            else {
              controller = (PluginListData) ModelAccess.field(-8202910116973213463L, key).get(this);
              args = ModelAccess.args(controller, rejectKey,
                                      ModelAccess.field(-8207543942502452587L, key).get(null));
              method = ModelAccess.method(-8201574516997871260L, key);
              try {
                method.invoke(null, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
        }
      }
      if (record) {
        Object controller = ModelAccess.field(-8202910116973213463L, key).get(this);
        Object kind = ModelAccess.field(-8207543942502452587L, key).get(null);
        Object state = ModelAccess.field(-8202397734822066419L, key).get(this);
        // This uses the same state query as above but with a different static field, so it returns
        // a StateEntry rather than a boolean.
        args = ModelAccess.args(stateKeyHigh, stateKeyLow,
                                ModelAccess.field(-8201323785795586938L, key).get(null));
        method = ModelAccess.method(-8201337356902772685L, key);
        Object entry;
        try {
          entry = method.invoke(state, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ModelAccess.args(controller, kind, recordKey, (StateEntry) entry);
        method = ModelAccess.method(-8201479650385363883L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The finish call runs on every path that reaches close, whether or not anything was
      // recorded.
      args = ModelAccess.args(finishKey,
                              ModelAccess.field(-8202910116973213463L, key).get(this));
      method = ModelAccess.method(-8202861481433951123L, key);

      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // close(status) ends the dialog, and DialogWrapper treats 0 as OK and 1 as cancel.
      close(status);
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  /**
   * Attached as a toolbar action in createOptionsPanel. It obtains an object from a static lookup
   * with serviceKey, builds a dispatcher from an instance field and split taskKey, and hands both
   * that dispatcher and a static topic field to the object.
   */
  private void notifyServer() {
    try {
      long key = 112374617464166L;
      long serviceKey = key ^ 0x2d2bdbd4f2f6L;
      long taskKey = key ^ 0x1bffcfd5c832L;
      long taskKeyHigh = taskKey >>> 32;
      int taskKeyLow = (int) (taskKey << 32 >>> 32);
      long runKey = key ^ 0x496f6eeaca2cL;
      Object[] args = ModelAccess.args(serviceKey);
      Method method = ModelAccess.method(-2539755546122166558L, key);

      Object locator;
      try {
        locator = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object topic = ModelAccess.field(-2363036030451178567L, key).get(null);
      args = ModelAccess.args(taskKeyHigh,
                              ModelAccess.field(-2375921813498685919L, key).get(this),
                              taskKeyLow);
      method = ModelAccess.method(-2376483300272657634L, key);
      Object dispatcher;

      try {
        dispatcher = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(topic,
                              dispatcher,
                              runKey);
      method = ModelAccess.method(-2376241910652330326L, key);

      try {
        method.invoke(locator, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  private Runnable createRetryTask() {
    // A new Runnable bound to this dialog is created on each call, so every supplier request gets
    // its own instance.
    return RemoteSessionDialog.this::retry;
  }

  /**
   * Runs the same (high, status, low) call pattern as doOKAction, with status 0 but its own key
   * and method id.
   */
  private void retry() {
    try {
      long key = 2927766924788L;
      long closeKey = key ^ 0x5998ec9f61beL;
      Object[] args = ModelAccess.args(closeKey >>> 32, 0, (int) (closeKey << 32 >>> 32));
      Method method = ModelAccess.method(-1183362513107735320L, key);

      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  /**
   * waiting is unboxed, so a null Boolean would throw here. With flow non-zero and not waiting,
   * the controller's check can still turn the message label on.
   */
  private void updateOkButton(Boolean waiting) {
    try {
      long key = 34498705532745L;
      long checkKey = key ^ 0x667278e1f1d8L;
      long messageKey = key ^ 0x238c889750e2L;
      long messageKeyHigh = messageKey >>> 32;
      int messageKeyLow = (int) (messageKey << 32 >>> 32);
      long labelKey = key ^ 0x66201f28b4bcL;
      int flow = FlowState.current();
      boolean showMessage = waiting;
      if (flow != 0 && !showMessage) {
        PluginListData controller =
          (PluginListData) ModelAccess.field(-6545369747539450902L, key).get(this);
        Object[] args = ModelAccess.args(checkKey);
        Method method = ModelAccess.method(-6544870814100952712L, key);

        try {
          showMessage = (Boolean) method.invoke(controller, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String label;
      // The message label goes through the same formatter-style call as the title. Otherwise the
      // label is computed from the controller by a separate static call.
      if (showMessage) {
        Object[] args = ModelAccess.args(messageKeyHigh,
                                         decryptString(1528276200 - (char) -14645, -1528276200 - -(char) -11928, (int) key),
                                         messageKeyLow, new Object[0]);
        Method method = ModelAccess.method(-6472496866640339676L, key);

        try {
          label = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        PluginListData controller =
          (PluginListData) ModelAccess.field(-6545369747539450902L, key).get(this);
        Object[] args = ModelAccess.args(controller,
                                         labelKey);
        Method method = ModelAccess.method(-6544940541898560563L, key);

        try {
          label = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      setOKButtonText(label);
    } catch (RuntimeException | Error $ex) {
      throw $ex;
    }
    catch (Throwable $ex) {
      throw rethrowUnchecked($ex);
    }
  }

  /**
   * Builds an error message from table strings and throws it. Code 2 gives an
   * IllegalStateException and any other code an IllegalArgumentException.
   */
  private static void throwArgumentError(int value) {
    long key = 83079566056588L;
    int flow = FlowState.current();
    String format;
    switch (value) {
      case 2:
        format = decryptString(2013628410 + 7648, 2013628410 + 20288, (int) key);
        break;
      default:
        format = decryptString(2013628410 + 7647, -2013628410 - -83, (int) key);
        break;
    }
    int size;
    // With flow non-zero the array has 2 slots for code 2 and 3 otherwise. With flow 0 the code
    // value itself is used as the size.
    if (flow == 0) {
      size = value;
    }
    else {
      size = value == 2 ? 2 : 3;
    }
    Object[] args = new Object[size];
    // The first format argument is filled only when flow is non-zero. With flow 0, slot 0 stays
    // null.
    if (flow != 0) {
      switch (value) {
        case 1:
          args[0] = decryptString(2013628410 + 7642, -2013628410 - 15013, (int) key);
          break;
        case 2:
          args[0] = decryptString(2013628410 + 7643, -2013628410 - -719, (int) key);
          break;
        default:
          args[0] = decryptString(2013628410 + 7649, -2013628410 - 1334, (int) key);
          break;
      }
    }
    switch (value) {
      default:
        args[1] = decryptString(2013628410 + 7644, -2013628410 - 14439, (int) key);
        if (flow != 0) {
          break;
        }
        // without the flow flag the second argument is replaced below
      case 2:
        args[1] = decryptString(2013628410 + 7645, 2013628410 + 14757, (int) key);
        break;
    }
    // Only the two-argument form for code 2 leaves out the third slot. For example, flow non-zero
    // with code 1 fills slots 0, 1 and 2 and throws IllegalArgumentException.
    switch (value) {
      case 2:
        break;
      default:
        args[2] = decryptString(2013628410 + 7638, 2013628410 + 17001, (int) key);
        break;
    }
    String msg = String.format(format, args);
    throw value == 2 ? new IllegalStateException(msg) : new IllegalArgumentException(msg);
  }

  /**
   * Returns its argument unchanged, so callers that write throw unwrap(e) rethrow the same
   * exception.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException cause) {
    return cause;
  }

  /**
   * Filled by the static initializer with 13 masked strings. The index computed in decryptString
   * must fall below 13.
   */
  private static final String[] encodedStrings;
  /**
   * Holds the same 13 slots, each decoded on first use and then reused.
   */
  private static final String[] decodedStrings;

  // Per-string key bytes, selected by the first encoded character
  private static final int[] DECODE_KEYS = {
    179, 147, 146, 70, 157, 221, 76, 68, 123, 16, 199, 19, 99, 53, 73, 138,
    111, 84, 109, 22, 193, 124, 212, 152, 80, 214, 252, 196, 173, 87, 15, 66,
    186, 187, 150, 239, 7, 89, 10, 55, 153, 240, 92, 202, 98, 201, 12, 56,
    218, 88, 169, 130, 127, 116, 198, 133, 216, 228, 211, 255, 161, 249, 2, 59,
    128, 250, 141, 126, 174, 71, 39, 97, 247, 90, 215, 241, 8, 25, 42, 245,
    37, 96, 94, 105, 210, 223, 108, 224, 113, 190, 148, 18, 44, 235, 100, 114,
    156, 77, 9, 40, 0, 75, 24, 185, 203, 104, 85, 184, 54, 172, 60, 118,
    194, 58, 110, 176, 220, 217, 20, 164, 137, 207, 93, 200, 180, 57, 238, 140,
    158, 101, 36, 46, 86, 45, 121, 64, 144, 209, 145, 170, 243, 103, 183, 171,
    134, 69, 48, 151, 226, 67, 155, 129, 3, 120, 32, 195, 50, 21, 234, 49,
    168, 135, 189, 131, 154, 219, 51, 132, 142, 236, 1, 205, 78, 34, 197, 112,
    253, 213, 33, 192, 61, 72, 222, 63, 136, 43, 47, 4, 83, 163, 28, 107,
    23, 206, 62, 251, 248, 31, 225, 74, 122, 244, 159, 91, 35, 230, 181, 162,
    27, 175, 95, 38, 191, 165, 119, 29, 82, 14, 26, 237, 139, 167, 115, 117,
    232, 233, 106, 52, 11, 227, 143, 79, 17, 6, 231, 246, 204, 182, 177, 178,
    102, 5, 41, 30, 229, 149, 81, 208, 160, 125, 13, 254, 166, 242, 188, 65
  };

  // Decodes an entry of the string table once and caches it
  private static String decryptString(int arg0, int arg1, int arg2) {
    // The table index comes from arg0 and arg2 combined with a constant and masked to 16 bits, so
    // it must land in 0..12 or the array access throws.
    int index = (arg0 ^ arg2 ^ 0x7950) & 0xffff;
    // Decoding happens at most once per slot in single-threaded use. Later calls return the cached
    // interned string.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // Masking the first character to its low byte keeps the lookup inside the 256-entry key
      // table.
      int keyByte = DECODE_KEYS[chars[0] & 0xff];
      int mixed = arg1 ^ arg2;
      // Each key is a byte of arg1 ^ arg2 minus the table byte, wrapped into 0..255. For example,
      // a low byte of 16 with a table byte of 179 gives -163, which becomes 93.
      int evenKey = (mixed & 0xff) - keyByte;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key uses the second byte of the mixed value, so even and odd characters
      // start from independent keys.
      int oddKey = ((mixed & 0xffff) >>> 8) - keyByte;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The key is rotated right by 3 within a byte and then XOR-ed with the decoded
          // character. For example, 93 (0x5D) rotates to 171 (0xAB) before the XOR, so each
          // character depends on earlier characters of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning lets repeated lookups and equal strings share a single instance.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * The cast to T is erased, so the checked throwable is thrown without being declared. The
   * declared RuntimeException return type only lets callers write throw rethrowUnchecked(...) so
   * flow analysis sees a throw.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
    throw (T) throwable;
  }

  // Splits the two encoded blobs into length-prefixed chunks and unmasks each one
  static {
    // Both blobs write into one 13-slot array, so count keeps running across the switch to the
    // second blob.
    String[] strings = new String[13];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    // The code point of this character is the length of the first chunk. Each later length is read
    // from the character that follows the previous chunk.
    char chunkLength = '!';
    // Starting at -1 makes the pre-increment land on 0 for the first chunk. On later passes the
    // same increment skips the length character.
    int pos = -1;
    int key = 84;
    boolean secondBlob = false;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles through seven values by position and is XOR-ed with the blob key. For
        // example, index 8 uses salt 2, and with key 84 that character is XOR-ed with 86.
        switch (index % 7) {
          case 0:
            salt = 69;
            break;
          case 1:
            salt = 2;
            break;
          case 2:
            salt = 80;
            break;
          case 3:
            salt = 9;
            break;
          case 4:
            salt = 48;
            break;
          case 5:
            salt = 52;
            break;
          default:
            salt = 61;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Moves past the chunk. If characters remain, the one at pos gives the next chunk's length.
      if ((pos += chunkLength) < blobLength) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      // The loop ends only after the second blob has been consumed.
      if (secondBlob) {
        break;
      }
      // Switching blobs resets the position and first length, and uses key 113 in place of 84 for
      // unmasking.
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0010';
      pos = -1;
      key = 113;
      secondBlob = true;
    }
    // The decoded cache is sized to match, so each index refers to the same string in both arrays.
    encodedStrings = strings;
    decodedStrings = new String[13];
  }
}
