package com.intellij.ide.activation;

import com.intellij.icons.AllIcons;
import com.intellij.ide.activation.AppState;
import com.intellij.ide.core.ClientContext;
import com.intellij.ide.core.Descriptor;
import com.intellij.ide.remote2.ApplicationInfoData;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.login.util.SessionTask;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer
implements ListCellRenderer {
    private final Map<String, Icon> productIcons;
    private final PluginListData pluginListData;
    private boolean opaque;
    private static final String[] ENCRYPTED_STRINGS;
    private static final String[] DECRYPTED_STRINGS;

    // Builds the encrypted string table; entries are decrypted lazily by decode()
    static {
        String[] strings = new String[18];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = '\u0004';
        int offset = -1;
        int seed = 121;
        boolean lastBlock = false;
        while (true) {
            String chunk = data.substring(++offset, offset + chunkLength);
            char[] chars = chunk.toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0: mask = 20; break;
                    case 1: mask = 86; break;
                    case 2: mask = 17; break;
                    case 3: mask = 15; break;
                    case 4: mask = 107; break;
                    case 5: mask = 62; break;
                    default: mask = 76; break;
                }
                chars[position] = (char) (chars[position] ^ (seed ^ mask));
                position++;
            } while (position < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '\u0011';
            offset = -1;
            seed = 107;
            lastBlock = true;
        }
        ENCRYPTED_STRINGS = strings;
        DECRYPTED_STRINGS = new String[18];
    }

    private static void loadPlugins(Consumer consumer, long key) {
        try {
            int flag = ModeFlags.current();
            if (key >= 0L && flag != 0) {
                if (PluginManagerCore.arePluginsInitialized()) {
                    Object[] objectArray = ModelAccess.args(PluginManagerCore.getPlugins());
                    Method method = ModelAccess.lookupMethod(-3793129494848732672L, key);
                    Object plugins;
                    try {
                        plugins = method.invoke(null, objectArray);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    Object[] objectArray2 = ModelAccess.args(plugins);
                    Method method2 = ModelAccess.lookupMethod(-4024674854926045747L, key);
                    try {
                        method2.invoke(consumer, objectArray2);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    return;
                }
            } else if (flag != 0) {
                return;
            }
            // Plugins are not loaded yet: deliver them on the EDT once they are
            CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
            Object[] objectArray = ModelAccess.args(consumer,
                    (Executor) runnable -> SwingUtilities.invokeLater(runnable));
            Method method = ModelAccess.lookupMethod(-3801767375608577647L, key);
            try {
                method.invoke(enabledPluginRawList, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        } catch (IllegalStateException illegalStateException) {
            throw PluginListCellRenderer.unwrap(illegalStateException);
        } catch (Throwable throwable) {
            throw PluginListCellRenderer.rethrow(throwable);
        }
    }

    public PluginListCellRenderer(PluginListData pluginListData, long key) {
        try {
            long loaderKey = key ^ 0xeb66a79e5ddL;
            this.productIcons = new HashMap<>();
            ModelAccess.lookupField(3379508964412531360L, key).setBoolean(this, true);
            Object[] objectArray = ModelAccess.args((Consumer<List>) plugins -> {
                try {
                    long iterationKey = 32172918890433L;
                    int flag = ModeFlags.next();
                    Object[] iteratorArgs = ModelAccess.emptyArgs();
                    Method iteratorMethod = ModelAccess.lookupMethod(-2407366554771126284L, iterationKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(plugins, iteratorArgs);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    do {
                        Object[] hasNextArgs = ModelAccess.emptyArgs();
                        Method hasNextMethod = ModelAccess.lookupMethod(-2408124799467812452L, iterationKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        if (!hasNext) {
                            return;
                        }
                        Object[] nextArgs = ModelAccess.emptyArgs();
                        Method nextMethod = ModelAccess.lookupMethod(-2408020442604522920L, iterationKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                        IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
                        if (flag == 0 && descriptor.getProductCode() == null) {
                            continue;
                        }
                        Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
                        Object icons = ModelAccess.lookupField(-2474575998421402196L, iterationKey).get(this);
                        Object[] putArgs = ModelAccess.args(descriptor.getProductCode(), icon);
                        Method putMethod = ModelAccess.lookupMethod(-2407254622631872691L, iterationKey);
                        try {
                            putMethod.invoke(icons, putArgs);
                        } catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                    } while (flag == 0);
                } catch (IllegalStateException illegalStateException) {
                    throw PluginListCellRenderer.unwrap(illegalStateException);
                } catch (Throwable throwable) {
                    throw PluginListCellRenderer.rethrow(throwable);
                }
            }, loaderKey);
            Method method = ModelAccess.lookupMethod(3377761884625682062L, key);
            try {
                method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            this.pluginListData = pluginListData;
        } catch (Throwable throwable) {
            throw PluginListCellRenderer.rethrow(throwable);
        }
    }

    public void setSelected(boolean opaque, long key) {
        try {
            ModelAccess.lookupField(-7969323302090695391L, key).setBoolean(this, opaque);
        } catch (Throwable throwable) {
            throw PluginListCellRenderer.rethrow(throwable);
        }
    }

    public Component createCell(long key, JList list, ClientContext context, int index, boolean selected, boolean focused) {
        try {
            long entryKey = key ^ 0x8df2030336fL;
            long sessionKey = key ^ 0x1785167c20adL;
            long enabledKey = key ^ 0x14483a4fc3b9L;
            long enabledKeyHigh = enabledKey >>> 32;
            int enabledKeyLow = (int) (enabledKey << 32 >>> 32);
            long disabledKey = key ^ 0x59b826041585L;
            long iconKey = key ^ 0x68dae641b841L;
            long titleKey = key ^ 0xd79b3672797L;
            long titleKeyHigh = titleKey >>> 32;
            int titleKeyLow = (int) (titleKey << 32 >>> 32);
            long statusKey = key ^ 0x42d91e3d3ab9L;
            long colorKey = key ^ 0x26f378dafa09L;
            long pluginKey = key ^ 0x70ddc2dc03cbL;
            long messageKey = key ^ 0x610b0d2a634bL;
            long messageKeyHigh = messageKey >>> 32;
            int messageKeyLow = (int) (messageKey << 32 >>> 32);
            long groupKey = key ^ 0x166e4e6b9224L;
            JPanel panel = new JPanel(new BorderLayout());
            int flag = ModeFlags.current();
            panel.setOpaque(false);
            Color listForeground = UIUtil.getListForeground(selected, true);
            Object listData = ModelAccess.lookupField(-7599227639849312690L, key).get(this);
            Object[] objectArray = ModelAccess.args(context, entryKey);
            Method method = ModelAccess.lookupMethod(-7567663317506070109L, key);
            Descriptor descriptor;
            try {
                descriptor = (Descriptor) method.invoke(listData, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object sessionObject = descriptor;
            SessionTask sessionTask;
            if (key <= 0L) {
                sessionTask = (SessionTask) sessionObject;
            } else if (flag != 0 && sessionObject == null) {
                sessionTask = null;
            } else {
                objectArray = ModelAccess.args(sessionKey);
                method = ModelAccess.lookupMethod(-7666892987822429258L, key);
                try {
                    sessionTask = (SessionTask) method.invoke(sessionObject, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            objectArray = ModelAccess.args(context, enabledKeyHigh, enabledKeyLow);
            method = ModelAccess.lookupMethod(-7694581526489651507L, key);
            boolean alwaysEnabled;
            try {
                alwaysEnabled = (Boolean) method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            boolean disabled;
            if (alwaysEnabled) {
                disabled = false;
            } else if (key >= 0L && flag != 0 && sessionTask == null) {
                disabled = true;
            } else {
                Object value = sessionTask;
                if (key >= 0L) {
                    objectArray = ModelAccess.args(disabledKey);
                    method = ModelAccess.lookupMethod(-7666640024482080305L, key);
                    try {
                        value = method.invoke(sessionTask, objectArray);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                disabled = (Boolean) value;
            }
            objectArray = ModelAccess.args(context, disabled, iconKey);
            method = ModelAccess.lookupMethod(-7598994886136243461L, key);
            Icon icon;
            try {
                icon = (Icon) method.invoke(this, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            JLabel iconLabel = new JLabel(icon);
            iconLabel.setBorder(JBUI.Borders.empty(6, 10));
            panel.add(iconLabel, PluginListCellRenderer.decode(-559144620 - 31640, -559144620 - 26289, (int) key));
            Box box = new JBBox(1);
            box.add(Box.createVerticalGlue());
            box.setBorder(JBUI.Borders.emptyRight(10));
            objectArray = ModelAccess.args(context, titleKeyHigh, titleKeyLow);
            method = ModelAccess.lookupMethod(-7599078894320408941L, key);
            String title;
            try {
                title = (String) method.invoke(this, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            JLabel titleLabel = new JLabel(title);
            titleLabel.setFont(titleLabel.getFont().deriveFont(13.0f).deriveFont(1));
            titleLabel.setForeground(listForeground);
            box.add(titleLabel);
            box.add(Box.createVerticalStrut(JBUI.scale(3)));
            objectArray = ModelAccess.args(statusKey, context);
            method = ModelAccess.lookupMethod(-7598899538861828643L, key);
            String status;
            try {
                status = (String) method.invoke(this, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            JLabel statusLabel = new JLabel(status);
            Color statusColor;
            if (key >= 0L && flag != 0 && sessionTask == null) {
                statusColor = listForeground;
            } else {
                Object value = sessionTask;
                if (key >= 0L) {
                    objectArray = ModelAccess.args(disabledKey);
                    method = ModelAccess.lookupMethod(-7666640024482080305L, key);
                    try {
                        value = method.invoke(sessionTask, objectArray);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                boolean highlighted = (Boolean) value;
                if (flag != 0 && !highlighted) {
                    statusColor = listForeground;
                } else {
                    if (flag != 0) {
                        highlighted = selected;
                    }
                    if (highlighted) {
                        objectArray = ModelAccess.emptyArgs();
                        method = ModelAccess.lookupMethod(-7598937374623493788L, key);
                        try {
                            statusColor = (JBColor) method.invoke(null, objectArray);
                        } catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                    } else {
                        objectArray = ModelAccess.args(colorKey);
                        method = ModelAccess.lookupMethod(-7598705530071091235L, key);
                        try {
                            statusColor = (JBColor) method.invoke(null, objectArray);
                        } catch (InvocationTargetException invocationTargetException) {
                            throw invocationTargetException.getTargetException();
                        }
                    }
                }
            }
            statusLabel.setForeground(statusColor);
            if (key < 0L || flag != 0) {
                boolean keepFontSize = key >= 0L ? SystemInfo.isWindows : flag != 0;
                if (!keepFontSize) {
                    Font font = statusLabel.getFont();
                    statusLabel.setFont(font.deriveFont(font.getSize() - 1.0F));
                }
                box.add(statusLabel);
                box.add(Box.createVerticalGlue());
                panel.add(box, PluginListCellRenderer.decode(-559144620 - 31639, 559144620 + 18021, (int) key));
            }
            SelectablePanel selectablePanel = SelectablePanel.wrap(panel);
            // starts out as the opaque flag and ends up as the vertical selection inset
            int verticalInset = ModelAccess.lookupField(-7599159881903433012L, key).getBoolean(this) ? 1 : 0;
            int horizontalInset = flag;
            if (key > 0L && flag != 0) {
                if (verticalInset == 0) {
                    selectablePanel.setOpaque(false);
                }
                verticalInset = selected ? 1 : 0;
            }
            if (key >= 0L) {
                if (horizontalInset != 0) {
                    if (verticalInset != 0) {
                        selectablePanel.setSelectionColor(UIUtil.getListBackground(selected, true));
                    }
                    selectablePanel.setBackground(UIUtil.getListBackground());
                    selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
                    verticalInset = 0;
                }
                horizontalInset = JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get();
            }
            JBInsets insets = JBUI.insets(verticalInset, horizontalInset);
            selectablePanel.setSelectionInsets(insets);
            selectablePanel.setBorder(JBUI.Borders.empty(insets));
            Component component = selectablePanel;
            Component result;
            int nextFlag;
            finish:
            {
                afterOpacity:
                {
                    int state;
                    opacity:
                    {
                        decorate:
                        {
                            objectArray = ModelAccess.args(pluginKey, context);
                            method = ModelAccess.lookupMethod(-7599333315359543661L, key);
                            try {
                                state = (Boolean) method.invoke(this, objectArray) ? 1 : 0;
                            } catch (InvocationTargetException invocationTargetException) {
                                throw invocationTargetException.getTargetException();
                            }
                            if (flag != 0) {
                                if (state != 0 && key <= 0L) {
                                    state = index;
                                } else {
                                    if (state != 0) {
                                        // a plugin entry opens its group when the previous entry is not a plugin
                                        boolean startsGroup = index == 0;
                                        if (!startsGroup) {
                                            objectArray = ModelAccess.args(pluginKey,
                                                    (ClientContext) list.getModel().getElementAt(index - 1));
                                            method = ModelAccess.lookupMethod(-7599333315359543661L, key);
                                            boolean previousIsPlugin;
                                            try {
                                                previousIsPlugin = (Boolean) method.invoke(this, objectArray);
                                            } catch (InvocationTargetException invocationTargetException) {
                                                throw invocationTargetException.getTargetException();
                                            }
                                            startsGroup = !previousIsPlugin;
                                        }
                                        if (startsGroup) {
                                            objectArray = ModelAccess.args(messageKeyHigh,
                                                    PluginListCellRenderer.decode(-559144620 - 31638, -559144620 - 14782, (int) key),
                                                    messageKeyLow, new Object[0]);
                                            method = ModelAccess.lookupMethod(-7672918925022073203L, key);
                                            Object caption;
                                            try {
                                                caption = method.invoke(null, objectArray);
                                            } catch (InvocationTargetException invocationTargetException) {
                                                throw invocationTargetException.getTargetException();
                                            }
                                            objectArray = ModelAccess.args(list, selectablePanel, caption, groupKey, false);
                                            method = ModelAccess.lookupMethod(-7598825960263613825L, key);
                                            try {
                                                component = (JPanel) method.invoke(this, objectArray);
                                            } catch (InvocationTargetException invocationTargetException) {
                                                throw invocationTargetException.getTargetException();
                                            }
                                            break decorate;
                                        }
                                    }
                                    objectArray = ModelAccess.args(pluginKey, context);
                                    method = ModelAccess.lookupMethod(-7599333315359543661L, key);
                                    try {
                                        state = (Boolean) method.invoke(this, objectArray) ? 1 : 0;
                                    } catch (InvocationTargetException invocationTargetException) {
                                        throw invocationTargetException.getTargetException();
                                    }
                                }
                            }
                            if (flag == 0) {
                                break opacity;
                            }
                            if (state != 0) {
                                break decorate;
                            }
                            state = index;
                            if (key < 0L || flag == 0) {
                                break opacity;
                            }
                            if (state != 0) {
                                break decorate;
                            }
                            objectArray = ModelAccess.args(messageKeyHigh,
                                    PluginListCellRenderer.decode(-559144620 - 31637, -559144620 - 26524, (int) key),
                                    messageKeyLow, new Object[0]);
                            method = ModelAccess.lookupMethod(-7672918925022073203L, key);
                            Object caption;
                            try {
                                caption = method.invoke(null, objectArray);
                            } catch (InvocationTargetException invocationTargetException) {
                                throw invocationTargetException.getTargetException();
                            }
                            objectArray = ModelAccess.args(list, selectablePanel, caption, groupKey, true);
                            method = ModelAccess.lookupMethod(-7598825960263613825L, key);
                            try {
                                component = (JPanel) method.invoke(this, objectArray);
                            } catch (InvocationTargetException invocationTargetException) {
                                throw invocationTargetException.getTargetException();
                            }
                        }
                        result = component;
                        nextFlag = flag;
                        if (key <= 0L) {
                            break finish;
                        }
                        if (nextFlag == 0) {
                            break afterOpacity;
                        }
                        ((JPanel) result).getAccessibleContext()
                                .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(titleLabel.getText(),
                                PluginListCellRenderer.decode(-559144620 - 31644, -559144620 - 15785, (int) key),
                                statusLabel.getText()));
                        state = ModelAccess.lookupField(-7599159881903433012L, key).getBoolean(this) ? 1 : 0;
                    }
                    if (state == 0) {
                        ((JPanel) component).setOpaque(false);
                    }
                    result = component;
                }
                nextFlag = AppState.isActive() ? 1 : 0;
            }
            if (key >= 0L) {
                if (nextFlag == 0) {
                    return result;
                }
                flag++;
                nextFlag = flag;
            }
            ModeFlags.set(nextFlag);
            return result;
        } catch (IllegalStateException illegalStateException) {
            throw PluginListCellRenderer.unwrap(illegalStateException);
        } catch (Throwable throwable) {
            throw PluginListCellRenderer.rethrow(throwable);
        }
    }

    @Nls
    private String getTitle(ClientContext context, long keyHigh, int keyLow) {
        try {
            long key = keyHigh << 32 | (long) keyLow << 32 >>> 32;
            long messageKey = key ^ 0x6c72be4d44dcL;
            long messageKeyHigh = messageKey >>> 32;
            int messageKeyLow = (int) (messageKey << 32 >>> 32);
            if (context == (ClientContext) ModelAccess.lookupField(-5662613250766670959L, key).get(null)) {
                Object[] objectArray = ModelAccess.args(messageKeyHigh,
                        PluginListCellRenderer.decode(1842057780 + (char) -4102, 1842188850 - (char) -8367, (int) key),
                        messageKeyLow, new Object[0]);
                Method method = ModelAccess.lookupMethod(-5615041393173411558L, key);
                try {
                    return (String) method.invoke(null, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            Object listData = ModelAccess.lookupField(-5684365435490485799L, key).get(this);
            Object[] objectArray = ModelAccess.args(context);
            Method method = ModelAccess.lookupMethod(-5673036142920299337L, key);
            try {
                return (String) method.invoke(listData, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        } catch (IllegalStateException illegalStateException) {
            throw PluginListCellRenderer.unwrap(illegalStateException);
        } catch (Throwable throwable) {
            throw PluginListCellRenderer.rethrow(throwable);
        }
    }

    @NotNull
    private JPanel createGroupPanel(JList list, SelectablePanel selectablePanel, @Nls String caption, long key, boolean hideLine) {
        try {
            Box box = new JBBox(0);
            box.setOpaque(ModelAccess.lookupField(337288623153252584L, key).getBoolean(this));
            box.setBackground(list.getBackground());
            GroupHeaderSeparator groupHeaderSeparator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
            groupHeaderSeparator.setCaption(caption);
            groupHeaderSeparator.setHideLine(hideLine);
            groupHeaderSeparator.setCaptionCentered(false);
            box.add(groupHeaderSeparator);
            JPanel pluginGroupPanel = new PluginGroupPanel(this, new BorderLayout());
            pluginGroupPanel.add(selectablePanel, PluginListCellRenderer.decode(-1866436800 - 14242, -1866436800 - -1318, (int) key));
            pluginGroupPanel.add(box, PluginListCellRenderer.decode(-1866436800 - 14241, -1866436800 - 25701, (int) key));
            return pluginGroupPanel;
        } catch (IllegalStateException illegalStateException) {
            throw PluginListCellRenderer.unwrap(illegalStateException);
        } catch (Throwable throwable) {
            throw PluginListCellRenderer.rethrow(throwable);
        }
    }

    private boolean isPlugin(long key, ClientContext context) {
        try {
            long productKey = key ^ 0x3830ee976962L;
            long productKeyHigh = productKey >>> 32;
            int productKeyLow = (int) (productKey << 32 >>> 32);
            int flag = ModeFlags.current();
            Object listData = ModelAccess.lookupField(-7691745310284997243L, key).get(this);
            Object[] objectArray = ModelAccess.args(productKeyHigh, productKeyLow);
            Method method = ModelAccess.lookupMethod(-7695588165748425061L, key);
            ClientContext product;
            try {
                product = (ClientContext) method.invoke(listData, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            boolean equals = context.equals(product);
            if (flag != 0) {
                equals = !equals;
            }
            return equals;
        } catch (IllegalStateException illegalStateException) {
            throw PluginListCellRenderer.unwrap(illegalStateException);
        } catch (Throwable throwable) {
            throw PluginListCellRenderer.rethrow(throwable);
        }
    }

    @NlsContexts.Label
    private String getStatusText(long key, ClientContext context) {
        try {
            long hiddenKey = key ^ 0x56912472f900L;
            long hiddenKeyHigh = hiddenKey >>> 32;
            int hiddenKeyLow = (int) (hiddenKey << 32 >>> 32);
            long entryKey = key ^ 0x4a063e0d09d6L;
            long sessionKey = key ^ 0x555c08411a14L;
            long pluginKey = key ^ 0x3204dce13972L;
            long messageKey = key ^ 0x23d2131759f2L;
            long messageKeyHigh = messageKey >>> 32;
            int messageKeyLow = (int) (messageKey << 32 >>> 32);
            long conditionKey = key ^ 0x1b6138392f3cL;
            long dateKey = key ^ 0x4ea9d05c3e9dL;
            int flag = ModeFlags.current();
            if (flag != 0 && context == (ClientContext) ModelAccess.lookupField(-6033674645729972545L, key).get(null)) {
                return " ";
            }
            Object[] objectArray = ModelAccess.args(context, hiddenKeyHigh, hiddenKeyLow);
            Method method = ModelAccess.lookupMethod(-5796669249545036684L, key);
            boolean hidden;
            try {
                hidden = (Boolean) method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            if (hidden) {
                return " ";
            }
            Object listData = ModelAccess.lookupField(-6038381106757196553L, key).get(this);
            objectArray = ModelAccess.args(context, entryKey);
            method = ModelAccess.lookupMethod(-6033978423809486054L, key);
            Descriptor descriptor;
            try {
                descriptor = (Descriptor) method.invoke(listData, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object sessionObject = descriptor;
            SessionTask sessionTask;
            if (key < 0L) {
                sessionTask = (SessionTask) sessionObject;
            } else if (flag != 0 && sessionObject == null) {
                sessionTask = null;
            } else {
                objectArray = ModelAccess.args(sessionKey);
                method = ModelAccess.lookupMethod(-5827381202472660721L, key);
                try {
                    sessionTask = (SessionTask) method.invoke(sessionObject, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            if (key >= 0L && flag != 0 && sessionTask == null) {
                objectArray = ModelAccess.args(pluginKey, context);
                method = ModelAccess.lookupMethod(-6039049723698031574L, key);
                boolean plugin;
                try {
                    plugin = (Boolean) method.invoke(this, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                if (plugin) {
                    objectArray = ModelAccess.args(messageKeyHigh,
                            PluginListCellRenderer.decode(-1063895190 - -24483, -1063895190 - -(char) -18736, (int) key),
                            messageKeyLow, new Object[0]);
                    method = ModelAccess.lookupMethod(-5819475099323804620L, key);
                    try {
                        return (String) method.invoke(null, objectArray);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
                objectArray = ModelAccess.args(messageKeyHigh,
                        PluginListCellRenderer.decode(-1063895190 - -24482, 1063895190 - (char) -26780, (int) key),
                        messageKeyLow, new Object[0]);
                method = ModelAccess.lookupMethod(-5819475099323804620L, key);
                try {
                    return (String) method.invoke(null, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            if (flag != 0) {
                objectArray = ModelAccess.args(conditionKey);
                method = ModelAccess.lookupMethod(-5826570099476585610L, key);
                boolean condition;
                try {
                    condition = (Boolean) method.invoke(sessionTask, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                if (condition) {
                    objectArray = ModelAccess.args(messageKeyHigh,
                            PluginListCellRenderer.decode(-1063895190 - -24485, 1063895190 - (char) -18693, (int) key),
                            messageKeyLow, new Object[0]);
                    method = ModelAccess.lookupMethod(-5819475099323804620L, key);
                    try {
                        return (String) method.invoke(null, objectArray);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
            }
            objectArray = ModelAccess.args(dateKey);
            method = ModelAccess.lookupMethod(-6028688514230810205L, key);
            Date date;
            try {
                date = (Date) method.invoke(sessionTask, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            Object text = date;
            if (key < 0L) {
                return (String) text;
            }
            if (date == null || sessionTask instanceof ApplicationInfoData) {
                objectArray = ModelAccess.args(messageKeyHigh,
                        PluginListCellRenderer.decode(-1063895190 - -24484, -1063895190 - -(char) -20230, (int) key),
                        messageKeyLow, new Object[0]);
                method = ModelAccess.lookupMethod(-5819475099323804620L, key);
                try {
                    return (String) method.invoke(null, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            }
            objectArray = ModelAccess.args(messageKeyHigh,
                    PluginListCellRenderer.decode(-1063895190 - -24479, -1063895190 - -(char) -19205, (int) key),
                    messageKeyLow, new Object[]{});
            method = ModelAccess.lookupMethod(-5819475099323804620L, key);
            try {
                return (String) method.invoke(null, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        } catch (IllegalStateException illegalStateException) {
            throw PluginListCellRenderer.unwrap(illegalStateException);
        } catch (Throwable throwable) {
            throw PluginListCellRenderer.rethrow(throwable);
        }
    }

    private Icon getIcon(ClientContext context, boolean disabled, long key) {
        try {
            long pluginKey = key ^ 0x1807249dbb8aL;
            long productCodeKey = key ^ 0x14db0eac42f3L;
            long productCodeKeyHigh = productCodeKey >>> 32;
            int productCodeKeyLow = (int) (productCodeKey << 32 >>> 32);
            int flag = ModeFlags.current();
            Icon icon;
            Object source = this;
            if (flag == 0) {
                icon = (Icon) source;
            } else {
                Object[] objectArray = ModelAccess.args(pluginKey, context);
                Method method = ModelAccess.lookupMethod(3371179918270551762L, key);
                boolean plugin;
                try {
                    plugin = (Boolean) method.invoke(source, objectArray);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                if (plugin) {
                    Object icons = ModelAccess.lookupField(3371122727249153740L, key).get(this);
                    objectArray = ModelAccess.args(productCodeKeyHigh, productCodeKeyLow);
                    method = ModelAccess.lookupMethod(3302656157569154307L, key);
                    Object productCode;
                    try {
                        productCode = method.invoke(context, objectArray);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    objectArray = ModelAccess.args(productCode);
                    method = ModelAccess.lookupMethod(3297222839689220094L, key);
                    try {
                        icon = (Icon) method.invoke(icons, objectArray);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                } else {
                    icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
                }
            }
            Icon result = icon;
            if (key > 0L && context == (ClientContext) ModelAccess.lookupField(3367635767563611207L, key).get(null)) {
                result = AllIcons.Plugins.PluginLogo;
            }
            if (flag != 0 && result == null) {
                result = AllIcons.Plugins.PluginLogo;
            }
            if (disabled) {
                LayeredIcon layeredIcon = new LayeredIcon(2);
                layeredIcon.setIcon(result, 0, 0);
                layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                result = layeredIcon;
            }
            return result;
        } catch (IllegalStateException illegalStateException) {
            throw PluginListCellRenderer.unwrap(illegalStateException);
        } catch (Throwable throwable) {
            throw PluginListCellRenderer.rethrow(throwable);
        }
    }

    @NotNull
    private static JBColor getNamedColor(long key) {
        try {
            return JBColor.namedColor(PluginListCellRenderer.decode(-1502455410 + -(char) -1578, -1502586480 - -(char) -17071, (int) key),
                    new JBColor(new Color(13050413), DarculaColors.RED));
        } catch (IllegalStateException illegalStateException) {
            throw PluginListCellRenderer.unwrap(illegalStateException);
        }
    }

    private static JBColor getDefaultColor() {
        return JBColor.PINK;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
        try {
            long key = 2504617704115L;
            Object[] objectArray = ModelAccess.args(key ^ 0x5fa0f872ae53L, list, (ClientContext) value, index, selected,
                    focused);
            Method method = ModelAccess.lookupMethod(4083861768592700483L, key);
            try {
                return (Component) method.invoke(this, objectArray);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        } catch (Throwable throwable) {
            throw PluginListCellRenderer.rethrow(throwable);
        }
    }

    private static IllegalStateException unwrap(IllegalStateException illegalStateException) {
        return illegalStateException;
    }

    // Decrypts and caches one entry of the string table
    private static String decode(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x315c) & 0xffff;
        if (DECRYPTED_STRINGS[slot] == null) {
            char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 238; break;
                case 1: offset = 208; break;
                case 2: offset = 148; break;
                case 3: offset = 80; break;
                case 4: offset = 242; break;
                case 5: offset = 50; break;
                case 6: offset = 239; break;
                case 7: offset = 173; break;
                case 8: offset = 27; break;
                case 9: offset = 159; break;
                case 10: offset = 55; break;
                case 11: offset = 202; break;
                case 12: offset = 106; break;
                case 13: offset = 246; break;
                case 14: offset = 219; break;
                case 15: offset = 146; break;
                case 16: offset = 213; break;
                case 17: offset = 87; break;
                case 18: offset = 143; break;
                case 19: offset = 99; break;
                case 20: offset = 194; break;
                case 21: offset = 17; break;
                case 22: offset = 197; break;
                case 23: offset = 110; break;
                case 24: offset = 139; break;
                case 25: offset = 192; break;
                case 26: offset = 83; break;
                case 27: offset = 48; break;
                case 28: offset = 46; break;
                case 29: offset = 135; break;
                case 30: offset = 144; break;
                case 31: offset = 215; break;
                case 32: offset = 41; break;
                case 33: offset = 30; break;
                case 34: offset = 35; break;
                case 35: offset = 211; break;
                case 36: offset = 150; break;
                case 37: offset = 243; break;
                case 38: offset = 187; break;
                case 39: offset = 69; break;
                case 40: offset = 169; break;
                case 41: offset = 44; break;
                case 42: offset = 76; break;
                case 43: offset = 74; break;
                case 44: offset = 147; break;
                case 45: offset = 193; break;
                case 46: offset = 105; break;
                case 47: offset = 235; break;
                case 48: offset = 232; break;
                case 49: offset = 163; break;
                case 50: offset = 129; break;
                case 51: offset = 37; break;
                case 52: offset = 93; break;
                case 53: offset = 199; break;
                case 54: offset = 68; break;
                case 55: offset = 180; break;
                case 56: offset = 13; break;
                case 57: offset = 86; break;
                case 58: offset = 100; break;
                case 59: offset = 222; break;
                case 60: offset = 51; break;
                case 61: offset = 116; break;
                case 62: offset = 92; break;
                case 63: offset = 62; break;
                case 64: offset = 237; break;
                case 65: offset = 212; break;
                case 66: offset = 7; break;
                case 67: offset = 1; break;
                case 68: offset = 56; break;
                case 69: offset = 88; break;
                case 70: offset = 203; break;
                case 71: offset = 16; break;
                case 72: offset = 107; break;
                case 73: offset = 240; break;
                case 74: offset = 138; break;
                case 75: offset = 170; break;
                case 76: offset = 226; break;
                case 77: offset = 195; break;
                case 78: offset = 60; break;
                case 79: offset = 21; break;
                case 80: offset = 113; break;
                case 81: offset = 10; break;
                case 82: offset = 164; break;
                case 83: offset = 122; break;
                case 84: offset = 58; break;
                case 85: offset = 168; break;
                case 86: offset = 0; break;
                case 87: offset = 95; break;
                case 88: offset = 102; break;
                case 89: offset = 236; break;
                case 90: offset = 32; break;
                case 91: offset = 155; break;
                case 92: offset = 78; break;
                case 93: offset = 254; break;
                case 94: offset = 151; break;
                case 95: offset = 130; break;
                case 96: offset = 2; break;
                case 97: offset = 38; break;
                case 98: offset = 188; break;
                case 99: offset = 158; break;
                case 100: offset = 91; break;
                case 101: offset = 115; break;
                case 102: offset = 67; break;
                case 103: offset = 81; break;
                case 104: offset = 165; break;
                case 105: offset = 118; break;
                case 106: offset = 59; break;
                case 107: offset = 33; break;
                case 108: offset = 94; break;
                case 109: offset = 157; break;
                case 110: offset = 152; break;
                case 111: offset = 15; break;
                case 112: offset = 47; break;
                case 113: offset = 75; break;
                case 114: offset = 22; break;
                case 115: offset = 125; break;
                case 116: offset = 64; break;
                case 117: offset = 251; break;
                case 118: offset = 82; break;
                case 119: offset = 204; break;
                case 120: offset = 154; break;
                case 121: offset = 184; break;
                case 122: offset = 229; break;
                case 123: offset = 234; break;
                case 124: offset = 178; break;
                case 125: offset = 120; break;
                case 126: offset = 31; break;
                case 127: offset = 166; break;
                case 128: offset = 14; break;
                case 129: offset = 190; break;
                case 130: offset = 26; break;
                case 131: offset = 137; break;
                case 132: offset = 141; break;
                case 133: offset = 84; break;
                case 134: offset = 214; break;
                case 135: offset = 181; break;
                case 136: offset = 191; break;
                case 137: offset = 101; break;
                case 138: offset = 255; break;
                case 139: offset = 49; break;
                case 140: offset = 250; break;
                case 141: offset = 247; break;
                case 142: offset = 128; break;
                case 143: offset = 182; break;
                case 144: offset = 131; break;
                case 145: offset = 201; break;
                case 146: offset = 25; break;
                case 147: offset = 217; break;
                case 148: offset = 216; break;
                case 149: offset = 11; break;
                case 150: offset = 145; break;
                case 151: offset = 34; break;
                case 152: offset = 123; break;
                case 153: offset = 185; break;
                case 154: offset = 132; break;
                case 155: offset = 96; break;
                case 156: offset = 253; break;
                case 157: offset = 77; break;
                case 158: offset = 3; break;
                case 159: offset = 8; break;
                case 160: offset = 28; break;
                case 161: offset = 224; break;
                case 162: offset = 245; break;
                case 163: offset = 133; break;
                case 164: offset = 70; break;
                case 165: offset = 249; break;
                case 166: offset = 54; break;
                case 167: offset = 189; break;
                case 168: offset = 63; break;
                case 169: offset = 61; break;
                case 170: offset = 205; break;
                case 171: offset = 186; break;
                case 172: offset = 177; break;
                case 173: offset = 142; break;
                case 174: offset = 85; break;
                case 175: offset = 72; break;
                case 176: offset = 19; break;
                case 177: offset = 200; break;
                case 178: offset = 233; break;
                case 179: offset = 172; break;
                case 180: offset = 42; break;
                case 181: offset = 66; break;
                case 182: offset = 23; break;
                case 183: offset = 89; break;
                case 184: offset = 220; break;
                case 185: offset = 248; break;
                case 186: offset = 167; break;
                case 187: offset = 24; break;
                case 188: offset = 134; break;
                case 189: offset = 252; break;
                case 190: offset = 221; break;
                case 191: offset = 117; break;
                case 192: offset = 230; break;
                case 193: offset = 52; break;
                case 194: offset = 98; break;
                case 195: offset = 65; break;
                case 196: offset = 153; break;
                case 197: offset = 225; break;
                case 198: offset = 36; break;
                case 199: offset = 103; break;
                case 200: offset = 241; break;
                case 201: offset = 9; break;
                case 202: offset = 127; break;
                case 203: offset = 207; break;
                case 204: offset = 198; break;
                case 205: offset = 218; break;
                case 206: offset = 29; break;
                case 207: offset = 175; break;
                case 208: offset = 114; break;
                case 209: offset = 161; break;
                case 210: offset = 124; break;
                case 211: offset = 176; break;
                case 212: offset = 126; break;
                case 213: offset = 206; break;
                case 214: offset = 244; break;
                case 215: offset = 109; break;
                case 216: offset = 223; break;
                case 217: offset = 90; break;
                case 218: offset = 119; break;
                case 219: offset = 196; break;
                case 220: offset = 73; break;
                case 221: offset = 6; break;
                case 222: offset = 71; break;
                case 223: offset = 228; break;
                case 224: offset = 43; break;
                case 225: offset = 140; break;
                case 226: offset = 179; break;
                case 227: offset = 149; break;
                case 228: offset = 53; break;
                case 229: offset = 160; break;
                case 230: offset = 111; break;
                case 231: offset = 20; break;
                case 232: offset = 79; break;
                case 233: offset = 156; break;
                case 234: offset = 162; break;
                case 235: offset = 45; break;
                case 236: offset = 209; break;
                case 237: offset = 39; break;
                case 238: offset = 112; break;
                case 239: offset = 136; break;
                case 240: offset = 121; break;
                case 241: offset = 171; break;
                case 242: offset = 183; break;
                case 243: offset = 18; break;
                case 244: offset = 231; break;
                case 245: offset = 5; break;
                case 246: offset = 57; break;
                case 247: offset = 210; break;
                case 248: offset = 104; break;
                case 249: offset = 97; break;
                case 250: offset = 4; break;
                case 251: offset = 12; break;
                case 252: offset = 227; break;
                case 253: offset = 108; break;
                case 254: offset = 40; break;
                default: offset = 174; break;
            }
            int mixed = seed ^ key;
            int evenMask = (mixed & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
                }
            }
            DECRYPTED_STRINGS[slot] = new String(chars).intern();
        }
        return DECRYPTED_STRINGS[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
