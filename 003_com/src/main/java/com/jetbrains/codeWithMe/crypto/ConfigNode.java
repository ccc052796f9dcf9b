/*
 * Builds an immutable configuration record from a DOM NodeList: fromXml scans the child elements,
 * routes each recognised tag to a reflectively resolved String or List reader, and then requires
 * that four scalar fields are present. collectEntries turns matching child elements into
 * ConfigEntry objects, skipping those whose flag attribute is set to a non-true value. Tag names,
 * attribute names and error messages are not literals; decryptString decodes them on first use
 * from the $default table, which the static initializer fills, and stores them in $cache. The
 * getters read fields through ModelAccess.field using a key, and every reflective failure is
 * rethrown unchanged by sneakyThrow.
 */
package com.jetbrains.codeWithMe.crypto;

import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances come only from fromXml, because the constructor is private, so any node that exists
 * has passed the non-null checks on name, value, description and path.
 */
public class ConfigNode {
  private final String name;
  private final String value;
  private final String description;
  private final String path;
  /**
   * Holds the read-only wrapper made in the constructor, so callers of getEntries cannot add or
   * remove entries through it.
   */
  private final List<ConfigEntry> entries;

  /**
   * Wraps entries rather than copying it: Collections.unmodifiableList gives a view, so later
   * changes to the list passed in still show through, and a null list throws a
   * NullPointerException here.
   */
  private ConfigNode(String name, String value, String description, String path, List<ConfigEntry> entries)
  {
    this.name = name;
    this.value = value;
    this.description = description;
    this.path = path;
    this.entries = Collections.unmodifiableList(entries);
  }

  /**
   * Returns a new mutable list, one ConfigEntry per qualifying child element and in document
   * order; a NodeList with no elements gives an empty list rather than null.
   */
  private static List<ConfigEntry> collectEntries(NodeList nodeList, long keyHigh, int keyLow)
  {
    List<ConfigEntry> configEntries = new ArrayList<>();

    // Only direct items of the list are examined, and non-Element nodes such as text or comments
    // are skipped, so nested elements are never reached.
    for(int terator = 0;
        terator < nodeList.getLength(); ++terator)
    {
      Node node = nodeList.item(terator);
      if (node instanceof Element) {
        Element element = (Element)node;
        // The int key is rebuilt from the two halves, and the cast keeps only the low 32 bits, so
        // it always equals keyLow. For example, keyHigh 5 and keyLow -1 give the long 0x5FFFFFFFF,
        // and the cast gives -1. The tag comparison ignores case.
        if (ConfigNode.decryptString(-1707317820 - 20138, 1707317820 + 11009, (int) (keyHigh << 32 | (long) keyLow << 32 >>> 32)).equalsIgnoreCase(element.getTagName())) {
          String enabled = element.getAttribute(ConfigNode.decryptString(-1707317820 - 20137, -1707317820 - 11927, (int) (keyHigh << 32 | (long) keyLow << 32 >>> 32)));
          // An empty flag counts as enabled; any other non-true value skips the element
          if (enabled != null && !enabled.isEmpty() && !Boolean.parseBoolean(enabled)) {
            continue;
          }
          // Each attribute name is decoded again for every element, but after the first call
          // decryptString answers from $cache, so the repeated lookups are cheap.
          String path = element.getAttribute(ConfigNode.decryptString(-1707317820 - 20140, -1707317820 - 26020, (int) (keyHigh << 32 | (long) keyLow << 32 >>> 32)));
          String value = element.getAttribute(ConfigNode.decryptString(-1707317820 - 20139, -1707317820 - -893, (int) (keyHigh << 32 | (long) keyLow << 32 >>> 32)));
          // An element is kept only when both path and value are non-null, and the other two
          // attributes are passed through as read.
          if (path != null && value != null) {
            // The constructor arguments are in this order: the path attribute, two further
            // attributes, then the value attribute. Reordering them would silently swap fields in
            // ConfigEntry.
            configEntries.add(new ConfigEntry(path, element.getAttribute(ConfigNode.decryptString(-1707317820 - 20134, -1707317820 - 23701, (int) (keyHigh << 32 | (long) keyLow << 32 >>> 32))), element.getAttribute(ConfigNode.decryptString(-1707317820 - 20133, -1707317820 - 20203, (int) (keyHigh << 32 | (long) keyLow << 32 >>> 32))), value));
          }
        }
      }
    }

    return configEntries;
  }

  /**
   * Walks the direct children once, and each recognised tag overwrites its variable, so a repeated
   * tag keeps its last occurrence. Afterwards it checks the required fields in a fixed order.
   * Exceptions thrown by the reflected readers reach the caller unchanged, and reflection failures
   * such as IllegalAccessException pass through the throws clause.
   */
  public static ConfigNode fromXml(long key, NodeList nodeList) throws Exception {
    // The two derived keys are XORs of the caller's key with fixed masks: one feeds the scalar
    // readers and the other feeds the entries reader. Each is split below into an unsigned high
    // half (>>> 32) and a low int.
    long elementKey = key ^ 0x47ce4dc21a95L;
    long entriesKey = key ^ 0x25d189db9a22L;
    String name = null;
    String value = null;
    String description = null;
    String path = null;
    // Stays as the immutable empty list when no entries tag appears, so that child element is
    // optional, unlike the four scalars.
    List<ConfigEntry> entries = Collections.emptyList();

    for(int index = 0; index < nodeList.getLength(); ++index) {
      Node node = nodeList.item(index);
      if (node instanceof Element) {
        Element element = (Element)node;
        String tagName = element.getTagName();
        // The tags are tested in a fixed else-if chain, so at most one branch runs per element.
        // Elements matching none of the tags are ignored without error.
        if (ConfigNode.decryptString(333966360 - 24282, -333966360 + 10253, (int) key).equalsIgnoreCase(tagName)) {
          // elementKey >>> 32 yields the high half as a non-negative long, and (int)(elementKey <<
          // 32 >>> 32) yields the low 32 bits, so the pair together carries the full derived key.
          Object[] args = ModelAccess.elementArguments(element, elementKey >>> 32, (int) (elementKey << 32 >>> 32));
          // The four scalar branches resolve the same method id, so each of those tags is read the
          // same way; only the target variable differs.
          Method method = ModelAccess.method(7289167479954342318L, key);
          try {
            name = (String) method.invoke((Object) null, args);
          } catch (InvocationTargetException e) {
            // The wrapper from Method.invoke is stripped so that the callee's own exception,
            // checked or not, propagates as if it had been called directly.
            throw sneakyThrow(e.getTargetException());
          }
        } else if (ConfigNode.decryptString(333966360 - 24281, 333966360 - 14527, (int) key).equalsIgnoreCase(tagName)) {
          Object[] args = ModelAccess.elementArguments(element, elementKey >>> 32, (int) (elementKey << 32 >>> 32));
          Method method = ModelAccess.method(7289167479954342318L, key);
          try {
            value = (String) method.invoke((Object) null, args);
          } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
          }
        } else if (ConfigNode.decryptString(333966360 - 24296, -333966360 + 175, (int) key).equalsIgnoreCase(tagName)) {
          Object[] args = ModelAccess.elementArguments(element, elementKey >>> 32, (int) (elementKey << 32 >>> 32));
          Method method = ModelAccess.method(7289167479954342318L, key);
          try {
            description = (String) method.invoke((Object) null, args);
          } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
          }
        } else if (ConfigNode.decryptString(333966360 - 24295, -333966360 + 11478, (int) key).equalsIgnoreCase(tagName)) {
          Object[] args = ModelAccess.elementArguments(element, elementKey >>> 32, (int) (elementKey << 32 >>> 32));
          Method method = ModelAccess.method(7289167479954342318L, key);
          try {
            path = (String) method.invoke((Object) null, args);
          } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
          }
        } else if (ConfigNode.decryptString(333966360 - 24294, -333966360 + 6136, (int) key).equalsIgnoreCase(tagName)) {
          // Unlike the scalar branches, this one passes the element's child nodes and uses the
          // entries key, so the list is built from the nested elements.
          Object[] args = ModelAccess.nodeListArguments(element.getChildNodes(), entriesKey >>> 32, (int) (entriesKey << 32 >>> 32));
          Method method = ModelAccess.method(7289283102471497257L, key);
          try {
            // The raw List cast is unchecked, so if the reflected method returned some other
            // element type the error would only surface when the entries are used. A null result
            // would fail later in the constructor's unmodifiableList call.
            entries = (List) method.invoke((Object) null, args);
          } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
          }
        }
      }
    }

    // The checks run in the order name, value, description, path, so when several fields are
    // missing, only the first one in this order is reported.
    if (name == null) {
      throw new Exception(ConfigNode.decryptString(333966360 - 24293, 333966360 - 23902, (int) key));
    } else if (value == null) {
      throw new Exception(ConfigNode.decryptString(333966360 - 24292, -333966360 + 11116, (int) key));
    } else if (description == null) {
      throw new Exception(ConfigNode.decryptString(333966360 - 24291, -333966360 + 9545, (int) key));
    } else if (path == null) {
      throw new Exception(ConfigNode.decryptString(333966360 - 24290, 333966360 - 25243, (int) key));
    } else {
      return new ConfigNode(name, value, description, path, entries);
    }
  }

  /**
   * Returns the trimmed value of the element's first child, or null when there is no child or the
   * child has no node value, as is the case for a nested element. An element holding only spaces
   * yields an empty string rather than null. Only the first child is read, so text split by a
   * comment is cut short.
   */
  private static String readText(Element element, long keyHigh, int keyLow)
  {
    Node node = element.getFirstChild();
    String check = node == null ? null : node.getNodeValue();

    return check != null ? check.trim() : null;
  }

  /**
   * Reads the field through the accessor that ModelAccess.field resolves for the given id and key,
   * rather than returning name directly. Any failure, whether in the lookup or in Field.get, is
   * rethrown unchanged.
   */
  public String getName(long key) {
    try {
      return (String) ModelAccess.field(1454359174681933609L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public String getPath(long key) {
    try {
      return (String) ModelAccess.field(-4865755366365892734L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The two halves are joined into one long before the field lookup. The << 32 >>> 32 step clears
   * the sign extension of keyLow. For example, keyHigh 1 and keyLow -1 give 0x1FFFFFFFF, whereas a
   * plain (long) keyLow would be all ones and erase keyHigh.
   */
  public String getDescription(long keyHigh, int keyLow) {
    try {
      return (String) ModelAccess.field(-4100995664340955537L, keyHigh << 32 | (long) keyLow << 32 >>> 32).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Joins keyHigh and keyLow the same way getDescription does, so both methods rebuild the same
   * 64-bit key from two halves.
   */
  public String getValue(long keyHigh, int keyLow) {
    try {
      return (String) ModelAccess.field(6656566902438043778L, keyHigh << 32 | (long) keyLow << 32 >>> 32).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public List<ConfigEntry> getEntries(long key) {
    try {
      // The cast is unchecked. The returned list is the wrapper from the constructor, so any
      // attempt to modify it throws UnsupportedOperationException.
      return (List<ConfigEntry>) ModelAccess.field(7389163673353824405L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Holds the encoded form of each string and is filled once by the static initializer. Its
   * length, 15, bounds every index that decryptString may use.
   */
  private static final String[] $default;
  /**
   * Same length as $default. A null slot means that string has not been decoded yet, and the slot
   * is filled on its first request.
   */
  private static final String[] $cache;

  // Decodes an obfuscated string constant on first use and caches it
  private static String decryptString(int k1, int k2, int k3) {
    // The slot index is k1 ^ k3 ^ -4739, masked to 16 bits, so it lies between 0 and 65535. Only
    // results below 15 are valid, and any larger index throws ArrayIndexOutOfBoundsException.
    int k4 = k1 ^ k3;
    k4 ^= -4739;
    k4 &= 0xFFFF;
    String check = $cache[k4];
    // Decoding is deterministic and the result is interned, so if two threads race on the same
    // empty slot, both store an equal string and either one may win.
    if (check == null) {
      String check2 = check = $default[k4];
      char[] buffer = check2.toCharArray();
      int scramblerLength = 0;
      // The low byte of the first encoded char selects a seed from a fixed 256-way table. Any
      // value outside 0 to 254, which can only be 255 after the mask, falls to the default.
      switch (buffer[scramblerLength] & 0xff) {
        case 0: scramblerLength = 197; break;
        case 1: scramblerLength = 194; break;
        case 2: scramblerLength = 163; break;
        case 3: scramblerLength = 198; break;
        case 4: scramblerLength = 203; break;
        case 5: scramblerLength = 86; break;
        case 6: scramblerLength = 47; break;
        case 7: scramblerLength = 131; break;
        case 8: scramblerLength = 105; break;
        case 9: scramblerLength = 209; break;
        case 10: scramblerLength = 183; break;
        case 11: scramblerLength = 17; break;
        case 12: scramblerLength = 217; break;
        case 13: scramblerLength = 6; break;
        case 14: scramblerLength = 108; break;
        case 15: scramblerLength = 96; break;
        case 16: scramblerLength = 139; break;
        case 17: scramblerLength = 27; break;
        case 18: scramblerLength = 148; break;
        case 19: scramblerLength = 123; break;
        case 20: scramblerLength = 127; break;
        case 21: scramblerLength = 79; break;
        case 22: scramblerLength = 91; break;
        case 23: scramblerLength = 95; break;
        case 24: scramblerLength = 219; break;
        case 25: scramblerLength = 74; break;
        case 26: scramblerLength = 60; break;
        case 27: scramblerLength = 12; break;
        case 28: scramblerLength = 154; break;
        case 29: scramblerLength = 77; break;
        case 30: scramblerLength = 38; break;
        case 31: scramblerLength = 195; break;
        case 32: scramblerLength = 31; break;
        case 33: scramblerLength = 221; break;
        case 34: scramblerLength = 201; break;
        case 35: scramblerLength = 115; break;
        case 36: scramblerLength = 73; break;
        case 37: scramblerLength = 173; break;
        case 38: scramblerLength = 90; break;
        case 39: scramblerLength = 122; break;
        case 40: scramblerLength = 114; break;
        case 41: scramblerLength = 129; break;
        case 42: scramblerLength = 231; break;
        case 43: scramblerLength = 159; break;
        case 44: scramblerLength = 174; break;
        case 45: scramblerLength = 101; break;
        case 46: scramblerLength = 59; break;
        case 47: scramblerLength = 145; break;
        case 48: scramblerLength = 181; break;
        case 49: scramblerLength = 22; break;
        case 50: scramblerLength = 78; break;
        case 51: scramblerLength = 125; break;
        case 52: scramblerLength = 64; break;
        case 53: scramblerLength = 226; break;
        case 54: scramblerLength = 186; break;
        case 55: scramblerLength = 54; break;
        case 56: scramblerLength = 106; break;
        case 57: scramblerLength = 184; break;
        case 58: scramblerLength = 236; break;
        case 59: scramblerLength = 93; break;
        case 60: scramblerLength = 117; break;
        case 61: scramblerLength = 63; break;
        case 62: scramblerLength = 1; break;
        case 63: scramblerLength = 136; break;
        case 64: scramblerLength = 112; break;
        case 65: scramblerLength = 244; break;
        case 66: scramblerLength = 81; break;
        case 67: scramblerLength = 146; break;
        case 68: scramblerLength = 8; break;
        case 69: scramblerLength = 130; break;
        case 70: scramblerLength = 199; break;
        case 71: scramblerLength = 189; break;
        case 72: scramblerLength = 80; break;
        case 73: scramblerLength = 152; break;
        case 74: scramblerLength = 15; break;
        case 75: scramblerLength = 233; break;
        case 76: scramblerLength = 227; break;
        case 77: scramblerLength = 82; break;
        case 78: scramblerLength = 97; break;
        case 79: scramblerLength = 171; break;
        case 80: scramblerLength = 239; break;
        case 81: scramblerLength = 237; break;
        case 82: scramblerLength = 168; break;
        case 83: scramblerLength = 238; break;
        case 84: scramblerLength = 252; break;
        case 85: scramblerLength = 151; break;
        case 86: scramblerLength = 25; break;
        case 87: scramblerLength = 43; break;
        case 88: scramblerLength = 216; break;
        case 89: scramblerLength = 247; break;
        case 90: scramblerLength = 135; break;
        case 91: scramblerLength = 192; break;
        case 92: scramblerLength = 204; break;
        case 93: scramblerLength = 213; break;
        case 94: scramblerLength = 35; break;
        case 95: scramblerLength = 14; break;
        case 96: scramblerLength = 92; break;
        case 97: scramblerLength = 53; break;
        case 98: scramblerLength = 255; break;
        case 99: scramblerLength = 210; break;
        case 100: scramblerLength = 7; break;
        case 101: scramblerLength = 70; break;
        case 102: scramblerLength = 246; break;
        case 103: scramblerLength = 10; break;
        case 104: scramblerLength = 20; break;
        case 105: scramblerLength = 16; break;
        case 106: scramblerLength = 99; break;
        case 107: scramblerLength = 48; break;
        case 108: scramblerLength = 161; break;
        case 109: scramblerLength = 170; break;
        case 110: scramblerLength = 23; break;
        case 111: scramblerLength = 85; break;
        case 112: scramblerLength = 89; break;
        case 113: scramblerLength = 21; break;
        case 114: scramblerLength = 57; break;
        case 115: scramblerLength = 150; break;
        case 116: scramblerLength = 30; break;
        case 117: scramblerLength = 75; break;
        case 118: scramblerLength = 84; break;
        case 119: scramblerLength = 175; break;
        case 120: scramblerLength = 87; break;
        case 121: scramblerLength = 19; break;
        case 122: scramblerLength = 191; break;
        case 123: scramblerLength = 142; break;
        case 124: scramblerLength = 143; break;
        case 125: scramblerLength = 0; break;
        case 126: scramblerLength = 222; break;
        case 127: scramblerLength = 141; break;
        case 128: scramblerLength = 34; break;
        case 129: scramblerLength = 193; break;
        case 130: scramblerLength = 68; break;
        case 131: scramblerLength = 36; break;
        case 132: scramblerLength = 228; break;
        case 133: scramblerLength = 5; break;
        case 134: scramblerLength = 76; break;
        case 135: scramblerLength = 2; break;
        case 136: scramblerLength = 254; break;
        case 137: scramblerLength = 243; break;
        case 138: scramblerLength = 83; break;
        case 139: scramblerLength = 190; break;
        case 140: scramblerLength = 241; break;
        case 141: scramblerLength = 49; break;
        case 142: scramblerLength = 102; break;
        case 143: scramblerLength = 26; break;
        case 144: scramblerLength = 71; break;
        case 145: scramblerLength = 39; break;
        case 146: scramblerLength = 4; break;
        case 147: scramblerLength = 158; break;
        case 148: scramblerLength = 24; break;
        case 149: scramblerLength = 109; break;
        case 150: scramblerLength = 230; break;
        case 151: scramblerLength = 46; break;
        case 152: scramblerLength = 180; break;
        case 153: scramblerLength = 88; break;
        case 154: scramblerLength = 11; break;
        case 155: scramblerLength = 214; break;
        case 156: scramblerLength = 215; break;
        case 157: scramblerLength = 18; break;
        case 158: scramblerLength = 251; break;
        case 159: scramblerLength = 240; break;
        case 160: scramblerLength = 124; break;
        case 161: scramblerLength = 133; break;
        case 162: scramblerLength = 253; break;
        case 163: scramblerLength = 149; break;
        case 164: scramblerLength = 128; break;
        case 165: scramblerLength = 32; break;
        case 166: scramblerLength = 98; break;
        case 167: scramblerLength = 37; break;
        case 168: scramblerLength = 119; break;
        case 169: scramblerLength = 121; break;
        case 170: scramblerLength = 65; break;
        case 171: scramblerLength = 132; break;
        case 172: scramblerLength = 41; break;
        case 173: scramblerLength = 165; break;
        case 174: scramblerLength = 207; break;
        case 175: scramblerLength = 157; break;
        case 176: scramblerLength = 140; break;
        case 177: scramblerLength = 94; break;
        case 178: scramblerLength = 51; break;
        case 179: scramblerLength = 138; break;
        case 180: scramblerLength = 178; break;
        case 181: scramblerLength = 208; break;
        case 182: scramblerLength = 33; break;
        case 183: scramblerLength = 52; break;
        case 184: scramblerLength = 172; break;
        case 185: scramblerLength = 72; break;
        case 186: scramblerLength = 167; break;
        case 187: scramblerLength = 182; break;
        case 188: scramblerLength = 223; break;
        case 189: scramblerLength = 9; break;
        case 190: scramblerLength = 134; break;
        case 191: scramblerLength = 45; break;
        case 192: scramblerLength = 211; break;
        case 193: scramblerLength = 196; break;
        case 194: scramblerLength = 155; break;
        case 195: scramblerLength = 44; break;
        case 196: scramblerLength = 229; break;
        case 197: scramblerLength = 103; break;
        case 198: scramblerLength = 164; break;
        case 199: scramblerLength = 104; break;
        case 200: scramblerLength = 249; break;
        case 201: scramblerLength = 147; break;
        case 202: scramblerLength = 162; break;
        case 203: scramblerLength = 3; break;
        case 204: scramblerLength = 50; break;
        case 205: scramblerLength = 66; break;
        case 206: scramblerLength = 212; break;
        case 207: scramblerLength = 202; break;
        case 208: scramblerLength = 160; break;
        case 209: scramblerLength = 235; break;
        case 210: scramblerLength = 69; break;
        case 211: scramblerLength = 100; break;
        case 212: scramblerLength = 232; break;
        case 213: scramblerLength = 250; break;
        case 214: scramblerLength = 245; break;
        case 215: scramblerLength = 111; break;
        case 216: scramblerLength = 28; break;
        case 217: scramblerLength = 166; break;
        case 218: scramblerLength = 56; break;
        case 219: scramblerLength = 218; break;
        case 220: scramblerLength = 113; break;
        case 221: scramblerLength = 177; break;
        case 222: scramblerLength = 137; break;
        case 223: scramblerLength = 234; break;
        case 224: scramblerLength = 144; break;
        case 225: scramblerLength = 206; break;
        case 226: scramblerLength = 40; break;
        case 227: scramblerLength = 185; break;
        case 228: scramblerLength = 118; break;
        case 229: scramblerLength = 242; break;
        case 230: scramblerLength = 248; break;
        case 231: scramblerLength = 110; break;
        case 232: scramblerLength = 200; break;
        case 233: scramblerLength = 107; break;
        case 234: scramblerLength = 169; break;
        case 235: scramblerLength = 220; break;
        case 236: scramblerLength = 176; break;
        case 237: scramblerLength = 62; break;
        case 238: scramblerLength = 225; break;
        case 239: scramblerLength = 126; break;
        case 240: scramblerLength = 67; break;
        case 241: scramblerLength = 156; break;
        case 242: scramblerLength = 179; break;
        case 243: scramblerLength = 55; break;
        case 244: scramblerLength = 120; break;
        case 245: scramblerLength = 61; break;
        case 246: scramblerLength = 224; break;
        case 247: scramblerLength = 187; break;
        case 248: scramblerLength = 13; break;
        case 249: scramblerLength = 116; break;
        case 250: scramblerLength = 58; break;
        case 251: scramblerLength = 153; break;
        case 252: scramblerLength = 188; break;
        case 253: scramblerLength = 42; break;
        case 254: scramblerLength = 29; break;
        default:
          scramblerLength = 205;
      }

      // The starting key for even positions is the low byte of k2 ^ k3 minus the seed, wrapped
      // into 0 to 255. For example, a low byte of 10 and a seed of 197 give -187, and adding 256
      // gives 69.
      int j1 = ((k2 ^ k3) & 0xff) - scramblerLength;
      if (j1 < 0) {
        j1 += 256;
      }
      // The starting key for odd positions uses the second byte of k2 ^ k3, with the same
      // subtraction and wrap-around into 0 to 255.
      int j2 = (((k2 ^ k3) & 0xffff) >>> 8) - scramblerLength;
      if (j2 < 0) {
        j2 += 256;
      }
      int i = 0;

      // Every char is transformed, including the first one that chose the seed. Even and odd
      // positions use separate running keys.
      while(i < buffer.length) {
        switch(i % 2)
        {
          case 0:
            buffer[i] ^= j1;
            // Each key is rotated right by 3 within 8 bits and then XORed with the char just
            // decoded, so every char depends on all earlier ones in its lane. For example, key
            // 0x10 and decoded char 0x41 give 0x202 ^ 0x41, masked to 0x43.
            j1 = ((j1 >>> 3 | j1 << 5) ^ buffer[i]) & 0xff;
            break;
          default:
            buffer[i] ^= j2;
            j2 = ((j2 >>> 3 | j2 << 5) ^ buffer[i]) & 0xff;
            break;
        }
          ++i;
      }
      // Interning means that every caller asking for the same slot gets the identical String
      // instance.
      $cache[k4] = new String(buffer).intern();
    }
    return $cache[k4];
  }

  // Unpacks the two obfuscated string tables into $default
  static {
    // Holds up to 15 decoded strings. Together, the two tables must not yield more than 15 chunks,
    // or the store below overflows.
    String[] strings = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // The first chunk length is preset to 8. After that, the char that follows each chunk gives
    // the length of the next one.
    char chunkLength = '\b';
    int offset = -1;
    int tableKey = 38;
    boolean secondTable = false;

    while(true) {
      ++offset;
      // offset is pre-incremented, so each chunk starts one char past the previous length marker,
      // or at 0 for the first chunk of a table.
      String chunk = packed.substring(offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int pos = 0;

      do {
        int mask;
        // The mask cycles through seven values by position within the chunk and is combined with
        // the key of the current table. The do-while loop assumes each chunk has at least one
        // char, so a zero length would fail at chars[0].
        switch(pos % 7) {
          case 0:
            mask = 79;
            break;
          case 1:
            mask = 48;
            break;
          case 2:
            mask = 74;
            break;
          case 3:
            mask = 63;
            break;
          case 4:
            mask = 16;
            break;
          case 5:
            mask = 104;
            break;
          default:
            mask = 50;
        }

        chars[pos] = (char)(chars[pos] ^ (tableKey ^ mask));
        ++pos;
      } while(pos < chars.length);

      // count is shared across both tables, so the strings of the second table are stored right
      // after those of the first.
      strings[count++] = (new String(chars)).intern();
      offset += chunkLength;
      // While chars remain, the length of the next chunk is read at the current offset. Otherwise,
      // the current table is finished.
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // The flag guarantees that the loop ends after the second table rather than reloading it
      // forever.
      if (secondTable) {
        break;
      }

      // The second table restarts all parsing state, using its own data, an initial length of 37
      // and a table key of 93.
      packed = "";
      packedLength = ""
          .length();
      chunkLength = '%';
      offset = -1;
      tableKey = 93;
      secondTable = true;
    }

    $default = strings;
    // The cache starts empty and is the same length as $default, so each index refers to the same
    // string in both arrays.
    $cache = new String[15];
  }

  /**
   * T is inferred at each call site as an unchecked type, and the cast is erased at run time, so
   * any Throwable, including a checked one, is thrown as is without being declared. The
   * RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler treats
   * that path as ending. The method itself never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
