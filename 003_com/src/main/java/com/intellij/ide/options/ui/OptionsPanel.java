/*
 * Assembles the body of a notification banner by stacking four rows: an HTML description, a panel
 * from a layout factory, a card built around the notification's check-box rows, and a closing card
 * that holds a two-button strip and a label with an animated icon that starts hidden. Nearly every
 * collaborator is reached through ModelAccess: a(...) builds the argument array, d(key, seed)
 * yields a Method that is then invoked, and c(key, seed) yields a field whose value is read with
 * get. Each method that calls ModelAccess derives its seeds by XORing or rejoining a long passed
 * in, so the numbers a caller passes decide which members are found. Visible text comes from
 * decryptString, which reads a table the static initializer fills once and memoizes each entry it
 * decodes. Reflective failures are unwrapped and rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.options.ui;

import com.intellij.ide.core.Localizer;
import com.intellij.ide.activation.Section;
import com.intellij.ide.action.focus.ActionModel;
import com.intellij.ide.action.focus.BooleanListener;
import com.intellij.ide.action.focus.LayoutSpec;
import com.intellij.ide.action.focus.Notification2;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Specializes BannerPanel for Notification2: the constructor supplies a title and
 * createContentPanel supplies the body. The private helpers below have parameter shapes that match
 * argument arrays packed in createContentPanel and createButtonRow.
 */
class OptionsPanel extends BannerPanel<Notification2>
{
    /**
     * Holds the 31 strings unpacked by the static initializer, still in the form that
     * decryptString decodes; it is filled once and only read afterwards.
     */
    private static final String[] decodedStrings3;
    /**
     * Per-index memo of decryptString's results, with the same 31 slots; a null slot means that
     * entry has not been decoded yet.
     */
    private static final String[] decodedCache;

    /**
     * actionModelPointer is used only as a seed: one XOR of it goes to the superclass, and another
     * is split into the high and low halves passed to Localizer.message around the decoded key.
     */
    OptionsPanel(
        @NotNull final long actionModelPointer, @NotNull final Notification2 notification
    )
    {
        // Split example: if actionModelPointer ^ 0x4d28e1b0a07fL were 0x0000000500000007, the high
        // half (>>> 32) is 5 and the low half (<< 32 >>> 32, then cast to int) is 7; the same
        // split recurs wherever a long is passed as two values. The title is computed as a super
        // argument, so by Java rules it cannot touch instance state.
        super(
            notification,
            actionModelPointer ^ 0x43cd0473cb72L,
            Localizer
                .message(
                    (actionModelPointer ^ 0x4d28e1b0a07fL) >>> 32,
                    decryptString(
                        -842124750 - -(char) -15003,
                        842124750 - (char) -16631,
                        (int) actionModelPointer
                    ),
                    (int)((actionModelPointer ^ 0x4d28e1b0a07fL) << 32 >>> 32),
                    new Object[0]
                )
        );
    }

    /**
     * Returns a GridBag-laid panel of four rows: the HTML pane, the layout panel, the first card
     * panel and the options card, each on its own line. Every reflective call follows the same
     * steps: pack the arguments, look up the Method, invoke it and unwrap
     * InvocationTargetException. The field read with key -4150544194612548011L is cast to
     * Notification2 in some places and to ActionModel in others, so its value must be both, or a
     * ClassCastException ends the build.
     */
    @Override
    @NotNull JPanel createContentPanel(final long eventSource)
    {
        // Everything thrown inside, checked or not, leaves through sneakyThrow at the end, so
        // callers see the original throwable even though the method declares no checked exception.
        try {
            // Each clientId is an independent XOR of eventSource with its own constant. Those
            // passed as two values are split into high and low halves at the call, and the others
            // are passed whole.
            final long clientId = eventSource ^ 0x2d7b7f416e04L;
            final long clientId2 = eventSource ^ 0x221e76043355L;
            final long clientId4 = eventSource ^ 0x51a4b704c8deL;
            final long clientId7 = eventSource ^ 0x7ace93e49689L;
            final long clientId10 = eventSource ^ 0x40c12a5b49eL;
            final long clientId5 = eventSource ^ 0x37c259a43ec7L;
            final long clientId16 = eventSource ^ 0x41fcd2c401d3L;
            final long clientId19 = eventSource ^ 0x410c745d0adfL;
            final long clientId21 = eventSource ^ 0x46eeb8a7c73cL;
            final long clientId43 = eventSource ^ 0x77daf2ff713cL;
            final long clientId6 = eventSource ^ 0x29001c269cc2L;

            // members are resolved and called through the reflective lookup in k
            final Object[] panelArgs = ModelAccess.a(new GridBagLayout(), clientId >>> 32, (int)(clientId << 32 >>> 32));
            // d gets the same eventSource seed in every lookup here and only the first key
            // changes, so lookups with equal keys, such as the five text lookups, resolve the same
            // Method.
            final Method panelFactory = ModelAccess.d(-4150440301900721622L, eventSource);
            final JBPanel panel;
            try {
                // A null target means the resolved Method must be static; Method.invoke on an
                // instance method with a null target throws NullPointerException.
                panel = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException ex) {
                // Unwrapping rethrows the exception raised inside the called member, so a failure
                // in the factory surfaces with its own type instead of as
                // InvocationTargetException.
                throw ex.getTargetException();
            }
            // These defaults apply to every constraint the bag produces. Cells stretch both ways,
            // sit at the top left and take extra width with weight 1.0, so rows fill the panel's
            // width.
            final GridBag bag = new GridBag()
                .setDefaultFill(GridBagConstraints.BOTH)
                .setDefaultAnchor(GridBagConstraints.NORTHWEST)
                .setDefaultWeightX(1.0);

            // The text lookup takes the same four-part shape as the Localizer.message call in the
            // constructor: high half, decoded key, low half and an empty array of format
            // arguments.
            final Object[] buttonTextArgs = ModelAccess.a(clientId2 >>> 32, decryptString(1517921670 + (char) -16586, 1517921670 + 26345, (int)eventSource), (int)(clientId2 << 32 >>> 32), new Object[0]);
            final Method buttonTextLookup = ModelAccess.d(-4208028952385438061L, eventSource);
            final Object buttonText;
            try {
                buttonText = buttonTextLookup.invoke(null, buttonTextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The notification is read from a field of this at build time rather than passed in.
            final Notification2 notification = (Notification2) ModelAccess.c(-4150544194612548011L, eventSource).get(this);
            // The method reference captures this particular notification object now; if the field
            // later holds another one, the button still calls performAction on the earlier one.
            final Object[] buttonArgs = ModelAccess.a(clientId4 >>> 32, buttonText, (int)(clientId4 << 32 >>> 32), (Runnable) notification::performAction);
            final Method buttonFactory = ModelAccess.d(-4178841458863963062L, eventSource);
            final JButton button;
            try {
                // The call is invoked on this, so the button factory is an instance member. The
                // resulting button goes into the two-button strip, and it is also passed to the
                // button-row factory, where its enabled state is bound.
                button = (JButton) buttonFactory.invoke(this, buttonArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // The editor kit is replaced before any text is set because JEditorPane.setEditorKit
            // installs a fresh document, which would discard text set earlier.
            final JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
            // The sheet starts from the default style sheet, and two loaded sheets are added to
            // it; both are in place before the kit is built, so the pane renders with all three.
            final StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
            styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decryptString(1517921670 + (char) -16583, 1517921670 + (char) -29153, (int)eventSource)));
            styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decryptString(1517921670 + (char) -16584, -1517921670 + -(char) -28919, (int)eventSource)));
            pane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
            final Object[] paneTextArgs = ModelAccess.a(clientId2 >>> 32, decryptString(1517921670 + (char) -16589, -1517921670 - 29126, (int)eventSource), (int)(clientId2 << 32 >>> 32), new Object[0]);
            final Method paneTextLookup = ModelAccess.d(-4208028952385438061L, eventSource);
            final String paneText;
            try {
                paneText = (String) paneTextLookup.invoke(null, paneTextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // setText parses the string as HTML through the kit installed above, so both its
            // markup and the added style sheets apply.
            pane.setText(paneText);
            // Activated hyperlinks in the description are handed to BrowserHyperlinkListener,
            // which opens them in a browser.
            pane.addHyperlinkListener(new BrowserHyperlinkListener());

            // Only a split seed is passed and the call targets this; the argument shape matches
            // createLayoutPanel's (long, int) parameters.
            final Object[] layoutPanelArgs = ModelAccess.a(clientId7 >>> 32, (int)(clientId7 << 32 >>> 32));
            final Method layoutPanelFactory = ModelAccess.d(-4541077486211285461L, eventSource);
            final JPanel layoutPanel;
            try {
                layoutPanel = (JPanel) layoutPanelFactory.invoke(this, layoutPanelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // Text for the status label, fetched through the shared text lookup with its own
            // decoded key.
            final Object[] labelTextArgs = ModelAccess.a(clientId2 >>> 32, decryptString(1517921670 + (char) -16590, 1517921670 + (char) -24466, (int)eventSource), (int)(clientId2 << 32 >>> 32), new Object[0]);
            final Method labelTextLookup = ModelAccess.d(-4208028952385438061L, eventSource);
            final String labelText;
            try {
                labelText = (String) labelTextLookup.invoke(null, labelTextArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // 10 is SwingConstants.LEADING, so the label's icon and text are aligned to its
            // leading edge.
            final JLabel label = new JLabel(labelText, AnimatedIcon.Default.INSTANCE, 10);
            // Keeps a 14-pixel space above the label, scaled by JBUI for HiDPI screens.
            label.setBorder(JBUI.Borders.emptyTop(14));
            // The label starts hidden; the status consumer registered below is what sets its
            // visibility afterwards.
            label.setVisible(false);

            // Read again from the same field used for the button, so the listener goes onto that
            // same notification unless the field changed between the two reads.
            final Notification2 listenedNotification = (Notification2) ModelAccess.c(-4150544194612548011L, eventSource).get(this);
            // The middle argument is a static field value (get(null)), and the last is a consumer
            // that receives a BooleanListener; the whole array is handed to a reflective call on
            // the notification.
            final Object[] listenerArgs = ModelAccess.a(
                clientId10,
                ModelAccess.c(-4138334890814741407L, eventSource).get(null),
                (Consumer<BooleanListener>) status -> {
                    try {
                        // The lambda uses a fixed literal seed that does not depend on
                        // eventSource; statusArg is that seed XORed with a constant.
                        final long statusKey = 102784086546963L;
                        final long statusArg = statusKey ^ 0x3ff685d174aL;
                        // When FeatureFlags.isSet() returns true, the null guard is bypassed and
                        // the getter runs even for a null status.
                        final boolean skipNullCheck = FeatureFlags.isSet();
                        boolean visible;
                        // Example: with the flag unset and a null status, visible becomes false
                        // and the label hides; with a non-null status the reflective getter's
                        // Boolean decides. That Boolean is unboxed, so a null result throws
                        // NullPointerException.
                        if (!skipNullCheck && status == null) {
                            visible = false;
                        } else {
                            final Object[] statusArgs = ModelAccess.a(statusArg);
                            final Method statusGetter = ModelAccess.d(-7466143007055300778L, statusKey);
                            try {
                                visible = (Boolean) statusGetter.invoke(status, statusArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        }
                        // Visibility is set on every call, so the label follows the latest status
                        // and hides again when the getter returns false.
                        label.setVisible(visible);
                    } catch (Throwable thrown) {
                        // Consumer.accept cannot declare checked exceptions, so anything thrown
                        // here, including unwrapped reflective failures, is rethrown unchecked to
                        // whoever called the consumer.
                        throw sneakyThrow(thrown);
                    }
                }
            );
            final Method addListener = ModelAccess.d(-4136250562715042172L, eventSource);
            try {
                addListener.invoke(listenedNotification, listenerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // The order is fixed: the action button first, then the button from the factory below;
            // the strip receives them in this order.
            final JComponent[] buttons = new JComponent[2];
            buttons[0] = button;
            // The second button factory receives only a whole seed and is invoked on this.
            final Object[] secondButtonArgs = ModelAccess.a(clientId5);
            final Method secondButtonFactory = ModelAccess.d(-4177814396796153630L, eventSource);
            final JButton secondButton;
            try {
                secondButton = (JButton) secondButtonFactory.invoke(this, secondButtonArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            buttons[1] = secondButton;
            // The strip factory is static and takes the seed plus the two-element array; its
            // result is kept as an Object and passed on unchanged.
            final Object[] buttonStripArgs = ModelAccess.a(clientId16, buttons);
            final Method buttonStripFactory = ModelAccess.d(-4154085150623637055L, eventSource);
            final Object buttonStrip;
            try {
                buttonStrip = buttonStripFactory.invoke(null, buttonStripArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The argument shape (long high half, component, int low half, component) matches
            // createStackedPanel's parameters, with the strip first and the status label second.
            final Object[] buttonsPanelArgs = ModelAccess.a(clientId19 >>> 32, buttonStrip, (int)(clientId19 << 32 >>> 32), label);
            final Method buttonsPanelFactory = ModelAccess.d(-4541027362303032036L, eventSource);
            final JPanel buttonsPanel;
            try {
                buttonsPanel = (JPanel) buttonsPanelFactory.invoke(null, buttonsPanelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // Two more field reads happen here: one under a separate key, kept as an untyped
            // context, and the notification field again, this time cast to ActionModel.
            final Object context = ModelAccess.c(-4151004925774112464L, eventSource).get(this);
            final ActionModel model = (ActionModel) ModelAccess.c(-4150544194612548011L, eventSource).get(this);
            final JBPanel emptyPanel = new JBPanel();
            // The notification, the action button and a split seed form the row arguments; their
            // shape matches createButtonRow, and the call is invoked on this.
            final Object[] buttonRowArgs = ModelAccess.a((Notification2) ModelAccess.c(-4150544194612548011L, eventSource).get(this), button, clientId21 >>> 32, (int)(clientId21 << 32 >>> 32));
            final Method buttonRowFactory = ModelAccess.d(-4540948194894014551L, eventSource);
            final Object buttonRow;
            try {
                buttonRow = buttonRowFactory.invoke(this, buttonRowArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The card factory receives the seed, context, model, an empty JBPanel, the button
            // row, two nulls and false, in that order. The order has to match the resolved
            // method's parameters, or invoke throws IllegalArgumentException.
            final Object[] cardPanelArgs = ModelAccess.a(clientId43, context, model, emptyPanel, buttonRow, null, null, false);
            final Method cardPanelFactory = ModelAccess.d(-4105235068686880743L, eventSource);
            final CardPanel cardPanel;
            try {
                cardPanel = (CardPanel) cardPanelFactory.invoke(null, cardPanelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // Each add starts a new grid line; next() moves to its first cell and coverLine()
            // stretches that cell across all columns.
            panel.add(pane, bag.nextLine().next().coverLine());
            panel.add(layoutPanel, bag.nextLine().next().coverLine());
            // Unlike the rows around it, the card panel gets no coverLine, so it occupies a single
            // cell of its line.
            panel.add(cardPanel, bag.nextLine().next());

            // The same notification field is read once more as ActionModel and becomes the options
            // card's first argument.
            final ActionModel cardModel = (ActionModel) ModelAccess.c(-4150544194612548011L, eventSource).get(this);
            // Two more texts, fetched with the shared text lookup before the options card is
            // built, become its third and sixth arguments.
            final Object[] cardTitleArgs = ModelAccess.a(clientId2 >>> 32, decryptString(1517921670 + (char) -16587, 1517921670 + 28941, (int)eventSource), (int)(clientId2 << 32 >>> 32), new Object[0]);
            final Method cardTitleLookup = ModelAccess.d(-4208028952385438061L, eventSource);
            final Object cardTitle;
            try {
                cardTitle = cardTitleLookup.invoke(null, cardTitleArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            final Object[] cardHintArgs = ModelAccess.a(clientId2 >>> 32, decryptString(1517921670 + (char) -16588, 1517921670 + (char) -11709, (int)eventSource), (int)(clientId2 << 32 >>> 32), new Object[0]);
            final Method cardHintLookup = ModelAccess.d(-4208028952385438061L, eventSource);
            final Object cardHint;
            try {
                cardHint = cardHintLookup.invoke(null, cardHintArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The halves of clientId6 are interleaved with other values. The two true flags, the
            // null and the final false are passed by position, so each must sit where the resolved
            // factory expects it.
            final Object[] optionsCardArgs = ModelAccess.a(cardModel, buttonsPanel, cardTitle, true, clientId6 >>> 32, cardHint, true, null, (int)(clientId6 << 32 >>> 32), false);
            final Method optionsCardFactory = ModelAccess.d(-4150787062869808823L, eventSource);
            final CardPanel optionsCard;
            try {
                optionsCard = (CardPanel) optionsCardFactory.invoke(this, optionsCardArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Only this last row has weighty 1.0, so GridBagLayout gives it all spare height while
            // the rows above keep their preferred height; insetTop(16) leaves a gap above it.
            panel.add(
                optionsCard,
                bag.nextLine()
                    .next()
                    .coverLine()
                    .insetTop(16)
                    .weighty(1.0)
            );
            // The returned panel holds the four rows in the order they were added.
            return panel;
        } catch (Throwable thrown) {
            // Reached for any throwable from the steps above; sneakyThrow's return type lets this
            // line read as a throw, so no return statement is needed after it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a JBPanel with no components whose GroupLayout has a horizontal sequential group and
     * a vertical baseline-aligned parallel group, a setup that lines up components left to right
     * on a shared baseline. GroupLayout needs each component in both groups.
     */
    private @NotNull JPanel createLayoutPanel(final long actionModelPointer, final int eventId)
    {
        try {
            // Rejoins the halves: the high int becomes the upper 32 bits, and the low int, widened
            // and then masked by the << 32 >>> 32 pair, becomes the lower 32 bits. Example:
            // actionModelPointer 3 and eventId -1 give 0x00000003FFFFFFFF. Without the mask, the
            // sign extension of -1 would overwrite the upper half.
            final long clientId5 = actionModelPointer << 32 | (long) eventId << 32 >>> 32;
            final Object[] panelArgs = ModelAccess.a(clientId5 ^ 0x6833e99cfa76L);
            // The rejoined value is the lookup seed, while the argument array gets that value
            // XORed with a constant.
            final Method panelFactory = ModelAccess.d(5831391242273211724L, clientId5);
            final JBPanel p;
            try {
                p = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The layout is created for p, and both axis groups are set before it is installed on
            // p.
            final GroupLayout g = new GroupLayout(p);
            final GroupLayout.SequentialGroup h = g.createSequentialGroup();
            // BASELINE alignment lines members up on their text baselines instead of their top
            // edges.
            final GroupLayout.ParallelGroup v = g.createParallelGroup(GroupLayout.Alignment.BASELINE);
            g.setHorizontalGroup(h);
            g.setVerticalGroup(v);
            p.setLayout(g);
            return p;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stacks upper over column2 in one left-aligned column and pins both to the top: they share a
     * single horizontal parallel group, and the vertical sequence ends in a stretchable gap. The
     * method is static, so only its arguments and the rejoined seed affect the result.
     */
    private static @NotNull JPanel createStackedPanel(
        final @NotNull long clientId, final @NotNull JComponent upper, int keyLow,
        final @NotNull JComponent column2
    )
    {
        try {
            // Same rejoin as in createLayoutPanel: clientId supplies the upper 32 bits and keyLow
            // the zero-extended lower 32. Example: clientId 1 and keyLow 2 give
            // 0x0000000100000002.
            final long c12 = clientId << 32 | (long) keyLow << 32 >>> 32;

            final long c7 = c12 ^ 0x53f10e256620L;
            final Object[] panelArgs = ModelAccess.a(c7);
            final Method panelFactory = ModelAccess.d(-3694226360445871846L, c12);
            final JBPanel p;
            try {
                p = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // setLayout runs before the groups exist; GroupLayout only needs them in place once
            // the panel is laid out.
            final GroupLayout l = new GroupLayout(p);
            p.setLayout(l);

            // A LEADING horizontal parallel group gives both components the same left edge, and
            // the vertical sequential group places one above the other.
            GroupLayout.ParallelGroup h = l.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup v = l.createSequentialGroup();
            l.setHorizontalGroup(h);
            l.setVerticalGroup(v);

            // Each component is added once to each axis group; a component left out of either
            // group makes GroupLayout throw IllegalStateException during layout.
            h.addComponent(upper)
                .addComponent(column2);
            // The final gap has minimum and preferred size 0 and maximum Short.MAX_VALUE, so extra
            // height goes below column2 and both components stay at the top at their preferred
            // heights.
            v.addComponent(upper)
                .addComponent(column2)
                .addGap(0, 0, Short.MAX_VALUE);
            return p;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a column panel whose rows come from the notification. One row is added through an
     * addCheckBoxRow-shaped call, and a second through an addBoundCheckBoxRow-shaped call when the
     * conditions below hold. doitBtn is not added to this panel; only its enabled state is tied to
     * the notification here.
     */
    private @NotNull JComponent createButtonRow(
        final @NotNull Notification2 n, final @NotNull JButton doitBtn,
        final long c2, final int c3
    )
    {
        try {
            // Same rejoin: c2 becomes the high half and c3 the zero-extended low half, giving the
            // seed for every lookup in this method.
            final long fb = c2 << 32 | (long) c3 << 32 >>> 32;

            // Each derived seed serves one call: c6 the panel, c7 the enabled binding, c8 the
            // first row, c12 (split) the spec lookup and c9 (split) the second row.
            final long c6 = fb ^ 0x5413c2dfabc3L;
            final long c7 = fb ^ 0x42e2aa0273a2L;
            final long c8 = fb ^ 0x4b781a6b8e9dL;
            final long c12 = fb
                    ^ 0x54ae34dbcb3aL;
            final long c9 = fb
                            ^ 0x38aa2c133dafL;
            final Object[] panelArgs = ModelAccess.a(c6);
            final Method panelFactory = ModelAccess.d(96967375664420089L, fb);
            final JBPanel p;
            try {
                p = (JBPanel) panelFactory.invoke(null, panelArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The layout is a column: components in h share a left edge and those in v stack
            // downwards. The row calls below fill both groups.
            final GroupLayout l = new GroupLayout(p);
            GroupLayout.ParallelGroup h = l.createParallelGroup(GroupLayout.Alignment.LEADING);
            GroupLayout.SequentialGroup v = l.createSequentialGroup();
            l.setHorizontalGroup(h);
            l.setVerticalGroup(v);
            p.setLayout(l);

            // The binding receives a static field value and a consumer; whenever the notification
            // calls it, doitBtn's enabled state follows the Boolean. A null Boolean fails when it
            // is unboxed for setEnabled.
            final Object[] enabledArgs = ModelAccess.a(
                c7,
                ModelAccess.c(10683699984332387L, fb).get(null),
                (Consumer<Boolean>) enabled -> doitBtn.setEnabled(enabled)
            );
            final Method bindEnabled = ModelAccess.d(118589929335552440L, fb);
            try {
                // The binding is installed on n, the notification passed in, not on a field of
                // this.
                bindEnabled.invoke(n, enabledArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // The layout and both groups are passed so the row method can add its components to
            // them; the shape matches addCheckBoxRow, and the call is invoked on this.
            final Object[] rowArgs = ModelAccess.a(n, l, h, v, c8);
            final Method addRow = ModelAccess.d(560618566449307302L, fb);
            try {
                addRow.invoke(this, rowArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // The spec lookup is invoked on n with the halves of c12 and a static field value. The
            // result is cast to LayoutSpec below, so any other type fails with ClassCastException.
            final Object[] specArgs = ModelAccess.a(c12 >>> 32, (int)(c12 << 32 >>> 32), ModelAccess.c(12060194945549590L, fb).get(null));
            final Method specLookup = ModelAccess.d(119059572996956091L, fb);
            final Object specValue;
            try {
                specValue = specLookup.invoke(n, specArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            final LayoutSpec spec = (LayoutSpec) specValue;
            // The second row needs both a non-null spec and a non-negative c2. Example: a c2 of -1
            // skips the row even when a spec exists, and a null spec skips it for any c2.
            if (c2 >= 0L && spec != null) {
                final Object[] boundRowArgs = ModelAccess.a(n, l, c9 >>> 32, h, v, spec, (int)(c9 << 32 >>> 32));
                final Method addBoundRow = ModelAccess.d(559672913096398639L, fb);
                try {
                    addBoundRow.invoke(null, boundRowArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // Returns the panel with one or two rows, depending on the check above.
            return p;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds one row to a column layout: a check box whose selection mirrors the feature, followed
     * on the same baseline by a Section built from the feature's layout spec. The box is bound
     * both ways: the feature pushes values in through a consumer, and user clicks push isSelected
     * back. colGroup is the horizontal group and rowGroup the vertical one.
     */
    private void addCheckBoxRow(
        final @NotNull Notification2 feature, final @NotNull GroupLayout g,
        final @NotNull GroupLayout.ParallelGroup colGroup,
        final @NotNull GroupLayout.SequentialGroup rowGroup, final long eventLocation
    )
    {
        try {
            // Six seeds are derived from eventLocation, one per reflective call or Section, while
            // every Method and field lookup here uses eventLocation itself as the seed.
            final long eventSource = eventLocation ^ 0x2f88d4c87af4L;
            final long eventSource2 = eventLocation ^ 0x33d47465ad1aL;
            final long eventSource4 = eventLocation ^ 0x99ab069fd3fL;
            final long eventSource5 = eventLocation ^ 0x3f5e34c11b6bL;
            final long eventSource6 = eventLocation ^ 0x1fd62eb045a7L;
            final long eventSource7 = eventLocation ^ 0x30890a73915dL;

            // The check-box text comes from a static lookup that takes a split seed, a decoded key
            // and no format arguments.
            final Object[] textArgs = ModelAccess.a(
                eventSource >>> 32,
                decryptString(-122288310 - -9674, 122288310 - 2714, (int)eventLocation),
                (int)(eventSource << 32 >>> 32),
                new Object[0]
            );
            final Method textLookup = ModelAccess.d(-8342040486532483278L, eventLocation);
            final String text;
            try {
                text = (String) textLookup.invoke(null, textArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Concatenating with "" turns a null text into the four-character string "null"
            // instead of passing null to the factory.
            final Object[] checkBoxArgs = ModelAccess.a(eventSource2, text + "");
            final Method checkBoxFactory = ModelAccess.d(-8072300625989058551L, eventLocation);
            final JCheckBox ch;
            try {
                ch = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // The feature drives the box through this consumer. JCheckBox.setSelected does not
            // fire ActionEvents, so updates from the feature do not loop back through the listener
            // below.
            final Object[] selectedArgs = ModelAccess.a(
                eventSource4,
                ModelAccess.c(-8162563507681199874L, eventLocation).get(null),
                (Consumer<Boolean>) selected -> ch.setSelected(selected)
            );
            final Method bindSelected = ModelAccess.d(-8126715215697905883L, eventLocation);
            try {
                bindSelected.invoke(feature, selectedArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Runs on user clicks and sends the new selection back to the feature through a
            // reflective update; its seed is a fixed literal, so it does not depend on
            // eventLocation when it fires later.
            ch.addActionListener(event -> {
                try {
                    final long listenerKey = 80366202022454L;
                    final Object[] updateArgs = ModelAccess.a(
                        listenerKey ^ 0x2c0220266621L,
                        ModelAccess.c(7625128321700700055L, listenerKey).get(null),
                        Boolean.valueOf(ch.isSelected())
                    );
                    final Method update = ModelAccess.d(7520725687134018788L, listenerKey);
                    try {
                        update.invoke(feature, updateArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });

            // The check box is handed, with a seed, to a member of this; addBoundCheckBoxRow has
            // no matching step.
            final Object[] registerArgs = ModelAccess.a(ch, eventSource5);
            final Method register = ModelAccess.d(-8097295097121284200L, eventLocation);
            try {
                register.invoke(this, registerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // The spec is fetched from the feature with a split seed and a static field value; the
            // Object result is cast to LayoutSpec when the Section is built.
            final Object[] specArgs = ModelAccess.a(
                eventSource6 >>> 32,
                (int)(eventSource6 << 32 >>> 32),
                ModelAccess.c(-8163001466888327287L, eventLocation).get(null)
            );
            final Method specLookup = ModelAccess.d(-8125699389084905178L, eventLocation);
            final Object spec;
            try {
                spec = specLookup.invoke(feature, specArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The Section takes a split seed and the spec, and sits to the right of the check box
            // in the row.
            final Section s = new Section(eventSource7 >>> 32, (int)(eventSource7 << 32 >>> 32), (LayoutSpec) spec);
            // Horizontally the row is a sequence, box then section; adding that sequence to the
            // parallel group left-aligns it with the other rows.
            colGroup.addGroup(
                g.createSequentialGroup()
                    .addComponent(ch)
                    .addComponent(s)
            );
            // Vertically each row is preceded by a 14-pixel gap, scaled by JBUI for HiDPI, and its
            // two parts share a baseline, so each call appends one row below the previous content
            // with that gap.
            rowGroup.addGap(JBUI.scale(14))
                .addGroup(
                    g.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(ch)
                        .addComponent(s)
                );
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the same kind of row as addCheckBoxRow, but the method is static, takes the spec
     * directly instead of looking it up, skips the register call on this and uses a 3-pixel gap.
     * column1 is the horizontal parallel group and column2 the vertical sequential group.
     */
    private static void addBoundCheckBoxRow(
        final @NotNull Notification2 feature,
        final @NotNull GroupLayout g,
        final @NotNull long keyHigh,
        final @NotNull GroupLayout.ParallelGroup column1,
        final @NotNull GroupLayout.SequentialGroup column2,
        final @NotNull LayoutSpec spec, final int eventId
    )
    {
        try {
            // keyHigh supplies the upper 32 bits and eventId the zero-extended lower 32 bits of
            // the seed used by every lookup here.
            final long clientId3 = keyHigh << 32 | (long) eventId << 32 >>> 32;
            final long clientId2 = clientId3 ^ 0x5c5ae2b0c9c6L;
            final long clientId6 = clientId3 ^ 0x4006421d1e28L;
            final long clientId9 = clientId3 ^ 0x7a4886114e0dL;
            final long clientId10 = clientId3 ^ 0x435b3c0b226fL;

            final Object[] textArgs = ModelAccess.a(
                clientId2 >>> 32,
                decryptString(-825347790 - -27893, 825347790 - 25938, (int)clientId3),
                (int)(clientId2 << 32 >>> 32),
                new Object[0]
            );
            final Method textLookup = ModelAccess.d(4542282310790497280L, clientId3);
            final String text;
            try {
                text = (String) textLookup.invoke(null, textArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // As in addCheckBoxRow, concatenating with "" turns a null text into "null".
            final Object[] checkBoxArgs = ModelAccess.a(clientId6, text + "");
            final Method checkBoxFactory = ModelAccess.d(4380628646201324347L, clientId3);
            final JCheckBox ch;
            try {
                ch = (JCheckBox) checkBoxFactory.invoke(null, checkBoxArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // Feature-to-box direction; setSelected raises no ActionEvent, so the listener below
            // runs only for user actions.
            final Object[] selectedArgs = ModelAccess.a(
                clientId9,
                ModelAccess.c(4433011467969731638L, clientId3).get(null),
                (Consumer<Boolean>) selected -> ch.setSelected(selected)
            );
            final Method bindSelected = ModelAccess.d(4326385032234583063L, clientId3);
            try {
                bindSelected.invoke(feature, selectedArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Box-to-feature direction, with its own fixed seed and lookup keys, which differ from
            // those in addCheckBoxRow.
            ch.addActionListener(event -> {
                try {
                    final long listenerKey = 44464984019113L;
                    final Object[] updateArgs = ModelAccess.a(
                        listenerKey ^ 0x4d655959dcbeL,
                        ModelAccess.c(-3224171924402507022L, listenerKey).get(null),
                        Boolean.valueOf(ch.isSelected())
                    );
                    final Method update = ModelAccess.d(-3260151701139036549L, listenerKey);
                    try {
                        update.invoke(feature, updateArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            // The spec argument is used as given; this method does no null check of its own.
            final Section s = new Section(clientId10 >>> 32, (int)(clientId10 << 32 >>> 32), spec);
            column1.addGroup(
            g.createSequentialGroup()
                .addComponent(ch)
                .addComponent(s)
            );
            // The 3-pixel gap is smaller than addCheckBoxRow's 14, so this row sits closer to the
            // content above it.
            column2.addGap(JBUI.scale(3))
            .addGroup(
            g.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(ch)
                .addComponent(s)
                     );
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // unpacks the encoded string table read by decryptString
    static
    {
        // Exactly 31 slots are available: each decoded run takes the next slot, and a 32nd run
        // would overflow the array.
        final String[] decodedStrings = new String[31];
        // decodedIdx counts runs across both parts, so the second part's entries follow straight
        // after the first's.
        int decodedIdx = 0;
        String string = "";
        int sourceLen = string.length();
        // Length of the first run; every later run's length is read from the character just before
        // that run.
        char len = '\u001f';
        // Starts at -1 so the increment at the top of the loop lands on the first character; after
        // that, the increment steps over each length character.
        int offset = -1;
        // Combined with a position-dependent mask for each character; the second part replaces it
        // with its own key.
        int xorKey = 61;
        // Records which part is being read, so the loop switches sources once and then stops.
        boolean secondPart = false;
        while (true) {
            offset++;
            // Copies the run so it can be transformed in place; substring throws
            // StringIndexOutOfBoundsException if a run's length reaches past the source.
            final char[] chars = string.substring(offset, offset + len).toCharArray();
            int pos = 0;
            do {
                final int mask;
                // The mask repeats every seven positions. Example: position 9 gives 9 % 7 = 2, so
                // mask 13, and with xorKey 61 the character is XORed with 61 ^ 13 = 48.
                switch (pos % 7) {
                    case 0:
                        mask = 89;
                        break;
                    case 1:
                        mask = 55;
                        break;
                    case 2:
                        mask = 13;
                        break;
                    case 3:
                        mask = 55;
                        break;
                    case 4:
                        mask = 64;
                        break;
                    case 5:
                        mask = 18;
                        break;
                    default:
                        mask = 13;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
                pos++;
            } while (pos < chars.length);
            // Interning makes equal decoded strings share one instance.
            decodedStrings[decodedIdx++] = new String(chars).intern();
            // After the run, offset points at the next length character, which the check below
            // reads.
            offset += len;
            // While characters remain, the next run's length is read and the loop continues with
            // the same source and key.
            if (offset < sourceLen) {
                len = string.charAt(offset);
                continue;
            }
            // The second time a source runs out, the loop ends; the first time, control falls
            // through to switch parts.
            if (secondPart) {
                break;
            }
            // Switches to the second source with its own first length and key; offset is reset to
            // -1 for the same reason as at the start.
            secondPart = true;
            string = "";
            sourceLen = string.length();
            len = '\u001a';
            offset = -1;
            xorKey = 59;
        }
        // The table is assigned only after both parts are decoded, so no code outside class
        // initialization sees it partly filled.
        decodedStrings3 = decodedStrings;
        // Same size as the table; decryptString fills its slots on demand.
        decodedCache = new String[31];
    }

    /**
     * Returns the string at an index derived from baseKeyA and salt. On first use it decodes the
     * entry with a key built from baseKeyB, salt and the entry's own first character, then caches
     * the result. The arithmetic is deterministic, so a given call site with a given salt always
     * reaches the same slot.
     */
    private static String decryptString(final int baseKeyA, final int baseKeyB, int salt)
    {
        // The index is the low 16 bits of baseKeyA ^ salt ^ 0xffffa043. Callers must supply values
        // that land in 0 to 30, the size of both arrays, or the array access throws.
        int idx = (baseKeyA ^ salt ^ 0xffffa043) & 0xffff;
        // The first call for an index decodes and stores the string; later calls return the cached
        // one directly.
        if (decodedCache[idx] == null) {
            char[] chars = decodedStrings3[idx].toCharArray();
            int swapBase;
            // swapBase is chosen by the low byte of the entry's first character, read before any
            // decoding; the listed cases cover 0 to 254 and the default covers 255.
            switch (chars[0] & 0x00ff) {
                default:
                    swapBase = 233;
                    break;
                case 0:
                    swapBase = 235;
                    break;
                case 1:
                    swapBase = 38;
                    break;
                case 2:
                    swapBase = 74;
                    break;
                case 3:
                    swapBase = 94;
                    break;
                case 4:
                    swapBase = 59;
                    break;
                case 5:
                    swapBase = 147;
                    break;
                case 6:
                    swapBase = 43;
                    break;
                case 7:
                    swapBase = 3;
                    break;
                case 8:
                    swapBase = 124;
                    break;
                case 9:
                    swapBase = 214;
                    break;
                case 10:
                    swapBase = 224;
                    break;
                case 11:
                    swapBase = 128;
                    break;
                case 12:
                    swapBase = 127;
                    break;
                case 13:
                    swapBase = 46;
                    break;
                case 14:
                    swapBase = 15;
                    break;
                case 15:
                    swapBase = 80;
                    break;
                case 16:
                    swapBase = 232;
                    break;
                case 17:
                    swapBase = 92;
                    break;
                case 18:
                    swapBase = 41;
                    break;
                case 19:
                    swapBase = 149;
                    break;
                case 20:
                    swapBase = 206;
                    break;
                case 21:
                    swapBase = 195;
                    break;
                case 22:
                    swapBase = 231;
                    break;
                case 23:
                    swapBase = 152;
                    break;
                case 24:
                    swapBase = 209;
                    break;
                case 25:
                    swapBase = 28;
                    break;
                case 26:
                    swapBase = 23;
                    break;
                case 27:
                    swapBase = 153;
                    break;
                case 28:
                    swapBase = 151;
                    break;
                case 29:
                    swapBase = 79;
                    break;
                case 30:
                    swapBase = 95;
                    break;
                case 31:
                    swapBase = 187;
                    break;
                case 32:
                    swapBase = 66;
                    break;
                case 33:
                    swapBase = 9;
                    break;
                case 34:
                    swapBase = 150;
                    break;
                case 35:
                    swapBase = 148;
                    break;
                case 36:
                    swapBase = 42;
                    break;
                case 37:
                    swapBase = 255;
                    break;
                case 38:
                    swapBase = 142;
                    break;
                case 39:
                    swapBase = 21;
                    break;
                case 40:
                    swapBase = 31;
                    break;
                case 41:
                    swapBase = 33;
                    break;
                case 42:
                    swapBase = 226;
                    break;
                case 43:
                    swapBase = 73;
                    break;
                case 44:
                    swapBase = 211;
                    break;
                case 45:
                    swapBase = 196;
                    break;
                case 46:
                    swapBase = 131;
                    break;
                case 47:
                    swapBase = 138;
                    break;
                case 48:
                    swapBase = 182;
                    break;
                case 49:
                    swapBase = 93;
                    break;
                case 50:
                    swapBase = 96;
                    break;
                case 51:
                    swapBase = 55;
                    break;
                case 52:
                    swapBase = 237;
                    break;
                case 53:
                    swapBase = 6;
                    break;
                case 54:
                    swapBase = 17;
                    break;
                case 55:
                    swapBase = 188;
                    break;
                case 56:
                    swapBase = 61;
                    break;
                case 57:
                    swapBase = 78;
                    break;
                case 58:
                    swapBase = 219;
                    break;
                case 59:
                    swapBase = 5;
                    break;
                case 60:
                    swapBase = 109;
                    break;
                case 61:
                    swapBase = 36;
                    break;
                case 62:
                    swapBase = 53;
                    break;
                case 63:
                    swapBase = 215;
                    break;
                case 64:
                    swapBase = 242;
                    break;
                case 65:
                    swapBase = 166;
                    break;
                case 66:
                    swapBase = 193;
                    break;
                case 67:
                    swapBase = 35;
                    break;
                case 68:
                    swapBase = 81;
                    break;
                case 69:
                    swapBase = 64;
                    break;
                case 70:
                    swapBase = 63;
                    break;
                case 71:
                    swapBase = 83;
                    break;
                case 72:
                    swapBase = 103;
                    break;
                case 73:
                    swapBase = 16;
                    break;
                case 74:
                    swapBase = 227;
                    break;
                case 75:
                    swapBase = 105;
                    break;
                case 76:
                    swapBase = 223;
                    break;
                case 77:
                    swapBase = 49;
                    break;
                case 78:
                    swapBase = 202;
                    break;
                case 79:
                    swapBase = 254;
                    break;
                case 80:
                    swapBase = 198;
                    break;
                case 81:
                    swapBase = 203;
                    break;
                case 82:
                    swapBase = 87;
                    break;
                case 83:
                    swapBase = 72;
                    break;
                case 84:
                    swapBase = 89;
                    break;
                case 85:
                    swapBase = 201;
                    break;
                case 86:
                    swapBase = 244;
                    break;
                case 87:
                    swapBase = 192;
                    break;
                case 88:
                    swapBase = 1;
                    break;
                case 89:
                    swapBase = 99;
                    break;
                case 90:
                    swapBase = 11;
                    break;
                case 91:
                    swapBase = 221;
                    break;
                case 92:
                    swapBase = 154;
                    break;
                case 93:
                    swapBase = 88;
                    break;
                case 94:
                    swapBase = 19;
                    break;
                case 95:
                    swapBase = 228;
                    break;
                case 96:
                    swapBase = 156;
                    break;
                case 97:
                    swapBase = 2;
                    break;
                case 98:
                    swapBase = 20;
                    break;
                case 99:
                    swapBase = 205;
                    break;
                case 100:
                    swapBase = 51;
                    break;
                case 101:
                    swapBase = 68;
                    break;
                case 102:
                    swapBase = 172;
                    break;
                case 103:
                    swapBase = 69;
                    break;
                case 104:
                    swapBase = 243;
                    break;
                case 105:
                    swapBase = 118;
                    break;
                case 106:
                    swapBase = 170;
                    break;
                case 107:
                    swapBase = 212;
                    break;
                case 108:
                    swapBase = 82;
                    break;
                case 109:
                    swapBase = 112;
                    break;
                case 110:
                    swapBase = 7;
                    break;
                case 111:
                    swapBase = 47;
                    break;
                case 112:
                    swapBase = 104;
                    break;
                case 113:
                    swapBase = 32;
                    break;
                case 114:
                    swapBase = 225;
                    break;
                case 115:
                    swapBase = 230;
                    break;
                case 116:
                    swapBase = 241;
                    break;
                case 117:
                    swapBase = 200;
                    break;
                case 118:
                    swapBase = 45;
                    break;
                case 119:
                    swapBase = 62;
                    break;
                case 120:
                    swapBase = 157;
                    break;
                case 121:
                    swapBase = 249;
                    break;
                case 122:
                    swapBase = 176;
                    break;
                case 123:
                    swapBase = 246;
                    break;
                case 124:
                    swapBase = 116;
                    break;
                case 125:
                    swapBase = 210;
                    break;
                case 126:
                    swapBase = 220;
                    break;
                case 127:
                    swapBase = 106;
                    break;
                case 128:
                    swapBase = 207;
                    break;
                case 129:
                    swapBase = 71;
                    break;
                case 130:
                    swapBase = 139;
                    break;
                case 131:
                    swapBase = 110;
                    break;
                case 132:
                    swapBase = 90;
                    break;
                case 133:
                    swapBase = 97;
                    break;
                case 134:
                    swapBase = 245;
                    break;
                case 135:
                    swapBase = 140;
                    break;
                case 136:
                    swapBase = 136;
                    break;
                case 137:
                    swapBase = 208;
                    break;
                case 138:
                    swapBase = 39;
                    break;
                case 139:
                    swapBase = 247;
                    break;
                case 140:
                    swapBase = 248;
                    break;
                case 141:
                    swapBase = 160;
                    break;
                case 142:
                    swapBase = 177;
                    break;
                case 143:
                    swapBase = 0;
                    break;
                case 144:
                    swapBase = 135;
                    break;
                case 145:
                    swapBase = 13;
                    break;
                case 146:
                    swapBase = 117;
                    break;
                case 147:
                    swapBase = 125;
                    break;
                case 148:
                    swapBase = 29;
                    break;
                case 149:
                    swapBase = 236;
                    break;
                case 150:
                    swapBase = 164;
                    break;
                case 151:
                    swapBase = 169;
                    break;
                case 152:
                    swapBase = 132;
                    break;
                case 153:
                    swapBase = 137;
                    break;
                case 154:
                    swapBase = 253;
                    break;
                case 155:
                    swapBase = 143;
                    break;
                case 156:
                    swapBase = 173;
                    break;
                case 157:
                    swapBase = 84;
                    break;
                case 158:
                    swapBase = 163;
                    break;
                case 159:
                    swapBase = 159;
                    break;
                case 160:
                    swapBase = 26;
                    break;
                case 161:
                    swapBase = 113;
                    break;
                case 162:
                    swapBase = 197;
                    break;
                case 163:
                    swapBase = 52;
                    break;
                case 164:
                    swapBase = 58;
                    break;
                case 165:
                    swapBase = 190;
                    break;
                case 166:
                    swapBase = 48;
                    break;
                case 167:
                    swapBase = 141;
                    break;
                case 168:
                    swapBase = 57;
                    break;
                case 169:
                    swapBase = 56;
                    break;
                case 170:
                    swapBase = 165;
                    break;
                case 171:
                    swapBase = 111;
                    break;
                case 172:
                    swapBase = 40;
                    break;
                case 173:
                    swapBase = 186;
                    break;
                case 174:
                    swapBase = 24;
                    break;
                case 175:
                    swapBase = 194;
                    break;
                case 176:
                    swapBase = 130;
                    break;
                case 177:
                    swapBase = 171;
                    break;
                case 178:
                    swapBase = 251;
                    break;
                case 179:
                    swapBase = 4;
                    break;
                case 180:
                    swapBase = 158;
                    break;
                case 181:
                    swapBase = 189;
                    break;
                case 182:
                    swapBase = 144;
                    break;
                case 183:
                    swapBase = 204;
                    break;
                case 184:
                    swapBase = 129;
                    break;
                case 185:
                    swapBase = 133;
                    break;
                case 186:
                    swapBase = 50;
                    break;
                case 187:
                    swapBase = 25;
                    break;
                case 188:
                    swapBase = 91;
                    break;
                case 189:
                    swapBase = 216;
                    break;
                case 190:
                    swapBase = 123;
                    break;
                case 191:
                    swapBase = 250;
                    break;
                case 192:
                    swapBase = 77;
                    break;
                case 193:
                    swapBase = 60;
                    break;
                case 194:
                    swapBase = 185;
                    break;
                case 195:
                    swapBase = 12;
                    break;
                case 196:
                    swapBase = 67;
                    break;
                case 197:
                    swapBase = 229;
                    break;
                case 198:
                    swapBase = 146;
                    break;
                case 199:
                    swapBase = 126;
                    break;
                case 200:
                    swapBase = 145;
                    break;
                case 201:
                    swapBase = 179;
                    break;
                case 202:
                    swapBase = 114;
                    break;
                case 203:
                    swapBase = 174;
                    break;
                case 204:
                    swapBase = 65;
                    break;
                case 205:
                    swapBase = 75;
                    break;
                case 206:
                    swapBase = 168;
                    break;
                case 207:
                    swapBase = 184;
                    break;
                case 208:
                    swapBase = 240;
                    break;
                case 209:
                    swapBase = 120;
                    break;
                case 210:
                    swapBase = 162;
                    break;
                case 211:
                    swapBase = 180;
                    break;
                case 212:
                    swapBase = 199;
                    break;
                case 213:
                    swapBase = 218;
                    break;
                case 214:
                    swapBase = 175;
                    break;
                case 215:
                    swapBase = 108;
                    break;
                case 216:
                    swapBase = 14;
                    break;
                case 217:
                    swapBase = 181;
                    break;
                case 218:
                    swapBase = 34;
                    break;
                case 219:
                    swapBase = 54;
                    break;
                case 220:
                    swapBase = 44;
                    break;
                case 221:
                    swapBase = 100;
                    break;
                case 222:
                    swapBase = 191;
                    break;
                case 223:
                    swapBase = 121;
                    break;
                case 224:
                    swapBase = 217;
                    break;
                case 225:
                    swapBase = 18;
                    break;
                case 226:
                    swapBase = 107;
                    break;
                case 227:
                    swapBase = 155;
                    break;
                case 228:
                    swapBase = 222;
                    break;
                case 229:
                    swapBase = 37;
                    break;
                case 230:
                    swapBase = 70;
                    break;
                case 231:
                    swapBase = 239;
                    break;
                case 232:
                    swapBase = 234;
                    break;
                case 233:
                    swapBase = 238;
                    break;
                case 234:
                    swapBase = 101;
                    break;
                case 235:
                    swapBase = 8;
                    break;
                case 236:
                    swapBase = 178;
                    break;
                case 237:
                    swapBase = 98;
                    break;
                case 238:
                    swapBase = 119;
                    break;
                case 239:
                    swapBase = 86;
                    break;
                case 240:
                    swapBase = 167;
                    break;
                case 241:
                    swapBase = 122;
                    break;
                case 242:
                    swapBase = 183;
                    break;
                case 243:
                    swapBase = 213;
                    break;
                case 244:
                    swapBase = 252;
                    break;
                case 245:
                    swapBase = 102;
                    break;
                case 246:
                    swapBase = 134;
                    break;
                case 247:
                    swapBase = 85;
                    break;
                case 248:
                    swapBase = 161;
                    break;
                case 249:
                    swapBase = 27;
                    break;
                case 250:
                    swapBase = 10;
                    break;
                case 251:
                    swapBase = 30;
                    break;
                case 252:
                    swapBase = 76;
                    break;
                case 253:
                    swapBase = 115;
                    break;
                case 254:
                    swapBase = 22;
                    break;
            }

            int keyMain;
            int keyAlt;
            char c;
            int b;
            // keyMain is the low byte of baseKeyB ^ salt minus swapBase, wrapped into 0..255 by
            // adding 256 when negative. Example: low byte 10 and swapBase 74 give 10 - 74 = -64,
            // which wraps to 192.
            keyMain = ((((b=(baseKeyB ^ salt)) & 0x00ff)) - swapBase) < 0 ? (((((b=(baseKeyB ^ salt)) & 0x00ff)) - swapBase) + 256) : (((((b=(baseKeyB ^ salt)) & 0x00ff)) - swapBase));
            // keyAlt applies the same steps to bits 8 to 15 of that value. Example: bits 8 to 15
            // equal to 200 with swapBase 74 give 126, with no wrap needed.
            keyAlt = (((b & 0x0000ffff) >>> 8) - swapBase) < 0 ? (((b & 0x0000ffff) >>> 8) - swapBase) + 256 : (((b & 0x0000ffff) >>> 8) - swapBase);

            // Even positions use keyMain and odd positions keyAlt, so the two keys advance
            // independently.
            for (int i = 0; i < chars.length; i++) {
                if ((i % 2) == 0) {
                    c = chars[i];
                    chars[i] = (char) (c ^ keyMain);
                    // Each key is rotated right by three bits within a byte and mixed with the
                    // character just decoded, so a key depends on every earlier decoded character
                    // at its parity. Example: a key of 0x01 rotates to 0x20 before the XOR, and &
                    // 0xff drops the bits shifted past a byte.
                    keyMain = ((keyMain >>> 3 | keyMain << 5) ^ chars[i]) & 0xff;
                } else {
                    c = chars[i];
                    chars[i] = (char) (c ^ keyAlt);
                    keyAlt = ((keyAlt >>> 3 | keyAlt << 5) ^ chars[i]) & 0xff;
                }
            }

            // The decoded string fills the null slot, so each index is decoded at most once per
            // class load.
            decodedCache[idx] = new String(chars).intern();
        }
        // Returns the cached instance, so repeated calls for one index return the same interned
        // string.
        return decodedCache[idx];
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        // The cast to T is erased, so thrown is thrown unchanged whatever its type. The method
        // never returns normally; its RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
