package com.intellij.ide.J.S;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class d extends com.intellij.ide.J.k {
    public static final Key<String> Z;
    private com.intellij.ide.J.e S;
    private com.intellij.ide.J.o L;
    private com.intellij.ide.J.u.jr u;
    private final ConcurrentMap<String, c> U;
    private static final String[] a;
    private static final String[] c_2;

    // Unpacks the encrypted string table.
    static {
        long key = 117010248202757L;
        String[] strings = new String[16];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0005';
        int position = -1;
        chunks: while (true) {
            int salt = 95;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int saltCopy = salt;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitBefore = limit;
                        char[] bufferBefore = buffer;
                        int saltBefore = saltCopy;
                        limit = limitBefore;
                        if (limitBefore <= charIndex) {
                            String decoded = new String(buffer).intern();
                            int limitValue = limit;
                            switch (currentStage) {
                                case 0:
                                    strings[count++] = decoded;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    a = strings;
                                    c_2 = new String[16];
                                    Z = Key.create(b(1840878150 - (char) -18341, 1840878150 - (char) -24861, (int) key));
                                    break chunks;
                                default:
                                    strings[count++] = decoded;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue chunks;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u001c';
                                    position = -1;
                                    break;
                            }
                            salt = 83;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mask = saltCopy;
                    char[] work = buffer;
                    int workIndex = charIndex;
                    while (true) {
                        char[] target = work;
                        int targetIndex = workIndex;
                        int maskValue = mask;
                        char current = work[workIndex];
                        int shift;
                        switch (charIndex % 7) {
                            case 0:
                                shift = 120;
                                break;
                            case 1:
                                shift = 11;
                                break;
                            case 2:
                                shift = 20;
                                break;
                            case 3:
                                shift = 76;
                                break;
                            case 4:
                                shift = 37;
                                break;
                            case 5:
                                shift = 106;
                                break;
                            default:
                                shift = 91;
                                break;
                        }
                        target[targetIndex] = (char) (current ^ (maskValue ^ shift));
                        charIndex++;
                        if (saltCopy != 0) {
                            pending = 1;
                            break;
                        }
                        mask = saltCopy;
                        work = buffer;
                        workIndex = saltCopy;
                    }
                }
            }
        }
    }

    public d() {
        super();
        long seed = 89816794824596L;
        long scrambled = seed ^ 0x64fe89bbe19fL;
        long scrambled2 = seed ^ 0x757df0498f78L;
        long scrambled3 = seed ^ 0x6c515e55d771L;
        long scrambled3Upper = scrambled3 >>> 32;
        int scrambled3Lower = (int) (scrambled3 << 32 >>> 32);
        long scrambled4 = seed ^ 0x75d95b953c21L;
        long scrambled4Upper = scrambled4 >>> 32;
        int scrambled4Lower = (int) (scrambled4 << 32 >>> 32);
        long scrambled5 = seed ^ 0x50495c7ab4daL;
        long scrambled5Upper = scrambled5 >>> 32;
        int scrambled5Lower = (int) (scrambled5 << 32 >>> 32);
        long scrambled6 = seed ^ 0x59e44caace49L;
        try {
            boolean flag = c.h();
            U = new ConcurrentHashMap<>();
            jX factory = new jX();
            com.jetbrains.codeWithMe.model.ModelAccess.c(9093191416486971313L, seed).set(null, factory);
            boolean skip = flag;
            Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.a(ApplicationNamesInfo.getInstance()
                    .getLowercaseProductName(), scrambled);
            Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(9100050801634579553L, seed);
            com.intellij.ide.J.c context;
            try {
                context = (com.intellij.ide.J.c) method.invoke(null, params);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            resolved: {
                try {
                    if (skip) {
                        return;
                    }
                    if (context != null) {
                        break resolved;
                    }
                } catch (IllegalStateException ex) {
                    throw a(ex);
                }
                context = (com.intellij.ide.J.c) com.jetbrains.codeWithMe.model.ModelAccess.c(9099991900801312348L, seed).get(null);
            }
            L = new JF(scrambled2, context);
            S = new com.intellij.ide.J.e(context, scrambled3Upper, scrambled3Lower);
            com.intellij.ide.J.c target = context;
            Object[] params2 = com.jetbrains.codeWithMe.model.ModelAccess.a(scrambled4Upper, scrambled4Lower);
            Method method2 = com.jetbrains.codeWithMe.model.ModelAccess.d(9085884914838346751L, seed);
            String conn;
            try {
                conn = (String) method2.invoke(target, params2);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            u = new com.intellij.ide.J.u.jr(scrambled6, new com.intellij.ide.J.A.A(conn, scrambled5Upper, scrambled5Lower));
            com.jetbrains.codeWithMe.model.ModelAccess.c(9082921074091334727L, seed).setBoolean(this, true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static synchronized d j_12(long seed) {
        try {
            long existsKey = seed ^ 0x2df675bdb5L;
            long instanceKey = seed ^ 0x6471ffde242fL;
            long registerKey = seed ^ 0x7a92659b7f9cL;
            long registerUpper = registerKey >>> 32;
            int registerLower = (int) (registerKey << 32 >>> 32);
            boolean priv = c.h();
            com.intellij.ide.J.k inst;
            obtained: {
                try {
                    Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.a(existsKey);
                    Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(4383789667169591170L, seed);
                    boolean exists;
                    try {
                        exists = (Boolean) method.invoke(null, params);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (exists) {
                        Object[] params2 = com.jetbrains.codeWithMe.model.ModelAccess.a(instanceKey);
                        Method method2 = com.jetbrains.codeWithMe.model.ModelAccess.d(4358591091861701580L, seed);
                        try {
                            inst = (com.intellij.ide.J.k) method2.invoke(null, params2);
                            break obtained;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                } catch (IllegalStateException ex) {
                    throw a(ex);
                }
                Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.a(registerUpper, new d(), registerLower);
                Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(4383697407403980709L, seed);
                try {
                    inst = (com.intellij.ide.J.k) method.invoke(null, params);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            com.intellij.ide.J.k current = inst;
            com.intellij.ide.J.k result;
            checked: {
                IllegalStateException error;
                try {
                    result = current;
                    if (priv) {
                        break checked;
                    }
                    if (!(result instanceof d)) {
                        return null;
                    }
                } catch (IllegalStateException ex) {
                    try {
                        throw a(ex);
                    } catch (IllegalStateException ex2) {
                        error = ex2;
                        throw a(error);
                    }
                }
                try {
                    result = current;
                    break checked;
                } catch (IllegalStateException ex) {
                    error = ex;
                }
                throw a(error);
            }
            return (d) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public c j(String name, long seedHigh, int seedLow, Function writer) {
        try {
            long seed = seedHigh << 32 | (long) seedLow << 32 >>> 32;
            Object cache = com.jetbrains.codeWithMe.model.ModelAccess.c(215614770789271780L, seed).get(this);
            Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.a(name, writer);
            Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(215390800758987967L, seed);
            Object result;
            try {
                result = method.invoke(cache, params);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return (c) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public c j_13(long seedHigh, int seedLow, String name) {
        try {
            long seed = seedHigh << 32 | (long) seedLow << 32 >>> 32;
            Object cache = com.jetbrains.codeWithMe.model.ModelAccess.c(-4101358380298203889L, seed).get(this);
            Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.a(name);
            Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(-4100951071627599550L, seed);
            Object result;
            try {
                result = method.invoke(cache, params);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return (c) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public c J(long seedHigh, String name, int seedLow) {
        try {
            long seed = seedHigh << 32 | (long) seedLow << 32 >>> 32;
            long sessionKey = seed ^ 0x103a926141a6L;
            boolean flag = c.B();
            Object cache = com.jetbrains.codeWithMe.model.ModelAccess.c(-4067543769378517609L, seed).get(this);
            Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.a(name);
            Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(-4067171591450139187L, seed);
            Object result;
            try {
                result = method.invoke(cache, params);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            c session = (c) result;
            boolean proceed = flag;
            c retVal;
            IllegalStateException error;
            try {
                retVal = session;
                if (!proceed) {
                    return retVal;
                }
                if (retVal == null) {
                    retVal = session;
                    return retVal;
                }
            } catch (IllegalStateException ex) {
                try {
                    throw a(ex);
                } catch (IllegalStateException ex2) {
                    error = ex2;
                    throw a(error);
                }
            }
            try {
                Object[] params2 = com.jetbrains.codeWithMe.model.ModelAccess.a(sessionKey);
                Method method2 = com.jetbrains.codeWithMe.model.ModelAccess.d(-4067081782340767063L, seed);
                try {
                    method2.invoke(session, params2);
                    retVal = session;
                    return retVal;
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } catch (IllegalStateException ex) {
                error = ex;
            }
            throw a(error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public Iterable j_9(long seed) {
        try {
            try {
                Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.d();
                Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(-8819668340696788088L, seed);
                List list;
                try {
                    list = (List) method.invoke(null, params);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                return list;
            } catch (IllegalStateException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean u(long seed) {
        try {
            boolean flag = c.h();
            try {
                Object service = com.jetbrains.codeWithMe.model.ModelAccess.c(9045817958235748243L, seed).get(this);
                Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.d();
                Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(9058175227432158432L, seed);
                boolean active;
                try {
                    active = (Boolean) method.invoke(service, params);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (!flag) {
                    active = !active;
                }
                return active;
            } catch (IllegalStateException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void j(@Nullable long seed, @Nullable String first, @Nullable String second, com.intellij.ide.J.g listener) {}

    @Override
    public void j(@NotNull com.intellij.ide.J.z context, long seed) {
    }

    @Override
    public com.intellij.ide.J.t j_7(long seed) {
        try {
            Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.a(com.jetbrains.codeWithMe.model.ModelAccess.c(-5755035805829593515L,
                    seed).get(this));
            Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(-5754825522046954832L, seed);
            try {
                return (com.intellij.ide.J.t) method.invoke(this, params);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private com.intellij.ide.J.t j(com.intellij.ide.J.u.jr conn) {
        return new G(this, conn);
    }

    @Override
    @NotNull
    public com.intellij.ide.J.e j_4(long seed) {
        try {
            long descriptorKey = seed ^ 0L;
            boolean flag = c.h();
            Object sessions = com.jetbrains.codeWithMe.model.ModelAccess.c(-5239266953786327728L, seed).get(this);
            Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.d();
            Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(-5239128001368925288L, seed);
            Object values;
            try {
                values = method.invoke(sessions, params);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] params2 = com.jetbrains.codeWithMe.model.ModelAccess.d();
            Method method2 = com.jetbrains.codeWithMe.model.ModelAccess.d(-5203594929898804942L, seed);
            Iterator iterator;
            boolean skip;
            try {
                iterator = (Iterator) method2.invoke(values, params2);
                skip = flag;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object current;
            found: {
                fallback: {
                    IllegalStateException error;
                    try {
                        current = iterator;
                        InvocationTargetException invocationError;
                        if (seed >= 0L) {
                            if (skip) {
                                break found;
                            }
                            Object[] params3 = com.jetbrains.codeWithMe.model.ModelAccess.d();
                            Method method3 = com.jetbrains.codeWithMe.model.ModelAccess.d(-5205092701737131829L, seed);
                            Object target = current;
                            try {
                                current = method3.invoke(target, params3);
                            } catch (InvocationTargetException ex) {
                                invocationError = ex;
                                throw invocationError.getTargetException();
                            }
                        }
                        boolean hasNext;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            hasNext = (Boolean) current;
                        } catch (InvocationTargetException ex) {
                            invocationError = ex;
                            throw invocationError.getTargetException();
                        }
                        if (!hasNext) {
                            break fallback;
                        }
                    } catch (IllegalStateException ex) {
                        try {
                            throw a(ex);
                        } catch (IllegalStateException ex2) {
                            error = ex2;
                            throw a(error);
                        }
                    }
                    try {
                        Object[] params3 = com.jetbrains.codeWithMe.model.ModelAccess.d();
                        Method method3 = com.jetbrains.codeWithMe.model.ModelAccess.d(-5205129099810514161L, seed);
                        try {
                            current = (Object) method3.invoke(iterator, params3);
                            break found;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalStateException ex) {
                        error = ex;
                    }
                    throw a(error);
                }
                try {
                    com.intellij.ide.J.e descriptor = (com.intellij.ide.J.e) com.jetbrains.codeWithMe.model.ModelAccess.c(-5239179210818029446L,
                            seed).get(this);
                    return descriptor;
                } catch (IllegalStateException ex) {
                    throw a(ex);
                }
            }
            c session = (c) current;
            try {
                Object[] params3 = com.jetbrains.codeWithMe.model.ModelAccess.a(descriptorKey);
                Method method3 = com.jetbrains.codeWithMe.model.ModelAccess.d(-5253939859483193431L, seed);
                com.intellij.ide.J.e descriptor;
                try {
                    descriptor = (com.intellij.ide.J.e) method3.invoke(session, params3);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                return descriptor;
            } catch (IllegalStateException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String j_5(long seed) {
        try {
            long infoKey = seed ^ 0x4e030e0a0dbaL;
            long providerKey = seed ^ 0x33416729150aL;
            long nameKey = seed ^ 0x799c05b66e4fL;
            long nameUpper = nameKey >>> 32;
            int nameLower = (int) (nameKey << 32 >>> 32);
            Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.a(infoKey);
            Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(3180845254755523582L, seed);
            Object serviceInfo;
            try {
                serviceInfo = method.invoke(this, params);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] params2 = com.jetbrains.codeWithMe.model.ModelAccess.a(providerKey);
            Method method2 = com.jetbrains.codeWithMe.model.ModelAccess.d(3210886517329923808L, seed);
            Object provider;
            try {
                provider = method2.invoke(serviceInfo, params2);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] params3 = com.jetbrains.codeWithMe.model.ModelAccess.a(nameUpper, nameLower);
            Method method3 = com.jetbrains.codeWithMe.model.ModelAccess.d(3204733853023750545L, seed);
            String name;
            try {
                name = (String) method3.invoke(provider, params3);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return name + b(-1141226490 - -18959, 1141226490 - (char) -19894, (int) seed);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public com.intellij.ide.J.o j_8(long seed) {
        try {
            long providerKey = seed ^ 0L;
            boolean flag = c.h();
            Object sessions = com.jetbrains.codeWithMe.model.ModelAccess.c(2421872553395350406L, seed).get(this);
            Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.d();
            Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(2422016174442204494L, seed);
            Object values;
            try {
                values = method.invoke(sessions, params);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] params2 = com.jetbrains.codeWithMe.model.ModelAccess.d();
            Method method2 = com.jetbrains.codeWithMe.model.ModelAccess.d(2386705272184848356L, seed);
            Iterator iterator;
            boolean skip;
            try {
                iterator = (Iterator) method2.invoke(values, params2);
                skip = flag;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object current;
            found: {
                fallback: {
                    IllegalStateException error;
                    try {
                        current = iterator;
                        InvocationTargetException invocationError;
                        if (seed > 0L) {
                            if (skip) {
                                break found;
                            }
                            Object[] params3 = com.jetbrains.codeWithMe.model.ModelAccess.d();
                            Method method3 = com.jetbrains.codeWithMe.model.ModelAccess.d(2383972056757728797L, seed);
                            Object target = current;
                            try {
                                current = method3.invoke(target, params3);
                            } catch (InvocationTargetException ex) {
                                invocationError = ex;
                                throw invocationError.getTargetException();
                            }
                        }
                        boolean hasNext;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            hasNext = (Boolean) current;
                        } catch (InvocationTargetException ex) {
                            invocationError = ex;
                            throw invocationError.getTargetException();
                        }
                        if (!hasNext) {
                            break fallback;
                        }
                    } catch (IllegalStateException ex) {
                        try {
                            throw a(ex);
                        } catch (IllegalStateException ex2) {
                            error = ex2;
                            throw a(error);
                        }
                    }
                    try {
                        Object[] params3 = com.jetbrains.codeWithMe.model.ModelAccess.d();
                        Method method3 = com.jetbrains.codeWithMe.model.ModelAccess.d(2384076143314882009L, seed);
                        try {
                            current = (Object) method3.invoke(iterator, params3);
                            break found;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (IllegalStateException ex) {
                        error = ex;
                    }
                    throw a(error);
                }
                try {
                    com.intellij.ide.J.o provider = (com.intellij.ide.J.o) com.jetbrains.codeWithMe.model.ModelAccess.c(2422156228795737789L,
                            seed).get(this);
                    return provider;
                } catch (IllegalStateException ex) {
                    throw a(ex);
                }
            }
            c session = (c) current;
            try {
                Object[] params3 = com.jetbrains.codeWithMe.model.ModelAccess.a(providerKey);
                Method method3 = com.jetbrains.codeWithMe.model.ModelAccess.d(2392718320879830010L, seed);
                com.intellij.ide.J.o provider;
                try {
                    provider = (com.intellij.ide.J.o) method3.invoke(session, params3);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                return provider;
            } catch (IllegalStateException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public Deferred j_10(long seed) {
        try {
            long asyncKey = seed ^ 0x27790d5227b1L;
            try {
                Object[] params = com.jetbrains.codeWithMe.model.ModelAccess.a(GlobalScope.INSTANCE, (Supplier<List>) () -> {
                    try {
                        long lambdaSeed = 68411627541823L;
                        long deferredKey = lambdaSeed ^ 0x6ddafe41abb0L;
                        long awaitKey = lambdaSeed ^ 0x5e0679b5bf92L;
                        boolean flag = c.B();
                        SmartList list = new SmartList();
                        boolean proceed = flag;
                        Object sessions = com.jetbrains.codeWithMe.model.ModelAccess.c(1505070406219390713L, lambdaSeed).get(this);
                        Object[] valuesArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                        Method valuesMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(1505212927738509361L, lambdaSeed);
                        Object values;
                        try {
                            values = valuesMethod.invoke(sessions, valuesArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] iteratorArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                        Method iteratorMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(1468290038112193179L, lambdaSeed);
                        Iterator iterator;
                        try {
                            iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        SmartList result;
                        while (true) {
                            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                            Method hasNextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(1471195187552011106L, lambdaSeed);
                            boolean hasNext;
                            try {
                                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (!hasNext) {
                                break;
                            }
                            Object[] nextArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                            Method nextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(1471231567967385766L, lambdaSeed);
                            Object next;
                            try {
                                next = nextMethod.invoke(iterator, nextArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            c session = (c) next;
                            Object[] deferArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(deferredKey);
                            Method deferMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(1483851010323080026L, lambdaSeed);
                            Deferred sessionDeferred;
                            try {
                                sessionDeferred = (Deferred) deferMethod.invoke(session, deferArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            try {
                                Object[] awaitArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(sessionDeferred, awaitKey);
                                Method awaitMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(1511975634652526534L, lambdaSeed);
                                try {
                                    awaitMethod.invoke(null, awaitArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                result = list;
                                if (!proceed) {
                                    return result;
                                }
                                Object[] addArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(sessionDeferred.getCompleted());
                                Method addMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(1481819881947172961L, lambdaSeed);
                                SmartList target = result;
                                try {
                                    addMethod.invoke(target, addArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (proceed) {
                                    continue;
                                }
                            } catch (IllegalStateException ex) {
                                throw a(ex);
                            }
                            break;
                        }
                        result = list;
                        return result;
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, asyncKey);
                Method method = com.jetbrains.codeWithMe.model.ModelAccess.d(-4660677969747150123L, seed);
                Deferred deferred;
                try {
                    deferred = (Deferred) method.invoke(null, params);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                return deferred;
            } catch (IllegalStateException ex) {
                throw a(ex);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void j(Future success, @NotNull com.intellij.ide.J.u.z callback, long seed) {
        try {
            try {
                if (seed <= 0L) {
                    return;
                }
            } catch (IllegalStateException ex) {
                throw a(ex);
            }
            SwingUtilities.invokeLater(new Jm(success, callback));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    static Iterator j(@NotNull long seed, @NotNull Collection collection) {
        try {
            boolean flag = c.h();
            Object source;
            loaded: {
                IllegalStateException error;
                try {
                    source = collection;
                    if (flag) {
                        break loaded;
                    }
                } catch (IllegalStateException ex) {
                    try {
                        throw a(ex);
                    } catch (IllegalStateException ex2) {
                        error = ex2;
                        throw a(error);
                    }
                }
                CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
                Object[] resultArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                Method resultMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-4988341703156299611L, seed);
                try {
                    source = (Object) resultMethod.invoke(enabledPluginRawList, resultArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            List descriptors = (List) source;
            Object[] streamArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
            Method streamMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-4989139230118223936L, seed);
            Object stream;
            try {
                stream = streamMethod.invoke(collection, streamArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.ModelAccess.a((Function<com.intellij.ide.J.A.L, PluginId>) item -> {
                try {
                    long lambdaSeed = 132533675820909L;
                    Object[] idArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(lambdaSeed ^ 0x5e7a2c159168L);
                    Method idMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(481364736375974704L, lambdaSeed);
                    try {
                        return (PluginId) idMethod.invoke(item, idArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method mapMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-4984661942449298254L, seed);
            Object mapped;
            try {
                mapped = mapMethod.invoke(stream, mapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] collectorArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
            Method collectorMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-4987709100358999837L, seed);
            Object collector;
            try {
                collector = collectorMethod.invoke(null, collectorArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] collectArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(collector);
            Method collectMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-4981708296658041674L, seed);
            Object collected;
            try {
                collected = collectMethod.invoke(mapped, collectArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Set ignore = (Set) collected;
            ArrayList list = new ArrayList<>(collection);
            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
            Method iteratorMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5025161157363473632L, seed);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(descriptors, iteratorArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                Method hasNextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5025800502003241656L, seed);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Iterator resultIterator = null;
                int useList;
                if (hasNext) {
                    resultIterator = iterator;
                    useList = 0;
                } else {
                    useList = 1;
                }
                while (true) {
                    if (useList != 0) {
                        Object[] listIteratorArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                        Method listIteratorMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5025161157363473632L, seed);
                        try {
                            resultIterator = (Iterator) listIteratorMethod.invoke(list, listIteratorArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (seed < 0L) {
                            useList = 0;
                            continue;
                        }
                    } else if (seed > 0L && !flag) {
                        Object[] nextArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                        Method nextMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-5025836346085091700L, seed);
                        Iterator current = resultIterator;
                        Object descr;
                        try {
                            descr = nextMethod.invoke(current, nextArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) descr;
                        Object[] containsArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(descriptor.getPluginId());
                        Method containsMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-4983344717646423144L, seed);
                        boolean ignored;
                        try {
                            ignored = (Boolean) containsMethod.invoke(ignore, containsArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (!ignored) {
                            String productCode = descriptor.getProductCode();
                            try {
                                if (productCode != null) {
                                    Object[] wrapArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(descriptor);
                                    Method wrapMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-4981210656863858972L, seed);
                                    Object wrapped;
                                    try {
                                        wrapped = wrapMethod.invoke(null, wrapArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    Object[] addArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(wrapped);
                                    Method addMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-4991674502438830517L, seed);
                                    try {
                                        addMethod.invoke(list, addArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                }
                            } catch (IllegalStateException ex) {
                                throw a(ex);
                            }
                        }
                        if (flag) {
                            useList = 1;
                            continue;
                        }
                        break;
                    }
                    try {
                        return resultIterator;
                    } catch (IllegalStateException ex) {
                        throw a(ex);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static IllegalStateException a(IllegalStateException ex) {
        return ex;
    }

    // Decrypts one entry of the string table and caches it.
    private static String b(int id, int key, int seed) {
        int index = (id ^ seed ^ 0xffffa3ef) & 0xffff;
        if (c_2[index] == null) {
            char[] chars = a[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 71;
                    break;
                case 1:
                    shift = 41;
                    break;
                case 2:
                    shift = 243;
                    break;
                case 3:
                    shift = 9;
                    break;
                case 4:
                    shift = 102;
                    break;
                case 5:
                    shift = 152;
                    break;
                case 6:
                    shift = 24;
                    break;
                case 7:
                    shift = 112;
                    break;
                case 8:
                    shift = 130;
                    break;
                case 9:
                    shift = 254;
                    break;
                case 10:
                    shift = 125;
                    break;
                case 11:
                    shift = 110;
                    break;
                case 12:
                    shift = 82;
                    break;
                case 13:
                    shift = 77;
                    break;
                case 14:
                    shift = 225;
                    break;
                case 15:
                    shift = 195;
                    break;
                case 16:
                    shift = 7;
                    break;
                case 17:
                    shift = 241;
                    break;
                case 18:
                    shift = 187;
                    break;
                case 19:
                    shift = 248;
                    break;
                case 20:
                    shift = 123;
                    break;
                case 21:
                    shift = 29;
                    break;
                case 22:
                    shift = 221;
                    break;
                case 23:
                    shift = 43;
                    break;
                case 24:
                    shift = 48;
                    break;
                case 25:
                    shift = 74;
                    break;
                case 26:
                    shift = 255;
                    break;
                case 27:
                    shift = 251;
                    break;
                case 28:
                    shift = 155;
                    break;
                case 29:
                    shift = 75;
                    break;
                case 30:
                    shift = 197;
                    break;
                case 31:
                    shift = 162;
                    break;
                case 32:
                    shift = 17;
                    break;
                case 33:
                    shift = 63;
                    break;
                case 34:
                    shift = 186;
                    break;
                case 35:
                    shift = 224;
                    break;
                case 36:
                    shift = 50;
                    break;
                case 37:
                    shift = 69;
                    break;
                case 38:
                    shift = 220;
                    break;
                case 39:
                    shift = 151;
                    break;
                case 40:
                    shift = 245;
                    break;
                case 41:
                    shift = 105;
                    break;
                case 42:
                    shift = 33;
                    break;
                case 43:
                    shift = 84;
                    break;
                case 44:
                    shift = 109;
                    break;
                case 45:
                    shift = 57;
                    break;
                case 46:
                    shift = 229;
                    break;
                case 47:
                    shift = 209;
                    break;
                case 48:
                    shift = 176;
                    break;
                case 49:
                    shift = 203;
                    break;
                case 50:
                    shift = 146;
                    break;
                case 51:
                    shift = 98;
                    break;
                case 52:
                    shift = 228;
                    break;
                case 53:
                    shift = 86;
                    break;
                case 54:
                    shift = 91;
                    break;
                case 55:
                    shift = 208;
                    break;
                case 56:
                    shift = 237;
                    break;
                case 57:
                    shift = 198;
                    break;
                case 58:
                    shift = 37;
                    break;
                case 59:
                    shift = 45;
                    break;
                case 60:
                    shift = 194;
                    break;
                case 61:
                    shift = 210;
                    break;
                case 62:
                    shift = 0;
                    break;
                case 63:
                    shift = 27;
                    break;
                case 64:
                    shift = 73;
                    break;
                case 65:
                    shift = 159;
                    break;
                case 66:
                    shift = 96;
                    break;
                case 67:
                    shift = 5;
                    break;
                case 68:
                    shift = 223;
                    break;
                case 69:
                    shift = 87;
                    break;
                case 70:
                    shift = 167;
                    break;
                case 71:
                    shift = 30;
                    break;
                case 72:
                    shift = 231;
                    break;
                case 73:
                    shift = 51;
                    break;
                case 74:
                    shift = 140;
                    break;
                case 75:
                    shift = 148;
                    break;
                case 76:
                    shift = 119;
                    break;
                case 77:
                    shift = 89;
                    break;
                case 78:
                    shift = 44;
                    break;
                case 79:
                    shift = 107;
                    break;
                case 80:
                    shift = 66;
                    break;
                case 81:
                    shift = 106;
                    break;
                case 82:
                    shift = 64;
                    break;
                case 83:
                    shift = 168;
                    break;
                case 84:
                    shift = 52;
                    break;
                case 85:
                    shift = 184;
                    break;
                case 86:
                    shift = 145;
                    break;
                case 87:
                    shift = 115;
                    break;
                case 88:
                    shift = 141;
                    break;
                case 89:
                    shift = 252;
                    break;
                case 90:
                    shift = 206;
                    break;
                case 91:
                    shift = 100;
                    break;
                case 92:
                    shift = 95;
                    break;
                case 93:
                    shift = 178;
                    break;
                case 94:
                    shift = 180;
                    break;
                case 95:
                    shift = 16;
                    break;
                case 96:
                    shift = 56;
                    break;
                case 97:
                    shift = 72;
                    break;
                case 98:
                    shift = 200;
                    break;
                case 99:
                    shift = 14;
                    break;
                case 100:
                    shift = 104;
                    break;
                case 101:
                    shift = 172;
                    break;
                case 102:
                    shift = 59;
                    break;
                case 103:
                    shift = 31;
                    break;
                case 104:
                    shift = 116;
                    break;
                case 105:
                    shift = 80;
                    break;
                case 106:
                    shift = 23;
                    break;
                case 107:
                    shift = 250;
                    break;
                case 108:
                    shift = 144;
                    break;
                case 109:
                    shift = 88;
                    break;
                case 110:
                    shift = 120;
                    break;
                case 111:
                    shift = 179;
                    break;
                case 112:
                    shift = 214;
                    break;
                case 113:
                    shift = 211;
                    break;
                case 114:
                    shift = 121;
                    break;
                case 115:
                    shift = 126;
                    break;
                case 116:
                    shift = 235;
                    break;
                case 117:
                    shift = 138;
                    break;
                case 118:
                    shift = 165;
                    break;
                case 119:
                    shift = 85;
                    break;
                case 120:
                    shift = 239;
                    break;
                case 121:
                    shift = 182;
                    break;
                case 122:
                    shift = 67;
                    break;
                case 123:
                    shift = 131;
                    break;
                case 124:
                    shift = 173;
                    break;
                case 125:
                    shift = 92;
                    break;
                case 126:
                    shift = 128;
                    break;
                case 127:
                    shift = 42;
                    break;
                case 128:
                    shift = 26;
                    break;
                case 129:
                    shift = 246;
                    break;
                case 130:
                    shift = 97;
                    break;
                case 131:
                    shift = 46;
                    break;
                case 132:
                    shift = 99;
                    break;
                case 133:
                    shift = 171;
                    break;
                case 134:
                    shift = 190;
                    break;
                case 135:
                    shift = 158;
                    break;
                case 136:
                    shift = 36;
                    break;
                case 137:
                    shift = 205;
                    break;
                case 138:
                    shift = 137;
                    break;
                case 139:
                    shift = 226;
                    break;
                case 140:
                    shift = 28;
                    break;
                case 141:
                    shift = 192;
                    break;
                case 142:
                    shift = 93;
                    break;
                case 143:
                    shift = 55;
                    break;
                case 144:
                    shift = 111;
                    break;
                case 145:
                    shift = 39;
                    break;
                case 146:
                    shift = 212;
                    break;
                case 147:
                    shift = 114;
                    break;
                case 148:
                    shift = 201;
                    break;
                case 149:
                    shift = 175;
                    break;
                case 150:
                    shift = 8;
                    break;
                case 151:
                    shift = 79;
                    break;
                case 152:
                    shift = 11;
                    break;
                case 153:
                    shift = 32;
                    break;
                case 154:
                    shift = 163;
                    break;
                case 155:
                    shift = 219;
                    break;
                case 156:
                    shift = 18;
                    break;
                case 157:
                    shift = 196;
                    break;
                case 158:
                    shift = 129;
                    break;
                case 159:
                    shift = 185;
                    break;
                case 160:
                    shift = 122;
                    break;
                case 161:
                    shift = 240;
                    break;
                case 162:
                    shift = 207;
                    break;
                case 163:
                    shift = 54;
                    break;
                case 164:
                    shift = 222;
                    break;
                case 165:
                    shift = 20;
                    break;
                case 166:
                    shift = 38;
                    break;
                case 167:
                    shift = 181;
                    break;
                case 168:
                    shift = 166;
                    break;
                case 169:
                    shift = 143;
                    break;
                case 170:
                    shift = 34;
                    break;
                case 171:
                    shift = 230;
                    break;
                case 172:
                    shift = 2;
                    break;
                case 173:
                    shift = 127;
                    break;
                case 174:
                    shift = 6;
                    break;
                case 175:
                    shift = 135;
                    break;
                case 176:
                    shift = 169;
                    break;
                case 177:
                    shift = 21;
                    break;
                case 178:
                    shift = 61;
                    break;
                case 179:
                    shift = 191;
                    break;
                case 180:
                    shift = 177;
                    break;
                case 181:
                    shift = 134;
                    break;
                case 182:
                    shift = 108;
                    break;
                case 183:
                    shift = 218;
                    break;
                case 184:
                    shift = 242;
                    break;
                case 185:
                    shift = 139;
                    break;
                case 186:
                    shift = 215;
                    break;
                case 187:
                    shift = 3;
                    break;
                case 188:
                    shift = 238;
                    break;
                case 189:
                    shift = 213;
                    break;
                case 190:
                    shift = 154;
                    break;
                case 191:
                    shift = 47;
                    break;
                case 192:
                    shift = 164;
                    break;
                case 193:
                    shift = 53;
                    break;
                case 194:
                    shift = 58;
                    break;
                case 195:
                    shift = 124;
                    break;
                case 196:
                    shift = 117;
                    break;
                case 197:
                    shift = 232;
                    break;
                case 198:
                    shift = 4;
                    break;
                case 199:
                    shift = 202;
                    break;
                case 200:
                    shift = 76;
                    break;
                case 201:
                    shift = 189;
                    break;
                case 202:
                    shift = 12;
                    break;
                case 203:
                    shift = 118;
                    break;
                case 204:
                    shift = 90;
                    break;
                case 205:
                    shift = 199;
                    break;
                case 206:
                    shift = 81;
                    break;
                case 207:
                    shift = 10;
                    break;
                case 208:
                    shift = 40;
                    break;
                case 209:
                    shift = 49;
                    break;
                case 210:
                    shift = 156;
                    break;
                case 211:
                    shift = 234;
                    break;
                case 212:
                    shift = 101;
                    break;
                case 213:
                    shift = 147;
                    break;
                case 214:
                    shift = 1;
                    break;
                case 215:
                    shift = 142;
                    break;
                case 216:
                    shift = 188;
                    break;
                case 217:
                    shift = 193;
                    break;
                case 218:
                    shift = 249;
                    break;
                case 219:
                    shift = 25;
                    break;
                case 220:
                    shift = 136;
                    break;
                case 221:
                    shift = 70;
                    break;
                case 222:
                    shift = 157;
                    break;
                case 223:
                    shift = 244;
                    break;
                case 224:
                    shift = 217;
                    break;
                case 225:
                    shift = 149;
                    break;
                case 226:
                    shift = 103;
                    break;
                case 227:
                    shift = 13;
                    break;
                case 228:
                    shift = 216;
                    break;
                case 229:
                    shift = 204;
                    break;
                case 230:
                    shift = 113;
                    break;
                case 231:
                    shift = 15;
                    break;
                case 232:
                    shift = 183;
                    break;
                case 233:
                    shift = 153;
                    break;
                case 234:
                    shift = 227;
                    break;
                case 235:
                    shift = 233;
                    break;
                case 236:
                    shift = 133;
                    break;
                case 237:
                    shift = 94;
                    break;
                case 238:
                    shift = 22;
                    break;
                case 239:
                    shift = 236;
                    break;
                case 240:
                    shift = 170;
                    break;
                case 241:
                    shift = 150;
                    break;
                case 242:
                    shift = 62;
                    break;
                case 243:
                    shift = 160;
                    break;
                case 244:
                    shift = 60;
                    break;
                case 245:
                    shift = 19;
                    break;
                case 246:
                    shift = 83;
                    break;
                case 247:
                    shift = 132;
                    break;
                case 248:
                    shift = 65;
                    break;
                case 249:
                    shift = 68;
                    break;
                case 250:
                    shift = 253;
                    break;
                case 251:
                    shift = 35;
                    break;
                case 252:
                    shift = 174;
                    break;
                case 253:
                    shift = 161;
                    break;
                case 254:
                    shift = 247;
                    break;
                default:
                    shift = 78;
                    break;
            }
            int base = shift;
            int mixed;
            int evenKey = ((mixed = key ^ seed) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            c_2[index] = new String(chars).intern();
        }
        return c_2[index];
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
