package com.intellij.ide.options.ui;

import com.intellij.ide.consent.CardType;
import com.intellij.ide.activation.CardContext;
import com.intellij.ide.action.focus.ActionModel;
import com.intellij.ide.action.focus.BooleanListener;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import com.jetbrains.codeWithMe.model.ModelAccess;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel that switches between its cards with a {@link CardLayout}.
 */
class CardPanel<T extends JBPanel<?>> extends FeatureFlags<ActionModel> {

  private final @NotNull T panel;
  private final @NotNull JComponent container;
  private final @Nullable JComponent currentCard;
  private final @Nullable Consumer<BooleanListener<CardType>> listener;
  private final boolean animated;

  CardPanel(@NotNull CardContext context,
            @NotNull ActionModel actionModel,
            @NotNull JBPanel panel,
            @NotNull JComponent container,
            @Nullable JComponent currentCard,
            @Nullable Consumer listener,
            long key,
            boolean animated) {
    super(actionModel, key ^ 0x5ead59784911L);
    this.panel = (T) panel;
    this.container = container;
    this.currentCard = currentCard;
    this.listener = listener;
    this.animated = animated;
  }

  @NotNull
  JBPanel getPanel(long key, int keyPart) {
    try {
      long fieldKey = key << 32 | (long) keyPart << 32 >>> 32;
      return (JBPanel) ModelAccess.field(-1376620204080077266L, fieldKey).get(this);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  void initLayout(long initialProgress) {
    try {
      long modelKey = initialProgress ^ 0x7e6763deabf2L;
      CardLayout layout = new CardLayout();
      boolean layoutFlag = FeatureFlags.primaryFlag();
      setLayout(layout);

      this.add(((CardType) ModelAccess.field(-2749766327065176391L, initialProgress).get(null)).name(),
               (JBPanel) ModelAccess.field(-2338146038055938746L, initialProgress).get(this));

      if (!layoutFlag && ModelAccess.field(-2337999862709277632L, initialProgress).getBoolean(this)) {
        JComponent card = (JComponent) ModelAccess.field(-2338002930169218614L, initialProgress).get(this);
        if (initialProgress > 0L) {
          if (card != (JBPanel) ModelAccess.field(-2338146038055938746L, initialProgress).get(this)) {
            this.add(((CardType) ModelAccess.field(-2749805905410193526L, initialProgress).get(null)).name(),
                     (JComponent) ModelAccess.field(-2338002930169218614L, initialProgress).get(this));
          }
          card = (JComponent) ModelAccess.field(-2327672295500492783L, initialProgress).get(this);
        }
        if (initialProgress > 0L && card != null) {
          this.add(decodeString(-721540350 - -(char)-23750, 721540350 - (char)-19291, (int)initialProgress),
                   (JComponent) ModelAccess.field(-2327672295500492783L, initialProgress).get(this));
        }
      }

      ActionModel actionModel = (ActionModel) ModelAccess.field(-2807373827184250567L, initialProgress).get(this);
      Consumer<BooleanListener> cardSwitcher = event -> {
        try {
          long key = 92404188734104L;
          long selectedKey = key ^ 0xa8ea672efc1L;
          long showKey = key ^ 0x64f1af417076L;
          long typeKey = key ^ 0x41e87e30635eL;
          boolean switchFlag = FeatureFlags.primaryFlag();
          switchCard:
          {
            Object type;
            if (switchFlag) {
              type = event;
            } else {
              Object[] selectedArguments = ModelAccess.args(selectedKey);
              Method isSelected = ModelAccess.method(6983366752048271325L, key);
              boolean selected;
              try {
                selected = (Boolean) isSelected.invoke(event, selectedArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (selected) {
                if ((JComponent) ModelAccess.field(7401739596528773403L, key).get(this) != null) {
                  showCard(this, showKey, layout,
                           decodeString(-2032633560 - 497, -2032633560 - 24942, (int)key),
                           (JComponent) ModelAccess.field(7401739596528773403L, key).get(this),
                           ModelAccess.field(7388138765961368906L, key).getBoolean(this));
                } else {
                  showCard(this, showKey, layout,
                           ((CardType) ModelAccess.field(6979715805329338291L, key).get(null)).name(),
                           (JComponent) ModelAccess.field(7387886917839678540L, key).get(this),
                           ModelAccess.field(7388138765961368906L, key).getBoolean(this));
                }
                break switchCard;
              }
              Object[] typeArguments = ModelAccess.args(typeKey);
              Method getType = ModelAccess.method(6987264290704991320L, key);
              try {
                type = getType.invoke(event, typeArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }

            CardType cardType = (CardType) type;
            if (cardType == null) {
              break switchCard;
            }
            switch (((int[]) ModelAccess.field(7401942127398001199L, key).get(null))[cardType.ordinal()]) {
              case 1:
                showCard(this, showKey, layout,
                         ((CardType) ModelAccess.field(6979715805329338291L, key).get(null)).name(),
                         (JComponent) ModelAccess.field(7387886917839678540L, key).get(this),
                         ModelAccess.field(7388138765961368906L, key).getBoolean(this));
                if (!switchFlag) {
                  break switchCard;
                }
                break;
              case 2:
                break;
              default:
                break switchCard;
            }

            if (!switchFlag &&
                (JComponent) ModelAccess.field(7388030032101654720L, key).get(this) !=
                (JBPanel) ModelAccess.field(7387886917839678540L, key).get(this)) {
              showCard(this, showKey, layout,
                       ((CardType) ModelAccess.field(6979605849117802112L, key).get(null)).name(),
                       (JComponent) ModelAccess.field(7388030032101654720L, key).get(this),
                       ModelAccess.field(7388138765961368906L, key).getBoolean(this));
            } else {
              showCard(this, showKey, layout,
                       ((CardType) ModelAccess.field(6979715805329338291L, key).get(null)).name(),
                       (JComponent) ModelAccess.field(7387886917839678540L, key).get(this),
                       ModelAccess.field(7388138765961368906L, key).getBoolean(this));
            }
          }

          Consumer consumer = (Consumer) ModelAccess.field(7401873542013532043L, key).get(this);
          if (!switchFlag) {
            if (consumer == null) {
              return;
            }
            consumer = (Consumer) ModelAccess.field(7401873542013532043L, key).get(this);
          }

          Object[] acceptArguments = ModelAccess.args(event);
          Method accept = ModelAccess.method(7200215623905052164L, key);
          try {
            accept.invoke(consumer, acceptArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      };

      Object[] arguments = ModelAccess.args(modelKey,
                                            ModelAccess.field(-2742765031909555419L, initialProgress).get(null),
                                            cardSwitcher);
      Method method = ModelAccess.method(-2741165585560296984L, initialProgress);
      try {
        method.invoke(actionModel, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Shows the named card, either through the layout or by replacing the container's content.
   */
  private static void showCard(@NotNull JComponent container,
                               @NotNull long initialProgress,
                               @NotNull CardLayout layout,
                               @NotNull String name,
                               @NotNull JComponent panel,
                               boolean animated) {
    boolean checkFlag = FeatureFlags.secondaryFlag();
    if (initialProgress < 0L) {
      return;
    }
    if (animated) {
      layout.show(container, name);
      if (checkFlag) {
        return;
      }
    }
    container.removeAll();
    container.add(name, panel);
    container.revalidate();
    container.repaint();
  }

  private static String decodeString(int slotKey, int cipherKey, int salt) {
    int slot = (slotKey ^ salt ^ 5550) & 65535;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();

      int shift;
      switch (chars[0] & 255) {
      case 0:
        shift = 237;
        break;
      case 1:
        shift = 91;
        break;
      case 2:
        shift = 241;
        break;
      case 3:
        shift = 228;
        break;
      case 4:
        shift = 24;
        break;
      case 5:
        shift = 223;
        break;
      case 6:
        shift = 47;
        break;
      case 7:
        shift = 204;
        break;
      case 8:
        shift = 138;
        break;
      case 9:
        shift = 78;
        break;
      case 10:
        shift = 29;
        break;
      case 11:
        shift = 249;
        break;
      case 12:
        shift = 147;
        break;
      case 13:
        shift = 196;
        break;
      case 14:
        shift = 178;
        break;
      case 15:
        shift = 189;
        break;
      case 16:
        shift = 183;
        break;
      case 17:
        shift = 193;
        break;
      case 18:
        shift = 76;
        break;
      case 19:
        shift = 130;
        break;
      case 20:
        shift = 95;
        break;
      case 21:
        shift = 1;
        break;
      case 22:
        shift = 115;
        break;
      case 23:
        shift = 112;
        break;
      case 24:
        shift = 36;
        break;
      case 25:
        shift = 197;
        break;
      case 26:
        shift = 6;
        break;
      case 27:
        shift = 140;
        break;
      case 28:
        shift = 218;
        break;
      case 29:
        shift = 23;
        break;
      case 30:
        shift = 82;
        break;
      case 31:
        shift = 26;
        break;
      case 32:
        shift = 136;
        break;
      case 33:
        shift = 119;
        break;
      case 34:
        shift = 42;
        break;
      case 35:
        shift = 179;
        break;
      case 36:
        shift = 247;
        break;
      case 37:
        shift = 51;
        break;
      case 38:
        shift = 134;
        break;
      case 39:
        shift = 75;
        break;
      case 40:
        shift = 109;
        break;
      case 41:
        shift = 209;
        break;
      case 42:
        shift = 126;
        break;
      case 43:
        shift = 233;
        break;
      case 44:
        shift = 61;
        break;
      case 45:
        shift = 17;
        break;
      case 46:
        shift = 46;
        break;
      case 47:
        shift = 83;
        break;
      case 48:
        shift = 159;
        break;
      case 49:
        shift = 232;
        break;
      case 50:
        shift = 106;
        break;
      case 51:
        shift = 184;
        break;
      case 52:
        shift = 238;
        break;
      case 53:
        shift = 66;
        break;
      case 54:
        shift = 121;
        break;
      case 55:
        shift = 0;
        break;
      case 56:
        shift = 188;
        break;
      case 57:
        shift = 146;
        break;
      case 58:
        shift = 205;
        break;
      case 59:
        shift = 225;
        break;
      case 60:
        shift = 116;
        break;
      case 61:
        shift = 5;
        break;
      case 62:
        shift = 35;
        break;
      case 63:
        shift = 127;
        break;
      case 64:
        shift = 255;
        break;
      case 65:
        shift = 253;
        break;
      case 66:
        shift = 222;
        break;
      case 67:
        shift = 10;
        break;
      case 68:
        shift = 165;
        break;
      case 69:
        shift = 214;
        break;
      case 70:
        shift = 44;
        break;
      case 71:
        shift = 25;
        break;
      case 72:
        shift = 71;
        break;
      case 73:
        shift = 21;
        break;
      case 74:
        shift = 171;
        break;
      case 75:
        shift = 85;
        break;
      case 76:
        shift = 192;
        break;
      case 77:
        shift = 201;
        break;
      case 78:
        shift = 103;
        break;
      case 79:
        shift = 48;
        break;
      case 80:
        shift = 86;
        break;
      case 81:
        shift = 22;
        break;
      case 82:
        shift = 145;
        break;
      case 83:
        shift = 111;
        break;
      case 84:
        shift = 120;
        break;
      case 85:
        shift = 8;
        break;
      case 86:
        shift = 200;
        break;
      case 87:
        shift = 219;
        break;
      case 88:
        shift = 98;
        break;
      case 89:
        shift = 49;
        break;
      case 90:
        shift = 198;
        break;
      case 91:
        shift = 210;
        break;
      case 92:
        shift = 108;
        break;
      case 93:
        shift = 93;
        break;
      case 94:
        shift = 172;
        break;
      case 95:
        shift = 89;
        break;
      case 96:
        shift = 236;
        break;
      case 97:
        shift = 220;
        break;
      case 98:
        shift = 105;
        break;
      case 99:
        shift = 227;
        break;
      case 100:
        shift = 43;
        break;
      case 101:
        shift = 64;
        break;
      case 102:
        shift = 54;
        break;
      case 103:
        shift = 135;
        break;
      case 104:
        shift = 102;
        break;
      case 105:
        shift = 30;
        break;
      case 106:
        shift = 41;
        break;
      case 107:
        shift = 243;
        break;
      case 108:
        shift = 173;
        break;
      case 109:
        shift = 180;
        break;
      case 110:
        shift = 199;
        break;
      case 111:
        shift = 151;
        break;
      case 112:
        shift = 94;
        break;
      case 113:
        shift = 195;
        break;
      case 114:
        shift = 65;
        break;
      case 115:
        shift = 56;
        break;
      case 116:
        shift = 107;
        break;
      case 117:
        shift = 163;
        break;
      case 118:
        shift = 185;
        break;
      case 119:
        shift = 113;
        break;
      case 120:
        shift = 248;
        break;
      case 121:
        shift = 246;
        break;
      case 122:
        shift = 161;
        break;
      case 123:
        shift = 186;
        break;
      case 124:
        shift = 181;
        break;
      case 125:
        shift = 101;
        break;
      case 126:
        shift = 133;
        break;
      case 127:
        shift = 7;
        break;
      case 128:
        shift = 114;
        break;
      case 129:
        shift = 207;
        break;
      case 130:
        shift = 100;
        break;
      case 131:
        shift = 129;
        break;
      case 132:
        shift = 235;
        break;
      case 133:
        shift = 63;
        break;
      case 134:
        shift = 16;
        break;
      case 135:
        shift = 139;
        break;
      case 136:
        shift = 252;
        break;
      case 137:
        shift = 155;
        break;
      case 138:
        shift = 191;
        break;
      case 139:
        shift = 162;
        break;
      case 140:
        shift = 96;
        break;
      case 141:
        shift = 34;
        break;
      case 142:
        shift = 55;
        break;
      case 143:
        shift = 175;
        break;
      case 144:
        shift = 230;
        break;
      case 145:
        shift = 148;
        break;
      case 146:
        shift = 142;
        break;
      case 147:
        shift = 12;
        break;
      case 148:
        shift = 234;
        break;
      case 149:
        shift = 104;
        break;
      case 150:
        shift = 45;
        break;
      case 151:
        shift = 141;
        break;
      case 152:
        shift = 68;
        break;
      case 153:
        shift = 152;
        break;
      case 154:
        shift = 38;
        break;
      case 155:
        shift = 202;
        break;
      case 156:
        shift = 15;
        break;
      case 157:
        shift = 99;
        break;
      case 158:
        shift = 212;
        break;
      case 159:
        shift = 174;
        break;
      case 160:
        shift = 206;
        break;
      case 161:
        shift = 149;
        break;
      case 162:
        shift = 4;
        break;
      case 163:
        shift = 245;
        break;
      case 164:
        shift = 244;
        break;
      case 165:
        shift = 118;
        break;
      case 166:
        shift = 57;
        break;
      case 167:
        shift = 224;
        break;
      case 168:
        shift = 137;
        break;
      case 169:
        shift = 27;
        break;
      case 170:
        shift = 60;
        break;
      case 171:
        shift = 131;
        break;
      case 172:
        shift = 187;
        break;
      case 173:
        shift = 240;
        break;
      case 174:
        shift = 216;
        break;
      case 175:
        shift = 69;
        break;
      case 176:
        shift = 254;
        break;
      case 177:
        shift = 19;
        break;
      case 178:
        shift = 32;
        break;
      case 179:
        shift = 67;
        break;
      case 180:
        shift = 144;
        break;
      case 181:
        shift = 70;
        break;
      case 182:
        shift = 73;
        break;
      case 183:
        shift = 33;
        break;
      case 184:
        shift = 92;
        break;
      case 185:
        shift = 221;
        break;
      case 186:
        shift = 168;
        break;
      case 187:
        shift = 250;
        break;
      case 188:
        shift = 88;
        break;
      case 189:
        shift = 37;
        break;
      case 190:
        shift = 13;
        break;
      case 191:
        shift = 97;
        break;
      case 192:
        shift = 20;
        break;
      case 193:
        shift = 87;
        break;
      case 194:
        shift = 77;
        break;
      case 195:
        shift = 9;
        break;
      case 196:
        shift = 190;
        break;
      case 197:
        shift = 239;
        break;
      case 198:
        shift = 90;
        break;
      case 199:
        shift = 226;
        break;
      case 200:
        shift = 53;
        break;
      case 201:
        shift = 39;
        break;
      case 202:
        shift = 28;
        break;
      case 203:
        shift = 117;
        break;
      case 204:
        shift = 128;
        break;
      case 205:
        shift = 203;
        break;
      case 206:
        shift = 79;
        break;
      case 207:
        shift = 158;
        break;
      case 208:
        shift = 150;
        break;
      case 209:
        shift = 194;
        break;
      case 210:
        shift = 58;
        break;
      case 211:
        shift = 80;
        break;
      case 212:
        shift = 74;
        break;
      case 213:
        shift = 125;
        break;
      case 214:
        shift = 110;
        break;
      case 215:
        shift = 153;
        break;
      case 216:
        shift = 59;
        break;
      case 217:
        shift = 84;
        break;
      case 218:
        shift = 154;
        break;
      case 219:
        shift = 242;
        break;
      case 220:
        shift = 157;
        break;
      case 221:
        shift = 3;
        break;
      case 222:
        shift = 169;
        break;
      case 223:
        shift = 167;
        break;
      case 224:
        shift = 143;
        break;
      case 225:
        shift = 182;
        break;
      case 226:
        shift = 251;
        break;
      case 227:
        shift = 229;
        break;
      case 228:
        shift = 213;
        break;
      case 229:
        shift = 176;
        break;
      case 230:
        shift = 208;
        break;
      case 231:
        shift = 2;
        break;
      case 232:
        shift = 164;
        break;
      case 233:
        shift = 211;
        break;
      case 234:
        shift = 50;
        break;
      case 235:
        shift = 215;
        break;
      case 236:
        shift = 231;
        break;
      case 237:
        shift = 122;
        break;
      case 238:
        shift = 123;
        break;
      case 239:
        shift = 156;
        break;
      case 240:
        shift = 31;
        break;
      case 241:
        shift = 217;
        break;
      case 242:
        shift = 40;
        break;
      case 243:
        shift = 72;
        break;
      case 244:
        shift = 170;
        break;
      case 245:
        shift = 11;
        break;
      case 246:
        shift = 166;
        break;
      case 247:
        shift = 81;
        break;
      case 248:
        shift = 124;
        break;
      case 249:
        shift = 18;
        break;
      case 250:
        shift = 177;
        break;
      case 251:
        shift = 160;
        break;
      case 252:
        shift = 14;
        break;
      case 253:
        shift = 62;
        break;
      case 254:
        shift = 52;
        break;
      default:
        shift = 132;
        break;
      }

      int evenKey = ((cipherKey ^ salt) & 255) - shift;

      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = (((cipherKey ^ salt) & 65535) >>> 8) - shift;

      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          evenKey =
            ((evenKey >>> 3 | evenKey << 8 - 3) ^ chars[i]) & 255;
        } else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey =
            ((oddKey >>> 3 | oddKey << 8 - 3) ^ chars[i]) & 255;
        }
      }

      decodedStrings[slot] = (new String(chars)).intern();
    }

    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the length-prefixed string table; the entries are decrypted on demand by decodeString.
  static {
    String[] strings = new String[17];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\n';
    int position = -1;
    int mask = 77;
    boolean lastBlock = false;

    while (true) {
      position++;
      String chunk = data.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int charIndex = 0;

      do {
        int charKey;
        switch (charIndex % 7) {
        case 0:
          charKey = 20;
          break;
        case 1:
          charKey = 105;
          break;
        case 2:
          charKey = 15;
          break;
        case 3:
          charKey = 24;
          break;
        case 4:
          charKey = 83;
          break;
        case 5:
          charKey = 57;
          break;
        default:
          charKey = 50;
          break;
        }
        chars[charIndex] = (char)(chars[charIndex] ^ (mask ^ charKey));
        charIndex++;
      } while (charIndex < chars.length);

      strings[count++] = (new String(chars)).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }

      if (lastBlock) {
        break;
      }

      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      mask = 37;
      lastBlock = true;
    }

    encodedStrings = strings;
    decodedStrings = new String[17];
  }
}
