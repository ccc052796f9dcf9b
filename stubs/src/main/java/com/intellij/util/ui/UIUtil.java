// Stand-in for the IDE host: UIUtil
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Font;
import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.geom.AffineTransform;

public class UIUtil {
  /** Where the character marked by '&' stands once the mark is removed, or -1. */
  public static int getDisplayMnemonicIndex(String text) {
    int index = text.indexOf('&');
    return index >= 0 && index < text.length() - 1 ? index : -1;
  }

  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }

  public static Color toAlpha(Color color, int alpha) {
    Color base = color != null ? color : Color.BLACK;
    return new Color(base.getRed(), base.getGreen(), base.getBlue(), alpha);
  }

  /** True where the default screen scales by 2 or more. */
  public static boolean isRetina() {
    if (GraphicsEnvironment.isHeadless()) return false;
    AffineTransform transform = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
      .getDefaultConfiguration().getDefaultTransform();
    return transform.getScaleX() >= 2.0;
  }

  /** Walks the Swing component tree below [root]. */
  public static com.intellij.util.containers.JBTreeTraverser<java.awt.Component> uiTraverser(java.awt.Component root) {
    return new com.intellij.util.containers.JBTreeTraverser<>(root, c ->
      c instanceof java.awt.Container container ? java.util.Arrays.asList(container.getComponents()) : java.util.List.of());
  }

  /** Lays out [component] and every container below it. */
  public static void layoutRecursively(java.awt.Component component) {
    if (!(component instanceof java.awt.Container container)) return;
    container.doLayout();
    for (java.awt.Component child : container.getComponents()) {
      layoutRecursively(child);
    }
  }

  private static Color color(String key, Color fallback) {
    Color color = UIManager.getColor(key);
    return color != null ? color : fallback;
  }

  public static Color getLabelDisabledForeground() {
    return color("Label.disabledForeground", Color.GRAY);
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    return selected ? color("List.selectionForeground", Color.WHITE) : color("List.foreground", Color.BLACK);
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    return selected ? color("List.selectionBackground", Color.BLUE) : getListBackground();
  }

  public static Color getListBackground() {
    return color("List.background", Color.WHITE);
  }

  public static String getCssFontDeclaration(Font font, Color foreground, Color link, String liImg) {
    StringBuilder css = new StringBuilder("<style>body, div, td, p {font-family:").append(font.getFamily())
      .append("; font-size:").append(font.getSize()).append("pt;");
    if (foreground != null) css.append(" color:#").append(hex(foreground)).append(';');
    css.append("}");
    if (link != null) css.append(" a {color:#").append(hex(link)).append(";}");
    return css.append("</style>").toString();
  }

  private static String hex(Color color) {
    return String.format("%06x", color.getRGB() & 0xffffff);
  }

  public static void setCursor(java.awt.Component component, java.awt.Cursor cursor) {
    if (component.getCursor() != cursor) component.setCursor(cursor);
  }

  /** Runs [runnable] now when on the event thread, else later on it. */
  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  /** The font with the platform's fallback fonts for the characters it lacks (a composite of the same font here). */
  public static java.awt.Font getFontWithFallback(java.awt.Font font) {
    return font;
  }
}
