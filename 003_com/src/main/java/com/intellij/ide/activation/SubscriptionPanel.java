/*
 * Builds a Swing panel offering two checkboxes and a hidden HTML note that a small arrow entry can
 * reveal, with label texts taken from an 11-entry string table that the static initializer unpacks
 * and decode decodes on demand. Most steps call methods and touch fields through Method and Field
 * objects that ModelAccess returns for a numeric id and a caller-supplied key, so each key passed
 * in must be derived the way the code derives it, by XOR with constants and splitting into high
 * and low 32-bit halves. The constructor resets three boolean fields and decides from the plugin
 * list data, the client context and application info whether to lay out nothing, one checkbox or
 * both. It sets a flag for each checkbox it adds and one more when the context is accepted.
 * isSubscribed and isTipEnabled combine a flag with a checkbox's selection, and collectTips turns
 * such answers into a list of table strings or null. Most methods route any throwable through
 * rethrow so it escapes unchecked.
 */
package com.intellij.ide.activation;

import com.intellij.icons.AllIcons;
import com.intellij.ide.core.ClientContext;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SubscriptionPanel extends JPanel {
  /**
   * Both checkbox fields are assigned in the constructor before any early return, so they exist
   * even on a panel that ends up empty; the layout code reads the checkboxes back through
   * reflective field lookups rather than through these names.
   */
  private final JCheckBox tipsCheckBox;
  private final JCheckBox subscriptionCheckBox;

  /**
   * The constructor clears three boolean fields reflectively at its start and sets them true only
   * on the paths that add a checkbox or accept the context; the getters and collectTips read
   * booleans back the same reflective way, and a false read makes them report false or null.
   */
  private boolean subscribed;
  private boolean expanded;
  private boolean tipsEnabled;

  /**
   * Created empty in the constructor, after the flags are reset and before any label is built.
   */
  private final List<Runnable> listeners;

  /**
   * Holds the 11 encoded entries produced by the static initializer; decode picks one by a masked
   * index and works on a char copy, leaving this array as it is.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings and all null at first; decode fills a slot on first use and
   * returns the cached interned String afterwards.
   */
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table in two passes
  static {
    // Walks two packed literals in chunks, with the first chunk length fixed and each later length
    // read from the char right after the previous chunk; each char of a chunk is XORed with the
    // current seed and a position mask, the result is interned and stored in the next slot, and
    // after the second literal is consumed both static arrays are published.
    String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0015';
    int position = -1;
    chunks:
    while (true) {
      // The first literal is processed with seed 31; the switch to the second literal below
      // changes the seed to 102.
      int seed = 31;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int currentSeed = seed;
        int decoding;
        // For a chunk of one char or none, decoding starts at 0, so the XOR step runs before the
        // end check; longer chunks start with the end check.
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            // A chunk is finished once index passes its last char; interning makes equal table
            // strings share one instance.
            if (charCount <= index) {
              String decoded = new String(chars).intern();
              // pass stays -1 while the first literal is read and becomes 0 for the second, so the
              // default branch handles the first literal and case 0 the second.
              switch (currentPass) {
                case 0:
                  strings[count++] = decoded;
                  // The char after the chunk gives the next chunk's length, and the increment at
                  // the top of the next round steps past it; for example a first chunk spanning
                  // positions 0 to 20 has its successor's length at 21, and that chunk starts at
                  // 22.
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    break;
                  }
                  // The arrays are published only here, after both literals; the two literals may
                  // hold at most 11 chunks together, because strings has 11 slots.
                  encodedStrings = strings;
                  decodedStrings = new String[11];
                  break chunks;
                default:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue chunks;
                  }
                  // First literal consumed: the second literal takes over, its first chunk length
                  // is fixed at 22, and position is reset so the increment below lands on index 0.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u0016';
                  position = -1;
                  break;
              }
              // Both the literal switch and each further chunk of the second literal arrive here,
              // so the seed becomes 102 and pass becomes 0 before the next chunk is loaded.
              seed = 102;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              pass = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int mixSeed = currentSeed;
          char[] target = chars;
          int targetIndex = index;
          while (true) {
            char c = target[targetIndex];
            int mask;
            // The mask repeats every seven chars; for instance the char at index 9 uses case 2,
            // mask 87, and with seed 31 it is XORed with 31 ^ 87 = 72.
            switch (index % 7) {
              case 0:
                mask = 106;
                break;
              case 1:
                mask = 94;
                break;
              case 2:
                mask = 87;
                break;
              case 3:
                mask = 126;
                break;
              case 4:
                mask = 93;
                break;
              case 5:
                mask = 96;
                break;
              default:
                mask = 46;
                break;
            }
            target[targetIndex] = (char) (c ^ (mixSeed ^ mask));
            index++;
            // Both seeds in use are nonzero, so after one XOR control returns to the end check
            // before the next char.
            if (currentSeed != 0) {
              decoding = 1;
              break;
            }
            mixSeed = currentSeed;
            target = chars;
            targetIndex = currentSeed;
          }
        }
      }
    }
  }

  /**
   * Resolves a themed link color by a name from the table, falling back to a JBColor that is
   * 0x2470B3 in light themes and DarculaColors.BLUE in dark ones. When key is nonnegative and the
   * lookup gives null, a reflectively resolved static method is called with no arguments and then
   * null is returned. Any throwable, including the unwrapped target of a failed reflective call,
   * leaves unchanged through rethrow.
   */
  @NotNull
  private static JBColor getLinkColor(long key) {
    try {
      try {
        JBColor color = JBColor.namedColor(decode(1679924190 + 14120, 1679924190 - 4171, (int) key),
            new JBColor(new Color(2388147), DarculaColors.BLUE));
        if (key >= 0L && color == null) {
          Object[] errorArgs = ModelAccess.packArgs(0);
          Method errorMethod = ModelAccess.lookupMethod(3353321492276161099L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            // Unwrapping InvocationTargetException lets the callee's own exception propagate
            // instead of the reflection wrapper; the same pattern follows each reflective invoke
            // in this class.
            throw e.getTargetException();
          }
        }
        return color;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Each reflective lookup below pairs an id with key, so key must be the value those ids expect;
   * data is reached only through reflective calls, and context only through those calls and an
   * equality test.
   */
  SubscriptionPanel(PluginListData data, ClientContext context, long key) {
    super(new GridBagLayout());
    // Each derived key is key XORed with a constant; the text and product keys are split into the
    // upper 32 bits as a long and the lower 32 bits as an int, the shape isSubscribed and
    // isTipEnabled reassemble. For example 0x1_8000_0001 splits into high 1 and low 0x80000001, a
    // negative int.
    long textKey = key ^ 0x7d42b965f56aL;
    long textKeyHigh = textKey >>> 32;
    int textKeyLow = (int) (textKey << 32 >>> 32);
    long productKey = key ^ 0x54a49804fc88L;
    long productKeyHigh = productKey >>> 32;
    int productKeyLow = (int) (productKey << 32 >>> 32);
    long appInfoKey = key ^ 0x3dc7871c772L;
    long licenseKey = key ^ 0x6292733f6506L;
    long paneKey = key ^ 0x5f4d256f2ec7L;
    long entryKey = key ^ 0x34f06609e472L;
    try {
      // All three boolean fields start false here, so any early return below leaves them false.
      ModelAccess.lookupField(72328186016201752L, key).setBoolean(this, false);
      ModelAccess.lookupField(72218765685342157L, key).setBoolean(this, false);
      ModelAccess.lookupField(72101863666290039L, key).setBoolean(this, false);
      // state is only compared with zero below: with zero the second eligibility query and the
      // application-info step are skipped, and for a nonnegative key both checkboxes are left out
      // as well.
      int state = FlowFlags.mode();
      listeners = new ArrayList<>();
      // The subscription label comes from a static reflective method given the split text key, a
      // table entry and a one-element format array holding a string computed from data and
      // context; the tips label, the note and the placeholder reuse that method id with other
      // table entries and no format arguments.
      String subscriptionTextKey = decode(-1793299740 - 28248, 1793299740 + 29332, (int) key);
      Object[] formatArgs = new Object[1];
      Object[] contextLabelArgs = ModelAccess.packArgs(context);
      Method contextLabelMethod = ModelAccess.lookupMethod(68471671490624769L, key);
      String contextLabel;
      try {
        contextLabel = (String) contextLabelMethod.invoke(data, contextLabelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      formatArgs[0] = contextLabel;
      Object[] subscriptionTextArgs = ModelAccess.packArgs(textKeyHigh, subscriptionTextKey, textKeyLow, formatArgs);
      Method subscriptionTextMethod = ModelAccess.lookupMethod(262700447639304364L, key);
      String subscriptionText;
      try {
        subscriptionText = (String) subscriptionTextMethod.invoke(null, subscriptionTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      subscriptionCheckBox = new JCheckBox(subscriptionText);
      Object[] tipsTextArgs = ModelAccess.packArgs(textKeyHigh, decode(-1793299740 - 28245, -1793299740 - 29133, (int) key),
          textKeyLow, new Object[0]);
      Method tipsTextMethod = ModelAccess.lookupMethod(262700447639304364L, key);
      String tipsText;
      try {
        tipsText = (String) tipsTextMethod.invoke(null, tipsTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tipsCheckBox = new JCheckBox(tipsText);
      // Stays 1 unless the application-info step reads the tips flag, so on paths that skip that
      // step the first checkbox is offered whenever the layout reaches it.
      int tipsAvailable = 1;
      // For a positive key and nonzero state: when the product obtained from data equals context,
      // application info is fetched, construction ends with nothing laid out if there is no
      // subscription form id, tipsAvailable is read and the third flag is set. Otherwise a second
      // boolean query on data with context and licenseKey decides, and construction ends early
      // when it answers false.
      markAccepted: {
        accepted: {
          boolean eligible;
          compared: {
            IllegalStateException failure;
            checkLicense: {
              try {
                Object[] productArgs = ModelAccess.packArgs(productKeyHigh, productKeyLow);
                Method productMethod = ModelAccess.lookupMethod(61268921341111153L, key);
                ClientContext product;
                try {
                  product = (ClientContext) productMethod.invoke(data, productArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                eligible = context.equals(product);
                if (state == 0) {
                  break compared;
                }
                if (!eligible) {
                  break checkLicense;
                }
              } catch (IllegalStateException e) {
                throw passThrough(e);
              }
              Object[] appInfoArgs = ModelAccess.packArgs(appInfoKey);
              Method appInfoMethod = ModelAccess.lookupMethod(73040745648063050L, key);
              ApplicationInfoEx appInfo;
              try {
                appInfo = (ApplicationInfoEx) appInfoMethod.invoke(null, appInfoArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              readTips: {
                ApplicationInfoEx info;
                tipsCheck: {
                  formPresent: {
                    IllegalStateException formFailure;
                    try {
                      // A key of zero or less skips reading application info, so tipsAvailable
                      // keeps 1; a negative key also skips setting the third flag below.
                      if (key <= 0L) {
                        break readTips;
                      }
                      info = appInfo;
                      if (state == 0) {
                        break tipsCheck;
                      }
                      // A null subscription form id ends construction here, before any component
                      // is added and with all flags still false.
                      if (info.getSubscriptionFormId() != null) {
                        break formPresent;
                      }
                    } catch (IllegalStateException e) {
                      try {
                        throw passThrough(e);
                      } catch (IllegalStateException e2) {
                        formFailure = e2;
                        throw passThrough(formFailure);
                      }
                    }
                    try {
                      return;
                    } catch (IllegalStateException e) {
                      formFailure = e;
                    }
                    throw passThrough(formFailure);
                  }
                  info = appInfo;
                }
                tipsAvailable = info.areSubscriptionTipsAvailable() ? 1 : 0;
              }
              try {
                if (key < 0L) {
                  break markAccepted;
                }
                if (state != 0) {
                  break accepted;
                }
              } catch (IllegalStateException e) {
                failure = e;
                throw passThrough(failure);
              }
            }
            try {
              Object[] licenseArgs = ModelAccess.packArgs(context, licenseKey);
              Method licenseMethod = ModelAccess.lookupMethod(7062915845537051L, key);
              try {
                eligible = (Boolean) licenseMethod.invoke(data, licenseArgs);
                break compared;
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalStateException e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          // An ineligible context ends construction with an empty panel; both checkboxes and the
          // listener list still exist.
          if (!eligible) {
            return;
          }
        }
        ModelAccess.lookupField(72101863666290039L, key).setBoolean(this, true);
      }
      // Each row spans the full width, anchored top-left, and each add starts a new GridBag line.
      GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1d).setDefaultFill(GridBagConstraints.HORIZONTAL);
      addCheckBoxes: {
        firstCheckBox: {
          IllegalStateException failure;
          try {
            // For a nonnegative key the checkboxes are laid out only when state is nonzero, and
            // the first one also needs tipsAvailable; for a negative key state alone gates the
            // first checkbox and the second is always added.
            int condition = state;
            if (key >= 0L) {
              if (condition == 0) {
                break addCheckBoxes;
              }
              condition = tipsAvailable;
            }
            if (condition == 0) {
              break firstCheckBox;
            }
          } catch (IllegalStateException e) {
            try {
              throw passThrough(e);
            } catch (IllegalStateException e2) {
              failure = e2;
              throw passThrough(failure);
            }
          }
          try {
            // The first checkbox gets 15 pixels below it, and its flag is set only after it is
            // added.
            add((JCheckBox) ModelAccess.lookupField(72923435461129009L, key).get(this),
                bag.nextLine().insetBottom(15));
            ModelAccess.lookupField(72328186016201752L, key).setBoolean(this, true);
            break firstCheckBox;
          } catch (IllegalStateException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        // The second checkbox's flag is set right after it is added, so the flags match what the
        // panel shows.
        add((JCheckBox) ModelAccess.lookupField(73132035902644179L, key).get(this), bag.nextLine());
        ModelAccess.lookupField(72218765685342157L, key).setBoolean(this, true);
      }

      // The note pane is built from another table message by the shared pane-building id with
      // paneKey, then starts hidden; links in it open in the browser through
      // BrowserHyperlinkListener.
      Object[] noteTextArgs = ModelAccess.packArgs(textKeyHigh,
          decode(-1793299740 - 28246, 1793299740 + (char) -24678, (int) key), textKeyLow, new Object[0]);
      Method noteTextMethod = ModelAccess.lookupMethod(262700447639304364L, key);
      Object noteText;
      try {
        noteText = noteTextMethod.invoke(null, noteTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notePaneArgs = ModelAccess.packArgs(noteText, paneKey);
      Method notePaneMethod = ModelAccess.lookupMethod(73086829015783797L, key);
      JEditorPane textArea;
      try {
        textArea = (JEditorPane) notePaneMethod.invoke(null, notePaneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      textArea.addHyperlinkListener(new BrowserHyperlinkListener());
      textArea.setVisible(false);
      // A local AtomicBoolean, separate from the expanded field, shared by the placeholder's
      // ExpandListener and the toggle lambda so both see one state.
      AtomicBoolean expanded = new AtomicBoolean(false);

      Object[] placeholderTextArgs = ModelAccess.packArgs(textKeyHigh,
          decode(-1793299740 - 28251, 1793299740 + (char) -12669, (int) key), textKeyLow, new Object[0]);
      Method placeholderTextMethod = ModelAccess.lookupMethod(262700447639304364L, key);
      Object placeholderText;
      try {
        placeholderText = placeholderTextMethod.invoke(null, placeholderTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] placeholderPaneArgs = ModelAccess.packArgs(placeholderText, paneKey);
      Method placeholderPaneMethod = ModelAccess.lookupMethod(73086829015783797L, key);
      JEditorPane placeholderTextArea;
      try {
        placeholderTextArea = (JEditorPane) placeholderPaneMethod.invoke(null, placeholderPaneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Link clicks in the placeholder go to an ExpandListener given this panel, the shared flag
      // and the note pane.
      placeholderTextArea.addHyperlinkListener(new ExpandListener(this, expanded, textArea));
      placeholderTextArea.setFont(JBUI.Fonts.smallFont());

      // The entry is made by a static reflective factory from entryKey, a null argument, the
      // arrow-down icon and the toggle Runnable below; the lambda uses its own fixed key for its
      // lookups, independent of the constructor's key.
      Object[] entryArgs = ModelAccess.packArgs(entryKey, null, AllIcons.General.ArrowDown, (Runnable) () -> {
        try {
          long lambdaKey = 8541930100029L;
          // The value is inverted only when lambdaState is nonzero; with zero the current value is
          // written back unchanged, and only visibility and the listeners are applied again.
          int lambdaState = FlowFlags.mode();
          boolean newValue;
          try {
            Object[] getArgs = ModelAccess.emptyArgs();
            Method getMethod = ModelAccess.lookupMethod(-7762761623561535416L, lambdaKey);
            try {
              newValue = (Boolean) getMethod.invoke(expanded, getArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            if (lambdaState != 0) {
              newValue = !newValue;
            }
          } catch (IllegalStateException stateError) {
            throw passThrough(stateError);
          }
          Object[] setArgs = ModelAccess.packArgs(newValue);
          Method setMethod = ModelAccess.lookupMethod(-7728344784502695386L, lambdaKey);
          try {
            setMethod.invoke(expanded, setArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          // Visibility comes from a fresh read after the write, so the note matches the flag's
          // current value; the List read from this panel is then run in list order.
          Object[] readArgs = ModelAccess.emptyArgs();
          Method readMethod = ModelAccess.lookupMethod(-7762761623561535416L, lambdaKey);
          boolean visible;
          try {
            visible = (Boolean) readMethod.invoke(expanded, readArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          textArea.setVisible(visible);
          ((List) ModelAccess.lookupField(-7567117658799111415L, lambdaKey).get(this))
              .forEach((Consumer<Runnable>) Runnable::run);
        } catch (Throwable lambdaThrown) {
          throw rethrow(lambdaThrown);
        }
      });
      Method entryMethod = ModelAccess.lookupMethod(108137095218737463L, key);
      SessionEntry privacyNoteEntry;
      try {
        privacyNoteEntry = (SessionEntry) entryMethod.invoke(null, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Entry and placeholder share one horizontal row 15 pixels below the checkboxes, and the
      // note sits on its own row 10 pixels below that.
      Box box = JBBox.createHorizontalBox();
      box.add(privacyNoteEntry);
      box.add(placeholderTextArea);
      add(box, bag.nextLine().insetTop(15));
      add(textArea, bag.nextLine().insetTop(10));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * keyHigh and keyLow are rejoined into one long, with keyLow masked to 32 bits so a negative int
   * does not sign-extend over the high half. When FlowFlags.variant() is nonzero the result is the
   * boolean field alone; when it is zero the result is true only if that field is true and the
   * reflectively read checkbox is selected.
   */
  boolean isSubscribed(long keyHigh, int keyLow) {
    try {
      long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      int state = FlowFlags.variant();
      boolean result;
      unselected: {
        resolved: {
          IllegalStateException failure;
          try {
            result = ModelAccess.lookupField(3518910309653433805L, key).getBoolean(this);
            if (state != 0) {
              break resolved;
            }
            if (!result) {
              break unselected;
            }
          } catch (IllegalStateException e) {
            try {
              throw passThrough(e);
            } catch (IllegalStateException e2) {
              failure = e2;
              throw passThrough(failure);
            }
          }
          try {
            result = ((JCheckBox) ModelAccess.lookupField(3519082794738385636L, key).get(this))
                .isSelected();
            break resolved;
          } catch (IllegalStateException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        try {
          if (state != 0) {
            return result;
          }
          if (result) {
            return true;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
      }
      result = false;
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same shape as isSubscribed with the test inverted and FlowFlags.mode() as selector: zero
   * returns the boolean field alone, and nonzero requires both that field and the reflectively
   * read checkbox's selection.
   */
  boolean isTipEnabled(long keyHigh, int keyLow) {
    try {
      long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      int state = FlowFlags.mode();
      boolean result;
      unselected: {
        resolved: {
          IllegalStateException failure;
          try {
            result = ModelAccess.lookupField(8130078606958775838L, key).getBoolean(this);
            if (state == 0) {
              break resolved;
            }
            if (!result) {
              break unselected;
            }
          } catch (IllegalStateException e) {
            try {
              throw passThrough(e);
            } catch (IllegalStateException e2) {
              failure = e2;
              throw passThrough(failure);
            }
          }
          try {
            result = ((JCheckBox) ModelAccess.lookupField(8129160932583599616L, key).get(this))
                .isSelected();
            break resolved;
          } catch (IllegalStateException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        try {
          if (state == 0) {
            return result;
          }
          if (result) {
            return true;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
      }
      result = false;
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a field of this panel reflectively and invokes a reflectively found method on it with
   * listener; key must match the ids used for both lookups.
   */
  void addListener(long key, Runnable listener) {
    try {
      Object target = ModelAccess.lookupField(-1256377816488543387L, key).get(this);
      Object[] addArgs = ModelAccess.packArgs(listener);
      Method addMethod = ModelAccess.lookupMethod(-1369653711280773105L, key);
      try {
        addMethod.invoke(target, addArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns null when the reflectively read boolean field is false. Otherwise, for a positive key
   * and FlowFlags.variant() of zero, it asks two boolean methods on this panel, each given a split
   * derived key in the (long, int) shape of isSubscribed and isTipEnabled, and adds one table
   * string per true answer in that order: both true gives two elements, only the second gives one.
   * A nonzero variant returns an empty list after the first query.
   */
  @Nullable
  List collectTips(long key) {
    try {
      long subscribedKey = key ^ 0x5e2e6ea0adfdL;
      long subscribedKeyHigh = subscribedKey >>> 32;
      int subscribedKeyLow = (int) (subscribedKey << 32 >>> 32);
      long tipsKey = key ^ 0x43829e49edfbL;
      long tipsKeyHigh = tipsKey >>> 32;
      int tipsKeyLow = (int) (tipsKey << 32 >>> 32);
      int state = FlowFlags.variant();
      try {
        if (!ModelAccess.lookupField(-7122391960484212385L, key).getBoolean(this)) {
          return null;
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      ArrayList tips = new ArrayList<>();
      IllegalStateException failure;
      IllegalStateException rethrown;
      failed: {
        boolean selected;
        int currentState;
        collect: {
          tipsRead: {
            addSubscription: {
              IllegalStateException addFailure;
              try {
                Object[] subscribedArgs = ModelAccess.packArgs(subscribedKeyHigh, subscribedKeyLow);
                Method subscribedMethod = ModelAccess.lookupMethod(-7152453712564515472L, key);
                try {
                  selected = (Boolean) subscribedMethod.invoke(this, subscribedArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                currentState = state;
                // A key of zero or less skips the first string and the second query, so the first
                // answer alone decides whether the second string is added.
                if (key <= 0L) {
                  break collect;
                }
                if (currentState != 0) {
                  break tipsRead;
                }
                if (!selected) {
                  break addSubscription;
                }
              } catch (IllegalStateException e) {
                try {
                  throw passThrough(e);
                } catch (IllegalStateException e2) {
                  addFailure = e2;
                  throw passThrough(addFailure);
                }
              }
              try {
                Object[] addArgs = ModelAccess.packArgs(decode(-1168095840 + -(char) -6912,
                    -1168095840 + -(char) -7941, (int) key));
                Method addMethod = ModelAccess.lookupMethod(-6969880354149622857L, key);
                try {
                  addMethod.invoke(tips, addArgs);
                  break addSubscription;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalStateException e) {
                addFailure = e;
              }
              throw passThrough(addFailure);
            }
            Object[] tipsArgs = ModelAccess.packArgs(tipsKeyHigh, tipsKeyLow);
            Method tipsMethod = ModelAccess.lookupMethod(-7152527515593019243L, key);
            try {
              selected = (Boolean) tipsMethod.invoke(this, tipsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          try {
            currentState = state;
          } catch (IllegalStateException e) {
            failure = e;
            break failed;
          }
        }
        try {
          try {
            if (currentState != 0 || !selected) {
              return tips;
            }
          } catch (IllegalStateException e) {
            failure = e;
            break failed;
          }
          Object[] addArgs = ModelAccess.packArgs(decode(-1168095840 + -(char) -6915,
              -1168226910 - -(char) -15602, (int) key));
          Method addMethod = ModelAccess.lookupMethod(-6969880354149622857L, key);
          try {
            ((Boolean) addMethod.invoke(tips, addArgs)).booleanValue();
            return tips;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalStateException e) {
          rethrown = e;
          throw passThrough(rethrown);
        }
      }
      try {
        throw passThrough(failure);
      } catch (IllegalStateException e) {
        rethrown = e;
      }
      throw passThrough(rethrown);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds an HTML viewer whose document holds an element, tagged by a name from the table,
   * carrying a CSS font rule made from the small font, the disabled label foreground and a link
   * color from a reflective static call with colorKey, followed by messageText in a body, all
   * inside an html element. messageText is inserted raw, so it must already be HTML markup.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription String messageText, long key) {
    try {
      long colorKey = key ^ 0x7f31d455014cL;
      JEditorPane textPane = new SwingHelper.HtmlViewerBuilder().create();

      HtmlBuilder htmlBuilder = new HtmlBuilder();
      HtmlChunk.Element style = HtmlChunk.tag(decode(-1334554740 - -(char) -32063, 1334554740 - 13305, (int) key));
      JBFont smallFont = JBUI.Fonts.smallFont();
      Color forePaint = UIUtil.getLabelDisabledForeground();
      Object[] colorArgs = ModelAccess.packArgs(colorKey);
      Method colorMethod = ModelAccess.lookupMethod(3442281154622988032L, key);
      JBColor linkColor;
      try {
        linkColor = (JBColor) colorMethod.invoke(null, colorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      style = style.addRaw(UIUtil.getCssFontDeclaration(smallFont, forePaint, linkColor, null));
      htmlBuilder.append(style);
      htmlBuilder.append(HtmlChunk.raw(messageText).wrapWith(HtmlChunk.body()));
      HtmlChunk.Element html = HtmlChunk.html();
      textPane.setText(htmlBuilder.wrapWith(html).toString());

      return textPane;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Uses ApplicationInfo.getInstance() only while an application exists. With FlowFlags.variant()
   * of zero, a missing instance is replaced by ApplicationInfoImpl.getShadowInstance(); with a
   * nonzero variant the instance, or null, is returned as it is. The final cast requires the
   * result to implement ApplicationInfoEx.
   */
  private static ApplicationInfoEx getApplicationInfo(long key) {
    int state = FlowFlags.variant();
    ApplicationInfo info = null;
    int currentState = state;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    ApplicationInfo result;
    resolved: {
      present: {
        try {
          result = info;
          if (currentState != 0) {
            break resolved;
          }
          if (result != null) {
            break present;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        info = ApplicationInfoImpl.getShadowInstance();
      }
      result = info;
    }
    return (ApplicationInfoEx) result;
  }

  /**
   * Formats a message from three table entries, the first serving as the format pattern, and
   * throws it as IllegalStateException on every path.
   */
  private static void throwError(final int errorTrigger) {
    long key = 120805893585675L;
    String message = String.format(decode(-1348448160 - 2833, 1348448160 - 11041, (int) key),
        decode(-1348448160 - 2834, 1348448160 + 2506, (int) key), decode(-1348448160 - 2835, 1348448160 - 2961, (int) key));
    throw new IllegalStateException(message);
  }

  /**
   * Identity helper: returns its argument so callers can write throw passThrough(e) and keep the
   * same exception object.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  // Decrypts the table entry selected by index and key, caching the result
  private static String decode(int index, int offset, int key) {
    // index is XORed with key and a constant and cut to 16 bits; the result must land in 0 to 10
    // to address the 11-slot tables, so index and key have to be paired as the callers pair them.
    int normalizedKey = (index ^ key ^ 0xfffffe4c) & 0xffff;
    if (decodedStrings[normalizedKey] == null) {
      char[] encodedChars = encodedStrings[normalizedKey].toCharArray();
      int hash;
      // The first encoded char's low byte selects key1 from a fixed 256-case table; it is read
      // before the loop changes that char.
      switch (encodedChars[0] & 255) {
        case 0: hash = 171; break;
        case 1: hash = 30; break;
        case 2: hash = 213; break;
        case 3: hash = 160; break;
        case 4: hash = 141; break;
        case 5: hash = 100; break;
        case 6: hash = 209; break;
        case 7: hash = 20; break;
        case 8: hash = 198; break;
        case 9: hash = 21; break;
        case 10: hash = 112; break;
        case 11: hash = 77; break;
        case 12: hash = 247; break;
        case 13: hash = 105; break;
        case 14: hash = 28; break;
        case 15: hash = 106; break;
        case 16: hash = 0; break;
        case 17: hash = 175; break;
        case 18: hash = 69; break;
        case 19: hash = 1; break;
        case 20: hash = 152; break;
        case 21: hash = 93; break;
        case 22: hash = 210; break;
        case 23: hash = 25; break;
        case 24: hash = 139; break;
        case 25: hash = 153; break;
        case 26: hash = 218; break;
        case 27: hash = 149; break;
        case 28: hash = 60; break;
        case 29: hash = 54; break;
        case 30: hash = 2; break;
        case 31: hash = 180; break;
        case 32: hash = 114; break;
        case 33: hash = 52; break;
        case 34: hash = 156; break;
        case 35: hash = 99; break;
        case 36: hash = 143; break;
        case 37: hash = 59; break;
        case 38: hash = 55; break;
        case 39: hash = 47; break;
        case 40: hash = 144; break;
        case 41: hash = 199; break;
        case 42: hash = 4; break;
        case 43: hash = 240; break;
        case 44: hash = 163; break;
        case 45: hash = 255; break;
        case 46: hash = 88; break;
        case 47: hash = 9; break;
        case 48: hash = 65; break;
        case 49: hash = 151; break;
        case 50: hash = 5; break;
        case 51: hash = 249; break;
        case 52: hash = 31; break;
        case 53: hash = 107; break;
        case 54: hash = 227; break;
        case 55: hash = 173; break;
        case 56: hash = 102; break;
        case 57: hash = 50; break;
        case 58: hash = 35; break;
        case 59: hash = 121; break;
        case 60: hash = 182; break;
        case 61: hash = 82; break;
        case 62: hash = 13; break;
        case 63: hash = 233; break;
        case 64: hash = 17; break;
        case 65: hash = 161; break;
        case 66: hash = 46; break;
        case 67: hash = 178; break;
        case 68: hash = 68; break;
        case 69: hash = 44; break;
        case 70: hash = 19; break;
        case 71: hash = 148; break;
        case 72: hash = 181; break;
        case 73: hash = 241; break;
        case 74: hash = 179; break;
        case 75: hash = 75; break;
        case 76: hash = 194; break;
        case 77: hash = 83; break;
        case 78: hash = 166; break;
        case 79: hash = 76; break;
        case 80: hash = 67; break;
        case 81: hash = 242; break;
        case 82: hash = 201; break;
        case 83: hash = 189; break;
        case 84: hash = 33; break;
        case 85: hash = 129; break;
        case 86: hash = 204; break;
        case 87: hash = 14; break;
        case 88: hash = 66; break;
        case 89: hash = 214; break;
        case 90: hash = 157; break;
        case 91: hash = 186; break;
        case 92: hash = 223; break;
        case 93: hash = 23; break;
        case 94: hash = 200; break;
        case 95: hash = 251; break;
        case 96: hash = 164; break;
        case 97: hash = 27; break;
        case 98: hash = 32; break;
        case 99: hash = 51; break;
        case 100: hash = 150; break;
        case 101: hash = 118; break;
        case 102: hash = 120; break;
        case 103: hash = 169; break;
        case 104: hash = 8; break;
        case 105: hash = 221; break;
        case 106: hash = 167; break;
        case 107: hash = 244; break;
        case 108: hash = 29; break;
        case 109: hash = 196; break;
        case 110: hash = 136; break;
        case 111: hash = 176; break;
        case 112: hash = 185; break;
        case 113: hash = 71; break;
        case 114: hash = 81; break;
        case 115: hash = 87; break;
        case 116: hash = 122; break;
        case 117: hash = 225; break;
        case 118: hash = 132; break;
        case 119: hash = 22; break;
        case 120: hash = 78; break;
        case 121: hash = 12; break;
        case 122: hash = 43; break;
        case 123: hash = 146; break;
        case 124: hash = 217; break;
        case 125: hash = 135; break;
        case 126: hash = 80; break;
        case 127: hash = 97; break;
        case 128: hash = 117; break;
        case 129: hash = 177; break;
        case 130: hash = 133; break;
        case 131: hash = 62; break;
        case 132: hash = 3; break;
        case 133: hash = 58; break;
        case 134: hash = 10; break;
        case 135: hash = 39; break;
        case 136: hash = 140; break;
        case 137: hash = 130; break;
        case 138: hash = 235; break;
        case 139: hash = 45; break;
        case 140: hash = 252; break;
        case 141: hash = 147; break;
        case 142: hash = 234; break;
        case 143: hash = 246; break;
        case 144: hash = 170; break;
        case 145: hash = 111; break;
        case 146: hash = 7; break;
        case 147: hash = 84; break;
        case 148: hash = 104; break;
        case 149: hash = 26; break;
        case 150: hash = 165; break;
        case 151: hash = 103; break;
        case 152: hash = 236; break;
        case 153: hash = 253; break;
        case 154: hash = 91; break;
        case 155: hash = 15; break;
        case 156: hash = 248; break;
        case 157: hash = 89; break;
        case 158: hash = 85; break;
        case 159: hash = 6; break;
        case 160: hash = 145; break;
        case 161: hash = 243; break;
        case 162: hash = 239; break;
        case 163: hash = 57; break;
        case 164: hash = 73; break;
        case 165: hash = 137; break;
        case 166: hash = 98; break;
        case 167: hash = 95; break;
        case 168: hash = 64; break;
        case 169: hash = 86; break;
        case 170: hash = 61; break;
        case 171: hash = 205; break;
        case 172: hash = 131; break;
        case 173: hash = 63; break;
        case 174: hash = 216; break;
        case 175: hash = 219; break;
        case 176: hash = 53; break;
        case 177: hash = 238; break;
        case 178: hash = 48; break;
        case 179: hash = 192; break;
        case 180: hash = 230; break;
        case 181: hash = 108; break;
        case 182: hash = 90; break;
        case 183: hash = 70; break;
        case 184: hash = 134; break;
        case 185: hash = 56; break;
        case 186: hash = 190; break;
        case 187: hash = 36; break;
        case 188: hash = 41; break;
        case 189: hash = 92; break;
        case 190: hash = 237; break;
        case 191: hash = 254; break;
        case 192: hash = 123; break;
        case 193: hash = 191; break;
        case 194: hash = 232; break;
        case 195: hash = 197; break;
        case 196: hash = 11; break;
        case 197: hash = 183; break;
        case 198: hash = 193; break;
        case 199: hash = 187; break;
        case 200: hash = 220; break;
        case 201: hash = 115; break;
        case 202: hash = 138; break;
        case 203: hash = 158; break;
        case 204: hash = 24; break;
        case 205: hash = 74; break;
        case 206: hash = 172; break;
        case 207: hash = 229; break;
        case 208: hash = 168; break;
        case 209: hash = 202; break;
        case 210: hash = 16; break;
        case 211: hash = 188; break;
        case 212: hash = 49; break;
        case 213: hash = 119; break;
        case 214: hash = 38; break;
        case 215: hash = 231; break;
        case 216: hash = 142; break;
        case 217: hash = 208; break;
        case 218: hash = 94; break;
        case 219: hash = 42; break;
        case 220: hash = 228; break;
        case 221: hash = 226; break;
        case 222: hash = 212; break;
        case 223: hash = 125; break;
        case 224: hash = 126; break;
        case 225: hash = 215; break;
        case 226: hash = 113; break;
        case 227: hash = 110; break;
        case 228: hash = 159; break;
        case 229: hash = 224; break;
        case 230: hash = 211; break;
        case 231: hash = 174; break;
        case 232: hash = 34; break;
        case 233: hash = 203; break;
        case 234: hash = 18; break;
        case 235: hash = 109; break;
        case 236: hash = 206; break;
        case 237: hash = 154; break;
        case 238: hash = 116; break;
        case 239: hash = 184; break;
        case 240: hash = 101; break;
        case 241: hash = 250; break;
        case 242: hash = 162; break;
        case 243: hash = 207; break;
        case 244: hash = 79; break;
        case 245: hash = 128; break;
        case 246: hash = 96; break;
        case 247: hash = 195; break;
        case 248: hash = 72; break;
        case 249: hash = 222; break;
        case 250: hash = 127; break;
        case 251: hash = 124; break;
        case 252: hash = 155; break;
        case 253: hash = 245; break;
        case 254: hash = 37; break;
        default: hash = 40; break;
      }
      int key1 = hash;
      // key2 and key3 come from the low and the second byte of offset ^ key, each minus key1
      // modulo 256. For example, if those 16 bits are 0x1234 and key1 is 0x50, key2 = 0x34 - 0x50
      // + 256 = 228 and key3 = 0x12 - 0x50 + 256 = 194.
      hash = offset ^ key;
      int key2 = (hash & 255) - key1;
      if (key2 < 0) key2 += 256;
      int key3 = ((hash & 65535) >>> 8) - key1;
      if (key3 < 0) key3 += 256;
      // Even positions use key2 and odd ones key3; after each char its key is rotated right by 3
      // within 8 bits and XORed with the decoded char, so each output char depends on the earlier
      // ones of its parity. For example key2 of 228 (0xE4) rotates to 0x9C before that XOR.
      for (int i = 0; i < encodedChars.length; i++) {
        if (i % 2 == 0) {
          encodedChars[i] = (char) (encodedChars[i] ^ key2);
          key2 = (((key2 >>> 3) | (key2 << 5)) ^ encodedChars[i]) & 255;
        } else {
          encodedChars[i] = (char) (encodedChars[i] ^ key3);
          key3 = (((key3 >>> 3) | (key3 << 5)) ^ encodedChars[i]) & 255;
        }
      }
      // Interning and caching mean later calls for the same slot return the same String without
      // decoding again.
      decodedStrings[normalizedKey] = new String(encodedChars).intern();
    }
    return decodedStrings[normalizedKey];
  }

  // Throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The RuntimeException return type lets callers write throw rethrow(t), so the compiler treats
    // that path as ending; the cast to T is erased at runtime, and the original throwable is
    // thrown unchanged.
    throw (T) thrown;
  }
}
