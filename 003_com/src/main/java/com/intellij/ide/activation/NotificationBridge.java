package com.intellij.ide.activation;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.inproduct.remote.InProductNotification;
import com.intellij.ide.inproduct.remote.NotificationActionSpec;
import com.intellij.ide.inproduct.remote.NotificationKind;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.login.util.SessionTask;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.jetbrains.shared.util.MutableValue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

// Most calls are dispatched reflectively; ReflectiveCalls resolves the target from a pair of numeric keys.
public final class NotificationBridge {
    private static int state;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Builds the encoded string pool.
    static {
        String[] pool = new String[21];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        setState(0);
        char chunkLength = '\u000b';
        int offset = -1;
        int seed = 73;
        boolean secondBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int round;
                switch (pos % 7) {
                    case 0:
                        round = 53;
                        break;
                    case 1:
                        round = 26;
                        break;
                    case 2:
                        round = 89;
                        break;
                    case 3:
                        round = 57;
                        break;
                    case 4:
                        round = 44;
                        break;
                    case 5:
                        round = 80;
                        break;
                    default:
                        round = 126;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (seed ^ round));
                pos++;
            } while (pos < chars.length);
            pool[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u0018';
            offset = -1;
            seed = 63;
            secondBlock = true;
        }
        encodedStrings = pool;
        decodedStrings = new String[21];
    }

    public static void applyFocusTraversalKeys(long key, JTextArea area) {
        try {
            Object[] args = ModelAccess.pack(KeyStroke.getKeyStroke(decodeString(-916310370 + -(char) -6154,
                    -916441440 - -(char) -12794, (int) key)));
            Method method = ModelAccess.resolve(-6778724458848135560L, key);
            Set forwardKeys;
            try {
                forwardKeys = (Set) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(0, forwardKeys);
            args = ModelAccess.pack(KeyStroke.getKeyStroke(decodeString(-916310370 + -(char) -6155,
                    916441440 - (char) -682, (int) key)));
            method = ModelAccess.resolve(-6778724458848135560L, key);
            Set backwardKeys;
            try {
                backwardKeys = (Set) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(1, backwardKeys);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void notify(@NlsContexts.NotificationTitle long key,
            @NlsContexts.NotificationTitle @NlsContexts.NotificationContent String title,
            @NlsContexts.NotificationContent String content, int keyLow, NotificationType type) {
        try {
            long fullKey = key << 32 | (long) keyLow << 32 >>> 32;
            long parseKey = fullKey ^ 0x6e92d15ce59aL;
            long notifyKey = fullKey ^ 0x7a1f4833e5fdL;
            long kindKey = fullKey ^ 0x1d3b1fc981b2L;
            long titleKey = fullKey ^ 0x796096a77bc9L;
            long titleKeyHigh = titleKey >>> 32;
            int titleKeyLow = (int) (titleKey << 32 >>> 32);
            long contentKey = fullKey ^ 0x18cc72a34ea8L;
            long typeKey = fullKey ^ 0x3a3643fe09d2L;
            int guard = probeState();
            Object[] args = ModelAccess.pack(title, content, parseKey);
            Method method = ModelAccess.resolve(-1423751297782862983L, fullKey);
            InProductNotification parsed;
            try {
                parsed = (InProductNotification) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object kindSource;
            if (key < 0L) {
                kindSource = parsed;
            } else {
                if (guard != 0 && parsed == null) {
                    // Not a structured notification: show the text as it is
                    args = ModelAccess.pack(title, content, type,
                            (Function<Notification, Notification>) notification -> notification, notifyKey);
                    method = ModelAccess.resolve(-1181047322553283709L, fullKey);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                args = ModelAccess.pack(kindKey);
                method = ModelAccess.resolve(-1424679036112623555L, fullKey);
                try {
                    kindSource = method.invoke(parsed, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            NotificationKind kind = (NotificationKind) kindSource;
            args = ModelAccess.pack(titleKeyHigh, titleKeyLow);
            method = ModelAccess.resolve(-1424601941649843291L, fullKey);
            String parsedTitle;
            try {
                parsedTitle = (String) method.invoke(parsed, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.pack(contentKey);
            method = ModelAccess.resolve(-1423938996082417447L, fullKey);
            String parsedContent;
            try {
                parsedContent = (String) method.invoke(parsed, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object typeSource = kind;
            NotificationType parsedType;
            if (keyLow > 0) {
                parsedType = (NotificationType) typeSource;
            } else if (guard == 0 || kind != null) {
                args = ModelAccess.pack(typeKey);
                method = ModelAccess.resolve(-1423886232356283530L, fullKey);
                try {
                    parsedType = (NotificationType) method.invoke(kind, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                parsedType = type;
            }
            args = ModelAccess.pack(parsedTitle, parsedContent, parsedType,
                    (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 120149067732674L;
                    long actionsKey = lambdaKey ^ 0x22fac80f7b9L;
                    long actionKey = lambdaKey ^ 0x7b8cf9971feaL;
                    int lambdaGuard = probeState();
                    Object[] callArgs = ModelAccess.pack(actionsKey);
                    Method call = ModelAccess.resolve(-7718945920323297163L, lambdaKey);
                    Object actions;
                    try {
                        actions = call.invoke(parsed, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callArgs = ModelAccess.noArgs();
                    call = ModelAccess.resolve(-7521792595405665946L, lambdaKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) call.invoke(actions, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        callArgs = ModelAccess.noArgs();
                        call = ModelAccess.resolve(-7523281576003649377L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) call.invoke(iterator, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        callArgs = ModelAccess.noArgs();
                        call = ModelAccess.resolve(-7523388320533185701L, lambdaKey);
                        Object next;
                        try {
                            next = call.invoke(iterator, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        NotificationActionSpec spec = (NotificationActionSpec) next;
                        callArgs = ModelAccess.pack(actionKey);
                        call = ModelAccess.resolve(-7718998380491472084L, lambdaKey);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) call.invoke(spec, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (lambdaGuard == 0) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, notifyKey);
            method = ModelAccess.resolve(-1181047322553283709L, fullKey);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static InProductNotification parseNotification(@NlsContexts.NotificationTitle String title, String xml,
            long key) {
        @NlsSafe int guard = probeState();
        try {
            @NlsSafe Element root = JDOMUtil.load(xml);
            if (decodeString(-783929670 - 18420, -783929670 - 30923, (int) key).equals(root.getName())) {
                Namespace namespace = root.getNamespace();
                String id = root.getChildText(decodeString(-783929670 - 18419, -783929670 - 32343, (int) key),
                        namespace);
                String text;
                readText:
                {
                    text = id;
                    if (guard == 0) {
                        break readText;
                    }
                    if (text == null) {
                        return null;
                    }
                    text = root.getChildText(decodeString(-783929670 - 18426, -783929670 + -(char) -32210, (int) key),
                            namespace);
                }
                String kindName = root.getChildText(decodeString(-783929670 - 18425, -783929670 - 28223, (int) key),
                        namespace);
                NotificationKind kind;
                resolved:
                {
                    int matched;
                    int pass;
                    firstStage:
                    {
                        afterSecond:
                        {
                            trySecond:
                            {
                                matched = decodeString(-783929670 - 18424, 783929670 + 24394, (int) key)
                                        .equals(kindName) ? 1 : 0;
                                pass = guard;
                                if (key <= 0L) {
                                    break firstStage;
                                }
                                if (pass == 0) {
                                    break afterSecond;
                                }
                                if (matched == 0) {
                                    break trySecond;
                                }
                                kind = (NotificationKind) ModelAccess.resolveField(693840407692788632L, key)
                                        .get(null);
                                matched = guard;
                                if (key < 0L) {
                                    break afterSecond;
                                }
                                if (matched != 0) {
                                    break resolved;
                                }
                            }
                            matched = decodeString(-783929670 - 18423, 783929670 + (char) -21300, (int) key)
                                    .equals(kindName) ? 1 : 0;
                        }
                        pass = guard;
                    }
                    checkThird:
                    {
                        tryThird:
                        {
                            if (pass == 0) {
                                break checkThird;
                            }
                            if (matched == 0) {
                                break tryThird;
                            }
                            kind = (NotificationKind) ModelAccess.resolveField(693952788349231928L, key)
                                    .get(null);
                            matched = guard;
                            if (key <= 0L) {
                                break checkThird;
                            }
                            if (matched != 0) {
                                break resolved;
                            }
                        }
                        matched = decodeString(-783929670 - 18414, -783929670 - 16594, (int) key).equals(kindName)
                                ? 1 : 0;
                    }
                    if (matched != 0) {
                        kind = (NotificationKind) ModelAccess.resolveField(694266126811566944L, key).get(null);
                        if (guard != 0) {
                            break resolved;
                        }
                    }
                    kind = null;
                }
                Element container = root.getChild(decodeString(-783929670 - 18413, -783929670 - 17741, (int) key),
                        namespace);
                Object listSource = container;
                List entries;
                collected:
                {
                    if (key > 0L) {
                        if (listSource != null) {
                            entries = new ArrayList<>();
                            List children = container.getChildren(decodeString(-783929670 - 18412,
                                    783929670 + (char) -27690, (int) key), namespace);
                            Object[] args = ModelAccess.noArgs();
                            Method method = ModelAccess.resolve(780573384150537142L, key);
                            Iterator iterator;
                            try {
                                iterator = (Iterator) method.invoke(children, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            do {
                                args = ModelAccess.noArgs();
                                method = ModelAccess.resolve(781067514061086174L, key);
                                boolean hasNext;
                                try {
                                    hasNext = (Boolean) method.invoke(iterator, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!hasNext) {
                                    break;
                                }
                                args = ModelAccess.noArgs();
                                method = ModelAccess.resolve(780962968286357018L, key);
                                Object next;
                                try {
                                    next = method.invoke(iterator, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Element entry = (Element) next;
                                String name = entry.getChildText(decodeString(-783929670 - 18411, 783929670 + 25674,
                                        (int) key), namespace);
                                if (guard == 0) {
                                    break collected;
                                }
                                String value = name;
                                if (guard != 0) {
                                    if (value == null) {
                                        continue;
                                    }
                                    value = entry.getChildText(decodeString(-783929670 - 18418,
                                            -783929670 + -(char) -21099, (int) key), namespace);
                                }
                                if (key > 0L && value != null) {
                                    args = ModelAccess.pack(new TextPair(name, value));
                                    method = ModelAccess.resolve(733013249111002845L, key);
                                    try {
                                        method.invoke(entries, args);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                            } while (guard != 0);
                            if (key < 0L || guard != 0) {
                                break collected;
                            }
                        }
                        Object[] args = ModelAccess.noArgs();
                        Method method = ModelAccess.resolve(729607084803152946L, key);
                        try {
                            listSource = method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    entries = (List) listSource;
                }
                return new NotificationSpec(kind, text, title, id, entries);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public static void showInProductDialogIfEnabled(long key, SessionTask task,
            InProductNotification notificationData) {
        try {
            long taskKey = key ^ 0x543a3f6d7bb7L;
            long priorityKey = key ^ 0x6f43a3237c59L;
            long titleKey = key ^ 0x639a83a846eaL;
            long titleKeyHigh = titleKey >>> 32;
            int titleKeyLow = (int) (titleKey << 32 >>> 32);
            long contentKey = key ^ 0x23667ac738bL;
            long kindKey = key ^ 0x7c10ac6bc91L;
            long typeKey = key ^ 0x20cc56f134f1L;
            long notifyKey = key ^ 0x60e55d3cd8deL;
            int guard = getState();
            Object title;
            resolveTitle:
            {
                readTitle:
                {
                    showPlain:
                    {
                        int score;
                        checkEnabled:
                        {
                            Object[] args = ModelAccess.pack(taskKey);
                            Method method = ModelAccess.resolve(-3375125401215400502L, key);
                            try {
                                score = ((Boolean) method.invoke(task, args)).booleanValue() ? 1 : 0;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (guard != 0) {
                                break checkEnabled;
                            }
                            if (score == 0) {
                                break showPlain;
                            }
                            title = notificationData;
                            if (key < 0L) {
                                break resolveTitle;
                            }
                            if (guard != 0) {
                                break readTitle;
                            }
                            args = ModelAccess.pack(priorityKey);
                            method = ModelAccess.resolve(-3379547057656912472L, key);
                            try {
                                score = (Integer) method.invoke(title, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (key > 0L) {
                            if (score < 0) {
                                break showPlain;
                            }
                            score = InProductNotificationDialog.enabled() ? 1 : 0;
                        }
                        if (score == 0) {
                            break showPlain;
                        }
                        Application application = ApplicationManager.getApplication();
                        Object[] args = ModelAccess.pack((Runnable) () -> {
                            try {
                                long dialogKey = 10090297282066L;
                                Object[] dialogArgs = ModelAccess.pack(dialogKey ^ 0x78c01d5f6171L);
                                Method call = ModelAccess.resolve(-3733070292720240512L, dialogKey);
                                int dialogId;
                                try {
                                    dialogId = (Integer) call.invoke(notificationData, dialogArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                dialogArgs = ModelAccess.noArgs();
                                call = ModelAccess.resolve(-3487511400973539704L, dialogKey);
                                long dialogStamp;
                                try {
                                    dialogStamp = (Long) call.invoke(null, dialogArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                InProductNotificationDialog dialog = new InProductNotificationDialog(null, dialogId,
                                        dialogStamp);
                                dialog.show();
                                dialog.handleAction();
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        }, ModalityState.nonModal());
                        Method method = ModelAccess.resolve(-3267783999174684275L, key);
                        try {
                            method.invoke(application, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (guard != 0) {
                            break showPlain;
                        }
                        return;
                    }
                    title = notificationData;
                }
                Object[] args = ModelAccess.pack(titleKeyHigh, titleKeyLow);
                Method method = ModelAccess.resolve(-3379433723703449978L, key);
                try {
                    title = method.invoke(title, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = ModelAccess.pack(contentKey);
            Method method = ModelAccess.resolve(-3378194513349485062L, key);
            Object content;
            try {
                content = method.invoke(notificationData, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.pack(kindKey);
            method = ModelAccess.resolve(-3379495166904593122L, key);
            Object kind;
            try {
                kind = method.invoke(notificationData, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.pack(typeKey);
            method = ModelAccess.resolve(-3378176916847942059L, key);
            Object type;
            try {
                type = method.invoke(kind, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ModelAccess.pack(title, content, type,
                    (Function<Notification, Notification>) notification -> {
                try {
                    long lambdaKey = 27948716864878L;
                    long actionsKey = lambdaKey ^ 0x76029f575415L;
                    long actionKey = lambdaKey ^ 0xfa1ca40bc46L;
                    int lambdaGuard = probeState();
                    Object[] callArgs = ModelAccess.pack(actionsKey);
                    Method call = ModelAccess.resolve(3984770568275248089L, lambdaKey);
                    Object actions;
                    try {
                        actions = call.invoke(notificationData, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    callArgs = ModelAccess.noArgs();
                    call = ModelAccess.resolve(3760872176928500426L, lambdaKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) call.invoke(actions, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        callArgs = ModelAccess.noArgs();
                        call = ModelAccess.resolve(3763772790865945395L, lambdaKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) call.invoke(iterator, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        callArgs = ModelAccess.noArgs();
                        call = ModelAccess.resolve(3763876808359696631L, lambdaKey);
                        Object next;
                        try {
                            next = call.invoke(iterator, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        NotificationActionSpec spec = (NotificationActionSpec) next;
                        callArgs = ModelAccess.pack(actionKey);
                        call = ModelAccess.resolve(3984823599539822720L, lambdaKey);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) call.invoke(spec, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (lambdaGuard == 0) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, notifyKey);
            method = ModelAccess.resolve(-3260877376170084704L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void notifyWithActions(@NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent String content, NotificationType type, Function notificationCustomizer,
            long key) {
        try {
            Object[] args = ModelAccess.pack((ApplicationCallback) application -> {
                try {
                    long callbackKey = 118166941002918L;
                    long expireKey = callbackKey ^ 0x4ae10b3e5377L;
                    long notificationKey = callbackKey ^ 0x1830a48e70a1L;
                    // Expire earlier notifications with the same type, title and content
                    Object[] expireArgs = ModelAccess.pack((Predicate<Notification>) notification -> {
                        try {
                            long matchKey = 35692468842412L;
                            int matchGuard = probeState();
                            Object[] matchArgs = ModelAccess.pack(type, notification.getType());
                            Method matcher = ModelAccess.resolve(3321577997439846635L, matchKey);
                            boolean matches;
                            try {
                                matches = (Boolean) matcher.invoke(null, matchArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (matchGuard == 0) {
                                return matches;
                            }
                            if (!matches) {
                                return false;
                            }
                            matchArgs = ModelAccess.pack(title, notification.getTitle());
                            matcher = ModelAccess.resolve(3321577997439846635L, matchKey);
                            try {
                                matches = (Boolean) matcher.invoke(null, matchArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!matches) {
                                return false;
                            }
                            matchArgs = ModelAccess.pack(content, notification.getContent());
                            matcher = ModelAccess.resolve(3321577997439846635L, matchKey);
                            try {
                                matches = (Boolean) matcher.invoke(null, matchArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (matches) {
                                return true;
                            }
                            return false;
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    }, expireKey);
                    Method expireMethod = ModelAccess.resolve(-1260220703628002413L, callbackKey);
                    try {
                        expireMethod.invoke(null, expireArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] applyArgs = ModelAccess.pack(new ExpirableNotification(notificationKey, title,
                            content, type));
                    Method applyMethod = ModelAccess.resolve(-1363138428598027878L, callbackKey);
                    Object customized;
                    try {
                        customized = applyMethod.invoke(notificationCustomizer, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Notifications.Bus.notify((Notification) customized);
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, key ^ 0xbd9bc3a0886L);
            Method method = ModelAccess.resolve(756289061293490156L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void expireNotifications(Predicate predicate, long key) {
        try {
            int guard = getState();
            ExpirableNotification[] notifications = NotificationsManager.getNotificationsManager()
                    .getNotificationsOfType(ExpirableNotification.class, null);
            int length = notifications.length;
            int index = 0;
            while (index < length) {
                ExpirableNotification notification = notifications[index];
                if (key > 0L && guard == 0) {
                    Object[] args = ModelAccess.pack(notification);
                    Method method = ModelAccess.resolve(-4720450621556263523L, key);
                    boolean matches;
                    try {
                        matches = (Boolean) method.invoke(predicate, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (matches) {
                        notification.expire();
                    }
                    index++;
                }
                if (guard != 0) {
                    break;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void dispatchToConsumer(Consumer consumer, Runnable action, long key) {
        try {
            Object[] args = ModelAccess.pack(new ConsumerTask(consumer, action), key ^ 0x67f7ef29a618L);
            Method method = ModelAccess.resolve(-6566093454290792078L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // A callback that gets executed in either immediate or deferred manner around the time ApplicationManager becomes ready
    public static void runWhenAppReady(@NotNull ApplicationCallback callback, long key) {
        try {
            int guard = getState();
            if (key <= 0L) {
                return;
            }
            if (guard == 0 && callback == null) {
                Object[] args = ModelAccess.pack(0);
                Method method = ModelAccess.resolve(90435415981365897L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            SwingUtilities.invokeLater(() -> {
                try {
                    long readyKey = 13547317036956L;
                    long retryKey = readyKey ^ 0x357c3f33d2bcL;
                    long disposedKey = readyKey ^ 0x1f567f792f98L;
                    int readyGuard = getState();
                    Application application = ApplicationManager.getApplication();
                    if (readyGuard != 0 || application == null || !LoadingState.APP_READY.isOccurred()) {
                        // Not ready yet: try again later
                        Object[] retryArgs = ModelAccess.pack(application == null ? 3000L : 100L, retryKey,
                                (Runnable) () -> {
                            try {
                                long rescheduleKey = 110788197043664L;
                                Object[] rescheduleArgs = ModelAccess.pack(callback,
                                        rescheduleKey ^ 0x1150e8ce4eb2L);
                                Method reschedule = ModelAccess.resolve(5497481644323191256L, rescheduleKey);
                                try {
                                    reschedule.invoke(null, rescheduleArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        });
                        Method retry = ModelAccess.resolve(412369305818951633L, readyKey);
                        try {
                            retry.invoke(null, retryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (readyGuard == 0) {
                            return;
                        }
                    }
                    if (application.isDisposed()) {
                        Object[] disposedArgs = ModelAccess.pack(disposedKey);
                        Method onDisposed = ModelAccess.resolve(412437591569406703L, readyKey);
                        try {
                            onDisposed.invoke(callback, disposedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (readyGuard == 0) {
                            return;
                        }
                    }
                    Object[] readyArgs = ModelAccess.pack(application);
                    Method onReady = ModelAccess.resolve(454116500262206065L, readyKey);
                    try {
                        onReady.invoke(callback, readyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void runInBackground(@NotNull Runnable action, long key) {
        try {
            if (key > 0L && action == null) {
                Object[] args = ModelAccess.pack(1);
                Method method = ModelAccess.resolve(-7685382304764162416L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            LoadingState readyState = LoadingState.APP_READY;
            if (key <= 0L) {
                return;
            }
            if (readyState.isOccurred()) {
                Application application = ApplicationManager.getApplication();
                if (key < 0L) {
                    return;
                }
                if (application != null) {
                    ExecutorService executor = AppExecutorUtil.getAppExecutorService();
                    Object[] args = ModelAccess.pack(action);
                    Method method = ModelAccess.resolve(-7584584307581292148L, key);
                    try {
                        method.invoke(executor, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
            }
            // Not ready yet: try again in three seconds
            ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
            Object[] args = ModelAccess.pack((Runnable) () -> {
                try {
                    long retryKey = 54764349320021L;
                    Object[] retryArgs = ModelAccess.pack(action, retryKey ^ 0x75787a3fc2eL);
                    Method retry = ModelAccess.resolve(7589970592161019540L, retryKey);
                    try {
                        retry.invoke(null, retryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, 3000L, TimeUnit.MILLISECONDS);
            Method method = ModelAccess.resolve(-7631531120241284244L, key);
            try {
                method.invoke(scheduler, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void runOnAppExit(@NotNull long key, @NotNull Runnable action) {
        try {
            long retryKey = key ^ 0xf0c82e2496aL;
            if (action == null) {
                Object[] args = ModelAccess.pack(2);
                Method method = ModelAccess.resolve(-7032079204597070431L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            scheduleRetry:
            {
                Application application;
                lookup:
                {
                    LoadingState readyState = LoadingState.APP_READY;
                    if (key < 0L) {
                        return;
                    }
                    if (!readyState.isOccurred()) {
                        break scheduleRetry;
                    }
                    application = ApplicationManager.getApplication();
                    if (key <= 0L) {
                        break lookup;
                    }
                    if (application == null) {
                        break scheduleRetry;
                    }
                    application = ApplicationManager.getApplication();
                }
                if (key >= 0L && application.isDisposed()) {
                    action.run();
                    return;
                }
                application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC,
                        new AppExitListener(action));
                return;
            }
            Object[] args = ModelAccess.pack(3000L, retryKey, (Runnable) () -> {
                try {
                    long rescheduleKey = 55856442509054L;
                    Object[] rescheduleArgs = ModelAccess.pack(rescheduleKey ^ 0x4ef91be9ab4L, action);
                    Method reschedule = ModelAccess.resolve(543765112600970905L, rescheduleKey);
                    try {
                        reschedule.invoke(null, rescheduleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method method = ModelAccess.resolve(-7030332588387634169L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static boolean postNonModal(long key, int keyLow, Runnable runnable) {
        try {
            long fullKey = key << 32 | (long) keyLow << 32 >>> 32;
            Object[] args = ModelAccess.pack(fullKey ^ 0x4ae0b68bf182L, runnable, ModalityState.nonModal());
            Method method = ModelAccess.resolve(2750767939853010371L, fullKey);
            try {
                return (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static boolean runOnEdtWithModality(long key, @NotNull Runnable action,
            @NotNull ModalityState modalityState) {
        try {
            long valueKey = key ^ 0x6918a715df9aL;
            long resultKey = key ^ 0x3b301f98371dL;
            if (modalityState == null) {
                Object[] args = ModelAccess.pack(3);
                Method method = ModelAccess.resolve(-3152426089227235448L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            MutableValue result = new MutableValue<>(Boolean.TRUE, valueKey);
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long checkKey = 115254171905234L;
                    long setKey = checkKey ^ 0x51dcc44aea24L;
                    int guard = getState();
                    Application application = ApplicationManager.getApplication();
                    if (application != null && !ModalityState.current().accepts(modalityState)) {
                        Object[] setArgs = ModelAccess.pack(Boolean.FALSE, setKey);
                        Method setter = ModelAccess.resolve(-5847934596762085655L, checkKey);
                        try {
                            setter.invoke(result, setArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (guard == 0) {
                            return;
                        }
                    }
                    action.run();
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Object[] args = ModelAccess.pack(resultKey);
            Method method = ModelAccess.resolve(-3141763768316347900L, key);
            Object value;
            try {
                value = method.invoke(result, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Boolean) value;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void throwFormatError(int id) {
        long key = 62327217033123L;
        String format = decodeString(1348317090 + (char) -19641, 1348317090 + 25371, (int) key);
        Object[] args = new Object[3];
        switch (id) {
            case 3:
                args[0] = decodeString(1348317090 + (char) -19639, -1348317090 + -(char) -31014, (int) key);
                break;
            default:
                args[0] = decodeString(1348317090 + (char) -19640, 1348317090 + (char) -32728, (int) key);
                break;
        }
        args[1] = decodeString(1348317090 + (char) -19630, -1348317090 - 25754, (int) key);
        switch (id) {
            case 1:
                args[2] = decodeString(1348317090 + (char) -19628, -1348317090 - 32347, (int) key);
                break;
            case 2:
                args[2] = decodeString(1348317090 + (char) -19627, 1348317090 + 23568, (int) key);
                break;
            case 3:
                args[2] = decodeString(1348317090 + (char) -19634, 1348317090 + (char) -24226, (int) key);
                break;
            default:
                args[2] = decodeString(1348317090 + (char) -19629, -1348317090 + -(char) -26860, (int) key);
                break;
        }
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    public static void setState(int value) {
        state = value;
    }

    public static int getState() {
        return state;
    }

    public static int probeState() {
        int current = getState();
        if (current == 0) {
            return 66;
        }
        return 0;
    }

    // Decodes and caches an entry of the string pool.
    private static String decodeString(int id, int mask, int key) {
        int index = (id ^ key ^ 0xffffed47) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 84; break;
                case 1: seed = 126; break;
                case 2: seed = 83; break;
                case 3: seed = 12; break;
                case 4: seed = 191; break;
                case 5: seed = 164; break;
                case 6: seed = 80; break;
                case 7: seed = 131; break;
                case 8: seed = 220; break;
                case 9: seed = 100; break;
                case 10: seed = 244; break;
                case 11: seed = 34; break;
                case 12: seed = 178; break;
                case 13: seed = 18; break;
                case 14: seed = 147; break;
                case 15: seed = 201; break;
                case 16: seed = 153; break;
                case 17: seed = 67; break;
                case 18: seed = 238; break;
                case 19: seed = 61; break;
                case 20: seed = 50; break;
                case 21: seed = 214; break;
                case 22: seed = 177; break;
                case 23: seed = 228; break;
                case 24: seed = 107; break;
                case 25: seed = 51; break;
                case 26: seed = 208; break;
                case 27: seed = 193; break;
                case 28: seed = 223; break;
                case 29: seed = 117; break;
                case 30: seed = 150; break;
                case 31: seed = 29; break;
                case 32: seed = 236; break;
                case 33: seed = 125; break;
                case 34: seed = 113; break;
                case 35: seed = 37; break;
                case 36: seed = 215; break;
                case 37: seed = 211; break;
                case 38: seed = 129; break;
                case 39: seed = 108; break;
                case 40: seed = 255; break;
                case 41: seed = 192; break;
                case 42: seed = 138; break;
                case 43: seed = 168; break;
                case 44: seed = 104; break;
                case 45: seed = 97; break;
                case 46: seed = 74; break;
                case 47: seed = 221; break;
                case 48: seed = 102; break;
                case 49: seed = 189; break;
                case 50: seed = 58; break;
                case 51: seed = 224; break;
                case 52: seed = 122; break;
                case 53: seed = 219; break;
                case 54: seed = 90; break;
                case 55: seed = 19; break;
                case 56: seed = 154; break;
                case 57: seed = 114; break;
                case 58: seed = 148; break;
                case 59: seed = 139; break;
                case 60: seed = 103; break;
                case 61: seed = 111; break;
                case 62: seed = 159; break;
                case 63: seed = 11; break;
                case 64: seed = 250; break;
                case 65: seed = 10; break;
                case 66: seed = 32; break;
                case 67: seed = 46; break;
                case 68: seed = 28; break;
                case 69: seed = 137; break;
                case 70: seed = 95; break;
                case 71: seed = 203; break;
                case 72: seed = 82; break;
                case 73: seed = 198; break;
                case 74: seed = 175; break;
                case 75: seed = 36; break;
                case 76: seed = 162; break;
                case 77: seed = 119; break;
                case 78: seed = 110; break;
                case 79: seed = 181; break;
                case 80: seed = 116; break;
                case 81: seed = 240; break;
                case 82: seed = 76; break;
                case 83: seed = 40; break;
                case 84: seed = 9; break;
                case 85: seed = 237; break;
                case 86: seed = 246; break;
                case 87: seed = 216; break;
                case 88: seed = 196; break;
                case 89: seed = 20; break;
                case 90: seed = 86; break;
                case 91: seed = 43; break;
                case 92: seed = 207; break;
                case 93: seed = 118; break;
                case 94: seed = 124; break;
                case 95: seed = 161; break;
                case 96: seed = 151; break;
                case 97: seed = 146; break;
                case 98: seed = 4; break;
                case 99: seed = 176; break;
                case 100: seed = 109; break;
                case 101: seed = 156; break;
                case 102: seed = 253; break;
                case 103: seed = 248; break;
                case 104: seed = 243; break;
                case 105: seed = 195; break;
                case 106: seed = 184; break;
                case 107: seed = 167; break;
                case 108: seed = 26; break;
                case 109: seed = 229; break;
                case 110: seed = 123; break;
                case 111: seed = 88; break;
                case 112: seed = 165; break;
                case 113: seed = 251; break;
                case 114: seed = 171; break;
                case 115: seed = 157; break;
                case 116: seed = 56; break;
                case 117: seed = 242; break;
                case 118: seed = 152; break;
                case 119: seed = 202; break;
                case 120: seed = 206; break;
                case 121: seed = 121; break;
                case 122: seed = 7; break;
                case 123: seed = 71; break;
                case 124: seed = 14; break;
                case 125: seed = 180; break;
                case 126: seed = 179; break;
                case 127: seed = 120; break;
                case 128: seed = 89; break;
                case 129: seed = 87; break;
                case 130: seed = 194; break;
                case 131: seed = 65; break;
                case 132: seed = 133; break;
                case 133: seed = 172; break;
                case 134: seed = 3; break;
                case 135: seed = 23; break;
                case 136: seed = 42; break;
                case 137: seed = 210; break;
                case 138: seed = 13; break;
                case 139: seed = 160; break;
                case 140: seed = 188; break;
                case 141: seed = 98; break;
                case 142: seed = 212; break;
                case 143: seed = 47; break;
                case 144: seed = 226; break;
                case 145: seed = 232; break;
                case 146: seed = 142; break;
                case 147: seed = 44; break;
                case 148: seed = 239; break;
                case 149: seed = 231; break;
                case 150: seed = 187; break;
                case 151: seed = 73; break;
                case 152: seed = 94; break;
                case 153: seed = 1; break;
                case 154: seed = 57; break;
                case 155: seed = 173; break;
                case 156: seed = 16; break;
                case 157: seed = 48; break;
                case 158: seed = 182; break;
                case 159: seed = 149; break;
                case 160: seed = 31; break;
                case 161: seed = 166; break;
                case 162: seed = 174; break;
                case 163: seed = 8; break;
                case 164: seed = 78; break;
                case 165: seed = 163; break;
                case 166: seed = 158; break;
                case 167: seed = 81; break;
                case 168: seed = 21; break;
                case 169: seed = 72; break;
                case 170: seed = 49; break;
                case 171: seed = 35; break;
                case 172: seed = 60; break;
                case 173: seed = 30; break;
                case 174: seed = 33; break;
                case 175: seed = 245; break;
                case 176: seed = 96; break;
                case 177: seed = 218; break;
                case 178: seed = 127; break;
                case 179: seed = 45; break;
                case 180: seed = 130; break;
                case 181: seed = 99; break;
                case 182: seed = 200; break;
                case 183: seed = 249; break;
                case 184: seed = 92; break;
                case 185: seed = 115; break;
                case 186: seed = 252; break;
                case 187: seed = 233; break;
                case 188: seed = 69; break;
                case 189: seed = 199; break;
                case 190: seed = 91; break;
                case 191: seed = 5; break;
                case 192: seed = 234; break;
                case 193: seed = 79; break;
                case 194: seed = 134; break;
                case 195: seed = 38; break;
                case 196: seed = 22; break;
                case 197: seed = 70; break;
                case 198: seed = 140; break;
                case 199: seed = 135; break;
                case 200: seed = 52; break;
                case 201: seed = 141; break;
                case 202: seed = 145; break;
                case 203: seed = 204; break;
                case 204: seed = 112; break;
                case 205: seed = 39; break;
                case 206: seed = 235; break;
                case 207: seed = 2; break;
                case 208: seed = 183; break;
                case 209: seed = 209; break;
                case 210: seed = 132; break;
                case 211: seed = 15; break;
                case 212: seed = 197; break;
                case 213: seed = 25; break;
                case 214: seed = 230; break;
                case 215: seed = 241; break;
                case 216: seed = 225; break;
                case 217: seed = 17; break;
                case 218: seed = 27; break;
                case 219: seed = 64; break;
                case 220: seed = 106; break;
                case 221: seed = 53; break;
                case 222: seed = 205; break;
                case 223: seed = 186; break;
                case 224: seed = 169; break;
                case 225: seed = 190; break;
                case 226: seed = 68; break;
                case 227: seed = 54; break;
                case 228: seed = 136; break;
                case 229: seed = 66; break;
                case 230: seed = 24; break;
                case 231: seed = 62; break;
                case 232: seed = 41; break;
                case 233: seed = 185; break;
                case 234: seed = 59; break;
                case 235: seed = 55; break;
                case 236: seed = 63; break;
                case 237: seed = 227; break;
                case 238: seed = 75; break;
                case 239: seed = 6; break;
                case 240: seed = 144; break;
                case 241: seed = 217; break;
                case 242: seed = 93; break;
                case 243: seed = 101; break;
                case 244: seed = 105; break;
                case 245: seed = 213; break;
                case 246: seed = 222; break;
                case 247: seed = 254; break;
                case 248: seed = 77; break;
                case 249: seed = 0; break;
                case 250: seed = 128; break;
                case 251: seed = 155; break;
                case 252: seed = 247; break;
                case 253: seed = 85; break;
                case 254: seed = 143; break;
                default: seed = 170; break;
            }
            int mixed = mask ^ key;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
