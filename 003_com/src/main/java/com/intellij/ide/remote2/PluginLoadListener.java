/*
 * Reacts to dynamic plugin load and unload events by passing the plugin id through a chain of
 * reflective calls that ends in batched processing of a set. Each event method hands its result
 * and a derived long key to an instance step whose arguments match refreshListeners. That step
 * asks a field object for a delay and passes it on to a step matching scheduleUpdate.
 * scheduleUpdate adds the set to a pending field and may schedule flushPending as a Runnable.
 * flushPending drains the pending set under that set's lock and passes the copy to processPlugins,
 * and every reflective failure leaves through call and sneakyThrow unchanged.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached reflectively through ids resolved by ModelAccess.
public class PluginLoadListener implements DynamicPluginListener {
    /**
     * Both flags are created false in the constructor.
     */
    private final AtomicBoolean loading;
    private final AtomicBoolean unloading;
    /**
     * Holds the Set returned by the constructor's reflective call, not the HashSet passed into
     * that call, so its type and locking depend on what the call returns.
     */
    private final Set<PluginId> pluginIds;
    final ProxyHost owner;
    /**
     * Filled once by the static initializer; entry i is the masked form that decodeString turns
     * into decodedStrings[i] on first use.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache with five slots, parallel to encodedStrings; a null slot means that entry has not
     * been decoded yet.
     */
    private static final String[] decodedStrings;

    static {
        // Five slots hold the chunks of both blocks together, so the two blocks may add up to at
        // most five chunks before count runs past the array.
        String[] decoded = new String[5];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        // '>' is the char 62, so the first chunk of the first block is 62 chars long; every later
        // length is read from the data itself.
        int chunkLength = '>';
        // Starting at -1 makes the increment at the top of the loop land on 0 for the first chunk
        // and step over the length char for each later chunk.
        int offset = -1;
        int key = 126;
        boolean lastBlock = false;
        while (true) {
            offset++;
            // The data is laid out as chunk, length char, chunk, length char and so on: with a
            // first length of 3, offset 0 takes chars 0 to 2, the char at 3 gives the next length,
            // and the increment moves on to 4.
            char[] chunk = data.substring(offset, offset + chunkLength).toCharArray();
            decoded[count++] = unmask(chunk, key);
            // Reaching the end of data without a further length char closes the block; the second
            // time this happens the loop ends.
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // Second block of encoded strings uses a different chunk length and key.
            lastBlock = true;
            data = "";
            dataLength = ""
                    .length();
            // '\f' is the char 12, so the second block starts with 12-char chunks and is unmasked
            // with key 7 instead of 126.
            chunkLength = '\f';
            offset = -1;
            key = 7;
        }
        encodedStrings = decoded;
        decodedStrings = new String[5];
    }

    /**
     * The key is used only to resolve the static method that receives the fresh HashSet.
     */
    protected PluginLoadListener(ProxyHost owner, long key) {
        try {
            this.owner = owner;
            loading = new AtomicBoolean(false);
            unloading = new AtomicBoolean(false);
            Object[] setArguments = ModelAccess.args(new HashSet());
            Method wrapSet = ModelAccess.method(8088784854151687152L, key);
            Set set = (Set) call(wrapSet, null, setArguments);
            pluginIds = set;
        } catch (Throwable t) {
            // Any failure, checked or not, leaves the constructor unwrapped, so callers see the
            // original exception type.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
        try {
            // Fixed key for resolving this method's members; refreshKey is derived from it by XOR
            // and passed on, so the callee receives its key as an argument.
            long key = 121189454414987L;
            long refreshKey = key ^ 0x483fe195ec27L;
            // The null case passes index 0 to a static resolved method, while pluginUnloaded
            // passes 1, which lets one handler tell the two events apart.
            if (descriptor == null) {
                Object[] nullArguments = ModelAccess.args(0);
                Method reportNull = ModelAccess.method(-8772392463683260662L, key);
                call(reportNull, null, nullArguments);
            }
            // The plugin id goes to a static call, and its result goes with refreshKey to an
            // instance call on this; that pair matches the (Set, long) parameters of
            // refreshListeners.
            Object[] idArguments = ModelAccess.args(descriptor.getPluginId());
            Method collectIds = ModelAccess.method(-8752374796242259684L, key);
            Object ids = call(collectIds, null, idArguments);
            Object[] refreshArguments = ModelAccess.args(ids, refreshKey);
            Method refresh = ModelAccess.method(-8769399047419017933L, key);
            call(refresh, this, refreshArguments);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
        try {
            // Same steps as pluginLoaded with its own key and member ids; isUpdate is not read, so
            // an unload for an update follows the same path as any other unload.
            long key = 113374574961836L;
            long refreshKey = key ^ 0x411a6cb00c00L;
            if (descriptor == null) {
                Object[] nullArguments = ModelAccess.args(1);
                Method reportNull = ModelAccess.method(7378368082558684973L, key);
                call(reportNull, null, nullArguments);
            }
            Object[] idArguments = ModelAccess.args(descriptor.getPluginId());
            Method collectIds = ModelAccess.method(7398948386717569339L, key);
            Object ids = call(collectIds, null, idArguments);
            Object[] refreshArguments = ModelAccess.args(ids, refreshKey);
            Method refresh = ModelAccess.method(7380237755153196308L, key);
            call(refresh, this, refreshArguments);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    void refreshListeners(Set set, long key) {
        try {
            // scheduleKey is derived before any lookup and handed to the next step, whose (long,
            // Set, long) arguments match the parameters of scheduleUpdate.
            long scheduleKey = key ^ 0x6a6aecd91177L;
            Object tracker = ModelAccess.field(7668498358028491934L, key).get(this);
            Object[] trackerArguments = ModelAccess.args(set);
            Method computeDelay = ModelAccess.method(7666722591957138087L, key);
            // The returned Long is unboxed here, so the resolved method must return a non-null
            // Long; its value is passed on unchanged as the delay.
            long delay = (Long) call(computeDelay, tracker, trackerArguments);
            Object[] scheduleArguments = ModelAccess.args(scheduleKey, set, delay);
            Method schedule = ModelAccess.method(7687170270277239488L, key);
            call(schedule, this, scheduleArguments);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    void scheduleUpdate(long key, Set set, long delay) {
        try {
            long flushKey = key ^ 0x7543971bacfbL;
            // The flag only decides which of the two tests below controls scheduling.
            boolean flag = ProxyHost.isPrimaryPath();
            Object pending = ModelAccess.field(8871496361946364194L, key).get(this);
            Object[] addArguments = ModelAccess.args(set);
            Method add = ModelAccess.method(8871431793598225737L, key);
            boolean result = (Boolean) call(add, pending, addArguments);
            // With the flag set, scheduling needs the add call to return true and the mark call to
            // return false: add true then mark false schedules, add true then mark true does
            // nothing, and add false returns at once. Without the flag, only an add result of
            // false schedules.
            if (flag) {
                if (!result) {
                    return;
                }
                Object scheduled = ModelAccess.field(8871078847976165308L, key).get(this);
                Object[] markArguments = ModelAccess.args(true);
                Method mark = ModelAccess.method(8696945103257570913L, key);
                result = (Boolean) call(mark, scheduled, markArguments);
            }
            if (!result) {
                // flushPending goes to a static method as a Runnable bound to this instance,
                // together with delay and flushKey; this method reference is the only place in the
                // file that refers to flushPending.
                Object[] scheduleArguments = ModelAccess.args(delay, flushKey, (Runnable) this::flushPending);
                Method schedule = ModelAccess.method(8934657382969282966L, key);
                call(schedule, null, scheduleArguments);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void processPlugins(long key, Set set, int mode) {
        try {
            // The high 32 bits take key and the low 32 bits take mode zero-extended, because the
            // cast, left shift and unsigned right shift drop the sign bits: key 5 with mode -1
            // gives 0x00000005FFFFFFFF, and with mode 2 gives 0x0000000500000002.
            long mixedKey = key << 32 | (long) mode << 32 >>> 32;
            // Three call-site keys come from mixedKey through different XOR constants, one for
            // each later resolved call.
            long checkKey = mixedKey ^ 0x387dbf1c2adfL;
            long notifyKey = mixedKey ^ 0x653590362becL;
            long finishKey = mixedKey ^ 0x42a33d784bc9L;
            boolean flag = ProxyHost.isPrimaryPath();
            Object[] emptyArguments = ModelAccess.noArgs();
            Method isEmpty = ModelAccess.method(2457654941753440298L, mixedKey);
            // Emptiness is asked through a resolved no-argument method on the set; with the flag
            // set, an empty set ends the method before any field is touched.
            boolean empty = (Boolean) call(isEmpty, set, emptyArguments);
            if (flag) {
                if (empty) {
                    return;
                }
                empty = false;
            }
            // On the flag path pending starts false; on the other path it starts as the emptiness
            // result and keeps that value only if the start call throws.
            boolean pending = empty;
            boolean finishImmediately = false;
            try {
                Object running = ModelAccess.field(2426716351974866527L, mixedKey).get(this);
                Object[] startArguments = ModelAccess.args(true);
                Method start = ModelAccess.method(2454437298005923039L, mixedKey);
                // The start call on the running field is given true and returns a Boolean; on the
                // flag path a true result leads only to marking the set pending.
                boolean alreadyRunning = (Boolean) call(start, running, startArguments);
                // Without the flag, pending takes the start result and nothing else runs, and
                // finishImmediately stays false, so the finish call below also needs a positive
                // key.
                if (!flag) {
                    pending = alreadyRunning;
                } else if (alreadyRunning) {
                    pending = true;
                } else {
                    try {
                        Object[] readyArguments = ModelAccess.args(checkKey);
                        Method readyCheck = ModelAccess.method(2423529305421108033L, mixedKey);
                        // ready decides whether the host is consulted at all; a false result marks
                        // the set pending.
                        boolean ready = (Boolean) call(readyCheck, null, readyArguments);
                        if (!ready) {
                            pending = true;
                        } else {
                            ProxyHost host = (ProxyHost) ModelAccess.field(2423701875515463511L, mixedKey).get(this);
                            boolean stateChanged = false;
                            // Only positive modes compare the host's state with a static field by
                            // reference: equal values notify the host with the set, and different
                            // values mark the set pending.
                            if (mode > 0) {
                                Object stateHolder = ModelAccess.field(2499182762932183480L, mixedKey).get(host);
                                Object[] stateArguments = ModelAccess.noArgs();
                                Method readState = ModelAccess.method(2454088180591473548L, mixedKey);
                                Object state = call(readState, stateHolder, stateArguments);
                                if (state != (HostState) ModelAccess.field(2498971646577916846L, mixedKey).get(null)) {
                                    stateChanged = true;
                                } else {
                                    // The host field is read again before notifying, so the
                                    // notification goes to its current value.
                                    host = (ProxyHost) ModelAccess.field(2423701875515463511L, mixedKey).get(this);
                                    Object[] notifyArguments = ModelAccess.args(set, notifyKey);
                                    Method notifyHost = ModelAccess.method(2426663773648697268L, mixedKey);
                                    call(notifyHost, host, notifyArguments);
                                }
                            }
                            // Once ready, negative modes always mark the set pending; mode 0
                            // neither reads state nor marks pending.
                            if (stateChanged || mode < 0) {
                                pending = true;
                            }
                        }
                    } finally {
                        // The stop call with false sits in finally, so the running field is
                        // released on every exit from this branch, including failures.
                        Object runningFlag = ModelAccess.field(2426716351974866527L, mixedKey).get(this);
                        Object[] stopArguments = ModelAccess.args(false);
                        Method stop = ModelAccess.method(2514983580736744574L, mixedKey);
                        call(stop, runningFlag, stopArguments);
                    }
                    // For a ready, non-running, non-empty set: mode 1 with matching state leaves
                    // pending and finishImmediately false, so the method returns; mode 0 leaves
                    // pending false but finishImmediately true, so finish runs; mode -1 sets both
                    // true.
                    finishImmediately = mode <= 0;
                }
            } catch (Throwable failure) {
                // On failure, positive modes whose set is already marked pending still run the
                // finish call before the failure is rethrown.
                if (mode > 0 && pending) {
                    Object[] finishArguments = ModelAccess.args(set, finishKey);
                    Method finish = ModelAccess.method(2423742110040416989L, mixedKey);
                    call(finish, this, finishArguments);
                }
                throw failure;
            }
            // When not finishing immediately, finish also needs the high key half to be positive
            // and pending to be true.
            if (!finishImmediately && (key <= 0L || !pending)) {
                return;
            }
            Object[] finishArguments = ModelAccess.args(set, finishKey);
            Method finish = ModelAccess.method(2423742110040416989L, mixedKey);
            call(finish, this, finishArguments);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void flushPending() {
        try {
            // processKey is split into its high 32 bits and its low 32 bits as an int;
            // processPlugins rebuilds the same long as mixedKey, because shifting highKey back up
            // and OR-ing the zero-extended low half restores every bit.
            long key = 12260531973285L;
            long processKey = key ^ 0x6f82e22b0fc0L;
            long highKey = processKey >>> 32;
            int lowKey = (int) (processKey << 32 >>> 32);
            Object scheduled = ModelAccess.field(3342269595369315010L, key).get(this);
            Object[] resetArguments = ModelAccess.args(false);
            // The scheduled field is reset with false before the pending set is drained.
            Method reset = ModelAccess.method(3253687723947189182L, key);
            call(reset, scheduled, resetArguments);
            HashSet snapshot;
            // The copy and the clear run under the monitor of the pending set itself, so code that
            // locks the same object cannot add an entry between them and have it cleared uncopied;
            // the field is read again at each use.
            synchronized ((Set) ModelAccess.field(3342697571762170972L, key).get(this)) {
                snapshot = new HashSet<>((Set) ModelAccess.field(3342697571762170972L, key).get(this));
                Object pending = ModelAccess.field(3342697571762170972L, key).get(this);
                Object[] clearArguments = ModelAccess.noArgs();
                Method clear = ModelAccess.method(3345502540385485481L, key);
                call(clear, pending, clearArguments);
            }
            // Processing runs outside the lock on the private copy, so additions to the pending
            // set do not wait for it; these arguments match the (long, Set, int) parameters of
            // processPlugins.
            Object[] processArguments = ModelAccess.args(highKey, snapshot, lowKey);
            Method process = ModelAccess.method(3345578411462396829L, key);
            call(process, this, processArguments);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a message from a format and three arguments, then always throws
     * IllegalArgumentException.
     */
    private static void reportNullArgument(int index) {
        long seed = 82463993758553L;
        // When the alternate path is on, the third format argument is never set and stays null.
        boolean alternate = ProxyHost.isAlternatePath();
        // Each literal sum gives a distinct id for decodeString; the seed is the low 32 bits of
        // the long, because the cast to int truncates.
        String format = decodeString(621665010 + 26032, -621665010 - 25556, (int) seed);
        Object[] formatArguments = new Object[3];
        formatArguments[0] = decodeString(621665010 + 26033, 621665010 + (char) -29117, (int) seed);
        formatArguments[1] = decodeString(621665010 + 26030, -621665010 - 28711, (int) seed);
        if (!alternate) {
            // Index 1 selects one third argument; every other index, including 0, takes the
            // default one.
            switch (index) {
                case 1:
                    formatArguments[2] = decodeString(621665010 + 26036, 621665010 + 31706, (int) seed);
                    break;
                default:
                    formatArguments[2] = decodeString(621665010 + 26031, -621665010 - 12339, (int) seed);
                    break;
            }
        }
        String message = String.format(format, formatArguments);
        throw new IllegalArgumentException(message);
    }

    /**
     * Each char is XORed with key XOR a mask that cycles every 7 positions, so a second call
     * restores the input: with key 126, position 3 uses mask 107 and XORs by 21, and position 9
     * reuses mask 4 and XORs by 122.
     */
    private static String unmask(char[] chars, int key) {
        int index = 0;
        // The do-while runs its body before testing the length, so the array must hold at least
        // one char.
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 4;
                    break;
                case 3:
                    mask = 107;
                    break;
                case 4:
                    mask = 89;
                    break;
                case 5:
                    mask = 40;
                    break;
                default:
                    mask = 33;
                    break;
            }
            // The array is changed in place; the static initializer passes a fresh copy from
            // toCharArray.
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

    /**
     * Returns the cached string for a slot or decodes it once; the cache is keyed by slot alone,
     * so the salt and seed of the first call for a slot fix the value every later call gets.
     */
    private static String decodeString(int id, int salt, int seed) {
        // Only 16 bits of the mixed id survive, while the arrays have five slots, so callers must
        // pass an id and seed whose mix lands in 0 to 4.
        int index = (id ^ seed ^ 0x43fb) & 0xffff;
        if (decodedStrings[index] == null) {
            // toCharArray gives a copy, so encodedStrings stays unchanged while this copy is
            // decoded.
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The table value is chosen by the low byte of the first encoded char, read before any
            // char is changed.
            switch (chars[0] & 0xff) {
                case 0: shift = 37; break;
                case 1: shift = 246; break;
                case 2: shift = 155; break;
                case 3: shift = 228; break;
                case 4: shift = 35; break;
                case 5: shift = 17; break;
                case 6: shift = 132; break;
                case 7: shift = 102; break;
                case 8: shift = 217; break;
                case 9: shift = 40; break;
                case 10: shift = 135; break;
                case 11: shift = 60; break;
                case 12: shift = 52; break;
                case 13: shift = 49; break;
                case 14: shift = 165; break;
                case 15: shift = 196; break;
                case 16: shift = 53; break;
                case 17: shift = 82; break;
                case 18: shift = 197; break;
                case 19: shift = 233; break;
                case 20: shift = 180; break;
                case 21: shift = 146; break;
                case 22: shift = 97; break;
                case 23: shift = 205; break;
                case 24: shift = 185; break;
                case 25: shift = 160; break;
                case 26: shift = 112; break;
                case 27: shift = 231; break;
                case 28: shift = 6; break;
                case 29: shift = 199; break;
                case 30: shift = 15; break;
                case 31: shift = 70; break;
                case 32: shift = 16; break;
                case 33: shift = 105; break;
                case 34: shift = 47; break;
                case 35: shift = 95; break;
                case 36: shift = 232; break;
                case 37: shift = 89; break;
                case 38: shift = 187; break;
                case 39: shift = 216; break;
                case 40: shift = 42; break;
                case 41: shift = 41; break;
                case 42: shift = 48; break;
                case 43: shift = 27; break;
                case 44: shift = 222; break;
                case 45: shift = 161; break;
                case 46: shift = 249; break;
                case 47: shift = 114; break;
                case 48: shift = 189; break;
                case 49: shift = 218; break;
                case 50: shift = 143; break;
                case 51: shift = 63; break;
                case 52: shift = 81; break;
                case 53: shift = 54; break;
                case 54: shift = 29; break;
                case 55: shift = 133; break;
                case 56: shift = 87; break;
                case 57: shift = 162; break;
                case 58: shift = 34; break;
                case 59: shift = 26; break;
                case 60: shift = 169; break;
                case 61: shift = 110; break;
                case 62: shift = 120; break;
                case 63: shift = 125; break;
                case 64: shift = 4; break;
                case 65: shift = 227; break;
                case 66: shift = 25; break;
                case 67: shift = 39; break;
                case 68: shift = 94; break;
                case 69: shift = 174; break;
                case 70: shift = 38; break;
                case 71: shift = 144; break;
                case 72: shift = 18; break;
                case 73: shift = 191; break;
                case 74: shift = 141; break;
                case 75: shift = 19; break;
                case 76: shift = 175; break;
                case 77: shift = 117; break;
                case 78: shift = 44; break;
                case 79: shift = 147; break;
                case 80: shift = 181; break;
                case 81: shift = 3; break;
                case 82: shift = 106; break;
                case 83: shift = 98; break;
                case 84: shift = 140; break;
                case 85: shift = 244; break;
                case 86: shift = 62; break;
                case 87: shift = 46; break;
                case 88: shift = 131; break;
                case 89: shift = 103; break;
                case 90: shift = 64; break;
                case 91: shift = 156; break;
                case 92: shift = 28; break;
                case 93: shift = 108; break;
                case 94: shift = 109; break;
                case 95: shift = 183; break;
                case 96: shift = 67; break;
                case 97: shift = 145; break;
                case 98: shift = 69; break;
                case 99: shift = 58; break;
                case 100: shift = 178; break;
                case 101: shift = 129; break;
                case 102: shift = 254; break;
                case 103: shift = 153; break;
                case 104: shift = 33; break;
                case 105: shift = 252; break;
                case 106: shift = 21; break;
                case 107: shift = 190; break;
                case 108: shift = 236; break;
                case 109: shift = 65; break;
                case 110: shift = 247; break;
                case 111: shift = 201; break;
                case 112: shift = 223; break;
                case 113: shift = 204; break;
                case 114: shift = 243; break;
                case 115: shift = 128; break;
                case 116: shift = 0; break;
                case 117: shift = 168; break;
                case 118: shift = 253; break;
                case 119: shift = 230; break;
                case 120: shift = 242; break;
                case 121: shift = 248; break;
                case 122: shift = 213; break;
                case 123: shift = 238; break;
                case 124: shift = 83; break;
                case 125: shift = 71; break;
                case 126: shift = 229; break;
                case 127: shift = 92; break;
                case 128: shift = 203; break;
                case 129: shift = 130; break;
                case 130: shift = 171; break;
                case 131: shift = 55; break;
                case 132: shift = 74; break;
                case 133: shift = 157; break;
                case 134: shift = 57; break;
                case 135: shift = 107; break;
                case 136: shift = 154; break;
                case 137: shift = 32; break;
                case 138: shift = 118; break;
                case 139: shift = 2; break;
                case 140: shift = 24; break;
                case 141: shift = 1; break;
                case 142: shift = 124; break;
                case 143: shift = 240; break;
                case 144: shift = 84; break;
                case 145: shift = 198; break;
                case 146: shift = 176; break;
                case 147: shift = 167; break;
                case 148: shift = 77; break;
                case 149: shift = 61; break;
                case 150: shift = 212; break;
                case 151: shift = 10; break;
                case 152: shift = 75; break;
                case 153: shift = 20; break;
                case 154: shift = 207; break;
                case 155: shift = 220; break;
                case 156: shift = 134; break;
                case 157: shift = 234; break;
                case 158: shift = 192; break;
                case 159: shift = 51; break;
                case 160: shift = 215; break;
                case 161: shift = 182; break;
                case 162: shift = 237; break;
                case 163: shift = 221; break;
                case 164: shift = 111; break;
                case 165: shift = 66; break;
                case 166: shift = 12; break;
                case 167: shift = 30; break;
                case 168: shift = 177; break;
                case 169: shift = 224; break;
                case 170: shift = 210; break;
                case 171: shift = 149; break;
                case 172: shift = 123; break;
                case 173: shift = 126; break;
                case 174: shift = 22; break;
                case 175: shift = 186; break;
                case 176: shift = 76; break;
                case 177: shift = 194; break;
                case 178: shift = 90; break;
                case 179: shift = 122; break;
                case 180: shift = 200; break;
                case 181: shift = 202; break;
                case 182: shift = 152; break;
                case 183: shift = 139; break;
                case 184: shift = 245; break;
                case 185: shift = 5; break;
                case 186: shift = 73; break;
                case 187: shift = 88; break;
                case 188: shift = 85; break;
                case 189: shift = 79; break;
                case 190: shift = 166; break;
                case 191: shift = 251; break;
                case 192: shift = 173; break;
                case 193: shift = 148; break;
                case 194: shift = 23; break;
                case 195: shift = 91; break;
                case 196: shift = 45; break;
                case 197: shift = 206; break;
                case 198: shift = 59; break;
                case 199: shift = 250; break;
                case 200: shift = 239; break;
                case 201: shift = 99; break;
                case 202: shift = 113; break;
                case 203: shift = 101; break;
                case 204: shift = 137; break;
                case 205: shift = 9; break;
                case 206: shift = 86; break;
                case 207: shift = 214; break;
                case 208: shift = 184; break;
                case 209: shift = 43; break;
                case 210: shift = 96; break;
                case 211: shift = 241; break;
                case 212: shift = 68; break;
                case 213: shift = 100; break;
                case 214: shift = 163; break;
                case 215: shift = 188; break;
                case 216: shift = 50; break;
                case 217: shift = 159; break;
                case 218: shift = 121; break;
                case 219: shift = 11; break;
                case 220: shift = 193; break;
                case 221: shift = 158; break;
                case 222: shift = 116; break;
                case 223: shift = 14; break;
                case 224: shift = 142; break;
                case 225: shift = 211; break;
                case 226: shift = 138; break;
                case 227: shift = 235; break;
                case 228: shift = 209; break;
                case 229: shift = 78; break;
                case 230: shift = 179; break;
                case 231: shift = 151; break;
                case 232: shift = 150; break;
                case 233: shift = 104; break;
                case 234: shift = 127; break;
                case 235: shift = 170; break;
                case 236: shift = 115; break;
                case 237: shift = 80; break;
                case 238: shift = 195; break;
                case 239: shift = 226; break;
                case 240: shift = 8; break;
                case 241: shift = 31; break;
                case 242: shift = 219; break;
                case 243: shift = 56; break;
                case 244: shift = 36; break;
                case 245: shift = 119; break;
                case 246: shift = 136; break;
                case 247: shift = 208; break;
                case 248: shift = 13; break;
                case 249: shift = 225; break;
                case 250: shift = 164; break;
                case 251: shift = 93; break;
                case 252: shift = 172; break;
                case 253: shift = 72; break;
                case 254: shift = 255; break;
                default: shift = 7; break;
            }
            int mixed = salt ^ seed;
            // Both keys are one byte of salt XOR seed minus the table value, wrapped into 0 to
            // 255: a low byte of 10 with a table value of 37 gives -27, which becomes 229.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd key uses the second byte, bits 8 to 15, of the same mix.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // After each char, its key is rotated right by 3 within 8 bits and XORed with
                    // the decoded char, so each key depends on every earlier decoded char of the
                    // same parity: a key of 1 rotates to 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Invokes reflectively and rethrows the target's own exception.
    private static Object call(Method method, Object target, Object[] arguments) throws Throwable {
        try {
            // A null target works only when the resolved method is static, which the null-target
            // calls in this file rely on.
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // Unwrapping lets a failure inside the called method reach the caller's catch under
            // its own type; access errors from invoke itself pass out as they are.
            throw e.getTargetException();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type variable is erased and never checked at runtime, so any Throwable,
        // checked or not, leaves a method without a throws clause; the RuntimeException return
        // type only lets callers write throw sneakyThrow(t) so the compiler treats that path as
        // ending.
        throw (T) thrown;
    }
}
