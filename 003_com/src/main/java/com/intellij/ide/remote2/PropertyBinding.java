/*
 * Holds one value slot per Property2 entry and provides ValueStore operations that assign, count,
 * test and clear them. Every field read and method call goes through ModelAccess.findField and
 * findMethod, keyed by a long constant and the caller's seed. Each operation first asks ProxyHost
 * for a flag and takes a shorter path returning a plain flag or bit when that flag is off. Names
 * to compare against come from unwrapString, which turns static table entries into cached interned
 * strings on first use. Counters live in int fields of the instance that these methods read and
 * update, so results depend on earlier calls. Every operation catches any throwable and rethrows
 * it through sneakyThrow.
 */
package com.intellij.ide.remote2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.ModelAccess;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance pairs a fixed Property2 array with a parallel array of values and a few int and
 * boolean fields. The ValueStore methods below reach those fields through ModelAccess lookups
 * rather than by name.
 */
class PropertyBinding implements ValueStore {
    final Property2[] properties;
    final Property2 productCode;
    /**
     * Sized in the constructor from the Property2 array read back by reflection, so it holds one
     * slot per property. An empty property array gives an empty value array.
     */
    private final Object[] values;
    private boolean enabled;
    private int depth;
    private int version;
    /**
     * Holds the segments unpacked by the static initializer. unwrapString indexes it with the same
     * slot number as stringCache, so both arrays must keep the same length.
     */
    private static final String[] stringTable;
    /**
     * Cache of finished strings that fills on demand. A null slot means unwrapString has not yet
     * produced that entry.
     */
    private static final String[] stringCache;

    /**
     * The seed is used only for the ModelAccess.findField lookup. Any failure there, such as a
     * field whose type does not fit the cast, reaches the caller through sneakyThrow.
     */
    PropertyBinding(Property2[] properties, Property2 productCode, long seed) {
        try {
            this.properties = properties;
            this.productCode = productCode;
            // The two assignments above must come first, because the length is read back from this
            // instance through the field that findField resolves, and the Property2[] cast ties
            // that field to the property array.
            this.values = new Object[((Property2[]) ModelAccess.findField(-4112978168893676975L, seed).get(this)).length];
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the first stored value, the whole Object[] field, or null. For example, with a
     * positive seed and ProxyHost not initialized, a false boolean field gives null. A true one
     * swaps in the array length, so a length of 1 returns element 0 and a length of 3 returns the
     * array itself.
     */
    Object getValues(long seed) {
        try {
            // Only getValues consults isInitialized; the other operations ask isEnabled.
            int flag = ProxyHost.isInitialized() ? 1 : 0;
            int current = ModelAccess.findField(255874262782641515L, seed).getBoolean(this) ? 1 : 0;
            int expected = flag;
            // With a non-positive seed, the boolean field is compared directly with the
            // initialization flag. With a positive seed, the expected value becomes 1.
            if (seed > 0L) {
                if (flag == 0) {
                    if (current == 0) {
                        return null;
                    }
                    current = ((Object[]) ModelAccess.findField(255970449932693809L, seed).get(this)).length;
                }
                expected = 1;
            }
            if (current == expected) {
                // An empty array reaching this read throws ArrayIndexOutOfBoundsException, which
                // the outer catch rethrows.
                return ((Object[]) ModelAccess.findField(255970449932693809L, seed).get(this))[0];
            }
            return (Object[]) ModelAccess.findField(255970449932693809L, seed).get(this);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Stores value into every slot whose property accepts name, but only after a chain of state
     * checks passes. To get past the early returns, ProxyHost must be enabled, the first int field
     * must equal 1 and the second must equal 2. Otherwise the result is true, or, when the proxy
     * is off, the lowest bit of the int field just read: a state of 3 returns true and a state of
     * 2 returns false.
     */
    @Override
    public boolean assignValue(String name, long seed, String value) {
        try {
            // The flag is read once, so the whole call sees a single value even if ProxyHost
            // changes meanwhile.
            boolean flag = ProxyHost.isEnabled();
            int state = ModelAccess.findField(1757238016347641922L, seed).getInt(this);
            int expected = flag ? 1 : 0;
            if (seed >= 0L) {
                if (!flag) {
                    return (state & 1) != 0;
                }
                expected = 1;
            }
            // A null name stops here with true, so the later name.equals call and the property
            // calls never receive null.
            if (state != expected || name == null) {
                return true;
            }
            state = ModelAccess.findField(1757161152682099587L, seed).getInt(this);
            if (!flag) {
                return (state & 1) != 0;
            }
            // Only a second state of exactly 2 lets the name comparison and the property loop run.
            if (state != 2) {
                return true;
            }
            // The comparison string comes from unwrapString with the low 32 bits of the seed as
            // its index. A different seed therefore selects a different table slot.
            if (name.equals(PropertyBinding.unwrapString(518643990 + 12276, 518643990 + 31286, (int) seed))) {
                Object target = ModelAccess.findField(1757338619478949540L, seed).get(this);
                Object[] args = ModelAccess.toArguments(value);
                // The method is looked up again on each call. Its Boolean result decides whether
                // the boolean field is set to true.
                Method method = ModelAccess.findMethod(2284860687457688156L, seed);
                boolean accepted;
                try {
                    accepted = ((Boolean) method.invoke(target, args)).booleanValue();
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (accepted) {
                    ModelAccess.findField(1757087200249650820L, seed).setBoolean(this, true);
                }
            }
            // Walks the Property2 array by index and asks each property, through the same
            // looked-up method, whether it accepts name. On a match it writes value at the same
            // index of the Object[] field. The loop ends when the index reaches the array length.
            int index = 0;
            int matched;
            do {
                if (index >= ((Property2[]) ModelAccess.findField(1757964709919472863L, seed).get(this)).length) {
                    break;
                }
                Object current = (Property2[]) ModelAccess.findField(1757964709919472863L, seed).get(this);
                if (seed >= 0L) {
                    Property2 property = ((Property2[]) current)[index];
                    Object[] args = ModelAccess.toArguments(name);
                    Method method = ModelAccess.findMethod(2284860687457688156L, seed);
                    try {
                        current = method.invoke(property, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The Boolean answer for each property becomes 1 or 0. For a positive seed the
                // index then advances and matched is forced to 1, so the while condition keeps
                // looping until the length check breaks out.
                matched = ((Boolean) current).booleanValue() ? 1 : 0;
                if (seed <= 0L) {
                    continue;
                }
                // Only matching properties receive the value. Slots of non-matching properties
                // keep whatever they already held, including null.
                if (matched != 0) {
                    ((Object[]) ModelAccess.findField(1756970043489069790L, seed).get(this))[index] = value;
                }
                ++index;
                matched = 1;
            } while (matched != 0);
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Raises an int counter by one when name equals the string that unwrapString yields for this
     * seed. With ProxyHost disabled it only reports whether the name matched and leaves the
     * counter alone. With it enabled, a non-match returns false and a match increments the counter
     * and returns true. A null name never matches, since String.equals returns false for null.
     */
    @Override
    public boolean increment(String name, long seed) {
        try {
            boolean flag = ProxyHost.isEnabled();
            boolean matches = PropertyBinding.unwrapString(-1301131890 - 50027, -1301131890 - 40432, (int) seed).equals(name);
            if (!flag) {
                return matches;
            }
            if (!matches) {
                return false;
            }
            // The read and the write use two separate lookups of the same key, so the stored value
            // is the old value plus one; for example, a counter at 4 becomes 5.
            int count = ModelAccess.findField(-8986197329414651030L, seed).getInt(this) + 1;
            ModelAccess.findField(-8986197329414651030L, seed).setInt(this, count);
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Mirrors increment but lowers its counter by one, with one difference: when ProxyHost is
     * enabled and name does not match, it returns true instead of false. With ProxyHost disabled
     * it returns only whether the name matched.
     */
    @Override
    public boolean decrement(String name, long seed) {
        try {
            boolean flag = ProxyHost.isEnabled();
            boolean matches = PropertyBinding.unwrapString(-289664700 + 3864, 289664700 - 27944, (int) seed).equals(name);
            if (!flag) {
                return matches;
            }
            if (!matches) {
                return true;
            }
            // No lower bound is checked, so repeated matching calls take the counter from 0 to -1
            // and below.
            int count = ModelAccess.findField(2969801202866366742L, seed).getInt(this) - 1;
            ModelAccess.findField(2969801202866366742L, seed).setInt(this, count);
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * With ProxyHost disabled, returns whether the second int field is at most 1. With it enabled,
     * every call first raises the first int field, and a non-null name then returns false.
     * Otherwise the result is true only if the second field is at most 1 and the just-raised first
     * field is at most 2.
     */
    @Override
    public boolean isActive(long seedHigh, String name, int seedLow) {
        try {
            // Rebuilds the 64-bit seed from two halves. The low half is zero-extended by shifting
            // left and then unsigned right, so a negative seedLow does not fill the high bits. For
            // seedHigh 1 and seedLow -1, the seed is 0x00000001FFFFFFFF.
            long seed = seedHigh << 32 | (long) seedLow << 32 >>> 32;
            boolean flag = ProxyHost.isEnabled();
            if (flag) {
                int entered = ModelAccess.findField(-3920155218395835783L, seed).getInt(this) + 1;
                ModelAccess.findField(-3920155218395835783L, seed).setInt(this, entered);
                // The increment above still happens when a non-null name makes the call return
                // false.
                if (name != null) {
                    return false;
                }
            }
            int count = ModelAccess.findField(-3920231807184647752L, seed).getInt(this);
            int limit = 1;
            if (flag) {
                if (count > limit) {
                    return false;
                }
                // For example, with ProxyHost enabled and the second field at 0, a first field of
                // 1 before the call becomes 2 and the result is true. On the next such call it
                // becomes 3 and the result is false.
                count = ModelAccess.findField(-3920155218395835783L, seed).getInt(this);
                limit = 2;
            }
            return count <= limit;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Works out a result from state fields and may null every slot of the Object[] field. It then
     * lowers the pending int field by one on both the normal path and the exception path. A
     * non-null name skips the whole check and returns true. With ProxyHost disabled, the result is
     * the lowest bit of the state field, so 1 gives true and 2 gives false.
     */
    @Override
    public boolean clearValues(@Nullable long seed, @Nullable String name) {
        try {
            boolean flag = ProxyHost.isEnabled();
            int result = 1;
            try {
                if (name == null) {
                    int state = ModelAccess.findField(1635872764160284307L, seed).getInt(this);
                    if (!flag) {
                        result = state;
                    } else if (state == 1 && ModelAccess.findField(1635809371374980434L, seed).getInt(this) == 2) {
                        // A set boolean field makes the result false and leaves the slots
                        // untouched.
                        if (ModelAccess.findField(1635741563989528661L, seed).getBoolean(this)) {
                            result = 0;
                        } else {
                            int index = 0;
                            // The array is looked up again on each pass, so the loop bound and the
                            // writes both use whatever the field holds at that moment.
                            while (index < ((Object[]) ModelAccess.findField(1635719005457032207L, seed).get(this)).length) {
                                ((Object[]) ModelAccess.findField(1635719005457032207L, seed).get(this))[index] = null;
                                ++index;
                                // returns without releasing the counter below
                                if (seed < 0L) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Decrements the pending field before rethrowing, so a failure inside the check
                // leaves it one lower, just as a normal return does.
                int pending = ModelAccess.findField(1635809371374980434L, seed).getInt(this) - 1;
                ModelAccess.findField(1635809371374980434L, seed).setInt(this, pending);
                throw e;
            }
            int pending = ModelAccess.findField(1635809371374980434L, seed).getInt(this) - 1;
            ModelAccess.findField(1635809371374980434L, seed).setInt(this, pending);
            // Only the lowest bit of result counts: the default of 1 gives true, and the 0 set
            // when the boolean field is true gives false.
            return (result & 1) != 0;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the string for one table slot, building it on first request and returning the cached
     * interned copy afterwards. The slot is (typeId ^ index ^ 0xde4) & 65535, which must fall
     * inside the three-entry tables, or the array read throws. Once a slot is cached, later calls
     * that map to it get the stored string whatever xorKey they pass.
     */
    private static String unwrapString(int typeId, int xorKey, int index) {
        // Decrypt and lazy load obfuscated string
        int cacheIndex = (typeId ^ index ^ 0xde4) & 65535;
        if (stringCache[cacheIndex] == null) {
            // Works on a fresh char array, so the entry in stringTable itself stays unchanged.
            char[] chars = stringTable[cacheIndex].toCharArray();
            int seed;
            // The low byte of the first character picks a byte offset from this fixed table. The
            // same character is itself transformed in the loop below, since that loop starts at
            // position 0.
            switch (chars[0] & 255) {
                case 0:
                    seed = 230;
                    break;
                case 1:
                    seed = 25;
                    break;
                case 2:
                    seed = 238;
                    break;
                case 3:
                    seed = 31;
                    break;
                case 4:
                    seed = 161;
                    break;
                case 5:
                    seed = 166;
                    break;
                case 6:
                    seed = 94;
                    break;
                case 7:
                    seed = 74;
                    break;
                case 8:
                    seed = 232;
                    break;
                case 9:
                    seed = 233;
                    break;
                case 10:
                    seed = 222;
                    break;
                case 11:
                    seed = 93;
                    break;
                case 12:
                    seed = 244;
                    break;
                case 13:
                    seed = 69;
                    break;
                case 14:
                    seed = 138;
                    break;
                case 15:
                    seed = 217;
                    break;
                case 16:
                    seed = 66;
                    break;
                case 17:
                    seed = 193;
                    break;
                case 18:
                    seed = 115;
                    break;
                case 19:
                    seed = 17 * 4;
                    break;
                case 20:
                    seed = 175;
                    break;
                case 21:
                    seed = 118;
                    break;
                case 22:
                    seed = 199;
                    break;
                case 23:
                    seed = 28;
                    break;
                case 24:
                    seed = 3 << 3;
                    break;
                case 25:
                    seed = 240;
                    break;
                case 26:
                    seed = 12;
                    break;
                case 27:
                    seed = 108;
                    break;
                case 28:
                    seed = 239;
                    break;
                case 29:
                    seed = 88;
                    break;
                case 30:
                    seed = 168;
                    break;
                case 31:
                    seed = 99;
                    break;
                case 32:
                    seed = 151;
                    break;
                case 33:
                    seed = 148;
                    break;
                case 34:
                    seed = 82;
                    break;
                case 35:
                    seed = 37 + 1;
                    break;
                case 36:
                    seed = 120;
                    break;
                case 37:
                    seed = 251;
                    break;
                case 38:
                    seed = 4 * 3 * 4 + 1;
                    break;
                case 39:
                    seed = 103 - 1;
                    break;
                case 40:
                    seed = 87;
                    break;
                case 41:
                    seed = 16 + 4;
                    break;
                case 42:
                    seed = 152;
                    break;
                case 43:
                    seed = 7;
                    break;
                case 44:
                    seed = 3 * 25;
                    break;
                case 45:
                    seed = 198;
                    break;
                case 46:
                    seed = 213;
                    break;
                case 47:
                    seed = 250;
                    break;
                case 48:
                    seed = 128;
                    break;
                case 49:
                    seed = 55;
                    break;
                case 50:
                    seed = 44;
                    break;
                case 51:
                    seed = 218;
                    break;
                case 52:
                    seed = 149;
                    break;
                case 53:
                    seed = 106;
                    break;
                case 54:
                    seed = 89;
                    break;
                case 55:
                    seed = 158;
                    break;
                case 56:
                    seed = 16 + 3;
                    break;
                case 57:
                    seed = 159;
                    break;
                case 58:
                    seed = 200;
                    break;
                case 59:
                    seed = 155;
                    break;
                case 60:
                    seed = 227;
                    break;
                case 61:
                    seed = 4 * 19 - 75;
                    break;
                case 62:
                    seed = 169;
                    break;
                case 63:
                    seed = 204;
                    break;
                case 64:
                    seed = 226;
                    break;
                case 65:
                    seed = 107;
                    break;
                case 66:
                    seed = 247;
                    break;
                case 67:
                    seed = 35;
                    break;
                case 68:
                    seed = 56;
                    break;
                case 69:
                    seed = 100;
                    break;
                case 70:
                    seed = 52;
                    break;
                case 71:
                    seed = 182;
                    break;
                case 72:
                    seed = 192;
                    break;
                case 73:
                    seed = 174;
                    break;
                case 74:
                    seed = 203;
                    break;
                case 75:
                    seed = 235;
                    break;
                case 76:
                    seed = 4 * 49;
                    break;
                case 77:
                    seed = 173;
                    break;
                case 78:
                    seed = 43;
                    break;
                case 79:
                    seed = 207;
                    break;
                case 80:
                    seed = 253;
                    break;
                case 81:
                    seed = 119;
                    break;
                case 82:
                    seed = 42;
                    break;
                case 83:
                    seed = 27;
                    break;
                case 84:
                    seed = 194;
                    break;
                case 85:
                    seed = 252;
                    break;
                case 86:
                    seed = 85;
                    break;
                case 87:
                    seed = 177;
                    break;
                case 88:
                    seed = 245;
                    break;
                case 89:
                    seed = 225;
                    break;
                case 90:
                    seed = 189;
                    break;
                case 91:
                    seed = 16 + 2;
                    break;
                case 92:
                    seed = 98;
                    break;
                case 93:
                    seed = 84;
                    break;
                case 94:
                    seed = 58;
                    break;
                case 95:
                    seed = 91;
                    break;
                case 96:
                    seed = 130;
                    break;
                case 97:
                    seed = 214;
                    break;
                case 98:
                    seed = 50;
                    break;
                case 99:
                    seed = 220;
                    break;
                case 100:
                    seed = 95;
                    break;
                case 101:
                    seed = 162;
                    break;
                case 102:
                    seed = 117;
                    break;
                case 103:
                    seed = 3 * 3 * 5;
                    break;
                case 104:
                    seed = 164;
                    break;
                case 105:
                    seed = 19 * 3 + 15;
                    break;
                case 106:
                    seed = 0;
                    break;
                case 107:
                    seed = 65;
                    break;
                case 108:
                    seed = 143;
                    break;
                case 109:
                    seed = 112;
                    break;
                case 110:
                    seed = 109;
                    break;
                case 111:
                    seed = 195;
                    break;
                case 112:
                    seed = 78;
                    break;
                case 113:
                    seed = 76;
                    break;
                case 114:
                    seed = 153;
                    break;
                case 115:
                    seed = 165;
                    break;
                case 116:
                    seed = 25 * 2 + 21;
                    break;
                case 117:
                    seed = 212;
                    break;
                case 118:
                    seed = 154;
                    break;
                case 119:
                    seed = 2 * 2;
                    break;
                case 120:
                    seed = 237;
                    break;
                case 121:
                    seed = 104;
                    break;
                case 122:
                    seed = 51;
                    break;
                case 123:
                    seed = 10;
                    break;
                case 124:
                    seed = 254;
                    break;
                case 125:
                    seed = 105;
                    break;
                case 126:
                    seed = 167;
                    break;
                case 127:
                    seed = 209;
                    break;
                case 128:
                    seed = 248;
                    break;
                case 129:
                    seed = 181;
                    break;
                case 130:
                    seed = 241;
                    break;
                case 131:
                    seed = 110;
                    break;
                case 132:
                    seed = 171;
                    break;
                case 133:
                    seed = 137;
                    break;
                case 134:
                    seed = 3 * 32;
                    break;
                case 135:
                    seed = 172;
                    break;
                case 136:
                    seed = 186;
                    break;
                case 137:
                    seed = 29;
                    break;
                case 138:
                    seed = 246;
                    break;
                case 139:
                    seed = 15;
                    break;
                case 140:
                    seed = 228;
                    break;
                case 141:
                    seed = 146;
                    break;
                case 142:
                    seed = 79;
                    break;
                case 143:
                    seed = 13;
                    break;
                case 144:
                    seed = 4 * 35;
                    break;
                case 145:
                    seed = 64;
                    break;
                case 146:
                    seed = 59;
                    break;
                case 147:
                    seed = 26;
                    break;
                case 148:
                    seed = 36;
                    break;
                case 149:
                    seed = 11;
                    break;
                case 150:
                    seed = 9 + 8;
                    break;
                case 151:
                    seed = 57 + 56;
                    break;
                case 152:
                    seed = 86;
                    break;
                case 153:
                    seed = 5;
                    break;
                case 154:
                    seed = 2;
                    break;
                case 155:
                    seed = 61;
                    break;
                case 156:
                    seed = 121;
                    break;
                case 157:
                    seed = 22;
                    break;
                case 158:
                    seed = 62;
                    break;
                case 159:
                    seed = 34;
                    break;
                case 160:
                    seed = 101;
                    break;
                case 161:
                    seed = 216;
                    break;
                case 162:
                    seed = 145;
                    break;
                case 163:
                    seed = 231;
                    break;
                case 164:
                    seed = 70;
                    break;
                case 165:
                    seed = 142;
                    break;
                case 166:
                    seed = 163;
                    break;
                case 167:
                    seed = 83;
                    break;
                case 168:
                    seed = 133;
                    break;
                case 169:
                    seed = 4 + 50;
                    break;
                case 170:
                    seed = 242;
                    break;
                case 171:
                    seed = 4 * 55 + 3;
                    break;
                case 172:
                    seed = 53;
                    break;
                case 173:
                    seed = 176;
                    break;
                case 174:
                    seed = 127;
                    break;
                case 175:
                    seed = 97;
                    break;
                case 176:
                    seed = 16 + 16 + 1;
                    break;
                case 177:
                    seed = 255;
                    break;
                case 178:
                    seed = 67;
                    break;
                case 179:
                    seed = 210;
                    break;
                case 180:
                    seed = 73;
                    break;
                case 181:
                    seed = 77;
                    break;
                case 182:
                    seed = 125;
                    break;
                case 183:
                    seed = 184;
                    break;
                case 184:
                    seed = 116;
                    break;
                case 185:
                    seed = 129;
                    break;
                case 186:
                    seed = 147;
                    break;
                case 187:
                    seed = 141;
                    break;
                case 188:
                    seed = 47;
                    break;
                case 189:
                    seed = 122;
                    break;
                case 190:
                    seed = 234;
                    break;
                case 191:
                    seed = 60;
                    break;
                case 192:
                    seed = 160;
                    break;
                case 193:
                    seed = 180;
                    break;
                case 194:
                    seed = 205;
                    break;
                case 195:
                    seed = 187;
                    break;
                case 196:
                    seed = 183;
                    break;
                case 197:
                    seed = 111;
                    break;
                case 198:
                    seed = 139;
                    break;
                case 199:
                    seed = 2 * 78;
                    break;
                case 200:
                    seed = 21;
                    break;
                case 201:
                    seed = 4 * 4 - 2;
                    break;
                case 202:
                    seed = 197;
                    break;
                case 203:
                    seed = 150;
                    break;
                case 204:
                    seed = 243;
                    break;
                case 205:
                    seed = 124;
                    break;
                case 206:
                    seed = 3;
                    break;
                case 207:
                    seed = 211;
                    break;
                case 208:
                    seed = 185;
                    break;
                case 209:
                    seed = 136;
                    break;
                case 210:
                    seed = 37;
                    break;
                case 211:
                    seed = 131;
                    break;
                case 212:
                    seed = 9;
                    break;
                case 213:
                    seed = 92;
                    break;
                case 214:
                    seed = 215;
                    break;
                case 215:
                    seed = 39;
                    break;
                case 216:
                    seed = 221;
                    break;
                case 217:
                    seed = 48;
                    break;
                case 218:
                    seed = 202;
                    break;
                case 219:
                    seed = 25 * 7 + 44;
                    break;
                case 220:
                    seed = 157;
                    break;
                case 221:
                    seed = 103;
                    break;
                case 222:
                    seed = 33 - 17;
                    break;
                case 223:
                    seed = 3 * 14 - 1;
                    break;
                case 224:
                    seed = 208;
                    break;
                case 225:
                    seed = 63;
                    break;
                case 226:
                    seed = 2 * 2 * 2 + 2 * 11;
                    break;
                case 227:
                    seed = 206;
                    break;
                case 228:
                    seed = 178;
                    break;
                case 229:
                    seed = 90;
                    break;
                case 230:
                    seed = 2 * 16;
                    break;
                case 231:
                    seed = 132;
                    break;
                case 232:
                    seed = 31 + 49;
                    break;
                case 233:
                    seed = 170;
                    break;
                case 234:
                    seed = 236;
                    break;
                case 235:
                    seed = 249;
                    break;
                case 236:
                    seed = 179;
                    break;
                case 237:
                    seed = 81;
                    break;
                case 238:
                    seed = 17 * 5 + 59;
                    break;
                case 239:
                    seed = 3 * 15 + 1;
                    break;
                case 240:
                    seed = 134;
                    break;
                case 241:
                    seed = 2 << 2;
                    break;
                case 242:
                    seed = 114;
                    break;
                case 243:
                    seed = 224;
                    break;
                case 244:
                    seed = 191;
                    break;
                case 245:
                    seed = 135;
                    break;
                case 246:
                    seed = 123;
                    break;
                case 247:
                    seed = 3 * 11 - 27;
                    break;
                case 248:
                    seed = 4 * 71 - 94;
                    break;
                case 249:
                    seed = 40;
                    break;
                case 250:
                    seed = 126;
                    break;
                case 251:
                    seed = 188;
                    break;
                case 252:
                    seed = 57;
                    break;
                case 253:
                    seed = 229;
                    break;
                case 254:
                    seed = 201;
                    break;
                // Reached only for a low byte of 255, because every value from 0 to 254 has its
                // own case.
                default:
                    seed = 23;
            }
            // Two starting keys come from the two low bytes of xorKey ^ index, each minus the
            // table offset and wrapped into 0..255. For example, with xorKey ^ index equal to
            // 0x1234 and an offset of 0x40, k1 is 0x34 - 0x40 = -12, wrapped to 244. Likewise k2
            // is 0x12 - 0x40 = -46, wrapped to 210.
            int v1 = xorKey ^ index;
            int k1 = (v1 & 255) - seed;
            if (k1 < 0) {
                k1 += 256;
            }
            int k2 = ((v1 & 65535) >>> 8) - seed;
            if (k2 < 0) {
                k2 += 256;
            }
            // Even positions use k1 and odd positions use k2, so the two keys advance
            // independently of each other.
            for (int i = 0; i < chars.length; ++i) {
                switch (i % 2) {
                    case 0: {
                        chars[i] = (char)(chars[i] ^ k1);
                        // After each character, the key is rotated right by three bits within a
                        // byte and mixed with the character just produced, so each key depends on
                        // all earlier output at its parity. For k1 = 244, binary 11110100, the
                        // rotation gives 10011110, which is 158, before the XOR. The & 255 keeps
                        // the result a byte.
                        k1 = ((k1 >>> 3 | k1 << 5) ^ chars[i]) & 255;
                        break;
                    }
                    default: {
                        chars[i] = (char)(chars[i] ^ k2);
                        k2 = ((k2 >>> 3 | k2 << 5) ^ chars[i]) & 255;
                    }
                }
            }
            // Interning means every caller that reaches this slot gets the same String instance,
            // so reference comparison and equals agree.
            PropertyBinding.stringCache[cacheIndex] = new String(chars).intern();
        }
        return PropertyBinding.stringCache[cacheIndex];
    }

    // Lets checked exceptions from reflection pass through methods that do not declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable propagates unchanged. The RuntimeException return type only lets callers write
        // throw sneakyThrow(t), so the compiler treats that path as ending.
        throw (T) thrown;
    }

    static {
        // Unpacks the length-prefixed encoded string table.
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first segment has length 4. Each later segment's length is the character stored just
        // after the previous segment.
        int segmentLength = 4;
        // Starting at -1 lets the ++offset at the top of the loop land on 0 for the first segment.
        // On later passes it steps past the length character.
        int offset = -1;
        do {
            ++offset;
            char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
            int position = 0;
            do {
                int mask;
                // The mask cycles through seven values by position, and each character is XORed
                // with 29 ^ mask. At position 8, for example, 8 % 7 is 1, the mask is 124, and the
                // combined value is 29 ^ 124 = 97.
                switch (position % 7) {
                    case 0:
                        mask = 12;
                        break;
                    case 1:
                        mask = 124;
                        break;
                    case 2:
                        mask = 123;
                        break;
                    case 3:
                        mask = 1;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 36;
                        break;
                    default:
                        mask = 27;
                }
                chars[position] = (char)(chars[position] ^ (29 ^ mask));
                ++position;
            } while (position < chars.length);
            // Each segment fills the next of the three slots, so the packed data must hold at most
            // three segments.
            decoded[count++] = new String(chars).intern();
            // Stops once the offset reaches the packed length. Otherwise the character at that
            // offset gives the next segment's length.
            if ((offset += segmentLength) >= packedLength) break;
            segmentLength = packed.charAt(offset);
        } while (true);
        stringTable = decoded;
        // The cache has the same size as the table and starts all null, so every entry is built on
        // first use.
        stringCache = new String[3];
    }
}
