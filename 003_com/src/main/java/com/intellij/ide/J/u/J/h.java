package com.intellij.ide.J.u.J;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class h extends e implements jn {
    // h, B and p are read and written through reflective lookups.
    @NotNull
    private static final J<@NotNull Boolean> h;
    @NotNull
    private static final J<@NotNull Boolean> B;
    @Nullable
    private V p;
    private static final String[] strings;
    private static final String[] decodedCache;

    // Unpacks the encrypted string table.
    static {
        String[] table = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0019';
        int position = -1;
        chunks: while (true) {
            int seed = 25;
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
                int salt = seed;
                int decoding;
                if (charCount <= 1) {
                    decoding = 0;
                } else {
                    decoding = 1;
                }
                while (true) {
                    if (decoding != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int saltCopy = salt;
                        limit = limitCopy;
                        if (limitCopy <= charIndex) {
                            String decoded = new String(buffer).intern();
                            int limitAgain = limit;
                            switch (currentStage) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    strings = table;
                                    decodedCache = new String[11];
                                    h = new J<>();
                                    B = new J<>();
                                    break chunks;
                                default:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue chunks;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    position = -1;
                                    break;
                            }
                            seed = 95;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        decoding = 0;
                        continue;
                    }
                    int xorKey = salt;
                    char[] target = buffer;
                    int index = charIndex;
                    while (true) {
                        char[] out = target;
                        int outIndex = index;
                        int xorKeyCopy = xorKey;
                        char original = target[index];
                        int mask;
                        switch (charIndex % 7) {
                            case 0:
                                mask = 21;
                                break;
                            case 1:
                                mask = 77;
                                break;
                            case 2:
                                mask = 90;
                                break;
                            case 3:
                                mask = 127;
                                break;
                            case 4:
                                mask = 53;
                                break;
                            case 5:
                                mask = 87;
                                break;
                            default:
                                mask = 6;
                                break;
                        }
                        out[outIndex] = (char) (original ^ (xorKeyCopy ^ mask));
                        charIndex++;
                        if (salt != 0) {
                            decoding = 1;
                            break;
                        }
                        xorKey = salt;
                        target = buffer;
                        index = salt;
                    }
                }
            }
        }
    }

    h(@NotNull com.intellij.ide.J.k appState, @NotNull com.intellij.ide.J.c mvsContext, @NotNull com.intellij.ide.J.u.jS data,
            @NotNull com.intellij.ide.J.J.E eventSource, @NotNull long key, @NotNull com.intellij.ide.J.u.c cardContext) {
        long superKey = key ^ 0x15ddde23f2b2L;
        long superHigh = superKey >>> 32;
        int superLow = (int) (superKey << 32 >>> 32);
        long initKey = key ^ 0x1daaf6a25491L;
        long initHigh = initKey >>> 32;
        int initLow = (int) (initKey << 32 >>> 32);
        if (appState == null) {
            j(0);
        }
        if (mvsContext == null) {
            j(1);
        }
        if (data == null) {
            j(2);
        }
        if (eventSource == null) {
            j(3);
        }
        if (cardContext == null) {
            j(4);
        }
        super(appState, mvsContext, data, superHigh, superLow, eventSource, cardContext);
        try {
            Object[] initArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(initHigh, initLow);
            Method init = com.jetbrains.codeWithMe.model.ModelAccess.d(-2575530250629257685L, key);
            try {
                init.invoke(this, initArgs);
                return;
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Sets up the initial state and the listeners through reflective calls.
    private void g(long keyHigh, int keyLow) {
        try {
            long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long setKey = key ^ 0x18770b0b8729L;
            long fieldKey = key ^ 0x1e3e5b807d81L;
            long messageKey = key ^ 0x418e4e407c95L;
            long messageHigh = messageKey >>> 32;
            int messageLow = (int) (messageKey << 32 >>> 32);
            long linkKey = key ^ 0x2828bffccd71L;
            long linkHigh = linkKey >>> 32;
            int linkLow = (int) (linkKey << 32 >>> 32);
            long predicateKey = key ^ 0x32792839cf60L;
            long conditionKey = key ^ 0x6b5d862ed256L;
            long listenerKey = key ^ 0x679c2ae1fb5eL;
            long pairKey = key ^ 0x5ccb3f572ed7L;
            long pairHigh = pairKey >>> 32;
            int pairLow = (int) (pairKey << 32 >>> 32);
            Object[] resetFirstArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(setKey,
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-8531905585340785452L, key).get(null), Boolean.valueOf(false));
            Method resetFirst = com.jetbrains.codeWithMe.model.ModelAccess.d(-8570873428201182461L, key);
            try {
                resetFirst.invoke(this, resetFirstArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] resetSecondArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(setKey,
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-8587752980642970609L, key).get(null), Boolean.valueOf(false));
            Method resetSecond = com.jetbrains.codeWithMe.model.ModelAccess.d(-8570873428201182461L, key);
            try {
                resetSecond.invoke(this, resetSecondArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] resetThirdArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(setKey,
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-8587530948043409728L, key).get(null), Boolean.valueOf(false));
            Method resetThird = com.jetbrains.codeWithMe.model.ModelAccess.d(-8570873428201182461L, key);
            try {
                resetThird.invoke(this, resetThirdArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object defaultOption = com.jetbrains.codeWithMe.model.ModelAccess.c(-8531974451103356429L, key).get(null);
            Object[] noArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
            Method defaultFactory = com.jetbrains.codeWithMe.model.ModelAccess.d(-8432807997553452836L, key);
            Object defaultValue;
            try {
                defaultValue = defaultFactory.invoke(null, noArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] setDefaultArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(setKey, defaultOption, defaultValue);
            Method setDefault = com.jetbrains.codeWithMe.model.ModelAccess.d(-8570873428201182461L, key);
            try {
                setDefault.invoke(this, setDefaultArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object holder = com.jetbrains.codeWithMe.model.ModelAccess.c(-8552662040171735336L, key).get(this);
            Object[] contentsArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(fieldKey);
            Method contentsGetter = com.jetbrains.codeWithMe.model.ModelAccess.d(-8585634602960681516L, key);
            Object contents;
            try {
                contents = contentsGetter.invoke(holder, contentsArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] wrapArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(contents);
            Method wrapper = com.jetbrains.codeWithMe.model.ModelAccess.d(-8545182105875987830L, key);
            Object wrapped;
            try {
                wrapped = wrapper.invoke(null, wrapArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.ModelAccess.a((Function<com.intellij.ide.J.u.jb, String>) com.intellij.ide.J.u.jb::A);
            Method mapper = com.jetbrains.codeWithMe.model.ModelAccess.d(-8545288735340727106L, key);
            Object mapped;
            try {
                mapped = mapper.invoke(wrapped, mapArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] joinArgs = com.jetbrains.codeWithMe.model.ModelAccess.a("");
            Method joiner = com.jetbrains.codeWithMe.model.ModelAccess.d(-8634048854493250594L, key);
            Object joinedValue;
            try {
                joinedValue = joiner.invoke(mapped, joinArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            String joinedText = (String) joinedValue;
            Object linkOption = com.jetbrains.codeWithMe.model.ModelAccess.c(-8532630290558837070L, key).get(null);
            Object[] messageArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(messageHigh,
                    decryptString(1648205250 + (char) -10937, -1648205250 + -(char) -20556, (int) key), messageLow, new Object[0]);
            Method message = com.jetbrains.codeWithMe.model.ModelAccess.d(-8477339762082582189L, key);
            String linkText;
            try {
                linkText = (String) message.invoke(null, messageArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] setLinkArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(setKey, linkOption,
                    new jJ(linkText, linkHigh, AllIcons.Ide.External_link_arrow, linkLow, joinedText));
            Method setLink = com.jetbrains.codeWithMe.model.ModelAccess.d(-8570873428201182461L, key);
            try {
                setLink.invoke(this, setLinkArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object groupOption = com.jetbrains.codeWithMe.model.ModelAccess.c(-8530955364050612607L, key).get(null);
            Object[] groupArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(com.jetbrains.codeWithMe.model.ModelAccess.c(-8514186814641867134L,
                    key).get(null), com.jetbrains.codeWithMe.model.ModelAccess.c(-8515045700294587605L, key).get(null),
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-8515137032971353497L, key).get(null),
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-8514902251396237053L, key).get(null));
            Method groupOf = com.jetbrains.codeWithMe.model.ModelAccess.d(-8605084504077552053L, key);
            Object group;
            try {
                group = groupOf.invoke(null, groupArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] setGroupArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(setKey, groupOption, group);
            Method setGroup = com.jetbrains.codeWithMe.model.ModelAccess.d(-8570873428201182461L, key);
            try {
                setGroup.invoke(this, setGroupArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] bindArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(com.jetbrains.codeWithMe.model.ModelAccess.c(-8531679391412009210L,
                    key).get(null), com.jetbrains.codeWithMe.model.ModelAccess.c(-8531974451103356429L, key).get(null),
                    (Function<Set, Boolean>) set -> {
                try {
                    long lambdaKey = 49862674997270L;
                    int mode = J.j();
                    boolean result;
                    try {
                        Object[] checkArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                        Method check = com.jetbrains.codeWithMe.model.ModelAccess.d(-2204492397210387623L, lambdaKey);
                        try {
                            result = (Boolean) check.invoke(set, checkArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        if (mode != 0) {
                            result = !result;
                        }
                    } catch (IllegalArgumentException caught) {
                        throw wrapIllegal(caught);
                    }
                    return result;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, predicateKey);
            Method bind = com.jetbrains.codeWithMe.model.ModelAccess.d(-8525897340198837257L, key);
            try {
                bind.invoke(this, bindArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] enableArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(conditionKey,
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-8531905585340785452L, key).get(null),
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-8555814240285076599L, key).get(null),
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-8531974451103356429L, key).get(null),
                    (BiFunction<b, Set, Boolean>) (state, set) -> {
                try {
                    long lambdaKey = 99631390195056L;
                    long blockedKey = lambdaKey ^ 0x4191d347029L;
                    long kindKey = lambdaKey ^ 0x4f7fc576fcb6L;
                    int mode = J.j();
                    boolean result;
                    decided: {
                        refused: {
                            Object value;
                            try {
                                value = state;
                                if (mode != 0) {
                                    if (value == null) {
                                        break refused;
                                    }
                                    value = state;
                                }
                            } catch (IllegalArgumentException caught) {
                                throw wrapIllegal(caught);
                            }
                            resolved: {
                                IllegalArgumentException failure;
                                try {
                                    if (mode == 0) {
                                        break resolved;
                                    }
                                    Object[] blockedArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(blockedKey);
                                    Method blockedCheck = com.jetbrains.codeWithMe.model.ModelAccess.d(-71519277947367371L, lambdaKey);
                                    Object receiver = value;
                                    boolean blocked;
                                    try {
                                        blocked = (Boolean) blockedCheck.invoke(receiver, blockedArgs);
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                    if (blocked) {
                                        break refused;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw wrapIllegal(caught);
                                    } catch (IllegalArgumentException rewrapped) {
                                        failure = rewrapped;
                                        throw wrapIllegal(failure);
                                    }
                                }
                                try {
                                    Object[] kindArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(kindKey);
                                    Method kind = com.jetbrains.codeWithMe.model.ModelAccess.d(-63136922998359120L, lambdaKey);
                                    try {
                                        value = (Object) kind.invoke(state, kindArgs);
                                        break resolved;
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                } catch (IllegalArgumentException caught) {
                                    failure = caught;
                                }
                                throw wrapIllegal(failure);
                            }
                            IllegalArgumentException failure;
                            try {
                                if (value != (com.intellij.ide.J.J.Y) com.jetbrains.codeWithMe.model.ModelAccess.c(-57275631005523608L,
                                        lambdaKey).get(null)) {
                                    break refused;
                                }
                                Object[] checkArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                                Method check = com.jetbrains.codeWithMe.model.ModelAccess.d(-284177453740415425L, lambdaKey);
                                try {
                                    result = (Boolean) check.invoke(set, checkArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                if (mode == 0) {
                                    break decided;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw wrapIllegal(caught);
                                } catch (IllegalArgumentException rewrapped) {
                                    failure = rewrapped;
                                    throw wrapIllegal(failure);
                                }
                            }
                            try {
                                if (result) {
                                    break refused;
                                }
                                result = true;
                                break decided;
                            } catch (IllegalArgumentException caught) {
                                failure = caught;
                            }
                            throw wrapIllegal(failure);
                        }
                        result = false;
                    }
                    return result;
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method enable = com.jetbrains.codeWithMe.model.ModelAccess.d(-8526462483474711421L, key);
            try {
                enable.invoke(this, enableArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] listenArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(listenerKey,
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-8523113416407460732L, key).get(null), (Consumer<jR>) entry -> {
                try {
                    long lambdaKey = 97565995790685L;
                    long registerKey = lambdaKey ^ 0x4242eda5013dL;
                    int mode = J.j();
                    jR current;
                    try {
                        current = entry;
                        if (mode != 0) {
                            if (current == null) {
                                return;
                            }
                            current = entry;
                        }
                    } catch (IllegalArgumentException caught) {
                        throw wrapIllegal(caught);
                    }
                    Object[] registerArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(registerKey,
                            com.jetbrains.codeWithMe.model.ModelAccess.c(8349496660009941226L, lambdaKey).get(null),
                            (Consumer<V>) model -> {
                        try {
                            long modelKey = 73925065082767L;
                            long attachedKey = modelKey ^ 0x1d8ebe620c76L;
                            long detachedKey = modelKey ^ 0xcc9a8562f81L;
                            int modelMode = J.j();
                            assigned: {
                                IllegalArgumentException failure;
                                fallback: {
                                    handled: {
                                        IllegalArgumentException problem;
                                        try {
                                            if (modelMode == 0) {
                                                break handled;
                                            }
                                            if (!(model instanceof jn)) {
                                                break fallback;
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            try {
                                                throw wrapIllegal(caught);
                                            } catch (IllegalArgumentException rewrapped) {
                                                problem = rewrapped;
                                                throw wrapIllegal(problem);
                                            }
                                        }
                                        try {
                                            Object[] attachedArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(attachedKey);
                                            Method attached = com.jetbrains.codeWithMe.model.ModelAccess.d(-8907652290514248292L,
                                                    modelKey);
                                            try {
                                                attached.invoke(this, attachedArgs);
                                                break handled;
                                            } catch (InvocationTargetException invocation) {
                                                throw invocation.getTargetException();
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            problem = caught;
                                        }
                                        throw wrapIllegal(problem);
                                    }
                                    try {
                                        if (modelMode != 0) {
                                            break assigned;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        failure = caught;
                                        throw wrapIllegal(failure);
                                    }
                                }
                                try {
                                    Object[] detachedArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(detachedKey);
                                    Method detached = com.jetbrains.codeWithMe.model.ModelAccess.d(-8908026058401890793L, modelKey);
                                    try {
                                        detached.invoke(this, detachedArgs);
                                        break assigned;
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                } catch (IllegalArgumentException caught) {
                                    failure = caught;
                                }
                                throw wrapIllegal(failure);
                            }
                            com.jetbrains.codeWithMe.model.ModelAccess.c(-8907078357058068064L, modelKey).set(this, model);
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    });
                    Method register = com.jetbrains.codeWithMe.model.ModelAccess.d(8303037141036600103L, lambdaKey);
                    jR receiver = current;
                    try {
                        register.invoke(receiver, registerArgs);
                        return;
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method listen = com.jetbrains.codeWithMe.model.ModelAccess.d(-8541382003814274949L, key);
            try {
                listen.invoke(this, listenArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] watchArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(com.jetbrains.codeWithMe.model.ModelAccess.c(-8531905585340785452L,
                    key).get(null), com.jetbrains.codeWithMe.model.ModelAccess.c(-8587752980642970609L, key).get(null), pairHigh, pairLow,
                    (Consumer<Pair>) pair -> {
                try {
                    long lambdaKey = 107214856815769L;
                    long checkKey = lambdaKey ^ 0x6d30ce8d4c61L;
                    long checkHigh = checkKey >>> 32;
                    int checkLow = (int) (checkKey << 32 >>> 32);
                    long refreshKey = lambdaKey ^ 0x2f50a2575d7aL;
                    int mode = J.J();
                    boolean flag;
                    firstRead: {
                        IllegalArgumentException failure;
                        try {
                            flag = (Boolean) pair.getFirst();
                            if (mode != 0) {
                                break firstRead;
                            }
                            if (!flag) {
                                return;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw wrapIllegal(caught);
                            } catch (IllegalArgumentException rewrapped) {
                                failure = rewrapped;
                                throw wrapIllegal(failure);
                            }
                        }
                        try {
                            flag = (Boolean) pair.getSecond();
                            break firstRead;
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw wrapIllegal(failure);
                    }
                    h self;
                    ready: {
                        checked: {
                            IllegalArgumentException failure;
                            IllegalArgumentException rethrown;
                            failed: {
                                try {
                                    if (mode != 0) {
                                        break checked;
                                    }
                                    if (!flag) {
                                        return;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw wrapIllegal(caught);
                                    } catch (IllegalArgumentException rewrapped) {
                                        failure = rewrapped;
                                        break failed;
                                    }
                                }
                                try {
                                    try {
                                        self = this;
                                        if (mode != 0) {
                                            break ready;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        failure = caught;
                                        break failed;
                                    }
                                    Object[] checkArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(checkHigh, checkLow,
                                            com.jetbrains.codeWithMe.model.ModelAccess.c(-8685777948956427929L, lambdaKey).get(null));
                                    Method check = com.jetbrains.codeWithMe.model.ModelAccess.d(-8730716692821390256L, lambdaKey);
                                    h receiver = self;
                                    Object outcome;
                                    try {
                                        outcome = check.invoke(receiver, checkArgs);
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                    flag = (Boolean) outcome;
                                    break checked;
                                } catch (IllegalArgumentException caught) {
                                    rethrown = caught;
                                    throw wrapIllegal(rethrown);
                                }
                            }
                            try {
                                throw wrapIllegal(failure);
                            } catch (IllegalArgumentException caught) {
                                rethrown = caught;
                            }
                            throw wrapIllegal(rethrown);
                        }
                        if (!flag) {
                            return;
                        }
                        self = this;
                    }
                    Object[] refreshArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(refreshKey);
                    Method refresh = com.jetbrains.codeWithMe.model.ModelAccess.d(-8686159879219929314L, lambdaKey);
                    h target = self;
                    try {
                        refresh.invoke(target, refreshArgs);
                        return;
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            Method watch = com.jetbrains.codeWithMe.model.ModelAccess.d(-8547737944959034481L, key);
            try {
                watch.invoke(this, watchArgs);
                return;
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void Q(long key) {
        try {
            long setKey = key ^ 0x3ba72d9687eeL;
            long lookupKey = key ^ 0x520092a54301L;
            long lookupHigh = lookupKey >>> 32;
            int lookupLow = (int) (lookupKey << 32 >>> 32);
            long kindKey = key ^ 0x4b5043b48a3fL;
            int mode = J.J();
            boolean special = com.jetbrains.codeWithMe.model.ModelAccess.c(-8640808017063186986L, key).get(this) instanceof jf;
            int modeCopy = mode;
            h owner;
            J option;
            chosen: {
                defaulted: {
                    IllegalArgumentException failure;
                    try {
                        owner = this;
                        option = (J) com.jetbrains.codeWithMe.model.ModelAccess.c(-8640765247039212025L, key).get(null);
                        if (modeCopy != 0) {
                            break chosen;
                        }
                        Object[] enableArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(setKey, option, Boolean.valueOf(true));
                        Method enable = com.jetbrains.codeWithMe.model.ModelAccess.d(-8518268599395750972L, key);
                        h receiver = owner;
                        try {
                            enable.invoke(receiver, enableArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        if (special) {
                            break defaulted;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw wrapIllegal(caught);
                        } catch (IllegalArgumentException rewrapped) {
                            failure = rewrapped;
                            throw wrapIllegal(failure);
                        }
                    }
                    try {
                        Object defaultOption = com.jetbrains.codeWithMe.model.ModelAccess.c(-8547984234183415500L, key).get(null);
                        Object[] noArgs = com.jetbrains.codeWithMe.model.ModelAccess.d();
                        Method defaultFactory = com.jetbrains.codeWithMe.model.ModelAccess.d(-8484915708589909989L, key);
                        Object defaultValue;
                        try {
                            defaultValue = defaultFactory.invoke(null, noArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        Object[] setDefaultArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(setKey, defaultOption, defaultValue);
                        Method setDefault = com.jetbrains.codeWithMe.model.ModelAccess.d(-8518268599395750972L, key);
                        try {
                            setDefault.invoke(this, setDefaultArgs);
                            break defaulted;
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                    }
                    throw wrapIllegal(failure);
                }
                owner = this;
                option = (J) com.jetbrains.codeWithMe.model.ModelAccess.c(-8537549909551131826L, key).get(null);
            }
            J selected = option;
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(lookupHigh, lookupLow, selected);
            Method lookup = com.jetbrains.codeWithMe.model.ModelAccess.d(-8523488507926756560L, key);
            h lookupOwner = owner;
            Object found;
            try {
                found = lookup.invoke(lookupOwner, lookupArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            b state = (b) found;
            boolean matches;
            evaluated: {
                absent: {
                    Object value;
                    resolved: {
                        IllegalArgumentException failure;
                        try {
                            value = state;
                            if (key <= 0L || modeCopy != 0) {
                                break resolved;
                            }
                            if (value == null) {
                                break absent;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw wrapIllegal(caught);
                            } catch (IllegalArgumentException rewrapped) {
                                failure = rewrapped;
                                throw wrapIllegal(failure);
                            }
                        }
                        try {
                            Object[] kindArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(kindKey);
                            Method kind = com.jetbrains.codeWithMe.model.ModelAccess.d(-8532433011181171399L, key);
                            try {
                                value = (Object) kind.invoke(state, kindArgs);
                                break resolved;
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw wrapIllegal(failure);
                    }
                    try {
                        if (value == (com.intellij.ide.J.J.Y) com.jetbrains.codeWithMe.model.ModelAccess.c(-8521513965776054303L, key)
                                .get(null)) {
                            matches = true;
                            break evaluated;
                        }
                    } catch (IllegalArgumentException caught) {
                        throw wrapIllegal(caught);
                    }
                }
                matches = false;
            }
            boolean matched = matches;
            J toggleOption;
            boolean toggled;
            try {
                toggleOption = (J) com.jetbrains.codeWithMe.model.ModelAccess.c(-8640982744171264824L, key).get(null);
                toggled = matched;
                if (modeCopy == 0) {
                    toggled = !toggled;
                }
            } catch (IllegalArgumentException caught) {
                throw wrapIllegal(caught);
            }
            Object[] toggleArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(setKey, toggleOption, Boolean.valueOf(toggled));
            Method toggle = com.jetbrains.codeWithMe.model.ModelAccess.d(-8518268599395750972L, key);
            try {
                toggle.invoke(this, toggleArgs);
                return;
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void f(long key) {
        try {
            Object[] resetArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(key ^ 0x2ae03ba2a419L,
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-6061066030957210128L, key).get(null), Boolean.valueOf(false));
            Method reset = com.jetbrains.codeWithMe.model.ModelAccess.d(-6179476830008719309L, key);
            try {
                reset.invoke(this, resetArgs);
                return;
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void j(@NotNull j3 item, long key, boolean add) {
        try {
            long readKey = key ^ 0x38b97f06102fL;
            long readHigh = readKey >>> 32;
            int readLow = (int) (readKey << 32 >>> 32);
            long writeKey = key ^ 0x511ec035d4c0L;
            int mode = J.J();
            try {
                if (item == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(5);
                    Method report = com.jetbrains.codeWithMe.model.ModelAccess.d(-2649761067673305633L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                }
            } catch (IllegalArgumentException caught) {
                throw wrapIllegal(caught);
            }
            Object[] readArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(readHigh, readLow,
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-2706347708259960294L, key).get(null));
            Method read = com.jetbrains.codeWithMe.model.ModelAccess.d(-2695379202428530658L, key);
            Object current;
            try {
                current = read.invoke(this, readArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            HashSet set = new HashSet<>((Collection) current);
            updated: {
                IllegalArgumentException failure;
                removing: {
                    IllegalArgumentException problem;
                    addFailed: {
                        try {
                            if (mode != 0) {
                                break updated;
                            }
                            if (!add) {
                                break removing;
                            }
                        } catch (IllegalArgumentException caught) {
                            try {
                                throw wrapIllegal(caught);
                            } catch (IllegalArgumentException rewrapped) {
                                problem = rewrapped;
                                break addFailed;
                            }
                        }
                        try {
                            try {
                                Object[] addArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(item);
                                Method addMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-2649732779179485196L, key);
                                try {
                                    addMethod.invoke(set, addArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                if (key >= 0L) {
                                    if (mode != 0) {
                                        break removing;
                                    }
                                    break updated;
                                }
                                return;
                            } catch (IllegalArgumentException caught) {
                                problem = caught;
                            }
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                            throw wrapIllegal(failure);
                        }
                    }
                    try {
                        throw wrapIllegal(problem);
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                        throw wrapIllegal(failure);
                    }
                }
                try {
                    Object[] removeArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(item);
                    Method removeMethod = com.jetbrains.codeWithMe.model.ModelAccess.d(-2649615235364768385L, key);
                    try {
                        ((Boolean) removeMethod.invoke(set, removeArgs)).booleanValue();
                        break updated;
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                }
                throw wrapIllegal(failure);
            }
            Object[] writeArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(writeKey,
                    com.jetbrains.codeWithMe.model.ModelAccess.c(-2706347708259960294L, key).get(null), set);
            Method write = com.jetbrains.codeWithMe.model.ModelAccess.d(-2673047531352114966L, key);
            try {
                write.invoke(this, writeArgs);
                return;
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void q(long key) {
        try {
            long findKey = key ^ 0x3ea93b2aceb9L;
            long callKey = key ^ 0x3259a861797bL;
            long callHigh = callKey >>> 32;
            int callLow = (int) (callKey << 32 >>> 32);
            int mode = J.J();
            Object[] findArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(this, findKey);
            Method find = com.jetbrains.codeWithMe.model.ModelAccess.d(-2734392724525952784L, key);
            jR found;
            int modeCopy;
            try {
                found = (jR) find.invoke(null, findArgs);
                modeCopy = mode;
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            jR toolbar;
            try {
                toolbar = found;
                if (key < 0L) {
                    return;
                }
                if (modeCopy == 0) {
                    if (toolbar == null) {
                        return;
                    }
                    toolbar = found;
                }
            } catch (IllegalArgumentException caught) {
                throw wrapIllegal(caught);
            }
            Object[] callArgs = com.jetbrains.codeWithMe.model.ModelAccess.a(callHigh, callLow);
            Method call = com.jetbrains.codeWithMe.model.ModelAccess.d(-2734480344826364607L, key);
            jR receiver = toolbar;
            try {
                call.invoke(receiver, callArgs);
                return;
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Throws for a null argument at the given parameter position.
    private static void j(int index) {
        long key = 59568658935871L;
        int mode = J.J();
        String format;
        Object[] formatArgs;
        named: {
            IllegalArgumentException caseFiveError;
            caseFive: {
                IllegalArgumentException caseFourError;
                caseFourFailed: {
                    caseFour: {
                        IllegalArgumentException caseThreeError;
                        caseThreeFailed: {
                            caseThree: {
                                IllegalArgumentException caseTwoError;
                                caseTwoFailed: {
                                    caseTwo: {
                                        IllegalArgumentException caseOneError;
                                        caseOneFailed: {
                                            caseOne: {
                                                IllegalArgumentException defaultError;
                                                defaultFailed: {
                                                    try {
                                                        format = decryptString(-1757517630 - -8007, 1757517630 - 11015, (int) key);
                                                        formatArgs = new Object[3];
                                                        if (mode != 0) {
                                                            break named;
                                                        }
                                                        switch (index) {
                                                            case 1:
                                                                break caseOne;
                                                            case 2:
                                                                break caseTwo;
                                                            case 3:
                                                                break caseThree;
                                                            case 4:
                                                                break caseFour;
                                                            case 5:
                                                                break caseFive;
                                                            default:
                                                                break;
                                                        }
                                                    } catch (IllegalArgumentException caught) {
                                                        try {
                                                            throw wrapIllegal(caught);
                                                        } catch (IllegalArgumentException rewrapped) {
                                                            defaultError = rewrapped;
                                                            break defaultFailed;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            formatArgs[0] = decryptString(-1757517630 - -8008, -1757517630 - -29012,
                                                                    (int) key);
                                                            if (mode != 0) {
                                                                break caseOne;
                                                            }
                                                            break named;
                                                        } catch (IllegalArgumentException caught) {
                                                            defaultError = caught;
                                                        }
                                                    } catch (IllegalArgumentException caught) {
                                                        caseOneError = caught;
                                                        break caseOneFailed;
                                                    }
                                                }
                                                try {
                                                    throw wrapIllegal(defaultError);
                                                } catch (IllegalArgumentException caught) {
                                                    caseOneError = caught;
                                                    break caseOneFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    formatArgs[0] = decryptString(-1757517630 - -8009, 1757517630 - 21636, (int) key);
                                                    if (mode != 0) {
                                                        break caseTwo;
                                                    }
                                                    break named;
                                                } catch (IllegalArgumentException caught) {
                                                    caseOneError = caught;
                                                }
                                            } catch (IllegalArgumentException caught) {
                                                caseTwoError = caught;
                                                break caseTwoFailed;
                                            }
                                        }
                                        try {
                                            throw wrapIllegal(caseOneError);
                                        } catch (IllegalArgumentException caught) {
                                            caseTwoError = caught;
                                            break caseTwoFailed;
                                        }
                                    }
                                    try {
                                        try {
                                            formatArgs[0] = decryptString(-1757517630 - -8010, -1757517630 - -(char) -28436, (int) key);
                                            if (mode != 0) {
                                                break caseThree;
                                            }
                                            break named;
                                        } catch (IllegalArgumentException caught) {
                                            caseTwoError = caught;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        caseThreeError = caught;
                                        break caseThreeFailed;
                                    }
                                }
                                try {
                                    throw wrapIllegal(caseTwoError);
                                } catch (IllegalArgumentException caught) {
                                    caseThreeError = caught;
                                    break caseThreeFailed;
                                }
                            }
                            try {
                                try {
                                    formatArgs[0] = decryptString(-1757517630 - -8011, 1757517630 - 30013, (int) key);
                                    if (mode != 0) {
                                        break caseFour;
                                    }
                                    break named;
                                } catch (IllegalArgumentException caught) {
                                    caseThreeError = caught;
                                }
                            } catch (IllegalArgumentException caught) {
                                caseFourError = caught;
                                break caseFourFailed;
                            }
                        }
                        try {
                            throw wrapIllegal(caseThreeError);
                        } catch (IllegalArgumentException caught) {
                            caseFourError = caught;
                            break caseFourFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[0] = decryptString(-1757517630 - -8012, 1757517630 - 20620, (int) key);
                            if (mode != 0) {
                                break caseFive;
                            }
                            break named;
                        } catch (IllegalArgumentException caught) {
                            caseFourError = caught;
                        }
                    } catch (IllegalArgumentException caught) {
                        caseFiveError = caught;
                        throw wrapIllegal(caseFiveError);
                    }
                }
                try {
                    throw wrapIllegal(caseFourError);
                } catch (IllegalArgumentException caught) {
                    caseFiveError = caught;
                    throw wrapIllegal(caseFiveError);
                }
            }
            try {
                formatArgs[0] = decryptString(-1757517630 - -8013, -1757517630 - -32472, (int) key);
                break named;
            } catch (IllegalArgumentException caught) {
                caseFiveError = caught;
            }
            throw wrapIllegal(caseFiveError);
        }
        described: {
            IllegalArgumentException reasonFiveError;
            reasonFive: {
                IllegalArgumentException reasonError;
                reasonFailed: {
                    try {
                        formatArgs[1] = decryptString(-1757517630 - -7998, -1757517630 - -31784, (int) key);
                        if (mode != 0) {
                            break described;
                        }
                        switch (index) {
                            case 5:
                                break reasonFive;
                            default:
                                break;
                        }
                    } catch (IllegalArgumentException caught) {
                        try {
                            throw wrapIllegal(caught);
                        } catch (IllegalArgumentException rewrapped) {
                            reasonError = rewrapped;
                            break reasonFailed;
                        }
                    }
                    try {
                        try {
                            formatArgs[2] = decryptString(-1757517630 - -7999, 1757517630 - 14606, (int) key);
                            if (mode != 0) {
                                break reasonFive;
                            }
                            break described;
                        } catch (IllegalArgumentException caught) {
                            reasonError = caught;
                        }
                    } catch (IllegalArgumentException caught) {
                        reasonFiveError = caught;
                        throw wrapIllegal(reasonFiveError);
                    }
                }
                try {
                    throw wrapIllegal(reasonError);
                } catch (IllegalArgumentException caught) {
                    reasonFiveError = caught;
                    throw wrapIllegal(reasonFiveError);
                }
            }
            try {
                formatArgs[2] = decryptString(-1757517630 - -8000, 1757517630 - 28404, (int) key);
                break described;
            } catch (IllegalArgumentException caught) {
                reasonFiveError = caught;
            }
            throw wrapIllegal(reasonFiveError);
        }
        String message = String.format(format, formatArgs);
        throw new IllegalArgumentException(message);
    }

    private static IllegalArgumentException wrapIllegal(IllegalArgumentException exception) {
        return exception;
    }

    // Decrypts one entry of the string table and caches it.
    private static String decryptString(int slot, int salt, int key) {
        int index = (slot ^ key ^ 0xfffff837) & 0xffff;
        if (decodedCache[index] == null) {
            char[] chars = strings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 150;
                    break;
                case 1:
                    shift = 128;
                    break;
                case 2:
                    shift = 76;
                    break;
                case 3:
                    shift = 58;
                    break;
                case 4:
                    shift = 231;
                    break;
                case 5:
                    shift = 20;
                    break;
                case 6:
                    shift = 224;
                    break;
                case 7:
                    shift = 54;
                    break;
                case 8:
                    shift = 56;
                    break;
                case 9:
                    shift = 34;
                    break;
                case 10:
                    shift = 93;
                    break;
                case 11:
                    shift = 121;
                    break;
                case 12:
                    shift = 62;
                    break;
                case 13:
                    shift = 138;
                    break;
                case 14:
                    shift = 248;
                    break;
                case 15:
                    shift = 244;
                    break;
                case 16:
                    shift = 21;
                    break;
                case 17:
                    shift = 22;
                    break;
                case 18:
                    shift = 67;
                    break;
                case 19:
                    shift = 82;
                    break;
                case 20:
                    shift = 9;
                    break;
                case 21:
                    shift = 40;
                    break;
                case 22:
                    shift = 2;
                    break;
                case 23:
                    shift = 184;
                    break;
                case 24:
                    shift = 23;
                    break;
                case 25:
                    shift = 251;
                    break;
                case 26:
                    shift = 112;
                    break;
                case 27:
                    shift = 65;
                    break;
                case 28:
                    shift = 29;
                    break;
                case 29:
                    shift = 176;
                    break;
                case 30:
                    shift = 77;
                    break;
                case 31:
                    shift = 137;
                    break;
                case 32:
                    shift = 218;
                    break;
                case 33:
                    shift = 50;
                    break;
                case 34:
                    shift = 212;
                    break;
                case 35:
                    shift = 178;
                    break;
                case 36:
                    shift = 30;
                    break;
                case 37:
                    shift = 136;
                    break;
                case 38:
                    shift = 109;
                    break;
                case 39:
                    shift = 80;
                    break;
                case 40:
                    shift = 81;
                    break;
                case 41:
                    shift = 17;
                    break;
                case 42:
                    shift = 31;
                    break;
                case 43:
                    shift = 126;
                    break;
                case 44:
                    shift = 47;
                    break;
                case 45:
                    shift = 186;
                    break;
                case 46:
                    shift = 225;
                    break;
                case 47:
                    shift = 92;
                    break;
                case 48:
                    shift = 147;
                    break;
                case 49:
                    shift = 4;
                    break;
                case 50:
                    shift = 239;
                    break;
                case 51:
                    shift = 148;
                    break;
                case 52:
                    shift = 250;
                    break;
                case 53:
                    shift = 33;
                    break;
                case 54:
                    shift = 223;
                    break;
                case 55:
                    shift = 32;
                    break;
                case 56:
                    shift = 160;
                    break;
                case 57:
                    shift = 156;
                    break;
                case 58:
                    shift = 37;
                    break;
                case 59:
                    shift = 202;
                    break;
                case 60:
                    shift = 172;
                    break;
                case 61:
                    shift = 89;
                    break;
                case 62:
                    shift = 149;
                    break;
                case 63:
                    shift = 113;
                    break;
                case 64:
                    shift = 3;
                    break;
                case 65:
                    shift = 252;
                    break;
                case 66:
                    shift = 187;
                    break;
                case 67:
                    shift = 104;
                    break;
                case 68:
                    shift = 146;
                    break;
                case 69:
                    shift = 87;
                    break;
                case 70:
                    shift = 52;
                    break;
                case 71:
                    shift = 180;
                    break;
                case 72:
                    shift = 130;
                    break;
                case 73:
                    shift = 10;
                    break;
                case 74:
                    shift = 205;
                    break;
                case 75:
                    shift = 249;
                    break;
                case 76:
                    shift = 69;
                    break;
                case 77:
                    shift = 233;
                    break;
                case 78:
                    shift = 72;
                    break;
                case 79:
                    shift = 27;
                    break;
                case 80:
                    shift = 189;
                    break;
                case 81:
                    shift = 206;
                    break;
                case 82:
                    shift = 170;
                    break;
                case 83:
                    shift = 43;
                    break;
                case 84:
                    shift = 6;
                    break;
                case 85:
                    shift = 169;
                    break;
                case 86:
                    shift = 71;
                    break;
                case 87:
                    shift = 154;
                    break;
                case 88:
                    shift = 123;
                    break;
                case 89:
                    shift = 200;
                    break;
                case 90:
                    shift = 101;
                    break;
                case 91:
                    shift = 88;
                    break;
                case 92:
                    shift = 116;
                    break;
                case 93:
                    shift = 11;
                    break;
                case 94:
                    shift = 120;
                    break;
                case 95:
                    shift = 117;
                    break;
                case 96:
                    shift = 118;
                    break;
                case 97:
                    shift = 211;
                    break;
                case 98:
                    shift = 125;
                    break;
                case 99:
                    shift = 103;
                    break;
                case 100:
                    shift = 217;
                    break;
                case 101:
                    shift = 145;
                    break;
                case 102:
                    shift = 163;
                    break;
                case 103:
                    shift = 134;
                    break;
                case 104:
                    shift = 64;
                    break;
                case 105:
                    shift = 44;
                    break;
                case 106:
                    shift = 45;
                    break;
                case 107:
                    shift = 166;
                    break;
                case 108:
                    shift = 25;
                    break;
                case 109:
                    shift = 241;
                    break;
                case 110:
                    shift = 75;
                    break;
                case 111:
                    shift = 129;
                    break;
                case 112:
                    shift = 210;
                    break;
                case 113:
                    shift = 18;
                    break;
                case 114:
                    shift = 139;
                    break;
                case 115:
                    shift = 66;
                    break;
                case 116:
                    shift = 107;
                    break;
                case 117:
                    shift = 191;
                    break;
                case 118:
                    shift = 39;
                    break;
                case 119:
                    shift = 161;
                    break;
                case 120:
                    shift = 24;
                    break;
                case 121:
                    shift = 124;
                    break;
                case 122:
                    shift = 209;
                    break;
                case 123:
                    shift = 5;
                    break;
                case 124:
                    shift = 198;
                    break;
                case 125:
                    shift = 97;
                    break;
                case 126:
                    shift = 142;
                    break;
                case 127:
                    shift = 201;
                    break;
                case 128:
                    shift = 84;
                    break;
                case 129:
                    shift = 115;
                    break;
                case 130:
                    shift = 157;
                    break;
                case 131:
                    shift = 213;
                    break;
                case 132:
                    shift = 86;
                    break;
                case 133:
                    shift = 140;
                    break;
                case 134:
                    shift = 173;
                    break;
                case 135:
                    shift = 152;
                    break;
                case 136:
                    shift = 253;
                    break;
                case 137:
                    shift = 255;
                    break;
                case 138:
                    shift = 1;
                    break;
                case 139:
                    shift = 59;
                    break;
                case 140:
                    shift = 36;
                    break;
                case 141:
                    shift = 168;
                    break;
                case 142:
                    shift = 90;
                    break;
                case 143:
                    shift = 46;
                    break;
                case 144:
                    shift = 183;
                    break;
                case 145:
                    shift = 141;
                    break;
                case 146:
                    shift = 99;
                    break;
                case 147:
                    shift = 204;
                    break;
                case 148:
                    shift = 55;
                    break;
                case 149:
                    shift = 182;
                    break;
                case 150:
                    shift = 240;
                    break;
                case 151:
                    shift = 197;
                    break;
                case 152:
                    shift = 174;
                    break;
                case 153:
                    shift = 114;
                    break;
                case 154:
                    shift = 48;
                    break;
                case 155:
                    shift = 165;
                    break;
                case 156:
                    shift = 7;
                    break;
                case 157:
                    shift = 49;
                    break;
                case 158:
                    shift = 28;
                    break;
                case 159:
                    shift = 131;
                    break;
                case 160:
                    shift = 16;
                    break;
                case 161:
                    shift = 219;
                    break;
                case 162:
                    shift = 98;
                    break;
                case 163:
                    shift = 74;
                    break;
                case 164:
                    shift = 162;
                    break;
                case 165:
                    shift = 95;
                    break;
                case 166:
                    shift = 185;
                    break;
                case 167:
                    shift = 70;
                    break;
                case 168:
                    shift = 188;
                    break;
                case 169:
                    shift = 216;
                    break;
                case 170:
                    shift = 230;
                    break;
                case 171:
                    shift = 229;
                    break;
                case 172:
                    shift = 132;
                    break;
                case 173:
                    shift = 0;
                    break;
                case 174:
                    shift = 42;
                    break;
                case 175:
                    shift = 171;
                    break;
                case 176:
                    shift = 106;
                    break;
                case 177:
                    shift = 221;
                    break;
                case 178:
                    shift = 119;
                    break;
                case 179:
                    shift = 122;
                    break;
                case 180:
                    shift = 102;
                    break;
                case 181:
                    shift = 38;
                    break;
                case 182:
                    shift = 235;
                    break;
                case 183:
                    shift = 192;
                    break;
                case 184:
                    shift = 196;
                    break;
                case 185:
                    shift = 153;
                    break;
                case 186:
                    shift = 159;
                    break;
                case 187:
                    shift = 63;
                    break;
                case 188:
                    shift = 164;
                    break;
                case 189:
                    shift = 177;
                    break;
                case 190:
                    shift = 108;
                    break;
                case 191:
                    shift = 19;
                    break;
                case 192:
                    shift = 79;
                    break;
                case 193:
                    shift = 143;
                    break;
                case 194:
                    shift = 51;
                    break;
                case 195:
                    shift = 133;
                    break;
                case 196:
                    shift = 12;
                    break;
                case 197:
                    shift = 83;
                    break;
                case 198:
                    shift = 243;
                    break;
                case 199:
                    shift = 242;
                    break;
                case 200:
                    shift = 127;
                    break;
                case 201:
                    shift = 26;
                    break;
                case 202:
                    shift = 13;
                    break;
                case 203:
                    shift = 35;
                    break;
                case 204:
                    shift = 245;
                    break;
                case 205:
                    shift = 110;
                    break;
                case 206:
                    shift = 91;
                    break;
                case 207:
                    shift = 85;
                    break;
                case 208:
                    shift = 14;
                    break;
                case 209:
                    shift = 199;
                    break;
                case 210:
                    shift = 194;
                    break;
                case 211:
                    shift = 203;
                    break;
                case 212:
                    shift = 215;
                    break;
                case 213:
                    shift = 226;
                    break;
                case 214:
                    shift = 105;
                    break;
                case 215:
                    shift = 15;
                    break;
                case 216:
                    shift = 228;
                    break;
                case 217:
                    shift = 175;
                    break;
                case 218:
                    shift = 237;
                    break;
                case 219:
                    shift = 236;
                    break;
                case 220:
                    shift = 94;
                    break;
                case 221:
                    shift = 222;
                    break;
                case 222:
                    shift = 190;
                    break;
                case 223:
                    shift = 78;
                    break;
                case 224:
                    shift = 193;
                    break;
                case 225:
                    shift = 208;
                    break;
                case 226:
                    shift = 179;
                    break;
                case 227:
                    shift = 195;
                    break;
                case 228:
                    shift = 254;
                    break;
                case 229:
                    shift = 100;
                    break;
                case 230:
                    shift = 111;
                    break;
                case 231:
                    shift = 181;
                    break;
                case 232:
                    shift = 207;
                    break;
                case 233:
                    shift = 167;
                    break;
                case 234:
                    shift = 220;
                    break;
                case 235:
                    shift = 68;
                    break;
                case 236:
                    shift = 144;
                    break;
                case 237:
                    shift = 8;
                    break;
                case 238:
                    shift = 155;
                    break;
                case 239:
                    shift = 41;
                    break;
                case 240:
                    shift = 247;
                    break;
                case 241:
                    shift = 53;
                    break;
                case 242:
                    shift = 246;
                    break;
                case 243:
                    shift = 232;
                    break;
                case 244:
                    shift = 214;
                    break;
                case 245:
                    shift = 234;
                    break;
                case 246:
                    shift = 57;
                    break;
                case 247:
                    shift = 135;
                    break;
                case 248:
                    shift = 158;
                    break;
                case 249:
                    shift = 227;
                    break;
                case 250:
                    shift = 61;
                    break;
                case 251:
                    shift = 151;
                    break;
                case 252:
                    shift = 238;
                    break;
                case 253:
                    shift = 96;
                    break;
                case 254:
                    shift = 60;
                    break;
                default:
                    shift = 73;
                    break;
            }
            int offset = shift;
            int mixed;
            int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedCache[index] = new String(chars).intern();
        }
        return decodedCache[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
