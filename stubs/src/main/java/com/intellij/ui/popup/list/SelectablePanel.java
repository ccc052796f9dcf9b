// Stand-in for the IDE host: SelectablePanel
package com.intellij.ui.popup.list;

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

public class SelectablePanel extends javax.swing.JPanel {
  public void setOpaque(boolean a0) {
  }
  public void setSelectionInsets(com.intellij.util.ui.JBInsets a0) {
  }
  public static SelectablePanel wrap(javax.swing.JPanel a0) {
    return null;
  }
  public void setSelectionColor(java.lang.Object a0) {
  }
  public void setBackground(java.lang.Object a0) {
  }
  public void setBorder(java.lang.Object a0) {
  }
}
