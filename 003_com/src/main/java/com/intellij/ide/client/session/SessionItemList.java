/*
 * Holds a session's list of client items and the currently selected one, and routes most lookups
 * through reflective calls that ModelAccess resolves from numeric keys. The package-private
 * constructor builds a default list of four items. The protected constructor then narrows or
 * replaces that list according to boolean checks read from a settings object obtained from the
 * AppInfoProvider, and the result is fixed in handlers. updateCurrent swaps the volatile current
 * item, may run a callback on the new ProxyItem, and then calls one method on the previous item,
 * chosen by its type. Every reflective failure is unwrapped and rethrown unchecked.
 */
package com.intellij.ide.client.session;

import com.intellij.ide.client.AppInfoProvider;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.client.ClientItem;
import com.intellij.ide.client.ProxyItem;
import com.intellij.login.util.SessionTask;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SessionItemList {

    /**
     * The provider the settings object is read from during construction; getTarget returns it as
     * is.
     */
    @NotNull
    private final AppInfoProvider target;
    /**
     * Item collection fixed at construction. It is either the input list as narrowed by the
     * constructor or the list returned by the replacement call, and it is never reassigned
     * afterwards.
     */
    @NotNull
    private final Collection<ClientItem<?>> handlers;
    /**
     * Selected item, written only by updateCurrent and read by getCurrent. It is volatile, so a
     * write on one thread is seen by later reads on other threads without locking. It stays null
     * until first set.
     */
    @Nullable
    private volatile ClientItem<?> current;

    /**
     * Host passed to every constructor; package-private and final.
     */
    final ProxyHost host;

    /**
     * Fifteen encoded strings filled by the static initializer and indexed by the slot that
     * decodeString computes.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings. A slot stays null until decodeString first decodes
     * it, then holds the interned result.
     */
    private static final String[] decodedStrings;

    // Unpacks the scrambled string table: two data blocks, each a sequence of
    // length-prefixed chunks XORed with a block seed and a seven-step mask.
    static {
        // Fixed capacity of fifteen; a sixteenth chunk would throw ArrayIndexOutOfBoundsException.
        String[] strings = new String[15];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = 3;
        // Starts at -1 because the loop pre-increments, so the first chunk begins at index 0.
        // After each chunk the offset points at the length character of the next chunk, and the
        // increment skips it.
        int offset = -1;
        int seed = 111;
        // Becomes true once the second block is being read, so the loop ends after that block.
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period seven over character positions, so position 7 reuses
                // the mask of position 0.
                switch (index % 7) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 51;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 85;
                        break;
                    case 4:
                        mask = 4;
                        break;
                    case 5:
                        mask = 115;
                        break;
                    default:
                        mask = 99;
                        break;
                }
                // XOR with the combined seed and mask is its own inverse: applying the same step
                // twice restores the input character.
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal strings share one instance.
            strings[count++] = new String(chars).intern();
            offset += chunkLength;
            // More data remains in this block, so the character right after the chunk gives the
            // next chunk's length.
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            // The second block is finished, so the loop stops; the flag limits the loop to exactly
            // two blocks.
            if (lastBlock) {
                break;
            }
            // Switches to the second block with its own first chunk length and seed, and resets
            // offset to -1 for the pre-increment.
            data = "";
            dataLength = "".length();
            chunkLength = 10;
            offset = -1;
            seed = 107;
            lastBlock = true;
        }
        encodedStrings = strings;
        // Same size as the encoded table, so a slot index is valid in both arrays.
        decodedStrings = new String[15];
    }

    /**
     * Builds the default list of four items, each given its own key derived by XOR with the token.
     * ChannelItem and ServiceItem receive their derived value split in two: the high 32 bits as a
     * long via >>> 32, and the low 32 bits as an int via << 32 >>> 32. For a derived value of
     * 0x123456789A this gives 0x12 and 0x3456789A. A masked token is passed on for the delegated
     * constructor's own lookups.
     */
    SessionItemList(@NotNull final ProxyHost host, long token, final AppInfoProvider adaptee) {
        this(host, adaptee, token ^ 0xa9c8c7a888aL, List.of(
                new SimpleItem(token ^ 0xaae76c0a382L, adaptee, host),
                new BaseItem(host, adaptee, token ^ 0x47309a33a2a0L),
                new ChannelItem(adaptee, (token ^ 0x4558cfb98676L) >>> 32, host,
                        (int) ((token ^ 0x4558cfb98676L) << 32 >>> 32)),
                new ServiceItem((token ^ 0x165f7001597bL) >>> 32, adaptee,
                        (int) ((token ^ 0x165f7001597bL) << 32 >>> 32))
        ));
    }

    // Members are resolved through ModelAccess from numeric keys derived from the token.
    protected SessionItemList(@NotNull ProxyHost host, @NotNull final AppInfoProvider target, long token, Collection<ClientItem<?>> items) {
        // All work runs in one try whose catch always ends in throw rethrow(...). Because that
        // catch always exits abruptly, the compiler accepts the final fields host, target and
        // handlers as assigned whenever the constructor completes normally.
        try {
            long settingsKey = token ^ 0x789987ab12f3L;
            long checkKey = token ^ 0x30ef54dba732L;
            long recheckKey = token ^ 0x336bcd4da776L;
            long replaceKey = token ^ 0x5f8240637d5aL;
            long replaceKeyHigh = replaceKey >>> 32;
            // Split the same way as the ChannelItem key in the other constructor; these halves are
            // only used by the replacement check.
            int replaceKeyLow = (int) (replaceKey << 32 >>> 32);
            // Read once, so a mode change while the constructor runs does not alter which branches
            // it takes.
            boolean flag = ProxyHost.isPrimaryMode();

            this.host = host;
            this.target = target;

            // Fetches the settings object from target. Each later check fetches it again instead
            // of reusing this one, so each check sees whatever the call returns at that moment.
            Object[] settingsArgs = ModelAccess.args(settingsKey);
            Method settingsMethod = ModelAccess.method(3131716559983642905L, token);
            Object settings;
            try {
                settings = settingsMethod.invoke(target, settingsArgs);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper, so the outer catch and callers see the exception
                // the invoked method actually threw. The same pattern follows every reflective
                // call in this class.
                throw e.getTargetException();
            }
            // This flag decides whether the narrowing passes below run.
            Object[] checkArgs = ModelAccess.args(checkKey);
            Method checkMethod = ModelAccess.method(3158454380531188510L, token);
            boolean enabled;
            try {
                // The result is unboxed from Boolean, so a null return throws NullPointerException
                // here.
                enabled = (Boolean) checkMethod.invoke(settings, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Primary mode only: runs an extra narrowing pass, then re-reads enabled with a
            // different key. The later pass therefore depends on the second answer, not the first.
            if (flag) {
                if (!enabled) {
                    // Three chained reflective calls on items. The first takes no arguments, the
                    // second receives the isSimpleItem predicate, and the third's result, cast to
                    // List, replaces items.
                    Object[] streamArgs = ModelAccess.noArgs();
                    Method streamMethod = ModelAccess.method(3158524655221067478L, token);
                    Object stream;
                    try {
                        stream = streamMethod.invoke(items, streamArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // In primary mode isSimpleItem returns true for items that are not SimpleItem
                    // instances.
                    Object[] filterArgs = ModelAccess.args((Predicate<ClientItem>) SessionItemList::isSimpleItem);
                    Method filterMethod = ModelAccess.method(3158934639545400575L, token);
                    Object filtered;
                    try {
                        filtered = filterMethod.invoke(stream, filterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] listArgs = ModelAccess.noArgs();
                    Method listMethod = ModelAccess.method(3158633415756848098L, token);
                    try {
                        items = (List) listMethod.invoke(filtered, listArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // A fresh settings object is fetched for the recheck instead of reusing settings.
                Object[] recheckSettingsArgs = ModelAccess.args(settingsKey);
                Method recheckSettingsMethod = ModelAccess.method(3131716559983642905L, token);
                Object recheckSettings;
                try {
                    recheckSettings = recheckSettingsMethod.invoke(target, recheckSettingsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] recheckArgs = ModelAccess.args(recheckKey);
                Method recheckMethod = ModelAccess.method(3158666212180985580L, token);
                try {
                    enabled = (Boolean) recheckMethod.invoke(recheckSettings, recheckArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Runs in every mode when enabled is false. In primary mode enabled holds the
            // rechecked value here, so both passes can run in turn, the second on an already
            // narrowed list.
            if (!enabled) {
                Object[] streamArgs = ModelAccess.noArgs();
                Method streamMethod = ModelAccess.method(3158524655221067478L, token);
                Object stream;
                try {
                    stream = streamMethod.invoke(items, streamArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // In primary mode isBaseItem returns true for items that are not BaseItem
                // instances; in other modes it returns true only for BaseItem instances.
                Object[] filterArgs = ModelAccess.args((Predicate<ClientItem>) SessionItemList::isBaseItem);
                Method filterMethod = ModelAccess.method(3158934639545400575L, token);
                Object filtered;
                try {
                    filtered = filterMethod.invoke(stream, filterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] listArgs = ModelAccess.noArgs();
                Method listMethod = ModelAccess.method(3158633415756848098L, token);
                try {
                    items = (List) listMethod.invoke(filtered, listArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            // Assigned on both branches of the replacement check before being stored in handlers.
            Collection<ClientItem<?>> selected;
            Object[] replaceSettingsArgs = ModelAccess.args(settingsKey);
            Method replaceSettingsMethod = ModelAccess.method(3131716559983642905L, token);
            Object replaceSettings;
            try {
                replaceSettings = replaceSettingsMethod.invoke(target, replaceSettingsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This method is invoked with a null receiver, so it must be static. It receives the
            // settings object plus the split replacement key.
            Object[] replaceArgs = ModelAccess.args(replaceSettings, replaceKeyHigh, replaceKeyLow);
            Method replaceMethod = ModelAccess.method(3158168020323506222L, token);
            boolean replace;
            try {
                replace = (Boolean) replaceMethod.invoke(null, replaceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // When the check returns true, the built list is discarded and handlers comes from a
            // static call with no arguments. Otherwise the list as narrowed above is kept.
            if (replace) {
                Object[] replacementArgs = ModelAccess.noArgs();
                Method replacementMethod = ModelAccess.method(3143628180312686002L, token);
                try {
                    selected = (List) replacementMethod.invoke(null, replacementArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                selected = items;
            }
            this.handlers = selected;
        } catch (Throwable exception) {
            // Passes any Throwable on unchanged, checked ones included, without wrapping it.
            throw rethrow(exception);
        }
    }

    /**
     * Reads a field of this through ModelAccess, then invokes a method on that field's value with
     * one token-derived key. The token selects both the field and the method. A return value of
     * another type fails the cast with ClassCastException.
     */
    @NotNull
    public ClientContext getHost(long token) {
        try {
            long contextKey = token ^ 0x74b73387bec4L;
            Object owner = ModelAccess.field(-8652198429868424200L, token).get(this);
            Object[] contextArgs = ModelAccess.args(contextKey);
            Method contextMethod = ModelAccess.method(-8700642558832532178L, token);
            ClientContext context;
            try {
                context = (ClientContext) contextMethod.invoke(owner, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return context;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Works in two reflective steps. A method on this, called with one derived key, yields a
     * source object. A method on that source, called with a second derived key split into high and
     * low halves, yields the label string.
     */
    @NotNull
    public String getLabel(long token, int id) {
        try {
            // Packs token into the high 32 bits and id into the low 32 bits; token's own upper 32
            // bits are shifted out. The shift pair clears the sign extension of the int, so a
            // negative id cannot overwrite the token part. For token 5 and id -1, (long) id << 32
            // >>> 32 is 0xFFFFFFFF, so key is 0x5FFFFFFFF.
            long key = token << 32 | (long) id << 32 >>> 32;
            long sourceKey = key ^ 0xae8631df47dL;
            long labelKey = key ^ 0x3482320531fcL;
            long labelKeyHigh = labelKey >>> 32;
            int labelKeyLow = (int) (labelKey << 32 >>> 32);
            Object[] sourceArgs = ModelAccess.args(sourceKey);
            Method sourceMethod = ModelAccess.method(8348906843638378556L, key);
            Object source;
            try {
                source = sourceMethod.invoke(this, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] labelArgs = ModelAccess.args(labelKeyHigh, labelKeyLow);
            Method labelMethod = ModelAccess.method(8343707121427486242L, key);
            String label;
            try {
                label = (String) labelMethod.invoke(source, labelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return label;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Same two-step shape as getLabel, but uses a fixed token instead of caller arguments, so
     * every call resolves the same methods and passes the same keys.
     */
    @NotNull
    public String getTitle() {
        try {
            // Changing this value changes the derived keys and the method lookups below together.
            long token = 77148635662588L;
            long sourceKey = token ^ 0x5c2981ad8ec8L;
            long titleKey = token ^ 0x67cca74066aeL;
            long titleKeyHigh = titleKey >>> 32;
            int titleKeyLow = (int) (titleKey << 32 >>> 32);
            Object[] sourceArgs = ModelAccess.args(sourceKey);
            Method sourceMethod = ModelAccess.method(677809661840509577L, token);
            Object source;
            try {
                source = sourceMethod.invoke(this, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] titleArgs = ModelAccess.args(titleKeyHigh, titleKeyLow);
            Method titleMethod = ModelAccess.method(686824581021194590L, token);
            String title;
            try {
                title = (String) titleMethod.invoke(source, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return title;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Same two steps as getLabel with the argument shapes swapped. The call on this receives a key
     * split into high and low halves, and the final call on the source receives one whole key. The
     * combined key packs token and id as in getLabel.
     */
    @NotNull
    public Date getTimestamp(long token, int id) {
        try {
            long key = token << 32 | (long) id << 32 >>> 32;
            long sourceKey = key ^ 0x6b009f9298f9L;
            long sourceKeyHigh = sourceKey >>> 32;
            int sourceKeyLow = (int) (sourceKey << 32 >>> 32);
            long dateKey = key ^ 0x48e1e33cb5c2L;
            Object[] sourceArgs = ModelAccess.args(sourceKeyHigh, sourceKeyLow);
            Method sourceMethod = ModelAccess.method(1092952254216856458L, key);
            Object source;
            try {
                source = sourceMethod.invoke(this, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dateArgs = ModelAccess.args(dateKey);
            Method dateMethod = ModelAccess.method(1105664493827576665L, key);
            Date $result;
            try {
                $result = (Date) dateMethod.invoke(source, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return $result;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Returns target directly; token and id are ignored.
     */
    @NotNull
    public AppInfoProvider getTarget(long token, int id) {
        AppInfoProvider $result = target;

        return $result;
    }

    /**
     * Looks up an item with a reflective call on this. For positive tokens it then obtains the
     * result through a second reflective call on that item, which is cast to SessionTask.
     */
    @Nullable
    public SessionTask findNode(long token) {
        try {
            long itemKey = token ^ 0x392dd7fbc7f4L;
            // Read once per call; it is consulted only when the lookup returns null.
            boolean secondary = ProxyHost.isSecondaryMode();
            Object[] itemArgs = ModelAccess.args(itemKey);
            Method itemMethod = ModelAccess.method(-5722259223592840755L, token);
            ClientItem handle;
            try {
                handle = (ClientItem) itemMethod.invoke(this, itemArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object result = handle;
            // For a token of zero or below, the null check and the second call are both skipped,
            // and the looked-up value goes straight to the final cast.
            if (token > 0L) {
                // Outside secondary mode, a missing item yields null here instead of a reflective
                // call on null.
                if (!secondary && result == null) {
                    return null;
                }
                Object[] nodeArgs = ModelAccess.noArgs();
                Method nodeMethod = ModelAccess.method(-5712808533096422709L, token);
                try {
                    result = nodeMethod.invoke(result, nodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (SessionTask) result;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Returns the volatile field as last written by updateCurrent; token is ignored.
     */
    @Nullable
    public ClientItem getCurrent(long token) {
        return current;
    }

    /**
     * Stores current, may run a callback on the new item, then calls one method on the previous
     * item chosen by its type. timestamp and id are packed into one key as in getLabel, and each
     * XOR-derived key goes to one reflective call. In primary mode, several early returns cut this
     * short depending on onTransaction, id, timestamp and whether the item changed.
     */
    public void updateCurrent(@Nullable ClientItem current, final long timestamp, final int id, final boolean onTransaction) {
        try {
            long key = timestamp << 32 | (long) id << 32 >>> 32;
            long callbackKey = key ^ 0x66f17ec1e109L;
            long notifierKey = key ^ 0x517f4b455067L;
            long attachmentKey = key ^ 0x41fea6b6791L;
            long notifyKey = key ^ 0x4ff3bbfb6a83L;
            long licenseKey = key ^ 0x2bb6a80c84c7L;
            long channelKey = key ^ 0x5ffa9da86d5eL;
            // Derived with the same mask as channelKey, so the two keys are equal.
            long productKey = key ^ 0x5ffa9da86d5eL;
            boolean flag = ProxyHost.isPrimaryMode();

            // Captured before the write, so the type dispatch below acts on the item being
            // replaced, not on the new one.
            final ClientItem<?> old = this.current;

            // Written before any callback runs, so the callback and concurrent readers already see
            // the new item.
            this.current = current;

            boolean handleProxy = onTransaction;
            if (flag) {
                // Primary mode: a transaction with a non-negative id stops right after storing,
                // with no callback and no call on the old item.
                if (onTransaction && id >= 0) {
                    return;
                }
                // Primary mode limits the callback to ProxyItem instances; in other modes every
                // onTransaction call takes the callback path.
                handleProxy = onTransaction && current instanceof ProxyItem;
            }
            if (handleProxy) {
                // The node is first obtained from the new item, then handed with callbackKey to a
                // method on that same item viewed as a ProxyItem.
                Object[] nodeArgs = ModelAccess.noArgs();
                Method nodeMethod = ModelAccess.method(-2294237303405940134L, key);
                final SessionTask node;
                try {
                    node = (SessionTask) nodeMethod.invoke(current, nodeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                try {
                    ProxyItem proxy = (ProxyItem) current;
                    Object[] callbackArgs = ModelAccess.args(node, callbackKey);
                    Method callbackMethod = ModelAccess.method(-2270620369813532641L, key);
                    try {
                        callbackMethod.invoke(proxy, callbackArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (SessionException ex) {
                    // The logger is read from a static field, hence get(null).
                    Logger logger = (Logger) ModelAccess.field(-2290096911074374462L, key).get(null);
                    String message = ex.getMessage();
                    // In primary mode a null message is replaced by a string from the table. In
                    // other modes a null message is concatenated as the text null.
                    if (flag) {
                        message = message == null
                                ? decodeString(88079040 - (char) -31955, -88079040 - -(char) -22954, (int) key)
                                : ex.getMessage();
                    }
                    // The prefix comes from the string table. The third argument, (int) key, is
                    // exactly id because id fills the key's low 32 bits, so the slot chosen
                    // depends on id.
                    logger.error(decodeString(88079040 - (char) -31954, -88079040 - -(char) -12088, (int) key)
                            + message, ex);
                    // The notifier is taken from a field of this and the attachment from a method
                    // on this; both are fetched only when the callback fails.
                    Object notifierOwner = ModelAccess.field(-2270520320161909268L, key).get(this);
                    Object[] notifierArgs = ModelAccess.args(notifierKey);
                    Method notifierMethod = ModelAccess.method(-2296506537137396308L, key);
                    Object notifier;
                    try {
                        notifier = notifierMethod.invoke(notifierOwner, notifierArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] attachmentArgs = ModelAccess.args(attachmentKey);
                    Method attachmentMethod = ModelAccess.method(-2291971030483065904L, key);
                    Object attachment;
                    try {
                        attachment = attachmentMethod.invoke(this, attachmentArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The notify call receives its key, the attachment and the caught exception,
                    // in that order.
                    Object[] notifyArgs = ModelAccess.args(notifyKey, attachment, ex);
                    Method notifyMethod = ModelAccess.method(-2270480716390199858L, key);
                    try {
                        notifyMethod.invoke(notifier, notifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }

            // Primary mode, negative id: if the same item was stored again, the previous item is
            // not called.
            if (flag && id < 0 && old == current) {
                return;
            }

            // The checks below form a chain: each level either calls a method on the old item and
            // returns, or replaces matches with the next type test. Trace primary mode with
            // timestamp 1, id 0 and a BaseItem as old. It is not a LicenseManager, so matches
            // becomes the ChannelItem test, which is false. Because timestamp > 0, matches becomes
            // the BaseItem test, which is true, so the BaseItem method runs and the method
            // returns. In other modes, every block guarded by flag is skipped.
            boolean matches = old instanceof LicenseManager;
            if (timestamp >= 0L) {
                if (flag) {
                    if (matches) {
                        LicenseManager license = (LicenseManager) old;
                        Object[] licenseArgs = ModelAccess.args(licenseKey);
                        Method licenseMethod = ModelAccess.method(-2270392262834942815L, key);
                        try {
                            licenseMethod.invoke(license, licenseArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return;
                    }
                    matches = old instanceof ChannelItem;
                }
            }
            // Only positive timestamps reach the ChannelItem call and the BaseItem test. A
            // timestamp of 0 passes the check above but skips this block.
            if (timestamp > 0L) {
                if (flag) {
                    if (matches) {
                        ChannelItem channel = (ChannelItem) old;
                        // Passes a null second argument along with its key.
                        Object[] channelArgs = ModelAccess.args(channelKey, null);
                        Method channelMethod = ModelAccess.method(-2275987294412459630L, key);
                        try {
                            channelMethod.invoke(channel, channelArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return;
                    }
                    matches = old instanceof BaseItem;
                }
            }
            if (flag) {
                if (matches) {
                    BaseItem base = (BaseItem) old;
                    Object[] productArgs = ModelAccess.args(productKey, null);
                    Method productMethod = ModelAccess.method(-2305441714998398026L, key);
                    try {
                        productMethod.invoke(base, productArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                // Primary mode: a positive id that reaches this point skips the ServiceItem step.
                if (id > 0) {
                    return;
                }
                matches = old instanceof ServiceItem;
            }
            if (!matches) {
                return;
            }
            // Uses the same resolved method key and argument list as the BaseItem call.
            ServiceItem service = (ServiceItem) old;
            Object[] serviceArgs = ModelAccess.args(productKey, null);
            Method serviceMethod = ModelAccess.method(-2305441714998398026L, key);
            try {
                serviceMethod.invoke(service, serviceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Returns the collection fixed at construction, as the field itself; token is ignored.
     */
    @NotNull
    public Collection getHandlers(long token) {
        return handlers;
    }

    /**
     * Walks the handlers obtained through a reflective call on this, using an Iterator that is
     * fetched and advanced through reflective calls, and returns the first match. In primary mode
     * with a positive token, a handler is skipped unless clazz is assignable from its class. In
     * other modes, the first handler goes straight to clazz.cast. For example, with handlers
     * [SimpleItem, BaseItem] and clazz BaseItem.class, a non-assignable SimpleItem is skipped and
     * the BaseItem is returned.
     */
    public ClientItem findHandler(Class clazz, long token) {
        try {
            long handlersKey = token ^ 0x4bba9594cc78L;
            boolean flag = ProxyHost.isPrimaryMode();
            Object[] handlersArgs = ModelAccess.args(handlersKey);
            Method handlersMethod = ModelAccess.method(3913511292392794534L, token);
            Object items;
            try {
                items = handlersMethod.invoke(this, handlersArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iteratorArgs = ModelAccess.noArgs();
            Method iteratorMethod = ModelAccess.method(3935702213469022309L, token);
            Iterator it;
            try {
                it = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object $result;
            while (true) {
                Object[] hasNextArgs = ModelAccess.noArgs();
                Method hasNextMethod = ModelAccess.method(3932973396042408348L, token);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(it, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The handlers are exhausted without a match, so the result is null; an empty
                // collection ends here on the first pass.
                if (!hasNext) {
                    return null;
                }
                Object[] nextArgs = ModelAccess.noArgs();
                Method nextMethod = ModelAccess.method(3933009295900105304L, token);
                Object next;
                try {
                    next = nextMethod.invoke(it, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ClientItem handle = (ClientItem) next;
                $result = clazz;
                if (token < 0L) {
                    break;
                }
                if (flag) {
                    // Tests the handler's runtime class, so instances of subclasses of clazz match
                    // too.
                    boolean assignable = clazz.isAssignableFrom(handle.getClass());
                    if (token <= 0L) {
                        if (!assignable) {
                            return null;
                        }
                        continue;
                    }
                    if (!assignable) {
                        continue;
                    }
                }
                // clazz.cast checks the type again; a handler that is not an instance of clazz
                // throws ClassCastException.
                $result = clazz.cast(handle);
                break;
            }
            return (ClientItem) $result;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Predicate for a narrowing pass in the constructor. The mode flag inverts the instanceof
     * test, so in primary mode it accepts everything except BaseItem instances. A null handler
     * fails instanceof and therefore yields true in primary mode.
     */
    private static boolean isBaseItem(ClientItem handler) {
        boolean flag = ProxyHost.isPrimaryMode();
        boolean $result = handler instanceof BaseItem;
        if (flag) {
            $result = !$result;
        }
        return $result;
    }

    /**
     * Same inversion as isBaseItem, applied to SimpleItem.
     */
    private static boolean isSimpleItem(ClientItem h) {
        boolean flag = ProxyHost.isPrimaryMode();
        boolean $result = h instanceof SimpleItem;
        if (flag) {
            $result = !$result;
        }
        return $result;
    }

    /**
     * Returns a string from the table, decoding it on first use and caching it. k and i select the
     * slot, and m and i seed the masks. Only the low 16 bits of k ^ i ^ the constant count toward
     * the slot, and the slot must fall within the fifteen entries or the array access throws.
     */
    private static String decodeString(int k, int m, int i) {
        final int slot = (k ^ i ^ 0xffff9636) & 0xffff;
        // The check and the later write are unsynchronized. Two threads may both decode the same
        // slot, but each produces the same interned string.
        if (decodedStrings[slot] == null) {
            final char[] cs = encodedStrings[slot].toCharArray();
            final int key;
            // The low byte of the first character picks a per-string key from a 256-entry table;
            // each case maps one byte value, and default covers 255.
            switch (cs[0] & 0xFF) {
                case 0:
                    key = 199;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 52;
                    break;
                case 4:
                    key = 17;
                    break;
                case 5:
                    key = 39;
                    break;
                case 6:
                    key = 68;
                    break;
                case 7:
                    key = 16;
                    break;
                case 8:
                    key = 135;
                    break;
                case 9:
                    key = 227;
                    break;
                case 10:
                    key = 34;
                    break;
                case 11:
                    key = 30;
                    break;
                case 12:
                    key = 213;
                    break;
                case 13:
                    key = 157;
                    break;
                case 14:
                    key = 248;
                    break;
                case 15:
                    key = 164;
                    break;
                case 16:
                    key = 179;
                    break;
                case 17:
                    key = 116;
                    break;
                case 18:
                    key = 152;
                    break;
                case 19:
                    key = 128;
                    break;
                case 20:
                    key = 236;
                    break;
                case 21:
                    key = 216;
                    break;
                case 22:
                    key = 181;
                    break;
                case 23:
                    key = 204;
                    break;
                case 24:
                    key = 172;
                    break;
                case 25:
                    key = 134;
                    break;
                case 26:
                    key = 18;
                    break;
                case 27:
                    key = 198;
                    break;
                case 28:
                    key = 57;
                    break;
                case 29:
                    key = 36;
                    break;
                case 30:
                    key = 98;
                    break;
                case 31:
                    key = 79;
                    break;
                case 32:
                    key = 113;
                    break;
                case 33:
                    key = 72;
                    break;
                case 34:
                    key = 66;
                    break;
                case 35:
                    key = 2;
                    break;
                case 36:
                    key = 145;
                    break;
                case 37:
                    key = 178;
                    break;
                case 38:
                    key = 155;
                    break;
                case 39:
                    key = 94;
                    break;
                case 40:
                    key = 75;
                    break;
                case 41:
                    key = 221;
                    break;
                case 42:
                    key = 55;
                    break;
                case 43:
                    key = 231;
                    break;
                case 44:
                    key = 133;
                    break;
                case 45:
                    key = 177;
                    break;
                case 46:
                    key = 40;
                    break;
                case 47:
                    key = 65;
                    break;
                case 48:
                    key = 184;
                    break;
                case 49:
                    key = 105;
                    break;
                case 50:
                    key = 185;
                    break;
                case 51:
                    key = 104;
                    break;
                case 52:
                    key = 9;
                    break;
                case 53:
                    key = 226;
                    break;
                case 54:
                    key = 219;
                    break;
                case 55:
                    key = 197;
                    break;
                case 56:
                    key = 191;
                    break;
                case 57:
                    key = 88;
                    break;
                case 58:
                    key = 189;
                    break;
                case 59:
                    key = 220;
                    break;
                case 60:
                    key = 32;
                    break;
                case 61:
                    key = 118;
                    break;
                case 62:
                    key = 249;
                    break;
                case 63:
                    key = 149;
                    break;
                case 64:
                    key = 8;
                    break;
                case 65:
                    key = 45;
                    break;
                case 66:
                    key = 97;
                    break;
                case 67:
                    key = 73;
                    break;
                case 68:
                    key = 26;
                    break;
                case 69:
                    key = 245;
                    break;
                case 70:
                    key = 143;
                    break;
                case 71:
                    key = 235;
                    break;
                case 72:
                    key = 111;
                    break;
                case 73:
                    key = 62;
                    break;
                case 74:
                    key = 126;
                    break;
                case 75:
                    key = 95;
                    break;
                case 76:
                    key = 166;
                    break;
                case 77:
                    key = 91;
                    break;
                case 78:
                    key = 154;
                    break;
                case 79:
                    key = 24;
                    break;
                case 80:
                    key = 229;
                    break;
                case 81:
                    key = 112;
                    break;
                case 82:
                    key = 136;
                    break;
                case 83:
                    key = 230;
                    break;
                case 84:
                    key = 141;
                    break;
                case 85:
                    key = 170;
                    break;
                case 86:
                    key = 188;
                    break;
                case 87:
                    key = 247;
                    break;
                case 88:
                    key = 100;
                    break;
                case 89:
                    key = 12;
                    break;
                case 90:
                    key = 183;
                    break;
                case 91:
                    key = 5;
                    break;
                case 92:
                    key = 83;
                    break;
                case 93:
                    key = 7;
                    break;
                case 94:
                    key = 180;
                    break;
                case 95:
                    key = 158;
                    break;
                case 96:
                    key = 103;
                    break;
                case 97:
                    key = 27;
                    break;
                case 98:
                    key = 29;
                    break;
                case 99:
                    key = 101;
                    break;
                case 100:
                    key = 46;
                    break;
                case 101:
                    key = 232;
                    break;
                case 102:
                    key = 252;
                    break;
                case 103:
                    key = 122;
                    break;
                case 104:
                    key = 142;
                    break;
                case 105:
                    key = 43;
                    break;
                case 106:
                    key = 200;
                    break;
                case 107:
                    key = 129;
                    break;
                case 108:
                    key = 244;
                    break;
                case 109:
                    key = 159;
                    break;
                case 110:
                    key = 121;
                    break;
                case 111:
                    key = 119;
                    break;
                case 112:
                    key = 176;
                    break;
                case 113:
                    key = 156;
                    break;
                case 114:
                    key = 93;
                    break;
                case 115:
                    key = 224;
                    break;
                case 116:
                    key = 107;
                    break;
                case 117:
                    key = 238;
                    break;
                case 118:
                    key = 130;
                    break;
                case 119:
                    key = 242;
                    break;
                case 120:
                    key = 214;
                    break;
                case 121:
                    key = 250;
                    break;
                case 122:
                    key = 212;
                    break;
                case 123:
                    key = 193;
                    break;
                case 124:
                    key = 140;
                    break;
                case 125:
                    key = 84;
                    break;
                case 126:
                    key = 192;
                    break;
                case 127:
                    key = 14;
                    break;
                case 128:
                    key = 56;
                    break;
                case 129:
                    key = 228;
                    break;
                case 130:
                    key = 109;
                    break;
                case 131:
                    key = 144;
                    break;
                case 132:
                    key = 202;
                    break;
                case 133:
                    key = 233;
                    break;
                case 134:
                    key = 137;
                    break;
                case 135:
                    key = 22;
                    break;
                case 136:
                    key = 223;
                    break;
                case 137:
                    key = 49;
                    break;
                case 138:
                    key = 96;
                    break;
                case 139:
                    key = 87;
                    break;
                case 140:
                    key = 74;
                    break;
                case 141:
                    key = 117;
                    break;
                case 142:
                    key = 41;
                    break;
                case 143:
                    key = 48;
                    break;
                case 144:
                    key = 102;
                    break;
                case 145:
                    key = 125;
                    break;
                case 146:
                    key = 131;
                    break;
                case 147:
                    key = 76;
                    break;
                case 148:
                    key = 120;
                    break;
                case 149:
                    key = 201;
                    break;
                case 150:
                    key = 150;
                    break;
                case 151:
                    key = 11;
                    break;
                case 152:
                    key = 205;
                    break;
                case 153:
                    key = 147;
                    break;
                case 154:
                    key = 115;
                    break;
                case 155:
                    key = 253;
                    break;
                case 156:
                    key = 255;
                    break;
                case 157:
                    key = 153;
                    break;
                case 158:
                    key = 99;
                    break;
                case 159:
                    key = 222;
                    break;
                case 160:
                    key = 237;
                    break;
                case 161:
                    key = 38;
                    break;
                case 162:
                    key = 4;
                    break;
                case 163:
                    key = 82;
                    break;
                case 164:
                    key = 234;
                    break;
                case 165:
                    key = 218;
                    break;
                case 166:
                    key = 86;
                    break;
                case 167:
                    key = 54;
                    break;
                case 168:
                    key = 77;
                    break;
                case 169:
                    key = 58;
                    break;
                case 170:
                    key = 190;
                    break;
                case 171:
                    key = 246;
                    break;
                case 172:
                    key = 114;
                    break;
                case 173:
                    key = 211;
                    break;
                case 174:
                    key = 44;
                    break;
                case 175:
                    key = 85;
                    break;
                case 176:
                    key = 110;
                    break;
                case 177:
                    key = 35;
                    break;
                case 178:
                    key = 10;
                    break;
                case 179:
                    key = 80;
                    break;
                case 180:
                    key = 69;
                    break;
                case 181:
                    key = 251;
                    break;
                case 182:
                    key = 207;
                    break;
                case 183:
                    key = 162;
                    break;
                case 184:
                    key = 173;
                    break;
                case 185:
                    key = 225;
                    break;
                case 186:
                    key = 33;
                    break;
                case 187:
                    key = 31;
                    break;
                case 188:
                    key = 132;
                    break;
                case 189:
                    key = 169;
                    break;
                case 190:
                    key = 239;
                    break;
                case 191:
                    key = 146;
                    break;
                case 192:
                    key = 106;
                    break;
                case 193:
                    key = 206;
                    break;
                case 194:
                    key = 71;
                    break;
                case 195:
                    key = 64;
                    break;
                case 196:
                    key = 92;
                    break;
                case 197:
                    key = 51;
                    break;
                case 198:
                    key = 50;
                    break;
                case 199:
                    key = 3;
                    break;
                case 200:
                    key = 165;
                    break;
                case 201:
                    key = 67;
                    break;
                case 202:
                    key = 174;
                    break;
                case 203:
                    key = 53;
                    break;
                case 204:
                    key = 20;
                    break;
                case 205:
                    key = 15;
                    break;
                case 206:
                    key = 89;
                    break;
                case 207:
                    key = 21;
                    break;
                case 208:
                    key = 195;
                    break;
                case 209:
                    key = 194;
                    break;
                case 210:
                    key = 13;
                    break;
                case 211:
                    key = 70;
                    break;
                case 212:
                    key = 6;
                    break;
                case 213:
                    key = 168;
                    break;
                case 214:
                    key = 175;
                    break;
                case 215:
                    key = 203;
                    break;
                case 216:
                    key = 171;
                    break;
                case 217:
                    key = 217;
                    break;
                case 218:
                    key = 210;
                    break;
                case 219:
                    key = 124;
                    break;
                case 220:
                    key = 127;
                    break;
                case 221:
                    key = 108;
                    break;
                case 222:
                    key = 19;
                    break;
                case 223:
                    key = 138;
                    break;
                case 224:
                    key = 47;
                    break;
                case 225:
                    key = 160;
                    break;
                case 226:
                    key = 1;
                    break;
                case 227:
                    key = 61;
                    break;
                case 228:
                    key = 161;
                    break;
                case 229:
                    key = 60;
                    break;
                case 230:
                    key = 182;
                    break;
                case 231:
                    key = 167;
                    break;
                case 232:
                    key = 81;
                    break;
                case 233:
                    key = 196;
                    break;
                case 234:
                    key = 0;
                    break;
                case 235:
                    key = 186;
                    break;
                case 236:
                    key = 139;
                    break;
                case 237:
                    key = 148;
                    break;
                case 238:
                    key = 163;
                    break;
                case 239:
                    key = 254;
                    break;
                case 240:
                    key = 241;
                    break;
                case 241:
                    key = 208;
                    break;
                case 242:
                    key = 151;
                    break;
                case 243:
                    key = 42;
                    break;
                case 244:
                    key = 59;
                    break;
                case 245:
                    key = 63;
                    break;
                case 246:
                    key = 215;
                    break;
                case 247:
                    key = 90;
                    break;
                case 248:
                    key = 240;
                    break;
                case 249:
                    key = 37;
                    break;
                case 250:
                    key = 187;
                    break;
                case 251:
                    key = 243;
                    break;
                case 252:
                    key = 209;
                    break;
                case 253:
                    key = 123;
                    break;
                case 254:
                    key = 28;
                    break;
                default:
                    key = 25;
                    break;
            }

            // Two 8-bit masks come from the low and high bytes of m ^ i, each lowered by the table
            // key and wrapped into 0..255; for example, 10 - 30 = -20 becomes 236.
            int k3 = m ^ i;
            int len = cs.length;
            int keyLo = (k3 & 0xFF) - key;
            if (keyLo < 0) keyLo += 256;
            int keyHi = ((k3 & 0xFFFF) >>> 8) - key;
            if (keyHi < 0) keyHi += 256;

            // Even positions use keyLo and odd positions use keyHi. After each character, its mask
            // becomes an 8-bit rotate right by three of the old mask, XORed with the just-decoded
            // character. Each output character therefore depends on all earlier characters of the
            // same parity.
            for (int j = 0; j < len; j ++ ) {
                final int shift = j % 2;
                int xorMask = (shift == 0) ? keyLo : keyHi;
                cs[j] = (char) (cs[j] ^ xorMask);
                int key1 = (xorMask >>> 3 | xorMask << 5) ^ cs[j];
                if (shift == 0)
                    keyLo = key1 & 0xFF;
                else
                    keyHi = key1 & 0xFF;
            }
            // Interned and cached, so later calls for the same slot return the same instance
            // without decoding again.
            decodedStrings[slot] = (new String(cs)).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * Throws the given Throwable unchanged, checked or not, without declaring it: T is inferred as
     * RuntimeException at the call sites, and the cast to T is unchecked after erasure. The
     * RuntimeException return type never yields a value. It lets callers write throw rethrow(e),
     * so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
