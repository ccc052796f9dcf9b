// Stand-in for the IDE host: UIUtil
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

public class UIUtil {
  public static Color getLabelDisabledForeground() {
    return null;
  }
  public static Object getCssFontDeclaration(com.intellij.util.ui.JBFont a0, java.awt.Color a1, com.intellij.ui.JBColor a2, Object a3) {
    return null;
  }
  public static Color getListForeground(boolean a0, boolean a1) {
    return null;
  }
  public static Object getListBackground(boolean a0, boolean a1) {
    return null;
  }
  public static Object getListBackground() {
    return null;
  }
}
