/*
 * A modal IDE dialog with a ContentPanel in the centre, a status label and a proxy-settings link
 * at the bottom, and an OK button; the Cancel button is disabled and hidden. Much of its behaviour
 * goes through reflection: fields and methods are fetched from ModelAccess by a numeric id and a
 * long key and called with Method.invoke. InvocationTargetException is unwrapped to its cause, and
 * any throwable is rethrown through sneakyThrow. Keys are XORed with a per-call constant and often
 * split into a high long and a low int before they are passed on. Branches depend on int flags
 * from LicenseAgreement.modeA and modeB.
 */
package com.intellij.ide.activation;

import com.intellij.ide.core.ClientContext;
import com.intellij.ide.statistics.logging.FusEventLogger;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;

import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements the DialogHost callbacks: setOkEnabled, setMessage, show and getOkButton, several of
 * which take a long key or a key split into two halves. The dialog is built on the IntelliJ
 * DialogWrapper lifecycle.
 */
final class SettingsDialog extends DialogWrapper implements DialogHost {
  /**
   * Centre component. It is given this dialog as its host and disposed together with the dialog
   * through Disposer.register in the constructor.
   */
  private final ContentPanel contentPanel;
  /**
   * The same PluginListData instance is also handed to ContentPanel, so the panel and the dialog
   * share one listener.
   */
  private final PluginListData resultListener;
  /**
   * Status text shown in gray at the bottom of the dialog; setMessage replaces its text.
   */
  private final JLabel messageLabel;

  /**
   * This field and the next are never touched by name in the shown code; they are read and written
   * only through ModelAccess field handles.
   */
  private boolean okEnabled;
  private boolean accepted;

  /**
   * Filled once by the static initializer; decodeString reads its entries by index.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache with the same eight slots; a null slot means the entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  /**
   * Picks the OK button caption in one of two ways and applies it with setOKButtonText. Any
   * failure inside is rethrown unchanged.
   */
  private void updateOkText(long key) {
    try {
      // XORs the key with a per-call constant, then splits the result. The high 32 bits go to
      // messageKeyHigh and the low 32 bits to messageKeyLow; for 0x1234_0000_0005 these are 0x1234
      // and 5.
      long messageKey = key ^ 0x51aec11ca659L;
      long messageKeyHigh = messageKey >>> 32;
      int messageKeyLow = (int) (messageKey << 32 >>> 32);
      long textKey = key ^ 0x623b8555f339L;
      int flag = LicenseAgreement.modeA();
      String text;
      // The first branch needs a non-zero modeA flag and a true boolean field; otherwise the
      // caption comes from a static call given textKey and another field's value.
      if (flag != 0 && ModelAccess.field(5922124183499704092L, key).getBoolean(this)) {
        // Stays this dialog for a non-positive key, which then fails the cast below.
        Object value = this;
        // Only a positive key produces a string. The nested boolean field chooses which table
        // entry, of two, is passed to the same static method.
        if (key > 0L) {
          if (ModelAccess.field(5921224286203082949L, key).getBoolean(this)) {
            Object[] args = ModelAccess.args(messageKeyHigh,
                decodeString(312339810 - (char) -13291, -312339810 - -(char) -16171, (int) key), messageKeyLow,
                new Object[0]);
            Method method = ModelAccess.method(5806934624237595551L, key);
            try {
              value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
              // Rethrows the reflected method's own exception rather than the reflection wrapper,
              // so callers see the original failure.
              throw e.getTargetException();
            }
          }
          else {
            Object[] args = ModelAccess.args(messageKeyHigh,
                decodeString(312339810 - (char) -13290, 312339810 - (char) -20905, (int) key), messageKeyLow,
                new Object[0]);
            Method method = ModelAccess.method(5806934624237595551L, key);
            try {
              value = method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        text = (String) value;
      }
      else {
        Object[] args = ModelAccess.args(textKey, ModelAccess.field(5921280383256092225L, key).get(this));
        Method method = ModelAccess.method(5921464831282981504L, key);
        try {
          text = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      this.setOKButtonText(text);
    } catch (Throwable undeclared) {
      // sneakyThrow lets checked throwables escape a method that declares none.
      throw sneakyThrow(undeclared);
    }
  }

  // Fills the encoded string table used by decodeString.
  static {
    // Decoded chunks collect here in order and are published as encodedStrings once both source
    // segments are used up.
    String[] decoded = new String[8];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    // The first chunk of a segment has a fixed length, 12 here and 18 for the second segment. Each
    // later chunk is preceded by one char that holds its length.
    char chunkLength = '\f';
    int offset = -1;
    chunks: while (true) {
      // XOR seed for the first segment; it is reset at each pass of the outer loop, and the second
      // segment uses 94.
      int seed = 36;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int passCopy = pass;
        int passAlias = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int ready;
        // With at most one char, the completion check is skipped and the code goes straight to the
        // XOR step. After one char, index 1 meets the limit and the chunk ends.
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedAlias = seedCopy;
            limit = limitCopy;
            if (limitCopy <= index) {
              // Completion path: every char of the chunk has been XORed once, so it is turned into
              // an interned string.
              String text = new String(buffer).intern();
              int limitAlias = limit;
              // A pass value of -1 means the first segment is being read, and 0 means the second.
              // Only the second segment's exhaustion ends the initializer.
              switch (passCopy) {
                case 0:
                  decoded[count++] = text;
                  // Skips past the chunk just read. The char at the new offset is the next chunk's
                  // length; the offset++ at the next chunk start moves past that length char.
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  // Both tables are assigned only here, after the second segment is exhausted.
                  encodedStrings = decoded;
                  decodedStrings = new String[8];
                  break chunks;
                default:
                  decoded[count++] = text;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue chunks;
                  }
                  // The first segment is done, so the reader switches to the second. It resets
                  // offset to -1 so that the increment below lands on 0, and sets the fixed first
                  // length to 18.
                  source = "";
                  sourceLength = "".length();
                  chunkLength = '\u0012';
                  offset = -1;
                  break;
              }
              seed = 94;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int seedValue = seedCopy;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] out = target;
            int outIndex = position;
            int mixSeed = seedValue;
            char current = target[position];
            int mask;
            // The XOR mask cycles through seven constants by position. At index 3 with seed 36 the
            // char is XORed with 36 ^ 41, which is 13.
            switch (index % 7) {
              case 0:
                mask = 11;
                break;
              case 1:
                mask = 62;
                break;
              case 2:
                mask = 70;
                break;
              case 3:
                mask = 41;
                break;
              case 4:
                mask = 107;
                break;
              case 5:
                mask = 110;
                break;
              default:
                mask = 77;
                break;
            }
            out[outIndex] = (char) (current ^ (mixSeed ^ mask));
            index++;
            // With a non-zero seed, each XOR step returns to the completion check, so a chunk is
            // processed one char per round.
            if (seedCopy != 0) {
              ready = 1;
              break;
            }
            seedValue = seedCopy;
            target = buffer;
            position = seedCopy;
          }
        }
      }
    }
  }

  /**
   * The key is XORed into separate keys for the panel, the OK caption (split into halves) and a
   * fallback caption call.
   */
  SettingsDialog(PluginListData resultListener, long key) {
    // No project is given; the dialog can be a parent of other dialogs and is modal across the
    // IDE.
    super(null, true, DialogWrapper.IdeModalityType.IDE);
    long panelKey = key ^ 0x350d3951909aL;
    long messageKey = key ^ 0x3bab64b1f5e0L;
    long messageKeyHigh = messageKey >>> 32;
    int messageKeyLow = (int) (messageKey << 32 >>> 32);
    long textKey = key ^ 0x83e20f8a080L;
    try {
      int flag = LicenseAgreement.modeA();
      // Both boolean fields get their starting values through ModelAccess before anything reads
      // them.
      ModelAccess.field(114549959632442533L, key).setBoolean(this, true);
      ModelAccess.field(113997470310181756L, key).setBoolean(this, false);
      this.messageLabel = new JLabel();
      ((JLabel) ModelAccess.field(114078546069671135L, key).get(this)).setForeground(JBColor.GRAY);
      this.resultListener = resultListener;
      this.contentPanel = new ContentPanel(resultListener, panelKey, this);
      ((ContentPanel) ModelAccess.field(114165911446266024L, key).get(this))
          .setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
      String okText;
      // Same caption choice as updateOkText: a non-zero modeA flag with a true field uses a table
      // string; otherwise a field value goes to a static method.
      if (flag != 0 && ModelAccess.field(114549959632442533L, key).getBoolean(this)) {
        Object[] args = ModelAccess.args(messageKeyHigh,
            decodeString(-1221572400 - -10790, -1221572400 - -4883, (int) key), messageKeyLow, new Object[0]);
        Method method = ModelAccess.method(229413391351183398L, key);
        try {
          okText = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] args = ModelAccess.args(textKey, ModelAccess.field(114269113632329208L, key).get(this));
        Method method = ModelAccess.method(113767437433469241L, key);
        try {
          okText = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      setOKButtonText(okText);
      // Cancel is disabled before init, so the button is created already disabled.
      getCancelAction().setEnabled(false);
      // init builds the dialog through the create* overrides below, and those read fields set
      // above. It must therefore follow the field setup and precede getButton, which finds no
      // button before init.
      init();
      getButton(getCancelAction()).setVisible(false);
      // Ties the panel's disposal to the dialog's disposable, so closing the dialog also disposes
      // the panel.
      Disposer.register(getDisposable(), (ContentPanel) ModelAccess.field(114165911446266024L, key).get(this));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * The link text comes from a reflective static call given a table string and the split message
   * key. Clicking the link runs openProxySettings.
   */
  private JComponent createLink(long keyHigh, int keyLow) {
    try {
      // Rebuilds one long from its two halves. keyHigh supplies the top 32 bits, and keyLow is
      // zero-extended into the bottom 32 bits, so keyHigh 1 and keyLow -1 give 0x1_FFFF_FFFF.
      long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long messageKey = key ^ 0x164f72f6c29L;
      Object[] args = ModelAccess.args(messageKey >>> 32,
          decodeString(615504720 - (char) -4078, -615373650 + -(char) -11950, (int) key),
          (int) (messageKey << 32 >>> 32), new Object[0]);
      Method method = ModelAccess.method(-7285081969343667729L, key);
      String text;
      try {
        text = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new ActionLink(text, this::openProxySettings);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Forwards the context and an XORed key to a method on the object held in a field, and returns
   * that method's PanelState result.
   */
  PanelState bindContext(long key, ClientContext context) {
    try {
      long argKey = key ^ 0x5506e6616039L;
      Object target = ModelAccess.field(6464266758321535112L, key).get(this);
      Object[] args = ModelAccess.args(argKey, context);
      Method method = ModelAccess.method(6452410234060786691L, key);
      try {
        return (PanelState) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * DialogWrapper places this panel beside the buttons at the bottom. The key is a fixed constant
   * because the override has no key parameter.
   */
  protected @NotNull JPanel createSouthAdditionalPanel() {
    try {
      long key = 130802881176232L;
      long linkKey = key ^ 0x4b7ecfea392aL;
      long linkKeyHigh = linkKey >>> 32;
      int linkKeyLow = (int) (linkKey << 32 >>> 32);
      int flag = LicenseAgreement.modeB();
      JPanel panel = new JPanel(new FlowLayout());
      Object[] args = ModelAccess.args(linkKeyHigh, linkKeyLow);
      Method method = ModelAccess.method(-6825179123051547060L, key);
      JComponent link;
      try {
        // Calls an instance method on this with the link key split into halves, matching
        // createLink's two-part parameter list.
        link = (JComponent) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(link);
      int gap = 20;
      // When modeB is non-zero, the gap goes to a static call and the panel holds only the link.
      // Otherwise a 20-pixel strut and a label from a field follow the link.
      if (flag != 0) {
        Object[] reportArgs = ModelAccess.args(gap);
        Method reportMethod = ModelAccess.method(-6825133702617265727L, key);
        try {
          reportMethod.invoke(null, reportArgs);
          return panel;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      panel.add(Box.createHorizontalStrut(gap));
      panel.add((JLabel) ModelAccess.field(-6812195383892153284L, key).get(this));
      return panel;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Serves as the cancel action's listener through createCancelAction. It only invokes a
   * no-argument method on this.
   */
  private void onHelpAction(ActionEvent event) {
    try {
      long key = 8819946314011L;
      Object[] args = ModelAccess.noArgs();
      Method method = ModelAccess.method(6555635326250943899L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public @Nullable JComponent getPreferredFocusedComponent() {
    try {
      long key = 136951088465761L;
      long argKey = key ^ 0x20a25d80eda4L;
      int flag = LicenseAgreement.modeB();
      // Asks an object held in a field for the component to focus, passing an XORed key.
      Object target = ModelAccess.field(-4269444867391986302L, key).get(this);
      Object[] args = ModelAccess.args(argKey);
      Method method = ModelAccess.method(-4286973769368553424L, key);
      JComponent component;
      try {
        component = (JComponent) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a non-zero modeB flag, a null result is returned as is. Otherwise null falls back to
      // DialogWrapper's default choice.
      if (flag != 0) {
        return component;
      }
      return component != null ? component : super.getPreferredFocusedComponent();
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Makes two reflective calls and then opens the IDE's HTTP proxy editor. The first call's result
   * becomes the target of the second, which receives a static field value and an XORed key.
   */
  private void openProxySettings(ActionEvent event) {
    try {
      long key = 103471926813590L;
      long targetKey = key ^ 0x1504f5820c06L;
      long argKey = key ^ 0x2b55400909afL;
      Object[] args = ModelAccess.args(targetKey);
      Method method = ModelAccess.method(2463682191223791634L, key);
      Object target;
      try {
        target = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ModelAccess.args(ModelAccess.field(2433341755401493833L, key).get(null), argKey);
      Method callMethod = ModelAccess.method(2321494831207944796L, key);
      try {
        callMethod.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The content panel is given as the parent component of the proxy editor.
      HttpConfigurable.editConfigurable(getContentPanel());
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected @NotNull ActionListener createCancelAction() {
    // Cancel clicks run onHelpAction rather than closing the dialog directly.
    return this::onHelpAction;
  }

  @Override
  protected void createDefaultActions() {
    // The default actions must exist before the dialog's own settings are changed.
    super.createDefaultActions();
    setAutoAdjustable(false);
  }

  @Override
  public void doCancelAction(AWTEvent source) {
    try {
      long key = 38233000695373L;
      int flag = LicenseAgreement.modeB();
      if (flag != 0) {
        return;
      }
      if (source instanceof WindowEvent && source.getID() == WindowEvent.WINDOW_CLOSING) {
        Object[] args = ModelAccess.noArgs();
        Method method = ModelAccess.method(-3049955813568804147L, key);
        try {
          method.invoke(this, args);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      super.doCancelAction(source);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 75261918116774L;
      Object[] args = ModelAccess.noArgs();
      Method method = ModelAccess.method(-556467308695902426L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 91832851645752L;
      long confirmKey = key ^ 0x59ffb50bccd7L;
      long loggerKey = key ^ 0x189a1a736aa8L;
      long checkedEventKey = key ^ 0xfd7203fdc39L;
      long uncheckedEventKey = key ^ 0x67681196fc3eL;
      long listenerEventKey = key ^ 0x3e956fa634aeL;
      long loggerEventKey = key ^ 0x4b6b23c476caL;
      long finishKey = key ^ 0x6417c3dec3bdL;
      int flag = LicenseAgreement.modeA();
      // This boolean field is read again later; a confirmation obtained from the static call below
      // changes only the local value.
      boolean confirmed = ModelAccess.field(5108667846387110870L, key).getBoolean(this);
      // Only a non-zero modeA flag with the field unset asks a static method with the content pane
      // for confirmation. The call's Boolean result is unboxed.
      if (flag != 0 && !confirmed) {
        Object[] args = ModelAccess.args(getContentPane(), confirmKey);
        Method method = ModelAccess.method(5109105623681832999L, key);
        try {
          confirmed = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Without confirmation the method returns before the try block, so the finally step does not
      // run.
      if (!confirmed) {
        return;
      }

      try {
        Object[] loggerArgs = ModelAccess.args(loggerKey);
        Method loggerMethod = ModelAccess.method(4944614259765593788L, key);
        FusEventLogger logger;
        try {
          logger = (FusEventLogger) loggerMethod.invoke(null, loggerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Chooses between two event calls. The stored field is tested, not the local confirmation,
        // and each call gets the PluginListData field, a static field value and its own key.
        if (flag != 0 && ModelAccess.field(5108667846387110870L, key).getBoolean(this)) {
          Object[] eventArgs = ModelAccess.args(ModelAccess.field(5108951033144068747L, key).get(this),
              ModelAccess.field(5146201440643300327L, key).get(null), checkedEventKey, null);
          Method eventMethod = ModelAccess.method(5142113529602618663L, key);
          try {
            eventMethod.invoke(null, eventArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        else {
          Object[] eventArgs = ModelAccess.args(ModelAccess.field(5108951033144068747L, key).get(this),
              uncheckedEventKey, ModelAccess.field(5146201440643300327L, key).get(null));
          Method eventMethod = ModelAccess.method(5142037492126244886L, key);
          try {
            eventMethod.invoke(null, eventArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] listenerArgs = ModelAccess.args(ModelAccess.field(5108951033144068747L, key).get(this),
            listenerEventKey);
        Method listenerMethod = ModelAccess.method(5109289967569597786L, key);
        try {
          listenerMethod.invoke(null, listenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] logArgs = ModelAccess.args(loggerEventKey);
        Method logMethod = ModelAccess.method(4944720143180873733L, key);
        try {
          logMethod.invoke(logger, logArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Closes the dialog with the OK exit code only after the event, listener and log calls all
        // succeed.
        super.doOKAction();
      }
      finally {
        PluginListData listData = (PluginListData) ModelAccess.field(5108951033144068747L, key).get(this);
        boolean state = ModelAccess.field(5108667846387110870L, key).getBoolean(this);
        if (flag != 0) {
          // With a non-zero modeA flag the reported state is the inverse of the stored field.
          state = !state;
        }
        Object[] finishArgs = ModelAccess.args(finishKey, state);
        Method finishMethod = ModelAccess.method(5090967191883561904L, key);
        try {
          finishMethod.invoke(listData, finishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    try {
      // DialogWrapper calls this during init; the field read here must already be set by the
      // constructor.
      return (ContentPanel) ModelAccess.field(8641475268120270545L, 54931988378674L).get(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected @Nullable Border createContentPaneBorder() {
    // Returning null leaves the content pane without a border.
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    JComponent southPanel = super.createSouthPanel();
    // The south panel gets DialogWrapper's default border.
    southPanel.setBorder(createDefaultBorder());
    return southPanel;
  }

  @Override
  public void show(long keyHigh, int keyLow) {
    try {
      // Joins the two halves into one key, then XORs it to get the key for the call below, which
      // is split again.
      long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long bindKey = key ^ 0x4b98eac0c243L;
      long bindKeyHigh = bindKey >>> 32;
      int bindKeyLow = (int) (bindKey << 32 >>> 32);
      // The splash screen is hidden before the dialog window appears.
      SplashManagerKt.hideSplashBeforeShow(getWindow());
      Object[] args = ModelAccess.args(bindKeyHigh,
          ModelAccess.field(-8361854139238185063L, key).get(this), bindKeyLow);
      Method method = ModelAccess.method(-8373501334570884694L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // For this modal dialog, DialogWrapper's show returns only after the dialog closes.
      show();
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void setOkEnabled(long key, boolean enabled) {
    try {
      long updateKey = key ^ 0x6b0bd35cde48L;
      int flag = LicenseAgreement.modeB();
      // Stores the new enabled value first; with a non-zero modeB flag nothing else happens.
      ModelAccess.field(-8329416742281619116L, key).setBoolean(this, enabled);
      if (flag != 0) {
        return;
      }
      if (!enabled) {
        // Disabling sets a second field to true. No code here resets that field to false, so it
        // stays set once the OK action has been disabled.
        ModelAccess.field(-8330532216361703795L, key).setBoolean(this, true);
      }
      // A reflective instance method on this is then called with an XORed key, whether or not the
      // dialog was enabled.
      Object[] args = ModelAccess.args(updateKey);
      Method method = ModelAccess.method(-8330030218011404117L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void setMessage(long key, @Nullable String statusMessage) {
    try {
      int flag = LicenseAgreement.modeA();
      JLabel label = (JLabel) ModelAccess.field(2535545867968376442L, key).get(this);
      String text = statusMessage;
      // With a non-zero modeA flag a null message becomes an empty string; otherwise null goes to
      // the label as is.
      if (flag != 0) {
        text = text == null ? "" : statusMessage;
      }
      label.setText(text);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public JButton getOkButton() {
    // The OK button exists only after init has created the buttons.
    return this.getButton(getOKAction());
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int id, int salt, int key) {
    // The low 16 bits of id ^ key ^ 0x70bd pick the table slot, so the same id decodes differently
    // under different keys.
    int index = (id ^ key ^ 0x70bd) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the entry's first char selects a base value from a fixed 256-way mapping.
      switch (chars[0] & 0xff) {
        case 0: shift = 205; break;
        case 1: shift = 157; break;
        case 2: shift = 58; break;
        case 3: shift = 18; break;
        case 4: shift = 169; break;
        case 5: shift = 44; break;
        case 6: shift = 30; break;
        case 7: shift = 62; break;
        case 8: shift = 15; break;
        case 9: shift = 214; break;
        case 10: shift = 166; break;
        case 11: shift = 174; break;
        case 12: shift = 100; break;
        case 13: shift = 52; break;
        case 14: shift = 182; break;
        case 15: shift = 59; break;
        case 16: shift = 207; break;
        case 17: shift = 230; break;
        case 18: shift = 37; break;
        case 19: shift = 83; break;
        case 20: shift = 81; break;
        case 21: shift = 240; break;
        case 22: shift = 23; break;
        case 23: shift = 27; break;
        case 24: shift = 137; break;
        case 25: shift = 106; break;
        case 26: shift = 204; break;
        case 27: shift = 140; break;
        case 28: shift = 185; break;
        case 29: shift = 196; break;
        case 30: shift = 20; break;
        case 31: shift = 217; break;
        case 32: shift = 19; break;
        case 33: shift = 191; break;
        case 34: shift = 116; break;
        case 35: shift = 158; break;
        case 36: shift = 95; break;
        case 37: shift = 55; break;
        case 38: shift = 181; break;
        case 39: shift = 151; break;
        case 40: shift = 236; break;
        case 41: shift = 78; break;
        case 42: shift = 54; break;
        case 43: shift = 21; break;
        case 44: shift = 41; break;
        case 45: shift = 153; break;
        case 46: shift = 136; break;
        case 47: shift = 242; break;
        case 48: shift = 238; break;
        case 49: shift = 45; break;
        case 50: shift = 117; break;
        case 51: shift = 146; break;
        case 52: shift = 4; break;
        case 53: shift = 212; break;
        case 54: shift = 126; break;
        case 55: shift = 165; break;
        case 56: shift = 57; break;
        case 57: shift = 6; break;
        case 58: shift = 42; break;
        case 59: shift = 60; break;
        case 60: shift = 93; break;
        case 61: shift = 227; break;
        case 62: shift = 122; break;
        case 63: shift = 229; break;
        case 64: shift = 103; break;
        case 65: shift = 208; break;
        case 66: shift = 28; break;
        case 67: shift = 13; break;
        case 68: shift = 170; break;
        case 69: shift = 220; break;
        case 70: shift = 161; break;
        case 71: shift = 104; break;
        case 72: shift = 213; break;
        case 73: shift = 70; break;
        case 74: shift = 49; break;
        case 75: shift = 222; break;
        case 76: shift = 96; break;
        case 77: shift = 225; break;
        case 78: shift = 46; break;
        case 79: shift = 224; break;
        case 80: shift = 77; break;
        case 81: shift = 163; break;
        case 82: shift = 237; break;
        case 83: shift = 3; break;
        case 84: shift = 175; break;
        case 85: shift = 148; break;
        case 86: shift = 239; break;
        case 87: shift = 206; break;
        case 88: shift = 135; break;
        case 89: shift = 120; break;
        case 90: shift = 35; break;
        case 91: shift = 67; break;
        case 92: shift = 91; break;
        case 93: shift = 251; break;
        case 94: shift = 105; break;
        case 95: shift = 32; break;
        case 96: shift = 187; break;
        case 97: shift = 26; break;
        case 98: shift = 64; break;
        case 99: shift = 94; break;
        case 100: shift = 197; break;
        case 101: shift = 156; break;
        case 102: shift = 89; break;
        case 103: shift = 233; break;
        case 104: shift = 48; break;
        case 105: shift = 173; break;
        case 106: shift = 121; break;
        case 107: shift = 119; break;
        case 108: shift = 139; break;
        case 109: shift = 155; break;
        case 110: shift = 133; break;
        case 111: shift = 8; break;
        case 112: shift = 115; break;
        case 113: shift = 223; break;
        case 114: shift = 109; break;
        case 115: shift = 199; break;
        case 116: shift = 34; break;
        case 117: shift = 141; break;
        case 118: shift = 9; break;
        case 119: shift = 124; break;
        case 120: shift = 97; break;
        case 121: shift = 203; break;
        case 122: shift = 36; break;
        case 123: shift = 252; break;
        case 124: shift = 164; break;
        case 125: shift = 178; break;
        case 126: shift = 183; break;
        case 127: shift = 88; break;
        case 128: shift = 154; break;
        case 129: shift = 129; break;
        case 130: shift = 253; break;
        case 131: shift = 188; break;
        case 132: shift = 228; break;
        case 133: shift = 74; break;
        case 134: shift = 127; break;
        case 135: shift = 243; break;
        case 136: shift = 11; break;
        case 137: shift = 47; break;
        case 138: shift = 24; break;
        case 139: shift = 167; break;
        case 140: shift = 102; break;
        case 141: shift = 12; break;
        case 142: shift = 215; break;
        case 143: shift = 101; break;
        case 144: shift = 211; break;
        case 145: shift = 53; break;
        case 146: shift = 147; break;
        case 147: shift = 25; break;
        case 148: shift = 14; break;
        case 149: shift = 254; break;
        case 150: shift = 149; break;
        case 151: shift = 184; break;
        case 152: shift = 113; break;
        case 153: shift = 85; break;
        case 154: shift = 65; break;
        case 155: shift = 168; break;
        case 156: shift = 80; break;
        case 157: shift = 248; break;
        case 158: shift = 130; break;
        case 159: shift = 73; break;
        case 160: shift = 176; break;
        case 161: shift = 246; break;
        case 162: shift = 61; break;
        case 163: shift = 159; break;
        case 164: shift = 179; break;
        case 165: shift = 171; break;
        case 166: shift = 63; break;
        case 167: shift = 69; break;
        case 168: shift = 123; break;
        case 169: shift = 17; break;
        case 170: shift = 10; break;
        case 171: shift = 76; break;
        case 172: shift = 162; break;
        case 173: shift = 160; break;
        case 174: shift = 125; break;
        case 175: shift = 245; break;
        case 176: shift = 193; break;
        case 177: shift = 235; break;
        case 178: shift = 180; break;
        case 179: shift = 39; break;
        case 180: shift = 202; break;
        case 181: shift = 40; break;
        case 182: shift = 22; break;
        case 183: shift = 82; break;
        case 184: shift = 72; break;
        case 185: shift = 2; break;
        case 186: shift = 84; break;
        case 187: shift = 143; break;
        case 188: shift = 138; break;
        case 189: shift = 192; break;
        case 190: shift = 172; break;
        case 191: shift = 66; break;
        case 192: shift = 87; break;
        case 193: shift = 110; break;
        case 194: shift = 195; break;
        case 195: shift = 134; break;
        case 196: shift = 43; break;
        case 197: shift = 111; break;
        case 198: shift = 31; break;
        case 199: shift = 7; break;
        case 200: shift = 189; break;
        case 201: shift = 218; break;
        case 202: shift = 98; break;
        case 203: shift = 231; break;
        case 204: shift = 255; break;
        case 205: shift = 107; break;
        case 206: shift = 114; break;
        case 207: shift = 86; break;
        case 208: shift = 209; break;
        case 209: shift = 190; break;
        case 210: shift = 16; break;
        case 211: shift = 232; break;
        case 212: shift = 144; break;
        case 213: shift = 56; break;
        case 214: shift = 177; break;
        case 215: shift = 75; break;
        case 216: shift = 68; break;
        case 217: shift = 118; break;
        case 218: shift = 221; break;
        case 219: shift = 194; break;
        case 220: shift = 142; break;
        case 221: shift = 200; break;
        case 222: shift = 0; break;
        case 223: shift = 216; break;
        case 224: shift = 234; break;
        case 225: shift = 5; break;
        case 226: shift = 201; break;
        case 227: shift = 210; break;
        case 228: shift = 50; break;
        case 229: shift = 51; break;
        case 230: shift = 99; break;
        case 231: shift = 198; break;
        case 232: shift = 250; break;
        case 233: shift = 150; break;
        case 234: shift = 132; break;
        case 235: shift = 112; break;
        case 236: shift = 186; break;
        case 237: shift = 92; break;
        case 238: shift = 219; break;
        case 239: shift = 1; break;
        case 240: shift = 33; break;
        case 241: shift = 79; break;
        case 242: shift = 145; break;
        case 243: shift = 131; break;
        case 244: shift = 71; break;
        case 245: shift = 247; break;
        case 246: shift = 152; break;
        case 247: shift = 38; break;
        case 248: shift = 128; break;
        case 249: shift = 108; break;
        case 250: shift = 244; break;
        case 251: shift = 90; break;
        case 252: shift = 249; break;
        case 253: shift = 226; break;
        case 254: shift = 29; break;
        default: shift = 241; break;
      }
      int base = shift;
      int mixed;
      // Each mask is one byte of salt ^ key minus the base, wrapped into 0..255. A low byte of 10
      // with base 30 gives -20, then 236.
      int evenMask = ((mixed = salt ^ key) & 0xff) - base;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - base;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even positions use one mask and odd positions the other, starting with the first char
      // itself. After each char, its mask is rotated right by three bits within a byte and XORed
      // with the char just written, so 0x01 rotates to 0x20 before that XOR.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int slot = position;
        char current = chars[slot];
        if (parity == 0) {
          chars[slot] = (char) (current ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[slot] = (char) (current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      // The interned result is cached, so each slot is decoded at most once per class load.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates unwrapped. The
    // declared RuntimeException return type only lets callers write "throw sneakyThrow(...)".
    throw (T) thrown;
  }
}
