/*
 * Looks up jm entries by a com.intellij.ide.J.c client and answers queries about them: cached
 * values, names, item collections, e descriptors and boolean checks. The constructor fills the
 * lookup data from the host, and the other methods read it back. Every call on another object goes
 * through a java.lang.reflect Method or accessor that com.jetbrains.codeWithMe.model.ModelAccess
 * resolves from a constant and the caller's long key, and most methods derive further keys by
 * XORing that key with fixed constants. Flags read from c.B() or c.h() at the start of each method
 * choose between alternative branches. j(c, long, f) registers an item, j_12 tears items down and
 * then runs a release step, and j(long, boolean) hands work to the application executor, which
 * ends in J(boolean). Exceptions unwrapped from InvocationTargetException leave unchanged through
 * rethrow$, and message strings come from b, which decodes entries of c_2 into the cache d.
 */
package com.intellij.ide.J.S;

import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

final class JK extends JD implements com.intellij.ide.J.u.jS {
    /**
     * The client argument given to the constructor, assigned once inside its try block.
     */
    private final com.intellij.ide.J.c U;
    /**
     * Owner given to the constructor. A null owner makes the constructor call J(0), which never
     * returns normally, so any instance that finishes construction holds a non-null owner.
     */
    @NotNull
    private final com.intellij.ide.J.u.jZ u;
    /**
     * Context argument from the constructor, stored as given. Nothing in the constructor checks
     * it, so it may be null.
     */
    private final com.intellij.ide.J.z S;
    /**
     * Map from c keys to jm entries, created empty with each instance. As a plain HashMap it keeps
     * no order and has no synchronization of its own.
     */
    private final Map<com.intellij.ide.J.c, jm> A = new HashMap<>();
    /**
     * The host c given to the constructor, which is also the first argument passed to the JD super
     * constructor.
     */
    final c this$0;

    /**
     * Builds the instance from the host, client, owner and context, then copies every element
     * reachable from the host into a destination read back from this object. id feeds both the
     * per-entry key and every ModelAccess resolution in the body, so the same id always resolves
     * the same members.
     */
    JK(long id, @NotNull c host, @NotNull com.intellij.ide.J.c client,
            com.intellij.ide.J.u.@NlsContexts.DetailedDescription jZ owner,
            @NlsContexts.DetailedDescription com.intellij.ide.J.z context, String progressTitle) {
        // The super constructor runs first, as Java requires, with the host and progress title,
        // before any field of this class is set.
        super(host, progressTitle);
        // Key handed to each entry's key-producing call inside the loop. XOR undoes itself, so
        // entryKey ^ 0x41bf6990c05eL gives back id.
        long entryKey = id ^ 0x41bf6990c05eL;
        // The flag is read once, before the copy loop, and decides only whether the loop goes on
        // after each stored entry.
        boolean state = c.B();
        // J(0) ends by throwing on every path, so a null owner stops construction here, before
        // this$0 or any other field is assigned.
        if (owner == null) {
            J(0);
        }
        this$0 = host;
        try {
            U = client;
            this.u = owner;
            S = context;
            // copies the host's entries into this instance's map
            Object entries = com.jetbrains.codeWithMe.model.ModelAccess.c(5184411756013283307L, id).get(host);
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
            // Each Method is resolved anew on every use, both here and inside the loop; the
            // resolving pair is always a fixed constant and id.
            Method iteratorMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(5133002006904675935L, id);
            Iterator iterator;
            try {
                // The resolved method is invoked on the host's value with the argument array from
                // ModelAccess.d(). Its result must be an Iterator, otherwise the cast throws
                // ClassCastException and construction fails through the outer catch.
                iterator = (Iterator) iteratorMethod.invoke(entries, iteratorArgs);
            } catch (InvocationTargetException e) {
                // Method.invoke wraps whatever the invoked method throws in
                // InvocationTargetException; throwing getTargetException() passes the original
                // exception on, so callers see the same type it was raised with.
                throw e.getTargetException();
            }
            // Each pass asks the iterator for a Boolean, fetches one element, and stores it under
            // a key that the element itself computes.
            do {
                Object[] hasNextArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                Method hasNextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(5134061511881527351L, id);
                boolean hasNext;
                try {
                    // The Boolean result is unboxed, so a null from the resolved method would
                    // raise NullPointerException here.
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Running out of elements is the normal exit: the constructor returns from inside
                // the loop, so nothing placed after the loop would ever run.
                if (!hasNext) {
                    return;
                }
                Object[] nextArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                Method nextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(5134025324202306547L, id);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Each element must be a jm; any other type raises ClassCastException and ends
                // construction.
                jm entry = (jm) next;
                // The destination is read again on every pass from this object rather than held
                // across passes.
                Object entryMap = com.jetbrains.codeWithMe.model.ModelAccess.c(5168209471822358957L, id).get(this);
                Object[] keyArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(entryKey);
                Method keyMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(5187599064680203295L, id);
                Object entryId;
                try {
                    // The element's own method, given entryKey, produces the key under which the
                    // element is stored by the call that follows.
                    entryId = keyMethod.invoke(entry, keyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] putArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(entryId, entry);
                Method putMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(5133241912022642406L, id);
                try {
                    // The key and element travel together in the argument array built by
                    // ModelAccess.a(entryId, entry), in that order.
                    putMethod.invoke(entryMap, putArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (state);
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves through rethrow$, which throws that same
            // object without wrapping it.
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns a c read from this object. When the flag is set and that value is null, it computes
     * a result through another method of this object instead, without storing it.
     */
    @Override
    public com.intellij.ide.J.c j_6(long keyHigh, int keyLow) {
        try {
            // Packs keyHigh into the upper 32 bits and the unsigned bits of keyLow into the lower
            // 32; the << 32 >>> 32 pair clears the sign extension of keyLow. Example: keyHigh 1
            // and keyLow -1 give 0x1_FFFF_FFFF, since (long) -1 << 32 >>> 32 is 0xFFFF_FFFF.
            long combinedKey = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long derivedKey = combinedKey ^ 0x106e3e831c2dL;
            // The derived key is split back into a long upper half and an int lower half, the
            // two-argument form the fallback call expects. Example: 0x1_0000_0005 splits into 1
            // and 5.
            long superHigh = derivedKey >>> 32;
            int superLow = (int) (derivedKey << 32 >>> 32);
            boolean state = c.B();
            // The stored value is read through the accessor resolved with combinedKey, while the
            // fallback method is resolved with the same combinedKey but called with the halves of
            // derivedKey.
            com.intellij.ide.J.c cached = (com.intellij.ide.J.c) com.jetbrains.codeWithMe.model.ModelAccess.c(-2039819707349357641L,
                    combinedKey).get(this);
            boolean check = state;
            com.intellij.ide.J.c result;
            try {
                result = cached;
                // With the flag false the stored value is returned as read, null included; with it
                // true, only a non-null value is returned here.
                if (!check) {
                    return result;
                }
                if (result != null) {
                    return cached;
                }
            } catch (IllegalArgumentException e) {
                // a returns its argument, so the IllegalArgumentException is rethrown as the same
                // object; this pattern recurs throughout the class.
                throw a(e);
            }
            // Reached only with the flag true and a null stored value. The call on this object
            // supplies the answer, and nothing writes it back.
            Object[] superArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(superHigh, superLow);
            Method superMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-2039715348731946601L, combinedKey);
            try {
                result = (com.intellij.ide.J.c) superMethod.invoke(this, superArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the jZ value read from this object. For a non-negative key a null value first
     * triggers a static call with code 1, and the value is returned only if that call returns.
     */
    @Override
    @NotNull
    public com.intellij.ide.J.u.jZ j_7(long key) {
        try {
            try {
                com.intellij.ide.J.u.jZ value = (com.intellij.ide.J.u.jZ) com.jetbrains.codeWithMe.model.ModelAccess.c(5461664707026631043L,
                        key).get(this);
                // A negative key skips the null check, so the value goes back exactly as read. The
                // check comes before the return, so when the static call throws, the caller gets
                // that exception instead of null.
                if (key >= 0L && value == null) {
                    Object[] failArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(1);
                    Method failMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(5461271459507967460L, key);
                    try {
                        // A null receiver is what Method.invoke takes for a static method; the
                        // argument array holds the int 1.
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns null for every key pair without reading any state.
     */
    @Override
    public com.intellij.ide.J.c J(long keyHigh, int keyLow) {
        return null;
    }

    /**
     * Works in two steps: a no-argument method on a value read from this object yields an
     * intermediate value, and a static method turns that value into the Collection returned.
     */
    @Override
    public Collection j_8(long key) {
        try {
            Object source = com.jetbrains.codeWithMe.model.ModelAccess.c(-74271220055977748L, key).get(this);
            Object[] valuesArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
            Method valuesMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-106038298905132593L, key);
            Object values;
            try {
                // The intermediate value is passed on untouched as the single argument of the
                // static call.
                values = valuesMethod.invoke(source, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] copyArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(values);
            Method copyMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-106065454315547127L, key);
            try {
                // The returned Collection is whatever the static call produces; a result that is
                // not a Collection throws ClassCastException.
                return (Collection) copyMethod.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Builds an e descriptor for the client's jm entry, or returns null when the lookup finds no
     * entry for that client.
     */
    @Override
    public com.intellij.ide.J.e j_9(com.intellij.ide.J.c client, long key) {
        try {
            // Each derived key is the method key XORed with its own constant, so the three calls
            // on the entry and the descriptor each get a distinct key from the same input.
            long itemKey = key ^ 0x4fb20d5ed14fL;
            long stateKey = key ^ 0x1ded18feba9L;
            long flagKey = key ^ 0x44e28dac3cd3L;
            long descriptorKey = key ^ 0x300ea40b9ca9L;
            // The entry is found by a lookup call on a value read from this object with the client
            // as sole argument. j_10, j_11, J(c) and j(c, long, f) all start with a lookup of this
            // same form.
            Object entries = com.jetbrains.codeWithMe.model.ModelAccess.c(-6459246373422823352L, key).get(this);
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(client);
            Method lookupMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-6418624862863326000L, key);
            Object found;
            try {
                found = lookupMethod.invoke(entries, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A null lookup result casts to a null jm without error and leads to the null return.
            jm entry = (jm) found;
            try {
                if (entry != null) {
                    Object[] itemArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(itemKey);
                    Method itemMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-6472511514397980810L, key);
                    com.intellij.ide.J.f entryItem;
                    try {
                        // The f item comes straight from the entry, while the boolean needs two
                        // steps: a state object from the entry, then a Boolean from that state.
                        entryItem = (com.intellij.ide.J.f) itemMethod.invoke(entry, itemArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] stateArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(stateKey);
                    Method stateMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-6474749362306738614L, key);
                    Object entryState;
                    try {
                        entryState = stateMethod.invoke(entry, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] flagArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(flagKey);
                    Method flagMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-6474294187704266734L, key);
                    boolean flag;
                    try {
                        // The Boolean is unboxed, so a null from the resolved method raises
                        // NullPointerException.
                        flag = (Boolean) flagMethod.invoke(entryState, flagArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The descriptor gets the client, the item, descriptorKey, a fixed true and
                    // the flag just read; only the item and the flag depend on the entry.
                    return new com.intellij.ide.J.e(client, entryItem, descriptorKey, true, flag);
                }
                // No entry for the client: null is returned and none of the three entry calls run.
                return null;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Answers a yes/no question about the client's entry by calling a method on it with the split
     * query key.
     */
    @Override
    public boolean j_10(com.intellij.ide.J.c client, long key) {
        try {
            // queryKey is split into a long upper half and an int lower half, the two-argument
            // form passed to the query call. Example: 0x2_0000_0007 splits into 2 and 7.
            long queryKey = key ^ 0x32131457ebc9L;
            long queryHigh = queryKey >>> 32;
            int queryLow = (int) (queryKey << 32 >>> 32);
            // This method takes its flag from c.h(), whereas most methods here use c.B().
            boolean state = c.h();
            Object entries = com.jetbrains.codeWithMe.model.ModelAccess.c(7355596045514426368L, key).get(this);
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(client);
            Method lookupMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(7396037266139399320L, key);
            Object found;
            try {
                found = lookupMethod.invoke(entries, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            jm entry = (jm) found;
            boolean check = state;
            InvocationTargetException invocationError;
            IllegalArgumentException argumentError;
            unwrap: {
                Object value;
                boolean result;
                convert: {
                    try {
                        value = entry;
                        // For a non-negative key and a false flag, a missing entry answers false
                        // with no call made. With the flag true, the query call runs on the entry
                        // as found.
                        if (key < 0L) {
                            break convert;
                        }
                        if (!check) {
                            if (value == null) {
                                result = false;
                                return result;
                            }
                            value = entry;
                        }
                    } catch (IllegalArgumentException e) {
                        throw a(e);
                    }
                    try {
                        Object[] queryArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(queryHigh, queryLow);
                        Method queryMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(7380764027081135569L, key);
                        Object target = value;
                        try {
                            // An InvocationTargetException from the query is kept and handled
                            // after the labelled block, where its target exception is thrown.
                            value = queryMethod.invoke(target, queryArgs);
                        } catch (InvocationTargetException e) {
                            invocationError = e;
                            break unwrap;
                        }
                    } catch (IllegalArgumentException e) {
                        argumentError = e;
                        throw a(argumentError);
                    }
                }
                try {
                    try {
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        // The query result must be a Boolean. Both following branches return it
                        // unchanged: with the flag true directly, and with it false as false or
                        // true to match.
                        result = (Boolean) value;
                    } catch (InvocationTargetException e) {
                        invocationError = e;
                        break unwrap;
                    }
                    if (check) {
                        return result;
                    }
                    if (!result) {
                        result = false;
                        return result;
                    }
                    return true;
                } catch (IllegalArgumentException e) {
                    argumentError = e;
                    throw a(argumentError);
                }
            }
            try {
                // The target exception of a failed query is rethrown. An IllegalArgumentException
                // among them passes through a, which hands back the same object.
                throw invocationError.getTargetException();
            } catch (IllegalArgumentException e) {
                argumentError = e;
            }
            throw a(argumentError);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the collection for the client's jC group. When the flag is set and no group exists,
     * it returns a List from a static call instead, and it runs a static call with code 2 if the
     * outcome is null.
     */
    @Override
    @NotNull
    public Collection j_11(com.intellij.ide.J.c client, long key) {
        try {
            long listKey = key ^ 0x4d818b831ea0L;
            boolean state = c.B();
            Object entries = com.jetbrains.codeWithMe.model.ModelAccess.c(-1960668015958734114L, key).get(this);
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(client);
            Method lookupMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-1983239944031517114L, key);
            Object found;
            try {
                found = lookupMethod.invoke(entries, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The lookup result is cast to jC, so null stays null and any other type throws
            // ClassCastException.
            jC group = (jC) found;
            boolean check = state;
            Collection collection;
            done: {
                Object value;
                InvocationTargetException invocationError;
                convert: {
                    query: {
                        try {
                            value = group;
                            if (key <= 0L) {
                                break convert;
                            }
                            // For a positive key: with the flag false the list call runs on the
                            // group as found; with the flag true a present group is used and a
                            // missing one leads to the static call below.
                            if (!check) {
                                break query;
                            }
                            if (value != null) {
                                value = group;
                                break query;
                            }
                        } catch (IllegalArgumentException e) {
                            throw a(e);
                        }
                        Object[] emptyArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                        Method emptyMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-1965186477784223064L, key);
                        try {
                            // The static call takes no arguments. Its result is cast to List,
                            // which is also a Collection, and becomes the answer.
                            collection = (List) emptyMethod.invoke(null, emptyArgs);
                            break done;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] listArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(listKey);
                    Method listMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-1974947243020862594L, key);
                    Object target = value;
                    try {
                        // listKey goes to the group's method as its single argument, and the
                        // result must be a Collection.
                        value = listMethod.invoke(target, listArgs);
                    } catch (InvocationTargetException e) {
                        invocationError = e;
                        throw invocationError.getTargetException();
                    }
                }
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    collection = (Collection) value;
                    break done;
                } catch (InvocationTargetException e) {
                    invocationError = e;
                }
                throw invocationError.getTargetException();
            }
            try {
                // For a non-negative key a null outcome triggers the static call with code 2
                // before returning; a negative key returns the outcome without this check.
                if (key >= 0L && collection == null) {
                    Object[] failArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(2);
                    Method failMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-1959836916726285597L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return collection;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns a name for the client. It first tries the item held by the client's entry. If that
     * gives null and the flag is set, a method on the client itself supplies the name.
     */
    @Override
    public String J(com.intellij.ide.J.c client) {
        try {
            // The key is a fixed constant, not a parameter, so the derived keys and resolved
            // members are the same on every call.
            long key = 38792828116212L;
            long itemKey = key ^ 0x77ae07a910d2L;
            long nameKey = key ^ 0x3378615015bL;
            long fallbackKey = key ^ 0x721690e1f41L;
            // The fallback key is split into a long upper half and an int lower half for the
            // two-argument call on the client.
            long fallbackHigh = fallbackKey >>> 32;
            int fallbackLow = (int) (fallbackKey << 32 >>> 32);
            boolean state = c.B();
            String name = null;
            Object entries = com.jetbrains.codeWithMe.model.ModelAccess.c(6712425946282062643L, key).get(this);
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(client);
            Method lookupMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6743859796353253291L, key);
            Object found;
            try {
                found = lookupMethod.invoke(entries, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            jm entry = (jm) found;
            boolean check = state;
            lookup: {
                jm current;
                try {
                    current = entry;
                    // With the flag true, a missing entry skips both calls and leaves name null.
                    // With it false, the calls run on the entry as found.
                    if (check) {
                        if (current == null) {
                            break lookup;
                        }
                        current = entry;
                    }
                } catch (IllegalArgumentException e) {
                    throw a(e);
                }
                Object[] itemArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(itemKey);
                Method itemMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6727928910427974961L, key);
                jm target = current;
                Object entryItem;
                try {
                    // The name takes two steps: an item from the entry with itemKey, then a String
                    // from that item with nameKey.
                    entryItem = itemMethod.invoke(target, itemArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] nameArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(nameKey);
                Method nameMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6728254256117062032L, key);
                try {
                    name = (String) nameMethod.invoke(entryItem, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String result;
            try {
                result = name;
                // With the flag false the name is returned even when null; with it true, only a
                // non-null name is returned here.
                if (!check) {
                    return result;
                }
                if (result != null) {
                    return name;
                }
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(fallbackHigh, fallbackLow);
            Method fallbackMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(6735131906219587743L, key);
            try {
                // Fallback: a method on the client, given the split fallback key, supplies the
                // answer, so with the flag true a client with no entry still gets a name.
                result = (String) fallbackMethod.invoke(client, fallbackArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Registers clientItem for the client's entry when an entry exists and the flag is set. The e
     * returned comes from a method on this object given the client and retryKey, whether or not
     * registration ran.
     */
    @Override
    public com.intellij.ide.J.e j(com.intellij.ide.J.c client, long key, com.intellij.ide.J.f clientItem) {
        try {
            // Three derived keys are split into long and int halves for two-argument calls, while
            // addKey, refreshKey and retryKey are passed whole.
            long createKey = key ^ 0x3e797c890bd2L;
            long createHigh = createKey >>> 32;
            int createLow = (int) (createKey << 32 >>> 32);
            long checkKey = key ^ 0x77377d5b6aecL;
            long checkHigh = checkKey >>> 32;
            int checkLow = (int) (checkKey << 32 >>> 32);
            long attachKey = key ^ 0x5c81079d2d14L;
            long attachHigh = attachKey >>> 32;
            int attachLow = (int) (attachKey << 32 >>> 32);
            long addKey = key ^ 0x92a3cbd9342L;
            long refreshKey = key ^ 0x117f51de723eL;
            long retryKey = key ^ 0x17a503c66b3eL;
            boolean state = c.B();
            Object entries = com.jetbrains.codeWithMe.model.ModelAccess.c(-3647297771148319882L, key).get(this);
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(client);
            Method lookupMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-3615720808853475346L, key);
            Object found;
            try {
                found = lookupMethod.invoke(entries, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            jm entry = (jm) found;
            boolean check = state;
            Object value;
            InvocationTargetException invocationError;
            done: {
                retry: {
                    register: {
                        try {
                            // No entry for the client skips registration and goes straight to the
                            // final call on this object.
                            if (entry == null) {
                                break register;
                            }
                            value = this;
                            if (key <= 0L) {
                                break done;
                            }
                            // With the flag false, an existing entry also skips registration and
                            // goes to the final call.
                            if (!check) {
                                break retry;
                            }
                        } catch (IllegalArgumentException e) {
                            throw a(e);
                        }
                        // The registry is read from this object. A handle is created from the
                        // entry, the new item, a null and the split create key.
                        Object registry = com.jetbrains.codeWithMe.model.ModelAccess.c(-3647123535417827031L, key).get(value);
                        Object[] createArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(entry, clientItem, null, createHigh, createLow);
                        Method createMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-3667486805334956634L, key);
                        U handle;
                        try {
                            // The created handle must be of type U, otherwise the cast throws
                            // ClassCastException before any follow-up call.
                            handle = (U) createMethod.invoke(registry, createArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        try {
                            Object[] checkArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(checkHigh, checkLow);
                            Method checkMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-3658262180325232258L, key);
                            boolean accepted;
                            try {
                                // The handle's Boolean decides whether the item is accepted. When
                                // it is not, none of the three follow-up calls run, and the method
                                // still goes on to the final call.
                                accepted = (Boolean) checkMethod.invoke(handle, checkArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (accepted) {
                                // Attach, add and refresh run in this order and only after
                                // acceptance: the item is attached to the entry with the split
                                // attach key and a fixed true, then the registry gets the add call
                                // and then the refresh call.
                                Object[] attachArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(clientItem, attachHigh, attachLow, true);
                                Method attachMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-3642625831757830798L, key);
                                try {
                                    attachMethod.invoke(entry, attachArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // The registry is read from this object again before each of the
                                // add and refresh calls rather than reused from the create step.
                                Object addTarget = com.jetbrains.codeWithMe.model.ModelAccess.c(-3647123535417827031L, key).get(this);
                                // The add call receives addKey, a fixed true and a null.
                                Object[] addArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(addKey, true, null);
                                Method addMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-3663519577957560929L, key);
                                try {
                                    addMethod.invoke(addTarget, addArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object refreshTarget = com.jetbrains.codeWithMe.model.ModelAccess.c(-3647123535417827031L, key).get(this);
                                Object[] refreshArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(refreshKey);
                                Method refreshMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-3667673902819657004L, key);
                                try {
                                    refreshMethod.invoke(refreshTarget, refreshArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            throw a(e);
                        }
                    }
                    value = this;
                }
                Object[] retryArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(client, retryKey);
                Method retryMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-3646244394246217848L, key);
                Object target = value;
                try {
                    // The result of this call on this object, given the client and retryKey, is
                    // the method's answer after a cast to e; it runs after any registration steps
                    // above.
                    value = retryMethod.invoke(target, retryArgs);
                } catch (InvocationTargetException e) {
                    invocationError = e;
                    throw invocationError.getTargetException();
                }
            }
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                return (com.intellij.ide.J.e) value;
            } catch (InvocationTargetException e) {
                invocationError = e;
            }
            throw invocationError.getTargetException();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Tears down the client's items in two passes over one collection obtained from this object.
     * It then runs a release call on a registry field, also when an exception escapes the passes.
     */
    @Override
    public void j_12(com.intellij.ide.J.c client, long key) {
        try {
            // Six keys are derived from key; only removeKey is split into halves, for the
            // two-argument remove call.
            long listKey = key ^ 0x7e8ce13ccbd4L;
            long detachKey = key ^ 0x7a2a44e3f715L;
            long removeKey = key ^ 0x63fe758bcaa2L;
            long removeHigh = removeKey >>> 32;
            int removeLow = (int) (removeKey << 32 >>> 32);
            long doneKey = key ^ 0x449d6620afa8L;
            long unregisterKey = key ^ 0x25f63d2e27cL;
            long releaseKey = key ^ 0x1320320c9042L;
            boolean state = c.B();
            // The item collection comes from a method on this object given the client and listKey.
            // Both passes iterate this same collection object.
            Object[] listArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(client, listKey);
            Method listMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3395302967970379789L, key);
            Collection items;
            boolean check;
            try {
                items = (Collection) listMethod.invoke(this, listArgs);
                // check is set only after the collection has been obtained, so a failure in that
                // call leaves before the release handling starts.
                check = state;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            finish: {
                try {
                    Object[] iteratorArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                    Method iteratorMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3427825323522208105L, key);
                    Object iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(items, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        // First pass: with the flag true and a positive key, each item in turn
                        // gets a detach call with detachKey, and the loop moves to the next one.
                        Object current = iterator;
                        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                        Method hasNextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3429705249235957904L, key);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(current, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object next = null;
                        int phase;
                        if (hasNext) {
                            Object source = iterator;
                            Object[] nextArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                            Method nextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3429671067374076756L, key);
                            try {
                                next = nextMethod.invoke(source, nextArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            phase = 0;
                        } else {
                            // Phase 1 means the first pass has run out of items; the second pass
                            // then starts on a new iterator from the same collection.
                            phase = 1;
                        }
                        while (true) {
                            // more and step carry the second pass's state between the nested
                            // loops: more holds the last has-next answer, and step says whether to
                            // ask it again (0) or act on it (1).
                            boolean more = false;
                            int step;
                            scan: {
                                if (phase == 0) {
                                    // Each element of the collection is treated as an f item;
                                    // another type throws ClassCastException.
                                    com.intellij.ide.J.f clientItem = (com.intellij.ide.J.f) next;
                                    detach: {
                                        try {
                                            Object[] detachArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(detachKey);
                                            Method detachMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3414911378781900058L, key);
                                            try {
                                                detachMethod.invoke(clientItem, detachArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        } catch (Throwable e) {
                                            // Any Throwable from the detach call is dropped here,
                                            // so one failing item does not stop the first pass.
                                            break detach;
                                        }
                                        more = check;
                                        if (key <= 0L) {
                                            step = 1;
                                            break scan;
                                        }
                                        if (!more) {
                                            step = 0;
                                            break scan;
                                        }
                                    }
                                    if (!check) {
                                        phase = 1;
                                        continue;
                                    }
                                    break;
                                }
                                Object[] restartArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                                // The iterator method is resolved with the same key pair as for
                                // the first pass, and the new iterator replaces the exhausted one.
                                Method restartMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3427825323522208105L, key);
                                try {
                                    next = (Iterator) restartMethod.invoke(items, restartArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (key <= 0L) {
                                    phase = 0;
                                    continue;
                                }
                                iterator = next;
                                step = 0;
                            }
                            while (true) {
                                // Step 0 asks the iterator whether items remain and sets step 1.
                                // Step 1 with items left handles one item, and step 1 with none
                                // left ends the pass and leads to the release call.
                                if (step != 0) {
                                    if (more) {
                                        Object source = iterator;
                                        Object[] nextArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                                        Method nextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3429671067374076756L, key);
                                        Object nextItem;
                                        try {
                                            nextItem = nextMethod.invoke(source, nextArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        com.intellij.ide.J.f clientItem = (com.intellij.ide.J.f) nextItem;
                                        Object[] removeArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(removeHigh, removeLow);
                                        Method removeMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3405761446016522261L, key);
                                        try {
                                            // Second pass, per item: the remove call with the
                                            // split remove key, then the task taken from the same
                                            // item is examined.
                                            removeMethod.invoke(clientItem, removeArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Object[] taskArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                                        Method taskMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3405114451954122034L, key);
                                        com.intellij.account.A.j task;
                                        try {
                                            task = (com.intellij.account.A.j) taskMethod.invoke(clientItem, taskArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Throwable failure;
                                        fail: {
                                            proceed: {
                                                Throwable wrapped;
                                                wrap: {
                                                    InvocationTargetException invocationError;
                                                    unwrap: {
                                                        Object value;
                                                        convert: {
                                                            query: {
                                                                present: {
                                                                    Throwable raised;
                                                                    try {
                                                                        if (!check) {
                                                                            return;
                                                                        }
                                                                        try {
                                                                            value = task;
                                                                            // For a non-negative key with the flag true, a null
                                                                            // task goes straight on to the next item, while a
                                                                            // present task is asked for its done state with
                                                                            // doneKey.
                                                                            if (key >= 0L) {
                                                                                if (check) {
                                                                                    if (value != null) {
                                                                                        break present;
                                                                                    }
                                                                                    break proceed;
                                                                                }
                                                                                break query;
                                                                            }
                                                                            break convert;
                                                                        } catch (Throwable e) {
                                                                            raised = e;
                                                                        }
                                                                    } catch (Throwable e) {
                                                                        try {
                                                                            throw a(e);
                                                                        } catch (Throwable inner) {
                                                                            raised = inner;
                                                                        }
                                                                    }
                                                                    throw a(raised);
                                                                }
                                                                value = task;
                                                            }
                                                            try {
                                                                Object[] doneArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(doneKey);
                                                                Method doneMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3438360469324211170L,
                                                                        key);
                                                                Object target = value;
                                                                try {
                                                                    value = doneMethod.invoke(target, doneArgs);
                                                                } catch (InvocationTargetException e) {
                                                                    invocationError = e;
                                                                    break unwrap;
                                                                }
                                                            } catch (Throwable e) {
                                                                wrapped = e;
                                                                break wrap;
                                                            }
                                                        }
                                                        try {
                                                            boolean done;
                                                            try {
                                                                if (false) {
                                                                    throw (InvocationTargetException) null;
                                                                }
                                                                // The done answer must be a Boolean; it decides
                                                                // whether the item needs unregistering.
                                                                done = (Boolean) value;
                                                            } catch (InvocationTargetException e) {
                                                                invocationError = e;
                                                                break unwrap;
                                                            }
                                                            // A task whose done call returns false has its item
                                                            // passed, with the client and unregisterKey, to a
                                                            // method on this object. With the flag true the pass
                                                            // then ends, so later items are not handled in this
                                                            // call.
                                                            if (!done) {
                                                                try {
                                                                    Object[] unregisterArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(client,
                                                                            unregisterKey, clientItem);
                                                                    Method unregisterMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3393838312431425879L,
                                                                            key);
                                                                    try {
                                                                        unregisterMethod.invoke(this, unregisterArgs);
                                                                    } catch (InvocationTargetException e) {
                                                                        throw e.getTargetException();
                                                                    }
                                                                    if (check) {
                                                                        break;
                                                                    }
                                                                } catch (Throwable e) {
                                                                    failure = e;
                                                                    break fail;
                                                                }
                                                            }
                                                            // A finished task, like a missing one, lets the loop
                                                            // go on to the next item.
                                                            break proceed;
                                                        } catch (Throwable e) {
                                                            wrapped = e;
                                                            break wrap;
                                                        }
                                                    }
                                                    try {
                                                        throw invocationError.getTargetException();
                                                    } catch (Throwable e) {
                                                        wrapped = e;
                                                    }
                                                }
                                                try {
                                                    throw a(wrapped);
                                                } catch (Throwable e) {
                                                    failure = e;
                                                    break fail;
                                                }
                                            }
                                            try {
                                                if (!check) {
                                                    break;
                                                }
                                                step = 0;
                                                continue;
                                            } catch (Throwable e) {
                                                failure = e;
                                            }
                                        }
                                        // Failures from the unregister call and from the
                                        // done-state steps all end here and are rethrown as the
                                        // same object, since a returns its argument.
                                        throw a(failure);
                                    }
                                    break;
                                }
                                Object source = iterator;
                                Object[] hasMoreArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                                Method hasMoreMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3429705249235957904L, key);
                                try {
                                    more = (Boolean) hasMoreMethod.invoke(source, hasMoreArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                step = 1;
                            }
                            break finish;
                        }
                    }
                } catch (Throwable e) {
                    // On any Throwable from either pass, the release call runs first and then the
                    // original Throwable is rethrown, so the release acts like a finally block for
                    // exceptions from the passes.
                    Object registry = com.jetbrains.codeWithMe.model.ModelAccess.c(3395382241019741013L, key).get(this);
                    Object[] releaseArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(releaseKey);
                    Method releaseMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3415360584141789352L, key);
                    try {
                        releaseMethod.invoke(registry, releaseArgs);
                    } catch (InvocationTargetException inner) {
                        throw inner.getTargetException();
                    }
                    throw e;
                }
            }
            // Normal end of the passes: the same release call on the same registry field, with the
            // same releaseKey.
            Object registry = com.jetbrains.codeWithMe.model.ModelAccess.c(3395382241019741013L, key).get(this);
            Object[] releaseArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(releaseKey);
            Method releaseMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3415360584141789352L, key);
            try {
                releaseMethod.invoke(registry, releaseArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // runs the refresh on the application thread pool
    @Override
    public void j(long key, boolean refreshHandlers) {
        // The Runnable captures refreshHandlers, and J(boolean) runs when the executor runs it.
        // This method does not call J(boolean) itself; it only passes the Runnable to the
        // executor.
        try {
            // AppExecutorUtil.getAppExecutorService() supplies the application-wide pool that
            // receives the Runnable.
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            Object[] submitArgs = com.jetbrains.codeWithMe.model.ModelAccess.a((Runnable) () -> J(refreshHandlers));
            Method submitMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-8700912927261695886L, key);
            try {
                submitMethod.invoke(appExecutorService, submitArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Does the refresh work. It starts a status object taken from the host field, then either
     * cancels, refreshes directly, or collects tasks with the predicate j and attaches them to the
     * host before an optional refresh. A detach call on the host follows the collect, attach and
     * refresh steps, also when one of them fails.
     */
    private void J(boolean refreshHandlers) {
        try {
            // Fixed key, so every derived key and resolved member is the same on each run.
            long key = 97692559617258L;
            long statusKey = key ^ 0x657636a0d150L;
            long startKey = key ^ 0xbc26f9fe30bL;
            long startHigh = startKey >>> 32;
            int startLow = (int) (startKey << 32 >>> 32);
            long cancelKey = key ^ 0x10ff2c27c4f9L;
            long cancelHigh = cancelKey >>> 32;
            int cancelLow = (int) (cancelKey << 32 >>> 32);
            long collectKey = key ^ 0x136e13b07319L;
            long attachKey = key ^ 0x12692df10baL;
            long refreshKey = key ^ 0x6fccadcdf348L;
            long detachKey = key ^ 0x634049e1d37cL;
            boolean state = c.B();
            // The host field of this object is read many times below, each time through the same
            // accessor. The cast of that value to c when owner is set shows it holds a c.
            Object hostObject = com.jetbrains.codeWithMe.model.ModelAccess.c(3258858129738809714L, key).get(this);
            Object[] statusArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(statusKey);
            Method statusMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3262444644559597738L, key);
            Object status;
            try {
                status = statusMethod.invoke(hostObject, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] startArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(startHigh, startLow);
            Method startMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3262704516366231096L, key);
            boolean check;
            try {
                // The start call on the status object, with the split start key, runs before any
                // branch. A failure in it or in the status call leaves through the outer catch,
                // before any detach handling.
                startMethod.invoke(status, startArgs);
                check = state;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            c owner;
            JK self;
            release: {
                Throwable failure;
                cleanup: {
                    boolean proceed;
                    refresh: {
                        run: {
                            IllegalArgumentException argumentError;
                            try {
                                proceed = refreshHandlers;
                                // With the flag false, the cancel, collect and attach steps are
                                // skipped and proceed keeps the refreshHandlers value, so the
                                // refresh call below runs only when refreshHandlers is false.
                                if (!check) {
                                    break refresh;
                                }
                                try {
                                    // With the flag true and refreshHandlers true, the cancel call
                                    // on the host takes the place of the collect, attach and
                                    // refresh steps, and the method returns right after it.
                                    if (proceed) {
                                        Object hostRef = com.jetbrains.codeWithMe.model.ModelAccess.c(3258858129738809714L, key)
                                                .get(this);
                                        Object[] cancelArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(cancelHigh, cancelLow);
                                        Method cancelMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3284482464012602580L, key);
                                        try {
                                            cancelMethod.invoke(hostRef, cancelArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (check) {
                                            return;
                                        }
                                    }
                                    break run;
                                } catch (IllegalArgumentException e) {
                                    argumentError = e;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw a(e);
                                } catch (IllegalArgumentException inner) {
                                    argumentError = inner;
                                }
                            }
                            throw a(argumentError);
                        }
                        try {
                            try {
                                // owner and self are set before the flag test, so the detach call
                                // at the end has its target and field source on this path as well.
                                owner = (c) com.jetbrains.codeWithMe.model.ModelAccess.c(3258858129738809714L, key).get(this);
                                self = this;
                                if (!check) {
                                    break release;
                                }
                                Object hostRef = com.jetbrains.codeWithMe.model.ModelAccess.c(3258858129738809714L, key).get(self);
                                // The collect call passes collectKey, a fixed false and the static
                                // predicate j. The collected result is then attached to the host
                                // with attachKey.
                                Object[] collectArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(collectKey, false,
                                        (Predicate<com.intellij.account.A.j>) JK::j);
                                Method collectMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3275113217884122564L, key);
                                Object collected;
                                try {
                                    collected = collectMethod.invoke(hostRef, collectArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] attachArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(collected, attachKey);
                                Method attachMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3263595094984737574L, key);
                                c target = owner;
                                Object attached;
                                try {
                                    attached = attachMethod.invoke(target, attachArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] resultArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                                Method resultMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3284360359115126693L, key);
                                try {
                                    // The attach result is asked for a Boolean by a no-argument
                                    // call, and that Boolean becomes proceed.
                                    proceed = (Boolean) resultMethod.invoke(attached, resultArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException e) {
                                throw a(e);
                            }
                        } catch (Throwable e) {
                            failure = e;
                            break cleanup;
                        }
                    }
                    try {
                        try {
                            // A false proceed, from the attach result or from refreshHandlers,
                            // triggers the refresh call on the host with refreshKey; a true
                            // proceed skips it.
                            if (!proceed) {
                                Object hostRef = com.jetbrains.codeWithMe.model.ModelAccess.c(3258858129738809714L, key).get(this);
                                Object[] refreshArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(refreshKey);
                                Method refreshMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3262836743675659249L, key);
                                try {
                                    refreshMethod.invoke(hostRef, refreshArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            throw a(e);
                        }
                    } catch (Throwable e) {
                        failure = e;
                        break cleanup;
                    }
                    owner = (c) com.jetbrains.codeWithMe.model.ModelAccess.c(3258858129738809714L, key).get(this);
                    self = this;
                    break release;
                }
                // Failure path: detach runs on the host with detachKey and a value read from a
                // second field of this object, then the kept Throwable is thrown unchanged.
                Object hostRef = com.jetbrains.codeWithMe.model.ModelAccess.c(3258858129738809714L, key).get(this);
                Object[] detachArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(detachKey,
                        com.jetbrains.codeWithMe.model.ModelAccess.c(3260250197159873102L, key).get(this));
                Method detachMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3252377229384304268L, key);
                try {
                    detachMethod.invoke(hostRef, detachArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                throw failure;
            }
            // Normal path: the same detach call, made on owner, which holds the host field value
            // read just before.
            Object[] detachArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(detachKey,
                    com.jetbrains.codeWithMe.model.ModelAccess.c(3260250197159873102L, key).get(self));
            Method detachMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3252377229384304268L, key);
            c target = owner;
            try {
                detachMethod.invoke(target, detachArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Predicate for the collect step. With the flag true, a task that is not a JB is kept, and a
     * JB is kept when its own method, given reuseKey, returns true. With the flag false, the
     * answer is only whether the task is a JB.
     */
    private static boolean j(com.intellij.account.A.j task) {
        try {
            long key = 10117862010323L;
            long reuseKey = key ^ 0x664786dacc31L;
            boolean state = c.B();
            IllegalArgumentException argumentError;
            IllegalArgumentException wrappedError;
            fail: {
                boolean result;
                try {
                    // instanceof is false for null, so a null task counts as not a JB and, with
                    // the flag true, is kept.
                    result = task instanceof JB;
                    if (!state) {
                        return result;
                    }
                    if (!result) {
                        result = true;
                        return result;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw a(e);
                    } catch (IllegalArgumentException inner) {
                        argumentError = inner;
                        break fail;
                    }
                }
                try {
                    try {
                        // The cast to JB cannot fail here, since only tasks that passed the
                        // instanceof test reach it.
                        JB localSession = (JB) task;
                        Object[] reuseArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(reuseKey);
                        Method reuseMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(3188787158608186511L, key);
                        try {
                            // The reuse answer must be a Boolean; it becomes the predicate's
                            // result either way the flag points.
                            result = (Boolean) reuseMethod.invoke(localSession, reuseArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!state) {
                            return result;
                        }
                    } catch (IllegalArgumentException e) {
                        argumentError = e;
                        break fail;
                    }
                    if (result) {
                        result = true;
                        return result;
                    }
                    return false;
                } catch (IllegalArgumentException e) {
                    wrappedError = e;
                    throw a(wrappedError);
                }
            }
            try {
                throw a(argumentError);
            } catch (IllegalArgumentException e) {
                wrappedError = e;
            }
            throw a(wrappedError);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // builds and throws the error for a null parameter (0) or a null return value (1, 2)
    private static void J(int code) {
        try {
            long key = 40774602489906L;
            // This helper takes its flag from c.h(). The notes below trace the flag-false path,
            // where codes 1 and 2 and all other codes each take one fixed route.
            boolean state = c.h();
            String format;
            formatChosen: {
                try {
                    // Codes 1 and 2 share one format string from b; every other code gets a
                    // different one.
                    switch (code) {
                        case 1:
                        case 2:
                            break;
                        default:
                            format = b(-1817023410 - -18228, -1817023410 - -9285, (int) key);
                            break formatChosen;
                    }
                } catch (IllegalArgumentException e) {
                    throw a(e);
                }
                format = b(-1817023410 - -18229, -1817023410 - -25210, (int) key);
            }
            int size;
            sizeChosen: {
                IllegalArgumentException argumentError;
                try {
                    size = code;
                    if (state) {
                        break sizeChosen;
                    }
                    // With the flag false, codes 1 and 2 need two format arguments and any other
                    // code needs three, which sets the array length.
                    switch (size) {
                        case 1:
                        case 2:
                            size = 2;
                            break sizeChosen;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        throw a(e);
                    } catch (IllegalArgumentException inner) {
                        argumentError = inner;
                        throw a(argumentError);
                    }
                }
                try {
                    size = 3;
                    break sizeChosen;
                } catch (IllegalArgumentException e) {
                    argumentError = e;
                }
                throw a(argumentError);
            }
            Object[] args;
            firstSet: {
                IllegalArgumentException argumentError;
                firstAlt: {
                    IllegalArgumentException wrappedError;
                    firstFail: {
                        try {
                            args = new Object[size];
                            if (state) {
                                break firstSet;
                            }
                            // First argument: codes 1 and 2 share one string from b, and other
                            // codes use a different one.
                            switch (code) {
                                case 1:
                                case 2:
                                    break firstAlt;
                                default:
                                    break;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw a(e);
                            } catch (IllegalArgumentException inner) {
                                wrappedError = inner;
                                break firstFail;
                            }
                        }
                        try {
                            try {
                                args[0] = b(-1817023410 - -18226, 1817023410 - 12390, (int) key);
                                if (state) {
                                    break firstAlt;
                                }
                                break firstSet;
                            } catch (IllegalArgumentException e) {
                                wrappedError = e;
                            }
                        } catch (IllegalArgumentException e) {
                            argumentError = e;
                            throw a(argumentError);
                        }
                    }
                    try {
                        throw a(wrappedError);
                    } catch (IllegalArgumentException e) {
                        argumentError = e;
                        throw a(argumentError);
                    }
                }
                try {
                    args[0] = b(-1817023410 - -18227, 1817023410 - (char) -30994, (int) key);
                    break firstSet;
                } catch (IllegalArgumentException e) {
                    argumentError = e;
                }
                throw a(argumentError);
            }
            secondSet: {
                IllegalArgumentException argumentError;
                secondAlt: {
                    IllegalArgumentException wrappedError;
                    secondFail: {
                        try {
                            // Second argument: code 1, code 2 and all other codes each get their
                            // own string from b.
                            switch (code) {
                                case 1:
                                    break;
                                case 2:
                                    break secondAlt;
                                default:
                                    args[1] = b(-1817023410 - -18232, -1817023410 - -13275, (int) key);
                                    if (state) {
                                        break;
                                    }
                                    break secondSet;
                            }
                        } catch (IllegalArgumentException e) {
                            try {
                                throw a(e);
                            } catch (IllegalArgumentException inner) {
                                wrappedError = inner;
                                break secondFail;
                            }
                        }
                        try {
                            try {
                                args[1] = b(-1817023410 - -18233, 1817023410 - 8730, (int) key);
                                if (state) {
                                    break secondAlt;
                                }
                                break secondSet;
                            } catch (IllegalArgumentException e) {
                                wrappedError = e;
                            }
                        } catch (IllegalArgumentException e) {
                            argumentError = e;
                            throw a(argumentError);
                        }
                    }
                    try {
                        throw a(wrappedError);
                    } catch (IllegalArgumentException e) {
                        argumentError = e;
                        throw a(argumentError);
                    }
                }
                try {
                    args[1] = b(-1817023410 - -18230, 1817023410 - (char) -28284, (int) key);
                    break secondSet;
                } catch (IllegalArgumentException e) {
                    argumentError = e;
                }
                throw a(argumentError);
            }
            try {
                // Only codes other than 1 and 2 get a third argument, filling the three-element
                // array sized above.
                switch (code) {
                    case 1:
                    case 2:
                        break;
                    default:
                        args[2] = b(-1817023410 - -18231, 1817023410 - 14803, (int) key);
                        break;
                }
            } catch (IllegalArgumentException e) {
                try {
                    throw a(e);
                } catch (IllegalArgumentException inner) {
                    throw a(inner);
                }
            }
            RuntimeException error;
            built: {
                String message;
                try {
                    // String.format fills the format with the arguments. Code 1 or 2 then becomes
                    // an IllegalStateException and any other code an IllegalArgumentException
                    // carrying that message. Example: code 0 uses three arguments and yields
                    // IllegalArgumentException, and code 2 uses two and yields
                    // IllegalStateException.
                    message = String.format(format, args);
                    switch (code) {
                        case 1:
                        case 2:
                            break;
                        default:
                            error = new IllegalArgumentException(message);
                            break built;
                    }
                } catch (IllegalArgumentException e) {
                    throw a(e);
                }
                error = new IllegalStateException(message);
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // returns the throwable unchanged
    private static Throwable a(Throwable error) {
        // Since the argument itself is returned, each throw a(e) rethrows the very exception
        // caught, keeping its type and stack trace.
        return error;
    }

    // decodes an entry of the string table once and caches it
    private static String b(int index, final int seed, final int key) {
		// Returns the decoded string for index under key, decoding it only on the first request
		// that reaches its slot.
		char[] chars;
		int slot,tableIndex,mask,base,evenKey,oddKey,pos;
		// The slot mixes index, key and a fixed constant and keeps the low 16 bits. The same index
		// and key always reach the same slot, which must fall inside c_2 and d, both eight entries
		// long.
		slot = (index ^ key ^ 0x33b0) & 65535;
		// A null cache entry means not yet decoded. Decoding works on the char array from
		// toCharArray, a fresh copy, so c_2 itself stays unchanged.
		if (d[slot] == null) {
			chars = c_2[slot].toCharArray();
			// The low byte of the first encoded char picks the base value through the switch
			// below. Bytes 0 to 254 each have their own case, and 255 falls to the default.
			tableIndex = chars[0] & 255;
			switch (tableIndex) {
			case 0:
				mask = 127;
				break;
			case 1:
				mask = 84;
				break;
			case 2:
				mask = 109;
				break;
			case 3:
				mask = 186;
				break;
			case 4:
				mask = 216;
				break;
			case 5:
				mask = 181;
				break;
			case 6:
				mask = 51;
				break;
			case 7:
				mask = 237;
				break;
			case 8:
				mask = 169;
				break;
			case 9:
				mask = 3;
				break;
			case 10:
				mask = 25;
				break;
			case 11:
				mask = 171;
				break;
			case 12:
				mask = 182;
				break;
			case 13:
				mask = 204;
				break;
			case 14:
				mask = 174;
				break;
			case 15:
				mask = 152;
				break;
			case 16:
				mask = 69;
				break;
			case 17:
				mask = 160;
				break;
			case 18:
				mask = 153;
				break;
			case 19:
				mask = 82;
				break;
			case 20:
				mask = 177;
				break;
			case 21:
				mask = 133;
				break;
			case 22:
				mask = 215;
				break;
			case 23:
				mask = 145;
				break;
			case 24:
				mask = 89;
				break;
			case 25:
				mask = 12;
				break;
			case 26:
				mask = 99;
				break;
			case 27:
				mask = 63;
				break;
			case 28:
				mask = 24;
				break;
			case 29:
				mask = 225;
				break;
			case 30:
				mask = 73;
				break;
			case 31:
				mask = 14;
				break;
			case 32:
				mask = 91;
				break;
			case 33:
				mask = 147;
				break;
			case 34:
				mask = 95;
				break;
			case 35:
				mask = 226;
				break;
			case 36:
				mask = 235;
				break;
			case 37:
				mask = 46;
				break;
			case 38:
				mask = 136;
				break;
			case 39:
				mask = 143;
				break;
			case 40:
				mask = 222;
				break;
			case 41:
				mask = 93;
				break;
			case 42:
				mask = 86;
				break;
			case 43:
				mask = 117;
				break;
			case 44:
				mask = 44;
				break;
			case 45:
				mask = 21;
				break;
			case 46:
				mask = 47;
				break;
			case 47:
				mask = 64;
				break;
			case 48:
				mask = 128;
				break;
			case 49:
				mask = 81;
				break;
			case 50:
				mask = 18;
				break;
			case 51:
				mask = 68;
				break;
			case 52:
				mask = 75;
				break;
			case 53:
				mask = 98;
				break;
			case 54:
				mask = 66;
				break;
			case 55:
				mask = 240;
				break;
			case 56:
				mask = 165;
				break;
			case 57:
				mask = 53;
				break;
			case 58:
				mask = 193;
				break;
			case 59:
				mask = 196;
				break;
			case 60:
				mask = 6;
				break;
			case 61:
				mask = 238;
				break;
			case 62:
				mask = 2;
				break;
			case 63:
				mask = 180;
				break;
			case 64:
				mask = 110;
				break;
			case 65:
				mask = 101;
				break;
			case 66:
				mask = 27;
				break;
			case 67:
				mask = 11;
				break;
			case 68:
				mask = 65;
				break;
			case 69:
				mask = 111;
				break;
			case 70:
				mask = 167;
				break;
			case 71:
				mask = 31;
				break;
			case 72:
				mask = 137;
				break;
			case 73:
				mask = 16;
				break;
			case 74:
				mask = 150;
				break;
			case 75:
				mask = 159;
				break;
			case 76:
				mask = 135;
				break;
			case 77:
				mask = 88;
				break;
			case 78:
				mask = 58;
				break;
			case 79:
				mask = 105;
				break;
			case 80:
				mask = 229;
				break;
			case 81:
				mask = 116;
				break;
			case 82:
				mask = 17;
				break;
			case 83:
				mask = 22;
				break;
			case 84:
				mask = 242;
				break;
			case 85:
				mask = 8;
				break;
			case 86:
				mask = 10;
				break;
			case 87:
				mask = 115;
				break;
			case 88:
				mask = 32;
				break;
			case 89:
				mask = 5;
				break;
			case 90:
				mask = 217;
				break;
			case 91:
				mask = 241;
				break;
			case 92:
				mask = 142;
				break;
			case 93:
				mask = 149;
				break;
			case 94:
				mask = 246;
				break;
			case 95:
				mask = 249;
				break;
			case 96:
				mask = 220;
				break;
			case 97:
				mask = 219;
				break;
			case 98:
				mask = 112;
				break;
			case 99:
				mask = 154;
				break;
			case 100:
				mask = 178;
				break;
			case 101:
				mask = 108;
				break;
			case 102:
				mask = 166;
				break;
			case 103:
				mask = 223;
				break;
			case 104:
				mask = 156;
				break;
			case 105:
				mask = 195;
				break;
			case 106:
				mask = 208;
				break;
			case 107:
				mask = 191;
				break;
			case 108:
				mask = 94;
				break;
			case 109:
				mask = 124;
				break;
			case 110:
				mask = 20;
				break;
			case 111:
				mask = 100;
				break;
			case 112:
				mask = 123;
				break;
			case 113:
				mask = 184;
				break;
			case 114:
				mask = 200;
				break;
			case 115:
				mask = 74;
				break;
			case 116:
				mask = 202;
				break;
			case 117:
				mask = 119;
				break;
			case 118:
				mask = 140;
				break;
			case 119:
				mask = 134;
				break;
			case 120:
				mask = 35;
				break;
			case 121:
				mask = 146;
				break;
			case 122:
				mask = 77;
				break;
			case 123:
				mask = 192;
				break;
			case 124:
				mask = 254;
				break;
			case 125:
				mask = 36;
				break;
			case 126:
				mask = 172;
				break;
			case 127:
				mask = 250;
				break;
			case 128:
				mask = 76;
				break;
			case 129:
				mask = 141;
				break;
			case 130:
				mask = 212;
				break;
			case 131:
				mask = 247;
				break;
			case 132:
				mask = 129;
				break;
			case 133:
				mask = 96;
				break;
			case 134:
				mask = 0;
				break;
			case 135:
				mask = 26;
				break;
			case 136:
				mask = 85;
				break;
			case 137:
				mask = 224;
				break;
			case 138:
				mask = 173;
				break;
			case 139:
				mask = 30;
				break;
			case 140:
				mask = 144;
				break;
			case 141:
				mask = 72;
				break;
			case 142:
				mask = 41;
				break;
			case 143:
				mask = 97;
				break;
			case 144:
				mask = 132;
				break;
			case 145:
				mask = 162;
				break;
			case 146:
				mask = 199;
				break;
			case 147:
				mask = 197;
				break;
			case 148:
				mask = 157;
				break;
			case 149:
				mask = 23;
				break;
			case 150:
				mask = 28;
				break;
			case 151:
				mask = 79;
				break;
			case 152:
				mask = 189;
				break;
			case 153:
				mask = 7;
				break;
			case 154:
				mask = 34;
				break;
			case 155:
				mask = 170;
				break;
			case 156:
				mask = 33;
				break;
			case 157:
				mask = 130;
				break;
			case 158:
				mask = 71;
				break;
			case 159:
				mask = 198;
				break;
			case 160:
				mask = 19;
				break;
			case 161:
				mask = 214;
				break;
			case 162:
				mask = 168;
				break;
			case 163:
				mask = 60;
				break;
			case 164:
				mask = 213;
				break;
			case 165:
				mask = 211;
				break;
			case 166:
				mask = 49;
				break;
			case 167:
				mask = 80;
				break;
			case 168:
				mask = 114;
				break;
			case 169:
				mask = 218;
				break;
			case 170:
				mask = 38;
				break;
			case 171:
				mask = 55;
				break;
			case 172:
				mask = 125;
				break;
			case 173:
				mask = 201;
				break;
			case 174:
				mask = 185;
				break;
			case 175:
				mask = 227;
				break;
			case 176:
				mask = 1;
				break;
			case 177:
				mask = 236;
				break;
			case 178:
				mask = 175;
				break;
			case 179:
				mask = 62;
				break;
			case 180:
				mask = 59;
				break;
			case 181:
				mask = 70;
				break;
			case 182:
				mask = 248;
				break;
			case 183:
				mask = 4;
				break;
			case 184:
				mask = 87;
				break;
			case 185:
				mask = 234;
				break;
			case 186:
				mask = 113;
				break;
			case 187:
				mask = 245;
				break;
			case 188:
				mask = 48;
				break;
			case 189:
				mask = 106;
				break;
			case 190:
				mask = 92;
				break;
			case 191:
				mask = 203;
				break;
			case 192:
				mask = 57;
				break;
			case 193:
				mask = 138;
				break;
			case 194:
				mask = 42;
				break;
			case 195:
				mask = 190;
				break;
			case 196:
				mask = 187;
				break;
			case 197:
				mask = 103;
				break;
			case 198:
				mask = 243;
				break;
			case 199:
				mask = 50;
				break;
			case 200:
				mask = 121;
				break;
			case 201:
				mask = 61;
				break;
			case 202:
				mask = 239;
				break;
			case 203:
				mask = 253;
				break;
			case 204:
				mask = 83;
				break;
			case 205:
				mask = 161;
				break;
			case 206:
				mask = 45;
				break;
			case 207:
				mask = 131;
				break;
			case 208:
				mask = 205;
				break;
			case 209:
				mask = 102;
				break;
			case 210:
				mask = 252;
				break;
			case 211:
				mask = 155;
				break;
			case 212:
				mask = 163;
				break;
			case 213:
				mask = 148;
				break;
			case 214:
				mask = 39;
				break;
			case 215:
				mask = 90;
				break;
			case 216:
				mask = 228;
				break;
			case 217:
				mask = 230;
				break;
			case 218:
				mask = 107;
				break;
			case 219:
				mask = 188;
				break;
			case 220:
				mask = 164;
				break;
			case 221:
				mask = 210;
				break;
			case 222:
				mask = 40;
				break;
			case 223:
				mask = 120;
				break;
			case 224:
				mask = 104;
				break;
			case 225:
				mask = 207;
				break;
			case 226:
				mask = 37;
				break;
			case 227:
				mask = 13;
				break;
			case 228:
				mask = 231;
				break;
			case 229:
				mask = 232;
				break;
			case 230:
				mask = 139;
				break;
			case 231:
				mask = 67;
				break;
			case 232:
				mask = 251;
				break;
			case 233:
				mask = 176;
				break;
			case 234:
				mask = 209;
				break;
			case 235:
				mask = 206;
				break;
			case 236:
				mask = 54;
				break;
			case 237:
				mask = 122;
				break;
			case 238:
				mask = 151;
				break;
			case 239:
				mask = 15;
				break;
			case 240:
				mask = 118;
				break;
			case 241:
				mask = 78;
				break;
			case 242:
				mask = 255;
				break;
			case 243:
				mask = 126;
				break;
			case 244:
				mask = 43;
				break;
			case 245:
				mask = 158;
				break;
			case 246:
				mask = 221;
				break;
			case 247:
				mask = 29;
				break;
			case 248:
				mask = 56;
				break;
			case 249:
				mask = 52;
				break;
			case 250:
				mask = 194;
				break;
			case 251:
				mask = 179;
				break;
			case 252:
				mask = 233;
				break;
			case 253:
				mask = 183;
				break;
			case 254:
				mask = 9;
				break;
			default:
				mask = 244;
			}
			base = mask;
			// Two running keys come from seed ^ key: bits 0 to 7 for even positions and bits 8 to
			// 15 for odd ones, each reduced by base modulo 256. Example: if seed ^ key ends in
			// 0x1234 and base is 127, evenKey is 0x34 - 127 + 256 = 181 and oddKey is 0x12 - 127 +
			// 256 = 147.
			evenKey = (seed ^ key) & 255;
			evenKey -= base;
			if (evenKey < 0) {
				evenKey += 256;
			}
			oddKey = ((seed ^ key) & 65535) >>> 8;
			oddKey -= base;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Position 0 is decoded too, even though its raw value has already chosen base.
			pos = 0;
			while (pos < chars.length) {
				// Characters alternate between the two keys, and each key advances only on its own
				// positions, so even and odd positions form two separate streams.
				if (pos % 2 == 0) {
					chars[pos] = (char) (chars[pos] ^ evenKey);
					// The key is rotated right by 3 within 8 bits, XORed with the char just
					// decoded, then cut back to 8 bits. Example: 139 rotates to 113, since 139 >>>
					// 3 is 17, (139 << 5) & 255 is 96, and 17 | 96 is 113.
					evenKey = (evenKey >>> 3 | evenKey << 5);
					evenKey ^= chars[pos];
					evenKey &= 255;
				} else {
					chars[pos] = (char) (chars[pos] ^ oddKey);
					oddKey = (oddKey >>> 3 | oddKey << 5);
					oddKey ^= chars[pos];
					oddKey &= 255;
				}
				pos++;
			}
			// Interning makes equal decoded strings share one instance, and storing it in d lets
			// later calls for this slot skip decoding.
			d[slot] = new String(chars).intern();
		}
		return d[slot];
    }

	/**
	 * Encoded strings, filled once by the static initializer; b reads entries from it by slot.
	 */
	private static final String[] c_2;
	/**
	 * Cache of decoded strings, created by the static initializer with the same length as c_2;
	 * entries stay null until b decodes them.
	 */
	private static final String[] d;

	// rethrows a checked throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T { throw (T)thrown; }

	// unpacks the encoded string table
	static {
		// Holds the unpacked strings. The packed data may hold at most eight chunks in all, since
		// a ninth would fall outside this array.
		String[] table = new String[8];
		int count = 0;
		String packed = "";
		int packedLength = ""
				.length();
		// The initial char value is the length of the first chunk; each later length is read from
		// the char right after the previous chunk.
		char chunkLength = '>';
		int pos = -1;
		decode: while (true) {
			// Chunks of the first packed string are decoded with seed 87 and those of the second
			// with seed 61; the seed is set again at the top of each pass of the decode loop.
			int seed = 87;
			pos++;
			// pos first points at a length char; after the increment the chunk is the next
			// chunkLength chars. Example: a length char at 0 with value 3 gives the chunk at 1 to
			// 3, and pos += 3 then lands on the next length char at 4.
			String chunk = packed.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int mix = seed;
				int decoding;
				if (charCount <= 1) {
					decoding = 0;
				} else {
					decoding = 1;
				}
				while (true) {
					// decoding 1 means checking whether the chunk is finished, and 0 means XORing
					// the next char; the two alternate until index reaches the chunk length.
					if (decoding != 0) {
						if (limit <= index) {
							String value = new String(buffer).intern();
							// Stage -1 handles chunks of the first packed string and stage 0 those
							// of the second. When the first runs out, the loop switches to the
							// second with pos reset; when the second runs out, the table is
							// published to c_2 and the cache d is created.
							switch (currentStage) {
								case 0:
									table[count++] = value;
									if ((pos += chunkLength) < packedLength) {
										chunkLength = packed.charAt(pos);
										break;
									}
									c_2 = table;
									d = new String[8];
									break decode;
								default:
									table[count++] = value;
									if ((pos += chunkLength) < packedLength) {
										chunkLength = packed.charAt(pos);
										continue decode;
									}
									packed = "";
									packedLength = ""
											.length();
									chunkLength = '\u001a';
									pos = -1;
									break;
							}
							seed = 61;
							pos++;
							chunk = packed.substring(pos, pos + chunkLength);
							stage = 0;
							break;
						}
						decoding = 0;
						continue;
					}
					int xorSeed = mix;
					char[] target = buffer;
					int at = index;
					while (true) {
						char[] out = target;
						int outIndex = at;
						int outSeed = xorSeed;
						char ch = target[at];
						int salt;
						// The salt cycles with the char index modulo 7, and each char is XORed
						// with seed ^ salt. Example: with seed 87, index 9 gives 9 % 7 = 2 and
						// salt 112, so the char is XORed with 87 ^ 112 = 39.
						switch (index % 7) {
							case 0:
								salt = 40;
								break;
							case 1:
								salt = 13;
								break;
							case 2:
								salt = 112;
								break;
							case 3:
								salt = 101;
								break;
							case 4:
								salt = 46;
								break;
							case 5:
								salt = 6;
								break;
							default:
								salt = 105;
								break;
						}
						out[outIndex] = (char) (ch ^ (outSeed ^ salt));
						index++;
						// With a non-zero seed, as both seeds here are, one char is decoded per
						// pass and control goes back to the finished check.
						if (mix != 0) {
							decoding = 1;
							break;
						}
						xorSeed = mix;
						target = buffer;
						at = mix;
					}
				}
			}
		}
	}

}
