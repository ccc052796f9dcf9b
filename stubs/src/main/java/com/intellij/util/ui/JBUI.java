// Stand-in for the IDE host: JBUI
package com.intellij.util.ui;

import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import javax.swing.*;
import javax.swing.border.*;
import javax.swing.text.html.StyleSheet;
import java.awt.Color;
import java.awt.Window;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.*;
import java.util.List;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

public class JBUI {
  public static int scale(int a0) {
    return 0;
  }
  public static JBInsets insets(int a0, int a1) {
    return null;
  }
  public static class CurrentTheme {
    public static class Popup {
      public static class Selection {
        public static Selection ARC = null;
        public static Selection LEFT_RIGHT_INSET = null;
        public Object get() {
          return null;
        }
      }
    }
    public static class LicenseDialog {
      public static javax.swing.border.Border getSeparatorColor() {
        return null;
      }
    }
  }
  public static class Borders {
    public static Object empty(int a0, int a1, int a2, int a3) {
      return null;
    }
    public static Object empty(int a0, int a1) {
      return null;
    }
    public static Object emptyTop(int a0) {
      return null;
    }
    public static Object customLine(java.lang.Object a0, int a1, int a2, int a3, int a4) {
      return null;
    }
    public static Object emptyRight(int a0) {
      return null;
    }
    public static Object empty(com.intellij.util.ui.JBInsets a0) {
      return null;
    }
    public static Border compound(javax.swing.border.Border a0, java.lang.Object a1) {
      return null;
    }
  }
  public static class Fonts {
    public static void label() {
    }
    public static Object smallFont() {
      return null;
    }
  }
}
