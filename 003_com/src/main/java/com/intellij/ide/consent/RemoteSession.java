/*
 * Implements EventSource by dispatching almost every step through reflection. Each public method
 * takes a long key, and ModelAccess uses it to pick the fields to read or write and the methods to
 * call. Keys derived by XOR with constants become the argument arrays. bind and schedule both open
 * a ConsentService through a host and params read from this object, wrap the result in a session
 * object, call one method on each of two handlers and store the wrapper in a field. bind does this
 * on the caller's thread. schedule runs the open on the application executor and finishes on the
 * Swing event thread. Failures come back unwrapped and unchecked through rethrow.
 */
package com.intellij.ide.consent;

import com.intellij.ide.activation.CacheEntry;
import com.intellij.ide.remote2.Registry2;
import com.intellij.ide.remote2.RequestParams;
import com.intellij.ide.remote2.ConsentService;
import com.intellij.ide.remote2.ComponentHost;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.crypto.ConfigEntry;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no logic outside the reflective dispatch, so the fields below are reached mostly through
 * ModelAccess.field lookups rather than by name.
 */
public final class RemoteSession implements EventSource {
    /**
     * Host supplied at construction and fixed for the object's lifetime because it is final.
     */
    private final ComponentHost context;
    /**
     * The only non-final instance field, so it is the one reference here that can be replaced
     * after construction.
     */
    private RemoteChannel channel;
    /**
     * Request parameters supplied at construction; final, so never reassigned.
     */
    private final RequestParams endpoint;
    /**
     * Package-private and created empty; nothing in this class adds to it by name.
     */
    final Collection<RemoteCallback> callbacks = new ArrayList<>();
    /**
     * Package-private and created empty; nothing in this class adds to it by name.
     */
    final Collection<RemoteListener> listeners = new ArrayList<>();

    /**
     * Stores the two given references without checking them for null and opens no channel; bind or
     * schedule do that later.
     */
    public RemoteSession(ComponentHost context, RequestParams endpoint) {
        this.context = context;
        this.endpoint = endpoint;
    }

    // Fields and methods are resolved through encrypted member ids; the long parameters carry the lookup keys.
    @Override
    @NotNull
    public CompletableFuture invokeAsync(long lid) {
        // Reads a target from a field chosen by lid, then calls a method chosen by lid on it with
        // arguments built from lid XOR a constant. The result is returned as is. Only when lid is
        // zero or positive and the call returned null does it also invoke a static method resolved
        // from lid with the argument 0. For a negative lid, a null result goes back to the caller
        // with no extra call.
        try {
            // The argument key is derived from lid rather than passed separately, so one long
            // carries both the member lookups and the argument lookup.
            long argKey = lid ^ 0x387156eb5148L;
            Object target = ModelAccess.field(-1697498380943750810L, lid).get(this);
            Object[] arguments = ModelAccess.args(argKey);
            Method method = ModelAccess.method(-1698486409102873315L, lid);
            CompletableFuture future;
            try {
                // Each reflective call in this class unwraps InvocationTargetException, so callers
                // see the exception the invoked method threw rather than the reflection wrapper.
                future = (CompletableFuture) method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Both conditions must hold: a negative lid skips this branch even when future is
            // null.
            if (lid >= 0L && future == null) {
                Object[] failArgs = ModelAccess.args(0);
                Method failure = ModelAccess.method(-1697385805735388381L, lid);
                try {
                    failure.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return future;
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only tells the compiler that no value falls
            // through.
            throw rethrow(thrown);
        }
    }

    /**
     * Sets up a bound channel in a fixed order. First it invokes a method resolved from lid on
     * this. Then it works out the title, opens a ConsentService through the host field and stores
     * it wrapped in a BoundChannel. Next it calls one method on each of two handlers of that
     * channel, and last it invokes a start method on it. Four derived keys are computed up front,
     * each lid XOR its own constant, so every step gets its own argument key.
     */
    @Override
    public void bind(ConfigEntry config, long lid) {
        try {
            long refreshKey = lid ^ 0x51269f050f5aL;
            long readKey = lid ^ 0x70844cf022c0L;
            long openKey = lid ^ 0x16cbbef77e96L;
            long startKey = lid ^ 0x5b89d5053eaeL;
            // Read once here; its nullness decides below whether a null config may short-circuit
            // to a null title.
            String marker = CardType.marker();
            Object[] refreshArgs = ModelAccess.args(refreshKey);
            Method refresh = ModelAccess.method(-8049392075622449666L, lid);
            try {
                // Runs on this before anything is opened, with an argument key distinct from the
                // later steps.
                refresh.invoke(this, refreshArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Starts as the config itself; it is replaced only on the non-negative lid path.
            Object text = config;
            if (lid >= 0L) {
                // With a non-null marker, a null config gives a null title and skips the
                // reflective read. Without a marker, the read is attempted even on a null config.
                if (marker != null && config == null) {
                    text = null;
                } else {
                    Object[] readArgs = ModelAccess.args(readKey);
                    Method read = ModelAccess.method(-8048870306860489485L, lid);
                    try {
                        text = read.invoke(config, readArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            // The title is passed to the open call below and may be null on the path above.
            String title = (String) text;
            Object host = ModelAccess.field(-8048695194870058662L, lid).get(this);
            Object params = ModelAccess.field(-8048713482636925234L, lid).get(this);
            Object[] serviceArgs = ModelAccess.noArgs();
            Method getService = ModelAccess.method(-8049456391494556768L, lid);
            Object service;
            try {
                // Invoked with null as the target and no arguments, so the resolved method is
                // static.
                service = getService.invoke(null, serviceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Argument order here is key, title, params, service; schedule builds its open
            // arguments in a different order.
            Object[] openArgs = ModelAccess.args(openKey, title, params, service);
            Method open = ModelAccess.method(-7974253351731778096L, lid);
            ConsentService opened;
            try {
                opened = (ConsentService) open.invoke(host, openArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The wrapper gets this and the opened service; it is stored before any handler is
            // touched, because the next steps read the channel back through the same field.
            BoundChannel created = new BoundChannel(this, opened);
            ModelAccess.field(-8048106567260985779L, lid).set(this, created);
            // The channel is re-read from the field each time rather than kept in the local
            // variable, so every step uses whatever the field holds at that moment.
            Object firstOwner = ModelAccess.field(-8048106567260985779L, lid).get(this);
            Object firstHandler = ModelAccess.field(-8048795700165975384L, lid).get(firstOwner);
            Object[] firstArgs = ModelAccess.args(ModelAccess.field(-8049582400642637908L,
                    lid).get(this));
            // The same method id is used for both handlers; only the handler object and the
            // argument taken from this differ.
            Method subscribeFirst = ModelAccess.method(-8048204434095907573L, lid);
            try {
                subscribeFirst.invoke(firstHandler, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object secondOwner = ModelAccess.field(-8048106567260985779L, lid).get(this);
            Object secondHandler = ModelAccess.field(-8049025444196493905L, lid).get(secondOwner);
            Object[] secondArgs = ModelAccess.args(ModelAccess.field(-8049511427344264078L,
                    lid).get(this));
            Method subscribeSecond = ModelAccess.method(-8048204434095907573L, lid);
            try {
                subscribeSecond.invoke(secondHandler, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Start runs only after both handler calls have returned, so both handlers are set up
            // before the channel is started.
            Object current = ModelAccess.field(-8048106567260985779L, lid).get(this);
            Object[] startArgs = ModelAccess.args(startKey);
            Method start = ModelAccess.method(-8047933583885431302L, lid);
            try {
                start.invoke(current, startArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Does the open work off the calling thread. It first invokes a method resolved from the
     * combined key on this. Then it submits a task to the application executor by invoking a
     * resolved method on the executor with a Runnable. The task opens a ConsentService and waits
     * up to 1000 ms for a Registry2. It then posts a second step to the Swing event thread that
     * builds a DeferredSession from ltr and label, sets it up and stores it on this.
     */
    @Override
    public void schedule(boolean ltr, @Nullable long keyHigh, int keyLow, @Nullable String label) {
        try {
            // Rebuilds one long from two halves. keyLow is shifted left then unsigned-shifted
            // right by 32 to drop its sign extension. For example, keyHigh 2 and keyLow -1 give
            // 0x2_FFFFFFFF. Without the mask, a negative keyLow would set every high bit and erase
            // keyHigh.
            long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            Object[] refreshArgs = ModelAccess.args(key ^ 0x763b4ae4c7fbL);
            Method refresh = ModelAccess.method(6407487109209011551L, key);
            try {
                refresh.invoke(this, refreshArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Nothing in this method blocks; the open and the wait below run on an executor
            // thread, so the caller returns once the task is submitted.
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            Object[] taskArgs = ModelAccess.args((Runnable) () -> {
                try {
                    // The task uses its own fixed key rather than the caller's, so every field and
                    // method lookup inside it is the same on each call.
                    long taskKey = 49515561881845L;
                    long openKey = taskKey ^ 0x59d52b78f349L;
                    Object host = ModelAccess.field(1439204696833061614L, taskKey).get(this);
                    Object params = ModelAccess.field(1439294726651635066L, taskKey).get(this);
                    Object[] serviceArgs = ModelAccess.noArgs();
                    Method getService = ModelAccess.method(1440810317316005908L, taskKey);
                    Object service;
                    try {
                        service = getService.invoke(null, serviceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Passes null where bind passes the title, and puts the key third instead of
                    // first.
                    Object[] openArgs = ModelAccess.args(null, params, openKey, service);
                    Method open = ModelAccess.method(1439391717508297936L, taskKey);
                    ConsentService opened;
                    try {
                        opened = (ConsentService) open.invoke(host, openArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The wait is bounded at 1000 milliseconds; its result is cast to Registry2
                    // below.
                    Object[] waitArgs = ModelAccess.args(1000L, TimeUnit.MILLISECONDS);
                    Method await = ModelAccess.method(1267908214547062450L, taskKey);
                    Object result;
                    try {
                        result = await.invoke(opened, waitArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Registry2 registry = (Registry2) result;
                    // The session is built and stored on the Swing event thread, not on the
                    // executor thread that opened the service.
                    SwingUtilities.invokeLater(() -> {
                        try {
                            // Another fixed key, with three keys derived from it by XOR for the
                            // session constructor and the two later calls.
                            long uiKey = 13121146953500L;
                            long sessionKey = uiKey ^ 0x24f5106f269cL;
                            long firstCallKey = uiKey ^ 0x2238b49c32f3L;
                            long secondCallKey = uiKey ^ 0x4990c67c1484L;
                            // The session receives this, the registry from the wait, a derived key
                            // and the caller's ltr flag and label.
                            DeferredSession deferred = new DeferredSession(this, registry, sessionKey, ltr, label);
                            Object firstHandler = ModelAccess.field(-7200808006102847755L, uiKey).get(deferred);
                            Object[] firstHandlerArgs = ModelAccess.args(ModelAccess.field(-7199185673366236175L,
                                    uiKey).get(this));
                            Method subscribeFirst = ModelAccess.method(-7200568591272095402L, uiKey);
                            try {
                                // The two handler calls mirror those in bind: same method id for
                                // both, with an argument read from a field of this.
                                subscribeFirst.invoke(firstHandler, firstHandlerArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            Object secondHandler = ModelAccess.field(-7200860321780639246L, uiKey).get(deferred);
                            Object[] secondHandlerArgs = ModelAccess.args(ModelAccess.field(-7199252836970162129L,
                                    uiKey).get(this));
                            Method subscribeSecond = ModelAccess.method(-7200568591272095402L, uiKey);
                            try {
                                subscribeSecond.invoke(secondHandler, secondHandlerArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // The two calls on the session run in this order, after both handlers
                            // are set up.
                            Object[] firstCallArgs = ModelAccess.args(firstCallKey);
                            Method firstCall = ModelAccess.method(-7200201945163575044L, uiKey);
                            try {
                                firstCall.invoke(deferred, firstCallArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            Object[] secondCallArgs = ModelAccess.args(secondCallKey);
                            Method secondCall = ModelAccess.method(-7200199247030028389L, uiKey);
                            try {
                                secondCall.invoke(deferred, secondCallArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // Stored last, so if any step above throws, the field keeps its
                            // previous value.
                            ModelAccess.field(-7200666436431074800L, uiKey).set(this, deferred);
                        } catch (Throwable uiThrown) {
                            throw rethrow(uiThrown);
                        }
                    });
                } catch (Throwable taskThrown) {
                    throw rethrow(taskThrown);
                }
            });
            Method execute = ModelAccess.method(6495676219690695959L, key);
            try {
                // The Runnable is handed to the executor through a resolved method rather than a
                // direct call.
                execute.invoke(executor, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Winds down the current channel. It reads the channel field. When the marker is non-null, it
     * returns at once if there is no channel, otherwise it calls one method on each of two
     * handlers of the channel. It returns for a non-positive key. With a marker, it also returns
     * if a check on the channel reports true. Otherwise it invokes a resolved method on the
     * channel with the two halves of a derived key.
     */
    private void refresh(long modern) {
        try {
            long checkKey = modern ^ 0x38a9c928ddb1L;
            long packed = modern ^ 0x54e001b6d183L;
            // Splits the derived value into its upper and lower 32 bits. For example, packed
            // 0x0000000300000005 gives high 3 and low 5. This is the reverse of the combining step
            // in schedule.
            long high = packed >>> 32;
            int low = (int) (packed << 32 >>> 32);
            String marker = CardType.marker();
            RemoteChannel current = (RemoteChannel) ModelAccess.field(-6983622247287183081L, modern).get(this);
            // The null check applies only when the marker is present; without one, a null channel
            // goes on to the later steps.
            if (marker != null) {
                if (current == null) {
                    return;
                }
                Object firstOwner = ModelAccess.field(-6983622247287183081L, modern).get(this);
                Object firstHandler = ModelAccess.field(-6983183259719995918L, modern).get(firstOwner);
                Object[] firstArgs = ModelAccess.args(ModelAccess.field(-6984957325061615370L,
                        modern).get(this));
                // One method id serves both handlers; the handlers and the arguments taken from
                // this differ.
                Method unsubscribeFirst = ModelAccess.method(-6983458261526985191L, modern);
                try {
                    unsubscribeFirst.invoke(firstHandler, firstArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object secondOwner = ModelAccess.field(-6983622247287183081L, modern).get(this);
                Object secondHandler = ModelAccess.field(-6983307140759594251L, modern).get(secondOwner);
                Object[] secondArgs = ModelAccess.args(ModelAccess.field(-6985024576762176728L,
                        modern).get(this));
                Method unsubscribeSecond = ModelAccess.method(-6983458261526985191L, modern);
                try {
                    unsubscribeSecond.invoke(secondHandler, secondArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Re-read after the handler calls, so the checks below use the field's current
                // value.
                current = (RemoteChannel) ModelAccess.field(-6983622247287183081L, modern).get(this);
            }
            // A zero or negative key stops here, after the handler calls but before the check and
            // the close.
            if (modern <= 0L) {
                return;
            }
            if (marker != null) {
                Object[] checkArgs = ModelAccess.args(checkKey);
                Method check = ModelAccess.method(-6983888033174027075L, modern);
                boolean finished;
                try {
                    // The result is unboxed from Boolean, so the resolved method must return a
                    // non-null Boolean.
                    finished = (Boolean) check.invoke(current, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (finished) {
                    return;
                }
                // Read again after the check, for the same reason as above.
                current = (RemoteChannel) ModelAccess.field(-6983622247287183081L, modern).get(this);
            }
            // high stays a long while low is an int, so the resolved method takes a long and an
            // int in that order.
            Object[] closeArgs = ModelAccess.args(high, low);
            Method close = ModelAccess.method(-6983850712072737242L, modern);
            try {
                close.invoke(current, closeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * First invokes a resolved method on a host field with a key derived from the argument. Then,
     * for each element of a collection held in a field, it fetches a state by invoking a method on
     * this and passes that state to a method on the element. The state is fetched again for each
     * element rather than once. An exception from any element goes through rethrow and ends the
     * loop, so later elements are not reached.
     */
    @Override
    public void fireAll(long key) {
        try {
            long notifyKey = key ^ 0x3ff973170e32L;
            Object host = ModelAccess.field(1999603540860730071L, key).get(this);
            Object[] notifyArgs = ModelAccess.args(notifyKey);
            Method fire = ModelAccess.method(1876252549453728621L, key);
            try {
                fire.invoke(host, notifyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((Collection) ModelAccess.field(2001689483380528161L, key).get(this))
                    .forEach((Consumer<RemoteListener>) listener -> {
                try {
                    // Fixed key inside the loop; the caller's key affects only the lookups outside
                    // it.
                    long listenerKey = 57903984129534L;
                    Object[] stateArgs = ModelAccess.args(listenerKey ^ 0x31f023359731L);
                    Method getState = ModelAccess.method(-5265155124028339067L, listenerKey);
                    Object state;
                    try {
                        state = getState.invoke(this, stateArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] updateArgs = ModelAccess.args(state);
                    Method update = ModelAccess.method(-5265263969197190910L, listenerKey);
                    try {
                        update.invoke(listener, updateArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable listenerThrown) {
                    throw rethrow(listenerThrown);
                }
            });
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Gets a state by invoking a method on this, then reads a String from it with a no-argument
     * method. Based only on whether that string is null, it returns one of two static CardType
     * fields chosen by the key. The string's content does not matter.
     */
    @Override
    public CardType getCurrent(long k) {
        try {
            long stateKey = k ^ 0x5726bd5435e1L;
            Object[] stateArgs = ModelAccess.args(stateKey);
            Method getState = ModelAccess.method(2432540814641595673L, k);
            Object state;
            try {
                state = getState.invoke(this, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] readArgs = ModelAccess.noArgs();
            Method read = ModelAccess.method(2548763484477139991L, k);
            String value;
            try {
                value = (String) read.invoke(state, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (value == null) {
                // Static field read, so the target passed to get is null.
                return (CardType) ModelAccess.field(2345178965651484644L, k).get(null);
            }
            return (CardType) ModelAccess.field(2345209757027925719L, k).get(null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Asks a host field for a CacheEntry through a resolved method with a derived key argument. A
     * null result with a positive code also triggers a static method invoked with the argument 1.
     * For a code of zero or below, null is returned to the caller unchanged.
     */
    @Override
    @NotNull
    public CacheEntry getState(long code) {
        try {
            long stateKey = code ^ 0x5b53d8e81b33L;
            Object host = ModelAccess.field(1450839111189591349L, code).get(this);
            Object[] stateArgs = ModelAccess.args(stateKey);
            Method changeState = ModelAccess.method(1630737312717683568L, code);
            CacheEntry state;
            try {
                state = (CacheEntry) changeState.invoke(host, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Here the test is code > 0, while invokeAsync uses lid >= 0; a key of exactly zero
            // behaves differently in the two.
            if (code > 0L && state == null) {
                Object[] failArgs = ModelAccess.args(1);
                Method failure = ModelAccess.method(1450863665504118640L, code);
                try {
                    failure.invoke(null, failArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return state;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the callback unchanged as the only argument of a method resolved from k, invoked on
     * the object read from a field chosen by k.
     */
    @Override
    public void apply(RemoteCallback user, long k) {
        try {
            Object target = ModelAccess.field(6082736112507834450L, k).get(this);
            Object[] arguments = ModelAccess.args(user);
            Method method = ModelAccess.method(6147147838814484321L, k);
            try {
                method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same single-argument forwarding as apply, but with the key second and a different pair of
     * member ids.
     */
    @Override
    public void applyCallback(long k, RemoteCallback callback) {
        try {
            Object target = ModelAccess.field(1684353715022271320L, k).get(this);
            Object[] arguments = ModelAccess.args(callback);
            Method method = ModelAccess.method(1617806454161643690L, k);
            try {
                method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the listener unchanged to a method resolved from the key, invoked on the object in
     * a field chosen by the key.
     */
    @Override
    public void register(long km, RemoteListener oid) {
        try {
            Object target = ModelAccess.field(-1908072018268394909L, km).get(this);
            Object[] arguments = ModelAccess.args(oid);
            Method method = ModelAccess.method(-1972475715025090930L, km);
            try {
                method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Mirror of register with the parameters swapped and separate member ids; it forwards the
     * listener to a method on the object in a field chosen by the key.
     */
    @Override
    public void unregister(RemoteListener val, long y) {
        try {
            Object target = ModelAccess.field(-7154152666772106415L, y).get(this);
            Object[] arguments = ModelAccess.args(val);
            Method method = ModelAccess.method(-7087394943105952899L, y);
            try {
                method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a message with String.format from entries of the string table and throws it as
     * IllegalStateException, so it never returns normally. The first format argument is set
     * unconditionally. The second is set only when the marker is non-null, with code 1 selecting a
     * different entry from every other code.
     */
    private static void fail(int code) {
        long seed = 130174255631007L;
        String marker = CardType.marker();
        // Each decode call passes an index seed, a key and the low 32 bits of seed. The sums are
        // kept as written so the values match those the table was built with.
        String message = decode(1908117060 + 9861, 1908117060 + 29097, (int) seed);
        Object[] formatArgs = new Object[2];
        formatArgs[0] = decode(1908117060 + 9860, -1908117060 - 25193, (int) seed);
        if (marker != null) {
            switch (code) {
                case 1 -> formatArgs[1] = decode(1908117060 + 9862, 1908117060 + 10984, (int) seed);
                default -> formatArgs[1] = decode(1908117060 + 9863, -1908117060 - -1739, (int) seed);
            }
        }
        throw new IllegalStateException(String.format(message, formatArgs));
    }

    // Lazily decrypts and caches one entry of the string table.
    private static String decode(int num, int _key1, int key2) {
        // The table slot is num XOR key2 XOR a constant, cut to 16 bits. The result must fall
        // inside the four-entry arrays, or the lookup throws.
        int index = (num ^ key2 ^ 0xFFFFBE56) & 0xFFFF;

        // Decodes an entry only on first use; later calls return the cached interned string.
        if (decodedStrings[index] == null) {
            char[] bytes = encodedStrings[index].toCharArray();

            int mask = 0;
            // The first character's low byte, read before it is decoded, selects a one-byte mask
            // from this table. Any value from 255 upward takes the default.
            switch (bytes[0] & 0xFF) {
                case 0 -> {
                    mask = 131;
                }
                case 1 -> {
                    mask = 100;
                }
                case 2 -> {
                    mask = 106;
                }
                case 3 -> {
                    mask = 15;
                }
                case 4 -> {
                    mask = 76;
                }
                case 5 -> {
                    mask = 253;
                }
                case 6 -> {
                    mask = 70;
                }
                case 7 -> {
                    mask = 32;
                }
                case 8 -> {
                    mask = 231;
                }
                case 9 -> {
                    mask = 141;
                }
                case 10 -> {
                    mask = 115;
                }
                case 11 -> {
                    mask = 114;
                }
                case 12 -> {
                    mask = 135;
                }
                case 13 -> {
                    mask = 145;
                }
                case 14 -> {
                    mask = 55;
                }
                case 15 -> {
                    mask = 157;
                }
                case 16 -> {
                    mask = 22;
                }
                case 17 -> {
                    mask = 103;
                }
                case 18 -> {
                    mask = 26;
                }
                case 19 -> {
                    mask = 216;
                }
                case 20 -> {
                    mask = 247;
                }
                case 21 -> {
                    mask = 214;
                }
                case 22 -> {
                    mask = 134;
                }
                case 23 -> {
                    mask = 102;
                }
                case 24 -> {
                    mask = 88;
                }
                case 25 -> {
                    mask = 179;
                }
                case 26 -> {
                    mask = 172;
                }
                case 27 -> {
                    mask = 144;
                }
                case 28 -> {
                    mask = 151;
                }
                case 29 -> {
                    mask = 45;
                }
                case 30 -> {
                    mask = 1;
                }
                case 31 -> {
                    mask = 150;
                }
                case 32 -> {
                    mask = 153;
                }
                case 33 -> {
                    mask = 184;
                }
                case 34 -> {
                    mask = 183;
                }
                case 35 -> {
                    mask = 66;
                }
                case 36 -> {
                    mask = 130;
                }
                case 37 -> {
                    mask = 217;
                }
                case 38 -> {
                    mask = 246;
                }
                case 39 -> {
                    mask = 199;
                }
                case 40 -> {
                    mask = 201;
                }
                case 41 -> {
                    mask = 119;
                }
                case 42 -> {
                    mask = 13;
                }
                case 43 -> {
                    mask = 4;
                }
                case 44 -> {
                    mask = 227;
                }
                case 45 -> {
                    mask = 14;
                }
                case 46 -> {
                    mask = 155;
                }
                case 47 -> {
                    mask = 208;
                }
                case 48 -> {
                    mask = 254;
                }
                case 49 -> {
                    mask = 167;
                }
                case 50 -> {
                    mask = 125;
                }
                case 51 -> {
                    mask = 249;
                }
                case 52 -> {
                    mask = 175;
                }
                case 53 -> {
                    mask = 47;
                }
                case 54 -> {
                    mask = 181;
                }
                case 55 -> {
                    mask = 139;
                }
                case 56 -> {
                    mask = 12;
                }
                case 57 -> {
                    mask = 218;
                }
                case 58 -> {
                    mask = 19;
                }
                case 59 -> {
                    mask = 222;
                }
                case 60 -> {
                    mask = 65;
                }
                case 61 -> {
                    mask = 0;
                }
                case 62 -> {
                    mask = 133;
                }
                case 63 -> {
                    mask = 212;
                }
                case 64 -> {
                    mask = 98;
                }
                case 65 -> {
                    mask = 34;
                }
                case 66 -> {
                    mask = 225;
                }
                case 67 -> {
                    mask = 238;
                }
                case 68 -> {
                    mask = 173;
                }
                case 69 -> {
                    mask = 244;
                }
                case 70 -> {
                    mask = 241;
                }
                case 71 -> {
                    mask = 129;
                }
                case 72 -> {
                    mask = 228;
                }
                case 73 -> {
                    mask = 210;
                }
                case 74 -> {
                    mask = 213;
                }
                case 75 -> {
                    mask = 67;
                }
                case 76 -> {
                    mask = 161;
                }
                case 77 -> {
                    mask = 108;
                }
                case 78 -> {
                    mask = 96;
                }
                case 79 -> {
                    mask = 93;
                }
                case 80 -> {
                    mask = 140;
                }
                case 81 -> {
                    mask = 226;
                }
                case 82 -> {
                    mask = 162;
                }
                case 83 -> {
                    mask = 52;
                }
                case 84 -> {
                    mask = 200;
                }
                case 85 -> {
                    mask = 223;
                }
                case 86 -> {
                    mask = 195;
                }
                case 87 -> {
                    mask = 206;
                }
                case 88 -> {
                    mask = 209;
                }
                case 89 -> {
                    mask = 229;
                }
                case 90 -> {
                    mask = 166;
                }
                case 91 -> {
                    mask = 255;
                }
                case 92 -> {
                    mask = 59;
                }
                case 93 -> {
                    mask = 163;
                }
                case 94 -> {
                    mask = 33;
                }
                case 95 -> {
                    mask = 142;
                }
                case 96 -> {
                    mask = 63;
                }
                case 97 -> {
                    mask = 224;
                }
                case 98 -> {
                    mask = 235;
                }
                case 99 -> {
                    mask = 146;
                }
                case 100 -> {
                    mask = 116;
                }
                case 101 -> {
                    mask = 198;
                }
                case 102 -> {
                    mask = 49;
                }
                case 103 -> {
                    mask = 211;
                }
                case 104 -> {
                    mask = 31;
                }
                case 105 -> {
                    mask = 10;
                }
                case 106 -> {
                    mask = 50;
                }
                case 107 -> {
                    mask = 236;
                }
                case 108 -> {
                    mask = 11;
                }
                case 109 -> {
                    mask = 177;
                }
                case 110 -> {
                    mask = 252;
                }
                case 111 -> {
                    mask = 24;
                }
                case 112 -> {
                    mask = 128;
                }
                case 113 -> {
                    mask = 84;
                }
                case 114 -> {
                    mask = 243;
                }
                case 115 -> {
                    mask = 178;
                }
                case 116 -> {
                    mask = 122;
                }
                case 117 -> {
                    mask = 197;
                }
                case 118 -> {
                    mask = 196;
                }
                case 119 -> {
                    mask = 105;
                }
                case 120 -> {
                    mask = 3;
                }
                case 121 -> {
                    mask = 38;
                }
                case 122 -> {
                    mask = 95;
                }
                case 123 -> {
                    mask = 36;
                }
                case 124 -> {
                    mask = 251;
                }
                case 125 -> {
                    mask = 29;
                }
                case 126 -> {
                    mask = 237;
                }
                case 127 -> {
                    mask = 159;
                }
                case 128 -> {
                    mask = 40;
                }
                case 129 -> {
                    mask = 205;
                }
                case 130 -> {
                    mask = 245;
                }
                case 131 -> {
                    mask = 138;
                }
                case 132 -> {
                    mask = 154;
                }
                case 133 -> {
                    mask = 68;
                }
                case 134 -> {
                    mask = 221;
                }
                case 135 -> {
                    mask = 248;
                }
                case 136 -> {
                    mask = 81;
                }
                case 137 -> {
                    mask = 123;
                }
                case 138 -> {
                    mask = 176;
                }
                case 139 -> {
                    mask = 168;
                }
                case 140 -> {
                    mask = 87;
                }
                case 141 -> {
                    mask = 194;
                }
                case 142 -> {
                    mask = 27;
                }
                case 143 -> {
                    mask = 92;
                }
                case 144 -> {
                    mask = 170;
                }
                case 145 -> {
                    mask = 97;
                }
                case 146 -> {
                    mask = 193;
                }
                case 147 -> {
                    mask = 137;
                }
                case 148 -> {
                    mask = 118;
                }
                case 149 -> {
                    mask = 180;
                }
                case 150 -> {
                    mask = 219;
                }
                case 151 -> {
                    mask = 242;
                }
                case 152 -> {
                    mask = 99;
                }
                case 153 -> {
                    mask = 69;
                }
                case 154 -> {
                    mask = 124;
                }
                case 155 -> {
                    mask = 8;
                }
                case 156 -> {
                    mask = 94;
                }
                case 157 -> {
                    mask = 230;
                }
                case 158 -> {
                    mask = 39;
                }
                case 159 -> {
                    mask = 9;
                }
                case 160 -> {
                    mask = 54;
                }
                case 161 -> {
                    mask = 86;
                }
                case 162 -> {
                    mask = 62;
                }
                case 163 -> {
                    mask = 89;
                }
                case 164 -> {
                    mask = 5;
                }
                case 165 -> {
                    mask = 28;
                }
                case 166 -> {
                    mask = 58;
                }
                case 167 -> {
                    mask = 74;
                }
                case 168 -> {
                    mask = 112;
                }
                case 169 -> {
                    mask = 107;
                }
                case 170 -> {
                    mask = 240;
                }
                case 171 -> {
                    mask = 152;
                }
                case 172 -> {
                    mask = 43;
                }
                case 173 -> {
                    mask = 147;
                }
                case 174 -> {
                    mask = 132;
                }
                case 175 -> {
                    mask = 46;
                }
                case 176 -> {
                    mask = 6;
                }
                case 177 -> {
                    mask = 207;
                }
                case 178 -> {
                    mask = 101;
                }
                case 179 -> {
                    mask = 30;
                }
                case 180 -> {
                    mask = 21;
                }
                case 181 -> {
                    mask = 239;
                }
                case 182 -> {
                    mask = 187;
                }
                case 183 -> {
                    mask = 80;
                }
                case 184 -> {
                    mask = 234;
                }
                case 185 -> {
                    mask = 164;
                }
                case 186 -> {
                    mask = 60;
                }
                case 187 -> {
                    mask = 174;
                }
                case 188 -> {
                    mask = 192;
                }
                case 189 -> {
                    mask = 143;
                }
                case 190 -> {
                    mask = 64;
                }
                case 191 -> {
                    mask = 77;
                }
                case 192 -> {
                    mask = 113;
                }
                case 193 -> {
                    mask = 23;
                }
                case 194 -> {
                    mask = 220;
                }
                case 195 -> {
                    mask = 72;
                }
                case 196 -> {
                    mask = 61;
                }
                case 197 -> {
                    mask = 78;
                }
                case 198 -> {
                    mask = 48;
                }
                case 199 -> {
                    mask = 158;
                }
                case 200 -> {
                    mask = 182;
                }
                case 201 -> {
                    mask = 104;
                }
                case 202 -> {
                    mask = 191;
                }
                case 203 -> {
                    mask = 186;
                }
                case 204 -> {
                    mask = 44;
                }
                case 205 -> {
                    mask = 53;
                }
                case 206 -> {
                    mask = 41;
                }
                case 207 -> {
                    mask = 203;
                }
                case 208 -> {
                    mask = 165;
                }
                case 209 -> {
                    mask = 232;
                }
                case 210 -> {
                    mask = 71;
                }
                case 211 -> {
                    mask = 82;
                }
                case 212 -> {
                    mask = 91;
                }
                case 213 -> {
                    mask = 148;
                }
                case 214 -> {
                    mask = 120;
                }
                case 215 -> {
                    mask = 56;
                }
                case 216 -> {
                    mask = 250;
                }
                case 217 -> {
                    mask = 57;
                }
                case 218 -> {
                    mask = 17;
                }
                case 219 -> {
                    mask = 20;
                }
                case 220 -> {
                    mask = 83;
                }
                case 221 -> {
                    mask = 149;
                }
                case 222 -> {
                    mask = 18;
                }
                case 223 -> {
                    mask = 42;
                }
                case 224 -> {
                    mask = 73;
                }
                case 225 -> {
                    mask = 75;
                }
                case 226 -> {
                    mask = 110;
                }
                case 227 -> {
                    mask = 51;
                }
                case 228 -> {
                    mask = 160;
                }
                case 229 -> {
                    mask = 171;
                }
                case 230 -> {
                    mask = 79;
                }
                case 231 -> {
                    mask = 185;
                }
                case 232 -> {
                    mask = 233;
                }
                case 233 -> {
                    mask = 109;
                }
                case 234 -> {
                    mask = 35;
                }
                case 235 -> {
                    mask = 156;
                }
                case 236 -> {
                    mask = 204;
                }
                case 237 -> {
                    mask = 85;
                }
                case 238 -> {
                    mask = 190;
                }
                case 239 -> {
                    mask = 126;
                }
                case 240 -> {
                    mask = 127;
                }
                case 241 -> {
                    mask = 117;
                }
                case 242 -> {
                    mask = 121;
                }
                case 243 -> {
                    mask = 188;
                }
                case 244 -> {
                    mask = 111;
                }
                case 245 -> {
                    mask = 189;
                }
                case 246 -> {
                    mask = 169;
                }
                case 247 -> {
                    mask = 37;
                }
                case 248 -> {
                    mask = 2;
                }
                case 249 -> {
                    mask = 215;
                }
                case 250 -> {
                    mask = 7;
                }
                case 251 -> {
                    mask = 136;
                }
                case 252 -> {
                    mask = 25;
                }
                case 253 -> {
                    mask = 16;
                }
                case 254 -> {
                    mask = 90;
                }
                default -> {
                    mask = 202;
                }
            }

            // Both running keys come from the two key arguments: the even key from bits 0 to 7 and
            // the odd key from bits 8 to 15.
            int combined = _key1 ^ key2;
            // Subtracting the mask can go negative, so 256 is added back to stay in 0..255. For
            // example, a low byte of 10 with a mask of 30 gives -20, which becomes 236.
            int evenKey = (combined & 0xFF) - mask;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((combined & 0xFFFF) >>> 8) - mask;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Characters at even and odd positions use separate running keys, so the two halves of
            // the string are decoded independently.
            for (int i = 0; i < bytes.length; i++) {
                if (i % 2 == 0) {
                    bytes[i] = (char) (bytes[i] ^ evenKey);
                    // Rotates the 8-bit key right by 3 and mixes in the character just decoded.
                    // For example, key 0x81 rotates to 0x30 before the XOR. Because each key
                    // depends on the decoded text so far, an entry must be decoded from its first
                    // character.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ bytes[i]) & 0xFF;
                } else {
                    bytes[i] = (char) (bytes[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ bytes[i]) & 0xFF;
                }
            }
            // Interned so that repeated uses of an entry share one String instance.
            decodedStrings[index] = new String(bytes).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Encoded entries, filled once by the static initializer and indexed by decode.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of decoded entries, parallel to encodedStrings; a null slot means the entry has not
     * been decoded yet.
     */
    private static final String[] decodedStrings;

    // Unpacks the length-prefixed, XOR-encoded string table.
    static {
        // Four slots, filled in order from the two source strings read below.
        String[] buf = new String[4];
        int bufIndex = 0;
        String s = "";
        // The loop bound is the source's length, so segments are read until the read position
        // reaches it.
        int jOffset = ""
                .length();
        // Length of the first segment, 42 as a char; later lengths are read from the character
        // that follows each segment.
        char partLength = '*';
        int i = -1;
        outer:
        while (true) {
            // Segments from the first source use this key; segments from the second use 96.
            int segmentKey = 5;
            i++;
            String substring = s.substring(i, i + partLength);
            int phase = -1;
            while (true) {
                char[] chars = substring.toCharArray();
                int charIndex = 0;
                do {
                    int pattern;
                    // The pattern repeats every 7 positions, so the character at position 7 gets
                    // the same XOR as the one at position 0.
                    switch (charIndex % 7) {
                        case 0 -> {
                            pattern = 108;
                        }
                        case 1 -> {
                            pattern = 82;
                        }
                        case 2 -> {
                            pattern = 31;
                        }
                        case 3 -> {
                            pattern = 54;
                        }
                        case 4 -> {
                            pattern = 77;
                        }
                        case 5 -> {
                            pattern = 3;
                        }
                        default -> {
                            pattern = 90;
                        }
                    }
                    // Each character is XORed with the segment key combined with its positional
                    // pattern; applying the same XOR again would restore the input.
                    chars[charIndex] = (char) (chars[charIndex] ^ (segmentKey ^ pattern));
                    charIndex++;
                } while (charIndex < chars.length);
                String decoded = new String(chars).intern();
                // phase is -1 while the first source is read and 0 for the second, which decides
                // what happens when a source runs out.
                switch (phase) {
                    case 0:
                        buf[bufIndex++] = decoded;
                        if ((i += partLength) < jOffset) {
                            partLength = s.charAt(i);
                            break;
                        }
                        // The second source is finished, so both arrays are published and the
                        // outer loop ends; decodedStrings starts empty for lazy filling.
                        encodedStrings = buf;
                        decodedStrings = new String[4];
                        break outer;
                    default:
                        buf[bufIndex++] = decoded;
                        if ((i += partLength) < jOffset) {
                            partLength = s.charAt(i);
                            // More segments remain in the first source, so control restarts the
                            // outer loop, which uses key 5.
                            continue outer;
                        }
                        // The first source is exhausted, so reading switches to the second source,
                        // starting with a segment of length 27.
                        s = "";
                        jOffset = ""
                                .length();
                        partLength = '\u001b';
                        i = -1;
                        break;
                }
                segmentKey = 96;
                i++;
                substring = s.substring(i, i + partLength);
                phase = 0;
            }
        }
    }

    /**
     * Throws any Throwable without wrapping it or declaring it. T is inferred as RuntimeException
     * at each call site and the cast is erased, so checked exceptions pass through unchanged. The
     * declared return type exists only so callers can write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
