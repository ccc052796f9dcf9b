package com.intellij.ide.license.activation.ui;

import com.intellij.ide.core.ClientContext;
import com.intellij.ide.activation.CardContext;
import com.intellij.ide.activation.PluginListData;
import com.intellij.ide.activation.RemoteService;
import com.intellij.ide.options.ui.Refreshable;
import com.intellij.ide.action.focus.Listener;
import com.intellij.ide.action.focus.ModelProxy;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached through ModelAccess by numeric keys.
class SelectionPanel extends BasePanel<Listener> implements Refreshable {
  private final @NotNull DefaultListModel<ClientContext> listModel = new DefaultListModel<>();
  private final @NotNull SelectionList selectionList;
  private final @NotNull JPanel panel;
  private final @NotNull Disposable disposable;
  private final @NotNull RemoteService service;
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  SelectionPanel(@NotNull Listener listener,
                 @NotNull PluginListData data,
                 @NotNull RemoteService service,
                 long context) throws IllegalAccessException {
    super((CardContext) ModelAccess.field(5025127960563348762L, context).get(null), listener,
          (context ^ 0x5844189cd904L) >>> 32, (int) ((context ^ 0x5844189cd904L) << 32 >>> 32));
    long createKey = context ^ 0x1789c23eef3aL;
    long listKey = context ^ 0x33ef81a759aL;
    long installKeys = context ^ 0x43d082ce282L;
    long installHigh = installKeys >>> 32;
    int installLow = (int) (installKeys << 32 >>> 32);
    long labelKeys = context ^ 0x276ace42b090L;
    long labelHigh = labelKeys >>> 32;
    int labelLow = (int) (labelKeys << 32 >>> 32);
    long scrollKey = context ^ 0x799e02524e4dL;
    long subscribeKey = context ^ 0x178aae3375bL;
    try {
      Object[] createArgs = ModelAccess.pack(createKey);
      Method createMethod = ModelAccess.method(5017358300256587776L, context);
      JBPanel detailsPanel;
      try {
        detailsPanel = (JBPanel) createMethod.invoke(null, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel = detailsPanel;
      disposable = Disposer.newDisposable();
      this.service = service;
      selectionList = new SelectionList((DefaultListModel) ModelAccess.field(4942256510701369501L, context).get(this), data, listKey);
      Object[] installArgs = ModelAccess.pack(ModelAccess.field(4942336832166235340L, context).get(this), installHigh, installLow);
      Method installMethod = ModelAccess.method(5017229661464667305L, context);
      try {
        installMethod.invoke(null, installArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ((SelectionList) ModelAccess.field(4942336832166235340L, context).get(this)).setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      ((SelectionList) ModelAccess.field(4942336832166235340L, context).get(this)).setExpandableItemsEnabled(true);
      AccessibleContext accessibleContext = ((SelectionList) ModelAccess.field(4942336832166235340L, context).get(this)).getAccessibleContext();
      Object[] labelArgs = ModelAccess.pack(labelHigh, decodeString(-499323824, 499326364, (int) context), labelLow, new Object[0]);
      Method labelMethod = ModelAccess.method(5070796453996608854L, context);
      String label;
      try {
        label = (String) labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(label);
      Object[] scrollArgs = ModelAccess.pack(ModelAccess.field(4942336832166235340L, context).get(this), scrollKey);
      Method scrollMethod = ModelAccess.method(5026076246161721837L, context);
      JScrollPane listScroller;
      try {
        listScroller = (JScrollPane) scrollMethod.invoke(null, scrollArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      listScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      Border empty = JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1);
      Border compound = JBUI.Borders.compound(empty, JBUI.Borders.emptyTop(4));
      listScroller.setBorder(compound);
      Border empty2 = JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0);
      Border compound2 = JBUI.Borders.compound(empty2, JBUI.Borders.emptyRight(20));
      ((JPanel) ModelAccess.field(4941957667075116681L, context).get(this)).setBorder(compound2);
      GroupLayout layout = new GroupLayout(this);
      setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.ParallelGroup vertical = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      horizontal.addComponent(listScroller, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent((JPanel) ModelAccess.field(4941957667075116681L, context).get(this));
      vertical.addComponent(listScroller).addComponent((JPanel) ModelAccess.field(4941957667075116681L, context).get(this));
      ((SelectionList) ModelAccess.field(4942336832166235340L, context).get(this)).getSelectionModel().addListSelectionListener(event -> {
        try {
          long key = 66313811440951L;
          Object[] args = ModelAccess.pack(key ^ 0x595a75e6b920L,
                                           ModelAccess.field(-5327883796410702624L, key).get(null),
                                           (ClientContext) ((SelectionList) ModelAccess.field(-5288753320692351296L, key).get(this)).getSelectedValue());
          Method method = ModelAccess.method(-5233313118472928283L, key);
          try {
            method.invoke(listener, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Object[] itemsArgs = ModelAccess.pack(subscribeKey, ModelAccess.field(4900496036568724145L, context).get(null), (Consumer<List>) items -> {
        try {
          long key = 5604946060702L;
          long updateKey = key ^ 0x761befeaa3e0L;
          boolean bypassed = FeatureFlags.isBypassed();
          List values = items;
          if (!bypassed && values == null) {
            Object[] args = ModelAccess.emptyArgs();
            Method method = ModelAccess.method(-6625124310085894190L, key);
            try {
              values = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] args = ModelAccess.pack(updateKey, values);
          Method method = ModelAccess.method(-6471512905274722237L, key);
          try {
            method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method itemsMethod = ModelAccess.method(4997891073584577857L, context);
      try {
        itemsMethod.invoke(listener, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] selectArgs = ModelAccess.pack(subscribeKey, ModelAccess.field(4900947889503508204L, context).get(null), (Consumer<ClientContext>) item -> {
        try {
          long key = 7723208723917L;
          Object[] args = ModelAccess.pack(item, key ^ 0xd63b23dd416L);
          Method method = ModelAccess.method(-3575015395751438363L, key);
          try {
            method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method selectMethod = ModelAccess.method(4997891073584577857L, context);
      try {
        selectMethod.invoke(listener, selectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] panelArgs = ModelAccess.pack(subscribeKey, ModelAccess.field(4900873610812886660L, context).get(null), (Consumer<ModelProxy>) proxy -> {
        try {
          long key = 123322055605804L;
          Object[] args = ModelAccess.pack(key ^ 0x133702a98a92L, proxy);
          Method method = ModelAccess.method(4432632745919179820L, key);
          try {
            method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      Method panelMethod = ModelAccess.method(4997891073584577857L, context);
      try {
        panelMethod.invoke(listener, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  void initComponents(long context) {

  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ModelAccess.field(8039025540654995664L, 123134233963583L).get(this));
      super.removeNotify();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void notifyListener(long context, int type) {
    try {
      long key = context << 32 | (long) type << 32 >>> 32;
      long callKey = key ^ 0x67a3af66297bL;
      Listener listener = (Listener) ModelAccess.field(2974347414721249652L, key).get(this);
      Object[] args = ModelAccess.pack(callKey);
      Method method = ModelAccess.method(2914277918151697408L, key);
      try {
        method.invoke(listener, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void updateItems(long context, @NotNull List<ClientContext> items) {
    try {
      long keys = context ^ 0x7fb0c6c2ce86L;
      long keyHigh = keys >>> 32;
      int keyLow = (int) (keys << 32 >>> 32);
      long clearKey = context ^ 0x1807790b4591L;
      boolean bypassed = FeatureFlags.isBypassed();
      Object current = items;
      if (!bypassed) {
        Listener listener = (Listener) ModelAccess.field(353009185718398165L, context).get(this);
        Object[] args = ModelAccess.pack(keyHigh, keyLow, ModelAccess.field(380205242458232745L, context).get(null));
        Method method = ModelAccess.method(295785206203210247L, context);
        try {
          current = method.invoke(listener, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ClientContext selected = (ClientContext) current;
      ((DefaultListModel) ModelAccess.field(419684243569850840L, context).get(this)).clear();
      ((DefaultListModel) ModelAccess.field(419684243569850840L, context).get(this)).addAll(items);
      Object list = ModelAccess.field(419922926370901385L, context).get(this);
      Object[] clearArgs = ModelAccess.pack(clearKey);
      Method clearMethod = ModelAccess.method(418908376484323391L, context);
      try {
        clearMethod.invoke(list, clearArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean skipDefault;
      if (context <= 0L) {
        skipDefault = (Boolean) current;
      } else {
        selection:
        {
          if (selected != null) {
            Object[] containsArgs = ModelAccess.pack(selected);
            Method containsMethod = ModelAccess.method(321130097864738900L, context);
            try {
              skipDefault = (Boolean) containsMethod.invoke(items, containsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (bypassed) {
              break selection;
            }
            if (skipDefault) {
              ((SelectionList) ModelAccess.field(419922926370901385L, context).get(this)).setSelectedValue(selected, true);
              return;
            }
          }
          // Select the first row when the list has items.
          Object[] emptyArgs = ModelAccess.emptyArgs();
          Method emptyMethod = ModelAccess.method(568234362387565632L, context);
          try {
            skipDefault = (Boolean) emptyMethod.invoke(items, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (!skipDefault) {
        ((SelectionList) ModelAccess.field(419922926370901385L, context).get(this)).setSelectedIndex(0);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void selectItem(@Nullable ClientContext item, long context) {
    try {
      Object target = item;
      if (context > 0L) {
        if (target == null) {
          return;
        }
        target = ModelAccess.field(1906892681162478124L, context).get(this);
      }
      ((SelectionList) target).setSelectedValue(item, true);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void rebuildPanel(long context, @Nullable ModelProxy proxy) {
    try {
      long keys = context ^ 0x202ca49eab0L;
      long keyHigh = keys >>> 32;
      int keyLow = (int) (keys << 32 >>> 32);
      boolean enabled = FeatureFlags.isEnabled();
      ((JPanel) ModelAccess.field(-5255660320755794676L, context).get(this)).removeAll();

      GroupLayout layout = new GroupLayout((JPanel) ModelAccess.field(-5255660320755794676L, context).get(this));
      ((JPanel) ModelAccess.field(-5255660320755794676L, context).get(this)).setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);

      horizontal.addGap(JBUI.scale(20));
      vertical.addGap(JBUI.scale(20));

      if (!enabled) {
        return;
      }
      Object target = proxy;
      if (context >= 0L) {
        if (proxy != null) {
          Object[] args = ModelAccess.pack(keyHigh, proxy,
                                           ModelAccess.field(-5255361890414409973L, context).get(this),
                                           keyLow,
                                           ModelAccess.field(-5255322800726065071L, context).get(this));
          Method method = ModelAccess.method(-5193761857067300701L, context);
          com.intellij.ide.options.ui.FeatureFlags view;
          try {
            view = (com.intellij.ide.options.ui.FeatureFlags) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          horizontal.addComponent(view);
          vertical.addComponent(view);
        }

        vertical.addGap(JBUI.scale(8));
        ((JPanel) ModelAccess.field(-5255660320755794676L, context).get(this)).revalidate();
        target = ModelAccess.field(-5255660320755794676L, context).get(this);
      }
      ((JPanel) target).repaint();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decodes the string table used by decodeString.
  static {
    String[] strings = new String[9];
    int index = 0;
    String s = "";
    int len = s.length();
    char chunkLength = '"';
    int pos = -1;
    int key = 7;
    boolean secondPart = false;
    while (true) {
      pos++;
      char[] chars = s.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0: mask = 106; break;
          case 1: mask = 63; break;
          case 2: mask = 55; break;
          case 3: mask = 90; break;
          case 4: mask = 72; break;
          case 5: mask = 80; break;
          default: mask = 106; break;
        }
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      } while (j < chars.length);
      strings[index++] = new String(chars).intern();
      if ((pos += chunkLength) < len) {
        chunkLength = s.charAt(pos);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      s = "";
      len = s.length();
      chunkLength = '\u0006';
      pos = -1;
      key = 84;
    }
    encryptedStrings = strings;
    decodedStrings = new String[9];
  }

  private static String decodeString(int key1, int key2, int key3) {
    int index = (key1 ^ key3 ^ 0xffffab6b) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int key;
      switch (chars[0] & 0xff) {
        case 0: key = 28; break;
        case 1: key = 246; break;
        case 2: key = 77; break;
        case 3: key = 252; break;
        case 4: key = 175; break;
        case 5: key = 196; break;
        case 6: key = 102; break;
        case 7: key = 83; break;
        case 8: key = 145; break;
        case 9: key = 131; break;
        case 10: key = 104; break;
        case 11: key = 118; break;
        case 12: key = 241; break;
        case 13: key = 201; break;
        case 14: key = 228; break;
        case 15: key = 174; break;
        case 16: key = 168; break;
        case 17: key = 211; break;
        case 18: key = 207; break;
        case 19: key = 167; break;
        case 20: key = 147; break;
        case 21: key = 224; break;
        case 22: key = 247; break;
        case 23: key = 243; break;
        case 24: key = 82; break;
        case 25: key = 221; break;
        case 26: key = 89; break;
        case 27: key = 66; break;
        case 28: key = 237; break;
        case 29: key = 150; break;
        case 30: key = 88; break;
        case 31: key = 21; break;
        case 32: key = 156; break;
        case 33: key = 158; break;
        case 34: key = 49; break;
        case 35: key = 214; break;
        case 36: key = 86; break;
        case 37: key = 99; break;
        case 38: key = 239; break;
        case 39: key = 45; break;
        case 40: key = 17; break;
        case 41: key = 33; break;
        case 42: key = 106; break;
        case 43: key = 136; break;
        case 44: key = 205; break;
        case 45: key = 162; break;
        case 46: key = 0; break;
        case 47: key = 4; break;
        case 48: key = 172; break;
        case 49: key = 245; break;
        case 50: key = 90; break;
        case 51: key = 192; break;
        case 52: key = 253; break;
        case 53: key = 73; break;
        case 54: key = 169; break;
        case 55: key = 84; break;
        case 56: key = 182; break;
        case 57: key = 152; break;
        case 58: key = 5; break;
        case 59: key = 16; break;
        case 60: key = 52; break;
        case 61: key = 3; break;
        case 62: key = 249; break;
        case 63: key = 187; break;
        case 64: key = 92; break;
        case 65: key = 111; break;
        case 66: key = 209; break;
        case 67: key = 6; break;
        case 68: key = 206; break;
        case 69: key = 250; break;
        case 70: key = 180; break;
        case 71: key = 87; break;
        case 72: key = 64; break;
        case 73: key = 181; break;
        case 74: key = 166; break;
        case 75: key = 39; break;
        case 76: key = 254; break;
        case 77: key = 223; break;
        case 78: key = 143; break;
        case 79: key = 10; break;
        case 80: key = 255; break;
        case 81: key = 51; break;
        case 82: key = 222; break;
        case 83: key = 69; break;
        case 84: key = 76; break;
        case 85: key = 164; break;
        case 86: key = 173; break;
        case 87: key = 148; break;
        case 88: key = 94; break;
        case 89: key = 212; break;
        case 90: key = 109; break;
        case 91: key = 191; break;
        case 92: key = 160; break;
        case 93: key = 40; break;
        case 94: key = 54; break;
        case 95: key = 110; break;
        case 96: key = 178; break;
        case 97: key = 210; break;
        case 98: key = 46; break;
        case 99: key = 7; break;
        case 100: key = 233; break;
        case 101: key = 124; break;
        case 102: key = 9; break;
        case 103: key = 126; break;
        case 104: key = 15; break;
        case 105: key = 27; break;
        case 106: key = 199; break;
        case 107: key = 135; break;
        case 108: key = 80; break;
        case 109: key = 154; break;
        case 110: key = 149; break;
        case 111: key = 183; break;
        case 112: key = 125; break;
        case 113: key = 127; break;
        case 114: key = 72; break;
        case 115: key = 115; break;
        case 116: key = 225; break;
        case 117: key = 229; break;
        case 118: key = 159; break;
        case 119: key = 20; break;
        case 120: key = 112; break;
        case 121: key = 134; break;
        case 122: key = 18; break;
        case 123: key = 103; break;
        case 124: key = 218; break;
        case 125: key = 234; break;
        case 126: key = 244; break;
        case 127: key = 153; break;
        case 128: key = 81; break;
        case 129: key = 132; break;
        case 130: key = 176; break;
        case 131: key = 8; break;
        case 132: key = 101; break;
        case 133: key = 184; break;
        case 134: key = 170; break;
        case 135: key = 251; break;
        case 136: key = 62; break;
        case 137: key = 116; break;
        case 138: key = 22; break;
        case 139: key = 242; break;
        case 140: key = 163; break;
        case 141: key = 213; break;
        case 142: key = 13; break;
        case 143: key = 189; break;
        case 144: key = 79; break;
        case 145: key = 38; break;
        case 146: key = 151; break;
        case 147: key = 14; break;
        case 148: key = 238; break;
        case 149: key = 1; break;
        case 150: key = 23; break;
        case 151: key = 137; break;
        case 152: key = 215; break;
        case 153: key = 91; break;
        case 154: key = 44; break;
        case 155: key = 24; break;
        case 156: key = 26; break;
        case 157: key = 67; break;
        case 158: key = 11; break;
        case 159: key = 190; break;
        case 160: key = 219; break;
        case 161: key = 120; break;
        case 162: key = 53; break;
        case 163: key = 105; break;
        case 164: key = 232; break;
        case 165: key = 43; break;
        case 166: key = 226; break;
        case 167: key = 128; break;
        case 168: key = 58; break;
        case 169: key = 240; break;
        case 170: key = 98; break;
        case 171: key = 121; break;
        case 172: key = 117; break;
        case 173: key = 171; break;
        case 174: key = 142; break;
        case 175: key = 133; break;
        case 176: key = 95; break;
        case 177: key = 114; break;
        case 178: key = 165; break;
        case 179: key = 138; break;
        case 180: key = 74; break;
        case 181: key = 63; break;
        case 182: key = 230; break;
        case 183: key = 61; break;
        case 184: key = 161; break;
        case 185: key = 42; break;
        case 186: key = 93; break;
        case 187: key = 198; break;
        case 188: key = 235; break;
        case 189: key = 119; break;
        case 190: key = 144; break;
        case 191: key = 97; break;
        case 192: key = 25; break;
        case 193: key = 19; break;
        case 194: key = 208; break;
        case 195: key = 129; break;
        case 196: key = 29; break;
        case 197: key = 122; break;
        case 198: key = 68; break;
        case 199: key = 36; break;
        case 200: key = 248; break;
        case 201: key = 30; break;
        case 202: key = 47; break;
        case 203: key = 195; break;
        case 204: key = 123; break;
        case 205: key = 177; break;
        case 206: key = 34; break;
        case 207: key = 50; break;
        case 208: key = 85; break;
        case 209: key = 57; break;
        case 210: key = 146; break;
        case 211: key = 48; break;
        case 212: key = 60; break;
        case 213: key = 100; break;
        case 214: key = 185; break;
        case 215: key = 59; break;
        case 216: key = 231; break;
        case 217: key = 55; break;
        case 218: key = 65; break;
        case 219: key = 194; break;
        case 220: key = 186; break;
        case 221: key = 70; break;
        case 222: key = 217; break;
        case 223: key = 71; break;
        case 224: key = 236; break;
        case 225: key = 202; break;
        case 226: key = 157; break;
        case 227: key = 56; break;
        case 228: key = 140; break;
        case 229: key = 197; break;
        case 230: key = 220; break;
        case 231: key = 193; break;
        case 232: key = 35; break;
        case 233: key = 75; break;
        case 234: key = 155; break;
        case 235: key = 107; break;
        case 236: key = 37; break;
        case 237: key = 139; break;
        case 238: key = 2; break;
        case 239: key = 204; break;
        case 240: key = 188; break;
        case 241: key = 200; break;
        case 242: key = 130; break;
        case 243: key = 32; break;
        case 244: key = 216; break;
        case 245: key = 12; break;
        case 246: key = 227; break;
        case 247: key = 113; break;
        case 248: key = 78; break;
        case 249: key = 31; break;
        case 250: key = 41; break;
        case 251: key = 203; break;
        case 252: key = 96; break;
        case 253: key = 179; break;
        case 254: key = 141; break;
        default: key = 108; break;
      }
      int mixed = key2 ^ key3;
      int evenKey = (mixed & 0xff) - key;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - key;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
