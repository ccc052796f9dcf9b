/*
 * Builds a centered Swing panel with a message section stacked above a column of action buttons,
 * and fills both from callbacks handed to a Listing. Most calls go through invokeById, which looks
 * up a java.lang.reflect.Method in ModelAccess by a numeric id and a long key, so the source never
 * names the called members. A long key runs through every method; it is often split into a high
 * 32-bit half and a low int half and rejoined, and XORing it with constants gives the key for each
 * call. Strings come from a static table built once at class load, then unscrambled on first use
 * by decryptString and cached. Checked failures are rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.options.ui;

import com.intellij.ide.action.focus.ContactEntry;
import com.intellij.ide.action.focus.Listing;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

/**
 * The banner is always shown, and the content is built reflectively from the key passed to
 * createContentPanel.
 */
class InvitationStepPanel extends BannerPanel<Listing> {
  // packed encrypted strings and their lazily decrypted counterparts
  private static final String[] encryptedStrings;
  /**
   * Has the same indexes as encryptedStrings; a null slot means that string has not been computed
   * yet, and decryptString fills it once and reuses it after that.
   */
  private static final String[] decryptedStrings;

  static {
    // Ten slots, and count grows by one per chunk, so the packed input must yield at most ten
    // chunks or the store throws ArrayIndexOutOfBoundsException.
    String[] strings = new String[10];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Only the first chunk length is a constant; each later length is read from the packed text
    // itself, from the single char just before the chunk it measures.
    int chunkLength = '\u0015';
    int position = -1;
    int seed = 1;
    boolean lastBlock = false;
    while (true) {
      position++;
      // Because position was incremented just above, each chunk starts right after its length
      // char; for the first chunk position goes from -1 to 0.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven chars and the index restarts at zero for each chunk, so
        // every chunk uses the same key stream, combined with the block's seed.
        switch (index % 7) {
          case 0:
            mask = 51;
            break;
          case 1:
            mask = 102;
            break;
          case 2:
            mask = 124;
            break;
          case 3:
            mask = 45;
            break;
          case 4:
            mask = 19;
            break;
          case 5:
            mask = 93;
            break;
          default:
            mask = 83;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes each table entry the canonical String instance.
      strings[count++] = new String(chars).intern();
      // After this step position points at the next length char; when it reaches the end of the
      // packed text the block is done.
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The first time the block runs out, the loop reloads its variables for the second block;
      // the second time, lastBlock is already true and the loop ends.
      if (lastBlock) {
        break;
      }
      // the second block is decoded with another seed
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0012';
      position = -1;
      seed = 91;
      // Setting this flag ensures at most two blocks are read.
      lastBlock = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[10];
  }

  /**
   * Splits the XORed code into a high half and a low int for the superclass; for example if
   * manualCode ^ 0x59d454e998abL equals 0x1_00000002, the halves are 1 and 2.
   */
  InvitationStepPanel(@NotNull long manualCode, @NotNull Listing invitationListing) {
    super((manualCode ^ 0x59d454e998abL) >>> 32, invitationListing, (int) ((manualCode ^ 0x59d454e998abL) << 32 >>> 32));
  }

  @Override
  protected boolean isBannerVisible() {
    // The banner is visible in every case, so callers of isBannerVisible never hide it for this
    // panel.
    return true;
  }

  @Override
  @NotNull
  JPanel createContentPanel(long manualCode) {
    try {
      // Each section gets its own key, derived from the same manualCode with a different XOR
      // constant.
      long panelKey = manualCode ^ 0x12fd7a786cffL;
      long topKey = manualCode ^ 0x50994f3be591L;
      long bottomKey = manualCode ^ 0x38f8172b9f2aL;
      // A null target means the resolved method is called as a static method; its result must be a
      // JBPanel or the cast fails.
      JBPanel panel = (JBPanel) invokeById(null, ModelAccess.args(panelKey), -4151129465002372155L, manualCode);
      // The layout is installed before any groups are added, because GroupLayout only accepts
      // components of the container it was created for.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);

      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);

      // Both sections are requested with a (long, int) pair split from their keys, the same
      // argument shape the two private builders below accept.
      JComponent topComponent = (JComponent) invokeById(this, ModelAccess.args(topKey >>> 32, (int) (topKey << 32 >>> 32)),
                                                        -4053585058678467191L, manualCode);
      JComponent bottomComponent = (JComponent) invokeById(this, ModelAccess.args(bottomKey >>> 32, (int) (bottomKey << 32 >>> 32)),
                                                           -4053505661308567937L, manualCode);

      // Flexible gaps from 0 to Short.MAX_VALUE on both sides soak up spare width, so the
      // CENTER-aligned column stays centered horizontally.
      horizontal
        .addGap(0, 0, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(topComponent)
                    .addComponent(bottomComponent)
        )
        .addGap(0, 0, Short.MAX_VALUE);

      // The same flexible gaps above and below center the stack vertically; between them are a
      // fixed 40 px gap and a 14 px gap below the lower section, both scaled by JBUI.scale for
      // HiDPI.
      vertical
        .addGap(0, 0, Short.MAX_VALUE)
        .addComponent(topComponent)
        .addGap(JBUI.scale(40))
        .addComponent(bottomComponent)
        .addGap(JBUI.scale(14))
        .addGap(0, 0, Short.MAX_VALUE);

      return panel;
    }
    catch (Throwable t) {
      // Checked exceptions from the reflective calls leave here unchecked; the throw keyword only
      // tells the compiler the method ends, because sneakyThrow itself throws.
      throw sneakyThrow(t);
    }
  }

  @Override
  int getGap(long manualCode, int keyLow) {
    // This panel never adds a gap, whatever key is passed.
    return 0;
  }

  @NotNull
  private JComponent createTitledPanel(long keyHigh, int keyLow) {
    try {
      // Rejoins the halves: the low int is zero-extended by the shift pair before the OR, so
      // keyHigh 1 with keyLow -1 gives 0x1_FFFFFFFF; a plain cast would sign-extend and overwrite
      // the high half.
      final long manualCode = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long panelKey = manualCode ^ 0x42643543896eL;
      long listenerKey = manualCode ^ 0x54955d9e510fL;
      JBPanel panel = (JBPanel) invokeById(null, ModelAccess.args(panelKey), 2591092779175884372L, manualCode);
      // Reads an instance field of this panel reflectively; the 2591515655765722340L field below
      // is read with a null target, so it is static.
      Listing listing = (Listing) ModelAccess.field(2591573726893231044L, manualCode).get(this);
      // Hands the listener key, the static field value and a text callback to a method on the
      // Listing; the callback rebuilds the panel each time it runs.
      invokeById(
        listing,
        ModelAccess.args(listenerKey, ModelAccess.field(2591515655765722340L, manualCode).get(null), (Consumer<String>) text -> {
          try {
            // Inside the callback the key is a fixed constant, not derived from manualCode.
            long lookupKey = 47982286469492L;
            long codeKey = lookupKey ^ 0x174f6ca20edfL;
            // Each run clears the panel and installs a fresh layout, so repeated calls replace the
            // old labels instead of adding to them.
            panel.removeAll();

            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);

            boolean visible = com.intellij.ide.license.activation.ui.FeatureFlags.isEnabled();

            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);

            // When the flag is off, the panel is left empty and the callback returns without
            // revalidate or repaint.
            if (!visible) return;

            // A null text leaves the fresh layout empty, but the panel is still revalidated and
            // repainted.
            if (text != null) {
              // The 48 px application icon is loaded for the panel's own scale context, so it
              // matches the screen the panel is on.
              JLabel iconLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
              JLabel messageLabel = new JLabel(text);
              // The label text comes from a static call whose arguments are the split codeKey, a
              // table string picked by the three decryptString arguments, and an empty Object
              // array.
              JLabel codeLabel = new JLabel((String) invokeById(
                null,
                ModelAccess.args(codeKey >>> 32, decryptString(1088143140 + 22423, -1088143140 - 31874, (int) lookupKey),
                                 (int) (codeKey << 32 >>> 32), new Object[0]),
                -571914651388378343L, lookupKey));
              messageLabel.setFont(JBFont.regular().biggerOn(17).asBold());

              // The three labels are stacked top to bottom as icon, message, code, with scaled
              // gaps of 8, 14 and 6 px above them.
              horizontal.addComponent(iconLabel).addComponent(messageLabel).addComponent(codeLabel);
              vertical.addGap(JBUI.scale(8)).addComponent(iconLabel)
                .addGap(JBUI.scale(14)).addComponent(messageLabel)
                .addGap(JBUI.scale(6)).addComponent(codeLabel);
            }

            // The components changed after the last layout pass, so revalidate runs the layout
            // again and repaint shows the result.
            panel.revalidate();
            panel.repaint();
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }),
        2524345237244467989L, manualCode
      );
      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private JComponent createButtonList(long keyHigh, int keyLow) {
    try {
      // Same zero-extending rejoin of the two halves as in createTitledPanel.
      final long manualCode = keyHigh << 32 | (long) keyLow << 32 >>> 32;
      long panelKey = manualCode ^ 0x2a056d53f3d5L;
      long listenerKey = manualCode ^ 0x3cf4058e2bb4L;
      JBPanel panel = (JBPanel) invokeById(null, ModelAccess.args(panelKey), 6435082321254927599L, manualCode);
      Listing listing = (Listing) ModelAccess.field(6434648756618310015L, manualCode).get(this);
      // Registers a list callback on the Listing; each time it runs, it rebuilds one button per
      // entry plus a close button.
      invokeById(
        listing,
        ModelAccess.args(listenerKey, ModelAccess.field(6432494081379153168L, manualCode).get(null), (Consumer<List>) list -> {
          try {
            long lookupKey = 6916035255200L;
            long labelKey = lookupKey ^ 0x4d550fa96482L;
            long descriptionKey = lookupKey ^ 0x3c637c04bef7L;
            long buttonKey = lookupKey ^ 0x1ecf114f0e33L;
            long firstButtonSetupKey = lookupKey ^ 0x362964a9ce7fL;
            long firstButtonExtraKey = lookupKey ^ 0x2a70705b8d94L;
            long closeKey = lookupKey ^ 0x32deca66be2bL;
            panel.removeAll();

            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);

            boolean visible = com.intellij.ide.license.activation.ui.FeatureFlags.isEnabled();

            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);

            // Created before the visibility check, so the list exists but stays empty when the
            // flag is off.
            List<JButton> buttons = new ArrayList<>();
            if (!visible) return;

            if (list != null) {
              // The loop bound is fetched again through a reflective call on each pass, and the
              // same call is repeated below to detect the last entry.
              for (int i = 0; i < (Integer) invokeById(list, ModelAccess.noArgs(), 1839203734628011274L, lookupKey); i++) {
                ContactEntry entry = (ContactEntry) invokeById(list, ModelAccess.args(i), 1839122457920300340L, lookupKey);
                String label = (String) invokeById(entry, ModelAccess.args(labelKey), 1792472157092700745L, lookupKey);
                String description = (String) invokeById(entry, ModelAccess.args(descriptionKey), 1792567299199629231L, lookupKey);
                // A static call takes the entry before its button is built; what it does with the
                // entry is left to the resolved method.
                invokeById(null, ModelAccess.args(entry), 1810634563056595972L, lookupKey);
                // The Supplier calls entry.activate() only when invoked, so creating the button
                // does not activate the entry.
                JButton button = (JButton) invokeById(
                  this,
                  ModelAccess.args(label, description, buttonKey, (Supplier<CompletionStage>) () -> entry.activate()),
                  1774060592461310978L, lookupKey);
                // the first entry gets additional setup
                if (i == 0) {
                  // Only the entry at index 0 gets these two extra calls on its button.
                  invokeById(this, ModelAccess.args(button, firstButtonSetupKey >>> 32, (int) (firstButtonSetupKey << 32 >>> 32)),
                             1803546697298042731L, lookupKey);
                  invokeById(this, ModelAccess.args(button, firstButtonExtraKey), 1828378078733683047L, lookupKey);
                }
                // Every button is collected so their widths can be linked once the loop ends.
                invokeById(buttons, ModelAccess.args(button), 1837905030167824347L, lookupKey);
                int width = JBUI.scale(286);
                int height = JBUI.scale(46);
                // A minimum of -1 is GroupLayout's default size, while the preferred and maximum
                // sizes are fixed at 286 by 46 scaled px, so buttons never grow past that.
                horizontal.addComponent(button, -1, width, width);
                vertical.addComponent(button, -1, height, height);
                // The 6 px gap goes only between buttons: three entries give two gaps and no gap
                // after the last button.
                if (i < (Integer) invokeById(list, ModelAccess.noArgs(), 1839203734628011274L, lookupKey) - 1) {
                  vertical.addGap(JBUI.scale(6));
                }
              }
              // A 24 px gap separates the entry buttons from the close button, which is added even
              // when the list has no entries.
              vertical.addGap(JBUI.scale(24));

              JButton closeButton = (JButton) invokeById(null, ModelAccess.args(closeKey), 1773480702510259941L, lookupKey);
              horizontal.addComponent(closeButton);
              vertical.addComponent(closeButton);
              vertical.addGap(JBUI.scale(8));
            }

            // linkSize gives every collected button the same width, the largest of their preferred
            // widths; the close button is not in the list, so it keeps its own width.
            layout.linkSize(SwingConstants.HORIZONTAL,
                            (Component[]) invokeById(buttons, ModelAccess.args(new JButton[0]), 1773520714098148675L, lookupKey));

            panel.revalidate();
            panel.repaint();
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }),
        6463561563972805038L, manualCode
      );
      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // resolves the method by its id and calls it, rethrowing what the callee threw
  private static Object invokeById(Object target, Object[] args, long methodId, long lookupKey) throws Throwable {
    // The id and the key select the Method; invoke then receives the target and the unpacked
    // argument array.
    Method method = ModelAccess.method(methodId, lookupKey);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwraps InvocationTargetException so callers see the callee's own exception; other
      // reflection errors pass through unchanged.
      throw e.getTargetException();
    }
  }

  private static String decryptString(int indexKey, int cipherKey, int callerKey) {
    // The index is the low 16 bits of the two keys XORed with a constant, so it must land in 0..9
    // for the ten-slot tables.
    int index = (indexKey ^ callerKey ^ 0xffffefcf) & 0xffff;
    // Each slot is computed once; later calls with the same index return the cached string.
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int shift;
      // The shift comes from a 256-entry table keyed by the low byte of the string's first char;
      // the default covers the one remaining value, 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 191; break;
        case 1: shift = 118; break;
        case 2: shift = 63; break;
        case 3: shift = 148; break;
        case 4: shift = 254; break;
        case 5: shift = 200; break;
        case 6: shift = 66; break;
        case 7: shift = 95; break;
        case 8: shift = 1; break;
        case 9: shift = 163; break;
        case 10: shift = 182; break;
        case 11: shift = 56; break;
        case 12: shift = 57; break;
        case 13: shift = 194; break;
        case 14: shift = 72; break;
        case 15: shift = 195; break;
        case 16: shift = 82; break;
        case 17: shift = 32; break;
        case 18: shift = 150; break;
        case 19: shift = 100; break;
        case 20: shift = 161; break;
        case 21: shift = 167; break;
        case 22: shift = 47; break;
        case 23: shift = 253; break;
        case 24: shift = 130; break;
        case 25: shift = 158; break;
        case 26: shift = 0; break;
        case 27: shift = 10; break;
        case 28: shift = 135; break;
        case 29: shift = 144; break;
        case 30: shift = 115; break;
        case 31: shift = 34; break;
        case 32: shift = 35; break;
        case 33: shift = 222; break;
        case 34: shift = 236; break;
        case 35: shift = 4; break;
        case 36: shift = 186; break;
        case 37: shift = 30; break;
        case 38: shift = 64; break;
        case 39: shift = 96; break;
        case 40: shift = 68; break;
        case 41: shift = 134; break;
        case 42: shift = 122; break;
        case 43: shift = 5; break;
        case 44: shift = 187; break;
        case 45: shift = 65; break;
        case 46: shift = 172; break;
        case 47: shift = 102; break;
        case 48: shift = 225; break;
        case 49: shift = 175; break;
        case 50: shift = 248; break;
        case 51: shift = 94; break;
        case 52: shift = 21; break;
        case 53: shift = 137; break;
        case 54: shift = 211; break;
        case 55: shift = 17; break;
        case 56: shift = 50; break;
        case 57: shift = 45; break;
        case 58: shift = 23; break;
        case 59: shift = 8; break;
        case 60: shift = 37; break;
        case 61: shift = 26; break;
        case 62: shift = 142; break;
        case 63: shift = 75; break;
        case 64: shift = 89; break;
        case 65: shift = 141; break;
        case 66: shift = 58; break;
        case 67: shift = 52; break;
        case 68: shift = 31; break;
        case 69: shift = 168; break;
        case 70: shift = 111; break;
        case 71: shift = 29; break;
        case 72: shift = 24; break;
        case 73: shift = 129; break;
        case 74: shift = 178; break;
        case 75: shift = 146; break;
        case 76: shift = 120; break;
        case 77: shift = 70; break;
        case 78: shift = 114; break;
        case 79: shift = 107; break;
        case 80: shift = 152; break;
        case 81: shift = 250; break;
        case 82: shift = 119; break;
        case 83: shift = 97; break;
        case 84: shift = 92; break;
        case 85: shift = 54; break;
        case 86: shift = 40; break;
        case 87: shift = 33; break;
        case 88: shift = 126; break;
        case 89: shift = 213; break;
        case 90: shift = 83; break;
        case 91: shift = 153; break;
        case 92: shift = 162; break;
        case 93: shift = 91; break;
        case 94: shift = 156; break;
        case 95: shift = 216; break;
        case 96: shift = 201; break;
        case 97: shift = 113; break;
        case 98: shift = 18; break;
        case 99: shift = 229; break;
        case 100: shift = 237; break;
        case 101: shift = 210; break;
        case 102: shift = 212; break;
        case 103: shift = 170; break;
        case 104: shift = 197; break;
        case 105: shift = 80; break;
        case 106: shift = 230; break;
        case 107: shift = 36; break;
        case 108: shift = 233; break;
        case 109: shift = 166; break;
        case 110: shift = 110; break;
        case 111: shift = 53; break;
        case 112: shift = 79; break;
        case 113: shift = 117; break;
        case 114: shift = 154; break;
        case 115: shift = 242; break;
        case 116: shift = 67; break;
        case 117: shift = 90; break;
        case 118: shift = 69; break;
        case 119: shift = 224; break;
        case 120: shift = 81; break;
        case 121: shift = 203; break;
        case 122: shift = 238; break;
        case 123: shift = 55; break;
        case 124: shift = 128; break;
        case 125: shift = 205; break;
        case 126: shift = 234; break;
        case 127: shift = 207; break;
        case 128: shift = 151; break;
        case 129: shift = 93; break;
        case 130: shift = 232; break;
        case 131: shift = 20; break;
        case 132: shift = 103; break;
        case 133: shift = 177; break;
        case 134: shift = 251; break;
        case 135: shift = 179; break;
        case 136: shift = 226; break;
        case 137: shift = 214; break;
        case 138: shift = 121; break;
        case 139: shift = 196; break;
        case 140: shift = 6; break;
        case 141: shift = 171; break;
        case 142: shift = 220; break;
        case 143: shift = 25; break;
        case 144: shift = 11; break;
        case 145: shift = 208; break;
        case 146: shift = 221; break;
        case 147: shift = 85; break;
        case 148: shift = 3; break;
        case 149: shift = 14; break;
        case 150: shift = 155; break;
        case 151: shift = 19; break;
        case 152: shift = 218; break;
        case 153: shift = 217; break;
        case 154: shift = 61; break;
        case 155: shift = 41; break;
        case 156: shift = 59; break;
        case 157: shift = 133; break;
        case 158: shift = 164; break;
        case 159: shift = 247; break;
        case 160: shift = 125; break;
        case 161: shift = 202; break;
        case 162: shift = 131; break;
        case 163: shift = 157; break;
        case 164: shift = 51; break;
        case 165: shift = 183; break;
        case 166: shift = 105; break;
        case 167: shift = 223; break;
        case 168: shift = 173; break;
        case 169: shift = 74; break;
        case 170: shift = 209; break;
        case 171: shift = 98; break;
        case 172: shift = 106; break;
        case 173: shift = 215; break;
        case 174: shift = 227; break;
        case 175: shift = 13; break;
        case 176: shift = 255; break;
        case 177: shift = 219; break;
        case 178: shift = 38; break;
        case 179: shift = 124; break;
        case 180: shift = 165; break;
        case 181: shift = 39; break;
        case 182: shift = 49; break;
        case 183: shift = 77; break;
        case 184: shift = 235; break;
        case 185: shift = 86; break;
        case 186: shift = 46; break;
        case 187: shift = 138; break;
        case 188: shift = 108; break;
        case 189: shift = 149; break;
        case 190: shift = 87; break;
        case 191: shift = 193; break;
        case 192: shift = 192; break;
        case 193: shift = 174; break;
        case 194: shift = 136; break;
        case 195: shift = 44; break;
        case 196: shift = 112; break;
        case 197: shift = 43; break;
        case 198: shift = 231; break;
        case 199: shift = 140; break;
        case 200: shift = 228; break;
        case 201: shift = 185; break;
        case 202: shift = 71; break;
        case 203: shift = 62; break;
        case 204: shift = 160; break;
        case 205: shift = 78; break;
        case 206: shift = 243; break;
        case 207: shift = 28; break;
        case 208: shift = 60; break;
        case 209: shift = 188; break;
        case 210: shift = 180; break;
        case 211: shift = 240; break;
        case 212: shift = 249; break;
        case 213: shift = 101; break;
        case 214: shift = 145; break;
        case 215: shift = 198; break;
        case 216: shift = 189; break;
        case 217: shift = 73; break;
        case 218: shift = 88; break;
        case 219: shift = 159; break;
        case 220: shift = 104; break;
        case 221: shift = 199; break;
        case 222: shift = 246; break;
        case 223: shift = 12; break;
        case 224: shift = 169; break;
        case 225: shift = 181; break;
        case 226: shift = 204; break;
        case 227: shift = 206; break;
        case 228: shift = 22; break;
        case 229: shift = 190; break;
        case 230: shift = 116; break;
        case 231: shift = 9; break;
        case 232: shift = 48; break;
        case 233: shift = 16; break;
        case 234: shift = 244; break;
        case 235: shift = 176; break;
        case 236: shift = 245; break;
        case 237: shift = 76; break;
        case 238: shift = 184; break;
        case 239: shift = 147; break;
        case 240: shift = 127; break;
        case 241: shift = 109; break;
        case 242: shift = 139; break;
        case 243: shift = 239; break;
        case 244: shift = 99; break;
        case 245: shift = 143; break;
        case 246: shift = 15; break;
        case 247: shift = 2; break;
        case 248: shift = 84; break;
        case 249: shift = 42; break;
        case 250: shift = 252; break;
        case 251: shift = 241; break;
        case 252: shift = 123; break;
        case 253: shift = 132; break;
        case 254: shift = 7; break;
        default: shift = 27; break;
      }
      // evenKey is the low byte of the mixed keys minus shift, wrapped into 0..255: a low byte of
      // 10 with shift 27 gives -17, then 239.
      int mixed = cipherKey ^ callerKey;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey uses the second byte of the mixed value in the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use their own rolling key; after each char, the key is rotated
      // right by 3 within 8 bits and XORed with the char just produced, so every output char
      // depends on the earlier chars of the same parity.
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
      // Interned and cached, so later calls return this same instance without recomputing.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  /**
   * The unchecked cast to T is erased, which lets any Throwable, checked ones included, be thrown
   * without a throws clause; the RuntimeException return type is never produced and exists so
   * callers can write throw sneakyThrow(t).
   */
  static <T extends Throwable> RuntimeException sneakyThrow(final Throwable e) throws T {
    throw (T)e;
  }
}
