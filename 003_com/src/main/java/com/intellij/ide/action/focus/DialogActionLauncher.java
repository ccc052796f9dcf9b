/*
 * Builds a dialog action group for this model component and registers it, together with the client
 * context and plugin data, through methods that ModelAccess resolves from numeric identifiers and
 * a long key. When the first reflective call yields a Runnable, the group holds one DialogAction
 * whose callback invokes another resolved method and then runs that Runnable; otherwise the group
 * is empty. Static helpers find the focused DialogWrapper, query or close it, and turn an action
 * id into a deferred Runnable that performs the action against a project data context. Each
 * derived long key is the caller's key XOR-ed with a fixed constant and is often passed split into
 * a high half and a low half. Text shown to the user comes from decodeString, which fills a lazy
 * cache from the table the static initializer builds.
 */
package com.intellij.ide.action.focus;

import com.intellij.ide.DataManager;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.session.activation.ModelDescriptor;
import com.intellij.ide.activation.PluginListData;
import com.intellij.ide.activation.RemoteSessionDialog;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The superclass constructor receives a descriptor read from a static field plus a derived key
 * split into halves, so the component is created before any reflective registration in the
 * constructor body runs.
 */
class DialogActionLauncher extends ReflectiveModelProxy implements ModelComponent {
    /**
     * Assigned last in the static initializer, after both string tables exist.
     */
    private static final Logger LOG;
    /**
     * Twelve entries, filled once by the static initializer and indexed by the slot that
     * decodeString computes.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings, with every slot null until decodeString first fills it; a
     * filled slot is returned on later calls without being decoded again.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table in two parts, each chunk XOR-ed with its part's seed.
    static {
        // Twelve slots are reserved; count is the next free index and grows by one for each chunk
        // read from either part.
        String[] table = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length is fixed here (0x1a, 26 chars); each later chunk in the same
        // part is preceded by one char that holds its length.
        char chunkLength = '\u001a';
        // Starting at -1 makes the increment at the top of the loop land on index 0 for the first
        // chunk, and for later chunks that increment steps over the length char.
        int offset = -1;
        int seed = 104;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mix;
                // The XOR value for each char depends on its position modulo 7 and on the part's
                // seed; for example, position 9 gives 9 % 7 = 2, so mix is 72, and with seed 104
                // the char is XOR-ed with 104 ^ 72 = 32.
                switch (pos % 7) {
                    case 0: {
                        mix = 35;
                        break;
                    }
                    case 1: {
                        mix = 35;
                        break;
                    }
                    case 2: {
                        mix = 72;
                        break;
                    }
                    case 3: {
                        mix = 56;
                        break;
                    }
                    case 4: {
                        mix = 61;
                        break;
                    }
                    case 5: {
                        mix = 84;
                        break;
                    }
                    default: {
                        mix = 98;
                        break;
                    }
                }
                // XOR is its own inverse, so applying seed ^ mix restores the char that was stored
                // after the same XOR.
                chars[pos] = (char) (chars[pos] ^ (seed ^ mix));
                pos++;
            } while (pos < chars.length);
            // Interning keeps a single shared instance of each table entry.
            table[count++] = new String(chars).intern();
            // After a chunk, offset points at the next length char; if it lies inside the part,
            // that char becomes the next chunk length and the loop's increment skips it.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // The loop ends only after the second part is used up; when the first part runs out,
            // the state is reset for the second part.
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            // The second part starts with a 21-char chunk (0x15) and uses seed 34 in place of 104,
            // so the same position mix gives different XOR values than in the first part.
            chunkLength = '\u0015';
            offset = -1;
            seed = 34;
            lastPart = true;
        }
        // The tables are published only once both parts are fully unpacked, so decodeString never
        // sees a partly filled table.
        encodedStrings = table;
        decodedStrings = new String[12];
        LOG = Logger.getInstance(DialogActionLauncher.class);
    }

    /**
     * The caller's key drives everything below: each reflective call gets its own key formed by
     * XOR with a fixed constant, and the superclass gets (key ^ 0x7fc55e2b2f7f) split into halves.
     * For example, a derived value of 0x0000000100000002 gives a high half of 1 as a long and a
     * low half of 2 as an int.
     */
    DialogActionLauncher(final @NotNull ClientContext client, final @NotNull PluginListData pluginData, final long key) {
        // readStaticField is used here because the arguments to super must be plain expressions,
        // and a try/catch cannot appear before the super call.
        super((ModelDescriptor) readStaticField(3918909345332299460L, key),
                (key ^ 0x7fc55e2b2f7fL) >>> 32, (int) ((key ^ 0x7fc55e2b2f7fL) << 32 >>> 32));
        // Four derived keys, one for each kind of reflective call below; textKey serves both the
        // label lookup and the title lookup.
        long runnableKey = key ^ 0x486d2e7393e0L;
        long textKey = key ^ 0x3362057dc34eL;
        long registerKey = key ^ 0x6a9b403638f2L;
        long bindKey = key ^ 0x4095630470bbL;
        try {
            // Members are resolved and called reflectively through ModelAccess.
            Object[] runnableArgs = ModelAccess.args(decodeString(688117500 - 19716, 688117500 + 8309, (int) key),
                    runnableKey >>> 32, (int) (runnableKey << 32 >>> 32));
            // A static method is invoked with the decoded text and the split runnableKey; its
            // result decides whether the group gets an action.
            Method runnableMethod = ModelAccess.method(3966059893379619087L, key);
            Runnable runnable;
            try {
                runnable = (Runnable) runnableMethod.invoke(null, runnableArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            DialogAction action;
            // A null result is not an error here; it only leaves the group with no actions.
            if (runnable != null) {
                // The label and the title are fetched through the same resolved method with the
                // same split textKey and an empty varargs array; only the decoded text argument
                // differs.
                Object[] labelArgs = ModelAccess.args(textKey >>> 32,
                        decodeString(688117500 - 19715, 688117500 + 6664, (int) key),
                        (int) (textKey << 32 >>> 32), new Object[0]);
                Method labelMethod = ModelAccess.method(3855365551827734152L, key);
                String label;
                try {
                    label = (String) labelMethod.invoke(null, labelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The callback ignores the action id it receives. It always invokes the resolved
                // static method first and runs the captured Runnable only if that call returns
                // normally, so a throw from the first step stops the run.
                action = new DialogAction(label, actionID -> {
                    try {
                        // The callback uses a fixed key rather than the constructor's key, so the
                        // lambda captures only the Runnable.
                        long closeKey = 35119345052050L;
                        long closeArgsKey = closeKey ^ 0x74f7578fbb0aL;
                        Object[] closeArgs = ModelAccess.args(closeArgsKey >>> 32, (int) (closeArgsKey << 32 >>> 32));
                        Method closeMethod = ModelAccess.method(3054322877040172091L, closeKey);
                        try {
                            closeMethod.invoke(null, closeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        runnable.run();
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
            } else {
                action = null;
            }
            // The array holds zero or one action, matching whether a Runnable was returned above.
            DialogAction[] actions;
            if (action != null) {
                actions = new DialogAction[]{action};
            } else {
                actions = new DialogAction[0];
            }
            Object[] titleArgs = ModelAccess.args(textKey >>> 32,
                    decodeString(688117500 - 19714, 688117500 - 3394, (int) key),
                    (int) (textKey << 32 >>> 32), new Object[0]);
            Method titleMethod = ModelAccess.method(3855365551827734152L, key);
            String title;
            try {
                title = (String) titleMethod.invoke(null, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The group is built with the title whether or not it has an action, so registration
            // happens in both cases.
            final DialogActionGroup invoker = new DialogActionGroup(title, false, actions);
            // The same instance method is invoked twice on this object, first with one static
            // field value and the group, then with another static field value and the client;
            // registerKey is passed whole, not split.
            Object[] invokerArgs = ModelAccess.args(registerKey,
                    ModelAccess.field(3933128749750819480L, key).get(null), invoker);
            Method invokerMethod = ModelAccess.method(3951159816512492760L, key);
            try {
                invokerMethod.invoke(this, invokerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] clientArgs = ModelAccess.args(registerKey,
                    ModelAccess.field(3935244111995933714L, key).get(null), client);
            Method clientMethod = ModelAccess.method(3951159816512492760L, key);
            try {
                clientMethod.invoke(this, clientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Both field values are read before plugin data is handed over; bindSource is the same
            // field that was paired with the client at the second registration.
            Object bindTarget = ModelAccess.field(3926197861012050286L, key).get(null);
            Object bindSource = ModelAccess.field(3935244111995933714L, key).get(null);
            // The plugin data goes to a static method on its own, and this happens before the
            // binding that reads from it.
            Object[] dataArgs = ModelAccess.args(pluginData);
            Method dataMethod = ModelAccess.method(3919718606772329281L, key);
            try {
                dataMethod.invoke(null, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The function is not called here; the bound method can call it later with any
            // ClientContext to get pluginData's description for that client.
            Object[] bindArgs = ModelAccess.args(bindTarget, bindSource,
                    (Function<ClientContext, String>) context -> pluginData.describe(context), bindKey);
            Method bindMethod = ModelAccess.method(3924499389044595756L, key);
            try {
                bindMethod.invoke(this, bindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads a static field with no instance and rethrows any failure unchecked, so a field value
     * can be fetched inside an expression.
     */
    private static Object readStaticField(long id, long key) {
        try {
            return ModelAccess.field(id, key).get(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null when the mode flag is 0 and the focused dialog is not a RemoteSessionDialog;
     * this includes the case where no dialog has focus, because instanceof is false for null.
     */
    @Nullable
    private static Boolean isFocusedDialogCustom(final long key) {
        try {
            long queryKey = key ^ 0x312ee1bc3af0L;
            int flag = FlowState.mode();
            final DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
            if (flag == 0 && !(dialog instanceof RemoteSessionDialog)) {
                return null;
            }
            final RemoteSessionDialog sessionDialog = (RemoteSessionDialog) dialog;
            // The query takes only the derived key and is invoked on the dialog instance; its
            // Boolean result is unboxed and then boxed again on return.
            Object[] args = ModelAccess.args(queryKey);
            Method method = ModelAccess.method(7748121325418461664L, key);
            boolean custom;
            try {
                custom = (Boolean) method.invoke(sessionDialog, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return custom;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The key reaches this method as a high half and a low half and is rebuilt before use.
     */
    private static void closeFocusedDialog(final long keyHigh, final int keyLow) {
        try {
            // The low half is masked to 32 bits before the OR so that a negative keyLow does not
            // set the high bits. For example, keyHigh 1 and keyLow -1 give 0x1FFFFFFFF; without
            // the mask the result would be -1.
            long fullKey = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long checkKey = fullKey ^ 0x11c068a0faf1L;
            int flag = FlowState.variant();
            Object[] checkArgs = ModelAccess.args(checkKey);
            // A resolved static check runs before any dialog is touched; only an explicit FALSE
            // stops the close, while TRUE or null both go on.
            Method checkMethod = ModelAccess.method(-7964754606094890201L, fullKey);
            Boolean custom;
            try {
                custom = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (Boolean.FALSE.equals(custom)) {
                return;
            }
            final DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
            // The exit code starts as the variant flag. For a non-negative keyHigh, the method
            // returns early when the flag is non-zero and no dialog has focus; otherwise the code
            // is forced to 0, so with keyHigh 5 and a focused dialog the close uses exit code 0.
            int exitCode = flag;
            if (keyHigh >= 0L) {
                if (exitCode != 0 && dialog == null) {
                    return;
                }
                exitCode = 0;
            }
            // The second argument true is DialogWrapper's flag for disposing the dialog as it
            // closes.
            dialog.close(exitCode, true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private static Runnable findRunnable(final @NotNull String actionId, final long keyHigh, final int keyLow) {
        try {
            // The key is rebuilt from its halves in the same way as in closeFocusedDialog.
            long fullKey = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long lookupKey = fullKey ^ 0x6cffc886f11bL;
            // The inner try catches only Exception: an unwrapped target Exception is logged and
            // turns into a null result, while an Error passes to the outer catch and is rethrown.
            try {
                Object[] args = ModelAccess.args(lookupKey, actionId);
                Method method = ModelAccess.method(-6560125784865487706L, fullKey);
                try {
                    return (Runnable) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Exception cause) {
                ((Logger) ModelAccess.field(-6560136979908402368L, fullKey).get(null)).error(cause);
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private static Runnable createActionRunnable(final @NotNull long key, final @NotNull String actionId) {
        try {
            long enabledKey = key ^ 0x51dbd3303e77L;
            long contextKey = key ^ 0x30da40cd11b9L;
            int flag = FlowState.mode();
            // For a non-negative key, a missing application returns null before any action lookup.
            if (key >= 0L && ApplicationManager.getApplication() == null) {
                return null;
            }
            // With a non-negative key and mode 0, running in the JetBrains Client returns null at
            // once; otherwise a resolved check decides, and only an explicit FALSE skips. With a
            // negative key or a non-zero mode, skipping depends only on whether this is the
            // JetBrains Client.
            boolean skip = PlatformUtils.isJetBrainsClient();
            if (key >= 0L && flag == 0) {
                if (skip) {
                    return null;
                }
                Object[] enabledArgs = ModelAccess.args(enabledKey);
                Method enabledMethod = ModelAccess.method(6192944238861094817L, key);
                Boolean enabled;
                try {
                    enabled = (Boolean) enabledMethod.invoke(null, enabledArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A null result from the check counts as enabled, because only Boolean.FALSE sets
                // skip.
                skip = Boolean.FALSE.equals(enabled);
            }
            if (skip) {
                return null;
            }
            final AnAction action = ActionManager.getInstance().getAction(actionId);
            Object context = action;
            // For a positive key, an unknown action id returns null, and the DataContext comes
            // from a resolved static call with the split contextKey.
            if (key > 0L) {
                if (action == null) {
                    return null;
                }
                Object[] contextArgs = ModelAccess.args(contextKey >>> 32, (int) (contextKey << 32 >>> 32));
                Method contextMethod = ModelAccess.method(6192003398871943301L, key);
                try {
                    context = contextMethod.invoke(null, contextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            final DataContext data = (DataContext) context;
            // A null context, such as one the resolved call returns, ends here with null before
            // any event is created.
            if (data == null) {
                return null;
            }
            // The event carries the looked-up action, the context, a decoded place string,
            // ActionUiKind.NONE and no input event.
            final AnActionEvent event = AnActionEvent.createEvent(action, data, null,
                    decodeString(-805949430 - -(char) -17674, -805949430 - -(char) -12737, (int) key),
                    ActionUiKind.NONE, null);
            // With a negative key, the presentation is checked without an update; with a
            // non-negative key and mode 0, it is updated first and then checked; with a
            // non-negative key and a non-zero mode, no check is made. For example, key -3 skips
            // the update but still needs an enabled and visible presentation.
            if (key < 0L || flag == 0) {
                if (key >= 0L) {
                    ActionUtil.updateAction(action, event);
                }
                if (!event.getPresentation().isEnabledAndVisible()) {
                    return null;
                }
            }
            // The Runnable captures this same event, so whatever state updateAction left on its
            // presentation is what performAction uses later.
            return () -> ActionUtil.performAction(action, event);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private static DataContext getFocusedProjectContext(final long keyHigh, final int keyLow) {
        // The project is looked for in the most recently focused window first, then among the open
        // projects, and the result must not be disposed.
        int flag = FlowState.variant();
        Project project = null;
        final Window recentFocusedWindow = WindowManager.getInstance().getMostRecentFocusedWindow();
        if (flag == 0 || recentFocusedWindow != null) {
            Object candidate = recentFocusedWindow;
            if (flag != 0) {
                // With a non-zero variant, the project is read through CommonDataKeys.PROJECT from
                // the data context of the focused window.
                candidate = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(recentFocusedWindow));
            }
            project = (Project) candidate;
        }
        // The open-project fallback applies only for a non-negative keyLow and a non-zero variant
        // when the window gave no project; a positive keyLow uses the first open project and
        // returns null if none are open.
        if (keyLow >= 0 && flag != 0 && project == null) {
            Project[] openProjects = ProjectManager.getInstance().getOpenProjects();
            int index = flag;
            if (keyLow > 0) {
                if (openProjects.length == 0) {
                    return null;
                }
                index = 0;
            }
            project = openProjects[index];
        }
        // A disposed project gives null rather than a context over it.
        if (flag != 0 && project.isDisposed()) {
            return null;
        }
        // The returned context carries the chosen project for the event built in
        // createActionRunnable.
        return SimpleDataContext.getProjectContext(project);
    }

    private static String decodeString(final int id, final int mask, final int key) {
        // The slot comes from the low 16 bits of id ^ key, XOR-ed with 0xBD1D, and must fall in
        // 0..11 to index the tables. For example, if id ^ key ends in 0xBD1F, the slot is 2.
        final int slot = (id ^ key ^ 0xFFFFBD1D) & 0xFFFF;
        if (DialogActionLauncher.decodedStrings[slot] == null) {
            // Work is done only on the first request for a slot; later calls return the cached
            // string whatever mask and key they pass.
            final char[] charArray = DialogActionLauncher.encodedStrings[slot].toCharArray();
            int offset = 0;
            // The low byte of the first char selects an offset from a fixed 256-entry
            // substitution; the default branch covers the remaining value, 255.
            switch (charArray[0] & 0xFF) {
                case 0: {
                    offset = 31;
                    break;
                }
                case 1: {
                    offset = 208;
                    break;
                }
                case 2: {
                    offset = 227;
                    break;
                }
                case 3: {
                    offset = 60;
                    break;
                }
                case 4: {
                    offset = 126;
                    break;
                }
                case 5: {
                    offset = 162;
                    break;
                }
                case 6: {
                    offset = 198;
                    break;
                }
                case 7: {
                    offset = 15;
                    break;
                }
                case 8: {
                    offset = 149;
                    break;
                }
                case 9: {
                    offset = 169;
                    break;
                }
                case 10: {
                    offset = 244;
                    break;
                }
                case 11: {
                    offset = 113;
                    break;
                }
                case 12: {
                    offset = 82;
                    break;
                }
                case 13: {
                    offset = 163;
                    break;
                }
                case 14: {
                    offset = 151;
                    break;
                }
                case 15: {
                    offset = 186;
                    break;
                }
                case 16: {
                    offset = 13;
                    break;
                }
                case 17: {
                    offset = 204;
                    break;
                }
                case 18: {
                    offset = 195;
                    break;
                }
                case 19: {
                    offset = 131;
                    break;
                }
                case 20: {
                    offset = 247;
                    break;
                }
                case 21: {
                    offset = 136;
                    break;
                }
                case 22: {
                    offset = 220;
                    break;
                }
                case 23: {
                    offset = 73;
                    break;
                }
                case 24: {
                    offset = 53;
                    break;
                }
                case 25: {
                    offset = 51;
                    break;
                }
                case 26: {
                    offset = 137;
                    break;
                }
                case 27: {
                    offset = 115;
                    break;
                }
                case 28: {
                    offset = 4;
                    break;
                }
                case 29: {
                    offset = 254;
                    break;
                }
                case 30: {
                    offset = 26;
                    break;
                }
                case 31: {
                    offset = 145;
                    break;
                }
                case 32: {
                    offset = 218;
                    break;
                }
                case 33: {
                    offset = 211;
                    break;
                }
                case 34: {
                    offset = 246;
                    break;
                }
                case 35: {
                    offset = 229;
                    break;
                }
                case 36: {
                    offset = 207;
                    break;
                }
                case 37: {
                    offset = 130;
                    break;
                }
                case 38: {
                    offset = 251;
                    break;
                }
                case 39: {
                    offset = 238;
                    break;
                }
                case 40: {
                    offset = 37;
                    break;
                }
                case 41: {
                    offset = 154;
                    break;
                }
                case 42: {
                    offset = 239;
                    break;
                }
                case 43: {
                    offset = 58;
                    break;
                }
                case 44: {
                    offset = 105;
                    break;
                }
                case 45: {
                    offset = 70;
                    break;
                }
                case 46: {
                    offset = 62;
                    break;
                }
                case 47: {
                    offset = 224;
                    break;
                }
                case 48: {
                    offset = 124;
                    break;
                }
                case 49: {
                    offset = 0;
                    break;
                }
                case 50: {
                    offset = 139;
                    break;
                }
                case 51: {
                    offset = 81;
                    break;
                }
                case 52: {
                    offset = 157;
                    break;
                }
                case 53: {
                    offset = 155;
                    break;
                }
                case 54: {
                    offset = 161;
                    break;
                }
                case 55: {
                    offset = 8;
                    break;
                }
                case 56: {
                    offset = 128;
                    break;
                }
                case 57: {
                    offset = 127;
                    break;
                }
                case 58: {
                    offset = 114;
                    break;
                }
                case 59: {
                    offset = 55;
                    break;
                }
                case 60: {
                    offset = 104;
                    break;
                }
                case 61: {
                    offset = 83;
                    break;
                }
                case 62: {
                    offset = 100;
                    break;
                }
                case 63: {
                    offset = 178;
                    break;
                }
                case 64: {
                    offset = 42;
                    break;
                }
                case 65: {
                    offset = 41;
                    break;
                }
                case 66: {
                    offset = 176;
                    break;
                }
                case 67: {
                    offset = 122;
                    break;
                }
                case 68: {
                    offset = 109;
                    break;
                }
                case 69: {
                    offset = 205;
                    break;
                }
                case 70: {
                    offset = 44;
                    break;
                }
                case 71: {
                    offset = 141;
                    break;
                }
                case 72: {
                    offset = 90;
                    break;
                }
                case 73: {
                    offset = 16;
                    break;
                }
                case 74: {
                    offset = 236;
                    break;
                }
                case 75: {
                    offset = 245;
                    break;
                }
                case 76: {
                    offset = 153;
                    break;
                }
                case 77: {
                    offset = 32;
                    break;
                }
                case 78: {
                    offset = 25;
                    break;
                }
                case 79: {
                    offset = 171;
                    break;
                }
                case 80: {
                    offset = 69;
                    break;
                }
                case 81: {
                    offset = 209;
                    break;
                }
                case 82: {
                    offset = 7;
                    break;
                }
                case 83: {
                    offset = 168;
                    break;
                }
                case 84: {
                    offset = 159;
                    break;
                }
                case 85: {
                    offset = 52;
                    break;
                }
                case 86: {
                    offset = 214;
                    break;
                }
                case 87: {
                    offset = 30;
                    break;
                }
                case 88: {
                    offset = 179;
                    break;
                }
                case 89: {
                    offset = 17;
                    break;
                }
                case 90: {
                    offset = 101;
                    break;
                }
                case 91: {
                    offset = 240;
                    break;
                }
                case 92: {
                    offset = 215;
                    break;
                }
                case 93: {
                    offset = 235;
                    break;
                }
                case 94: {
                    offset = 6;
                    break;
                }
                case 95: {
                    offset = 237;
                    break;
                }
                case 96: {
                    offset = 29;
                    break;
                }
                case 97: {
                    offset = 64;
                    break;
                }
                case 98: {
                    offset = 67;
                    break;
                }
                case 99: {
                    offset = 134;
                    break;
                }
                case 100: {
                    offset = 89;
                    break;
                }
                case 101: {
                    offset = 199;
                    break;
                }
                case 102: {
                    offset = 5;
                    break;
                }
                case 103: {
                    offset = 49;
                    break;
                }
                case 104: {
                    offset = 106;
                    break;
                }
                case 105: {
                    offset = 117;
                    break;
                }
                case 106: {
                    offset = 202;
                    break;
                }
                case 107: {
                    offset = 194;
                    break;
                }
                case 108: {
                    offset = 125;
                    break;
                }
                case 109: {
                    offset = 103;
                    break;
                }
                case 110: {
                    offset = 102;
                    break;
                }
                case 111: {
                    offset = 116;
                    break;
                }
                case 112: {
                    offset = 36;
                    break;
                }
                case 113: {
                    offset = 225;
                    break;
                }
                case 114: {
                    offset = 19;
                    break;
                }
                case 115: {
                    offset = 99;
                    break;
                }
                case 116: {
                    offset = 234;
                    break;
                }
                case 117: {
                    offset = 12;
                    break;
                }
                case 118: {
                    offset = 175;
                    break;
                }
                case 119: {
                    offset = 28;
                    break;
                }
                case 120: {
                    offset = 217;
                    break;
                }
                case 121: {
                    offset = 78;
                    break;
                }
                case 122: {
                    offset = 111;
                    break;
                }
                case 123: {
                    offset = 144;
                    break;
                }
                case 124: {
                    offset = 197;
                    break;
                }
                case 125: {
                    offset = 210;
                    break;
                }
                case 126: {
                    offset = 46;
                    break;
                }
                case 127: {
                    offset = 188;
                    break;
                }
                case 128: {
                    offset = 75;
                    break;
                }
                case 129: {
                    offset = 85;
                    break;
                }
                case 130: {
                    offset = 135;
                    break;
                }
                case 131: {
                    offset = 21;
                    break;
                }
                case 132: {
                    offset = 110;
                    break;
                }
                case 133: {
                    offset = 231;
                    break;
                }
                case 134: {
                    offset = 66;
                    break;
                }
                case 135: {
                    offset = 219;
                    break;
                }
                case 136: {
                    offset = 79;
                    break;
                }
                case 137: {
                    offset = 177;
                    break;
                }
                case 138: {
                    offset = 88;
                    break;
                }
                case 139: {
                    offset = 226;
                    break;
                }
                case 140: {
                    offset = 174;
                    break;
                }
                case 141: {
                    offset = 242;
                    break;
                }
                case 142: {
                    offset = 72;
                    break;
                }
                case 143: {
                    offset = 158;
                    break;
                }
                case 144: {
                    offset = 150;
                    break;
                }
                case 145: {
                    offset = 142;
                    break;
                }
                case 146: {
                    offset = 196;
                    break;
                }
                case 147: {
                    offset = 97;
                    break;
                }
                case 148: {
                    offset = 193;
                    break;
                }
                case 149: {
                    offset = 230;
                    break;
                }
                case 150: {
                    offset = 77;
                    break;
                }
                case 151: {
                    offset = 63;
                    break;
                }
                case 152: {
                    offset = 181;
                    break;
                }
                case 153: {
                    offset = 213;
                    break;
                }
                case 154: {
                    offset = 47;
                    break;
                }
                case 155: {
                    offset = 189;
                    break;
                }
                case 156: {
                    offset = 148;
                    break;
                }
                case 157: {
                    offset = 140;
                    break;
                }
                case 158: {
                    offset = 200;
                    break;
                }
                case 159: {
                    offset = 121;
                    break;
                }
                case 160: {
                    offset = 43;
                    break;
                }
                case 161: {
                    offset = 68;
                    break;
                }
                case 162: {
                    offset = 91;
                    break;
                }
                case 163: {
                    offset = 203;
                    break;
                }
                case 164: {
                    offset = 3;
                    break;
                }
                case 165: {
                    offset = 221;
                    break;
                }
                case 166: {
                    offset = 129;
                    break;
                }
                case 167: {
                    offset = 173;
                    break;
                }
                case 168: {
                    offset = 54;
                    break;
                }
                case 169: {
                    offset = 118;
                    break;
                }
                case 170: {
                    offset = 10;
                    break;
                }
                case 171: {
                    offset = 138;
                    break;
                }
                case 172: {
                    offset = 56;
                    break;
                }
                case 173: {
                    offset = 167;
                    break;
                }
                case 174: {
                    offset = 50;
                    break;
                }
                case 175: {
                    offset = 182;
                    break;
                }
                case 176: {
                    offset = 243;
                    break;
                }
                case 177: {
                    offset = 180;
                    break;
                }
                case 178: {
                    offset = 147;
                    break;
                }
                case 179: {
                    offset = 241;
                    break;
                }
                case 180: {
                    offset = 119;
                    break;
                }
                case 181: {
                    offset = 74;
                    break;
                }
                case 182: {
                    offset = 11;
                    break;
                }
                case 183: {
                    offset = 232;
                    break;
                }
                case 184: {
                    offset = 120;
                    break;
                }
                case 185: {
                    offset = 23;
                    break;
                }
                case 186: {
                    offset = 40;
                    break;
                }
                case 187: {
                    offset = 165;
                    break;
                }
                case 188: {
                    offset = 48;
                    break;
                }
                case 189: {
                    offset = 65;
                    break;
                }
                case 190: {
                    offset = 132;
                    break;
                }
                case 191: {
                    offset = 192;
                    break;
                }
                case 192: {
                    offset = 14;
                    break;
                }
                case 193: {
                    offset = 20;
                    break;
                }
                case 194: {
                    offset = 156;
                    break;
                }
                case 195: {
                    offset = 108;
                    break;
                }
                case 196: {
                    offset = 201;
                    break;
                }
                case 197: {
                    offset = 24;
                    break;
                }
                case 198: {
                    offset = 112;
                    break;
                }
                case 199: {
                    offset = 18;
                    break;
                }
                case 200: {
                    offset = 152;
                    break;
                }
                case 201: {
                    offset = 61;
                    break;
                }
                case 202: {
                    offset = 222;
                    break;
                }
                case 203: {
                    offset = 216;
                    break;
                }
                case 204: {
                    offset = 123;
                    break;
                }
                case 205: {
                    offset = 248;
                    break;
                }
                case 206: {
                    offset = 84;
                    break;
                }
                case 207: {
                    offset = 252;
                    break;
                }
                case 208: {
                    offset = 250;
                    break;
                }
                case 209: {
                    offset = 27;
                    break;
                }
                case 210: {
                    offset = 146;
                    break;
                }
                case 211: {
                    offset = 94;
                    break;
                }
                case 212: {
                    offset = 9;
                    break;
                }
                case 213: {
                    offset = 45;
                    break;
                }
                case 214: {
                    offset = 59;
                    break;
                }
                case 215: {
                    offset = 133;
                    break;
                }
                case 216: {
                    offset = 166;
                    break;
                }
                case 217: {
                    offset = 172;
                    break;
                }
                case 218: {
                    offset = 160;
                    break;
                }
                case 219: {
                    offset = 2;
                    break;
                }
                case 220: {
                    offset = 1;
                    break;
                }
                case 221: {
                    offset = 57;
                    break;
                }
                case 222: {
                    offset = 95;
                    break;
                }
                case 223: {
                    offset = 255;
                    break;
                }
                case 224: {
                    offset = 34;
                    break;
                }
                case 225: {
                    offset = 86;
                    break;
                }
                case 226: {
                    offset = 253;
                    break;
                }
                case 227: {
                    offset = 98;
                    break;
                }
                case 228: {
                    offset = 184;
                    break;
                }
                case 229: {
                    offset = 107;
                    break;
                }
                case 230: {
                    offset = 233;
                    break;
                }
                case 231: {
                    offset = 96;
                    break;
                }
                case 232: {
                    offset = 92;
                    break;
                }
                case 233: {
                    offset = 206;
                    break;
                }
                case 234: {
                    offset = 223;
                    break;
                }
                case 235: {
                    offset = 35;
                    break;
                }
                case 236: {
                    offset = 190;
                    break;
                }
                case 237: {
                    offset = 164;
                    break;
                }
                case 238: {
                    offset = 39;
                    break;
                }
                case 239: {
                    offset = 212;
                    break;
                }
                case 240: {
                    offset = 170;
                    break;
                }
                case 241: {
                    offset = 33;
                    break;
                }
                case 242: {
                    offset = 185;
                    break;
                }
                case 243: {
                    offset = 93;
                    break;
                }
                case 244: {
                    offset = 80;
                    break;
                }
                case 245: {
                    offset = 249;
                    break;
                }
                case 246: {
                    offset = 71;
                    break;
                }
                case 247: {
                    offset = 87;
                    break;
                }
                case 248: {
                    offset = 38;
                    break;
                }
                case 249: {
                    offset = 228;
                    break;
                }
                case 250: {
                    offset = 183;
                    break;
                }
                case 251: {
                    offset = 76;
                    break;
                }
                case 252: {
                    offset = 187;
                    break;
                }
                case 253: {
                    offset = 22;
                    break;
                }
                case 254: {
                    offset = 191;
                    break;
                }
                default: {
                    offset = 143;
                    break;
                }
            }
            // Two running keys come from mask ^ key, one from each of its low two bytes, each
            // reduced by the offset modulo 256. For example, low bits 0x1234 with offset 0x40 give
            // evenKey 0x34 - 0x40 + 256 = 244 and oddKey 0x12 - 0x40 + 256 = 210.
            final int seed = mask ^ key;
            int evenKey = (seed & 0xFF) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even positions use evenKey and odd positions use oddKey. After each char, its key is
            // rotated right by 3 within 8 bits and XOR-ed with the char just produced, so 244
            // (11110100) rotates to 158 (10011110) before that XOR, and each output depends on the
            // earlier outputs of the same parity.
            for (int i = 0; i < charArray.length; ++i) {
                if (i % 2 == 0) {
                    charArray[i] = (char) (charArray[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xFF;
                } else {
                    charArray[i] = (char) (charArray[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xFF;
                }
            }
            // The result is interned and stored in the slot, so the next call for this slot skips
            // the loop.
            DialogActionLauncher.decodedStrings[slot] = new String(charArray).intern();
        }
        return DialogActionLauncher.decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable, checked or not, is thrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t), which tells the compiler that the path ends there.
        throw (T) thrown;
    }
}
