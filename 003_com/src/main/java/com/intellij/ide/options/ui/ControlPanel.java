package com.intellij.ide.options.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.activation.ui.PanelConfig;
import com.intellij.ide.activation.RemoteService;
import com.intellij.ide.action.focus.Action2;
import com.intellij.ide.activation.ui.model.ContentState;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * The control panel stacks two components and uses a group layout to manage them.
 * Fields and methods are reached through reflective handles resolved by numeric ids.
 */
class ControlPanel<T extends Action2> extends BasePanel<T> implements Refreshable {
  @NotNull
  private final RemoteService model;
  @NotNull
  private final JComponent leftComponent;
  @NotNull
  private final JComponent rightComponent;
  @NotNull
  private final Disposable disposable;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u000b';
    int position = -1;
    int key = 64;
    boolean lastTable = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 71;
            break;
          case 1:
            mask = 16;
            break;
          case 2:
            mask = 30;
            break;
          case 3:
            mask = 127;
            break;
          case 4:
            mask = 99;
            break;
          case 5:
            mask = 114;
            break;
          default:
            mask = 117;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastTable) {
        break;
      }
      // the second table is read with its own chunk length and key
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0012';
      position = -1;
      key = 120;
      lastTable = true;
    }
    encryptedStrings = strings;
    decodedStrings = new String[11];
  }

  ControlPanel(@NotNull Action2 entity, @NotNull RemoteService model, long key) throws IllegalAccessException {
    super((PanelConfig) ModelAccess.c(6203761722785672269L, key).get(null), entity,
          (key ^ 0x44ff2699ca58L) >>> 32, (int) ((key ^ 0x44ff2699ca58L) << 32 >>> 32));
    if (entity == null)  throwFormatted(0);
    if (model == null)  throwFormatted(1);
    long leftKey = key ^ 0x6890380b5350L;
    long rightKeys = key ^ 0x211388a347f9L;
    long rightKeyHigh = rightKeys >>> 32;
    int rightKeyLow = (int) (rightKeys << 32 >>> 32);
    long firstBuildKey = key ^ 0x508169d2f5ceL;
    long secondBuildKey = key ^ 0x52c6e0336883L;
    try {
      Object[] leftArgs = ModelAccess.a(leftKey);
      Method leftFactory = ModelAccess.d(6311440414553139614L, key);
      JComponent left;
      try {
        left = (JComponent) leftFactory.invoke(null, leftArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      this.leftComponent = left;
      Object[] rightArgs = ModelAccess.a(rightKeyHigh, rightKeyLow);
      Method rightFactory = ModelAccess.d(6311468533212065427L, key);
      JComponent right;
      try {
        right = (JComponent) rightFactory.invoke(null, rightArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      this.rightComponent = right;
      this.disposable = Disposer.newDisposable();
      this.model = model;
      ((JComponent) ModelAccess.c(6311366520427596551L, key).get(this)).setBorder(JBUI.Borders.empty(8, 40, 0, 40));
      ((JComponent) ModelAccess.c(6310978437379227948L, key).get(this)).setBorder(JBUI.Borders.empty(0, 4));
      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      Object[] firstBuildArgs = ModelAccess.a(firstBuildKey);
      Method firstBuild = ModelAccess.d(6311045037373736283L, key);
      try {
        firstBuild.invoke(this, firstBuildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondBuildArgs = ModelAccess.a(secondBuildKey);
      Method secondBuild = ModelAccess.d(6311101813607409954L, key);
      try {
        secondBuild.invoke(this, secondBuildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      horizontal.addGap(JBUI.scale(4))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JComponent) ModelAccess.c(6311366520427596551L, key).get(this))
                    .addComponent((JComponent) ModelAccess.c(6310978437379227948L, key).get(this)))
        .addGap(JBUI.scale(4));
      vertical.addComponent((JComponent) ModelAccess.c(6311366520427596551L, key).get(this), -1, -1, -2)
        .addComponent((JComponent) ModelAccess.c(6310978437379227948L, key).get(this));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  void setup(long key) {

  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ModelAccess.c(7043028370639455503L, 37555961422415L).get(this));
      super.removeNotify();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void notifyChange(long high, int low) {
    try {
      long key = high << 32 | (long) low << 32 >>> 32;
      long argKey = key ^ 0x67a3af66297bL;
      Action2 entity = (Action2) ModelAccess.c(2974347414721249652L, key).get(this);
      Object[] args = ModelAccess.a(argKey);
      Method method = ModelAccess.d(2914277918151697408L, key);
      try {
        method.invoke(entity, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JComponent createHeader(long key) {
    try {
      long panelKey = key ^ 0x63a2c430af36L;
      boolean suspended = ContentView.isSuspended();
      Object[] args = ModelAccess.a(panelKey);
      Method factory = ModelAccess.d(409063274440069132L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) factory.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (key <= 0L) {
        return panel;
      }
      int errorIndex = 0;
      if (!suspended) {
        panel.setVisible(false);
        if (panel != null) {
          return panel;
        }
        errorIndex = 2;
      }
      Object[] errorArgs = ModelAccess.a(errorIndex);
      Method reportNull = ModelAccess.d(343635761054714325L, key);
      try {
        reportNull.invoke(null, errorArgs);
        return panel;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void rebuildButtons(long key) {
    try {
      long argKey = key ^ 0x4d42fd34d1c9L;
      Action2 entity = (Action2) ModelAccess.c(-6687555977524393214L, key).get(this);
      Object[] args = ModelAccess.a(argKey, ModelAccess.c(-6688720921425185228L, key).get(null), (Consumer<Runnable>) backAction -> {
        try {
          long lambdaKey = 63854891216471L;
          long textKeys = lambdaKey ^ 0x6ffb39a59fcL;
          long textKeyHigh = textKeys >>> 32;
          int textKeyLow = (int) (textKeys << 32 >>> 32);
          long buttonKey = lambdaKey ^ 0x729b096a8ba8L;
          ((JComponent) ModelAccess.c(-5933977088565661385L, lambdaKey).get(this)).removeAll();
          boolean suspended = ContentView.isSuspended();
          GroupLayout layout = new GroupLayout((JComponent) ModelAccess.c(-5933977088565661385L, lambdaKey).get(this));
          ((JComponent) ModelAccess.c(-5933977088565661385L, lambdaKey).get(this)).setLayout(layout);
          GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
          GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontal);
          layout.setVerticalGroup(vertical);
          if (!suspended && backAction == null) {
            ((JComponent) ModelAccess.c(-5933977088565661385L, lambdaKey).get(this)).setVisible(false);
          }
          else {
            if (!suspended) {
              ((JComponent) ModelAccess.c(-5933977088565661385L, lambdaKey).get(this)).setVisible(true);
            }
            Object[] textArgs = ModelAccess.a(textKeyHigh,
                                    decodeString(1612423140 + 20384, 1612423140 + 11206, (int) lambdaKey),
                                    textKeyLow, new Object[0]);
            Method textMethod = ModelAccess.d(-5822249320176430022L, lambdaKey);
            Object text;
            try {
              text = textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] buttonArgs = ModelAccess.a(text, buttonKey);
            Method buttonFactory = ModelAccess.d(-5950788143873962395L, lambdaKey);
            JButton backButton;
            try {
              backButton = (JButton) buttonFactory.invoke(this, buttonArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            backButton.putClientProperty(decodeString(1612423140 + 20385, -1612423140 - -719, (int) lambdaKey),
                                         new JBColor(671088640, 872415231));
            backButton.setIcon(AllIcons.Actions.Back);
            backButton.addActionListener(event -> backAction.run());

            // Arrange the button
            horizontal.addComponent(backButton);
            vertical.addComponent(backButton);

            if (suspended) {
              ((JComponent) ModelAccess.c(-5933977088565661385L, lambdaKey).get(this)).setVisible(false);
            }
          }
          ((JComponent) ModelAccess.c(-5933977088565661385L, lambdaKey).get(this)).revalidate();
          ((JComponent) ModelAccess.c(-5933977088565661385L, lambdaKey).get(this)).repaint();
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method method = ModelAccess.d(-6643267629885858861L, key);
      try {
        method.invoke(entity, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JComponent createContentPanel(long high, int low) {
    try {
      long key = high << 32 | (long) low << 32 >>> 32;
      long panelKey = key ^ 0x2a217498bb9fL;
      Object[] args = ModelAccess.a(panelKey);
      Method factory = ModelAccess.d(1226106522375849125L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) factory.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (low < 0 && panel == null) {
        Object[] errorArgs = ModelAccess.a(3);
        Method reportNull = ModelAccess.d(1183777532628016508L, key);
        try {
          reportNull.invoke(null, errorArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void rebuildContent(long key) {
    try {
      long argKey = key ^ 0x4f0574d54c84L;
      Action2 entity = (Action2) ModelAccess.c(4502479236866496079L, key).get(this);
      Object[] args = ModelAccess.a(argKey, ModelAccess.c(4496373353757783379L, key).get(null), (Consumer<ContentState>) state -> {
        try {
          long lambdaKey = 39999690888097L;
          long viewKeys = lambdaKey ^ 0x457dc8ec8dafL;
          long viewKeyHigh = viewKeys >>> 32;
          int viewKeyLow = (int) (viewKeys << 32 >>> 32);
          long expandKeys = lambdaKey ^ 0x7fe50105a5ceL;
          long expandKeyHigh = expandKeys >>> 32;
          int expandKeyLow = (int) (expandKeys << 32 >>> 32);
          ((JComponent) ModelAccess.c(-3435338114301163798L, lambdaKey).get(this)).removeAll();
          boolean active = ContentView.isActive();
          GroupLayout layout = new GroupLayout((JComponent) ModelAccess.c(-3435338114301163798L, lambdaKey).get(this));
          ((JComponent) ModelAccess.c(-3435338114301163798L, lambdaKey).get(this)).setLayout(layout);
          GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
          GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontal);
          layout.setVerticalGroup(vertical);
          if (!active) {
            return;
          }
          if (state != null) {
            Object[] viewArgs = ModelAccess.a(viewKeyHigh, state, ModelAccess.c(-3435619188185462645L, lambdaKey).get(this), viewKeyLow,
                                    ModelAccess.c(-3435161616539831071L, lambdaKey).get(this));
            Method viewFactory = ModelAccess.d(-3390284297513291844L, lambdaKey);
            ContentView view;
            try {
              view = (ContentView) viewFactory.invoke(null, viewArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (active) {
              if (view instanceof CollapsibleView) {
                CollapsibleView collapsible = (CollapsibleView) view;
                Object[] expandArgs = ModelAccess.a(true, expandKeyHigh, expandKeyLow);
                Method expand = ModelAccess.d(-3435582228658802355L, lambdaKey);
                try {
                  expand.invoke(collapsible, expandArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
              horizontal.addComponent(view, -1, -1, 32767);
            }
            vertical.addComponent(view, -1, -1, 32767);
          }
          ((JComponent) ModelAccess.c(-3435338114301163798L, lambdaKey).get(this)).revalidate();
          ((JComponent) ModelAccess.c(-3435338114301163798L, lambdaKey).get(this)).repaint();
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method method = ModelAccess.d(4504546368306333342L, key);
      try {
        method.invoke(entity, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void throwFormatted(int argumentIndex) {
    long key = 132953967237928L;
    boolean suspended = ContentView.isSuspended();
    String format;
    switch (argumentIndex) {
      case 2:
      case 3:
        format = decodeString(-1040302590 + -(char) -7414, 1040433660 - (char) -4725, (int) key);
        break;
      default:
        format = decodeString(-1040302590 + -(char) -7415, 1040433660 - (char) -4684, (int) key);
        break;
    }
    int size = argumentIndex;
    if (!suspended) {
      switch (argumentIndex) {
        case 2:
        case 3:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] formatArgs = new Object[size];
    if (!suspended) {
      switch (argumentIndex) {
        case 1:
          formatArgs[0] = decodeString(-1040302590 + -(char) -7420, -1040433660 - -(char) -11692, (int) key);
          break;
        case 2:
        case 3:
          formatArgs[0] = decodeString(-1040302590 + -(char) -7419, 1040433660 - (char) -3791, (int) key);
          break;
        default:
          formatArgs[0] = decodeString(-1040302590 + -(char) -7421, -1040433660 - -(char) -1646, (int) key);
          break;
      }
    }
    switch (argumentIndex) {
      default:
        formatArgs[1] = decodeString(-1040302590 + -(char) -7418, 1040302590 + (char) -14044, (int) key);
        if (!suspended) {
          break;
        }
      case 2:
        formatArgs[1] = decodeString(-1040302590 + -(char) -7409, 1040302590 + (char) -3761, (int) key);
        if (!suspended) {
          break;
        }
      case 3:
        formatArgs[1] = decodeString(-1040302590 + -(char) -7408, -1040433660 - -(char) -12936, (int) key);
        break;
    }
    switch (argumentIndex) {
      case 2:
      case 3:
        break;
      default:
        formatArgs[2] = decodeString(-1040302590 + -(char) -7407, -1040302590 + -(char) -6179, (int) key);
        break;
    }
    String message = String.format(format, formatArgs);
    RuntimeException exception;
    switch (argumentIndex) {
      case 2:
      case 3:
        exception = new IllegalStateException(message);
        break;
      default:
        exception = new IllegalArgumentException(message);
        break;
    }
    throw exception;
  }

  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x41d3) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 193; break;
        case 1: offset = 19; break;
        case 2: offset = 129; break;
        case 3: offset = 236; break;
        case 4: offset = 112; break;
        case 5: offset = 179; break;
        case 6: offset = 139; break;
        case 7: offset = 241; break;
        case 8: offset = 191; break;
        case 9: offset = 55; break;
        case 10: offset = 93; break;
        case 11: offset = 137; break;
        case 12: offset = 176; break;
        case 13: offset = 54; break;
        case 14: offset = 128; break;
        case 15: offset = 73; break;
        case 16: offset = 84; break;
        case 17: offset = 103; break;
        case 18: offset = 114; break;
        case 19: offset = 68; break;
        case 20: offset = 253; break;
        case 21: offset = 107; break;
        case 22: offset = 210; break;
        case 23: offset = 154; break;
        case 24: offset = 247; break;
        case 25: offset = 44; break;
        case 26: offset = 82; break;
        case 27: offset = 217; break;
        case 28: offset = 235; break;
        case 29: offset = 254; break;
        case 30: offset = 124; break;
        case 31: offset = 6; break;
        case 32: offset = 126; break;
        case 33: offset = 48; break;
        case 34: offset = 0; break;
        case 35: offset = 85; break;
        case 36: offset = 98; break;
        case 37: offset = 4; break;
        case 38: offset = 222; break;
        case 39: offset = 151; break;
        case 40: offset = 88; break;
        case 41: offset = 219; break;
        case 42: offset = 13; break;
        case 43: offset = 15; break;
        case 44: offset = 209; break;
        case 45: offset = 225; break;
        case 46: offset = 101; break;
        case 47: offset = 232; break;
        case 48: offset = 143; break;
        case 49: offset = 204; break;
        case 50: offset = 80; break;
        case 51: offset = 25; break;
        case 52: offset = 239; break;
        case 53: offset = 18; break;
        case 54: offset = 122; break;
        case 55: offset = 205; break;
        case 56: offset = 81; break;
        case 57: offset = 27; break;
        case 58: offset = 202; break;
        case 59: offset = 190; break;
        case 60: offset = 251; break;
        case 61: offset = 227; break;
        case 62: offset = 228; break;
        case 63: offset = 195; break;
        case 64: offset = 37; break;
        case 65: offset = 246; break;
        case 66: offset = 118; break;
        case 67: offset = 56; break;
        case 68: offset = 181; break;
        case 69: offset = 134; break;
        case 70: offset = 252; break;
        case 71: offset = 110; break;
        case 72: offset = 69; break;
        case 73: offset = 172; break;
        case 74: offset = 106; break;
        case 75: offset = 16; break;
        case 76: offset = 171; break;
        case 77: offset = 30; break;
        case 78: offset = 162; break;
        case 79: offset = 39; break;
        case 80: offset = 220; break;
        case 81: offset = 67; break;
        case 82: offset = 35; break;
        case 83: offset = 59; break;
        case 84: offset = 180; break;
        case 85: offset = 170; break;
        case 86: offset = 62; break;
        case 87: offset = 159; break;
        case 88: offset = 249; break;
        case 89: offset = 64; break;
        case 90: offset = 108; break;
        case 91: offset = 255; break;
        case 92: offset = 145; break;
        case 93: offset = 111; break;
        case 94: offset = 132; break;
        case 95: offset = 146; break;
        case 96: offset = 53; break;
        case 97: offset = 173; break;
        case 98: offset = 224; break;
        case 99: offset = 29; break;
        case 100: offset = 2; break;
        case 101: offset = 242; break;
        case 102: offset = 57; break;
        case 103: offset = 8; break;
        case 104: offset = 119; break;
        case 105: offset = 72; break;
        case 106: offset = 214; break;
        case 107: offset = 38; break;
        case 108: offset = 148; break;
        case 109: offset = 150; break;
        case 110: offset = 12; break;
        case 111: offset = 135; break;
        case 112: offset = 100; break;
        case 113: offset = 223; break;
        case 114: offset = 24; break;
        case 115: offset = 97; break;
        case 116: offset = 208; break;
        case 117: offset = 215; break;
        case 118: offset = 87; break;
        case 119: offset = 127; break;
        case 120: offset = 169; break;
        case 121: offset = 199; break;
        case 122: offset = 31; break;
        case 123: offset = 9; break;
        case 124: offset = 155; break;
        case 125: offset = 14; break;
        case 126: offset = 86; break;
        case 127: offset = 79; break;
        case 128: offset = 20; break;
        case 129: offset = 130; break;
        case 130: offset = 250; break;
        case 131: offset = 45; break;
        case 132: offset = 185; break;
        case 133: offset = 184; break;
        case 134: offset = 104; break;
        case 135: offset = 116; break;
        case 136: offset = 147; break;
        case 137: offset = 70; break;
        case 138: offset = 164; break;
        case 139: offset = 50; break;
        case 140: offset = 90; break;
        case 141: offset = 141; break;
        case 142: offset = 177; break;
        case 143: offset = 245; break;
        case 144: offset = 109; break;
        case 145: offset = 96; break;
        case 146: offset = 161; break;
        case 147: offset = 92; break;
        case 148: offset = 49; break;
        case 149: offset = 175; break;
        case 150: offset = 58; break;
        case 151: offset = 99; break;
        case 152: offset = 183; break;
        case 153: offset = 160; break;
        case 154: offset = 140; break;
        case 155: offset = 226; break;
        case 156: offset = 200; break;
        case 157: offset = 186; break;
        case 158: offset = 168; break;
        case 159: offset = 229; break;
        case 160: offset = 11; break;
        case 161: offset = 211; break;
        case 162: offset = 197; break;
        case 163: offset = 66; break;
        case 164: offset = 7; break;
        case 165: offset = 237; break;
        case 166: offset = 3; break;
        case 167: offset = 51; break;
        case 168: offset = 61; break;
        case 169: offset = 231; break;
        case 170: offset = 77; break;
        case 171: offset = 91; break;
        case 172: offset = 163; break;
        case 173: offset = 115; break;
        case 174: offset = 196; break;
        case 175: offset = 121; break;
        case 176: offset = 76; break;
        case 177: offset = 188; break;
        case 178: offset = 192; break;
        case 179: offset = 156; break;
        case 180: offset = 165; break;
        case 181: offset = 52; break;
        case 182: offset = 201; break;
        case 183: offset = 105; break;
        case 184: offset = 233; break;
        case 185: offset = 167; break;
        case 186: offset = 240; break;
        case 187: offset = 10; break;
        case 188: offset = 149; break;
        case 189: offset = 75; break;
        case 190: offset = 120; break;
        case 191: offset = 153; break;
        case 192: offset = 21; break;
        case 193: offset = 78; break;
        case 194: offset = 198; break;
        case 195: offset = 142; break;
        case 196: offset = 189; break;
        case 197: offset = 1; break;
        case 198: offset = 83; break;
        case 199: offset = 43; break;
        case 200: offset = 71; break;
        case 201: offset = 157; break;
        case 202: offset = 47; break;
        case 203: offset = 65; break;
        case 204: offset = 94; break;
        case 205: offset = 178; break;
        case 206: offset = 36; break;
        case 207: offset = 218; break;
        case 208: offset = 216; break;
        case 209: offset = 95; break;
        case 210: offset = 28; break;
        case 211: offset = 131; break;
        case 212: offset = 144; break;
        case 213: offset = 203; break;
        case 214: offset = 138; break;
        case 215: offset = 125; break;
        case 216: offset = 89; break;
        case 217: offset = 207; break;
        case 218: offset = 63; break;
        case 219: offset = 42; break;
        case 220: offset = 46; break;
        case 221: offset = 133; break;
        case 222: offset = 34; break;
        case 223: offset = 41; break;
        case 224: offset = 182; break;
        case 225: offset = 22; break;
        case 226: offset = 187; break;
        case 227: offset = 221; break;
        case 228: offset = 102; break;
        case 229: offset = 33; break;
        case 230: offset = 230; break;
        case 231: offset = 158; break;
        case 232: offset = 244; break;
        case 233: offset = 136; break;
        case 234: offset = 166; break;
        case 235: offset = 5; break;
        case 236: offset = 194; break;
        case 237: offset = 174; break;
        case 238: offset = 113; break;
        case 239: offset = 243; break;
        case 240: offset = 213; break;
        case 241: offset = 26; break;
        case 242: offset = 248; break;
        case 243: offset = 212; break;
        case 244: offset = 206; break;
        case 245: offset = 117; break;
        case 246: offset = 74; break;
        case 247: offset = 123; break;
        case 248: offset = 60; break;
        case 249: offset = 32; break;
        case 250: offset = 152; break;
        case 251: offset = 17; break;
        case 252: offset = 40; break;
        case 253: offset = 234; break;
        case 254: offset = 238; break;
        default: offset = 23; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // lets checked exceptions from reflective calls pass through unchecked
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
