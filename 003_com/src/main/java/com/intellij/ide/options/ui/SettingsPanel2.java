package com.intellij.ide.options.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.activation.ArrowToggle;
import com.intellij.ide.collab.ui.model.SessionItemList;
import com.intellij.ide.action.focus.SettingItem;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows a check box per setting item, followed by an expandable description.
 */
class SettingsPanel2 extends JBPanel<SettingsPanel2> {
  @NotNull
  private final AtomicBoolean loading = new AtomicBoolean(false);
  private @Nullable ArrowToggle arrowLabel;
  private @Nullable JEditorPane detailPane;
  final CollaborationPanel collaborationPanel;

  SettingsPanel2(@NotNull CollaborationPanel collaborationPanel, @NotNull SessionItemList request) {
    super(new GridBagLayout());
    this.collaborationPanel = collaborationPanel;
    Factory.setupPanel(this);
    request.subscribe(SessionItemList.ITEMS, SessionItemList.SHOW_FIRST_ITEM,
      (Consumer<Pair<List<SettingItem>, Boolean>>)p -> rebuild(request, p));
  }

  private void populateItems(@NotNull SessionItemList request, List<SettingItem> list, long key, boolean mainContent) {
    final GridBag bag = new GridBag()
      .setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);

    if (mainContent) {
      JPanel firstItem = collaborationPanel.createInfoPanel(key);
      add(firstItem, bag.nextLine().insetBottom(20));
    }
    if (list.isEmpty()) {
      collaborationPanel.setPreferredFocus(collaborationPanel.button);
      return;
    }
    for (int i = 0; i < list.size(); i++) {
      final SettingItem settingItem = list.get(i);
      final JCheckBox box = Factory.getCheckBox(settingItem.getName());
      box.setSelected(request.isSelected(settingItem.getId()));
      box.addActionListener(e -> onCheckBoxChanged(request, settingItem, box, e));
      var tagBag = bag.nextLine();
      // every item except the last gets a small gap below it
      if (i != list.size() - 1) {
        tagBag = tagBag.insetBottom(4);
      }
      add(box, tagBag);
      if (i == 0) {
        collaborationPanel.setPreferredFocus(box);
      }
    }

    // the description stays hidden until the arrow is clicked
    detailPane = Factory.createSpace(SettingsBundle.message(decrypt(1862504700 - (char) -4624, 1862504700 - (char) -8627, (int) key)),
      JBUI.Fonts.label());
    detailPane.addHyperlinkListener(new BrowserHyperlinkListener());
    detailPane.setVisible(false);
    loading.set(false);

    var panel = Factory.createSpace(SettingsBundle.message(decrypt(1862504700 - (char) -4625, -1862504700 - -(char) -3781, (int) key)),
      JBUI.Fonts.label());
    panel.addHyperlinkListener(new LinkHandler(this));
    panel.setFont(JBUI.Fonts.smallFont());
    arrowLabel = Factory.getArrowToggle(null, AllIcons.General.ArrowRight, this::toggle);

    var horizontalBox = JBBox.createHorizontalBox();
    horizontalBox.add(arrowLabel);
    horizontalBox.add(panel);
    add(horizontalBox, bag.nextLine().insetTop(15));
    add(detailPane, bag.nextLine().insetTop(10));
  }

  private void updateExpandState() {
    loading.set(!loading.get());
    if (detailPane != null) {
      detailPane.setVisible(loading.get());
    }
    if (arrowLabel != null) {
      arrowLabel.setIcon(loading.get() ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight);
    }
    collaborationPanel.revalidate();
    collaborationPanel.repaint();
  }

  void toggle() {
    updateExpandState();
  }

  private static void onCheckBoxChanged(SessionItemList request, SettingItem settingItem, JCheckBox box, ActionEvent e) {
    request.setSelected(settingItem.getId(), box.isSelected());
  }

  private void rebuild(SessionItemList request, Pair<List<SettingItem>, Boolean> pair) {
    long key = 130632024290516L;
    List<SettingItem> items = pair.first;
    Boolean mainContent = pair.second;
    removeAll();
    populateItems(request, items, key ^ 0xf784c65e579L, Boolean.TRUE.equals(mainContent));
    collaborationPanel.revalidate();
    collaborationPanel.repaint();
  }

  private static final String[] stringTable;
  private static final String[] internCache;

  // decodes the encoded string table: the first part with mask 38, the second with mask 53
  static {
    String[] decoded = new String[7];
    int count = 0;
    String encoded = "";
    int encodedLength = encoded.length();
    char step = '=';
    int mode = 38;
    boolean lastPart = false;
    int offset = -1;
    while (true) {
      offset++;
      String chunk = encoded.substring(offset, offset + step);
      char[] chars = chunk.toCharArray();
      int charIndex = 0;
      do {
        int moduloValue;
        switch (charIndex % 7) {
          case 0: moduloValue = 120; break;
          case 1: moduloValue = 43; break;
          case 2: moduloValue = 58; break;
          case 3: moduloValue = 71; break;
          case 4: moduloValue = 18; break;
          case 5: moduloValue = 97; break;
          default: moduloValue = 125; break;
        }
        chars[charIndex] = (char) (chars[charIndex] ^ (mode ^ moduloValue));
        charIndex++;
      } while (charIndex < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((offset += step) < encodedLength) {
        step = encoded.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      encoded = "";
      encodedLength = encoded.length();
      step = '\u0006';
      offset = -1;
      mode = 53;
      lastPart = true;
    }
    stringTable = decoded;
    internCache = new String[7];
  }

  private static String decrypt(int param0, int key, int param2) {
    int index = (param0 ^ param2 ^ 0x32a1) & 0xffff;
    if (internCache[index] == null) { // decoded strings are cached
      char[] tmpCharArray = stringTable[index].toCharArray();
      int key0;
      switch ((tmpCharArray[0]) & 0xFF) {
        case 0: key0 = 72; break;
        case 1: key0 = 39; break;
        case 2: key0 = 123; break;
        case 3: key0 = 20; break;
        case 4: key0 = 182; break;
        case 5: key0 = 81; break;
        case 6: key0 = 212; break;
        case 7: key0 = 7; break;
        case 8: key0 = 94; break;
        case 9: key0 = 224; break;
        case 10: key0 = 6; break;
        case 11: key0 = 23; break;
        case 12: key0 = 34; break;
        case 13: key0 = 22; break;
        case 14: key0 = 229; break;
        case 15: key0 = 68; break;
        case 16: key0 = 239; break;
        case 17: key0 = 147; break;
        case 18: key0 = 255; break;
        case 19: key0 = 135; break;
        case 20: key0 = 192; break;
        case 21: key0 = 2; break;
        case 22: key0 = 252; break;
        case 23: key0 = 53; break;
        case 24: key0 = 193; break;
        case 25: key0 = 198; break;
        case 26: key0 = 133; break;
        case 27: key0 = 204; break;
        case 28: key0 = 121; break;
        case 29: key0 = 1; break;
        case 30: key0 = 70; break;
        case 31: key0 = 164; break;
        case 32: key0 = 145; break;
        case 33: key0 = 57; break;
        case 34: key0 = 180; break;
        case 35: key0 = 113; break;
        case 36: key0 = 120; break;
        case 37: key0 = 165; break;
        case 38: key0 = 114; break;
        case 39: key0 = 80; break;
        case 40: key0 = 173; break;
        case 41: key0 = 195; break;
        case 42: key0 = 59; break;
        case 43: key0 = 19; break;
        case 44: key0 = 215; break;
        case 45: key0 = 125; break;
        case 46: key0 = 174; break;
        case 47: key0 = 45; break;
        case 48: key0 = 146; break;
        case 49: key0 = 203; break;
        case 50: key0 = 142; break;
        case 51: key0 = 37; break;
        case 52: key0 = 166; break;
        case 53: key0 = 18; break;
        case 54: key0 = 170; break;
        case 55: key0 = 46; break;
        case 56: key0 = 184; break;
        case 57: key0 = 233; break;
        case 58: key0 = 248; break;
        case 59: key0 = 0; break;
        case 60: key0 = 185; break;
        case 61: key0 = 139; break;
        case 62: key0 = 191; break;
        case 63: key0 = 42; break;
        case 64: key0 = 137; break;
        case 65: key0 = 158; break;
        case 66: key0 = 238; break;
        case 67: key0 = 230; break;
        case 68: key0 = 216; break;
        case 69: key0 = 197; break;
        case 70: key0 = 3; break;
        case 71: key0 = 15; break;
        case 72: key0 = 86; break;
        case 73: key0 = 187; break;
        case 74: key0 = 103; break;
        case 75: key0 = 117; break;
        case 76: key0 = 109; break;
        case 77: key0 = 217; break;
        case 78: key0 = 235; break;
        case 79: key0 = 8; break;
        case 80: key0 = 9; break;
        case 81: key0 = 76; break;
        case 82: key0 = 167; break;
        case 83: key0 = 221; break;
        case 84: key0 = 118; break;
        case 85: key0 = 234; break;
        case 86: key0 = 194; break;
        case 87: key0 = 250; break;
        case 88: key0 = 241; break;
        case 89: key0 = 28; break;
        case 90: key0 = 213; break;
        case 91: key0 = 65; break;
        case 92: key0 = 17; break;
        case 93: key0 = 13; break;
        case 94: key0 = 52; break;
        case 95: key0 = 159; break;
        case 96: key0 = 61; break;
        case 97: key0 = 207; break;
        case 98: key0 = 240; break;
        case 99: key0 = 134; break;
        case 100: key0 = 172; break;
        case 101: key0 = 156; break;
        case 102: key0 = 190; break;
        case 103: key0 = 206; break;
        case 104: key0 = 168; break;
        case 105: key0 = 35; break;
        case 106: key0 = 143; break;
        case 107: key0 = 155; break;
        case 108: key0 = 179; break;
        case 109: key0 = 181; break;
        case 110: key0 = 60; break;
        case 111: key0 = 208; break;
        case 112: key0 = 141; break;
        case 113: key0 = 67; break;
        case 114: key0 = 115; break;
        case 115: key0 = 116; break;
        case 116: key0 = 62; break;
        case 117: key0 = 151; break;
        case 118: key0 = 154; break;
        case 119: key0 = 106; break;
        case 120: key0 = 245; break;
        case 121: key0 = 128; break;
        case 122: key0 = 47; break;
        case 123: key0 = 196; break;
        case 124: key0 = 71; break;
        case 125: key0 = 92; break;
        case 126: key0 = 162; break;
        case 127: key0 = 36; break;
        case 128: key0 = 247; break;
        case 129: key0 = 242; break;
        case 130: key0 = 232; break;
        case 131: key0 = 48; break;
        case 132: key0 = 49; break;
        case 133: key0 = 85; break;
        case 134: key0 = 214; break;
        case 135: key0 = 83; break;
        case 136: key0 = 111; break;
        case 137: key0 = 95; break;
        case 138: key0 = 11; break;
        case 139: key0 = 228; break;
        case 140: key0 = 102; break;
        case 141: key0 = 246; break;
        case 142: key0 = 126; break;
        case 143: key0 = 64; break;
        case 144: key0 = 96; break;
        case 145: key0 = 189; break;
        case 146: key0 = 16; break;
        case 147: key0 = 41; break;
        case 148: key0 = 254; break;
        case 149: key0 = 29; break;
        case 150: key0 = 30; break;
        case 151: key0 = 169; break;
        case 152: key0 = 89; break;
        case 153: key0 = 153; break;
        case 154: key0 = 26; break;
        case 155: key0 = 226; break;
        case 156: key0 = 98; break;
        case 157: key0 = 32; break;
        case 158: key0 = 163; break;
        case 159: key0 = 24; break;
        case 160: key0 = 104; break;
        case 161: key0 = 44; break;
        case 162: key0 = 97; break;
        case 163: key0 = 87; break;
        case 164: key0 = 210; break;
        case 165: key0 = 157; break;
        case 166: key0 = 249; break;
        case 167: key0 = 160; break;
        case 168: key0 = 201; break;
        case 169: key0 = 171; break;
        case 170: key0 = 21; break;
        case 171: key0 = 107; break;
        case 172: key0 = 122; break;
        case 173: key0 = 236; break;
        case 174: key0 = 12; break;
        case 175: key0 = 148; break;
        case 176: key0 = 84; break;
        case 177: key0 = 73; break;
        case 178: key0 = 108; break;
        case 179: key0 = 127; break;
        case 180: key0 = 131; break;
        case 181: key0 = 88; break;
        case 182: key0 = 5; break;
        case 183: key0 = 199; break;
        case 184: key0 = 74; break;
        case 185: key0 = 136; break;
        case 186: key0 = 129; break;
        case 187: key0 = 177; break;
        case 188: key0 = 4; break;
        case 189: key0 = 100; break;
        case 190: key0 = 69; break;
        case 191: key0 = 244; break;
        case 192: key0 = 77; break;
        case 193: key0 = 43; break;
        case 194: key0 = 14; break;
        case 195: key0 = 231; break;
        case 196: key0 = 25; break;
        case 197: key0 = 119; break;
        case 198: key0 = 91; break;
        case 199: key0 = 205; break;
        case 200: key0 = 124; break;
        case 201: key0 = 31; break;
        case 202: key0 = 138; break;
        case 203: key0 = 222; break;
        case 204: key0 = 132; break;
        case 205: key0 = 176; break;
        case 206: key0 = 51; break;
        case 207: key0 = 93; break;
        case 208: key0 = 140; break;
        case 209: key0 = 202; break;
        case 210: key0 = 225; break;
        case 211: key0 = 237; break;
        case 212: key0 = 211; break;
        case 213: key0 = 63; break;
        case 214: key0 = 10; break;
        case 215: key0 = 101; break;
        case 216: key0 = 75; break;
        case 217: key0 = 223; break;
        case 218: key0 = 50; break;
        case 219: key0 = 27; break;
        case 220: key0 = 218; break;
        case 221: key0 = 150; break;
        case 222: key0 = 130; break;
        case 223: key0 = 54; break;
        case 224: key0 = 220; break;
        case 225: key0 = 149; break;
        case 226: key0 = 82; break;
        case 227: key0 = 219; break;
        case 228: key0 = 186; break;
        case 229: key0 = 56; break;
        case 230: key0 = 33; break;
        case 231: key0 = 253; break;
        case 232: key0 = 144; break;
        case 233: key0 = 188; break;
        case 234: key0 = 66; break;
        case 235: key0 = 209; break;
        case 236: key0 = 152; break;
        case 237: key0 = 175; break;
        case 238: key0 = 178; break;
        case 239: key0 = 40; break;
        case 240: key0 = 161; break;
        case 241: key0 = 200; break;
        case 242: key0 = 79; break;
        case 243: key0 = 243; break;
        case 244: key0 = 105; break;
        case 245: key0 = 183; break;
        case 246: key0 = 78; break;
        case 247: key0 = 55; break;
        case 248: key0 = 112; break;
        case 249: key0 = 38; break;
        case 250: key0 = 58; break;
        case 251: key0 = 110; break;
        case 252: key0 = 99; break;
        case 253: key0 = 251; break;
        case 254: key0 = 90; break;
        default: key0 = 227; break;
      }
      int mixed = key ^ param2;
      int key0x = (mixed & 0xFF) - key0;
      if (key0x < 0) {
        key0x += 256;
      }
      int key1y = ((mixed & 0xFFFF) >>> 8) - key0;
      if (key1y < 0) {
        key1y += 256;
      }
      // even and odd characters use separate rolling keys
      for (int i = 0; i < tmpCharArray.length; i++) {
        if (i % 2 == 0) {
          tmpCharArray[i] = (char) (tmpCharArray[i] ^ key0x);
          key0x = ((key0x >>> 3 | key0x << 5) ^ tmpCharArray[i]) & 0xFF;
        } else {
          tmpCharArray[i] = (char) (tmpCharArray[i] ^ key1y);
          key1y = ((key1y >>> 3 | key1y << 5) ^ tmpCharArray[i]) & 0xFF;
        }
      }
      internCache[index] = new String(tmpCharArray).intern();
    }
    return internCache[index];
  }
}
